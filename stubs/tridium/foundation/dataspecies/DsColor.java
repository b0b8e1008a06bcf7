// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

public class DsColor
  extends DataSpecies
{
  private int argb;

  public DsColor(int argb) { this.argb = argb; }

  public int getRgb() { return argb; }

  public int getTypeCode() { return 29; }
  public Object value() { return argb; }
  public void value(Object v) { argb = ((Number)v).intValue(); }
}
