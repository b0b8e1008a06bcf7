// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsIntegerPriority
  extends DsPriorityValue
{
  private int value;

  public int getInt() { return value; }

  public int getTypeCode() { return 49; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).intValue(); }
}
