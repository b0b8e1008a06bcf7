/*
 * Tracks equipment use and sets DV when the limit of the mode chosen by MTTYP is reached: a rising
 * edge of DINP, running hours against ETLIM, calendar days since the last reset against DALIM, or
 * a count of DINP rising edges against ONLIM. The counters are kept in parameters (LastResetTime,
 * ElapsedHours, ElapsedCycles) updated through this.set, while the previous DINP and the last
 * timing mark are kept in instance fields. On a trigger DV goes true, those parameters are reset
 * and MESSG is copied to OutputMessage.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.MtrTypeEnum;

public class MTR extends ControlNode {

	private DsBooleanStatus CENAB;
	private DsBooleanStatus DINP;
	private DsBooleanStatus DV;
	private DsFloatStatus RNTIM;
	private DsFloatStatus CYCLE;
	private DsFloatStatus RMDAY;
	private DsFloatStatus RMHRS;
	private DsFloatStatus RMCYC;
	private DsDateTime STTIM;
	private DsString OutputMessage;

	
	//First NodeInfo index after the ControlNode entries
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Slots run from CENAB at 13 to defaultDINP at 32, so LAST_INDEX is 32; inserting a line
	 * shifts every later index.
	 */
	private static int ix = FIRST_INDEX;
	private static int ixCENAB = ix++;
	private static int ixDINP = ix++;
	private static int ixDV = ix++;
	private static int ixRNTIM = ix++;
	private static int ixCYCLE = ix++;
	private static int ixRMDAY = ix++;
	private static int ixRMHRS = ix++;
	private static int ixRMCYC = ix++;
	private static int ixSTTIM = ix++; //start time DateTime
	private static int ixOutputMessage = ix++;
	private static int ixMTTYP = ix++;
	private static int ixETLIM = ix++;
	private static int ixONLIM = ix++;
	private static int ixDALIM = ix++;
	private static int ixMESSG = ix++;
	private static int ixLastResetTime = ix++;
	private static int ixElapsedCycles = ix++;
	private static int ixElapsedHours = ix++;

	private static int ixDefaultCENAB = ix++;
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
		
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

		//Inputs
		nodeInfo.add(ixCENAB,"CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixDINP,"DINP", "DINP", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP);

		//Outputs
		nodeInfo.add(ixDV,"DV", "DV", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixRNTIM,"RNTIM", "RNTIM", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixCYCLE,"CYCLE", "CYCLE", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixRMDAY,"RMDAY", "RMDAY", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixRMHRS,"RMHRS", "RMHRS", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixRMCYC,"RMCYC", "RMCYC", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
		nodeInfo.add(ixSTTIM,"STTIM", "STTIM", 32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());
		nodeInfo.add(ixOutputMessage,"OutputMessage", "OutMsg", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());
		
		//Parameters
		nodeInfo.add(ixMTTYP,"MTTYP", 19, 4, PROP_PARAMETER, new DsEnum(MtrTypeEnum.DEFAULT));
		nodeInfo.add(ixETLIM,"ETLIM", 7, 4, PROP_PARAMETER, new DsFloat(10000)).addFacets().setMin(1f).setMax(30000f);
		nodeInfo.add(ixONLIM,"ONLIM", 5, 4, PROP_PARAMETER, new DsInteger(10000)).addFacets().setMin(1f).setMax(30000f);
		nodeInfo.add(ixDALIM,"DALIM", 5, 4, PROP_PARAMETER, new DsInteger(30)).addFacets().setMin(1f).setMax(365f);
		nodeInfo.add(ixMESSG,"MESSG", 9, 4, PROP_PARAMETER, new DsString(""));
		
		// This default time is taken when the static block runs at class initialization, not when
		// a node is created.
		nodeInfo.add(ixLastResetTime,"LastResetTime", 32, 4, PROP_PARAMETER, new DsDateTime(DsDate.currentDate(), DsTime.currentTime()));
		nodeInfo.add(ixElapsedCycles,"ElapsedCycles", 5, 4, PROP_PARAMETER, new DsInteger(0));
		nodeInfo.add(ixElapsedHours,"ElapsedHours", 7, 4, PROP_PARAMETER, new DsFloat(0));

		nodeInfo.add(ixDefaultCENAB,"defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
		nodeInfo.add(ixDefaultDINP,"defaultDINP", 1, 4, PROP_PARAMETER, new DsBoolean(false));
	}

	public String getType() {
		return "MTR";
	}

	public String getDisplayType() {
		return "MTR";
	}

	/**
	 * Day index of a date, counted from the start of the given year.
	 * @param d date to evaluate
	 * @param startYear year the count starts at
	 * @return integer day index
	 */
	int DateIndex(DsDate d, int startYear) {
		// Adds the length of each full year from startYear up to the year of d, then adds the day
		// of year of d.
		int intIndex = 0;
		for(int intYear = startYear; intYear < d.getYear(); intYear++) {
			intIndex += DsDate.getDaysInYear(intYear);
		}
		intIndex += DsDate.getDayOfYear(d.getYear(), d.getMonthOfYear(), d.getDayOfMonth());
	    return intIndex;
	}

	public int DaysBetween(DsDate d, DsDate d1) {
		// Both indices use base 2000, so their year sums cancel: the 1st and the 10th of the same
		// month give 9, and a d1 earlier than d gives a negative count.
		return DateIndex(d1, 2000) - DateIndex(d, 2000);
	}	
	
	public int TotalMinutesBetween(DsDateTime d, DsDateTime d1) {	
	    // Whole days times 1440, plus the minute-of-day difference, which may be negative: 23:50
	    // to 00:10 on the next day is 1440 + (10 - 1430) = 20.
	    return (DaysBetween(d.getDate(), d1.getDate()) * 24 * 60) + (d1.getTime().getMinuteOfDay() - d.getTime().getMinuteOfDay());
	}
	
	public int TotalSecondsBetween(DsDateTime d, DsDateTime d1) {
	    return (DaysBetween(d.getDate(), d1.getDate()) * 24 * 60 * 60) + ((d1.getTime().getMinuteOfDay() * 60) + d1.getSecond() - ((d.getTime().getMinuteOfDay() * 60) + d.getSecond()));
	}	
	
	public float TotalHoursBetween(DsDateTime d, DsDateTime d1) {	
	    return (TotalSecondsBetween(d, d1) / (60f * 60f));
	}
	
	protected void initExecutable() {
		super.initExecutable();
		
		CENAB = new DsBooleanStatus();
		DINP = new DsBooleanStatus();
		DV = new DsBooleanStatus();
		RNTIM = new DsFloatStatus();
		CYCLE = new DsFloatStatus();
		RMDAY = new DsFloatStatus();
		RMHRS = new DsFloatStatus();
		RMCYC = new DsFloatStatus();
		STTIM = new DsDateTime();
		OutputMessage = new DsString();		
	}	
	
	protected void readInputs() {
		super.readInputs();
		
		readInput(ixCENAB, CENAB);
		readInput(ixDINP, DINP);
	}

	protected void writeOutputs() {
		super.writeOutputs();
		
		writeOutput(ixDV, DV);
		writeOutput(ixRNTIM, RNTIM);
		writeOutput(ixCYCLE, CYCLE);
		writeOutput(ixRMDAY, RMDAY);
		writeOutput(ixRMHRS, RMHRS);
		writeOutput(ixRMCYC, RMCYC);
		writeOutput(ixSTTIM, STTIM);
		writeOutput(ixOutputMessage, OutputMessage);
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
	 * State kept between calculations
	 */
	protected boolean boolPreviousDINP = false;
	/**
	 * Holds the millisecond mark of the previous elapsed-time pass, with 0 meaning no mark;
	 * boolPreviousDINP holds DINP from the previous pass and is used for edge detection.
	 */
	protected long lngLastElapsedCheck = 0;

    protected void customCalculate() {
		if (!SmartwareLC.isLicenseBCS())
			return;
		
		// A failed licence check or a false CENAB returns before any output is touched, so all
		// outputs keep their last values.
		if (!this.getBoolean(ixCENAB) == true) return;

		DsDateTime dtNow = DsDateTime.currentDateTime();
		DsDateTime dtLastReset = (DsDateTime) this.get(ixLastResetTime); 
		float fElapsedHours = 0; 
		fElapsedHours = this.getFloat(ixElapsedHours);
		int intElapsedCycles = 0;
		float fTotalHoursSinceLastReset = 0;
		boolean boolEnabled = this.getBoolean(ixDINP);
		
		tridium.foundation.Enum fMTTYP = this.getEnum(ixMTTYP);
		
		RNTIM.setFloat(0f);
		RMHRS.setFloat(0f);
		RMDAY.setFloat(0f);
		CYCLE.setFloat(0f);
		RMCYC.setFloat(0f);
		String strOutputMessage = ""; 

		boolean boolTrigger = false;
		
		//SHOW ELAPSED RUN TIMES AND MONITORING VALUES
		boolean boolInvalidMTTYP = false;

		int intAlarmLimit = 0;
		
		if (fMTTYP==MtrTypeEnum.DIGITAL_STATE) {
			// A rising edge means DINP is true now and was false on the last pass; since a pass
			// without an edge sets DV false, DV is true for one pass per edge.
			if(boolEnabled == true && boolPreviousDINP == false){
				boolTrigger = true;
			
			}
		} else if(fMTTYP == MtrTypeEnum.ELAPSED_TIME){
			float fAlarmLimit = this.getFloat(ixETLIM);
			
			if(boolEnabled == true){ 
				//Counting the time the monitored equipment has been RUNNING.					
				if(lngLastElapsedCheck > 0){
					// Adds the wall-clock time since the last mark, so 5,400,000 ms gives 1.5
					// hours. The first pass after DINP turns on only sets the mark, and the mark
					// is cleared while DINP is false, so off time is never added.
					fElapsedHours = fElapsedHours + ((System.currentTimeMillis() - lngLastElapsedCheck)/(1000f*60f*60f));
					this.set(ixElapsedHours, new DsFloat(fElapsedHours), 1);
				}
				lngLastElapsedCheck = System.currentTimeMillis(); //mark next last check
			} else {
				//ADJUST BASED ON COUNTING ONLY WHEN DINP TRUE
				lngLastElapsedCheck = 0;
			}
			
			fTotalHoursSinceLastReset = fElapsedHours;
				
			RNTIM.setFloat(fTotalHoursSinceLastReset);
			RMHRS.setFloat(fAlarmLimit - fTotalHoursSinceLastReset);
			
			// ETLIM 10000 with 9999.5 hours gives RMHRS 0.5; at 10000 hours or more the limit
			// triggers.
			if(fAlarmLimit - fTotalHoursSinceLastReset <= 0){
				boolTrigger = true;
			}
	
		} else if(fMTTYP == MtrTypeEnum.CALENDAR_DAYS){
			intAlarmLimit = this.getInt(ixDALIM);
				
			// Only dates are compared, so a pass just after midnight is one day after a
			// late-evening reset. DALIM 30 with a reset 30 days back gives RMDAY 0 and triggers.
			RMDAY.setFloat(intAlarmLimit - DaysBetween(dtLastReset.getDate(), dtNow.getDate()));
			
			if(intAlarmLimit - DaysBetween(dtLastReset.getDate(), dtNow.getDate()) <= 0){
				boolTrigger = true;
			}
	
		} else if(fMTTYP == MtrTypeEnum.ON_CYCLES){
			intElapsedCycles = this.getInt(ixElapsedCycles); 
			intAlarmLimit = this.getInt(ixONLIM);
			
			// With ONLIM 3, the third rising edge makes the count 3 and triggers: this pass shows
			// CYCLE 3 and RMCYC 0, and the stored count is reset to 0 below. Below the limit, each
			// new count is stored at once.
			if(boolEnabled == true && boolPreviousDINP == false){
				intElapsedCycles ++;
	
				if (intElapsedCycles >= intAlarmLimit){
					boolTrigger = true;
					
				} else {
					this.set(ixElapsedCycles, new DsInteger(intElapsedCycles), 1);
				}
				
			}
			CYCLE.setFloat(intElapsedCycles);
			RMCYC.setFloat(intAlarmLimit - intElapsedCycles);
	
		} else {
			// With an unknown MTTYP, DV is left as it was, because the else branch below clears it
			// only for valid types, and this message is output.
			strOutputMessage = "MTTYP is an invalid value";
			boolInvalidMTTYP = true;
		}

		if (boolTrigger == true){
			
			//Limit reached: DV is set TRUE and all runtime values are reset.
			
			DV.setBoolean(true);

			// lngLastElapsedCheck is also cleared below, so the next elapsed-time pass sets a
			// fresh mark instead of adding the gap.
			this.set(ixLastResetTime, dtNow , 1);
			this.set(ixElapsedCycles, new DsInteger(0) , 1);
			this.set(ixElapsedHours, new DsFloat(0f) , 1);

			//Output the Alarm Message when set.
			strOutputMessage = this.getString(ixMESSG); 

			//RESET TIME FOR NEXT CALCULATION.
			lngLastElapsedCheck = 0;
			
		} else {
			if (boolInvalidMTTYP==false) {
				DV.setBoolean(false);
				strOutputMessage = "";
			}
		}
	
		// This is updated after every mode, including those that ignore it, so switching to an
		// edge mode while DINP is already true yields no edge.
		boolPreviousDINP = boolEnabled;
		
		// dtLastReset was read at the start of the pass, so on a trigger pass STTIM still shows
		// the previous reset time, and the new one appears on the next pass.
		STTIM = (DsDateTime) dtLastReset.clone();

		OutputMessage.setString(strOutputMessage);
    }
}
