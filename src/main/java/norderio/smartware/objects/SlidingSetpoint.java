/*
 * Steps a setpoint up or down by a fixed increment when a float input equals one of two trigger
 * values, keeping it within a minimum and maximum, and paces those steps with a minute timer or a
 * rising edge on the calculate input. readInputs copies the three inputs and their status flags
 * into status objects. calculate runs customCalculate, which updates fSetpoint and the four output
 * objects, and writeOutputs then publishes them. State between passes lives in instance fields:
 * the last calculate level, the ignore-first flag, the setpoint and the next calculate time. Each
 * node therefore keeps its own stepping history.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

public class SlidingSetpoint extends ControlNode
{
  public String getType() { return "SlidingSetpoint"; }
  public String getDisplayType() { return "SlidingSetpoint"; }

  //********************************************************
  //* variables to store current values 
  //********************************************************
  protected boolean boolLastCalculate = true;
  /**
   * Stays true until the first stepping pass or the first ignored rising edge. Because
   * boolLastCalculate also starts true, a calculate input that is already high on the first pass
   * does not count as an edge.
   */
  protected boolean boolIgnoreFirstCalculate = true;
  /**
   * Float.MIN_VALUE marks a setpoint not yet initialized; customCalculate loads InitialSetpoint
   * when it sees this value.
   */
  protected float fSetpoint = Float.MIN_VALUE;
  /**
   * Wall-clock milliseconds after which the next timed step may happen; it stays zero until a pass
   * first starts the timer.
   */
  protected long lngNextCalculate = 0;

  //********************************************************
  //* input status values
  //********************************************************
  private DsFloatStatus statusInput;
  private DsBooleanStatus statusReset;
  private DsBooleanStatus statusCalculate;

  //********************************************************
  //* output values
  //********************************************************
  private DsFloatStatus statusSetpoint;
  private DsBooleanStatus statusAtMax;
  private DsBooleanStatus statusAtMin;
  private DsFloatStatus statusRecalcCounter;

  public static final int FIRST_INDEX = 13;
  /**
   * The shared counter numbers the slots consecutively from 13 in declaration order, giving 17
   * slots numbered 13 through 29, so reordering these declarations changes each slot's index.
   */
  private static int ix = FIRST_INDEX;

  private static int ixstatusInput = ix++;
  private static int ixstatusReset = ix++;
  private static int ixstatusCalculate = ix++;

  private static int ixstatusSetpoint = ix++;
  private static int ixstatusAtMax = ix++;
  private static int ixstatusAtMin = ix++;
  private static int ixstatusRecalcCounter = ix++;

  private static int ixSetpointUpValue = ix++;
  private static int ixSetpointDownValue = ix++;
  private static int ixInitialSetpoint = ix++;
  private static int ixMinSetpoint = ix++;
  private static int ixMaxSetpoint = ix++;
  private static int ixSetpointIncrement = ix++;
  private static int ixCalculateIntervalMinutes = ix++;

  private static int ixDefaultstatusInput = ix++;
  private static int ixDefaultstatusReset = ix++;
  private static int ixDefaultstatusCalculate = ix++;

  /**
   * Computed after every ix field, so it is 29 and nodeInfo is sized to cover each slot declared
   * above.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static
    {
      // setInputDefault ties each input to a default parameter slot declared further down; those
      // indices are already assigned because static fields initialize before this block runs.
      nodeInfo.add(ixstatusInput, "statusInput", "sIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput);
      nodeInfo.add(ixstatusReset, "statusReset", "sRst", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultstatusReset);
      nodeInfo.add(ixstatusCalculate, "statusCalculate", "sCalc", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultstatusCalculate);

      nodeInfo.add(ixstatusSetpoint, "statusSetpoint", "sSp", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
      nodeInfo.add(ixstatusAtMax, "statusAtMax", "sAtMax", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
      nodeInfo.add(ixstatusAtMin, "statusAtMin", "sAtMin", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
      nodeInfo.add(ixstatusRecalcCounter, "statusRecalcCounter", "sReclc", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

      nodeInfo.add(ixSetpointUpValue, "SetpointUpValue", 7, 4, PROP_PARAMETER , new DsFloat(1.0f));
      nodeInfo.add(ixSetpointDownValue, "SetpointDownValue", 7, 4, PROP_PARAMETER , new DsFloat(-1.0f));
      nodeInfo.add(ixInitialSetpoint, "InitialSetpoint", 7, 4, PROP_PARAMETER , new DsFloat(70.0f));
      nodeInfo.add(ixMinSetpoint, "MinSetpoint", 7, 4, PROP_PARAMETER , new DsFloat(40.0f));
      nodeInfo.add(ixMaxSetpoint, "MaxSetpoint", 7, 4, PROP_PARAMETER , new DsFloat(100.0f));
      nodeInfo.add(ixSetpointIncrement, "SetpointIncrement", 7, 4, PROP_PARAMETER , new DsFloat(2.0f));
      // The facets bound the interval to 0 through 100000 minutes; at 0 the timer expires as soon
      // as it is set, so a step can happen on nearly every pass.
      nodeInfo.add(ixCalculateIntervalMinutes, "CalculateIntervalMinutes", 7, 4, PROP_PARAMETER , new DsFloat(10.0f)).addFacets().setMin(0.0f).setMax(100000.0f);

      nodeInfo.add(ixDefaultstatusInput, "defaultInput", 7, 4, PROP_PARAMETER , new DsFloat(0.0f));
      nodeInfo.add(ixDefaultstatusReset, "defaultReset", 1, 4, PROP_PARAMETER , new DsBoolean(false));
      nodeInfo.add(ixDefaultstatusCalculate, "defaultCalculate", 1, 4, PROP_PARAMETER , new DsBoolean(true));
    }

  /**
   * Creates the working status objects that readInputs, customCalculate and writeOutputs
   * dereference, so those methods rely on this having run first.
   */
  protected void initExecutable()
  {
    super.initExecutable();

    statusInput = new DsFloatStatus();
    statusReset = new DsBooleanStatus();
    statusCalculate = new DsBooleanStatus();
    statusSetpoint = new DsFloatStatus();
    statusAtMax = new DsBooleanStatus();
    statusAtMin = new DsBooleanStatus();
    statusRecalcCounter = new DsFloatStatus();
  }

  /**
   * Each input value is read into its object and then its status flags are copied onto it, so
   * customCalculate sees both value and status.
   */
  protected void readInputs()
  {
    super.readInputs();

    readInput(ixstatusInput, statusInput);
    statusInput.setStatusFlags(getStatusFlags(ixstatusInput));

    readInput(ixstatusReset, statusReset);
    statusReset.setStatusFlags(getStatusFlags(ixstatusReset));

    readInput(ixstatusCalculate, statusCalculate);
    statusCalculate.setStatusFlags(getStatusFlags(ixstatusCalculate));
  }

  /**
   * Publishes whatever customCalculate last stored; when the license check returns early, the
   * previous values are written again.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixstatusSetpoint, statusSetpoint);
    writeOutput(ixstatusAtMax, statusAtMax);
    writeOutput(ixstatusAtMin, statusAtMin);
    writeOutput(ixstatusRecalcCounter, statusRecalcCounter);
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
   * Checks three cases in order: an ignored first rising edge, a reload from InitialSetpoint, or
   * an idle or stepping pass. boolCalculated stops the later cases once one applies, and
   * boolRecalc says whether to restart the timer.
   */
  protected void customCalculate()
  {
    boolean boolRecalc = false;
    boolean boolCalculated = false;

    // Without the license the node changes nothing, so outputs and state stay as they were.
    if (!SmartwareLC.isLicenseBCS())
      {
        return;
      }
    
    //********************************************************
    // verify the input values
    //********************************************************
    boolean reset = statusReset.getBoolean();
    boolean calc = statusCalculate.getBoolean();
                  
    float minSetpoint = getFloat(ixMinSetpoint);
    float maxSetpoint = getFloat(ixMaxSetpoint);
        
    // if statusCalculate is high and not high last time... recalculate
    // but ignore the first rising edge
    
    if ((boolIgnoreFirstCalculate) && (calc) && (!boolLastCalculate))
      {
        // Since boolLastCalculate starts true, this edge can only be a false-to-true change after
        // at least one pass. It is swallowed without a step and without restarting the timer.
        boolIgnoreFirstCalculate = false;
        boolRecalc = false; 
        boolCalculated = true;
      }
        
    //********************************************************
    // check if we need to re-initialize
    //********************************************************
    if (!boolCalculated)
      {
        // A held reset reloads InitialSetpoint and restarts the timer on every pass, so no step
        // happens until reset drops.
        if ((reset) || (fSetpoint == Float.MIN_VALUE))
          {
            fSetpoint = getFloat(ixInitialSetpoint);
            boolCalculated = true;
            boolRecalc = true;
          }
      }
    
    //********************************************************
    // check if calculating is enabled and the next calculate time has passed
    //********************************************************
    if (!boolCalculated)
      {
        // While calculate is low the setpoint is frozen but the timer keeps restarting, so when
        // calculate rises the rising-edge test below steps at once, unless that edge is the
        // ignored first one.
        if (!calc)
          {
            // we're not calculating
            boolCalculated = true;
            boolRecalc = true;
          }
        else if ((calc && !boolLastCalculate) || (System.currentTimeMillis () > lngNextCalculate))
          {
            // if validinput
            if (SwUtil.DsIsValidFloat(statusInput))
              {
                // Triggers match only by exact float equality. An input equal to neither trigger,
                // or one DsIsValidFloat rejects, changes nothing here but still restarts the
                // timer.
                float inputvalue = statusInput.getFloat();
                if (inputvalue == getFloat(ixSetpointUpValue))
                  {
                    // Example: setpoint 99, increment 2 and max 100 give 101, which is clamped to
                    // 100, so statusAtMax becomes true.
                    fSetpoint += getFloat(ixSetpointIncrement);
                    if (fSetpoint > maxSetpoint)
                      {
                        fSetpoint = maxSetpoint;
                      } // else not to max yet
                  }
                else if (inputvalue == getFloat(ixSetpointDownValue))
                  {
                    // Example: setpoint 41, increment 2 and min 40 give 39, which is clamped to
                    // 40, so statusAtMin becomes true.
                    fSetpoint -= getFloat(ixSetpointIncrement);
                    if (fSetpoint < minSetpoint)
                      {
                        fSetpoint = minSetpoint;
                      }
                  }
              }
            boolRecalc = true;
            boolCalculated = true;
            // A timed or edge step also closes the ignore-first window, so a later rising edge
            // triggers a step.
            boolIgnoreFirstCalculate = false;
          }
      }
        
    //********************************************************
    // set calculate counters
    //********************************************************
    if (boolRecalc)
      {
        // set lngnext to num minutes multiplied by 60000 milliseconds
        long lngAdd = (long) (getFloat (ixCalculateIntervalMinutes) * 60000);
        // Example: 10 minutes gives lngAdd 600000, so the next timed step is due ten minutes after
        // now; the cast drops any fractional millisecond.
        lngNextCalculate = System.currentTimeMillis() + lngAdd;
      }
        
    //********************************************************
    // write out all updated values
    //********************************************************
    statusSetpoint.setFloat(fSetpoint);
    // Both flags use inclusive bounds, so a setpoint exactly on a limit reports true.
    statusAtMin.setBoolean(fSetpoint <= minSetpoint);
    statusAtMax.setBoolean(fSetpoint >= maxSetpoint);
    if (lngNextCalculate <= 0)
      {
        // Covers the initial zero of lngNextCalculate before any pass has started the timer.
        statusRecalcCounter.setFloat(0);
      }
    else
      {
        // Minutes left until the next timed step; for example, it shows 10.0 right after a restart
        // with a 10-minute interval and counts down on later passes.
        statusRecalcCounter.setFloat((lngNextCalculate - System.currentTimeMillis()) / 60000.0f);
      }
    // Stored last so the next pass can compare against this level to detect a rising edge.
    boolLastCalculate = calc;
  }
}
