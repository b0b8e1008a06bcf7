/*
 * Clamps one analog input into the INMN..INMX range and raises a high or low flag when the input
 * goes outside it. The flag is held with hysteresis until the input moves HYST back inside.
 * Properties are registered by index in the static block, and each cycle reads CENAB and AINP,
 * runs customCalculate after the base calculation, and writes AV, HIFLG and LOFLG. The two latch
 * fields carry flag state from one call to the next, so each result depends on earlier inputs.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class LIMIT extends ControlNode {
  private DsBooleanStatus CENAB;
  private DsFloatStatus AINP;
  private DsFloatStatus AV;
  private DsBooleanStatus HIFLG;
  private DsBooleanStatus LOFLG;

  public static final int FIRST_INDEX = 13;

  /**
   * Indices are handed out in textual order from 13 by the ix counter, so reordering these lines
   * renumbers the properties.
   */
  private static int ix = FIRST_INDEX;

  private static int ixCENAB = ix++;
  private static int ixAINP = ix++;
  private static int ixAV = ix++;
  private static int ixHIFLG = ix++;
  private static int ixLOFLG = ix++;
  private static int ixINMN = ix++;
  private static int ixINMX = ix++;
  private static int ixHYST = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultAINP = ix++;

  public static final int LAST_INDEX = ix-1;

  protected static final NodeInfo nodeInfo;
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 7*24+0;
  public static final int PROP_OUTPUT_VISIBLE = 51*24+2;
  public static final int PROP_OUTPUT_INVISIBLE = 8*24+10;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(ixCENAB,     "CENAB",   "CENAB",   26,        8,      PROP_INPUT_VISIBLE,       new DsBooleanStatus()). addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixAINP,     "AINP",   "AINP",      44,        8,      PROP_INPUT_VISIBLE,       new DsFloatStatus()). addFacets().setInputDefault(ixDefaultAINP);
    nodeInfo.add(ixAV,       "AV",   "AV",      44,        8,     PROP_OUTPUT_VISIBLE,       new DsFloatStatus());
    nodeInfo.add(ixHIFLG,     "HIFLG",   "HIFLG",                   26,        8,     PROP_OUTPUT_VISIBLE,       new DsBooleanStatus());
    nodeInfo.add(ixLOFLG,     "LOFLG",   "LOFLG",                   26,        8,     PROP_OUTPUT_VISIBLE,       new DsBooleanStatus());
    nodeInfo.add(  ixINMN,   "INMN",                    7,        4,           PROP_PARAMETER,               new DsFloat(0f));
    nodeInfo.add(  ixINMX,   "INMX",                    7,        4,           PROP_PARAMETER,             new DsFloat(100f));
    // The facets hold HYST to 0..10000000. It sets how far back inside the range the input must
    // come to release a latched flag.
    nodeInfo.add(  ixHYST,   "HYST",                    7,        4,           PROP_PARAMETER,             new DsFloat(2f)).addFacets().setMin(0f).setMax(10000000f);
    nodeInfo.add( ixDefaultCENAB, "defaultCENAB",          1,        4,           PROP_PARAMETER,           new DsBoolean(true));
    nodeInfo.add( ixDefaultAINP, "defaultAINP",            7,        4,           PROP_PARAMETER,               new DsFloat(0f));
  }

  @Override
  public String getType() {return "LIMIT";}

  @Override
  public String getDisplayType() {return "LIMIT";}

  @Override
  protected void initExecutable()
  {
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    AINP = new DsFloatStatus();
    AV = new DsFloatStatus();
    HIFLG = new DsBooleanStatus();
    LOFLG = new DsBooleanStatus();
  }

  @Override
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixAINP, AINP);
  }

  @Override
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixAV, AV);
    writeOutput(ixHIFLG, HIFLG);
    writeOutput(ixLOFLG, LOFLG);
  }

  @Override
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  @Override
  public NodeInfo getStaticInfo() {
    return nodeInfo;
  }

  /**
   * These latches persist between calls on this instance. Each run rewrites both from the flags it
   * produced, and at most one can be true after a run.
   */
  protected boolean mboolHiFlagOn = false;
  protected boolean mboolLoFlagOn = false;
  protected void customCalculate()
  {
    if (!SmartwareLC.isLicenseBCS()) return;

    // When the node is unlicensed or disabled, the outputs and latches are left as they were.
    if (!getBoolean(ixCENAB)) return;

    float out = 0;
    boolean hiFlag = false;
    boolean loFlag = false;

    float inmn = getFloat(ixINMN);
    float inmx = getFloat(ixINMX);
    float hyst = getFloat(ixHYST);
    float inp = getFloat(ixAINP);

    // a set flag stays on until the input leaves the hysteresis band
    if (inp < inmn)
    {
      out = inmn;
      loFlag = true;
      mboolLoFlagOn = true;
    }
    else if (inp > inmx)
    {
      out = inmx;
      hiFlag = true;
      mboolHiFlagOn = true;
    }
    else if (mboolLoFlagOn)
    {
      out = inp;
      // Example with range 0..100 and HYST 2: after an input of -5, an input of 1.5 keeps LOFLG on
      // (1.5 <= 2), while 2.5 clears it.
      if (inp <= inmn+hyst) loFlag = true;
    }
    else if (mboolHiFlagOn)
    {
      out = inp;
      // Likewise, after an input of 105, an input of 99 keeps HIFLG on (99 >= 98), while 97 drops
      // it.
      if (inp >= inmx-hyst) hiFlag = true;
    }
    else out = inp;

    // Copying the flags back means a flag that has cleared ends its latch, so a later value inside
    // the band does not turn it on again.
    mboolHiFlagOn = hiFlag;
    mboolLoFlagOn = loFlag;

    AV.setFloat(out);
    HIFLG.setBoolean(hiFlag);
    LOFLG.setBoolean(loFlag);
  }
}
