/*
 * Flags when a boolean input is away from its configured normal state, with a disable input that
 * suppresses the flag. Inputs are read in readInputs and compared in calculate only when licensed,
 * and writeOutputs publishes bsOut. All of its property indices are public constants.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class ChangeOfState extends ControlNode
{
    protected void initExecutable()
    {
        super.initExecutable();
        bsInput = new DsBooleanStatus();
        bsNorm = new DsBooleanStatus();
        bsDisable = new DsBooleanStatus();
        bsOut = new DsBooleanStatus();
    }
    public String getType() { return "ChangeOfState"; }
    public String getDisplayType() { return "ChangeOfState"; }
    public int getSummaryStringProperty() { return BS_OUTPUT; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(BS_INPUT, bsInput);
        readInput(BS_NORM, bsNorm);
        readInput(BS_DISABLE, bsDisable);
    }
    protected void calculate()
    {
        super.calculate();
        
        // Unlicensed passes leave bsOut at its last value.
        if(!SmartwareLC.isLicenseBCS()) return;

        // true while the input differs from its normal state, unless disabled
        if((bsInput.getBoolean()!=bsNorm.getBoolean())&&(!bsDisable.getBoolean()))
        {
            // Example: input true, norm false and disable false gives true. A true disable always
            // forces the else branch, as does an input equal to norm.
            bsOut.setBoolean(true);
        }
        else
        {
            bsOut.setBoolean(false);
        }
    }
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(BS_OUTPUT, bsOut);
    }
    public NodeInfo getStaticInfo() { return nodeInfo; }
    
    public static final int FIRST_INDEX     = 13;
    /**
     * Unlike the alarm helpers, these indices are public. BS_OUTPUT, the last one, is the bound
     * the NodeInfo table is built with.
     */
    public static final int BS_INPUT     = FIRST_INDEX + 0;
    public static final int BS_NORM      = FIRST_INDEX + 1;
    public static final int BS_DISABLE   = FIRST_INDEX + 2;
    public static final int BS_OUTPUT      = FIRST_INDEX + 3;
    public static final int LAST_INDEX      = BS_OUTPUT;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsBooleanStatus bsInput;
    private DsBooleanStatus bsNorm;
    private DsBooleanStatus bsDisable;
    private DsBooleanStatus bsOut;
    static
    {
        nodeInfo.add(BS_INPUT,   "bsInput",   26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(BS_NORM,    "bsNorm",    26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(BS_DISABLE, "bsDisable", 26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(BS_OUTPUT,    "bsOut",     26, 0, 1224, new DsBooleanStatus()); 
    }

}
