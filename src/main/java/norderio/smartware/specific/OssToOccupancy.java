/*
 * Turns two boolean enables into a LonWorks occupancy enum command. readInputs loads the two
 * flags, calculate maps their four combinations to an occupancy value when licensed, and
 * writeOutputs publishes nviOccCmd. One of the four results is not fixed but taken from a
 * configuration property.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonOccupancyEnum;
import norderio.smartware.SmartwareLC;

public class OssToOccupancy extends ControlNode {

    /**
     * nviOccCmd starts at LonOccupancyEnum.NULL, and that is the value published until a licensed
     * calculate runs.
     */
    protected void initExecutable() {
        super.initExecutable();
        bsDAENA = new DsBooleanStatus();
        bsFAENA = new DsBooleanStatus();
        nviOccCmd = new DsEnum(LonOccupancyEnum.NULL);
    }

    public String getType() {
        return "OssToOccupancy";
    }

    public String getDisplayType() {
        return "OssToOccupancy";
    }

    public int getSummaryStringProperty() {
        return OUT_NVIOCCCMD;
    }

    protected void readInputs() {
        super.readInputs();
        readInput(IN_BSDAENA, bsDAENA);
        readInput(IN_BSFAENA, bsFAENA);
    }

    protected void calculate() {
        super.calculate();
        
        // An unlicensed pass leaves nviOccCmd at its last value, which is NULL if no licensed pass
        // has run yet.
        if(!SmartwareLC.isLicenseBCS()) return;
        boolean bsDaenable = bsDAENA.getBoolean();
        boolean bsFaenable = bsFAENA.getBoolean();

        // Both flags false gives UNOCCUPIED. This case is checked first, so the later branches
        // only see at least one flag true.
        if ((!bsDaenable) && (!bsFaenable)) {
            nviOccCmd.setEnum(LonOccupancyEnum.UNOCCUPIED);

        } else if (!bsDaenable){
            // This branch is reached with DA false and FA true, and gives BYPASS.
            nviOccCmd.setEnum(LonOccupancyEnum.BYPASS);
        } else if (!bsFaenable){

            // configured occupancy for DA enabled, FA disabled
            nviOccCmd.setEnum(getEnum(IDX_DATRUEFAFALSE));
        }else {
            // Both flags true gives OCCUPIED. The configured property also defaults to OCCUPIED,
            // so with default settings only the BYPASS and UNOCCUPIED cases give a different
            // result.
            nviOccCmd.setEnum(LonOccupancyEnum.OCCUPIED);
        }

    }

    protected void writeOutputs() {
        super.writeOutputs();
        writeOutput(OUT_NVIOCCCMD, nviOccCmd);
    }

    public NodeInfo getStaticInfo() {
        return nodeInfo;
    }

    public static final int FIRST_INDEX = 13;
    private static final int IN_BSDAENA = FIRST_INDEX + 0;
    private static final int IN_BSFAENA = FIRST_INDEX + 1;
    private static final int IDX_DATRUEFAFALSE = FIRST_INDEX + 2;
    private static final int OUT_NVIOCCCMD = FIRST_INDEX + 3;
    public static final int LAST_INDEX = OUT_NVIOCCCMD;
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsBooleanStatus bsDAENA;
    private DsBooleanStatus bsFAENA;
    private DsEnum DATrueFAFalse;
    private DsEnum nviOccCmd;

    static {
        nodeInfo.add(IN_BSDAENA, "bsDAENA", 26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(IN_BSFAENA, "bsFAENA", 26, 0, 1192, new DsBooleanStatus());
        // This property defaults to OCCUPIED. calculate reads it through getEnum on each licensed
        // pass rather than in readInputs.
        nodeInfo.add(IDX_DATRUEFAFALSE,"DATrueFAFalse",19,4,260, new DsEnum(LonOccupancyEnum.OCCUPIED));
        nodeInfo.add(OUT_NVIOCCCMD, "nviOccCmd", 19, 8, 1224, new DsEnum(LonOccupancyEnum.NULL));


    }

}
