/*
 * Runs a timed duty cycle that drives the DV output, with the OFF time fixed or scaled from an
 * input. Each pass reads the inputs, then calls calculate and customCalculate, then writes the
 * outputs. A cycle of PERIO minutes starts when ENABL rises or when the previous cycle has run
 * out. DV goes true at the start of a cycle and false once the OFF time has passed. The cycle
 * times and the previous ENABL value are instance fields, so they carry over between passes.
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
import norderio.smartware.enum_.DccModeEnum;

/**
 * Class for the 'Dynamic Cycling Control' block
 */
public class DCC extends ControlNode
{
    private DsBooleanStatus CENAB;
    private DsBooleanStatus ENABL;
    private DsFloatStatus COINP;
    private DsFloatStatus MNDTY;
    private DsFloatStatus MXDTY;
    private DsBooleanStatus DV;
    private DsBooleanStatus ONDV;
    private DsBooleanStatus OFFDV;

    // Initialize indices
    public static final int FIRST_INDEX = 13;

    /**
     * Static initializers run in declaration order, so each ix field takes the next number from
     * 13. CENAB is 13, the output DV is 18, MODE is 21 and defaultMXDTY is 28, which becomes
     * LAST_INDEX. Inserting or reordering a line here renumbers every slot after it.
     */
    private static int ix = FIRST_INDEX;

    private static int ixCENAB = ix++;
    private static int ixENABL = ix++;
    private static int ixCOINP = ix++;
    private static int ixMNDTY = ix++;
    private static int ixMXDTY = ix++;
    private static int ixDV = ix++;
    private static int ixONDV = ix++;
    private static int ixOFFDV = ix++;
    private static int ixMODE = ix++;
    private static int ixMNON = ix++;
    private static int ixPERIO = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultENABL = ix++;
    private static int ixDefaultCOINP = ix++;
    private static int ixDefaultMNDTY = ix++;
    private static int ixDefaultMXDTY = ix++;

    public static final int LAST_INDEX = ix - 1;

    protected static final NodeInfo nodeInfo;

    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

    public String getType() { return "DCC"; }
    public String getDisplayType() { return "DCC"; }

    static
    {
        // The table extends the ControlNode table up to LAST_INDEX. Each add below binds a slot
        // index to its name and data species, and setInputDefault ties each input to its default
        // parameter slot declared further down.
        nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

        // Input variables
        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
        nodeInfo.add(ixENABL, "ENABL", "ENABL", 26, 8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultENABL);
        nodeInfo.add(ixCOINP, "COINP", "COINP", 44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultCOINP);
        nodeInfo.add(ixMNDTY, "MNDTY", "MNDTY", 44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultMNDTY);
        nodeInfo.add(ixMXDTY, "MXDTY", "MXDTY", 44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultMXDTY);

        // Output variables
        nodeInfo.add(ixDV,   "DV",   "DV",   26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        nodeInfo.add(ixONDV, "ONDV", "ONDV", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        nodeInfo.add(ixOFFDV,"OFFDV","OFFDV",26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

        // Configuration Parameters
        nodeInfo.add(ixMODE, "MODE", 19, 4, PROP_PARAMETER, new DsEnum(DccModeEnum.DEFAULT));
        // MNON and PERIO are in minutes, because customCalculate multiplies them by 60000 to get
        // milliseconds. The facets limit MNON to 0–90 and PERIO to 0.1–180.
        nodeInfo.add(ixMNON, "MNON", 7, 4, PROP_PARAMETER, new DsFloat(0f)).addFacets().setMin(0f).setMax(90f);
        nodeInfo.add(ixPERIO, "PERIO", 7, 4, PROP_PARAMETER, new DsFloat(60f)).addFacets().setMin(0.1f).setMax(180f);

        // Default input parameters
        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
        nodeInfo.add(ixDefaultENABL, "defaultENABL", 1, 4, PROP_PARAMETER, new DsBoolean(true));
        nodeInfo.add(ixDefaultCOINP, "defaultCOINP", 7, 4, PROP_PARAMETER, new DsFloat(0f));
        nodeInfo.add(ixDefaultMNDTY, "defaultMNDTY", 7, 4, PROP_PARAMETER, new DsFloat(0f));
        nodeInfo.add(ixDefaultMXDTY, "defaultMXDTY", 7, 4, PROP_PARAMETER, new DsFloat(10f));
    }

    protected void initExecutable()
    {
        super.initExecutable();

        // readInputs and writeOutputs pass these objects, so they must be created here.
        CENAB = new DsBooleanStatus();
        ENABL = new DsBooleanStatus();
        COINP = new DsFloatStatus();
        MNDTY = new DsFloatStatus();
        MXDTY = new DsFloatStatus();
        DV    = new DsBooleanStatus();
        ONDV  = new DsBooleanStatus();
        OFFDV = new DsBooleanStatus();
    }

    protected void readInputs()
    {
        // Obtain input values
        super.readInputs();
        readInput(ixCENAB, CENAB);
        readInput(ixENABL, ENABL);
        readInput(ixCOINP, COINP);
        readInput(ixMNDTY, MNDTY);
        readInput(ixMXDTY, MXDTY);
    }

    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(ixDV, DV);
        writeOutput(ixONDV, ONDV);
        writeOutput(ixOFFDV, OFFDV);
    }

    protected void calculate()
    {
        super.calculate();
        customCalculate();
    }

    public NodeInfo getStaticInfo() { return nodeInfo; }

    //
    // MODEL LOGIC
    //
    protected boolean boolPreviousENABL = false;
    /**
     * Both hold absolute times in epoch milliseconds from System.currentTimeMillis. They stay 0
     * until the first cycle starts, and the > 0 checks below skip them until then.
     */
    protected long lngNextOff = 0;
    protected long lngCycleEnds = 0;
    /**
     * Kept between passes, so DV holds its value from the start of a cycle until the OFF deadline.
     */
    protected boolean boolDV = false;

    protected void customCalculate()
    {
        // == Don't Calculate License issues ==
        if (!SmartwareLC.isLicenseBCS()) return;

        // == Cancel Calculation  ==
        if (!this.getBoolean(ixCENAB)) return;

        boolean boolCompensated = false;
        if (this.getEnum(ixMODE) == DccModeEnum.COMPENSATED) boolCompensated = true;
        
        // ENABL is read from the field that readInputs fills, while the compensation inputs below
        // are read by slot index.
        boolean boolENABLN = ENABL.getBoolean();

        long lngTimenow = System.currentTimeMillis();

        boolean boolSendcommand = false;

        // A cycle starts on a rising edge of ENABL. This includes the first pass with ENABL true,
        // since the previous state starts false. A cycle also starts once the current cycle's end
        // time has passed, and that is checked even while ENABL is false.
        if (boolENABLN && !boolPreviousENABL) {
            //If ENABL = TRUE AND ENABL0 = FALSE then new cycle
            //Same as if first time.
            boolSendcommand = true;
        } else {
            if (lngCycleEnds > 0) {
               if (lngTimenow > lngCycleEnds) {
                   boolSendcommand = true;
               }
            }
        }

        if (boolSendcommand) {
            //Start new cycle
            float flOFF = this.getFloat(ixMNON);
            float flPERIO = this.getFloat(ixPERIO);

            // Corrected OFF cycle
            if (boolCompensated) {
                float flMXDTY = this.getFloat(ixMXDTY);
                float flMNDTY = this.getFloat(ixMNDTY);
                float flCOINP = this.getFloat(ixCOINP);
                float flCOSPAN = flMXDTY - flMNDTY;
                // With MNON 0, PERIO 60, MXDTY 10, MNDTY 0 and COINP 5, the factor is 0.5, so OFF
                // = 0 + 0.5 × 60 = 30 minutes. A zero span leaves OFF at MNON, and only the upper
                // limit of PERIO is applied after this.
                if (flCOSPAN > 0) {
                    flOFF = flOFF + ((flCOINP / flCOSPAN) * (flPERIO - flOFF));
                } else if (flCOSPAN < 0) {
                    // This handles a reversed span. With MXDTY 0, MNDTY 10 and COINP 5 the factor
                    // is 0.5, giving 30 minutes.
                    flOFF = flOFF + ((1 + (flCOINP / flCOSPAN)) * (flPERIO - flOFF));
                }
            }

            // Limit flOFF to period
            if (flOFF > flPERIO) flOFF = flPERIO;
            

            // Calculate new interval for setting Ondv and Offdv
            lngNextOff = lngTimenow + ((long)(flOFF * 60000.0)); //1000 * 60 ms * OFF
            // With PERIO 60 the cycle ends 3,600,000 ms after its start, and with OFF 30 the OFF
            // deadline falls 1,800,000 ms after it.
            lngCycleEnds = lngTimenow + ((long)(flPERIO * 60000.0)); //1000 * 60 ms * PERIO

            // Set Dv high
            boolDV = true;
        }
        // While ENABL is false, DV is held true. Otherwise DV falls once the OFF deadline has
        // passed and stays false until the next cycle start sets it true again.
        if (!boolENABLN) {
            boolDV = true;
        } else {
            // Check if OFF period has expired 
           if (lngNextOff > 0) {
               if (lngTimenow > lngNextOff) {
                   boolDV = false;
               }
            }
        }
       // Write outputs and remember previous state
       DV.setBoolean(boolDV);
       // All three outputs carry the same value. They differ only in the fault flag, which ONDV
       // raises when DV is false and OFFDV raises when DV is true.
       ONDV.setBoolean(boolDV);
       OFFDV.setBoolean(boolDV);
       // Set fault correct
       ONDV.setFault(!boolDV);
       OFFDV.setFault(boolDV);
       // Stored last so the next pass can detect a rising edge of ENABL.
       boolPreviousENABL = boolENABLN;
    }
}
