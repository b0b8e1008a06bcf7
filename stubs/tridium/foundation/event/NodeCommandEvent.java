// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.event;

import tridium.foundation.DataSpecies;

/** An operator's command to a node: its id, its argument and who issued it. */
public class NodeCommandEvent
{
  private final int commandId;
  private final DataSpecies arg;
  private final int who;

  public NodeCommandEvent(int commandId, DataSpecies arg, int who)
  {
    this.commandId = commandId;
    this.arg = arg;
    this.who = who;
  }

  public int getCommandId() { return commandId; }
  public DataSpecies getArg() { return arg; }
  public int getWho() { return who; }
}
