/*
 * Converts an integer status input into a LonWorks HVAC emergency enum value. readInputs copies
 * the input into statusInput, calculate maps it through a fixed table, and writeOutputs publishes
 * snvtValue. The static block registers the enum output, a plain integer default, and the status
 * input whose fallback comes from that default.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;

public class IntToHvacEmergencyEnum
  extends ControlNode
{
  public static final int FIRST_INDEX = 13;
  public static final int SNVT_VALUE = 13;
  public static final int DEFAULT_INPUT = 14;
  public static final int STATUS_INPUT = 15;
  /**
   * Sizes the NodeInfo, so it must stay equal to the highest registered index, here STATUS_INPUT.
   */
  public static final int LAST_INDEX = 15;

  // --------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------

  public IntToHvacEmergencyEnum()
  {
  }

  protected void initExecutable()
  {
    super.initExecutable();
    // The output starts as NULL, matching the default registered for SNVT_VALUE in the static
    // block.
    snvtValue = new DsEnum(LonHvacEmergencyEnum.NULL);
    statusInput = new DsIntegerStatus();
  }

  // --------------------------------------------------------------------
  // Identity
  // --------------------------------------------------------------------

  public String getType() { return "IntToHvacEmergencyEnum"; }
  public String getDisplayType() { return "I2HvacEmer"; }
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
    // Codes 0 to 5 each select one emergency member. Any other number, negative or above 5, yields
    // NULL, so 3 gives PURGE and 6 gives NULL.
    switch (statusInput.getInt())
    {
    case   0 : snvtValue.setEnum(LonHvacEmergencyEnum.NORMAL);     break;
    case   1 : snvtValue.setEnum(LonHvacEmergencyEnum.PRESSURIZE); break;
    case   2 : snvtValue.setEnum(LonHvacEmergencyEnum.DEPRESSURIZE); break;
    case   3 : snvtValue.setEnum(LonHvacEmergencyEnum.PURGE);     break;
    case   4 : snvtValue.setEnum(LonHvacEmergencyEnum.SHUTDOWN);  break;
    case   5 : snvtValue.setEnum(LonHvacEmergencyEnum.FIRE);      break;
    default  : snvtValue.setEnum(LonHvacEmergencyEnum.NULL);      break;
    }
  }

  public void writeOutputs()
  {
    super.writeOutputs();
    // Only snvtValue is published; statusInput is never written back to a slot.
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
      new DsEnum (LonHvacEmergencyEnum.NULL));

    nodeInfo.add(
      DEFAULT_INPUT,
      "defaultInput",                           5, 4,
      8196,
      new DsInteger ());

    // The status input is read from slot STATUS_INPUT and falls back to the DEFAULT_INPUT
    // property's integer.
    nodeInfo.add(
      STATUS_INPUT,
      "statusInput", "sIn",                     50, 8,
      1192,
      new DsIntegerStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
  }

  private DsEnum snvtValue;
  private DsIntegerStatus statusInput;

}
