/*
 * Converts a prioritized float into a LonHvacModeEnum mode, but only when
 * SmartwareLC.isLicenseBCS() is true. readInputs loads pInput from PRIORITY_INPUT, and calculate
 * truncates its float to an int and maps the codes 0 to 17 to fixed modes. Other codes map to
 * NULL. writeOutputs writes snvtValue to SNVT_VALUE on every cycle, licensed or not.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;
import norderio.smartware.SmartwareLC;

public class FpToHvacModeEnum
    extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;

  public static final int SNVT_VALUE = FIRST_INDEX; //13
  public static final int DEFAULT_INPUT = 14;
  public static final int PRIORITY_INPUT = 15;
  public static final int LAST_INDEX = PRIORITY_INPUT;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsEnum snvtValue;
  private DsFloatPriority pInput;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    // Starting at NULL means an unlicensed node, or one that has not calculated yet, outputs NULL.
    snvtValue = new DsEnum(LonHvacModeEnum.NULL);
    pInput = new DsFloatPriority();
  }

  public String getType()
  {
    return "FpToHvacModeEnum";
  }

  public String getDisplayType()
  {
    // The same display string as FloatPriorityToHvacModeEnum; the two differ in getType and in the
    // registered slot names for the input and default.
    return "Fp2HvacMode";
  }

  public int getSummaryStringProperty()
  {
    return SNVT_VALUE;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(PRIORITY_INPUT, pInput);
  }

  protected void calculate()
  {
    super.calculate();

    if(!SmartwareLC.isLicenseBCS())
    {
      // Returning before the switch keeps the last mode in snvtValue, or NULL if no licensed cycle
      // has run; writeOutputs still writes it.
      return;
    }

    // The cast truncates toward zero: 3.8 becomes 3 (COOL), -0.4 becomes 0 (AUTO) and NaN becomes
    // 0 (AUTO). Very large values saturate to the int limits and go to the default branch.
    switch ((int) pInput.getFloat())
    {
      case 0:
        snvtValue.setEnum(LonHvacModeEnum.AUTO);
        break;
      case 1:
        snvtValue.setEnum(LonHvacModeEnum.HEAT);
        break;
      case 2:
        snvtValue.setEnum(LonHvacModeEnum.MRNG_WRMUP);
        break;
      case 3:
        snvtValue.setEnum(LonHvacModeEnum.COOL);
        break;
      case 4:
        snvtValue.setEnum(LonHvacModeEnum.NIGHT_PURGE);
        break;
      case 5:
        snvtValue.setEnum(LonHvacModeEnum.PRE_COOL);
        break;
      case 6:
        snvtValue.setEnum(LonHvacModeEnum.OFF);
        break;
      case 7:
        snvtValue.setEnum(LonHvacModeEnum.TEST);
        break;
      case 8:
        snvtValue.setEnum(LonHvacModeEnum.EMERG_HEAT);
        break;
      case 9:
        snvtValue.setEnum(LonHvacModeEnum.FAN_ONLY);
        break;
      case 10:
        snvtValue.setEnum(LonHvacModeEnum.FREE_COOL);
        break;
      case 11:
        snvtValue.setEnum(LonHvacModeEnum.ICE);
        break;
      case 12:
        snvtValue.setEnum(LonHvacModeEnum.MAX_HEAT);
        break;
      case 13:
        snvtValue.setEnum(LonHvacModeEnum.ECONOMY);
        break;
      case 14:
        snvtValue.setEnum(LonHvacModeEnum.DEHUMID);
        break;
      case 15:
        snvtValue.setEnum(LonHvacModeEnum.CALIBRATE);
        break;
      case 16:
        snvtValue.setEnum(LonHvacModeEnum.EMERG_COOL);
        break;
      case 17:
        snvtValue.setEnum(LonHvacModeEnum.EMERG_STEAM);
        break;
      // Codes of 18 or more and negative codes such as -2 set NULL here, replacing any earlier
      // mode.
      default:
        snvtValue.setEnum(LonHvacModeEnum.NULL);
        break;
    }
  }

  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(SNVT_VALUE, snvtValue);
  }

////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtOut",
                 DsEnum.class,
                 0,
                 1224,
                 new DsEnum(LonHvacModeEnum.NULL));

    // This float slot is the default tied to the priority input below through setInputDefault.
    nodeInfo.add(DEFAULT_INPUT, "fDefault",
                 7,
                 4,
                 8196,
                 new DsFloat());

    nodeInfo.add(PRIORITY_INPUT, "fpInput", "fpIn",
                 42,
                 8,
                 1192,
                 new DsFloatPriority())
        .addFacets()
        .setInputDefault(DEFAULT_INPUT);
  }
}
