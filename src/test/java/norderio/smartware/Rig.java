package norderio.smartware;

import tridium.foundation.DataSpecies;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;

/** Sets and reads a node's slots by name, and runs its cycles, as the station does. */
public final class Rig
{
  private Rig() {}

  public static NodeProperty property(Node node, String name)
  {
    NodeInfo info = node.getStaticInfo();
    for (int i = 0; i < info.size(); i++)
      if (info.property(i) != null && info.property(i).getName().equals(name)) return info.property(i);
    throw new IllegalArgumentException("no slot " + name);
  }

  /** Sets a slot to a plain value (Float, Integer, Boolean, String, an enum constant, ...). */
  public static void set(Node node, String slot, Object value)
  {
    DataSpecies v = (DataSpecies)get(node, slot).clone();
    v.value(value);
    node.set(property(node, slot), v, 0);
  }

  public static DataSpecies get(Node node, String slot) { return node.get(property(node, slot)); }

  public static Object value(Node node, String slot) { return get(node, slot).value(); }

  public static <N extends ExecutableNode> N run(N node, int cycles)
  {
    for (int i = 0; i < cycles; i++) node.execute();
    return node;
  }

  /** A node whose slots hold what a test puts there, to link into another node's inputs. */
  public static class Source
    extends ControlNode
  {
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 15);
    static
    {
      nodeInfo.add(13, "float", 44, 8, 1226, new DsFloatStatus());
      nodeInfo.add(14, "boolean", 26, 8, 1226, new DsBooleanStatus());
      nodeInfo.add(15, "int", 50, 8, 1226, new DsIntegerStatus());
    }

    public NodeInfo getStaticInfo() { return nodeInfo; }

    /** The slot that holds values of this kind. */
    static int slotFor(DataSpecies value)
    {
      return value instanceof DsFloatStatus ? 13 : value instanceof DsBooleanStatus ? 14 : 15;
    }

    /** Puts value (with its status flags) into the slot of its kind. */
    public Source put(DataSpecies value)
    {
      set(slotFor(value), value, 0);
      return this;
    }
  }

  /** Links a new Source holding value into a slot of node. */
  public static Source link(DataSpecies value, Node node, String slot)
  {
    Source s = new Source().put(value);
    s.link(Source.slotFor(value), node, property(node, slot).getId());
    return s;
  }
}
