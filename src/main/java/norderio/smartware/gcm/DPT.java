/*
 * Runs a boolean point whose output DV follows the DINP input unless an override is active, and
 * also publishes a float OVTIM. Slot indexes are handed out in declaration order, and the static
 * block registers each slot in a shared NodeInfo. readInputs fills the per-instance status
 * holders, calculate runs customCalculate on them, and writeOutputs publishes DV and OVTIM. When
 * DINP is faulted, out of service or down, the last good DV is held for DELAY minutes and then
 * DFTDV takes over. The last good override flag and value are kept in parameter slots so faulted
 * override inputs fall back to them.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.tags.DsBooleanEnumTags;

import norderio.smartware.SmartwareLC;

public class DPT extends ControlNode {
    private DsBooleanStatus OverrideValue;
    private DsBooleanStatus IsOverridden;
    private DsBooleanStatus CENAB;
    private DsBooleanStatus DINP;
    private DsBooleanStatus DFTDV;
    private DsBooleanStatus DV;
    private DsFloatStatus OVTIM;
    public static final int FIRST_INDEX = 13;
    /**
     * Each static initializer below takes the next value, so the order of declaration fixes the
     * index: OverrideValue gets 13, DV gets 18, DELAY gets 21, and defaultDFTDV gets 29, which
     * becomes LAST_INDEX. Inserting a line shifts every later slot.
     */
    private static int ix = FIRST_INDEX;
    private static int ixOverrideValue = ix++;
    private static int ixIsOverridden = ix++;
    private static int ixCENAB = ix++;
    private static int ixDINP = ix++;
    private static int ixDFTDV = ix++;
    private static int ixDV = ix++;
    private static int ixOVTIM = ix++;
    private static int ixactiveInactiveText = ix++;
    private static int ixDELAY = ix++;
    private static int ixHoldOverrideValue = ix++;
    private static int ixLastOverrideValue = ix++;
    private static int ixLastIsOverridden = ix++;
    private static int ixDefaultOverrideValue = ix++;
    private static int ixDefaultIsOverridden = ix++;
    private static int ixDefaultCENAB = ix++;
    private static int ixDefaultDINP = ix++;
    private static int ixDefaultDFTDV = ix++;
    public static final int LAST_INDEX = ix - 1;

    @Override
    public String getType() {
        return "DPT";
    }

    @Override
    public String getDisplayType() {
        return "DPT";
    }
    /**
     * Static initializers run in textual order, so LAST_INDEX is already 29 here. The static block
     * below must stay after this line because it fills this object.
     */
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    public static final int PROP_INPUT_VISIBLE = 0x4A8;
    public static final int PROP_INPUT_INVISIBLE = 0xA8;
    public static final int PROP_OUTPUT_VISIBLE = 0x4CA;
    public static final int PROP_OUTPUT_INVISIBLE = 0xCA;
    public static final int PROP_PARAMETER = 0x2004;
    public static final int PROP_COMMANDTAGS = 0x80004;

    /**
     * These delay fields are plain instance state, not slots, so they start again at false and 0
     * for each new node object.
     */
    protected boolean boolDelayStarted = false;
    protected boolean boolDelayEnded = false;
    protected long lngDelayEnd = 0;
    protected boolean boolLastValidDV = false;

    static {
        // Input slots share the activeInactiveText tags, and each input is paired with one of the
        // default slots registered further down.
        nodeInfo.add(ixOverrideValue,"OverrideValue","valOv",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText).setInputDefault(ixDefaultOverrideValue);
        nodeInfo.add(ixIsOverridden,"IsOverridden","isOv",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultIsOverridden);
        nodeInfo.add(ixCENAB,"CENAB","CENAB",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);
        nodeInfo.add(ixDINP,"DINP","DINP",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText).setInputDefault(ixDefaultDINP);
        nodeInfo.add(ixDFTDV,"DFTDV","DFTDV",26,8,PROP_INPUT_VISIBLE,new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText).setInputDefault(ixDefaultDFTDV);

        nodeInfo.add(ixDV,"DV","DV",26,8,PROP_OUTPUT_VISIBLE,new DsBooleanStatus()).addFacets().setTags(ixactiveInactiveText);
        nodeInfo.add(ixOVTIM,"OVTIM","OVTIM",44,8,PROP_OUTPUT_VISIBLE,new DsFloatStatus());

        nodeInfo.add(ixactiveInactiveText,"activeInactiveText",70,7,PROP_PARAMETER,new DsBooleanEnumTags());
        // DELAY is in minutes, with facets bounding it to 0 through 60.
        nodeInfo.add(ixDELAY,"DELAY",7,4,PROP_PARAMETER,new DsFloat(0f)).addFacets().setMin(0f).setMax(60f);

        nodeInfo.add(ixHoldOverrideValue, "HoldOverrideValue", 1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixLastOverrideValue,"LastOverrideValue",1,0,PROP_PARAMETER,new DsBoolean(false)).addFacets().setTags(ixactiveInactiveText);
        nodeInfo.add(ixLastIsOverridden, "LastIsOverridden", 1,0,PROP_PARAMETER,new DsBoolean(false));
        // The default for the override value is a status value already flagged as fault, unlike
        // the other defaults, which are plain booleans.
        DsStatusFlags sfOVD = new DsBooleanStatus();
        sfOVD.setFault(true);
        nodeInfo.add(ixDefaultOverrideValue, "defaultOverrideValue", 1,4,PROP_PARAMETER,sfOVD).addFacets().setTags(ixactiveInactiveText);
        nodeInfo.add(ixDefaultIsOverridden, "defaultIsOverridden", 1,4,PROP_PARAMETER,new DsBoolean(false));
        nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1,4,PROP_PARAMETER,new DsBoolean(true));
        nodeInfo.add(ixDefaultDINP, "defaultDINP", 1,4,PROP_PARAMETER,new DsBoolean(false)).addFacets().setTags(ixactiveInactiveText);
        nodeInfo.add(ixDefaultDFTDV, "defaultDFTDV", 1,4,PROP_PARAMETER,new DsBoolean(false)).addFacets().setTags(ixactiveInactiveText);
    }

    @Override
    protected void initExecutable()
    {
        super.initExecutable();
        OverrideValue = new DsBooleanStatus();
        IsOverridden = new DsBooleanStatus();
        CENAB = new DsBooleanStatus();
        DINP = new DsBooleanStatus();
        DFTDV = new DsBooleanStatus();
        DV = new DsBooleanStatus();
        OVTIM = new DsFloatStatus();
    }

    @Override
    protected void readInputs()
    {
        super.readInputs();

        this.readInput(ixOverrideValue, OverrideValue);
        // Status flags are copied onto these two holders because customCalculate tests their
        // fault, out-of-service and down states.
        OverrideValue.setStatusFlags(this.getStatusFlags(ixOverrideValue));
        this.readInput(ixIsOverridden, IsOverridden);
        IsOverridden.setStatusFlags(this.getStatusFlags(ixIsOverridden));
        this.readInput(ixCENAB, CENAB);
        this.readInput(ixDINP, DINP);
        this.readInput(ixDFTDV, DFTDV);
    }

    @Override
    protected void writeOutputs()
    {
        super.writeOutputs();

        this.writeOutput(ixDV, DV);
        this.writeOutput(ixOVTIM, OVTIM);
    }

    @Override
    protected void calculate()
    {
        super.calculate();

        customCalculate();
    }

    @Override
    public NodeInfo getStaticInfo() {
        return nodeInfo;
    }

    protected void customCalculate() {
        // An early return leaves DV and OVTIM holding whatever they had from the last full pass.
        if (!SmartwareLC.isLicenseBCS()) return;
        // CENAB is read from its slot here rather than from the CENAB holder filled in readInputs.
        if (this.getBoolean(ixCENAB) == false) return;

        int intMinutes = 0;
        int intSeconds = 0;

        boolean boolIsOverridden = false;
        // HoldOverrideValue forces override mode whatever IsOverridden says.
        if (this.getBoolean(ixHoldOverrideValue))
        {
            boolIsOverridden = true;
        }
        else
        {
            // A bad IsOverridden falls back to the flag stored at the last good read.
            if (IsOverridden.isFault() || IsOverridden.isOutOfService() || IsOverridden.isDown())
                boolIsOverridden = this.getBoolean(ixLastIsOverridden);
            else
            {
                boolIsOverridden = IsOverridden.getBoolean();
                // Only a good read updates the stored flag, so a run of faults keeps reusing the
                // same value.
                this.setBoolean(ixLastIsOverridden,boolIsOverridden,0);
            }
        }
        if (boolIsOverridden)
        {
            boolean boolOverrideValue = false;
            if (OverrideValue.isFault() || OverrideValue.isOutOfService() || OverrideValue.isDown())
            {
                boolOverrideValue = this.getBoolean(ixLastOverrideValue);
            }
            else
            {
                boolOverrideValue = OverrideValue.getBoolean();
                this.setBoolean(ixLastOverrideValue,boolOverrideValue,0);
            }
            // Entering override clears the delay flags, so a later DINP fault starts a fresh timer
            // instead of resuming an old one.
            DV.setBoolean(boolOverrideValue);
            DV.setFault(false);
            boolLastValidDV = boolOverrideValue;
            boolDelayStarted = false;
            boolDelayEnded = false;
        }
        else
        {
            if (DINP.isFault() || DINP.isOutOfService() || DINP.isDown())
            {
                // Hold the last valid value for DELAY minutes, then fall back to DFTDV
                if (!boolDelayStarted)
                {
                    float DELAY = this.getFloat(ixDELAY);
                    // This converts minutes to an absolute deadline in milliseconds. For example,
                    // a DELAY of 2.5 gives now plus 150000. A DELAY of 0 makes the deadline equal
                    // to now, so the check below ends the hold on the same pass.
                    lngDelayEnd = System.currentTimeMillis() + (long)(60000*DELAY);
                    boolDelayStarted = true;
                    boolDelayEnded = false;
                }

                if (!boolDelayEnded)
                {
                    // Once the hold has ended it stays ended until a good DINP or an override
                    // resets both flags.
                    if (System.currentTimeMillis() >= lngDelayEnd) boolDelayEnded = true;
                }
                if (!boolDelayEnded)
                {
                    // During the hold, DV repeats the last good value and is reported without
                    // fault.
                    DV.setBoolean(boolLastValidDV);
                    DV.setFault(false);
                }
                else
                {
                    DV.setBoolean(DFTDV.getBoolean());
                    // After the hold, DV takes both the value and the fault state of DFTDV.
                    DV.setFault(DFTDV.isFault());
                }
            }
            else
            {
                DV.setBoolean(DINP.getBoolean());
                DV.setFault(false);
                // Each good DINP becomes the value to hold if the input fails later.
                boolLastValidDV = DINP.getBoolean();
                boolDelayStarted = false;
                boolDelayEnded = false;
            }
        }
        // Every pass that gets past the two early returns sets OVTIM to 0.
        OVTIM.setFloat(0f);
    }
}
