/*
 * Raises a boolean alarm when a float input falls outside a low/high band, gated by an enable
 * input and a license check. readInputs copies the four wired inputs into fields, calculate
 * derives bpOut and stamps it with the configured write priority, and writeOutputs publishes bpOut
 * and bsToBoSin. The static block registers each property index with its name, codes and default
 * value.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanPriority;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class BoHelperAnalogAlarm extends ControlNode
{
    /**
     * Creates new value holders when the node is initialized; the outputs stay at these initial
     * values until a licensed calculate runs.
     */
    protected void initExecutable()
    {
        super.initExecutable();
        bsEnable = new DsBooleanStatus();
        fsInput = new DsFloatStatus();
        fsLowLimit = new DsFloatStatus();
        fsHiLimit = new DsFloatStatus();
        bpOut = new DsBooleanPriority();
        bsToBoSin = new DsBooleanStatus();
    }
    public String getType() { return "BoHelperAnalogAlarm"; }
    public String getDisplayType() { return "BoHelperAnalogAlarm"; }
    public int getSummaryStringProperty() { return OUT_BPOUT; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(IN_BSENABLE, bsEnable);
        readInput(IN_FSINPUT, fsInput);
        readInput(IN_FSLOWLIMIT, fsLowLimit);
        readInput(IN_FSHILIMIT, fsHiLimit);
    }
    protected void calculate()
    {
        super.calculate();
        
        // Without the license the method returns before touching any output, so bpOut and
        // bsToBoSin keep whatever they last held, including their initial values.
        if(!SmartwareLC.isLicenseBCS()) return;

        if(!bsEnable.getBoolean())
        {
            // A disabled node reports no alarm regardless of the input or the limits.
            bpOut.setBoolean(false);
        }
        else
        {
            // alarm when the input leaves the [low, high] band
            float input        = fsInput.getFloat();
           
            // Both comparisons are strict, so a value equal to a limit is in band: with low 10 and
            // high 30, input 30 gives false and input 30.5 gives true. If low exceeds high, every
            // input alarms: with low 30 and high 10, any value is either below 30 or above 10.
            bpOut.setBoolean(input < fsLowLimit.getFloat() || input > fsHiLimit.getFloat());
            
        }
        // output is written at the configured priority level
        bpOut.setLevel(getEnum(IDX_PRIORITYFORWRITING).getId());
        // bsToBoSin is set to false on every licensed pass; no branch in this class sets it true.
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
     * Property indices start at FIRST_INDEX and run consecutively; LAST_INDEX is the highest one
     * and is the bound the NodeInfo table below is built with.
     */
    public static final int FIRST_INDEX     = 13;
    private static final int IN_BSENABLE     = FIRST_INDEX + 0;
    private static final int IN_FSINPUT      = FIRST_INDEX + 1;
    private static final int IN_FSLOWLIMIT   = FIRST_INDEX + 2;
    private static final int IN_FSHILIMIT    = FIRST_INDEX + 3;
    private static final int OUT_BPOUT       = FIRST_INDEX + 4;
    private static final int OUT_BSTOBOSIN   = FIRST_INDEX + 5;
    private static final int IDX_PRIORITYFORWRITING = FIRST_INDEX + 6;
    public static final int LAST_INDEX      = IDX_PRIORITYFORWRITING;
    
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsBooleanStatus bsEnable;
    private DsFloatStatus fsInput;
    private DsFloatStatus fsLowLimit;
    private DsFloatStatus fsHiLimit;
    private DsBooleanPriority bpOut;
    private DsBooleanStatus bsToBoSin;
    static
    {
        nodeInfo.add(IN_BSENABLE,   "bsEnable",   26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(IN_FSINPUT,    "fsInput",    44, 0, 1192, new DsFloatStatus());
        nodeInfo.add(IN_FSLOWLIMIT, "fsLowLimit", 44, 0, 1192, new DsFloatStatus());
        nodeInfo.add(IN_FSHILIMIT,  "fsHiLimit",  44, 0, 1192, new DsFloatStatus());
        nodeInfo.add(OUT_BPOUT,     "bpOut",      24, 8, 1224, new DsBooleanPriority());
        nodeInfo.add(OUT_BSTOBOSIN, "bsToBoSin",  26, 8, 1224, new DsBooleanStatus());
        // The write priority is a configuration property rather than a wired input; calculate
        // reads it through getEnum on each licensed pass, and it defaults to
        // ControlPriorityEnum.LEVEL_8.
        nodeInfo.add(IDX_PRIORITYFORWRITING,"priorityForWriting",19,4,4,
                     new DsEnum(ControlPriorityEnum.LEVEL_8));                
    }

}
