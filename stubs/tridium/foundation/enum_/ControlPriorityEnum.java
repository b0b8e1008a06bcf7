// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** A priority level; the id is the level number (1 highest, 16 lowest). */
public final class ControlPriorityEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final ControlPriorityEnum LEVEL_7 = new ControlPriorityEnum(7, "LEVEL_7");
  public static final ControlPriorityEnum LEVEL_8 = new ControlPriorityEnum(8, "LEVEL_8");
  public static final ControlPriorityEnum LEVEL_16 = new ControlPriorityEnum(16, "LEVEL_16");
  public static final ControlPriorityEnum DEFAULT = LEVEL_16;

  private ControlPriorityEnum(int id, String tag) { super(id, tag); }

  public int getTypeCode() { return 102; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return toString(); }
  public Enum getDefault() { return DEFAULT; }
}
