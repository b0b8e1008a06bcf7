// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.gx.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** Whether a glyph shows units after a value: none, the full name or the abbreviation. */
public final class GxDisplayUnitsEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final GxDisplayUnitsEnum NONE = new GxDisplayUnitsEnum(0, "NONE");
  public static final GxDisplayUnitsEnum FULL = new GxDisplayUnitsEnum(1, "FULL");
  public static final GxDisplayUnitsEnum ABBR = new GxDisplayUnitsEnum(2, "ABBR");
  public static final GxDisplayUnitsEnum DEFAULT = NONE;

  private GxDisplayUnitsEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 104; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
