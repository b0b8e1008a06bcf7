package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * APT – configurable analog pass-through with manual override and stale-data fallback.
 * <p>
 * Behavior summary:
 * <li>If HoldOverrideValue is set, or IsOverridden is true (last good value when its status is bad), output the
 * override value (OverrideValue, or the last good one when its status is bad).
 * <li>Otherwise, if AINP status is good, pass AINP to AV.
 * <li>If AINP is bad, keep outputting last valid AV for up to DELAY minutes; after that output DFTAV (default).
 */
public class APT extends ControlNode {
    private DsFloatStatus OverrideValue;
    private DsBooleanStatus IsOverridden;
    private DsBooleanStatus CENAB;
    private DsFloatStatus AINP;
    private DsFloatStatus DFTAV;
    private DsFloatStatus AV;
    private DsFloatStatus OVTIM;

    public static final int FIRST_INDEX = 13;

    /**
     * Slot indexes follow declaration order, so inserting or reordering an ix field shifts every
     * later slot and LAST_INDEX.
     */
    private static int ix = FIRST_INDEX;
    private static int ixOverrideValue = ix++;
    private static int ixIsOverridden = ix++;
    private static int ixCENAB = ix++;
    private static int ixAINP = ix++;
    private static int ixDFTAV = ix++;

    private static int ixAV = ix++;
    private static int ixOVTIM = ix++;
    private static int ixunits = ix++;
    private static int ixdecimalFormat = ix++;

    private static int ixDELAY = ix++;

    /**
     * LastOverrideValue and LastIsOverridden keep the most recent good override inputs in property
     * slots, so they are reused whenever those inputs go bad.
     */
    private static int ixHoldOverrideValue = ix++;
    private static int ixLastOverrideValue = ix++;
    private static int ixLastIsOverridden = ix++;

    private static int ixDefaultOverrideValue = ix++;
    private static int ixDefaultIsOverridden = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultAINP = ix++;
    private static int ixDefaultDFTAV = ix++;

    public static final int LAST_INDEX = ix - 1;

    protected static final NodeInfo nodeInfo;
    public static final int PROP_INPUT_VISIBLE = 1192;
    public static final int PROP_INPUT_INVISIBLE = 168;
    public static final int PROP_OUTPUT_VISIBLE = 1226;
    public static final int PROP_OUTPUT_INVISIBLE = 202;
    public static final int PROP_PARAMETER = 8196;
    public static final int PROP_COMMANDTAGS = 524292;
    
	/**
	 * Type getter.
	 *
	 * @return "APT"
	 */
	public String getType() {
		return "APT";
	}

	/**
	 * Display type getter.
	 *
	 * @return "APT"
	 */
	public String getDisplayType() {
		return "APT";
	}

    /**
     * The delay state lives in plain fields rather than slots and starts disarmed, with no last
     * valid value, when the object is created.
     */
    protected boolean boolDelayStarted = false;
    protected boolean boolDelayEnded = false;
    protected long lngDelayEnd = 0;
    /**
     * Stays 0 until the first good AINP or override value, so an AINP failure before that holds 0
     * until DELAY expires.
     */
    protected float fLastValidAV = 0.0f;

    /**
     * Static description of node: inputs, outputs and parameters, each with default flags and engineering facets.
     * Each add() call appends a property with a unique index, name, and slot category.
     */
    static {

        nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

        nodeInfo.add(ixOverrideValue, "OverrideValue", "valOv", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus())
                .addFacets().setFormat(ixdecimalFormat).setEngUnits(ixunits).setInputDefault(ixDefaultOverrideValue);

        nodeInfo.add(ixIsOverridden, "IsOverridden", "isOv", 26, 8, PROP_INPUT_VISIBLE,
                new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultIsOverridden);

        nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
                .setInputDefault(ixDefaultCENAB);

        nodeInfo.add(ixAINP, "AINP", "AINP", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits).setInputDefault(ixDefaultAINP);

        nodeInfo.add(ixDFTAV, "DFTAV", "DFTAV", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits).setInputDefault(ixDefaultDFTAV);

        nodeInfo.add(ixAV, "AV", "AV", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus()).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits);
        nodeInfo.add(ixOVTIM, "OVTIM", "OVTIM", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());

		// Parameters: units/formatting, delay, and internal runtime latches.
		nodeInfo.add(ixunits, "units", 19, 4, PROP_PARAMETER, new DsEnum(EngUnitsEnum.DEFAULT));

		nodeInfo.add(ixdecimalFormat, "decimalFormat", 33, 7, PROP_PARAMETER, new DsDecimalFormat());

		// DELAY is in minutes, limited to 0..60 by its facets.
		nodeInfo.add(ixDELAY, "DELAY", 7, 4, PROP_PARAMETER, new DsFloat(0f)).addFacets().setMin(0.0f)
				.setMax(60.0f);

		nodeInfo.add(ixHoldOverrideValue, "HoldOverrideValue", 1, 4, PROP_PARAMETER, new DsBoolean(false));

		nodeInfo.add(ixLastOverrideValue, "LastOverrideValue", 7, 0, PROP_PARAMETER, new DsFloat(0f)).addFacets().setFormat(ixdecimalFormat)
				.setEngUnits(ixunits);
		nodeInfo.add(ixLastIsOverridden, "LastIsOverridden", 1, 0, PROP_PARAMETER, new DsBoolean(false));

        // The fault-flagged default makes an unconnected OverrideValue count as bad, so
        // LastOverrideValue is used instead.
        DsFloatStatus ixd = new DsFloatStatus();
        ixd.setFault(true);
        nodeInfo.add(ixDefaultOverrideValue, "defaultOverrideValue", 7, 4, PROP_PARAMETER, ixd).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits);
        nodeInfo.add(ixDefaultIsOverridden, "defaultIsOverridden", 1, 4, PROP_PARAMETER, new DsBoolean(false));
        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
        nodeInfo.add(ixDefaultAINP, "defaultAINP", 7, 4, PROP_PARAMETER, new DsFloat(0f)).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits);
        nodeInfo.add(ixDefaultDFTAV, "defaultDFTAV", 7, 4, PROP_PARAMETER, new DsFloat(0f)).addFacets()
                .setFormat(ixdecimalFormat).setEngUnits(ixunits);
    }

    protected void initExecutable() {
        super.initExecutable();
        OverrideValue = new DsFloatStatus();
        IsOverridden = new DsBooleanStatus();
        CENAB = new DsBooleanStatus();
        AINP = new DsFloatStatus();
        DFTAV = new DsFloatStatus();
        AV = new DsFloatStatus();
        OVTIM = new DsFloatStatus();
    }

    protected void readInputs() {
        super.readInputs();

        readInput(ixOverrideValue, OverrideValue);
        // Status flags are copied for the two override inputs so their fault, down and
        // out-of-service checks see the link's state.
        OverrideValue.setStatusFlags(getStatusFlags(ixOverrideValue));

        readInput(ixIsOverridden, IsOverridden);
        IsOverridden.setStatusFlags(getStatusFlags(ixIsOverridden));

        readInput(ixCENAB, CENAB);
        readInput(ixAINP, AINP);
        readInput(ixDFTAV, DFTAV);
    }

    protected void writeOutputs() {
        super.writeOutputs();

        writeOutput(ixAV, AV);
        writeOutput(ixOVTIM, OVTIM);
    }

    protected void calculate() {
        super.calculate();
        customCalculate();
    }

    public NodeInfo getStaticInfo() {
        return nodeInfo;
    }

    protected void customCalculate() {
        if (!SmartwareLC.isLicenseBCS())
            return;

        if (!getBoolean(ixCENAB))
            return;

        int iCausa = 0;
        float SelectedInput = 0;

        boolean bAVOverridden;
        // HoldOverrideValue forces the override; otherwise take IsOverridden when its
        // status is good (and remember it), else reuse the last known value
        if (getBoolean(ixHoldOverrideValue))
            bAVOverridden = true;
        else {
            if (IsOverridden.isFault() || IsOverridden.isOutOfService() || IsOverridden.isDown())
                bAVOverridden = getBoolean(ixLastIsOverridden);
            else {
                bAVOverridden = IsOverridden.getBoolean();
                // Stored only from a good reading, so a later bad IsOverridden repeats the last
                // good decision.
                setBoolean(ixLastIsOverridden, bAVOverridden, 0);
            }
        }

        // If an override is active, prefer the override value
        // Same “fresh else last known” latch for OverrideValue
        if (bAVOverridden) {
            if (OverrideValue.isFault() || OverrideValue.isOutOfService() || OverrideValue.isDown())
                SelectedInput = getFloat(ixLastOverrideValue);
            else {
                SelectedInput = OverrideValue.getFloat();
                setFloat(ixLastOverrideValue, SelectedInput, 0);
            }
            AV.setFloat(SelectedInput);
            // The override also becomes the value held if AINP is bad once the override ends.
            fLastValidAV = SelectedInput;
            // Disarm delay while override is active
            boolDelayStarted = false;
            boolDelayEnded = false;
        } else {
            // Otherwise pass-through AINP when it's good
            if (AINP.isFault() || AINP.isOutOfService() || AINP.isDown()) {
                // Arm the fallback delay once when AINP becomes invalid
                if (!boolDelayStarted) {
                    // DELAY is read only when the wait is armed, so a change takes effect the next
                    // time AINP goes bad.
                    float fDELAY = getFloat(ixDELAY);
                    // Minutes are converted to milliseconds on the wall clock, so 2.5 minutes sets
                    // the deadline 150000 ms after now. With DELAY 0 the deadline is now, so DFTAV
                    // is output on the same cycle.
                    lngDelayEnd = System.currentTimeMillis() + (long) (fDELAY * 60000);
                    boolDelayStarted = true;
                    boolDelayEnded = false;
                }

                // Check if fallback delay has ended
                if (!boolDelayEnded) {
                    // Once the deadline has passed, the flag stays latched until AINP or an
                    // override becomes good again and disarms it.
                    if (System.currentTimeMillis() >= lngDelayEnd) {
                        boolDelayEnded = true;
                    }
                }

                // Output last valid AV or default value after delay
                if (!boolDelayEnded) {
                    AV.setFloat(fLastValidAV); // Hold last valid AV
                } else {
                    // DFTAV's value is used whatever its status flags are.
                    AV.setFloat(DFTAV.getFloat()); // Use default value
                }

            } else {
                AV.setFloat(AINP.getFloat());
                fLastValidAV = AINP.getFloat();
                // Disarm delay while input is healthy
                boolDelayStarted = false;
                boolDelayEnded = false;
            }
        }

        // OVTIM is reset to 0 on every enabled cycle, including while an override is active.
        OVTIM.setFloat(0.0F);

    }
}
