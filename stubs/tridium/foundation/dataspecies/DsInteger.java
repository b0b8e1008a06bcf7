// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

public class DsInteger
  extends DataSpecies
{
  private int value;

  public DsInteger() {}
  public DsInteger(int value) { this.value = value; }

  public int getInt() { return value; }
  public void setInt(int i) { value = i; }

  public int getTypeCode() { return 5; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).intValue(); }
}
