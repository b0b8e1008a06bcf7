/*
 * Turns a measured value, a setpoint and a boolean state into one configurable float code.
 * initExecutable creates the value holders and readInputs copies each linked value and its status
 * flags into them. customCalculate, run from calculate, clamps the input and the setpoint. It then
 * classifies the input as below, within tolerance of, or above the setpoint and picks one of six
 * output parameters by the boolean, and writeOutputs publishes statusOutput. A faulty, down or
 * out-of-service input, a NaN value or a false enable selects OutDisabled instead.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * Each instance has its own value holders, while the slot indices and nodeInfo are static and
 * shared by all instances.
 */
public class ValueAnalyzer
  extends ControlNode
{
  /**
   * These holders stay null until initExecutable assigns them; readInputs dereferences them, so it
   * depends on that call having happened first.
   */
  private DsFloatStatus statusInput;
  private DsFloatStatus statusSetpoint;
  private DsBooleanStatus statusStatus;
  private DsBooleanStatus statusEnable;
  /**
   * The only holder this node writes: customCalculate sets it and writeOutputs sends it out
   * through slot ixstatusOutput.
   */
  private DsFloatStatus statusOutput;
  public static final int FIRST_INDEX = 13;
  /**
   * Running slot counter starting at the same value as FIRST_INDEX; each ix++ hands out the
   * current value then advances, so slots run 13 to 34 in declaration order, and inserting or
   * moving a line shifts every later slot.
   */
  private static int ix = 13;
  private static int ixstatusInput = ix++;
  private static int ixstatusSetpoint = ix++;
  private static int ixstatusStatus = ix++;
  private static int ixstatusEnable = ix++;
  private static int ixstatusOutput = ix++;
  private static int ixTolerance = ix++;
  private static int ixToleranceSpPct = ix++;
  private static int ixMinInput = ix++;
  private static int ixMaxInput = ix++;
  private static int ixMinSetpoint = ix++;
  private static int ixMaxSetpoint = ix++;
  private static int ixOutDisabled = ix++;
  private static int ixOutFalseInLtSp = ix++;
  private static int ixOutFalseInEqSp = ix++;
  private static int ixOutFalseInGtSp = ix++;
  private static int ixOutTrueInLtSp = ix++;
  private static int ixOutTrueInEqSp = ix++;
  private static int ixOutTrueInGtSp = ix++;
  /**
   * Parameter slots that the static block ties to the matching input through setInputDefault.
   */
  private static int ixDefaultstatusInput = ix++;
  private static int ixDefaultstatusSetpoint = ix++;
  private static int ixDefaultstatusStatus = ix++;
  private static int ixDefaultstatusEnable = ix++;
  /**
   * Evaluates to 34, since ix is left one past the last slot handed out; static fields initialize
   * in textual order, so this must stay below every ix++ line.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo;
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static
  {
    // The static block follows all slot fields in the text, so every index is already assigned
    // here; the descriptor starts from ControlNode.nodeInfo and is given LAST_INDEX.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(ixstatusInput, "statusInput", "sIn", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusInput);
    nodeInfo.add(ixstatusSetpoint, "statusSetpoint", "sSp", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusSetpoint);
    nodeInfo.add(ixstatusStatus, "statusStatus", "sStat", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
      .addFacets().setInputDefault(ixDefaultstatusStatus);
    nodeInfo.add(ixstatusEnable, "statusEnable", "sEnab", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus())
      .addFacets().setInputDefault(ixDefaultstatusEnable);
    nodeInfo.add(ixstatusOutput, "statusOutput", "sOut", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // Tolerance and ToleranceSpPct are combined in customCalculate as the larger of the absolute
    // band and that percent of the clamped setpoint; with these defaults (0 and 1) the band is 1%
    // of the setpoint.
    nodeInfo.add(ixTolerance, "Tolerance", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixToleranceSpPct, "ToleranceSpPct", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixMinInput, "MinInput", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixMaxInput, "MaxInput", 7, 4, PROP_PARAMETER, new DsFloat(100.0F));
    nodeInfo.add(ixMinSetpoint, "MinSetpoint", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixMaxSetpoint, "MaxSetpoint", 7, 4, PROP_PARAMETER, new DsFloat(100.0F));
    nodeInfo.add(ixOutDisabled, "OutDisabled", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    // With these defaults the true and false branches both give 1, 2 and 3 for below, equal and
    // above, so the boolean only changes the result once these are edited.
    nodeInfo.add(ixOutFalseInLtSp, "OutFalseInLtSp", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixOutFalseInEqSp, "OutFalseInEqSp", 7, 4, PROP_PARAMETER, new DsFloat(2.0F));
    nodeInfo.add(ixOutFalseInGtSp, "OutFalseInGtSp", 7, 4, PROP_PARAMETER, new DsFloat(3.0F));
    nodeInfo.add(ixOutTrueInLtSp, "OutTrueInLtSp", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixOutTrueInEqSp, "OutTrueInEqSp", 7, 4, PROP_PARAMETER, new DsFloat(2.0F));
    nodeInfo.add(ixOutTrueInGtSp, "OutTrueInGtSp", 7, 4, PROP_PARAMETER, new DsFloat(3.0F));

    nodeInfo.add(ixDefaultstatusInput, "defaultInput", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultstatusSetpoint, "defaultSetpoint", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultstatusStatus, "defaultStatus", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultstatusEnable, "defaultEnable", 1, 4, PROP_PARAMETER, new DsBoolean(true));
  }

  public String getType()
  {
    return "ValueAnalyzer";
  }

  public String getDisplayType()
  {
    return "ValueAnalyzer";
  }

  /**
   * Replaces every holder with a new instance, dropping whatever values were held before.
   */
  protected void initExecutable()
  {
    super.initExecutable();

    this.statusInput = new DsFloatStatus();
    this.statusSetpoint = new DsFloatStatus();
    this.statusStatus = new DsBooleanStatus();
    this.statusEnable = new DsBooleanStatus();
    this.statusOutput = new DsFloatStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
    // Each input is read as a value first, then the slot's status flags are copied onto the same
    // holder, because customCalculate tests those flags on the holder itself.
    readInput(ixstatusInput, this.statusInput);
    this.statusInput.setStatusFlags(getStatusFlags(ixstatusInput));

    readInput(ixstatusSetpoint, this.statusSetpoint);
    this.statusSetpoint.setStatusFlags(getStatusFlags(ixstatusSetpoint));

    readInput(ixstatusStatus, this.statusStatus);
    this.statusStatus.setStatusFlags(getStatusFlags(ixstatusStatus));

    readInput(ixstatusEnable, this.statusEnable);
    this.statusEnable.setStatusFlags(getStatusFlags(ixstatusEnable));
  }

  protected void writeOutputs() {
    super.writeOutputs();
    writeOutput(ixstatusOutput, this.statusOutput);
  }

  protected void calculate() {
    super.calculate();
    customCalculate();
  }

  /**
   * Returns the shared static descriptor, so all instances report the same slot layout.
   */
  public NodeInfo getStaticInfo() {
    return nodeInfo;
  }

  protected void customCalculate()
  {
    // Without the license the method returns before setFloat, so statusOutput keeps the value it
    // last held and writeOutputs still publishes it.
    if (!SmartwareLC.isLicenseBCS()) {
      return;
    }

    boolean enabled = this.statusEnable.getBoolean();

    float inputValue = this.statusInput.getFloat();
    float spValue = this.statusSetpoint.getFloat();
    boolean value = this.statusStatus.getBoolean();

    // This 0 is always replaced: every path below assigns out from one of the seven output
    // parameters.
    float out = 0.0F;

    // Any faulty, down or out-of-service input, or a NaN value, disables the analysis
    if ((!this.statusInput.isFault()) && (!this.statusInput.isDown()) && (!this.statusInput.isOutOfService())) {
      if ((!this.statusSetpoint.isFault()) && (!this.statusSetpoint.isDown()) && (!this.statusSetpoint.isOutOfService()))
      {
        if ((!this.statusStatus.isFault()) && (!this.statusStatus.isDown()) && (!this.statusStatus.isOutOfService()))
        {
          // Checked only once all three status inputs are healthy; a NaN would pass through the
          // clamping, make every comparison below false and land in the above-setpoint branch, so
          // it is routed to OutDisabled instead.
          if (Float.isNaN(inputValue)) {
            enabled = false;
          }
          else {
            if (Float.isNaN(spValue)) {
              enabled = false;
            }
          }
        }
        else
          enabled = false;
      }
      else
        enabled = false;
    }
    else {
      enabled = false;
    }

    if (enabled)
    {
      float minIn = getFloat(ixMinInput);
      float maxIn = getFloat(ixMaxInput);
      float minSp = getFloat(ixMinSetpoint);
      float maxSp = getFloat(ixMaxSetpoint);

      // Clamps into [min, max]: with the defaults an input of 120 becomes 100 and -5 becomes 0; if
      // a min is set above its max, the max wins because Math.min is applied last.
      float inM = Math.min(Math.max(inputValue, minIn), maxIn);
      float spM = Math.min(Math.max(spValue, minSp), maxSp);

      // Example: setpoint 50, input 52, Tolerance 0, ToleranceSpPct 1 gives max(0, 0.5) = 0.5; the
      // difference 2 exceeds it and 52 > 50, so a true status selects OutTrueInGtSp (3 by
      // default). A negative clamped setpoint makes the percent term negative, leaving the
      // absolute Tolerance in charge.
      float tolerance = Math.max(getFloat(ixTolerance), getFloat(ixToleranceSpPct) / 100.0F * spM);
      // The test is inclusive, so with a zero tolerance an exact match still counts as equal.
      if (Math.abs(spM - inM) <= tolerance)
      {
        if (value) {
          out = getFloat(ixOutTrueInEqSp);
        }
        else
        {
          out = getFloat(ixOutFalseInEqSp);
        }

      }
      else if (inM < spM) {
        if (value) {
          out = getFloat(ixOutTrueInLtSp);
        }
        else
        {
          out = getFloat(ixOutFalseInLtSp);
        }

      }
      else if (value) {
        out = getFloat(ixOutTrueInGtSp);
      }
      else
      {
        out = getFloat(ixOutFalseInGtSp);
      }
    }

    else {
      // Reached when enable is false or any check above cleared it; OutDisabled is 0 by default.
      out = getFloat(ixOutDisabled);
    }

    this.statusOutput.setFloat(out);
  }
}
