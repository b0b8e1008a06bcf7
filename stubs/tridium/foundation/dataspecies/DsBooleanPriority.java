// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsBooleanPriority
  extends DsPriorityValue
  implements DsBooleanSource
{
  private boolean value;

  public boolean getBoolean() { return value; }
  public void setBoolean(boolean b) { value = b; setLevelNull(false); }

  public int getTypeCode() { return 24; }
  public Object value() { return value; }
  public void value(Object v) { value = (Boolean)v; }
}
