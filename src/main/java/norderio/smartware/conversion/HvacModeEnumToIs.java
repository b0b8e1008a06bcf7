/*
 * Converts an HVAC mode enum input into an integer-with-status output under the property names
 * snvtIn and isOut. readInputs loads snvtValue from SNVT_VALUE, and calculate maps its id into
 * statusOutput. writeOutputs publishes statusOutput on STATUS_OUTPUT. Unlike HvacModeEnumToInt,
 * calculate returns early unless the licence check passes.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;
import norderio.smartware.SmartwareLC;

public class HvacModeEnumToIs
  extends ControlNode
{
  public HvacModeEnumToIs()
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

    // Both holders must exist before readInputs and calculate use them; the input starts at NULL.
    snvtValue = new DsEnum(LonHvacModeEnum.NULL);
    statusOutput = new DsIntegerStatus();
  }

  public String getType()
  {
    return "HvacModeEnumToIs";
  }

  public String getDisplayType()
  {
    return "HvacMode2Is";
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

  protected void calculate()
  {
    super.calculate();

// With the licence check failing, statusOutput keeps its last number and writeOutputs sends it
// again.
if (!SmartwareLC.isLicenseBCS()) return;

    int id = snvtValue.getEnum().getId();

    // Ids 0 through 17 are copied, so 17 gives 17. Any other id, such as 20 or -1, gives 255.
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
    // Property and display names are both snvtIn here, and DEFAULT_SNVT_VALUE is the input's
    // default.
    nodeInfo.add(SNVT_VALUE, "snvtIn", "snvtIn", DsEnum.class, 0, 1192, new DsEnum(LonHvacModeEnum.NULL)).addFacets().setInputDefault(DEFAULT_SNVT_VALUE);
    nodeInfo.add(DEFAULT_SNVT_VALUE, "defaultSnvtValue", DsEnum.class, 4, 8196, new DsEnum(LonHvacModeEnum.NULL));
    nodeInfo.add(STATUS_OUTPUT, "isOut", "isOut", 50, 8, 1224, new DsIntegerStatus());
  }

  private DsEnum snvtValue;
  private DsIntegerStatus statusOutput;


}
