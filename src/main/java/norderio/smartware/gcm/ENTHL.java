/*
 * Computes psychrometric outputs for a control node. On each pass where the license check passes
 * and CENAB is true, it takes a dry-bulb temperature and a humidity value and writes enthalpy to
 * AV, wet-bulb temperature to WBULB and dew point to DEWPT. The humidity value is RH, or a
 * relative humidity derived from DEWIN when HSSEL selects DEWPOINT. The static helpers all work in
 * Fahrenheit on one saturation-pressure table: saturationPressure interpolates it forward,
 * vaporTemperature inverts it, and wetbulbTemperature bisects over it. With IUNIT set to Celsius,
 * inputs are converted to Fahrenheit before the helpers run and results are converted back
 * afterwards.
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
import norderio.smartware.enum_.EnthlDegreeUnitsEnum;
import norderio.smartware.enum_.EnthlHumiditySensorEnum;

/**
 * Psychrometric block: from dry-bulb temperature and relative humidity, or dew point as HSSEL
 * selects, it outputs enthalpy (AV), wet-bulb and dew-point temperature. The static helpers work
 * in degrees Fahrenheit over -10..150 and return -9999.99 when an input is outside its valid range.
 */
public class ENTHL extends ControlNode
{
	////////////////////////////////////////////////////////////////
	// Inputs
	////////////////////////////////////////////////////////////////
	//  boolean
	private DsBooleanStatus CENAB;
	
	//  real
	private DsFloatStatus DBULB;
	private DsFloatStatus RH;
	private DsFloatStatus DEWIN;
	private DsFloatStatus BPRIN;
	private DsFloatStatus BPRMM;
	
	////////////////////////////////////////////////////////////////
	// Outputs
	////////////////////////////////////////////////////////////////
	//  real
	private DsFloatStatus AV;
	private DsFloatStatus WBULB;
	private DsFloatStatus DEWPT;
	
	////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Slot numbers are handed out in declaration order starting at FIRST_INDEX: CENAB is 13, the
	 * outputs are 19 to 21, IUNIT is 22, HSSEL is 23 and the defaults are 24 to 29. Inserting or
	 * reordering a line here renumbers every later slot.
	 */
	private static int ix = FIRST_INDEX;
	private static int ixCENAB = ix++;
	private static int ixDBULB = ix++;
	private static int ixRH    = ix++;
	private static int ixDEWIN = ix++;
	private static int ixBPRIN = ix++;
	private static int ixBPRMM = ix++;
	private static int ixAV    = ix++;
	private static int ixWBULB = ix++;
	private static int ixDEWPT = ix++;
	private static int ixIUNIT = ix++;
	private static int ixHSSEL = ix++;
	
	private static int ixDefaultCENAB = ix++;
	private static int ixDefaultDBULB = ix++;
	private static int ixDefaultRH    = ix++;
	private static int ixDefaultDEWIN = ix++;
	private static int ixDefaultBPRIN = ix++;
	private static int ixDefaultBPRMM = ix++;
	
	/**
	 * Static initializers run in text order, so this line sees the final ix and evaluates to 29;
	 * nodeInfo is sized from it.
	 */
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
	
	/////////////////////////////////////////////////////////////////
	// Saturation vapor pressure per whole degree, starting at -10
	private static float pressureTable[] = {
		0.01083f,   0.011438f,  0.012078f,  0.01275f,   0.013456f,  0.014198f,  0.014977f,  0.015795f,  0.016655f,  0.017556f,  0.018502f,
		0.019496f,  0.020537f,  0.021629f,  0.022775f,  0.023975f,  0.025233f,  0.026552f,  0.027933f,  0.02938f,   0.030894f,  0.03248f,
		0.03414f,   0.035878f,  0.037697f,  0.039598f,  0.041587f,  0.043667f,  0.045841f,  0.048114f,  0.050489f,  0.052971f,  0.055564f,
		0.058273f,  0.061097f,  0.064053f,  0.067133f,  0.070349f,  0.073705f,  0.077208f,  0.080859f,  0.08467f,   0.088643f,  0.09229f,
		0.09607f,   0.09998f,   0.10403f,   0.10823f,   0.11257f,   0.11707f,   0.12173f,   0.12655f,   0.13153f,   0.13669f,   0.14203f,
		0.14755f,   0.15327f,   0.15917f,   0.16528f,   0.17159f,   0.17811f,   0.18485f,   0.19181f,   0.199f,     0.20643f,   0.2141f,
		0.22203f,   0.2302f,    0.23865f,   0.24736f,   0.25635f,   0.26563f,   0.2752f,    0.28507f,   0.29525f,   0.30575f,   0.31657f,
		0.32772f,   0.33922f,   0.35107f,   0.36329f,   0.37587f,   0.38883f,   0.40217f,   0.41593f,   0.43009f,   0.44466f,   0.45967f,
		0.47511f,   0.491f,     0.50737f,   0.5242f,    0.5415f,    0.55933f,   0.57763f,   0.59648f,   0.61585f,   0.63576f,   0.65625f,
		0.67726f,   0.6989f,    0.72113f,   0.74395f,   0.76742f,   0.79151f,   0.81628f,   0.8417f,    0.86779f,   0.89459f,   0.92211f,
		0.95034f,   0.97934f,   1.00906f,   1.03958f,   1.0709f,    1.10304f,   1.13602f,   1.1698f,    1.20446f,   1.24003f,   1.27646f,
		1.31383f,   1.35219f,   1.39139f,   1.43167f,   1.47288f,   1.51515f,   1.55845f,   1.60281f,   1.64824f,   1.69473f,   1.74243f,
		1.79125f,   1.84119f,   1.8924f,    1.94477f,   1.99832f,   2.05324f,   2.10939f,   2.16687f,   2.22565f,   2.28581f,   2.34731f,
		2.41036f,   2.47464f,   2.54053f,   2.60789f,   2.67671f,   2.74713f,   2.81907f,   2.89262f,   2.96782f,   3.04475f,   3.12324f,
		3.2035f,    3.28548f,   3.36935f,   3.45494f,   3.54239f,   3.63165f,   3.72283f
	};

	/**
	 * Registers every slot with its name, flags and initial value, and links each input to its
	 * defaultX parameter slot through setInputDefault.
	 */
	static
	{
		nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
			.setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixDBULB, "DBULB", "DBULB", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultDBULB);
		nodeInfo.add(ixRH,    "RH",    "RH",    44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultRH);
		nodeInfo.add(ixDEWIN, "DEWIN", "DEWIN", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultDEWIN);
		nodeInfo.add(ixBPRIN, "BPRIN", "BPRIN", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultBPRIN);
		nodeInfo.add(ixBPRMM, "BPRMM", "BPRMM", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
			.setInputDefault(ixDefaultBPRMM);
		nodeInfo.add(ixAV,    "AV",    "AV",    44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixWBULB, "WBULB", "WBULB", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixDEWPT, "DEWPT", "DEWPT", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		// IUNIT and HSSEL are enum parameters that customCalculate reads on each pass: IUNIT picks
		// Celsius conversion and HSSEL picks the dew-point humidity source.
		nodeInfo.add(ixIUNIT, "IUNIT", 19, 4, PROP_PARAMETER, new DsEnum(EnthlDegreeUnitsEnum.DEFAULT));
		nodeInfo.add(ixHSSEL, "HSSEL", 19, 4, PROP_PARAMETER, new DsEnum(EnthlHumiditySensorEnum.DEFAULT));
		nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
		nodeInfo.add(ixDefaultDBULB, "defaultDBULB", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
		nodeInfo.add(ixDefaultRH,    "defaultRH",    7, 4, PROP_PARAMETER, new DsFloat(50.0f));
		nodeInfo.add(ixDefaultDEWIN, "defaultDEWIN", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
		nodeInfo.add(ixDefaultBPRIN, "defaultBPRIN", 7, 4, PROP_PARAMETER, new DsFloat(29.92f));
		nodeInfo.add(ixDefaultBPRMM, "defaultBPRMM", 7, 4, PROP_PARAMETER, new DsFloat(760.0f));
	}

	public ENTHL() {}

	public String getType()												{ return "ENTHL"; }
	public String getDisplayType()										{ return "ENTHL"; }

	/////////////////////////////////////////////////////////////////
	// Static methods
	/////////////////////////////////////////////////////////////////
	public static float dewpointTemperature(float tdbin, float rhpin)
	{
		// Dew point is the temperature whose saturation pressure equals the air's vapor pressure.
		// Example: 70 at 50% gives a pressure of 0.18165, which lies between the entries for 50
		// and 51, so the result is about 50.52. A pressure below the first table entry also yields
		// -9999.99.
		float dewpt = -9999.99f;
		if ( isTempValid(tdbin) == false || isRHValid(rhpin) == false )
			return dewpt;
		
		float pvap = vaporPressure(tdbin, rhpin);
		dewpt = vaporTemperature(pvap);
		return dewpt;
	}
	
	public static float enthalpy(float tdbin, float rhpin)
	{
		float enthl = -9999.99f;
		if ( isTempValid(tdbin) == false || isRHValid(rhpin) == false )
			return enthl;
		
		float pvap = vaporPressure(tdbin, rhpin);
		// Sensible heat 0.24*t is added to the humidity ratio W = 0.62198*pv/(14.696 - pv) times
		// (1061 + 0.444*t). Example: 70 at 50% gives pv 0.18165, W about 0.00778, and a result of
		// 16.8 + 8.50, about 25.3.
		enthl = (0.24f * tdbin) + (0.62198f * pvap / (14.696f - pvap)) * (1061 + 0.444f * tdbin);
		return enthl;
	}
	
	public static float relativeHumidity(float tdbin, float dewpt)
	{
		float rh = -9999.99f;
		if ( isTempValid(tdbin) == false || isDewpointValid(dewpt) == false )
			return rh;
		
		// The result is the ratio of saturation pressures at the dew point and at the dry bulb. A
		// dew point above the dry bulb would push it past 100, so it is capped. Example: dry bulb
		// 70 and dew point 50 give 0.17811 / 0.36329, about 49.0%.
		rh = (saturationPressure(dewpt) / saturationPressure(tdbin)) * 100;
		if (rh > 100)
			rh = 100;
		return rh;
	}
	
	public static float saturationPressure(float temper)
	{
		if ( isTempValid(temper) == false )
			return -9999.99f;

		// The table has 161 entries, indexed by whole degrees + 10 from -10 to 150. The tenths
		// digit interpolates linearly toward the next entry. Example: 72.35 gives iTemper 720,
		// iRnd 723, dif 3 and index 82, so the result is table[82] plus 0.3 of the step to
		// table[83].
		float rnd = 0.01f;
		if ( temper < 0 )
			rnd = 0 - rnd;
		
		// The cast binds before the multiply, so this is whole degrees times 10. The 0.01 nudge on
		// iRnd stops a float product that lands just under a whole tenth from truncating one tenth
		// low. Both values truncate toward zero, so for negative temperatures rnd is negated and
		// dif comes out negative. Example: -5.35 gives dif -3 at index 5, which steps below that
		// entry by the slope of the interval above it.
		int iTemper = (int) temper * 10;
		int iRnd = (int) ((temper*10) + rnd);
		int dif = iRnd - iTemper;		// tenths of a degree
		iTemper = iTemper / 10;
		
		iTemper = iTemper + 10;			// Index into table.
		// Only exactly 150 reaches index 160, because isTempValid rejects anything higher and
		// 149.99 still maps to 159.
		if ( iTemper + 1 >= pressureTable.length )	// top of the table, nothing to interpolate
			return pressureTable[pressureTable.length - 1];
		float outp = (pressureTable[iTemper+1] - pressureTable[iTemper]) * (dif * 10 / 100.0f) + pressureTable[iTemper];
		return outp;
	}
	
	public static float vaporPressure(float tdbin, float rhpin)
	{
		float pvap = -9999.99f;
		if ( isTempValid(tdbin) == false || isRHValid(rhpin) == false )
			return pvap;
		
		// Example: 70 at 50% gives 0.36329 * 50 / 100 = 0.18165.
		pvap = (saturationPressure(tdbin) * rhpin) / 100;
		return pvap;
	}
	
	public static float vaporTemperature(float pvap)
	{
		float outp = -9999.99f;
		if ( isPressureValid(pvap) == false )
			return outp;
		
		// isPressureValid bounds pvap by the first and last table entries, so this scan stops
		// inside the array at the first entry not below pvap. An exact match returns that entry's
		// degree, i - 10. Otherwise the fraction of the way from entry i-1 to entry i is added to
		// entry i-1's degree, i - 11. The else branch never sees i = 0, because a pvap above
		// table[0] moves i past it.
		int i = 0;
		
		while ( pvap > pressureTable[i] )
			i++;
		
		if ( pvap == pressureTable[i] )
			outp = i - 10;
		else
			outp = (pvap - pressureTable[i-1]) / (pressureTable[i] - pressureTable[i-1]) + (i - 11);
		
		return outp;
	}
	
	public static float wetbulbTemperature(float tdbin, float rhpin)
	{
		float t, wb = 0;
		int iter = 0;
		
		if ( isTempValid(tdbin) == false || isRHValid(rhpin) == false )
			return -9999.99f;
		
		float pvap = (rhpin * saturationPressure(tdbin)) / 100;
		float rVap = 0.62198f * pvap / (14.7f - pvap);
		// Bisects wb between -11 and the dry bulb for at most 20 passes. It stops once the
		// humidity ratio implied by wb is within 0.000001 of the air's ratio rVap. The last
		// midpoint is returned even when the pass limit ends the search.
		float tEpsilon = 1.0f;
		float tMax = tdbin;
		float tMin = -11;
		
		// Bisect between tMin and tMax until the humidity ratios match
		while ( tEpsilon > .000001f && iter < 20)
		{
			iter++;
			wb = (tMax + tMin) / 2;
			pvap = saturationPressure(wb);
			float rhotemp = 0.62198f * pvap / (14.7f - pvap);
			// Converts the saturation ratio at wb into the ratio the air would hold if wb were its
			// wet bulb. The update below treats a result above rVap (t < 0) as wb too high and
			// lowers tMax; otherwise it raises tMin.
			rhotemp = ((1093 - (0.556f * wb)) * rhotemp - (0.24f * (tdbin - wb))) / (1093 + (0.444f * tdbin) - wb);
			
			// Midpoints below -10 make saturationPressure return -9999.99, and that drives this
			// ratio negative. tMin is then raised by 5, and the pass still counts toward the 20
			// without changing tEpsilon.
			if ( rhotemp < 0 ) {
				tMin += 5;
				continue;
			}
			
			t = rVap - rhotemp;
			if ( t < 0 )
				tMax = wb;			// update max temp for next iteration
			else
				tMin = wb;			// update min temp for next iteration
			if ( t < 0 )
				tEpsilon = 0 -t;
			else
				tEpsilon = t;
		}
		return wb;
	}
	
	// validation methods

	private static final boolean isTempValid(float temp) {
		// The range matches the table's span of -10 to 150 degrees, so any valid temperature
		// indexes inside it.
		return (temp >= -10 && temp <= 150 && Float.isNaN(temp) == false);
	}

	private static final boolean isRHValid(float rh){
		// RH below 0.1% is rejected, so zero humidity returns -9999.99 from every helper that
		// checks it.
		return (rh >= 0.1f && rh <= 100 && Float.isNaN(rh) == false);
	}
	
	private static final boolean isDewpointValid(float dewp) {
		// Dew point is held to the same -10 to 150 span because it also indexes the pressure
		// table.
		return (dewp >= -10 && dewp <= 150 && Float.isNaN(dewp) == false);
	}

	private static final boolean isPressureValid(float pressure) {
		return (pressure >= 0.01083f && pressure <= 3.72283f && Float.isNaN(pressure) == false);
	}
	
	//  calculation and interface methods
	
	protected void initExecutable()
	{
		// These holders must exist before readInputs fills them and customCalculate sets them.
		super.initExecutable();
		CENAB = new DsBooleanStatus();
		DBULB = new DsFloatStatus();
		RH    = new DsFloatStatus();
		DEWIN = new DsFloatStatus();
		BPRIN = new DsFloatStatus();
		BPRMM = new DsFloatStatus();
		AV    = new DsFloatStatus();
		WBULB = new DsFloatStatus();
		DEWPT = new DsFloatStatus();
	}
	
	protected void readInputs()
	{
		super.readInputs();
		// Copies each input slot into its holder, keyed by the slot numbers assigned above.
		readInput(ixCENAB, CENAB);
		readInput(ixDBULB, DBULB);
		readInput(ixRH, RH);
		readInput(ixDEWIN, DEWIN);
		readInput(ixBPRIN, BPRIN);
		readInput(ixBPRMM, BPRMM);
	}

	protected void writeOutputs()
	{
		super.writeOutputs();
		// When customCalculate returned early, these holders still carry the previous pass's
		// values.
		writeOutput(ixAV,    AV);
		writeOutput(ixWBULB, WBULB);
		writeOutput(ixDEWPT, DEWPT);
	}
	
	protected void calculate()
	{
		// The parent's step runs first, then the block's own math.
		super.calculate();
		customCalculate();
	}
	
	public NodeInfo getStaticInfo() {
		return nodeInfo;
	}

	protected void customCalculate()
	{
		// Without the license, or with CENAB false, nothing below runs and the outputs keep their
		// last values.
		if ( SmartwareLC.isLicenseBCS() == false )
			return;
		if ( !CENAB.getBoolean() )
			return;
		float tdbin = getFloat(ixDBULB);
		float rhpin = getFloat(ixRH);
		// IUNIT applies to both inputs and outputs, while the helpers always work in Fahrenheit.
		boolean cel = ENTHL.this.getEnum(ixIUNIT)==EnthlDegreeUnitsEnum.DEG_C;
		
		// Example: 21 C becomes 21 * 1.8 + 32 = 69.8 F. With HSSEL set to DEWPOINT, DEWIN is
		// converted the same way before the helpers see it.
		if ( cel )
			tdbin = (tdbin*1.8f) + 32.0f;
		// With the dew-point sensor selected, the humidity comes from DEWIN, in the same units.
		if ( ENTHL.this.getEnum(ixHSSEL)==EnthlHumiditySensorEnum.DEWPOINT )
			rhpin = ENTHL.relativeHumidity(tdbin, cel ? (getFloat(ixDEWIN)*1.8f) + 32.0f : getFloat(ixDEWIN));
		
		// An invalid temperature or humidity, including the -9999.99 returned by relativeHumidity,
		// makes all three helpers return -9999.99.
		float avOut = ENTHL.enthalpy(tdbin, rhpin);
		float wbOut = ENTHL.wetbulbTemperature(tdbin, rhpin);
		float dpOut = ENTHL.dewpointTemperature(tdbin, rhpin);
		
		if ( cel ) {
			// 2.326 converts Btu/lb enthalpy to kJ/kg. Temperatures are converted back with (F -
			// 32) * 5/9, so 50.5 F becomes about 10.3 C.
			avOut = avOut * 2.326f;
			wbOut = (wbOut - 32.0f) * 0.5555556f;
			dpOut = (dpOut - 32.0f) * 0.5555556f;
		}
		
		DEWPT.setFloat(dpOut);
		WBULB.setFloat(wbOut);
		AV.setFloat(avOut);
	}
}
