package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.DelayModeEnum;

public class DELAY extends ControlNode {
  // inputs
  private DsBooleanStatus CENAB;
  private DsBooleanStatus DINP;
  // outputs
  private DsBooleanStatus PULSE;
  private DsBooleanStatus DV;
  private DsFloatStatus RMTIM;

  // Next index after extended ControlNode variables!
  public static final int FIRST_INDEX = 13;

  /** Input/Output Indices and Default Indices */
  private static int ix = FIRST_INDEX;
  /**
   * Indices are handed out in declaration order from FIRST_INDEX, so CENAB is 13 and defaultDINP
   * is 21. Reordering these renumbers every slot.
   */
  private static int ixCENAB = ix++,
    ixDINP = ix++,
    ixPULSE = ix++,
    ixDV = ix++,
    ixRMTIM = ix++,
    ixDELAY = ix++,
    ixMODE = ix++,
    ixDefaultCENAB = ix++,
    ixDefaultDINP = ix++;

  /** Last index for this class of nodes:  used by STATIC nodeInfo. */
  public static final int LAST_INDEX = ix - 1;

  /** Smartware GCM-specific node information for use in constructing the node inputInfo array. */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  /** The menu/palette position.  */
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static {
    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE,
        new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultCENAB);


    nodeInfo.add(ixDINP, "DINP", "DINP", 26, 8, PROP_INPUT_VISIBLE,
        new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDINP);

    nodeInfo.add(ixPULSE, "PULSE", "PULSE", 26, 8, PROP_OUTPUT_VISIBLE,
        new DsBooleanStatus());
    nodeInfo.add(ixDV, "DV", "DV", 26, 8, PROP_OUTPUT_VISIBLE,
        new DsBooleanStatus());
    nodeInfo.add(ixRMTIM, "RMTIM", "RMTIM", 44, 8, PROP_OUTPUT_VISIBLE,
        new DsFloatStatus());

    nodeInfo.add(ixDELAY, "DELAY", 7, 4, PROP_PARAMETER, new DsFloat(1f)).addFacets().setMin(0).setMax(10080);

    nodeInfo.add(ixMODE, "MODE", 19, 4, PROP_PARAMETER,
        new DsEnum(DelayModeEnum.DEFAULT));

    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));

    nodeInfo.add(ixDefaultDINP, "defaultDINP", 1, 4, PROP_PARAMETER, new DsBoolean(false));

  }


  protected void initExecutable()  {
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    DINP = new DsBooleanStatus();
    PULSE = new DsBooleanStatus();
    DV = new DsBooleanStatus();
    RMTIM = new DsFloatStatus();
  }


  protected void readInputs()  {
    super.readInputs();
    readInput(ixCENAB, CENAB);
    readInput(ixDINP, DINP);
  }


  protected void writeOutputs()  {
    super.writeOutputs();
    writeOutput(ixPULSE, PULSE);
    writeOutput(ixDV, DV);
    writeOutput(ixRMTIM, RMTIM);
  }

  protected void calculate()  {
    super.calculate();
    customCalculate();
  }

  /////////////////////////////////////////////////////////////////
  // Controls
  /////////////////////////////////////////////////////////////////

  public String getType() {
    return "DELAY";
  }

  // DINP value from the previous calculation
  protected boolean boolPreviousDINP = false;
  // if active, tells when PULSE is high
  protected long lngPulseEnd = 0L;
  // tells when DV is high
  protected long lngDelayEnd = 0L;
  // tell whether Din has ever been true since controller powered up
  protected boolean boolDinpEverTrue = false;

  public NodeInfo getStaticInfo() {
    return nodeInfo;
  }

  public String getDisplayType() {
    return "DELAY";
  }

  /**
   * Updates the PULSE, DV and RMTIM outputs from DINP, the DELAY time in
   * minutes and the MODE.
   */
  protected void customCalculate() {
    // Without the license, outputs are never updated.
    if (!SmartwareLC.isLicenseBCS()) {
      // do nothing if this is not a licensed GCM
      return;
    }

    // Disable / Enable

    // do nothing
    if (!getBoolean(ixCENAB)) {
      // Returning here skips the output writes and the history update, so outputs hold their last
      // values. An edge that happens while disabled is then seen on the first enabled pass.
      return;
    }

    // initialize
    float senFloatDelay = getFloat(ixDELAY);
    // Only OFF_DELAY selects pulse-out. Every other MODE value runs as pulse-in.
    boolean motorOR = getEnum(ixMODE) == DelayModeEnum.OFF_DELAY;
    boolean deicinp = DINP.getBoolean();
    // This latches true and stays true for the life of the node.
    boolDinpEverTrue = boolDinpEverTrue | deicinp;

    long currentTime = System.currentTimeMillis();

    // check if delays need to be set or reset
    if (!motorOR) {
      // operating as pulse-in
      if ((deicinp == true) && (boolPreviousDINP == false)) {
        // starting with inactive input. Set new delay times
        lngPulseEnd = currentTime + (long) (senFloatDelay * 60000f);
        // Pulse and delay share one deadline. For example, a DELAY of 1.5 minutes sets both 90000
        // ms after the edge.
        lngDelayEnd = lngPulseEnd;
      } else if ((deicinp == false) && (boolPreviousDINP == true)) {
        // Transitioned to inactive input. Cancel delay
        lngDelayEnd = 0L;
      }
    } else {
      // operating as pulse-out
      if ((deicinp == false) && (boolPreviousDINP == true)) {
        // transition to inactive input. Set new delay times
        lngPulseEnd = currentTime + (long) (senFloatDelay * 60000f);
        lngDelayEnd = lngPulseEnd;
      } else if ((deicinp == true) && (boolPreviousDINP == false)) {
        // transitioned to active input. Cancel delay
        lngDelayEnd = 0L;
      }
    }

    // check if past end of delay
    if (currentTime > lngPulseEnd) {
      // Only the pulse deadline is cleared. lngDelayEnd stays set, so DV keeps reporting the
      // expired delay.
      lngPulseEnd = 0L;
    }

    // set pulse output
    boolean outboolPulse = ((lngPulseEnd > 0L) && (currentTime < lngPulseEnd));

    // set delay output
    boolean outboolDV = ((lngDelayEnd > 0L) && (currentTime >= lngDelayEnd));

    // In off-delay mode DV is inverted. It is true while the timer runs, and also when no timer is
    // set, because lngDelayEnd of 0 makes the raw value false.
    if (motorOR) {
      // delay is negative (DV is on until delay period expires)
      outboolDV = !outboolDV;

      // The inverted DV is forced false only if DINP has never been true since start-up. After one
      // true reading, a false DINP with no timer leaves DV true.
      if (!deicinp && lngDelayEnd == 0L) {
        // even though inputs are off, no delay entered. DV is off
        // FOR MOTOR OFF DELAY ONLY

        if (!boolDinpEverTrue) {
          // input has never been on since power up
          outboolDV = false;
        }
      }
    }

    // set delay remaining output
    float outfltRemaining = 0.0f;
    if (lngDelayEnd > 0) {
      // This converts milliseconds left into minutes, so 30000 ms becomes 0.5. It is clamped to 0
      // once the deadline has passed.
      outfltRemaining = (((float) (lngDelayEnd - currentTime)) / 60000.0f);

      // ensure output is positive
      if (outfltRemaining < 0.0f)
        outfltRemaining = 0.0f;
    }

    // update outputs
    PULSE.setBoolean(outboolPulse);
    DV.setBoolean(outboolDV);
    RMTIM.setFloat(outfltRemaining);

    // update history
    boolPreviousDINP = deicinp;
  }

}
