/*
 * Implements a binary setpoint control node that passes a boolean input through to its outputs
 * unless an operator override is active. Commands 51 to 57 from getCommands and doCommand change
 * the persisted override slots: OverrideState, OverrideValue, OverrideExpiresAt and defaultInput.
 * On each cycle, readInputs fills the working input objects, calculate runs customCalculate, and
 * writeOutputs publishes the working output objects. customCalculate turns the stored override
 * state and the ForceAuto input into status, priority, mode-flag and time-left outputs, and it
 * reverts a timed override to auto once it expires.
 */
package norderio.smartware.sw;

import java.util.Vector;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanPriority;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsPriorityValue;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeCommandArg;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.tags.DsBooleanEnumTags;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.SwSetpointForceAutoActionEnum;
import norderio.smartware.enum_.SwSetpointStateEnum;
import norderio.smartware.tags.SwBinarySetpointCommandTags;

public class SwBinarySetpoint extends ControlNode
{

  public String getType() { return "SwBinarySetpoint"; }
  public String getDisplayType() { return "SwBinarySetpoint"; }


//////////////////////////////////////////////////////////////////////////
// Property Ordinals
//////////////////////////////////////////////////////////////////////////


  private DsBooleanPriority prioritizedInput;
  /**
   * Working copies of slot values, created in initExecutable; customCalculate dereferences them,
   * so they must exist before calculate runs.
   */
  private DsBooleanStatus statusInput;
  private DsBooleanStatus ForceAuto;
  private DsBooleanPriority prioritizedOutput;
  private DsBooleanStatus statusOutput;
  private DsIntegerStatus state;
  private DsBooleanStatus IsOverride;
  private DsBooleanStatus IsNotOverride;
  private DsBooleanStatus IsTimedOverride;
  private DsFloatStatus OverrideMinutesRemaining;
  private DsDuration OverrideTimeRemaining;
  private DsBooleanStatus IsTimeVisible;


  /**
   * Ordinal index of first slot managed by this node.
   */
  public static final int FIRST_INDEX = 13;
  /**
   * Static fields initialise in textual order, so ix must be declared first; each following
   * ordinal takes the next value, giving 13 through 36 here.
   */
  private static int ix = FIRST_INDEX;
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
  private static int ixactiveInactiveText = ix++;
  private static int ixpriorityForWriting = ix++;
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

  /**
   * The two default slots take ordinals 37 and 38, so LAST_INDEX evaluates to 38 and nodeInfo is
   * sized to cover every slot.
   */
  private static int ixDefaultstatusInput = ix++;
  private static int ixDefaultForceAuto = ix++;
  /**
   * Ordinal index of last slot managed by this node.
   */
  public static final int LAST_INDEX = ix-1;


  /**
   * Mandatory NodeInfo instance for this class.
   */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  /**
   * Registers each ordinal with its name, default value and facets; several slots take their
   * display tags from the activeInactiveText slot.
   */
  static
  {
    nodeInfo.add(ixprioritizedInput, "prioritizedInput", "pIn",
                 24, 8, PROP_INPUT_VISIBLE, new DsBooleanPriority()).addFacets().setTags(ixactiveInactiveText);

    // Registers defaultInput as statusInput's input default, and commands 51 and 52 write that
    // slot.
    nodeInfo.add(ixstatusInput, "statusInput", "sIn",
                 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText).
                 setInputDefault(ixDefaultstatusInput);

    nodeInfo.add(ixForceAuto, "ForceAuto", "auto",
                 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultForceAuto);

    nodeInfo.add(ixprioritizedOutput, "prioritizedOutput", "pOut",
                 24, 8, PROP_OUTPUT_VISIBLE, new DsBooleanPriority()).addFacets().setTags(ixactiveInactiveText);

    nodeInfo.add(ixstatusOutput, "statusOutput", "sOut",
                 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText);

    nodeInfo.add(ixstate, "state", "state",
                 50, 8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus());

    nodeInfo.add(ixIsOverride, "IsOverride", "isOvr",
                 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    nodeInfo.add(ixIsNotOverride, "IsNotOverride", "notOvr",
                 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    nodeInfo.add(ixIsTimedOverride, "IsTimedOverride", "isTimd",
                 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    nodeInfo.add(ixOverrideMinutesRemaining, "OverrideMinutesRemaining", "ovMin",
                 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

    nodeInfo.add(ixOverrideTimeRemaining, "OverrideTimeRemaining", "ovTime",
                 35, 8, PROP_OUTPUT_VISIBLE, new DsDuration());

    nodeInfo.add(ixIsTimeVisible, "IsTimeVisible", "isTmVis",
                 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    nodeInfo.add(ixactiveInactiveText, "activeInactiveText",
                 70, 7, PROP_PARAMETER, new DsBooleanEnumTags());

    nodeInfo.add(ixpriorityForWriting, "priorityForWriting",
                 19, 4, PROP_PARAMETER, new DsEnum(ControlPriorityEnum.DEFAULT));

    // The default is 240 minutes, and facets limit it to 1 through 525,600 minutes; getCommands
    // also uses this slot as the upper bound of the timer command's argument.
    nodeInfo.add(ixMaxTimerMinutes, "MaxTimerMinutes",
                 7, 4, PROP_PARAMETER, new DsFloat(60f*4F)).addFacets().setMin(1).setMax(60F*24F*365F);

    // Together with ShowTimerCyclesOn, this sets how many calculation passes out of each group of
    // ShowTimerCyclesTotal report the timer as visible; a total of 0 never shows it.
    nodeInfo.add(ixShowTimerCyclesTotal, "ShowTimerCyclesTotal",
                 5, 4, PROP_PARAMETER, new DsInteger(0)).addFacets().setMin(0).setMax(100);

    nodeInfo.add(ixShowTimerCyclesOn, "ShowTimerCyclesOn",
                 5, 4, PROP_PARAMETER, new DsInteger(0)).addFacets().setMin(0).setMax(100);

    nodeInfo.add(ixForceIsOverrideToTrue, "ForceIsOverrideToTrue",
                 1, 4, PROP_PARAMETER, new DsBoolean(false));

    nodeInfo.add(ixcommandTags, "commandTags",
                 15925249, 7, PROP_COMMANDTAGS, new SwBinarySetpointCommandTags());

    nodeInfo.add(ixOverrideState, "OverrideState",
                 19, 0, PROP_PARAMETER, new DsEnum(SwSetpointStateEnum.DEFAULT));

    nodeInfo.add(ixOverrideValue, "OverrideValue",
                 1, 0, PROP_PARAMETER, new DsBoolean(false)).addFacets().setTags(ixactiveInactiveText);

    // The default expiry is the date and time at which this class is loaded.
    nodeInfo.add(ixOverrideExpiresAt, "OverrideExpiresAt",
                 32, 0, PROP_PARAMETER, new DsDateTime(DsDate.currentDate(), DsTime.currentTime()));

    nodeInfo.add(ixForceAutoAction, "ForceAutoAction",
                 19, 4, PROP_PARAMETER, new DsEnum(SwSetpointForceAutoActionEnum.DEFAULT));

    // When this is greater than 0, commands 53 and 54 start a timed override of this many minutes;
    // at 0 they start an indefinite one.
    nodeInfo.add(ixAutoTimedOverrideMinutes, "AutoTimedOverrideMinutes",
                 7, 4, PROP_PARAMETER, new DsFloat(0F)).addFacets().setMin(0F).setMax(10080F);

    nodeInfo.add(ixDefaultstatusInput, "defaultInput",
                 1, 4, PROP_PARAMETER, new DsBoolean(false)).addFacets().setTags(ixactiveInactiveText);

    nodeInfo.add(ixDefaultForceAuto, "defaultForceAuto",
                 1, 4, PROP_PARAMETER, new DsBoolean(false));

  }


  /**
   * Builds the command list, with ids matching the cases in doCommand; only command 56 carries an
   * argument.
   */
  protected void getCommands(Vector commands)
  {
    super.getCommands(commands);
    SwBinarySetpointCommandTags tags = (SwBinarySetpointCommandTags)get(ixcommandTags);

    // The current time left is shown as the argument's starting value, clamped at 0 for a past
    // expiry. For example, an expiry 90,000 ms ahead gives 1.5 minutes.
    double millisRemaining = (double)((DsDateTime)get(ixOverrideExpiresAt)).getTimeMillis() - System.currentTimeMillis();
    double minutesRemaining = millisRemaining / 60000.0;
    if (minutesRemaining < 0) minutesRemaining = 0;

    // This arg object is just a dummy for the purpose of setting min,value,max on the NCW fields:
    NodeCommandArg timerarg = new NodeCommandArg(new DsFloat((float)minutesRemaining), new DsFloat(0f), get(ixMaxTimerMinutes));

    addCmd(commands, 51, tags.getSetDefaultActive(), 0);
    addCmd(commands, 52, tags.getSetDefaultInactive(), 0);
    addCmd(commands, 53, tags.getSetOverrideActive(), 0);
    addCmd(commands, 54, tags.getSetOverrideInactive(), 0);
    addCmd(commands, 55, tags.getClearOverride(), 0);
    addCmd(commands, 56, tags.getSetOverrideTimer(), 0, timerarg);
    addCmd(commands, 57, tags.getSetOverrideForever(), 0);
  } // End of getCommands()


  /**
   * Applies one command by writing the persisted override slots, which customCalculate reads on
   * the next pass; ids it does not handle go to the superclass.
   */
  protected boolean doCommand(NodeCommandEvent ev)
  {
    boolean success = true;
    // Without the license, every command returns true and changes nothing.
    if (!SmartwareLC.isLicenseBCS()) return success;
    switch(ev.getCommandId())
    {
    case 51:
      setBoolean(ixDefaultstatusInput, true, 0);
      return success;
    case 52:
      setBoolean(ixDefaultstatusInput, false, 0);
      return success;
    case 53:
      setBoolean(ixOverrideValue, true, 0);
      // Starts a mode only when the node is in AUTO; from an existing override, only the value
      // changes and the current mode and expiry are kept.
      if (getEnum(ixOverrideState) == SwSetpointStateEnum.AUTO)
      {
        float remaining = getFloat(ixAutoTimedOverrideMinutes);
        if (remaining > 0f)
        {
          // For example, 30 minutes gives an expiry 1,800,000 ms after now.
          long timeExpire = (long)(System.currentTimeMillis() + remaining*60000.0);
          DsDateTime dtExpires = new DsDateTime(timeExpire);
          set(ixOverrideExpiresAt, dtExpires, 0);
          setEnum(ixOverrideState, SwSetpointStateEnum.TIMED_OVERRIDE, 0);
        }
        else
        {
          setEnum(ixOverrideState, SwSetpointStateEnum.OVERRIDDEN, 0);
        }
      }
      return success;
    case 54:
      // Unlike command 53, this starts a timed or indefinite override from any current state,
      // restarting the timer when the minutes setting is greater than 0.
      setBoolean(ixOverrideValue, false, 0);
      {
        float remaining = getFloat(ixAutoTimedOverrideMinutes);
        if (remaining > 0f)
        {
          long timeExpire = (long)(System.currentTimeMillis() + remaining*60000.0);
          DsDateTime dtExpires = new DsDateTime(timeExpire);
          set(ixOverrideExpiresAt, dtExpires, 0);
          setEnum(ixOverrideState, SwSetpointStateEnum.TIMED_OVERRIDE, 0);
        }
        else
        {
          setEnum(ixOverrideState, SwSetpointStateEnum.OVERRIDDEN, 0);
        }
      }
      return success;
    case 55:
      // Only the state changes; OverrideValue and OverrideExpiresAt keep their old values for the
      // next override.
      setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
      return success;
    case 56:
      {
        // The argument is taken as minutes, so 15.0 sets the expiry 900,000 ms after now and
        // switches to a timed override.
        DsFloat arg = (DsFloat)ev.getArg();
        long timeExpire = (long)(System.currentTimeMillis() + arg.getFloat()*60000.0);
        DsDateTime dtExpires = new DsDateTime(timeExpire);
        set(ixOverrideExpiresAt, dtExpires, 0);
        setEnum(ixOverrideState, SwSetpointStateEnum.TIMED_OVERRIDE, 0);
      }
      return success;
    case 57:
      setFloat(ixOverrideExpiresAt, 0f, 0);
      // The OVERRIDDEN branch in customCalculate never reads the expiry slot.
      setEnum(ixOverrideState, SwSetpointStateEnum.OVERRIDDEN, 0);
      return success;
    default:
      return super.doCommand(ev);
    }
  } // End of doCommand()


  /**
   * Allocates fresh working objects, so output values from any earlier run are not carried over.
   */
  protected void initExecutable()
  {
    super.initExecutable();

    // Initialize our calculated values:
    prioritizedInput = new DsBooleanPriority();
    statusInput = new DsBooleanStatus();
    ForceAuto= new DsBooleanStatus();
    prioritizedOutput = new DsBooleanPriority();
    statusOutput = new DsBooleanStatus();
    state = new DsIntegerStatus();
    IsOverride = new DsBooleanStatus();
    IsNotOverride = new DsBooleanStatus();
    IsTimedOverride = new DsBooleanStatus();
    OverrideMinutesRemaining = new DsFloatStatus();
    OverrideTimeRemaining = new DsDuration();
    IsTimeVisible = new DsBooleanStatus();
  }


  /**
   * Only the three input slots are read; override settings are fetched from their slots directly
   * inside customCalculate.
   */
  protected void readInputs()
  {
    super.readInputs();

    readInput(ixprioritizedInput, prioritizedInput);
    readInput(ixstatusInput, statusInput);
    readInput(ixForceAuto, ForceAuto);
  }


  /**
   * Publishes whichever objects the fields hold when called; OverrideTimeRemaining is replaced by
   * a new object on each calculate.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();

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
    customCalculate();
  }

  public NodeInfo getStaticInfo() { return nodeInfo; }


  /**
   * Computes the output values; called from calculate().
   */
  protected void customCalculate()
  {
    // Without the license, none of the working outputs are updated, so writeOutputs publishes
    // their earlier values.
    if (!SmartwareLC.isLicenseBCS()) return;
    int outputInt = 0;
    boolean outputVal = false;
    boolean isOverride = false;
    boolean isTimedOverride = false;
    int state = 0;
    long msecondsRemaining = 0;
    boolean isTimeVisible = false;

    // First get status input as boolean or priority input, if linked:
    if (isPropertyLinked(ixprioritizedInput))
      outputVal = prioritizedInput.getBoolean();
    else
      outputVal = statusInput.getBoolean();

    // Get current state and move override value to statusOutput:
    tridium.foundation.Enum oldState = getEnum(ixOverrideState);
    // ForceAutoAction selects how ForceAuto requests auto mode: while on, on a false-to-true
    // change, or on a true-to-false change; any other value never requests it.
    tridium.foundation.Enum action = getEnum(ixForceAutoAction);
    boolean boolForceAuto = ForceAuto.getBoolean();

    boolean boolAutoRequest = false;

    if( action == SwSetpointForceAutoActionEnum.WHEN_ON)
    {
      boolAutoRequest = boolForceAuto;
    }
    else if ( action == SwSetpointForceAutoActionEnum.RISING_EDGE)
    {
      // A rising edge needs the previous pass to have seen false, so the first pass after startup
      // counts as a rising edge when ForceAuto is already true.
      boolAutoRequest = boolForceAuto && ! boolForceAutoLast;
    }
    else if ( action == SwSetpointForceAutoActionEnum.FALLING_EDGE)
    {
      boolAutoRequest = (! boolForceAuto) && boolForceAutoLast;
    }
    // The previous value is updated on every licensed pass, whatever action is selected, so
    // switching the action mid-run compares against the last sampled value.
    boolForceAutoLast = boolForceAuto;
    if(boolAutoRequest)
    { // Set to Auto, when the force auto expression evaluates to true.
      // Overwriting the local copy makes this same pass compute auto outputs, rather than waiting
      // for the stored state to be read back.
      oldState = SwSetpointStateEnum.AUTO;
      setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
    }


    // See if we are override-active or override-inactive?
    if (oldState == SwSetpointStateEnum.AUTO)
    { // Automatic mode:
      // Auto passes the input through with every flag cleared; a state matching none of the three
      // branches leaves these same defaults.
      isOverride = false;
      isTimedOverride = false;
      state = 0;
      msecondsRemaining = 0l;
      isTimeVisible = false;
    }
    else if (oldState == SwSetpointStateEnum.TIMED_OVERRIDE)
    { // Timed override mode:
      // Find how many msec time remaining in Override:
      DsDateTime dtExpires = (DsDateTime)get(ixOverrideExpiresAt);
      // A negative or zero remainder means the expiry has passed.
      msecondsRemaining = dtExpires.getTimeMillis() - System.currentTimeMillis();
      if (msecondsRemaining > 0l)
      { // Timer still running.
        outputVal = getBoolean(ixOverrideValue);
        isOverride = true;
        isTimedOverride = true;
        state = 1;

        // Update show timer info:
        intTimerCycle++; // 1:N
        // For example, a total of 4 and an on count of 1 make the counter run 1, 2, 3, 0, so one
        // pass in four reports the timer as visible with state 3.
        int cycles = getInt(ixShowTimerCyclesTotal);
        if (cycles > 0)
        {
          intTimerCycle = intTimerCycle % cycles;
          int showCycles = getInt(ixShowTimerCyclesOn);
          isTimeVisible = (intTimerCycle < showCycles);
          if (isTimeVisible) state = 3;
        }
        else isTimeVisible = false;
      }
      else
      { // Timer expired.
        // Expiry writes AUTO back to the stored state, so later passes take the auto branch, and
        // this pass already outputs the input value.
        msecondsRemaining = 0l;
        // Revert to automatic mode:
        setEnum(ixOverrideState, SwSetpointStateEnum.AUTO, 0);
        state = 0;
        isOverride = false;
        isTimedOverride = false;
        isTimeVisible = false;
      }
    }

    else if (oldState == SwSetpointStateEnum.OVERRIDDEN)
    { // Overridden indefinitely mode:
      // An indefinite override always outputs the stored value, ignoring the input and the expiry.
      outputVal = getBoolean(ixOverrideValue);
      isOverride = true;
      isTimedOverride = false;
      state = 2;
      msecondsRemaining = 0l;
      isTimeVisible = false;
    }

    // Set output value:
    statusOutput.setBoolean(outputVal);

    // Push out to priorityOutput along with PriorityForWriting:
    ControlPriorityEnum priorityForWriting = (ControlPriorityEnum)getEnum(ixpriorityForWriting);
    // The priority output always carries a non-null level taken from priorityForWriting, even in
    // auto mode.
    prioritizedOutput.setBoolean(outputVal);
    prioritizedOutput.setLevel(priorityForWriting);
    prioritizedOutput.setLevelNull(false);

    // ForceIsOverrideToTrue affects only IsOverride; IsNotOverride and state still follow the
    // actual mode.
    if (getBoolean(ixForceIsOverrideToTrue))
      IsOverride.setBoolean(true);
    else
      IsOverride.setBoolean(isOverride);

    IsNotOverride.setBoolean(!isOverride);
    IsTimedOverride.setBoolean(isTimedOverride);
    // The local variable named state hides the field, so the output object has to be reached
    // through this.
    this.state.setInt(state);
    IsTimeVisible.setBoolean(isTimeVisible);

    // Set time-left displays:
    OverrideMinutesRemaining.setFloat((float)msecondsRemaining/60000.0f);
    // Whole seconds are truncated, so 90,500 ms becomes a duration of 90 seconds.
    this.OverrideTimeRemaining = new DsDuration( (int)((float)msecondsRemaining/1000.0f) );
  }


  /**
   * Persists across passes and is not reset when a timed override starts, so the visible phase of
   * a new timer continues from the previous count.
   */
  protected int intTimerCycle = 0;
  /**
   * Holds the ForceAuto value seen on the previous licensed pass, which the edge modes compare
   * against.
   */
  protected boolean boolForceAutoLast = false;


}
