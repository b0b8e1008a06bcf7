/*
 * Reads the float status input into fsInput in readInputs and, in calculate, sets bsOutput to
 * whether that float differs from zero. writeOutputs writes bsOutput to the OUTPUT slot. calculate
 * does this only when SmartwareLC.isLicenseBCS() is true; otherwise bsOutput keeps its last value
 * and is still written. Only the float is tested, so the input's status flags never affect the
 * result.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * Converts a float status to a boolean: true when the input value is non-zero.
 */
public class FsToBs
         extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;
  
  public static final int OUTPUT = FIRST_INDEX;  // 13
  public static final int DEFAULT_INPUT = 14;
  public static final int STATUS_INPUT = 15;
  /**
   * Set from STATUS_INPUT, the highest registered index, and passed to the NodeInfo constructor.
   */
  public static final int LAST_INDEX = STATUS_INPUT;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo() { return nodeInfo; }
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsFloatStatus fsInput;
  private DsBoolean bsOutput;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    
    bsOutput = new DsBoolean();
    fsInput  = new DsFloatStatus();
  }
  
  public String getType()   
  {
    return "FsToBs";
  }
  
  public String getDisplayType()   
  {
    return "FsToBs";
  }
  
  public int getSummaryStringProperty()
  {
    return OUTPUT;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(STATUS_INPUT, fsInput);
  }
  
  protected void calculate()
  {
    super.calculate();

    if(!SmartwareLC.isLicenseBCS())
    {
      // Returning here keeps bsOutput at its previous value, or its freshly constructed state
      // before the first licensed cycle.
      return;
    }

    float fInput = fsInput.getFloat();
    
    // For example, 0.0 and -0.0 give false and 0.001 or -5 give true. NaN gives true, because NaN
    // != 0 holds in Java.
    bsOutput.setBoolean(fInput != 0);
  }
  
  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(OUTPUT, bsOutput);
  }
  
////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(OUTPUT, "statusOutput", "sOut", 
                 26, 
                 8, 
                 1226, 
                 new DsBooleanStatus());
    nodeInfo.add(DEFAULT_INPUT, "defaultInput",  
                 7, 
                 4,
                 8196, 
                 new DsFloat());
    // setInputDefault ties the float DEFAULT_INPUT slot to this status input.
    nodeInfo.add(STATUS_INPUT, "statusInput", "sIn", 
                 44, 
                 8,
                 1192, 
                 new DsFloatStatus())
      .addFacets()
      .setInputDefault(DEFAULT_INPUT);
  }
}
