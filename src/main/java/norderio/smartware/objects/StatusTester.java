/*
 * Produces a float output and a boolean output whose values come from the FloatValue and
 * BooleanValue inputs and whose status flags come from six boolean inputs. readInputs fills the
 * input objects, calculate runs customCalculate to copy values and flags onto fsOut and bsOut, and
 * writeOutputs publishes them. customCalculate reads the flag inputs through getBoolean on their
 * slot indices rather than through the input objects. It applies each flag identically to both
 * outputs, so the two outputs always carry the same six flags.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class StatusTester extends ControlNode
{
  public String getType() { return "StatusTester"; }
  public String getDisplayType() { return "StatusTester"; }
  
  //********************************************************
  //* input status values
  //********************************************************
  private DsFloatStatus FloatValue; 
  private DsBooleanStatus BooleanValue; 
  private DsBooleanStatus InAlarm;
  private DsBooleanStatus Fault;
  private DsBooleanStatus Overridden;
  private DsBooleanStatus OutOfService;
  private DsBooleanStatus UnackedAlarm;
  private DsBooleanStatus Down;

  //********************************************************
  //* output values
  //********************************************************
  private DsFloatStatus fsOut;
  private DsBooleanStatus bsOut;

  
  public static final int FIRST_INDEX = 13;
  /**
   * Eighteen slots are numbered consecutively from 13 in declaration order, 13 through 30: eight
   * inputs, two outputs and eight default parameters.
   */
  private static int ix = FIRST_INDEX; 
  
  private static int ixFloatValue = ix++;
  private static int ixBooleanValue = ix++;  
  private static int ixInAlarm = ix++; 
  private static int ixFault = ix++;
  private static int ixOverridden = ix++;
  private static int ixOutOfService = ix++;
  private static int ixUnackedAlarm = ix++;
  private static int ixDown = ix++;
  
  
  private static int ixfsOut = ix++; 
  private static int ixbsOut = ix++; 
  
  private static int ixDefaultFloatValue = ix++; 
  private static int ixDefaultBooleanValue = ix++; 
  private static int ixDefaultInAlarm = ix++; 
  private static int ixDefaultFault = ix++; 
  private static int ixDefaultOverridden = ix++; 
  private static int ixDefaultOutOfService = ix++; 
  private static int ixDefaultUnackedAlarm = ix++; 
  private static int ixDefaultDown = ix++; 
  
  /**
   * Taken after the last ix field so that it is 30 and nodeInfo covers every slot above.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  
  static
    {
      // Each input gets a default parameter slot through setInputDefault; the float default is 0.0
      // and each boolean default is false.
      nodeInfo.add(ixFloatValue, "FloatValue", "fsIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultFloatValue);
      nodeInfo.add(ixBooleanValue, "BooleanValue", "bsIn", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultBooleanValue);
      
      nodeInfo.add(ixInAlarm, "InAlarm", "InAlarm", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultInAlarm);
      nodeInfo.add(ixFault, "Fault", "Fault", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFault);
      nodeInfo.add(ixOverridden, "Overridden", "Override", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultOverridden);
      nodeInfo.add(ixOutOfService, "OutOfService", "OutOfSvc", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultOutOfService);
      nodeInfo.add(ixUnackedAlarm, "UnackedAlarm", "UnakAlrm", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultUnackedAlarm);
      nodeInfo.add(ixDown, "Down", "Down", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDown);

      nodeInfo.add(ixfsOut, "fsOut", "fsOut", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
      nodeInfo.add(ixbsOut, "bsOut", "bsOut", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    
      nodeInfo.add(ixDefaultFloatValue, "defaultFloatValue", 7, 4, PROP_PARAMETER , new DsFloat(0.0f));
      nodeInfo.add(ixDefaultBooleanValue, "defaultBooleanValue", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultInAlarm, "defaultInAlarm", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultFault, "defaultFault", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultOverridden, "defaultOverridden", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultOutOfService, "defaultOutOfService", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultUnackedAlarm, "defaultUnackedAlarm", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultDown, "defaultDown", 1, 4, PROP_PARAMETER , new DsBoolean(false));
    }
  
  /**
   * Creates the value objects that readInputs, customCalculate and writeOutputs dereference, so
   * those methods rely on this having run first.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    
    FloatValue = new DsFloatStatus();
    BooleanValue = new DsBooleanStatus();
    InAlarm = new DsBooleanStatus(); 
    Fault = new DsBooleanStatus();
    Overridden = new DsBooleanStatus();
    OutOfService = new DsBooleanStatus();
    UnackedAlarm = new DsBooleanStatus();
    Down = new DsBooleanStatus();
    fsOut = new DsFloatStatus(); 
    bsOut = new DsBooleanStatus(); 
  }
  
  /**
   * Only the values are read into these objects. FloatValue and BooleanValue supply the output
   * values, while customCalculate takes the six flags through getBoolean on their slots.
   */
  protected void readInputs()
  {
    super.readInputs();
    
    readInput(ixFloatValue, FloatValue);
    readInput(ixBooleanValue, BooleanValue);
    readInput(ixInAlarm, InAlarm);
    readInput(ixFault, Fault);
    readInput(ixOverridden, Overridden);
    readInput(ixOutOfService, OutOfService);
    readInput(ixUnackedAlarm, UnackedAlarm);
    readInput(ixDown, Down);
  }

  /**
   * Publishes fsOut and bsOut as customCalculate last left them; on an unlicensed pass they go out
   * again unchanged.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();    
    writeOutput(ixfsOut, fsOut);
    writeOutput(ixbsOut, bsOut);
  }
  
  protected void calculate()
  {
    super.calculate();
    customCalculate();      
  }
  
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
    
  /**
   * Sets the six flags and then the value on each output, reaching the flag setters by casting
   * each output to the DsStatusFlags type.
   */
  protected void customCalculate()
  {
    // Without the license both outputs keep their previous values and flags.
    if (!SmartwareLC.isLicenseBCS())
      {
        return;
      }

    // set out status
    ((DsStatusFlags) fsOut).setInAlarm (getBoolean(ixInAlarm));
    ((DsStatusFlags) fsOut).setFault (getBoolean(ixFault));
    ((DsStatusFlags) fsOut).setOverridden (getBoolean(ixOverridden));
    ((DsStatusFlags) fsOut).setOutOfService (getBoolean(ixOutOfService));
    ((DsStatusFlags) fsOut).setUnackedAlarm (getBoolean(ixUnackedAlarm));
    ((DsStatusFlags) fsOut).setDown (getBoolean(ixDown));
    // Only the value is taken from FloatValue, so fsOut's flags come from the six flag inputs set
    // just above.
    fsOut.setFloat(FloatValue.getFloat());
    
    ((DsStatusFlags) bsOut).setInAlarm (getBoolean(ixInAlarm));
    ((DsStatusFlags) bsOut).setFault (getBoolean(ixFault));
    ((DsStatusFlags) bsOut).setOverridden (getBoolean(ixOverridden));
    ((DsStatusFlags) bsOut).setOutOfService (getBoolean(ixOutOfService));
    ((DsStatusFlags) bsOut).setUnackedAlarm (getBoolean(ixUnackedAlarm));
    ((DsStatusFlags) bsOut).setDown (getBoolean(ixDown));
    // The boolean output works the same way: BooleanValue supplies the value and the six flag
    // inputs supply the flags set above.
    bsOut.setBoolean(BooleanValue.getBoolean());
  }
}
