/*
 * Runs a delayed limit alarm with hysteresis as a ControlNode. readInputs copies the inputs into
 * holders, calculate runs customCalculate, and writeOutputs publishes the alarm state, three drive
 * outputs and a message. initExecutable creates those holders, so it must run before the other
 * three. Timer end times and the last confirmed alarm state persist in fields between cycles,
 * which gives the enable delay, the alarm delay and the return-threshold hysteresis.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.AlarmOutputActionEnum;

public class ALARM extends ControlNode
{
	// Get the type of the node
	public String getType() { return "ALARM"; }
	public String getDisplayType() { return "ALARM"; }

	//
	// Results from previous execution.
	protected boolean boolWasInAlarm = false;
	/**
	 * An end time of 0 means that delay is not running; the matching flag records that the delay
	 * has elapsed.
	 */
	protected long lngEnableDelayEnd = 0;
	protected boolean boolEnableDelayEnded = false;
	protected long lngAlarmDelayEnd = 0;
	protected boolean boolAlarmDelayEnded = false;
	protected boolean boolInitialized = false;


	private DsBooleanStatus CENAB;
	private DsFloatStatus AINP;
	private DsFloatStatus LIMIT;
	private DsFloatStatus RETRN;
	private DsBooleanStatus DSABL;
	private DsBooleanStatus STATE;
	private DsBooleanStatus DV;
	private DsBooleanStatus ONDV;
	private DsBooleanStatus OFFDV;
	private DsString OutputMessage;

	// Offsets
	public static final int FIRST_INDEX = 13;
	/**
	 * Used only while the class initializes: each ix++ hands out the next slot, 13 to 33, so
	 * inserting a line shifts every later index and LAST_INDEX.
	 */
	private static int ix = FIRST_INDEX;
	private static final int ixCENAB = ix++;
	private static final int ixAINP = ix++;
	private static final int ixLIMIT = ix++;
	private static final int ixRETRN = ix++;
	private static final int ixDSABL = ix++;
	private static final int ixSTATE = ix++;
	private static final int ixDV = ix++;
	private static final int ixONDV = ix++;
	private static final int ixOFFDV = ix++;
	private static final int ixOutputMessage = ix++;
	private static final int ixPRIOR = ix++;
	private static final int ixPRINT = ix++;
	private static final int ixENDLY = ix++;
	private static final int ixALDLY = ix++;
	private static final int ixACT = ix++;
	private static final int ixMESSG = ix++;
	private static final int ixDefaultCENAB = ix++;
	private static final int ixDefaultAINP = ix++;
	private static final int ixDefaultLIMIT = ix++;
	private static final int ixDefaultRETRN = ix++;
	private static final int ixDefaultDSABL = ix++;
	public static final int LAST_INDEX = ix - 1;

	protected static final NodeInfo nodeInfo = new NodeInfo( ControlNode.nodeInfo, LAST_INDEX);
	public static final int PROP_INPUT_VISIBLE = 1192;
	
	public static final int PROP_INPUT_INVISIBLE = 168;
	public static final int PROP_OUTPUT_VISIBLE = 1226;
	public static final int PROP_OUTPUT_INVISIBLE = 202;
	public static final int PROP_PARAMETER = 8196;
	public static final int PROP_COMMANDTAGS = 524292;
	static
	{
		nodeInfo.add(ixCENAB,"CENAB","CENAB",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixAINP,"AINP","AINP",44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
		nodeInfo.add(ixLIMIT,"LIMIT","LIMIT",44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultLIMIT);
		nodeInfo.add(ixRETRN,"RETRN","RETRN",44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultRETRN);
		nodeInfo.add(ixDSABL,"DSABL","DSABL",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDSABL);
		nodeInfo.add(ixSTATE,"STATE","STATE",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixDV,"DV","DV",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixONDV,"ONDV","ONDV",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixOFFDV,"OFFDV","OFFDV",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
		nodeInfo.add(ixOutputMessage,"OutputMessage","OutMsg",9,8,PROP_OUTPUT_VISIBLE,new DsString());
		// ENDLY and ALDLY are in minutes, limited to 0–30 and 0–20; customCalculate multiplies
		// them by 60000 to get milliseconds.
		nodeInfo.add(ixPRIOR,"PRIOR",5,4,PROP_PARAMETER,new DsInteger(8)).addFacets().setMin(1.0F).setMax(15.0F);
		nodeInfo.add(ixPRINT,"PRINT",5,4,PROP_PARAMETER,new DsInteger(1)).addFacets().setMin(1.0F).setMax(5.0F);
		nodeInfo.add(ixENDLY,"ENDLY",7,4,PROP_PARAMETER,new DsFloat(0.0F)).addFacets().setMin(0.0F).setMax(30.0F);
		nodeInfo.add(ixALDLY,"ALDLY",7,4,PROP_PARAMETER,new DsFloat(0.0F)).addFacets().setMin(0.0F).setMax(20.0F);
		nodeInfo.add(ixACT,"ACT",19,4,PROP_PARAMETER,new DsEnum(AlarmOutputActionEnum.DEFAULT));
		nodeInfo.add(ixMESSG,"MESSG",9,4,PROP_PARAMETER,new DsString(""));
		
		nodeInfo.add(ixDefaultCENAB,"defaultCENAB",1,4,PROP_PARAMETER,new DsBoolean(true));
		nodeInfo.add(ixDefaultAINP,"defaultAINP",7,4,PROP_PARAMETER,new DsFloat(0.0F));
		nodeInfo.add(ixDefaultLIMIT,"defaultLIMIT",7,4,PROP_PARAMETER,new DsFloat(0.0F));
		nodeInfo.add(ixDefaultRETRN,"defaultRETRN",7,4,PROP_PARAMETER,new DsFloat(0.0F));
		nodeInfo.add(ixDefaultDSABL,"defaultDSABL",1,4,PROP_PARAMETER,new DsBoolean(false));
		
	}

	protected void initExecutable()
	{
		super.initExecutable();  
		CENAB = new DsBooleanStatus();
		AINP = new DsFloatStatus();
		LIMIT = new DsFloatStatus();
		RETRN = new DsFloatStatus();
		DSABL = new DsBooleanStatus();
		STATE = new DsBooleanStatus();
		DV = new DsBooleanStatus();
		ONDV = new DsBooleanStatus();
		OFFDV = new DsBooleanStatus();
		OutputMessage = new DsString();
	}



	protected void readInputs()
	{
		super.readInputs();
		readInput(ixCENAB,CENAB);
		readInput(ixAINP,AINP);
		readInput(ixLIMIT,LIMIT);
		readInput(ixRETRN,RETRN);
		readInput(ixDSABL,DSABL);
	}


	protected void writeOutputs()
	{
		super.writeOutputs();
		writeOutput(ixSTATE,STATE);
		writeOutput(ixDV,DV);
		writeOutput(ixONDV,ONDV);
		writeOutput(ixOFFDV,OFFDV);
		writeOutput(ixOutputMessage,OutputMessage);
	}


	protected void calculate()
	{
		super.calculate();
		customCalculate();
	}

	
	public NodeInfo getStaticInfo() {return nodeInfo;}
	protected void customCalculate()
	{
		// When SmartwareLC.isLicenseBCS() is false, nothing is computed and the outputs keep
		// whatever they last held.
		if ( !SmartwareLC.isLicenseBCS() ) return;
		// On the first cycle that gets past that check, every boolean output starts false and
		// faulted, so nothing looks valid before a real evaluation.
		if ( boolInitialized == false )
		{
			STATE.setBoolean(false);
			DV.setBoolean(false);
			ONDV.setBoolean(false);
			OFFDV.setBoolean(false);
			STATE.setFault(true);
			DV.setFault(true);
			ONDV.setFault(true);
			OFFDV.setFault(true);

			boolInitialized = true;
		}
		// Enable is read from the node slot through getBoolean, not from the CENAB holder; when it
		// is false, outputs and timers stay as they are.
		if ( getBoolean(ixCENAB) == false ) return;

		boolean boolInAlarm = false;

		float ali = AINP.getFloat();
		float lmt = LIMIT.getFloat();
		float rtn = RETRN.getFloat();  
		boolean dbl = DSABL.getBoolean();
		// An evaluation needs both LIMIT and RETRN to be valid; otherwise the else branch below
		// forces all outputs false and faulted.
		if ( SwUtil.DsIsValidStatus(LIMIT) && SwUtil.DsIsValidStatus(RETRN) )
		{
			float min1 = getFloat(ixENDLY);
			float min2 = getFloat(ixALDLY);

			// DSABL forces no alarm and clears both delays, so the next cycle without DSABL
			// restarts the enable delay from the beginning.
			if (dbl==true)
			{
				boolInAlarm = false;
				lngEnableDelayEnd = 0;
				boolEnableDelayEnded = false;
				lngAlarmDelayEnd = 0;
				boolAlarmDelayEnded = false;
			}
			else
			if (min1 == 0 ) boolEnableDelayEnded = true;
			else
			if (lngEnableDelayEnd == 0)
			{
				// ENDLY minutes become an absolute end time: 1.5 minutes gives now + 90000 ms.
				// Once the delay has elapsed, the flag stays true until DSABL clears it.
				lngEnableDelayEnd = System.currentTimeMillis() + (long)(min1 * (float)60000);
				boolEnableDelayEnded = false;
			}
			else
			if (System.currentTimeMillis() >= lngEnableDelayEnd) boolEnableDelayEnded = true;

			if (boolEnableDelayEnded )
			{
				boolean inAlarmNow = false;
				// LIMIT above RETRN gives a high alarm: with 80 and 75 it trips at 80 and, once
				// confirmed, holds until the value falls to 75. Otherwise, equal values included,
				// it trips at or below LIMIT and holds while the value is below RETRN.
				if (lmt > rtn)
				{
					// boolWasInAlarm is last cycle's confirmed state, so the hysteresis applies
					// only after the alarm delay has passed.
					if ((ali >= lmt) || ((boolWasInAlarm == true) && (ali > rtn))) inAlarmNow = true;
				}
				else if ((ali <= lmt) || ((boolWasInAlarm == true) && (ali < rtn)))  inAlarmNow = true;

				if (inAlarmNow == true )
				{
					// ALDLY works like the enable delay: with 2 minutes, the condition must hold
					// on every cycle for 120000 ms before STATE turns true.
					if (min2 == 0 )  boolAlarmDelayEnded = true;
					else if (lngAlarmDelayEnd== 0)
					{
						lngAlarmDelayEnd= System.currentTimeMillis() + (long)(min2 * (float)60000);
						boolAlarmDelayEnded = false;
					}
					else if (System.currentTimeMillis() >= lngAlarmDelayEnd) boolAlarmDelayEnded = true;

					if (boolAlarmDelayEnded == true )
					{
						// both delays have finished
						boolInAlarm = true;
					}
				}
				else
				{
					// Any cycle without the condition restarts the alarm delay, so an excursion
					// shorter than ALDLY never reaches STATE.
					lngAlarmDelayEnd = 0;
					boolAlarmDelayEnded = false;
				}
			}
			STATE.setBoolean(boolInAlarm);
			STATE.setFault(false);

			if (boolInAlarm) OutputMessage.setString(getString(ixMESSG));
			else OutputMessage.setString("");

			boolean ndsboolOutput = boolInAlarm; 
			// With ACT set to OFF_FOR_ALARM_STATE, the drive value is inverted, so DV is true
			// whenever there is no alarm, including while DSABL is set.
			if (getEnum( ixACT ) == AlarmOutputActionEnum.OFF_FOR_ALARM_STATE)
	  			ndsboolOutput = !(ndsboolOutput);
			DV.setBoolean(ndsboolOutput );
			ONDV.setBoolean(ndsboolOutput );
			OFFDV.setBoolean(ndsboolOutput );
			DV.setFault(false);
			// ONDV and OFFDV carry DV's value, but ONDV is faulted while false and OFFDV while
			// true, so each is valid only in its own state.
			ONDV.setFault(!ndsboolOutput);
			OFFDV.setFault(ndsboolOutput);
			boolWasInAlarm = boolInAlarm;
		}
		else
		{
			// Invalid LIMIT or RETRN leaves the timers, OutputMessage and boolWasInAlarm
			// untouched, so evaluation resumes from that state once both become valid.
			STATE.setBoolean(false);
			DV.setBoolean(false);
			ONDV.setBoolean(false);
			OFFDV.setBoolean(false);
			STATE.setFault(true);
			DV.setFault(true);
			ONDV.setFault(true);
			OFFDV.setFault(true);
		}
	}



}
