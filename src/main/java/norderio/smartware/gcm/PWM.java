/*
 * Control node that turns a 0 to 100 demand AINP into timed INC and DEC pulses within a repeating
 * cycle of TIME seconds, with a DEADB-wide band around 50 giving no pulses. FOINC and FODEC can
 * force the outputs. readInputs fills the input holders, customCalculate updates the pulse state
 * kept between calls in lngCycleStart, boolPrevINC and boolPrevDEC, and writeOutputs publishes INC
 * and DEC. Timing uses System.currentTimeMillis, so a pulse ends only at the first calculate call
 * after its deadline.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class PWM
  extends ControlNode
{
  private DsBooleanStatus CENAB;
  private DsFloatStatus AINP;
  private DsBooleanStatus FOINC;
  private DsBooleanStatus FODEC;
  private DsBooleanStatus INC;
  private DsBooleanStatus DEC;
  
  public String getType()
  {
    return "PWM";
  }
  
  public String getDisplayType()
  {
    return "PWM";
  }
  
  protected void initExecutable()
  {
    super.initExecutable();
    this.CENAB = new DsBooleanStatus();
    this.AINP = new DsFloatStatus();
    this.FOINC = new DsBooleanStatus();
    this.FODEC = new DsBooleanStatus();
    this.INC = new DsBooleanStatus();
    this.DEC = new DsBooleanStatus();
  }
  
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, this.CENAB);
    readInput(ixAINP, this.AINP);
    readInput(ixFOINC, this.FOINC);
    readInput(ixFODEC, this.FODEC);
  }
  
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixINC, this.INC);
    writeOutput(ixDEC, this.DEC);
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
   * Slots run in declaration order from 13 for CENAB to 24 for defaultFODEC, so LAST_INDEX is 24.
   */
  public static final int FIRST_INDEX = 13;
  private static int ix = 13;
  private static int ixCENAB = ix++;
  private static int ixAINP = ix++;
  private static int ixFOINC = ix++;
  private static int ixFODEC = ix++;
  private static int ixINC = ix++;
  private static int ixDEC = ix++;
  private static int ixTIME = ix++;
  private static int ixDEADB = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultAINP = ix++;
  private static int ixDefaultFOINC = ix++;
  private static int ixDefaultFODEC = ix++;
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo;
  
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    

    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixAINP, "AINP", "AINP", 44, 8, 1192, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
    nodeInfo.add(ixFOINC, "FOINC", "FOINC", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFOINC);
    nodeInfo.add(ixFODEC, "FODEC", "FODEC", 26, 8, 1192, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultFODEC);
    

    nodeInfo.add(ixINC, "INC", "INC", 26, 8, 1226, new DsBooleanStatus());
    nodeInfo.add(ixDEC, "DEC", "DEC", 26, 8, 1226, new DsBooleanStatus());
    
    // TIME is the cycle length in seconds (default 120, facets 1 to 300). DEADB is the band width
    // in AINP units (default 4, facets 1 to 10).
    nodeInfo.add(ixTIME, "TIME", 7, 4, 8196, new DsFloat(120.0F)).addFacets().setMin(1.0F).setMax(300.0F);
    
    nodeInfo.add(ixDEADB, "DEADB", 7, 4, 8196, new DsFloat(4.0F)).addFacets().setMin(1.0F).setMax(10.0F);
    

    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, 8196, new DsBoolean(true));
    nodeInfo.add(ixDefaultAINP, "defaultAINP", 7, 4, 8196, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultFOINC, "defaultFOINC", 1, 4, 8196, new DsBoolean(false));
    nodeInfo.add(ixDefaultFODEC, "defaultFODEC", 1, 4, 8196, new DsBoolean(false));
  }
  
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  
  protected float fPrevAINP = 50.0F;
  /**
   * Zero means no cycle is running; the deadband and every forced state reset it, so the next
   * pulse starts a fresh cycle.
   */
  protected long lngCycleStart = 0L;
  /**
   * These hold the previous call's direction crossed over: boolPrevINC records whether AINP was
   * above 50 and boolPrevDEC whether it was below.
   */
  protected boolean boolPrevINC = false;
  protected boolean boolPrevDEC = false;
  
  protected void customCalculate()
  {
    if (!SmartwareLC.isLicenseBCS()) {
      return;
    }
    if (!getBoolean(ixCENAB)) {
      return;
    }
    long lngCurrentTime = System.currentTimeMillis();
    

    boolean boolINC = false;
    boolean boolDEC = false;
    
    float fTime = getFloat(ixTIME);
    float fDeadband = getFloat(ixDEADB);
    

    float fAINP = this.AINP.getFloat();
    // Clamping keeps fCurrentRate between 0 and fTotalRate, so a pulse never outlasts its cycle.
    if (fAINP < 0.0F) {
      fAINP = 0.0F;
    }
    if (fAINP > 100.0F) {
      fAINP = 100.0F;
    }
    // inside the deadband around 50 %: no pulses, cycle reset
    if ((fAINP >= 50.0F - fDeadband / 2.0F) && (fAINP <= 50.0F + fDeadband / 2.0F))
    {
      this.lngCycleStart = 0L;
      this.boolPrevINC = false;
      this.boolPrevDEC = false;
    }
    else
    {
      // Outside the band exactly one of these is true: boolINCCall below 50, boolDECCall above.
      boolean boolINCCall = fAINP < 50.0F;
      boolean boolDECCall = fAINP > 50.0F;
      // restart the cycle when it begins or the direction changes
      if (this.lngCycleStart == 0L) {
        this.lngCycleStart = lngCurrentTime;
      } else if ((boolINCCall) && (this.boolPrevINC)) {
        // Reached when AINP is below 50 now and boolPrevINC shows it was above 50 last call; the
        // next branch handles the reverse case.
        this.lngCycleStart = lngCurrentTime;
      } else if ((boolDECCall) && (this.boolPrevDEC)) {
        this.lngCycleStart = lngCurrentTime;
      }
      // With TIME 120 a cycle lasts 120000 ms; once the clock passes that point a new cycle begins
      // and the pulse starts again.
      if (lngCurrentTime > this.lngCycleStart + (long)(fTime * 1000.0F)) {
        this.lngCycleStart = lngCurrentTime;
      }
      // pulse length is proportional to the distance from the deadband edge
      float fTotalRate = (100.0F - fDeadband) / 2.0F;
      float fCurrentRate = 0.0F;
      if (boolINCCall) {
        fCurrentRate = 50.0F - fDeadband / 2.0F - fAINP;
      } else if (boolDECCall) {
        fCurrentRate = fAINP - (50.0F + fDeadband / 2.0F);
      }
      // With TIME 120 and DEADB 4, fTotalRate is 48. AINP 20 gives fCurrentRate 50 - 2 - 20 = 28,
      // so the output stays on for 120000 * 28 / 48 = 70000 ms of each cycle. AINP 0 or 100 gives
      // a full cycle.
      boolean boolCombined = lngCurrentTime < this.lngCycleStart + (long)(fTime * 1000.0F * (fCurrentRate / fTotalRate));
      

      // AINP below the band drives DEC and AINP above it drives INC, never both at once.
      boolDEC = (boolINCCall) && (boolCombined);
      boolINC = (boolDECCall) && (boolCombined);
      
      this.boolPrevINC = boolDECCall;
      this.boolPrevDEC = boolINCCall;
    }
    // forced outputs override the pulse logic
    boolean boolFOINC = this.FOINC.getBoolean();
    boolean boolFODEC = this.FODEC.getBoolean();
    // Both forces together switch both outputs off; either one alone turns on its own output and
    // clears the other, even inside the deadband.
    if ((boolFOINC) && (boolFODEC))
    {
      boolINC = false;
      boolDEC = false;
      this.lngCycleStart = 0L;
    }
    else if (boolFOINC)
    {
      boolINC = true;
      boolDEC = false;
      this.lngCycleStart = 0L;
    }
    else if (boolFODEC)
    {
      boolINC = false;
      boolDEC = true;
      this.lngCycleStart = 0L;
    }
    this.INC.setBoolean(boolINC);
    this.DEC.setBoolean(boolDEC);
    

    this.fPrevAINP = fAINP;
  }
}
