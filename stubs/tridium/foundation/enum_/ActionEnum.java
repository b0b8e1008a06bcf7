// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** The direction a control action takes. */
public final class ActionEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final ActionEnum DIRECT = new ActionEnum(0, "DIRECT");
  public static final ActionEnum DEFAULT = DIRECT;

  private ActionEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 101; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
