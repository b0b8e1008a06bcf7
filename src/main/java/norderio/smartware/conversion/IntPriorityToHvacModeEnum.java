/*
 * Converts an integer taken from a priority-typed input slot into an HVAC mode enumeration value
 * on an output slot. initExecutable creates the two value holders. readInputs copies slot 15 into
 * pInput, calculate maps that integer through a fixed table of eighteen codes (0 to 17) onto
 * LonHvacModeEnum constants, and writeOutputs publishes snvtValue on slot 13. The layout of slots
 * 13 to 15 is registered once in the static block and handed back through getStaticInfo. The
 * instance fields are assigned nowhere but initExecutable, so it has to run before the other three
 * hooks touch them.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerPriority;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;

public class IntPriorityToHvacModeEnum extends ControlNode
{
      /**
       * Calls the superclass first, then allocates the holders. The output starts at NULL, so slot
       * 13 reads NULL until calculate has run at least once.
       */
      protected void initExecutable()
      {
                          super.initExecutable();
                          snvtValue = new DsEnum(LonHvacModeEnum.NULL);
                          pInput = new DsIntegerPriority();
      }
      public String getType()
      {
                          return "IntPriorityToHvacModeEnum";
      }
      public String getDisplayType()
      {
                          return "Ip2HvacMode";
      }
      /**
       * Returns 13, the same index as SNVT_VALUE.
       */
      public int getSummaryStringProperty()
      {
                          return 13;
      }
      protected void readInputs()
      {
                          super.readInputs();
                          // Only PRIORITY_INPUT (index 15) is read into pInput here, and calculate
                          // works solely from that holder.
                          readInput(PRIORITY_INPUT, pInput);
      }
      protected void calculate()
      {
                          super.calculate();
                          // Only the integer of the priority input selects the mode, so nothing
                          // else in the holder affects the result. Each pass overwrites the one
                          // snvtValue object in place rather than allocating a new DsEnum; for
                          // example an input of 3 sets COOL and 13 sets ECONOMY.
                          switch(pInput.getInt())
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

                          // Any value outside 0 to 17, such as -1 or 18, sets NULL, so a previous
                          // mode is cleared rather than kept.
                          default:
                                              snvtValue.setEnum(LonHvacModeEnum.NULL);
                                              break;
                          }
      }
      /**
       * Publishes whatever the most recent calculate left in snvtValue, or NULL if calculate has
       * not yet run.
       */
      public void writeOutputs()
      {
                          super.writeOutputs();
                          writeOutput(SNVT_VALUE, snvtValue);
      }
      /**
       * Returns the class-level nodeInfo, so every instance reports the same slot layout.
       */
      public NodeInfo getStaticInfo()
      {
                          return nodeInfo;
      }

    /**
     * Extends ControlNode's layout with a size argument of 15, equal to LAST_INDEX, the highest
     * index registered below.
     */
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 15);
    private DsEnum snvtValue;
    private DsIntegerPriority pInput;
    /**
     * FIRST_INDEX and LAST_INDEX bound the three slots this class adds, 13 to 15 inclusive;
     * SNVT_VALUE shares the value of FIRST_INDEX.
     */
    public static final int FIRST_INDEX = 13;
    public static final int SNVT_VALUE = 13;
    /**
     * Referenced by the hooks nowhere; its one tie is the setInputDefault call on PRIORITY_INPUT
     * in the static block.
     */
    public static final int DEFAULT_INPUT = 14;
    public static final int PRIORITY_INPUT = 15;
    public static final int LAST_INDEX = 15;

    /**
     * Runs once when the class loads, before any instance exists, filling the shared nodeInfo with
     * the three slot descriptors.
     */
    static
    {
                          // The registered default of NULL matches the value
                          // set in initExecutable.
                          nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtOut", DsEnum.class, 0, 1224, new DsEnum(LonHvacModeEnum.NULL));
                          // Registers a plain integer slot at index 14 with a fresh DsInteger as
                          // its default.
                          nodeInfo.add(DEFAULT_INPUT, "defaultInput", 5, 4, 8196, new DsInteger());
                          // Registers the priority input at index 15 with a DsIntegerPriority
                          // default, then through the chained addFacets and setInputDefault calls
                          // names DEFAULT_INPUT as its input default.
                          nodeInfo.add(PRIORITY_INPUT, "pInput", "pIn", 50, 8, 1192, new DsIntegerPriority()).addFacets().setInputDefault(DEFAULT_INPUT);
    }
}
