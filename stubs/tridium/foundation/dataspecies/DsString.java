// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

public class DsString
  extends DataSpecies
{
  private String value = "";

  public DsString() {}
  public DsString(String value) { this.value = value; }

  public String getString() { return value; }
  public void setString(String s) { value = s; }

  public int getTypeCode() { return 9; }
  public Object value() { return value; }
  public void value(Object v) { value = (String)v; }
}
