/*
 * Passes a linked analog input and a linked digital input through to the AV and DV outputs, using
 * the DFTAV and DFTDV inputs as fallback values, and raises DIAGN when the input chosen by the
 * DATYP parameter has an invalid status. The holders created in initExecutable are filled in place
 * by readInputs, turned into outputs by customCalculate, and published by writeOutputs, so all
 * three methods depend on initExecutable having run. All slot positions come from the static ix
 * counter, and the static block registers each slot's metadata once for the whole class.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.GcmAnalogDigitalValueEnum;

/**
 * Passes an analog and a digital input through to AV and DV, using the DFTAV and DFTDV
 * defaults when an input is not valid, and reports the diagnosis on DIAGN.
 */
public class RLCM extends ControlNode {

    //instance
    private DsFloatStatus AnalogInput;
    private DsBooleanStatus DigitalInput;
    /**
     * DFTAV and DFTDV are linkable inputs rather than fixed parameters; when unlinked they take
     * their value from the defaultDFTAV (0) and defaultDFTDV (false) parameter slots.
     */
    private DsFloatStatus DFTAV;
    private DsBooleanStatus DFTDV;
    private DsFloatStatus AV;
    private DsBooleanStatus DV;
    private DsBooleanStatus DIAGN;

    //index on nodeInfo
    public static final int FIRST_INDEX = 13;
    /**
     * Static fields initialize in textual order, so each ix++ below takes the next slot:
     * AnalogInput is 13, DigitalInput 14, through to defaultDFTDV at 27.
     */
    private static int ix = FIRST_INDEX;

    private static int ixAnalogInput = ix++;
    private static int ixDigitalInput = ix++;
    private static int ixDFTAV = ix++;
    private static int ixDFTDV = ix++;
    private static int ixAV = ix++;
    private static int ixDV = ix++;
    private static int ixDIAGN = ix++;
    private static int ixLCM = ix++;
    private static int ixDATYP = ix++;
    private static int ixAVNUM = ix++;
    private static int ixDVNUM = ix++;
    private static int ixDefaultAnalogInput = ix++;
    private static int ixDefaultDigitalInput = ix++;
    private static int ixDefaultDFTAV = ix++;
    private static int ixDefaultDFTDV = ix++;
    /**
     * Must stay after the last ix++; with the fifteen slots from 13 this gives 27, which sizes the
     * NodeInfo built just below.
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
        return "RLCM";
    }

    public String getDisplayType() {
        return "RLCM";
    }

    static {

        // Registers the analog input and ties it to the defaultAnalogInput slot (index 24) as its
        // value when unlinked.
        nodeInfo.add(ixAnalogInput, "AnalogInput", "avIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
                .addFacets()
                .setInputDefault(ixDefaultAnalogInput);

        nodeInfo.add(ixDigitalInput, "DigitalInput", "dvIn", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultDigitalInput);

        nodeInfo.add(ixDFTAV, "DFTAV", "DFTAV", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
                .addFacets()
                .setInputDefault(ixDefaultDFTAV);

        nodeInfo.add(ixDFTDV, "DFTDV", "DFTDV", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
                .addFacets()
                .setInputDefault(ixDefaultDFTDV);

        nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus()); 

        nodeInfo.add(ixDV, "DV", "DV", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 

        nodeInfo.add(ixDIAGN, "DIAGN", "DIAGN", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()); 

        nodeInfo.add(ixLCM, "LCM", 5, 4, PROP_PARAMETER, new DsInteger(0))
                .addFacets()
                .setMin(0)
                .setMax(31);

        // DATYP selects which input DIAGN reports on: ANALOG_VALUE checks AnalogInput, and any
        // other value, including the DEFAULT it starts with, checks DigitalInput.
        nodeInfo.add(ixDATYP, "DATYP", 19, 4, PROP_PARAMETER, new DsEnum(GcmAnalogDigitalValueEnum.DEFAULT));

        nodeInfo.add(ixAVNUM, "AVNUM", 5, 4, PROP_PARAMETER, new DsInteger(0))
                .addFacets()
                .setMin(0)
                .setMax(4);

        nodeInfo.add(ixDVNUM, "DVNUM", 5, 4, PROP_PARAMETER, new DsInteger(0))
                .addFacets()
                .setMin(0)
                .setMax(64);
        
        // Float.NaN as the unlinked analog default, unlike the 0 used for defaultDFTAV.
        nodeInfo.add(ixDefaultAnalogInput, "defaultAnalogInput", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));

        nodeInfo.add(ixDefaultDigitalInput, "defaultDigitalInput", 1, 4, PROP_PARAMETER, new DsBoolean(false));

        nodeInfo.add(ixDefaultDFTAV, "defaultDFTAV", 7, 4, PROP_PARAMETER, new DsFloat(0));

        nodeInfo.add(ixDefaultDFTDV, "defaultDFTDV", 1, 4, PROP_PARAMETER, new DsBoolean(false));

    }//init static

    //--------------------------------------------------------------------------------------------
    // Instance Behavior
    //--------------------------------------------------------------------------------------------

    protected void initExecutable() {

        super.initExecutable();

        //create the instance variables
        AnalogInput = new DsFloatStatus();
        // These holders are created once per node and then reused: readInputs overwrites them each
        // cycle instead of allocating new ones, so a holder missing here would break every later
        // read.
        DigitalInput = new DsBooleanStatus();
        DFTAV = new DsFloatStatus();
        DFTDV = new DsBooleanStatus();
        AV = new DsFloatStatus();
        DV = new DsBooleanStatus();
        DIAGN = new DsBooleanStatus();

    }

    //read the inputs from other subscribed execs.
    protected void readInputs() {

        super.readInputs();

        // The status flags are copied onto the analog and digital holders right after each read,
        // because customCalculate judges validity from these holders through SwUtil.DsGetFloat,
        // DsGetBoolean and DsIsValidStatus.
        readInput(ixAnalogInput, AnalogInput);
        AnalogInput.setStatusFlags(getStatusFlags(ixAnalogInput));
        readInput(ixDigitalInput, DigitalInput);
        DigitalInput.setStatusFlags(getStatusFlags(ixDigitalInput));
        // The fallback inputs are read without their flags, since customCalculate only uses their
        // plain values.
        readInput(ixDFTAV, DFTAV);
        readInput(ixDFTDV, DFTDV);
    }

    //write the values out to the linked local objects.
    protected void writeOutputs() {

        super.writeOutputs();

        //write the outputs AV, DV and DIAGN
        writeOutput(ixAV, AV);
        writeOutput(ixDV, DV);
        // DIAGN is true when the input chosen by DATYP had an invalid status in the last
        // calculation, while AV and DV still carry the fallback values.
        writeOutput(ixDIAGN,DIAGN);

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
        // Returns the single static NodeInfo shared by every RLCM node, not a per-instance copy,
        // so changing it affects all of them.
        return nodeInfo;
    }

    //custom calculation
    protected void customCalculate() {

        //if non licensed, do nothing
        if (!SmartwareLC.isLicenseBCS())
            return;

        //pass through the analog value, falling back to DFTAV
        AV.setFloat(SwUtil.DsGetFloat(AnalogInput, DFTAV.getFloat()));

        //pass through the digital value, falling back to DFTDV
        DV.setBoolean(SwUtil.DsGetBoolean(DigitalInput, DFTDV.getBoolean()));

        //diagnosis is based on the DATYP enum.
        if (getEnum(ixDATYP) == GcmAnalogDigitalValueEnum.ANALOG_VALUE)
            DIAGN.setBoolean(!SwUtil.DsIsValidStatus(AnalogInput));
        else
            DIAGN.setBoolean(!SwUtil.DsIsValidStatus(DigitalInput));

    }//customCalculate

}//class
