/*
 * Implements a thermostat block. It reads an enable flag, a setpoint, a measured input and a
 * differential, and clamps each of them against parameter limits. It then drives either an
 * OPEN/CLOSE pair (float control mode) or a single latched DV state with hysteresis. Every input,
 * output and parameter gets a slot number from a shared static counter, and the static block
 * registers each slot once in nodeInfo. readInputs copies linked values into the holder fields,
 * customCalculate derives outputs in those holders, and writeOutputs publishes them. Because
 * initExecutable creates the holders, it has to run before the other three.
 */
package norderio.smartware.gcm;

import tridium.foundation.Enum;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.ActionEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.TstatAnticpationEnum;
import norderio.smartware.enum_.TstatModeEnum;

public class TSTAT extends ControlNode {
    /**
     * Per-instance value holders for the slots. They stay null until initExecutable runs, and they
     * are reused on every pass rather than reallocated.
     */
    private DsBooleanStatus CENAB = null;
    private DsFloatStatus SP = null;
    private DsFloatStatus AINP = null;
    private DsFloatStatus INDIF = null;
    private DsBooleanStatus DV = null;
    private DsBooleanStatus ONDV = null;
    private DsBooleanStatus OFFDV = null;
    private DsBooleanStatus OPEN = null;
    private DsBooleanStatus CLOSE = null;
    private DsBooleanStatus HIFLG = null;
    private DsBooleanStatus LOFLG = null;

    public static final int   FIRST_INDEX = 13;
    /**
     * Slot counter. Static initializers run in textual order, so ixCENAB gets 13, ixSP 14, and so
     * on up to ixDefaultINDIF at 35. Reordering or inserting a line here renumbers every later
     * slot.
     */
    private static int ix = FIRST_INDEX;
    private static int ixCENAB = ix++;      // inputs
    private static int ixSP = ix++;         // inputs
    private static int ixAINP = ix++;       // inputs
    private static int ixINDIF = ix++;      // inputs
    private static int ixDV = ix++;         // outputs
    private static int ixONDV = ix++;       // outputs
    private static int ixOFFDV = ix++;      // outputs
    private static int ixOPEN = ix++;       // outputs
    private static int ixCLOSE = ix++;      // outputs
    private static int ixHIFLG = ix++;      // outputs
    private static int ixLOFLG = ix++;      // outputs
    private static int ixMODE = ix++;       // parameter
    private static int ixINMX = ix++;       // parameter
    private static int ixINMN = ix++;       // parameter
    private static int ixMAXSP = ix++;      // parameter
    private static int ixMINSP = ix++;      // parameter
    private static int ixMNDIF = ix++;      // parameter
    private static int ixANTIC = ix++;      // parameter
    private static int ixACT = ix++;        // parameter
    private static int ixDefaultCENAB = ix++;   // default values from parameters
    private static int ixDefaultSP = ix++;      // default values from parameters
    private static int ixDefaultAINP = ix++;    // default values from parameters
    private static int ixDefaultINDIF = ix++;   // default values from parameters
    /**
     * LAST_INDEX is computed at run time from ix, not as a compile-time constant. For that reason
     * it, nodeInfo and the static block must stay below the index declarations, or nodeInfo would
     * be sized from an unfinished counter.
     */
    public static final int   LAST_INDEX  = ix-1;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    public String getType()        { return "TSTAT";    }
    public String getDisplayType() { return "TSTAT"; }

    public static final int PROP_INPUT_VISIBLE    = 1192;
    public static final int PROP_INPUT_INVISIBLE  = 168;
    public static final int PROP_OUTPUT_VISIBLE =   1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER =        8196;
    public static final int PROP_COMMANDTAGS =      524292;
    public static final int PROP_PERSISTENT_NOTIFY = 65540;

    static
    {
            // Each input is tied through setInputDefault to a parameter slot that holds its
            // default value. For example, SP falls back to defaultSP, which is 70.0.
            nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
            nodeInfo.add(ixSP, "SP", "SP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultSP);
            nodeInfo.add(ixAINP, "AINP", "AINP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
            nodeInfo.add(ixINDIF, "INDIF", "INDIF", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINDIF);

            nodeInfo.add(ixDV, "DV", "DV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixONDV, "ONDV", "ONDV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixOFFDV, "OFFDV", "OFFDV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixOPEN, "OPEN", "OPEN", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixCLOSE, "CLOSE", "CLOSE", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixHIFLG, "HIFLG", "HIFLG", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixLOFLG, "LOFLG", "LOFLG", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

            // Parameters read directly by slot in customCalculate. ANTIC is registered here but is
            // never read in this file.
            nodeInfo.add(ixMODE, "MODE", 19, 4, PROP_PARAMETER, new DsEnum(TstatModeEnum.DEFAULT));
            nodeInfo.add(ixINMX,"INMX", 7, 4, PROP_PARAMETER, new DsFloat(120.0F));
            nodeInfo.add(ixINMN,"INMN", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
            nodeInfo.add(ixMAXSP,"MAXSP", 7, 4, PROP_PARAMETER, new DsFloat(90.0F));
            nodeInfo.add(ixMINSP,"MINSP", 7, 4, PROP_PARAMETER, new DsFloat(60.0F));
            nodeInfo.add(ixMNDIF,"MNDIF", 7, 4, PROP_PARAMETER, new DsFloat(2.0F));
            nodeInfo.add(ixANTIC,"ANTIC", 19, 4, PROP_PARAMETER, new DsEnum(TstatAnticpationEnum.DEFAULT));
            nodeInfo.add(ixACT, "ACT", 19, 4, PROP_PARAMETER, new DsEnum(ActionEnum.DEFAULT));

            nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
            nodeInfo.add(ixDefaultSP, "defaultSP", 7, 4, PROP_PARAMETER, new DsFloat(70.0F));
            nodeInfo.add(ixDefaultAINP, "defaultAINP", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
            nodeInfo.add(ixDefaultINDIF, "defaultINDIF", 7, 4, PROP_PARAMETER, new DsFloat(2.0F));


    }

    /** control values */
    protected boolean boolDV = false;

    /**
     * Creates a fresh holder for each input and output after the parent's own setup. readInputs
     * and writeOutputs dereference these fields, so this must run first.
     */
    protected void initExecutable()

    {
        super.initExecutable();
        CENAB = new DsBooleanStatus();
        SP = new DsFloatStatus();
        AINP = new DsFloatStatus();
        INDIF = new DsFloatStatus();
        DV = new DsBooleanStatus();
        ONDV = new DsBooleanStatus();
        OFFDV = new DsBooleanStatus();
        OPEN = new DsBooleanStatus();
        CLOSE = new DsBooleanStatus();
        HIFLG = new DsBooleanStatus();
        LOFLG = new DsBooleanStatus();

    }
    /**
     * Read inputs, overriding this method and setting DsValue
     */
    protected void readInputs()
    {
        // Only the four inputs are copied into holders. Parameters are read later with getFloat or
        // getEnum straight from their slots.
        super.readInputs();
        readInput(ixCENAB, CENAB);
        readInput(ixSP, SP);
        readInput(ixAINP, AINP);
        readInput(ixINDIF, INDIF);

    }


    /**
     * Write outputs, overriding this method and getting DsValue
     */
    protected void writeOutputs()
    {
        super.writeOutputs();
         writeOutput(ixDV, DV);
         writeOutput(ixONDV, ONDV);
         writeOutput(ixOFFDV, OFFDV);
         writeOutput(ixOPEN, OPEN);
         writeOutput(ixCLOSE, CLOSE);
         writeOutput(ixHIFLG, HIFLG);
         writeOutput(ixLOFLG, LOFLG);
    }

    @Override
    protected void calculate() {
        // The parent's calculation runs first, and then the thermostat logic is applied on top of
        // it.
        super.calculate();
        customCalculate();
    }

    public NodeInfo getStaticInfo() { return nodeInfo; }

    protected void customCalculate() {
        // If either check fails, the method returns before any output is reset, so every output
        // keeps the value from the previous pass.
        if  (!SmartwareLC.isLicenseBCS()) return;
        if (getBoolean(ixCENAB)== false)return;

        // All seven outputs start each enabled pass at false. Only the mode branch taken below
        // sets any of them again, so the OPEN/CLOSE pair stays false in DV mode and the DV trio
        // stays false in float mode.
        DV.setBoolean(false);
        ONDV.setBoolean(false);
        OFFDV.setBoolean(false);

        OPEN.setBoolean(false);
        CLOSE.setBoolean(false);
        HIFLG.setBoolean(false);
        LOFLG.setBoolean(false);



        float sp=SP.getFloat();
        float minsp=getFloat(ixMINSP);
        float maxsp=getFloat(ixMAXSP);

        // Clamps the setpoint into [MINSP, MAXSP]. With the defaults 60 and 90, an SP of 95
        // becomes 90. The MAXSP test runs last, so it wins if the two limits cross.
        if (sp<minsp) sp=minsp;
        if (sp>maxsp) sp=maxsp;

       float ainp = AINP.getFloat();
        float inmn = getFloat(ixINMN);
        float inmx = getFloat(ixINMX);

        // The test is inclusive, so an input exactly equal to INMN still raises LOFLG. With the
        // defaults, an AINP of 0.0 sets LOFLG and an AINP of 120.0 sets HIFLG.
        if (ainp<=inmn){
            ainp=inmn;
            LOFLG.setBoolean(true);
        }

        if (ainp>=inmx){
            ainp=inmx;
            HIFLG.setBoolean(true);
        }

        float indif = INDIF.getFloat();
        float mndif=getFloat(ixMNDIF);

        // The differential is never narrower than MNDIF. An INDIF of 1.0 with MNDIF at 2.0 is
        // widened to 2.0.
        if (indif<mndif){
            indif=mndif;
        }

        // The band is centred on the clamped setpoint. With SP at 70 and a differential of 2,
        // upper is 71 and lower is 69.
        float upper = sp + (indif/2);
        float lower = sp - (indif/2);

        Enum mode = getEnum(ixMODE);
        Enum action = getEnum(ixACT);

        // Float mode gives a three-state result. Above the band one output is true, below the band
        // the other is true, and inside the band both are false. The ACT parameter chooses which
        // of OPEN or CLOSE goes with which side.
        if (mode == TstatModeEnum.FLOAT_CONTROL){
            if (action == ActionEnum.DIRECT) {
                OPEN.setBoolean(ainp > upper);
                CLOSE.setBoolean(ainp < lower);
            }else{
                OPEN.setBoolean(ainp < lower);
                CLOSE.setBoolean(ainp > upper);
            }
        }else {
            // hysteresis: state only changes outside the differential band
            if (action == ActionEnum.DIRECT) {
                // boolDV only changes outside the band. With a band of 69 to 71 and DIRECT action,
                // a reading of 71.5 latches true, 70 keeps the previous state, and 68.5 latches
                // false.
                if (ainp > upper) boolDV = true;
                else if (ainp < lower) boolDV = false;
            } else {
                if (ainp > upper) boolDV = false;
                else if (ainp < lower) boolDV = true;
            }
            // The latched state is published on the DV output.
            DV.setBoolean(boolDV);

            // ONDV and OFFDV carry the same boolean as DV. Their fault flags differ: ONDV is
            // faulted while the state is false, and OFFDV is faulted while it is true.
            ONDV.setBoolean(boolDV);
            OFFDV.setBoolean(boolDV);
            ONDV.setFault(!boolDV);
            OFFDV.setFault(boolDV);
        }
    }

}
