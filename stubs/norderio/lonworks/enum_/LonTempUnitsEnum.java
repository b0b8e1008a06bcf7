// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** LonWorks temperature units. */
public final class LonTempUnitsEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final LonTempUnitsEnum TEMPERATURE_UNITS_CELSIUS = new LonTempUnitsEnum(0, "TEMPERATURE_UNITS_CELSIUS");
  public static final LonTempUnitsEnum DEFAULT = TEMPERATURE_UNITS_CELSIUS;

  private LonTempUnitsEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 205; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
