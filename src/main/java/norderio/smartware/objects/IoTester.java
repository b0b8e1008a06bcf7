/*
 * Passes a float and a boolean status input through to matching outputs, holding the last good
 * value while an input is faulted, down or out of service, and lowers an override timer slot on
 * each licensed calculation pass. readInputs fills the input holders, customCalculate (reached
 * through calculate only when SmartwareLC.isLicenseBCS() is true) sets the output holders and the
 * CurrentFloatValue and OvMinRemaining slots, and writeOutputs publishes the holders. Operator
 * commands listed by getCommands are handled in doCommand, which writes the same two parameter
 * slots that customCalculate reads, so commands and calculation passes act on one shared stored
 * value.
 */
package norderio.smartware.objects;

import java.util.Vector;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class IoTester extends ControlNode
{
		
	////////////////////////////////////////////////////////////////
	// Slots
	////////////////////////////////////////////////////////////////

  // Inputs:
  private DsFloatStatus FloatInput;
  private DsBooleanStatus BooleanInput;

  // Outputs:
  private DsFloatStatus FloatOutput;
  private DsBooleanStatus BooleanOutput; 
     
  public static final int FIRST_INDEX = 13;
  /**
   * Slot indices are handed out in declaration order from this running counter, so FloatInput is
   * 13, BooleanInput 14, and so on up to DefaultBooleanInput at 21; ix must stay declared above
   * them, and inserting or moving a line renumbers every slot after it.
   */
  private static int ix                 = FIRST_INDEX;
  private static int ixFloatInput       = ix++;
  private static int ixBooleanInput     = ix++;
  private static int ixFloatOutput      = ix++;
  private static int ixBooleanOutput    = ix++;
  private static int ixCurrentFloatValue = ix++;
  private static int ixCurrentBooleanValue = ix++;
  private static int ixOvMinRemaining = ix++;
  private static int ixDefaultFloatInput = ix++;
  private static int ixDefaultBooleanInput = ix++;
  /**
   * ix has already been advanced one past the last slot, to 22, so subtracting one gives 21, the
   * highest index registered in the static block.
   */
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
      
  /**
   * Registers every slot with nodeInfo; the two inputs name their default slots through
   * setInputDefault by index, 20 and 21, which are registered at the end of this block.
   */
  static
  {    
    ////////////////////////////////////////////////////////////////
    // Slot definitions
    ////////////////////////////////////////////////////////////////
        
    //                             ix                   name                ord    logic  type    property             status    
    nodeInfo.add(                 ixFloatInput,        "FloatInput",       "fsIn",  (byte)44, (byte)8, PROP_INPUT_VISIBLE,   new DsFloatStatus()   ).addFacets( ).setInputDefault( ixDefaultFloatInput   );
    nodeInfo.add(                 ixBooleanInput,      "BooleanInput",     "bsIn",  (byte)26, (byte)8, PROP_INPUT_VISIBLE,   new DsBooleanStatus() ).addFacets( ).setInputDefault( ixDefaultBooleanInput );
    nodeInfo.add(                 ixFloatOutput,       "fsOut",            "fsOut", (byte)44, (byte)8, PROP_OUTPUT_VISIBLE,  new DsFloatStatus()   );
    nodeInfo.add(                 ixBooleanOutput,     "bsOut",            "bsOut", (byte)26, (byte)8, PROP_OUTPUT_VISIBLE,  new DsBooleanStatus() );
    nodeInfo.add(                 ixCurrentFloatValue, "CurrentFloatValue",        (byte)7, (byte)4, PROP_PARAMETER,       new DsFloat(0f) );
    nodeInfo.add(                 ixCurrentBooleanValue, "CurrentBooleanValue",        (byte)1, (byte)4, PROP_PARAMETER,       new DsBoolean(false) );
    nodeInfo.add(                 ixOvMinRemaining,    "OvMinRemaining",      (byte)7, (byte)4, PROP_PARAMETER,       new DsFloat(0f) );
    
    // Both defaults are created with the fault flag set, so if such a default value reaches an
    // input, customCalculate sees isFault() and holds the last value instead of passing it on.
    DsStatusFlags dsFloat = new DsFloatStatus();
    dsFloat.setFault( true ); 
    nodeInfo.add(                 ixDefaultFloatInput, "defaultfsIn",                    (byte)7, (byte)4, PROP_PARAMETER,        dsFloat);
        
    DsStatusFlags dsBool = new DsBooleanStatus();
    dsBool.setFault( true ); 
    nodeInfo.add(                 ixDefaultBooleanInput, "defaultbsIn",                    (byte)1, (byte)4, PROP_PARAMETER,        dsBool);        
                                                                                                                                                                    
  }

  ////////////////////////////////////////////////////////////////
  // Node Type Methods
  ////////////////////////////////////////////////////////////////
  //  type is most specific of sub-classed nodes
  public String getType() { return "IoTester"; }
  
  // display type is as or most base class defn of this, base and most sub classed nodes 
  public String getDisplayType() { return "IoTester"; }

  /**
   *  Operator Commands Definitions
   *  i.e. Which commands/actions are available from an opswit activation?
   */
  protected void getCommands(Vector commands)
  {
    super.getCommands(commands);
    // The timer prompt is seeded with the current OvMinRemaining value, as the override prompt is
    // seeded with CurrentFloatValue, so each prompt opens on the stored value.
    NodeCommandArg cmdOverrideTimer = new NodeCommandArg( get(ixOvMinRemaining) );
    
    // Command ids 51 to 54 must match the cases in doCommand; any other id is passed on to
    // super.doCommand.
    addCmd( commands, 51, "Set Override Value", 0, new NodeCommandArg( get(ixCurrentFloatValue) ) );
    addCmd( commands, 52, "Clear Override Value", 0 );
    addCmd( commands, 53, "-", 0 );
    addCmd( commands, 54, "Set Override Timer", 0, cmdOverrideTimer );
  }

  protected boolean doCommand( NodeCommandEvent e )
  {
    switch( e.getCommandId() )
    {
      case 51:
      {
        // The argument is cast straight to DsFloat, so an argument of another type throws
        // ClassCastException. The stored value lasts only while the float input is unhealthy: with
        // a healthy input at 21.5, setting 30 is replaced by 21.5 on the next customCalculate
        // pass; with the input down, 30 goes to FloatOutput.
        DsFloat flt = (DsFloat) e.getArg();
        setFloat( ixCurrentFloatValue, flt.getFloat(), 0 ); 
        return true;
      }
      case 52:
      {
        return true;
      }
      case 53:
      {
        return true;
      }
      case 54:
      {
        // Stores the entered value in OvMinRemaining, which customCalculate then lowers by 0.1 on
        // each pass.
        DsFloat flt = (DsFloat) e.getArg();
        setFloat( ixOvMinRemaining, flt.getFloat(), 0 ); 
        return true;
      }
      default: return super.doCommand(e);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Calculate Methods
  ////////////////////////////////////////////////////////////////
 
  /** initExecutable *****************************************************/

  protected void initExecutable()
  {
    super.initExecutable();
    
    // The holders are created once here and reused on every pass, so each one keeps its last value
    // between passes.
    FloatInput   = new DsFloatStatus();
    BooleanInput = new DsBooleanStatus();
    FloatOutput = new DsFloatStatus();
    BooleanOutput = new DsBooleanStatus();
  }
  
  /** readInputs *********************************************************/
  
  protected void readInputs()
  {
    super.readInputs();
    readInput( ixFloatInput, FloatInput );
    // Copies the slot's status flags onto the holder, since customCalculate chooses between
    // passing through and holding from isFault, isDown and isOutOfService.
    FloatInput.setStatusFlags( getStatusFlags( ixFloatInput ) );
    
    readInput( ixBooleanInput, BooleanInput );
    BooleanInput.setStatusFlags( getStatusFlags( ixBooleanInput ) );
  }
  
  /** writeOutputs *******************************************************/
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput( ixFloatOutput, FloatOutput );
    writeOutput( ixBooleanOutput, BooleanOutput );
  }
  
  /** calculate **********************************************************/
  
  protected void calculate()
  {
    super.calculate();
    // Without the BCS license, the outputs keep their last values and the timer does not count down.
    if( ! SmartwareLC.isLicenseBCS() ) return;

    customCalculate();
  }
  
  public NodeInfo getStaticInfo() { return nodeInfo; }

  

  /** 
   * Passes the float and boolean inputs through while they are healthy, otherwise holds the
   * last value, and counts the override timer down.
   */
  protected void customCalculate()
  {
    // Starts from the stored value, so when the float input is faulted, down or out of service the
    // first branch changes nothing and FloatOutput repeats the last good or overridden value.
    float measured = getFloat(ixCurrentFloatValue);

    if( FloatInput.isFault() || FloatInput.isDown() || FloatInput.isOutOfService() )
    {

      
    }

    else
    {
    	// A healthy reading is also saved to CurrentFloatValue, which is what later passes fall
    	// back on.
    	measured = FloatInput.getFloat();
        setFloat(ixCurrentFloatValue, measured, 0 );
    }

    FloatOutput.setFloat( measured );

    // No value is stored for the boolean; when the input is unhealthy BooleanOutput is left as it
    // was after the previous pass.
    if( !( BooleanInput.isFault() || BooleanInput.isDown() || BooleanInput.isOutOfService() ) )
    {
      BooleanOutput.setBoolean( BooleanInput.getBoolean() );
    }

    float ovmin = getFloat(ixOvMinRemaining);
    // The timer drops by 0.1 on every pass, whatever the inputs' status; for example 2.0 becomes
    // 1.9, then 1.8.
    ovmin = ovmin - 0.10000000f;
    setFloat(ixOvMinRemaining, ovmin, 0 );
   }
   
}
