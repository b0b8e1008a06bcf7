/*
 * Represents three states, AUTO, TIMED_OVERRIDE and OVERRIDDEN, with ids 0, 1 and 2, as fixed
 * instances of the framework Enum base, with AUTO as DEFAULT. The private constructor keeps the
 * set closed, and the parse methods map stored ids, ordinals or tags back to instances through
 * DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SwSetpointStateEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf3000c;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SwSetpointStateEnum parseId(int i)
  {
    return (SwSetpointStateEnum)DEFAULT.valueOfId(i);
  }

  public static final SwSetpointStateEnum parseOrdinal(int i)
  {
    return (SwSetpointStateEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SwSetpointStateEnum parseTag(String s)
  {
    return (SwSetpointStateEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SwSetpointStateEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SwSetpointStateEnum AUTO = new SwSetpointStateEnum(0, "AUTO", "AUTO");
  public static final SwSetpointStateEnum TIMED_OVERRIDE = new SwSetpointStateEnum(1, "TIMED_OVERRIDE", "TIMED_OVERRIDE");
  public static final SwSetpointStateEnum OVERRIDDEN = new SwSetpointStateEnum(2, "OVERRIDDEN", "OVERRIDDEN");
  /**
   * Declared without a value so the static block can set it; because that block follows the
   * constants, any read of DEFAULT from outside the class finds AUTO.
   */
  public static final SwSetpointStateEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = AUTO;
  }
}
