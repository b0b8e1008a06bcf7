// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

/** A font, held as its name (family-style-size). */
public class DsFont
  extends DataSpecies
{
  private String name = "Dialog-plain-12";

  public int getTypeCode() { return 46; }
  public Object value() { return name; }
  public void value(Object v) { name = (String)v; }
}
