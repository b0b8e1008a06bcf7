/*
 * Converts an integer on the intIn slot into a LonLevDiscEnum value on the snvtOut slot.
 * readInputs copies slot 15 into intInput. calculate maps 0 through 4 to enum constants and
 * anything else to ST_NULL. writeOutputs then publishes snvtValue on slot 13. Both instance fields
 * exist only after initExecutable has run, and the static block fills the shared slot table in
 * nodeInfo once per class.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonLevDiscEnum;
import norderio.smartware.SmartwareLC;

public class IntToLonLevDiscEnum
    extends ControlNode
{
  /**
   * Slots 13 to 15 are the ones this node registers in nodeInfo; FIRST_INDEX and SNVT_VALUE both
   * name slot 13, and LAST_INDEX is what the NodeInfo constructor receives.
   */
  public static final int FIRST_INDEX     = 13;
  public static final int SNVT_VALUE      = 13;
  public static final int DEFAULT_INPUT   = 14;
  public static final int STATUS_INPUT    = 15;
  public static final int LAST_INDEX      = 15;

////////////////////////////////////////////////////////////////
// Virtual Implementation
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    // Starts at ST_NULL so the output carries a defined value until a licensed calculate sets one;
    // without a BCS license calculate never changes it.
    snvtValue   = new DsEnum(LonLevDiscEnum.ST_NULL);
    intInput    = new DsInteger();
  }

   public String getType() {return "IntToLonLevDiscEnum";}
   public String getDisplayType() {return "Int2LevDisc";}
   public int getSummaryStringProperty() {return SNVT_VALUE;}

  protected void readInputs()
  {
    super.readInputs();
    readInput(STATUS_INPUT, intInput);
  }

  protected void calculate()
  {
    super.calculate();
    // conversion only runs under a BCS license
    if(!SmartwareLC.isLicenseBCS()) return;
    // Example: an input of 3 gives ST_HIGH, while 5 or -1 fall to the default and give ST_NULL.
    switch(intInput.getInt())
    {
      case 0 : snvtValue.setEnum(LonLevDiscEnum.ST_OFF);          break;
      case 1 : snvtValue.setEnum(LonLevDiscEnum.ST_LOW);    break;
      case 2 : snvtValue.setEnum(LonLevDiscEnum.ST_MED);  break;
      case 3 : snvtValue.setEnum(LonLevDiscEnum.ST_HIGH);  break;
      case 4 : snvtValue.setEnum(LonLevDiscEnum.ST_ON);    break;
      default: snvtValue.setEnum(LonLevDiscEnum.ST_NULL);        break;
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
   * Declared above the static block so it exists when that block calls add; Java runs static
   * initializers in source order.
   */
  protected static final NodeInfo nodeInfo =
    new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);

////////////////////////////////////////////////////////////////
// Instance Attributes
////////////////////////////////////////////////////////////////

  private DsEnum   snvtValue;
  private DsInteger intInput;
    static Class dsEnumClass;

  static
  {
    nodeInfo.add(SNVT_VALUE, "snvtOut", "snvtOut", dsEnumClass == null ? (dsEnumClass = classForName("tridium.foundation.dataspecies.DsEnum")) : dsEnumClass, 0, 1224, new DsEnum(LonLevDiscEnum.ST_NULL));
    nodeInfo.add(DEFAULT_INPUT, "iDefault", 5, 4, 8196, new DsInteger());
    // setInputDefault ties intIn to the iDefault slot, number 14, registered just above.
    nodeInfo.add(STATUS_INPUT, "intIn", "intIn", 5, 8, 1192, new DsInteger()).addFacets().setInputDefault(DEFAULT_INPUT); }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // Rethrown as an Error so a missing class stops static initialization of this node
            // class.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
  
}
