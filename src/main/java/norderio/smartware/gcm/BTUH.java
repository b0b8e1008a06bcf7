/*
 * Computes one float output, AV, as INFLO times the absolute difference between INTEM and OUTEM,
 * times the SCALE parameter. The static block registers four inputs, the AV output and five
 * parameters in nodeInfo at the slot numbers assigned below. readInputs copies the inputs into
 * per-instance holders, customCalculate fills AV from them, and writeOutputs copies AV back to its
 * slot. The holders are created in initExecutable, so they must exist before any read, calculate
 * or write call.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class BTUH extends ControlNode
{
  private DsBooleanStatus CENAB;
  private DsFloatStatus INTEM;
  private DsFloatStatus OUTEM;
  private DsFloatStatus INFLO;
  private DsFloatStatus AV;
  public static final int FIRST_INDEX = 13;
  /**
   * Counter used only while the class initializes: each ix++ below takes the current value and
   * then advances it. In declaration order, CENAB gets 13, AV 17, SCALE 18 and defaultINFLO 22.
   */
  private static int ix = FIRST_INDEX;
  private static int ixCENAB = ix++;
  private static int ixINTEM = ix++;
  private static int ixOUTEM = ix++;
  private static int ixINFLO = ix++;
  private static int ixAV    = ix++;
  private static int ixSCALE = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultINTEM = ix++;
  private static int ixDefaultOUTEM = ix++;
  private static int ixDefaultINFLO = ix++;
  /**
   * Ten slots are taken starting at 13, so ix ends at 23 and LAST_INDEX is 22; inserting a slot
   * renumbers every later one.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  static {
    // Each input names the parameter slot that setInputDefault ties to it; CENAB pairs with
    // defaultCENAB, which starts true.
    nodeInfo.add(ixCENAB, "CENAB", "CENAB",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixINTEM, "INTEM", "INTEM",  44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINTEM);
    nodeInfo.add(ixOUTEM, "OUTEM", "OUTEM",  44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOUTEM);
    nodeInfo.add(ixINFLO, "INFLO", "INFLO",  44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultINFLO);
    nodeInfo.add(ixAV,    "AV",    "AV",  44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSCALE, "SCALE", 7, 4, PROP_PARAMETER, new DsFloat(1.0f));
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultINTEM, "defaultINTEM", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
    nodeInfo.add(ixDefaultOUTEM, "defaultOUTEM", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
    nodeInfo.add(ixDefaultINFLO, "defaultINFLO", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
  }

  public BTUH()
  {
  }

  public String getType()
  {
    return "BTUH";
  }

  public String getDisplayType()
  {
    return "BTUH";
  }

  protected void initExecutable()
  {
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    INTEM = new DsFloatStatus();
    OUTEM = new DsFloatStatus();
    INFLO = new DsFloatStatus();
    AV    = new DsFloatStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixINTEM, INTEM);
    readInput(ixOUTEM, OUTEM);
    readInput(ixINFLO, INFLO);
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixAV, AV);
  }

  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * Both early returns leave AV untouched, so it keeps its last computed value and writeOutputs
   * still publishes it.
   */
  protected void customCalculate()
  {
    // If the license is not valid, do nothing.
    if (!SmartwareLC.isLicenseBCS())
      return;

    // If CENAB is false, do nothing.
    if (!getBoolean(ixCENAB))
      return;

    // Flow times the absolute temperature difference, scaled by SCALE.
    float scale = getFloat(ixSCALE);
    // Example: INFLO 10, INTEM 50, OUTEM 60 and SCALE 2 give 10 * 10 * 2 = 200, and swapping the
    // two temperatures gives the same result.
    float btuh = INFLO.getFloat() * Math.abs(INTEM.getFloat() - OUTEM.getFloat()) * scale;

    // Set AV.
    AV.setFloat(btuh);
  }
}
