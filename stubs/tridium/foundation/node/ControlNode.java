// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

import tridium.foundation.dataspecies.DsString;

/** A control node. Its own slots, 0..12, are the host's; a type's slots start at 13. */
public abstract class ControlNode
  extends ExecutableNode
{
  protected static final NodeInfo nodeInfo = new NodeInfo(null, 12);
  static
  {
    for (int i = 0; i <= 12; i++) nodeInfo.add(i, "host" + i, 9, 0, 0, new DsString());
  }
}
