/*
 * Drives one digital output from eight prioritised boolean request inputs through a four-state
 * minimum-on/minimum-off timer. On each cycle, readInputs copies input values, and the status
 * flags of the IPR inputs, into working fields. Then calculate runs customCalculate, and
 * writeOutputs publishes DV, CAUSE, ONTIM, NCHGS, CHTIM, OVTIM and DIAGN. customCalculate takes
 * the first IPR input not flagged fault, down or out of service as the request, falling back to
 * DEFLT, and steps the state kept in intState. FOVAL replaces the result while FOENA is true, and
 * the ACT parameter can invert the written value.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.DOActionEnum;

public class DO
        extends ControlNode
{


    ///////////////////////////////////////////////////////////////////////////
    // Node static info
    ///////////////////////////////////////////////////////////////////////////
    public String getType() { return "DO"; }
    public String getDisplayType() { return "DO"; }
    /**
     * These fields persist between calculation cycles. intState holds 0 (off), 1 (waiting out
     * MNOFF), 2 (on) or 3 (waiting out MNON). The long values are System.currentTimeMillis
     * timestamps, and lngLastOff of zero marks that no calculation has run yet.
     */
    protected boolean boolPreviousCalcOutput = false;
    /**
     * Replaced with the current date-time only on transitions into state 2 or state 0, and handed
     * to CHTIM at the end of every completed calculation.
     */
    protected DsDateTime dtLastChange = new DsDateTime();
    protected int intState = 0;
    /**
     * Incremented only on transitions into state 2, so it counts switch-ons, not switch-offs; it
     * is published as a float through NCHGS.
     */
    protected int intNumberOfChanges = 0;
    protected long lngLastOn = 0;
    protected long lngLastOff = 0;
    protected long lngLastCalc = 0;
    /**
     * Total minutes spent in states 2 and 3, summed across cycles and not cleared at switch-off;
     * it wraps to 0 on reaching 65536.
     */
    protected float fElapsedMinutes = 0;

    //  Specify the values of properties of the DO Type

    private DsBooleanStatus CENAB;
    private DsBooleanStatus FOVAL;
    private DsBooleanStatus FOENA;
    private DsBooleanStatus IPR1;
    private DsBooleanStatus IPR2;
    private DsBooleanStatus IPR3;
    private DsBooleanStatus IPR4;
    private DsBooleanStatus IPR5;
    private DsBooleanStatus IPR6;
    private DsBooleanStatus IPR7;
    private DsBooleanStatus IPR8;

    /**
     * Output values built by customCalculate and written to their properties by writeOutputs.
     */
    private DsBooleanStatus DV;
    private DsFloatStatus OVTIM;
    private DsFloatStatus CAUSE;
    private DsBooleanStatus DIAGN;
    private DsFloatStatus ONTIM;
    private DsDateTime CHTIM;
    private DsFloatStatus NCHGS;


    //  Specify the index values of properties of the DO Type

    public static final int FIRST_INDEX = 13;
    private static int ix = FIRST_INDEX;
    private static int ixCENAB = ix++;
    private static int ixFOVAL = ix++;
    private static int ixFOENA = ix++;
    private static int ixIPR1 = ix++;
    private static int ixIPR2 = ix++;
    private static int ixIPR3 = ix++;
    private static int ixIPR4 = ix++;
    private static int ixIPR5 = ix++;
    private static int ixIPR6 = ix++;
    private static int ixIPR7 = ix++;
    private static int ixIPR8 = ix++;

    private static int ixDV = ix++;
    private static int ixOVTIM = ix++;
    private static int ixCAUSE = ix++;
    private static int ixDIAGN = ix++;
    private static int ixONTIM = ix++;
    private static int ixCHTIM = ix++;
    private static int ixNCHGS = ix++;

    private static int ixADDRS = ix++;
    private static int ixACT = ix++;
    private static int ixMNON = ix++;
    private static int ixMNOFF = ix++;
    private static int ixDEFLT = ix++;

    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultFOVAL = ix++;
    private static int ixDefaultFOENA = ix++;
    private static int ixDefaultIPR1 = ix++;
    private static int ixDefaultIPR2 = ix++;
    private static int ixDefaultIPR3 = ix++;
    private static int ixDefaultIPR4 = ix++;
    private static int ixDefaultIPR5 = ix++;
    private static int ixDefaultIPR6 = ix++;
    private static int ixDefaultIPR7 = ix++;
    private static int ixDefaultIPR8 = ix++;

    /**
     * Evaluates to 46. Static fields initialise in textual order, so every ix counter must stay
     * above this line, nodeInfo and the static block that uses them.
     */
    public static final int LAST_INDEX = ix - 1;


    //  Explicitly create the NodeInfo class for this type

    protected static final NodeInfo nodeInfo =
            new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);


    //  define constants for the facets

    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;

    //  Adds the properties of this type to the NodeInfo

    static
    {

        //
        //    ***********   INPUTS
        //

        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultCENAB);


        nodeInfo.add(ixFOVAL, "FOVAL", "FOVAL", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultFOVAL);

        nodeInfo.add(ixFOENA, "FOENA", "FOENA", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultFOENA);

        nodeInfo.add(ixIPR1, "IPR1", "IPR1", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR1);

        nodeInfo.add(ixIPR2, "IPR2", "IPR2", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR2);

        nodeInfo.add(ixIPR3, "IPR3", "IPR3", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR3);

        nodeInfo.add(ixIPR4, "IPR4", "IPR4", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR4);

        nodeInfo.add(ixIPR5, "IPR5", "IPR5", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR5);

        nodeInfo.add(ixIPR6, "IPR6", "IPR6", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR6);

        nodeInfo.add(ixIPR7, "IPR7", "IPR7", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR7);

        nodeInfo.add(ixIPR8, "IPR8", "IPR8", 26, 8,
                PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets().
                setInputDefault(ixDefaultIPR8);


        //
        //    ***********   OUTPUTS
        //

        nodeInfo.add(ixDV, "DV", "DV",
                26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

        nodeInfo.add(ixOVTIM, "OVTIM", "OVTIM",
                44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

        nodeInfo.add(ixCAUSE, "CAUSE", "CAUSE",
                44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

        nodeInfo.add(ixDIAGN, "DIAGN", "DIAGN",
                26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());

        nodeInfo.add(ixONTIM, "ONTIM", "ONTIM",
                44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

        nodeInfo.add(ixCHTIM, "CHTIM", "CHTIM",
                32, 8, PROP_OUTPUT_VISIBLE, new DsDateTime());

        nodeInfo.add(ixNCHGS, "NCHGS", "NCHGS",
                44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());


        //
        //    ***********   PARAMETERS
        //

        nodeInfo.add(ixADDRS, "ADDRS",
                9, 4, PROP_PARAMETER, new DsString(""));

        nodeInfo.add(ixACT, "ACT",
                19, 4, PROP_PARAMETER, new DsEnum(DOActionEnum.DEFAULT));

        nodeInfo.add(ixMNON, "MNON",
                7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().
                setMin(0.0f).setMax(60.0f);

        nodeInfo.add(ixMNOFF, "MNOFF",
                7, 4, PROP_PARAMETER, new DsFloat(0.0f)).addFacets().
                setMin(0.0f).setMax(60.0f);

        // DEFLT becomes the request when no IPR input passes the status check in customCalculate.
        nodeInfo.add(ixDEFLT, "DEFLT",
                1, 4, PROP_PARAMETER, new DsBoolean(false));


        //
        //    ***********   DEFAULTS
        //

        nodeInfo.add(ixDefaultCENAB, "defaultCENAB",
                1, 4, PROP_PARAMETER, new DsBoolean(true));


        nodeInfo.add(ixDefaultFOVAL, "defaultFOVAL",
                1, 4, PROP_PARAMETER, new DsBoolean(false));


        nodeInfo.add(ixDefaultFOENA, "defaultFOENA",
                1, 4, PROP_PARAMETER, new DsBoolean(false));


        // Each IPR default carries the fault flag, so an IPR input holding its default value is
        // passed over by the priority scan and the next input is tried.
        DsStatusFlags defaultIPR1 = new DsBooleanStatus();
        defaultIPR1.setFault(true);

        nodeInfo.add(ixDefaultIPR1, "defaultIPR1",
                1, 4, PROP_PARAMETER, defaultIPR1);

        DsStatusFlags defaultIPR2 = new DsBooleanStatus();
        defaultIPR2.setFault(true);

        nodeInfo.add(ixDefaultIPR2, "defaultIPR2",
                1, 4, PROP_PARAMETER, defaultIPR2);

        DsStatusFlags defaultIPR3 = new DsBooleanStatus();
        defaultIPR3.setFault(true);

        nodeInfo.add(ixDefaultIPR3, "defaultIPR3",
                1, 4, PROP_PARAMETER, defaultIPR3);

        DsStatusFlags defaultIPR4 = new DsBooleanStatus();
        defaultIPR4.setFault(true);

        nodeInfo.add(ixDefaultIPR4, "defaultIPR4",
                1, 4, PROP_PARAMETER, defaultIPR4);

        DsStatusFlags defaultIPR5 = new DsBooleanStatus();
        defaultIPR5.setFault(true);

        nodeInfo.add(ixDefaultIPR5, "defaultIPR5",
                1, 4, PROP_PARAMETER, defaultIPR5);

        DsStatusFlags defaultIPR6 = new DsBooleanStatus();
        defaultIPR6.setFault(true);

        nodeInfo.add(ixDefaultIPR6, "defaultIPR6",
                1, 4, PROP_PARAMETER, defaultIPR6);

        DsStatusFlags defaultIPR7 = new DsBooleanStatus();
        defaultIPR7.setFault(true);

        nodeInfo.add(ixDefaultIPR7, "defaultIPR7",
                1, 4, PROP_PARAMETER, defaultIPR7);

        DsStatusFlags defaultIPR8 = new DsBooleanStatus();
        defaultIPR8.setFault(true);

        nodeInfo.add(ixDefaultIPR8, "defaultIPR8",
                1, 4, PROP_PARAMETER, defaultIPR8);


    }


    /**
     * Must run before readInputs, which writes into the objects created here.
     */
    protected void initExecutable()
    {
        super.initExecutable();

        CENAB = new DsBooleanStatus();
        FOVAL = new DsBooleanStatus();
        FOENA = new DsBooleanStatus();
        IPR1 = new DsBooleanStatus();
        IPR2 = new DsBooleanStatus();
        IPR3 = new DsBooleanStatus();
        IPR4 = new DsBooleanStatus();
        IPR5 = new DsBooleanStatus();
        IPR6 = new DsBooleanStatus();
        IPR7 = new DsBooleanStatus();
        IPR8 = new DsBooleanStatus();

        DV = new DsBooleanStatus();
        OVTIM = new DsFloatStatus();
        CAUSE = new DsFloatStatus();
        DIAGN = new DsBooleanStatus();
        ONTIM = new DsFloatStatus();
        CHTIM = new DsDateTime();
        NCHGS = new DsFloatStatus();

    }


    /**
     * Only the values of CENAB, FOVAL and FOENA are used later. The IPR inputs also need their
     * status flags, because the priority scan tests them.
     */
    protected void readInputs()
    {
        super.readInputs();

        readInput(ixCENAB, CENAB);
        readInput(ixFOVAL, FOVAL);
        readInput(ixFOENA, FOENA);

        readInput(ixIPR1, IPR1);
        // The scan in customCalculate reads isFault, isDown and isOutOfService on this object, so
        // its flags are set from the property's status flags.
        IPR1.setStatusFlags(getStatusFlags(ixIPR1));

        readInput(ixIPR2, IPR2);
        IPR2.setStatusFlags(getStatusFlags(ixIPR2));

        readInput(ixIPR3, IPR3);
        IPR3.setStatusFlags(getStatusFlags(ixIPR3));

        readInput(ixIPR4, IPR4);
        IPR4.setStatusFlags(getStatusFlags(ixIPR4));

        readInput(ixIPR5, IPR5);
        IPR5.setStatusFlags(getStatusFlags(ixIPR5));

        readInput(ixIPR6, IPR6);
        IPR6.setStatusFlags(getStatusFlags(ixIPR6));

        readInput(ixIPR7, IPR7);
        IPR7.setStatusFlags(getStatusFlags(ixIPR7));

        readInput(ixIPR8, IPR8);
        IPR8.setStatusFlags(getStatusFlags(ixIPR8));

    }


    /**
     * CHTIM is whatever object customCalculate last assigned to the field, which is the shared
     * dtLastChange instance.
     */
    protected void writeOutputs()
    {
        super.writeOutputs();

        writeOutput(ixDV, DV);
        writeOutput(ixOVTIM, OVTIM);
        writeOutput(ixCAUSE, CAUSE);
        writeOutput(ixDIAGN, DIAGN);
        writeOutput(ixONTIM, ONTIM);
        writeOutput(ixCHTIM, CHTIM);
        writeOutput(ixNCHGS, NCHGS);

    }


    /**
     * customCalculate expects readInputs to have filled the working inputs earlier in the cycle.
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

    protected void customCalculate()
    {

        // Returning here, or on the CENAB check below, leaves state, timers and outputs unchanged,
        // so writeOutputs republishes the previous values. lngLastCalc is not advanced either, so
        // if this happens in state 2 or 3, the next completed cycle adds the skipped interval to
        // ONTIM.
        if (!SmartwareLC.isLicenseBCS()) return;

        if (!CENAB.getBoolean()) return;

        long lngNow = System.currentTimeMillis();

        // On the first run, the minimum off time counts from now: with MNOFF 2.5 the output can
        // switch on no earlier than 150000 ms later.
        if (lngLastOff == 0) lngLastOff = lngNow; //first time

        if (intState == 2 || intState == 3) //DO value is active = contact closed
        {
            // Adds the time since the previous completed cycle in minutes, for example 30000 ms
            // adds 0.5. ONTIM follows intState, not a forced or inverted value.
            fElapsedMinutes += ((float) (lngNow - lngLastCalc)) / 60000;
            if (fElapsedMinutes >= 65536) fElapsedMinutes = 0;
            ONTIM.setFloat(fElapsedMinutes);
        }

        // first healthy priority input (fault, down and out of service skipped) wins
        DsBooleanStatus IPR[] = new DsBooleanStatus[9];
        IPR[1] = IPR1;
        IPR[2] = IPR2;
        IPR[3] = IPR3;
        IPR[4] = IPR4;
        IPR[5] = IPR5;
        IPR[6] = IPR6;
        IPR[7] = IPR7;
        IPR[8] = IPR8;

        boolean boolIPR = false;
        int intIPR = 0; // !!! index to array starts with 1
        int i;
        // The first usable input wins even when its value is false. For example, with IPR1 faulted
        // and IPR2 healthy but false, the request is false, CAUSE is 2, and IPR3 to IPR8 are
        // ignored.
        for (i = 1; i <= 8; i++)
        {
            if (!IPR[i].isFault() && !IPR[i].isDown()
                    && !IPR[i].isOutOfService())
            {
                boolIPR = IPR[i].getBoolean();
                intIPR = i;
                CAUSE.setFloat((float) i);
                break;
            }
        }
        // No IPR input passed the check, so DEFLT supplies the request and CAUSE reports 0.
        if (intIPR == 0)
        {
            boolIPR = this.getBoolean(ixDEFLT);
            CAUSE.setFloat((float) 0);
        }

        float MNON = this.getFloat(ixMNON);
        float MNOFF = this.getFloat(ixMNOFF);

        boolean calcOutput = false;
        switch (intState)
        {
            case 0: //off

                if (!boolIPR) calcOutput = false;
                else
                {
                    // With MNOFF at zero, the output switches on in the same cycle, counting the
                    // change and stamping its time.
                    if (this.getFloat(ixMNOFF) == 0)
                    { //No Min Off time, go straight to On state
                        intState = 2;
                        calcOutput = true;
                        intNumberOfChanges++;
                        lngLastOn = lngNow;
                        dtLastChange = DsDateTime.currentDateTime();
                    }
                    else
                    {
                        // With MNOFF above zero, the node always passes through state 1, even if
                        // the off time has already elapsed, so the output turns on one cycle later
                        // at the earliest.
                        intState = 1;
                        calcOutput = false;
                    }
                }

                break;
            case 1: //waiting for MNOFF timeout

                // Dropping the request here returns to state 0 without touching lngLastOff, so the
                // off time keeps counting from the last real switch-off.
                if (!boolIPR)
                {
                    intState = 0;
                    calcOutput = false;
                }
                else
                {
                    // For example, with lngLastOff 1000000 and MNOFF 1.5, the output switches on
                    // once lngNow reaches 1090000.
                    if (lngNow >= lngLastOff + (long) (this.getFloat(ixMNOFF) * 60000.0))
                    {
                        intState = 2;
                        calcOutput = true;
                        intNumberOfChanges++;
                        lngLastOn = lngNow;
                        dtLastChange = DsDateTime.currentDateTime();
                    }
                    else calcOutput = false;
                }

                break;
            case 2: //on

                if (!boolIPR)
                {
                    // With MNON at zero, the output goes off at once and lngLastOff is stamped;
                    // switch-offs do not increment intNumberOfChanges.
                    if (this.getFloat(ixMNON) == 0)
                    { //No Min On time, go straight to Off state
                        intState = 0;
                        calcOutput = false;
                        lngLastOff = lngNow;
                        dtLastChange = DsDateTime.currentDateTime();
                    }
                    else
                    {
                        // State 3 keeps the output on while the minimum on time runs.
                        intState = 3;
                        calcOutput = true;
                    }
                }
                else calcOutput = true;

                break;
            case 3: //waiting for MNON timeout

                // The request returning here goes back to state 2 with no new count or timestamp,
                // since the output never went off.
                if (boolIPR)
                {
                    intState = 2;
                    calcOutput = true;
                }
                else
                {
                    // The minimum on time is measured from lngLastOn, set only when state 2 is
                    // entered from state 0 or 1, not on a return from state 3.
                    if (lngNow >= lngLastOn + (long) (this.getFloat(ixMNON) * 60000.0))
                    {
                        intState = 0;
                        calcOutput = false;
                        lngLastOff = lngNow;
                        dtLastChange = DsDateTime.currentDateTime();
                    }
                    else calcOutput = true;
                }

                break;
        }

        // The force is applied after the state machine, so state and timers keep tracking the
        // request underneath. CAUSE reports -1 instead of the priority number while forcing.
        if (FOENA.getBoolean())
        {
            calcOutput = FOVAL.getBoolean();
            CAUSE.setFloat((float) -1);
        }

        // Stored before the ACT inversion.
        boolPreviousCalcOutput = calcOutput;

        boolean boolValueIs = calcOutput;
        // OFF_IS_RELAY_ACTIVATED inverts only DV; ONTIM and NCHGS still follow the uninverted
        // state machine.
        if (this.getEnum(ixACT) == DOActionEnum.OFF_IS_RELAY_ACTIVATED) boolValueIs = !boolValueIs;

        DV.setBoolean(boolValueIs);
        NCHGS.setFloat((float) intNumberOfChanges);
        // Reassigns the field to the shared dtLastChange object, whose value changes only on state
        // transitions.
        CHTIM = dtLastChange;
        // Advanced only on cycles that pass the license and CENAB checks, and used as the start of
        // the next ONTIM interval.
        lngLastCalc = lngNow;
    }

}
