/*
 * Holds the three sequencing modes LINEAR, ROTATING and BINARY, with ids 0, 1 and 2, as singleton
 * values of the framework Enum base. The static parse methods resolve stored ids, ordinals or tags
 * through DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqModeEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30001;
  }

  /**
   * Returns this class's own static vector, so each enum class keeps a separate collection.
   */
  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SeqModeEnum parseId(int i)
  {
    return (SeqModeEnum)DEFAULT.valueOfId(i);
  }

  public static final SeqModeEnum parseOrdinal(int i)
  {
    return (SeqModeEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqModeEnum parseTag(String s)
  {
    return (SeqModeEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SeqModeEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SeqModeEnum LINEAR = new SeqModeEnum(0, "LINEAR", "LINEAR");
  public static final SeqModeEnum ROTATING = new SeqModeEnum(1, "ROTATING", "ROTATING");
  public static final SeqModeEnum BINARY = new SeqModeEnum(2, "BINARY", "BINARY");
  public static final SeqModeEnum DEFAULT;
  private String fullTag;

  /**
   * Runs after the three constants are created, so DEFAULT refers to the already-built LINEAR
   * instance.
   */
  static 
  {
    DEFAULT = LINEAR;
  }
}
