/*
 * Lists three choices, WHEN_ON, RISING_EDGE and FALLING_EDGE, with ids 0 to 2, as singleton values
 * of the framework Enum base. Stored values become instances again through the static parse
 * methods. Those methods go through DEFAULT, which the static block sets to WHEN_ON once all
 * constants are built.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SwSetpointForceAutoActionEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf3000d;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SwSetpointForceAutoActionEnum parseId(int i)
  {
    return (SwSetpointForceAutoActionEnum)DEFAULT.valueOfId(i);
  }

  public static final SwSetpointForceAutoActionEnum parseOrdinal(int i)
  {
    return (SwSetpointForceAutoActionEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SwSetpointForceAutoActionEnum parseTag(String s)
  {
    return (SwSetpointForceAutoActionEnum)DEFAULT.valueOfTag(s);
  }

  /**
   * Returns the class-wide DEFAULT rather than this instance, so calling it on RISING_EDGE still
   * yields WHEN_ON.
   */
  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SwSetpointForceAutoActionEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SwSetpointForceAutoActionEnum WHEN_ON = new SwSetpointForceAutoActionEnum(0, "WHEN_ON", "WHEN_ON");
  public static final SwSetpointForceAutoActionEnum RISING_EDGE = new SwSetpointForceAutoActionEnum(1, "RISING_EDGE", "RISING_EDGE");
  public static final SwSetpointForceAutoActionEnum FALLING_EDGE = new SwSetpointForceAutoActionEnum(2, "FALLING_EDGE", "FALLING_EDGE");
  public static final SwSetpointForceAutoActionEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = WHEN_ON;
  }
}
