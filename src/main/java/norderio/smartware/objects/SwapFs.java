/*
 * Routes two float inputs to two float outputs, crossing them over when a boolean swap input is
 * true and not faulted. Slot numbers are fixed constants from 13 to 21. The static block registers
 * them and ties the inputs, their default slots and the outputs to the shared decimalFormat and
 * units slots. initExecutable creates the working fields, readInputs fills the three inputs,
 * calculate sets the outputs when SmartwareLC.isLicenseBCS() is true, and writeOutputs publishes
 * them.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class SwapFs extends ControlNode
{

////////////////////////////////////////////////////////////////
// Inputs and Outputs
////////////////////////////////////////////////////////////////

  /**
   * Control inputs and outputs are internal fields.
   */
   private DsFloatStatus fsIn1;
   private DsFloatStatus fsIn2;
   private DsBooleanStatus bsSwap;
   private DsFloatStatus fsOut1;
   private DsFloatStatus fsOut2;
  
	/**
	 * FIRST_INDEX and DECIMAL_FORMAT are both 13, and the slots run without gaps to 21. They are
	 * written out by hand, so adding a slot means raising LAST_INDEX as well, since nodeInfo is
	 * built with it as its upper slot.
	 */
	public static final int FIRST_INDEX = 13;
	public static final int DECIMAL_FORMAT = 13;
	public static final int UNITS = 14;
	public static final int FS_IN1 = 15;
	public static final int FS_IN2 = 16;
	public static final int F_IN1_DEFAULT = 17;
	public static final int F_IN2_DEFAULT = 18;
	public static final int BS_SWAP = 19;
	public static final int FS_OUT1 = 20;
	public static final int FS_OUT2 = 21;
	public static final int LAST_INDEX = 21;

  
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  
  static
  {
	    // index, name, species id, permissions, property flags, default value
	    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
	    nodeInfo.add(UNITS, "units", 19, 4, 8196, new DsEnum(EngUnitsEnum.NO_UNITS));
	    // Both float inputs take their display format and units from slots 13 and 14 and use
	    // fIn1Default or fIn2Default as their input default.
	    nodeInfo.add(FS_IN1, "fsIn1", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT)
	    		.setEngUnits(UNITS).setInputDefault(F_IN1_DEFAULT);
	    nodeInfo.add(FS_IN2, "fsIn2", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT)
	    		.setEngUnits(UNITS).setInputDefault(F_IN2_DEFAULT);
	    nodeInfo.add(F_IN1_DEFAULT, "fIn1Default", 7, 4, 8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
	    nodeInfo.add(F_IN2_DEFAULT, "fIn2Default", 7, 4, 8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
	    nodeInfo.add(BS_SWAP, "bsSwap", 26, 0, 1192, new DsBooleanStatus());
	    nodeInfo.add(FS_OUT1, "fsOut1", 44, 8, 1224, new DsFloatStatus())
	    		.addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
	    nodeInfo.add(FS_OUT2, "fsOut2", 44, 8, 1224, new DsFloatStatus())
	    		.addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
  }

////////////////////////////////////////////////////////////////
// Configuration 
////////////////////////////////////////////////////////////////

  /**
   * Get the type name.
   */
  public String getType() { return "SwapFs"; }
  public String getDisplayType() { return "SwapFs"; }

  /**
   * Use FS_OUT1 as the summary property.
   */
  public int getSummaryStringProperty()
  {
    // Slot 20, the first output.
    return FS_OUT1;
  }
//////////////////////////////////////////////////
// Execution
//////////////////////////////////////////////////

  /**
   * Initialize objects.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    
    fsIn1 = new DsFloatStatus();
    fsIn2 = new DsFloatStatus();
    bsSwap = new DsBooleanStatus();
    fsOut1 = new DsFloatStatus();
    fsOut2 = new DsFloatStatus();

  }
  
  /**
   * Read inputs.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(FS_IN1, fsIn1);
    readInput(FS_IN2, fsIn2);
    readInput(BS_SWAP, bsSwap);
  }

  /**
   * Do the calculations.
   */
  protected void calculate()
  {
  	super.calculate();
    // if not licensed for BCS, return
  	if (!SmartwareLC.isLicenseBCS())
  	{
  		// An unlicensed pass leaves fsOut1 and fsOut2 as they were after the last licensed pass.
  		return;
  	}

	// a faulted swap input means no swap
	boolean swap = (bsSwap.isFault() ? false : bsSwap.getBoolean());
	// Example: fsIn1 10.0 and fsIn2 20.0 with bsSwap true and not faulted give fsOut1 20.0 and
	// fsOut2 10.0; with bsSwap false or faulted the outputs are 10.0 and 20.0. Only float values
	// are copied, so the inputs' status flags do not reach the outputs.
	if (swap)
	{
		fsOut1.setFloat(fsIn2.getFloat());
		fsOut2.setFloat(fsIn1.getFloat());
		// Returning here keeps the straight copy below from undoing the swap.
		return;
	}
	fsOut1.setFloat(fsIn1.getFloat());
	fsOut2.setFloat(fsIn2.getFloat());
  }

  /**
   * Write outputs.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(FS_OUT1, fsOut1);
    writeOutput(FS_OUT2, fsOut2);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

}
