/*
 * Scans up to eight analog inputs and reports the highest and lowest value, the 1-based input
 * number that produced each, their sum and their average. Static index counters give each input,
 * output and parameter a slot, and the static block registers those slots in nodeInfo. On each
 * execution, readInputs brings in the inputs, calculate runs the base step and then
 * customCalculate, and writeOutputs publishes the six result holders. NOFIN sets how many inputs
 * are scanned, and each counted input is first clamped into the INMN..INMX range.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

public class HILO extends ControlNode {
  /**
   * These are value holders that initExecutable recreates; the output holders are set in
   * customCalculate and sent out by writeOutputs.
   */
  private DsBooleanStatus CENAB;
  private DsFloatStatus AINP1;
  private DsFloatStatus AINP2;
  private DsFloatStatus AINP3;
  private DsFloatStatus AINP4;
  private DsFloatStatus AINP5;
  private DsFloatStatus AINP6;
  private DsFloatStatus AINP7;
  private DsFloatStatus AINP8;
  private DsFloatStatus HIVAL;
  private DsFloatStatus HICAU;
  private DsFloatStatus LOVAL;
  private DsFloatStatus LOCAU;
  private DsFloatStatus AVG;
  private DsFloatStatus SUM;

  public static final int FIRST_INDEX = 13;

  /**
   * ix is a class-wide counter. Each static initializer below takes its current value and
   * increments it, in textual order, so all properties get consecutive indices starting at 13.
   * Moving or inserting a declaration renumbers every property after it.
   */
  private static int ix = FIRST_INDEX;

  private static int ixCENAB = ix++;
  /**
   * The eight input indices must stay consecutive, because customCalculate reaches input n as
   * ixAINP1 + n - 1.
   */
  private static int ixAINP1 = ix++;
  private static int ixAINP2 = ix++;
  private static int ixAINP3 = ix++;
  private static int ixAINP4 = ix++;
  private static int ixAINP5 = ix++;
  private static int ixAINP6 = ix++;
  private static int ixAINP7 = ix++;
  private static int ixAINP8 = ix++;
  private static int ixHIVAL = ix++;
  private static int ixHICAU = ix++;
  private static int ixLOVAL = ix++;
  private static int ixLOCAU = ix++;
  private static int ixAVG = ix++;
  private static int ixSUM = ix++;
  private static int ixNOFIN = ix++;
  private static int ixINMN = ix++;
  private static int ixINMX = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultAINP1 = ix++;
  private static int ixDefaultAINP2 = ix++;
  private static int ixDefaultAINP3 = ix++;
  private static int ixDefaultAINP4 = ix++;
  private static int ixDefaultAINP5 = ix++;
  private static int ixDefaultAINP6 = ix++;
  private static int ixDefaultAINP7 = ix++;
  private static int ixDefaultAINP8 = ix++;

  /**
   * This is read after the last ix++, so it equals the highest index used and sizes nodeInfo. It
   * must stay below all the index declarations.
   */
  public static final int LAST_INDEX = ix-1;

  protected static final NodeInfo nodeInfo;
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 7*24+0;
  public static final int PROP_OUTPUT_VISIBLE = 51*24+2;
  public static final int PROP_OUTPUT_INVISIBLE = 8*24+10;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  public static final int PROP_PERSISTENT_NOTIFY = 65540;

  static
  {
    // This block runs after the index fields because static initializers execute in textual order.
    // Registering each property under its index ties its name, type and flags to the slot that
    // readInput, writeOutput and get use.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    // Each input is linked by setInputDefault to its matching default parameter, which is
    // registered further down.
    nodeInfo.add(   ixCENAB,     "CENAB",    "CENAB",   26,        8,      PROP_INPUT_VISIBLE,   new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(   ixAINP1,     "AINP1",    "AINP1",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP1);
    nodeInfo.add(   ixAINP2,     "AINP2",    "AINP2",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP2);
    nodeInfo.add(   ixAINP3,     "AINP3",    "AINP3",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP3);
    nodeInfo.add(   ixAINP4,     "AINP4",    "AINP4",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP4);
    nodeInfo.add(   ixAINP5,     "AINP5",    "AINP5",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP5);
    nodeInfo.add(   ixAINP6,     "AINP6",    "AINP6",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP6);
    nodeInfo.add(   ixAINP7,     "AINP7",    "AINP7",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP7);
    nodeInfo.add(   ixAINP8,     "AINP8",    "AINP8",      44,        8,      PROP_INPUT_VISIBLE,      new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP8);
    nodeInfo.add(   ixHIVAL,     "HIVAL",    "HIVAL",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    nodeInfo.add(   ixHICAU,     "HICAU",    "HICAU",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    nodeInfo.add(   ixLOVAL,     "LOVAL",    "LOVAL",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    nodeInfo.add(   ixLOCAU,     "LOCAU",    "LOCAU",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    nodeInfo.add(    ixAVG,       "AVG",      "AVG",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    nodeInfo.add(    ixSUM,       "SUM",      "SUM",      44,        8,     PROP_OUTPUT_VISIBLE,      new DsFloatStatus());
    // The facets bound NOFIN to 2..8 for editing, but customCalculate still clamps it to 1..8
    // itself.
    nodeInfo.add(  ixNOFIN,     "NOFIN",                    5,        4,           PROP_PARAMETER,            new DsInteger(2)).addFacets().setMin(2f).setMax(8f);
    nodeInfo.add(   ixINMN,     "INMN",                      7,        4,           PROP_PARAMETER,              new DsFloat(0f));
    nodeInfo.add(   ixINMX,     "INMX",                      7,        4,           PROP_PARAMETER,            new DsFloat(120f));
    nodeInfo.add( ixDefaultCENAB, "defaultCENAB",          1,        4,           PROP_PARAMETER,           new DsBoolean(true));
    nodeInfo.add( ixDefaultAINP1, "defaultAINP1",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP2, "defaultAINP2",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP3, "defaultAINP3",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP4, "defaultAINP4",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP5, "defaultAINP5",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP6, "defaultAINP6",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP7, "defaultAINP7",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
    nodeInfo.add( ixDefaultAINP8, "defaultAINP8",            7,        4,           PROP_PARAMETER,       new DsFloat(Float.NaN));
  }

  @Override
  public String getType(){return "HILO";}

  @Override
  public String getDisplayType(){return "HILO";}

  @Override
  protected void initExecutable()
  {
    // The holders are built fresh after the base setup has run.
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    AINP1 = new DsFloatStatus();
    AINP2 = new DsFloatStatus();
    AINP3 = new DsFloatStatus();
    AINP4 = new DsFloatStatus();
    AINP5 = new DsFloatStatus();
    AINP6 = new DsFloatStatus();
    AINP7 = new DsFloatStatus();
    AINP8 = new DsFloatStatus();
    HIVAL = new DsFloatStatus();
    HICAU = new DsFloatStatus();
    LOVAL = new DsFloatStatus();
    LOCAU = new DsFloatStatus();
    AVG = new DsFloatStatus();
    SUM = new DsFloatStatus();
  }

  @Override
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixAINP1, AINP1);
    readInput(ixAINP2, AINP2);
    readInput(ixAINP3, AINP3);
    readInput(ixAINP4, AINP4);
    readInput(ixAINP5, AINP5);
    readInput(ixAINP6, AINP6);
    readInput(ixAINP7, AINP7);
    readInput(ixAINP8, AINP8);
  }

  @Override
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixHIVAL, HIVAL);
    writeOutput(ixHICAU, HICAU);
    writeOutput(ixLOVAL, LOVAL);
    writeOutput(ixLOCAU, LOCAU);
    writeOutput(ixAVG, AVG);
    writeOutput(ixSUM, SUM);
  }

  @Override
  protected void calculate()
  {
    super.calculate();
    // This runs after the base calculation, and the holder values it sets are published by the
    // following writeOutputs.
    customCalculate();
  }

  @Override
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  protected void customCalculate()
  {
    // Without the BCS license, or with CENAB false, the method returns before touching the
    // holders, so the outputs keep whatever values they last had.
    if (!SmartwareLC.isLicenseBCS()) return;

    if (!getBoolean(ixCENAB)) return;

    // The value is clamped to 1..8 so the loop never reads past AINP8. For example, a stored 12
    // becomes 8.
    int nofin = getInt(ixNOFIN);
    if (nofin < 1) nofin = 1;
    if (nofin > 8) nofin = 8;
    float inmn = getFloat(ixINMN);
    float inmx = getFloat(ixINMX);

    // causes are 1-based input numbers, -1 when no valid input was seen
    float hiVal = inmn - 1;
    float loVal = inmx + 1;
    float hiCause = -1;
    float loCause = -1;
    float sum = 0;
    float avg = 0;
    int count = 0;

    for (int i = 0; i < nofin; i++)
    {
      // Inputs that fail SwUtil.DsIsValidFloat are left out of the high, low, sum and count alike.
      DsFloatStatus fs = (DsFloatStatus)get(ixAINP1 + i);
      float val = getFloat(ixAINP1 + i);

      if (SwUtil.DsIsValidFloat(fs))
      {
        // Clamping happens before comparing and summing, so SUM and AVG use limited values. With
        // the default 0..120 range, for example, an input of 150 counts as 120.
        if (val < inmn) val = inmn;
        if (val > inmx) val = inmx;
        // Strict comparisons keep the first input on a tie: inputs 40 and 40 give HICAU 1.
        if (val > hiVal)
        {
          hiVal = val;
          hiCause = i+1;
        }
        if (val < loVal)
        {
          loVal = val;
          loCause = i+1;
        }
        sum += val;
        ++count;
      }
    }

    // With no valid input, HIVAL, LOVAL and AVG fall back to the range midpoint (60 for 0..120),
    // while SUM stays 0 and both causes stay -1.
    if (count == 0)
    {
      avg = (inmn + inmx) / 2;
      hiVal = (inmn + inmx) / 2;
      loVal = (inmn + inmx) / 2;
    }
    else
    {
      // Worked case: with NOFIN 3, range 0..120 and valid inputs 30, 150 and 10, the result is
      // HIVAL 120 with HICAU 2, LOVAL 10 with LOCAU 3, SUM 160 and AVG about 53.33.
      avg = sum / count;
    }

    HIVAL.setFloat(hiVal);
    HICAU.setFloat(hiCause);
    LOVAL.setFloat(loVal);
    LOCAU.setFloat(loCause);
    SUM.setFloat(sum);
    AVG.setFloat(avg);
  }
}
