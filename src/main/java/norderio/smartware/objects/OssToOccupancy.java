package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonOccupancyEnum;

/**
 *
 * OssToOccupancy converts the two boolean inputs
 * DAENA and FAENA into a LonWorks occupancy enum.
 * If both are false the output is unoccupied.
 * If DAENA is false and FAENA is true the output is
 * bypass.
 * If DAENA is true and FAENA is false the output is
 * the enum chosen by the user (DATrueFAFalse).
 * If both are true the output is occupied.
 *
 */
public class OssToOccupancy extends ControlNode
{
	/*-
	   class OssToOccupancy properties
	-*/

	public static final int	FIRST_INDEX               = 13;

	/**
	 * Properties 13 and 14 are the two inputs, 15 holds the user's choice for DAENA true with
	 * FAENA false, and 16 is the output.
	 */
	public static final int LAST_INDEX          = 16;

	/*-
	   class OssToOccupancy methods
	-*/

	protected void initExecutable()
	{
		super.initExecutable();

		bsDAENA 	= new DsBooleanStatus();
		bsFAENA 	= new DsBooleanStatus();
		// The output holds NULL until the first calculate sets it.
		nviOccCmd 	= new DsEnum( LonOccupancyEnum.NULL );
	}

	public String getType()
	{
		return "OssToOccupancy";
	}

	public String getDisplayType()
	{
		return "OssToOccupancy";
	}

	public int getSummaryStringProperty()
	{
		return 16; // nviOccCmd
	}

	protected void readInputs()
	{
		super.readInputs();

		readInput(13, this.bsDAENA);
		readInput(14, this.bsFAENA);
	}

	protected void calculate()
	{
		super.calculate();

		boolean daEnabled = bsDAENA.getBoolean();
		boolean faEnabled = bsFAENA.getBoolean();

		//if both are false
		if ((!daEnabled) && (!faEnabled))
		{
			nviOccCmd.setEnum(LonOccupancyEnum.UNOCCUPIED);
		}
		else //first input is false put it in bypass
		if (!daEnabled)
		{
			nviOccCmd.setEnum(LonOccupancyEnum.BYPASS);
		}
		else //second input is false put it in user input
		if (!faEnabled)
		{
			// Property 15 is read on every cycle, so a changed choice takes effect at the next
			// calculate.
			nviOccCmd.setEnum(getEnum(15));
		}
		else
		{ //must be true, true
			nviOccCmd.setEnum(LonOccupancyEnum.OCCUPIED);
		}

		// the output is updated in writeOutputs()
		return;
	}

	protected void writeOutputs()
	{
		super.writeOutputs();

		writeOutput(16, this.nviOccCmd);
	}

	/*-
	   class OssToOccupancy fields
	-*/
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 16);

	private DsBooleanStatus bsDAENA;
	private DsBooleanStatus bsFAENA;

	private DsEnum DATrueFAFalse;
	private DsEnum nviOccCmd;

	static
	{
		nodeInfo.add(13,
			"bsDAENA",
			26,
			0,
			1192,
			new DsBooleanStatus());

		nodeInfo.add(14,
			"bsFAENA",
			26,
			0,
			1192,
			new DsBooleanStatus());

		nodeInfo.add(15,
			"DATrueFAFalse",
			19,
			4,
			260,
			new DsEnum(LonOccupancyEnum.OCCUPIED));

		nodeInfo.add(16,
			"nviOccCmd",
			19,
			8,
			1224,
			new DsEnum(LonOccupancyEnum.NULL));
	}
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}
}
