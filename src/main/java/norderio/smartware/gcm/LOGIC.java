/*
 * A logic block that combines up to eight boolean status inputs with AND, OR or an
 * adjacent-difference test, then applies optional per-input and output inversion. The static
 * initializer gives every input, output and parameter a consecutive slot index from 13 upward and
 * registers it in the shared nodeInfo; each input is tied to its own default-value parameter for
 * when it is unconnected. readInputs fills the input fields that customCalculate reads, and
 * writeOutputs publishes the DV, ONDV, OFFDV and FunctionDisplay values it set. The fields are
 * created in initExecutable, so that must run before the other cycle methods touch them.
 */
package norderio.smartware.gcm;

import tridium.control.LogicNode;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/*
 * GCM 5 Functional block.
 * 
 */
public class LOGIC extends ControlNode
{
	//--------------------------------------------------------------------------------
	// Inputs
	//--------------------------------------------------------------------------------
	private DsBooleanStatus CENAB;  
	/**
	 * Per-cycle copies of the digital inputs, filled by readInputs; customCalculate only evaluates
	 * the first NOFIN of them.
	 */
	private DsBooleanStatus DINP1;  
	private DsBooleanStatus DINP2;  
	private DsBooleanStatus DINP3;  
	private DsBooleanStatus DINP4;  
	private DsBooleanStatus DINP5;  
	private DsBooleanStatus DINP6;  
	private DsBooleanStatus DINP7;  
	private DsBooleanStatus DINP8;  
	
	//--------------------------------------------------------------------------------
	// Outputs
	//--------------------------------------------------------------------------------
	private DsBooleanStatus DV; 
	/**
	 * ONDV and OFFDV always carry the same boolean as DV and differ only in their fault flags, set
	 * at the end of customCalculate.
	 */
	private DsBooleanStatus ONDV; 
	private DsBooleanStatus OFFDV; 

	/**
	 * Holds the name of the selected function; when the block is disabled or unlicensed it is not
	 * rewritten and keeps its last text.
	 */
	private DsString FunctionDisplay;

	/**
	 * Slot numbering for this block starts here, so CENAB is 13, DINP1..DINP8 are 14..21, DV 22,
	 * ONDV 23, OFFDV 24, FunctionDisplay 25, NOFIN 26, ANDOR 27, INVT1..INVT8 28..35, INOUT 36,
	 * defaultCENAB 37 and defaultDINP1..defaultDINP8 38..45.
	 */
	public static final int FIRST_INDEX = 13;
	
	/**
	 * Counter used only while the static fields initialize; every declaration below takes the next
	 * value, so inserting or reordering one shifts every later slot index.
	 */
	private static int ix = FIRST_INDEX;

	//--------------------------------------------------------------------------------
	// Inputs
	//--------------------------------------------------------------------------------

	// Enable 
	private static int ixCENAB = ix++;	
	
	// Digital inputs
	private static int ixDINP1 = ix++;	
	private static int ixDINP2 = ix++;	
	private static int ixDINP3 = ix++;	
	private static int ixDINP4 = ix++;	
	private static int ixDINP5 = ix++;	
	private static int ixDINP6 = ix++;	
	private static int ixDINP7 = ix++;	
	private static int ixDINP8 = ix++;	

	//--------------------------------------------------------------------------------
	// Outputs
	//--------------------------------------------------------------------------------

	// DV.out
	private static int ixDV = ix++;	
	private static int ixONDV = ix++;	
	private static int ixOFFDV = ix++;	

	private static int ixFunctionDisplay = ix++;	
	//--------------------------------------------------------------------------------
	// Parameters
	//--------------------------------------------------------------------------------

	// NOFIN.number of inputs
	private static int ixNOFIN = ix++;	
	
	// ANDOR.function type
	private static int ixANDOR = ix++;	

	// INVT1.invert input 1
	private static int ixINVT1 = ix++;	

	// INVT2.invert input 2
	private static int ixINVT2 = ix++;	

	// INVT3.invert input 3
	private static int ixINVT3 = ix++;	

	// INVT4.invert input 4
	private static int ixINVT4 = ix++;	

	// INVT5.invert input 5
	private static int ixINVT5 = ix++;	

	// INVT6.invert input 6
	private static int ixINVT6 = ix++;	

	// INVT7.invert input 7
	private static int ixINVT7 = ix++;	

	// INVT8.invert input 8
	private static int ixINVT8 = ix++;	

	// INOUT.invert output
	private static int ixINOUT = ix++;	

	// Default values for the unconnected inputs
	private static int ixDefaultCENAB = ix++;	
	private static int ixDefaultDINP1 = ix++;	
	private static int ixDefaultDINP2 = ix++;	
	private static int ixDefaultDINP3 = ix++;	
	private static int ixDefaultDINP4 = ix++;	
	private static int ixDefaultDINP5 = ix++;	
	private static int ixDefaultDINP6 = ix++;	
	private static int ixDefaultDINP7 = ix++;	
	private static int ixDefaultDINP8 = ix++;	

	/**
	 * ix has already moved one past the last slot handed out, so this is 45; Java runs static
	 * initializers in text order, so this line must stay after every index field and before the
	 * static block that uses it.
	 */
	public static final int LAST_INDEX = ix - 1;
	
	//--------------------------------------------------------------------------------
	// NodeInfo info
	//--------------------------------------------------------------------------------
	protected static final NodeInfo nodeInfo;

	/**
	 * Registers every slot of this block on top of the base node table; inputs use property value
	 * 1192 and outputs 1226, the same values named by the constants below, and parameters use
	 * 8196.
	 */
	static
	{
		//--------------------------------------------------------------------
		// Derived nodes should do this 
		//--------------------------------------------------------------------
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

		//--------------------------------------------------------------------
		// Inputs
		//--------------------------------------------------------------------
		nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
		nodeInfo.add(ixDINP1, "DINP1", "DINP1", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP1);
		nodeInfo.add(ixDINP2, "DINP2", "DINP2", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP2);
		nodeInfo.add(ixDINP3, "DINP3", "DINP3", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP3);
		nodeInfo.add(ixDINP4, "DINP4", "DINP4", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP4);
		nodeInfo.add(ixDINP5, "DINP5", "DINP5", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP5);
		nodeInfo.add(ixDINP6, "DINP6", "DINP6", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP6);
		nodeInfo.add(ixDINP7, "DINP7", "DINP7", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP7);
		nodeInfo.add(ixDINP8, "DINP8", "DINP8", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP8);
		
		//--------------------------------------------------------------------
		// Outputs
		//--------------------------------------------------------------------
		nodeInfo.add(ixDV, "DV", "DV", 26, 8, 1226, new DsBooleanStatus());
		nodeInfo.add(ixONDV, "ONDV", "ONDV", 26, 8, 1226, new DsBooleanStatus());
		nodeInfo.add(ixOFFDV, "OFFDV", "OFFDV", 26, 8, 1226, new DsBooleanStatus());
		// FunctionDisplay is registered with the output property value but with the shorter label
		// "Func" instead of its name.
		nodeInfo.add(ixFunctionDisplay, "FunctionDisplay", "Func", 9, 8, 1226, new DsString());
		
		//--------------------------------------------------------------------
		// Parameters
		//--------------------------------------------------------------------
		nodeInfo.add(ixNOFIN, "NOFIN", 5, 4, 8196, new DsInteger(0)).addFacets().setMin(1.0F).setMax(8.0F);
		// customCalculate recognizes only the AND, OR and XOR values; any other enum value shows
		// "Function Not Supported" and leaves the result false before output inversion.
		nodeInfo.add(ixANDOR, "ANDOR", 19, 4, 8196, new DsEnum(LogicNode.DEFAULT));
		nodeInfo.add(ixINVT1, "INVT1", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT2, "INVT2", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT3, "INVT3", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT4, "INVT4", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT5, "INVT5", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT6, "INVT6", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT7, "INVT7", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINVT8, "INVT8", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixINOUT, "INOUT", 1, 4, 8196, new DsBoolean(false));
		// Default values for the unconnected inputs
		nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, 8196, new DsBoolean(true));
		// Unconnected digital inputs default to false, while defaultCENAB above is true, so an
		// unconnected enable leaves the block running.
		nodeInfo.add(ixDefaultDINP1, "defaultDINP1", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP2, "defaultDINP2", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP3, "defaultDINP3", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP4, "defaultDINP4", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP5, "defaultDINP5", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP6, "defaultDINP6", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP7, "defaultDINP7", 1, 4, 8196, new DsBoolean(false));
		nodeInfo.add(ixDefaultDINP8, "defaultDINP8", 1, 4, 8196, new DsBoolean(false));
		
	}

	//--------------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------------

	public static final int PROP_INPUT_VISIBLE = 1192;
	public static final int PROP_INPUT_INVISIBLE = 168;

	/**
	 * 1226 is the property value the static block gives each output slot.
	 */
	public static final int PROP_OUTPUT_VISIBLE = 1226;
	public static final int PROP_OUTPUT_INVISIBLE = 202;
	public static final int PROP_PARAMETER = 8196;
	public static final int PROP_COMMANDTAGS = 524292;
	public static final int PROP_PERSISTENT_NOTIFY = 65540;
	/*--------------------------------------------------------------------------------*/
	// LOGIC
	/*--------------------------------------------------------------------------------*/
	public String getType() { return "LOGIC"; }
	public String getDisplayType() { return "LOGIC"; }
	
	/*--------------------------------------------------------------------------------*/
	// initExecutable
	/*--------------------------------------------------------------------------------*/
	@Override
	protected void initExecutable()
	{
		// Base setup runs first; the fields are then replaced with fresh holders that readInputs
		// and writeOutputs use every cycle.
		super.initExecutable();

		// create the in/outs
		CENAB = new DsBooleanStatus(); 
		DINP1 = new DsBooleanStatus(); 
		DINP2 = new DsBooleanStatus(); 
		DINP3 = new DsBooleanStatus(); 
		DINP4 = new DsBooleanStatus(); 
		DINP5 = new DsBooleanStatus(); 
		DINP6 = new DsBooleanStatus(); 
		DINP7 = new DsBooleanStatus(); 
		DINP8 = new DsBooleanStatus(); 
		
		DV = new DsBooleanStatus(); 
		ONDV = new DsBooleanStatus(); 
		OFFDV = new DsBooleanStatus(); 

		FunctionDisplay = new DsString(); 
	}

	/*--------------------------------------------------------------------------------*/
	// readInputs - Read the input values
	/*--------------------------------------------------------------------------------*/
	@Override
	protected void readInputs()
	{
		// Base inputs are read first, then each field is filled from its own slot index, which the
		// static block linked to its default parameter.
		super.readInputs();

		// inputs
		readInput(ixCENAB, CENAB);
		readInput(ixDINP1, DINP1);
		readInput(ixDINP2, DINP2);
		readInput(ixDINP3, DINP3);
		readInput(ixDINP4, DINP4);
		readInput(ixDINP5, DINP5);
		readInput(ixDINP6, DINP6);
		readInput(ixDINP7, DINP7);
		readInput(ixDINP8, DINP8);
		
	}

	/*--------------------------------------------------------------------------------*/
	// writeOutputs - Write the current output values
	/*--------------------------------------------------------------------------------*/
	@Override
	protected void writeOutputs()
	{
		// Publishes whatever customCalculate last stored, so on a cycle where it returns early the
		// previous output values are written again.
		super.writeOutputs();

		// outputs
		writeOutput(ixDV, DV);
		writeOutput(ixONDV, ONDV);
		writeOutput(ixOFFDV, OFFDV);
		
		writeOutput(ixFunctionDisplay, FunctionDisplay);
	}

	/**
	 * Base calculation runs before this block's own logic.
	 */
	protected void calculate()
	{
		super.calculate();

		customCalculate();
	}
	
	/**
	 * Every instance returns the same static table built in the static block.
	 */
	@Override
	public NodeInfo getStaticInfo() { return nodeInfo; }

	protected void customCalculate()
	{
		// Without the license check passing, nothing below runs and outputs keep their previous
		// values.
		if( !SmartwareLC.isLicenseBCS() ) return;
		
		// Do nothing while the block is disabled.
		{
			// Reads the enable through its slot rather than the CENAB field; a false enable
			// returns early, leaving DV, ONDV, OFFDV and FunctionDisplay unchanged.
			if( !getBoolean( ixCENAB ) ) return;
		}
		
		// value of inputs
		boolean inp[] = new boolean[9];

		// Arrays have nine entries with index 0 unused, so input k sits at index k to match the
		// 1..NOFIN loop bounds.
		inp[1] = DINP1.getBoolean();
		inp[2] = DINP2.getBoolean();
		inp[3] = DINP3.getBoolean();
		inp[4] = DINP4.getBoolean();
		inp[5] = DINP5.getBoolean();
		inp[6] = DINP6.getBoolean();
		inp[7] = DINP7.getBoolean();
		inp[8] = DINP8.getBoolean();
		
		// invert mask
		boolean msk[] = new boolean[9];

		// Inversion flags are read from the parameter slots each cycle, so changes take effect on
		// the next calculation.
		msk[1] = getBoolean( ixINVT1 );
		msk[2] = getBoolean( ixINVT2 );
		msk[3] = getBoolean( ixINVT3 );
		msk[4] = getBoolean( ixINVT4 );
		msk[5] = getBoolean( ixINVT5 );
		msk[6] = getBoolean( ixINVT6 );
		msk[7] = getBoolean( ixINVT7 );
		msk[8] = getBoolean( ixINVT8 );
		
		// Only inputs 1..n take part; NOFIN starts at 0, and with n equal to 0 no loop runs, so
		// AND yields true while OR and XOR yield false before INOUT is applied.
		int n = getInt( ixNOFIN );

		// invert inputs
		for( int i=1 ; i<=n ; i++ )
		{
			// Inputs beyond n are not inverted, but none of the function loops read them either.
			if( msk[i] )
				inp[i] = !inp[i];
		}
		
		// Get the type of function
		boolean result = false;
		tridium.foundation.Enum andor = getEnum( ixANDOR );
		
		// The enum is matched by reference against the LogicNode constants.
		if( andor == LogicNode.AND )
		{
			FunctionDisplay.setString( "And" );

			// Here we just have to be careful that we don't try to exceed the n input count above.
			result = true;
			// Starts true and clears on the first false input; with n=3 and inputs true, false,
			// true the loop stops at i=2 with false.
			for( int i=1 ; i<=n ; i++ )
			{
				if( inp[i] == false )
				{
					result = false;
					break;
				}
			}
		}
		else if( andor == LogicNode.OR )
		{
			FunctionDisplay.setString( "Or" );

			result = false;
			// Starts false and sets on the first true input; with n=3 and inputs false, false,
			// true it becomes true at i=3.
			for( int i=1 ; i<=n ; i++ )
			{
				if( inp[i] == true )
				{
					result = true;
					break;
				}
			}
		}
		else if( andor == LogicNode.XOR )
		{
			FunctionDisplay.setString( "Xor2" );

			// Start the result at false.
			// Run through the inputs and if any two adjacent are different break out with result = true.
			result = false;
			// Compares each input with the one before it, so the result is true whenever the first
			// n inputs are not all equal: true, false, false gives true at i=2, three trues give
			// false, and n=1 gives false.
			for( int i=2 ; i<=n ; i++ )
			{
				if( inp[i] != inp[i-1] )
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			// The result stays false here and can only become true through INOUT.
			FunctionDisplay.setString( "Function Not Supported" );
		}
			 

		// invert the result
		if( getBoolean( ixINOUT ) )
			result = !result;

		// set the output
		DV.setBoolean( result );
		// Both secondary outputs mirror the final, possibly inverted, result.
		ONDV.setBoolean( result );
		OFFDV.setBoolean( result );
		
		// Negative logic for faults
		ONDV.setFault( !result );
		// Fault flags are opposite to each other: when the result is true ONDV is clear and OFFDV
		// is faulted, and when it is false ONDV is faulted and OFFDV is clear.
		OFFDV.setFault( result );
	}
}
