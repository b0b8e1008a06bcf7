/*
 * Converts a prioritized integer from the ipIn slot into a LonHvacModeEnum value on the snvtOut
 * slot. readInputs copies slot 15 into pInput. calculate maps 0 through 17 onto eighteen HVAC
 * modes and any other number to NULL, and writeOutputs publishes snvtValue on slot 13. The fields
 * are created in initExecutable, so the read, calculate and write steps depend on it having run
 * first. nodeInfo is shared by all instances and is filled by the static block when the class
 * loads.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerPriority;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacModeEnum;
import norderio.smartware.SmartwareLC;

public class IpToHvacModeEnum
    extends ControlNode
{
  public static final int FIRST_INDEX     = 13;
  public static final int SNVT_VALUE      = 13;
  public static final int DEFAULT_INPUT   = 14;
  /**
   * This input slot holds a DsIntegerPriority rather than a plain DsInteger; calculate only uses
   * its getInt value.
   */
  public static final int PRIORITY_INPUT  = 15;
  public static final int LAST_INDEX      = 15;

////////////////////////////////////////////////////////////////
// Virtual Implementation
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    // NULL is the value published until a licensed calculate replaces it, and it stays in place
    // whenever the BCS check fails.
    snvtValue   = new DsEnum(LonHvacModeEnum.NULL);
    pInput      = new DsIntegerPriority();
  }

   public String getType() {return "IpToHvacModeEnum";}
   public String getDisplayType() {return "Ip2HvacMode";}
   public int getSummaryStringProperty() {return SNVT_VALUE;}

  protected void readInputs()
  {
    super.readInputs();
    readInput(PRIORITY_INPUT, pInput);
  }

  protected void calculate()
  {
    super.calculate();
    // conversion only runs under a BCS license
    if(!SmartwareLC.isLicenseBCS()) return;
    // Example: an input of 9 gives FAN_ONLY, 17 gives EMERG_STEAM, and 18 or any negative number
    // gives NULL.
    switch(pInput.getInt())
    {
      case 0 : snvtValue.setEnum(LonHvacModeEnum.AUTO);         break;
      case 1 : snvtValue.setEnum(LonHvacModeEnum.HEAT);           break;
      case 2 : snvtValue.setEnum(LonHvacModeEnum.MRNG_WRMUP);        break;
      case 3 : snvtValue.setEnum(LonHvacModeEnum.COOL);         break;
      case 4 : snvtValue.setEnum(LonHvacModeEnum.NIGHT_PURGE);          break;
      case 5 : snvtValue.setEnum(LonHvacModeEnum.PRE_COOL);          break;
      case 6 : snvtValue.setEnum(LonHvacModeEnum.OFF);          break;
      case 7 : snvtValue.setEnum(LonHvacModeEnum.TEST);           break;
      case 8 : snvtValue.setEnum(LonHvacModeEnum.EMERG_HEAT ); break;
      case 9 : snvtValue.setEnum(LonHvacModeEnum.FAN_ONLY); break;
      case 10: snvtValue.setEnum(LonHvacModeEnum.FREE_COOL);  break;
      case 11: snvtValue.setEnum(LonHvacModeEnum.ICE);   break;
      case 12: snvtValue.setEnum(LonHvacModeEnum.MAX_HEAT);break;
      case 13: snvtValue.setEnum(LonHvacModeEnum.ECONOMY);  break;
      case 14: snvtValue.setEnum(LonHvacModeEnum.DEHUMID);  break;
      case 15: snvtValue.setEnum(LonHvacModeEnum.CALIBRATE);  break;
      case 16: snvtValue.setEnum(LonHvacModeEnum.EMERG_COOL);break;
      case 17: snvtValue.setEnum(LonHvacModeEnum.EMERG_STEAM);  break;
      default: snvtValue.setEnum(LonHvacModeEnum.NULL);        break;
    }
  }

  public void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(SNVT_VALUE, snvtValue);
  }


////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
  /**
   * Must stay above the static block, which calls add on it; the static initializers run in source
   * order, so moving it below would leave it null there.
   */
  protected static final NodeInfo nodeInfo =
    new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);

////////////////////////////////////////////////////////////////
// Instance Attributes
////////////////////////////////////////////////////////////////

  private DsEnum            snvtValue;
  private DsIntegerPriority pInput;
    /**
     * Set the first time the static block asks for the DsEnum class and reused on any later
     * lookup.
     */
    static Class dsEnumClass;
  
  static
  {
    nodeInfo.add(SNVT_VALUE, "snvtOut", "snvtOut", dsEnumClass == null ? (dsEnumClass = classForName("tridium.foundation.dataspecies.DsEnum")) : dsEnumClass, 0, 1224, new DsEnum(LonHvacModeEnum.NULL));
    nodeInfo.add(DEFAULT_INPUT, "iDefault", 5, 4, 8196, new DsInteger());
    // ipIn is tied to slot 14 as its input default. The default slot registers a plain DsInteger,
    // while ipIn registers a DsIntegerPriority.
    nodeInfo.add(PRIORITY_INPUT, "ipIn", "ipIn", 50, 8, 1192, new DsIntegerPriority()).addFacets().setInputDefault(DEFAULT_INPUT); }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // Turns the checked exception into an Error so a missing class aborts class
            // initialization.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
