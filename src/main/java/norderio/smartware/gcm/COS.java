package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.AlarmOutputActionEnum;

/**
 * Change-of-state alarm node. It compares DINP with NORM, applies the enable and alarm delays, and
 * drives STATE, the digital outputs and OutputMessage.
 */
public class COS extends ControlNode
{
  private DsBooleanStatus CENAB;
  private DsBooleanStatus DINP;
  private DsBooleanStatus NORM;
  private DsBooleanStatus DSABL;
  private DsBooleanStatus STATE;
  private DsBooleanStatus DV;
  private DsBooleanStatus ONDV;
  private DsBooleanStatus OFFDV;
  private DsString OutputMessage;
  public static final int FIRST_INDEX = 13;
  /**
   * Slots run from 13 (CENAB) to 31 (defaultDSABL) in declaration order, and reordering renumbers
   * every later slot.
   */
  private static int ix = FIRST_INDEX;
  private static int ixCENAB = ix++;
  private static int ixDINP = ix++;
  private static int ixNORM = ix++;
  private static int ixDSABL = ix++;
  private static int ixSTATE = ix++;
  private static int ixDV    = ix++;
  private static int ixONDV  = ix++;
  private static int ixOFFDV = ix++;
  private static int ixOutputMessage = ix++;
  private static int ixPRIOR = ix++;
  private static int ixPRINT = ix++;
  private static int ixENDLY = ix++;
  private static int ixALDLY = ix++;
  private static int ixACT = ix++;
  private static int ixMESSG = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultDINP = ix++;
  private static int ixDefaultNORM = ix++;
  private static int ixDefaultDSABL = ix++;
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  static {
    nodeInfo.add(ixCENAB, "CENAB", "CENAB",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixDINP, "DINP", "DINP",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP);
    nodeInfo.add(ixNORM, "NORM", "NORM",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultNORM);
    nodeInfo.add(ixDSABL, "DSABL", "DSABL",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDSABL);
    nodeInfo.add(ixSTATE,    "STATE",    "STATE",     26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixDV,    "DV",    "DV",     26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixONDV,  "ONDV",  "ONDV",   26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixOFFDV, "OFFDV", "OFFDV",  26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixOutputMessage, "OutputMessage",    "OutMsg",     9,  8, PROP_OUTPUT_VISIBLE, new DsString());
    // PRIOR is limited to 1..15 and PRINT to 1..5. ENDLY allows 0..30 minutes and ALDLY 0..20
    // minutes.
    nodeInfo.add(ixPRIOR, "PRIOR", 5,   4, PROP_PARAMETER, new DsInteger(8)).addFacets().setMin(1).setMax(15);
    nodeInfo.add(ixPRINT, "PRINT", 5,   4, PROP_PARAMETER, new DsInteger(1)).addFacets().setMin(1).setMax(5);
    nodeInfo.add(ixENDLY, "ENDLY", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0).setMax(30);
    nodeInfo.add(ixALDLY, "ALDLY", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0).setMax(20);
    nodeInfo.add(ixACT,  "ACT",  19,   4, PROP_PARAMETER, new DsEnum(AlarmOutputActionEnum.DEFAULT));
    nodeInfo.add(ixMESSG,  "MESSG",  9,   4, PROP_PARAMETER, new DsString(""));
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultDINP, "defaultDINP", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultNORM, "defaultNORM", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultDSABL, "defaultDSABL", 1, 4, PROP_PARAMETER, new DsBoolean(false));
  }

  public String getType()
  {
    return "COS";
  }

  public String getDisplayType()
  {
    return "COS";
  }

  protected void initExecutable()
  {
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    DINP = new DsBooleanStatus();
    NORM = new DsBooleanStatus();
    DSABL = new DsBooleanStatus();
    STATE = new DsBooleanStatus();
    DV = new DsBooleanStatus();
    ONDV = new DsBooleanStatus();
    OFFDV = new DsBooleanStatus();
    OutputMessage = new DsString();
  }

  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixDINP, DINP);
    readInput(ixNORM, NORM);
    readInput(ixDSABL, DSABL);
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixSTATE,    STATE);
    writeOutput(ixDV,    DV);
    writeOutput(ixONDV,  ONDV);
    writeOutput(ixOFFDV, OFFDV);
    writeOutput(ixOutputMessage,    OutputMessage);
  }

  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * With CENAB false or no license, the method returns before touching timers or outputs, so the
   * outputs hold their last values. Timer end times are wall-clock instants, so a running delay
   * keeps elapsing meanwhile and may be found expired on the next enabled pass.
   */
  protected void customCalculate()
  {
    // If the license is not valid, do nothing.
    if (!SmartwareLC.isLicenseBCS())
      return;

    // Do nothing if CENAB is false.  Just exit with nothing changed.
    if (!getBoolean(ixCENAB))
      return;

    // Determine if we are in an alarm state.
    //  Definition of alarm state:
    //   The input DINP is not equal to the normal state (NORM),
    //   and if the input DSABL is false,
    //   and if the enable delay time (ENDLY) has expired,
    //   and the alarm delay time is zero, OR if the alarm delay (ALDLY) is nonzero, the alarm delay time (ALDLY) has expired.
    //
    // The enable delay (ENDLY) starts once DSABL is false.  After it has expired (or is zero),
    // a difference between DINP and NORM starts the alarm delay (ALDLY); once that has expired,
    // output STATE is published as in an alarm condition.
    //
    // Zero values for ENDLY and ALDLY means there is no delay.  Delays are given in minutes.
    //
    // IMPORTANT!  All timed delays are NOT preserved over any reboots.
    boolean inAlarm = false;
    boolean boolInput = DINP.getBoolean();
    boolean boolNormal = NORM.getBoolean();
    boolean boolDisabled = DSABL.getBoolean();
    float fltEnableDelayExpiration = getFloat(ixENDLY);
    float fltAlarmDelayExpiration = getFloat(ixALDLY);
    // DSABL resets both delays, so leaving DSABL restarts the enable delay from the beginning.
    if (boolDisabled)
    {
      // The output is disabled, so we are not in the system alarm state.
      inAlarm = false;

      // Clear all delays.
      lngEnableDelayEnd = 0;
      boolEnableDelayEnded = false;
      lngAlarmDelayEnd = 0;
      boolAlarmDelayEnded = false;
    }
    else
    { // The output is enabled.  Set the current state of the alarm.

      // First check if the enable delay is in effect.
      if (fltEnableDelayExpiration == 0)
      { // The delay time is disabled, so it has ended.
        // Setting ENDLY to zero ends the enable delay at once, even if one was already running.
        boolEnableDelayEnded = true;
      }
      else if (lngEnableDelayEnd == 0)
      { // The delay is enabled, and the end time is zero.  This means we are starting
        // a new delay cycle.
        lngEnableDelayEnd = System.currentTimeMillis() + (long)(fltEnableDelayExpiration * 60000);
        // An ENDLY of 2.5 gives an end time 150000 ms from now. Any fraction of a millisecond is
        // dropped by the cast.
        boolEnableDelayEnded = false;
      }
      else
      { // The delay is enabled and is already in process.  Has it ended yet?
        // Once ended, the flag stays true until DSABL is set. The enable delay therefore runs once
        // per enabled period, not once per alarm.
        if (System.currentTimeMillis() >= lngEnableDelayEnd)
          boolEnableDelayEnded = true;
      }
    }

    // If the enable delay is complete we can proceed with determining if there is an alarm.
    if (boolEnableDelayEnded)
    {
      // The alarm delay only counts while DINP differs from NORM without interruption. A single
      // pass at the normal state restarts it.
      if (boolInput != boolNormal)
      { // The state of the input is not in the normal state, so we are in an alarm state.
        // There's still the alarm delay to test for.
        if (fltAlarmDelayExpiration == 0)
        { // The delay time is disabled, so it has ended.
          boolAlarmDelayEnded = true;
        }
        else if (lngAlarmDelayEnd == 0)
        { // The delay is enabled, and the end time is zero.  This means we are starting
          // a new delay cycle.
          lngAlarmDelayEnd = System.currentTimeMillis() + (long)(fltAlarmDelayExpiration * 60000);
          boolAlarmDelayEnded = false;
        }
        else
        { // The delay is enabled and is already in process.  Has it ended yet?
          if (System.currentTimeMillis() >= lngAlarmDelayEnd)
            boolAlarmDelayEnded = true;
        }

        // If the alarm delay has ended, then we can declare this object is in the system alarm state.
        if (boolAlarmDelayEnded)
          inAlarm = true;
      }
      else
      { // The input is currently in the normal state.  There's no alarm delay to test for.
        // Reset the alarm delay.
        lngAlarmDelayEnd = 0;
        boolAlarmDelayEnded = false;
      }
    }

    // Set the STATE value.
    STATE.setBoolean(inAlarm);

    // Set the OutputMessage value.
    if (inAlarm)
      OutputMessage.setString(getString(ixMESSG));
    else
      OutputMessage.setString("");

    // This is the value of the digital outputs.  Initially it matches the system
    // alarm state, however if the output is set to be inverted -- true is not alarm value -- we
    // need to reverse it.
    boolean outputValue = inAlarm;
    // OFF_FOR_ALARM_STATE inverts the digital outputs so that false means alarm. STATE and
    // OutputMessage are not inverted.
    if (getEnum(ixACT) == AlarmOutputActionEnum.OFF_FOR_ALARM_STATE)
      outputValue = !outputValue;

    // Now set the binary values and fault status accordingly.
    DV.setBoolean(outputValue);
    // DV, ONDV and OFFDV always carry the same value, and only their fault flags differ.
    ONDV.setBoolean(outputValue);
    OFFDV.setBoolean(outputValue);

    // Validate the status of the digital outputs in relation to how the output action is configured
    // and the state of the system.
    ONDV.setFault(!outputValue); // If outputValue is true everything is OK.  If false that is a fault.
    OFFDV.setFault(outputValue); // If outputValue is true that is a fault.  When false everything is OK.

    // Remember the system alarm state.
    boolWasInAlarm = inAlarm;
  }

  protected boolean boolWasInAlarm = false;
  /**
   * Zero marks that no delay is running. Nonzero values are wall-clock milliseconds from
   * System.currentTimeMillis, so moving the system clock shifts when a delay ends.
   */
  protected long lngEnableDelayEnd = 0;
  protected boolean boolEnableDelayEnded = false;
  protected long lngAlarmDelayEnd = 0;
  protected boolean boolAlarmDelayEnded = false;
}
