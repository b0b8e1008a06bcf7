/*
 * Counts how many of sixteen float-status inputs hold each of four configured values, within a
 * tolerance. Valid inputs that match none of the four are counted as "other". readInputs copies
 * each input slot's value and status flags into its own DsFloatStatus field. customCalculate,
 * reached through calculate, sorts those fields into five counts. writeOutputs then copies the
 * counts to the output slots, so outputs change only when writeOutputs runs after customCalculate.
 * The static index counters and the static block build the node's slot layout once, and that
 * layout is shared by every instance.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class ValueCounter extends ControlNode {

  /**
   * Input holders, created in initExecutable and refreshed by readInputs on each call;
   * customCalculate reads both their values and their status flags.
   */
  private DsFloatStatus statusInput1;//IN
  private DsFloatStatus statusInput2;//IN
  private DsFloatStatus statusInput3;//IN
  private DsFloatStatus statusInput4;//IN
  private DsFloatStatus statusInput5;//IN
  private DsFloatStatus statusInput6;//IN
  private DsFloatStatus statusInput7;//IN
  private DsFloatStatus statusInput8;//IN
  private DsFloatStatus statusInput9;//IN
  private DsFloatStatus statusInput10;//IN
  private DsFloatStatus statusInput11;//IN
  private DsFloatStatus statusInput12;//IN
  private DsFloatStatus statusInput13;//IN
  private DsFloatStatus statusInput14;//IN
  private DsFloatStatus statusInput15;//IN
  private DsFloatStatus statusInput16;//IN
  /**
   * Output holders that customCalculate fills and writeOutputs sends to the matching slots.
   */
  private DsFloatStatus statusCountA;//OUT
  private DsFloatStatus statusCountB;//OUT
  private DsFloatStatus statusCountC;//OUT
  private DsFloatStatus statusCountD;//OUT
  private DsFloatStatus statusCountOther;//OUT

  /**
   * Slot numbers start here, and each static field below takes the next number through ix++.
   * Static initializers run in source order, so moving, adding or removing a line shifts every
   * later slot number.
   */
  public static final int FIRST_INDEX		= 13;
  /**
   * Running counter for the slot assignments below; after class initialization it holds 55.
   */
  private static int ix				= FIRST_INDEX;
  /**
   * Inputs 1..16 take slots 13..28.
   */
  private static int ixstatusInput1	    = ix++;
  private static int ixstatusInput2	    = ix++;
  private static int ixstatusInput3	    = ix++;
  private static int ixstatusInput4	    = ix++;
  private static int ixstatusInput5	    = ix++;
  private static int ixstatusInput6	    = ix++;
  private static int ixstatusInput7	    = ix++;
  private static int ixstatusInput8	    = ix++;
  private static int ixstatusInput9	    = ix++;
  private static int ixstatusInput10	    = ix++;
  private static int ixstatusInput11	    = ix++;
  private static int ixstatusInput12	    = ix++;
  private static int ixstatusInput13	    = ix++;
  private static int ixstatusInput14	    = ix++;
  private static int ixstatusInput15	    = ix++;
  private static int ixstatusInput16	    = ix++;
  /**
   * The five outputs take slots 29..33: A, B, C, D, then other.
   */
  private static int ixstatusCountA	    = ix++;
  private static int ixstatusCountB	    = ix++;
  private static int ixstatusCountC	    = ix++;
  private static int ixstatusCountD	    = ix++;
  private static int ixstatusCountOther	   = ix++;
  /**
   * The four match values take slots 34..37 and the tolerance takes slot 38.
   */
  private static int ixValueA       = ix++;
  private static int ixValueB       = ix++;
  private static int ixValueC       = ix++;
  private static int ixValueD       = ix++;
  private static int ixTolerance       = ix++;
  /**
   * Per-input default parameters take slots 39..54, in the same order as the inputs.
   */
  private static int ixDefaultstatusInput1       = ix++;
  private static int ixDefaultstatusInput2       = ix++;
  private static int ixDefaultstatusInput3       = ix++;
  private static int ixDefaultstatusInput4       = ix++;
  private static int ixDefaultstatusInput5       = ix++;
  private static int ixDefaultstatusInput6       = ix++;
  private static int ixDefaultstatusInput7       = ix++;
  private static int ixDefaultstatusInput8       = ix++;
  private static int ixDefaultstatusInput9       = ix++;
  private static int ixDefaultstatusInput10       = ix++;
  private static int ixDefaultstatusInput11       = ix++;
  private static int ixDefaultstatusInput12       = ix++;
  private static int ixDefaultstatusInput13       = ix++;
  private static int ixDefaultstatusInput14       = ix++;
  private static int ixDefaultstatusInput15       = ix++;
  private static int ixDefaultstatusInput16       = ix++;
  /**
   * The last assigned slot, 54, because ix is already one past it.
   */
  public static final int LAST_INDEX		= ix - 1;

  /**
   * Declared after LAST_INDEX so the slot count is fixed before the static block adds slots to
   * nodeInfo.
   */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo,LAST_INDEX);

  /**
   * Property values handed to nodeInfo.add in the static block: inputs use PROP_INPUT_VISIBLE,
   * outputs use PROP_OUTPUT_VISIBLE and settings use PROP_PARAMETER.
   */
  public static final int PROP_INPUT_VISIBLE		= 1192;
  public static final int PROP_INPUT_INVISIBLE	= 168;
  public static final int PROP_OUTPUT_VISIBLE		= 1226;
  public static final int PROP_OUTPUT_INVISIBLE 	= 202;
  public static final int PROP_PARAMETER			= 8196;
  public static final int PROP_COMMANDTAGS		= 524292;

  public String getType() { return "ValueCounter"; }
  public String getDisplayType() { return "ValueCounter"; }

  /**
   * Every holder must exist before readInputs or customCalculate runs, because both dereference
   * these fields without a null check.
   */
  protected void initExecutable() {
    super.initExecutable();
    statusInput1 = new DsFloatStatus();
    statusInput2 = new DsFloatStatus();
    statusInput3 = new DsFloatStatus();
    statusInput4 = new DsFloatStatus();
    statusInput5 = new DsFloatStatus();
    statusInput6 = new DsFloatStatus();
    statusInput7 = new DsFloatStatus();
    statusInput8 = new DsFloatStatus();
    statusInput9 = new DsFloatStatus();
    statusInput10 = new DsFloatStatus();
    statusInput11 = new DsFloatStatus();
    statusInput12 = new DsFloatStatus();
    statusInput13 = new DsFloatStatus();
    statusInput14 = new DsFloatStatus();
    statusInput15 = new DsFloatStatus();
    statusInput16 = new DsFloatStatus();
    statusCountA = new DsFloatStatus();
    statusCountB = new DsFloatStatus();
    statusCountC = new DsFloatStatus();
    statusCountD = new DsFloatStatus();
    statusCountOther = new DsFloatStatus();
  }

  /**
   * Each input is read first, and then its flags are copied. customCalculate decides validity from
   * isFault, isDown and isOutOfService on these holders, so skipping the flag copy would count
   * inputs that should be ignored.
   */
  protected void readInputs() {
    super.readInputs();
    readInput(ixstatusInput1, statusInput1);
    statusInput1.setStatusFlags(getStatusFlags(ixstatusInput1));
    readInput(ixstatusInput2, statusInput2);
    statusInput2.setStatusFlags(getStatusFlags(ixstatusInput2));
    readInput(ixstatusInput3, statusInput3);
    statusInput3.setStatusFlags(getStatusFlags(ixstatusInput3));
    readInput(ixstatusInput4, statusInput4);
    statusInput4.setStatusFlags(getStatusFlags(ixstatusInput4));
    readInput(ixstatusInput5, statusInput5);
    statusInput5.setStatusFlags(getStatusFlags(ixstatusInput5));
    readInput(ixstatusInput6, statusInput6);
    statusInput6.setStatusFlags(getStatusFlags(ixstatusInput6));
    readInput(ixstatusInput7, statusInput7);
    statusInput7.setStatusFlags(getStatusFlags(ixstatusInput7));
    readInput(ixstatusInput8, statusInput8);
    statusInput8.setStatusFlags(getStatusFlags(ixstatusInput8));
    readInput(ixstatusInput9, statusInput9);
    statusInput9.setStatusFlags(getStatusFlags(ixstatusInput9));
    readInput(ixstatusInput10, statusInput10);
    statusInput10.setStatusFlags(getStatusFlags(ixstatusInput10));
    readInput(ixstatusInput11, statusInput11);
    statusInput11.setStatusFlags(getStatusFlags(ixstatusInput11));
    readInput(ixstatusInput12, statusInput12);
    statusInput12.setStatusFlags(getStatusFlags(ixstatusInput12));
    readInput(ixstatusInput13, statusInput13);
    statusInput13.setStatusFlags(getStatusFlags(ixstatusInput13));
    readInput(ixstatusInput14, statusInput14);
    statusInput14.setStatusFlags(getStatusFlags(ixstatusInput14));
    readInput(ixstatusInput15, statusInput15);
    statusInput15.setStatusFlags(getStatusFlags(ixstatusInput15));
    readInput(ixstatusInput16, statusInput16);
    statusInput16.setStatusFlags(getStatusFlags(ixstatusInput16));
  }
  /**
   * Publishes whatever the count holders contain, including values left from an earlier cycle when
   * customCalculate returned early.
   */
  protected void writeOutputs() {
    super.writeOutputs();
    writeOutput(ixstatusCountA, statusCountA);
    writeOutput(ixstatusCountB, statusCountB);
    writeOutput(ixstatusCountC, statusCountC);
    writeOutput(ixstatusCountD, statusCountD);
    writeOutput(ixstatusCountOther, statusCountOther);
  }

  /**
   * Superclass work runs first, and then the counting.
   */
  protected void calculate() {
    super.calculate();
    customCalculate();
  }
  public NodeInfo getStaticInfo() { return nodeInfo; }
  static {

    // Each input is registered with its own defaultInputN parameter through setInputDefault; input
    // N pairs with slot 38+N.
    nodeInfo.add(ixstatusInput1, "statusInput1", "sIn1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput1);
    nodeInfo.add(ixstatusInput2, "statusInput2", "sIn2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput2);
    nodeInfo.add(ixstatusInput3, "statusInput3", "sIn3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput3);
    nodeInfo.add(ixstatusInput4, "statusInput4", "sIn4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput4);
    nodeInfo.add(ixstatusInput5, "statusInput5", "sIn5", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput5);
    nodeInfo.add(ixstatusInput6, "statusInput6", "sIn6", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput6);
    nodeInfo.add(ixstatusInput7, "statusInput7", "sIn7", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput7);
    nodeInfo.add(ixstatusInput8, "statusInput8", "sIn8", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput8);
    nodeInfo.add(ixstatusInput9, "statusInput9", "sIn9", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput9);
    nodeInfo.add(ixstatusInput10, "statusInput10", "sIn10", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput10);
    nodeInfo.add(ixstatusInput11, "statusInput11", "sIn11", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput11);
    nodeInfo.add(ixstatusInput12, "statusInput12", "sIn12", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput12);
    nodeInfo.add(ixstatusInput13, "statusInput13", "sIn13", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput13);
    nodeInfo.add(ixstatusInput14, "statusInput14", "sIn14", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput14);
    nodeInfo.add(ixstatusInput15, "statusInput15", "sIn15", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput15);
    nodeInfo.add(ixstatusInput16, "statusInput16", "sIn16", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultstatusInput16);
    // Output registrations carry no default parameter.
    nodeInfo.add(ixstatusCountA, "statusCountA", "sA", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusCountB, "statusCountB", "sB", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusCountC, "statusCountC", "sC", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusCountD, "statusCountD", "sD", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixstatusCountOther, "statusCountOther", "sX", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // Match values default to 0, 1, 2 and 3.
    nodeInfo.add(ixValueA, "ValueA", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixValueB, "ValueB", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixValueC, "ValueC", 7, 4, PROP_PARAMETER, new DsFloat(2.0F));
    nodeInfo.add(ixValueD, "ValueD", 7, 4, PROP_PARAMETER, new DsFloat(3.0F));
    // A tolerance of 0 requires an exact float match, so with the default values an input of 1.0
    // counts as B and 1.05 counts as other.
    nodeInfo.add(ixTolerance, "Tolerance", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    // Default parameters start as NaN, which customCalculate skips rather than counts.
    nodeInfo.add(ixDefaultstatusInput1, "defaultInput1", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput2, "defaultInput2", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput3, "defaultInput3", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput4, "defaultInput4", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput5, "defaultInput5", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput6, "defaultInput6", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput7, "defaultInput7", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput8, "defaultInput8", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput9, "defaultInput9", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput10, "defaultInput10", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput11, "defaultInput11", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput12, "defaultInput12", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput13, "defaultInput13", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput14, "defaultInput14", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput15, "defaultInput15", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultstatusInput16, "defaultInput16", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));

  }

  /**
   * Counts the valid inputs that match ValueA..ValueD within the tolerance;
   * all other valid inputs are counted as "other".
   */
  protected void customCalculate()

  {
    // Without the license the method returns before touching the outputs, so every count keeps its
    // previous value.
    if(!SmartwareLC.isLicenseBCS())
      return;

    DsFloatStatus[] statusInputs;

  float fValueA, fValueB, fValueC, fValueD, fTolerance, fInput;

  float fCountA, fCountB, fCountC, fCountD,fCountOther;
    // Seventeen entries, with index 0 left empty so that entry i is input i and the loop can run
    // from 1 to 16.
    statusInputs = new DsFloatStatus[16+1];
    statusInputs[1] = statusInput1;
    statusInputs[2] = statusInput2;
    statusInputs[3] = statusInput3;
    statusInputs[4] = statusInput4;
    statusInputs[5] = statusInput5;
    statusInputs[6] = statusInput6;
    statusInputs[7] = statusInput7;
    statusInputs[8] = statusInput8;
    statusInputs[9] = statusInput9;
    statusInputs[10] = statusInput10;
    statusInputs[11] = statusInput11;
    statusInputs[12] = statusInput12;
    statusInputs[13] = statusInput13;
    statusInputs[14] = statusInput14;
    statusInputs[15] = statusInput15;
    statusInputs[16] = statusInput16;

    // Settings are read fresh on each call, so a changed value or tolerance takes effect on the
    // next calculation.
    fValueA = this.getFloat(ixValueA);
    fValueB = this.getFloat(ixValueB);
    fValueC = this.getFloat(ixValueC);
    fValueD = this.getFloat(ixValueD);

    fTolerance = this.getFloat(ixTolerance);
    float fMax = 0.0F;
    // Counts are floats because the outputs are DsFloatStatus. Whole numbers up to 16 are exact in
    // float, so the counts carry no rounding error.
    fCountA = fCountB = fCountC = fCountD = fCountOther = 0.0F;

    // An input is skipped, not counted as other, when it is in fault, down, out of service or NaN.
    // Every remaining input adds exactly one to one of the five counts, so their sum is the number
    // of valid inputs, between 0 and 16.
    for(int i=1; i<=16; i++) {
      if(statusInputs[i].isFault()) continue;
      if(statusInputs[i].isDown()) continue;
      if(statusInputs[i].isOutOfService()) continue;
      fInput = statusInputs[i].getFloat();
      if(Float.isNaN(fInput)) continue;
      // The chain stops at the first match, so overlapping ranges favour A, then B, then C, then
      // D. With A=0, B=1 and tolerance 0.6, an input of 0.5 counts as A only. A NaN match value
      // never satisfies the test, and a negative tolerance sends every valid input to other.
      if(Math.abs(fInput - fValueA) <= fTolerance  )
        fCountA += 1.0F;
      else if(Math.abs(fInput - fValueB) <= fTolerance)
        fCountB += 1.0F;
      else if(Math.abs(fInput - fValueC) <= fTolerance)
        fCountC += 1.0F;
      else if(Math.abs(fInput - fValueD) <= fTolerance)
        fCountD += 1.0F;
      else
        fCountOther += 1.0F;
    }

    // Only the values are set here; the flags of the output holders are not touched in this
    // method. Example with the default values and tolerance 0.2: inputs 0, 0, 1 and 2.9 plus one
    // NaN and eleven faulted inputs give A=2, B=1, C=0, D=1 (|2.9-3|=0.1) and other=0.
    statusCountA.setFloat(fCountA);
    statusCountB.setFloat(fCountB);
    statusCountC.setFloat(fCountC);
    statusCountD.setFloat(fCountD);
    statusCountOther.setFloat(fCountOther);
  }

}
