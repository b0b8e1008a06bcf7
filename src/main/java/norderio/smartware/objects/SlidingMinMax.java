/*
 * Keeps two independent pairs of limits, A and B, that slide in fixed steps when a float input
 * sits more than a tolerance below or above a setpoint. readInputs copies the four inputs and
 * their status flags into runtime holders, calculate delegates to customCalculate, and
 * writeOutputs publishes the four limits plus the minutes left until the next timed step. The
 * limits, the previous calculate state, a one-shot ignore flag and the next-step time persist in
 * instance fields between cycles, so the result depends on the sequence of cycles and not just the
 * current inputs.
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

public class SlidingMinMax extends ControlNode
{

  // *****************
  // Constants
  // *****************

  // Input Status
  private DsFloatStatus statusInput;
  private DsFloatStatus statusSetpoint;
  private DsBooleanStatus statusReset;
  private DsBooleanStatus statusCalculate;

  // Output Status
  private DsFloatStatus statusMinA;
  private DsFloatStatus statusMaxA;
  private DsFloatStatus statusMinB;
  private DsFloatStatus statusMaxB;
  private DsFloatStatus statusRecalcCounter;

  public static final int FIRST_INDEX = 13;
  /**
   * Indices are assigned by post-incrementing ix in declaration order, starting at 13. Static
   * initializers run in textual order, so moving or inserting a field shifts every later index,
   * and LAST_INDEX (ix - 1) follows automatically. The static block must stay below these fields.
   */
  private static int ix = FIRST_INDEX;
  private static int ixstatusInput = ix++;
  private static int ixstatusSetpoint = ix++;
  private static int ixstatusReset = ix++;
  private static int ixstatusCalculate = ix++;

  private static int ixstatusMinA = ix++;
  private static int ixstatusMaxA = ix++;
  private static int ixstatusMinB = ix++;
  private static int ixstatusMaxB = ix++;
  private static int ixstatusRecalcCounter = ix++;

  private static int ixInitialMinA = ix++;
  private static int ixInitialMaxA = ix++;
  private static int ixInitialMinB = ix++;
  private static int ixInitialMaxB = ix++;

  private static int ixIncrementA = ix++;
  private static int ixIncrementB = ix++;
  private static int ixMinimumSpreadA = ix++;
  private static int ixMinimumSpreadB = ix++;
  private static int ixCalculateIntervalMinutes = ix++;
  private static int ixTolerance = ix++;
  private static int ixDefaultstatusInput = ix++;
  private static int ixDefaultstatusSetpoint = ix++;
  private static int ixDefaultstatusReset = ix++;
  private static int ixDefaultstatusCalculate = ix++;

  public static final int LAST_INDEX = ix - 1;

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  protected static final NodeInfo nodeInfo;
  static
  {
    // Add generic parameters and attributes of the NodeClass.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    // Inputs fall back to their named default parameters: 70 for input and setpoint, false for
    // reset, true for calculate.
    nodeInfo.add(ixstatusInput, "statusInput", "sIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput); 
    nodeInfo.add(ixstatusSetpoint, "statusSetpoint", "sSp", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusSetpoint);
    nodeInfo.add(ixstatusReset, "statusReset", "sRst", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultstatusReset);
    nodeInfo.add(ixstatusCalculate, "statusCalculate", "sCalc", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultstatusCalculate);
    nodeInfo.add(ixstatusMinA, "statusMinA", "sMinA", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusMaxA, "statusMaxA", "sMaxA", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusMinB, "statusMinB", "sMinB", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusMaxB, "statusMaxB", "sMaxB", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusRecalcCounter, "statusRecalcCounter", "sReclc", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // The Initial values are what reset restores. Downward steps of a min stop at InitialMin, and
    // upward steps of a max stop at InitialMax.
    nodeInfo.add(ixInitialMinA, "InitialMinA", 7, 4, PROP_PARAMETER, new DsFloat(40.0f));
    nodeInfo.add(ixInitialMaxA, "InitialMaxA", 7, 4, PROP_PARAMETER, new DsFloat(100.0f));
    nodeInfo.add(ixInitialMinB, "InitialMinB", 7, 4, PROP_PARAMETER, new DsFloat(40.0f));
    nodeInfo.add(ixInitialMaxB, "InitialMaxB", 7, 4, PROP_PARAMETER, new DsFloat(100.0f));
    nodeInfo.add(ixIncrementA, "IncrementA", 7, 4, PROP_PARAMETER, new DsFloat(2.0f));
    nodeInfo.add(ixIncrementB, "IncrementB", 7, 4, PROP_PARAMETER, new DsFloat(2.0f));
    nodeInfo.add(ixMinimumSpreadA, "MinimumSpreadA", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(1000000.0f);
    nodeInfo.add(ixMinimumSpreadB, "MinimumSpreadB", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(1000000.0f);
    nodeInfo.add(ixCalculateIntervalMinutes, "CalculateIntervalMinutes", 7, 4, PROP_PARAMETER, new DsFloat(10.0f)).addFacets().setMin(0.0f).setMax(100000.0f);
    nodeInfo.add(ixTolerance, "Tolerance", 7, 4, PROP_PARAMETER, new DsFloat(0.5f));
    nodeInfo.add(ixDefaultstatusInput, "defaultInput", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixDefaultstatusSetpoint, "defaultSetpoint", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixDefaultstatusReset, "defaultReset", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultstatusCalculate, "defaultCalculate", 1, 4, PROP_PARAMETER, new DsBoolean(true));
  }

  // *****************
  // Life-Cycle
  // *****************

  protected void initExecutable()
  {
    // -- runtime objects
    super.initExecutable();
    statusInput = new DsFloatStatus();
    statusSetpoint = new DsFloatStatus();
    statusReset = new DsBooleanStatus();
    statusCalculate = new DsBooleanStatus();
    statusMinA = new DsFloatStatus();
    statusMaxA = new DsFloatStatus();
    statusMinB = new DsFloatStatus();
    statusMaxB = new DsFloatStatus();
    statusRecalcCounter = new DsFloatStatus();
  }

  public String getType()
  {
    return "SlidingMinMax";
  }

  public String getDisplayType()
  {
    return "SlidingMinMax";
  }

  protected void readInputs()
  {
    super.readInputs();

    // New Router Values:
    readInput(ixstatusInput, statusInput);
    // After each read, the holder's status flags are replaced by the flags reported for the same
    // slot, and the validity test in customCalculate sees those flags.
    statusInput.setStatusFlags(this.getStatusFlags(ixstatusInput));
    readInput(ixstatusSetpoint, statusSetpoint);
    statusSetpoint.setStatusFlags(this.getStatusFlags(ixstatusSetpoint));

    readInput(ixstatusReset, statusReset);
    statusReset.setStatusFlags(this.getStatusFlags(ixstatusReset));

    readInput(ixstatusCalculate, statusCalculate);
    statusCalculate.setStatusFlags(this.getStatusFlags(ixstatusCalculate));
  }


  protected void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(ixstatusMinA, statusMinA);
    writeOutput(ixstatusMaxA, statusMaxA);
    writeOutput(ixstatusMinB, statusMinB);
    writeOutput(ixstatusMaxB, statusMaxB);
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
   * boolLastCalculate starts true, so the first cycle can never count as a rising edge.
   * Float.MIN_VALUE in fMinA marks limits that are not yet set and forces the reset branch.
   * lngNextCalculate of 0 means the timer has never started.
   */
  protected boolean boolLastCalculate = true;
  protected boolean boolIgnoreFirstCalculate = true;
  protected float fMinA = Float.MIN_VALUE;
  protected float fMaxA = Float.MIN_VALUE;
  protected float fMinB = Float.MIN_VALUE;
  protected float fMaxB = Float.MIN_VALUE;
  protected long lngNextCalculate = 0;

  /**
   * At most one of four branches runs per cycle, taken in order and gated by
   * boolCalculateCompleted: swallow the first rising edge, reset, idle while calculate is false,
   * then step on a rising edge or an elapsed timer. Every branch except the first restarts the
   * timer. The outputs are written on every licensed cycle.
   */
  protected void customCalculate()
  {
    boolean boolCalculateCompleted = false;
    boolean boolNeedToCalculate = false;
    boolean reset = false;
    boolean calculate = false;

    // Quit Here If Not Licensed for BCS
    if (!SmartwareLC.isLicenseBCS()) return;

    reset = statusReset.getBoolean();
    calculate = statusCalculate.getBoolean();

    float initMinA = getFloat(ixInitialMinA);
    float initMaxA = getFloat(ixInitialMaxA);
    float initMinB = getFloat(ixInitialMinB);
    float initMaxB = getFloat(ixInitialMaxB);

    // IGNORE THE FIRST CALCULATE STATE
    if (this.boolIgnoreFirstCalculate && calculate && !this.boolLastCalculate)
    {
      // The first false-to-true change of calculate is consumed here. That cycle gets no reset and
      // no step, and the timer is left as it was, even if reset is also true.
      this.boolIgnoreFirstCalculate = false;
      boolCalculateCompleted = true;
    }

    // RESET
    if (!boolCalculateCompleted && (reset || fMinA == Float.MIN_VALUE))
    {
      // Runs on every cycle in which reset is true, and on the first cycle because of the fMinA
      // marker.
      this.fMinA = initMinA;
      this.fMaxA = initMaxA;
      this.fMinB = initMinB;
      this.fMaxB = initMaxB;

      boolNeedToCalculate = true;
      boolCalculateCompleted = true;
    }

    // DO NOTHING WHEN NOT CALCULATING
    if (!boolCalculateCompleted && !calculate)
    {
      // While calculate is false, nothing moves but the timer keeps restarting. Once calculate
      // turns true again, the rising edge rather than the timer triggers the next step.
      boolNeedToCalculate = true;
      boolCalculateCompleted = true;
    }

    // CALCULATE ON A RISING CALCULATE STATE OR WHEN THE INTERVAL HAS ELAPSED
    if (!boolCalculateCompleted && ((calculate && !this.boolLastCalculate) || System.currentTimeMillis() > lngNextCalculate))
    {
      // SKIP THE ADJUSTMENT WHEN AN INPUT IS INVALID

      if (SwUtil.DsIsValidFloat(statusInput) && SwUtil.DsIsValidFloat(statusSetpoint))
      {
        // When SwUtil.DsIsValidFloat rejects either value, no limit moves, but the timer still
        // restarts and the ignore flag still clears.
        float fSetpoint = statusSetpoint.getFloat();
        float fInput = statusInput.getFloat();
        float fTolerance = getFloat(ixTolerance);
        float fMinimumSpreadA = getFloat(ixMinimumSpreadA);
        float fMinimumSpreadB = getFloat(ixMinimumSpreadB);

        // Below the band, the min drops first until it reaches InitialMin, and only then does the
        // max drop, staying at least MinimumSpread above the min. With the defaults (min 40, max
        // 100, step 2, tolerance 0.5), input 60 against setpoint 70 gives 60 < 69.5; the min is
        // already 40, so the max becomes 98.
        if (fInput < (fSetpoint - fTolerance))
        {
          if (fMinA > initMinA)
          {
            fMinA -= getFloat(ixIncrementA);
            if (fMinA < initMinA) fMinA = initMinA;
          } else
          {
            fMaxA -= getFloat(ixIncrementA);
            if (fMaxA < fMinA + fMinimumSpreadA) fMaxA = fMinA + fMinimumSpreadA;
          }

          if (fMinB > initMinB)
          {
            fMinB -= getFloat(ixIncrementB);
            if (fMinB < initMinB) fMinB = initMinB;
          } else
          {
            fMaxB -= getFloat(ixIncrementB);
            if (fMaxB < fMinB + fMinimumSpreadB) fMaxB = fMinB + fMinimumSpreadB;
          }
        } else if (fInput > (fSetpoint + fTolerance))
        {
          // Above the band the order reverses: the max rises back toward InitialMax first, then
          // the min rises, staying at least MinimumSpread below the max. Continuing the example,
          // input 80 lifts the max from 98 to 100, and the next step lifts the min from 40 to 42.
          if (fMaxA < initMaxA)
          {
            fMaxA += getFloat(ixIncrementA);
            if (fMaxA > initMaxA) fMaxA = initMaxA;
          } else
          {
            fMinA += getFloat(ixIncrementA);
            if (fMinA > fMaxA - fMinimumSpreadA) fMinA = fMaxA - fMinimumSpreadA;
          }

          if (fMaxB < initMaxB)
          {
            fMaxB += getFloat(ixIncrementB);
            if (fMaxB > initMaxB) fMaxB = initMaxB;
          } else
          {
            fMinB += getFloat(ixIncrementB);
            if (fMinB > fMaxB - fMinimumSpreadB) fMinB = fMaxB - fMinimumSpreadB;
          }
        }
      }
      boolNeedToCalculate = true;
      boolCalculateCompleted = true;
      // Any step attempt ends the ignore window, so a later first rising edge is no longer
      // swallowed.
      this.boolIgnoreFirstCalculate = false;
    }

    if (boolNeedToCalculate)
    {
      // Converts minutes to milliseconds: the default 10 gives 600000 ms. With 0, the timer
      // elapses as soon as the clock passes the restart time.
      long lngWhen = (long) (60000.0f * getFloat(ixCalculateIntervalMinutes));
      this.lngNextCalculate = System.currentTimeMillis() + lngWhen;
    }

    // WRITE OUTPUT VALUES
    statusMinA.setFloat(fMinA);
    statusMaxA.setFloat(fMaxA);
    statusMinB.setFloat(fMinB);
    statusMaxB.setFloat(fMaxB);

    // Shows the minutes to the next timed step, so 150000 ms left gives 2.5. It stays 0 until the
    // timer first starts.
    if (this.lngNextCalculate <= 0)
    {
      statusRecalcCounter.setFloat(0.0f);
    } else
    {
      statusRecalcCounter.setFloat((this.lngNextCalculate - System.currentTimeMillis()) / 60000.0f);
    }

    // Stored last so the next cycle can detect a rising edge. Unlicensed cycles return earlier, so
    // this edge state stays frozen while the node is unlicensed.
    this.boolLastCalculate = calculate;
  }
}
