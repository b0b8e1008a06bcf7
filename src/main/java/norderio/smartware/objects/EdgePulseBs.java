package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * EdgePulseBs ControlProgram.
 *
 *
 */
public class EdgePulseBs extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  public static final int LAST_INDEX = 15;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    nodeInfo.add(13, "bsIn",
        26, 0, 1192, new DsBooleanStatus());
    nodeInfo.add(14, "bsOut",
        26, 8, 1224, new DsBooleanStatus());
    nodeInfo.add(15, "duration",
        35, 4, 132, new DsDuration());
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "EdgePulseBs"; }

  public String getDisplayType() { return "EdgePulseBs"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
//{{END INITEXEC_INIT}}
    bsIn = new DsBooleanStatus();
    bsOut = new DsBooleanStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
    readInput(13, bsIn);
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
    writeOutput(14, bsOut);
//{{END WRITEOUTPUTS_INIT}}
  }

  protected void calculate()
  {
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    
    // check for a valid license
    if (!SmartwareLC.isLicenseBCS()) return;
    
    DsDuration duration;
    
    // The duration is re-read on every cycle, so a change takes effect at the next edge.
    duration = (DsDuration)get(15);

    // on every input edge the output is held true for the configured duration
    if ( bsIn.getBoolean() != boolLastValue)
    {
     // Both rising and falling edges count, and a new edge before the deadline restarts it.
     boolLastValue = bsIn.getBoolean();
     cmdTime = DsTime.currentTime();
     cmdTime.setSecond( cmdTime.getSecond() + duration.getDuration() );
     bsOut.setBoolean(true);
    }
    // The pulse ends at the first calculate after the deadline, so its length is rounded up to the
    // execution rate.
    if ( DsTime.currentTime().isAfter(cmdTime) )
    bsOut.setBoolean(false);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsBooleanStatus bsOut;
  //input execution variables
  private DsBooleanStatus bsIn;

//{{END MISC_INIT}}
  protected boolean boolLastValue;
  protected DsTime cmdTime;

  /**
   * boolLastValue starts false, so an input already true on the first licensed calculate counts as
   * an edge. cmdTime starts at construction time, so no pulse is pending before the first edge.
   */
  public EdgePulseBs()
  {
    boolLastValue = false;
    cmdTime = DsTime.currentTime();
  }
} //EdgePulseBs Class
