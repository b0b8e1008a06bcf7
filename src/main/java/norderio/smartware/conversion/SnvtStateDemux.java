/*
 * Splits one DsSnvtState input into sixteen DsBooleanStatus outputs, one for each bit index from 0
 * to 15. Static initializers number the slots upward from FIRST_INDEX and register them in
 * nodeInfo, which is static and so shared by every instance through getStaticInfo. For each
 * instance, initExecutable allocates the value holders, readInputs fills snvtState from its slot,
 * customCalculate copies each bit into its own output holder, and writeOutputs pushes all sixteen
 * holders to their slots. The bit copy runs only when SmartwareLC.isLicenseBCS() returns true.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.dataspecies.DsSnvtState;
import norderio.smartware.SmartwareLC;

public class SnvtStateDemux
  extends ControlNode
{
  // Inputs
  private DsSnvtState snvtState;

  // Outputs
  private DsBooleanStatus bit0;
  private DsBooleanStatus bit1;
  private DsBooleanStatus bit2;
  private DsBooleanStatus bit3;
  private DsBooleanStatus bit4;
  private DsBooleanStatus bit5;
  private DsBooleanStatus bit6;
  private DsBooleanStatus bit7;
  private DsBooleanStatus bit8;
  private DsBooleanStatus bit9;
  private DsBooleanStatus bit10;
  private DsBooleanStatus bit11;
  private DsBooleanStatus bit12;
  private DsBooleanStatus bit13;
  private DsBooleanStatus bit14;
  private DsBooleanStatus bit15;


  // Identifiers
  public static final int FIRST_INDEX = 13;

  // Inputs
  private static int ix = FIRST_INDEX;
  /**
   * Java runs these static initializers in textual order, so the numbering follows line order:
   * snvtState gets 13, bit0 to bit15 get 14 to 29, and the default parameter gets 30. Inserting or
   * moving a line shifts every later slot.
   */
  private static int ixsnvtState = ix++;

  // Outputs
  private static int ixbit0 = ix++;
  private static int ixbit1 = ix++;
  private static int ixbit2 = ix++;
  private static int ixbit3 = ix++;
  private static int ixbit4 = ix++;
  private static int ixbit5 = ix++;
  private static int ixbit6 = ix++;
  private static int ixbit7 = ix++;
  private static int ixbit8 = ix++;
  private static int ixbit9 = ix++;
  private static int ixbit10 = ix++;
  private static int ixbit11 = ix++;
  private static int ixbit12 = ix++;
  private static int ixbit13 = ix++;
  private static int ixbit14 = ix++;
  private static int ixbit15 = ix++;

  // Parameters
  private static int ixDefaultsnvtState = ix++;

  /**
   * This is not a compile-time constant because ix is not final, so it reads ix only after all the
   * increments above have run; ix ends at 31, so this is 30. The nodeInfo declaration must stay
   * below this line, or it would see LAST_INDEX as 0.
   */
  public static final int LAST_INDEX = ix-1;

  // Slot properties
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  // Static block
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);
  /**
   * Each slot is registered under the index computed above. The input's default is tied by index
   * to ixDefaultsnvtState, which gets its own registration at the end of this block.
   */
  static
  {
    // Inputs
    nodeInfo.add(ixsnvtState,"snvtState","snvtIn",DsSnvtState.class,8,PROP_INPUT_VISIBLE,new DsSnvtState()).addFacets().setInputDefault(ixDefaultsnvtState);

    // Outputs
    nodeInfo.add(ixbit0,"bit0","bit0",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit1,"bit1","bit1",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit2,"bit2","bit2",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit3,"bit3","bit3",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit4,"bit4","bit4",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit5,"bit5","bit5",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit6,"bit6","bit6",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit7,"bit7","bit7",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit8,"bit8","bit8",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit9,"bit9","bit9",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit10,"bit10","bit10",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit11,"bit11","bit11",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit12,"bit12","bit12",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit13,"bit13","bit13",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit14,"bit14","bit14",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());
    nodeInfo.add(ixbit15,"bit15","bit15",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus());

    // Parameters
    nodeInfo.add(ixDefaultsnvtState,"defaultsnvtState",DsSnvtState.class,4,PROP_PARAMETER,new DsSnvtState());
  }

  public String getType()
  {
    // getDisplayType returns the same string.
    return "SnvtStateDemux";
  }

  public String getDisplayType()
  {
    return "SnvtStateDemux";
  }

  /**
   * Call this before readInputs or customCalculate: until it runs, all seventeen holder fields are
   * null and both of those methods dereference them.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    snvtState = new DsSnvtState();

    bit0 = new DsBooleanStatus();
    bit1 = new DsBooleanStatus();
    bit2 = new DsBooleanStatus();
    bit3 = new DsBooleanStatus();
    bit4 = new DsBooleanStatus();
    bit5 = new DsBooleanStatus();
    bit6 = new DsBooleanStatus();
    bit7 = new DsBooleanStatus();
    bit8 = new DsBooleanStatus();
    bit9 = new DsBooleanStatus();
    bit10 = new DsBooleanStatus();
    bit11 = new DsBooleanStatus();
    bit12 = new DsBooleanStatus();
    bit13 = new DsBooleanStatus();
    bit14 = new DsBooleanStatus();
    bit15 = new DsBooleanStatus();

  }

  protected void readInputs()
  {
    // The base class reads its own inputs first. After that, only the single snvtState input slot
    // is read.
    super.readInputs();

    readInput(ixsnvtState,snvtState);
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    // This writes the holders as customCalculate last left them. If the license check returned
    // early, the previous values are written again.
    writeOutput(ixbit0,bit0);
    writeOutput(ixbit1,bit1);
    writeOutput(ixbit2,bit2);
    writeOutput(ixbit3,bit3);
    writeOutput(ixbit4,bit4);
    writeOutput(ixbit5,bit5);
    writeOutput(ixbit6,bit6);
    writeOutput(ixbit7,bit7);
    writeOutput(ixbit8,bit8);
    writeOutput(ixbit9,bit9);
    writeOutput(ixbit10,bit10);
    writeOutput(ixbit11,bit11);
    writeOutput(ixbit12,bit12);
    writeOutput(ixbit13,bit13);
    writeOutput(ixbit14,bit14);
    writeOutput(ixbit15,bit15);
  }

  /**
   * The base calculation always runs. The bit split itself is done in customCalculate.
   */
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  /**
   * This returns the one static nodeInfo, so every instance shares the same slot table.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * When the license check fails, every bit holder keeps its previous value. Before the first
   * licensed pass, that is the value from new DsBooleanStatus() in initExecutable.
   */
  protected void customCalculate()
  {
    if (!SmartwareLC.isLicenseBCS()) return;

    // Bit index i goes to output bitI. For example, if only bits 2 and 5 of snvtState are set,
    // bit2 and bit5 become true and the other fourteen become false, because all sixteen are
    // reassigned on every pass.
    bit0.setBoolean(snvtState.getBit(0));
    bit1.setBoolean(snvtState.getBit(1));
    bit2.setBoolean(snvtState.getBit(2));
    bit3.setBoolean(snvtState.getBit(3));
    bit4.setBoolean(snvtState.getBit(4));
    bit5.setBoolean(snvtState.getBit(5));
    bit6.setBoolean(snvtState.getBit(6));
    bit7.setBoolean(snvtState.getBit(7));
    bit8.setBoolean(snvtState.getBit(8));
    bit9.setBoolean(snvtState.getBit(9));
    bit10.setBoolean(snvtState.getBit(10));
    bit11.setBoolean(snvtState.getBit(11));
    bit12.setBoolean(snvtState.getBit(12));
    bit13.setBoolean(snvtState.getBit(13));
    bit14.setBoolean(snvtState.getBit(14));
    bit15.setBoolean(snvtState.getBit(15));
  }
}
