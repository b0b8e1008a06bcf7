/*
 * Decides when to switch a set of five equipment enable outputs on ahead of a scheduled occupied
 * period and off ahead of an unoccupied one, learning the lead times in a table looked up by
 * outdoor temperature. The node registers every input, output and parameter by index in a static
 * NodeInfo, reads inputs into status objects each pass, and calculate then runs customCalculate.
 * That method screens for license, enable, reset, abnormal and forced inputs, then steps an
 * eleven-value state machine and sets the enables from the resulting state. Snapshots of OAT,
 * SPACE and heat/cool mode taken at the start of a prestart or prestop live in two StateParameters
 * objects. When the space reaches set point, or leaves the comfort band, the elapsed minutes are
 * written back into the table. A daily dump time makes the following passes replace the Message
 * output with one table row each.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

/**
 * Attribute objects are per-instance fields, while each attribute's index and its NodeInfo entry
 * are static, so the ix constants below and the nodeInfo.add calls in the static block must stay
 * in step.
 */
public class OSS extends ControlNode {

    //**********************************************************************************
    //** Attributes for the node
    //**********************************************************************************
    /*
    ** Input Attributes
    */
    private DsBooleanStatus 
        Schedule;
    private DsDateTime 
         nextEventTime;
    private DsBooleanStatus 
        nextEventValue, 
        CENAB, 
        FOVAL,
        FOENA;
    private DsFloatStatus 
        SPACE,
        SP,
        OAT;
    private DsBooleanStatus
        HOSCH,
        HENA,
        CENA,
        FRTAB,
        DiagDisableOss,
        DiagResetAll;
    /**
     * Read as a float and truncated to an int, then tested as a set of bits against
     * DiagnosticFlags.
     */
    private DsFloatStatus DiagFlags;
    /**
     * Overrides the clock used by the state machine whenever it lies within the last 365 days; see
     * customCalculate.
     */
    private DsDateTime DiagDateTime;
    /*
    ** Output Attributes
    */
    private DsBooleanStatus
        holidayOverride,
        COENA,
        DAENA,
        FAENA,
        HENFL,
        CENFL;
    /**
     * STRTM and STPTM are replaced with new objects at the end of each full pass rather than
     * updated in place, so writeOutputs sends whichever object the field holds at that moment.
     */
    private DsDateTime
        STRTM;
    private DsFloatStatus
        TMSTR;
    private DsDateTime
        STPTM;
    private DsFloatStatus
        TMSTP,
        HTSTR,
        HTSTP,
        CLSTR,
        CLSTP,
        TBTMP;
    /**
     * Receives strMessage at the end of a pass, or a fixed text such as RESET, forced or abnormal
     * on an early return.
     */
    private DsString Message;
    
    /*
    ** Parameters
    */
    public static final int FIRST_INDEX = 13;
    /**
     * Running counter used only by the static initializers below. Each ix field takes the current
     * value and bumps it, so indexes follow declaration order. Starting at 13, the inputs get 13
     * to 29, the outputs 30 to 45 and the parameters 46 to 70, which makes LAST_INDEX 70. Moving
     * or inserting a declaration shifts every index after it.
     */
    private static int ix = FIRST_INDEX;
    /*
    ** Input Attributes
    */
    private static int 
        ixSchedule = ix++,
        ixnextEventTime = ix++,
        ixnextEventValue = ix++,
        ixCENAB = ix++,
        ixFOVAL = ix++,
        ixFOENA = ix++,
        ixSPACE = ix++,
        ixSP = ix++,
        ixOAT = ix++,
        ixHOSCH = ix++,
        ixHENA = ix++,
        ixCENA = ix++,
        ixFRTAB = ix++,
        ixDiagDisableOss = ix++,
        ixDiagResetAll = ix++,
        ixDiagFlags = ix++,
        ixDiagDateTime = ix++;
    /*
    ** Output Attributes
    */
    private static int
        ixholidayOverride = ix++,
        ixCOENA = ix++,
        ixDAENA = ix++,
        ixFAENA = ix++,
        ixHENFL = ix++,
        ixCENFL = ix++,
        ixSTRTM = ix++,
        ixTMSTR = ix++,
        ixSTPTM = ix++,
        ixTMSTP = ix++,
        ixHTSTR = ix++,
        ixHTSTP = ix++,
        ixCLSTR = ix++,
        ixCLSTP = ix++,
        ixTBTMP = ix++,
        ixMessage = ix++;
    /*
    ** Parameters
    */
    private static int 
        ixTable = ix++,
        ixMXSTA = ix++,
        ixMXSTP = ix++,
        ixHCHGO = ix++,
        ixCCHGO = ix++,
        ixCOMFT = ix++,
        ixMXDLY = ix++,
        ixDumpTableTime = ix++,
        ixDefaultSchedule = ix++,
        ixDefaultnextEventTime = ix++,
        ixDefaultnextEventValue = ix++,
        ixDefaultCENAB = ix++,
        ixDefaultFOVAL = ix++,
        ixDefaultFOENA = ix++,
        ixDefaultSPACE = ix++,
        ixDefaultSP = ix++,
        ixDefaultOAT = ix++,
        ixDefaultHOSCH = ix++,
        ixDefaultHENA = ix++,
        ixDefaultCENA = ix++,
        ixDefaultFRTAB = ix++,
        ixDefaultDiagDisableOss = ix++,
        ixDefaultDiagResetAll = ix++,
        ixDefaultDiagFlags = ix++,
        ixDefaultDiagDateTime = ix++;
    /*
    ** Last index for subclass. 
    ** Note that there is no need to increment after the above parm.
    */
    public static final int LAST_INDEX = ix-1;
    /*
    ** Operation State
    */
    protected long
        lngLastStartTime = 0,
        lngLastStopTime = 0;
    /**
     * Schedule value seen on the previous pass. Only DoOssXAlgorithm compares against it, to spot
     * an on or off edge and stamp lngLastStartTime or lngLastStopTime.
     */
    protected boolean boolLastSchedState = false;
    /**
     * Next wall-clock moment at which the table dump starts. It stays null until the first full
     * pass computes it from the DumpTableTime parameter.
     */
    protected DsDateTime 
        dtNextDumpTableTime = null;
    /**
     * -1 means no dump is in progress. Values 0 to 49 give the next table row to show in Message,
     * one row per pass.
     */
    protected int
        intDumpTableIndex = -1;
    /**
     * Current state machine position (a States value) and heat/cool mode (a HeatCoolStates value).
     * intState is assigned only inside SetState.
     */
    protected int 
        intState = States.Unknown,
        intHeatCool = HeatCoolStates.UNKNOWN;
    /**
     * Message text built up during a pass. Helper methods either replace it or append to it, and
     * it is copied to Message at the end of customCalculate or DoOssXAlgorithm.
     */
    protected String strMessage = "";
    /**
     * Clock for the current pass in epoch milliseconds, taken from the system clock or from
     * DiagDateTime. Every state timing comparison and every wait or pre-action start stamp uses
     * this value.
     */
    protected long lngCurrentTime = 0;
    /**
     * Snapshot for one side of the algorithm. SetState stamps WaitStateStartTime on entering the
     * matching waiting state, and the prestart or prestop stamps PreActionStartTime when the
     * action begins. OAT, SPACE and HeatCool hold the values at that same moment. The three
     * Prestarted fields are used only by the prestart fallback in
     * CheckForPrestartSetpointAchieved.
     */
    class StateParameters
    {
        public long
            WaitStateStartTime = 0,
            PreActionStartTime = 0;
        public float
            OAT = 0,
            SPACE = 0;
        public int 
            HeatCool = 0;
        public long PrestartedLastSpacePollTime = 0;
        public float PrestartedLastSpacePollValue = 0;
        public boolean PrestartedMetResponse =  false;
    }
    /**
     * One instance serves the prestart side and one the prestop side. Both persist across passes
     * and DoReset leaves them untouched; DoPrestart and DoPrestop overwrite their snapshot fields.
     */
    protected StateParameters
        PrestartValues = new StateParameters(),
        PrestopValues = new StateParameters();
    /**
     * Value 0 means no side has been chosen yet, and customCalculate replaces it with 1 or 6 from
     * the Schedule input before stepping. Values 1 to 5 cover the lead into occupancy and 6 to 10
     * the lead into unoccupancy.
     */
    class States
    {
        public static final int
            Unknown = 0,
            UnoccupiedWaitingToPrestart = 1,
            UnoccupiedWaitingToOccupy = 2,
            Prestarted = 3,
            PrestartedOccupiedWaitingToAchieve = 4,
            PrestartedAchievedWaitingToOccupy = 5,
            OccupiedWaitingToPrestop = 6,
            OccupiedWaitingToUnoccupy = 7,
            Prestopped = 8,
            PrestoppedUnoccupiedWaitingToAchieve = 9,
            PrestoppedAchievedWaitingToUnoccupy = 10;
    }
    /**
     * NO_HEAT_COOL blocks any prestart or prestop planning, while UNKNOWN is only the value before
     * the first DetermineHeatingOrCooling call.
     */
    class HeatCoolStates
    {
        public static final int
                UNKNOWN = 0,
                HEATING = 1,
                COOLING = 2,
                NO_HEAT_COOL = 3;
    }
    /**
     * Bit values tested against the integer part of DiagFlags.
     */
    class DiagnosticFlags
    {
        public static final int
            None = 0,
            MessageShowTimestamp = 1;
    }
    /**
     * Text for intState, used in the status suffix of Message; any value outside the table gives
     * "???".
     */
    private String StateToString()
    {
        switch(intState)
        {
        case States.Unknown:
            return "Unknown";
        case States.UnoccupiedWaitingToPrestart:
            return "Unoccupied, waiting to prestart";
        case States.UnoccupiedWaitingToOccupy:
            return "Unoccipied, waiting to occupy";
        case States.Prestarted:
            return "Prestarted";
        case States.PrestartedOccupiedWaitingToAchieve:
            return "Prestarted, Occupied, waiting to achieve SP";
        case States.PrestartedAchievedWaitingToOccupy:
            return "Prestarted, SP achieved, waiting to occupy";
        case States.OccupiedWaitingToPrestop:
            return "Occupied, waiting to prestop";
        case States.OccupiedWaitingToUnoccupy:
            return "Occupied, waiting to unoccupy";
        case States.Prestopped:
            return "Prestopped";
        case States.PrestoppedUnoccupiedWaitingToAchieve:
            return "Prestopped, Unoccupied, waiting to achieve discomfort";
        case States.PrestoppedAchievedWaitingToUnoccupy:
            return "Prestopped, discomfort achieved, waiting to unoccupy";
        }
        return "???";
    }
    /**
     * Text for intHeatCool in the status suffix; it falls back to "???" the same way as
     * StateToString.
     */
    private String HeatCoolToString()
    {
        switch(intHeatCool)
        {
            case HeatCoolStates.UNKNOWN:
                return "Unknown";
            case HeatCoolStates.HEATING:
                return "Heating";
            case HeatCoolStates.COOLING:
                return "Cooling";
            case HeatCoolStates.NO_HEAT_COOL:
                return "No Heat/Cool";
        }
        return "???";
    }
    
    /**
     * Constructor
     */
    public OSS() {
    }
    
    /**
     * @return The type name of this node.
     */
    public String getType() { return "OSS"; }

    /**
     * The function to write to provide an alternate display
     */
    public String getDisplayType() { return "OSS"; }

    
    /**
     * Return the static, default NodeInfo for this node.
     *
     * @return A reference to this instance of OSS's static NodeInfo.
     */
    public NodeInfo getStaticInfo()
    {
        // nodeInfo is built once by the static block at class load, so every instance shares the
        // same attribute layout.
        return nodeInfo;
    }
    
    /**
     * Initialize this node's input and output attributes.
     */
    protected void initExecutable()
    {
        // The base class runs first. The fields here stay null until this method runs, and
        // readInputs, customCalculate and writeOutputs all dereference them.
        super.initExecutable();

        /*
        ** Input Attributes
        */
        Schedule = new DsBooleanStatus();
        nextEventTime = new DsDateTime();
        nextEventValue = new DsBooleanStatus();
        CENAB = new DsBooleanStatus();
        FOVAL = new DsBooleanStatus();
        FOENA = new DsBooleanStatus();
        SPACE = new DsFloatStatus();
        SP = new DsFloatStatus();
        OAT = new DsFloatStatus();
        HOSCH = new DsBooleanStatus();
        HENA = new DsBooleanStatus();
        CENA = new DsBooleanStatus();
        FRTAB = new DsBooleanStatus();
        DiagDisableOss = new DsBooleanStatus();
        DiagResetAll = new DsBooleanStatus();
        DiagFlags = new DsFloatStatus();
        DiagDateTime = new DsDateTime();
        /*
        ** Output Attributes
        */
        holidayOverride = new DsBooleanStatus();
        COENA = new DsBooleanStatus();
        DAENA = new DsBooleanStatus();
        FAENA = new DsBooleanStatus();
        HENFL = new DsBooleanStatus();
        CENFL = new DsBooleanStatus();
        STRTM = new DsDateTime();
        TMSTR = new DsFloatStatus();
        STPTM = new DsDateTime();
        TMSTP = new DsFloatStatus();
        HTSTR = new DsFloatStatus();
        HTSTP = new DsFloatStatus();
        CLSTR = new DsFloatStatus();
        CLSTP = new DsFloatStatus();
        TBTMP = new DsFloatStatus();
        Message = new DsString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Execution
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Read the inputs from the framework into class attributes
     */
    protected void readInputs()
    {
        // Pairs each input index with its field. A wrong index here would fill a field from a
        // different attribute without any error.
        super.readInputs();

        readInput(ixSchedule, Schedule);
        readInput(ixnextEventTime, nextEventTime);
        readInput(ixnextEventValue, nextEventValue);
        readInput(ixCENAB, CENAB);
        readInput(ixFOVAL, FOVAL);
        readInput(ixFOENA, FOENA);
        readInput(ixSPACE, SPACE);
        readInput(ixSP, SP);
        readInput(ixOAT, OAT);
        readInput(ixHOSCH, HOSCH);
        readInput(ixHENA, HENA);
        readInput(ixCENA, CENA);
        readInput(ixFRTAB, FRTAB);
        readInput(ixDiagDisableOss, DiagDisableOss);
        readInput(ixDiagResetAll, DiagResetAll);
        readInput(ixDiagFlags, DiagFlags);
        readInput(ixDiagDateTime, DiagDateTime);
    }

    /**
     * Write the outputs to the framework
     */
    protected void writeOutputs() {
        // Publishes every output field by index, including the STRTM and STPTM objects that
        // customCalculate or DoOssXAlgorithm may have replaced.
        super.writeOutputs();

        writeOutput(ixholidayOverride, holidayOverride);
        writeOutput(ixCOENA, COENA);
        writeOutput(ixDAENA, DAENA);
        writeOutput(ixFAENA, FAENA);
        writeOutput(ixHENFL, HENFL);
        writeOutput(ixCENFL, CENFL);
        writeOutput(ixSTRTM, STRTM);
        writeOutput(ixTMSTR, TMSTR);
        writeOutput(ixSTPTM, STPTM);
        writeOutput(ixTMSTP, TMSTP);
        writeOutput(ixHTSTR, HTSTR);
        writeOutput(ixHTSTP, HTSTP);
        writeOutput(ixCLSTR, CLSTR);
        writeOutput(ixCLSTP, CLSTP);
        writeOutput(ixTBTMP, TBTMP);
        writeOutput(ixMessage, Message);
    }

    /*
    ** Do the OSS Algorithm.
    */
    protected void calculate() {
        // Base class work runs first, then the node's own algorithm.
        super.calculate();

        customCalculate();

    }

    /**
     * Calculate the outputs.
     * 
     * Perform the algorithm for OSS controls.
     * 
     */
    protected void customCalculate()
    {
        // Without the license the method returns before Message is cleared, so all output fields
        // keep the values from the previous pass.
        if (SmartwareLC.isLicenseBCS() == false)
        {
            return;
        }

        // A false CENAB freezes the node the same way: nothing changes in the state, the table,
        // the dump schedule or the outputs.
        if (CENAB.getBoolean() == false)
        {
            return;
        }

        // Initialize the output message
        strMessage = "";
        // Cleared early so each return path below shows only its own text.
        Message.setString(strMessage);

        // The table parameter is fetched once for lookups in this pass. The update methods fetch
        // it again and store it back with forceSet.
        OssTable table = (OssTable) get(ixTable);
        OssTableEntry entry = null;

        // The cast truncates, so a DiagFlags value of 1.0 or 3.0 sets bit 1, while 0.9 clears it.
        int diagFlags = (int) DiagFlags.getFloat();

        // Reset takes priority over everything else, including the abnormal input check, and it
        // repeats on every pass while DiagResetAll stays true.
        if (DiagResetAll.getBoolean())
        {
            DoReset();
            return;
        }

        // On abnormal input the enables have already been forced off and faulted, and the state
        // set to Unknown. The next good pass therefore restarts the state machine from the
        // schedule.
        if ( CheckForAbnormalInputs() )
        {
           return;
        }
        /*
         ** Make sure the Fault flag for the outputs is not set
         */
        SetAllEnableOutputFaults(false);
        /*
         ** Force Outputs?
         */
        if (FOENA.getBoolean())
        {
            // Forcing drives all five enables to FOVAL and parks the state machine at Unknown, so
            // once FOENA is released the state is rebuilt from the Schedule input. The time and
            // table outputs keep their last values.
            boolean forced = FOVAL.getBoolean();
            SetAllEnableOutputs(forced);
            SetState(States.Unknown);
            Message.setString("Forced Outputs to " +
                    (forced ? "ON" : "OFF"));
            return;
        }

        /*
         ** Get input values
         */
        final boolean scheduleOn = Schedule.getBoolean();
        final float oat = OAT.getFloat();
        final float space = SPACE.getFloat();
        // Validity is checked on the status object. When SP is not valid, the prestart and prestop
        // checks fall back to the SPACE snapshot instead of SP.
        boolean spValid = SwUtil.DsIsValidFloat( SP );
        final float sp = SP.getFloat();
        final boolean nextValue = nextEventValue.getBoolean();
        // Wall-clock time, used only for the table dump schedule. State timing uses
        // lngCurrentTime, which DiagDateTime may override.
        final DsDateTime time = DsDateTime.currentDateTime();

        // Use DiagDateTime as the current time if it lies within the last year
        lngCurrentTime = java.lang.System.currentTimeMillis();
        long lngLastUpdateTime = DiagDateTime.getTimeMillis();
        // 31,536,000,000 ms is 365 days. A DiagDateTime older than that is ignored and the system
        // clock is kept, while any later DiagDateTime, including one ahead of the system clock,
        // replaces it.
        if( lngLastUpdateTime > (lngCurrentTime - 31536000000L ) )
        {
            lngCurrentTime = lngLastUpdateTime;
        }

        /*
         ** Do I need to reset the dump Table Time?
         */
        DsTime dumpTableTime = (DsTime) get(ixDumpTableTime);
        // Recomputed on the first pass and whenever the DumpTableTime parameter no longer matches
        // the time part of the pending dump moment. Example: with DumpTableTime at 02:00 and a
        // pass at 14:30, today's 02:00 is already past, so the dump is scheduled for 02:00
        // tomorrow.
        if ((dtNextDumpTableTime == null) ||
                (!dtNextDumpTableTime.getTime().isEquivalent(dumpTableTime)))
        {
            dtNextDumpTableTime = DsDateTime.currentDateTime();
            dtNextDumpTableTime.setTime(dumpTableTime);
            if (dtNextDumpTableTime.isBefore(time))
            {
                dtNextDumpTableTime = dtNextDumpTableTime.getNextDay();
            }
        }
        /*
         ** Is it time to dump the table?
         */
        if (dtNextDumpTableTime.isBefore(time))
        {
            // Once the dump moment passes, the row counter starts at 0 and the moment moves a day
            // ahead, so the dump repeats daily. The rows are emitted at the end of later full
            // passes.
            intDumpTableIndex = 0;
            dtNextDumpTableTime = dtNextDumpTableTime.getNextDay();
        }
        /*
         ** Is OSSX Flag set?  If so, we bypass the Algorithm
         */
        if (DiagDisableOss.getBoolean())
        {
            // Bypass mode still advances the dump schedule above, but it returns before any row is
            // emitted. Its outputs follow the schedule or the force inputs, and the state is
            // parked at Unknown so normal operation restarts from the schedule.
            DoOssXAlgorithm(scheduleOn);
            SetState(States.Unknown);
            return;
        }

        /*
         ** What to do if our state is unknown?
         */
        if (intState == States.Unknown)
        {
            // Occupied starts in the wait-to-prestop state and unoccupied in the wait-to-prestart
            // state. Each of these stamps its WaitStateStartTime through SetState.
            if (scheduleOn)
            {
                SetState(States.OccupiedWaitingToPrestop);
            }
            else
            {
                SetState(States.UnoccupiedWaitingToPrestart);
            }
        }
        /*
         ** Get the Heating or Cooling flag
         */
        intHeatCool = DetermineHeatingOrCooling(oat);


        /*
         ** State machine
         */
        float minutesToEvent = (float) ((float) (nextEventTime.getTimeMillis() - lngCurrentTime) / 60000.0);
        // minutesToEvent above is the signed gap from lngCurrentTime to nextEventTime. An event 90
        // minutes ahead gives 5,400,000 / 60000 = 90, and an event already past gives a negative
        // value.
        float prestartMinutes = 0, prestopMinutes = 0;
        int index1 = 0, index2 = 0;
        // True when the next schedule event keeps the current occupancy, so there is nothing to
        // lead into; prestart and prestop planning are skipped in that case.
        final boolean sameNextValue = (scheduleOn == nextValue);
        // This first switch moves between states, and the second switch below sets the enables
        // from the resulting state. Each case also picks the table entry whose values go to the
        // table outputs.
        switch (intState)
        {
            case States.UnoccupiedWaitingToPrestart:
                {
                    // Looked up with the live OAT, because no prestart snapshot exists yet in this
                    // state.
                    entry = table.getEntryFromOaTemp(oat);
                    /*
                     ** The schedule came on early... this is bad
                     */
                    if (scheduleOn)
                    {
                        // The schedule turned on before any prestart, so the machine goes straight
                        // to occupied and records the start time.
                        SetState(States.OccupiedWaitingToPrestop);
                        lngLastStartTime = lngCurrentTime;
                        strMessage =
                                "Changed to Occupied b/c schedule input came on";
                        break;
                    }
                    else
                    {
                        /*
                         ** Do we want to prestart at all?
                         */
                        float maxPrestart = getFloat(ixMXSTA);
                        // With no heat/cool mode, or with MXSTA at 0, no prestart is planned, and
                        // TMSTR shows the full minutes until the event.
                        if ((intHeatCool == HeatCoolStates.NO_HEAT_COOL) ||
                                (maxPrestart == 0))
                        {
                            TMSTR.setFloat(minutesToEvent);
                            TMSTP.setFloat(0F);
                        }
                        else
                        {
                            /*
                             ** Don't do anything if the next value indicates
                             ** we won't get turned on anyways
                             */
                            if (sameNextValue)
                            {
                                strMessage = "Next Scheduled Event is still OFF; ignore this event";
                                break;
                            }
                            /*
                             ** Get the prestart time
                             */
                            float prestartTime;
                            if (intHeatCool == HeatCoolStates.HEATING)
                            {
                                // Any mode other than HEATING reaching this point is COOLING,
                                // because NO_HEAT_COOL was ruled out above.
                                prestartTime = entry.getPrestartHeat();
                            }
                            else
                            {
                                prestartTime = entry.getPrestartCool();
                            }
                            /*
                             ** If I have exceeded the maximum prestart time,
                             ** then use this as the prestart time instead.
                             */
                            if (prestartTime > maxPrestart)
                            {
                                // Example: a table value of 300 minutes with MXSTA at 240 gives
                                // 240.
                                prestartTime = maxPrestart;
                            }
                            /*
                             ** Should we prestart this time, or should we wait?
                             */
                            if (minutesToEvent < prestartTime)
                            {
                                // The prestart begins once the event is closer than the lead time.
                                // With a 45-minute lead, an event 90 minutes away sets TMSTR to 45
                                // and keeps waiting, while one 30 minutes away starts the prestart
                                // now.
                                DoPrestart(minutesToEvent, oat, space);
                            }
                            else
                            {
                                TMSTR.setFloat(minutesToEvent - prestartTime);
                                TMSTP.setFloat(0F);
                            }
                        }
                    }

                    break;
                }

            case States.UnoccupiedWaitingToOccupy:
                {
                    // This state is reached only when a prestart is abandoned while unoccupied. It
                    // waits for the schedule and does not try another prestart.
                    entry = table.getEntryFromOaTemp(oat);
                    if (scheduleOn)
                    {
                        strMessage = "Schedule came on";
                        lngLastStartTime = lngCurrentTime;
                        SetState(States.OccupiedWaitingToPrestop);
                    }
                    break;
                }

            case States.Prestarted:
                {
                    // Uses the OAT captured at prestart, so the table outputs stay on the entry
                    // that set the lead time.
                    entry = table.getEntryFromOaTemp(PrestartValues.OAT);
                    /*
                    ** Check for Heat/Cool mode changed during Prestart
                    */
                    if( CheckForPrestartHeatCoolChanged(scheduleOn) )
                    {
                        // A heat/cool change has already moved the state and set the message.
                        break;
                    }
                    /*
                    ** Check for schedule going on during Prestart
                    */
                    if( scheduleOn )
                    {
                        strMessage = "Schedule came on";
                        // The schedule is on while the space is still short of set point. The
                        // enables go fully on, and the set point check continues in the next
                        // state.
                        SetState(States.PrestartedOccupiedWaitingToAchieve);                        
                    }
                    else
                    /*
                     ** If we are still in the prestart, then let's check to see
                     ** if we have achieved the prestart ahead of time.
                     */
                    {
                        /*
                        ** Check if we have achieved the Set Point
                        */
                        boolean achieved = CheckForPrestartSetpointAchieved(scheduleOn, spValid,space,sp);
                        // The state check skips the table update when the call itself moved the
                        // state, which the invalid-SP timeout path does.
                        if( achieved && intState == States.Prestarted )
                        {
                            OnPrestartSetpointAchieved(oat);
                            SetState(States.PrestartedAchievedWaitingToOccupy);
                        }
                    }
                    break;
                }

            case States.PrestartedOccupiedWaitingToAchieve:
                {
                    entry = table.getEntryFromOaTemp(PrestartValues.OAT);
                    /*
                    ** Check for Heat/cool mode changing
                    */
                    if( CheckForPrestartHeatCoolChanged(scheduleOn) )
                    {
                        break;
                    }
                    /*
                    ** Check for schedule going off during Prestart
                    */
                    if( !scheduleOn )
                    {
                        // The schedule went on and then off before set point was reached. The
                        // prestart is dropped without a table update, and the machine waits for
                        // the next occupied period.
                        SetState(States.UnoccupiedWaitingToOccupy);
                        strMessage = "Schedule went on and off during Prestart; Prestart abandoned;"; 
                    }
                    else
                    {
                        /*
                        ** Check if we have achieved the Set Point
                        */
                        boolean achieved = CheckForPrestartSetpointAchieved(scheduleOn,spValid,space,sp);
                        if( achieved && intState == States.PrestartedOccupiedWaitingToAchieve )
                        {
                            OnPrestartSetpointAchieved(oat);
                            // Set point was reached after occupancy began, so the lead time is
                            // recorded and operation continues as plain occupied.
                            SetState(States.OccupiedWaitingToPrestop);
                        }
                    }
                    break;
                }

            case States.PrestartedAchievedWaitingToOccupy:
                {
                    // Set point is already met. The enables stay in the prestart pattern until the
                    // schedule turns on.
                    entry = table.getEntryFromOaTemp(PrestartValues.OAT);
                    if (scheduleOn)
                    {
                        strMessage = "Schedule came on";
                        SetState(States.OccupiedWaitingToPrestop);
                    }
                    break;
                }

            case States.OccupiedWaitingToPrestop:
                {
                    // Live OAT here, because no prestop snapshot exists yet.
                    entry = table.getEntryFromOaTemp(oat);
                    /*
                     ** Check for schedule turning off early
                     */
                    if (!scheduleOn)
                    {
                        // The schedule went off before any prestop, so the stop time is recorded
                        // and planning for the next prestart begins.
                        SetState(States.UnoccupiedWaitingToPrestart);
                        lngLastStopTime = lngCurrentTime;
                        strMessage =
                                "Changed to Unoccupied b/c schedule went off";
                    }
                    else
                    /*
                    ** Do we want to Prestop at all?
                    */
                    {
                        float maxPrestop = getFloat(ixMXSTP);
                        if ((intHeatCool == HeatCoolStates.NO_HEAT_COOL) ||
                                (maxPrestop == 0))
                        {
                            // With no heat/cool mode, or with MXSTP at 0, no prestop is planned,
                            // and TMSTP shows the full minutes until the event.
                            TMSTP.setFloat(minutesToEvent);
                            TMSTR.setFloat(0);
                        }
                        else
                        {
                            /*
                             ** Don't do anything if the next value indicates
                             ** we won't get turned off anyways
                             */
                            if (sameNextValue)
                            {
                                strMessage = "Next Scheduled Event is still ON; ignore this event";
                                break;
                            }
                            /*
                             ** Get the Prestop time
                             */
                            float prestopTime;
                            if (intHeatCool == HeatCoolStates.HEATING)
                            {
                                prestopTime = entry.getPrestopHeat();
                            }
                            else
                            {
                                prestopTime = entry.getPrestopCool();
                            }
                            /*
                             ** If I have exceeded the maximum prestop time,
                             ** then use this as the prestop time instead.
                             */
                            if (prestopTime > maxPrestop)
                            {
                                // Example: a table value of 90 with MXSTP at its default of 60
                                // gives 60.
                                prestopTime = maxPrestop;
                            }
                            /*
                             ** Should we prestop this time, or should we wait?
                             */
                            if (minutesToEvent < prestopTime)
                            {
                                // The prestop begins once the event is nearer than the lead. With
                                // a 20-minute lead, an event 50 minutes away sets TMSTP to 30,
                                // while one 15 minutes away starts the prestop now.
                                DoPrestop(minutesToEvent, oat, space);
                            }
                            else
                            {
                                TMSTP.setFloat(minutesToEvent - prestopTime);
                                TMSTR.setFloat(0F);
                            }
                        }
                    }

                    break;
                }

            case States.OccupiedWaitingToUnoccupy:
                {
                    // Reached only when a prestop is abandoned while occupied. It waits for the
                    // schedule to go off without trying another prestop.
                    entry = table.getEntryFromOaTemp(oat);
                    if (!scheduleOn)
                    {
                        strMessage = "Schedule went off";
                        lngLastStopTime = lngCurrentTime;
                        SetState(States.UnoccupiedWaitingToPrestart);
                    }
                    break;
                }

            case States.Prestopped:
                {

                    // Uses the OAT captured at prestop, for the same reason as on the prestart
                    // side.
                    entry = table.getEntryFromOaTemp(PrestopValues.OAT);
                    /*
                    ** Check for Heat/Cool changing
                    */
                    if( CheckForPrestopHeatCoolChanged(scheduleOn) )
                    {
                        break;
                    }
                    /*
                    ** Check for the schedule going off
                    */
                    if( !scheduleOn )
                    {
                        strMessage = "Schedule went off"; 
                        // The schedule went off before discomfort was reached. The enables go
                        // fully off (see the second switch) while the discomfort check continues.
                        SetState(States.PrestoppedUnoccupiedWaitingToAchieve);
                    }
                    else
                    /*
                    ** Check for comfort zone exceeded
                    */
                    if( CheckForPrestopDiscomfortAchieved(spValid, space, sp) )
                    {
                        // The space left the comfort band while still occupied. The lead is
                        // recorded, and the prestop pattern holds until the schedule goes off.
                        OnPrestopDiscomfortAchieved(oat);
                        SetState(States.PrestoppedAchievedWaitingToUnoccupy); 
                    }
                    break;
                }

            case States.PrestoppedUnoccupiedWaitingToAchieve:
                {
                    entry = table.getEntryFromOaTemp(PrestopValues.OAT);
                    /*
                    ** Check for Heat/Cool changing
                    */
                    if( CheckForPrestopHeatCoolChanged(scheduleOn))
                    {
                        break;
                    }
                    /*
                    ** Has the schedule gone occupied?
                    */
                    if( scheduleOn )
                    {
                        // The schedule came back on before discomfort was reached, so the prestop
                        // is dropped without a table update.
                        SetState(States.OccupiedWaitingToUnoccupy);
                        strMessage = "Schedule went off and on during Prestop; Prestop abandoned;";  
                    }
                    else
                    /*
                    ** Has the comfort zone been exceeded?
                    */
                    if( CheckForPrestopDiscomfortAchieved(spValid,space,sp) )
                    {
                        OnPrestopDiscomfortAchieved(oat);
                        // The schedule is already off, so reaching discomfort goes straight to
                        // planning the next prestart; the stop time was stamped when the prestop
                        // began.
                        SetState(States.UnoccupiedWaitingToPrestart);
                    }
                    break;
                }

            case States.PrestoppedAchievedWaitingToUnoccupy:
                {
                    entry = table.getEntryFromOaTemp(PrestopValues.OAT);
                    if (!scheduleOn)
                    {
                        strMessage = "Schedule went off";
                        SetState(States.UnoccupiedWaitingToPrestart);
                    }
                    break;
                }
        }
        /*
         ** Apply Outputs based on state
         */
        switch (intState)
        {
            case States.UnoccupiedWaitingToPrestart:
            case States.UnoccupiedWaitingToOccupy:
                {
                    // Any unoccupied waiting state turns every enable off.
                    SetAllEnableOutputs(false);
                    break;
                }
            case States.Prestarted:
            case States.PrestartedAchievedWaitingToOccupy:
                {
                    /*
                     ** DAENA = False (don't disable area)
                     ** FAENA = True (need to run fan during prestart)
                     ** Enable heating depending on Heat/Cool flag
                     ** Enable cooling depending on Heat/Cool flag 
                     */
                    COENA.setBoolean(true);
                    DAENA.setBoolean(false);
                    FAENA.setBoolean(true);
                    HENFL.setBoolean(intHeatCool == HeatCoolStates.HEATING);
                    CENFL.setBoolean(intHeatCool == HeatCoolStates.COOLING);
                    break;
                }
            case States.PrestartedOccupiedWaitingToAchieve:
            case States.OccupiedWaitingToPrestop:
            case States.OccupiedWaitingToUnoccupy:
                {
                    // Occupied states, including occupied before set point, turn every enable on.
                    SetAllEnableOutputs(true);
                    break;
                }
            case States.Prestopped:
            case States.PrestoppedAchievedWaitingToUnoccupy:
                {
                    /*
                    ** COENA = False (don't allow compressors to run)
                     ** DAENA = True (Demand area empty)
                     ** FAENA = True (Need fan to run for ventilation)
                     ** HENFL = False (gas turned off)
                     ** CENFL = False (better safe than sorry)
                    */
                    COENA.setBoolean(false);
                    DAENA.setBoolean(true);
                    FAENA.setBoolean(true);
                    HENFL.setBoolean(false);
                    CENFL.setBoolean(false);
                    break;
                }
            case States.PrestoppedUnoccupiedWaitingToAchieve:
                {
                    // Unoccupied during a prestop drives the enables the same way as plain
                    // unoccupied.
                    SetAllEnableOutputs(false);
                    break;
                }
        }
        /*
         ** Write settings that can only happen at the end of the algorithm
         */
        STRTM = new DsDateTime(lngLastStartTime);
        // Both stamps are rebuilt on every full pass. A stamp still at 0 (never started or
        // stopped, or just after DoReset) is passed through as is.
        STPTM = new DsDateTime(lngLastStopTime);
        holidayOverride.setBoolean(HOSCH.getBoolean());
        // Kept so DoOssXAlgorithm can detect a schedule edge on the first bypassed pass.
        boolLastSchedState = scheduleOn;
        /*
        ** Set the table entry outputs
        */
        SetTableEntryOutputs(entry);
        /*
         ** Append the heat/cool mode and state to the message
         */
        String status = "H/C= " + HeatCoolToString() +
                "; State= " + StateToString();
        // Example result: "Schedule came on; H/C= Heating; State= Occupied, waiting to prestop".
        if (strMessage.length() > 0)
        {
            strMessage += "; " + status;
        }
        else
        {
            strMessage = status;
        }

        if( (diagFlags & DiagnosticFlags.MessageShowTimestamp) > 0 )
        {
            // Offset keeps leading zeros so the string always has enough digits
            String txTime = Long.toString(1000000L + java.lang.System.currentTimeMillis() % 1000000L );
            // Example: a clock ending in ...042317 ms gives 1042317, and characters 1 to 5 give
            // "04231", which are the five digits before the final millisecond digit.
            strMessage = "Tx=" + txTime.substring(txTime.length()-6, txTime.length()-1) + "; " + strMessage; 
        }
        
        /*
         ** Do we need to dump the table?
         */
        if (intDumpTableIndex >= 0)
        {
            // During a dump, the row text replaces the whole status message. The state and
            // heat/cool text stay hidden until the 50 rows (indexes 0 to 49) have been shown, one
            // per pass.
            strMessage = ( table.getEntryFromIndex(intDumpTableIndex) ).toTableDumpString();
            intDumpTableIndex++;
            if (intDumpTableIndex > 49)
                intDumpTableIndex = -1;
        }
        /*
         ** Write the message
         */
        Message.setString(strMessage);

    }

    /****************************************************************************
     **
     ** Output control methods
     **
     ****************************************************************************/
    /*
     **   Set all our enable outputs
     */
    private void SetAllEnableOutputs(boolean on)
    {
        // Sets the five enables together; it does not touch their fault flags.
        COENA.setBoolean(on);
        DAENA.setBoolean(on);
        FAENA.setBoolean(on);
        HENFL.setBoolean(on);
        CENFL.setBoolean(on);
    }

    /*
     **   Set the fault flags of the enable outputs
     */
    private void SetAllEnableOutputFaults(boolean fault)
    {
        ((DsStatusFlags) COENA).setFault(fault);
        ((DsStatusFlags) DAENA).setFault(fault);
        ((DsStatusFlags) FAENA).setFault(fault);
        ((DsStatusFlags) HENFL).setFault(fault);
        ((DsStatusFlags) CENFL).setFault(fault);
    }

    /*
    **  Reset the algorithm
    */
    private void DoReset()
    {
        // Reinitializes the stored table and writes it back with forceSet, so learned lead times
        // are lost. The state returns to Unknown, while the snapshots, the dump schedule and the
        // enable outputs keep their current values.
        OssTable table = (OssTable) get(ixTable);
        table.initTable();
        forceSet(ixTable,table,0);
        SetState(States.Unknown);
        lngLastStartTime = 0;
        lngLastStopTime = 0;
        Message.setString("RESET");
    }


    /*
    **  Determine whether the OSS Algorithm is in Heating or Cooling mode
    */
    private int DetermineHeatingOrCooling(float oat)
    {
        /*
        ** Get inputs for Heat/Cool mode detection
        */
        final boolean heatEnabled = HENA.getBoolean();
        final boolean coolEnabled = CENA.getBoolean();
        /*
         ** if (HENA is true) 
         **   use heat
         ** else if (CENA is true) 
         **   use cool
         ** else if (HENA and CENA are faulted) 
         **   if (OAT <= HCHGO) {use heat}    
         **   else if (OAT >= CCHGO) {use cool}
         ** else
         **   use neither heat nor cool
         */
        if (heatEnabled)
        {
            // HENA wins over CENA. Both true cannot reach this point, because
            // CheckForAbnormalInputs rejects that case first.
            return HeatCoolStates.HEATING;
        }
        else if (coolEnabled)
        {
            return HeatCoolStates.COOLING;
        }
        else if (((DsStatusFlags) HENA).isFault() && ((DsStatusFlags) CENA).isFault())
        {
            // Changeover applies only when both enable inputs are faulted. With HCHGO at 50 and
            // CCHGO at 60 (the defaults), OAT 45 gives HEATING, 65 gives COOLING and 55 gives
            // NO_HEAT_COOL. If HCHGO is not below CCHGO, the heating test runs first and wins.
            float heatChangeOver = getFloat(ixHCHGO);
            float coolChangeOver = getFloat(ixCCHGO);
            if (oat <= heatChangeOver)
            {
                return HeatCoolStates.HEATING;
            }
            else if (oat >= coolChangeOver)
            {
                return HeatCoolStates.COOLING;
            }
            else
            {
                return HeatCoolStates.NO_HEAT_COOL;
            }
        }
        else
        {
            // One input faulted and the other false, or both false and unfaulted, gives no mode,
            // which stops prestart and prestop planning.
            return HeatCoolStates.NO_HEAT_COOL;
        }
    }
    /*
    ** Sets the table entry outputs
    */
    private void SetTableEntryOutputs(OssTableEntry entry)
    {
        // A null entry zeroes all five table outputs.
        if( entry != null )
        {            
            TBTMP.setFloat(entry.getOaTemp());
            HTSTR.setFloat(entry.getPrestartHeat());
            HTSTP.setFloat(entry.getPrestopHeat());
            CLSTR.setFloat(entry.getPrestartCool());
            CLSTP.setFloat(entry.getPrestopCool());
        }
        else
        {
            TBTMP.setFloat(0);
            HTSTR.setFloat(0);
            HTSTP.setFloat(0);
            CLSTR.setFloat(0);
            CLSTP.setFloat(0);
        }
    }    
    /*
    ** Sets the state.  This methods does any other the required initialization
    ** that must occur when entering a different state
    */
    private void SetState(int state)
    {
        // Entering UnoccupiedWaitingToPrestart or OccupiedWaitingToPrestop stamps the
        // WaitStateStartTime that the 20-second table guard measures from; every other state
        // leaves both stamps as they are.
        intState = state;
        /*
         ** Now, make whatever other state changes are necessary
         */
        switch (state)
        {
            case States.UnoccupiedWaitingToPrestart:
                {
                    PrestartValues.WaitStateStartTime = lngCurrentTime;
                    break;
                }
            case States.OccupiedWaitingToPrestop:
                {
                    PrestopValues.WaitStateStartTime = lngCurrentTime;
                }
        }
    }
    /*
    ** Check for invalid OAT/SPACE or both heat and cool enabled;
    ** if so, disable and fault the outputs
    */
    private boolean CheckForAbnormalInputs()
    {
        final boolean heatEnabled = HENA.getBoolean();
        final boolean coolEnabled = CENA.getBoolean();
        // An invalid OAT or SPACE, or HENA and CENA both true, disables and faults all enables.
        if( !SwUtil.DsIsValidFloat(OAT) || !SwUtil.DsIsValidFloat(SPACE) || (heatEnabled && coolEnabled) )
        {
            SetAllEnableOutputs(false);
            SetAllEnableOutputFaults(true);
            SetState(States.Unknown);
            Message.setString("ABNORMAL INPUT");
            return true;
        }
        return false;
    }
    /*
    ** Do a prestart 
    */
    private void DoPrestart(float minutesUntilEvent, float oat, float space)
    {
        // SetState runs first. Because Prestarted stamps nothing, the WaitStateStartTime from
        // entering the wait state is kept for the 20-second guard.
        SetState(States.Prestarted);
        lngLastStartTime = lngCurrentTime;
        PrestartValues.PreActionStartTime = lngCurrentTime;
        PrestartValues.OAT = oat;
        PrestartValues.SPACE = space;
        PrestartValues.HeatCool = intHeatCool;
        // Seeds the 10-minute stabilization poll used when SP is invalid.
        PrestartValues.PrestartedLastSpacePollTime = lngCurrentTime;
        PrestartValues.PrestartedLastSpacePollValue = space;
        PrestartValues.PrestartedMetResponse = false;
        TMSTR.setFloat(0);
        strMessage = "Prestarted!";
    }
    /*
    ** Check for the Heat/Cool Flag changing during a prestart
    */
    private boolean CheckForPrestartHeatCoolChanged(boolean scheduleOn)
    {
        // The mode is compared with the snapshot taken at prestart, and a change abandons the
        // prestart without a table update.
        if( PrestartValues.HeatCool != intHeatCool )
        {
            if( scheduleOn )
            {
                SetState(States.OccupiedWaitingToPrestop);
            }
            else
            {
                // Unoccupied goes to the wait-to-occupy state, so no further prestart is tried
                // before occupancy.
                SetState(States.UnoccupiedWaitingToOccupy); 
            }
            strMessage = "Heat/Cool changed; Prestart abandoned;";
            return true;
        }        
        return false;
    }
/*
 ** Check to see if space temp has reached set point during a prestart
 */
    private boolean CheckForPrestartSetpointAchieved(boolean scheduleOn, boolean spValid,float space, float sp)
    {
        if( spValid )
        {
            // Heating succeeds at SPACE >= SP and cooling at SPACE <= SP. For example, heating
            // with SP 70 accepts SPACE 70.0.
            if( (  (intHeatCool == HeatCoolStates.HEATING) && (space >= sp) )
                || ( (intHeatCool == HeatCoolStates.COOLING) && (space <= sp) ) )
            {
                strMessage = "SPACE reached SP; Prestart accepted;";
                return true;
            }
        }
        /*
        ** If the set point is invalid, try some fallback methods
        */
        else
        {
            strMessage = "SP is invalid; ";
            /*
            ** Make sure we aren't waiting for forever; is the change in SPACE
            ** met our response delay (MXDLY)?
            */
            if( (  (intHeatCool == HeatCoolStates.HEATING) && (space > PrestartValues.SPACE + 0.5))
                || ( (intHeatCool == HeatCoolStates.COOLING) && (space < PrestartValues.SPACE - 0.5)) )
            {
                PrestartValues.PrestartedMetResponse = true;
                strMessage += "change in SPACE response met; ";
            }
            float maxDelay = getFloat(ixMXDLY);
            // The timeout applies only before the response is met. MXDLY at 30 gives 30 * 60000 =
            // 1,800,000 ms after the prestart began.
            if( !PrestartValues.PrestartedMetResponse && lngCurrentTime > (PrestartValues.PreActionStartTime + (long)(maxDelay*60000F)) )
            {
                if( scheduleOn )
                {
                    SetState(States.OccupiedWaitingToPrestop);
                }
                else
                {
                    SetState(States.UnoccupiedWaitingToOccupy);                    
                }
                strMessage += "SP invalid and SPACE didn't change 0.5 in MXDLY; Prestart abandoned;";
                return false;
            }
            /*
            ** If the SPACE value has stabalized for the the last 10 minutes,
            ** stop the prestart as if it worked.
            */
            else if( (lngCurrentTime - PrestartValues.PrestartedLastSpacePollTime) > 600000 )
            {
                // Every 10 minutes (600,000 ms) the poll compares SPACE with the last sample. Once
                // the response is met, a drift under 1.0 over that window accepts the prestart;
                // otherwise the sample is refreshed. Example: 66.2 then 66.8 ten minutes later
                // differs by 0.6 and is accepted.
                if( PrestartValues.PrestartedMetResponse )
                {
                    if( Math.abs(PrestartValues.PrestartedLastSpacePollValue - space) < 1.0F )
                    {
                        strMessage += "SP invalid but SPACE stabalized within 1 deg/10 min; Prestart accepted";
                        return true;
                    }
                    else
                    {
                        PrestartValues.PrestartedLastSpacePollTime = lngCurrentTime;
                        PrestartValues.PrestartedLastSpacePollValue = space;
                    }
                }
                else
                {
                    PrestartValues.PrestartedLastSpacePollTime = lngCurrentTime;
                    PrestartValues.PrestartedLastSpacePollValue = space;
                }
            }                
        }
        return false;        
    }
    /*
    ** If we have stopped the prestart, let's do the calculations
    */
    private void OnPrestartSetpointAchieved(float oat)
    {
        // Minutes from the prestart to now; for example, 2,700,000 ms gives 45.0.
        float minutes = (lngCurrentTime - PrestartValues.PreActionStartTime)/60000F;
        boolean updateTable = true;
        /*
        ** Don't update the table if less than 20 seconds passed since the wait state began
        */
        long elapsed = (lngCurrentTime - PrestartValues.WaitStateStartTime);
        // elapsed is in milliseconds, so a value under 20,000 (20 s) leaves the table alone.
        if( elapsed < 20000 )
        {
            updateTable = false;
            strMessage += "; TABLE NOT UPDATED (too quick) (" + elapsed + " sec)"; 
        }
        // A true FRTAB also freezes the table, but without adding a message.
        if (FRTAB.getBoolean())
        {
            updateTable = false;
        }
        /*
         ** Now determine if I need to update the table
         */
         if (updateTable)
         {
            OssTable table = (OssTable) get(ixTable);
            table.getEntryFromOaTemp(oat);  //to set the index
            // Column argument 0 is used for heating and 1 for cooling on the prestart side;
            // OnPrestopDiscomfortAchieved uses 2 and 3.
            if (intHeatCool == HeatCoolStates.HEATING)
            {
                table.SetValueAndInterpolate(oat,0,minutes);
            }
            else
            {
                table.SetValueAndInterpolate(oat,1,minutes);
            }
            // The modified table is written back to its parameter slot so the change is kept.
            forceSet(ixTable,table,0);
        }
        // The minutes are reported whether or not the table changed.
        strMessage += "; SP Achieved in " + minutes + " min";
    }
    /*
    ** Do a prestop
    */
    private void DoPrestop(float minutesUntilEvent, float oat, float space)
    {
        // Unlike DoPrestart, no poll fields are seeded, since the prestop check needs only the
        // SPACE snapshot.
        SetState(States.Prestopped);
        lngLastStopTime = lngCurrentTime;
        PrestopValues.PreActionStartTime = lngCurrentTime;
        PrestopValues.OAT = oat;
        PrestopValues.SPACE = space;
        PrestopValues.HeatCool = intHeatCool;
        TMSTP.setFloat(0);
        strMessage = "Prestopped!";
    }    
    /*
    ** Check for the Heat/Cool Flag changing during a prestop
    */
    private boolean CheckForPrestopHeatCoolChanged(boolean scheduleOn)
    {
        // Same rule as on the prestart side, except the exits are the wait-to-prestart state when
        // unoccupied and the wait-to-unoccupy state when occupied.
        if( PrestopValues.HeatCool != intHeatCool )
        {
            if( !scheduleOn )
            {
                SetState(States.UnoccupiedWaitingToPrestart);
            }
            else
            {
                SetState(States.OccupiedWaitingToUnoccupy); 
            }
            strMessage = "Heat/Cool changed; Prestop abandoned;";
            return true;
        }        
        return false;
    }
    /*
    ** Check to see if space temp has exceeded our comfort zone during a Prestop
    */
    private boolean CheckForPrestopDiscomfortAchieved(boolean spValid, float space, float sp)
    {
        /*
        ** Determine the set point ot use
        */
        float reference = sp;
        if( !spValid )
        {
            // With an invalid SP, the SPACE captured at prestop becomes the reference.
            reference = PrestopValues.SPACE;
        }
        // With COMFT at its default of 2 and a reference of 70, heating accepts SPACE 68 or below
        // and cooling accepts SPACE 72 or above.
        float comfort = getFloat(ixCOMFT);
        /*
         ** Has the comfort been exceeded? 
         */
        if( ( (intHeatCool == HeatCoolStates.HEATING) && (space <= (reference - comfort)) )
                || ( (intHeatCool == HeatCoolStates.COOLING) && (space >= (reference + comfort) ) ) )
        {
            strMessage = "Comfort zone exceeded; Prestop accepted;";
            return true;
        }
        return false;
    }
    /*
    ** If we have stopped the prestop, let's do the calculations
    */
    private void OnPrestopDiscomfortAchieved(float oat)
    {
        // Minutes since the prestop began, computed the same way as on the prestart side.
        float minutes = (lngCurrentTime - PrestopValues.PreActionStartTime)/60000F;
        boolean updateTable = true;
        /*
        ** Don't update the table if less than 20 seconds passed since the wait state began
        */
        long elapsed = (lngCurrentTime - PrestopValues.WaitStateStartTime);        
        if( elapsed < 20000 )
        {
            updateTable = false;
            strMessage += "; TABLE NOT UPDATED (too quick) (" + elapsed + " sec)"; 
        }
        if (FRTAB.getBoolean())
        {
            updateTable = false;
        }
        /*
         ** Now determine if I need to update the table
         */
        if (updateTable)
        {
            OssTable table = (OssTable) get(ixTable);
            table.getEntryFromOaTemp(oat);  //to set the index
            if (intHeatCool == HeatCoolStates.HEATING)
            {
                // Column arguments 2 for heating and 3 for cooling mark prestop values; the
                // prestart side uses 0 and 1.
                table.SetValueAndInterpolate(oat,2,minutes);
            }
            else
            {
                table.SetValueAndInterpolate(oat,3,minutes);
            }
            forceSet(ixTable,table,0);
        }
        strMessage += "; Discomfort Achieved in " + minutes + " min";
    }
    
    /*
     **   Bypass the OSS Algorithm and drive the outputs directly
     */
    private void DoOssXAlgorithm(boolean boolLastSchedState)
    {
        // The parameter shadows the field of the same name: the parameter holds this pass's
        // schedule, and this.boolLastSchedState holds the previous one. The force inputs win over
        // the schedule here too.
        strMessage = "OSS Algorithm Disabled; ";

        if (FOENA.getBoolean())
        {
            boolean forced = FOVAL.getBoolean();
            COENA.setBoolean(forced);
            DAENA.setBoolean(forced);
            FAENA.setBoolean(forced);
            HENFL.setBoolean(forced);
            CENFL.setBoolean(forced);

            strMessage += " All outputs forced to " + forced;
        }
        else
        {
            COENA.setBoolean(boolLastSchedState);
            DAENA.setBoolean(boolLastSchedState);
            FAENA.setBoolean(boolLastSchedState);
            HENFL.setBoolean(boolLastSchedState);
            CENFL.setBoolean(boolLastSchedState);

            strMessage += " All outputs set to " + boolLastSchedState + " with the Schedule input";

        }
        /*
         ** STRTM and STPTM handling
         */
        if (this.boolLastSchedState != boolLastSchedState)
        {
            // An off-to-on change stamps the start time and an on-to-off change the stop time,
            // both from the system clock rather than lngCurrentTime.
            if (boolLastSchedState)
            {
                lngLastStartTime = java.lang.System.currentTimeMillis();
            }
            else
            {
                lngLastStopTime = java.lang.System.currentTimeMillis();
            }
        }
        // TMSTR or TMSTP shows the signed minutes to the next event, depending on which way that
        // event switches; the other one is zeroed.
        if (nextEventValue.getBoolean())
        {
            TMSTR.setFloat((float) ((float)(nextEventTime.getTimeMillis() - java.lang.System.currentTimeMillis()) / 60000.0));
            TMSTP.setFloat(0F);
        }
        else
        {
            TMSTP.setFloat((float) ((float)(nextEventTime.getTimeMillis() - java.lang.System.currentTimeMillis()) / 60000.0));
            TMSTR.setFloat(0F);
        }

        STRTM = new DsDateTime(lngLastStartTime);
        STPTM = new DsDateTime(lngLastStopTime);

        holidayOverride.setBoolean(HOSCH.getBoolean());

        this.boolLastSchedState = boolLastSchedState;
        /*
         ** Finally, write message
         */
        Message.setString(strMessage);
    }
    //**********************************************************************************
    //**
    //** Commandtag Constants
    //**
    //**********************************************************************************

    // properties

    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;

    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;

    public static final int PROP_PARAMETER = 8196;

    public static final int PROP_COMMANDTAGS = 524292;

    public static final int PROP_PERSISTENT_NOTIFY = 65540;

    //**********************************************************************************
    //**
    //** Attribute instantiation
    //** Note - names must match the ones in the NodeInfo
    //**
    //**********************************************************************************

    protected final static NodeInfo nodeInfo;

    //**********************************************************************************
    //**
    //** NodeInfo Static Initializer - This section is executed while the class is
    //** loading
    //**
    //**********************************************************************************
    static
    {
        // Built from the base node's NodeInfo and LAST_INDEX. Every ix field above is already
        // initialized here, because static initializers run in text order.
        nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
        /* **********************************************************************
        ** Input Attributes
        ** Note - these are modifiable by the user and need to be initialized
        **   with a default value upon execution.
        *********************************************************************** */
        nodeInfo.add(ixSchedule, "Schedule", "Sched", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultSchedule);
        // Each input names its default parameter through setInputDefault; those defaults are
        // registered in the Parameters section below.
        nodeInfo.add(ixnextEventTime, "nextEventTime", "nxtTime", 32, 8, PROP_INPUT_VISIBLE, new DsDateTime())  
            .addFacets()
            .setInputDefault(ixDefaultnextEventTime);
        nodeInfo.add(ixnextEventValue, "nextEventValue", "nxtVal", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultnextEventValue);
        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultCENAB);
        nodeInfo.add(ixFOVAL, "FOVAL", "FOVAL", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultFOVAL);
        nodeInfo.add(ixFOENA, "FOENA", "FOENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultFOENA);
        nodeInfo.add(ixSPACE, "SPACE", "SPACE", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())  
            .addFacets()
            .setInputDefault(ixDefaultSPACE);
        nodeInfo.add(ixSP, "SP", "SP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())  
            .addFacets()
            .setInputDefault(ixDefaultSP);
        nodeInfo.add(ixOAT, "OAT", "OAT", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())  
            .addFacets()
            .setInputDefault(ixDefaultOAT);
        nodeInfo.add(ixHOSCH, "HOSCH", "HOSCH", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultHOSCH);
        nodeInfo.add(ixHENA, "HENA", "HENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultHENA);
        nodeInfo.add(ixCENA, "CENA", "CENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultCENA);
        nodeInfo.add(ixFRTAB, "FRTAB", "FRTAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultFRTAB);
        // The diagnostic inputs use the invisible input property value, unlike the ordinary inputs
        // above.
        nodeInfo.add(ixDiagDisableOss, "DiagDisableOss", "dsblOss", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultDiagDisableOss);
        nodeInfo.add(ixDiagResetAll, "DiagResetAll", "reset", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus())  
            .addFacets()
            .setInputDefault(ixDefaultDiagResetAll);
        nodeInfo.add(ixDiagFlags, "DiagFlags", "diagFlg", 44, 8, PROP_INPUT_INVISIBLE, new DsFloatStatus())  
            .addFacets()
            .setInputDefault(ixDefaultDiagFlags);
        nodeInfo.add(ixDiagDateTime, "DiagDateTime", "diagTS", 32, 8, PROP_INPUT_INVISIBLE, new DsDateTime())  
            .addFacets()
            .setInputDefault(ixDefaultDiagDateTime);
        /* *********************************************************************
        ** Output Attributes
        *********************************************************************** */
        nodeInfo.add(ixholidayOverride, "holidayOverride", "hday", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixCOENA, "COENA", "COENA", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixDAENA, "DAENA", "DAENA", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixFAENA, "FAENA", "FAENA", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixHENFL, "HENFL", "HENFL", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixCENFL, "CENFL", "CENFL", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());  
        nodeInfo.add(ixSTRTM, "STRTM", "STRTM", 32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());  
        nodeInfo.add(ixTMSTR, "TMSTR", "TMSTR", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixSTPTM, "STPTM", "STPTM", 32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());  
        nodeInfo.add(ixTMSTP, "TMSTP", "TMSTP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixHTSTR, "HTSTR", "HTSTR", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixHTSTP, "HTSTP", "HTSTP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixCLSTR, "CLSTR", "CLSTR", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixCLSTP, "CLSTP", "CLSTP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixTBTMP, "TBTMP", "TBTMP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());  
        nodeInfo.add(ixMessage, "Message", "Msg", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());  
        /*
        ** Parameters
        */        
        nodeInfo.add(ixTable, "Table", 15925251, 4, PROP_PERSISTENT_NOTIFY, new OssTable());
        // MXSTA defaults to 240 minutes and is bounded 0 to 720; 0 turns prestart planning off.
        nodeInfo.add(ixMXSTA, "MXSTA", 7, 4, PROP_PARAMETER, new DsFloat(240F)).addFacets().setMin(0F).setMax(720F);
        // MXSTP defaults to 60 minutes and is bounded 0 to 180; 0 turns prestop planning off.
        nodeInfo.add(ixMXSTP, "MXSTP", 7, 4, PROP_PARAMETER, new DsFloat(60F)).addFacets().setMin(0F).setMax(180F);
        // HCHGO and CCHGO have no bounds; DetermineHeatingOrCooling uses them only when HENA and
        // CENA are both faulted.
        nodeInfo.add(ixHCHGO, "HCHGO", 7, 4, PROP_PARAMETER, new DsFloat(50F));
        nodeInfo.add(ixCCHGO, "CCHGO", 7, 4, PROP_PARAMETER, new DsFloat(60F));
        // COMFT, the width of the comfort band used by the prestop check, defaults to 2 and is
        // bounded 0 to 20.
        nodeInfo.add(ixCOMFT, "COMFT", 7, 4, PROP_PARAMETER, new DsFloat(2F)).addFacets().setMin(0F).setMax(20F);
        // MXDLY defaults to 30 minutes and is bounded 0 to 240; it limits how long an invalid-SP
        // prestart may wait for a response.
        nodeInfo.add(ixMXDLY, "MXDLY", 7, 4, PROP_PARAMETER, new DsFloat(30F)).addFacets().setMin(0F).setMax(240F);
        // DumpTableTime is the time of day at which the daily table dump starts.
        nodeInfo.add(ixDumpTableTime, "DumpTableTime", 60, 4, PROP_PARAMETER, new DsTime());
        nodeInfo.add(ixDefaultSchedule, "defaultSchedule", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultnextEventTime, "defaultnextEventTime", 32, 4, PROP_PARAMETER, new DsDateTime());
        nodeInfo.add(ixDefaultnextEventValue, "defaultnextEventValue", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        // defaultCENAB is the only DsBoolean default registered as true.
        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
        nodeInfo.add(ixDefaultFOVAL, "defaultFOVAL", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultFOENA, "defaultFOENA", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultSPACE, "defaultSPACE", 7, 4, PROP_PARAMETER, new DsFloat(0F));
        nodeInfo.add(ixDefaultSP, "defaultSP", 7, 4, PROP_PARAMETER, new DsFloat(0F));
        nodeInfo.add(ixDefaultOAT, "defaultOAT", 7, 4, PROP_PARAMETER, new DsFloat(0F));
        nodeInfo.add(ixDefaultHOSCH, "defaultHOSCH", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        // The HENA and CENA defaults are status booleans with the fault flag set, so either input
        // holding its default reads as faulted, which DetermineHeatingOrCooling needs for its OAT
        // changeover branch.
        DsStatusFlags heatFaultFlags = new DsBooleanStatus();
        heatFaultFlags.setFault(true);
        nodeInfo.add(ixDefaultHENA, "defaultHENA", 1, 4, PROP_PARAMETER, heatFaultFlags);
        DsStatusFlags coolFaultFlags = new DsBooleanStatus();
        coolFaultFlags.setFault(true);
        nodeInfo.add(ixDefaultCENA, "defaultCENA", 1, 4, PROP_PARAMETER, coolFaultFlags);
        nodeInfo.add(ixDefaultFRTAB, "defaultFRTAB", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultDiagDisableOss, "defaultDiagDisableOss", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultDiagResetAll, "defaultDiagResetAll", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultDiagFlags, "defaultDiagFlags", 7, 4, PROP_PARAMETER, new DsFloat(0F));
        nodeInfo.add(ixDefaultDiagDateTime, "defaultDiagDateTime", 32, 4, PROP_PARAMETER, new DsDateTime());

    }
}
