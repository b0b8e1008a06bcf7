/*
 * Splits a whole number of seconds into hours, minutes and seconds, and renders them as H:MM:SS
 * and H:MM text. readInputs copies the input slot into secondsIn. calculate derives all five
 * outputs from it, and writeOutputs pushes them to their slots. The fields carry the state between
 * those three steps. The static block registers each index constant in the node's property table,
 * so the constants, that table and the slot numbers used in readInput and writeOutput must stay in
 * step.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class FormatSeconds
  extends ControlNode
{

  public static final int FIRST_INDEX = 13;
  public static final int SECONDS_IN = 13;
  public static final int HOURS = 14;
  public static final int MINUTES = 15;
  public static final int SECONDS = 16;
  public static final int HHMMSS = 17;
  public static final int HHMM = 18;
  public static final int SECONDS_IN_DEFAULT = 19;
  /**
   * Sizes the NodeInfo in the static block, so it must stay equal to the highest index registered
   * there, currently SECONDS_IN_DEFAULT.
   */
  public static final int LAST_INDEX = 19;

  /**
  * Initialize Executable
  */
  protected void initExecutable()
  {
    super.initExecutable();
    secondsIn = new DsIntegerStatus();
    hours = new DsIntegerStatus();
    minutes = new DsIntegerStatus();
    seconds = new DsIntegerStatus();
    hhmmss = new DsString();
    hhmm = new DsString();
  }

  // public methods -------------------------------------------------------

  public String getType() { return "FormatSeconds"; }
  public String getDisplayType() { return "FormatSeconds"; }
  public int getSummaryStringProperty() { return HHMMSS; }

  // protected methods ----------------------------------------------------

  protected void readInputs()
  {
    super.readInputs();
    readInput(SECONDS_IN, secondsIn);
  }

  protected void calculate()
  {
    super.calculate();
    // If the license check fails, the method returns before touching any output. The outputs then
    // keep whatever they held from the last licensed run, or their freshly built values.
    if (!SmartwareLC.isLicenseBCS()) return;

    // A faulted input counts as zero, which gives 0, 0 and 0 and the text 0:00:00.
    int totalSeconds =
      secondsIn.isFault()? 0 : secondsIn.getInt();
    hours.setInt(totalSeconds/3600);
    // Minutes and seconds reuse the hours and minutes already stored above, so these three lines
    // must run in this order. Example: 3725 gives 1 hour, (3725-3600)/60 = 2 minutes and 125-120 =
    // 5 seconds.
    minutes.setInt((totalSeconds - (3600*hours.getInt()))/60);
    seconds.setInt(totalSeconds - (3600*hours.getInt()) - (60*minutes.getInt()));

    // Minutes and seconds below 10 get a leading zero. Hours are never padded or wrapped, so 90000
    // seconds shows as 25:00:00.
    String str_minutes;
    String str_seconds;

    // format output strings
    if (minutes.getInt() < 10)
      str_minutes = "0" + String.valueOf(minutes.getInt());
    else 
      str_minutes = String.valueOf(minutes.getInt());
    if (seconds.getInt() < 10)
      str_seconds = "0" + String.valueOf(seconds.getInt());
    else 
      str_seconds = String.valueOf(seconds.getInt());

    // With 3725 seconds this yields 1:02:05, and the line below yields 1:02.
    hhmmss.setString(String.valueOf(hours.getInt()) + ":" + str_minutes + ":" + str_seconds);
    hhmm.setString(String.valueOf(hours.getInt()) + ":" + str_minutes);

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

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  // protected data members -----------------------------------------------

  protected static final NodeInfo nodeInfo;

  static
  {
    // Extends the base ControlNode table with slots up to LAST_INDEX. SECONDS_IN below takes its
    // fallback value from the SECONDS_IN_DEFAULT property through setInputDefault.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

// properties

    nodeInfo.add(SECONDS_IN, "isSecondsIn", 50, 0,  1192, 
      new DsIntegerStatus()).addFacets().setInputDefault(SECONDS_IN_DEFAULT);
    nodeInfo.add(HOURS, "isHours", 50, 8,  1224, new DsIntegerStatus());
    nodeInfo.add(MINUTES, "isMinutes", 50, 8,  1224, new DsIntegerStatus());
    nodeInfo.add(SECONDS, "isSeconds", 50, 8,  1224, new DsIntegerStatus());
    nodeInfo.add(HHMMSS, "strHHMMSS", 9, 8,  1224, new DsString());
    nodeInfo.add(HHMM, "strHHMM", 9, 8,  1224, new DsString());
    nodeInfo.add(SECONDS_IN_DEFAULT, "iSecondsInDefault", 5, 4,  8196, new DsInteger());
  }

  // private data members -------------------------------------------------

  private DsIntegerStatus secondsIn;
  private DsIntegerStatus hours;
  private DsIntegerStatus minutes;
  private DsIntegerStatus seconds;
  private DsString hhmmss;
  private DsString hhmm;

}
