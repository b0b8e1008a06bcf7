/*
 * Passes an analog and a digital value through a control node and reports whether the input chosen
 * by DATYP has a valid status. Slot indexes count up from 13 in declaration order and are
 * registered once in the static block. initExecutable creates the working objects, readInputs
 * fills them, calculate runs customCalculate to set AV, DV and DIAGN, and writeOutputs publishes
 * those three. If the BCS license check fails, a cycle leaves every output as it was.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.GcmAnalogDigitalValueEnum;

/**
 - RNET Object
 - Facets
 -   InputDefault
 - Inputs
 -   AnalogInput
 -   DigitalInput
 -   DFTAV
 -   DFTDV
 - Outputs
 -   AV
 -   DV
 -   DIAGN
 - Status
 - Parameter
 -   GCNUM         -    Controller number
 -   DATYP        -    Data type
 -   AVNUM        -    Analog value number
 -   DVNUM        -    Digital value number
 -   defaultAnalogInput
 -   defaultDigitalInput
 -   defaultDFTAV
 -   defaultDFTDV
 - CommandTags
 *
 */
public class RNET extends ControlNode
{
  /**
   * Working copies of the slots. readInputs fills the four input objects, customCalculate sets AV,
   * DV and DIAGN, and writeOutputs copies those three back. All of them are null until
   * initExecutable runs.
   */
  private DsFloatStatus    AnalogInput;
  private DsBooleanStatus  DigitalInput;
  private DsFloatStatus    DFTAV;
  private DsBooleanStatus  DFTDV;
  private DsFloatStatus    AV;
  private DsBooleanStatus  DV;
  private DsBooleanStatus  DIAGN;
  //ix
  public static final int FIRST_INDEX       = 13;
  /**
   * Each ix++ below takes the current value and then advances it, so AnalogInput gets 13,
   * DigitalInput 14, and so on up to defaultDFTDV at 27. Static fields initialize from top to
   * bottom, so moving or inserting a line renumbers every slot after it.
   */
  private static int      ix                = FIRST_INDEX;
  // inputs
  private static int      ixAnalogInput     = ix++;
  private static int      ixDigitalInput    = ix++;
  private static int      ixDFTAV           = ix++;
  private static int      ixDFTDV           = ix++;
  // outputs
  private static int      ixAV              = ix++;
  private static int      ixDV              = ix++;
  private static int      ixDIAGN           = ix++;
  // parameter
  private static int      ixGCNUM           = ix++;
  private static int      ixDATYP           = ix++;
  private static int      ixAVNUM           = ix++;
  private static int      ixDVNUM           = ix++;
  private static int      ixDefaultAnalogInput   = ix++;
  private static int      ixDefaultDigitalInput = ix++;
  private static int      ixDefaultDFTAV    = ix++;
  private static int      ixDefaultDFTDV    = ix++;

  /**
   * Evaluates to 27 here. It has to follow the last counter, because nodeInfo is sized from it.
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
    // Each input is linked by setInputDefault to a parameter slot registered further down, for
    // example AnalogInput to defaultAnalogInput (24). This works because the static index fields
    // already hold their values.
    nodeInfo.add(ixAnalogInput,     "AnalogInput",    "avIn",  44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAnalogInput);
    nodeInfo.add(ixDigitalInput,    "DigitalInput",   "dvIn",  26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDigitalInput);
    nodeInfo.add(ixDFTAV,           "DFTAV",          "DFTAV", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultDFTAV);
    nodeInfo.add(ixDFTDV,           "DFTDV",          "DFTDV", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDFTDV);

    nodeInfo.add(ixAV,              "AV",             "AV",    44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixDV,              "DV",             "DV",    26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixDIAGN,           "DIAGN",          "DIAGN", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    // Facets bound GCNUM to 0..31. AVNUM and DVNUM below are bounded to 0..16 and 0..128.
    nodeInfo.add(ixGCNUM,           "GCNUM",          5,  4,   PROP_PARAMETER,      new DsInteger(0)).addFacets().setMin(0.0f).setMax(31.0f);
    // In customCalculate, DATYP decides which input's status drives DIAGN. It starts at the enum's
    // DEFAULT constant.
    nodeInfo.add(ixDATYP,           "DATYP",          19, 4,   PROP_PARAMETER,      new DsEnum(GcmAnalogDigitalValueEnum.DEFAULT));
    nodeInfo.add(ixAVNUM,           "AVNUM",          5,  4,   PROP_PARAMETER,      new DsInteger(0)).addFacets().setMin(0.0f).setMax(16.0f);
    nodeInfo.add(ixDVNUM,           "DVNUM",          5,  4,   PROP_PARAMETER,      new DsInteger(0)).addFacets().setMin(0.0f).setMax(128.0f);
    // The AnalogInput fallback starts as NaN, while the DFTAV fallback starts at 0.0.
    nodeInfo.add(ixDefaultAnalogInput, "defaultAnalogInput", 7, 4, PROP_PARAMETER,      new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultDigitalInput, "defaultDigitalInput", 1, 4, PROP_PARAMETER,    new DsBoolean(false));
    nodeInfo.add(ixDefaultDFTAV,    "defaultDFTAV",   7,  4,   PROP_PARAMETER,      new DsFloat(0.0f));
    nodeInfo.add(ixDefaultDFTDV,    "defaultDFTDV",   1,  4,   PROP_PARAMETER,      new DsBoolean(false));
  }

  //--------------------------------------------------------------------------
  public String getType() {return "RNET";}
  public String getDisplayType() {return "RNET";}

  //--------------------------------------------------------------------------
  protected void initExecutable()
  {
    // The base class initializes first. Every field is then pointed at a new object, so nothing
    // held before this call is reused.
    super.initExecutable();

    AnalogInput   = new DsFloatStatus ();
    DigitalInput  = new DsBooleanStatus();
    DFTAV         = new DsFloatStatus ();
    DFTDV         = new DsBooleanStatus();
    AV            = new DsFloatStatus ();
    DV            = new DsBooleanStatus();
    DIAGN         = new DsBooleanStatus();
  }

  //--------------------------------------------------------------------------
  protected void readInputs()                   {super.readInputs(); readInput(ixAnalogInput, AnalogInput);  ((DsStatusFlags)AnalogInput).setStatusFlags(getStatusFlags(ixAnalogInput));
                                                                     // Like AnalogInput, DigitalInput has its slot's
                                                                     // status flags set explicitly through the
                                                                     // DsStatusFlags cast. DsIsValidStatus in
                                                                     // customCalculate reads these two objects, so these
                                                                     // flags decide DIAGN.
                                                                     readInput(ixDigitalInput, DigitalInput); ((DsStatusFlags)DigitalInput).setStatusFlags(getStatusFlags(ixDigitalInput));
                                                                     // DFTAV and DFTDV are only read for their values,
                                                                     // which customCalculate passes to SwUtil.
                                                                     readInput(ixDFTAV, DFTAV);
                                                                     readInput(ixDFTDV, DFTDV);}

  //--------------------------------------------------------------------------
  protected void writeOutputs()                 {super.writeOutputs(); writeOutput(ixAV, AV);
                                                                       // All three outputs are written here whether or not
                                                                       // customCalculate changed them during this cycle.
                                                                       writeOutput(ixDV, DV);
                                                                       writeOutput(ixDIAGN, DIAGN);}

  //--------------------------------------------------------------------------
  protected void calculate()                    {super.calculate(); customCalculate();}

  //--------------------------------------------------------------------------
  public NodeInfo getStaticInfo()  {return nodeInfo;}

  //--------------------------------------------------------------------------
  protected void customCalculate()
  {
    // Without the BCS license, the method returns before touching AV, DV or DIAGN, so they keep
    // their last values.
    if (!SmartwareLC.isLicenseBCS()) { return; }
    // The float passed to AV comes from SwUtil.DsGetFloat, given the AnalogInput object and
    // DFTAV's value. DV on the next line mirrors this with DigitalInput and DFTDV.
    AV.setFloat(SwUtil.DsGetFloat(AnalogInput, DFTAV.getFloat()));
    DV.setBoolean(SwUtil.DsGetBoolean(DigitalInput, DFTDV.getBoolean()));
    // Only ANALOG_VALUE selects the analog status, and any other DATYP value uses DigitalInput.
    // DIAGN is the negation of validity, so ANALOG_VALUE with an invalid AnalogInput gives DIAGN
    // true.
    if (getEnum(ixDATYP) == GcmAnalogDigitalValueEnum.ANALOG_VALUE)
      DIAGN.setBoolean(!SwUtil.DsIsValidStatus(AnalogInput));
    else
      DIAGN.setBoolean(!SwUtil.DsIsValidStatus(DigitalInput));
  }

}
