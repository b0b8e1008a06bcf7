/*
 * Raises a boolean alert once an integer hour count reaches a float setpoint. readInputs copies
 * the setpoint from property 15 and the hours from property 16, calculate sets bsAlert only under
 * the BCS license, and writeOutputs sends bsAlert to property 17. Properties 13 and 14 supply the
 * format and units facets for the setpoint.
 */
package norderio.smartware.specific;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class TimerAlert extends ControlNode
{
	protected void initExecutable()
	{
		super.initExecutable();
		fsSp = new DsFloatStatus();
		isHours = new DsIntegerStatus();
		bsAlert = new DsBooleanStatus();
	}
	public String getType()
	{
		return "TimerAlert";
	}
	public String getDisplayType()
	{
		return "TimerAlert";
	}
	public int getSummaryStringProperty()
	{
		return LAST_INDEX;
	}
	protected void readInputs()
	{
		super.readInputs();
		readInput(FIRST_INDEX + 2, fsSp);
		readInput(FIRST_INDEX + 3, isHours);
	}
	/**
	 * The int hours are widened to float before the compare: setpoint 500.0 alerts at 500 hours
	 * but not at 499, and setpoint 499.5 stays false at 499 and alerts at 500.
	 */
	protected void calculate()
	{
		super.calculate();
		// Without the license bsAlert keeps its previous value, which writeOutputs still writes.
		if(!SmartwareLC.isLicenseBCS()) return;
		// Alert once the hour count reaches the setpoint
		if (fsSp.getFloat() <= isHours.getInt()) bsAlert.setBoolean(true);
		else bsAlert.setBoolean(false);
		
	}
	protected void writeOutputs()
	{
		super.writeOutputs();
		writeOutput(LAST_INDEX, bsAlert);
	}

	public final static int FIRST_INDEX = 13;

	private DsFloatStatus fsSp;
	private DsIntegerStatus isHours;
	private DsBooleanStatus bsAlert;
	public final static int LAST_INDEX = FIRST_INDEX + 4;

	protected final static NodeInfo nodeInfo;

	static
	{
		nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
		nodeInfo.add(FIRST_INDEX, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
		nodeInfo.add(FIRST_INDEX + 1, "units", 19, 4, 8196, new DsEnum(EngUnitsEnum.NO_UNITS));
		nodeInfo.add(FIRST_INDEX + 2, "fsSp", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(FIRST_INDEX).setEngUnits(FIRST_INDEX + 1);
		// Unlike fsSp, the hour count gets no format or units facets.
		nodeInfo.add(FIRST_INDEX + 3, "isHours", 50, 0, 1192, new DsIntegerStatus());		
		nodeInfo.add(LAST_INDEX, "bsAlert", 26, 8, 1224, new DsBooleanStatus());
	}
	public NodeInfo getStaticInfo()
	{
		return nodeInfo;
	}
}
