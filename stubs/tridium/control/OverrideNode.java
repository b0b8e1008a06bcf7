// Stand-in for the station host's class of this name, holding only what this module calls,
// plus getApi(), the entry point the station's API layer uses.
package tridium.control;

import java.util.Vector;

import tridium.api.NodeApi;
import tridium.foundation.DataSpecies;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;

/**
 * A node an operator can override at its priority (slot 13). It offers two commands: override
 * (command 1, whose argument getOverrideArg() gives; it hands the argument and the operator's
 * handle to doSetOverrideValue, then calls doOverrideCommand) and cancel (command 2, which calls
 * doCancelOverride with the priority). Slots 14..17: the two command labels, who overrode last,
 * and whether the node is overridden.
 */
public abstract class OverrideNode
  extends ControlNode
{
  private static final int PRIORITY = 13, OVERRIDE_LABEL = 14, CANCEL_LABEL = 15, OVERRIDDEN_BY = 16,
    OVERRIDDEN = 17, OVERRIDE = 1, CANCEL = 2;

  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 17);
  static
  {
    nodeInfo.add(PRIORITY, "priority", 19, 4, 8196, new DsEnum(ControlPriorityEnum.LEVEL_8));
    nodeInfo.add(OVERRIDE_LABEL, "overrideLabel", 9, 7, 8196, new DsString("Override"));
    nodeInfo.add(CANCEL_LABEL, "cancelLabel", 9, 7, 8196, new DsString("Cancel Override"));
    nodeInfo.add(OVERRIDDEN_BY, "overriddenBy", 5, 8, 200, new DsInteger());
    nodeInfo.add(OVERRIDDEN, "overridden", 1, 8, 200, new DsBoolean());
  }

  private NodeApi api;

  protected abstract NodeApi createApi();
  protected abstract NodeCommandArg getOverrideArg();
  protected abstract void doOverrideCommand();
  public abstract void doSetOverrideValue(DataSpecies value, int who);
  protected abstract void doCancelOverride(ControlPriorityEnum priority);

  /** The node's API object, made once. */
  public NodeApi getApi()
  {
    if (api == null) api = createApi();
    return api;
  }

  protected void getCommands(Vector v)
  {
    super.getCommands(v);
    addCmd(v, OVERRIDE, getString(OVERRIDE_LABEL), 0, getOverrideArg());
    addCmd(v, CANCEL, getString(CANCEL_LABEL), 0);
  }

  protected boolean doCommand(NodeCommandEvent ev)
  {
    switch (ev.getCommandId())
    {
      case OVERRIDE:
        doSetOverrideValue(ev.getArg(), ev.getWho());
        set(OVERRIDDEN_BY, new DsInteger(ev.getWho()), ev.getWho());
        set(OVERRIDDEN, new DsBoolean(true), ev.getWho());
        doOverrideCommand();
        return true;
      case CANCEL:
        set(OVERRIDDEN, new DsBoolean(false), ev.getWho());
        doCancelOverride(getPriority(PRIORITY));
        return true;
      default:
        return super.doCommand(ev);
    }
  }
}
