/*
 * Converts a LonLevDiscEnum value from the snvtIn slot back into an integer on the intOut slot.
 * readInputs reads slot 13 into snvtValue, and calculate takes the enum's id. Ids 0 through 4 pass
 * through unchanged, and any other id becomes 255. writeOutputs publishes the result on slot 15.
 * Unlike the integer-to-enum nodes, the enum is the input here, its default sits in slot 14, and
 * the summary shows the integer output.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonLevDiscEnum;
import norderio.smartware.SmartwareLC;

public class LonLevDiscEnumToInt
    extends ControlNode
{
  public static final int FIRST_INDEX         = 13;
  public static final int SNVT_VALUE          = 13;
  /**
   * Slot 14 holds the enum that snvtIn falls back to through setInputDefault.
   */
  public static final int DEFAULT_SNVT_VALUE  = 14;
  public static final int OUTPUT              = 15;
  public static final int LAST_INDEX          = 15;

////////////////////////////////////////////////////////////////
// Virtual Implementation
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    snvtValue   = new DsEnum(LonLevDiscEnum.ST_NULL);
    intOutput   = new DsInteger();
  }

  public String getType() {return "LonLevDiscEnumToInt";}
  public String getDisplayType() {return "LevDisc2I";}
  /**
   * The summary shows the converted integer instead of the enum input.
   */
  public int getSummaryStringProperty() {return OUTPUT;}

  protected void readInputs()
  {
    super.readInputs();
    readInput(SNVT_VALUE, snvtValue);
  }

  protected void calculate()
  {
    super.calculate();
    // conversion only runs under a BCS license
    if(!SmartwareLC.isLicenseBCS()) return;
    // Example: an id of 2 gives 2, while an id of -1 or 7 gives 0xFF, which is 255.
    int tmp = snvtValue.getEnum().getId();
    // ids outside 0..4 are reported as 0xFF
    if(tmp >=0 && tmp <= 4)
    {
      intOutput.setInt(tmp);
    }
    else
    {
      intOutput.setInt(0xFF);
    }
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(OUTPUT, intOutput);
  }


////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////

  public NodeInfo getStaticInfo() { return nodeInfo; }
  /**
   * Its initializer runs before the static block below, which needs it already built.
   */
  protected static final NodeInfo nodeInfo =
    new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);

////////////////////////////////////////////////////////////////
// Instance Attributes
////////////////////////////////////////////////////////////////

  private DsEnum  snvtValue;
  private DsInteger intOutput;
    static Class  dsEnumClass;
  
  static
  {
    // This lookup sets dsEnumClass, so the next line reuses the cached class without calling
    // classForName again.
    nodeInfo.add(SNVT_VALUE, "snvtValue", "snvtIn", dsEnumClass == null ? (dsEnumClass = classForName("tridium.foundation.dataspecies.DsEnum")) : dsEnumClass, 0, 1192, new DsEnum(LonLevDiscEnum.ST_NULL)).addFacets().setInputDefault(DEFAULT_SNVT_VALUE);
    nodeInfo.add(DEFAULT_SNVT_VALUE, "defaultSnvtValue", dsEnumClass == null ? (dsEnumClass = classForName("tridium.foundation.dataspecies.DsEnum")) : dsEnumClass, 4, 8196, new DsEnum(LonLevDiscEnum.ST_NULL));
    // The integer output is registered last, at slot 15.
    nodeInfo.add(OUTPUT, "intOutput", "intOut", 5, 8, 1224, new DsInteger()); }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // Converts a failed class lookup into an Error that stops initialization of this node
            // class.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
