/*
 * Enumerates four MtrTypeEnum kinds, DIGITAL_STATE, ELAPSED_TIME, ON_CYCLES and CALENDAR_DAYS, as
 * fixed instances on the framework Enum base, with ids 0 to 3 in that order. Parsing by id,
 * ordinal or tag goes through DEFAULT, which is DIGITAL_STATE.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class MtrTypeEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30005;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final MtrTypeEnum parseId(int i)
  {
    return (MtrTypeEnum)DEFAULT.valueOfId(i);
  }

  public static final MtrTypeEnum parseOrdinal(int i)
  {
    return (MtrTypeEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final MtrTypeEnum parseTag(String s)
  {
    return (MtrTypeEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  /**
   * Private, so no instances exist beyond the four constants. The full tag is kept apart from the
   * tag passed to the base class, though here both are the same string.
   */
  private MtrTypeEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final MtrTypeEnum DIGITAL_STATE = new MtrTypeEnum(0, "DIGITAL_STATE", "DIGITAL_STATE");
  public static final MtrTypeEnum ELAPSED_TIME = new MtrTypeEnum(1, "ELAPSED_TIME", "ELAPSED_TIME");
  public static final MtrTypeEnum ON_CYCLES = new MtrTypeEnum(2, "ON_CYCLES", "ON_CYCLES");
  public static final MtrTypeEnum CALENDAR_DAYS = new MtrTypeEnum(3, "CALENDAR_DAYS", "CALENDAR_DAYS");
  public static final MtrTypeEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = DIGITAL_STATE;
  }
}
