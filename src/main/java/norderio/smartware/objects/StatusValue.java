/*
 * Passes a float and a boolean input through to two status outputs, stamping both outputs with the
 * same six status flags taken from boolean parameter slots. Slot numbers come from a static
 * counter chain starting at 13. The static block registers each slot with its type, default and
 * property flags. The framework hooks initExecutable, readInputs, calculate and writeOutputs then
 * use those numbers to move values between the slots and the working fields, and the calculation
 * runs only when SmartwareLC.isLicenseBCS() returns true.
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

public class StatusValue extends ControlNode
{////////////////////////////////////////////////////////////////
// Inputs and Outputs
////////////////////////////////////////////////////////////////

  /**
   * Control inputs and outputs are internal fields.
   */
   
  /*inputs and outputs*/
  private DsFloatStatus FloatValue;
  /**
   * These working objects, with FloatValue, are created in initExecutable and stay null until it
   * runs; readInputs fills the two inputs and customCalculate builds the two outputs from them.
   */
  private DsBooleanStatus BooleanValue;
  private DsFloatStatus fsOut;
  private DsBooleanStatus bsOut;

  public static final int FIRST_INDEX = 13;

  /**
   * ix is a non-final counter, so each slot takes its number from declaration order: FloatValue
   * 13, BooleanValue 14, fsOut 15, bsOut 16, the six flags 17 to 22, and the two defaults 23 and
   * 24. Inserting or moving a line renumbers every slot after it.
   */
  private static int ix = FIRST_INDEX;
  private static int ixFloatValue = ix++;
  private static int ixBooleanValue = ix++;
  private static int ixfsOut = ix++;
  private static int ixbsOut = ix++;
  private static int ixInAlarm = ix++;
  private static int ixFault = ix++;
  private static int ixOverridden = ix++;
  private static int ixOutOfService = ix++;
  private static int ixUnackedAlarm = ix++;
  private static int ixDown = ix++;
  private static int ixDefaultFloatValue = ix++;
  private static int ixDefaultBooleanValue = ix++;
  /**
   * ix has moved one past the last slot, so 25 - 1 gives 24. This is not a compile-time constant,
   * so it must be declared after the counters and before nodeInfo, which reads it during static
   * initialization.
   */
  public static final int LAST_INDEX = ix-1;

  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

/**
 * setInputDefault ties each input to the parameter slot of matching kind added at the end of this
 * block: FloatValue to defaultFloatValue, BooleanValue to defaultBooleanValue.
 */
static
{
    // index, name, [alias,] species id, permissions, property flags, default value
    nodeInfo.add(ixFloatValue, "FloatValue", "fsIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultFloatValue);
    nodeInfo.add(ixBooleanValue, "BooleanValue", "bsIn", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultBooleanValue);
    nodeInfo.add(ixfsOut, "fsOut", "fsOut", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixbsOut, "bsOut", "bsOut", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    // The six flag parameters start false and are read on every licensed pass; some display names,
    // such as Override and UnakAlrm, differ from the names of their index fields.
    nodeInfo.add(ixInAlarm, "InAlarm", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixFault, "Fault", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixOverridden, "Override", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixOutOfService, "OutOfSvc", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixUnackedAlarm, "UnakAlrm", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDown, "Down", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultFloatValue, "defaultFloatValue", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
    nodeInfo.add(ixDefaultBooleanValue, "defaultBooleanValue", 1, 4, PROP_PARAMETER, new DsBoolean(false));
}

////////////////////////////////////////////////////////////////
// Configuration 
////////////////////////////////////////////////////////////////

  /**
   * Get the type name.
   */
  public String getType() { return "StatusValue"; }
  public String getDisplayType() { return "StatusValue"; }
  
////////////////////////////////////////////////////////////////
// Execution 
////////////////////////////////////////////////////////////////

  /**
   * Initialize the executable objects for each input and output.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    FloatValue = new DsFloatStatus();
    BooleanValue = new DsBooleanStatus();
    fsOut = new DsFloatStatus();
    bsOut = new DsBooleanStatus();
  }

  /**
   * Read the linked input values.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixFloatValue, FloatValue);
    readInput(ixBooleanValue, BooleanValue);
  }

  /**
   * Write the outputs.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixfsOut, fsOut);
    writeOutput(ixbsOut, bsOut);
  }

  /**
   * Perform the calculation.
   */
  protected void calculate()
  {
	  super.calculate();
	  customCalculate();
  }

////////////////////////////////////////////////////////////////
// NodeInfo
////////////////////////////////////////////////////////////////

  /**
   * Return static information about this Node.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }



	/**
	 * Each output gets the six flag parameters as status flags, then the value from its matching
	 * input. Example: Fault true, FloatValue 21.5 and BooleanValue true give fsOut 21.5 and bsOut
	 * true, both with the fault flag set and the other five clear.
	 */
	protected void customCalculate()
	{
		// if not licensed for BCS, return
		if (!SmartwareLC.isLicenseBCS())
		{
			// Without the license neither output is touched, so both keep what they held from the
			// last licensed pass.
			return;
		}
	
		((DsStatusFlags) fsOut).setInAlarm(getBoolean(ixInAlarm));
		((DsStatusFlags) fsOut).setFault(getBoolean(ixFault));
		((DsStatusFlags) fsOut).setOverridden(getBoolean(ixOverridden));
		((DsStatusFlags) fsOut).setOutOfService(getBoolean(ixOutOfService));
		((DsStatusFlags) fsOut).setUnackedAlarm(getBoolean(ixUnackedAlarm));
		((DsStatusFlags) fsOut).setDown(getBoolean(ixDown));
		
		// Only the float value is copied; the flags on fsOut come solely from the parameters, not
		// from the input's own status.
		fsOut.setFloat(FloatValue.getFloat());

	    
	    ((DsStatusFlags) bsOut).setInAlarm(getBoolean(ixInAlarm));
	    ((DsStatusFlags) bsOut).setFault(getBoolean(ixFault));
	    ((DsStatusFlags) bsOut).setOverridden(getBoolean(ixOverridden));
	    ((DsStatusFlags) bsOut).setOutOfService(getBoolean(ixOutOfService));
	    ((DsStatusFlags) bsOut).setUnackedAlarm(getBoolean(ixUnackedAlarm));

	    ((DsStatusFlags) bsOut).setDown(getBoolean(ixDown));
	    
	    // bsOut gets the same six parameters as fsOut, so after a licensed pass the two outputs
	    // carry identical flags.
	    bsOut.setBoolean(BooleanValue.getBoolean());

	}

  

}
