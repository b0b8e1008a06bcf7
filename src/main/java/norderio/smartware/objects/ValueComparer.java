/*
 * Maps three prioritized threshold checks to one float output. initExecutable creates the holders,
 * and readInputs copies three value/threshold pairs and their status flags into them.
 * customCalculate, run from calculate, takes the output parameter of the first pair, in the order
 * A, B, C, whose value reaches its threshold, falling back to OutDefault. writeOutputs publishes
 * statusOutput.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

public class ValueComparer
  extends ControlNode
{
  /**
   * These holders stay null until initExecutable assigns them; readInputs dereferences them, so it
   * depends on that call having happened first.
   */
  private DsFloatStatus statusInputA;
  private DsFloatStatus statusCompareA;
  private DsFloatStatus statusInputB;
  private DsFloatStatus statusCompareB;
  private DsFloatStatus statusInputC;
  private DsFloatStatus statusCompareC;
  private DsFloatStatus statusOutput;
  public static final int FIRST_INDEX = 13;
  /**
   * Slots run from 13, matching FIRST_INDEX, up to 29, one per ix++ in declaration order; moving
   * or inserting a line shifts every later slot.
   */
  private static int ix = 13;
  private static int ixstatusInputA = ix++;
  private static int ixstatusCompareA = ix++;
  private static int ixstatusInputB = ix++;
  private static int ixstatusCompareB = ix++;
  private static int ixstatusInputC = ix++;
  private static int ixstatusCompareC = ix++;
  private static int ixstatusOutput = ix++;
  private static int ixOutValueA = ix++;
  private static int ixOutValueB = ix++;
  private static int ixOutValueC = ix++;
  private static int ixOutDefault = ix++;
  private static int ixDefaultstatusInputA = ix++;
  private static int ixDefaultstatusCompareA = ix++;
  private static int ixDefaultstatusInputB = ix++;
  private static int ixDefaultstatusCompareB = ix++;
  private static int ixDefaultstatusInputC = ix++;
  private static int ixDefaultstatusCompareC = ix++;
  /**
   * Evaluates to 29, one below the counter's final value; it must stay below every ix++ line
   * because static fields initialize in textual order.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo;
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(ixstatusInputA, "statusInputA", "sInA", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusInputA);
    nodeInfo.add(ixstatusCompareA, "statusCompareA", "sCmpA", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusCompareA);
    nodeInfo.add(ixstatusInputB, "statusInputB", "sInB", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusInputB);
    nodeInfo.add(ixstatusCompareB, "statusCompareB", "sCmpB", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusCompareB);
    nodeInfo.add(ixstatusInputC, "statusInputC", "sInC", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusInputC);
    nodeInfo.add(ixstatusCompareC, "statusCompareC", "sCmpC", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
      .addFacets().setInputDefault(ixDefaultstatusCompareC);
    nodeInfo.add(ixstatusOutput, "statusOutput", "sOut", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // All four outputs default to 0, so the node outputs 0 whichever branch is taken until these
    // are set.
    nodeInfo.add(ixOutValueA, "OutValueA", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixOutValueB, "OutValueB", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixOutValueC, "OutValueC", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixOutDefault, "OutDefault", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));

    nodeInfo.add(ixDefaultstatusInputA, "defaultInputA", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    // With inputs defaulting to 0 and thresholds to 1, a pair left on its defaults tests 0 >= 1,
    // which is false, so that pair does not select its output.
    nodeInfo.add(ixDefaultstatusCompareA, "defaultCompareA", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixDefaultstatusInputB, "defaultInputB", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultstatusCompareB, "defaultCompareB", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
    nodeInfo.add(ixDefaultstatusInputC, "defaultInputC", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultstatusCompareC, "defaultCompareC", 7, 4, PROP_PARAMETER, new DsFloat(1.0F));
  }

  public String getType()
  {
    return "ValueComparer";
  }

  public String getDisplayType()
  {
    return "ValueComparer";
  }

  protected void initExecutable()
  {
    super.initExecutable();

    this.statusInputA = new DsFloatStatus();
    this.statusCompareA = new DsFloatStatus();
    this.statusInputB = new DsFloatStatus();
    this.statusCompareB = new DsFloatStatus();
    this.statusInputC = new DsFloatStatus();
    this.statusCompareC = new DsFloatStatus();
    this.statusOutput = new DsFloatStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
    readInput(ixstatusInputA, this.statusInputA);
    this.statusInputA.setStatusFlags(getStatusFlags(ixstatusInputA));

    readInput(ixstatusCompareA, this.statusCompareA);
    this.statusCompareA.setStatusFlags(getStatusFlags(ixstatusCompareA));

    readInput(ixstatusInputB, this.statusInputB);
    this.statusInputB.setStatusFlags(getStatusFlags(ixstatusInputB));

    readInput(ixstatusCompareB, this.statusCompareB);
    this.statusCompareB.setStatusFlags(getStatusFlags(ixstatusCompareB));

    readInput(ixstatusInputC, this.statusInputC);
    this.statusInputC.setStatusFlags(getStatusFlags(ixstatusInputC));

    readInput(ixstatusCompareC, this.statusCompareC);
    this.statusCompareC.setStatusFlags(getStatusFlags(ixstatusCompareC));
  }

  protected void writeOutputs() {
    super.writeOutputs();
    writeOutput(ixstatusOutput, this.statusOutput);
  }

  protected void calculate() {
    super.calculate();
    customCalculate();
  }

  /**
   * Returns the shared static descriptor, so all instances report the same slot layout.
   */
  public NodeInfo getStaticInfo() {
    return nodeInfo;
  }

  protected void customCalculate()
  {
    // When unlicensed the method returns before setFloat, so statusOutput keeps the value it last
    // held and writeOutputs still publishes it.
    if (!SmartwareLC.isLicenseBCS()) {
      return;
    }

    float inputA = SwUtil.DsGetFloatNotNaN(this.statusInputA, 0.0F);
    float inputB = SwUtil.DsGetFloatNotNaN(this.statusInputB, 0.0F);
    float inputC = SwUtil.DsGetFloatNotNaN(this.statusInputC, 0.0F);
    // As a threshold, only an input of exactly Float.MAX_VALUE reaches it, so a pair using it in
    // effect never matches; inputs use 0 instead.
    float compareA = SwUtil.DsGetFloatNotNaN(this.statusCompareA, Float.MAX_VALUE);
    float compareB = SwUtil.DsGetFloatNotNaN(this.statusCompareB, Float.MAX_VALUE);
    float compareC = SwUtil.DsGetFloatNotNaN(this.statusCompareC, Float.MAX_VALUE);

    // OutDefault is the result when no pair matches, that is when every input stays below its
    // threshold.
    float out = getFloat(ixOutDefault);

    // Order sets priority and the test is inclusive: with A = 5 vs 10, B = 7 vs 7 and C = 9 vs 1,
    // A fails, B matches at equality and gives OutValueB, and C is never checked even though it
    // would also match.
    if (inputA >= compareA)
      out = getFloat(ixOutValueA);
    else if (inputB >= compareB)
      out = getFloat(ixOutValueB);
    else if (inputC >= compareC) {
      out = getFloat(ixOutValueC);
    }

    // The only write to statusOutput; the value reaches the output slot when writeOutputs runs.
    this.statusOutput.setFloat(out);
  }
}
