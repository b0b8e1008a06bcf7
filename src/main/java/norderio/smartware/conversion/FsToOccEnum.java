/*
 * Maps a float-with-status input to an occupancy enum. readInputs copies STATUS_INPUT into sInput,
 * and calculate switches on the truncated float to set snvtValue. writeOutputs then sends
 * snvtValue on SNVT_VALUE. Only the float matters; the status flags are not checked.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonOccupancyEnum;
import norderio.smartware.SmartwareLC;

public class FsToOccEnum
  extends ControlNode
{
  public FsToOccEnum()
  {
  }

  public static final int FIRST_INDEX = 13;
  public static final int SNVT_VALUE = FIRST_INDEX;
  public static final int DEFAULT_INPUT = FIRST_INDEX + 1;
  public static final int STATUS_INPUT = FIRST_INDEX + 2;
  public static final int LAST_INDEX = FIRST_INDEX + 2;

  protected void initExecutable()
  {
    super.initExecutable();
    // The output reads NULL until a licensed calculate pass sets another constant.
    snvtValue = new DsEnum(LonOccupancyEnum.NULL);
    sInput = new DsFloatStatus();

  }


  public String getType()
  {
    return "FsToOccEnum";
  }


  public String getDisplayType()
  {
    return "Fs2Occ";
  }


  public int getSummaryStringProperty()
  {
    return SNVT_VALUE;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(STATUS_INPUT, sInput);
  }

  protected void calculate()
  {
    super.calculate();

// A failed licence check leaves snvtValue as it was, and writeOutputs repeats it.
if (!SmartwareLC.isLicenseBCS()) return;

              // Truncation toward zero means 2.6 gives 2 (BYPASS) and -0.9 gives 0 (OCCUPIED). NaN
              // casts to 0, so it also gives OCCUPIED.
              switch ((int)sInput.getFloat())
              {
                case 0:
                snvtValue.setEnum(LonOccupancyEnum.OCCUPIED);
                break;

                case 1:
                snvtValue.setEnum(LonOccupancyEnum.UNOCCUPIED);
                break;

                case 2:
                snvtValue.setEnum(LonOccupancyEnum.BYPASS);
                break;

                case 3:
                snvtValue.setEnum(LonOccupancyEnum.STANDBY);
                break;

		// Whole parts outside 0..3, such as 4 or -2, give NULL.
		default:
                snvtValue.setEnum(LonOccupancyEnum.NULL);
                break;

              }

  }

  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(SNVT_VALUE, snvtValue);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  final static protected NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  static
  {
    nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtOut", DsEnum.class, 0, 1224, new DsEnum(LonOccupancyEnum.NULL));
    nodeInfo.add(DEFAULT_INPUT, "defaultInput", 7, 4, 8196, new DsFloat());
    // The input slot names defaultInput as its default; the output slot above starts at NULL.
    nodeInfo.add(STATUS_INPUT, "statusInput", "sIn", 44, 8, 1192, new DsFloatStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
  }

  private DsFloatStatus sInput;
  private DsEnum snvtValue;



}
