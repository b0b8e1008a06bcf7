// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

import tridium.foundation.DataSpecies;

/**
 * The slot table of a node type: one NodeProperty per index. A type's table starts as a copy of
 * its parent's, so the inherited slots keep their indices.
 */
public class NodeInfo
{
  private final NodeProperty[] properties;

  public NodeInfo(NodeInfo parent, int lastIndex)
  {
    properties = new NodeProperty[lastIndex + 1];
    if (parent != null)
      for (int i = 0; i < parent.properties.length; i++)
        if (parent.properties[i] != null) properties[i] = parent.properties[i].copy();
  }

  public NodeProperty add(int id, String name, int typeCode, int group, int flags, DataSpecies dflt)
  {
    return add(id, name, name, typeCode, group, flags, dflt);
  }

  public NodeProperty add(int id, String name, String shortName, int typeCode, int group, int flags, DataSpecies dflt)
  {
    return properties[id] = new NodeProperty(id, name, shortName, flags, dflt);
  }

  public NodeProperty add(int id, String name, Class species, int group, int flags, DataSpecies dflt)
  {
    return add(id, name, name, species, group, flags, dflt);
  }

  public NodeProperty add(int id, String name, String shortName, Class species, int group, int flags, DataSpecies dflt)
  {
    return add(id, name, shortName, 0, group, flags, dflt);
  }

  /** The property at this index, or null where none is described. */
  public NodeProperty property(int id) { return properties[id]; }

  /** The number of indices, described or not. */
  public int size() { return properties.length; }
}
