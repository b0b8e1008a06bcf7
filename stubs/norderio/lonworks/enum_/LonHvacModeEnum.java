// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** LonWorks HVAC mode (SNVT_hvac_mode); ids as the module's mapping tables give them. */
public final class LonHvacModeEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final LonHvacModeEnum AUTO = new LonHvacModeEnum(0, "AUTO");
  public static final LonHvacModeEnum HEAT = new LonHvacModeEnum(1, "HEAT");
  public static final LonHvacModeEnum MRNG_WRMUP = new LonHvacModeEnum(2, "MRNG_WRMUP");
  public static final LonHvacModeEnum COOL = new LonHvacModeEnum(3, "COOL");
  public static final LonHvacModeEnum NIGHT_PURGE = new LonHvacModeEnum(4, "NIGHT_PURGE");
  public static final LonHvacModeEnum PRE_COOL = new LonHvacModeEnum(5, "PRE_COOL");
  public static final LonHvacModeEnum OFF = new LonHvacModeEnum(6, "OFF");
  public static final LonHvacModeEnum TEST = new LonHvacModeEnum(7, "TEST");
  public static final LonHvacModeEnum EMERG_HEAT = new LonHvacModeEnum(8, "EMERG_HEAT");
  public static final LonHvacModeEnum FAN_ONLY = new LonHvacModeEnum(9, "FAN_ONLY");
  public static final LonHvacModeEnum FREE_COOL = new LonHvacModeEnum(10, "FREE_COOL");
  public static final LonHvacModeEnum ICE = new LonHvacModeEnum(11, "ICE");
  public static final LonHvacModeEnum MAX_HEAT = new LonHvacModeEnum(12, "MAX_HEAT");
  public static final LonHvacModeEnum ECONOMY = new LonHvacModeEnum(13, "ECONOMY");
  public static final LonHvacModeEnum DEHUMID = new LonHvacModeEnum(14, "DEHUMID");
  public static final LonHvacModeEnum CALIBRATE = new LonHvacModeEnum(15, "CALIBRATE");
  public static final LonHvacModeEnum EMERG_COOL = new LonHvacModeEnum(16, "EMERG_COOL");
  public static final LonHvacModeEnum EMERG_STEAM = new LonHvacModeEnum(17, "EMERG_STEAM");
  public static final LonHvacModeEnum NULL = new LonHvacModeEnum(255, "NULL");
  public static final LonHvacModeEnum DEFAULT = NULL;

  private LonHvacModeEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 201; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
