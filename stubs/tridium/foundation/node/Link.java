// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

/** A link between a slot of this node and a slot of another, seen from this node. */
public class Link
{
  final int property;
  final boolean incoming;
  private final Node other;
  private final int otherProperty;

  Link(int property, boolean incoming, Node other, int otherProperty)
  {
    this.property = property;
    this.incoming = incoming;
    this.other = other;
    this.otherProperty = otherProperty;
  }

  /** The node at the far end. */
  public Node getResolvedOther() { return other; }

  /** The far node's slot. */
  public NodeProperty getOtherProperty() { return other.getStaticInfo().property(otherProperty); }
}
