// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

import tridium.foundation.DataSpecies;

/** One slot of a node type: index, name, flags, default value and facets. */
public class NodeProperty
{
  private final int id;
  private final String name;
  private final String shortName;
  private int flags;
  DataSpecies defaultValue;
  PropertyFacets facets;

  NodeProperty(int id, String name, String shortName, int flags, DataSpecies defaultValue)
  {
    this.id = id;
    this.name = name;
    this.shortName = shortName;
    this.flags = flags;
    this.defaultValue = defaultValue;
  }

  NodeProperty copy()
  {
    NodeProperty p = new NodeProperty(id, name, shortName, flags, defaultValue);
    if (facets != null) p.facets = facets.copy();
    return p;
  }

  public int getId() { return id; }
  public String getName() { return name; }

  public NodeProperty setFlag(int flag) { flags |= flag; return this; }
  public NodeProperty setDefaultValue(DataSpecies dflt) { defaultValue = dflt; return this; }

  /** The facets of this slot, made on first use. */
  public PropertyFacets addFacets()
  {
    if (facets == null) facets = new PropertyFacets();
    return facets;
  }
}
