// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** LonWorks discrete level (SNVT_lev_disc); ids as the module's mapping tables give them. */
public final class LonLevDiscEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final LonLevDiscEnum ST_OFF = new LonLevDiscEnum(0, "ST_OFF");
  public static final LonLevDiscEnum ST_LOW = new LonLevDiscEnum(1, "ST_LOW");
  public static final LonLevDiscEnum ST_MED = new LonLevDiscEnum(2, "ST_MED");
  public static final LonLevDiscEnum ST_HIGH = new LonLevDiscEnum(3, "ST_HIGH");
  public static final LonLevDiscEnum ST_ON = new LonLevDiscEnum(4, "ST_ON");
  public static final LonLevDiscEnum ST_NULL = new LonLevDiscEnum(255, "ST_NULL");
  public static final LonLevDiscEnum DEFAULT = ST_NULL;

  private LonLevDiscEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 204; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
