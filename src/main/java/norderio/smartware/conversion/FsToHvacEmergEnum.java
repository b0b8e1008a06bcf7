/*
 * Maps a float-with-status input to an HVAC emergency enum. readInputs fills sInput from
 * STATUS_INPUT, calculate truncates the float to an int and picks an enum constant, and
 * writeOutputs publishes snvtValue on SNVT_VALUE. Both holders are created in initExecutable and
 * shared by these calls. Only the float is used; the input's status is never consulted.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;
import norderio.smartware.SmartwareLC;

public class FsToHvacEmergEnum
  extends ControlNode
{
  public FsToHvacEmergEnum()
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
    // Starting at NULL means the output reads NULL until the first licensed calculate pass.
    snvtValue = new DsEnum(LonHvacEmergencyEnum.NULL);
    sInput = new DsFloatStatus();

  }


  public String getType()
  {
    return "FsToHvacEmergEnum";
  }


  public String getDisplayType()
  {
    return "Fs2HvacEmerg";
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

// If the licence check fails, snvtValue keeps its previous enum and writeOutputs sends it again.
if (!SmartwareLC.isLicenseBCS()) return;

              // The cast truncates toward zero, so 1.7 becomes 1 (PRESSURIZE) and -0.5 becomes 0
              // (NORMAL). NaN also casts to 0 and so yields NORMAL. Only whole parts 0 to 5 select
              // a mode.
              switch ((int)sInput.getFloat())
              {
                case 0:
                snvtValue.setEnum(LonHvacEmergencyEnum.NORMAL);
                break;

                case 1:
                snvtValue.setEnum(LonHvacEmergencyEnum.PRESSURIZE);
                break;

                case 2:
                snvtValue.setEnum(LonHvacEmergencyEnum.DEPRESSURIZE);
                break;

                case 3:
                snvtValue.setEnum(LonHvacEmergencyEnum.PURGE);
                break;

                case 4:
                snvtValue.setEnum(LonHvacEmergencyEnum.SHUTDOWN);
                break;

                case 5:
                snvtValue.setEnum(LonHvacEmergencyEnum.FIRE);
                break;

		// Any whole part outside 0..5, such as 6 or -1, maps to NULL.
		default:
                snvtValue.setEnum(LonHvacEmergencyEnum.NULL);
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
    nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtOut", DsEnum.class, 0, 1224, new DsEnum(LonHvacEmergencyEnum.NULL));
    nodeInfo.add(DEFAULT_INPUT, "defaultInput", 7, 4, 8196, new DsFloat());
    // The defaultInput slot is named as the input default of sIn.
    nodeInfo.add(STATUS_INPUT, "statusInput", "sIn", 44, 8, 1192, new DsFloatStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
  }

  private DsFloatStatus sInput;
  private DsEnum snvtValue;



}
