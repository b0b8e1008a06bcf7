/*
 * Packs sixteen DsBooleanStatus inputs into one DsSnvtState output, doing the reverse of
 * SnvtStateDemux with the same slot scheme. Static initializers number bit0 to bit15 upward from
 * FIRST_INDEX, then the output, then sixteen DsBoolean parameters that start false and are tied to
 * the inputs through setInputDefault. All of these are registered in the shared static nodeInfo.
 * For each instance, initExecutable allocates the holders, readInputs fills the sixteen bit
 * holders, customCalculate writes each one into the matching bit of snvtState, and writeOutputs
 * pushes snvtState to its slot. The packing runs only when SmartwareLC.isLicenseBCS() returns
 * true.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.dataspecies.DsSnvtState;
import norderio.smartware.SmartwareLC;

public class SnvtStateMux
  extends ControlNode
{
  // Inputs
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


  // Outputs
  private DsSnvtState snvtState;


  // Identifiers
  public static final int FIRST_INDEX = 13;

  // Inputs
  private static int ix = FIRST_INDEX;
  /**
   * Java runs these static initializers in textual order, so bit0 to bit15 take 13 to 28,
   * snvtState takes 29, and the defaults take 30 to 45. Inserting or reordering a line shifts
   * every later slot.
   */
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

  // Outputs
  private static int ixsnvtState = ix++;

  // Parameters
  private static int ixDefaultbit0 = ix++;
  /**
   * Each defaultBitN slot sits 17 places after its bitN slot, because the output slot lies between
   * the two blocks. For example, ixbit0 is 13 and ixDefaultbit0 is 30, and ixbit15 is 28 and
   * ixDefaultbit15 is 45.
   */
  private static int ixDefaultbit1 = ix++;
  private static int ixDefaultbit2 = ix++;
  private static int ixDefaultbit3 = ix++;
  private static int ixDefaultbit4 = ix++;
  private static int ixDefaultbit5 = ix++;
  private static int ixDefaultbit6 = ix++;
  private static int ixDefaultbit7 = ix++;
  private static int ixDefaultbit8 = ix++;
  private static int ixDefaultbit9 = ix++;
  private static int ixDefaultbit10 = ix++;
  private static int ixDefaultbit11 = ix++;
  private static int ixDefaultbit12 = ix++;
  private static int ixDefaultbit13 = ix++;
  private static int ixDefaultbit14 = ix++;
  private static int ixDefaultbit15 = ix++;

  /**
   * This is not a compile-time constant because ix is not final, so it is computed only after all
   * 33 increments: ix ends at 46, so this is 45. The nodeInfo declaration must stay below this
   * line, or it would be built with 0.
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
   * Each input is tied by index to the defaultBit parameter registered later in this block. The
   * indices already exist, so the input lines can refer to parameter slots before those slots are
   * added.
   */
  static
  {
    // Inputs
    nodeInfo.add(ixbit0,"bit0","bit0",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit0);
    nodeInfo.add(ixbit1,"bit1","bit1",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit1);
    nodeInfo.add(ixbit2,"bit2","bit2",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit2);
    nodeInfo.add(ixbit3,"bit3","bit3",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit3);
    nodeInfo.add(ixbit4,"bit4","bit4",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit4);
    nodeInfo.add(ixbit5,"bit5","bit5",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit5);
    nodeInfo.add(ixbit6,"bit6","bit6",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit6);
    nodeInfo.add(ixbit7,"bit7","bit7",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit7);
    nodeInfo.add(ixbit8,"bit8","bit8",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit8);
    nodeInfo.add(ixbit9,"bit9","bit9",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit9);
    nodeInfo.add(ixbit10,"bit10","bit10",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit10);
    nodeInfo.add(ixbit11,"bit11","bit11",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit11);
    nodeInfo.add(ixbit12,"bit12","bit12",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit12);
    nodeInfo.add(ixbit13,"bit13","bit13",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit13);
    nodeInfo.add(ixbit14,"bit14","bit14",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit14);
    nodeInfo.add(ixbit15,"bit15","bit15",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultbit15);

    // Outputs
    nodeInfo.add(ixsnvtState,"snvtState","snvtOut",DsSnvtState.class,8,PROP_OUTPUT_VISIBLE,new DsSnvtState());

    // Parameters
    nodeInfo.add(ixDefaultbit0,"defaultBit0",1,4,PROP_PARAMETER,new DsBoolean(false));
    // Every default parameter starts at DsBoolean(false), so an input that has no value of its own
    // starts out false.
    nodeInfo.add(ixDefaultbit1,"defaultBit1",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit2,"defaultBit2",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit3,"defaultBit3",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit4,"defaultBit4",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit5,"defaultBit5",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit6,"defaultBit6",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit7,"defaultBit7",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit8,"defaultBit8",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit9,"defaultBit9",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit10,"defaultBit10",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit11,"defaultBit11",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit12,"defaultBit12",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit13,"defaultBit13",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit14,"defaultBit14",1,4,PROP_PARAMETER,new DsBoolean(false));
    nodeInfo.add(ixDefaultbit15,"defaultBit15",1,4,PROP_PARAMETER,new DsBoolean(false));
  }

  public String getType()
  {
    // getDisplayType returns the same string.
    return "SnvtStateMux";
  }

  public String getDisplayType()
  {
    return "SnvtStateMux";
  }

  /**
   * Call this before readInputs or customCalculate, because both dereference these fields. Each
   * call replaces snvtState with a fresh object, so any bits from before the call are dropped.
   */
  protected void initExecutable()
  {
    super.initExecutable();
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
    snvtState = new DsSnvtState();
  }

  /**
   * Only the sixteen bit inputs are read. snvtState is an output, so it is not read here and keeps
   * whatever customCalculate last stored in it.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixbit0,bit0);
    readInput(ixbit1,bit1);
    readInput(ixbit2,bit2);
    readInput(ixbit3,bit3);
    readInput(ixbit4,bit4);
    readInput(ixbit5,bit5);
    readInput(ixbit6,bit6);
    readInput(ixbit7,bit7);
    readInput(ixbit8,bit8);
    readInput(ixbit9,bit9);
    readInput(ixbit10,bit10);
    readInput(ixbit11,bit11);
    readInput(ixbit12,bit12);
    readInput(ixbit13,bit13);
    readInput(ixbit14,bit14);
    readInput(ixbit15,bit15);
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    // This publishes snvtState as customCalculate last left it. If the license check returned
    // early, the previous value is written again.
    writeOutput(ixsnvtState,snvtState);
  }

  protected void calculate()
  {
    // The base calculation always runs before packing, so packing happens after the base class has
    // done its own work.
    super.calculate();
    customCalculate();
  }

  public NodeInfo getStaticInfo()
  {
    // This returns the single static nodeInfo, so every instance shares one slot table.
    return nodeInfo;
  }

  protected void customCalculate()
  {
    // When the license check fails, snvtState is left untouched. It keeps the last packed value,
    // or the state from new DsSnvtState() if no licensed pass has run since initExecutable.
    if (!SmartwareLC.isLicenseBCS()) return;

    // Input bitN feeds bit index N. For example, if bit0 and bit3 are true and the rest are false,
    // bits 0 and 3 are set to true and the other fourteen to false. Since all sixteen indices are
    // assigned on every pass, a bit that was set on an earlier pass does not stay true once its
    // input goes false.
    snvtState.setBit(0, bit0.getBoolean());
    snvtState.setBit(1, bit1.getBoolean());
    snvtState.setBit(2, bit2.getBoolean());
    snvtState.setBit(3, bit3.getBoolean());
    snvtState.setBit(4, bit4.getBoolean());
    snvtState.setBit(5, bit5.getBoolean());
    snvtState.setBit(6, bit6.getBoolean());
    snvtState.setBit(7, bit7.getBoolean());
    snvtState.setBit(8, bit8.getBoolean());
    snvtState.setBit(9, bit9.getBoolean());
    snvtState.setBit(10, bit10.getBoolean());
    snvtState.setBit(11, bit11.getBoolean());
    snvtState.setBit(12, bit12.getBoolean());
    snvtState.setBit(13, bit13.getBoolean());
    snvtState.setBit(14, bit14.getBoolean());
    // Bit 15 is the last index assigned. Every index from 0 to 15 receives a value here, so no bit
    // in that range is left over from an earlier pass.
    snvtState.setBit(15, bit15.getBoolean());
  }
}
