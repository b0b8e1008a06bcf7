/*
 * Passes the float of a prioritized input through to a float status output. readInputs loads
 * fpInput from PRIORITY_INPUT. calculate copies its float into fsOut only when
 * SmartwareLC.isLicenseBCS() is true, and writeOutputs writes fsOut to SNVT_VALUE. When the
 * license check fails, fsOut keeps its last value and is still written on every cycle.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class FpToFs
    extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;

  public static final int SNVT_VALUE = FIRST_INDEX; //13
  public static final int DEFAULT_INPUT = 14;
  public static final int PRIORITY_INPUT = 15;
  /**
   * Defined from PRIORITY_INPUT so that it stays equal to the highest index registered in the
   * static block; the value is passed to the NodeInfo constructor.
   */
  public static final int LAST_INDEX = PRIORITY_INPUT;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsFloatStatus fsOut;
  private DsFloatPriority fpInput;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();

    fsOut = new DsFloatStatus();
    fpInput = new DsFloatPriority();
  }

  public String getType()
  {
    return "FpToFs";
  }

  public String getDisplayType()
  {
    return "FpToFs";
  }

  public int getSummaryStringProperty()
  {
    return SNVT_VALUE;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(PRIORITY_INPUT, fpInput);
  }

  protected void calculate()
  {    
    super.calculate();

    if(!SmartwareLC.isLicenseBCS())
    {
      // Skipping the copy leaves fsOut at its previous value, or at its freshly constructed state
      // before the first licensed cycle.
      return;
    }    

    // The float is copied unchanged, NaN included. The priority level of fpInput is not carried to
    // the status output.
    fsOut.setFloat(fpInput.getFloat());
  }

  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(SNVT_VALUE, fsOut);
  }

////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(SNVT_VALUE, "fsOut", "fsOut",
                 44,
                 0,
                 1224,
                 new DsFloatStatus());

    nodeInfo.add(DEFAULT_INPUT, "fDefault",
                 7,
                 4,
                 8196,
                 new DsFloat());

    // setInputDefault attaches the fDefault float slot to this priority input.
    nodeInfo.add(PRIORITY_INPUT, "fpInput", "fpIn",
                 42,
                 8,
                 1192,
                 new DsFloatPriority())
        .addFacets()
        .setInputDefault(DEFAULT_INPUT);
  }
}
