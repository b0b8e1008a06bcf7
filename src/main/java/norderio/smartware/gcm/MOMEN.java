/*
 * Sets boolean output DV to DINP AND NOT DSABL on each pass where the licence check succeeds. The
 * static block registers two inputs, two outputs and three parameters under consecutive indices.
 * readInputs loads DSABL and DINP into their holders, calculate hands off to customCalculate, and
 * writeOutputs publishes DV and DIAGN.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.MomenStartStopSelectEnum;

public class MOMEN extends ControlNode {

	/**
	 * These holders are created in initExecutable and filled by readInputs, and customCalculate
	 * reads DSABL and DINP from them directly rather than through get calls by index.
	 */
	private DsBooleanStatus DSABL;
	private DsBooleanStatus DINP;
	private DsBooleanStatus DV;
	private DsBooleanStatus DIAGN;

	
	//First NodeInfo index after the ControlNode entries
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Slots are handed out in declaration order, from DSABL at 13 through defaultDINP at 19, so
	 * LAST_INDEX is 19; reordering lines moves them.
	 */
	private static int ix = FIRST_INDEX;
	private static int ixDSABL = ix++;
	private static int ixDINP = ix++;
	private static int ixDV = ix++;
	private static int ixDIAGN = ix++;
	private static int ixSSSEL = ix++;
	private static int ixDefaultDSABL = ix++;
	private static int ixDefaultDINP = ix++;
	
	public static final int LAST_INDEX = ix - 1;
	
	protected static final NodeInfo nodeInfo;
	
	//Property Constants
	public static final int PROP_INPUT_VISIBLE = 1192;
	public static final int PROP_INPUT_INVISIBLE = 168;
	public static final int PROP_OUTPUT_VISIBLE = 1226;
	public static final int PROP_OUTPUT_INVISIBLE = 202;
	public static final int PROP_PARAMETER = 8196;
	public static final int PROP_COMMANDTAGS = 524292;
	public static final int PROP_PERSISTENT_NOTIFY = 65540;
	
	static {
		
		// This block must stay after the index fields, since static initializers run top to bottom
		// and any index read earlier would still be zero.
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

		//Inputs
		nodeInfo.add(ixDSABL,"DSABL", "DSABL", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDSABL);
		nodeInfo.add(ixDINP,"DINP", "DINP", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP);

		//Outputs
		nodeInfo.add(ixDV,"DV", "DV", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixDIAGN,"DIAGN", "DIAGN", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		
		//Parameters
		nodeInfo.add(ixSSSEL,"SSSEL", 19, 4, PROP_PARAMETER, new DsEnum(MomenStartStopSelectEnum.DEFAULT));

		nodeInfo.add(ixDefaultDSABL,"defaultDSABL", 1, 4, PROP_PARAMETER, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP,"defaultDINP", 1, 4, PROP_PARAMETER, new DsBoolean(false));		
	}

	public String getType() {
		return "MOMEN";
	}

	public String getDisplayType() {
		return "MOMEN";
	}
	
	protected void initExecutable() {
		super.initExecutable();
		
		DSABL = new DsBooleanStatus();
		DINP = new DsBooleanStatus();
		DV = new DsBooleanStatus();
		DIAGN = new DsBooleanStatus();
	}	
	
	protected void readInputs() {
		super.readInputs();
		
		readInput(ixDSABL, DSABL);
		readInput(ixDINP, DINP);
	}

	protected void writeOutputs() {
		super.writeOutputs();
		
		writeOutput(ixDV, DV);
		writeOutput(ixDIAGN, DIAGN);
	}

	protected void calculate() {
		super.calculate();
		
		// Custom calculations
		customCalculate();
	}

	public NodeInfo getStaticInfo() {
		return nodeInfo;
	}
	
    protected void customCalculate() {
		// On a failed licence check DV is not written and keeps its last value, and unlike MATH
		// and MTR there is no CENAB gate. Example: DINP true gives DV true, and DSABL true forces
		// DV false whatever DINP is.
		if (!SmartwareLC.isLicenseBCS())
			return;
		
		// DV mirrors DINP on every licensed pass and is false while DSABL is true, with no latching
		// or timing.
		DV.setBoolean(!DSABL.getBoolean() && DINP.getBoolean());
    }
}
