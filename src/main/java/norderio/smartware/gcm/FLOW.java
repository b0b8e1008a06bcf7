/*
 * Computes a square-root flow value from two pressures for a control node. On each pass where the
 * license check passes and CENAB is true, customCalculate clamps INPRE to PRMN..PRMX and STPRE to
 * SPRMN..SPRMX, raising a flag for each bound that is hit. It then sets AV to SCALE times the
 * square root of their difference. If either pressure fails SwUtil.DsIsValidFloat, AV becomes NaN
 * and every flag false. customCalculate reads the holders that readInputs fills and sets the ones
 * that writeOutputs publishes.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

public class FLOW extends ControlNode
{
	////////////////////////////////////////////////////////////////
	// Inputs
	////////////////////////////////////////////////////////////////
	//  boolean
	private DsBooleanStatus CENAB;

	//  real
	private DsFloatStatus INPRE;
	private DsFloatStatus STPRE;
	
	////////////////////////////////////////////////////////////////
	// Outputs
	////////////////////////////////////////////////////////////////
	//  real
	private DsFloatStatus AV;
	
	//  boolean
	private DsBooleanStatus HIFLG;
	private DsBooleanStatus LOFLG;
	private DsBooleanStatus SHIFL;
	private DsBooleanStatus SLOFL;

	////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Slots follow declaration order from 13: inputs 13 to 15, AV 16, flags 17 to 20, parameters
	 * 21 to 25 and defaults 26 to 28, making LAST_INDEX 28. Reordering a line renumbers every
	 * later slot.
	 */
	private static int ix = FIRST_INDEX;
	private static int ixCENAB = ix++;
	private static int ixINPRE = ix++;
	private static int ixSTPRE = ix++;
	private static int ixAV    = ix++;
	private static int ixHIFLG = ix++;
	private static int ixLOFLG = ix++;
	private static int ixSHIFL = ix++;
	private static int ixSLOFL = ix++;
	private static int ixPRMX  = ix++;
	private static int ixPRMN  = ix++;
	private static int ixSPRMX = ix++;
	private static int ixSPRMN = ix++;
	private static int ixSCALE = ix++;
	
	private static int ixDefaultCENAB = ix++;
	private static int ixDefaultINPRE = ix++;
	private static int ixDefaultSTPRE = ix++;
	
	public static final int LAST_INDEX = ix - 1;
	
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
	
	/////////////////////////////////////////////////////////////////
	// Facets
	/////////////////////////////////////////////////////////////////
	
	public static final int PROP_INPUT_VISIBLE = 1192;
	
	public static final int PROP_INPUT_INVISIBLE = 168;
	
	public static final int PROP_OUTPUT_VISIBLE = 1226;
	
	public static final int PROP_OUTPUT_INVISIBLE = 202;
	
	public static final int PROP_PARAMETER = 8196;
	
	public static final int PROP_COMMANDTAGS = 524292;

	static
	{
		nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
			.setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixINPRE, "INPRE", "INPRE", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultINPRE);
		nodeInfo.add(ixSTPRE, "STPRE", "STPRE", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultSTPRE);
		nodeInfo.add(ixAV,    "AV",    "AV",    44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixHIFLG, "HIFLG", "HIFLG", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixLOFLG, "LOFLG", "LOFLG", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixSHIFL, "SHIFL", "SHIFL", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixSLOFL, "SLOFL", "SLOFL", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		// Pressure bounds and SCALE are limited to 0..1E08. PRMX and SPRMX default to 6 and the
		// minimums to 0.
		nodeInfo.add(ixPRMX,  "PRMX",  7, 4, PROP_PARAMETER, new DsFloat(6.0f)).addFacets().setMin(0.0f).setMax(1E08f);
		nodeInfo.add(ixPRMN,  "PRMN",  7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(1E08f);
		nodeInfo.add(ixSPRMX, "SPRMX", 7, 4, PROP_PARAMETER, new DsFloat(6.0f)).addFacets().setMin(0.0f).setMax(1E08f);
		nodeInfo.add(ixSPRMN, "SPRMN", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(1E08f);
		nodeInfo.add(ixSCALE, "SCALE", 7, 4, PROP_PARAMETER, new DsFloat(1.0f)).addFacets().setMin(0.0f).setMax(1E08f);
		nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
		// INPRE's default value is NaN, while STPRE's is 0.
		nodeInfo.add(ixDefaultINPRE, "defaultINPRE", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
		nodeInfo.add(ixDefaultSTPRE, "defaultSTPRE", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
	}

	//////////////////////////////////////////////////////////////
	
	public FLOW()		{}

	public String getType()												{ return "FLOW";		}
	public String getDisplayType()										{ return "FLOW";		}
	
	//  calculation and interface methods
	
	protected void initExecutable()
	{
		// These holders must exist before readInputs and customCalculate use them.
		super.initExecutable();
		CENAB = new DsBooleanStatus();
		INPRE = new DsFloatStatus();
		STPRE = new DsFloatStatus();
		AV    = new DsFloatStatus();
		HIFLG = new DsBooleanStatus();
		LOFLG = new DsBooleanStatus();
		SHIFL = new DsBooleanStatus();
		SLOFL = new DsBooleanStatus();
	}
	
	protected void readInputs()
	{
		super.readInputs();
		readInput(ixCENAB, CENAB);
		readInput(ixINPRE, INPRE);
		readInput(ixSTPRE, STPRE);
	}

	protected void writeOutputs()
	{
		super.writeOutputs();
    	// When customCalculate returns early, these holders still carry the previous pass's values
    	// and are written again.
    	writeOutput(ixAV, AV);
    	writeOutput(ixHIFLG, HIFLG);
    	writeOutput(ixLOFLG, LOFLG);
    	writeOutput(ixSHIFL, SHIFL);
    	writeOutput(ixSLOFL, SLOFL);
	}

	protected void calculate()
	{
		super.calculate();
		customCalculate();
	}
	
	public NodeInfo getStaticInfo() {
		return nodeInfo;
	}

	protected void customCalculate()
	{
		if ( SmartwareLC.isLicenseBCS() == false )
			return;
		if ( !CENAB.getBoolean() )
			return;
		// Outputs start as NaN and false on each enabled pass. A pass where either pressure fails
		// the check therefore clears every flag rather than keeping old ones.
		float av  = Float.NaN;
		boolean loflg = false, hiflg = false, shiflg = false, slow = false;
		if ( SwUtil.DsIsValidFloat(INPRE) && SwUtil.DsIsValidFloat(STPRE) )
		{
			float prmx = getFloat(ixPRMX);
			float prmn = getFloat(ixPRMN);
			float sprmx = getFloat(ixSPRMX);
			float sprmn = getFloat(ixSPRMN);
			float scale = getFloat(ixSCALE);
			float inpre = INPRE.getFloat();
			float stpre = STPRE.getFloat();
			
			// A value equal to a bound counts as hitting it. The low check runs before the high
			// one, so if PRMN exceeds PRMX, INPRE ends at PRMX with both flags set.
			if ( inpre <=prmn )
			{
				inpre = prmn;
				loflg = true;
			}
			if ( inpre >= prmx )
			{
				inpre = prmx;
				hiflg = true;
			}
			// Static pressure is clamped the same way against SPRMN and SPRMX, setting SLOFL or
			// SHIFL.
			if ( stpre <= sprmn )
			{
				stpre = sprmn;
				slow = true;
			}	
			if ( stpre >= sprmx )
			{
				stpre = sprmx;
				shiflg = true;
			}
			
			// Flow is proportional to the square root of the pressure difference
			if ( inpre < stpre )
				av = 0;
			else
				av = (scale * (float)Math.sqrt(inpre - stpre));
		}
		
		// Example: INPRE 4.25, STPRE 0.25 and SCALE 10 give 10 * sqrt(4) = 20. An inlet pressure
		// below the static pressure yields 0 instead of the NaN that sqrt gives for a negative
		// difference.
		AV.setFloat(av);
		HIFLG.setBoolean(hiflg);
		LOFLG.setBoolean(loflg);
		SHIFL.setBoolean(shiflg);
		SLOFL.setBoolean(slow);
	}
}
