/*
 * Turns a schedule's next event time into the minutes left until it. That value goes to MinToStart
 * when the next event value is true and to MinToStop when it is false, and the other output is set
 * to 0. readInputs copies the input slots into fields, calculate runs customCalculate on them, and
 * writeOutputs publishes the two minute outputs.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

public class SchedTimeToEvent 
extends ControlNode
{
	public SchedTimeToEvent() {}
 	private DsBooleanStatus Schedule; //Schedule point
	private DsDateTime nextEventTime; //schedule next event time
	private DsBooleanStatus nextEventValue; //schedule next event value
	private DsFloatStatus MinToStart; //Minutes to Start
	private DsFloatStatus MinToStop; //Minutes to Stop

	public static final int FIRST_INDEX = 13; 
	/**
	 * Slot indexes are assigned in declaration order from 13, so Schedule is 13, MinToStart 16,
	 * defaultnextEventValue 20 and LAST_INDEX 20. Moving a line renumbers the slots after it.
	 */
	private static int ix = FIRST_INDEX; 
	private static int ixSchedule = ix++; 
	private static int ixnextEventTime = ix++; 
	private static int ixnextEventValue = ix++; 
	private static int ixMinToStart = ix++; 
	private static int ixMinToStop = ix++; 
	private static int ixDefaultSchedule = ix++; 
	private static int ixDefaultnextEventTime = ix++; 
	private static int ixDefaultnextEventValue = ix++; 

	public static final int LAST_INDEX = ix - 1; 

	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX); 

	public static final int PROP_INPUT_VISIBLE = 1192; 
	public static final int PROP_INPUT_INVISIBLE = 168; 
	public static final int PROP_OUTPUT_VISIBLE = 1226; 
	public static final int PROP_OUTPUT_INVISIBLE = 202; 
	public static final int PROP_PARAMETER = 8196; 
	public static final int PROP_COMMANDTAGS = 524292; 
	public static final int PROP_PERSISTENT_NOTIFY = 65540; 

	public String getType() {return "SchedTimeToEvent";} 

	public String getDisplayType() {return "SchedTimeToEvent";} 

	static 
	{ 

		// Each input takes its default from a parameter slot registered at the end of this block.
		nodeInfo.add(ixSchedule,"Schedule","Sched",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultSchedule); 
		nodeInfo.add(ixnextEventTime,"nextEventTime","nxtTime",32, 8, PROP_INPUT_VISIBLE, new DsDateTime()).addFacets() 
				.setInputDefault(ixDefaultnextEventTime); 
		nodeInfo.add(ixnextEventValue,"nextEventValue","nxtVal",26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets() 
				.setInputDefault(ixDefaultnextEventValue); 
		nodeInfo.add(ixMinToStart,"MinToStart","toStart",44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus()); 
		nodeInfo.add(ixMinToStop,"MinToStop","toStop",44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus()); 
		nodeInfo.add(ixDefaultSchedule,"defaultSchedule",1, 4, PROP_PARAMETER, new DsBoolean(false)); 
		nodeInfo.add(ixDefaultnextEventTime,"defaultnextEventTime",32, 4, PROP_PARAMETER, new DsDateTime()); 
		nodeInfo.add(ixDefaultnextEventValue,"defaultnextEventValue",1, 4, PROP_PARAMETER, new DsBoolean(false)); 

	} 

	/**
	 * Creates the holders that readInputs fills and customCalculate reads; they must exist before
	 * the first pass.
	 */
	protected void initExecutable() 
	{ 
		super.initExecutable(); 

		Schedule = new DsBooleanStatus(); 
		nextEventTime = new DsDateTime(); 
		nextEventValue = new DsBooleanStatus(); 
		MinToStart = new DsFloatStatus(); 
		MinToStop = new DsFloatStatus(); 

	} 

	protected void readInputs() 
	{ 
		super.readInputs(); 

		readInput(ixSchedule, Schedule); //Schedule point
		readInput(ixnextEventTime, nextEventTime); 
		readInput(ixnextEventValue, nextEventValue); 

	} 

	protected void writeOutputs() 
	{ 
		super.writeOutputs(); 

		writeOutput(ixMinToStart, MinToStart); //Minutes to Start
		writeOutput(ixMinToStop, MinToStop); //Minutes to Stop

	} //end writeOutputs 

	protected void calculate() 
	{ 
		super.calculate(); 

		customCalculate(); 

	} 

	public NodeInfo getStaticInfo() { return nodeInfo; } 

	/**
	 * The millisecond gap between the event time and now is divided by 60000 to give minutes. An
	 * event 90 seconds ahead gives 1.5, and one already past gives a negative value. The result is
	 * recomputed from the clock on every pass, so it counts down even when the inputs do not
	 * change.
	 */
	protected void customCalculate(){
		
		if (nextEventValue.getBoolean()){
			MinToStart.setFloat((float) ((float) (nextEventTime.getTimeMillis() - System.currentTimeMillis()) / 60000.0));
			MinToStop.setFloat(0);
		}else {
			MinToStop.setFloat((float) ((float) (nextEventTime.getTimeMillis() - System.currentTimeMillis()) / 60000.0));
			MinToStart.setFloat(0);
		}
		
	}
	
	

}
