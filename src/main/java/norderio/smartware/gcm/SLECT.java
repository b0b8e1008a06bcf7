/*
 * Picks one of two analog/digital input pairs according to INSEL and clamps both analog values to
 * the INMN..INMX range. Slot indexes count from 13 in declaration order and are registered in the
 * static block with input defaults. initExecutable creates the working objects, readInputs fills
 * them, and writeOutputs publishes AV and DV after customCalculate has set them. The calculation
 * reads inputs through getFloat and getBoolean on slot indexes rather than through the working
 * input objects. If the license check fails or CENAB is false, AV and DV keep their previous
 * values.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 - Select Object
 - Facets
 -   InputDefault
 - Inputs
 -   CENAB
 -   AINP1
 -   AINP2
 -   DINP1
 -   DINP2
 -   INSEL
 - Outputs
 -   AV
 -   DV
 - Status
 - Parameter
 -   INMN         -   Analog input minimum range
 -   INMX         -   Analog input maximum range
 -   defaultCENAB -   Enable input
 -   defaultAINP1 -   Analog input 1
 -   defaultAINP2 -   Analog input 2
 -   defaultDINP1 -   Digital input 1
 -   defaultDINP2 -   Digital input 2
 -   defaultINSEL -   Select input
 - CommandTags
 *
 */
public class SLECT extends ControlNode
{
  /**
   * Working objects. The six inputs are filled by readInputs, while AV and DV are set in
   * customCalculate and copied to their slots by writeOutputs.
   */
  private DsBooleanStatus  CENAB;
  private DsFloatStatus    AINP1;
  private DsFloatStatus    AINP2;
  private DsBooleanStatus  DINP1;
  private DsBooleanStatus  DINP2;
  private DsBooleanStatus  INSEL;
  private DsFloatStatus    AV;
  private DsBooleanStatus  DV;
  //ix
  public static final int FIRST_INDEX       = 13;
  /**
   * The counter yields CENAB 13 through INSEL 18, then AV 19 and DV 20, then INMN 21 up to
   * defaultINSEL 28. Static initializers run in textual order, so inserting a slot shifts every
   * later index.
   */
  private static int      ix                = FIRST_INDEX;
  // inputs
  private static int      ixCENAB           = ix++;
  private static int      ixAINP1           = ix++;
  private static int      ixAINP2           = ix++;
  private static int      ixDINP1           = ix++;
  private static int      ixDINP2           = ix++;
  private static int      ixINSEL           = ix++;
  // outputs
  private static int      ixAV              = ix++;
  private static int      ixDV              = ix++;
  // parameter
  private static int      ixINMN            = ix++;
  private static int      ixINMX            = ix++;
  private static int      ixDefaultCENAB    = ix++;
  private static int      ixDefaultAINP1    = ix++;
  private static int      ixDefaultAINP2    = ix++;
  private static int      ixDefaultDINP1    = ix++;
  private static int      ixDefaultDINP2    = ix++;
  private static int      ixDefaultINSEL    = ix++;

  /**
   * Evaluates to 28. It has to come after the last counter so that nodeInfo covers every slot.
   */
  public static final int LAST_INDEX        = ix - 1;

  //NodeInfo
  protected static final NodeInfo  nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  //PropertyProfiles
  public static final int PROP_INPUT_VISIBLE     = 1192;
  public static final int PROP_INPUT_INVISIBLE   = 168;
  public static final int PROP_OUTPUT_VISIBLE    = 1226;
  public static final int PROP_OUTPUT_INVISIBLE  = 202;
  public static final int PROP_PARAMETER         = 8196;
  public static final int PROP_COMMANDTAGS       = 524292;

  //--------------------------------------------------------------------------
  static
  {
    // CENAB is linked by setInputDefault to defaultCENAB, which starts at true, unlike the other
    // input defaults, which start at false or 0.0.
    nodeInfo.add(ixCENAB,        "CENAB",      "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixAINP1,        "AINP1",      "AINP1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP1);
    nodeInfo.add(ixAINP2,        "AINP2",      "AINP2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP2);
    nodeInfo.add(ixDINP1,        "DINP1",      "DINP1", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP1);
    nodeInfo.add(ixDINP2,        "DINP2",      "DINP2", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP2);
    nodeInfo.add(ixINSEL,        "INSEL",      "INSEL", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINSEL);

    nodeInfo.add(ixAV,           "AV",         "AV",    44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixDV,           "DV",         "DV",    26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    // The default clamp range is 0..100.
    nodeInfo.add(ixINMN,         "INMN",         7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixINMX,         "INMX",         7, 4, PROP_PARAMETER,      new DsFloat(100.0f));
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER,      new DsBoolean(true));
    nodeInfo.add(ixDefaultAINP1, "defaultAINP1", 7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixDefaultAINP2, "defaultAINP2", 7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixDefaultDINP1, "defaultDINP1", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
    nodeInfo.add(ixDefaultDINP2, "defaultDINP2", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
    nodeInfo.add(ixDefaultINSEL, "defaultINSEL", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
  }

  //--------------------------------------------------------------------------
  public String getType() {return "SLECT";}
  public String getDisplayType() {return "SLECT";}

  //--------------------------------------------------------------------------
  protected void initExecutable()
  {
    super.initExecutable();

    CENAB         = new DsBooleanStatus();
    AINP1         = new DsFloatStatus ();
    AINP2         = new DsFloatStatus ();
    DINP1         = new DsBooleanStatus();
    DINP2         = new DsBooleanStatus();
    INSEL         = new DsBooleanStatus();
    AV            = new DsFloatStatus ();
    DV            = new DsBooleanStatus();
  }

  //--------------------------------------------------------------------------
  protected void readInputs()                   {super.readInputs(); readInput(ixCENAB, CENAB);
                                                                     readInput(ixAINP1, AINP1);
                                                                     readInput(ixAINP2, AINP2);
                                                                     readInput(ixDINP1, DINP1);
                                                                     readInput(ixDINP2, DINP2);
                                                                     readInput(ixINSEL, INSEL);}

  //--------------------------------------------------------------------------
  protected void writeOutputs()                 {super.writeOutputs(); writeOutput(ixAV, AV);
                                                                       writeOutput(ixDV, DV);}

  //--------------------------------------------------------------------------
  protected void calculate()                    {super.calculate(); customCalculate();}

  //--------------------------------------------------------------------------
  public NodeInfo getStaticInfo()  {return nodeInfo;}

  //--------------------------------------------------------------------------
  protected void customCalculate()
  {
    if (!SmartwareLC.isLicenseBCS()) { return; }
    // If CENAB is false, the cycle stops before any output is set, so AV and DV hold what they
    // last had.
    if (!getBoolean(ixCENAB))        { return; }

    // Values come from the slots by index, not from the working objects filled by readInputs.
    float   fInMin   = getFloat(ixINMN);
    float   fInMax   = getFloat(ixINMX);
    boolean bInSelect= getBoolean(ixINSEL);
    float   fValue1  = getFloat(ixAINP1);
    // Clamping example: with INMN 0 and INMX 100, 120 becomes 100 and -5 becomes 0. The maximum
    // test runs second, so when INMN exceeds INMX the result is INMX (min 50, max 10, value 30
    // gives 10). NaN fails both comparisons and passes through unchanged.
    if (fValue1 < fInMin ) fValue1 = fInMin;    // limit to range
    if (fValue1 > fInMax ) fValue1 = fInMax;
    // Both analog inputs are clamped every cycle, even though INSEL uses only one of them.
    float   fValue2  = getFloat(ixAINP2);
    if (fValue2 < fInMin ) fValue2 = fInMin;
    if (fValue2 > fInMax ) fValue2 = fInMax;

    // Select AV, DV based on INSEL
    if (!bInSelect)
    {
        // Select in1
        AV.setFloat(fValue1);
        // Digital values pass straight through, with no range handling.
        DV.setBoolean(getBoolean(ixDINP1));
    }
    else
    {
        // Select in2
        AV.setFloat(fValue2);
        DV.setBoolean(getBoolean(ixDINP2));
    }
  }

}
