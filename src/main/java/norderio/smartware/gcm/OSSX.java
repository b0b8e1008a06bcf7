/*
 * Implements a schedule-driven start/stop control node whose evaluation only runs when SmartwareLC
 * reports a BCS license and the CENAB input is true. The static block registers every input,
 * output and parameter slot with nodeInfo under sequential indices. readInputs copies the 13 input
 * slots into local status fields, calculate hands off to customCalculate, and writeOutputs pushes
 * the local output fields back to their slots. customCalculate sets five enable outputs from
 * either the force-override value or the schedule, and gives minutes until the next event. It
 * keeps the last schedule state and the last start and stop instants across evaluations to
 * timestamp transitions.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * OSSX start/stop node; only calculates under a BCS license.
 */
public class OSSX 
  extends ControlNode
{
  public String getType() { return "OSSX"; }
  public String getDisplayType() { return "OSSX"; }
  
  /**
   * Local copies of the 13 input slots, filled by readInputs; the ones from Schedule through HOSCH
   * are read by customCalculate.
   */
  private DsBooleanStatus Schedule;
  private DsDateTime nextEventTime;
  private DsBooleanStatus nextEventValue;
  private DsBooleanStatus CENAB;
  private DsBooleanStatus FOVAL;
  private DsBooleanStatus FOENA;
  private DsFloatStatus SPACE;
  private DsFloatStatus SP;
  private DsFloatStatus OAT;
  private DsBooleanStatus HOSCH;
  private DsBooleanStatus HENA;
  private DsBooleanStatus CENA;
  private DsBooleanStatus FRTAB;
  /**
   * Local output values, from holidayOverride to TBTMP, that writeOutputs sends to their slots.
   */
  private DsBooleanStatus holidayOverride;
  private DsBooleanStatus COENA;
  private DsBooleanStatus DAENA;
  private DsBooleanStatus FAENA;
  private DsBooleanStatus HENFL;
  private DsBooleanStatus CENFL;
  private DsDateTime STRTM;
  private DsFloatStatus TMSTR;
  private DsDateTime STPTM;
  private DsFloatStatus TMSTP;
  private DsFloatStatus HTSTR;
  private DsFloatStatus HTSTP;
  private DsFloatStatus CLSTP;
  private DsFloatStatus CLSTR;
  private DsFloatStatus TBTMP;
  /**
   * Indices start at 13 so this node's slots follow the slots of ControlNode.
   */
  public static final int FIRST_INDEX = 13;
  /**
   * Each following static initializer takes the next index, in declaration order. So ixSchedule is
   * 13, ixFRTAB is 25, ixholidayOverride is 26 and ixTBTMP is 40. Inserting or moving a line
   * shifts every index after it.
   */
  private static int ix = FIRST_INDEX;
  private static int ixSchedule=ix++;
  private static int ixnextEventTime=ix++;
  private static int ixnextEventValue=ix++;
  private static int ixCENAB=ix++;
  private static int ixFOVAL=ix++;
  private static int ixFOENA=ix++;
  private static int ixSPACE=ix++;
  private static int ixSP=ix++;
  private static int ixOAT=ix++;
  private static int ixHOSCH=ix++;
  private static int ixHENA=ix++;
  private static int ixCENA=ix++;
  private static int ixFRTAB=ix++;
  private static int ixholidayOverride=ix++;
  private static int ixCOENA=ix++;
  private static int ixDAENA=ix++;
  private static int ixFAENA=ix++;
  private static int ixHENFL=ix++;
  private static int ixCENFL=ix++;
  private static int ixSTRTM=ix++;
  private static int ixTMSTR=ix++;
  private static int ixSTPTM=ix++;
  private static int ixTMSTP=ix++;
  private static int ixHTSTR=ix++;
  private static int ixHTSTP=ix++;
  private static int ixCLSTP=ix++;
  private static int ixCLSTR=ix++;
  private static int ixTBTMP=ix++;
  
  /**
   * Parameter-only slots with no local field; they run from ixMXSTA = 41 to ixMXDLY = 46.
   */
  private static int ixMXSTA=ix++;
  private static int ixMXSTP=ix++;
  private static int ixHCHGO=ix++;
  private static int ixCCHGO=ix++;
  private static int ixCOMFT=ix++;
  private static int ixMXDLY=ix++;
  /**
   * Default parameters, one per input from Schedule to FRTAB, at indices 47 to 59 in the same
   * order as the inputs.
   */
  private static int ixDefaultSchedule=ix++;
  private static int ixDefaultnextEventTime=ix++;
  private static int ixDefaultnextEventValue=ix++;
  private static int ixDefaultCENAB=ix++;
  private static int ixDefaultFOVAL=ix++;
  private static int ixDefaultFOENA=ix++;
  private static int ixDefaultSPACE=ix++;
  private static int ixDefaultSP=ix++;
  private static int ixDefaultOAT=ix++;
  private static int ixDefaultHOSCH=ix++;
  private static int ixDefaultHENA=ix++;
  private static int ixDefaultCENA=ix++;
  private static int ixDefaultFRTAB=ix++;
  /**
   * The counter has already moved past the last slot, so one is subtracted: LAST_INDEX is 59.
   */
  public static final int LAST_INDEX = ix - 1;
  /**
   * Declared after all the index fields, so LAST_INDEX already holds its final value when the
   * NodeInfo is built.
   */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  /**
   * Runs after every static field above has been initialized, so each ix value is fixed before
   * nodeInfo.add uses it.
   */
  static
  {
    // Each input slot is tied through setInputDefault to its matching default parameter index.
    nodeInfo.add(ixSchedule,"Schedule","Sched",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultSchedule);
    nodeInfo.add(ixnextEventTime,"nextEventTime","nxtTime",32,8,PROP_INPUT_VISIBLE,new DsDateTime()).addFacets().setInputDefault(ixDefaultnextEventTime);
    nodeInfo.add(ixnextEventValue,"nextEventValue","nxtVal",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultnextEventValue);
    nodeInfo.add(ixCENAB,"CENAB","CENAB",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixFOVAL,"FOVAL","FOVAL",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFOVAL);
    nodeInfo.add(ixFOENA,"FOENA","FOENA",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFOENA);
    nodeInfo.add(ixSPACE,"SPACE","SPACE",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultSPACE);
    nodeInfo.add(ixSP,"SP","SP",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultSP);
    nodeInfo.add(ixOAT,"OAT","OAT",44,8,PROP_INPUT_VISIBLE,new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOAT);
    nodeInfo.add(ixHOSCH,"HOSCH","HOSCH",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultHOSCH);
    nodeInfo.add(ixHENA,"HENA","HENA",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultHENA);
    nodeInfo.add(ixCENA,"CENA","CENA",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENA);
    nodeInfo.add(ixFRTAB,"FRTAB","FRTAB",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFRTAB);
    // Output slots are registered without an input default.
    nodeInfo.add(ixholidayOverride,"holidayOverride","hday",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixCOENA,"COENA","COENA",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixDAENA,"DAENA","DAENA",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixFAENA,"FAENA","FAENA",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixHENFL,"HENFL","HENFL",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixCENFL,"CENFL","CENFL",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixSTRTM,"STRTM","STRTM",32,8,PROP_OUTPUT_VISIBLE,new DsDateTime());
    nodeInfo.add(ixTMSTR,"TMSTR","TMSTR",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixSTPTM,"STPTM","STPTM",32,8,PROP_OUTPUT_VISIBLE,new DsDateTime());
    nodeInfo.add(ixTMSTP,"TMSTP","TMSTP",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixHTSTR,"HTSTR","HTSTR",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixHTSTP,"HTSTP","HTSTP",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixCLSTP,"CLSTP","CLSTP",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixCLSTR,"CLSTR","CLSTR",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    nodeInfo.add(ixTBTMP,"TBTMP","TBTMP",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());
    // MXSTA defaults to 240 and is limited by facets to 0 to 720. MXSTP, COMFT and MXDLY below are
    // bounded the same way, while HCHGO and CCHGO have no limits.
    nodeInfo.add(ixMXSTA,"MXSTA",7,4,PROP_PARAMETER,new DsFloat(240.0F)).addFacets().setMin(0.0F).setMax(720.0F);
    nodeInfo.add(ixMXSTP,"MXSTP",7,4,PROP_PARAMETER,new DsFloat(60.0F)).addFacets().setMin(0.0F).setMax(180.0F);
    nodeInfo.add(ixHCHGO,"HCHGO",7,4,PROP_PARAMETER,new DsFloat(50.0F));
    nodeInfo.add(ixCCHGO,"CCHGO",7,4,PROP_PARAMETER,new DsFloat(60.0F));
    nodeInfo.add(ixCOMFT,"COMFT",7,4,PROP_PARAMETER,new DsFloat(2.0F)).addFacets().setMin(0.0F).setMax(20.0F);
    nodeInfo.add(ixMXDLY,"MXDLY",7,4,PROP_PARAMETER,new DsFloat(30.0F)).addFacets().setMin(0.0F).setMax(240.0F);
    // The type of each default matches its input: a DsBoolean for a boolean-status input, a
    // DsFloat for a float-status input and a DsDateTime for nextEventTime.
    nodeInfo.add(ixDefaultSchedule,"defaultSchedule",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultnextEventTime,"defaultnextEventTime",32,4,PROP_PARAMETER,new DsDateTime());
    nodeInfo.add(ixDefaultnextEventValue,"defaultnextEventValue",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultCENAB,"defaultCENAB",1,4,PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultFOVAL,"defaultFOVAL",1,4,PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultFOENA,"defaultFOENA",1,4,PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultSPACE,"defaultSPACE",7,4,PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultSP,"defaultSP",7,4,PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultOAT,"defaultOAT",7,4,PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultHOSCH,"defaultHOSCH",1,4,PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultHENA,"defaultHENA",1,4,PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultCENA,"defaultCENA",1,4,PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultFRTAB,"defaultFRTAB",1,4,PROP_PARAMETER, new DsBoolean(false));
  }
  /**
   * Initialize the variables, arrays, inputs etc.
   */
  protected void initExecutable()
  {
    // Creates the holders that readInputs fills and that customCalculate and writeOutputs use.
    // Without them those methods would meet null fields.
    super.initExecutable();
    Schedule = new DsBooleanStatus();
    nextEventTime = new DsDateTime();
    nextEventValue = new DsBooleanStatus();
    CENAB = new DsBooleanStatus();
    FOVAL = new DsBooleanStatus();
    FOENA = new DsBooleanStatus();
    SPACE = new DsFloatStatus();
    SP = new DsFloatStatus();
    OAT = new DsFloatStatus();
    HOSCH = new DsBooleanStatus();
    HENA = new DsBooleanStatus();
    CENA = new DsBooleanStatus();
    FRTAB = new DsBooleanStatus();
    holidayOverride = new DsBooleanStatus();
    COENA = new DsBooleanStatus();
    DAENA = new DsBooleanStatus();
    FAENA = new DsBooleanStatus();
    HENFL = new DsBooleanStatus();
    CENFL = new DsBooleanStatus();
    STRTM = new DsDateTime();
    TMSTR = new DsFloatStatus();
    STPTM = new DsDateTime();
    TMSTP = new DsFloatStatus();
    HTSTR = new DsFloatStatus();
    HTSTP = new DsFloatStatus();
    CLSTP = new DsFloatStatus();
    CLSTR = new DsFloatStatus();
    TBTMP = new DsFloatStatus();
  }
  
  /**
   * Read the input variables.
   * Read all the input variables into the local variables.
   */
  protected void readInputs()
  {
    super.readInputs();
    // Each call fills the local field in place from the slot with the same index.
    readInput(ixSchedule,Schedule);
    readInput(ixnextEventTime,nextEventTime);
    readInput(ixnextEventValue,nextEventValue);
    readInput(ixCENAB,CENAB);
    readInput(ixFOVAL,FOVAL);
    readInput(ixFOENA,FOENA);
    readInput(ixSPACE,SPACE);
    readInput(ixSP,SP);
    readInput(ixOAT,OAT);
    readInput(ixHOSCH,HOSCH);
    readInput(ixHENA,HENA);
    readInput(ixCENA,CENA);
    readInput(ixFRTAB,FRTAB);
  }
  
  /**
   * Write the output variables to the output points.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    // Sends the current value of each output field. STRTM and STPTM are replaced by
    // customCalculate, so the newest objects are the ones written.
    writeOutput(ixholidayOverride,holidayOverride);
    writeOutput(ixCOENA,COENA);
    writeOutput(ixDAENA,DAENA);
    writeOutput(ixFAENA,FAENA);
    writeOutput(ixHENFL,HENFL);
    writeOutput(ixCENFL,CENFL);
    writeOutput(ixSTRTM,STRTM);
    writeOutput(ixTMSTR,TMSTR);
    writeOutput(ixSTPTM,STPTM);
    writeOutput(ixTMSTP,TMSTP);
    writeOutput(ixHTSTR,HTSTR);
    writeOutput(ixHTSTP,HTSTP);
    writeOutput(ixCLSTP,CLSTP);
    writeOutput(ixCLSTR,CLSTR);
    writeOutput(ixTBTMP,TBTMP);
  }
  
  /**
   * The method which does the actual work. This is called when
   * the node needs evaluation.
   */
  protected void calculate()
  {
    // The base evaluation runs first, then this node's own logic.
    super.calculate();
    customCalculate();
  }
  
  /**
   * Get a reference to the info object for this node. The info object describes all the
   * inputs, outputs and other properties of the node.
   *
   * @return The staticInfo object
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
  
  /**
   * Kept across evaluations, in milliseconds from System.currentTimeMillis. Both stay 0 until the
   * first matching schedule transition is seen.
   */
  protected long lngLastStartTime = 0;
  protected long lngLastStopTime = 0;
  /**
   * The Schedule value from the last evaluation that got past both early returns. It starts false,
   * so a true schedule on the first such run counts as a start.
   */
  protected boolean boolLastSchedState = false;
  
  protected void customCalculate() {
    // Without the license the method returns before touching any output or state, so the outputs
    // keep whatever they last held.
    if (!SmartwareLC.isLicenseBCS()){
      return;
    }
    // If this node is not enabled, do nothing
    if (!CENAB.getBoolean()) {
      // A disabled node also leaves boolLastSchedState unchanged. A schedule change made while
      // disabled is therefore seen as a transition on the first enabled run, and stamped with that
      // run's time.
      return;
    }
    
    boolean boolHOSCHVal = false;
    boolean boolScheduledOnVal = false;
    
    /* Current scheduled occupancy state. */
    boolScheduledOnVal = Schedule.getBoolean();
    
    // If force override is enabled, the forced value drives COENA, DAENA, FAENA, HENFL and CENFL
    if (FOENA.getBoolean()) {
      // With FOENA true the forced value replaces the schedule for these five outputs only. The
      // transition tracking below still follows Schedule.
      boolean boolForceOverrideVal = FOVAL.getBoolean();

      COENA.setBoolean(boolForceOverrideVal);
      DAENA.setBoolean(boolForceOverrideVal);
      FAENA.setBoolean(boolForceOverrideVal);
      HENFL.setBoolean(boolForceOverrideVal);
      CENFL.setBoolean(boolForceOverrideVal);

    } else {
      // Without force override all five outputs follow Schedule directly.
      COENA.setBoolean(boolScheduledOnVal);
      DAENA.setBoolean(boolScheduledOnVal);
      FAENA.setBoolean(boolScheduledOnVal);
      HENFL.setBoolean(boolScheduledOnVal);
      CENFL.setBoolean(boolScheduledOnVal);
    }

    // If the schedule state changed, record the time of the start or stop
    if (boolLastSchedState != boolScheduledOnVal) {
      // Only the edge matching the new state is stamped. For example, a false-to-true change
      // updates lngLastStartTime and leaves lngLastStopTime as it was.
      if (boolScheduledOnVal) {
        lngLastStartTime = System.currentTimeMillis();
      }
      else {
        lngLastStopTime = System.currentTimeMillis();
      }
    }
    
    //Calculate TMSTR and TMSTP in minutes until the next event
    if (nextEventValue.getBoolean()) {
      //Next event is a start, so TMSTR is the time until it and TMSTP is zero.
      TMSTR.setFloat((float)((float)(nextEventTime.getTimeMillis() - System.currentTimeMillis()) / 60000.0));
      // The result is signed minutes. With nextEventTime 30 minutes ahead the difference is
      // 1,800,000 ms, and 1,800,000 / 60000 gives 30.0. An event time already past gives a
      // negative value.
      TMSTP.setFloat(0);
    }
    else {
      //Next event is a stop, so TMSTR is zero and TMSTP is the time until it
      TMSTP.setFloat((float)((float)(nextEventTime.getTimeMillis() - System.currentTimeMillis()) / 60000.0));
      TMSTR.setFloat(0);
    }

    //Set last start and stop times
    STRTM = new DsDateTime(lngLastStartTime);
    STPTM = new DsDateTime(lngLastStopTime);
    
    //Set holiday override output from HOSCH
    boolHOSCHVal = HOSCH.getBoolean();
    // The HOSCH input is passed straight to holidayOverride, whether or not force override is on.
    holidayOverride.setBoolean(boolHOSCHVal);
    
    //Remember current state of schedule for later comparison
    boolLastSchedState = boolScheduledOnVal;
  }
}
