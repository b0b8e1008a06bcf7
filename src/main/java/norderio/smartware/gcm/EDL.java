/*
 * Runs a demand-limiting control node. Each completed cycle turns a meter reading or pulse rate
 * into a moving-average demand, keeps a per-shift peak and quarter-hour energy totals, and sheds
 * or restores up to 64 loads to hold that average near a per-shift setpoint. The static block
 * registers every input, output and parameter in nodeInfo under consecutive indexes counted up
 * from FIRST_INDEX, and the code reaches the LD, PSL and MXSP families by offset from their first
 * index. initExecutable creates the fields, readInputs fills the inputs, calculate runs
 * customCalculate, and writeOutputs publishes most outputs; customCalculate writes the PSL outputs
 * itself. Shed state, setpoints, timers, peak and totals persist in instance fields between
 * cycles.
 */
package norderio.smartware.gcm;

import tridium.foundation.Enum;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.EdlDemandIntervalEnum;
import norderio.smartware.enum_.EdlMeterSelectEnum;
import norderio.smartware.enum_.EdlModeEnum;

/**
 * Node class whose per-cycle behaviour lives in customCalculate; the generated-style members above
 * the Executable banner only declare, register and move data. The fields that readInputs copies
 * into are the ones customCalculate reads, and the fields customCalculate sets are the ones
 * writeOutputs publishes.
 */
public class EDL
  extends ControlNode
{
  ////////////////////////////////////////////////////////////////
  // Class Management
  ////////////////////////////////////////////////////////////////

  private DsBooleanStatus CENAB;
  /**
   * SHENA gates the whole shed/restore/rotate decision; when it is false, demand, peak and totals
   * still update, but intShedLoadCount and intFirstShedLoad change only through the LINEAR reset
   * and the range wrap.
   */
  private DsBooleanStatus SHENA;
  /**
   * WAMET is taken as the instantaneous demand whenever MTSEL is anything other than PULSE_METER.
   */
  private DsFloatStatus WAMET;
  /**
   * PLRAT is used only in PULSE_METER mode, where it is multiplied by 3600 and by PWCON to give
   * the demand.
   */
  private DsFloatStatus PLRAT;
  private DsFloatStatus PLCOU;
  /**
   * INISP acts on its rising edge only: a false-to-true change copies RSP1 to RSP4 into the
   * working setpoints, while holding it true does nothing more.
   */
  private DsBooleanStatus INISP;
  /**
   * RSP1 to RSP4 are read into fSetpoints only on the first cycle or an INISP rising edge; between
   * those moments the working setpoints may drift upward by DB steps and are not reread.
   */
  private DsFloatStatus RSP1;
  private DsFloatStatus RSP2;
  private DsFloatStatus RSP3;
  private DsFloatStatus RSP4;
  /**
   * LD1 to LD64 are read as booleans through ixLD1 plus an offset; a false LDn makes the shed step
   * pass over that load position.
   */
  private DsBooleanStatus LD1;
  private DsBooleanStatus LD2;
  private DsBooleanStatus LD3;
  private DsBooleanStatus LD4;
  private DsBooleanStatus LD5;
  private DsBooleanStatus LD6;
  private DsBooleanStatus LD7;
  private DsBooleanStatus LD8;
  private DsBooleanStatus LD9;
  private DsBooleanStatus LD10;
  private DsBooleanStatus LD11;
  private DsBooleanStatus LD12;
  private DsBooleanStatus LD13;
  private DsBooleanStatus LD14;
  private DsBooleanStatus LD15;
  private DsBooleanStatus LD16;
  private DsBooleanStatus LD17;
  private DsBooleanStatus LD18;
  private DsBooleanStatus LD19;
  private DsBooleanStatus LD20;
  private DsBooleanStatus LD21;
  private DsBooleanStatus LD22;
  private DsBooleanStatus LD23;
  private DsBooleanStatus LD24;
  private DsBooleanStatus LD25;
  private DsBooleanStatus LD26;
  private DsBooleanStatus LD27;
  private DsBooleanStatus LD28;
  private DsBooleanStatus LD29;
  private DsBooleanStatus LD30;
  private DsBooleanStatus LD31;
  private DsBooleanStatus LD32;
  private DsBooleanStatus LD33;
  private DsBooleanStatus LD34;
  private DsBooleanStatus LD35;
  private DsBooleanStatus LD36;
  private DsBooleanStatus LD37;
  private DsBooleanStatus LD38;
  private DsBooleanStatus LD39;
  private DsBooleanStatus LD40;
  private DsBooleanStatus LD41;
  private DsBooleanStatus LD42;
  private DsBooleanStatus LD43;
  private DsBooleanStatus LD44;
  private DsBooleanStatus LD45;
  private DsBooleanStatus LD46;
  private DsBooleanStatus LD47;
  private DsBooleanStatus LD48;
  private DsBooleanStatus LD49;
  private DsBooleanStatus LD50;
  private DsBooleanStatus LD51;
  private DsBooleanStatus LD52;
  private DsBooleanStatus LD53;
  private DsBooleanStatus LD54;
  private DsBooleanStatus LD55;
  private DsBooleanStatus LD56;
  private DsBooleanStatus LD57;
  private DsBooleanStatus LD58;
  private DsBooleanStatus LD59;
  private DsBooleanStatus LD60;
  private DsBooleanStatus LD61;
  private DsBooleanStatus LD62;
  private DsBooleanStatus LD63;
  private DsBooleanStatus LD64;
  /**
   * DMD carries the SLWIN-window moving average of demand, and it is this average, not the raw
   * reading, that is compared against the setpoint.
   */
  private DsFloatStatus DMD;
  /**
   * DMDSP shows the working setpoint of the current shift, which is the value the shed logic
   * compared against this cycle.
   */
  private DsFloatStatus DMDSP;
  /**
   * PKDMD is the highest DEINT-window average seen since the last shift change; PKTIM holds the
   * wall-clock time at which it was reached.
   */
  private DsFloatStatus PKDMD;
  private DsTime PKTIM;
  /**
   * SP1 to SP4 show all four working setpoints, whether or not SHFTS uses them.
   */
  private DsFloatStatus SP1;
  private DsFloatStatus SP2;
  private DsFloatStatus SP3;
  private DsFloatStatus SP4;
  /**
   * SHED shows intShedLoadCount, which counts shed positions, including positions passed over
   * because their LDn input was false.
   */
  private DsIntegerStatus SHED;
  private DsBooleanStatus ALLSD;
  /**
   * TOT00 to TOT45 show energy per quarter of the hour, combined into halves or the whole hour
   * according to DEINT; unused slots are set to NaN.
   */
  private DsFloatStatus TOT00;
  private DsFloatStatus TOT15;
  private DsFloatStatus TOT30;
  private DsFloatStatus TOT45;
  /**
   * SAMPL is true during minutes 0 to 4 of each hour, while the TOT outputs show the frozen totals
   * of the previous hour.
   */
  private DsBooleanStatus SAMPL;
  /**
   * PSL1 to PSL64 are written directly from customCalculate through ixPSL1 plus an offset, so
   * these fields are not what writeOutputs publishes.
   */
  private DsBooleanStatus PSL1;
  private DsBooleanStatus PSL2;
  private DsBooleanStatus PSL3;
  private DsBooleanStatus PSL4;
  private DsBooleanStatus PSL5;
  private DsBooleanStatus PSL6;
  private DsBooleanStatus PSL7;
  private DsBooleanStatus PSL8;
  private DsBooleanStatus PSL9;
  private DsBooleanStatus PSL10;
  private DsBooleanStatus PSL11;
  private DsBooleanStatus PSL12;
  private DsBooleanStatus PSL13;
  private DsBooleanStatus PSL14;
  private DsBooleanStatus PSL15;
  private DsBooleanStatus PSL16;
  private DsBooleanStatus PSL17;
  private DsBooleanStatus PSL18;
  private DsBooleanStatus PSL19;
  private DsBooleanStatus PSL20;
  private DsBooleanStatus PSL21;
  private DsBooleanStatus PSL22;
  private DsBooleanStatus PSL23;
  private DsBooleanStatus PSL24;
  private DsBooleanStatus PSL25;
  private DsBooleanStatus PSL26;
  private DsBooleanStatus PSL27;
  private DsBooleanStatus PSL28;
  private DsBooleanStatus PSL29;
  private DsBooleanStatus PSL30;
  private DsBooleanStatus PSL31;
  private DsBooleanStatus PSL32;
  private DsBooleanStatus PSL33;
  private DsBooleanStatus PSL34;
  private DsBooleanStatus PSL35;
  private DsBooleanStatus PSL36;
  private DsBooleanStatus PSL37;
  private DsBooleanStatus PSL38;
  private DsBooleanStatus PSL39;
  private DsBooleanStatus PSL40;
  private DsBooleanStatus PSL41;
  private DsBooleanStatus PSL42;
  private DsBooleanStatus PSL43;
  private DsBooleanStatus PSL44;
  private DsBooleanStatus PSL45;
  private DsBooleanStatus PSL46;
  private DsBooleanStatus PSL47;
  private DsBooleanStatus PSL48;
  private DsBooleanStatus PSL49;
  private DsBooleanStatus PSL50;
  private DsBooleanStatus PSL51;
  private DsBooleanStatus PSL52;
  private DsBooleanStatus PSL53;
  private DsBooleanStatus PSL54;
  private DsBooleanStatus PSL55;
  private DsBooleanStatus PSL56;
  private DsBooleanStatus PSL57;
  private DsBooleanStatus PSL58;
  private DsBooleanStatus PSL59;
  private DsBooleanStatus PSL60;
  private DsBooleanStatus PSL61;
  private DsBooleanStatus PSL62;
  private DsBooleanStatus PSL63;
  private DsBooleanStatus PSL64;
  /**
   * Message carries the shift-time error text, and is set to empty text at the end of every
   * completed cycle.
   */
  private DsString Message;

  /**
   * Index of the first property this class registers; ix counts upward from it as each static int
   * below is initialised in textual order, so each property's index equals its position in this
   * list.
   */
  public static final int FIRST_INDEX = 13;
  /**
   * Running counter used only while the static index fields initialise; after LAST_INDEX is
   * computed it holds LAST_INDEX + 1.
   */
  private static int ix = FIRST_INDEX;

  /**
   * With FIRST_INDEX 13, ixCENAB is 13, ixRSP4 is 22 and ixLD1 is 23. Inserting or moving a
   * declaration here renumbers every property after it.
   */
  private static int ixCENAB = ix++;
  private static int ixSHENA = ix++;
  private static int ixWAMET = ix++;
  private static int ixPLRAT = ix++;
  private static int ixPLCOU = ix++;
  private static int ixINISP = ix++;
  private static int ixRSP1 = ix++;
  private static int ixRSP2 = ix++;
  private static int ixRSP3 = ix++;
  private static int ixRSP4 = ix++;
  /**
   * ixLD1 to ixLD64 must stay consecutive: customCalculate reads load n as ixLD1 + n - 1, so LD64
   * is 23 + 63 = 86.
   */
  private static int ixLD1 = ix++;
  private static int ixLD2 = ix++;
  private static int ixLD3 = ix++;
  private static int ixLD4 = ix++;
  private static int ixLD5 = ix++;
  private static int ixLD6 = ix++;
  private static int ixLD7 = ix++;
  private static int ixLD8 = ix++;
  private static int ixLD9 = ix++;
  private static int ixLD10 = ix++;
  private static int ixLD11 = ix++;
  private static int ixLD12 = ix++;
  private static int ixLD13 = ix++;
  private static int ixLD14 = ix++;
  private static int ixLD15 = ix++;
  private static int ixLD16 = ix++;
  private static int ixLD17 = ix++;
  private static int ixLD18 = ix++;
  private static int ixLD19 = ix++;
  private static int ixLD20 = ix++;
  private static int ixLD21 = ix++;
  private static int ixLD22 = ix++;
  private static int ixLD23 = ix++;
  private static int ixLD24 = ix++;
  private static int ixLD25 = ix++;
  private static int ixLD26 = ix++;
  private static int ixLD27 = ix++;
  private static int ixLD28 = ix++;
  private static int ixLD29 = ix++;
  private static int ixLD30 = ix++;
  private static int ixLD31 = ix++;
  private static int ixLD32 = ix++;
  private static int ixLD33 = ix++;
  private static int ixLD34 = ix++;
  private static int ixLD35 = ix++;
  private static int ixLD36 = ix++;
  private static int ixLD37 = ix++;
  private static int ixLD38 = ix++;
  private static int ixLD39 = ix++;
  private static int ixLD40 = ix++;
  private static int ixLD41 = ix++;
  private static int ixLD42 = ix++;
  private static int ixLD43 = ix++;
  private static int ixLD44 = ix++;
  private static int ixLD45 = ix++;
  private static int ixLD46 = ix++;
  private static int ixLD47 = ix++;
  private static int ixLD48 = ix++;
  private static int ixLD49 = ix++;
  private static int ixLD50 = ix++;
  private static int ixLD51 = ix++;
  private static int ixLD52 = ix++;
  private static int ixLD53 = ix++;
  private static int ixLD54 = ix++;
  private static int ixLD55 = ix++;
  private static int ixLD56 = ix++;
  private static int ixLD57 = ix++;
  private static int ixLD58 = ix++;
  private static int ixLD59 = ix++;
  private static int ixLD60 = ix++;
  private static int ixLD61 = ix++;
  private static int ixLD62 = ix++;
  private static int ixLD63 = ix++;
  private static int ixLD64 = ix++;
  private static int ixDMD = ix++;
  private static int ixDMDSP = ix++;
  private static int ixPKDMD = ix++;
  private static int ixPKTIM = ix++;
  /**
   * SP1 to SP4 occupy four consecutive indexes, mirroring the four fSetpoints slots.
   */
  private static int ixSP1 = ix++;
  private static int ixSP2 = ix++;
  private static int ixSP3 = ix++;
  private static int ixSP4 = ix++;
  private static int ixSHED = ix++;
  private static int ixALLSD = ix++;
  private static int ixTOT00 = ix++;
  private static int ixTOT15 = ix++;
  private static int ixTOT30 = ix++;
  private static int ixTOT45 = ix++;
  private static int ixSAMPL = ix++;
  /**
   * ixPSL1 to ixPSL64 must stay consecutive because customCalculate writes output i to ixPSL1 + i
   * - 1; they run from 102 to 165.
   */
  private static int ixPSL1 = ix++;
  private static int ixPSL2 = ix++;
  private static int ixPSL3 = ix++;
  private static int ixPSL4 = ix++;
  private static int ixPSL5 = ix++;
  private static int ixPSL6 = ix++;
  private static int ixPSL7 = ix++;
  private static int ixPSL8 = ix++;
  private static int ixPSL9 = ix++;
  private static int ixPSL10 = ix++;
  private static int ixPSL11 = ix++;
  private static int ixPSL12 = ix++;
  private static int ixPSL13 = ix++;
  private static int ixPSL14 = ix++;
  private static int ixPSL15 = ix++;
  private static int ixPSL16 = ix++;
  private static int ixPSL17 = ix++;
  private static int ixPSL18 = ix++;
  private static int ixPSL19 = ix++;
  private static int ixPSL20 = ix++;
  private static int ixPSL21 = ix++;
  private static int ixPSL22 = ix++;
  private static int ixPSL23 = ix++;
  private static int ixPSL24 = ix++;
  private static int ixPSL25 = ix++;
  private static int ixPSL26 = ix++;
  private static int ixPSL27 = ix++;
  private static int ixPSL28 = ix++;
  private static int ixPSL29 = ix++;
  private static int ixPSL30 = ix++;
  private static int ixPSL31 = ix++;
  private static int ixPSL32 = ix++;
  private static int ixPSL33 = ix++;
  private static int ixPSL34 = ix++;
  private static int ixPSL35 = ix++;
  private static int ixPSL36 = ix++;
  private static int ixPSL37 = ix++;
  private static int ixPSL38 = ix++;
  private static int ixPSL39 = ix++;
  private static int ixPSL40 = ix++;
  private static int ixPSL41 = ix++;
  private static int ixPSL42 = ix++;
  private static int ixPSL43 = ix++;
  private static int ixPSL44 = ix++;
  private static int ixPSL45 = ix++;
  private static int ixPSL46 = ix++;
  private static int ixPSL47 = ix++;
  private static int ixPSL48 = ix++;
  private static int ixPSL49 = ix++;
  private static int ixPSL50 = ix++;
  private static int ixPSL51 = ix++;
  private static int ixPSL52 = ix++;
  private static int ixPSL53 = ix++;
  private static int ixPSL54 = ix++;
  private static int ixPSL55 = ix++;
  private static int ixPSL56 = ix++;
  private static int ixPSL57 = ix++;
  private static int ixPSL58 = ix++;
  private static int ixPSL59 = ix++;
  private static int ixPSL60 = ix++;
  private static int ixPSL61 = ix++;
  private static int ixPSL62 = ix++;
  private static int ixPSL63 = ix++;
  private static int ixPSL64 = ix++;
  private static int ixMessage = ix++;

  /**
   * Parameters follow the outputs; ixMODE comes to 167 with the numbering above.
   */
  private static int ixMODE = ix++;
  private static int ixROTIM = ix++;
  private static int ixDELAY = ix++;
  private static int ixMTSEL = ix++;
  private static int ixPWCON = ix++;
  private static int ixSHFTS = ix++;
  private static int ixSTS1 = ix++;
  private static int ixSTS2 = ix++;
  private static int ixSTS3 = ix++;
  private static int ixSTS4 = ix++;
  /**
   * ixMXSP1 to ixMXSP4 must stay consecutive, because the cap for shift s is read as ixMXSP1 + s -
   * 1.
   */
  private static int ixMXSP1 = ix++;
  private static int ixMXSP2 = ix++;
  private static int ixMXSP3 = ix++;
  private static int ixMXSP4 = ix++;
  private static int ixDEINT = ix++;
  private static int ixSLWIN = ix++;
  private static int ixDB = ix++;
  private static int ixLOADS = ix++;
  /**
   * Value written to PSL outputs of loads that are not shed.
   */
  private static int ixNotActiveValue = ix++;
  /**
   * One default parameter per input, in the same order as the inputs, each linked to its input
   * through setInputDefault in the static block.
   */
  private static int ixDefaultCENAB = ix++;
  private static int ixDefaultSHENA = ix++;
  private static int ixDefaultWAMET = ix++;
  private static int ixDefaultPLRAT = ix++;
  private static int ixDefaultPLCOU = ix++;
  private static int ixDefaultINISP = ix++;
  private static int ixDefaultRSP1 = ix++;
  private static int ixDefaultRSP2 = ix++;
  private static int ixDefaultRSP3 = ix++;
  private static int ixDefaultRSP4 = ix++;
  private static int ixDefaultLD1 = ix++;
  private static int ixDefaultLD2 = ix++;
  private static int ixDefaultLD3 = ix++;
  private static int ixDefaultLD4 = ix++;
  private static int ixDefaultLD5 = ix++;
  private static int ixDefaultLD6 = ix++;
  private static int ixDefaultLD7 = ix++;
  private static int ixDefaultLD8 = ix++;
  private static int ixDefaultLD9 = ix++;
  private static int ixDefaultLD10 = ix++;
  private static int ixDefaultLD11 = ix++;
  private static int ixDefaultLD12 = ix++;
  private static int ixDefaultLD13 = ix++;
  private static int ixDefaultLD14 = ix++;
  private static int ixDefaultLD15 = ix++;
  private static int ixDefaultLD16 = ix++;
  private static int ixDefaultLD17 = ix++;
  private static int ixDefaultLD18 = ix++;
  private static int ixDefaultLD19 = ix++;
  private static int ixDefaultLD20 = ix++;
  private static int ixDefaultLD21 = ix++;
  private static int ixDefaultLD22 = ix++;
  private static int ixDefaultLD23 = ix++;
  private static int ixDefaultLD24 = ix++;
  private static int ixDefaultLD25 = ix++;
  private static int ixDefaultLD26 = ix++;
  private static int ixDefaultLD27 = ix++;
  private static int ixDefaultLD28 = ix++;
  private static int ixDefaultLD29 = ix++;
  private static int ixDefaultLD30 = ix++;
  private static int ixDefaultLD31 = ix++;
  private static int ixDefaultLD32 = ix++;
  private static int ixDefaultLD33 = ix++;
  private static int ixDefaultLD34 = ix++;
  private static int ixDefaultLD35 = ix++;
  private static int ixDefaultLD36 = ix++;
  private static int ixDefaultLD37 = ix++;
  private static int ixDefaultLD38 = ix++;
  private static int ixDefaultLD39 = ix++;
  private static int ixDefaultLD40 = ix++;
  private static int ixDefaultLD41 = ix++;
  private static int ixDefaultLD42 = ix++;
  private static int ixDefaultLD43 = ix++;
  private static int ixDefaultLD44 = ix++;
  private static int ixDefaultLD45 = ix++;
  private static int ixDefaultLD46 = ix++;
  private static int ixDefaultLD47 = ix++;
  private static int ixDefaultLD48 = ix++;
  private static int ixDefaultLD49 = ix++;
  private static int ixDefaultLD50 = ix++;
  private static int ixDefaultLD51 = ix++;
  private static int ixDefaultLD52 = ix++;
  private static int ixDefaultLD53 = ix++;
  private static int ixDefaultLD54 = ix++;
  private static int ixDefaultLD55 = ix++;
  private static int ixDefaultLD56 = ix++;
  private static int ixDefaultLD57 = ix++;
  private static int ixDefaultLD58 = ix++;
  private static int ixDefaultLD59 = ix++;
  private static int ixDefaultLD60 = ix++;
  private static int ixDefaultLD61 = ix++;
  private static int ixDefaultLD62 = ix++;
  private static int ixDefaultLD63 = ix++;
  private static int ixDefaultLD64 = ix++;

  /**
   * Highest index used by this class: 247 properties from 13 give 259, which sizes nodeInfo.
   */
  public static final int LAST_INDEX = ix - 1;

  /**
   * Class-wide property table built once in the static block and returned by getStaticInfo for
   * every instance.
   */
  protected static final NodeInfo nodeInfo;

  public String getType() { return "EDL"; }
  public String getDisplayType() { return "EDL"; }

  /**
   * Flag words passed to nodeInfo.add; the line under each labels its bit columns. The visible and
   * invisible variants of a kind differ only by 0x400.
   */
  public static final int PROP_INPUT_VISIBLE = 0x4A8;
          // E |C|A|R|W|L|U|U|U|N|Y|Y|Y|S|U|U|
  public static final int PROP_INPUT_INVISIBLE = 0xA8;
          // E |C|A|R|W|L|U|U|U|N|Y|Y|Y|S|U|U|
  public static final int PROP_OUTPUT_VISIBLE = 0x4CA;
          // E |C|A|R|W|L|B|U|U|N|Y|Y|Y|S|U|U|
  public static final int PROP_OUTPUT_INVISIBLE = 0xCA;
          // E |C|A|R|W|L|B|U|U|N|Y|Y|Y|S|U|U|
  public static final int PROP_PARAMETER = 0x2004;
          // E |C|A|R|W|L|U|U|U|N|N|Y|N|S|U|U|
  public static final int PROP_COMMANDTAGS = 0x80004;
          // E |C|A|R|W|L|U|U|U|N|N|N|N|S|U|U|

  static
  {
    // Builds on the parent's table and sizes it to LAST_INDEX, so every ix value above must be at
    // most LAST_INDEX.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    // Each input is registered with facets and with its matching default parameter as input
    // default; here CENAB takes defaultCENAB, which starts true.
    nodeInfo.add( ixCENAB, "CENAB", "CENAB", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultCENAB );
    nodeInfo.add( ixSHENA, "SHENA", "SHENA", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultSHENA );
    nodeInfo.add( ixWAMET, "WAMET", "WAMET", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultWAMET );
    nodeInfo.add( ixPLRAT, "PLRAT", "PLRAT", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultPLRAT );
    nodeInfo.add( ixPLCOU, "PLCOU", "PLCOU", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultPLCOU );
    nodeInfo.add( ixINISP, "INISP", "INISP", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultINISP );
    nodeInfo.add( ixRSP1, "RSP1", "RSP1", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultRSP1 );
    nodeInfo.add( ixRSP2, "RSP2", "RSP2", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultRSP2 );
    nodeInfo.add( ixRSP3, "RSP3", "RSP3", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultRSP3 );
    nodeInfo.add( ixRSP4, "RSP4", "RSP4", 0x2C, 0x8, PROP_INPUT_VISIBLE, new DsFloatStatus() )
      .addFacets().setInputDefault( ixDefaultRSP4 );
    // LD1 to LD4 use the visible input flags and LD5 to LD64 the invisible ones; the registration
    // is otherwise the same.
    nodeInfo.add( ixLD1, "LD1", "LD1", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD1 );
    nodeInfo.add( ixLD2, "LD2", "LD2", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD2 );
    nodeInfo.add( ixLD3, "LD3", "LD3", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD3 );
    nodeInfo.add( ixLD4, "LD4", "LD4", 0x1A, 0x8, PROP_INPUT_VISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD4 );
    nodeInfo.add( ixLD5, "LD5", "LD5", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD5 );
    nodeInfo.add( ixLD6, "LD6", "LD6", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD6 );
    nodeInfo.add( ixLD7, "LD7", "LD7", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD7 );
    nodeInfo.add( ixLD8, "LD8", "LD8", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD8 );
    nodeInfo.add( ixLD9, "LD9", "LD9", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD9 );
    nodeInfo.add( ixLD10, "LD10", "LD10", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD10 );
    nodeInfo.add( ixLD11, "LD11", "LD11", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD11 );
    nodeInfo.add( ixLD12, "LD12", "LD12", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD12 );
    nodeInfo.add( ixLD13, "LD13", "LD13", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD13 );
    nodeInfo.add( ixLD14, "LD14", "LD14", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD14 );
    nodeInfo.add( ixLD15, "LD15", "LD15", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD15 );
    nodeInfo.add( ixLD16, "LD16", "LD16", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD16 );
    nodeInfo.add( ixLD17, "LD17", "LD17", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD17 );
    nodeInfo.add( ixLD18, "LD18", "LD18", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD18 );
    nodeInfo.add( ixLD19, "LD19", "LD19", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD19 );
    nodeInfo.add( ixLD20, "LD20", "LD20", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD20 );
    nodeInfo.add( ixLD21, "LD21", "LD21", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD21 );
    nodeInfo.add( ixLD22, "LD22", "LD22", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD22 );
    nodeInfo.add( ixLD23, "LD23", "LD23", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD23 );
    nodeInfo.add( ixLD24, "LD24", "LD24", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD24 );
    nodeInfo.add( ixLD25, "LD25", "LD25", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD25 );
    nodeInfo.add( ixLD26, "LD26", "LD26", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD26 );
    nodeInfo.add( ixLD27, "LD27", "LD27", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD27 );
    nodeInfo.add( ixLD28, "LD28", "LD28", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD28 );
    nodeInfo.add( ixLD29, "LD29", "LD29", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD29 );
    nodeInfo.add( ixLD30, "LD30", "LD30", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD30 );
    nodeInfo.add( ixLD31, "LD31", "LD31", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD31 );
    nodeInfo.add( ixLD32, "LD32", "LD32", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD32 );
    nodeInfo.add( ixLD33, "LD33", "LD33", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD33 );
    nodeInfo.add( ixLD34, "LD34", "LD34", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD34 );
    nodeInfo.add( ixLD35, "LD35", "LD35", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD35 );
    nodeInfo.add( ixLD36, "LD36", "LD36", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD36 );
    nodeInfo.add( ixLD37, "LD37", "LD37", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD37 );
    nodeInfo.add( ixLD38, "LD38", "LD38", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD38 );
    nodeInfo.add( ixLD39, "LD39", "LD39", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD39 );
    nodeInfo.add( ixLD40, "LD40", "LD40", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD40 );
    nodeInfo.add( ixLD41, "LD41", "LD41", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD41 );
    nodeInfo.add( ixLD42, "LD42", "LD42", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD42 );
    nodeInfo.add( ixLD43, "LD43", "LD43", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD43 );
    nodeInfo.add( ixLD44, "LD44", "LD44", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD44 );
    nodeInfo.add( ixLD45, "LD45", "LD45", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD45 );
    nodeInfo.add( ixLD46, "LD46", "LD46", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD46 );
    nodeInfo.add( ixLD47, "LD47", "LD47", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD47 );
    nodeInfo.add( ixLD48, "LD48", "LD48", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD48 );
    nodeInfo.add( ixLD49, "LD49", "LD49", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD49 );
    nodeInfo.add( ixLD50, "LD50", "LD50", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD50 );
    nodeInfo.add( ixLD51, "LD51", "LD51", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD51 );
    nodeInfo.add( ixLD52, "LD52", "LD52", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD52 );
    nodeInfo.add( ixLD53, "LD53", "LD53", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD53 );
    nodeInfo.add( ixLD54, "LD54", "LD54", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD54 );
    nodeInfo.add( ixLD55, "LD55", "LD55", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD55 );
    nodeInfo.add( ixLD56, "LD56", "LD56", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD56 );
    nodeInfo.add( ixLD57, "LD57", "LD57", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD57 );
    nodeInfo.add( ixLD58, "LD58", "LD58", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD58 );
    nodeInfo.add( ixLD59, "LD59", "LD59", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD59 );
    nodeInfo.add( ixLD60, "LD60", "LD60", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD60 );
    nodeInfo.add( ixLD61, "LD61", "LD61", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD61 );
    nodeInfo.add( ixLD62, "LD62", "LD62", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD62 );
    nodeInfo.add( ixLD63, "LD63", "LD63", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD63 );
    nodeInfo.add( ixLD64, "LD64", "LD64", 0x1A, 0x8, PROP_INPUT_INVISIBLE, new DsBooleanStatus() )
      .addFacets().setInputDefault( ixDefaultLD64 );
    // Outputs are registered without facets or input defaults.
    nodeInfo.add( ixDMD, "DMD", "DMD", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixDMDSP, "DMDSP", "DMDSP", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixPKDMD, "PKDMD", "PKDMD", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    // PKTIM is a plain DsTime rather than a status type, and customCalculate replaces the field
    // object each cycle.
    nodeInfo.add( ixPKTIM, "PKTIM", "PKTIM", 0x3C, 0x8, PROP_OUTPUT_VISIBLE, new DsTime() );
    nodeInfo.add( ixSP1, "SP1", "SP1", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixSP2, "SP2", "SP2", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixSP3, "SP3", "SP3", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixSP4, "SP4", "SP4", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixSHED, "SHED", "SHED", 0x32, 0x8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus() );
    nodeInfo.add( ixALLSD, "ALLSD", "ALLSD", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixTOT00, "TOT00", "TOT00", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixTOT15, "TOT15", "TOT15", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixTOT30, "TOT30", "TOT30", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixTOT45, "TOT45", "TOT45", 0x2C, 0x8, PROP_OUTPUT_VISIBLE, new DsFloatStatus() );
    nodeInfo.add( ixSAMPL, "SAMPL", "SAMPL", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    // PSL1 to PSL4 use the visible output flags and PSL5 to PSL64 the invisible ones.
    nodeInfo.add( ixPSL1, "PSL1", "PSL1", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL2, "PSL2", "PSL2", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL3, "PSL3", "PSL3", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL4, "PSL4", "PSL4", 0x1A, 0x8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL5, "PSL5", "PSL5", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL6, "PSL6", "PSL6", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL7, "PSL7", "PSL7", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL8, "PSL8", "PSL8", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL9, "PSL9", "PSL9", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL10, "PSL10", "PSL10", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL11, "PSL11", "PSL11", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL12, "PSL12", "PSL12", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL13, "PSL13", "PSL13", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL14, "PSL14", "PSL14", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL15, "PSL15", "PSL15", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL16, "PSL16", "PSL16", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL17, "PSL17", "PSL17", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL18, "PSL18", "PSL18", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL19, "PSL19", "PSL19", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL20, "PSL20", "PSL20", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL21, "PSL21", "PSL21", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL22, "PSL22", "PSL22", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL23, "PSL23", "PSL23", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL24, "PSL24", "PSL24", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL25, "PSL25", "PSL25", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL26, "PSL26", "PSL26", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL27, "PSL27", "PSL27", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL28, "PSL28", "PSL28", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL29, "PSL29", "PSL29", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL30, "PSL30", "PSL30", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL31, "PSL31", "PSL31", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL32, "PSL32", "PSL32", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL33, "PSL33", "PSL33", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL34, "PSL34", "PSL34", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL35, "PSL35", "PSL35", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL36, "PSL36", "PSL36", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL37, "PSL37", "PSL37", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL38, "PSL38", "PSL38", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL39, "PSL39", "PSL39", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL40, "PSL40", "PSL40", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL41, "PSL41", "PSL41", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL42, "PSL42", "PSL42", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL43, "PSL43", "PSL43", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL44, "PSL44", "PSL44", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL45, "PSL45", "PSL45", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL46, "PSL46", "PSL46", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL47, "PSL47", "PSL47", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL48, "PSL48", "PSL48", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL49, "PSL49", "PSL49", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL50, "PSL50", "PSL50", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL51, "PSL51", "PSL51", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL52, "PSL52", "PSL52", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL53, "PSL53", "PSL53", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL54, "PSL54", "PSL54", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL55, "PSL55", "PSL55", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL56, "PSL56", "PSL56", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL57, "PSL57", "PSL57", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL58, "PSL58", "PSL58", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL59, "PSL59", "PSL59", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL60, "PSL60", "PSL60", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL61, "PSL61", "PSL61", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL62, "PSL62", "PSL62", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL63, "PSL63", "PSL63", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    nodeInfo.add( ixPSL64, "PSL64", "PSL64", 0x1A, 0x8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus() );
    // Message is a DsString output, so the shift error text can be shown beside the numeric
    // outputs.
    nodeInfo.add( ixMessage, "Message", "Message", 0x09, 0x8, PROP_OUTPUT_VISIBLE, new DsString() );
    // Parameters use the add overload without a second name. MODE decides rotation: ROTATE turns
    // on chasing, LINEAR pins the first shed load to 1.
    nodeInfo.add( ixMODE, "MODE", 0x13, 0x4, PROP_PARAMETER, new DsEnum( EdlModeEnum.DEFAULT ) );
    // ROTIM is in minutes, limited to 1..60 by facets; customCalculate converts it with × 60000.
    nodeInfo.add( ixROTIM, "ROTIM", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)10 ) )
      .addFacets().setMin( (float)1 ).setMax( (float)60 );
    // DELAY is in seconds, limited to 15..300; customCalculate converts it with × 1000, so the
    // default 15 gives 15000 ms.
    nodeInfo.add( ixDELAY, "DELAY", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)15 ) )
      .addFacets().setMin( (float)15 ).setMax( (float)300 );
    // MTSEL picks the demand source: PULSE_METER uses PLRAT, any other value uses WAMET.
    nodeInfo.add( ixMTSEL, "MTSEL", 0x13, 0x4, PROP_PARAMETER, new DsEnum( EdlMeterSelectEnum.DEFAULT ) );
    // PWCON multiplies the pulse rate; with PLRAT 0.25 and PWCON 2 the demand is 0.25 × 3600 × 2 =
    // 1800.
    nodeInfo.add( ixPWCON, "PWCON", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100 );
    // SHFTS is limited to 1..4, matching the four start times, four setpoint slots and four MXSP
    // caps.
    nodeInfo.add( ixSHFTS, "SHFTS", 0x05, 0x4, PROP_PARAMETER, new DsInteger( 1 ) )
      .addFacets().setMin( (float)1 ).setMax( (float)4 );
    // STS1 to STS4 are the start times of the shifts; the first SHFTS of them must be strictly
    // increasing, or customCalculate stops with an error message.
    nodeInfo.add( ixSTS1, "STS1", 0x3C, 0x4, PROP_PARAMETER, new DsTime() );
    nodeInfo.add( ixSTS2, "STS2", 0x3C, 0x4, PROP_PARAMETER, new DsTime() );
    nodeInfo.add( ixSTS3, "STS3", 0x3C, 0x4, PROP_PARAMETER, new DsTime() );
    nodeInfo.add( ixSTS4, "STS4", 0x3C, 0x4, PROP_PARAMETER, new DsTime() );
    // MXSP1 to MXSP4 cap how far DB steps can raise each shift's working setpoint.
    nodeInfo.add( ixMXSP1, "MXSP1", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1000 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100000000 );
    nodeInfo.add( ixMXSP2, "MXSP2", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1000 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100000000 );
    nodeInfo.add( ixMXSP3, "MXSP3", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1000 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100000000 );
    nodeInfo.add( ixMXSP4, "MXSP4", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1000 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100000000 );
    // DEINT sets the peak-demand window and how the TOT outputs group quarters; any value other
    // than the 5, 15 and 30 minute choices acts as 60 minutes.
    nodeInfo.add( ixDEINT, "DEINT", 0x13, 0x4, PROP_PARAMETER, new DsEnum( EdlDemandIntervalEnum.DEFAULT ) );
    // SLWIN is in minutes, limited to 1..30, and becomes the demand window in whole seconds.
    nodeInfo.add( ixSLWIN, "SLWIN", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)1 ) )
      .addFacets().setMin( (float)1 ).setMax( (float)30 );
    // DB serves twice: as the band below the setpoint in which nothing happens, and as the step by
    // which the setpoint rises once every load is shed.
    nodeInfo.add( ixDB, "DB", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)5 ) )
      .addFacets().setMin( (float)0 ).setMax( (float)100000000 );
    // LOADS sets how many of the 64 load positions take part, default 10.
    nodeInfo.add( ixLOADS, "LOADS", 0x05, 0x4, PROP_PARAMETER, new DsInteger( 10 ) )
      .addFacets().setMin( (float)1 ).setMax( (float)64 );
    // NotActiveValue defaults to false, so with defaults a non-shed PSL output differs from a shed
    // one only by its fault flag.
    nodeInfo.add( ixNotActiveValue, "NotActiveValue", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( false ) );
    // Both enables default to true, so an unconnected node is active and allowed to shed.
    nodeInfo.add( ixDefaultCENAB, "defaultCENAB", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultSHENA, "defaultSHENA", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultWAMET, "defaultWAMET", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)0 ) );
    nodeInfo.add( ixDefaultPLRAT, "defaultPLRAT", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)0 ) );
    nodeInfo.add( ixDefaultPLCOU, "defaultPLCOU", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)0 ) );
    nodeInfo.add( ixDefaultINISP, "defaultINISP", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( false ) );
    // Unconnected RSP inputs give every shift a starting setpoint of 50.
    nodeInfo.add( ixDefaultRSP1, "defaultRSP1", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)50 ) );
    nodeInfo.add( ixDefaultRSP2, "defaultRSP2", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)50 ) );
    nodeInfo.add( ixDefaultRSP3, "defaultRSP3", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)50 ) );
    nodeInfo.add( ixDefaultRSP4, "defaultRSP4", 0x07, 0x4, PROP_PARAMETER, new DsFloat( (float)50 ) );
    // Every load defaults to enabled, so none is passed over unless its LD input is wired false.
    nodeInfo.add( ixDefaultLD1, "defaultLD1", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD2, "defaultLD2", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD3, "defaultLD3", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD4, "defaultLD4", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD5, "defaultLD5", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD6, "defaultLD6", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD7, "defaultLD7", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD8, "defaultLD8", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD9, "defaultLD9", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD10, "defaultLD10", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD11, "defaultLD11", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD12, "defaultLD12", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD13, "defaultLD13", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD14, "defaultLD14", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD15, "defaultLD15", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD16, "defaultLD16", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD17, "defaultLD17", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD18, "defaultLD18", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD19, "defaultLD19", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD20, "defaultLD20", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD21, "defaultLD21", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD22, "defaultLD22", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD23, "defaultLD23", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD24, "defaultLD24", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD25, "defaultLD25", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD26, "defaultLD26", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD27, "defaultLD27", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD28, "defaultLD28", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD29, "defaultLD29", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD30, "defaultLD30", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD31, "defaultLD31", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD32, "defaultLD32", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD33, "defaultLD33", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD34, "defaultLD34", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD35, "defaultLD35", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD36, "defaultLD36", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD37, "defaultLD37", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD38, "defaultLD38", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD39, "defaultLD39", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD40, "defaultLD40", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD41, "defaultLD41", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD42, "defaultLD42", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD43, "defaultLD43", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD44, "defaultLD44", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD45, "defaultLD45", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD46, "defaultLD46", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD47, "defaultLD47", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD48, "defaultLD48", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD49, "defaultLD49", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD50, "defaultLD50", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD51, "defaultLD51", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD52, "defaultLD52", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD53, "defaultLD53", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD54, "defaultLD54", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD55, "defaultLD55", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD56, "defaultLD56", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD57, "defaultLD57", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD58, "defaultLD58", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD59, "defaultLD59", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD60, "defaultLD60", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD61, "defaultLD61", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD62, "defaultLD62", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD63, "defaultLD63", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
    nodeInfo.add( ixDefaultLD64, "defaultLD64", 0x01, 0x4, PROP_PARAMETER, new DsBoolean( true ) );
  }

  /**
   * Creates a fresh data object for every input and output field after the parent's set-up;
   * readInputs and customCalculate dereference these fields, so this must run before them.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    CENAB = new DsBooleanStatus();
    SHENA = new DsBooleanStatus();
    WAMET = new DsFloatStatus();
    PLRAT = new DsFloatStatus();
    PLCOU = new DsFloatStatus();
    INISP = new DsBooleanStatus();
    RSP1 = new DsFloatStatus();
    RSP2 = new DsFloatStatus();
    RSP3 = new DsFloatStatus();
    RSP4 = new DsFloatStatus();
    LD1 = new DsBooleanStatus();
    LD2 = new DsBooleanStatus();
    LD3 = new DsBooleanStatus();
    LD4 = new DsBooleanStatus();
    LD5 = new DsBooleanStatus();
    LD6 = new DsBooleanStatus();
    LD7 = new DsBooleanStatus();
    LD8 = new DsBooleanStatus();
    LD9 = new DsBooleanStatus();
    LD10 = new DsBooleanStatus();
    LD11 = new DsBooleanStatus();
    LD12 = new DsBooleanStatus();
    LD13 = new DsBooleanStatus();
    LD14 = new DsBooleanStatus();
    LD15 = new DsBooleanStatus();
    LD16 = new DsBooleanStatus();
    LD17 = new DsBooleanStatus();
    LD18 = new DsBooleanStatus();
    LD19 = new DsBooleanStatus();
    LD20 = new DsBooleanStatus();
    LD21 = new DsBooleanStatus();
    LD22 = new DsBooleanStatus();
    LD23 = new DsBooleanStatus();
    LD24 = new DsBooleanStatus();
    LD25 = new DsBooleanStatus();
    LD26 = new DsBooleanStatus();
    LD27 = new DsBooleanStatus();
    LD28 = new DsBooleanStatus();
    LD29 = new DsBooleanStatus();
    LD30 = new DsBooleanStatus();
    LD31 = new DsBooleanStatus();
    LD32 = new DsBooleanStatus();
    LD33 = new DsBooleanStatus();
    LD34 = new DsBooleanStatus();
    LD35 = new DsBooleanStatus();
    LD36 = new DsBooleanStatus();
    LD37 = new DsBooleanStatus();
    LD38 = new DsBooleanStatus();
    LD39 = new DsBooleanStatus();
    LD40 = new DsBooleanStatus();
    LD41 = new DsBooleanStatus();
    LD42 = new DsBooleanStatus();
    LD43 = new DsBooleanStatus();
    LD44 = new DsBooleanStatus();
    LD45 = new DsBooleanStatus();
    LD46 = new DsBooleanStatus();
    LD47 = new DsBooleanStatus();
    LD48 = new DsBooleanStatus();
    LD49 = new DsBooleanStatus();
    LD50 = new DsBooleanStatus();
    LD51 = new DsBooleanStatus();
    LD52 = new DsBooleanStatus();
    LD53 = new DsBooleanStatus();
    LD54 = new DsBooleanStatus();
    LD55 = new DsBooleanStatus();
    LD56 = new DsBooleanStatus();
    LD57 = new DsBooleanStatus();
    LD58 = new DsBooleanStatus();
    LD59 = new DsBooleanStatus();
    LD60 = new DsBooleanStatus();
    LD61 = new DsBooleanStatus();
    LD62 = new DsBooleanStatus();
    LD63 = new DsBooleanStatus();
    LD64 = new DsBooleanStatus();
    DMD = new DsFloatStatus();
    DMDSP = new DsFloatStatus();
    PKDMD = new DsFloatStatus();
    PKTIM = new DsTime();
    SP1 = new DsFloatStatus();
    SP2 = new DsFloatStatus();
    SP3 = new DsFloatStatus();
    SP4 = new DsFloatStatus();
    SHED = new DsIntegerStatus();
    ALLSD = new DsBooleanStatus();
    TOT00 = new DsFloatStatus();
    TOT15 = new DsFloatStatus();
    TOT30 = new DsFloatStatus();
    TOT45 = new DsFloatStatus();
    SAMPL = new DsBooleanStatus();
    PSL1 = new DsBooleanStatus();
    PSL2 = new DsBooleanStatus();
    PSL3 = new DsBooleanStatus();
    PSL4 = new DsBooleanStatus();
    PSL5 = new DsBooleanStatus();
    PSL6 = new DsBooleanStatus();
    PSL7 = new DsBooleanStatus();
    PSL8 = new DsBooleanStatus();
    PSL9 = new DsBooleanStatus();
    PSL10 = new DsBooleanStatus();
    PSL11 = new DsBooleanStatus();
    PSL12 = new DsBooleanStatus();
    PSL13 = new DsBooleanStatus();
    PSL14 = new DsBooleanStatus();
    PSL15 = new DsBooleanStatus();
    PSL16 = new DsBooleanStatus();
    PSL17 = new DsBooleanStatus();
    PSL18 = new DsBooleanStatus();
    PSL19 = new DsBooleanStatus();
    PSL20 = new DsBooleanStatus();
    PSL21 = new DsBooleanStatus();
    PSL22 = new DsBooleanStatus();
    PSL23 = new DsBooleanStatus();
    PSL24 = new DsBooleanStatus();
    PSL25 = new DsBooleanStatus();
    PSL26 = new DsBooleanStatus();
    PSL27 = new DsBooleanStatus();
    PSL28 = new DsBooleanStatus();
    PSL29 = new DsBooleanStatus();
    PSL30 = new DsBooleanStatus();
    PSL31 = new DsBooleanStatus();
    PSL32 = new DsBooleanStatus();
    PSL33 = new DsBooleanStatus();
    PSL34 = new DsBooleanStatus();
    PSL35 = new DsBooleanStatus();
    PSL36 = new DsBooleanStatus();
    PSL37 = new DsBooleanStatus();
    PSL38 = new DsBooleanStatus();
    PSL39 = new DsBooleanStatus();
    PSL40 = new DsBooleanStatus();
    PSL41 = new DsBooleanStatus();
    PSL42 = new DsBooleanStatus();
    PSL43 = new DsBooleanStatus();
    PSL44 = new DsBooleanStatus();
    PSL45 = new DsBooleanStatus();
    PSL46 = new DsBooleanStatus();
    PSL47 = new DsBooleanStatus();
    PSL48 = new DsBooleanStatus();
    PSL49 = new DsBooleanStatus();
    PSL50 = new DsBooleanStatus();
    PSL51 = new DsBooleanStatus();
    PSL52 = new DsBooleanStatus();
    PSL53 = new DsBooleanStatus();
    PSL54 = new DsBooleanStatus();
    PSL55 = new DsBooleanStatus();
    PSL56 = new DsBooleanStatus();
    PSL57 = new DsBooleanStatus();
    PSL58 = new DsBooleanStatus();
    PSL59 = new DsBooleanStatus();
    PSL60 = new DsBooleanStatus();
    PSL61 = new DsBooleanStatus();
    PSL62 = new DsBooleanStatus();
    PSL63 = new DsBooleanStatus();
    PSL64 = new DsBooleanStatus();
    Message = new DsString();
  }

  /**
   * Copies the current values of CENAB, SHENA, WAMET, PLRAT, PLCOU, INISP, RSP1 to RSP4 and LD1 to
   * LD64 into their fields after the parent's inputs. Parameters are not copied here;
   * customCalculate reads them with getFloat, getInt, getEnum, get and getBoolean.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput( ixCENAB, CENAB );
    readInput( ixSHENA, SHENA );
    readInput( ixWAMET, WAMET );
    readInput( ixPLRAT, PLRAT );
    readInput( ixPLCOU, PLCOU );
    readInput( ixINISP, INISP );
    readInput( ixRSP1, RSP1 );
    readInput( ixRSP2, RSP2 );
    readInput( ixRSP3, RSP3 );
    readInput( ixRSP4, RSP4 );
    readInput( ixLD1, LD1 );
    readInput( ixLD2, LD2 );
    readInput( ixLD3, LD3 );
    readInput( ixLD4, LD4 );
    readInput( ixLD5, LD5 );
    readInput( ixLD6, LD6 );
    readInput( ixLD7, LD7 );
    readInput( ixLD8, LD8 );
    readInput( ixLD9, LD9 );
    readInput( ixLD10, LD10 );
    readInput( ixLD11, LD11 );
    readInput( ixLD12, LD12 );
    readInput( ixLD13, LD13 );
    readInput( ixLD14, LD14 );
    readInput( ixLD15, LD15 );
    readInput( ixLD16, LD16 );
    readInput( ixLD17, LD17 );
    readInput( ixLD18, LD18 );
    readInput( ixLD19, LD19 );
    readInput( ixLD20, LD20 );
    readInput( ixLD21, LD21 );
    readInput( ixLD22, LD22 );
    readInput( ixLD23, LD23 );
    readInput( ixLD24, LD24 );
    readInput( ixLD25, LD25 );
    readInput( ixLD26, LD26 );
    readInput( ixLD27, LD27 );
    readInput( ixLD28, LD28 );
    readInput( ixLD29, LD29 );
    readInput( ixLD30, LD30 );
    readInput( ixLD31, LD31 );
    readInput( ixLD32, LD32 );
    readInput( ixLD33, LD33 );
    readInput( ixLD34, LD34 );
    readInput( ixLD35, LD35 );
    readInput( ixLD36, LD36 );
    readInput( ixLD37, LD37 );
    readInput( ixLD38, LD38 );
    readInput( ixLD39, LD39 );
    readInput( ixLD40, LD40 );
    readInput( ixLD41, LD41 );
    readInput( ixLD42, LD42 );
    readInput( ixLD43, LD43 );
    readInput( ixLD44, LD44 );
    readInput( ixLD45, LD45 );
    readInput( ixLD46, LD46 );
    readInput( ixLD47, LD47 );
    readInput( ixLD48, LD48 );
    readInput( ixLD49, LD49 );
    readInput( ixLD50, LD50 );
    readInput( ixLD51, LD51 );
    readInput( ixLD52, LD52 );
    readInput( ixLD53, LD53 );
    readInput( ixLD54, LD54 );
    readInput( ixLD55, LD55 );
    readInput( ixLD56, LD56 );
    readInput( ixLD57, LD57 );
    readInput( ixLD58, LD58 );
    readInput( ixLD59, LD59 );
    readInput( ixLD60, LD60 );
    readInput( ixLD61, LD61 );
    readInput( ixLD62, LD62 );
    readInput( ixLD63, LD63 );
    readInput( ixLD64, LD64 );
  }

  /**
   * Publishes DMD through Message from their fields after the parent's outputs. When
   * customCalculate returns early these fields still hold the values of the last completed cycle,
   * so those values are published again.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput( ixDMD, DMD );
    writeOutput( ixDMDSP, DMDSP );
    writeOutput( ixPKDMD, PKDMD );
    writeOutput( ixPKTIM, PKTIM );
    writeOutput( ixSP1, SP1 );
    writeOutput( ixSP2, SP2 );
    writeOutput( ixSP3, SP3 );
    writeOutput( ixSP4, SP4 );
    writeOutput( ixSHED, SHED );
    writeOutput( ixALLSD, ALLSD );
    writeOutput( ixTOT00, TOT00 );
    writeOutput( ixTOT15, TOT15 );
    writeOutput( ixTOT30, TOT30 );
    writeOutput( ixTOT45, TOT45 );
    writeOutput( ixSAMPL, SAMPL );
    writeOutput( ixMessage, Message );
  }

  /**
   * Runs the parent's calculation first, then the demand-limiting logic.
   */
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  /**
   * Returns the shared class table, not a per-instance copy.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  ////////////////////////////////////////////////////////////////
  // Executable
  ////////////////////////////////////////////////////////////////

  protected long lngLastTicks = 0;
  /**
   * Moving average of the raw demand with a window of SLWIN seconds, reset to the current window
   * each cycle before a record is added.
   */
  protected SwUtil.SwMovingAverage avgDemand = new SwUtil.SwMovingAverage();
  /**
   * Moving average of the DMD values over the DEINT window; its result is the candidate for the
   * shift peak.
   */
  protected SwUtil.SwMovingAverage avgPeakDemand = new SwUtil.SwMovingAverage();
  /**
   * 0 until a cycle first gets past the shift-time check, which customCalculate treats as
   * initialising; after that it is the current shift, 1 to SHFTS, and indexes fSetpoints and the
   * MXSP caps.
   */
  protected int intCurrentShift = 0;
  /**
   * Starts as the previous day so that, with one shift, the first time STS1 has passed counts as a
   * new shift even on the first day.
   */
  protected DsDate dateLastShift1 = DsDate.currentDate().getPrevDay();
  /**
   * Working setpoints for shifts 1 to 4 in slots 1 to 4; slot 0 is never used, so shift numbers
   * index the array directly.
   */
  protected float[] fSetpoints = new float[5];
  /**
   * INISP value from the previous cycle, kept for rising-edge detection; it is updated even on
   * cycles that later stop at the shift-time check.
   */
  protected boolean boolPreviousINISP = false;
  /**
   * Number of shed positions, 0 up to LOADS while LOADS is unchanged; it rises only while below
   * LOADS and falls only while above 0.
   */
  protected int intShedLoadCount = 0;
  /**
   * Load number that shed position 1 maps to, kept in 1..LOADS; chase mode advances it and LINEAR
   * mode holds it at 1.
   */
  protected int intFirstShedLoad = 1;
  /**
   * Wall-clock millisecond at which the interstage delay ends; 0 means it has never been started,
   * which also keeps the setpoint step from firing.
   */
  protected long lngInterstageDelayEnd = 0;
  /**
   * Wall-clock millisecond after which a ROTATE-mode rotation may happen; 0 means never started.
   */
  protected long lngRotateTimerEnd = 0;
  /**
   * Highest peak-window average since the last shift change, with lngPeakDemandTicks holding when
   * it was reached; both return to 0 on a shift change.
   */
  protected float fPeakDemand = 0;
  protected long lngPeakDemandTicks = 0L;
  /**
   * Energy for each quarter of the current hour, indexed by minute / 15 and cleared when the hour
   * changes.
   */
  protected float[] fTotalByQuarter = new float[4];
  /**
   * Copy of the four quarters of the previous hour, shown during its first five minutes.
   */
  protected float[] fTotalByQuarterFreeze = new float[4];

  /**
   * One cycle of the demand limiter. It checks licence and CENAB, reloads setpoints on demand,
   * validates shift times and finds the shift, averages demand, tracks the peak and quarter
   * totals, decides whether to shed, restore, raise the setpoint or rotate, applies the timers,
   * then writes every PSL output. lngLastTicks is stored only at the end of a completed cycle, so
   * it spans any cycles that returned early.
   */
  protected void customCalculate()
  {
    // These flags restart the timers only after the shed decision, so a timer started this cycle
    // takes effect from the next one.
    boolean boolSetInterstageDelay = false;
    boolean boolSetRotateTimer = false;

    // Without the licence the method returns before touching any state or output field.
    if( !SmartwareLC.isLicenseBCS() ) return;

    // Read before intCurrentShift is reassigned, so it is true on the first cycle and on every
    // cycle until one gets past the shift-time check.
    boolean boolInitializing = ( intCurrentShift == 0 );

    // With CENAB false nothing updates: shift, peak, totals and shed count keep their values and
    // lngLastTicks stays at the last completed cycle.
    if( !CENAB.getBoolean() )
    {
      return;
    }

    // Starts empty, so a cycle that completes clears any earlier error text in Message.
    String strMessage = "";

    DsDate dsDateRead = DsDate.currentDate();
    DsTime dsTimeNow = DsTime.currentTime();
    DsDate dsDateNow = DsDate.currentDate();
    // If the date changes between the reads, the time is read again on the new date.
    if( dsDateNow.isNotEquivalent( dsDateRead ) ) dsTimeNow = DsTime.currentTime();
    // Wall-clock milliseconds drive the energy spans, the peak timestamp and both timers.
    long lngTimeNow = System.currentTimeMillis();

    // Mode is compared by identity with the enum constants; any value other than ROTATE and LINEAR
    // sets neither flag.
    Enum EnumMode = getEnum( ixMODE );
    boolean boolChaseMode = ( ( EnumMode == EdlModeEnum.ROTATE ) );
    boolean boolLinearMode = ( ( EnumMode == EdlModeEnum.LINEAR ) );

    // SLWIN minutes become whole seconds by truncation, e.g. 1.5 gives 90 and 2.01 gives 120.
    int intSlwinSeconds = (int)(getFloat( ixSLWIN ) * 60.0F);
    avgDemand.SetPeriodSeconds( intSlwinSeconds );

    // LINEAR mode forces the first shed load back to 1 every cycle, undoing any earlier rotation.
    if( boolLinearMode ) intFirstShedLoad = 1;

    // update setpoints

    boolean INISPflag = INISP.getBoolean();

    // Setpoints reload on initialising cycles and on an INISP rising edge, before the shift-time
    // check, so a reload still happens on a cycle that then stops with an error.
    if( boolInitializing ||
      ( INISPflag && !boolPreviousINISP ) )
    {
      fSetpoints[ 1 ] = getFloat( ixRSP1 );
      fSetpoints[ 2 ] = getFloat( ixRSP2 );
      fSetpoints[ 3 ] = getFloat( ixRSP3 );
      fSetpoints[ 4 ] = getFloat( ixRSP4 );
    }

    // Stored on every cycle that reaches here, so holding INISP true reloads only once.
    boolPreviousINISP = INISPflag;

    // calculate current shift

    int intShifts = getInt( ixSHFTS );
    // Five slots so shift numbers 1 to 4 index directly; slot 0 is never set.
    DsTime[] dsTimeShift = new DsTime[ 5 ];

    dsTimeShift[ 1 ] = (DsTime)get( ixSTS1 );
    dsTimeShift[ 2 ] = (DsTime)get( ixSTS2 );
    dsTimeShift[ 3 ] = (DsTime)get( ixSTS3 );
    dsTimeShift[ 4 ] = (DsTime)get( ixSTS4 );

    // Only the first SHFTS start times are checked; with SHFTS 3 and STS1..STS3 of 06:00, 14:00
    // and 10:00 the check stops at i = 3 with "STS3 is not after STS2". The early return leaves
    // intCurrentShift, lngLastTicks and every output field from the last completed cycle.
    for( int i = 2; i <= intShifts; i++ )
    {
      if( dsTimeShift[i].isNotAfter( dsTimeShift[i-1], false ) )
      {
        strMessage = "STS" + i + " is not after STS" + (i-1);
        Message.setString( strMessage );
        return;
      }
    }

    // Kept so a change of shift can reset the peak; on the first passing cycle it is 0, which
    // always differs from the new shift.
    int intPreviousShift = intCurrentShift;
    boolean boolShiftOnceADay = false;
    // With one shift the shift number never changes, so the start of the shift is detected by date
    // instead: the first cycle after STS1 on a new date sets boolShiftOnceADay and records that
    // date.
    if( intShifts == 1 )
    {
      intCurrentShift = 1;
      if( dsTimeNow.isAfter( dsTimeShift[ intCurrentShift ] ) )
      {
        if( dateLastShift1.isNotEquivalent( dsDateNow ) )
        {
          boolShiftOnceADay = true;
          dateLastShift1 = dsDateNow;
        }
      }
    }
    else
    {
      // Starts at the last shift so times before STS1 belong to the previous day's last shift.
      // With SHFTS 3 and starts 06:00, 14:00, 22:00, 03:00 gives 3 and 15:00 gives 2, because the
      // loop keeps the last start already passed.
      intCurrentShift = intShifts;
      for( int i = 1; i <= intShifts; i++ )
      {
        if( dsTimeNow.isAfter( dsTimeShift[i] ) )
        {
          intCurrentShift = i;
        }
      }
    }

    // if shift has changed, reset peak demand

    if( boolShiftOnceADay || intCurrentShift != intPreviousShift )
    {
      // A new shift starts a new peak; PKTIM then shows the time for tick value 0 until a new peak
      // is recorded.
      fPeakDemand = 0;
      lngPeakDemandTicks = 0;
    }

    // get new values for power and demand and then calculate average power

    Enum EnumMeterSelect = getEnum( ixMTSEL );

    // The raw reading feeds the energy totals, while only its moving average feeds DMD, the peak
    // and the shed decision.
    float fDemand = 0;
    if( EnumMeterSelect == EdlMeterSelectEnum.PULSE_METER )
    {
      // PULSE_METER scales the pulse rate: PLRAT 0.5 with PWCON 1 gives 0.5 × 3600 × 1 = 1800.
      fDemand = PLRAT.getFloat() * 3600.0F * getFloat( ixPWCON );
    }
    else
    {
      fDemand = WAMET.getFloat();
    }

    // One record per completed cycle, so the average weights cycles rather than being computed
    // here from timestamps.
    avgDemand.AddRecord( fDemand );
    float fAverageDemand = avgDemand.GetAverage();

    DMD.setFloat( fAverageDemand );

    // track peak demand

    int intAverageBy = 0;

    // Any DEINT value other than the 5, 15 and 30 minute constants falls to the final branch and
    // uses 60.
    Enum EnumDemandInterval = getEnum( ixDEINT );
    if( EnumDemandInterval == EdlDemandIntervalEnum.FOR_5_MINUTES )
    {
      intAverageBy = 5;
    }
    else if( EnumDemandInterval == EdlDemandIntervalEnum.FOR_15_MINUTES )
    {
      intAverageBy = 15;
    }
    else if( EnumDemandInterval == EdlDemandIntervalEnum.FOR_30_MINUTES )
    {
      intAverageBy = 30;
    }
    else
    {
      intAverageBy = 60;
    }

    // The peak window is DEINT minutes in seconds, e.g. 15 gives 900, and averages the already
    // smoothed DMD values rather than raw readings.
    avgPeakDemand.SetPeriodSeconds( intAverageBy * 60 );
    avgPeakDemand.AddRecord( fAverageDemand );
    float fPeakAverageDemand = avgPeakDemand.GetAverage();
    // Strictly greater, so within a shift the peak only rises and an equal later value keeps the
    // earlier time.
    if( fPeakAverageDemand > fPeakDemand )
    {
      fPeakDemand = fPeakAverageDemand;
      lngPeakDemandTicks = lngTimeNow;
    }

    PKDMD.setFloat( fPeakDemand );
    // A new DsTime object replaces the field each cycle; writeOutputs publishes whatever object
    // the field holds at that moment.
    PKTIM = new DsTime( lngPeakDemandTicks );

    // Interval Total Values

    if( new DsTime( lngLastTicks ).getHour() != dsTimeNow.getHour() )
    {
      // When the hour differs from that of the last completed cycle, the finished hour's quarters
      // are frozen for display and the running totals start again from zero. On the first cycle
      // the comparison uses the hour of tick value 0.
      for( int i = 0; i <= 3; i++ )
      {
        fTotalByQuarterFreeze[i] = fTotalByQuarter[i];
        fTotalByQuarter[i] = 0.0F;
      }
    }

    // Minute 37 gives 37 / 15 = 2, so the energy goes to the third quarter shown as TOT30.
    int intQuarter = dsTimeNow.getMinute() / 15;
    // All energy since the previous completed cycle goes to the current quarter at the current
    // demand, even if that span crossed a quarter boundary. Example: 1200 held for 30 000 ms gives
    // 1200 × 30 000 / 3 600 000 = 10. Because lngLastTicks moves only on completed cycles, the
    // first cycle after a CENAB-off or shift-error stretch credits that whole gap. Before the
    // first completed cycle (lngLastTicks still 0) there is no span to credit.
    float fEnergy = 0.0F;
    if( lngLastTicks > 0L )
      fEnergy = fDemand * (float)( lngTimeNow - lngLastTicks ) / 3600000.00F;
    fTotalByQuarter[ intQuarter ] += fEnergy;

    float[] fTotalByQuarterToShow;
    // For minutes 0 to 4 the current quarters have barely begun, so the outputs show the frozen
    // previous hour and SAMPL marks that this is happening.
    if( dsTimeNow.getMinute() < 5 )
    {
      SAMPL.setBoolean( true );
      fTotalByQuarterToShow = fTotalByQuarterFreeze;
    }
    else
    {
      SAMPL.setBoolean( false );
      fTotalByQuarterToShow = fTotalByQuarter;
    }

    // intAverageBy is always one of 5, 15, 30 or 60 here, so one case always applies; 5 and 15
    // both show single quarters.
    switch( intAverageBy )
    {
      case 5:
      case 15:
        TOT00.setFloat( fTotalByQuarterToShow[0] );
        TOT15.setFloat( fTotalByQuarterToShow[1] );
        TOT30.setFloat( fTotalByQuarterToShow[2] );
        TOT45.setFloat( fTotalByQuarterToShow[3] );
        break;
      // 30-minute grouping sums quarters pairwise into TOT00 and TOT30, e.g. 10 + 12 = 22, and
      // blanks TOT15 and TOT45 with NaN.
      case 30:
        TOT00.setFloat( fTotalByQuarterToShow[0] + fTotalByQuarterToShow[1] );
        TOT15.setFloat( Float.NaN );
        TOT30.setFloat( fTotalByQuarterToShow[2] + fTotalByQuarterToShow[3] );
        TOT45.setFloat( Float.NaN );
        break;
      // 60-minute grouping puts the whole hour into TOT00 and sets the other three to NaN.
      case 60:
        TOT00.setFloat( fTotalByQuarterToShow[0] + fTotalByQuarterToShow[1] +
          fTotalByQuarterToShow[2] + fTotalByQuarterToShow[3] );
        TOT15.setFloat( Float.NaN );
        TOT30.setFloat( Float.NaN );
        TOT45.setFloat( Float.NaN );
        break;
    }

    // shed calculations

    int intLoads = getInt( ixLOADS );
    // 1 means shed one more position, -1 restore one, 0 do nothing; the later interstage check can
    // force it back to 0.
    int intShedAction = 0;

    // The decision compares the smoothed demand with the current shift's working setpoint and uses
    // three bands: above setpoint, below setpoint minus DB, and between.
    if( SHENA.getBoolean() )
    {
      // Strictly above the setpoint asks for a shed while positions remain; with setpoint 500 a
      // demand of 500 falls into the deadband instead.
      if( fAverageDemand > fSetpoints[ intCurrentShift ] )
      {
        if( intShedLoadCount < intLoads )
        {
          intShedAction = 1;
        }
        else
        {
          // Once every position is shed and the interstage delay has run out, the setpoint itself
          // rises by DB and the delay restarts, so the setpoint climbs at most one DB step per
          // delay.
          if( lngInterstageDelayEnd > 0 && lngInterstageDelayEnd < lngTimeNow )
          {
            fSetpoints[ intCurrentShift ] += getFloat( ixDB );

            // limit setpoint
            float fMaxSetpoint = getFloat( ixMXSP1 + intCurrentShift - 1 );
            // Caps the raised setpoint at the shift's MXSP value: 500 plus DB 5 gives 505, but
            // with MXSP 502 the result is 502.
            if( fSetpoints[ intCurrentShift ] > fMaxSetpoint )
              fSetpoints[ intCurrentShift ] = fMaxSetpoint;

            boolSetInterstageDelay	= true;
          }
        }
      }
      else if( fAverageDemand < ( fSetpoints[ intCurrentShift] -
                                    getFloat( ixDB ) ) )
      {
        // Below setpoint minus DB restores one position if any is shed; with setpoint 500 and DB 5
        // this needs a demand under 495.
        if( intShedLoadCount > 0 )
        {
          intShedAction = -1;
        }
      }
      else	// within deadband - check chase timer
      {
        // Inside the deadband, ROTATE mode moves the shed set along by one load once the rotate
        // timer has run out; the count stays the same, so loads 1–3 shed become loads 2–4.
        if( boolChaseMode && lngRotateTimerEnd > 0 && lngRotateTimerEnd < lngTimeNow )
        {
          intFirstShedLoad++;
          boolSetRotateTimer = true;
        }
      }
    }

    // inter-stage and rotate timers

    if( lngInterstageDelayEnd > 0 && lngInterstageDelayEnd > lngTimeNow )
    {
      // An unexpired interstage delay cancels this cycle's shed or restore, giving at least DELAY
      // between successive steps; a rotation chosen above still proceeds.
      intShedAction = 0;
    }

    // Each shed restarts both timers, so the next step waits DELAY and the next rotation waits the
    // rotate time.
    if( intShedAction == 1 )
    {
      // The new position is counted before the load is resolved, so the first shed uses position
      // 1.
      intShedLoadCount++;

      // Stays true while disabled loads are passed over; the count guard stops the loop once
      // intShedLoadCount reaches LOADS, even if every load is disabled.
      boolean boolSkipLoad = true;

      while( boolSkipLoad )
      {
        // The load number is the shed position shifted by intFirstShedLoad and wrapped once into
        // 1..LOADS. For example, LOADS 10, intFirstShedLoad 8 and intShedLoadCount 4 give 4 + 7 =
        // 11, which wraps to load 1. A load whose LDn input is false is passed over by bumping
        // intShedLoadCount again, up to LOADS, so skipped slots still count toward SHED and ALLSD.
        int intLoadReference = intShedLoadCount + ( intFirstShedLoad - 1 );
        // One subtraction is enough while intFirstShedLoad and intShedLoadCount both lie in
        // 1..LOADS, since their sum minus 1 is below 2 × LOADS.
        if( intLoadReference > intLoads )
          intLoadReference -= intLoads;

        // skip disabled load
        if( !getBoolean( ixLD1 + intLoadReference - 1 ) && intShedLoadCount < intLoads )
          intShedLoadCount++;
        else
          boolSkipLoad = false;
      }

      boolSetInterstageDelay = true;
      boolSetRotateTimer = true;
    }
    else if( intShedAction == -1 )
    {
      // Restoring drops the highest position. In ROTATE mode the first load also advances: LOADS
      // 10, first load 1 and 3 shed (loads 1, 2, 3) become first load 2 and 2 shed (loads 2, 3),
      // so load 1 returns first.
      intShedLoadCount--;
      boolSetInterstageDelay = true;
      boolSetRotateTimer = true;
      if( boolChaseMode )
      {
        intFirstShedLoad++;
      }
    }

    // set shedLoad timers

    long lngInterstageDelay = (long)( getFloat( ixDELAY ) * 1000 );
    // DELAY seconds and ROTIM minutes become milliseconds: the defaults give 15000 and 600000.
    long lngRotateTimer = (long)( getFloat( ixROTIM ) * 60000 );

    // The rotate time never falls below the interstage delay: ROTIM 1 gives 60000, but with DELAY
    // 300 (300000) the rotate time becomes 300000.
    if( lngInterstageDelay > lngRotateTimer )
      lngRotateTimer = lngInterstageDelay;

    // Timers are stored as absolute end times from this cycle's clock reading and compared against
    // later readings.
    if( boolSetInterstageDelay )
    {
      lngInterstageDelayEnd = lngTimeNow + lngInterstageDelay;
    }
    if( boolSetRotateTimer )
    {
      lngRotateTimerEnd = lngTimeNow + lngRotateTimer;
    }

    // make sure firstShedLoad is within range

    if( intFirstShedLoad > intLoads )
      intFirstShedLoad = 1;

    // Before these writes, a first load pushed past LOADS by rotation has wrapped back to 1. SHED
    // reports positions, not distinct enabled loads.
    SHED.setInt( intShedLoadCount );
    // ALLSD is true only when every position is taken, which includes positions taken by passing
    // over disabled loads.
    ALLSD.setBoolean( ( intShedLoadCount == intLoads ) );
    SP1.setFloat( fSetpoints[ 1 ] );
    SP2.setFloat( fSetpoints[ 2 ] );
    SP3.setFloat( fSetpoints[ 3 ] );
    SP4.setFloat( fSetpoints[ 4 ] );
    // DMDSP shows the setpoint of the current shift, including any DB raise made this cycle.
    DMDSP.setFloat( fSetpoints[ intCurrentShift ] );

    // drop loads

    boolean[] boolLoadShed = new boolean[65];
    // Marks shed positions 1..count starting at intFirstShedLoad with the same wrap as the shed
    // loop; LOADS 10, first load 8 and count 4 mark loads 8, 9, 10 and 1. LDn is not consulted
    // here: with LD2 false and first load 1, two sheds give count 3, and loads 1, 2 and 3 are all
    // marked.
    for( int i = 1; i <= intShedLoadCount; i++ )
    {
      int intLoad = i + ( intFirstShedLoad - 1 );
      if( intLoad > intLoads )
        intLoad -= intLoads;
      // Slot 0 stays false and slots above LOADS are never marked, so only load numbers 1..LOADS
      // can be shed.
      boolLoadShed[intLoad] = true;
    }

    // Read once per cycle and applied to every load that is not shed.
    boolean boolNotActiveValue = getBoolean( ixNotActiveValue );

    // write PSL points

    for( int i = 1; i <= 64; i++ )
    {
      // Output index for load i, relying on PSL1..PSL64 having consecutive indexes.
      int intPslIndex = ixPSL1 + i - 1;
      // A shed load gets false without the fault flag.
      DsStatusFlags dsData = new DsBooleanStatus( false );
      // A load that is not shed gets NotActiveValue with the fault flag set, so the flag tells the
      // two states apart even when both values are false.
      if( !boolLoadShed[i] )
      {
        dsData = new DsBooleanStatus( boolNotActiveValue );
        dsData.setFault( true );
      }
      // All 64 PSL outputs are written each completed cycle regardless of LOADS, and only here;
      // writeOutputs does not publish the PSL fields.
      writeOutput( intPslIndex, dsData );
    }

    // Stored only when the cycle completes, so the next cycle's energy span runs from here and the
    // hour-change test compares against this cycle.
    lngLastTicks = lngTimeNow;
    // Empty on a completed cycle, which clears an earlier shift-time error.
    Message.setString( strMessage );

  } // customCalculate()
}
