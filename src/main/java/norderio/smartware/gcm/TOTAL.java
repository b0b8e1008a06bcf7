/*
 * Accumulates an analog input into a running total in one of two modes chosen by the CASEL
 * parameter. One mode integrates the input over elapsed wall-clock minutes; the other sums scaled
 * changes of the input between runs. The static block registers input, output and parameter slots
 * at fixed indices, and initExecutable, readInputs, calculate and writeOutputs move values between
 * those slots and the holder fields. customCalculate keeps its running state in instance fields
 * across calls and resets it on the first run or when INTOT goes from false to true. From that
 * state it derives the hourly figure, minimum and maximum with their times, elapsed hours and the
 * over-limit flag.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.TotalCalculationSelectEnum;

public class TOTAL
    extends ControlNode
{

  public String getDisplayType() {
    return "TOTAL";
  }

////////////////////////////////////////////////////////////////
// Index Declarations
////////////////////////////////////////////////////////////////
  private DsBooleanStatus CENAB;
  private DsFloatStatus AINP;
  private DsBooleanStatus INTOT;
  private DsFloatStatus TOTAL;
  private DsFloatStatus HRTOT;
  private DsDateTime STTIM;
  private DsFloatStatus ELTIM;
  private DsFloatStatus MXVAL;
  private DsDateTime MXTIM;
  private DsFloatStatus MNVAL;
  private DsDateTime MNTIM;
  private DsBooleanStatus EXLIM;
  public static final int FIRST_INDEX = 13;
  /**
   * ix is a counter used up by the declarations below in textual order, so CENAB gets 13, EXLIM 24
   * and defaultINTOT 31. Inserting or reordering a declaration renumbers every slot after it.
   */
  private static int ix = FIRST_INDEX;
  private static int ixCENAB = ix++;
  private static int ixAINP = ix++;
  private static int ixINTOT = ix++;
  private static int ixTOTAL = ix++;
  private static int ixHRTOT = ix++;
  private static int ixSTTIM = ix++;
  private static int ixELTIM = ix++;
  private static int ixMXVAL = ix++;
  private static int ixMXTIM = ix++;
  private static int ixMNVAL = ix++;
  private static int ixMNTIM = ix++;
  private static int ixEXLIM = ix++;
  private static int ixCONST = ix++;
  private static int ixREVAL = ix++;
  private static int ixTOLIM = ix++;
  private static int ixCASEL = ix++;
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultAINP = ix++;
  private static int ixDefaultINTOT = ix++;
  /**
   * After the last increment ix is one past the final index, so LAST_INDEX is 31, the bound handed
   * to NodeInfo.
   */
  public static final int LAST_INDEX = ix - 1;

////////////////////////////////////////////////////////////////
// NodeInfo Creation
////////////////////////////////////////////////////////////////
  protected static final NodeInfo nodeInfo = new NodeInfo(
      ControlNode.nodeInfo, LAST_INDEX);

  /**
   * Property flag sets passed to nodeInfo.add by slot category: the inputs, outputs and parameters
   * below each use the matching constant.
   */
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static {
    // Each input passes the index of its default parameter slot to setInputDefault, pairing CENAB,
    // AINP and INTOT with defaultCENAB, defaultAINP and defaultINTOT.
    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26,
                 8, PROP_INPUT_VISIBLE,
                 new DsBooleanStatus()).addFacets().setInputDefault(
        ixDefaultCENAB);
    nodeInfo.add(ixAINP, "AINP", "AINP", 44,
                 8, PROP_INPUT_VISIBLE,
                 new DsFloatStatus()).addFacets().setInputDefault(ixDefaultAINP);
    nodeInfo.add(ixINTOT, "INTOT", "INTOT", 26,
                 8, PROP_INPUT_VISIBLE,
                 new DsBooleanStatus()).addFacets().setInputDefault(
        ixDefaultINTOT);
    nodeInfo.add(ixTOTAL, "TOTAL", "TOTAL", 44,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus());
    nodeInfo.add(ixHRTOT, "HRTOT", "HRTOT", 44,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus());
    nodeInfo.add(ixSTTIM, "STTIM", "STTIM", 32,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsDateTime());
    nodeInfo.add(ixELTIM, "ELTIM", "ELTIM", 44,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus());
    nodeInfo.add(ixMXVAL, "MXVAL", "MXVAL", 44,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus());
    nodeInfo.add(ixMXTIM, "MXTIM", "MXTIM", 32,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsDateTime());
    nodeInfo.add(ixMNVAL, "MNVAL", "MNVAL", 44,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsFloatStatus());
    nodeInfo.add(ixMNTIM, "MNTIM", "MNTIM", 32,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsDateTime());
    nodeInfo.add(ixEXLIM, "EXLIM", "EXLIM", 26,
                 8, PROP_OUTPUT_VISIBLE,
                 new DsBooleanStatus());
    // CONST, REVAL and TOLIM are bounded to plus or minus 1.0E8. CONST scales every increment,
    // REVAL is the value the total restarts from, and TOLIM is the threshold compared against for
    // EXLIM.
    nodeInfo.add(ixCONST, "CONST", 7,
                 4, PROP_PARAMETER, new DsFloat(1.0F)).addFacets().
        setMin(-1.0E8F).setMax(1.0E8F);
    nodeInfo.add(ixREVAL, "REVAL", 7,
                 4, PROP_PARAMETER, new DsFloat(0.0F)).addFacets().
        setMin(-1.0E8F).setMax(1.0E8F);
    nodeInfo.add(ixTOLIM, "TOLIM", 7,
                 4, PROP_PARAMETER,
                 new DsFloat(1000.0F)).addFacets().setMin(-1.0E8F).setMax(1.0E8F);
    // CASEL selects the time-integrating branch when it equals ANALOG_VALUE; any other value runs
    // the change-summing branch.
    nodeInfo.add(ixCASEL, "CASEL", 19,
                 4, PROP_PARAMETER,
                 new DsEnum(TotalCalculationSelectEnum.DEFAULT));
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1,
                 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultAINP, "defaultAINP", 7,
                 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultINTOT, "defaultINTOT", 1,
                 4, PROP_PARAMETER,
                 new DsBoolean(false));
  }

  int DateIndex(DsDate Date, int BaseYear) {
    /// Calculate Index Number for date based off of given Base Year
    int DaysSinceBaseYear = 0;
    // Adds whole years from BaseYear up to the year before the date's year, so leap years count
    // 366 days; a year at or before BaseYear adds nothing here.
    for (int i = BaseYear; i < Date.getYear(); i++) {
      DaysSinceBaseYear += DsDate.getDaysInYear(i);
    }
    DaysSinceBaseYear += DsDate.getDayOfYear(Date.getYear(),
                                             Date.getMonthOfYear(),
                                             Date.getDayOfMonth());
    return DaysSinceBaseYear;
  }

  /**
   * Both dates share the base year, so its contribution cancels: 2000-12-31 and 2001-01-01 give
   * indices one apart and the result is 1, and swapping the arguments gives -1.
   */
  public int DaysBetween(DsDate DateEarly, DsDate DateLater) {
    /// We set DaysSinceBaseYear as the days that have passed between the Base Year
    /// and the Day of Year for dEarly and dLater. If we run DaysSinceBaseYear for both dates
    /// and the baseyear is always the same, we can simply subtract dEarly's DSBY from
    /// dLater's DSBY to get the days between the two dates

    return (DateIndex(DateLater, 2000) - DateIndex(DateEarly, 2000));
  }

  public int TotalMinutesBetween(DsDateTime dtBOW, DsDateTime dtNOW) {
    DsTime timeBOW = dtBOW.getTime();
    DsTime timeNOW = dtNOW.getTime();
    DsDate dateBOW = dtBOW.getDate();
    DsDate dateNOW = dtNOW.getDate();

    int DaysBetween = DaysBetween(dateBOW, dateNOW);
    int TotalDays = DaysBetween * 24 * 60;
    // Whole days become minutes, then the minute-of-day difference is added, which goes negative
    // across midnight: 23:50 one day to 00:10 the next gives 1440 + (10 - 1430) = 20.
    int TotalMinutes = TotalDays +
        (timeNOW.getMinuteOfDay() - timeBOW.getMinuteOfDay());
    return TotalMinutes;
  }

  public int TotalSecondsBetween(DsDateTime dtBOW, DsDateTime dtNOW) {
    DsTime timeBOW = dtBOW.getTime();
    DsTime timeNOW = dtNOW.getTime();
    DsDate dateBOW = dtBOW.getDate();
    DsDate dateNOW = dtNOW.getDate();

    int DaysBetween = DaysBetween(dateBOW, dateNOW);
    // 86400 seconds per day; the same-day part below combines minute-of-day and second, so
    // 10:00:30 to 10:01:00 on one day gives 60 - 30 = 30.
    int TotalDays = DaysBetween * 24 * 60 * 60;
    int TotalSeconds = TotalDays + ( (timeNOW.getMinuteOfDay() * 60 +
                                      dtNOW.
                                      getSecond()) -
                                    (timeBOW.getMinuteOfDay() * 60 +
                                     dtBOW.
                                     getSecond()));
    return TotalSeconds;
  }

  public float TotalHoursBetween(DsDateTime dtBOW, DsDateTime dtNOW) {
    // Divides by a float so fractions survive, for example 5400 seconds gives 1.5 hours.
    float TotalHours = TotalSecondsBetween(dtBOW, dtNOW) / 3600F;
    return TotalHours;
  }

////////////////////////////////////////////////////////////////
// Dynamic Slot Value Access
////////////////////////////////////////////////////////////////

  protected void initExecutable() {
    super.initExecutable();
    // Fresh holders per executable; STTIM, MXTIM and MNTIM are later replaced by clones, and
    // writeOutputs writes whatever object each field holds at that time.
    CENAB = new DsBooleanStatus();
    AINP = new DsFloatStatus();
    INTOT = new DsBooleanStatus();
    TOTAL = new DsFloatStatus();
    HRTOT = new DsFloatStatus();
    STTIM = new DsDateTime();
    ELTIM = new DsFloatStatus();
    MXVAL = new DsFloatStatus();
    MXTIM = new DsDateTime();
    MNVAL = new DsFloatStatus();
    MNTIM = new DsDateTime();
    EXLIM = new DsBooleanStatus();
  }

  protected void readInputs() {
    super.readInputs();
    // Copies input slots into the holders; customCalculate reads AINP and INTOT from these holders
    // but reads CENAB straight from its slot.
    readInput(ixCENAB, CENAB);
    readInput(ixAINP, AINP);
    readInput(ixINTOT, INTOT);
  }

  protected void writeOutputs() {
    super.writeOutputs();
    writeOutput(ixTOTAL, TOTAL);
    writeOutput(ixHRTOT, HRTOT);
    writeOutput(ixSTTIM, STTIM);
    writeOutput(ixELTIM, ELTIM);
    writeOutput(ixMXVAL, MXVAL);
    writeOutput(ixMXTIM, MXTIM);
    writeOutput(ixMNVAL, MNVAL);
    writeOutput(ixMNTIM, MNTIM);
    writeOutput(ixEXLIM, EXLIM);
  }

  protected void calculate() {
    super.calculate();
    customCalculate();
  }

////////////////////////////////////////////////////////////////
// Custom Methods
////////////////////////////////////////////////////////////////
  protected boolean boolIsInitialized = false; // if this has been run once
  /**
   * Running state below persists between calculate calls and is cleared only by the reset branch.
   */
  protected float fTOTAL = 0f;
  protected DsDateTime dtSTTIM; // start time
  protected DsDateTime dtLast; // previous calc time
  protected float fHourlyTotal = 0f; // hourly totalizer
  protected boolean boolPrevINTOT = false;
  /**
   * Extreme sentinels make the first sample after a reset set both minimum and maximum.
   */
  protected float fMinValue = Float.MAX_VALUE;
  protected float fMaxValue = -Float.MAX_VALUE;
  /**
   * Wall-clock milliseconds of the previous analog-mode sample, the base for the next time step.
   */
  protected long lngLastSampleMillis = 0;
  protected float fLastAINP = 0.0F;;

  protected void customCalculate() {

    // Check License
    if (!SmartwareLC.isLicenseBCS()) {
      // Both early returns skip the rest, including the update of boolPrevINTOT, so an INTOT that
      // went true while disabled still counts as a rising edge once enabled.
      return;
    }

    // is the page enabled?
    if (!getBoolean(ixCENAB)) {
      return;
    }

    // dtNow supplies calendar fields for hours and timestamps, while the millisecond clock drives
    // the integration step.
    DsDateTime dtNow = DsDateTime.currentDateTime();
    long lngTimeNowMillis = System.currentTimeMillis();
    // calc here, set output when done
    float AINPValue = AINP.getFloat();
    boolean boolINTOT = INTOT.getBoolean();

    // Resets on the first enabled run and on each false-to-true change of INTOT; holding INTOT
    // true does not reset again.
    if (boolIsInitialized == false ||
        ( (boolINTOT == true) && (boolPrevINTOT == false))) {
      // first run or rising edge of INTOT: reset the totalizer
      fTOTAL = getFloat(ixREVAL);
      fHourlyTotal = fTOTAL;
      HRTOT.setFloat(0.0F);
      dtSTTIM = (DsDateTime) dtNow.clone();
      STTIM = (DsDateTime) dtNow.clone();
      // Setting the last-sample time and last input to this run's values makes this run's
      // increment zero in either mode.
      lngLastSampleMillis = lngTimeNowMillis;
      fMinValue = Float.MAX_VALUE;
      fMaxValue = -Float.MAX_VALUE;
      fLastAINP = AINPValue;
      // dtLast equals now, so the hour check below cannot fire on a reset run.
      dtLast = (DsDateTime) dtNow.clone();
      boolIsInitialized = true;
    }

    // Saved after the reset test so the next call sees this run's INTOT as the previous value.
    boolPrevINTOT = boolINTOT;

    // check for new hour
    if (dtLast.getHour() != dtNow.getHour()) {
      // HRTOT takes the amount added since the last hour mark, before this run's increment.
      HRTOT.setFloat(fTOTAL - fHourlyTotal);
      fHourlyTotal = fTOTAL;
    }

    float constant = getFloat(ixCONST);

    // calc fTOTAL
    if (getEnum(ixCASEL) == TotalCalculationSelectEnum.ANALOG_VALUE) {
      // Elapsed milliseconds converted to minutes: with CONST 1, AINP 30 and 2000 ms elapsed, the
      // step is 0.0333 minutes and the total grows by 1.0.
      float constantInMinutes = (lngTimeNowMillis - lngLastSampleMillis) /
          60000.0F;
      fTOTAL = fTOTAL + (constant * AINPValue * constantInMinutes);
      lngLastSampleMillis = lngTimeNowMillis;

    }
    else { // totalize the change of the input
      // The first run after a reset yields delta 0, since fLastAINP was just set to this input.
      float delta = (AINPValue - fLastAINP);
      fTOTAL = fTOTAL + (constant * delta);
      fLastAINP = AINPValue;
      AINPValue = delta; // min/max track the delta in this mode
    }
    // In change mode these compare the delta, not the raw input; times are taken only when a new
    // extreme appears.
    if (AINPValue > fMaxValue) {
      fMaxValue = AINPValue;
      MXVAL.setFloat(fMaxValue);
      MXTIM = (DsDateTime) dtNow.clone();
    }
    if (AINPValue < fMinValue) {
      fMinValue = AINPValue;
      MNVAL.setFloat(fMinValue);
      MNTIM = (DsDateTime) dtNow.clone();
    }
    // Strictly greater, so a total of 1000 with TOLIM 1000 leaves EXLIM false.
    EXLIM.setBoolean(fTOTAL > getFloat(ixTOLIM));
    TOTAL.setFloat(fTOTAL);

    // calc ELTIM
    float tempELTIM = TotalHoursBetween(dtSTTIM, dtNow);
    // Hours since the last reset, measured from the dtSTTIM clone rather than the STTIM output
    // object.
    ELTIM.setFloat(tempELTIM);

    // dtNow is a new object on each call, so dtLast can hold it without cloning.
    dtLast = dtNow;

  }

  public String getType() {
    return "TOTAL";
  }

  public NodeInfo getStaticInfo() {
    return nodeInfo;
  }
}
