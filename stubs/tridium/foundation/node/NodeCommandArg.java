// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;

/** The argument an operator's command asks for: its default value, range and facets. */
public class NodeCommandArg
{
  private final DataSpecies value;
  private final DataSpecies min;
  private final DataSpecies max;
  private FacetValues facets;

  public NodeCommandArg(DataSpecies value) { this(value, null, null); }

  public NodeCommandArg(DataSpecies value, DataSpecies min, DataSpecies max)
  {
    this.value = value;
    this.min = min;
    this.max = max;
  }

  public void setFacets(FacetValues fv) { facets = fv; }

  /** The default value; an operator's argument is of its species. */
  public DataSpecies getValue() { return value; }

  /** The default value, and its range where one is given: "72.0 [50.0..90.0]". */
  public String toString()
  {
    String v = value.toString(facets);
    return min == null ? v : v + " [" + min.toString(facets) + ".." + max.toString(facets) + "]";
  }
}
