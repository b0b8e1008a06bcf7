/*
 * Models two sequence-start choices, MEMORY_START and LINEAR_START, as fixed instances of the
 * framework Enum base with ids 0 and 1. The private constructor closes the set. The static parse
 * methods turn stored ids, ordinals or tags back into these instances by asking DEFAULT, which is
 * MEMORY_START.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqSequenceStartEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30004;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SeqSequenceStartEnum parseId(int i)
  {
    return (SeqSequenceStartEnum)DEFAULT.valueOfId(i);
  }

  public static final SeqSequenceStartEnum parseOrdinal(int i)
  {
    return (SeqSequenceStartEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqSequenceStartEnum parseTag(String s)
  {
    return (SeqSequenceStartEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SeqSequenceStartEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  /**
   * Static fields initialize top to bottom, so this vector exists before MEMORY_START and
   * LINEAR_START are constructed.
   */
  private static Vector ordinalVector = new Vector();
  public static final SeqSequenceStartEnum MEMORY_START = new SeqSequenceStartEnum(0, "MEMORY_START", "MEMORY_START");
  public static final SeqSequenceStartEnum LINEAR_START = new SeqSequenceStartEnum(1, "LINEAR_START", "LINEAR_START");
  public static final SeqSequenceStartEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = MEMORY_START;
  }
}
