/*
 * Maps an integer from a status-typed input slot onto an HVAC mode enumeration value.
 * initExecutable allocates the output holder and the status input holder, and readInputs loads
 * slot 15 into statusInput. calculate then translates codes 0 to 17 into LonHvacModeEnum
 * constants, sending every other code to NULL, and writeOutputs publishes the result on slot 13.
 * The slot layout for indices 13 to 15 lives in the shared static nodeInfo returned by
 * getStaticInfo. Because the fields are set only in initExecutable, that hook has to precede
 * reading, calculating and writing.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;

public class IntStatusToHvacModeEnum extends ControlNode
{
      /**
       * Runs the superclass setup, then creates the holders; the output begins as NULL, so slot 13
       * shows NULL before the first calculate.
       */
      protected void initExecutable()
      {
                          super.initExecutable();
                          snvtValue = new DsEnum(LonHvacModeEnum.NULL);
                          statusInput = new DsIntegerStatus();
      }
      public String getType()
      {
                          return "IntStatusToHvacModeEnum";
      }
      public String getDisplayType()
      {
                          return "I2HvacMode";
      }
      /**
       * Returns 13, which is the SNVT_VALUE index.
       */
      public int getSummaryStringProperty()
      {
                          return 13;
      }
      protected void readInputs()
      {
                          super.readInputs();
                          // statusInput is the only value calculate depends on, and it is filled
                          // solely from STATUS_INPUT at index 15.
                          readInput(STATUS_INPUT, statusInput);
      }
      protected void calculate()
      {
                          super.calculate();
                          // The switch looks at the integer alone, so the status part of the input
                          // never changes the chosen mode. snvtValue is updated in place on every
                          // pass; for instance 0 gives AUTO and 9 gives FAN_ONLY.
                          switch(statusInput.getInt())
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

                          // Anything outside 0 to 17, for example 42 or -5, yields NULL, replacing
                          // whatever mode was set before.
                          default:
                                              snvtValue.setEnum(LonHvacModeEnum.NULL);
                                              break;
                          }
      }
      /**
       * Sends the current snvtValue to slot 13, NULL if no calculate has happened yet.
       */
      public void writeOutputs()
      {
                          super.writeOutputs();
                          writeOutput(SNVT_VALUE, snvtValue);
      }
      /**
       * Every instance returns the same class-level nodeInfo.
       */
      public NodeInfo getStaticInfo()
      {
                          return nodeInfo;
      }

    /**
     * Derived from ControlNode's layout with size 15, which equals LAST_INDEX.
     */
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 15);
    private DsEnum snvtValue;
    private DsIntegerStatus statusInput;
    /**
     * The three added slots run from FIRST_INDEX 13 to LAST_INDEX 15; SNVT_VALUE sits at the first
     * of them.
     */
    public static final int FIRST_INDEX = 13;
    public static final int SNVT_VALUE = 13;
    /**
     * Used only as the argument to setInputDefault when STATUS_INPUT is registered.
     */
    public static final int DEFAULT_INPUT = 14;
    public static final int STATUS_INPUT = 15;
    public static final int LAST_INDEX = 15;
    /**
     * Executes once at class load, populating the shared nodeInfo before any node of this type is
     * created.
     */
    static
    {
                          // The registered default of NULL matches initExecutable.
                          nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtIn", DsEnum.class, 0, 1224, new DsEnum(LonHvacModeEnum.NULL));
                          // Integer slot at index 14 with a new DsInteger as default.
                          nodeInfo.add(DEFAULT_INPUT, "defaultInput", 5, 4, 8196, new DsInteger());
                          // Status input at index 15 with a DsIntegerStatus default, chained
                          // through addFacets and then setInputDefault naming DEFAULT_INPUT.
                          nodeInfo.add(STATUS_INPUT, "statusInput", "sIn", 50, 8, 1192, new DsIntegerStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
    }
}
