// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

/** How a number is formatted for display; this station shows numbers as they are. */
public class DsDecimalFormat
  extends DataSpecies
{
  public int getTypeCode() { return 33; }
}
