/*
 * Drives weekly on/off outputs from a Schedule input. NOACT and DISAB inputs can override it, and
 * the HOLID input is passed through to the Holiday output. Each pass picks exactly one outcome, in
 * priority order NOACT, then DISAB, then the schedule itself. The outcome sets the boolean
 * outputs, their fault flags and an analog output AV, which takes the ONVAL or OFVAL value. Slots
 * are allocated and registered in the same way as the other control blocks: a static counter feeds
 * nodeInfo, and holders are created in initExecutable before readInputs and writeOutputs use them.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class WEEK extends ControlNode {
    private DsBooleanStatus Schedule = null;
    private DsBooleanStatus NOACT = null;
    private DsBooleanStatus DISAB = null;
    private DsBooleanStatus HOLID = null;
    private DsFloatStatus ONVAL = null;
    private DsFloatStatus OFVAL = null;
    private DsBooleanStatus Holiday = null;
    private DsBooleanStatus DV = null;
    private DsBooleanStatus ONDV = null;
    private DsBooleanStatus OFFDV = null;
    private DsFloatStatus AV = null;

    public static final int   FIRST_INDEX = 13;
    /**
     * Slots follow declaration order: Schedule gets 13, the outputs 19 to 23 and the defaults 24
     * to 29, so LAST_INDEX is 29. Reordering these lines renumbers the slots.
     */
    private static int ix = FIRST_INDEX;
    private static int ixSchedule = ix++;   //input
    private static int ixNOACT = ix++;      //input
    private static int ixDISAB = ix++;      //input
    private static int ixHOLID = ix++;      //input
    private static int ixONVAL = ix++;      //input
    private static int ixOFVAL = ix++;      //input
    private static int ixHoliday = ix++;    //output
    private static int ixDV = ix++;         //output
    private static int ixONDV = ix++;       //output
    private static int ixOFFDV = ix++;      //output
    private static int ixAV = ix++;         //output
    private static int ixDefaultSchedule = ix++;
    private static int ixDefaultNOACT = ix++;
    private static int ixDefaultDISAB = ix++;
    private static int ixDefaultHOLID = ix++;
    private static int ixDefaultONVAL = ix++;
    private static int ixDefaultOFVAL = ix++;

    public static final int   LAST_INDEX  = ix-1;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    public String getType()        { return "WEEK";    }
    public String getDisplayType() { return "WEEK"; }

    public static final int PROP_INPUT_VISIBLE    = 1192;
    public static final int PROP_INPUT_INVISIBLE  = 168;
    public static final int PROP_OUTPUT_VISIBLE =   1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER =        8196;
    public static final int PROP_COMMANDTAGS =      524292;

    static
    {
             // inputs
            nodeInfo.add(ixSchedule, "Schedule", "Sched", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultSchedule);
            nodeInfo.add(ixNOACT, "NOACT", "NOACT", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultNOACT);
            nodeInfo.add(ixDISAB, "DISAB", "DISAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDISAB);
            nodeInfo.add(ixHOLID, "HOLID", "HOLID", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultHOLID);
            nodeInfo.add(ixONVAL, "ONVAL", "ONVAL", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultONVAL);
            nodeInfo.add(ixOFVAL, "OFVAL", "OFVAL", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOFVAL);

            nodeInfo.add(ixHoliday, "Holiday", "Holiday", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixDV, "DV", "DV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixONDV, "ONDV", "ONDV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixOFFDV, "OFFDV", "OFFDV", 26, 8,  PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
            nodeInfo.add(ixAV, "AV", "AV", 44, 8,  PROP_OUTPUT_VISIBLE, new DsFloatStatus());

            nodeInfo.add(ixDefaultSchedule, "defaultSchedule", 1, 4, PROP_PARAMETER, new DsBoolean(false));
            nodeInfo.add(ixDefaultNOACT, "defaultNOACT", 1, 4, PROP_PARAMETER, new DsBoolean(false));
            nodeInfo.add(ixDefaultDISAB, "defaultDISAB", 1, 4, PROP_PARAMETER, new DsBoolean(false));
            nodeInfo.add(ixDefaultHOLID, "defaultHOLID", 1, 4, PROP_PARAMETER, new DsBoolean(false));
            nodeInfo.add(ixDefaultONVAL, "defaultONVAL", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
            nodeInfo.add(ixDefaultOFVAL, "defaultOFVAL", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));

    }

    @Override
    protected void initExecutable() {
        // Creates one holder per input and output. The other methods dereference these fields
        // without checking for null.
        super.initExecutable();
        Schedule = new DsBooleanStatus();
        NOACT = new DsBooleanStatus();
        DISAB = new DsBooleanStatus();
        HOLID = new DsBooleanStatus();
        ONVAL = new DsFloatStatus();
        OFVAL = new DsFloatStatus();
        Holiday = new DsBooleanStatus();
        DV = new DsBooleanStatus();
        ONDV = new DsBooleanStatus();
        OFFDV = new DsBooleanStatus();
        AV = new DsFloatStatus();
    }

    /**
     * Read inputs, overriding this method and setting DsValue
     */
    protected void readInputs()
    {
        super.readInputs();
        // Copies the six linked inputs into their holders. customCalculate reads the four booleans
        // from these holders, but reads ONVAL and OFVAL directly from their slots.
        readInput(ixSchedule, Schedule);
        readInput(ixNOACT, NOACT);
        readInput(ixDISAB, DISAB);
        readInput(ixHOLID, HOLID);
        readInput(ixONVAL, ONVAL);
        readInput(ixOFVAL, OFVAL);

    }

    /**
     * Write outputs, overriding this method and getting DsValue
     */
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(ixHoliday, Holiday);
        writeOutput(ixDV, DV);
        writeOutput(ixONDV, ONDV);
        writeOutput(ixOFFDV, OFFDV);
        writeOutput(ixAV, AV);

    }

    @Override
    protected void calculate() {
        // The parent's calculation runs first, and then the schedule logic is layered on it.
        super.calculate();
        customCalculate();
    }

    public NodeInfo getStaticInfo() { return nodeInfo; }

    protected void customCalculate(){
        // If this check fails, the method returns and every output keeps its previous value,
        // including Holiday.
        if  (!SmartwareLC.isLicenseBCS()) return;
        float onVal = getFloat(ixONVAL);
        float ofVal = getFloat(ixOFVAL);
        boolean noAct = NOACT.getBoolean();
        boolean disab = DISAB.getBoolean();
        boolean  holid = HOLID.getBoolean();
        boolean  schedule = Schedule.getBoolean();

        // Holiday mirrors HOLID on every pass that gets past the first check, whichever branch
        // follows.
        Holiday.setBoolean(holid);
        // NOACT takes precedence even over DISAB. All boolean outputs go false, AV becomes NaN,
        // and all four outputs are flagged as faulted.
        if (noAct){
            DV.setBoolean(false);
            ONDV.setBoolean(false);
            OFFDV.setBoolean(false);
            AV.setFloat(Float.NaN);
            DV.setFault(true);
            ONDV.setFault(true);
            OFFDV.setFault(true);
            AV.setFault(true);
        }else if(disab) {
            DV.setBoolean(false);
            ONDV.setBoolean(false);
            OFFDV.setBoolean(false);
            AV.setFloat(ofVal);
            DV.setFault(false);
            ONDV.setFault(true);
            OFFDV.setFault(false);
            AV.setFault(false);
        }else{
            // Normal operation. For example, with Schedule true and ONVAL at 72, DV, ONDV and
            // OFFDV are all true and AV is 72. ONDV is unfaulted and OFFDV is faulted, and when
            // Schedule is false the fault flags swap.
            DV.setBoolean(schedule);
            ONDV.setBoolean(schedule);
            OFFDV.setBoolean(schedule);
            DV.setFault(false);
            ONDV.setFault(!schedule);
            OFFDV.setFault(schedule);
            if (schedule){
                AV.setFloat(onVal);
            }else{
                AV.setFloat(ofVal);
            }
            // AV is marked unfaulted in both schedule states, which clears any fault left over
            // from a previous NOACT pass.
            AV.setFault(false);
        }
    }

}
