/*
 * Computes one analog output AV from inputs AINP1 and AINP2 as chosen by FUNCT: sum, difference,
 * product, guarded quotient, square root of AINP1 or a moving average of AINP1, then clamps the
 * result to OUTMN..OUTMX. The static block registers inputs, output and parameters in a NodeInfo
 * table under counter-assigned indices; readInputs fills the input holders, calculate hands off to
 * customCalculate, and writeOutputs publishes AV. The moving average keeps a ring buffer in
 * instance fields across passes, and the other five named functions zero its stored sample count
 * so a later return to filtering restarts it.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.MathFunctionSelectEnum;

public class MATH extends ControlNode {

	private DsBooleanStatus CENAB;
	private DsFloatStatus AINP1;
	private DsFloatStatus AINP2;
	private DsFloatStatus AV;

	
	//First NodeInfo index after the ControlNode entries
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Each ix++ takes the next slot in declaration order, so inserting a line here shifts every
	 * later index.
	 */
	private static int ix = FIRST_INDEX;
	private static int ixCENAB = ix++;
	private static int ixAINP1 = ix++;
	private static int ixAINP2 = ix++;
	private static int ixAV = ix++;
	private static int ixOUTMN = ix++;
	private static int ixOUTMX = ix++;
	private static int ixFUNCT = ix++;
	private static int ixFILTR = ix++;
	private static int ixDefaultCENAB = ix++;
	private static int ixDefaultAINP1 = ix++;
	private static int ixDefaultAINP2 = ix++;
	
	/**
	 * Slots run from CENAB at 13 to defaultAINP2 at 23, so LAST_INDEX is 23.
	 */
	public static final int LAST_INDEX = ix - 1;
	
	protected static final NodeInfo nodeInfo;
	
	//Property Constants
	public static final int PROP_INPUT_VISIBLE = 1192;
	public static final int PROP_INPUT_INVISIBLE = 168;
	public static final int PROP_OUTPUT_VISIBLE = 1226;
	public static final int PROP_OUTPUT_INVISIBLE = 202;
	public static final int PROP_PARAMETER = 8196;
	public static final int PROP_COMMANDTAGS = 524292;

	public String getType() {
		return "MATH";
	}

	public String getDisplayType() {
		return "MATH";
	}
	
	static {
		
		// This block must stay below the index fields, because static initializers run in textual
		// order and any index read earlier would still be zero.
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

		//Inputs
		nodeInfo.add(ixCENAB,"CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixAINP1,"AINP1", "AINP1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP1);
		nodeInfo.add(ixAINP2,"AINP2", "AINP2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP2);
		
		//Outputs
		nodeInfo.add(ixAV,"AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		
		//Parameters
		nodeInfo.add(ixOUTMN,"OUTMN", 7, 4, PROP_PARAMETER, new DsFloat(0));
		nodeInfo.add(ixOUTMX,"OUTMX", 7, 4, PROP_PARAMETER, new DsFloat(100));
		nodeInfo.add(ixFUNCT,"FUNCT", 19, 4, PROP_PARAMETER, new DsEnum(MathFunctionSelectEnum.DEFAULT));
		nodeInfo.add(ixFILTR,"FILTR", 7, 4, PROP_PARAMETER, new DsFloat(.25f)).addFacets().setMin(0.02f).setMax(1f);
		nodeInfo.add(ixDefaultCENAB,"defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
		nodeInfo.add(ixDefaultAINP1,"defaultAINP1", 7, 4, PROP_PARAMETER, new DsFloat(0));
		nodeInfo.add(ixDefaultAINP2,"defaultAINP2", 7, 4, PROP_PARAMETER, new DsFloat(0));
	}

	protected void initExecutable() {
		super.initExecutable();
		
		CENAB = new DsBooleanStatus();
		AINP1 = new DsFloatStatus();
		AINP2 = new DsFloatStatus();
		AV = new DsFloatStatus();
	}	
	
	protected void readInputs() {
		super.readInputs();
		
		readInput(ixCENAB, CENAB);
		readInput(ixAINP1, AINP1);
		readInput(ixAINP2, AINP2);
	}

	protected void writeOutputs() {
		super.writeOutputs();
		
		writeOutput(ixAV, AV);
	}

	protected void calculate() {
		super.calculate();
		
		// Custom calculations
		customCalculate();
	}

	public NodeInfo getStaticInfo() {
		return nodeInfo;
	}
	
	
	/**
	 * Moving average filter state kept between calculations
	 */
	protected int intPreviousFilterSampleCount = 0;
	/**
	 * Holds up to 50 samples; intFilterSampleNext is the slot written next and
	 * intFilterSamplesTaken the number of valid slots, capped at the desired count.
	 */
	protected float[] fFilterSamples;
	protected int intFilterSamplesTaken = 0;
	protected int intFilterSampleNext = 0;

    protected void customCalculate() {
		if (!SmartwareLC.isLicenseBCS())
			return;
		
		// A false CENAB, like a failed licence check, returns before AV.setFloat, so AV keeps its
		// last value.
		if (!this.getBoolean(ixCENAB) == true) return;

		float fOUTMN = this.getFloat(ixOUTMN);
		float fOUTMX = this.getFloat(ixOUTMX);
		float fAINP1 = AINP1.getFloat();
		float fAINP2 = AINP2.getFloat();
		tridium.foundation.Enum eFUNCT = this.getEnum(ixFUNCT);

		float fAV = 0;

		if(eFUNCT == MathFunctionSelectEnum.AINP1_PLUS_AINP2){
			fAV = fAINP1 + fAINP2;

			// Zeroing the stored count forces a mismatch on the next filter pass, because the
			// desired count is at least 1, and that mismatch reallocates the buffer.
			intPreviousFilterSampleCount = 0;
		} else if(eFUNCT == MathFunctionSelectEnum.AINP1_MINUS_AINP2){
			fAV = fAINP1 - fAINP2; 

			intPreviousFilterSampleCount = 0;
		} else if(eFUNCT == MathFunctionSelectEnum.AINP1_TIMES_AINP2 ){
			fAV = fAINP1 * fAINP2; 

			intPreviousFilterSampleCount = 0;
		} else if(eFUNCT == MathFunctionSelectEnum.AINP1_DIV_AINP2){
			//If the AINP1 Input is equal to zero - The AV Output is set to zero.
			//If the AINP2 input is equal to zero and the AINP1 input is != 0 then the AV Output is set to OUTMX.						
			if(fAINP1 == (float)0){
				fAV=0;
			} else if (fAINP2 == (float)0){
				fAV = fOUTMX;
			} else {
				fAV = fAINP1 / fAINP2; 
			}

			intPreviousFilterSampleCount = 0;
		} else if(eFUNCT == MathFunctionSelectEnum.SQUARE_ROOT_OF_AINP1){
			// Negative inputs give 0 instead of the NaN that Math.sqrt would return.
			if (fAINP1 < 0) {
				fAV = 0;
			}
			else {
				fAV = (float) Math.sqrt(fAINP1);
			}

			intPreviousFilterSampleCount = 0;
		} else if(eFUNCT == MathFunctionSelectEnum.FILTER_AINP1){
			int intSampleCountDesired = 0;
			//moving average over floor(1/FILTR) samples, limited to 1..50 samples
			float fILTR = this.getFloat(ixFILTR);
			if (fILTR < 0.02) {
				//less than 1/50 considered 1/50 to save memory
				intSampleCountDesired = 50;
			} else if (fILTR > 1.0) {
				//greater than 1.0 simply returns the actual value (moving average of 1 is the current value)
				intSampleCountDesired = 1;
			} else {
				float fCalculatedSampleCount = (float) 1.0 / fILTR;
				// FILTR 0.25 gives 4 samples, and 0.3 gives 3.33, which is floored to 3; for FILTR
				// from 0.02 to 1 the count is 1 to 50, so the modulo and the array index below
				// stay in range.
				intSampleCountDesired = (int) Math.floor(fCalculatedSampleCount);
			}
			if (this.intPreviousFilterSampleCount != intSampleCountDesired) {
				//sample count changed: restart the filter
				this.fFilterSamples = new float[50];
				this.intFilterSamplesTaken = 0;
				this.intFilterSampleNext = 0;
			}
			//min value of 1 sample, grow into a larger average
			fFilterSamples[intFilterSampleNext] = fAINP1;
			// With 4 samples, writes go to slots 0, 1, 2, 3, 0 and so on, so summing the slots
			// below intFilterSamplesTaken covers exactly the valid samples.
			intFilterSampleNext = (intFilterSampleNext + 1) % intSampleCountDesired;
			if (intFilterSamplesTaken < intSampleCountDesired) {
				intFilterSamplesTaken++;
			}
			intPreviousFilterSampleCount = intSampleCountDesired;
			fAV = 0f;
			int intSample = 0;
			for (intSample = 0; intSample < intFilterSamplesTaken; intSample++) {
				fAV = fAV + fFilterSamples[intSample];
			}
			// intFilterSamplesTaken is at least 1 here; with 4 desired and only inputs 10 and 20
			// seen so far, AV is (10+20)/2 = 15.
			fAV = fAV / intFilterSamplesTaken;
		} else {
			fAV = 0;
		}
		
		//# Check for overrange
		if (fAV < fOUTMN) {
			fAV = fOUTMN;
		}		
		// OUTMX is checked last, so it wins if OUTMN exceeds it; with limits 0 and 100, a sum of
		// 130 becomes 100.
		if (fAV > fOUTMX) {
			fAV = fOUTMX;
		}
		
		AV.setFloat(fAV);
	}
}
