/*
 * Implements a trend-logging control block that takes an enable flag, a sample input, a reset
 * input and four analog and four binary values, and passes them to log outputs. Port indexes come
 * from one running static counter, and the static block registers every port and parameter under
 * those indexes in the shared nodeInfo. readInputs fills the per-instance status holders made in
 * initExecutable. calculate then runs customCalculate, which copies values to the output holders
 * and fires trigger outputs on edges of RTRDA and SAINP, using previous-cycle flags kept in
 * instance fields. writeOutputs sends the copied values on.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsTrigger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.TrendSampleModeEnum;

public class TREND extends ControlNode
{
    /**
     * Per-instance holders for the inputs read in readInputs and for the value outputs sent in
     * writeOutputs; they stay null until initExecutable runs.
     */
    private DsBooleanStatus ENABL;
    private DsBooleanStatus SAINP;
    private DsBooleanStatus PRINP;
    private DsBooleanStatus RTRDA;
    private DsFloatStatus INP1A;
    private DsFloatStatus INP2A;
    private DsFloatStatus INP3A;
    private DsFloatStatus INP4A;
    private DsBooleanStatus INP1D;
    private DsBooleanStatus INP2D;
    private DsBooleanStatus INP3D;
    private DsBooleanStatus INP4D;
    private DsBooleanStatus TAFUL;
    private DsBooleanStatus logEnable;
    private DsFloatStatus logAnalogValue1;
    private DsFloatStatus logAnalogValue2;
    private DsFloatStatus logAnalogValue3;
    private DsFloatStatus logAnalogValue4;
    private DsBooleanStatus logBinaryValue1;
    private DsBooleanStatus logBinaryValue2;
    private DsBooleanStatus logBinaryValue3;
    private DsBooleanStatus logBinaryValue4;

    /** The one trigger value this node fires on its two trigger outputs. */
    private static final DsTrigger SHARED_TRIGGER = new DsTrigger();


    /**
     * Index numbering for this class starts here, and each ix++ below takes the next slot, so
     * ixENABL is 13, ixINP4D is 24 and ixTAFUL is 25.
     */
    public static final int FIRST_INDEX     = 13;

    /**
     * Static fields initialise in textual order, so ix must stay declared before the ix++ fields;
     * moving or inserting a line shifts every index after it.
     */
    private static int ix=FIRST_INDEX;
    private static int ixENABL=ix++;
    private static int ixSAINP=ix++;
    private static int ixPRINP=ix++;
    private static int ixRTRDA=ix++;
    private static int ixINP1A=ix++;
    private static int ixINP2A=ix++;
    private static int ixINP3A=ix++;
    private static int ixINP4A=ix++;
    private static int ixINP1D=ix++;
    private static int ixINP2D=ix++;
    private static int ixINP3D=ix++;
    private static int ixINP4D=ix++;

    /**
     * Output slots run from 25 (TAFUL) through 36 (logBinaryValue4): the two triggers are 26 and
     * 27, logEnable is 28, the analog values are 29 to 32 and the binary values are 33 to 36.
     */
    private static int ixTAFUL = ix++;
    private static int ixlogExecuteTrigger = ix++;
    private static int ixlogDoClearTrigger = ix++;
    private static int ixlogEnable = ix++;
    private static int ixlogAnalogValue1 = ix++;
    private static int ixlogAnalogValue2 = ix++;
    private static int ixlogAnalogValue3 = ix++;
    private static int ixlogAnalogValue4 = ix++;
    private static int ixlogBinaryValue1 = ix++;
    private static int ixlogBinaryValue2 = ix++;
    private static int ixlogBinaryValue3 = ix++;
    private static int ixlogBinaryValue4 = ix++;

    /**
     * SMODE takes slot 37, and the twelve default parameters fill 38 to 49, each sitting 25 above
     * its input (ENABL 13 pairs with defaultENABL 38).
     */
    private static int ixSMODE = ix++;

    private static int ixDefaultENABL = ix++;
    private static int ixDefaultSAINP = ix++;
    private static int ixDefaultPRINP = ix++;
    private static int ixDefaultRTRDA = ix++;
    private static int ixDefaultINP1A = ix++;
    private static int ixDefaultINP2A = ix++;
    private static int ixDefaultINP3A = ix++;
    private static int ixDefaultINP4A = ix++;
    private static int ixDefaultINP1D = ix++;
    private static int ixDefaultINP2D = ix++;
    private static int ixDefaultINP3D = ix++;
    private static int ixDefaultINP4D = ix++;

    /**
     * After the last ix++ the counter is 50, so LAST_INDEX is 49, the highest slot, and it is
     * handed to NodeInfo together with the parent's info.
     */
    public static final int LAST_INDEX = ix-1;
    protected static final NodeInfo nodeInfo  = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    public String getType() { return "TREND"; }

    public String getDisplayType()
    {
        return "TREND";
    }

    /**
     * The INPUT_VISIBLE, OUTPUT_VISIBLE and PARAMETER flags are used in the registrations below,
     * and their values are passed through as given.
     */
    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

    static
    {
        // Each input is tied through setInputDefault to its matching default parameter registered
        // further down; both index fields must already hold their values, which the textual order
        // of the static fields ensures.
        nodeInfo.add(ixENABL,"ENABL","ENABL",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultENABL);
        nodeInfo.add(ixSAINP,"SAINP","SAINP",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultSAINP);
        nodeInfo.add(ixPRINP,"PRINP","PRINP",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultPRINP);
        nodeInfo.add(ixRTRDA,"RTRDA","RTRDA",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultRTRDA);
        nodeInfo.add(ixINP1A,"INP1A","INP1A",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINP1A);
        nodeInfo.add(ixINP2A,"INP2A","INP2A",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINP2A);
        nodeInfo.add(ixINP3A,"INP3A","INP3A",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINP3A);
        nodeInfo.add(ixINP4A,"INP4A","INP4A",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINP4A);
        nodeInfo.add(ixINP1D,"INP1D","INP1D",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINP1D);
        nodeInfo.add(ixINP2D,"INP2D","INP2D",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINP2D);
        nodeInfo.add(ixINP3D,"INP3D","INP3D",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINP3D);
        nodeInfo.add(ixINP4D,"INP4D","INP4D",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINP4D);

        nodeInfo.add(ixTAFUL, "TAFUL", "TAFUL", 26, 8, PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
        
        // The two trigger outputs have no backing field and are absent from writeOutputs; they are
        // written only from customCalculate when an edge is seen.
        nodeInfo.add(ixlogExecuteTrigger, "logExecuteTrigger", "exe", 63, 8, PROP_OUTPUT_VISIBLE, new DsTrigger());
        
        nodeInfo.add(ixlogDoClearTrigger, "logDoClearTrigger", "doClear", 63, 8, PROP_OUTPUT_VISIBLE, new DsTrigger());
        
        nodeInfo.add(ixlogEnable, "logEnable", "enable", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        
        // Analog values passed on to the log
        nodeInfo.add(ixlogAnalogValue1, "logAnalogValue1", "av1", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixlogAnalogValue2, "logAnalogValue2", "av2", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixlogAnalogValue3, "logAnalogValue3", "av3", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixlogAnalogValue4, "logAnalogValue4", "av4", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        
        // Binary values passed on to the log
        nodeInfo.add(ixlogBinaryValue1, "logBinaryValue1", "dv1", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());        
        nodeInfo.add(ixlogBinaryValue2, "logBinaryValue2", "dv2", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        nodeInfo.add(ixlogBinaryValue3, "logBinaryValue3", "dv3", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        nodeInfo.add(ixlogBinaryValue4, "logBinaryValue4", "dv4", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
        
        // Parameters for the sample mode, and defaults for all inputs
        nodeInfo.add(ixSMODE, "SMODE", 19, 4, PROP_PARAMETER, new DsEnum(TrendSampleModeEnum.DEFAULT));
        
        // ENABL defaults to true, while every other boolean default is false and every analog
        // default is 0.
        nodeInfo.add(ixDefaultENABL,"defaultENABL",1,4,PROP_PARAMETER,new DsBoolean(true)); 
        nodeInfo.add(ixDefaultSAINP,"defaultSAINP",1,4,PROP_PARAMETER,new DsBoolean(false)); 
        nodeInfo.add(ixDefaultPRINP,"defaultPRINP",1,4,PROP_PARAMETER,new DsBoolean(false)); 
        nodeInfo.add(ixDefaultRTRDA,"defaultRTRDA",1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixDefaultINP1A,"defaultINP1A",7,4,PROP_PARAMETER,new DsFloat(0f));
        nodeInfo.add(ixDefaultINP2A,"defaultINP2A",7,4,PROP_PARAMETER,new DsFloat(0f));
        nodeInfo.add(ixDefaultINP3A,"defaultINP3A",7,4,PROP_PARAMETER,new DsFloat(0f));
        nodeInfo.add(ixDefaultINP4A,"defaultINP4A",7,4,PROP_PARAMETER,new DsFloat(0f));
        nodeInfo.add(ixDefaultINP1D,"defaultINP1D",1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixDefaultINP2D,"defaultINP2D",1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixDefaultINP3D,"defaultINP3D",1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixDefaultINP4D,"defaultINP4D",1,4,PROP_PARAMETER,new DsBoolean(false));
    }


    /**
     * Creates fresh holders for each node instance so that no two nodes share value objects;
     * readInputs and customCalculate dereference these fields, so this must run before them.
     */
    protected void initExecutable()
    {
        super.initExecutable();
        ENABL = new DsBooleanStatus();
        SAINP = new DsBooleanStatus();
        PRINP = new DsBooleanStatus();
        RTRDA = new DsBooleanStatus();
        INP1A = new DsFloatStatus();
        INP2A = new DsFloatStatus();
        INP3A = new DsFloatStatus();
        INP4A = new DsFloatStatus();
        INP1D = new DsBooleanStatus();
        INP2D = new DsBooleanStatus();
        INP3D = new DsBooleanStatus();
        INP4D = new DsBooleanStatus();
        TAFUL = new DsBooleanStatus();
        logEnable = new DsBooleanStatus();
        logAnalogValue1 = new DsFloatStatus();
        logAnalogValue2 = new DsFloatStatus();
        logAnalogValue3 = new DsFloatStatus();
        logAnalogValue4 = new DsFloatStatus();
        logBinaryValue1 = new DsBooleanStatus();
        logBinaryValue2 = new DsBooleanStatus();
        logBinaryValue3 = new DsBooleanStatus();
        logBinaryValue4 = new DsBooleanStatus();

    }

    /**
     * Reads the inputs into the holders by index, in the same order as they are registered; PRINP
     * is read along with the rest.
     */
    protected void readInputs()
    {
        super.readInputs();
        readInput(ixENABL, ENABL);
        readInput(ixSAINP, SAINP);
        readInput(ixPRINP, PRINP);
        readInput(ixRTRDA, RTRDA);
        readInput(ixINP1A, INP1A);
        readInput(ixINP2A, INP2A);
        readInput(ixINP3A, INP3A);
        readInput(ixINP4A, INP4A);
        readInput(ixINP1D, INP1D);
        readInput(ixINP2D, INP2D);
        readInput(ixINP3D, INP3D);
        readInput(ixINP4D, INP4D);
    }


    /**
     * Sends TAFUL, logEnable and the eight value outputs from their holders; a holder not set
     * during the cycle keeps whatever it last held.
     */
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(ixTAFUL, TAFUL);
        writeOutput(ixlogEnable, logEnable);
        writeOutput(ixlogAnalogValue1, logAnalogValue1);
        writeOutput(ixlogAnalogValue2, logAnalogValue2);
        writeOutput(ixlogAnalogValue3, logAnalogValue3);
        writeOutput(ixlogAnalogValue4, logAnalogValue4);
        writeOutput(ixlogBinaryValue1, logBinaryValue1);
        writeOutput(ixlogBinaryValue2, logBinaryValue2);
        writeOutput(ixlogBinaryValue3, logBinaryValue3);
        writeOutput(ixlogBinaryValue4, logBinaryValue4);
    }


    /**
     * Runs the parent's calculation first and then this block's own logic.
     */
    protected void calculate()
    {
        super.calculate();
        customCalculate();
    }


    /**
     * Returns the one static NodeInfo shared by every instance of this class.
     */
    public NodeInfo getStaticInfo() { return nodeInfo; }

    /**
     * Previous-cycle input values used for edge detection; they start false, so an input that is
     * already true on the first licensed cycle counts as a rising edge.
     */
    protected boolean boolPrevENABL = false;
    protected boolean boolPrevRTRDA = false;
    protected boolean boolPrevSAINP = false;
    
    protected void customCalculate() {
    	
    	// Without the license the method returns before anything is touched: outputs keep their
    	// last values and the previous-value flags stay frozen, so an edge is judged against the
    	// last licensed cycle.
    	if (!SmartwareLC.isLicenseBCS()) return;
    	
        // The log enable output follows ENABL.
        logEnable.setBoolean(ENABL.getBoolean());
        
        // Fire logDoClearTrigger once on a rising edge of RTRDA.
        boolean rtrdaValue = RTRDA.getBoolean();
        // Example: RTRDA goes false, true, true over three cycles, and the clear trigger fires
        // only on the second, because boolPrevRTRDA is already true on the third.
        if(rtrdaValue && (!boolPrevRTRDA))
        {
            // The same SHARED_TRIGGER instance is written for both trigger outputs.
            writeOutput(ixlogDoClearTrigger, SHARED_TRIGGER);
        }
        // The flag is updated on every licensed cycle whether or not a trigger fired, so the next
        // cycle compares against this one.
        boolPrevRTRDA = rtrdaValue;
        
        // Fire logExecuteTrigger on a rising edge of SAINP in CHANGE_OFF_TO_ON mode,
        // or on any change of SAINP in CHANGE_OF_STATE mode.
        boolean sainpValue = SAINP.getBoolean();
        // The mode is read on every cycle, so a parameter change takes effect on the next
        // calculate, and the enum is compared by reference identity.
        tridium.foundation.Enum sampleMode = getEnum(ixSMODE);
        // Example in CHANGE_OFF_TO_ON: SAINP goes false, true, false, true, and the execute
        // trigger fires on the second and fourth cycles.
        if (sampleMode == TrendSampleModeEnum.CHANGE_OFF_TO_ON)
        {
            if(sainpValue && (!boolPrevSAINP))
            {
                writeOutput(ixlogExecuteTrigger, SHARED_TRIGGER);
            }            
        }
        else if (sampleMode == TrendSampleModeEnum.CHANGE_OF_STATE)
        {
            // In CHANGE_OF_STATE the same false, true, false, true sequence fires on the second,
            // third and fourth cycles, since falling edges count too.
            if(sainpValue != boolPrevSAINP)
            {
                writeOutput(ixlogExecuteTrigger, SHARED_TRIGGER);
            }
        }
        // boolPrevSAINP is updated even when the mode matches neither branch, and then no trigger
        // fires; a later switch into an edge mode compares against the current SAINP value.
        boolPrevSAINP = sainpValue;

        // Pass the analog inputs through to the log outputs.
        logAnalogValue1.setFloat(INP1A.getFloat());
        logAnalogValue2.setFloat(INP2A.getFloat());
        logAnalogValue3.setFloat(INP3A.getFloat());
        logAnalogValue4.setFloat(INP4A.getFloat());
        
        // Pass the binary inputs through to the log outputs.
        logBinaryValue1.setBoolean(INP1D.getBoolean());
        logBinaryValue2.setBoolean(INP2D.getBoolean());
        logBinaryValue3.setBoolean(INP3D.getBoolean());
        logBinaryValue4.setBoolean(INP4D.getBoolean());
        
    }
}
