/*
 * Turns a boolean enable on when either of two float readings reaches its fixed threshold.
 * readInputs loads the loop and valve values, calculate compares them when licensed, and
 * writeOutputs publishes the result. The decimal-format and units properties carry no logic; both
 * float inputs use them as display facets.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class ChillerEnable extends ControlNode
{
    protected void initExecutable()
    {
        super.initExecutable();
        fsLoop = new DsFloatStatus();
        fsValve = new DsFloatStatus();
        bsEnable = new DsBooleanStatus();
    }
    public String getType() { return "ChillerEnable"; }
    public String getDisplayType() { return "ChillerEnable"; }
    public int getSummaryStringProperty() { return OUT_BSENABLE; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(IN_FSLOOP, fsLoop);
        readInput(IN_FSVALVE, fsValve);
    }
    protected void calculate()
    {
        super.calculate();
        
        // Without the license bsEnable keeps its last value.
        if(!SmartwareLC.isLicenseBCS()) return;

        // Both thresholds are inclusive and joined by OR: loop 55 alone enables, as does valve 10
        // alone, while loop 54.9 with valve 9.9 gives false. A NaN reading fails its comparison,
        // so only the other reading can then enable.
        if((fsLoop.getFloat()>=55.0F) || (fsValve.getFloat()>=10.0F)) bsEnable.setBoolean(true);
        else bsEnable.setBoolean(false);
    }
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(OUT_BSENABLE, bsEnable);
    }
    public NodeInfo getStaticInfo() { return nodeInfo; }
    
    public final static int FIRST_INDEX     = 13;
    /**
     * calculate never reads the format and units slots; the float inputs refer to them by index
     * for their formatting and engineering units.
     */
    private final static int IN_DECIMALFORMAT = FIRST_INDEX + 0;
    private final static int IN_UNITS        = FIRST_INDEX + 1;
    private final static int IN_FSLOOP       = FIRST_INDEX + 2;
    private final static int IN_FSVALVE      = FIRST_INDEX + 3;
    private final static int OUT_BSENABLE    = FIRST_INDEX + 4;
    public final static int LAST_INDEX      = OUT_BSENABLE;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsFloatStatus fsLoop;
    private DsFloatStatus fsValve;
    private DsBooleanStatus bsEnable;
    static
    {
        nodeInfo.add(IN_DECIMALFORMAT,    "decimalFormat",    33, 7, 8196,
                                          new DsDecimalFormat());
        nodeInfo.add(IN_UNITS,            "units",            19, 4, 8196,
                                          new DsEnum(EngUnitsEnum.NO_UNITS));
        // Both inputs point at the same format and units properties, so one units choice applies
        // to both.
        nodeInfo.add(IN_FSLOOP,           "fsLoop",           44, 0, 1192, new DsFloatStatus())
                                            .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS);
        nodeInfo.add(IN_FSVALVE,          "fsValve",          44,  0,1192, new DsFloatStatus())
                                            .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS);
        nodeInfo.add(OUT_BSENABLE,        "bsEnable",         26, 8, 1224,
                                            new DsBooleanStatus());
        
    }

}
