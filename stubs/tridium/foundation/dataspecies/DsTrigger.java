// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

/** An event with no value: a node fires it on an output. */
public class DsTrigger
  extends DataSpecies
{
  public int getTypeCode() { return 63; }
}
