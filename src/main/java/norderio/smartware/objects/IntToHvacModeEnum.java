/*
 * Converts an integer status input into a LonWorks HVAC mode enum value. readInputs latches the
 * input into statusInput, calculate maps it through an 18-entry table, and writeOutputs publishes
 * snvtValue, which is also the node's summary value. The static block registers the enum output,
 * an integer default, and the status input that falls back to that default. The index constants
 * must match those registrations.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;

public class IntToHvacModeEnum
  extends ControlNode
{
  public static final int FIRST_INDEX = 13;
  public static final int SNVT_VALUE = 13;
  public static final int DEFAULT_INPUT = 14;
  public static final int STATUS_INPUT = 15;
  /**
   * Sizes the NodeInfo below and must equal the highest registered index, STATUS_INPUT, so adding
   * a slot means raising it.
   */
  public static final int LAST_INDEX = 15;

  // --------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------

  public IntToHvacModeEnum()
  {
  }

  protected void initExecutable()
  {
    super.initExecutable();
    // Starts at NULL, matching the default registered for SNVT_VALUE, and holds that value until
    // calculate overwrites it.
    snvtValue = new DsEnum(LonHvacModeEnum.NULL);
    statusInput = new DsIntegerStatus();
  }

  // --------------------------------------------------------------------
  // Identity
  // --------------------------------------------------------------------

  public String getType() { return "IntToHvacModeEnum"; }
  public String getDisplayType() { return "I2HvacMode"; }
  public int getSummaryStringProperty() { return SNVT_VALUE; }

  // --------------------------------------------------------------------
  // ControlNode
  // --------------------------------------------------------------------

  protected void readInputs()
  {
    super.readInputs();
    readInput(STATUS_INPUT, statusInput);
  }

  protected void calculate()
  {
    super.calculate();
    // Codes 0 to 17 each select one mode. Any other number, including negatives, yields NULL.
    // Example: 3 gives COOL, 9 gives FAN_ONLY and 18 gives NULL.
    switch (statusInput.getInt())
    {
    case   0 : snvtValue.setEnum(LonHvacModeEnum.AUTO);         break;
    case   1 : snvtValue.setEnum(LonHvacModeEnum.HEAT);         break;
    case   2 : snvtValue.setEnum(LonHvacModeEnum.MRNG_WRMUP);   break;
    case   3 : snvtValue.setEnum(LonHvacModeEnum.COOL);         break;
    case   4 : snvtValue.setEnum(LonHvacModeEnum.NIGHT_PURGE);  break;
    case   5 : snvtValue.setEnum(LonHvacModeEnum.PRE_COOL);     break;
    case   6 : snvtValue.setEnum(LonHvacModeEnum.OFF);          break;
    case   7 : snvtValue.setEnum(LonHvacModeEnum.TEST);         break;
    case   8 : snvtValue.setEnum(LonHvacModeEnum.EMERG_HEAT);   break;
    case   9 : snvtValue.setEnum(LonHvacModeEnum.FAN_ONLY);     break;
    case  10 : snvtValue.setEnum(LonHvacModeEnum.FREE_COOL);    break;
    case  11 : snvtValue.setEnum(LonHvacModeEnum.ICE);          break;
    case  12 : snvtValue.setEnum(LonHvacModeEnum.MAX_HEAT);     break;
    case  13 : snvtValue.setEnum(LonHvacModeEnum.ECONOMY);      break;
    case  14 : snvtValue.setEnum(LonHvacModeEnum.DEHUMID);      break;
    case  15 : snvtValue.setEnum(LonHvacModeEnum.CALIBRATE);    break;
    case  16 : snvtValue.setEnum(LonHvacModeEnum.EMERG_COOL);   break;
    case  17 : snvtValue.setEnum(LonHvacModeEnum.EMERG_STEAM);  break;
    default  : snvtValue.setEnum(LonHvacModeEnum.NULL);         break;
    }
  }

  /**
   * Publishes only snvtValue; statusInput is never written back.
   */
  public void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(SNVT_VALUE, snvtValue);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  protected static final NodeInfo nodeInfo;
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(SNVT_VALUE,
      "snvtValue", "snvtIn",   DsEnum.class,       0, 1224,
      new DsEnum(LonHvacModeEnum.NULL));

    nodeInfo.add(
      DEFAULT_INPUT,
      "defaultInput",                           5, 4,
      8196,
      new DsInteger());

    // The input's fallback comes from the DEFAULT_INPUT integer registered just above.
    nodeInfo.add(STATUS_INPUT,
      "statusInput", "sIn",                     50, 8,
      1192,
      new DsIntegerStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
  }

  /**
   * Only calculate writes snvtValue, and only readInputs writes statusInput.
   */
  private DsEnum snvtValue;
  private DsIntegerStatus statusInput;
}
