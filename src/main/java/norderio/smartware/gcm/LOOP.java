/*
 * Runs one proportional-plus-integral control loop as a framework ControlNode. The static block
 * registers the input, output and parameter slots at indices counted up from FIRST_INDEX.
 * initExecutable allocates the status holders, readInputs fills the input holders, calculate runs
 * customCalculate, and writeOutputs publishes AV, CALSP, HIFLG and LOFLG. customCalculate clamps
 * the process input and the setpoint, where the setpoint may be derived from a reset input. It
 * then forms a proportional term over the throttling range plus an anti-windup integral term,
 * applies an optional soft-start cap and the output limits, and moves the output half way toward
 * the new value on each pass. initExecutable must run before readInputs, since the holder fields
 * stay null until it creates them.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.LoopAction;
import norderio.smartware.enum_.LoopRampSelect;
import norderio.smartware.enum_.LoopSetptResetSelect;

/**
 * Generic PID Control Module
 *
 */
public class LOOP extends ControlNode
{

  public String getType() { return "LOOP"; }
  public String getDisplayType() { return "LOOP"; }

  /**
   * Holders for the twelve inputs and four outputs. readInputs refreshes the inputs and
   * customCalculate sets the outputs before writeOutputs publishes them.
   */
  private DsBooleanStatus CENAB; 
  private DsFloatStatus AINP; 
  private DsFloatStatus SP; 
  private DsFloatStatus TR; 
  private DsBooleanStatus SRENA; 
  private DsFloatStatus RINP; 
  private DsBooleanStatus RAENA; 
  private DsBooleanStatus NOACT; 
  private DsBooleanStatus COENA; 
  private DsFloatStatus OUTMX; 
  private DsFloatStatus OUTMN; 
  private DsBooleanStatus ENCHG; 
  private DsFloatStatus AV; 
  private DsFloatStatus CALSP; 
  private DsBooleanStatus HIFLG; 
  private DsBooleanStatus LOFLG;
  
  /**
   * Slot numbers follow declaration order through the post-increment of ix, so ixCENAB is 13,
   * ixAINP is 14, and so on. Inserting or reordering a line shifts every later index.
   */
  public static final int FIRST_INDEX = 13;
  private static int ix = FIRST_INDEX; 
  private static int ixCENAB = ix++; 
  private static int ixAINP = ix++; 
  private static int ixSP = ix++; 
  private static int ixTR = ix++; 
  private static int ixSRENA = ix++; 
  private static int ixRINP = ix++; 
  private static int ixRAENA = ix++; 
  private static int ixNOACT = ix++; 
  private static int ixCOENA = ix++; 
  private static int ixOUTMX = ix++; 
  private static int ixOUTMN = ix++; 
  private static int ixENCHG = ix++; 
  private static int ixAV = ix++; 
  private static int ixCALSP = ix++; 
  private static int ixHIFLG = ix++; 
  private static int ixLOFLG = ix++; 
  private static int ixINMX = ix++; 
  private static int ixINMN = ix++; 
  private static int ixSPMX = ix++; 
  private static int ixSPMN = ix++; 
  private static int ixRESEL = ix++; 
  private static int ixRLOVA = ix++; 
  private static int ixRSPLO = ix++; 
  private static int ixRHIVA = ix++; 
  private static int ixRSPHI = ix++; 
  private static int ixTRMX = ix++; 
  private static int ixTRMN = ix++; 
  private static int ixACT = ix++; 
  private static int ixIGAIN = ix++; 
  private static int ixDERV = ix++; 
  private static int ixOUREF = ix++; 
  private static int ixRASEL = ix++; 
  private static int ixRSTVA = ix++; 
  private static int ixRATIM = ix++; 
  /**
   * These slots hold the fallback value for each input. Each one is tied to its input by
   * setInputDefault in the static block.
   */
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultAINP = ix++;
  private static int ixDefaultSP = ix++;
  private static int ixDefaultTR = ix++;
  private static int ixDefaultSRENA = ix++;
  private static int ixDefaultRINP = ix++;
  private static int ixDefaultRAENA = ix++;
  private static int ixDefaultNOACT = ix++;
  private static int ixDefaultCOENA = ix++;
  private static int ixDefaultOUTMX = ix++;
  private static int ixDefaultOUTMN = ix++;
  private static int ixDefaultENCHG = ix++;

  /**
   * Static initializers run in textual order, so this must stay after the last ix++. With 46
   * indices counted from 13, it equals 58.
   */
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX );

  // properties for inputs
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;

  // properties for outputs
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;

  // properties for parameters
  public static final int PROP_PARAMETER = 8196;

  // command tags
  public static final int PROP_COMMANDTAGS = 524292;

  // persistent notify
  public static final int PROP_PERSISTENT_NOTIFY = 65540;

  /**
   * Registers every slot. Inputs get facets and their default slot, outputs get only a holder, and
   * parameters get hard defaults, with some value ranges set through facets.
   */
  static
  {
    // inputs
    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixAINP, "AINP", "AINP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
    nodeInfo.add(ixSP, "SP", "SP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultSP);
    nodeInfo.add(ixTR, "TR", "TR", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultTR);
    nodeInfo.add(ixSRENA, "SRENA", "SRENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultSRENA);
    nodeInfo.add(ixRINP, "RINP", "RINP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultRINP);
    nodeInfo.add(ixRAENA, "RAENA", "RAENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultRAENA);
    nodeInfo.add(ixNOACT, "NOACT", "NOACT", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultNOACT);
    nodeInfo.add(ixCOENA, "COENA", "COENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCOENA);
    nodeInfo.add(ixOUTMX, "OUTMX", "OUTMX", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOUTMX);
    nodeInfo.add(ixOUTMN, "OUTMN", "OUTMN", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOUTMN);
    nodeInfo.add(ixENCHG, "ENCHG", "ENCHG", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultENCHG);

    // outputs
    nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixCALSP, "CALSP", "CALSP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixHIFLG, "HIFLG", "HIFLG", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixLOFLG, "LOFLG", "LOFLG", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

    // internals
    nodeInfo.add(ixINMX, "INMX", 7, 4, PROP_PARAMETER, new DsFloat(120.0f));
    nodeInfo.add(ixINMN, "INMN", 7, 4, PROP_PARAMETER, new DsFloat(-40.0f));
    nodeInfo.add(ixSPMX, "SPMX", 7, 4, PROP_PARAMETER, new DsFloat(90.0f));
    nodeInfo.add(ixSPMN, "SPMN", 7, 4, PROP_PARAMETER, new DsFloat(40.0f));
    // RESEL picks whether the setpoint comes from SP or from the reset line over RINP.
    nodeInfo.add(ixRESEL, "RESEL", 19, 4, PROP_PARAMETER, new DsEnum(LoopSetptResetSelect.DEFAULT));
    nodeInfo.add(ixRLOVA, "RLOVA", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixRSPLO, "RSPLO", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixRHIVA, "RHIVA", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixRSPHI, "RSPHI", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixTRMX, "TRMX", 7, 4, PROP_PARAMETER, new DsFloat(100.0f));
    nodeInfo.add(ixTRMN, "TRMN", 7, 4, PROP_PARAMETER, new DsFloat(0.3f));
    nodeInfo.add(ixACT, "ACT", 19, 4, PROP_PARAMETER, new DsEnum(LoopAction.DEFAULT));
    nodeInfo.add(ixIGAIN, "IGAIN", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(2.0f);
    nodeInfo.add(ixDERV, "DERV", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(12.0f);
    nodeInfo.add(ixOUREF, "OUREF", 7, 4, PROP_PARAMETER, new DsFloat(50.0f)).addFacets().setMin(0.0f).setMax(100.0f);
    nodeInfo.add(ixRASEL, "RASEL", 19, 4, PROP_PARAMETER, new DsEnum(LoopRampSelect.DEFAULT));
    nodeInfo.add(ixRSTVA, "RSTVA", 7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().setMin(0.0f).setMax(100.0f);
    // RATIM is in minutes, because customCalculate multiplies it by 60000. The default of 120
    // gives a ramp of 7,200,000 ms.
    nodeInfo.add(ixRATIM, "RATIM", 7, 4, PROP_PARAMETER, new DsFloat(120.0f)).addFacets().setMin(1.0f).setMax(180.0f);
    nodeInfo.add(ixDefaultCENAB,"defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    // AINP and RINP default to NaN, so an unlinked process input yields NaN through the loop math.
    nodeInfo.add(ixDefaultAINP,"defaultAINP", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultSP,"defaultSP", 7, 4, PROP_PARAMETER, new DsFloat(70.0f));
    nodeInfo.add(ixDefaultTR,"defaultTR", 7, 4, PROP_PARAMETER, new DsFloat(10.0f));
    nodeInfo.add(ixDefaultSRENA,"defaultSRENA", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultRINP,"defaultRINP", 7, 4, PROP_PARAMETER, new DsFloat(Float.NaN));
    nodeInfo.add(ixDefaultRAENA,"defaultRAENA", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultNOACT,"defaultNOACT", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultCOENA,"defaultCOENA", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultOUTMX,"defaultOUTMX", 7, 4, PROP_PARAMETER, new DsFloat(100.0f));
    nodeInfo.add(ixDefaultOUTMN,"defaultOUTMN", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
    nodeInfo.add(ixDefaultENCHG,"defaultENCHG", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    
  }
  
  /**
   * Fresh holders are created per node instance after the base class has initialised.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    CENAB = new DsBooleanStatus(); 
    AINP = new DsFloatStatus(); 
    SP = new DsFloatStatus(); 
    TR = new DsFloatStatus(); 
    SRENA = new DsBooleanStatus(); 
    RINP = new DsFloatStatus(); 
    RAENA = new DsBooleanStatus(); 
    NOACT = new DsBooleanStatus(); 
    COENA = new DsBooleanStatus(); 
    OUTMX = new DsFloatStatus(); 
    OUTMN = new DsFloatStatus(); 
    ENCHG = new DsBooleanStatus(); 
    AV = new DsFloatStatus(); 
    CALSP = new DsFloatStatus(); 
    HIFLG = new DsBooleanStatus(); 
    LOFLG = new DsBooleanStatus(); 
  }

  /**
   * Copies each input slot into its holder.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, CENAB); 
    readInput(ixAINP, AINP); 
    readInput(ixSP, SP); 
    readInput(ixTR, TR); 
    readInput(ixSRENA, SRENA); 
    readInput(ixRINP, RINP); 
    readInput(ixRAENA, RAENA); 
    readInput(ixNOACT, NOACT); 
    readInput(ixCOENA, COENA); 
    readInput(ixOUTMX, OUTMX); 
    readInput(ixOUTMN, OUTMN); 
    readInput(ixENCHG, ENCHG); 
  }

  /**
   * Publishes the values customCalculate left in the output holders.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixAV, AV); 
    writeOutput(ixCALSP, CALSP); 
    writeOutput(ixHIFLG, HIFLG); 
    writeOutput(ixLOFLG, LOFLG); 
  }
  
  /**
   * The base calculation runs first, then the loop logic.
   */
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
   * Loop history carried between passes. lngLastExecuteTicks and lngRampTimeStart use 0 to mean
   * "not started yet", and fLastAV is the smoothed output from the previous pass.
   */
  protected float   fLastAV    = 0.0f;
  protected boolean boolInitialized    = false;
  protected boolean boolPreviousRAENA = false;
  protected long    lngRampTimeStart = 0L;
  protected long    lngLastExecuteTicks = 0L;
  protected float   fErrorSum = 0.0f;
  protected float   fMAX_IGAIN = 2.0f;
  protected float   fPreviousIGAIN = 0.0f;
  
  protected void customCalculate()
  {
    // If we don't have a BCS license then do nothing!
    if(SmartwareLC.isLicenseBCS() == false) return;
    // Without a license or with CENAB false, nothing is touched: outputs keep their last values
    // and the stored timestamps freeze. The next integrating pass therefore spans the whole
    // disabled period.
    if(CENAB.getBoolean()==false) return;
    
    long lngCurrentTicks = System.currentTimeMillis();

    // Check NOACT
    if(this.getBoolean(ixNOACT))
    {
      // Set outputs and return
      AV.setFloat(Float.NaN);
      CALSP.setFloat(Float.NaN);
      HIFLG.setBoolean(false);
      HIFLG.setFault(true);
      LOFLG.setBoolean(false);
      LOFLG.setFault(true);
      return;
    }
    
    // The faults are cleared here because a previous NOACT pass may have set them.
    HIFLG.setFault(false);
    LOFLG.setFault(false);
    
    // Limit AINP to INMN <= AINP <= INMX
    float fAINP = SwUtil.LimitValue(this.getFloat(ixAINP),
                                   this.getFloat(ixINMN),
                                   this.getFloat(ixINMX),
                                   LOFLG,
                                   HIFLG);
    
    //
    // Determine SP
    //
    float fSP = 0.0f;
    // The reset line is used only when RESEL selects it and SRENA is true. RINP is mapped linearly
    // from (RLOVA, RSPLO) to (RHIVA, RSPHI), and the result is later clamped to SPMN..SPMX.
    if((this.getEnum(ixRESEL) == LoopSetptResetSelect.SETPOINT_RESET) && 
       (SRENA.getBoolean()==true))
    {
      // Determine setpoint reset value
      float fRESETLOVALUE = this.getFloat(ixRLOVA);
      float fRESETLOSP    = this.getFloat(ixRSPLO);
      float fRESETHIVALUE = this.getFloat(ixRHIVA);
      float fRESETHISP    = this.getFloat(ixRSPHI);
      // Equal end values would divide by zero, so SPMN is used instead. All four reset parameters
      // default to 70, so an untouched configuration takes this branch.
      if(fRESETHIVALUE == fRESETLOVALUE)
      {
        fSP = this.getFloat(ixSPMN);
      }
      else
      {
        // For example, with RLOVA 0, RSPLO 72, RHIVA 60, RSPHI 68 and RINP 30, the result is 30 *
        // (-4 / 60) + 72 = 70.
        fSP = (( RINP.getFloat() - fRESETLOVALUE) * ((fRESETHISP - fRESETLOSP) / (fRESETHIVALUE - fRESETLOVALUE))) + fRESETLOSP;
      }
    }
    else
    {
      // Use default SP
      fSP = this.getFloat(ixSP);
    }
    
    
    // Limit SP
    fSP = SwUtil.LimitValue(fSP,
                           this.getFloat(ixSPMN),
                           this.getFloat(ixSPMX));  

    // Throttling range, limited to TRMN..TRMX
    float PBP = SwUtil.LimitValue(this.getFloat(ixTR), this.getFloat(ixTRMN), this.getFloat(ixTRMX));

    // Check action
    boolean boolReverse = false;
    // Any ACT value other than REVERSE is treated as direct action.
    if(this.getEnum(ixACT) == LoopAction.REVERSE)
    {
      boolReverse = true;
    }

    // OUREF
    float OUREF = this.getFloat(ixOUREF);
    
    // IGAIN
    float IGAIN1 = 0.0f;
    // On the first pass fPreviousIGAIN is 0, so a nonzero gain counts as a change, though the sum
    // is already 0 then.
    float IGAIN = this.getFloat(ixIGAIN);
    
    // If gain changed then reset error sum
    if (IGAIN != fPreviousIGAIN)
    {
        fErrorSum = 0;
    }
    
    // With IGAIN 0 the integral term stays 0 and fErrorSum keeps whatever it last held.
    if(IGAIN != 0.0f)
    {
      // A NaN sum, for example from a NaN AINP on an earlier pass, is cleared so it does not
      // poison every later pass.
      if(Float.isNaN(fErrorSum))
      {
        fErrorSum = 0.0f;
      }

      if(Float.isNaN(IGAIN1))
      {
        IGAIN1 = 0.0f;
      }

      // Calculate delta T
      if (lngLastExecuteTicks == 0)
      {
        // First time through so...
        lngLastExecuteTicks = lngCurrentTicks;
      }

      // On the first integrating pass the timestamp was just set to now, so the period is 0 and
      // nothing accumulates. The error is weighted in seconds: SP 70, AINP 68 and 2000 ms give an
      // error of 4.0.
      long lngSamplePeriod = lngCurrentTicks - lngLastExecuteTicks;

      // Calculate current error
      float fCurrentError = (fSP - fAINP) * ((float) lngSamplePeriod / 1000);

      // Check if we are out of range for anti-integral windup
      float fOUTMX = this.getFloat(ixOUTMX);
      float fOUTMN = this.getFloat(ixOUTMN);

      // Anti-windup: error only accumulates while the previous output is at least 0.001 away from
      // the limit it is moving toward. fLastAV is the smoothed output from the previous pass. The
      // integral raises the output on a positive error in REVERSE action and lowers it in DIRECT
      // action (see the AV calculation below), so the limit depends on the action.
      if (fCurrentError > 0 && (boolReverse ? fLastAV < fOUTMX - 0.001 : fLastAV > fOUTMN + 0.001))
      {

          // Increase the integrator
          fErrorSum += fCurrentError;
      }

      // Check if max was exceeded
      if (fCurrentError < 0 && (boolReverse ? fLastAV > fOUTMN + 0.001 : fLastAV < fOUTMX - 0.001))
      {

          // Decrease the integrator
          fErrorSum += fCurrentError;

      }

      // Calculate new error sum
      IGAIN1 = IGAIN / 60.0f;
      float fIntegrate = fErrorSum * IGAIN / 60.0f;

      // The integral term is the gain times the accumulated error-seconds. For example, IGAIN 0.5
      // and a sum of 40 shift AV by 20 points.
      IGAIN1 = IGAIN * fErrorSum;

      // Handle NAN
      if (Float.isNaN(fErrorSum))
      {
          // Clears a NaN sum so the next pass starts from zero.
          fErrorSum = 0.0f;
      }

      // Check for NAN
      if (Float.isNaN(IGAIN1))
      {
          // Zeroing a NaN term keeps it from turning AV into NaN.
          IGAIN1 = 0.0f;
      }

    }
    float DERV = 0.0f;
    
    // AV
    float fAV;
    // PBP was clamped to TRMN..TRMX, which with the default minimum of 0.3 keeps the divisor off
    // zero. For AINP 72, SP 70, TR 10 and OUREF 50, direct action gives 2 / 10 * 100 + 50 = 70,
    // and reverse action gives 30.
    if(boolReverse == false)
    {
      // DIRECT ACT
      fAV = (fAINP - fSP) / PBP * 100.0f + OUREF - IGAIN1;
    }
    else
    {
      fAV = (fSP - fAINP) / PBP * 100.0f + OUREF + IGAIN1;
    }
    
    // Check Soft Start Ramp
    float fRampHigh = 100.0f;
    // The soft-start ramp only caps AV from above, and only when RASEL selects it. Otherwise
    // fRampHigh is ignored.
    if(this.getEnum(ixRASEL) == LoopRampSelect.SOFT_START_RAMP)
    {
      // Get current tick count
      long lngCurrentMillis = System.currentTimeMillis();
      // A zero start time means the ramp has never started, so it begins now.
      if(lngRampTimeStart == 0)
      {
        // First time through so...
        lngRampTimeStart = lngCurrentMillis;
      }

      // If ramping is disabled use the ramp start value
      if(RAENA.getBoolean() == false)
      {
        // While RAENA is false the cap is RSTVA. With the default of 0, AV is forced down to 0 and
        // then raised to OUTMN by the limit below.
        fRampHigh = this.getFloat(ixRSTVA);
      }
      else
      {
          // Restart the ramp when ramping has just become enabled
          if(boolPreviousRAENA == true)
          {
            // Do nothing
          }
          else
          {
            // A false-to-true change of RAENA since the last ramp pass restarts the ramp from now.
            lngRampTimeStart = lngCurrentMillis;
          }

        long lngStartMillis = lngRampTimeStart;
        // Converts minutes to milliseconds, so 120 minutes becomes 7,200,000 ms.
        float fTimeInterval = this.getFloat(ixRATIM) * 60000.0f;
        long lngEndMillis   = lngStartMillis + (long) fTimeInterval;
        
        // If current tick count exceeds end time then deactivate ramping
        if(lngCurrentMillis >= lngEndMillis)
        {
          fRampHigh = 100.0f;
        }
        else
        {
          // Calculate ramp value
          float fElapsedTime  = (float)(lngCurrentMillis - lngStartMillis);
          // For example, 30 minutes into a 120-minute ramp gives a 25% cap. With RSTVA at 40 the
          // cap would be raised to 40.
          fRampHigh = fElapsedTime / fTimeInterval * 100.0f;
          
          // Handle RAMP start value
          fRampHigh = Math.max(this.getFloat(ixRSTVA), fRampHigh);
          
        }
      }

      fAV = Math.min(fAV, fRampHigh);
      // Remembered for edge detection, but only updated while soft start is selected.
      boolPreviousRAENA = RAENA.getBoolean();
    }
    
    // Limit AV to between output minimum and output maximum
    fAV = SwUtil.LimitValue(fAV, this.getFloat(ixOUTMN), this.getFloat(ixOUTMX));

    // Limit AV between 0 and100%
    fAV = SwUtil.LimitValue(fAV, 0, 100);
    
    // Store calculated setpoint
    CALSP.setFloat(fSP);
    
    // On initial start or an invalid last output, start from the new output
    if((boolInitialized == false) || (fLastAV < 0) || Float.isNaN(fLastAV))
    {
      // On the first pass, or after an invalid last output, the smoothing starts from the new
      // output instead of from the stale value.
      fLastAV = fAV;
      boolInitialized = true;
    }

    // Move half way from the last output toward the new one
    float fSlowAV = fLastAV - ((fLastAV - fAV) / 2);

    // Check COENA
    if (!this.getBoolean(ixCOENA))
    {
      // COENA false forces OUTMN. Because fLastAV stores this value, re-enabling COENA makes the
      // output climb from OUTMN in halving steps.
      fSlowAV = this.getFloat(ixOUTMN);
    }

    AV.setFloat(fSlowAV);
    // The smoothed value is kept for the next pass's halving and anti-windup checks. A last output
    // of 40 with a new target of 80 gives 60, then 70, then 75.
    fLastAV = fSlowAV;

    // Only reached when the loop actually ran, and it sets the start of the next sample period.
    lngLastExecuteTicks = lngCurrentTicks;
    
    // Stored so that a gain change on the next pass clears the integral sum.
    fPreviousIGAIN = IGAIN;

  }
  
}
