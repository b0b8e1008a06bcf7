package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * Ramps the AV output linearly from RMPST to RMPFI over RMPTI minutes once ENABL turns on.
 */
public class RAMP extends ControlNode {

    //instance
    private DsBooleanStatus CENAB;
    private DsBooleanStatus ENABL;
    private DsBooleanStatus NOACT;
    /**
     * When the licence check or CENAB ends customCalculate early, AV keeps the value from the last
     * cycle that computed it.
     */
    private DsFloatStatus AV;

    //index on nodeInfo
    public static final int FIRST_INDEX = 13;
    /**
     * Static fields initialise in textual order, so each ix++ below takes the next slot from
     * FIRST_INDEX. Moving or inserting a line renumbers every slot after it.
     */
    private static int ix = FIRST_INDEX;

    private static int ixCENAB = ix++;
    private static int ixENABL = ix++;
    private static int ixNOACT = ix++;
    private static int ixAV = ix++;
    private static int ixRMPOF = ix++;
    private static int ixRMPST = ix++;
    private static int ixRMPFI = ix++;
    private static int ixRMPTI = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultENABL = ix++;
    private static int ixDefaultNOACT = ix++;
    /**
     * Eleven slots from 13 give 23 here. It must be set before nodeInfo below is built from it.
     */
    public static final int LAST_INDEX = ix - 1;

    //metadata
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

    public String getType() {
        return "RAMP";
    }

    public String getDisplayType() {
        return "RAMP";
    }

    static {

        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultCENAB);

        nodeInfo.add(ixENABL, "ENABL", "ENABL", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultENABL);

        nodeInfo.add(ixNOACT, "NOACT", "NOACT", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultNOACT);

        nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

        nodeInfo.add(ixRMPOF, "RMPOF", 7, 4, PROP_PARAMETER, new DsFloat(0)).addFacets().setMin(-1.0E8f).setMax(1.0E8f);

        nodeInfo.add(ixRMPST, "RMPST", 7, 4, PROP_PARAMETER, new DsFloat(0)).addFacets().setMin(-1.0E8f).setMax(1.0E8f);

        nodeInfo.add(ixRMPFI, "RMPFI", 7, 4, PROP_PARAMETER, new DsFloat(100)).addFacets().setMin(-1.0E8f).setMax(1.0E8f);

        // RMPTI is the ramp length in minutes and the divisor of the ramp formula. The 1..480
        // range keeps it above zero.
        nodeInfo.add(ixRMPTI, "RMPTI", 7, 4, PROP_PARAMETER, new DsFloat(120)).addFacets().setMin(1).setMax(480);

        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));

        nodeInfo.add(ixDefaultENABL, "defaultENABL", 1, 4, PROP_PARAMETER, new DsBoolean(false));

        nodeInfo.add(ixDefaultNOACT, "defaultNOACT", 1, 4, PROP_PARAMETER, new DsBoolean(false));

    }//init static

    //--------------------------------------------------------------------------------------------
    // Instance Behavior
    //--------------------------------------------------------------------------------------------
    protected boolean boolPreviousENABL = false;
    /**
     * Start of the current ramp, in milliseconds from System.currentTimeMillis.
     */
    protected long lngTimeStart = 0;

    protected void initExecutable() {

        super.initExecutable();

        //create the instance variables
        CENAB = new DsBooleanStatus();
        ENABL = new DsBooleanStatus();
        NOACT = new DsBooleanStatus();
        AV = new DsFloatStatus();

    }

    //read the inputs from other subscribed execs.
    protected void readInputs() {

        super.readInputs();

        readInput(ixCENAB, CENAB);
        readInput(ixENABL, ENABL);
        readInput(ixNOACT, NOACT);

    }

    //write the values out to the linked local objects.
    protected void writeOutputs() {

        super.writeOutputs();

        //write the output AV
        writeOutput(ixAV, AV);

    }

    //custom calculation and overridable
    protected void calculate() {

        //perform the common node level calculation
        super.calculate();

        //perform any calculations
        customCalculate();

    }

    //expose static nodeinfo for metadata discovery.
    public NodeInfo getStaticInfo() {
        return nodeInfo;
    }

    /**
     * While ENABL is on, AV moves linearly from RMPST to RMPFI over RMPTI minutes,
     * measured from the cycle ENABL turned on, and holds RMPFI afterwards.
     * While ENABL is off, AV is RMPOF. NOACT forces AV to 0 with the fault flag set.
     */
    protected void customCalculate() {

        //if non licensed, do nothing
        if (!SmartwareLC.isLicenseBCS())
            return;

        //if CENAB is false, do nothing.
        if (!getBoolean(ixCENAB))
            return;

        //clear the fault flag by default
        AV.setFault(false);

        //fetch the current time.
        long lngTime = System.currentTimeMillis();

        //if NOACT is true, AV is not-active.
        if (getBoolean(ixNOACT)) {
            AV.setFloat(0);
            // The fault flag is cleared at the top of every enabled cycle, so it stays set only
            // while NOACT is true.
            AV.setFault(true);

            //while not active, keep moving the start time to now.
            lngTimeStart = lngTime;
            // Returning here leaves boolPreviousENABL unchanged. If ENABL stays on through NOACT,
            // the ramp restarts from the last NOACT cycle once NOACT clears.
            return;
        }

        //if enabl input is false, then output the ramp off value.
        boolean boolENABL = ENABL.getBoolean();
        // Clearing boolPreviousENABL while ENABL is off is what lets the next off-to-on edge reset
        // lngTimeStart and restart the ramp from RMPST.
        if (!boolENABL) {
            //reset the boolPreviousENABL status.
            boolPreviousENABL = boolENABL;
            AV.setFloat(getFloat(ixRMPOF));
            return;
        }

        //the enabl input has turned ON, so set the start time.
        if (boolENABL && !boolPreviousENABL)
            lngTimeStart = lngTime;

        //set the previous property.
        boolPreviousENABL = boolENABL;

        //fetch gcm properties.
        float fltRMPTI = getFloat(ixRMPTI);
        float fltRMPST = getFloat(ixRMPST);
        float fltRMPFI = getFloat(ixRMPFI);

        //if current time is past the end of the ramp time, then final value.
        if (lngTime >= (lngTimeStart + ((long) (fltRMPTI * (60 * 1000))))) {
            // This is reached once elapsed time is at least RMPTI * 60000 ms; e.g. 120 minutes
            // gives 7,200,000 ms. AV then holds RMPFI until ENABL drops.
            AV.setFloat(fltRMPFI);
            return;
        }

        //we are past the beginning, but not past the end of the ramp.
        float fltV = fltRMPST + (fltRMPFI - fltRMPST) * ((lngTime - lngTimeStart) / (fltRMPTI * (60 * 1000)));
        // Elapsed milliseconds over the float ramp length give the fraction done. With RMPST 0,
        // RMPFI 100, RMPTI 120, 30 minutes in: 1,800,000 / 7,200,000 = 0.25, so AV is 25. An RMPFI
        // below RMPST ramps down.
        AV.setFloat(fltV);

    }//customCalculate

}//class
