// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.gx.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** How a glyph aligns its text. */
public final class GxJustificationEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final GxJustificationEnum DEFAULT = new GxJustificationEnum(0, "DEFAULT");

  private GxJustificationEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 105; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
