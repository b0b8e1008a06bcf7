/*
 * Sums twenty float inputs into five totals: four inputs each for the groups A, B, C, D and X.
 * initExecutable creates one holder per input and per total for each instance. readInputs fills
 * the input holders with linked values and their status flags, and customCalculate (reached
 * through calculate) adds each group's usable values into its total. writeOutputs then publishes
 * the five totals. The static block gives every property a consecutive index and registers it in
 * one NodeInfo shared by all instances, and the licence check decides whether the totals are
 * recomputed at all.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class ValueTotalizer extends ControlNode
{
	/**
	 * Input holders, four per group; customCalculate arranges them into rows A, B, C, D and X,
	 * with columns 1 to 4.
	 */
	private DsFloatStatus statusInputA1;
	private DsFloatStatus statusInputB1;
	private DsFloatStatus statusInputC1;
	private DsFloatStatus statusInputD1;
	private DsFloatStatus statusInputX1;
	private DsFloatStatus statusInputA2;
	private DsFloatStatus statusInputB2;
	private DsFloatStatus statusInputC2;
	private DsFloatStatus statusInputD2;
	private DsFloatStatus statusInputX2;
	private DsFloatStatus statusInputA3;
	private DsFloatStatus statusInputB3;
	private DsFloatStatus statusInputC3;
	private DsFloatStatus statusInputD3;
	private DsFloatStatus statusInputX3;
	private DsFloatStatus statusInputA4;
	private DsFloatStatus statusInputB4;
	private DsFloatStatus statusInputC4;
	private DsFloatStatus statusInputD4;
	private DsFloatStatus statusInputX4;
	/**
	 * Output holders, one per group; each receives the sum of that group's four inputs.
	 */
	private DsFloatStatus statusTotalA;
	private DsFloatStatus statusTotalB;
	private DsFloatStatus statusTotalC;
	private DsFloatStatus statusTotalD;
	private DsFloatStatus statusTotalX;
    /**
     * First property index this node uses. The static block starts counting from the literal 13
     * rather than from this constant, so the two must be changed together.
     */
    public static final int FIRST_INDEX = 13;
    /**
     * Running counter used only by the static block to hand out consecutive indexes; after the
     * block it keeps the last one, 57.
     */
    private static int ix;
    /**
     * Property indexes of the twenty inputs (13 to 32), passed to readInput and getStatusFlags.
     */
    private static int ixstatusInputA1;
    private static int ixstatusInputB1;
    private static int ixstatusInputC1;
    private static int ixstatusInputD1;
    private static int ixstatusInputX1;
    private static int ixstatusInputA2;
    private static int ixstatusInputB2;
    private static int ixstatusInputC2;
    private static int ixstatusInputD2;
    private static int ixstatusInputX2;
    private static int ixstatusInputA3;
    private static int ixstatusInputB3;
    private static int ixstatusInputC3;
    private static int ixstatusInputD3;
    private static int ixstatusInputX3;
    private static int ixstatusInputA4;
    private static int ixstatusInputB4;
    private static int ixstatusInputC4;
    private static int ixstatusInputD4;
    private static int ixstatusInputX4;
	/**
	 * Property indexes of the five totals (33 to 37), passed to writeOutput.
	 */
	private static int ixstatusTotalA;
	private static int ixstatusTotalB;
	private static int ixstatusTotalC;
	private static int ixstatusTotalD;
	private static int ixstatusTotalX;
    /**
     * Property indexes of the per-input default parameters (38 to 57); each input is tied to its
     * default through setInputDefault in the static block.
     */
    private static int ixDefaultstatusInputA1;
    private static int ixDefaultstatusInputB1;
    private static int ixDefaultstatusInputC1;
    private static int ixDefaultstatusInputD1;
    private static int ixDefaultstatusInputX1;
    private static int ixDefaultstatusInputA2;
    private static int ixDefaultstatusInputB2;
    private static int ixDefaultstatusInputC2;
    private static int ixDefaultstatusInputD2;
    private static int ixDefaultstatusInputX2;
    private static int ixDefaultstatusInputA3;
    private static int ixDefaultstatusInputB3;
    private static int ixDefaultstatusInputC3;
    private static int ixDefaultstatusInputD3;
    private static int ixDefaultstatusInputX3;
    private static int ixDefaultstatusInputA4;
    private static int ixDefaultstatusInputB4;
    private static int ixDefaultstatusInputC4;
    private static int ixDefaultstatusInputD4;
    private static int ixDefaultstatusInputX4;
    /**
     * Highest index assigned: 13 plus 44 increments gives 57, so this node has 45 properties of
     * its own.
     */
    public static final int LAST_INDEX;
    /**
     * Property table shared by every instance, built once in the static block and returned by
     * getStaticInfo.
     */
    protected static final NodeInfo nodeInfo;
    /**
     * Flag values passed to nodeInfo.add. Inputs use PROP_INPUT_VISIBLE, totals use
     * PROP_OUTPUT_VISIBLE and the default parameters use PROP_PARAMETER.
     */
    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

	public ValueTotalizer()
	{
	}

    /**
     * Returns the same literal as getDisplayType.
     */
    public String getType()
    {
        return "ValueTotalizer";
    }

    public String getDisplayType()
    {
        return "ValueTotalizer";
    }

    /**
     * The parent is set up first, then every holder is created, one set per instance. readInputs,
     * writeOutputs and customCalculate use these fields directly, so they throw a
     * NullPointerException if they run before this method.
     */
    protected void initExecutable()
    {
        super.initExecutable();
        statusInputA1 = new DsFloatStatus();
        statusInputB1 = new DsFloatStatus();
        statusInputC1 = new DsFloatStatus();
        statusInputD1 = new DsFloatStatus();
        statusInputX1 = new DsFloatStatus();
        statusInputA2 = new DsFloatStatus();
        statusInputB2 = new DsFloatStatus();
        statusInputC2 = new DsFloatStatus();
        statusInputD2 = new DsFloatStatus();
        statusInputX2 = new DsFloatStatus();
        statusInputA3 = new DsFloatStatus();
        statusInputB3 = new DsFloatStatus();
        statusInputC3 = new DsFloatStatus();
        statusInputD3 = new DsFloatStatus();
        statusInputX3 = new DsFloatStatus();
        statusInputA4 = new DsFloatStatus();
        statusInputB4 = new DsFloatStatus();
        statusInputC4 = new DsFloatStatus();
        statusInputD4 = new DsFloatStatus();
        statusInputX4 = new DsFloatStatus();
        statusTotalA = new DsFloatStatus();
        statusTotalB = new DsFloatStatus();
        statusTotalC = new DsFloatStatus();
        statusTotalD = new DsFloatStatus();
        statusTotalX = new DsFloatStatus();
    }

    /**
     * Each input is read at its index, then its status flags are copied from the same index.
     * Copying the flags is what lets isFault, isDown and isOutOfService in customCalculate reflect
     * the linked source; without it, every input would count as usable.
     */
    protected void readInputs()
    {
        super.readInputs();
        readInput(ixstatusInputA1, statusInputA1);
        statusInputA1.setStatusFlags(getStatusFlags(ixstatusInputA1));
        readInput(ixstatusInputB1, statusInputB1);
        statusInputB1.setStatusFlags(getStatusFlags(ixstatusInputB1));
        readInput(ixstatusInputC1, statusInputC1);
        statusInputC1.setStatusFlags(getStatusFlags(ixstatusInputC1));
        readInput(ixstatusInputD1, statusInputD1);
        statusInputD1.setStatusFlags(getStatusFlags(ixstatusInputD1));
        readInput(ixstatusInputX1, statusInputX1);
        statusInputX1.setStatusFlags(getStatusFlags(ixstatusInputX1));
        readInput(ixstatusInputA2, statusInputA2);
        statusInputA2.setStatusFlags(getStatusFlags(ixstatusInputA2));
        readInput(ixstatusInputB2, statusInputB2);
        statusInputB2.setStatusFlags(getStatusFlags(ixstatusInputB2));
        readInput(ixstatusInputC2, statusInputC2);
        statusInputC2.setStatusFlags(getStatusFlags(ixstatusInputC2));
        readInput(ixstatusInputD2, statusInputD2);
        statusInputD2.setStatusFlags(getStatusFlags(ixstatusInputD2));
        readInput(ixstatusInputX2, statusInputX2);
        statusInputX2.setStatusFlags(getStatusFlags(ixstatusInputX2));
        readInput(ixstatusInputA3, statusInputA3);
        statusInputA3.setStatusFlags(getStatusFlags(ixstatusInputA3));
        readInput(ixstatusInputB3, statusInputB3);
        statusInputB3.setStatusFlags(getStatusFlags(ixstatusInputB3));
        readInput(ixstatusInputC3, statusInputC3);
        statusInputC3.setStatusFlags(getStatusFlags(ixstatusInputC3));
        readInput(ixstatusInputD3, statusInputD3);
        statusInputD3.setStatusFlags(getStatusFlags(ixstatusInputD3));
        readInput(ixstatusInputX3, statusInputX3);
        statusInputX3.setStatusFlags(getStatusFlags(ixstatusInputX3));
        readInput(ixstatusInputA4, statusInputA4);
        statusInputA4.setStatusFlags(getStatusFlags(ixstatusInputA4));
        readInput(ixstatusInputB4, statusInputB4);
        statusInputB4.setStatusFlags(getStatusFlags(ixstatusInputB4));
        readInput(ixstatusInputC4, statusInputC4);
        statusInputC4.setStatusFlags(getStatusFlags(ixstatusInputC4));
        readInput(ixstatusInputD4, statusInputD4);
        statusInputD4.setStatusFlags(getStatusFlags(ixstatusInputD4));
        readInput(ixstatusInputX4, statusInputX4);
        statusInputX4.setStatusFlags(getStatusFlags(ixstatusInputX4));
    }

    /**
     * Publishes only the five totals, each at its own index; input holders are never written back.
     */
    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(ixstatusTotalA, statusTotalA);
        writeOutput(ixstatusTotalB, statusTotalB);
        writeOutput(ixstatusTotalC, statusTotalC);
        writeOutput(ixstatusTotalD, statusTotalD);
        writeOutput(ixstatusTotalX, statusTotalX);
    }

    /**
     * The parent's calculation runs first, then the totals are computed.
     */
    protected void calculate()
    {
        super.calculate();
        customCalculate();
    }

    /**
     * Returns the shared table, not one per instance.
     */
    public NodeInfo getStaticInfo()
    {
        return nodeInfo;
    }

    /**
     * Builds a grid of inputs indexed from 1, sums the usable values row by row, and writes each
     * row sum into its total.
     */
    protected void customCalculate()
    {
    	// Without the licence, the method returns before any setFloat call, so all five totals
    	// keep whatever values they already held.
    	if(!SmartwareLC.isLicenseBCS()) return;
    	// Sized 6 by 5 so that rows 1 to 5 and columns 1 to 4 can be used directly. Row 0 and
    	// column 0 stay null and the loops never visit them.
    	DsFloatStatus[][] statuss = new DsFloatStatus[6][5];
    	statuss[1][1] = statusInputA1;
    	statuss[1][2] = statusInputA2;
    	statuss[1][3] = statusInputA3;
    	statuss[1][4] = statusInputA4;
    	statuss[2][1] = statusInputB1;
    	statuss[2][2] = statusInputB2;
    	statuss[2][3] = statusInputB3;
    	statuss[2][4] = statusInputB4;
    	statuss[3][1] = statusInputC1;
    	statuss[3][2] = statusInputC2;
    	statuss[3][3] = statusInputC3;
    	statuss[3][4] = statusInputC4;
    	statuss[4][1] = statusInputD1;
    	statuss[4][2] = statusInputD2;
    	statuss[4][3] = statusInputD3;
    	statuss[4][4] = statusInputD4;
    	// Row 5 holds the X group, which becomes statusTotalX.
    	statuss[5][1] = statusInputX1;
    	statuss[5][2] = statusInputX2;
    	statuss[5][3] = statusInputX3;
    	statuss[5][4] = statusInputX4;

    	// Java starts every slot at 0.0, so a group with no usable input totals 0. Slot 0 is never
    	// written.
    	float[] fs = new float[6];

    	// Rows 1 to 5 line up with slots 1 to 5 of fs.
    	for(int i=1;i<=5;i++)
		{
    		for(int j=1;j<=4;j++)
			{
    			// An input flagged as fault, down or out of service is left out entirely. Example:
    			// A1=2.5 usable, A2=NaN, A3=4.0 in fault and A4=1.0 usable give a total of 3.5.
    			if(!statuss[i][j].isFault() && !statuss[i][j].isDown() && !statuss[i][j].isOutOfService())
				{
    				float f = statuss[i][j].getFloat();
        			// NaN values are skipped as well, so one missing value does not turn the whole
        			// sum into NaN.
        			if(!Float.isNaN(f)) fs[i] += f;
    			}
    		}
    	}

    	// Only the float value is set here; the totals' status flags are not touched by this
    	// method.
    	statusTotalA.setFloat(fs[1]);
    	statusTotalB.setFloat(fs[2]);
    	statusTotalC.setFloat(fs[3]);
    	statusTotalD.setFloat(fs[4]);
    	statusTotalX.setFloat(fs[5]);
    }

    /**
     * Runs once when the class loads: assigns all indexes in a fixed order, then registers each
     * property under its index. Inserting or reordering an assignment shifts every later index.
     */
    static 
    {
        // Starts at 13 with A1. The inputs alternate group letters within each column: A1, B1, C1,
        // D1, X1, then A2, and so on, which puts X4 at 32.
        ixstatusInputA1 = ix = 13;
        ixstatusInputB1 = ++ix;
        ixstatusInputC1 = ++ix;
        ixstatusInputD1 = ++ix;
        ixstatusInputX1 = ++ix;
        ixstatusInputA2 = ++ix;
        ixstatusInputB2 = ++ix;
        ixstatusInputC2 = ++ix;
        ixstatusInputD2 = ++ix;
        ixstatusInputX2 = ++ix;
        ixstatusInputA3 = ++ix;
        ixstatusInputB3 = ++ix;
        ixstatusInputC3 = ++ix;
        ixstatusInputD3 = ++ix;
        ixstatusInputX3 = ++ix;
        ixstatusInputA4 = ++ix;
        ixstatusInputB4 = ++ix;
        ixstatusInputC4 = ++ix;
        ixstatusInputD4 = ++ix;
        ixstatusInputX4 = ++ix;
        // The totals follow the inputs, taking 33 to 37 in the order A, B, C, D, X.
        ixstatusTotalA = ++ix;
        ixstatusTotalB = ++ix;
        ixstatusTotalC = ++ix;
        ixstatusTotalD = ++ix;
        ixstatusTotalX = ++ix;
        // The defaults follow in the same order as the inputs, so each default's index is the
        // matching input's index plus 25 (for example A1 is 13 and its default is 38).
        ixDefaultstatusInputA1 = ++ix;
        ixDefaultstatusInputB1 = ++ix;
        ixDefaultstatusInputC1 = ++ix;
        ixDefaultstatusInputD1 = ++ix;
        ixDefaultstatusInputX1 = ++ix;
        ixDefaultstatusInputA2 = ++ix;
        ixDefaultstatusInputB2 = ++ix;
        ixDefaultstatusInputC2 = ++ix;
        ixDefaultstatusInputD2 = ++ix;
        ixDefaultstatusInputX2 = ++ix;
        ixDefaultstatusInputA3 = ++ix;
        ixDefaultstatusInputB3 = ++ix;
        ixDefaultstatusInputC3 = ++ix;
        ixDefaultstatusInputD3 = ++ix;
        ixDefaultstatusInputX3 = ++ix;
        ixDefaultstatusInputA4 = ++ix;
        ixDefaultstatusInputB4 = ++ix;
        ixDefaultstatusInputC4 = ++ix;
        ixDefaultstatusInputD4 = ++ix;
        ixDefaultstatusInputX4 = ++ix;
        // ix holds the last assigned index here
        LAST_INDEX = ix;
        // Extends the parent's property table and sizes it with LAST_INDEX, so every index up to
        // 57 can be registered.
        nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
        // Each input is registered with a full name, a short name, the visible-input flags and a
        // fresh DsFloatStatus prototype. addFacets is then called on it, and setInputDefault ties
        // it to the parameter index of its default.
        nodeInfo.add(ixstatusInputA1, "statusInputA1", "sA1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputA1);
        nodeInfo.add(ixstatusInputB1, "statusInputB1", "sB1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputB1);
        nodeInfo.add(ixstatusInputC1, "statusInputC1", "sC1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputC1);
        nodeInfo.add(ixstatusInputD1, "statusInputD1", "sD1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputD1);
        nodeInfo.add(ixstatusInputX1, "statusInputX1", "sX1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputX1);
        nodeInfo.add(ixstatusInputA2, "statusInputA2", "sA2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputA2);
        nodeInfo.add(ixstatusInputB2, "statusInputB2", "sB2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputB2);
        nodeInfo.add(ixstatusInputC2, "statusInputC2", "sC2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputC2);
        nodeInfo.add(ixstatusInputD2, "statusInputD2", "sD2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputD2);
        nodeInfo.add(ixstatusInputX2, "statusInputX2", "sX2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputX2);
        nodeInfo.add(ixstatusInputA3, "statusInputA3", "sA3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputA3);
        nodeInfo.add(ixstatusInputB3, "statusInputB3", "sB3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputB3);
        nodeInfo.add(ixstatusInputC3, "statusInputC3", "sC3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputC3);
        nodeInfo.add(ixstatusInputD3, "statusInputD3", "sD3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputD3);
        nodeInfo.add(ixstatusInputX3, "statusInputX3", "sX3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputX3);
        nodeInfo.add(ixstatusInputA4, "statusInputA4", "sA4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputA4);
        nodeInfo.add(ixstatusInputB4, "statusInputB4", "sB4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputB4);
        nodeInfo.add(ixstatusInputC4, "statusInputC4", "sC4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputC4);
        nodeInfo.add(ixstatusInputD4, "statusInputD4", "sD4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputD4);
        nodeInfo.add(ixstatusInputX4, "statusInputX4", "sX4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInputX4);
        // The totals are registered as visible outputs with no default link.
        nodeInfo.add(ixstatusTotalA, "statusTotalA", "sA", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixstatusTotalB, "statusTotalB", "sB", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixstatusTotalC, "statusTotalC", "sC", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixstatusTotalD, "statusTotalD", "sD", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixstatusTotalX, "statusTotalX", "sX", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        // Each default parameter is registered with a NaN value, and the X group's parameters
        // carry E in their names (defaultE1 to defaultE4). A default left at NaN is skipped by the
        // NaN check in customCalculate, so it adds nothing to the total.
        nodeInfo.add(ixDefaultstatusInputA1, "defaultA1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputB1, "defaultB1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputC1, "defaultC1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputD1, "defaultD1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputX1, "defaultE1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputA2, "defaultA2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputB2, "defaultB2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputC2, "defaultC2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputD2, "defaultD2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputX2, "defaultE2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputA3, "defaultA3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputB3, "defaultB3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputC3, "defaultC3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputD3, "defaultD3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputX3, "defaultE3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputA4, "defaultA4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputB4, "defaultB4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputC4, "defaultC4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputD4, "defaultD4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
        nodeInfo.add(ixDefaultstatusInputX4, "defaultE4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    }
}
