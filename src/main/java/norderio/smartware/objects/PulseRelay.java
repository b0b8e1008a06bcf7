/*
 * Pulses a relay command until a relay feedback input matches the wanted state, which is true when
 * either the schedule or the override input is true. readInputs copies the five boolean inputs
 * into fields, calculate runs customCalculate on them, and writeOutputs publishes the fields it
 * set. State kept between passes holds a phase (0 idle, 1 attempting, 2 attempts used up), an
 * attempt count, and absolute millisecond deadlines for the pulse, the next retry and each alarm.
 * Two alarms, each after its own delay, report a failed sync and a lasting mismatch between wanted
 * and reported state.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class PulseRelay 
extends ControlNode
{
	public PulseRelay() {}
 	private DsBooleanStatus ScheduleState; 
	private DsBooleanStatus OverrideState; 
	private DsBooleanStatus RelayStatus; 
	private DsBooleanStatus DeviceIsDown; 
	private DsBooleanStatus Disable; 
	private DsBooleanStatus Pulse; 
	private DsBooleanStatus SynchAlarm; 
	private DsBooleanStatus StateAlarm; 
	private DsBooleanStatus IntendedState; 
	private DsIntegerStatus AttemptNumber; 
	private DsDuration TimeUntilRetry; 

	public static final int FIRST_INDEX = 13; 
	/**
	 * ix is a running counter used during static initialisation, so slots get consecutive indexes
	 * in declaration order: ScheduleState 13, Pulse 18, PulseSeconds 24, defaultDisable 33 and
	 * LAST_INDEX 33. Inserting or moving a line renumbers every slot after it.
	 */
	private static int ix = FIRST_INDEX; 
	private static int ixScheduleState = ix++; 
	private static int ixOverrideState = ix++; 
	private static int ixRelayStatus = ix++; 
	private static int ixDeviceIsDown = ix++; 
	private static int ixDisable = ix++; 
	private static int ixPulse = ix++; 
	private static int ixSynchAlarm = ix++; 
	private static int ixStateAlarm = ix++; 
	private static int ixIntendedState = ix++; 
	private static int ixAttemptNumber = ix++; 
	private static int ixTimeUntilRetry = ix++; 
	private static int ixPulseSeconds = ix++; 
	private static int ixRetryCount = ix++; 
	private static int ixRetryIntervalSeconds = ix++; 
	private static int ixSynchAlarmDelaySeconds = ix++; 
	private static int ixStateAlarmDelaySeconds = ix++; 
	private static int ixDefaultScheduleState = ix++; 
	private static int ixDefaultOverrideState = ix++; 
	private static int ixDefaultRelayStatus = ix++; 
	private static int ixDefaultDeviceIsDown = ix++; 
	private static int ixDefaultDisable = ix++; 

	public static final int LAST_INDEX = ix - 1; 

	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX); 

	public static final int PROP_INPUT_VISIBLE = 1192; 
	public static final int PROP_INPUT_INVISIBLE = 168; 
	public static final int PROP_OUTPUT_VISIBLE = 1226; 
	public static final int PROP_OUTPUT_INVISIBLE = 202; 
	public static final int PROP_PARAMETER = 8196; 
	public static final int PROP_COMMANDTAGS = 524292; 

	public String getType() {return "PulseRelay";} 

	public String getDisplayType() {return "PulseRelay";} 

	protected boolean boolStartedUp = false; 
	protected boolean boolLastScheduleState; 
	protected boolean boolLastOverrideState; 
	protected boolean boolLastDesiredState; 
	protected boolean boolLastDeviceIsDown; 
	protected boolean boolLastDisable; 
   /**
    * 0 is idle, 1 is pulsing and retrying toward boolChangeToState, and 2 means the attempt budget
    * ran out so the sync alarm can start.
    */
   protected int intSynchPhase; 

	/**
	 * Target of the current or last attempt series. It starts false and is kept after a series
	 * ends, so the relay later reaching it still settles the phase to 0.
	 */
	protected boolean boolChangeToState; 
	protected int intChangeAttempt; 

	protected long lngNextRetry; 
	protected long lngPulseEnd; 
	/**
	 * 0 means the alarm delay timer is not armed; the first pass in the alarm condition sets it to
	 * now plus the configured delay.
	 */
	protected long lngSynchAlarmStart = 0; 
	protected long lngStateAlarmStart = 0; 


	static 
	{ 

		nodeInfo.add(ixScheduleState,"ScheduleState","sched",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultScheduleState); 
		nodeInfo.add(ixOverrideState,"OverrideState","ovride",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultOverrideState); 
		nodeInfo.add(ixRelayStatus,"RelayStatus","relay",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultRelayStatus); 
		nodeInfo.add(ixDeviceIsDown,"DeviceIsDown","isDown",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultDeviceIsDown); 
		nodeInfo.add(ixDisable,"Disable","disable",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultDisable); 
		nodeInfo.add(ixPulse,"Pulse","pulse",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 
		nodeInfo.add(ixSynchAlarm,"SynchAlarm","almSync",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 
		nodeInfo.add(ixStateAlarm,"StateAlarm","almStat",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 
		nodeInfo.add(ixIntendedState,"IntendedState","intend",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 
		nodeInfo.add(ixAttemptNumber,"AttemptNumber","attempt",50, 8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus()); 
		nodeInfo.add(ixTimeUntilRetry,"TimeUntilRetry","retry",35, 8, PROP_OUTPUT_VISIBLE, new DsDuration()); 
		// Defaults and declared ranges: PulseSeconds 2 (2–120), RetryCount 3 (0–10),
		// RetryIntervalSeconds 30 (30–3600), and both alarm delays 0 (0–3600).
		nodeInfo.add(ixPulseSeconds,"PulseSeconds",5, 4, PROP_PARAMETER, new DsInteger(2)).addFacets() 
				.setMin( 2.0F ) 
				.setMax( 120.0F ); 
		nodeInfo.add(ixRetryCount,"RetryCount",5, 4, PROP_PARAMETER, new DsInteger(3)).addFacets() 
				.setMin( 0.0F ) 
				.setMax( 10.0F ); 
		nodeInfo.add(ixRetryIntervalSeconds,"RetryIntervalSeconds",5, 4, PROP_PARAMETER, new DsInteger(30)).addFacets() 
				.setMin( 30.0F ) 
				.setMax( 3600.0F ); 
		nodeInfo.add(ixSynchAlarmDelaySeconds,"SynchAlarmDelaySeconds",5, 4, PROP_PARAMETER, new DsInteger(0)).addFacets() 
				.setMin( 0.0F ) 
				.setMax( 3600.0F ); 
		nodeInfo.add(ixStateAlarmDelaySeconds,"StateAlarmDelaySeconds",5, 4, PROP_PARAMETER, new DsInteger(0)).addFacets() 
				.setMin( 0.0F ) 
				.setMax( 3600.0F ); 
		nodeInfo.add(ixDefaultScheduleState,"defaultScheduleState",1, 4, PROP_PARAMETER, new DsBoolean(false)); 
		nodeInfo.add(ixDefaultOverrideState,"defaultOverrideState",1, 4, PROP_PARAMETER, new DsBoolean(false)); 
		nodeInfo.add(ixDefaultRelayStatus,"defaultRelayStatus",1, 4, PROP_PARAMETER, new DsBoolean(false)); 
		nodeInfo.add(ixDefaultDeviceIsDown,"defaultDeviceIsDown",1, 4, PROP_PARAMETER, new DsBoolean(false)); 
		nodeInfo.add(ixDefaultDisable,"defaultDisable",1, 4, PROP_PARAMETER, new DsBoolean(false)); 

	} 

	protected void initExecutable() 
	{ 
		super.initExecutable(); 

		ScheduleState = new DsBooleanStatus(); 
		OverrideState = new DsBooleanStatus(); 
		RelayStatus = new DsBooleanStatus(); 
		DeviceIsDown = new DsBooleanStatus(); 
		Disable = new DsBooleanStatus(); 
		Pulse = new DsBooleanStatus(); 
		SynchAlarm = new DsBooleanStatus(); 
		StateAlarm = new DsBooleanStatus(); 
		IntendedState = new DsBooleanStatus(); 
		AttemptNumber = new DsIntegerStatus(); 
		TimeUntilRetry = new DsDuration(); 

	} 

	protected void readInputs() 
	{ 
		super.readInputs(); 

		readInput(ixScheduleState, ScheduleState); 
		readInput(ixOverrideState, OverrideState); 
		readInput(ixRelayStatus, RelayStatus); 
		readInput(ixDeviceIsDown, DeviceIsDown); 
		readInput(ixDisable, Disable); 

	} 

	protected void writeOutputs() 
	{ 
		super.writeOutputs(); 

		writeOutput(ixPulse, Pulse); 
		writeOutput(ixSynchAlarm, SynchAlarm); 
		writeOutput(ixStateAlarm, StateAlarm); 
		writeOutput(ixIntendedState, IntendedState); 
		writeOutput(ixAttemptNumber, AttemptNumber); 
		writeOutput(ixTimeUntilRetry, TimeUntilRetry); 

	} //end writeOutputs 

	protected void calculate() 
	{ 
		super.calculate(); 

		customCalculate(); 
	} 

	public NodeInfo getStaticInfo() { return nodeInfo; } 


	protected void customCalculate()
	{
		// When the license check fails, the method returns before touching any output or saved
		// state, so the outputs keep their last values.
		if (SmartwareLC.isLicenseBCS() == false) return;
	   //get inputs
		boolean scheduleState = ScheduleState.getBoolean();
		boolean overrideState = OverrideState.getBoolean();
		boolean relayStatus = RelayStatus.getBoolean();
		boolean deviceIsDown = DeviceIsDown.getBoolean();
		boolean disable = Disable.getBoolean();

		//get slot values
		int retryCount = this.getInt(ixRetryCount);
		int retryIntervalSeconds = this.getInt(ixRetryIntervalSeconds);
		int pulseSeconds = this.getInt(ixPulseSeconds);
		// The interval is raised to at least ten seconds past the pulse length, so a retry never
		// starts while the previous pulse is still on; PulseSeconds 25 with an interval of 30
		// gives 35.
		if (retryIntervalSeconds < pulseSeconds + 10) retryIntervalSeconds = pulseSeconds + 10;

		//initialize
		boolean desiredState = scheduleState || overrideState;
		// syncNeeded becomes 1 on the first pass, when schedule or override changed, or when
		// DeviceIsDown or Disable went from true to false. Either flag going true alone does not
		// trigger it.
		int syncNeeded = 0;

		//check for change in conditions.  If so, reset synch state
		if (!( (boolLastScheduleState == scheduleState)
		  && (boolLastOverrideState == overrideState)
		  && ((boolLastDeviceIsDown == false) || (deviceIsDown == true))
		  && ((boolLastDisable == false) || (disable == true))
		  && boolStartedUp))
		  syncNeeded = 1;

		// Disable cancels any series and any pulse in progress; when it clears, the condition
		// above requests a new sync.
		if (disable)
		{
			syncNeeded = 0;
			intSynchPhase = 0;
			lngPulseEnd = 0;
		}


		//reset synch if relayStatus already equals desired state
		//assume success if relayStatus changed to desired state
		if (syncNeeded == 1)
		{
			// A relay already at the wanted state ends the series with no pulse. Otherwise a new
			// series starts at attempt 0, unless one toward the same target is already running, so
			// repeated triggers keep its count.
			if (relayStatus == desiredState)
			{
				intSynchPhase = 0;
			}
			else if ((intSynchPhase != 1) || (boolChangeToState != desiredState))
			{
				intSynchPhase = 1;
				boolChangeToState = desiredState;
				intChangeAttempt = 0;
			}
		}

		//reset synch if relayStatus equals the previously desired state
		//even if the desired state probably changed while we were trying to change
		if (relayStatus == boolChangeToState) intSynchPhase = 0;

		//check for synchronization activity (pulse output)

		//check if an attempt should be made
		int attemptNow = 0;

		// The earlier comparison of relayStatus with boolChangeToState runs every pass, so the
		// relay reaching the target ends phase 1 or 2 without any input change. The first attempt
		// fires at once. Later ones wait for lngNextRetry, and once the count has reached
		// RetryCount the phase moves to 2 instead. With RetryCount 3 and a 30 s interval, pulses
		// start at 0, 30 and 60 s and phase 2 begins after 90 s. RetryCount 0 still makes one
		// attempt.
		if (intSynchPhase == 1)
		{
			if (intChangeAttempt == 0) attemptNow = 1;
   		else if (System.currentTimeMillis() > lngNextRetry)
			{
				if (intChangeAttempt >= retryCount)
					intSynchPhase = 2;
				else
					attemptNow = 1;
			}

			//make an attempt
			if (attemptNow == 1)
			{
				intChangeAttempt++;
				lngNextRetry = System.currentTimeMillis() + retryIntervalSeconds * 1000;
				lngPulseEnd = System.currentTimeMillis() + pulseSeconds * 1000;
			}
		}
		//otherwise reset counter
		else
		{
			// Outside phase 1 the count is cleared, so AttemptNumber reads 0 once a series ends or
			// gives up.
			intChangeAttempt = 0;
		}

		//check if we are in pulse state
		if ((intSynchPhase == 1) && (lngPulseEnd != 0)
		 && (System.currentTimeMillis() < lngPulseEnd))
		{
			// The pulse stays on only while still in phase 1 and before lngPulseEnd, so reaching
			// the target or giving up cuts a pulse short.
			Pulse.setBoolean(true);
		}
		else
		{
			Pulse.setBoolean(false);
			lngPulseEnd = 0;
		}

		//check for synch alarm
		if (intSynchPhase == 2)
		{
			// Armed on the first pass in phase 2. With a delay of 0 the alarm turns on in that
			// same pass; with 60 it turns on a minute later unless the phase leaves 2 first.
			if (lngSynchAlarmStart == 0)
			{
				lngSynchAlarmStart = System.currentTimeMillis() + this.getInt(ixSynchAlarmDelaySeconds) * 1000;
			}
			SynchAlarm.setBoolean(System.currentTimeMillis() >= lngSynchAlarmStart);

		}
		else
		{
			lngSynchAlarmStart = 0;
			SynchAlarm.setBoolean(false);
		}

		//check for state alarm
		if ((intSynchPhase != 1) && (disable == false) && (desiredState != relayStatus))
		{
			// Covers a mismatch while no series is running, such as after retries ran out or when
			// the relay changes with no input change to start a series; its delay works like the
			// sync alarm's.
			if (lngStateAlarmStart == 0)
			{
			  lngStateAlarmStart = System.currentTimeMillis() + this.getInt(ixStateAlarmDelaySeconds) * 1000;
			}
			StateAlarm.setBoolean(System.currentTimeMillis() >= lngStateAlarmStart);
		}
		else
		{
			lngStateAlarmStart = 0;
			StateAlarm.setBoolean(false);
		}

		//set outputs
		IntendedState.setBoolean(desiredState);
		AttemptNumber.setInt(intChangeAttempt);
		// The seconds left come from whole-second truncations of both times, so they can be one
		// second off; outside phase 1 the output is 0.
		if ((intSynchPhase == 1) && (lngNextRetry > 0))
			TimeUntilRetry = new DsDuration
			  ((int) (lngNextRetry / 1000 - System.currentTimeMillis() / 1000));
		else
		  TimeUntilRetry = new DsDuration(0);

      //save memory variables
		boolLastScheduleState = scheduleState;
		// The next pass compares its inputs with these saved values to decide whether a sync is
		// needed.
		boolLastOverrideState = overrideState;
		boolLastDesiredState = desiredState;
		boolLastDeviceIsDown = deviceIsDown;
		boolLastDisable = disable;
		boolStartedUp = true;

	} //end customCalculate
	

}
