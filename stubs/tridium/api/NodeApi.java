// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.api;

import tridium.foundation.node.Node;

/** The face a node shows to the station's API clients. */
public class NodeApi
{
  private final Node node;

  public NodeApi(Node node) { this.node = node; }

  protected Node getNode() { return node; }
}
