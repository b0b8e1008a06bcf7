/*
 * Chooses a float output from two float status inputs: while the outside-air input is above 70 the
 * output is pinned at 65, and otherwise it copies the DAT input. readInputs fills fsOAT and fsDAT
 * from properties 15 and 16, calculate sets fsOut only when the BCS license check passes, and
 * writeOutputs sends fsOut to property 19. Properties 13 and 14 hold the format and units that
 * each float property uses as facets.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class SelectAnalogMax65 extends ControlNode
{
	/**
	 * Creates the value holders that readInputs, calculate and writeOutputs all use, so it has to
	 * run before any of them.
	 */
	protected void initExecutable()
	{
		super.initExecutable();
		fsOAT = new DsFloatStatus();
		fsDAT = new DsFloatStatus();
		fsOut = new DsFloatStatus();
	}
	public String getType()
	{
		return "SelectAnalogMax65";
	}
	public String getDisplayType()
	{
		return "SelectAnalogMax65";
	}
	public int getSummaryStringProperty()
	{
		return LAST_INDEX;
	}
	protected void readInputs()
	{
		super.readInputs();
		readInput(FIRST_INDEX + 2, fsOAT);
		readInput(FIRST_INDEX + 3, fsDAT);
	}
	/**
	 * The test is strict: OAT 70.0 with DAT 55.0 gives 55.0, while OAT 70.1 gives 65.0 whatever
	 * DAT holds.
	 */
	protected void calculate()
	{
		super.calculate();
		// Without the license fsOut is not updated, but writeOutputs still writes its last value.
		if(!SmartwareLC.isLicenseBCS()) return;
		// Above 70 outside, the output is fixed at 65; otherwise it follows the DAT input
		if (fsOAT.getFloat() > 70.0f) fsOut.setFloat(65.0f);
		else fsOut.setFloat(fsDAT.getFloat());
	}
	protected void writeOutputs()
	{
		super.writeOutputs();
		writeOutput(LAST_INDEX, fsOut);
	}

	public final static int FIRST_INDEX = 13;

	public final static int DECIMAL_FORMAT = FIRST_INDEX;
	public final static int UNITS = DECIMAL_FORMAT + 1;
	private DsFloatStatus fsOAT;
	private DsFloatStatus fsDAT;

	private DsFloatStatus fsOut;
	public final static int LAST_INDEX = FIRST_INDEX + 6;

	protected final static NodeInfo nodeInfo;

	static
	{
		// The table runs up to index 19, and fsOAT and fsDAT name properties 17 and 18 as their
		// input defaults.
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
		nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
		nodeInfo.add(UNITS, "units", 19, 4, 8196, new DsEnum(EngUnitsEnum.NO_UNITS));
		nodeInfo.add(FIRST_INDEX + 2, "fsOAT", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS).setInputDefault(FIRST_INDEX + 4);
		nodeInfo.add(FIRST_INDEX + 3, "fsDAT", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS).setInputDefault(FIRST_INDEX + 5);
		nodeInfo.add(FIRST_INDEX + 4, "fOATDefault", 7, 4, 8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
		nodeInfo.add(FIRST_INDEX + 5, "fDATDefault", 7, 4, 8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
		nodeInfo.add(LAST_INDEX, "fsOut", 44, 8, 1224, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
	}
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}
}
