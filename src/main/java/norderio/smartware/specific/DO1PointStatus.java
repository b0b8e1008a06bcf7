/*
 * Encodes a float control level and a boolean enable into an integer status code from 0 to 7.
 * readInputs loads the two inputs, calculate walks an ordered chain of range tests when licensed,
 * and writeOutputs publishes isOut. The ranges overlap and branch order decides which one wins, so
 * the mapping is not a simple per-band lookup. The control-level input also has a configurable
 * default value and shares its display format and units properties.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class DO1PointStatus extends ControlNode
{
    protected void initExecutable()
    {
        super.initExecutable();
        fsCtrlLvl = new DsFloatStatus();
        bsEnable = new DsBooleanStatus();
        isOut = new DsIntegerStatus();
    }
    public String getType() { return "DO1PointStatus"; }
    public String getDisplayType() { return "DO1PointStatus"; }
    public int getSummaryStringProperty() { return OUT_ISOUT; }
    protected void readInputs()
    {
        super.readInputs();
        readInput(IN_FSCTRLLVL, fsCtrlLvl);
        readInput(IN_BSENABLE, bsEnable);
    }
    protected void calculate()
    {
        super.calculate();
        
        // When unlicensed, isOut is left at its previous value.
        if(!SmartwareLC.isLicenseBCS()) return;

        // val starts at DEFAULT_VALUE and keeps it only if no branch matches. Every real number
        // satisfies one branch, so only a NaN level reaches the end still holding 0.
        int val = DEFAULT_VALUE;
        float ctrlLvl = fsCtrlLvl.getFloat();
        boolean enable = bsEnable.getBoolean();

        // map control level band and enable state to a status code; first match wins
        if ((ctrlLvl > 2.0F) && (ctrlLvl < 4.0F) && (enable == false))
            {
                val = PROOMD;
            }
            else if ((ctrlLvl > 2.0F) && (ctrlLvl < 4.0F) && (enable == true))
            {
                val = PDAABO;
            }
            else if ((ctrlLvl > 0.0F) && (ctrlLvl < 3.0F) && (enable == false))
            {
                // The (0, 3) range overlaps the earlier (2, 4) range, so only levels above 0 and
                // up to 2 land here. For example, 2.5 with enable false has already become PROOMD,
                // while 1.5 becomes IMGHCW.
                val = IMGHCW;
            }
            else if ((ctrlLvl > 0.0F) && (ctrlLvl < 3.0F) && (enable == true))
            {
                val = IMEMRG;
            }
            else if ((ctrlLvl >= 4.0F) && (enable == false))
            {
                // The first pair stops below 4, so 4.0 and above land in this pair: 4.0 with
                // enable false gives RECOV, and with enable true it gives C01.
                val = RECOV;
            }
            else if ((ctrlLvl >= 4.0F) && (enable == true))
            {
                val = C01;
            }
            else if ((ctrlLvl <= 1.0F) && (enable == false))
            {
               // Every level in (0, 1] was taken by the (0, 3) branches, so these last two only
               // see levels at or below 0; for example, -1 with enable false gives C02.
               val = C02;
            }
            else if ((ctrlLvl <= 1.0F) && (enable == true))
            {
               val = ABO;
            }
        isOut.setInt(val);
    }
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(OUT_ISOUT, isOut);
    }
    public NodeInfo getStaticInfo() { return nodeInfo; }
    
    /**
     * isOut carries the codes 0 through 7. DEFAULT_VALUE is also 0, the same value as PROOMD.
     */
    private final static int PROOMD = 0;
    private final static int PDAABO = 1;
    private final static int IMGHCW = 2;
    private final static int IMEMRG = 3;
    private final static int RECOV = 4;
    private final static int C01 = 5;
    private final static int C02 = 6;
    private final static int ABO = 7;
    private final static int DEFAULT_VALUE = 0;
    
    public final static int FIRST_INDEX     = 13;
    private final static int IN_DECIMALFORMAT = FIRST_INDEX + 0;
    private final static int IN_UNITS        = FIRST_INDEX + 1;
    private final static int IN_FSCTRLLVL      = FIRST_INDEX + 2;
    private final static int IN_BSENABLE      = FIRST_INDEX + 3;
    /**
     * IN_FLTDFL is the float property that fsCtrlLvl names as its input default; calculate never
     * reads it directly.
     */
    private final static int IN_FLTDFL      = FIRST_INDEX + 4;
    private final static int OUT_ISOUT    = FIRST_INDEX + 5;
    public final static int LAST_INDEX      = OUT_ISOUT;

    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    private DsFloatStatus fsCtrlLvl;
    private DsBooleanStatus bsEnable;
    private DsIntegerStatus isOut;
    
    static
    {
        nodeInfo.add(IN_DECIMALFORMAT,    "decimalFormat",    33, 7, 8196,
                                          new DsDecimalFormat());
        nodeInfo.add(IN_UNITS,            "units",            19, 4, 8196,
                                          new DsEnum(EngUnitsEnum.NO_UNITS));
        nodeInfo.add(IN_FSCTRLLVL,           "fsCtrlLvl",           44, 0, 1192, new DsFloatStatus())
                                            .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS).setInputDefault(IN_FLTDFL);
        nodeInfo.add(IN_BSENABLE,          "bsEnable",         26,  0,1192, new DsBooleanStatus());
       
        // The default is a plain DsFloat configuration property rather than a status input, and it
        // uses the same format and units as the level.
        nodeInfo.add(IN_FLTDFL,   "fCtrlLvlDefalt",          7, 4, 8196, new DsFloat())
                                           .addFacets().setFormat(IN_DECIMALFORMAT).setEngUnits(IN_UNITS);
        nodeInfo.add(OUT_ISOUT,           "isOut",            50, 8, 1224,
                                            new DsIntegerStatus());
        
    }

}
