/*
 * Turns an integer from a status-typed input slot into an HVAC emergency enumeration value on an
 * output slot. After initExecutable creates the holders, readInputs fills statusInput from slot
 * 15. calculate selects one of six LonHvacEmergencyEnum constants for codes 0 to 5, or NULL for
 * anything else, and writeOutputs publishes snvtValue on slot 13. Slot descriptors for indices 13
 * to 15 are built once in the static block and served by getStaticInfo.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;

public class IntToHvacEmergencyEnum extends ControlNode
{
      /**
       * The fields are assigned only here, and the output starts at NULL until calculate first
       * runs.
       */
      protected void initExecutable()
      {
                          super.initExecutable();
                          snvtValue = new DsEnum(LonHvacEmergencyEnum.NULL);
                          statusInput = new DsIntegerStatus();
      }
      public String getType()
      {
                          return "IntToHvacEmergencyEnum";
      }
      public String getDisplayType()
      {
                          return "I2HvacEmer";
      }
      public int getSummaryStringProperty()
      {
                          // Returns 13, the SNVT_VALUE index.
                          return 13;
      }
      protected void readInputs()
      {
                          super.readInputs();
                          readInput(STATUS_INPUT, statusInput);
      }
      protected void calculate()
      {
                          super.calculate();
                          // The mapping uses only the integer from statusInput; for example 0
                          // gives NORMAL and 3 gives PURGE.
                          switch(statusInput.getInt())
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

                          // Any code above 5 or below 0 sets NULL, clearing a previous emergency
                          // value rather than keeping it.
                          default:
                                              snvtValue.setEnum(LonHvacEmergencyEnum.NULL);
                                              break;
                          }
      }
      public void writeOutputs()
      {
                          super.writeOutputs();
                          // Publishes the one snvtValue object that calculate modifies in place.
                          writeOutput(SNVT_VALUE, snvtValue);
      }
      public NodeInfo getStaticInfo()
      {
                          return nodeInfo;
      }

    /**
     * Size argument 15 matches LAST_INDEX.
     */
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 15);
    private DsEnum snvtValue;
    private DsIntegerStatus statusInput;
    public static final int FIRST_INDEX = 13;
    public static final int SNVT_VALUE = 13;
    public static final int DEFAULT_INPUT = 14;
    public static final int STATUS_INPUT = 15;
    public static final int LAST_INDEX = 15;
    static
    {
                          // Slot 13 is registered with a NULL default, matching the initial value
                          // from initExecutable.
                          nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtIn", DsEnum.class, 0, 1224, new DsEnum(LonHvacEmergencyEnum.NULL));
                          nodeInfo.add(DEFAULT_INPUT, "defaultInput", 5, 4, 8196, new DsInteger());
                          // Ties the status input at index 15 to DEFAULT_INPUT via
                          // setInputDefault, chained after addFacets.
                          nodeInfo.add(STATUS_INPUT, "statusInput", "sIn", 50, 8, 1192, new DsIntegerStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
    }
}
