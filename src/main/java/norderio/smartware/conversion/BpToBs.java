/*
 * Copies the boolean carried by a prioritized boolean input to a boolean status output on each
 * node cycle. readInputs fills bpInput from the PRIORITY_INPUT slot. calculate copies its boolean
 * into bsOut only when SmartwareLC.isLicenseBCS() is true, and writeOutputs writes bsOut to the
 * SNVT_VALUE slot. The two fields are the only state passed between these steps, so calculate
 * works on fresh data only when readInputs ran before it in the same cycle.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanPriority;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class BpToBs
         extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;
  
  /**
   * Slot indices continue from ControlNode's node info, which the static block extends; a
   * renumbered index must match the nodeInfo.add call that registers it.
   */
  public static final int SNVT_VALUE = FIRST_INDEX;  // 13
  /**
   * The only use of this slot in this class is being attached to PRIORITY_INPUT through
   * setInputDefault in the static block; no method reads it directly.
   */
  public static final int DEFAULT_INPUT = 14;
  public static final int PRIORITY_INPUT = 15;
  public static final int LAST_INDEX = 15;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo() { return nodeInfo; }
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsBooleanStatus bsOut;
  private DsBooleanPriority bpInput;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    
    bsOut    = new DsBooleanStatus();
    bpInput = new DsBooleanPriority();
  }
  
  public String getType()   
  {
    return "BpToBs";
  }
    
  public String getDisplayType()   
  {
    return "BpToBs";
  }
  
  public int getSummaryStringProperty()
  {
    return SNVT_VALUE;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(PRIORITY_INPUT, bpInput);
  }
  
  protected void calculate()
  {
    super.calculate();
    
    if(!SmartwareLC.isLicenseBCS())
    {
      // Returning here leaves bsOut as it was, holding its last computed value or its freshly
      // constructed state before the first licensed cycle, and writeOutputs still writes it.
      return;
    }
    
    // Only the boolean is copied; the priority level carried by bpInput is not passed to the
    // output.
    bsOut.setBoolean(bpInput.getBoolean());
  }
  
  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(SNVT_VALUE, bsOut);
  }
  
////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(SNVT_VALUE, "bsOut", "bsOut", 
                 26, 
                 0, 
                 1224, 
                 new DsBooleanStatus());
    nodeInfo.add(DEFAULT_INPUT, "bDefault", 
                 1, 
                 4,
                 8196,
                 new DsBoolean());    
    nodeInfo.add(PRIORITY_INPUT, "bpInput", "bpInput", 
                 24, 
                 8,
                 1192, 
                 new DsBooleanPriority())
      .addFacets()
      .setInputDefault(DEFAULT_INPUT);
  }
}
