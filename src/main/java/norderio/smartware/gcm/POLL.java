/*
 * Control node that, while SmartwareLC.isLicenseBCS holds and CENAB is true, copies an analog and
 * a digital input straight to the AV and DV outputs. It sets DIAGN when the input chosen by DATYP
 * has an invalid status. readInputs fills the input holders and copies each input's status flags
 * onto them, customCalculate works on those holders, and writeOutputs publishes AV, DV and DIAGN.
 * Slot indices and the NodeInfo layout are built once in static initializers.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.GcmAnalogDigitalValueEnum;

public class POLL extends ControlNode
{
  private DsFloatStatus AnalogInput;
  private DsBooleanStatus DigitalInput;
  private DsBooleanStatus CENAB;
  private DsFloatStatus AV;
  private DsBooleanStatus DV;
  private DsBooleanStatus DIAGN;
  
  public String getType()
  {
    return "POLL";
  }
  
  public String getDisplayType()
  {
    return "POLL";
  }
  
  protected void initExecutable()
  {
    super.initExecutable();
    this.AnalogInput = new DsFloatStatus();
    this.DigitalInput = new DsBooleanStatus();
    this.CENAB = new DsBooleanStatus();
    this.AV = new DsFloatStatus();
    this.DV = new DsBooleanStatus();
    this.DIAGN = new DsBooleanStatus();
  }
  
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixAnalogInput, this.AnalogInput);
    // DIAGN is judged from these copied flags through SwUtil.DsIsValidStatus, so this copy is what
    // lets an invalid input reach DIAGN.
    this.AnalogInput.setStatusFlags(getStatusFlags(ixAnalogInput));
    

    readInput(ixDigitalInput, this.DigitalInput);
    this.DigitalInput.setStatusFlags(getStatusFlags(ixDigitalInput));
    

    // CENAB gets no status copy; customCalculate reads the enable through getBoolean on its slot
    // rather than from this holder.
    readInput(ixCENAB, this.CENAB);
    
  }
  
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixAV, this.AV);
    writeOutput(ixDV, this.DV);
    writeOutput(ixDIAGN, this.DIAGN);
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
   * Indices are handed out in declaration order from 13, running from 13 for AnalogInput to 24 for
   * defaultCENAB, so LAST_INDEX is 24. Inserting or moving a line renumbers every later slot.
   */
  public static final int FIRST_INDEX = 13;
  private static int ix = 13;
  private static int ixAnalogInput = ix++;
  private static int ixDigitalInput = ix++;
  private static int ixCENAB = ix++;
  private static int ixAV = ix++;
  private static int ixDV = ix++;
  private static int ixDIAGN = ix++;
  private static int ixNOADD = ix++;
  private static int ixNAME = ix++;
  private static int ixDATYP = ix++;
  private static int ixDefaultAnalogInput = ix++;
  private static int ixDefaultDigitalInput = ix++;
  private static int ixDefaultCENAB = ix++;
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo;
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    

    // Each input is tied through setInputDefault to a parameter slot below, whose defaults are NaN
    // for the analog input, false for the digital input and true for CENAB.
    nodeInfo.add(ixAnalogInput, "AnalogInput", "avIn", 44, 8, 1192, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAnalogInput);
    nodeInfo.add(ixDigitalInput, "DigitalInput", "dvIn", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDigitalInput);
    

    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    


    nodeInfo.add(ixAV, "AV", "AV", 44, 8, 1226, new DsFloatStatus());
    nodeInfo.add(ixDV, "DV", "DV", 26, 8, 1226, new DsBooleanStatus());
    nodeInfo.add(ixDIAGN, "DIAGN", "DIAGN", 26, 8, 1226, new DsBooleanStatus());
    

    nodeInfo.add(ixNOADD, "NOADD", 9, 4, 8196, new DsString(""));
    nodeInfo.add(ixNAME, "NAME", 9, 4, 8196, new DsString(""));
    nodeInfo.add(ixDATYP, "DATYP", 19, 4, 8196, new DsEnum(GcmAnalogDigitalValueEnum.DEFAULT));
    

    nodeInfo.add(ixDefaultAnalogInput, "defaultAnalogInput", 7, 4, 8196, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultDigitalInput, "defaultDigitalInput", 1, 4, 8196, new DsBoolean(false));
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, 8196, new DsBoolean(true));
  }
  
  /**
   * These match the literal flag values passed to nodeInfo.add above: 1192 on inputs, 1226 on
   * outputs and 8196 on parameters.
   */
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  
  protected void customCalculate()
  {
    // When unlicensed or disabled the method returns before touching AV, DV or DIAGN, so
    // writeOutputs keeps publishing their last computed values.
    if (!SmartwareLC.isLicenseBCS()) {
      return;
    }
    if (!getBoolean(ixCENAB)) {
      return;
    }
    this.AV.setFloat(this.AnalogInput.getFloat());
    this.DV.setBoolean(this.DigitalInput.getBoolean());
    // diagnostics follow the status of the input selected by DATYP
    if (getEnum(ixDATYP) == GcmAnalogDigitalValueEnum.ANALOG_VALUE)
    {
      this.DIAGN.setBoolean(!SwUtil.DsIsValidStatus(this.AnalogInput));
    }
    else
    {
      // Any DATYP other than ANALOG_VALUE, DEFAULT included, takes this branch, so DIAGN then
      // follows the digital input.
      this.DIAGN.setBoolean(!SwUtil.DsIsValidStatus(this.DigitalInput));
    }
  }
}
