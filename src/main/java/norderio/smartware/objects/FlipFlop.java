package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * FlipFlop ControlProgram.
 *
 *
 */
public class FlipFlop extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  public static final int LAST_INDEX = 13;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    nodeInfo.add(13, "bsOut",
        26, 8, 1224, new DsBooleanStatus());
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "FlipFlop"; }

  public String getDisplayType() { return "FlipFlop"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
//{{END INITEXEC_INIT}}
    bsOut = new DsBooleanStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
//{{END READINPUTS_INIT}}
  }

  public int getSummaryStringProperty()
  {
    return 13;
  }
  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(13, bsOut);
//{{END WRITEOUTPUTS_INIT}}
  }

  /**
   * Without a license the output holds its last state.
   */
  protected void calculate()
  {
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    
    // check for a valid license
    if (!SmartwareLC.isLicenseBCS()) return;
    
    // The output alternates on every licensed calculate, so one full cycle takes two executions.
    // No input gates it.
    boolCurrentValue = !boolCurrentValue;
    bsOut.setBoolean(boolCurrentValue);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsBooleanStatus bsOut;

//{{END MISC_INIT}}
  protected boolean boolCurrentValue;

  /**
   * Starting false means the first licensed calculate outputs true.
   */
  public FlipFlop()
  {
    boolCurrentValue = false;
  }
} //FlipFlop Class
