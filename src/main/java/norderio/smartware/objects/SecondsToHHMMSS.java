/*
 * Splits a whole number of seconds into hours, minutes and seconds, and formats them as H:MM:SS
 * and H:MM text. Minutes and seconds are padded to two digits, while hours are not padded. A
 * faulted input counts as 0. readInputs copies the input slot, calculate does the split, and
 * writeOutputs publishes five outputs; the H:MM:SS slot is reported as the summary string.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

public class SecondsToHHMMSS 
extends ControlNode
{

	public static final int FIRST_INDEX = 13; 

	/**
	 * Slot indexes are fixed offsets from 13, running from the input at 13 to its default
	 * parameter at 19.
	 */
	public static final int SECONDS_IN = FIRST_INDEX; 
	public static final int HOURS = FIRST_INDEX + 1; 
	public static final int MINUTES = FIRST_INDEX + 2; 
	public static final int SECONDS = FIRST_INDEX + 3; 
	public static final int HHMMSS = FIRST_INDEX + 4; 
	public static final int HHMM = FIRST_INDEX + 5; 
	public static final int SECONDS_IN_DEFAULT = FIRST_INDEX + 6; 

	public static final int LAST_INDEX = SECONDS_IN_DEFAULT; 


	protected void initExecutable() 
	{ 
		super.initExecutable(); 

		// "Our" Input Properties as statuses 
		secondsIn = new DsIntegerStatus(); 

		// "Our" Output Properties as statuses 
		hours = new DsIntegerStatus(); 
		minutes = new DsIntegerStatus(); 
		seconds = new DsIntegerStatus(); 
		hhmmss = new DsString(); 
		hhmm = new DsString(); 
	} 
	public String getType() {return "SecondsToHHMMSS";}// $NON-NLS-1$ 

	public String getDisplayType() {return "SecondsToHHMMSS";}// $NON-NLS-1$ 

	public int getSummaryStringProperty() 
	{ 
		return HHMMSS; 
	} 

	protected void readInputs() 
	{ 
		super.readInputs(); 
		readInput(SECONDS_IN, secondsIn); 
	} 

	// Perform our scheme's calculations 
	protected void calculate() 
	{ 
		super.calculate(); 

		int incoming; 
		if(secondsIn.isFault()) incoming = 0; 
		else incoming = secondsIn.getInt(); 


		// Place calculations into our "statuses" 
		hours.setInt(incoming / 3600); 
		// Minutes and seconds are derived from the hours already stored, so these three lines must
		// keep this order. For example, 3725 gives 1 hour, 2 minutes, 5 seconds, "1:02:05" and
		// "1:02", and 36000 gives "10:00:00".
		minutes.setInt((incoming - hours.getInt() * 3600) / 60); 
		seconds.setInt(incoming -(hours.getInt() * 3600) -(minutes.getInt() * 60)); 

		String mins; 
		if(minutes.getInt() < 10) mins = "0" + minutes.getInt(); 
		else mins = "" + minutes.getInt(); 

		String secs; 
		if(seconds.getInt() < 10) secs = "0" + seconds.getInt(); 
		else secs = "" + seconds.getInt(); 

		hhmmss.setString(hours.getInt() + ":" + mins + ":" + secs); 
		hhmm.setString(hours.getInt() + ":" + mins); 

	} 

	protected void writeOutputs() 
	{ 
		super.writeOutputs(); 
		writeOutput(HOURS, hours); 
		writeOutput(MINUTES, minutes); 
		writeOutput(SECONDS, seconds); 
		writeOutput(HHMMSS, hhmmss); 
		writeOutput(HHMM, hhmm); 
	} 

	public NodeInfo getStaticInfo() { return nodeInfo; } 

	/**
	 * Must stay above the static block, since static fields and blocks run in textual order and
	 * the block adds slots to this table.
	 */
	protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX); 
	static 
	{ 
		// The input falls back to the integer parameter at SECONDS_IN_DEFAULT.
		nodeInfo.add(SECONDS_IN, "secondsIn", 50, 0, 1192, new DsIntegerStatus()).addFacets().setInputDefault(SECONDS_IN_DEFAULT); 

		nodeInfo.add(HOURS, "hours", 50, 8, 1224, new DsIntegerStatus()); 
		nodeInfo.add(MINUTES, "minutes", 50, 8, 1224, new DsIntegerStatus()); 
		nodeInfo.add(SECONDS, "seconds", 50, 8, 1224, new DsIntegerStatus()); 
		nodeInfo.add(HHMMSS, "hhmmss", 9, 8, 1224, new DsString()); 
		nodeInfo.add(HHMM, "hhmm", 9, 8, 1224, new DsString()); 

		nodeInfo.add(SECONDS_IN_DEFAULT, "secondsInDefault", 5, 4, 8196, new DsInteger()); 

	} 

	// Our Input Properties 
	private DsIntegerStatus secondsIn; 

	// Our Output Properties 
	private DsIntegerStatus hours; 
	private DsIntegerStatus minutes; 
	private DsIntegerStatus seconds; 
	private DsString hhmmss; 
	private DsString hhmm; 

}
