/*
 * Chooses between a local percentage and enable pair and a forced global override. readInputs
 * loads the local value, the local override flag and the global flag. When licensed, calculate
 * either forces 100 and enable true or passes the local pair through, and writeOutputs publishes
 * both results. The local value input names a separate configuration property as its input
 * default; that property is registered last, after the outputs.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class GlobalOverridePctFs extends ControlNode
{
    protected void initExecutable()
    {
        super.initExecutable();
        fsLocalValue = new DsFloatStatus();
        bsLocalOverride = new DsBooleanStatus();
        bsGlobalOverride = new DsBooleanStatus();
        fsPercentOut = new DsFloatStatus();
        bsEnableOut = new DsBooleanStatus();
    } 
    public String getType() { return "GlobalOverridePctFs"; }
    public String getDisplayType() { return "GlobalOverridePctFs"; }
    public int getSummaryStringProperty() { return OUT_PERCENTOUT; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(IN_LOCALVALUE, fsLocalValue);
        readInput(IN_LOCALOVERRIDE, bsLocalOverride);
        readInput(IN_GLOBALOVERRIDE, bsGlobalOverride);
    }
    protected void calculate()
    {
        super.calculate();
        
        // Unlicensed passes leave fsPercentOut and bsEnableOut unchanged.
        if(!SmartwareLC.isLicenseBCS()) return;

        // global override forces full output, otherwise pass the local values through
        if (bsGlobalOverride.getBoolean())
        {
            // The global override wins over any local setting: local value 40 with the local flag
            // false still yields 100 and true.
            fsPercentOut.setFloat(100.F);
            bsEnableOut.setBoolean(true);
        }
        else
        {
            // The local value is copied as is: local 40 with the flag false gives 40 and false,
            // and 140 would pass out as 140.
            fsPercentOut.setFloat(fsLocalValue.getFloat());
            bsEnableOut.setBoolean(bsLocalOverride.getBoolean());
        }
    }
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(OUT_PERCENTOUT, fsPercentOut);
        writeOutput(OUT_ENABLEOUT, bsEnableOut);
    }
    public NodeInfo getStaticInfo() { return nodeInfo; }
    
    public static final int FIRST_INDEX         = 13;
    private static final int IN_DECIMALFORMAT    = FIRST_INDEX + 0;
    private static final int IN_UNITS            = FIRST_INDEX + 1;
    private static final int IN_LOCALVALUE       = FIRST_INDEX + 2;
    private static final int IN_LOCALOVERRIDE    = FIRST_INDEX + 3;
    private static final int IN_GLOBALOVERRIDE   = FIRST_INDEX + 4;
    private static final int OUT_PERCENTOUT      = FIRST_INDEX + 5;
    private static final int OUT_ENABLEOUT       = FIRST_INDEX + 6;
    /**
     * The default-value property sits after both outputs rather than with the inputs. As the
     * highest index, it is the LAST_INDEX given to NodeInfo.
     */
    private static final int IN_DEFAULTLOCALVALUE = FIRST_INDEX + 7;
    public static final int LAST_INDEX = IN_DEFAULTLOCALVALUE;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsFloatStatus fsLocalValue;
    private DsBooleanStatus bsLocalOverride;
    private DsBooleanStatus bsGlobalOverride;
    private DsFloatStatus fsPercentOut;
    private DsBooleanStatus bsEnableOut;
    static
    {
        nodeInfo.add(IN_DECIMALFORMAT,  "decimalFormat",    33, 7, 8196,  
                                           new DsDecimalFormat());
        nodeInfo.add(IN_UNITS,          "units",            19, 4, 8196,
                                           new DsEnum(EngUnitsEnum.NO_UNITS));
        // These entries pass a second, shorter name string in addition to the property name. The
        // percent output uses the same format and units facets as the local value.
        nodeInfo.add(IN_LOCALVALUE,     "fsLocalValue",     "fsValue",      44, 0, 1192,  new DsFloatStatus())
                                           .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS).setInputDefault(IN_DEFAULTLOCALVALUE);
        nodeInfo.add(IN_LOCALOVERRIDE,  "bsLocalOverride",  "bsLocal",      26, 0, 1192,  new DsBooleanStatus());
        nodeInfo.add(IN_GLOBALOVERRIDE, "bsGlobalOverride", "bsGlobal",     26, 0, 1192,  new DsBooleanStatus());
        nodeInfo.add(OUT_PERCENTOUT,    "fsPercentOut",     "fsOut",        44, 8, 1224, new DsFloatStatus())
                                           .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS);
        nodeInfo.add(OUT_ENABLEOUT,     "bsEnableOut",      "bsOut",        26, 8, 1224, new DsBooleanStatus());
        // This configuration property holds the local value's default and is linked through
        // setInputDefault above; calculate never reads it.
        nodeInfo.add(IN_DEFAULTLOCALVALUE, "defaultLocalValue", 7, 4, 8196,  new DsFloat());
    }

}
