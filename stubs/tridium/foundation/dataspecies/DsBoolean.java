// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

public class DsBoolean
  extends DataSpecies
  implements DsBooleanSource
{
  private boolean value;

  public DsBoolean() {}
  public DsBoolean(boolean value) { this.value = value; }

  public boolean getBoolean() { return value; }
  public void setBoolean(boolean b) { value = b; }

  public int getTypeCode() { return 1; }
  public Object value() { return value; }
  public void value(Object v) { value = (Boolean)v; }
}
