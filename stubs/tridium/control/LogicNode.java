// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.control;

import java.util.Vector;

import tridium.foundation.Enum;

/** The logic operations of the host's logic node. */
public final class LogicNode
{
  private LogicNode() {}

  private static final Vector ordinalVector = new Vector();
  public static final Enum AND = new Operation(0, "AND");
  public static final Enum OR = new Operation(1, "OR");
  public static final Enum XOR = new Operation(2, "XOR");
  public static final Enum DEFAULT = AND;

  private static final class Operation
    extends Enum
  {
    private Operation(int id, String tag) { super(id, tag); }

    public int getTypeCode() { return 106; }
    protected Vector getOrdinalVector() { return ordinalVector; }
    public String getFullTag() { return toString(); }
    public Enum getDefault() { return DEFAULT; }
  }
}
