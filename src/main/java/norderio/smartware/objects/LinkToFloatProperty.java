/*
 * Copies the float value of one status input to a status output on each calculation pass.
 * readInputs fills statusInput and its flags, customCalculate copies the number across, and
 * writeOutputs publishes statusOutput; calculate applies no condition, so every pass copies.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.NodeInfo;

public class LinkToFloatProperty extends ControlNode
{
		
	////////////////////////////////////////////////////////////////
	// Slots
	////////////////////////////////////////////////////////////////

  private DsFloatStatus statusInput;
  private DsFloatStatus statusOutput;
 
	  
  public static final int FIRST_INDEX = 13;
  private static int ix                 = FIRST_INDEX;
  /**
   * Indices run from 13: statusInput 13, statusOutput 14 and the default slot 15; LAST_INDEX
   * becomes 15 because ix is left one past the last slot.
   */
  private static int ixstatusInput       = ix++;
  private static int ixstatusOutput    = ix++;
  private static int ixDefaultstatusInput = ix++;
  public static final int LAST_INDEX    = ix-1;
  
   
  ////////////////////////////////////////////////////////////////
	// Node Info Bitfields
	////////////////////////////////////////////////////////////////
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  
  public static final int PROP_INPUT_VISIBLE    = 1192;
  public static final int PROP_INPUT_INVISIBLE  = 168;

  public static final int PROP_OUTPUT_VISIBLE   = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;

  public static final int PROP_PARAMETER        = 8196;
  public static final int PROP_COMMANDTAGS      = 524292;  
  static
  {    
    ////////////////////////////////////////////////////////////////
    // Slot definitions
    ////////////////////////////////////////////////////////////////
        
    //                             ix                name             ord    logic  property             status    
    nodeInfo.add(                 ixstatusInput,        "statusInput",     "sIn",  (byte)44, (byte)8, PROP_INPUT_VISIBLE,   new DsFloatStatus()   ).addFacets( ).setInputDefault(ixDefaultstatusInput);
    nodeInfo.add(                 ixstatusOutput,       "statusOutput",    "sOut", (byte)44, (byte)8, PROP_OUTPUT_VISIBLE,  new DsFloatStatus()   );
      
    // The default slot is a plain DsFloat starting at 0 with no status flags; setInputDefault on
    // the statusInput line ties it to that input by its index.
    nodeInfo.add(                 ixDefaultstatusInput, "defaultInput",                    (byte)7, (byte)4, PROP_PARAMETER,        new DsFloat(0f));
                                                                                                                                                                    
  }

  ////////////////////////////////////////////////////////////////
  // Node Type Methods
  ////////////////////////////////////////////////////////////////
  //  type is most specific of sub-classed nodes
  public String getType() { return "LinkToFloatProperty"; }
  
  // display type is as or most base class defn of this, base and most sub classed nodes 
  public String getDisplayType() { return "LinkToFloatProperty"; }

  
  
  ////////////////////////////////////////////////////////////////
  // Calculate Methods
  ////////////////////////////////////////////////////////////////
  
  /** initExecutable *****************************************************/

  protected void initExecutable()
  {
    super.initExecutable();
    // Both holders are created once and reused; customCalculate reads and writes these fields, so
    // they must exist before it runs.
    statusInput = new DsFloatStatus();
    statusOutput = new DsFloatStatus();
  }
  
  /** readInputs *********************************************************/
  
  protected void readInputs()
  {
	    super.readInputs();

	    readInput( ixstatusInput, statusInput );
	    // The input's status flags are copied onto the holder, though customCalculate reads only
	    // the float value.
	    statusInput.setStatusFlags( getStatusFlags( ixstatusInput ) );
  }
  
  /** writeOutputs *******************************************************/
  protected void writeOutputs()
  {
    super.writeOutputs();      
    writeOutput( ixstatusOutput, statusOutput );
  }
  
  /** calculate **********************************************************/
  
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }
  
  public NodeInfo getStaticInfo() { return nodeInfo; }

  
  protected void customCalculate()
  {
	  // Only the number is passed on; statusOutput's flags are not set here, so the output's
	  // status does not follow the input's. For example an input of 18.5 shows as 18.5 on sOut
	  // after writeOutputs.
	  statusOutput.setFloat(statusInput.getFloat());
  }
  
 
   
}
