package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * Linearly rescales the AINP input and limits the result to OUTMN..OUTMX.
 */
public class RESET extends ControlNode {

    //instance
    private DsBooleanStatus CENAB;
    private DsFloatStatus AINP;
    /**
     * When the licence check or CENAB ends customCalculate early, AV keeps its last computed
     * value.
     */
    private DsFloatStatus AV;

    //index on nodeInfo
    public static final int FIRST_INDEX = 13;
    /**
     * Static fields initialise in textual order, so each ix++ below takes the next slot from
     * FIRST_INDEX. Reordering them renumbers the slots.
     */
    private static int ix = FIRST_INDEX;

    private static int ixCENAB = ix++;
    private static int ixAINP = ix++;
    private static int ixAV = ix++;
    private static int ixLOVAL = ix++;
    private static int ixLOCAL = ix++;
    private static int ixHIVAL = ix++;
    private static int ixHICAL = ix++;
    private static int ixOUTMX = ix++;
    private static int ixOUTMN = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultAINP = ix++;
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
        return "RESET";
    }

    public String getDisplayType() {
        return "RESET";
    }


    static {

        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultCENAB);

        nodeInfo.add(ixAINP, "AINP", "AINP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
                .addFacets()
                .setInputDefault(ixDefaultAINP);

        nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus()); 

        // All four calibration points default to 70, so HIVAL equals LOVAL and AV is OUTMN (0)
        // until they are changed.
        nodeInfo.add(ixLOVAL, "LOVAL", 7, 4, PROP_PARAMETER, new DsFloat(70));

        nodeInfo.add(ixLOCAL, "LOCAL", 7, 4, PROP_PARAMETER, new DsFloat(70));

        nodeInfo.add(ixHIVAL, "HIVAL", 7, 4, PROP_PARAMETER, new DsFloat(70));

        nodeInfo.add(ixHICAL, "HICAL", 7, 4, PROP_PARAMETER, new DsFloat(70));

        nodeInfo.add(ixOUTMX, "OUTMX", 7, 4, PROP_PARAMETER, new DsFloat(120));

        nodeInfo.add(ixOUTMN, "OUTMN", 7, 4, PROP_PARAMETER, new DsFloat(0));

        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));

        nodeInfo.add(ixDefaultAINP, "defaultAINP", 7, 4, PROP_PARAMETER, new DsFloat(0));

    }//init static

    //--------------------------------------------------------------------------------------------
    // Instance Behavior
    //--------------------------------------------------------------------------------------------

    protected void initExecutable() {

        super.initExecutable();

        //create the instance variables
        CENAB = new DsBooleanStatus();
        AINP = new DsFloatStatus();
        AV = new DsFloatStatus();

    }

    //read the inputs from other subscribed execs.
    protected void readInputs() {

        super.readInputs();

        readInput(ixCENAB, CENAB);
        readInput(ixAINP, AINP);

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

    /*
     *  If (HIVAL = LOVAL)    AV = OUTMN
     *  else
     *      Scale = LOCAL + (HICAL-LOCAL)/(HIVAL-LOVAL) * (AINP - LOVAL)
     *  if (scale > OUTMX) Scale = OUTMX
     *  if (scale < OUTMN) Scale = OUTMN
     *
     */
    protected void customCalculate() {

        //if non licensed, do nothing
        if (!SmartwareLC.isLicenseBCS())
            return;

        //if CENAB is false, do nothing.
        if (!getBoolean(ixCENAB))
            return;

        //fetch gcm properties.
        float fltLOVAL = getFloat(ixLOVAL);
        // The points (LOVAL, LOCAL) and (HIVAL, HICAL) define the line. For example, (0, 0) and
        // (100, 50) with AINP 40 give 0 + 50/100 * 40 = 20. An AINP outside LOVAL..HIVAL
        // extrapolates before the limits apply.
        float fltLOCAL = getFloat(ixLOCAL);
        float fltHIVAL = getFloat(ixHIVAL);
        float fltHICAL = getFloat(ixHICAL);
        float fltOUTMX = getFloat(ixOUTMX);
        float fltOUTMN = getFloat(ixOUTMN);

        //init the return value
        float fltScale = 0;

        //evaluate
        if (fltHIVAL == fltLOVAL) fltScale = fltOUTMN;
        else fltScale = fltLOCAL + (fltHICAL - fltLOCAL) / (fltHIVAL - fltLOVAL) * (AINP.getFloat() - fltLOVAL);

        //constrain
        if (fltScale > fltOUTMX) fltScale = fltOUTMX;
        // OUTMN is applied last, so if OUTMN exceeds OUTMX the result is OUTMN. A NaN from AINP
        // fails both comparisons and reaches AV unchanged.
        if (fltScale < fltOUTMN) fltScale = fltOUTMN;

        //write output.
        AV.setFloat(fltScale);

    }//customCalculate

}//class
