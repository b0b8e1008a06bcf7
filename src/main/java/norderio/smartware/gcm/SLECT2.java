/*
 * Selects between two analog/digital input pairs: INSEL false takes AINP1/DINP1, and true takes
 * AINP2/DINP2. A selected input with an invalid status, or flagged empty by its parameter, becomes
 * NaN or false and raises the fault flag on the matching output. Real analog values are clamped to
 * INMN..INMX, while NaN is passed on. Slot indexes count from 13 in declaration order.
 * initExecutable creates the working objects, readInputs fills them for the status checks, and
 * writeOutputs publishes AV and DV after customCalculate. If the license check fails or CENAB is
 * false, the outputs and their fault flags stay as they were.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;

/**
 - Select 2 Object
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
 -   INMN         - Analog input minimum range
 -   INMX         - Analog input maximum range
 -   IN1Empty     - In 1 empty flag
 -   IN2Empty     - In 2 empty flag
 -   defaultCENAB - Enable input
 -   defaultAINP1 - Analog input 1
 -   defaultAINP2 - Analog input 2
 -   defaultDINP1 - Digital input 1
 -   defaultDINP2 - Digital input 2
 -   defaultINSEL - Select input
 - CommandTags
 *
 */
public class SLECT2  extends ControlNode
{
  /**
   * Working objects. The input objects are consulted for their status through DsIsValidStatus,
   * while their values are read from the slots by index. AV and DV carry both a value and a fault
   * flag out through writeOutputs.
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
   * The counter gives CENAB 13 through INSEL 18, AV 19, DV 20, INMN 21, INMX 22, IN1Empty 23,
   * IN2Empty 24, and the six defaults 25..30, so LAST_INDEX is 30.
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
  private static int      ixIN1Empty        = ix++;
  private static int      ixIN2Empty        = ix++;
  private static int      ixDefaultCENAB    = ix++;
  private static int      ixDefaultAINP1    = ix++;
  private static int      ixDefaultAINP2    = ix++;
  private static int      ixDefaultDINP1    = ix++;
  private static int      ixDefaultDINP2    = ix++;
  private static int      ixDefaultINSEL    = ix++;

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
  public static final int PROP_PERSISTENT_NOTIFY = 65540;

  //--------------------------------------------------------------------------
  static
  {
    nodeInfo.add(ixCENAB,       "CENAB",      "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixAINP1,       "AINP1",      "AINP1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP1);
    nodeInfo.add(ixAINP2,       "AINP2",      "AINP2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP2);
    nodeInfo.add(ixDINP1,       "DINP1",      "DINP1", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP1);
    nodeInfo.add(ixDINP2,       "DINP2",      "DINP2", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP2);
    nodeInfo.add(ixINSEL,       "INSEL",      "INSEL", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINSEL);

    nodeInfo.add(ixAV,          "AV",         "AV",    44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixDV,          "DV",         "DV",    26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    nodeInfo.add(ixINMN,        "INMN",         7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixINMX,        "INMX",         7, 4, PROP_PARAMETER,      new DsFloat(100.0f));
    // IN1Empty and IN2Empty are parameters, not inputs. When set to true, they make the matching
    // pair count as missing in customCalculate.
    nodeInfo.add(ixIN1Empty,    "IN1Empty",     1, 4, PROP_PARAMETER,      new DsBoolean(false));
    nodeInfo.add(ixIN2Empty,    "IN2Empty",     1, 4, PROP_PARAMETER,      new DsBoolean(false));
    // defaultCENAB starts at true, while the other input defaults start at false or 0.0.
    nodeInfo.add(ixDefaultCENAB,"defaultCENAB", 1, 4, PROP_PARAMETER,      new DsBoolean(true));
    nodeInfo.add(ixDefaultAINP1,"defaultAINP1", 7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixDefaultAINP2,"defaultAINP2", 7, 4, PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixDefaultDINP1,"defaultDINP1", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
    nodeInfo.add(ixDefaultDINP2,"defaultDINP2", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
    nodeInfo.add(ixDefaultINSEL,"defaultINSEL", 1, 4, PROP_PARAMETER,      new DsBoolean(false));
  }

  //--------------------------------------------------------------------------
  public String getType() {return "SLECT2";}
  public String getDisplayType() {return "SLECT2";}

  //--------------------------------------------------------------------------
  protected void initExecutable()
  {
    super.initExecutable();

    CENAB         = new DsBooleanStatus();
    AINP1         = new DsFloatStatus();
    AINP2         = new DsFloatStatus();
    DINP1         = new DsBooleanStatus();
    DINP2         = new DsBooleanStatus();
    INSEL         = new DsBooleanStatus();
    AV            = new DsFloatStatus();
    DV            = new DsBooleanStatus();
  }

  //--------------------------------------------------------------------------
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixAINP1, AINP1);
    readInput(ixAINP2, AINP2);
    readInput(ixDINP1, DINP1);
    readInput(ixDINP2, DINP2);
    readInput(ixINSEL, INSEL);
  }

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
    // If CENAB is false, the method returns before the fault flags are cleared, so faults from the
    // last enabled cycle remain set.
    if (!getBoolean(ixCENAB))        { return; }

    // After INMN, INMX and INSEL are read, both fault flags are cleared on every enabled cycle, so
    // a fault raised below reflects only the current selection. The pair that is not selected
    // never raises a fault.
    float   fInMin   = getFloat(ixINMN);
    float   fInMax   = getFloat(ixINMX);
    boolean bInSelect= getBoolean(ixINSEL);

    ((DsStatusFlags)AV).setFault(false);
    ((DsStatusFlags)DV).setFault(false);

    // Select AV, DV based on INSEL
    if (!bInSelect)
    {
        // Select in1
        float   fValue1  = getFloat(ixAINP1);
        boolean bValue1  = getBoolean(ixDINP1);
        boolean bEmpty   = getBoolean(ixIN1Empty);
        // The analog and digital checks are independent. For example, a valid AINP1 with an
        // invalid DINP1 gives a clamped AV without a fault, and DV false with a fault. IN1Empty
        // alone faults both outputs.
        if (!SwUtil.DsIsValidStatus(AINP1) || bEmpty) {fValue1 = Float.NaN; ((DsStatusFlags)AV).setFault(true);}  // no value -> NaN
        if (!SwUtil.DsIsValidStatus(DINP1) || bEmpty) {bValue1 = false    ; ((DsStatusFlags)DV).setFault(true);}  // no value -> false

        // limit only real values, NaN is passed on
        if (!Float.isNaN(fValue1))
        {
          // Only real values reach this point. With the default range, 150 becomes 100. When INMN
          // exceeds INMX, the second test wins and the result is INMX.
          if (fValue1 < fInMin ) fValue1 = fInMin;    // limit to range
          if (fValue1 > fInMax ) fValue1 = fInMax;
        }
        AV.setFloat(fValue1);
        DV.setBoolean(bValue1);
    }
    else
    {
        // Select in2
        float   fValue2  = getFloat(ixAINP2);
        boolean bValue2  = getBoolean(ixDINP2);
        boolean bEmpty   = getBoolean(ixIN2Empty);
        // Same handling as the first pair, driven by AINP2, DINP2 and IN2Empty, with independent
        // analog and digital faults.
        if (!SwUtil.DsIsValidStatus(AINP2) || bEmpty) {fValue2 = Float.NaN; ((DsStatusFlags)AV).setFault(true);}  // no value -> NaN
        if (!SwUtil.DsIsValidStatus(DINP2) || bEmpty) {bValue2 = false    ; ((DsStatusFlags)DV).setFault(true);}  // no value -> false

        // limit only real values, NaN is passed on
        if (!Float.isNaN(fValue2))
        {
          if (fValue2 < fInMin ) fValue2 = fInMin;    // limit to range
          if (fValue2 > fInMax ) fValue2 = fInMax;
        }
        // Either branch sets both values, so AV and DV always come from the same selected pair.
        AV.setFloat(fValue2);
        DV.setBoolean(bValue2);
    }
  }
}
