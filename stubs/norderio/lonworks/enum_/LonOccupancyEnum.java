// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** LonWorks occupancy (SNVT_occupancy); ids as the module's mapping tables give them. */
public final class LonOccupancyEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final LonOccupancyEnum OCCUPIED = new LonOccupancyEnum(0, "OCCUPIED");
  public static final LonOccupancyEnum UNOCCUPIED = new LonOccupancyEnum(1, "UNOCCUPIED");
  public static final LonOccupancyEnum BYPASS = new LonOccupancyEnum(2, "BYPASS");
  public static final LonOccupancyEnum STANDBY = new LonOccupancyEnum(3, "STANDBY");
  public static final LonOccupancyEnum NULL = new LonOccupancyEnum(255, "NULL");
  public static final LonOccupancyEnum DEFAULT = NULL;

  private LonOccupancyEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 203; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
