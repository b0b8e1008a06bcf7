/*
 * Raises a boolean alarm when a command and its reported status disagree, gated by an enable input
 * and a license check. readInputs loads the three boolean inputs, calculate sets bpOut and applies
 * the configured write priority, and writeOutputs publishes bpOut and bsToBoSin. Its property
 * layout follows the analog alarm helper, with the float band replaced by the status and command
 * inputs.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanPriority;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class BoHelperBinaryAlarm extends ControlNode
{
    protected void initExecutable()
    {
        super.initExecutable();
        bsEnable = new DsBooleanStatus();
        bsStatus = new DsBooleanStatus();
        bsCmd = new DsBooleanStatus();
        bpOut = new DsBooleanPriority();
        bsToBoSin = new DsBooleanStatus();
    }
    public String getType() { return "BoHelperBinaryAlarm"; }
    public String getDisplayType() { return "BoHelperBinaryAlarm"; }
    public int getSummaryStringProperty() { return OUT_BPOUT; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(IN_BSENABLE, bsEnable);
        readInput(IN_BSSTATUS, bsStatus);
        readInput(IN_BSCMD, bsCmd);
    }
    protected void calculate()
    {
        super.calculate();
        
        // When unlicensed the method exits before any output is touched, so both outputs hold
        // their previous values.
        if(!SmartwareLC.isLicenseBCS()) return;

        boolean enable    = bsEnable.getBoolean();
        boolean status    = bsStatus.getBoolean();
        boolean cmd       = bsCmd.getBoolean();
        
        // Example: enable true, status true and cmd false gives an alarm, while status and cmd
        // both false gives none.
        if(!enable)
        {
            // Disabled means no alarm, whatever status and command say.
            bpOut.setBoolean(false);
        }
        else
        {
            // alarm when the status disagrees with the command
            bpOut.setBoolean(status!=cmd);
        }
        // output is written at the configured priority level
        bpOut.setLevel(getEnum(IDX_PRIORITYFORWRITING).getId());
        // bsToBoSin is set to false on each licensed pass; nothing here ever sets it true.
        bsToBoSin.setBoolean(false);
    }
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(OUT_BPOUT, bpOut);
        writeOutput(OUT_BSTOBOSIN, bsToBoSin);
    }
    public NodeInfo getStaticInfo() { return nodeInfo; }
    
    /**
     * Indices are consecutive from FIRST_INDEX. The priority property comes last, so LAST_INDEX,
     * the bound given to NodeInfo, equals IDX_PRIORITYFORWRITING.
     */
    public static final int FIRST_INDEX     = 13;
    private static final int IN_BSENABLE     = FIRST_INDEX + 0;
    private static final int IN_BSSTATUS      = FIRST_INDEX + 1;
    private static final int IN_BSCMD   = FIRST_INDEX + 2;
    private static final int OUT_BPOUT       = FIRST_INDEX + 3;
    private static final int OUT_BSTOBOSIN   = FIRST_INDEX + 4;
    private static final int IDX_PRIORITYFORWRITING = FIRST_INDEX + 5;
    public static final int LAST_INDEX      = IDX_PRIORITYFORWRITING;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsBooleanStatus bsEnable;
    private DsBooleanStatus bsStatus;
    private DsBooleanStatus bsCmd;
    private DsBooleanPriority bpOut;
    private DsBooleanStatus bsToBoSin;
    static
    {
        nodeInfo.add(IN_BSENABLE,   "bsEnable",   26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(IN_BSSTATUS,    "bsStatus",    26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(IN_BSCMD, "bsCmd", 26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(OUT_BPOUT,     "bpOut",      24, 8, 1224, new DsBooleanPriority());
        nodeInfo.add(OUT_BSTOBOSIN, "bsToBoSin",  26, 8, 1224, new DsBooleanStatus());
        // Priority is a configuration property that defaults to LEVEL_8. calculate copies its enum
        // id onto bpOut as the write level on every licensed pass, so if it is left at the
        // default, bpOut carries LEVEL_8's id.
        nodeInfo.add(IDX_PRIORITYFORWRITING,"priorityForWriting",19,4,4,
                     new DsEnum(ControlPriorityEnum.LEVEL_8));                
    }

}
