// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** LonWorks HVAC emergency mode (SNVT_hvac_emerg); ids as the module's mapping tables give them. */
public final class LonHvacEmergencyEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final LonHvacEmergencyEnum NORMAL = new LonHvacEmergencyEnum(0, "NORMAL");
  public static final LonHvacEmergencyEnum PRESSURIZE = new LonHvacEmergencyEnum(1, "PRESSURIZE");
  public static final LonHvacEmergencyEnum DEPRESSURIZE = new LonHvacEmergencyEnum(2, "DEPRESSURIZE");
  public static final LonHvacEmergencyEnum PURGE = new LonHvacEmergencyEnum(3, "PURGE");
  public static final LonHvacEmergencyEnum SHUTDOWN = new LonHvacEmergencyEnum(4, "SHUTDOWN");
  public static final LonHvacEmergencyEnum FIRE = new LonHvacEmergencyEnum(5, "FIRE");
  public static final LonHvacEmergencyEnum NULL = new LonHvacEmergencyEnum(255, "NULL");
  public static final LonHvacEmergencyEnum DEFAULT = NULL;

  private LonHvacEmergencyEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 202; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
