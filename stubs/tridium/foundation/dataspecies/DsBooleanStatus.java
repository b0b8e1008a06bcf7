// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsBooleanStatus
  extends DsStatusFlags
  implements DsBooleanSource
{
  private boolean value;

  public DsBooleanStatus() {}
  public DsBooleanStatus(boolean value) { this.value = value; }

  public boolean getBoolean() { return value; }
  public void setBoolean(boolean b) { value = b; }

  public int getTypeCode() { return 26; }
  public Object value() { return value; }
  public void value(Object v) { value = (Boolean)v; }
}
