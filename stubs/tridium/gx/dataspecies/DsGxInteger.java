// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.gx.dataspecies;

import tridium.foundation.DataSpecies;
import tridium.foundation.dataspecies.DsColor;

/** How a glyph shows one integer state: its colour. */
public class DsGxInteger
  extends DataSpecies
{
  private final DsColor color = new DsColor(0);

  public DsColor getColor() { return color; }

  public int getTypeCode() { return 107; }
}
