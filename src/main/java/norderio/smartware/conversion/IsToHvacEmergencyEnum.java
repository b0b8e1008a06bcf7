/*
 * Converts a status integer from the isIn slot into a LonHvacEmergencyEnum value on the snvtOut
 * slot. readInputs copies slot 15 into statusInput. calculate maps 0 through 5 onto six emergency
 * states and anything else to NULL, and writeOutputs publishes snvtValue on slot 13.
 * initExecutable creates both fields, and the static block registers the three slots in the
 * class-wide nodeInfo.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;
import norderio.smartware.SmartwareLC;

public class IsToHvacEmergencyEnum
    extends ControlNode
{
  public static final int FIRST_INDEX     = 13;
  public static final int SNVT_VALUE      = 13;
  public static final int DEFAULT_INPUT   = 14;
  /**
   * The status input lives in slot 15, after the output at 13 and its default at 14.
   */
  public static final int STATUS_INPUT    = 15;
  public static final int LAST_INDEX      = 15;

////////////////////////////////////////////////////////////
// Virtual Implementation
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    // Holds NULL until a licensed calculate sets a state; a failed BCS check leaves whatever value
    // was last set.
    snvtValue   = new DsEnum(LonHvacEmergencyEnum.NULL);
    statusInput    = new DsIntegerStatus();
  }

   public String getType() {return "IsToHvacEmergencyEnum";}
   public String getDisplayType() {return "Is2HvacEmer";}
   public int getSummaryStringProperty() {return SNVT_VALUE;}

  protected void readInputs()
  {
    super.readInputs();
    readInput(STATUS_INPUT, statusInput);
  }

  protected void calculate()
  {
    super.calculate();
    // conversion only runs under a BCS license
    if(!SmartwareLC.isLicenseBCS()) return;
      // Example: 4 gives SHUTDOWN and 5 gives FIRE, while 6 or -1 take the default branch and give
      // NULL.
      switch(statusInput.getInt())
      {
        case 0: snvtValue.setEnum(LonHvacEmergencyEnum.NORMAL); break;
        case 1: snvtValue.setEnum(LonHvacEmergencyEnum.PRESSURIZE);  break;
        case 2: snvtValue.setEnum(LonHvacEmergencyEnum.DEPRESSURIZE);  break;
        case 3: snvtValue.setEnum(LonHvacEmergencyEnum.PURGE);         break;
        case 4: snvtValue.setEnum(LonHvacEmergencyEnum.SHUTDOWN);   break;
        case 5: snvtValue.setEnum(LonHvacEmergencyEnum.FIRE);         break;
        default: snvtValue.setEnum(LonHvacEmergencyEnum.NULL);  break;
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
   * Its initializer runs before the static block below, which needs it to be non-null when adding
   * slots.
   */
  protected static final NodeInfo nodeInfo =
    new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);

////////////////////////////////////////////////////////////////
// Instance Attributes
////////////////////////////////////////////////////////////////

  private DsEnum          snvtValue;
  private DsIntegerStatus statusInput;
    /**
     * Filled lazily by the ternary in the static block so classForName runs only while the field
     * is still null.
     */
    static Class dsEnumClass;
  
  static
  {
    nodeInfo.add(SNVT_VALUE, "snvtOut", "snvtOut", dsEnumClass == null ? (dsEnumClass = classForName("tridium.foundation.dataspecies.DsEnum")) : dsEnumClass, 0, 1224, new DsEnum(LonHvacEmergencyEnum.NULL));
    nodeInfo.add(DEFAULT_INPUT, "iDefault", 5, 4, 8196, new DsInteger());
    // setInputDefault makes slot 14 the input default for isIn.
    nodeInfo.add(STATUS_INPUT, "isIn", "isIn", 50, 8, 1192, new DsIntegerStatus()).addFacets().setInputDefault(DEFAULT_INPUT); }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // A missing class becomes NoClassDefFoundError, so loading this node class fails
            // outright.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
