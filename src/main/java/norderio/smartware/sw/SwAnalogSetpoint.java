/*
 * Implements an analog setpoint control node that passes a float input through to two outputs, or
 * replaces it with an operator override value that can be permanent, timed or cleared. The static
 * block registers every slot against a running index, and getCommands offers five operator
 * commands whose arguments are seeded from those slots. doCommand then applies a command by
 * rewriting the OverrideState, OverrideValue and OverrideExpiresAt slots. Each cycle,
 * customCalculate reads the input fields filled by readInputs, applies any force-auto request,
 * expires timed overrides and fills the output fields that writeOutputs publishes. Both doCommand
 * and customCalculate do nothing while SmartwareLC.isLicenseBCS() is false.
 */
package norderio.smartware.sw;

import java.util.Vector;

import tridium.foundation.FacetValues;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.SwSetpointForceAutoActionEnum;
import norderio.smartware.enum_.SwSetpointStateEnum;
import norderio.smartware.tags.SwAnalogSetpointCommandTags;

public class SwAnalogSetpoint extends ControlNode
{
  /**
   * Holds the prioritized input; its value is used instead of statusInput only when that slot is
   * linked.
   */
  private DsFloatPriority prioritizedInput;

  private DsFloatStatus statusInput;

  /**
   * Level or edge of this input, judged by ForceAutoAction, can drop any override back to AUTO.
   */
  private DsBooleanStatus ForceAuto;

  private DsFloatPriority prioritizedOutput;

  private DsFloatStatus statusOutput;

  /**
   * Published state code: 0 auto, 1 timed override, 2 permanent override, 3 timed override while
   * the timer is in its visible phase.
   */
  private DsIntegerStatus state;

  private DsBooleanStatus IsOverride;

  private DsBooleanStatus IsNotOverride;

  private DsBooleanStatus IsTimedOverride;

  private DsFloatStatus OverrideMinutesRemaining;

  private DsDuration OverrideTimeRemaining;

  private DsBooleanStatus IsTimeVisible;

  /**
   * Must equal the starting value of ix below, so that the first slot index matches it.
   */
  public static final int FIRST_INDEX = 13;

  /**
   * Each following static initializer takes the next index in textual order, so prioritizedInput
   * gets 13 and defaultForceAuto gets 41. Reordering these lines renumbers slots, and a new slot
   * must be declared before LAST_INDEX to be covered by it.
   */
  private static int ix = 13;

  private static int ixprioritizedInput = ix++;

  private static int ixstatusInput = ix++;

  private static int ixForceAuto = ix++;

  private static int ixprioritizedOutput = ix++;

  private static int ixstatusOutput = ix++;

  private static int ixstate = ix++;

  private static int ixIsOverride = ix++;

  private static int ixIsNotOverride = ix++;

  private static int ixIsTimedOverride = ix++;

  private static int ixOverrideMinutesRemaining = ix++;

  private static int ixOverrideTimeRemaining = ix++;

  private static int ixIsTimeVisible = ix++;

  private static int ixunits = ix++;

  private static int ixdecimalFormat = ix++;

  private static int ixpriorityForWriting = ix++;

  private static int ixMinOverrideValue = ix++;

  private static int ixMaxOverrideValue = ix++;

  private static int ixMaxTimerMinutes = ix++;

  private static int ixShowTimerCyclesTotal = ix++;

  private static int ixShowTimerCyclesOn = ix++;

  private static int ixForceIsOverrideToTrue = ix++;

  private static int ixcommandTags = ix++;

  private static int ixOverrideState = ix++;

  private static int ixOverrideValue = ix++;

  private static int ixOverrideExpiresAt = ix++;

  private static int ixForceAutoAction = ix++;

  private static int ixAutoTimedOverrideMinutes = ix++;

  private static int ixDefaultstatusInput = ix++;

  private static int ixDefaultForceAuto = ix++;

  /**
   * 29 slots from 13 through 41 give LAST_INDEX 41, which sizes nodeInfo.
   */
  public static final int LAST_INDEX = ix - 1;

  protected static final NodeInfo nodeInfo;

  public static final int PROP_INPUT_VISIBLE = 1192;

  public static final int PROP_INPUT_INVISIBLE = 168;

  public static final int PROP_OUTPUT_VISIBLE = 1226;

  public static final int PROP_OUTPUT_INVISIBLE = 202;

  public static final int PROP_PARAMETER = 8196;

  public static final int PROP_COMMANDTAGS = 524292;

  public SwAnalogSetpoint()
  { }

  @Override
  public String getType() { return "SwAnalogSetpoint"; }

  @Override
  public String getDisplayType() { return "SwAnalogSetpoint"; }

  // cycle counter used to blink the timer visibility
  protected int intTimerCycle = 0;

  // previous ForceAuto input value, used for edge detection
  protected boolean boolForceAutoLast = false;

  /**
   * Runs after the ix field initializers above, because they come earlier in the text, so every
   * index is already assigned when it is registered here.
   */
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(ixprioritizedInput, "prioritizedInput", "pIn", 42, 8, PROP_INPUT_VISIBLE,
                 new DsFloatPriority()).addFacets()
      .setFormat(ixdecimalFormat).setEngUnits(ixunits);
    // When statusInput is not linked, it falls back to the defaultInput slot, which the
    // SetDefaultValue command rewrites.
    nodeInfo.add(ixstatusInput, "statusInput", "sIn", 44, 8, PROP_INPUT_VISIBLE,
                 new DsFloatStatus()).addFacets()
      .setFormat(ixdecimalFormat).setEngUnits(ixunits)
      .setInputDefault(ixDefaultstatusInput);
    nodeInfo.add(ixForceAuto, "ForceAuto", "auto", 26, 8, PROP_INPUT_VISIBLE,
                 new DsBooleanStatus()).addFacets()
      .setInputDefault(ixDefaultForceAuto);
    nodeInfo.add(ixprioritizedOutput, "prioritizedOutput", "pOut", 42, 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatPriority()).addFacets()
      .setFormat(ixdecimalFormat).setEngUnits(ixunits);
    nodeInfo.add(ixstatusOutput, "statusOutput", "sOut", 44, 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus()).addFacets()
      .setFormat(ixdecimalFormat).setEngUnits(ixunits);
    nodeInfo.add(ixstate, "state", "state", 50, 8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus());
    nodeInfo.add(ixIsOverride, "IsOverride", "isOvr", 26, 8, PROP_OUTPUT_VISIBLE,
                 new DsBooleanStatus());
    nodeInfo.add(ixIsNotOverride, "IsNotOverride", "notOvr", 26, 8, PROP_OUTPUT_VISIBLE,
                 new DsBooleanStatus());
    nodeInfo.add(ixIsTimedOverride, "IsTimedOverride", "isTimd", 26, 8, PROP_OUTPUT_VISIBLE,
                 new DsBooleanStatus());
    nodeInfo.add(ixOverrideMinutesRemaining, "OverrideMinutesRemaining",
                 "ovMin", 44, 8, 1226, new DsFloatStatus());
    nodeInfo.add(ixOverrideTimeRemaining, "OverrideTimeRemaining", "ovTime",
                 35, 8, 1226, new DsDuration());
    nodeInfo.add(ixIsTimeVisible, "IsTimeVisible", "isTmVis", 26, 8, PROP_OUTPUT_VISIBLE,
                 new DsBooleanStatus());
    nodeInfo.add(ixunits, "units", 19, 4, PROP_PARAMETER,
                 new DsEnum(EngUnitsEnum.DEFAULT));
    nodeInfo.add(ixdecimalFormat, "decimalFormat", 33, 7, PROP_PARAMETER,
                 new DsDecimalFormat());
    nodeInfo.add(ixpriorityForWriting, "priorityForWriting", 19, 4, PROP_PARAMETER,
                 new DsEnum(ControlPriorityEnum.DEFAULT));
    nodeInfo.add(ixMinOverrideValue, "MinOverrideValue", 7, 4, PROP_PARAMETER,
                 new DsFloat(0.0F));
    nodeInfo.add(ixMaxOverrideValue, "MaxOverrideValue", 7, 4, PROP_PARAMETER,
                 new DsFloat(100.0F));
    // The timer limit is bounded to 1 through 525600 minutes, and it is also the upper bound of
    // the SetOverrideTimer command argument.
    nodeInfo.add(ixMaxTimerMinutes, "MaxTimerMinutes", 7, 4, PROP_PARAMETER,
                 new DsFloat(240.0F)).addFacets().setMin(1.0F)
      .setMax(525600.0F);
    // Zero for the cycle total turns off the timer blink in customCalculate.
    nodeInfo.add(ixShowTimerCyclesTotal, "ShowTimerCyclesTotal", 5, 4, PROP_PARAMETER,
                 new DsInteger(0)).addFacets().setMin(0.0F).setMax(100.0F);
    nodeInfo.add(ixShowTimerCyclesOn, "ShowTimerCyclesOn", 5, 4, PROP_PARAMETER,
                 new DsInteger(0)).addFacets().setMin(0.0F).setMax(100.0F);
    nodeInfo.add(ixForceIsOverrideToTrue, "ForceIsOverrideToTrue", 1, 4, PROP_PARAMETER,
                 new DsBoolean(false));
    nodeInfo.add(ixcommandTags, "commandTags", 15925248, 7, PROP_COMMANDTAGS,
                 new SwAnalogSetpointCommandTags());
    nodeInfo.add(ixOverrideState, "OverrideState", 19, 0, PROP_PARAMETER,
                 new DsEnum(SwSetpointStateEnum.DEFAULT));
    nodeInfo.add(ixOverrideValue, "OverrideValue", 7, 0, PROP_PARAMETER,
                 new DsFloat(0.0F));
    // The initial expiry is the current date and time when the class loads.
    nodeInfo.add(ixOverrideExpiresAt, "OverrideExpiresAt", 32, 0, PROP_PARAMETER,
                 new DsDateTime(DsDate.currentDate(), DsTime.currentTime()));
    nodeInfo.add(ixForceAutoAction, "ForceAutoAction", 19, 4, PROP_PARAMETER,
                 new DsEnum(SwSetpointForceAutoActionEnum.DEFAULT));
    // A positive value makes SetOverrideValue start a timed override of this many minutes when the
    // state is AUTO.
    nodeInfo.add(ixAutoTimedOverrideMinutes, "AutoTimedOverrideMinutes", 7, 4,
                 8196, new DsFloat(0.0F)).addFacets().setMin(0.0F)
      .setMax(10080.0F);
    nodeInfo.add(ixDefaultstatusInput, "defaultInput", 7, 4, PROP_PARAMETER,
                 new DsFloat(0.0F)).addFacets()
      .setFormat(ixdecimalFormat).setEngUnits(ixunits);
    nodeInfo.add(ixDefaultForceAuto, "defaultForceAuto", 1, 4, PROP_PARAMETER,
                 new DsBoolean(false));
  }

  /**
   * Builds the five operator commands with ids 51 to 55, which doCommand switches on. Argument
   * limits and defaults are recomputed from the current slot values each time this is called.
   */
  protected void getCommands(Vector cmds)
  {

    super.getCommands(cmds);

    SwAnalogSetpointCommandTags tags =
      (SwAnalogSetpointCommandTags)get(ixcommandTags);

    DsFloat minValue = (DsFloat)get(ixMinOverrideValue);
    DsFloat maxValue = (DsFloat)get(ixMaxOverrideValue);

    // allow for min and max override value being equal
    if (minValue.getFloat() == maxValue.getFloat()) {
      minValue = new DsFloat(-10000F);
      maxValue = new DsFloat(10000F);
    }

    NodeCommandArg defaultArg =
      new NodeCommandArg(get(ixDefaultstatusInput), minValue,
                         maxValue);
    // set the units and decimal format to be consistent with
    // the status output value
    defaultArg.setFacets(getFacetValues(ixstatusOutput));


    NodeCommandArg setOverrideArg =
      new NodeCommandArg(get(ixOverrideValue), minValue, maxValue);
    setOverrideArg.setFacets(getFacetValues(ixstatusOutput));

    // The argument starts as the minutes left on the current timer. An expiry 90 000 ms ahead
    // gives 1.5, and an expiry already past gives a negative value, which the clamp below turns
    // into 0.
    double minutesSpecies =
      (double)((DsDateTime)get(ixOverrideExpiresAt)).getTimeMillis() -
        System.currentTimeMillis();
    minutesSpecies /= 60000.0;

    // should not be negative value
    if (minutesSpecies < 0L)
      minutesSpecies = 0L;

    // The timer argument may range from 0 to MaxTimerMinutes and is shown in minutes through the
    // facets set below.
    NodeCommandArg setTimedOverrideArg =
      new NodeCommandArg(new DsFloat((float)minutesSpecies),
                         new DsFloat(0.0f), get(ixMaxTimerMinutes));

    FacetValues fvs = new FacetValues();
    fvs.setEngUnits(EngUnitsEnum.MINUTES);

    setTimedOverrideArg.setFacets(fvs);


    addCmd(cmds, 51,
           tags.getSetDefaultValue(), 0, defaultArg);

    addCmd(cmds, 52,
           tags.getSetOverrideValue(), 0, setOverrideArg);

    addCmd(cmds, 53,
           tags.getClearOverride(), 0);

    addCmd(cmds, 54,
           tags.getSetOverrideTimer(), 0, setTimedOverrideArg);

    addCmd(cmds, 55,
           tags.getSetOverrideForever(), 0);
  }

  /**
   * Handle active commands
   */
  protected boolean doCommand(NodeCommandEvent ev)
  {
    // If running as BLC, no method handling should be allowed!  All methods
    // execute as no-ops.  Just end method gracefully
    if (!SmartwareLC.isLicenseBCS()) {
      return true;
    }

    // Every handled case returns true; unknown ids go to ControlNode.
    switch (ev.getCommandId()) {

      // SetDefaultValue: stores the new fallback used when statusInput is unlinked, with no change
      // to the override state.
      case 51: {

          DsFloat defaultSpecies = (DsFloat)ev.getArg();
          setFloat(ixDefaultstatusInput, defaultSpecies.getFloat(), 0);

        }

        return true;

      // SetOverrideValue always stores the value, but it changes the state only from AUTO. An
      // existing timed or permanent override keeps its mode and expiry.
      case 52: {

          DsFloat setOverrideArgSpecies = (DsFloat)ev.getArg();
          setFloat(ixOverrideValue, setOverrideArgSpecies.getFloat(), 0);

          tridium.foundation.Enum state = getEnum(ixOverrideState);

          if (state == SwSetpointStateEnum.AUTO) {
            float minutes = getFloat(ixAutoTimedOverrideMinutes);

            // With 30 minutes the expiry is now + 1 800 000 ms and the state becomes
            // TIMED_OVERRIDE; with 0 minutes the override is permanent.
            if (minutes > 0) {
              // set the override state to timed override and setup
              // timer values
              DsDateTime datetime =
                new DsDateTime((long)(System.currentTimeMillis() +
                                      (minutes * 60000.0)));
              set(ixOverrideExpiresAt, datetime, 0);
              setEnum(ixOverrideState, SwSetpointStateEnum.TIMED_OVERRIDE,
                      0);
            } else {
              setEnum(ixOverrideState, SwSetpointStateEnum.OVERRIDDEN, 0);
            }
          }
        }

        return true;

      // ClearOverride: customCalculate then outputs the input value again. OverrideValue is kept
      // for the next override.
      case 53:

        setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
        return true;

      // SetOverrideTimer: 15 minutes gives an expiry of now + 900 000 ms, and customCalculate ends
      // the override once that time passes. It reuses the stored OverrideValue.
      case 54: {
          DsFloat setOverrideTimerMinutes = (DsFloat)ev.getArg();

          DsDateTime datetime =
            new DsDateTime((long)(System.currentTimeMillis() +
                                  (setOverrideTimerMinutes.getFloat() *
                                   60000.0)));

          set(ixOverrideExpiresAt, datetime, 0);

          setEnum(ixOverrideState, SwSetpointStateEnum.TIMED_OVERRIDE, 0);

        }

        return true;

      // SetOverrideForever: the OVERRIDDEN branch of customCalculate never reads the expiry, so
      // this override lasts until cleared or forced to auto.
      case 55:

        setFloat(ixOverrideExpiresAt, 0.0f, 0);
        setEnum(ixOverrideState, SwSetpointStateEnum.OVERRIDDEN, 0);
        return true;

      default:
        return super.doCommand(ev);
    }
  }

  /**
   * Creates fresh holder objects that readInputs fills and that customCalculate and writeOutputs
   * share.
   */
  protected void initExecutable()
  {

    super.initExecutable();

    prioritizedInput = new DsFloatPriority();
    statusInput = new DsFloatStatus();
    ForceAuto = new DsBooleanStatus();
    prioritizedOutput = new DsFloatPriority();
    statusOutput = new DsFloatStatus();
    state = new DsIntegerStatus();
    IsOverride = new DsBooleanStatus();
    IsNotOverride = new DsBooleanStatus();
    IsTimedOverride = new DsBooleanStatus();
    OverrideMinutesRemaining = new DsFloatStatus();
    OverrideTimeRemaining = new DsDuration();
    IsTimeVisible = new DsBooleanStatus();

  }

  protected void readInputs()
  {

    super.readInputs();

    // Copies linked input values into the fields that customCalculate reads, so it must run before
    // calculation for the current values to be seen.
    readInput(ixprioritizedInput, prioritizedInput);
    readInput(ixstatusInput, statusInput);
    readInput(ixForceAuto, ForceAuto);

  }

  protected void writeOutputs()
  {

    super.writeOutputs();

    // Publishes the fields customCalculate filled.
    writeOutput(ixprioritizedOutput, prioritizedOutput);
    writeOutput(ixstatusOutput, statusOutput);
    writeOutput(ixstate, state);
    writeOutput(ixIsOverride, IsOverride);
    writeOutput(ixIsNotOverride, IsNotOverride);
    writeOutput(ixIsTimedOverride, IsTimedOverride);
    writeOutput(ixOverrideMinutesRemaining, OverrideMinutesRemaining);
    writeOutput(ixOverrideTimeRemaining, OverrideTimeRemaining);
    writeOutput(ixIsTimeVisible, IsTimeVisible);

  }

  protected void calculate()
  {
    super.calculate();

    // Do your calculations beyond Control Node Ancestor level here
    customCalculate();

  }

  /**
   * Returns the slot table built in the static block, shared by every instance.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * Resolves the effective value and override outputs for one cycle. Without the license it
   * returns at once, so the outputs and the force-auto edge memory keep their previous values.
   */
  protected void customCalculate()
  {
    if (!SmartwareLC.isLicenseBCS()) {
      return;
    }

    // returning value (from input)
    float value = 0.0f;
    // return true/false values for all bool outputs
    boolean isOverride = false;
    boolean isTimedOverride = false;
    // return int value for (status-ish) state property
    int state = 0;
    // milliseconds remaining on the override timer
    long timerMsRemaining = 0;
    // return boolean value for timer visibility property
    boolean isTimeVisible = false;

    // A linked prioritized input takes precedence. Otherwise statusInput is used, which falls back
    // to defaultInput when unlinked.
    if (isPropertyLinked(ixprioritizedInput)) {
      value = prioritizedInput.getFloat();
    } else {
      value = statusInput.getFloat();
    }


    tridium.foundation.Enum currentState =
      getEnum(ixOverrideState);

    // auto request determined by the force auto action
    tridium.foundation.Enum currentForceAutoAction =
      getEnum(ixForceAutoAction);

    boolean forceAutoInput = ForceAuto.getBoolean();

    boolean autoRequest = false;

    // Any ForceAutoAction other than these three never requests auto.
    if (currentForceAutoAction == SwSetpointForceAutoActionEnum.WHEN_ON) {
      autoRequest = forceAutoInput;
    } else if (currentForceAutoAction ==
               SwSetpointForceAutoActionEnum.RISING_EDGE) {
      // true when true, but was false
      autoRequest = forceAutoInput && !boolForceAutoLast;
    } else if (currentForceAutoAction ==
               SwSetpointForceAutoActionEnum.FALLING_EDGE) {
      // false when false, but was true
      autoRequest = !forceAutoInput && boolForceAutoLast;
    }

    // store the latest force auto after action is determined
    boolForceAutoLast = forceAutoInput;

    // Updating the local copy as well makes the branches below treat this same cycle as AUTO.
    if (autoRequest) {
      currentState = SwSetpointStateEnum.AUTO;
      setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
    }

    // calculate the proper outputs based on the current override state
    if (currentState == SwSetpointStateEnum.AUTO) {
      isOverride = false;
      isTimedOverride = false;
      state = 0;
      timerMsRemaining = 0;
      isTimeVisible = false;
    } else if (currentState == SwSetpointStateEnum.TIMED_OVERRIDE) {

      // time remaining until the override expires
      timerMsRemaining =
        ((DsDateTime)get(ixOverrideExpiresAt)).getTimeMillis() -
          System.currentTimeMillis();

      // An expired timer returns the node to AUTO here, and this cycle outputs the input value.
      if (timerMsRemaining <= 0) {
        // reset to auto
        timerMsRemaining = 0;
        setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
        state = 0;
        isOverride = false;
        isTimedOverride = false;
        isTimeVisible = false;
      } else {
        isOverride = true;
        isTimedOverride = true;
        state = 1;
        value = getFloat(ixOverrideValue);
        // increment and use timer cycle to check visibility
        intTimerCycle++;
        if (getInt(ixShowTimerCyclesTotal) > 0) {
          intTimerCycle %= getInt(ixShowTimerCyclesTotal);

          isTimeVisible = intTimerCycle < getInt(ixShowTimerCyclesOn);

          if (isTimeVisible)
            state = 3;

        } else {
          isTimeVisible = false;
        }
      }
    } else if (currentState == SwSetpointStateEnum.OVERRIDDEN) {
      isOverride = true;
      isTimedOverride = false;
      state = 2;
      timerMsRemaining = 0;
      isTimeVisible = false;
      value = getFloat(ixOverrideValue);
    }


    // Both outputs carry the same value: the input when in auto, the OverrideValue otherwise.
    statusOutput.setFloat(value);

    ControlPriorityEnum writelevel =
      (ControlPriorityEnum)getEnum(ixpriorityForWriting);

    // write to Prioritized Output
    prioritizedOutput.setFloat(value);
    // The write level comes from the priorityForWriting parameter, and the level is marked
    // non-null so that it is applied.
    prioritizedOutput.setLevel(writelevel);
    prioritizedOutput.setLevelNull(false);


    // This parameter changes only IsOverride. IsNotOverride below still uses the computed flag, so
    // both can be true during auto.
    if (getBoolean(ixForceIsOverrideToTrue)) {
      IsOverride.setBoolean(true);
    } else {
      IsOverride.setBoolean(isOverride);
    }

    IsNotOverride.setBoolean(!isOverride);

    IsTimedOverride.setBoolean(isTimedOverride);

    this.state.setInt(state);

    IsTimeVisible.setBoolean(isTimeVisible);

    // For example, 90 000 ms left gives 1.5 minutes, and 0 outside timed override.
    OverrideMinutesRemaining.setFloat(timerMsRemaining / 60000F);

    // remaining time as a duration in whole seconds
    OverrideTimeRemaining = new DsDuration((int)(timerMsRemaining / 1000F));
  }
}
