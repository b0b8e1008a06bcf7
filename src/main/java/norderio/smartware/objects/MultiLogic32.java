/*
 * Combines a configurable number of boolean status inputs into one boolean result and publishes it
 * three ways: as a status value, as a prioritized value, and as a text naming the operation or the
 * reason no result was computed. The node registers its slots once in a static block, then each
 * cycle runs readInputs, calculate and writeOutputs in that order, sharing the per-instance arrays
 * and output objects between them. readInputs fills the working input array, calculate inverts
 * flagged entries in place and combines them, and writeOutputs copies the three output objects to
 * their slots.
 */
package norderio.smartware.objects;

import tridium.control.LogicNode;
import tridium.foundation.Enum;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanPriority;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class MultiLogic32
  	extends ControlNode
{
	/*
	 This class provides 32 boolean inputs.  The user
	 can enter the number of inputs the logic will be
	 performed on.  Each input has a default value
	 (xDefault) and an invert flag; inputs are only
	 inverted when they are used by the logic.

	 The user can select from one of 3 boolean operations
	 (And, Or, XOR) on the used inputs.
	*/

	/*-
	   class MultiLogic32 properties
	-*/

	public static final int FIRST_INDEX                       = 13;
	/**
	 * Inputs occupy consecutive triples of slots from 13 upward: input n uses 13+3*(n-1) for its
	 * status, the next slot for its default and the one after for its invert flag. For example
	 * input 20 sits at 70, its default at 71 and its invert flag at 72.
	 */
	public static final int STATUS_INPUT1                     = 13;
	public static final int STATUS_INPUT1_DEFAULT             = 14;
	public static final int INVERT1                           = 15;

	public static final int STATUS_INPUT2                     = 16;
	public static final int STATUS_INPUT2_DEFAULT             = 17;
	public static final int INVERT2                           = 18;

	public static final int STATUS_INPUT3                     = 19;
	public static final int STATUS_INPUT3_DEFAULT             = 20;
	public static final int INVERT3                           = 21;

	public static final int STATUS_INPUT4                     = 22;
	public static final int STATUS_INPUT4_DEFAULT             = 23;
	public static final int INVERT4                           = 24;

	public static final int STATUS_INPUT5                     = 25;
	public static final int STATUS_INPUT5_DEFAULT             = 26;
	public static final int INVERT5                           = 27;

	public static final int STATUS_INPUT6                     = 28;
	public static final int STATUS_INPUT6_DEFAULT             = 29;
	public static final int INVERT6                           = 30;

	public static final int STATUS_INPUT7                     = 31;
	public static final int STATUS_INPUT7_DEFAULT             = 32;
	public static final int INVERT7                           = 33;

	public static final int STATUS_INPUT8                     = 34;
	public static final int STATUS_INPUT8_DEFAULT             = 35;
	public static final int INVERT8                           = 36;

	public static final int STATUS_INPUT9                     = 37;
	public static final int STATUS_INPUT9_DEFAULT             = 38;
	public static final int INVERT9                           = 39;

	public static final int STATUS_INPUT10                    = 40;
	public static final int STATUS_INPUT10_DEFAULT            = 41;
	public static final int INVERT10                          = 42;

	public static final int STATUS_INPUT11                    = 43;
	public static final int STATUS_INPUT11_DEFAULT            = 44;
	public static final int INVERT11                          = 45;

	public static final int STATUS_INPUT12                    = 46;
	public static final int STATUS_INPUT12_DEFAULT            = 47;
	public static final int INVERT12                          = 48;

	public static final int STATUS_INPUT13                    = 49;
	public static final int STATUS_INPUT13_DEFAULT            = 50;
	public static final int INVERT13                          = 51;

	public static final int STATUS_INPUT14                    = 52;
	public static final int STATUS_INPUT14_DEFAULT            = 53;
	public static final int INVERT14                          = 54;

	public static final int STATUS_INPUT15                    = 55;
	public static final int STATUS_INPUT15_DEFAULT            = 56;
	public static final int INVERT15                          = 57;

	public static final int STATUS_INPUT16                    = 58;
	public static final int STATUS_INPUT16_DEFAULT            = 59;
	public static final int INVERT16                          = 60;

	/**
	 * The outputs follow directly after the last input triple, which ends at slot 108 for input
	 * 32, so inserting inputs would shift every index from here on.
	 */
	public static final int S_OUT                             = 109;
	public static final int P_OUT	                          = 110;
	public static final int STR_OUT	                          = 111;
	public static final int FUNCTION	                      = 112;
	public static final int NUMBER_OF_INPUTS		          = 113;

	public static final int PRIORITY_FOR_WRITING              = 114;
	public static final int LAST_INDEX                        = 114;

	/*-
	   class MultiLogic32 fields
	-*/

	private static final int inputs = 32;
	/**
	 * Extends the parent node's slot table up to LAST_INDEX, so every index registered below must
	 * stay within 114.
	 */
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
	/**
	 * Working copies of the inputs: element 0 holds input 1 and element 31 holds input 32,
	 * matching the order in which readInputs fills them.
	 */
	private DsBooleanStatus[] s = new DsBooleanStatus[inputs];
	private DsBooleanStatus sOut;
	private DsBooleanPriority pOut;
	private DsString strOut;

	/*-
	   class MultiLogic32 methods
	-*/

	static
	{
	// Every status input is registered with the same argument set and then tied through
	// setInputDefault to the slot right after it, which holds its default value.
	nodeInfo.add(STATUS_INPUT1, "bIn01", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
	  addFacets().
	  setInputDefault(STATUS_INPUT1_DEFAULT);

	nodeInfo.add(STATUS_INPUT1_DEFAULT, "bIn01Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT1, "invert01", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT2, "bIn02", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
	  	addFacets().
	  	setInputDefault(STATUS_INPUT2_DEFAULT);

	nodeInfo.add(STATUS_INPUT2_DEFAULT, "bIn02Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT2, "invert02", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT3, "bIn03", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT3_DEFAULT);

	nodeInfo.add(STATUS_INPUT3_DEFAULT, "bIn03Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT3, "invert03", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT4, "bIn04", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT4_DEFAULT);

	nodeInfo.add(STATUS_INPUT4_DEFAULT, "bIn04Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT4, "invert04", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT5, "bIn05", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT5_DEFAULT);

	nodeInfo.add(STATUS_INPUT5_DEFAULT, "bIn05Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT5, "invert05", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT6, "bIn06", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT6_DEFAULT);

	nodeInfo.add(STATUS_INPUT6_DEFAULT, "bIn06Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT6, "invert06", 
		1, 
		4, 
		260, 
		new DsBoolean());

	// The literal 32 equals STATUS_INPUT7_DEFAULT, so input 7 is linked to its own default like
	// the others.
	nodeInfo.add(STATUS_INPUT7, "bIn07", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(32);

	nodeInfo.add(STATUS_INPUT7_DEFAULT, "bIn07Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT7, "invert07", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT8, "bIn08", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT8_DEFAULT);

	nodeInfo.add(STATUS_INPUT8_DEFAULT, "bIn08Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT8, "invert08", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT9, "bIn09", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT9_DEFAULT);

	nodeInfo.add(STATUS_INPUT9_DEFAULT, "bIn09Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT9, "invert09", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT10, "bIn10", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT10_DEFAULT);

	nodeInfo.add(STATUS_INPUT10_DEFAULT, "bIn10Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT10, "invert10", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT11, "bIn11", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT11_DEFAULT);

	nodeInfo.add(STATUS_INPUT11_DEFAULT, "bIn11Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT11, "invert11", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT12, "bIn12", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT12_DEFAULT);

	nodeInfo.add(STATUS_INPUT12_DEFAULT, "bIn12Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT12, "invert12", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT13, "bIn13", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT13_DEFAULT);

	nodeInfo.add(STATUS_INPUT13_DEFAULT, "bIn13Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT13, "invert13", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT14, "bIn14", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT14_DEFAULT);

	nodeInfo.add(STATUS_INPUT14_DEFAULT, "bIn14Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT14, "invert14", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT15, "bIn15", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT15_DEFAULT);

	nodeInfo.add(STATUS_INPUT15_DEFAULT, "bIn15Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT15, "invert15", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16, "bIn16", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(STATUS_INPUT16_DEFAULT);

	nodeInfo.add(STATUS_INPUT16_DEFAULT, "bIn16Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16, "invert16", 
		1, 
		4, 
		260, 
		new DsBoolean());

	// Inputs 17 to 32 have no named constants and are addressed as offsets from the input-16
	// slots; each literal passed to setInputDefault is that input's status slot plus one, e.g. 61
	// + 1 = 62 here.
	nodeInfo.add(STATUS_INPUT16+3, "bIn17", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(62);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+3, "bIn17Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+3, "invert17", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+6, "bIn18", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(65);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+6, "bIn18Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+6, "invert18", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+9, "bIn19", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(68);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+9, "bIn19Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+9, "invert19", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+12, "bIn20", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(71);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+12, "bIn20Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+12, "invert20", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+15, "bIn21", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(74);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+15, "bIn21Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+15, "invert21", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+18, "bIn22", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(77);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+18, "bIn22Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+18, "invert22", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+21, "bIn23", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(80);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+21, "bIn23Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+21, "invert23", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+24, "bIn24", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(83);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+24, "bIn24Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+24, "invert24", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+27, "bIn25", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(86);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+27, "bIn25Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+27, "invert25", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+30, "bIn26", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(89);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+30, "bIn26Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+30, "invert26", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+33, "bIn27", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(92);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+33, "bIn27Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+33, "invert27", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+36, "bIn28", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(95);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+36, "bIn28Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+36, "invert28", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+39, "bIn29", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(98);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+39, "bIn29Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+39, "invert29", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+42, "bIn30", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(101);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+42, "bIn30Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+42, "invert30", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+45, "bIn31", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(104);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+45, "bIn31Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+45, "invert31", 
		1, 
		4, 
		260, 
		new DsBoolean());

	nodeInfo.add(STATUS_INPUT16+48, "bIn32", 
		26, 
		8, 
		1192, 
		new DsBooleanStatus()).
		addFacets().
		setInputDefault(107);

	nodeInfo.add(STATUS_INPUT16_DEFAULT+48, "bIn32Default", 
	  	1, 
	  	4, 
	  	8196, 
	  	new DsBoolean());

	nodeInfo.add(INVERT16+48, "invert32", 
		1, 
		4, 
		260, 
		new DsBoolean());

	// All three outputs share one argument set that differs from the input one; only the data
	// species differ.
	nodeInfo.add(S_OUT, "sOut", 
		26, 
		8, 
		1226, 
		new DsBooleanStatus());

	nodeInfo.add(P_OUT, "pOut", 
		24, 
		8, 
		1226, 
		new DsBooleanPriority());

	nodeInfo.add(STR_OUT, "strOut", 
		9, 
		8, 
		1226, 
		new DsString());

	// The operation defaults to AND; calculate compares the stored enum against the LogicNode
	// constants to pick the branch.
	nodeInfo.add(FUNCTION, "function", 
		19, 
		4, 
		260, 
		new DsEnum(LogicNode.AND));

	// Slot 113 is NUMBER_OF_INPUTS; it starts at 32 and its facets bound it to 0 through 32,
	// though calculate only produces a combined result for 2 through 32.
	nodeInfo.add(113, "numberOfinputs", 
		5, 
		4, 
		260, 
		new DsInteger(inputs)).
		addFacets().
		setMin(0.0F).
		setMax(32.0F);

	// Holds the priority level that calculate stamps onto pOut every time it writes a result; it
	// defaults to level 16.
	nodeInfo.add(PRIORITY_FOR_WRITING, "priorityForWriting", 
		19, 
		4, 
		260, 
		new DsEnum(ControlPriorityEnum.LEVEL_16));
  }

	/**
	 * Creates the working objects that readInputs fills and writeOutputs reads, so it has to run
	 * before the first cycle; each instance gets its own objects even though the slot table is
	 * static.
	 */
	protected void initExecutable()
	{
		// Lets the parent node set up its own state before this node's objects are created.
		super.initExecutable();

		for( int i = 0; i < inputs; i++)
		{
			s[i]                = new DsBooleanStatus();
		}

		sOut                    = new DsBooleanStatus();
		pOut                    = new DsBooleanPriority();
		strOut                  = new DsString();
	}

	/**
	 * The type and display type both return the class name.
	 */
	public String getType()
	{
		return "MultiLogic32";
	}

	public String getDisplayType()
	{
		return "MultiLogic32";
	}

	/**
	 * Points the node summary at the status output slot.
	 */
	public int getSummaryStringProperty()
	{
		return S_OUT;
	}

	/**
	 * Copies each of the 32 status inputs into its working object on every cycle, whether or not
	 * it falls within the configured count.
	 */
	protected void readInputs()
	{
		super.readInputs();

		// The calls must pair slot and array index exactly as laid out above; a shifted pairing
		// would feed one input's value into another's position.
		readInput(STATUS_INPUT1,                 s[0]);
		readInput(STATUS_INPUT2,                 s[1]);
		readInput(STATUS_INPUT3,                 s[2]);
		readInput(STATUS_INPUT4,                 s[3]);
		readInput(STATUS_INPUT5,                 s[4]);
		readInput(STATUS_INPUT6,                 s[5]);
		readInput(STATUS_INPUT7,                 s[6]);
		readInput(STATUS_INPUT8,                 s[7]);
		readInput(STATUS_INPUT9,                 s[8]);
		readInput(STATUS_INPUT10,                s[9]);
		readInput(STATUS_INPUT11,                s[10]);
		readInput(STATUS_INPUT12,                s[11]);
		readInput(STATUS_INPUT13,                s[12]);
		readInput(STATUS_INPUT14,                s[13]);
		readInput(STATUS_INPUT15,                s[14]);
		readInput(STATUS_INPUT16,                s[15]);
		readInput(STATUS_INPUT16+3,              s[16]);
		readInput(STATUS_INPUT16+6,              s[17]);
		readInput(STATUS_INPUT16+9,              s[18]);
		readInput(STATUS_INPUT16+12,             s[19]);
		readInput(STATUS_INPUT16+15,             s[20]);
		readInput(STATUS_INPUT16+18,             s[21]);
		readInput(STATUS_INPUT16+21,             s[22]);
		readInput(STATUS_INPUT16+24,             s[23]);
		readInput(STATUS_INPUT16+27,             s[24]);
		readInput(STATUS_INPUT16+30,             s[25]);
		readInput(STATUS_INPUT16+33,             s[26]);
		readInput(STATUS_INPUT16+36,             s[27]);
		readInput(STATUS_INPUT16+39,             s[28]);
		readInput(STATUS_INPUT16+42,             s[29]);
		readInput(STATUS_INPUT16+45,             s[30]);
		readInput(STATUS_INPUT16+48,             s[31]);
	}

	/**
	 * Produces one combined value from the first numberOfInputs working inputs and stores it in
	 * sOut, pOut and strOut without writing them to slots.
	 */
	protected void calculate()
	{
		super.calculate();

		// Without this license the method returns before any output object is touched, so
		// writeOutputs keeps writing whatever the objects held from the previous cycle or from
		// initExecutable.
		if( SmartwareLC.isLicenseBCS() == false)
		{
			return;
		}

		// Reads all 32 invert flags each cycle; element i-1 belongs to input i, following the same
		// slot triple layout as the status inputs.
		boolean[] invert   = {    getBoolean(INVERT1),
		                          getBoolean(INVERT2),
		                          getBoolean(INVERT3),
		                          getBoolean(INVERT4),
		                          getBoolean(INVERT5),
		                          getBoolean(INVERT6),
		                          getBoolean(INVERT7),
		                          getBoolean(INVERT8),
		                          getBoolean(INVERT9),
		                          getBoolean(INVERT10),
		                          getBoolean(INVERT11),
		                          getBoolean(INVERT12),
		                          getBoolean(INVERT13),
		                          getBoolean(INVERT14),
		                          getBoolean(INVERT15),
		                          getBoolean(INVERT16),
		                          getBoolean(INVERT16+3),
		                          getBoolean(INVERT16+6),
		                          getBoolean(INVERT16+9),
		                          getBoolean(INVERT16+12),
		                          getBoolean(INVERT16+15),
		                          getBoolean(INVERT16+18),
		                          getBoolean(INVERT16+21),
		                          getBoolean(INVERT16+24),
		                          getBoolean(INVERT16+27),
		                          getBoolean(INVERT16+30),
		                          getBoolean(INVERT16+33),
		                          getBoolean(INVERT16+36),
		                          getBoolean(INVERT16+39),
		                          getBoolean(INVERT16+42),
		                          getBoolean(INVERT16+45),
		                          getBoolean(INVERT16+48) };
		 
		boolean sumValue = false;
		// Slot 113 is NUMBER_OF_INPUTS; its value bounds both the inversion loop and the combining
		// loops below.
		int numberOfInputs = getInt( 113 );

		// Inverts flagged inputs in place in the working array, only within the configured count;
		// with a count of 3 and invert03 set, input 3 arriving false is combined as true. The next
		// readInputs overwrites the array, so an inversion lasts only one cycle.
		for (int i = 1; i <= numberOfInputs; i++)
		{
			if (invert[i-1])
			{
				boolean negate = (s[i-1].getBoolean() ? false : true );
				s[i-1].setBoolean(negate);
			}
		}

		// The operation is read after inversion, so every branch sees already inverted values.
		Enum function = getEnum( FUNCTION );   // get the function enum

		// A count of 0 or 1 falls through to the unsupported message, so a single input is never
		// passed through.
		if( numberOfInputs > 1 && numberOfInputs <= inputs)
		{
			// sumValue turns true on each true input and the loop stops at the first false one
			// with sumValue false. For example true, true, false gives true, true and then false
			// at input 3.
			if( function == LogicNode.AND )
			{
				strOut.setString("And");

				for (int i = 1; i <= numberOfInputs; i++)
				{
					if( s[i-1].getBoolean() == false )
					{
						sumValue = false;
						break;
					}
					else
					{
						sumValue = true;
					}
				}
			}
			else if( function == LogicNode.OR )
			{
				// The OR branch stops at the first true input; if none is true, sumValue ends
				// false.
				strOut.setString("Or");

				for (int i = 1; i <= numberOfInputs; i++)
				{
					if( s[i-1].getBoolean() )
					{
						sumValue = true;
						break;
					}
					else
					{
						sumValue = false;
					}
				}

				// The OR branch writes its result and priority here and returns, so it never
				// reaches the shared writes at the end of the method.
				sOut.setBoolean(sumValue);
				pOut.setBoolean(sumValue);
				pOut.setLevel(getPriority(PRIORITY_FOR_WRITING));
				return;
			}
			else if( function == LogicNode.XOR )
			{
				strOut.setString("XOR");

				// Compares each used input with the one before it and returns true as soon as two
				// neighbours differ, so the result is false only when all used inputs are equal.
				// For example true, true, false gives false at i=1 and then true at i=2, while
				// true, true, true gives false.
				for (int i = 1; i < numberOfInputs; i++)
				{
					if( s[i].getBoolean() != s[i-1].getBoolean())
					{
						sumValue = true;
						break;
					}
					else
					{
						sumValue = false;
					}
				}
			}
			else
			{
				// Any other enum value yields false and a message in strOut rather than an error.
				strOut.setString("Function Not Supported");
				sumValue = false;
			}
		}
		else
		{
			// Counts outside 2 to 32 also yield false with an explanatory message.
			strOut.setString("Number of Inputs Not Supported");
			sumValue = false;
		}

		// AND, XOR and both unsupported cases end here; pOut gets the same value as sOut plus the
		// configured priority level.
		sOut.setBoolean(sumValue);
		pOut.setBoolean(sumValue);
		pOut.setLevel(getPriority(PRIORITY_FOR_WRITING));
	}

	/**
	 * Publishes the objects filled by calculate; it runs after calculate in each cycle, and the
	 * parent's outputs are written first.
	 */
	protected void writeOutputs()
	{
		super.writeOutputs();

		writeOutput(S_OUT,              sOut);
		writeOutput(P_OUT,              pOut);
		writeOutput(STR_OUT,            strOut);
	}

	/**
	 * Returns the shared static slot table built in the static block; every instance reports the
	 * same table.
	 */
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}

}
