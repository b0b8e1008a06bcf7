/*
 * Runs a daily on/off block: it compares the current time of day with the ONTIM and OFTIM
 * parameters, then sets three boolean outputs and one float output. The static block registers
 * every input, output and parameter slot in nodeInfo by index. initExecutable creates the value
 * holders, readInputs fills the inputs, customCalculate derives DV, ONDV, OFFDV and AV, and
 * writeOutputs copies those four to their slots. NOACT and DISAB override the time window, and
 * nothing is computed unless the license check passes.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class DAILY extends ControlNode
{
  /**
   * Slot indices are handed out in declaration order from 13, so NOACT is 13, OFVAL is 16, AV is
   * 20, OFTIM is 22 and defaultOFVAL is 26; inserting or reordering a field shifts every later
   * index.
   */
  private static int ix = 13;
  private static int ixNOACT = ix++;
  private static int ixDISAB = ix++;
  private static int ixONVAL = ix++;
  private static int ixOFVAL = ix++;
  private static int ixDV = ix++;
  private static int ixONDV = ix++;
  private static int ixOFFDV = ix++;
  private static int ixAV = ix++;
  private static int ixONTIM = ix++;
  private static int ixOFTIM = ix++;
  private static int ixDefaultNOACT = ix++;
  private static int ixDefaultDISAB = ix++;
  private static int ixDefaultONVAL = ix++;
  private static int ixDefaultOFVAL = ix++;
  /**
   * Evaluates to 26 because ix ends one past the last assigned index. nodeInfo below gets this
   * final count only because static fields initialise in textual order and it is declared
   * afterwards.
   */
  public static final int LAST_INDEX = ix - 1;

  protected static final NodeInfo nodeInfo = 
    new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  /**
   * Kept equal to the starting value of ix above.
   */
  public static final int FIRST_INDEX = 13;
  
  public static final int PROP_INPUT_VISIBLE = 1192;

  public static final int PROP_INPUT_INVISIBLE = 168;

  public static final int PROP_OUTPUT_VISIBLE = 1226;

  public static final int PROP_OUTPUT_INVISIBLE = 202;

  public static final int PROP_PARAMETER = 8196;

  public static final int PROP_COMMANDTAGS = 524292;

  static
  {
    // Each input names a default parameter slot that is registered further down; those defaults
    // are false for the booleans and 0 for the floats.
    nodeInfo.add(ixNOACT ,"NOACT" ,"NOACT" ,26 ,8 ,PROP_INPUT_VISIBLE ,new DsBooleanStatus()).addFacets()
      .setInputDefault(ixDefaultNOACT);

    nodeInfo.add(ixDISAB ,"DISAB" ,"DISAB" ,26 ,8 ,PROP_INPUT_VISIBLE ,new DsBooleanStatus()).addFacets()
      .setInputDefault(ixDefaultDISAB);

    nodeInfo.add(ixONVAL ,"ONVAL" ,"ONVAL" ,44 ,8 ,PROP_INPUT_VISIBLE ,new DsFloatStatus()).addFacets()
      .setInputDefault(ixDefaultONVAL);

    nodeInfo.add(ixOFVAL ,"OFVAL" ,"OFVAL" ,44 ,8 ,PROP_INPUT_VISIBLE ,new DsFloatStatus()).addFacets()
      .setInputDefault(ixDefaultOFVAL);

    nodeInfo.add(ixDV   ,"DV"   ,"DV"   ,26 ,8 ,PROP_OUTPUT_VISIBLE   ,new DsBooleanStatus());
    nodeInfo.add(ixONDV ,"ONDV" ,"ONDV" ,26 ,8 ,PROP_OUTPUT_VISIBLE   ,new DsBooleanStatus());
    nodeInfo.add(ixOFFDV,"OFFDV","OFFDV",26 ,8 ,PROP_OUTPUT_VISIBLE   ,new DsBooleanStatus());
    nodeInfo.add(ixAV   ,"AV"   ,"AV"   ,44 ,8 ,PROP_OUTPUT_VISIBLE   ,new DsFloatStatus());

    // These are the daily start and stop times that customCalculate tests against the clock.
    nodeInfo.add(ixONTIM  ,"ONTIM"  ,60 ,4 ,PROP_PARAMETER ,new DsTime());
    nodeInfo.add(ixOFTIM  ,"OFTIM"  ,60 ,4 ,PROP_PARAMETER ,new DsTime());

    nodeInfo.add(ixDefaultNOACT ,"defaultNOACT" ,1 ,4 ,PROP_PARAMETER ,new DsBoolean(false));

    nodeInfo.add(ixDefaultDISAB ,"defaultDISAB" ,1 ,4 ,PROP_PARAMETER ,new DsBoolean(false));

    nodeInfo.add(ixDefaultONVAL ,"defaultONVAL" ,7 ,4 ,PROP_PARAMETER ,new DsFloat(0f));

    nodeInfo.add(ixDefaultOFVAL ,"defaultOFVAL" ,7 ,4 ,PROP_PARAMETER ,new DsFloat(0f));

  } // static

  /**
   * The holders are created once in initExecutable and reused every cycle, so an output keeps its
   * last value whenever customCalculate returns early.
   */
  private DsBooleanStatus NOACT;
  private DsBooleanStatus DISAB;
  private DsFloatStatus ONVAL;
  private DsFloatStatus OFVAL;
  private DsBooleanStatus DV;
  private DsBooleanStatus ONDV;
  private DsBooleanStatus OFFDV;
  private DsFloatStatus AV;

  public String getType()
    { return "DAILY" ; }
  
  public String getDisplayType()
    { return "DAILY" ; }
  
  protected void initExecutable()
  {
    super.initExecutable();

    NOACT = new DsBooleanStatus();
    DISAB = new DsBooleanStatus();
    ONVAL = new DsFloatStatus();
    OFVAL = new DsFloatStatus();

    DV    = new DsBooleanStatus();
    ONDV  = new DsBooleanStatus();
    OFFDV = new DsBooleanStatus();
    AV    = new DsFloatStatus();
  } // initExecutable

  /**
   * NOACT and DISAB are tested through these holders in customCalculate, while the on and off
   * values there are taken by index through getFloat.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixNOACT    ,NOACT);
    readInput(ixDISAB    ,DISAB);
    readInput(ixONVAL    ,ONVAL);
    readInput(ixOFVAL    ,OFVAL);
  } // readInputs
  
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixDV ,DV);
    writeOutput(ixONDV ,ONDV);
    writeOutput(ixOFFDV ,OFFDV);
    writeOutput(ixAV ,AV);
  } // writeOutputs

  protected void calculate()
  {
    super.calculate();
    customCalculate();
  } // calculate
    
  public NodeInfo getStaticInfo()
    { return nodeInfo; }
 
  protected void customCalculate()
  {
    // Without the license the method returns before anything is reset, so outputs and fault flags
    // stay as they were.
    if (!SmartwareLC.isLicenseBCS()) return;
    float valueON = getFloat(ixONVAL);
    float valueOFF = getFloat(ixOFVAL);
    // Faults are cleared first so that a fault raised by NOACT or DISAB in an earlier cycle does
    // not persist once that input drops.
    DV.setFault(false);
    ONDV.setFault(false);
    OFFDV.setFault(false);
    AV.setFault(false);
    // NOACT is checked before DISAB, so it takes priority: every output is forced to false or 0
    // and marked faulted.
    if (NOACT.getBoolean())
     {
      DV.setBoolean(false);
      DV.setFault(true);
      ONDV.setBoolean(false);
      ONDV.setFault(true);
      OFFDV.setBoolean(false);
      OFFDV.setFault(true);
      AV.setFloat(0f);
      AV.setFault(true);
      return;
     }
    // DISAB forces the same off values but faults only AV; the boolean outputs keep the fault
    // cleared above.
    if (DISAB.getBoolean())
     {
      DV.setBoolean(false);
      ONDV.setBoolean(false);
      OFFDV.setBoolean(false);
      AV.setFloat(0f);
      AV.setFault(true);
      return;
     }
    boolean done = false;
    DsTime ontime = (DsTime)get(ixONTIM);
    DsTime oftime = (DsTime)get(ixOFTIM);

    boolean scheduledOccupied = false;
    //if stop is same as start then "unoccupied"
    boolean equivalent = ontime.isEquivalent(oftime);
    // Equal times give a zero-length window, so done skips the clock test and scheduledOccupied
    // stays false.
    if (equivalent) done = true;
    //if stop is before start then occupancy is after start or before stop
    if (!done)
    {
     DsTime now = DsTime.currentTime();
     // For an overnight window such as ON 22:00 and OFF 06:00, 23:00 is after ontime and 05:00 is
     // before oftime, so both are occupied, while 12:00 fails both tests and is unoccupied.
     if(oftime.isBefore(ontime))
      {
       scheduledOccupied = now.isBefore(oftime) || now.isAfter(ontime);
      }
     else
      {
       // For a same-day window such as ON 08:00 and OFF 17:00, 12:00 passes both tests and is
       // occupied, while 18:00 fails the before-OFF test.
       scheduledOccupied = now.isAfter(ontime) && now.isBefore(oftime);
      }
    }
    // All three booleans carry the same state and differ only in their fault flags: ONDV is
    // faulted while unoccupied and OFFDV is faulted while occupied.
    DV.setBoolean(scheduledOccupied);
    ONDV.setBoolean(scheduledOccupied);
    OFFDV.setBoolean(scheduledOccupied);
    ONDV.setFault(!scheduledOccupied);
    OFFDV.setFault(scheduledOccupied);
    // AV passes the on value while occupied and the off value otherwise, so ONVAL 21 and OFVAL 16
    // give 21 inside the window.
    if(scheduledOccupied)
      AV.setFloat(valueON);
    else
      AV.setFloat(valueOFF);
  }
}
