/*
 * Turns an HVAC mode enum input into an integer-with-status output. readInputs fills snvtValue
 * from SNVT_VALUE, calculate takes the enum's id and range-checks it, and writeOutputs publishes
 * statusOutput on STATUS_OUTPUT. calculate has no licence check here, so it converts on every
 * pass.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;

public class HvacModeEnumToInt
        extends ControlNode
{
  public HvacModeEnumToInt()
  {
  }

  public final static int FIRST_INDEX = 13;
  public final static int SNVT_VALUE = FIRST_INDEX;
  public final static int DEFAULT_SNVT_VALUE = FIRST_INDEX + 1;
  public final static int STATUS_OUTPUT = FIRST_INDEX + 2;
  public final static int LAST_INDEX = FIRST_INDEX + 2;

  protected void initExecutable()
  {
    super.initExecutable();

    snvtValue = new DsEnum(LonHvacModeEnum.NULL);
    statusOutput = new DsIntegerStatus();
  }

  public String getType()
  {
    return "HvacModeEnumToInt";
  }

  public String getDisplayType()
  {
    return "HvacMode2I";
  }

  public int getSummaryStringProperty()
  {
    return STATUS_OUTPUT;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(SNVT_VALUE, snvtValue);
  }

  public void calculate()
  {
    super.calculate();

    // The id of whichever constant the input holds is used directly as the number.
    int id = snvtValue.getEnum().getId();

    // Ids 0 through 17 pass through unchanged, so id 3 gives 3. Any other id, such as -1 or 18,
    // gives 255.
    if (id >= 0 && id <= 17)
    {
      statusOutput.setInt(id);
    }
    else
    {
      statusOutput.setInt(255);
    }
  }

  protected void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(STATUS_OUTPUT, statusOutput);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  final static protected NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  static
  {
    // The input slot names DEFAULT_SNVT_VALUE as its input default, and both start at NULL.
    nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtIn", DsEnum.class, 0, 1192, new DsEnum(LonHvacModeEnum.NULL)).addFacets().setInputDefault(DEFAULT_SNVT_VALUE);
    nodeInfo.add(DEFAULT_SNVT_VALUE, "defaultSnvtValue", DsEnum.class, 4, 8196, new DsEnum(LonHvacModeEnum.NULL));
    nodeInfo.add(STATUS_OUTPUT, "statusOutput", "sOut", 50, 8, 1224, new DsIntegerStatus());
  }

  private DsEnum snvtValue;
  private DsIntegerStatus statusOutput;


}
