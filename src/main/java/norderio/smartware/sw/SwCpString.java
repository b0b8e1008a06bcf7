package norderio.smartware.sw;

import java.util.Vector;

import tridium.foundation.dataspecies.DsString;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.LinkValidation;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;

/**
 * Like SwCmdString, but with a cmdLink slot and no license check. The command writes its argument
 * to value and StoredValue.
 */
public class SwCpString extends ControlNode
{
  // useful for actions, where the node has no real function other than to trigger commands added in the field.
  // the node will automatically add the command to the NCW that is the text to use for the command button.
  // the command will store the input parameter to the value field.
  // this node can also act as a temp storage for values, like a string variable.
  // the node can be used for link commands only.
  public boolean hasFlexInput() { return true; }

  public String getDisplayType() { return "SwCpString"; }


//////////////////////////////////////////////////////////////////////////
//  Property Ordinals
//////////////////////////////////////////////////////////////////////////

  public int getSummaryStringProperty() { return VALUE; }


  public static final int FIRST_INDEX = 13;
  /**
   * cmdLink takes the first ordinal, so value, commandText and StoredValue sit one higher than in
   * SwCmdString.
   */
  public static final int CMD_LINK    = FIRST_INDEX + 0;
  public static final int VALUE       = FIRST_INDEX + 1;
  public static final int COMMAND_TEXT= FIRST_INDEX + 2;
  public static final int STORED_VALUE= FIRST_INDEX + 3;
  public static final int LAST_INDEX  = STORED_VALUE;


  /**
   * value is reset from StoredValue on every execute. A write to value alone is lost, while the
   * command survives because it writes both slots.
   */
  public void execute()
  {
    set(VALUE, (DsString)get(STORED_VALUE).clone(), getHandle());
  }


  public boolean doCommand(NodeCommandEvent ev)
  {
    switch(ev.getCommandId())
    {
      case CMD_ID_COMMAND:
        // The same DsString instance goes into both slots.
        DsString ds = (DsString)ev.getArg();
        set(VALUE, ds, ev.getWho());
        set(STORED_VALUE, ds, ev.getWho());
        return true;
      default:
        return super.doCommand(ev);
    }
  } // End of doCommand()


  protected void getCommands(Vector commands)
  {
    super.getCommands(commands);
    String s = getString(COMMAND_TEXT);
    // An empty commandText hides the command. The dialog argument is prefilled with the current
    // value.
    if (s.length() > 0)
      addCmd(commands, CMD_ID_COMMAND, s, 0, new NodeCommandArg(new DsString(getString(VALUE))));
  } // End of getCommands()

  public LinkValidation.Result isLinkValid(LinkValidation linkValidation, NodeProperty property, Node sourceNode, NodeProperty sourceProperty)
  {
    // allow any link
    return null;
  }


  /*-------------------------------- Commands -----------------------*/
  public static final int CMD_ID_FIRST = 51;
  public static final int CMD_ID_COMMAND = CMD_ID_FIRST+0;

  public static final int CMD_ID_LAST  = CMD_ID_COMMAND;
/*************************************************************************/


//////////////////////////////////////////////////////////////////////////
//  NodeInfo
//////////////////////////////////////////////////////////////////////////


  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  
  static
  {
    nodeInfo.property(10).setFlag(1); 

    nodeInfo.add(CMD_LINK, "cmdLink", "cmdLnk",
                 9, 0, 8389800, new DsString());

    nodeInfo.add(VALUE, "value", "value",
                 9, 0, 200, new DsString(""));

    nodeInfo.add(COMMAND_TEXT, "commandText",
                 9, 7, 524292, new DsString(""));

    nodeInfo.add(STORED_VALUE, "StoredValue",
                 9, 0, 8196, new DsString(""));
  }  // end nodeInfo

  public NodeInfo getStaticInfo() { return nodeInfo; }


} // End of SwCpString
