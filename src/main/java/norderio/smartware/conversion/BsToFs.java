/*
 * Maps a boolean status input to one of two configurable float values and writes the result as a
 * float status. readInputs loads bsInput from the INPUT slot. calculate picks the TRUE_VALUE or
 * FALSE_VALUE property from the input's boolean, and writeOutputs writes fsOutput to
 * STATUS_OUTPUT. When SmartwareLC.isLicenseBCS() is false the choice is skipped, and fsOutput
 * keeps its previous value.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class BsToFs
         extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;
  
  public static final int STATUS_OUTPUT = FIRST_INDEX;  // 13
  public static final int DEFAULT_INPUT = 14;
  public static final int INPUT = 15;
  /**
   * TRUE_VALUE and FALSE_VALUE are plain float properties that calculate reads directly with
   * getFloat, not through readInputs. An edit to either one is used on the next calculation.
   */
  public static final int TRUE_VALUE = 16;
  public static final int FALSE_VALUE = 17;
  /**
   * Equals FALSE_VALUE, the highest slot index, and is passed to the NodeInfo constructor in the
   * static block.
   */
  public static final int LAST_INDEX = 17;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo() { return nodeInfo; }
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsFloatStatus fsOutput;
  private DsBooleanStatus bsInput;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    
    bsInput    = new DsBooleanStatus();
    fsOutput = new DsFloatStatus();
  }
  
  public String getType()   
  {
    return "BsToFs";
  }
    
  public String getDisplayType()   
  {
    return "BsToFs";
  }
  
  public int getSummaryStringProperty()
  {
    return STATUS_OUTPUT;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(INPUT, bsInput);
  }
  
  protected void calculate()
  {
    super.calculate();

    if(!SmartwareLC.isLicenseBCS())
    {
      // Returning here still lets writeOutputs write the last fsOutput, which before the first
      // licensed cycle is the DsFloatStatus created in initExecutable.
      return;
    }

    // For example, with trueValue 100 and falseValue 0, a true input gives 100 and a false input
    // gives 0. Only the boolean of bsInput decides the result, so its status flags never change
    // the choice.
    if(bsInput.getBoolean())
    {
      fsOutput.setFloat(getFloat(TRUE_VALUE));
    }
    else
    {
      fsOutput.setFloat(getFloat(FALSE_VALUE));
    }
  }
  
  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(STATUS_OUTPUT, fsOutput);
  }
  
////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(STATUS_OUTPUT, "statusOutput", "sOut", 
                 44, 
                 0, 
                 1224, 
                 new DsFloatStatus());
    nodeInfo.add(DEFAULT_INPUT, "defaultInput",  
                 1, 
                 4,
                 8196, 
                 new DsBoolean());
    // The status input is tied to the DsBoolean DEFAULT_INPUT slot through setInputDefault.
    nodeInfo.add(INPUT, "statusInput", "sIn", 
                 26, 
                 0,
                 1192, 
                 new DsBooleanStatus())
      .addFacets()
      .setInputDefault(DEFAULT_INPUT);
    nodeInfo.add(TRUE_VALUE, "trueValue", 
                 7, 
                 4,
                 8196, 
                 new DsFloat());
    nodeInfo.add(FALSE_VALUE, "falseValue", 
                 7, 
                 4,
                 8196, 
                 new DsFloat());
  }
}
