package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * CurrentDateTime ControlProgram.
 *
 *
 */
public class CurrentDateTime extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  public static final int D_OUT = 13;
  public static final int LAST_INDEX = 13;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    // This default is captured when the class loads, not when a node is created or run.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    nodeInfo.add(D_OUT, "dtOut",
        32, 8, 1226, new DsDateTime(DsDate.currentDate(), DsTime.currentTime()));
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "CurrentDateTime"; }

  public String getDisplayType() { return "CurrentDateTime"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
//{{END INITEXEC_INIT}}
    dtOut = new DsDateTime();
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
//{{END READINPUTS_INIT}}
  }

  public int getSummaryStringProperty()
  {
    return D_OUT;
  }
  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(D_OUT, dtOut);
//{{END WRITEOUTPUTS_INIT}}
  }

  /**
   * Without a BCS license the output keeps its last value, or the empty value set in
   * initExecutable.
   */
  protected void calculate()
  {
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    
    // check for a valid license
    if (!SmartwareLC.isLicenseBCS()) return;
    
    // Date and time are read by separate calls on each execution.
    DsDate dateRead = DsDate.currentDate();
    DsTime time = DsTime.currentTime();
    DsDate date = DsDate.currentDate();
    // If the date changes between the reads, the time is read again on the new date.
    if (date.isNotEquivalent(dateRead)) time = DsTime.currentTime();
    dtOut.setDate(date);
    dtOut.setTime(time);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsDateTime dtOut;

//{{END MISC_INIT}}


} //CurrentDateTime Class
