// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.tags;

import tridium.foundation.DataSpecies;

/** A species holding display texts (tags) for values. */
public abstract class DsTags
  extends DataSpecies
{
}
