// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsIntegerStatus
  extends DsStatusFlags
{
  private int value;

  public int getInt() { return value; }
  public void setInt(int i) { value = i; }

  public int getTypeCode() { return 50; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).intValue(); }
}
