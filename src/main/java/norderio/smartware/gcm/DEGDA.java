/*
 * Accumulates heating and cooling degree days from an outdoor air temperature input. Each pass
 * tracks the daily and per-hour minimum and maximum readings. On the first pass of a new day, it
 * publishes the previous day's extremes with their times. It then averages the day, either from
 * its min/max midpoint or from the mean of hourly midpoints, and compares that average with two
 * base temperatures to produce daily values and running totals. All tracking state lives in
 * instance fields that persist between passes. The first pass seeds that state before any day
 * change can be detected.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.DegdaCalculationIntervalEnum;

/**
 * Class for the 'degree day accumulator' block
 */

public class DEGDA extends ControlNode
{
    private DsBooleanStatus CENAB;
    private DsBooleanStatus INIT;
    private DsFloatStatus   OATMP;
    private DsDateTime      TestDateTime;
    private DsFloatStatus   HDEDA;
    private DsFloatStatus   CDEDA;
    private DsFloatStatus   THDDA;
    private DsFloatStatus   TCDDA;
    private DsFloatStatus   MXOAT;
    private DsDateTime      TIMX;
    private DsFloatStatus   MNOAT;
    private DsDateTime      TIMN;
    private DsDateTime      STTIM;

    public static final int FIRST_INDEX = 13;

    /**
     * Static initializers run in declaration order, so CENAB takes 13, HDEDA 17, NOHET 26 and
     * defaultTestDateTime 32, which becomes LAST_INDEX. Inserting or reordering a line renumbers
     * every later slot.
     */
    private static int ix = FIRST_INDEX;

    private static int ixCENAB = ix++;
    private static int ixINIT = ix++;
    private static int ixOATMP = ix++;
    private static int ixTestDateTime = ix++;
    private static int ixHDEDA = ix++;
    private static int ixCDEDA = ix++;
    private static int ixTHDDA = ix++;
    private static int ixTCDDA = ix++;
    private static int ixMXOAT = ix++;
    private static int ixTIMX = ix++;
    private static int ixMNOAT = ix++;
    private static int ixTIMN = ix++;
    private static int ixSTTIM = ix++;
    private static int ixNOHET = ix++;
    private static int ixNOCOL = ix++;
    private static int ixINTVL = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultINIT = ix++;
    private static int ixDefaultOATMP = ix++;
    private static int ixDefaultTestDateTime = ix++;

    public static final int LAST_INDEX = ix - 1;

    protected static final NodeInfo nodeInfo;

    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

    public String getType() { return "DEGDA"; }
    public String getDisplayType() { return "DEGDA"; }

    static
    {
        nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

        // Input variables
        nodeInfo.add(ixCENAB,          "CENAB",          "CENAB",          26, 8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
        nodeInfo.add(ixINIT,           "INIT",           "INIT",           26, 8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultINIT);
        nodeInfo.add(ixOATMP,          "OATMP",          "OATMP",          44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOATMP);
        // TestDateTime is registered with the invisible input flag. customCalculate uses it in
        // place of the real clock when its year is after 2000.
        nodeInfo.add(ixTestDateTime,   "TestDateTime",   "TestDateTime",   32, 8, PROP_INPUT_INVISIBLE,  new DsDateTime()).addFacets().setInputDefault(ixDefaultTestDateTime);

        // Output variables
        nodeInfo.add(ixHDEDA,          "HDEDA",          "HDEDA",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixCDEDA,          "CDEDA",          "CDEDA",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixTHDDA,          "THDDA",          "THDDA",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixTCDDA,          "TCDDA",          "TCDDA",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixMXOAT,          "MXOAT",          "MXOAT",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixTIMX,           "TIMX",           "TIMX",           32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());
        nodeInfo.add(ixMNOAT,          "MNOAT",          "MNOAT",          44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
        nodeInfo.add(ixTIMN,           "TIMN",           "TIMN",           32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());
        nodeInfo.add(ixSTTIM,          "STTIM",          "STTIM",          32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());

        // Configuration parameter
        nodeInfo.add(ixNOHET, "NOHET", 7, 4, PROP_PARAMETER, new DsFloat(65F));
        nodeInfo.add(ixNOCOL, "NOCOL", 7, 4, PROP_PARAMETER, new DsFloat(70F));
        nodeInfo.add(ixINTVL, "INTVL", 19, 4, PROP_PARAMETER, new DsEnum(DegdaCalculationIntervalEnum.DEFAULT));

        // Default input parameters
        nodeInfo.add(ixDefaultCENAB,        "defaultCENAB",        1,  4, PROP_PARAMETER, new DsBoolean(true));
        nodeInfo.add(ixDefaultINIT,         "defaultINIT",         1,  4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultOATMP,        "defaultOATMP",        7,  4, PROP_PARAMETER, new DsFloat(0F));
        nodeInfo.add(ixDefaultTestDateTime, "defaultTestDateTime", 32, 4, PROP_PARAMETER, new DsDateTime());
    }


    protected void initExecutable()
    {
        super.initExecutable();

        // readInputs and writeOutputs pass these objects, so they must be created here. The date
        // outputs are later replaced by clones in customCalculate, and writeOutputs sends
        // whichever object the field holds at that time.
        CENAB = new DsBooleanStatus();
        INIT = new DsBooleanStatus();
        OATMP = new DsFloatStatus();
        TestDateTime = new DsDateTime();
        HDEDA = new DsFloatStatus();
        CDEDA = new DsFloatStatus();
        THDDA = new DsFloatStatus();
        TCDDA = new DsFloatStatus();
        MXOAT = new DsFloatStatus();
        TIMX = new DsDateTime();
        MNOAT = new DsFloatStatus();
        TIMN = new DsDateTime();
        STTIM = new DsDateTime();
    }

    protected void readInputs()
    {
        // Obtain input values
        super.readInputs();

        readInput(ixCENAB, CENAB);
        readInput(ixINIT, INIT);
        readInput(ixOATMP, OATMP);
        readInput(ixTestDateTime, TestDateTime);
    }

    protected void writeOutputs()
    {
        super.writeOutputs();
        writeOutput(ixHDEDA, HDEDA);
        writeOutput(ixCDEDA, CDEDA);
        writeOutput(ixTHDDA, THDDA);
        writeOutput(ixTCDDA, TCDDA);
        writeOutput(ixMXOAT, MXOAT);
        writeOutput(ixTIMX, TIMX);
        writeOutput(ixMNOAT, MNOAT);
        writeOutput(ixTIMN, TIMN);
        writeOutput(ixSTTIM, STTIM);
    }

    protected void calculate()
    {
        super.calculate();
        customCalculate();
    }

    public NodeInfo getStaticInfo() { return nodeInfo; }

    //
    // MODEL LOGIC
    //


    protected boolean boolIsInitialized = false;
    /**
     * Holds the date of the previous pass, which day-change detection compares against. It is
     * first set on the initial pass, so that pass never counts as a new day.
     */
    protected DsDateTime dtLastDateTime;

    // Maximum oat today
    protected float fDailyMaxOat = 0;
    protected float fDailyMinOat = 0;
    protected DsDateTime dtDailyMaxOat;
    protected DsDateTime dtDailyMinOat;
    /**
     * These arrays are indexed by the hour from getHour. The valid flags mark which hours got a
     * reading, so hourly mode averages only those hours.
     */
    protected float[] fHourlyMaxOat = new float[24];
    protected float[] fHourlyMinOat = new float[24];
    protected boolean[] fHourlyMaxValid = new boolean[24];


    protected void customCalculate()
    {
        // == Don't Calculate License issues ==
        if (!SmartwareLC.isLicenseBCS()) return;

        // == Cancel Calculation  ==
        if (!this.getBoolean(ixCENAB)) return;

        // Uses a clone of TestDateTime when its year is after 2000, and otherwise uses the current
        // time.
        DsDateTime dtCurDate = DsDateTime.currentDateTime();
        // A test date/time after 2000 overrides the current time
        if (this.TestDateTime.getYear() > 2000) {
            dtCurDate = (DsDateTime)this.TestDateTime.clone();
        }

        // This runs on the first pass only. The totals are zeroed, the start time is recorded,
        // both daily extremes are seeded from the current reading, and the hourly extremes start
        // at opposite extremes as on a day change.
        if (!boolIsInitialized) {
            // STTIM is only set here, so it records when accumulation began and stays fixed for
            // the life of the node.
            this.STTIM = (DsDateTime)dtCurDate.clone();
            this.THDDA.setFloat(0);
            this.TCDDA.setFloat(0);
            dtLastDateTime = (DsDateTime)dtCurDate.clone();
            // Force initialize TIMX and TIMN
            this.TIMX = (DsDateTime)dtCurDate.clone();
            this.TIMN = (DsDateTime)dtCurDate.clone();
            // Start the daily extremes from the current reading
            fDailyMinOat = this.OATMP.getFloat();
            fDailyMaxOat = fDailyMinOat;
            dtDailyMaxOat = (DsDateTime)dtCurDate.clone();
            dtDailyMinOat = (DsDateTime)dtCurDate.clone();
            // The hourly extremes start at opposite ends of the float range, so the first reading
            // in an hour becomes both its min and max. The valid flags are left as the array
            // created them, all false.
            for (int i=0; i<24; i++) {
                fHourlyMinOat[i] = Float.MAX_VALUE;
                fHourlyMaxOat[i] = -Float.MAX_VALUE;
            }
            boolIsInitialized = true;
        }

        // read outdoor air temperature
        float currOat = this.OATMP.getFloat();

        // == DAY CHANGE DETECTION ==
        boolean dtNewDay = (dtCurDate.getDayOfMonth() != dtLastDateTime.getDayOfMonth());
        // Only the day of month is compared, so a gap between passes that lands on the same day
        // number in a later month is not seen as a new day. The day's results are published on the
        // first pass of the new day, before the current reading is added.
        if (dtNewDay) {
            // == PERFORM DAILY VALUE CALCULATIONS ==

            // HDEDA  is updated with the positive difference between the
            // <NOHET> in parameter and the daily average of the outdoor air temperature.
            // When the difference is negative <HDEDA> shall be set to 0.
            this.MNOAT.setFloat(this.fDailyMinOat);
            this.TIMN = (DsDateTime)this.dtDailyMinOat.clone();
            this.MXOAT.setFloat(this.fDailyMaxOat);
            this.TIMX = (DsDateTime)this.dtDailyMaxOat.clone();

            float fDailyAverageOat = 0;
            // In hourly mode, two valid hours with min/max 50/54 and 60/60 give midpoints 52 and
            // 60, so the daily average is 56. Otherwise a daily min of 50 and max of 60 give 55.
            if (this.getEnum(ixINTVL) == DegdaCalculationIntervalEnum.HOURLY) {
                // Count of valid values
                int fValidValues = 0;
                // Hourly averages of OAT
                float fAverageOat = 0;
                for (int i=0; i<24; i++) {
                    if (this.fHourlyMaxValid[i]) {
                        fAverageOat += (this.fHourlyMinOat[i] + this.fHourlyMaxOat[i]) / 2;
                        fValidValues += 1;
                    }
                }
                // Calculate daily average
                fDailyAverageOat = fAverageOat / fValidValues;
            } else {
                // Take daily average
                fDailyAverageOat = (this.fDailyMinOat + this.fDailyMaxOat) / 2;
            }


            // Heating and cooling base temperatures
            float fNOHET = this.getFloat(ixNOHET);
            float fNOCOL = this.getFloat(ixNOCOL);

            // Calculate differences
            if (fDailyAverageOat <= fNOHET) {
                // With NOHET 65 and an average of 55, HDEDA is 10 and THDDA grows by 10. An
                // average exactly at NOHET gives 0 and adds 0.
                float fHDEDA = fNOHET - fDailyAverageOat;
                this.HDEDA.setFloat(fHDEDA);
                // Add accumulated result in THDDA
                THDDA.setFloat(THDDA.getFloat() + fHDEDA);
            } else
                this.HDEDA.setFloat(0);

            // An average exactly at NOCOL gives 0 and adds 0. With NOCOL 70 and an average of 73,
            // CDEDA is 3.
            if (fDailyAverageOat >= fNOCOL) {
                float fCDEDA = fDailyAverageOat - fNOCOL;
                this.CDEDA.setFloat(fCDEDA);
                // Add accumulated result in TCDDA
                TCDDA.setFloat(TCDDA.getFloat()+ fCDEDA);
            } else
                this.CDEDA.setFloat(0);


            // Restart daily extremes
            fDailyMinOat = currOat;
            // The new day starts from the current reading and time, so its first extremes come
            // from this pass.
            fDailyMaxOat = currOat;
            dtDailyMaxOat = (DsDateTime)dtCurDate.clone();
            dtDailyMinOat = (DsDateTime)dtCurDate.clone();
            // Set hourly vector
            for (int i=0; i<24; i++) {
                fHourlyMinOat[i] = Float.MAX_VALUE;
                fHourlyMaxOat[i] = -Float.MAX_VALUE;
                // Cleared so that the next hourly average counts only hours of the new day.
                fHourlyMaxValid[i] = false;
            }
        }

        // Check wether newer highs and lows have been reached
        if (currOat <= this.fDailyMinOat) {
            // The <= and >= comparisons let a tie move the time stamp to the latest reading. On a
            // new-day pass, this just re-stamps the reset values with the current time.
            this.fDailyMinOat = currOat;
            this.dtDailyMinOat = (DsDateTime)dtCurDate.clone();
        }
        if (currOat >= this.fDailyMaxOat) {
            this.fDailyMaxOat = currOat;
            this.dtDailyMaxOat = (DsDateTime)dtCurDate.clone();
        }

        // For each houer record the min and max oat
        int houer = dtCurDate.getHour();

        // Min and max each houly
        this.fHourlyMinOat[houer] = Math.min(currOat, this.fHourlyMinOat[houer]);
        // Marks the hour valid only after it has a real reading, which replaces the float-range
        // seeds.
        this.fHourlyMaxOat[houer] = Math.max(currOat, this.fHourlyMaxOat[houer]);
        this.fHourlyMaxValid[houer] = true;

        // Reset accumlators on command
        if (this.getBoolean(ixINIT)) {
            // INIT is checked after the day-change accumulation, so a total added in the same pass
            // is discarded. Holding INIT true keeps both totals at 0 on every pass.
            THDDA.setFloat(0);
            TCDDA.setFloat(0);
        }

        // SET LAST DATETIME
        this.dtLastDateTime = (DsDateTime)dtCurDate.clone();
    }
}
