/*
 * Turns two boolean inputs into an HVAC mode enum: shutdown gives OFF, purge alone gives
 * NIGHT_PURGE, and neither gives AUTO. readInputs copies properties 13 and 14 into the boolean
 * holders, calculate picks the mode only when the BCS license check passes, and writeOutputs sends
 * nviMode to property 15.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;
import norderio.smartware.SmartwareLC;

public class ShutdownPurgeToMode extends ControlNode
{
	protected void initExecutable()
	{
		super.initExecutable();
		bsShutdown = new DsBooleanStatus();
		bsPurge = new DsBooleanStatus();
		// Starts at NULL, so property 15 carries NULL until a licensed calculate runs.
		nviMode = new DsEnum(LonHvacModeEnum.NULL); 
	}
	public String getType()
	{
		return "ShutdownPurgeToMode";
	}
	public String getDisplayType()
	{
		return "ShutdownPurgeToMode";
	}
	public int getSummaryStringProperty()
	{
		return LAST_INDEX;
	}
	protected void readInputs()
	{
		super.readInputs();
		readInput(FIRST_INDEX, bsShutdown);
		readInput(FIRST_INDEX + 1, bsPurge);
	}
	protected void calculate()
	{
		super.calculate();
		if(!SmartwareLC.isLicenseBCS()) return;
		// When both inputs are true the result is OFF, and NIGHT_PURGE comes only from shutdown
		// false with purge true.
		boolean bShutdown = bsShutdown.getBoolean();
		boolean bPurge = bsPurge.getBoolean();
		// Shutdown takes precedence over purge
		if (bShutdown) nviMode.setEnum(LonHvacModeEnum.OFF); 
        else if (bPurge) nviMode.setEnum(LonHvacModeEnum.NIGHT_PURGE); 
        else nviMode.setEnum(LonHvacModeEnum.AUTO);
	}
	protected void writeOutputs()
	{
		super.writeOutputs();
		writeOutput(LAST_INDEX, nviMode);
	}

	public final static int FIRST_INDEX = 13;

	private DsBooleanStatus bsShutdown;
	private DsBooleanStatus bsPurge;
	private DsEnum nviMode;
	/**
	 * The output index is 15, right after the two inputs, and this node has no format or units
	 * properties.
	 */
	public final static int LAST_INDEX = FIRST_INDEX + 2;
	protected final static NodeInfo nodeInfo;
	static
	{
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
        nodeInfo.add(FIRST_INDEX, "bsShutdown", 26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(FIRST_INDEX + 1, "bsPurge", 26, 0, 1192, new DsBooleanStatus());
        nodeInfo.add(LAST_INDEX, "nviMode", 19, 8, 1224, new DsEnum(LonHvacModeEnum.NULL));
	}
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}
}
