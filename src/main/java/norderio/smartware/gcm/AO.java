package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * AO function block. Inputs: CENAB, IPR1..IPR8 (priority inputs). Output: AV.
 * Selects the first valid input (not fault, not down, not out of service, not NaN) in priority order
 * (lowest index wins) and scales the value linearly from LOVAL..HIVAL to OUTLV..OUTHV, clamped by OUTMX/OUTMN.
 * If no input is valid, the default from DEFLT is used. CAUSE reports the 1-based priority index that provided
 * the value.
 */
public class AO extends ControlNode {
	/** Status input tracking whether function block is enabled (CENAB). */
	private DsBooleanStatus CENAB;
	/** Priority Request 1–8 inputs. */
	private DsFloatStatus IPR1;
	private DsFloatStatus IPR2;
	private DsFloatStatus IPR3;
	private DsFloatStatus IPR4;
	private DsFloatStatus IPR5;
	private DsFloatStatus IPR6;
	private DsFloatStatus IPR7;
	private DsFloatStatus IPR8;
	/** Analog Value output. */
	private DsFloatStatus AV;
	/** Overridden time output; not set by this block. */
	private DsFloatStatus OVTIM;
	/** CAUSE output: 0 = default (DEFLT), else 1–8 = priority input index used. */
	private DsFloatStatus CAUSE;
	/** DIAGN output; not set by this block. */
	private DsBooleanStatus DIAGN;
	/** First slot index of this block's properties. */
	public static final int FIRST_INDEX = 13;
	/**
	 * Slot indexes are handed out in declaration order as the static fields initialize, so
	 * inserting, removing or reordering any ix field below shifts every later index and the slot
	 * layout with it.
	 */
	private static int ix = FIRST_INDEX;
	/**
	 * CENAB is read without status flags, so only its boolean value gates the block.
	 */
	private static int ixCENAB = ix++;
	/** Priority Request 1–8 indexes. */
	private static int ixIPR1 = ix++;
	private static int ixIPR2 = ix++;
	private static int ixIPR3 = ix++;
	private static int ixIPR4 = ix++;
	private static int ixIPR5 = ix++;
	private static int ixIPR6 = ix++;
	private static int ixIPR7 = ix++;
	private static int ixIPR8 = ix++;
	/** Output slot indexes. */
	private static int ixAV = ix++;
	private static int ixOVTIM = ix++;
	private static int ixCAUSE = ix++;
	private static int ixDIAGN = ix++;
	/** Parameter indexes: scaling and default configuration. */
	private static int ixADDRS = ix++; // Address string
	private static int ixLOVAL = ix++; // Lowest input value
	private static int ixOUTLV = ix++; // Output at LOVAL
	private static int ixHIVAL = ix++; // Highest input value
	private static int ixOUTHV = ix++; // Output at HIVAL
	private static int ixOUTMX = ix++; // Output clamp max
	private static int ixOUTMN = ix++; // Output clamp min
	private static int ixDEFLT = ix++; // Default output if no inputs
	/** Input default indexes (true for CENAB, fault-flagged values for IPRs). */
	private static int ixDefaultCENAB = ix++;
	private static int ixDefaultIPR1 = ix++;
	private static int ixDefaultIPR2 = ix++;
	private static int ixDefaultIPR3 = ix++;
	private static int ixDefaultIPR4 = ix++;
	private static int ixDefaultIPR5 = ix++;
	private static int ixDefaultIPR6 = ix++;
	private static int ixDefaultIPR7 = ix++;
	private static int ixDefaultIPR8 = ix++;
	/** Last slot index of this block's properties. */
	public static final int LAST_INDEX = ix - 1;
	/** Metadata describing inputs/outputs/properties. */
	protected static final NodeInfo nodeInfo;
	/** Property flags used when registering slots. */
	public static final int PROP_INPUT_VISIBLE = 1192;

	public static final int PROP_INPUT_INVISIBLE = 168;

	public static final int PROP_OUTPUT_VISIBLE = 1226;

	public static final int PROP_OUTPUT_INVISIBLE = 202;

	public static final int PROP_PARAMETER = 8196;

	public static final int PROP_COMMANDTAGS = 524292;

	static {
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

		// The input defaults set here are what an unconnected input reads, so an unlinked IPR
		// carries the fault flag and is skipped during selection.
		nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
				.setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixIPR1, "IPR1", "IPR1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR1);
		nodeInfo.add(ixIPR2, "IPR2", "IPR2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR2);
		nodeInfo.add(ixIPR3, "IPR3", "IPR3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR3);
		nodeInfo.add(ixIPR4, "IPR4", "IPR4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR4);
		nodeInfo.add(ixIPR5, "IPR5", "IPR5", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR5);
		nodeInfo.add(ixIPR6, "IPR6", "IPR6", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR6);
		nodeInfo.add(ixIPR7, "IPR7", "IPR7", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR7);
		nodeInfo.add(ixIPR8, "IPR8", "IPR8", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
				.setInputDefault(ixDefaultIPR8);

		nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixOVTIM, "OVTIM", "OVTIM", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixCAUSE, "CAUSE", "CAUSE", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixDIAGN, "DIAGN", "DIAGN", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

		// Parameters: address, scaling and default output
		nodeInfo.add(ixADDRS, "ADDRS", 9, 4, PROP_PARAMETER, new DsString(""));
		nodeInfo.add(ixLOVAL, "LOVAL", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
		nodeInfo.add(ixOUTLV, "OUTLV", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
		nodeInfo.add(ixHIVAL, "HIVAL", 7, 4, PROP_PARAMETER, new DsFloat(100.0f));
		nodeInfo.add(ixOUTHV, "OUTHV", 7, 4, PROP_PARAMETER, new DsFloat(10.0f));
		nodeInfo.add(ixOUTMX, "OUTMX", 7, 4, PROP_PARAMETER, new DsFloat(12.0f));
		nodeInfo.add(ixOUTMN, "OUTMN", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
		nodeInfo.add(ixDEFLT, "DEFLT", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));

		// Input defaults: priority inputs default to a fault-flagged value so they are skipped
		nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
		DsFloatStatus faultIPR1 = new DsFloatStatus();
		faultIPR1.setFault(true);
		nodeInfo.add(ixDefaultIPR1, "defaultIPR1", 7, 4, PROP_PARAMETER, faultIPR1);
		DsFloatStatus faultIPR2 = new DsFloatStatus();
		faultIPR2.setFault(true);
		nodeInfo.add(ixDefaultIPR2, "defaultIPR2", 7, 4, PROP_PARAMETER, faultIPR2);
		DsFloatStatus faultIPR3 = new DsFloatStatus();
		faultIPR3.setFault(true);
		nodeInfo.add(ixDefaultIPR3, "defaultIPR3", 7, 4, PROP_PARAMETER, faultIPR3);
		DsFloatStatus faultIPR4 = new DsFloatStatus();
		faultIPR4.setFault(true);
		nodeInfo.add(ixDefaultIPR4, "defaultIPR4", 7, 4, PROP_PARAMETER, faultIPR4);
		DsFloatStatus faultIPR5 = new DsFloatStatus();
		faultIPR5.setFault(true);
		nodeInfo.add(ixDefaultIPR5, "defaultIPR5", 7, 4, PROP_PARAMETER, faultIPR5);
		DsFloatStatus faultIPR6 = new DsFloatStatus();
		faultIPR6.setFault(true);
		nodeInfo.add(ixDefaultIPR6, "defaultIPR6", 7, 4, PROP_PARAMETER, faultIPR6);
		DsFloatStatus faultIPR7 = new DsFloatStatus();
		faultIPR7.setFault(true);
		nodeInfo.add(ixDefaultIPR7, "defaultIPR7", 7, 4, PROP_PARAMETER, faultIPR7);
		DsFloatStatus faultIPR8 = new DsFloatStatus();
		faultIPR8.setFault(true);
		nodeInfo.add(ixDefaultIPR8, "defaultIPR8", 7, 4, PROP_PARAMETER, faultIPR8);
	}

	/** Returns the function block type name. */
	public String getType() {
		return "AO";
	}

	/** Returns the display type name (same as type for AO). */
	public String getDisplayType() {
		return "AO";
	}

	/** Initialize runtime status objects for inputs/outputs. */
	protected void initExecutable() {
		super.initExecutable();
		CENAB = new DsBooleanStatus();
		IPR1 = new DsFloatStatus();
		IPR2 = new DsFloatStatus();
		IPR3 = new DsFloatStatus();
		IPR4 = new DsFloatStatus();
		IPR5 = new DsFloatStatus();
		IPR6 = new DsFloatStatus();
		IPR7 = new DsFloatStatus();
		IPR8 = new DsFloatStatus();
		AV = new DsFloatStatus();
		OVTIM = new DsFloatStatus();
		CAUSE = new DsFloatStatus();
		DIAGN = new DsBooleanStatus();
	}

	/**
	 * Each IPR copies its slot status flags so the fault, down and out-of-service checks in
	 * customCalculate reflect the link's state.
	 */
	protected void readInputs() {
		super.readInputs();

		readInput(ixCENAB, CENAB);
		readInput(ixIPR1, IPR1);
		IPR1.setStatusFlags(getStatusFlags(ixIPR1));
		readInput(ixIPR2, IPR2);
		IPR2.setStatusFlags(getStatusFlags(ixIPR2));
		readInput(ixIPR3, IPR3);
		IPR3.setStatusFlags(getStatusFlags(ixIPR3));
		readInput(ixIPR4, IPR4);
		IPR4.setStatusFlags(getStatusFlags(ixIPR4));
		readInput(ixIPR5, IPR5);
		IPR5.setStatusFlags(getStatusFlags(ixIPR5));
		readInput(ixIPR6, IPR6);
		IPR6.setStatusFlags(getStatusFlags(ixIPR6));
		readInput(ixIPR7, IPR7);
		IPR7.setStatusFlags(getStatusFlags(ixIPR7));
		readInput(ixIPR8, IPR8);
		IPR8.setStatusFlags(getStatusFlags(ixIPR8));
	}

	protected void writeOutputs() {
		super.writeOutputs();

		writeOutput(ixAV, AV);
		writeOutput(ixOVTIM, OVTIM);
		writeOutput(ixCAUSE, CAUSE);
		writeOutput(ixDIAGN, DIAGN);
	}

	protected void calculate() {
		super.calculate();
		customCalculate();
	}

	public NodeInfo getStaticInfo() {
		return nodeInfo;
	}

	protected void customCalculate() {
		// With no license or with CENAB false the method returns before touching AV or CAUSE, so
		// writeOutputs keeps publishing the values from the last enabled cycle.
		if (!SmartwareLC.isLicenseBCS())
			return;
		// CENAB must be true to perform selection; otherwise do nothing
		if (!getBoolean(ixCENAB))
			return;

		// Collect IPR priorities in an array (1-based)
		DsFloatStatus[] pIn = new DsFloatStatus[9];
		// Index 0 is left unused so the loop index equals the 1-based CAUSE value.
		pIn[1] = IPR1;
		pIn[2] = IPR2;
		pIn[3] = IPR3;
		pIn[4] = IPR4;
		pIn[5] = IPR5;
		pIn[6] = IPR6;
		pIn[7] = IPR7;
		pIn[8] = IPR8;

		// Overwritten by the loop even for a NaN input; when no input qualifies, DEFLT replaces it
		// below, so a NaN never reaches the scaling.
		float SelectedInput = 0;
		int iCausa = 0; // 0 = default; otherwise 1-8

		// Scan inputs in order and pick the first input that is valid (no fault, not
		// out-of-service, not down, not NaN)
		for (int i = 1; i <= 8; i++) {
			// The first qualifying input wins and the loop stops, so IPR1 outranks IPR8 whatever
			// the later inputs hold.
			if (!pIn[i].isFault() && // If the status does not contain fault
					!pIn[i].isDown() && !pIn[i].isOutOfService()) {
				SelectedInput = pIn[i].getFloat();
				if (!Float.isNaN(SelectedInput)) {
					iCausa = i;
					CAUSE.setFloat(i);
					break;
				} // Avoid passing NaN into scaling math
			}
		}

		// No valid priority found → fallback to DEFLT; mark CAUSE=0
		if (iCausa == 0) {
			// DEFLT is scaled and clamped the same way as a priority input, so it must be given in
			// input units (LOVAL..HIVAL), not output units.
			SelectedInput = getFloat(ixDEFLT);
			CAUSE.setFloat(0);
		}

		// Linear scaling parameters
		float LOVAL = getFloat(ixLOVAL); // input low
		float HIVAL = getFloat(ixHIVAL); // input high
		float OUTLV = getFloat(ixOUTLV); // output low
		float OUTHV = getFloat(ixOUTHV); // output high
		float OUTMX = getFloat(ixOUTMX); // output clamp max
		float OUTMN = getFloat(ixOUTMN); // output clamp min
		float Clamp;

		// Avoid divide by zero: if HIVAL == LOVAL, output min
		// Linear interpolation: OUTLV + (input-LOVAL)*((OUTHV-OUTLV)/(HIVAL-LOVAL))
		if (HIVAL == LOVAL)
			Clamp = OUTMN;
		else
			Clamp = ((SelectedInput - LOVAL) * ((OUTHV - OUTLV) / (HIVAL - LOVAL)) + OUTLV);

		// With the defaults LOVAL 0, HIVAL 100, OUTLV 0, OUTHV 10, OUTMX 12, OUTMN 0, an input of
		// 50 gives 5, an input of 130 gives 13, clamped to 12, and an input of -20 gives -2,
		// raised to 0.
		if (Clamp > OUTMX)
			Clamp = OUTMX;
		// The minimum is applied after the maximum, so if OUTMN is set above OUTMX the result is
		// always OUTMN.
		if (Clamp < OUTMN)
			Clamp = OUTMN;

		// OVTIM and DIAGN are never set here and keep their initial values.
		AV.setFloat(Clamp); // Publish scaled/clamped value

	}
}
