/*
 * Chooses between PULSE_METER (id 0) and WATT_METER (id 1) as two singleton values of a foundation
 * Enum subclass. DEFAULT points at WATT_METER, the id-1 value. The static parse helpers resolve an
 * id, ordinal or tag by calling the inherited lookups on it.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class EdlMeterSelectEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925264;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final EdlMeterSelectEnum parseId(int id)
  {
    return (EdlMeterSelectEnum)DEFAULT.valueOfId(id);
  }

  public static final EdlMeterSelectEnum parseOrdinal(int ordinal)
  {
    return (EdlMeterSelectEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final EdlMeterSelectEnum parseTag(String tag)
  {
    return (EdlMeterSelectEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private EdlMeterSelectEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final EdlMeterSelectEnum PULSE_METER = new EdlMeterSelectEnum(0, "PULSE_METER", "PULSE_METER");
  public static final EdlMeterSelectEnum WATT_METER = new EdlMeterSelectEnum(1, "WATT_METER", "WATT_METER");
  /**
   * getDefault returns WATT_METER, not PULSE_METER, which is declared first.
   */
  public static final EdlMeterSelectEnum DEFAULT = WATT_METER;
  private String fullTag;
}
