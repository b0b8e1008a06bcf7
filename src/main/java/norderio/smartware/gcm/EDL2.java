/*
 * Averages metered demand, tracks a peak demand and quarter-hour energy totals, and sheds or
 * restores up to 64 loads one step at a time against a setpoint chosen by time-of-day shift. The
 * static block registers every input, output and parameter as a numbered slot in one shared
 * NodeInfo. readInputs copies input slots into holder fields, calculate runs customCalculate, and
 * writeOutputs publishes most results; the per-load outputs are written directly from
 * customCalculate. State carried between runs lives in protected fields (averagers, current shift,
 * setpoints, shed window, timers, totals), measured against wall-clock milliseconds. LD inputs,
 * PSL outputs and MXSP parameters are reached as the first index of their group plus an offset, so
 * each group's indexes must stay consecutive.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.SwUtil;
import norderio.smartware.enum_.EdlDemandIntervalEnum;
import norderio.smartware.enum_.EdlMeterSelectEnum;
import norderio.smartware.enum_.EdlModeEnum;

/**
 * Each instance keeps per-run value holders in the private fields and cross-run state in the
 * protected fields declared after getDisplayType; slot definitions are static and shared by all
 * instances.
 */
public class EDL2
        extends ControlNode
{

  /**
   * Input holders filled by readInputs before each calculation. customCalculate reads CENAB,
   * SHENA, INISP, WAMET and PLRAT through these holders, while RSP values and load states are
   * fetched again by slot index.
   */
  private DsBooleanStatus CENAB;
  private DsBooleanStatus SHENA;
  private DsFloatStatus WAMET;
  private DsFloatStatus PLRAT;
  private DsFloatStatus PLCOU;
  private DsBooleanStatus INISP;
  private DsFloatStatus RSP1;
  private DsFloatStatus RSP2;
  private DsFloatStatus RSP3;
  private DsFloatStatus RSP4;
  /**
   * LD1 to LD64 mirror the per-load inputs. The shed loop tests a load by slot index with
   * getBoolean, and a load whose input is false is passed over when a new load is shed.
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
   * Output holders set in customCalculate and published by writeOutputs. PKTIM is replaced by a
   * new DsTime object on every completed run instead of being changed in place.
   */
  private DsFloatStatus DMD;
  private DsFloatStatus DMDSP;
  private DsFloatStatus PKDMD;
  private DsTime PKTIM;
  private DsFloatStatus SP1;
  private DsFloatStatus SP2;
  private DsFloatStatus SP3;
  private DsFloatStatus SP4;
  private DsFloatStatus SHED;
  private DsBooleanStatus ALLSD;
  private DsFloatStatus TOT00;
  private DsFloatStatus TOT15;
  private DsFloatStatus TOT30;
  private DsFloatStatus TOT45;
  private DsBooleanStatus SAMPL;
  /**
   * The outputs at the PSL slots are written from customCalculate by index, with newly built
   * status objects on each run, not through these holders in writeOutputs.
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
   * customCalculate sets this to an error text when shift start times are out of order, and to an
   * empty string at the end of each completed run, which clears any earlier error.
   */
  private DsString Message;
  /**
   * Equals ixCENAB, the lowest slot index this class registers.
   */
  public static final int FIRST_INDEX = 13;
  /**
   * Indexes run consecutively from 13 to 259 with no gaps. customCalculate computes LD, PSL and
   * MXSP slots as first index plus offset, so inserting or reordering slots would shift those
   * lookups.
   */
  private static final int ixCENAB = 13;
  private static final int ixSHENA = 14;
  private static final int ixWAMET = 15;
  private static final int ixPLRAT = 16;
  private static final int ixPLCOU = 17;
  private static final int ixINISP = 18;
  private static final int ixRSP1 = 19;
  private static final int ixRSP2 = 20;
  private static final int ixRSP3 = 21;
  private static final int ixRSP4 = 22;
  /**
   * ixLD1 + n - 1 gives the input slot of load n, for n from 1 to 64; for example load 10 is slot
   * 23 + 9 = 32.
   */
  private static final int ixLD1 = 23;
  private static final int ixLD2 = 24;
  private static final int ixLD3 = 25;
  private static final int ixLD4 = 26;
  private static final int ixLD5 = 27;
  private static final int ixLD6 = 28;
  private static final int ixLD7 = 29;
  private static final int ixLD8 = 30;
  private static final int ixLD9 = 31;
  private static final int ixLD10 = 32;
  private static final int ixLD11 = 33;
  private static final int ixLD12 = 34;
  private static final int ixLD13 = 35;
  private static final int ixLD14 = 36;
  private static final int ixLD15 = 37;
  private static final int ixLD16 = 38;
  private static final int ixLD17 = 39;
  private static final int ixLD18 = 40;
  private static final int ixLD19 = 41;
  private static final int ixLD20 = 42;
  private static final int ixLD21 = 43;
  private static final int ixLD22 = 44;
  private static final int ixLD23 = 45;
  private static final int ixLD24 = 46;
  private static final int ixLD25 = 47;
  private static final int ixLD26 = 48;
  private static final int ixLD27 = 49;
  private static final int ixLD28 = 50;
  private static final int ixLD29 = 51;
  private static final int ixLD30 = 52;
  private static final int ixLD31 = 53;
  private static final int ixLD32 = 54;
  private static final int ixLD33 = 55;
  private static final int ixLD34 = 56;
  private static final int ixLD35 = 57;
  private static final int ixLD36 = 58;
  private static final int ixLD37 = 59;
  private static final int ixLD38 = 60;
  private static final int ixLD39 = 61;
  private static final int ixLD40 = 62;
  private static final int ixLD41 = 63;
  private static final int ixLD42 = 64;
  private static final int ixLD43 = 65;
  private static final int ixLD44 = 66;
  private static final int ixLD45 = 67;
  private static final int ixLD46 = 68;
  private static final int ixLD47 = 69;
  private static final int ixLD48 = 70;
  private static final int ixLD49 = 71;
  private static final int ixLD50 = 72;
  private static final int ixLD51 = 73;
  private static final int ixLD52 = 74;
  private static final int ixLD53 = 75;
  private static final int ixLD54 = 76;
  private static final int ixLD55 = 77;
  private static final int ixLD56 = 78;
  private static final int ixLD57 = 79;
  private static final int ixLD58 = 80;
  private static final int ixLD59 = 81;
  private static final int ixLD60 = 82;
  private static final int ixLD61 = 83;
  private static final int ixLD62 = 84;
  private static final int ixLD63 = 85;
  private static final int ixLD64 = 86;
  /**
   * Output slots begin here. Every output from DMD to SAMPL, plus Message, is published by
   * writeOutputs; the PSL range is written by customCalculate.
   */
  private static final int ixDMD = 87;
  private static final int ixDMDSP = 88;
  private static final int ixPKDMD = 89;
  private static final int ixPKTIM = 90;
  private static final int ixSP1 = 91;
  private static final int ixSP2 = 92;
  private static final int ixSP3 = 93;
  private static final int ixSP4 = 94;
  private static final int ixSHED = 95;
  private static final int ixALLSD = 96;
  private static final int ixTOT00 = 97;
  private static final int ixTOT15 = 98;
  private static final int ixTOT30 = 99;
  private static final int ixTOT45 = 100;
  private static final int ixSAMPL = 101;
  /**
   * ixPSL1 + n - 1 gives the output slot of load n; load 64 maps to 102 + 63 = 165, the last PSL
   * slot.
   */
  private static final int ixPSL1 = 102;
  private static final int ixPSL2 = 103;
  private static final int ixPSL3 = 104;
  private static final int ixPSL4 = 105;
  private static final int ixPSL5 = 106;
  private static final int ixPSL6 = 107;
  private static final int ixPSL7 = 108;
  private static final int ixPSL8 = 109;
  private static final int ixPSL9 = 110;
  private static final int ixPSL10 = 111;
  private static final int ixPSL11 = 112;
  private static final int ixPSL12 = 113;
  private static final int ixPSL13 = 114;
  private static final int ixPSL14 = 115;
  private static final int ixPSL15 = 116;
  private static final int ixPSL16 = 117;
  private static final int ixPSL17 = 118;
  private static final int ixPSL18 = 119;
  private static final int ixPSL19 = 120;
  private static final int ixPSL20 = 121;
  private static final int ixPSL21 = 122;
  private static final int ixPSL22 = 123;
  private static final int ixPSL23 = 124;
  private static final int ixPSL24 = 125;
  private static final int ixPSL25 = 126;
  private static final int ixPSL26 = 127;
  private static final int ixPSL27 = 128;
  private static final int ixPSL28 = 129;
  private static final int ixPSL29 = 130;
  private static final int ixPSL30 = 131;
  private static final int ixPSL31 = 132;
  private static final int ixPSL32 = 133;
  private static final int ixPSL33 = 134;
  private static final int ixPSL34 = 135;
  private static final int ixPSL35 = 136;
  private static final int ixPSL36 = 137;
  private static final int ixPSL37 = 138;
  private static final int ixPSL38 = 139;
  private static final int ixPSL39 = 140;
  private static final int ixPSL40 = 141;
  private static final int ixPSL41 = 142;
  private static final int ixPSL42 = 143;
  private static final int ixPSL43 = 144;
  private static final int ixPSL44 = 145;
  private static final int ixPSL45 = 146;
  private static final int ixPSL46 = 147;
  private static final int ixPSL47 = 148;
  private static final int ixPSL48 = 149;
  private static final int ixPSL49 = 150;
  private static final int ixPSL50 = 151;
  private static final int ixPSL51 = 152;
  private static final int ixPSL52 = 153;
  private static final int ixPSL53 = 154;
  private static final int ixPSL54 = 155;
  private static final int ixPSL55 = 156;
  private static final int ixPSL56 = 157;
  private static final int ixPSL57 = 158;
  private static final int ixPSL58 = 159;
  private static final int ixPSL59 = 160;
  private static final int ixPSL60 = 161;
  private static final int ixPSL61 = 162;
  private static final int ixPSL62 = 163;
  private static final int ixPSL63 = 164;
  private static final int ixPSL64 = 165;
  private static final int ixMessage = 166;
  /**
   * Parameter slots are not copied by readInputs. customCalculate reads them on every run with
   * getEnum, getFloat, getInt or get, so a changed parameter takes effect on the next run.
   */
  private static final int ixMODE = 167;
  private static final int ixROTIM = 168;
  private static final int ixDELAY = 169;
  private static final int ixMTSEL = 170;
  private static final int ixPWCON = 171;
  private static final int ixSHFTS = 172;
  /**
   * STS1 to STS4 are consecutive, but customCalculate reads each one by its own constant into a
   * local array indexed by shift number.
   */
  private static final int ixSTS1 = 173;
  private static final int ixSTS2 = 174;
  private static final int ixSTS3 = 175;
  private static final int ixSTS4 = 176;
  /**
   * The cap for shift s is read from ixMXSP1 + s - 1, so these four indexes must stay consecutive
   * and in shift order.
   */
  private static final int ixMXSP1 = 177;
  private static final int ixMXSP2 = 178;
  private static final int ixMXSP3 = 179;
  private static final int ixMXSP4 = 180;
  private static final int ixDEINT = 181;
  private static final int ixSLWIN = 182;
  private static final int ixDB = 183;
  private static final int ixLOADS = 184;
  private static final int ixNotActiveValue = 185;
  /**
   * One default slot per input, from CENAB through LD64; the static block links each input to its
   * default with setInputDefault.
   */
  private static final int ixDefaultCENAB = 186;
  private static final int ixDefaultSHENA = 187;
  private static final int ixDefaultWAMET = 188;
  private static final int ixDefaultPLRAT = 189;
  private static final int ixDefaultPLCOU = 190;
  private static final int ixDefaultINISP = 191;
  private static final int ixDefaultRSP1 = 192;
  private static final int ixDefaultRSP2 = 193;
  private static final int ixDefaultRSP3 = 194;
  private static final int ixDefaultRSP4 = 195;
  private static final int ixDefaultLD1 = 196;
  private static final int ixDefaultLD2 = 197;
  private static final int ixDefaultLD3 = 198;
  private static final int ixDefaultLD4 = 199;
  private static final int ixDefaultLD5 = 200;
  private static final int ixDefaultLD6 = 201;
  private static final int ixDefaultLD7 = 202;
  private static final int ixDefaultLD8 = 203;
  private static final int ixDefaultLD9 = 204;
  private static final int ixDefaultLD10 = 205;
  private static final int ixDefaultLD11 = 206;
  private static final int ixDefaultLD12 = 207;
  private static final int ixDefaultLD13 = 208;
  private static final int ixDefaultLD14 = 209;
  private static final int ixDefaultLD15 = 210;
  private static final int ixDefaultLD16 = 211;
  private static final int ixDefaultLD17 = 212;
  private static final int ixDefaultLD18 = 213;
  private static final int ixDefaultLD19 = 214;
  private static final int ixDefaultLD20 = 215;
  private static final int ixDefaultLD21 = 216;
  private static final int ixDefaultLD22 = 217;
  private static final int ixDefaultLD23 = 218;
  private static final int ixDefaultLD24 = 219;
  private static final int ixDefaultLD25 = 220;
  private static final int ixDefaultLD26 = 221;
  private static final int ixDefaultLD27 = 222;
  private static final int ixDefaultLD28 = 223;
  private static final int ixDefaultLD29 = 224;
  private static final int ixDefaultLD30 = 225;
  private static final int ixDefaultLD31 = 226;
  private static final int ixDefaultLD32 = 227;
  private static final int ixDefaultLD33 = 228;
  private static final int ixDefaultLD34 = 229;
  private static final int ixDefaultLD35 = 230;
  private static final int ixDefaultLD36 = 231;
  private static final int ixDefaultLD37 = 232;
  private static final int ixDefaultLD38 = 233;
  private static final int ixDefaultLD39 = 234;
  private static final int ixDefaultLD40 = 235;
  private static final int ixDefaultLD41 = 236;
  private static final int ixDefaultLD42 = 237;
  private static final int ixDefaultLD43 = 238;
  private static final int ixDefaultLD44 = 239;
  private static final int ixDefaultLD45 = 240;
  private static final int ixDefaultLD46 = 241;
  private static final int ixDefaultLD47 = 242;
  private static final int ixDefaultLD48 = 243;
  private static final int ixDefaultLD49 = 244;
  private static final int ixDefaultLD50 = 245;
  private static final int ixDefaultLD51 = 246;
  private static final int ixDefaultLD52 = 247;
  private static final int ixDefaultLD53 = 248;
  private static final int ixDefaultLD54 = 249;
  private static final int ixDefaultLD55 = 250;
  private static final int ixDefaultLD56 = 251;
  private static final int ixDefaultLD57 = 252;
  private static final int ixDefaultLD58 = 253;
  private static final int ixDefaultLD59 = 254;
  private static final int ixDefaultLD60 = 255;
  private static final int ixDefaultLD61 = 256;
  private static final int ixDefaultLD62 = 257;
  private static final int ixDefaultLD63 = 258;
  private static final int ixDefaultLD64 = 259;
  /**
   * Equals ixDefaultLD64, the highest slot, and is passed to the NodeInfo constructor below.
   */
  public static final int LAST_INDEX = 259;
  /**
   * LD1 to LD4 and PSL1 to PSL4 are registered with the visible flags, loads 5 to 64 with the
   * invisible flags, and all other inputs and outputs with the visible flags.
   */
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  /**
   * Used for every parameter slot, including all input-default slots.
   */
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  /**
   * Built once from ControlNode.nodeInfo and shared by every instance. The static block below
   * appears later in the class text, so it runs after this field is initialized and fills it.
   */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  public static final int PROP_PERSISTENT_NOTIFY = 65540;

  /**
   * Registers the slots in four groups: inputs, each linked to its default parameter; outputs;
   * parameters with initial values and, for most numeric ones, a minimum and maximum set through
   * facets; and the input defaults.
   */
  static
  {
    // inputs
    nodeInfo.add(ixCENAB, "CENAB", "CENAB", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultCENAB);
    nodeInfo.add(ixSHENA, "SHENA", "SHENA", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultSHENA);
    nodeInfo.add(ixWAMET, "WAMET", "WAMET", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultWAMET);
    nodeInfo.add(ixPLRAT, "PLRAT", "PLRAT", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultPLRAT);
    nodeInfo.add(ixPLCOU, "PLCOU", "PLCOU", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultPLCOU);
    nodeInfo.add(ixINISP, "INISP", "INISP", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultINISP);
    nodeInfo.add(ixRSP1, "RSP1", "RSP1", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultRSP1);
    nodeInfo.add(ixRSP2, "RSP2", "RSP2", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultRSP2);
    nodeInfo.add(ixRSP3, "RSP3", "RSP3", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultRSP3);
    nodeInfo.add(ixRSP4, "RSP4", "RSP4", 44, 8, PROP_INPUT_VISIBLE, new DsFloatStatus()).addFacets()
        .setInputDefault(ixDefaultRSP4);
    // The first four load inputs use PROP_INPUT_VISIBLE; from LD5 on the same registration uses
    // PROP_INPUT_INVISIBLE, with otherwise identical arguments.
    nodeInfo.add(ixLD1, "LD1", "LD1", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD1);
    nodeInfo.add(ixLD2, "LD2", "LD2", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD2);
    nodeInfo.add(ixLD3, "LD3", "LD3", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD3);
    nodeInfo.add(ixLD4, "LD4", "LD4", 26, 8, PROP_INPUT_VISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD4);
    nodeInfo.add(ixLD5, "LD5", "LD5", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD5);
    nodeInfo.add(ixLD6, "LD6", "LD6", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD6);
    nodeInfo.add(ixLD7, "LD7", "LD7", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD7);
    nodeInfo.add(ixLD8, "LD8", "LD8", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD8);
    nodeInfo.add(ixLD9, "LD9", "LD9", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD9);
    nodeInfo.add(ixLD10, "LD10", "LD10", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD10);
    nodeInfo.add(ixLD11, "LD11", "LD11", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD11);
    nodeInfo.add(ixLD12, "LD12", "LD12", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD12);
    nodeInfo.add(ixLD13, "LD13", "LD13", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD13);
    nodeInfo.add(ixLD14, "LD14", "LD14", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD14);
    nodeInfo.add(ixLD15, "LD15", "LD15", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD15);
    nodeInfo.add(ixLD16, "LD16", "LD16", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD16);
    nodeInfo.add(ixLD17, "LD17", "LD17", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD17);
    nodeInfo.add(ixLD18, "LD18", "LD18", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD18);
    nodeInfo.add(ixLD19, "LD19", "LD19", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD19);
    nodeInfo.add(ixLD20, "LD20", "LD20", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD20);
    nodeInfo.add(ixLD21, "LD21", "LD21", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD21);
    nodeInfo.add(ixLD22, "LD22", "LD22", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD22);
    nodeInfo.add(ixLD23, "LD23", "LD23", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD23);
    nodeInfo.add(ixLD24, "LD24", "LD24", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD24);
    nodeInfo.add(ixLD25, "LD25", "LD25", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD25);
    nodeInfo.add(ixLD26, "LD26", "LD26", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD26);
    nodeInfo.add(ixLD27, "LD27", "LD27", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD27);
    nodeInfo.add(ixLD28, "LD28", "LD28", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD28);
    nodeInfo.add(ixLD29, "LD29", "LD29", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD29);
    nodeInfo.add(ixLD30, "LD30", "LD30", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD30);
    nodeInfo.add(ixLD31, "LD31", "LD31", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD31);
    nodeInfo.add(ixLD32, "LD32", "LD32", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD32);
    nodeInfo.add(ixLD33, "LD33", "LD33", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD33);
    nodeInfo.add(ixLD34, "LD34", "LD34", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD34);
    nodeInfo.add(ixLD35, "LD35", "LD35", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD35);
    nodeInfo.add(ixLD36, "LD36", "LD36", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD36);
    nodeInfo.add(ixLD37, "LD37", "LD37", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD37);
    nodeInfo.add(ixLD38, "LD38", "LD38", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD38);
    nodeInfo.add(ixLD39, "LD39", "LD39", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD39);
    nodeInfo.add(ixLD40, "LD40", "LD40", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD40);
    nodeInfo.add(ixLD41, "LD41", "LD41", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD41);
    nodeInfo.add(ixLD42, "LD42", "LD42", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD42);
    nodeInfo.add(ixLD43, "LD43", "LD43", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD43);
    nodeInfo.add(ixLD44, "LD44", "LD44", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD44);
    nodeInfo.add(ixLD45, "LD45", "LD45", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD45);
    nodeInfo.add(ixLD46, "LD46", "LD46", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD46);
    nodeInfo.add(ixLD47, "LD47", "LD47", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD47);
    nodeInfo.add(ixLD48, "LD48", "LD48", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD48);
    nodeInfo.add(ixLD49, "LD49", "LD49", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD49);
    nodeInfo.add(ixLD50, "LD50", "LD50", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD50);
    nodeInfo.add(ixLD51, "LD51", "LD51", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD51);
    nodeInfo.add(ixLD52, "LD52", "LD52", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD52);
    nodeInfo.add(ixLD53, "LD53", "LD53", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD53);
    nodeInfo.add(ixLD54, "LD54", "LD54", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD54);
    nodeInfo.add(ixLD55, "LD55", "LD55", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD55);
    nodeInfo.add(ixLD56, "LD56", "LD56", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD56);
    nodeInfo.add(ixLD57, "LD57", "LD57", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD57);
    nodeInfo.add(ixLD58, "LD58", "LD58", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD58);
    nodeInfo.add(ixLD59, "LD59", "LD59", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD59);
    nodeInfo.add(ixLD60, "LD60", "LD60", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD60);
    nodeInfo.add(ixLD61, "LD61", "LD61", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD61);
    nodeInfo.add(ixLD62, "LD62", "LD62", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD62);
    nodeInfo.add(ixLD63, "LD63", "LD63", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD63);
    nodeInfo.add(ixLD64, "LD64", "LD64", 26, 8, PROP_INPUT_INVISIBLE, new DsBooleanStatus()).addFacets()
        .setInputDefault(ixDefaultLD64);

    // outputs
    nodeInfo.add(ixDMD, "DMD", "DMD", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixDMDSP, "DMDSP", "DMDSP", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixPKDMD, "PKDMD", "PKDMD", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // PKTIM is the only output registered with a DsTime value; customCalculate builds it from the
    // millisecond time of the latest peak.
    nodeInfo.add(ixPKTIM, "PKTIM", "PKTIM", 60, 8, PROP_OUTPUT_VISIBLE, new DsTime());
    nodeInfo.add(ixSP1, "SP1", "SP1", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSP2, "SP2", "SP2", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSP3, "SP3", "SP3", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSP4, "SP4", "SP4", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSHED, "SHED", "SHED", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixALLSD, "ALLSD", "ALLSD", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixTOT00, "TOT00", "TOT00", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixTOT15, "TOT15", "TOT15", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixTOT30, "TOT30", "TOT30", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixTOT45, "TOT45", "TOT45", 44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    nodeInfo.add(ixSAMPL, "SAMPL", "SAMPL", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    // One boolean output per load; customCalculate writes all 64 on every completed run, even when
    // LOADS is smaller.
    nodeInfo.add(ixPSL1, "PSL1", "PSL1", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL2, "PSL2", "PSL2", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL3, "PSL3", "PSL3", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL4, "PSL4", "PSL4", 26, 8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL5, "PSL5", "PSL5", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL6, "PSL6", "PSL6", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL7, "PSL7", "PSL7", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL8, "PSL8", "PSL8", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL9, "PSL9", "PSL9", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL10, "PSL10", "PSL10", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL11, "PSL11", "PSL11", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL12, "PSL12", "PSL12", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL13, "PSL13", "PSL13", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL14, "PSL14", "PSL14", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL15, "PSL15", "PSL15", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL16, "PSL16", "PSL16", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL17, "PSL17", "PSL17", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL18, "PSL18", "PSL18", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL19, "PSL19", "PSL19", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL20, "PSL20", "PSL20", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL21, "PSL21", "PSL21", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL22, "PSL22", "PSL22", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL23, "PSL23", "PSL23", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL24, "PSL24", "PSL24", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL25, "PSL25", "PSL25", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL26, "PSL26", "PSL26", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL27, "PSL27", "PSL27", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL28, "PSL28", "PSL28", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL29, "PSL29", "PSL29", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL30, "PSL30", "PSL30", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL31, "PSL31", "PSL31", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL32, "PSL32", "PSL32", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL33, "PSL33", "PSL33", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL34, "PSL34", "PSL34", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL35, "PSL35", "PSL35", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL36, "PSL36", "PSL36", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL37, "PSL37", "PSL37", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL38, "PSL38", "PSL38", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL39, "PSL39", "PSL39", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL40, "PSL40", "PSL40", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL41, "PSL41", "PSL41", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL42, "PSL42", "PSL42", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL43, "PSL43", "PSL43", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL44, "PSL44", "PSL44", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL45, "PSL45", "PSL45", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL46, "PSL46", "PSL46", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL47, "PSL47", "PSL47", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL48, "PSL48", "PSL48", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL49, "PSL49", "PSL49", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL50, "PSL50", "PSL50", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL51, "PSL51", "PSL51", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL52, "PSL52", "PSL52", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL53, "PSL53", "PSL53", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL54, "PSL54", "PSL54", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL55, "PSL55", "PSL55", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL56, "PSL56", "PSL56", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL57, "PSL57", "PSL57", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL58, "PSL58", "PSL58", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL59, "PSL59", "PSL59", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL60, "PSL60", "PSL60", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL61, "PSL61", "PSL61", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL62, "PSL62", "PSL62", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL63, "PSL63", "PSL63", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixPSL64, "PSL64", "PSL64", 26, 8, PROP_OUTPUT_INVISIBLE, new DsBooleanStatus());
    // Message is registered as a DsString output and is published by writeOutputs together with
    // the numeric outputs.
    nodeInfo.add(ixMessage, "Message", "Message", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());

    // parameters
    nodeInfo.add(ixMODE, "MODE", 19, 4, PROP_PARAMETER, new DsEnum(EdlModeEnum.DEFAULT));
    // customCalculate multiplies ROTIM by 60000 to get milliseconds, so the default 10 gives a
    // rotate interval of 600000 ms, raised to at least the DELAY interval.
    nodeInfo.add(ixROTIM, "ROTIM", 7, 4, PROP_PARAMETER, new DsFloat(10.0F)).addFacets().setMin(1.0F).setMax(60.0F);
    // customCalculate multiplies DELAY by 1000; the default 15 gives an interstage delay of 15000
    // ms between shed, restore or setpoint-raise steps.
    nodeInfo.add(ixDELAY, "DELAY", 7, 4, PROP_PARAMETER, new DsFloat(15.0F)).addFacets().setMin(15.0F).setMax(300.0F);
    // MTSEL chooses the demand source: PULSE_METER uses PLRAT scaled by 3600 and PWCON, and any
    // other value uses WAMET directly.
    nodeInfo.add(ixMTSEL, "MTSEL", 19, 4, PROP_PARAMETER, new DsEnum(EdlMeterSelectEnum.DEFAULT));
    // PWCON is only read in pulse-meter mode, as the last factor of the instant demand.
    nodeInfo.add(ixPWCON, "PWCON", 7, 4, PROP_PARAMETER, new DsFloat(1.0F)).addFacets().setMin(0.0F).setMax(100.0F);
    // SHFTS, from 1 to 4, sets how many STS start times and setpoints are in use; the shift loops
    // run from 1 to this count.
    nodeInfo.add(ixSHFTS, "SHFTS", 5, 4, PROP_PARAMETER, new DsInteger(1)).addFacets().setMin(1.0F).setMax(4.0F);
    // Start times of shifts 1 to 4; for the shifts in use each must be strictly later than the one
    // before, or the run stops with an error message.
    nodeInfo.add(ixSTS1, "STS1", 60, 4, PROP_PARAMETER, new DsTime());
    nodeInfo.add(ixSTS2, "STS2", 60, 4, PROP_PARAMETER, new DsTime());
    nodeInfo.add(ixSTS3, "STS3", 60, 4, PROP_PARAMETER, new DsTime());
    nodeInfo.add(ixSTS4, "STS4", 60, 4, PROP_PARAMETER, new DsTime());
    // MXSP1 to MXSP4 cap the setpoint of their shift when it is raised by DB while every load is
    // shed.
    nodeInfo.add(ixMXSP1, "MXSP1", 7, 4, PROP_PARAMETER, new DsFloat(1000.0F)).addFacets().setMin(0.0F).setMax(1E08F);
    nodeInfo.add(ixMXSP2, "MXSP2", 7, 4, PROP_PARAMETER, new DsFloat(1000.0F)).addFacets().setMin(0.0F).setMax(1E08F);
    nodeInfo.add(ixMXSP3, "MXSP3", 7, 4, PROP_PARAMETER, new DsFloat(1000.0F)).addFacets().setMin(0.0F).setMax(1E08F);
    nodeInfo.add(ixMXSP4, "MXSP4", 7, 4, PROP_PARAMETER, new DsFloat(1000.0F)).addFacets().setMin(0.0F).setMax(1E08F);
    // DEINT maps to 5, 15, 30 or 60 minutes, with any unmatched value treated as 60; it sets the
    // peak-demand window and how the quarter totals are grouped.
    nodeInfo.add(ixDEINT, "DEINT", 19, 4, PROP_PARAMETER, new DsEnum(EdlDemandIntervalEnum.DEFAULT));
    // customCalculate multiplies SLWIN by 60 to set the averaging window of DMD in seconds; the
    // default 1 gives a 60-second window.
    nodeInfo.add(ixSLWIN, "SLWIN", 7, 4, PROP_PARAMETER, new DsFloat(1.0F)).addFacets().setMin(1.0F).setMax(30.0F);
    // DB serves twice: as the step by which a setpoint is raised when all loads are shed, and as
    // the margin below the setpoint that demand must cross before a load is restored.
    nodeInfo.add(ixDB, "DB", 7, 4, PROP_PARAMETER, new DsFloat(5.0F)).addFacets().setMin(0.0F).setMax(1E08F);
    // LOADS, from 1 to 64, bounds the shed count and the window of load numbers; load numbers wrap
    // around at this value.
    nodeInfo.add(ixLOADS, "LOADS", 5, 4, PROP_PARAMETER, new DsInteger(10)).addFacets().setMin(1.0F).setMax(64.0F);
    // The value written to the PSL output of every load that is not shed, with the fault flag set.
    nodeInfo.add(ixNotActiveValue, "NotActiveValue", 1, 4, PROP_PARAMETER, new DsBoolean(false));

    // input defaults
    nodeInfo.add(ixDefaultCENAB, "defaultCENAB", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultSHENA, "defaultSHENA", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultWAMET, "defaultWAMET", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultPLRAT, "defaultPLRAT", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultPLCOU, "defaultPLCOU", 7, 4, PROP_PARAMETER, new DsFloat(0.0F));
    nodeInfo.add(ixDefaultINISP, "defaultINISP", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    // All four RSP defaults are 50, so with unchanged defaults every shift starts with a setpoint
    // of 50.
    nodeInfo.add(ixDefaultRSP1, "defaultRSP1", 7, 4, PROP_PARAMETER, new DsFloat(50.0F));
    nodeInfo.add(ixDefaultRSP2, "defaultRSP2", 7, 4, PROP_PARAMETER, new DsFloat(50.0F));
    nodeInfo.add(ixDefaultRSP3, "defaultRSP3", 7, 4, PROP_PARAMETER, new DsFloat(50.0F));
    nodeInfo.add(ixDefaultRSP4, "defaultRSP4", 7, 4, PROP_PARAMETER, new DsFloat(50.0F));
    // With true as the default, a load input that reads its default is not passed over by the shed
    // loop.
    nodeInfo.add(ixDefaultLD1, "defaultLD1", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD2, "defaultLD2", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD3, "defaultLD3", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD4, "defaultLD4", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD5, "defaultLD5", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD6, "defaultLD6", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD7, "defaultLD7", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD8, "defaultLD8", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD9, "defaultLD9", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD10, "defaultLD10", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD11, "defaultLD11", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD12, "defaultLD12", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD13, "defaultLD13", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD14, "defaultLD14", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD15, "defaultLD15", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD16, "defaultLD16", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD17, "defaultLD17", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD18, "defaultLD18", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD19, "defaultLD19", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD20, "defaultLD20", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD21, "defaultLD21", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD22, "defaultLD22", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD23, "defaultLD23", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD24, "defaultLD24", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD25, "defaultLD25", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD26, "defaultLD26", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD27, "defaultLD27", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD28, "defaultLD28", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD29, "defaultLD29", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD30, "defaultLD30", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD31, "defaultLD31", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD32, "defaultLD32", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD33, "defaultLD33", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD34, "defaultLD34", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD35, "defaultLD35", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD36, "defaultLD36", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD37, "defaultLD37", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD38, "defaultLD38", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD39, "defaultLD39", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD40, "defaultLD40", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD41, "defaultLD41", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD42, "defaultLD42", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD43, "defaultLD43", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD44, "defaultLD44", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD45, "defaultLD45", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD46, "defaultLD46", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD47, "defaultLD47", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD48, "defaultLD48", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD49, "defaultLD49", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD50, "defaultLD50", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD51, "defaultLD51", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD52, "defaultLD52", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD53, "defaultLD53", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD54, "defaultLD54", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD55, "defaultLD55", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD56, "defaultLD56", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD57, "defaultLD57", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD58, "defaultLD58", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD59, "defaultLD59", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD60, "defaultLD60", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD61, "defaultLD61", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD62, "defaultLD62", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD63, "defaultLD63", 1, 4, PROP_PARAMETER, new DsBoolean(true));
    nodeInfo.add(ixDefaultLD64, "defaultLD64", 1, 4, PROP_PARAMETER, new DsBoolean(true));
  }


  /**
   * getType and getDisplayType both return the fixed string EDL2.
   */
  public String getType()
  {
    return "EDL2";
  }

  public String getDisplayType()
  {
    return "EDL2";
  }

  /**
   * Wall-clock milliseconds of the previous completed run; 0 means no run has completed. It drives
   * the energy step and the hour-change check, and is not advanced when customCalculate returns
   * early.
   */
  protected long lngLastTicks = 0L;
  
  /**
   * Moving average of instant demand over SLWIN seconds; its result becomes DMD.
   */
  protected SwUtil.SwMovingAverage avgDemand = new SwUtil.SwMovingAverage();
  
  /**
   * Moving average of DMD over the demand interval; the largest value it reaches in a shift
   * becomes PKDMD.
   */
  protected SwUtil.SwMovingAverage avgPeakDemand = new SwUtil.SwMovingAverage();
  
  /**
   * Shift number from 1 to SHFTS once shift selection has run; 0 means it never has, which
   * customCalculate uses to detect its first pass.
   */
  protected int intCurrentShift = 0;
  
  /**
   * Starting at the previous day lets the first run after STS1 on the start day count as a new day
   * in single-shift mode.
   */
  protected DsDate dateLastShift1 = DsDate.currentDate().getPrevDay();
  
  /**
   * Setpoints indexed by shift number 1 to 4; index 0 is not used.
   */
  protected float[] fSetpoints = new float[5];
  
  /**
   * INISP value from the previous run, kept to detect a rising edge.
   */
  protected boolean boolPreviousINISP = false;
  
  /**
   * Number of slots in the shed window, from 0 up to LOADS; it counts skipped loads as well as
   * loads actually marked shed.
   */
  protected int intShedLoadCount = 0;
  
  /**
   * Load number, from 1 to LOADS, where the shed window starts; rotation and restores in rotate
   * mode move it forward, and LINEAR mode keeps it at 1.
   */
  protected int intFirstShedLoad = 1;
  
  /**
   * Wall-clock deadline in milliseconds before which no shed or restore step is taken; 0 means it
   * was never started.
   */
  protected long lngInterstageDelayEnd = 0L;
  
  /**
   * Wall-clock deadline in milliseconds after which rotate mode moves the shed window forward
   * while demand is inside the deadband; 0 means it was never started.
   */
  protected long lngRotateTimerEnd = 0L;
  
  /**
   * Highest peak-window average seen in the current shift, or in the current day in single-shift
   * mode; reset to 0 when the shift changes.
   */
  protected float fPeakDemand = 0.0F;
  
  protected long lngPeakDemandTicks = 0L;
  
  /**
   * Energy added in each quarter of the current hour, indexed by minute / 15.
   */
  protected float[] fTotalByQuarter = new float[4];
  
  /**
   * Copy of the previous hour's quarter totals, taken at the first run in a new hour and shown
   * during minutes 0 to 4.
   */
  protected float[] fTotalByQuarterFreeze = new float[4];


  /**
   * Calls the parent initialization first, then gives every input and output field a fresh holder
   * so readInputs and customCalculate never touch a null field.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    this.CENAB = new DsBooleanStatus();
    this.SHENA = new DsBooleanStatus();
    this.WAMET = new DsFloatStatus();
    this.PLRAT = new DsFloatStatus();
    this.PLCOU = new DsFloatStatus();
    this.INISP = new DsBooleanStatus();
    this.RSP1 = new DsFloatStatus();
    this.RSP2 = new DsFloatStatus();
    this.RSP3 = new DsFloatStatus();
    this.RSP4 = new DsFloatStatus();
    this.LD1 = new DsBooleanStatus();
    this.LD2 = new DsBooleanStatus();
    this.LD3 = new DsBooleanStatus();
    this.LD4 = new DsBooleanStatus();
    this.LD5 = new DsBooleanStatus();
    this.LD6 = new DsBooleanStatus();
    this.LD7 = new DsBooleanStatus();
    this.LD8 = new DsBooleanStatus();
    this.LD9 = new DsBooleanStatus();
    this.LD10 = new DsBooleanStatus();
    this.LD11 = new DsBooleanStatus();
    this.LD12 = new DsBooleanStatus();
    this.LD13 = new DsBooleanStatus();
    this.LD14 = new DsBooleanStatus();
    this.LD15 = new DsBooleanStatus();
    this.LD16 = new DsBooleanStatus();
    this.LD17 = new DsBooleanStatus();
    this.LD18 = new DsBooleanStatus();
    this.LD19 = new DsBooleanStatus();
    this.LD20 = new DsBooleanStatus();
    this.LD21 = new DsBooleanStatus();
    this.LD22 = new DsBooleanStatus();
    this.LD23 = new DsBooleanStatus();
    this.LD24 = new DsBooleanStatus();
    this.LD25 = new DsBooleanStatus();
    this.LD26 = new DsBooleanStatus();
    this.LD27 = new DsBooleanStatus();
    this.LD28 = new DsBooleanStatus();
    this.LD29 = new DsBooleanStatus();
    this.LD30 = new DsBooleanStatus();
    this.LD31 = new DsBooleanStatus();
    this.LD32 = new DsBooleanStatus();
    this.LD33 = new DsBooleanStatus();
    this.LD34 = new DsBooleanStatus();
    this.LD35 = new DsBooleanStatus();
    this.LD36 = new DsBooleanStatus();
    this.LD37 = new DsBooleanStatus();
    this.LD38 = new DsBooleanStatus();
    this.LD39 = new DsBooleanStatus();
    this.LD40 = new DsBooleanStatus();
    this.LD41 = new DsBooleanStatus();
    this.LD42 = new DsBooleanStatus();
    this.LD43 = new DsBooleanStatus();
    this.LD44 = new DsBooleanStatus();
    this.LD45 = new DsBooleanStatus();
    this.LD46 = new DsBooleanStatus();
    this.LD47 = new DsBooleanStatus();
    this.LD48 = new DsBooleanStatus();
    this.LD49 = new DsBooleanStatus();
    this.LD50 = new DsBooleanStatus();
    this.LD51 = new DsBooleanStatus();
    this.LD52 = new DsBooleanStatus();
    this.LD53 = new DsBooleanStatus();
    this.LD54 = new DsBooleanStatus();
    this.LD55 = new DsBooleanStatus();
    this.LD56 = new DsBooleanStatus();
    this.LD57 = new DsBooleanStatus();
    this.LD58 = new DsBooleanStatus();
    this.LD59 = new DsBooleanStatus();
    this.LD60 = new DsBooleanStatus();
    this.LD61 = new DsBooleanStatus();
    this.LD62 = new DsBooleanStatus();
    this.LD63 = new DsBooleanStatus();
    this.LD64 = new DsBooleanStatus();
    this.DMD = new DsFloatStatus();
    this.DMDSP = new DsFloatStatus();
    this.PKDMD = new DsFloatStatus();
    this.PKTIM = new DsTime();
    this.SP1 = new DsFloatStatus();
    this.SP2 = new DsFloatStatus();
    this.SP3 = new DsFloatStatus();
    this.SP4 = new DsFloatStatus();
    this.SHED = new DsFloatStatus();
    this.ALLSD = new DsBooleanStatus();
    this.TOT00 = new DsFloatStatus();
    this.TOT15 = new DsFloatStatus();
    this.TOT30 = new DsFloatStatus();
    this.TOT45 = new DsFloatStatus();
    this.SAMPL = new DsBooleanStatus();
    this.PSL1 = new DsBooleanStatus();
    this.PSL2 = new DsBooleanStatus();
    this.PSL3 = new DsBooleanStatus();
    this.PSL4 = new DsBooleanStatus();
    this.PSL5 = new DsBooleanStatus();
    this.PSL6 = new DsBooleanStatus();
    this.PSL7 = new DsBooleanStatus();
    this.PSL8 = new DsBooleanStatus();
    this.PSL9 = new DsBooleanStatus();
    this.PSL10 = new DsBooleanStatus();
    this.PSL11 = new DsBooleanStatus();
    this.PSL12 = new DsBooleanStatus();
    this.PSL13 = new DsBooleanStatus();
    this.PSL14 = new DsBooleanStatus();
    this.PSL15 = new DsBooleanStatus();
    this.PSL16 = new DsBooleanStatus();
    this.PSL17 = new DsBooleanStatus();
    this.PSL18 = new DsBooleanStatus();
    this.PSL19 = new DsBooleanStatus();
    this.PSL20 = new DsBooleanStatus();
    this.PSL21 = new DsBooleanStatus();
    this.PSL22 = new DsBooleanStatus();
    this.PSL23 = new DsBooleanStatus();
    this.PSL24 = new DsBooleanStatus();
    this.PSL25 = new DsBooleanStatus();
    this.PSL26 = new DsBooleanStatus();
    this.PSL27 = new DsBooleanStatus();
    this.PSL28 = new DsBooleanStatus();
    this.PSL29 = new DsBooleanStatus();
    this.PSL30 = new DsBooleanStatus();
    this.PSL31 = new DsBooleanStatus();
    this.PSL32 = new DsBooleanStatus();
    this.PSL33 = new DsBooleanStatus();
    this.PSL34 = new DsBooleanStatus();
    this.PSL35 = new DsBooleanStatus();
    this.PSL36 = new DsBooleanStatus();
    this.PSL37 = new DsBooleanStatus();
    this.PSL38 = new DsBooleanStatus();
    this.PSL39 = new DsBooleanStatus();
    this.PSL40 = new DsBooleanStatus();
    this.PSL41 = new DsBooleanStatus();
    this.PSL42 = new DsBooleanStatus();
    this.PSL43 = new DsBooleanStatus();
    this.PSL44 = new DsBooleanStatus();
    this.PSL45 = new DsBooleanStatus();
    this.PSL46 = new DsBooleanStatus();
    this.PSL47 = new DsBooleanStatus();
    this.PSL48 = new DsBooleanStatus();
    this.PSL49 = new DsBooleanStatus();
    this.PSL50 = new DsBooleanStatus();
    this.PSL51 = new DsBooleanStatus();
    this.PSL52 = new DsBooleanStatus();
    this.PSL53 = new DsBooleanStatus();
    this.PSL54 = new DsBooleanStatus();
    this.PSL55 = new DsBooleanStatus();
    this.PSL56 = new DsBooleanStatus();
    this.PSL57 = new DsBooleanStatus();
    this.PSL58 = new DsBooleanStatus();
    this.PSL59 = new DsBooleanStatus();
    this.PSL60 = new DsBooleanStatus();
    this.PSL61 = new DsBooleanStatus();
    this.PSL62 = new DsBooleanStatus();
    this.PSL63 = new DsBooleanStatus();
    this.PSL64 = new DsBooleanStatus();
    this.Message = new DsString();
  }


  /**
   * Copies every input slot from CENAB through LD64 into its holder after the parent reads its own
   * inputs; parameters are not copied here.
   */
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCENAB, this.CENAB);
    readInput(ixSHENA, this.SHENA);
    readInput(ixWAMET, this.WAMET);
    readInput(ixPLRAT, this.PLRAT);
    readInput(ixPLCOU, this.PLCOU);
    readInput(ixINISP, this.INISP);
    readInput(ixRSP1, this.RSP1);
    readInput(ixRSP2, this.RSP2);
    readInput(ixRSP3, this.RSP3);
    readInput(ixRSP4, this.RSP4);
    readInput(ixLD1, this.LD1);
    readInput(ixLD2, this.LD2);
    readInput(ixLD3, this.LD3);
    readInput(ixLD4, this.LD4);
    readInput(ixLD5, this.LD5);
    readInput(ixLD6, this.LD6);
    readInput(ixLD7, this.LD7);
    readInput(ixLD8, this.LD8);
    readInput(ixLD9, this.LD9);
    readInput(ixLD10, this.LD10);
    readInput(ixLD11, this.LD11);
    readInput(ixLD12, this.LD12);
    readInput(ixLD13, this.LD13);
    readInput(ixLD14, this.LD14);
    readInput(ixLD15, this.LD15);
    readInput(ixLD16, this.LD16);
    readInput(ixLD17, this.LD17);
    readInput(ixLD18, this.LD18);
    readInput(ixLD19, this.LD19);
    readInput(ixLD20, this.LD20);
    readInput(ixLD21, this.LD21);
    readInput(ixLD22, this.LD22);
    readInput(ixLD23, this.LD23);
    readInput(ixLD24, this.LD24);
    readInput(ixLD25, this.LD25);
    readInput(ixLD26, this.LD26);
    readInput(ixLD27, this.LD27);
    readInput(ixLD28, this.LD28);
    readInput(ixLD29, this.LD29);
    readInput(ixLD30, this.LD30);
    readInput(ixLD31, this.LD31);
    readInput(ixLD32, this.LD32);
    readInput(ixLD33, this.LD33);
    readInput(ixLD34, this.LD34);
    readInput(ixLD35, this.LD35);
    readInput(ixLD36, this.LD36);
    readInput(ixLD37, this.LD37);
    readInput(ixLD38, this.LD38);
    readInput(ixLD39, this.LD39);
    readInput(ixLD40, this.LD40);
    readInput(ixLD41, this.LD41);
    readInput(ixLD42, this.LD42);
    readInput(ixLD43, this.LD43);
    readInput(ixLD44, this.LD44);
    readInput(ixLD45, this.LD45);
    readInput(ixLD46, this.LD46);
    readInput(ixLD47, this.LD47);
    readInput(ixLD48, this.LD48);
    readInput(ixLD49, this.LD49);
    readInput(ixLD50, this.LD50);
    readInput(ixLD51, this.LD51);
    readInput(ixLD52, this.LD52);
    readInput(ixLD53, this.LD53);
    readInput(ixLD54, this.LD54);
    readInput(ixLD55, this.LD55);
    readInput(ixLD56, this.LD56);
    readInput(ixLD57, this.LD57);
    readInput(ixLD58, this.LD58);
    readInput(ixLD59, this.LD59);
    readInput(ixLD60, this.LD60);
    readInput(ixLD61, this.LD61);
    readInput(ixLD62, this.LD62);
    readInput(ixLD63, this.LD63);
    readInput(ixLD64, this.LD64);
  }


  /**
   * Publishes the holders from DMD to SAMPL and Message after the parent's outputs. PSL outputs
   * are not listed because customCalculate writes them directly.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixDMD, this.DMD);
    writeOutput(ixDMDSP, this.DMDSP);
    writeOutput(ixPKDMD, this.PKDMD);
    writeOutput(ixPKTIM, this.PKTIM);
    writeOutput(ixSP1, this.SP1);
    writeOutput(ixSP2, this.SP2);
    writeOutput(ixSP3, this.SP3);
    writeOutput(ixSP4, this.SP4);
    writeOutput(ixSHED, this.SHED);
    writeOutput(ixALLSD, this.ALLSD);
    writeOutput(ixTOT00, this.TOT00);
    writeOutput(ixTOT15, this.TOT15);
    writeOutput(ixTOT30, this.TOT30);
    writeOutput(ixTOT45, this.TOT45);
    writeOutput(ixSAMPL, this.SAMPL);
    writeOutput(ixMessage, this.Message);
  }


  /**
   * Runs the parent calculation, then the demand and shed logic in customCalculate.
   */
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }


  /**
   * Returns the shared static slot table, identical for every instance.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }


  /**
   * Runs once per calculation: picks the current shift and setpoint, updates DMD, the peak and the
   * quarter-hour totals, then decides on at most one shed step, restore step, setpoint raise or
   * rotation, guarded by the interstage and rotate timers, and finally writes SHED, ALLSD, the
   * setpoints and all 64 PSL outputs. An early return leaves every output and all state as the
   * previous run left them.
   */
  protected void customCalculate()
  {
    // Taken before any early return, so a run that stops before shift selection leaves
    // intCurrentShift at 0 and the next run still counts as the first.
    boolean boolNotYetCalled = (this.intCurrentShift == 0);
    boolean boolIncrementLoads = false, boolUpdateTimers = false;
    // Without the BCS license nothing is computed and all outputs keep their previous values.
    if(!SmartwareLC.isLicenseBCS())
    {
      return;
    }
    
    
    // With CENAB false the run stops before any state changes. lngLastTicks is not advanced, so
    // the first energy step after re-enabling spans the whole disabled period.
    if(!CENAB.getBoolean())
    {
      return;
    }
    
    // Stays empty on a completed run and is written to Message at the end, which clears an earlier
    // shift-order error.
    String strMessage = "";
    

    
    DsDate dsDateRead = DsDate.currentDate();
    DsTime dsCurrentTime = DsTime.currentTime();
    DsDate dsCurrentDate = DsDate.currentDate();
    // If the date changes between the reads, the time is read again on the new date.
    if(dsCurrentDate.isNotEquivalent(dsDateRead)) dsCurrentTime = DsTime.currentTime();
    // All timers, the peak timestamp and the energy step use these wall-clock milliseconds.
    long lngCurrentTicks = System.currentTimeMillis();
    
    tridium.foundation.Enum dsMode = getEnum(ixMODE);
    // Only one of the two flags can be true; for any other MODE value both are false.
    boolean boolRotate = (dsMode == EdlModeEnum.ROTATE);
    boolean boolLinear = (dsMode == EdlModeEnum.LINEAR);
    // SLWIN is in minutes here; 1.5 gives (int)(1.5 × 60) = 90 seconds, with any fraction of a
    // second cut off.
    int intSlidingWindowSeconds = (int)(getFloat(ixSLWIN) * 60.0F);

    
    // Setting the period on every run lets a changed SLWIN take effect without a restart.
    this.avgDemand.SetPeriodSeconds(intSlidingWindowSeconds);

    
    // Pinning the window start to 1 means the loads shed are always 1 to SHED, so the most
    // recently shed load is the first restored.
    if(boolLinear)
    {
      this.intFirstShedLoad = 1;
    }
    
    
    // setpoints are loaded on the first run and on a rising edge of INISP
    boolean boolCurrentINISP = INISP.getBoolean();
    if((boolNotYetCalled) || (boolCurrentINISP && !this.boolPreviousINISP))
    {
      // Outside the first run and an INISP rising edge, setpoints persist between runs, so raises
      // made while all loads are shed stay until the next reload.
      this.fSetpoints[1] = getFloat(ixRSP1);
      this.fSetpoints[2] = getFloat(ixRSP2);
      this.fSetpoints[3] = getFloat(ixRSP3);
      this.fSetpoints[4] = getFloat(ixRSP4);
    }
    // Stored on every run that gets this far, so holding INISP true reloads only once.
    this.boolPreviousINISP = boolCurrentINISP;
    
    int intShifts = getInt(ixSHFTS);
    
    
    // Index 0 is left unused so that adt[n] is the start time of shift n.
    DsTime[] adt = new DsTime[5];
    adt[1] = (DsTime)get(ixSTS1);
    adt[2] = (DsTime)get(ixSTS2);
    adt[3] = (DsTime)get(ixSTS3);
    adt[4] = (DsTime)get(ixSTS4);
    
    
    // Checks only the shifts in use; with SHFTS 3 and STS2 equal to STS1, Message becomes "STS2 is
    // not after STS1" and the run stops. With SHFTS 1 the loop body never runs.
    for(int nShift = 2; nShift <= intShifts; ++nShift) 
    {
      if(adt[nShift].isNotAfter(adt[nShift - 1], false)) 
      {
        Message.setString("STS" + nShift 
            + " is not after STS" + (nShift - 1));
        // Returns before the shift and demand updates, so DMD, the totals and the PSL outputs keep
        // their previous values while the start times stay out of order.
        return;
      } 
    } 
    
    
    // Kept to detect a shift change, which resets the peak below.
    int intPreviousShift = this.intCurrentShift;
    boolean boolNewDay = false;
    
    if(intShifts == 1) 
    {
      // With one shift the setpoint index is always 1; the start time only decides when the daily
      // peak reset happens.
      this.intCurrentShift = 1;
      // With STS1 at 06:00, the first run after 06:00 each day sets dateLastShift1 to today and
      // flags a new day; later runs that day find the dates equal, and runs before 06:00 keep the
      // previous day's peak.
      if(dsCurrentTime.isAfter(adt[this.intCurrentShift]) && this.dateLastShift1.isNotEquivalent(dsCurrentDate))
      {
        this.dateLastShift1 = dsCurrentDate;
        boolNewDay = true;
      }
    } 
    else 
    {
      // Starts from the last shift and keeps the last start time already passed. With starts
      // 06:00, 14:00 and 22:00, 15:30 gives shift 2, 23:00 gives 3, and 03:00 finds none passed
      // and stays at 3, the shift that began the evening before.
      this.intCurrentShift = intShifts;
      for(int nShift = 1; nShift <= intShifts; ++nShift)
      {
        if(dsCurrentTime.isAfter(adt[nShift]))
        {
          this.intCurrentShift = nShift;
        }
      } 
    } 
    // On the first run intPreviousShift is 0, so this also runs then, leaving the peak and its
    // time at 0.
    if(boolNewDay || this.intCurrentShift != intPreviousShift)
    {
      this.fPeakDemand = 0.0F;
      this.lngPeakDemandTicks = 0L;
    } 
    
    
    
    tridium.foundation.Enum dsMeterSelect = getEnum(ixMTSEL);
    float fInstD = 0.0F;
    if(dsMeterSelect == EdlMeterSelectEnum.PULSE_METER)
    {
      // Pulse-meter demand is the rate times 3600 times PWCON; a rate of 0.5 with PWCON 2 gives
      // 0.5 × 3600 × 2 = 3600.
      fInstD = this.PLRAT.getFloat() * 3600.0F * getFloat(ixPWCON);
    }
    else
    {
      fInstD = this.WAMET.getFloat();
    }
    

    
    // The instant value feeds the sliding average; the average, not the instant value, is compared
    // with the setpoint and feeds the peak.
    this.avgDemand.AddRecord(fInstD);
    float fAvgD = this.avgDemand.GetAverage();
    this.DMD.setFloat(fAvgD);
    
    
    // Only four lengths can result, 5, 15, 30 or 60 minutes, with 60 used for any DEINT value not
    // matched below.
    int intDmdIntervalMinutes = 0;
    tridium.foundation.Enum dsInt = getEnum(ixDEINT);
    
    if(dsInt == EdlDemandIntervalEnum.FOR_5_MINUTES)
    {
      intDmdIntervalMinutes = 5;
    }
    else
    {
      if(dsInt == EdlDemandIntervalEnum.FOR_15_MINUTES)
      {
        intDmdIntervalMinutes = 15;
      }
      else
      {
        if(dsInt == EdlDemandIntervalEnum.FOR_30_MINUTES)
        {
          intDmdIntervalMinutes = 30;
        } 
        else 
        {
          intDmdIntervalMinutes = 60;
        } 
      } 
    }
    // Converted to seconds for the peak averager; 15 minutes gives 900.
    int intSlidingWindowLength = intDmdIntervalMinutes * 60;
    this.avgPeakDemand.SetPeriodSeconds(intSlidingWindowLength);
    // The peak averager is fed the already smoothed DMD, so PKDMD is an average of averages over
    // the demand interval.
    this.avgPeakDemand.AddRecord(fAvgD);
    float fAvgPkD = this.avgPeakDemand.GetAverage();
    // Only a strictly higher value replaces the peak, so among equal values the earliest keeps its
    // time.
    if(fAvgPkD > this.fPeakDemand)
    {
      this.fPeakDemand = fAvgPkD;
      this.lngPeakDemandTicks = lngCurrentTicks;
    } 
    this.PKDMD.setFloat(this.fPeakDemand);
    // Built from the recorded millisecond time; after a reset it is built from 0.
    this.PKTIM = new DsTime(this.lngPeakDemandTicks);
    
    
    
    // on a new hour, freeze the quarter-hour totals of the previous hour
    int nColumnToFreeze = 0;
    // Compares only hour numbers of the previous and current runs, so the freeze happens on the
    // first run whose hour differs from the last one.
    if((new DsTime(this.lngLastTicks)).getHour() != dsCurrentTime.getHour())
    {
      for(int i = 0; i <= 3; ++i)
      {
        this.fTotalByQuarterFreeze[i] = this.fTotalByQuarter[i];
        this.fTotalByQuarter[i] = 0.0F;
      } 
    } 
    // Minutes 0–14 give quarter 0, 15–29 give 1, 30–44 give 2, 45–59 give 3; minute 37 gives 37 /
    // 15 = 2.
    int intQuarterHour = dsCurrentTime.getMinute() / 15;
    // energy since the previous run; nothing is known before the first run
    float fThisPeriodTotal = 0.0F;
    if(this.lngLastTicks > 0L)
    {
      // Energy is instant demand times elapsed hours; fInstD 3600 over 1000 ms gives 3600 × 1000 /
      // 3600000 = 1.0.
      fThisPeriodTotal = fInstD * (lngCurrentTicks - this.lngLastTicks) / 3600000.0F;
    }
    // The whole step is credited to the quarter of the current run, even when the elapsed time
    // began in an earlier quarter.
    this.fTotalByQuarter[intQuarterHour] += fThisPeriodTotal;
    
    // during the first minutes of an hour the previous hour's totals are shown
    float[] afrozentotals = null;
    // During minutes 0 to 4 SAMPL is true and the frozen totals of the previous hour are shown;
    // from minute 5 on, the running totals of the current hour are shown.
    if(dsCurrentTime.getMinute() < 5)
    {
      this.SAMPL.setBoolean(true);
      afrozentotals = this.fTotalByQuarterFreeze;
    } 
    else 
    {
      this.SAMPL.setBoolean(false);
      afrozentotals = this.fTotalByQuarter;
    } 
    // Quarters are grouped to match the demand interval, with NaN in the columns that have no own
    // period: for 30 minutes TOT00 gets quarters 0 and 1 and TOT30 gets quarters 2 and 3; for 60
    // minutes TOT00 gets all four. Both 5 and 15 minutes show the four quarters separately.
    switch(intDmdIntervalMinutes)
    {
      case 5:
      case 15:
        this.TOT00.setFloat(afrozentotals[0]);
        this.TOT15.setFloat(afrozentotals[1]);
        this.TOT30.setFloat(afrozentotals[2]);
        this.TOT45.setFloat(afrozentotals[3]);
        break;
      case 30:
        this.TOT00.setFloat(afrozentotals[0] + afrozentotals[1]);
        this.TOT15.setFloat(Float.NaN);
        this.TOT30.setFloat(afrozentotals[2] + afrozentotals[3]);
        this.TOT45.setFloat(Float.NaN);
        break;
      case 60:
        this.TOT00.setFloat(afrozentotals[0] + afrozentotals[1] + afrozentotals[2] + afrozentotals[3]);
        this.TOT15.setFloat(Float.NaN);
        this.TOT30.setFloat(Float.NaN);
        this.TOT45.setFloat(Float.NaN);
        break;
      default:
        break;
    } 
    // Read on every run, so a changed LOADS alters the wrap-around of load numbers at once.
    int intNumLoads = getInt(ixLOADS);
    // 1 asks for one more load shed, -1 for one load restored, 0 for neither; at most one step
    // happens per run.
    int nShedAction = 0;
    // With SHENA false no decision is made, but the window, SHED and PSL outputs are still written
    // from the current count.
    if(SHENA.getBoolean()) 
    {
      // Demand strictly above the current shift's setpoint asks for another load while any are
      // left.
      if(fAvgD > this.fSetpoints[this.intCurrentShift])
      {
        if(intShedLoadCount < intNumLoads)
        {
          nShedAction = 1;
        }
        else
        {
          // all loads shed: raise the setpoint by the deadband, up to its maximum
          if((this.lngInterstageDelayEnd > 0L) && 
              (this.lngInterstageDelayEnd < lngCurrentTicks))
          {
            this.fSetpoints[this.intCurrentShift] += getFloat(ixDB);
            
            // Reads the cap for the current shift from the consecutive MXSP slots; shift 2 reads
            // slot 177 + 1 = 178.
            float fMaxSP = getFloat(ixMXSP1 + this.intCurrentShift - 1);
            if(this.fSetpoints[this.intCurrentShift] > fMaxSP)
            {
              this.fSetpoints[this.intCurrentShift] = fMaxSP;
            } 
            boolIncrementLoads = true;
          } 
        } 
      } else {
        // Restores need demand below the setpoint minus DB; with setpoint 500 and DB 5 the restore
        // threshold is 495, and demand from 495 to 500 changes nothing in linear mode.
        if(fAvgD < this.fSetpoints[this.intCurrentShift] - getFloat(ixDB))
        {
          if(intShedLoadCount > 0)
          {
            nShedAction = -1;
          }
        } 
        else {
          // Inside the deadband, rotate mode moves the window start forward one load each time the
          // rotate deadline passes, keeping the same number shed but changing which loads.
          if(boolRotate)
          {
            if((this.lngRotateTimerEnd > 0L) && 
                (this.lngRotateTimerEnd < lngCurrentTicks))
            {
              this.intFirstShedLoad++;
              boolUpdateTimers = true;
            } 
          } 
        } 
      } 
    } 
    
    
    // While the interstage deadline lies in the future, any shed or restore request is dropped; a
    // rotation or setpoint raise decided above is not affected.
    if(this.lngInterstageDelayEnd > 0L)
    {
      if(this.lngInterstageDelayEnd > lngCurrentTicks)
      {
        nShedAction = 0;
      }
    }
    if(nShedAction == 1) 
    {
      // The count is raised before the new load is located, so the load looked at is the last one
      // in the enlarged window.
      this.intShedLoadCount++;
      
      
      // loads whose LD input is off are skipped
      boolean boolMustSkip = true;
      while(boolMustSkip) 
      {
        // Load numbers wrap once around LOADS; with LOADS 10, window start 8 and count 4 the load
        // looked at is 4 + 8 - 1 = 11, which becomes 1.
        int intLoadNumber = this.intShedLoadCount + 
          this.intFirstShedLoad - 1;
        if(intLoadNumber > intNumLoads)
        {
          intLoadNumber -= intNumLoads;
        }
        
        // A load whose LD input is off is skipped by raising the count again, up to LOADS. Skipped
        // loads therefore still take a slot in the shed window and are included in SHED.
        if(!getBoolean(ixLD1 + intLoadNumber - 1) && this.intShedLoadCount < intNumLoads)
        {
          this.intShedLoadCount++;
        } 
        else 
        {
          boolMustSkip = false;
        } 
      } 
      // Shedding restarts both the interstage delay and the rotate interval.
      boolIncrementLoads = true;
      boolUpdateTimers = true;
    } 
    else 
    {
      if(nShedAction == -1) 
      {
        // In rotate mode the window start also moves forward, so the oldest shed load is restored.
        // With start 1 and count 3 (loads 1, 2, 3 shed), a restore gives start 2 and count 2,
        // leaving loads 2 and 3 shed.
        this.intShedLoadCount--;
        boolIncrementLoads = true;
        boolUpdateTimers = true;
        if(boolRotate)
        {
          this.intFirstShedLoad++;
        }
      } 
    } 
    // DELAY is in seconds and ROTIM in minutes; DELAY 15 and ROTIM 10 give 15000 ms and 600000 ms.
    long lngDelayTicks = (long)(getFloat(ixDELAY) * 1000.0F);
    long lngRotateTicks = (long)(getFloat(ixROTIM) * 60000.0F);
    // The rotate interval is never shorter than the interstage delay; DELAY 300 with ROTIM 1 gives
    // a rotate interval of 300000 ms instead of 60000.
    if(lngDelayTicks > lngRotateTicks)
    {
      lngRotateTicks = lngDelayTicks;
    }
    // Set by a shed, a restore or a setpoint raise, so each of these steps blocks the next shed or
    // restore for DELAY.
    if(boolIncrementLoads)
    {
      this.lngInterstageDelayEnd = lngCurrentTicks + lngDelayTicks;
    }
    // Set by a shed, a restore or a rotation, but not by a setpoint raise.
    if(boolUpdateTimers)
    {
      this.lngRotateTimerEnd = lngCurrentTicks + lngRotateTicks;
    }
    
    
    // Brings the window start back to 1 once a rotation or restore moves it past LOADS; with LOADS
    // 10, a start of 11 becomes 1.
    if(this.intFirstShedLoad > intNumLoads)
    {
      this.intFirstShedLoad = 1;
    }
    
    
    // The count includes loads that were passed over, so SHED can exceed the number of PSL outputs
    // marked shed.
    this.SHED.setFloat(this.intShedLoadCount);
    
    // True only when the count equals LOADS exactly.
    this.ALLSD.setBoolean(this.intShedLoadCount == intNumLoads);
    this.SP1.setFloat(this.fSetpoints[1]);
    this.SP2.setFloat(this.fSetpoints[2]);
    this.SP3.setFloat(this.fSetpoints[3]);
    this.SP4.setFloat(this.fSetpoints[4]);
    // The setpoint of the current shift, including any raises made while all loads were shed.
    this.DMDSP.setFloat(this.fSetpoints[this.intCurrentShift]);
    
    
    // Sized 65 so load numbers 1 to 64 index it directly; index 0 is not used.
    boolean[] aboolLoadIsShed = new boolean[65];
    for(int nShedLoad = 1; nShedLoad <= this.intShedLoadCount; ++nShedLoad)
    {
      // The same wrap-around as in the shed loop; with LOADS 10, start 9 and count 3 the loads
      // marked are 9, 10 and 1.
      int intLoadNumber = nShedLoad + this.intFirstShedLoad - 1;
      if(intLoadNumber > intNumLoads)
      {
        intLoadNumber -= intNumLoads;
      }
      aboolLoadIsShed[intLoadNumber] = true;
    } 
    // loads that are not shed get the configured inactive value with the fault flag set
    boolean boolNotActiveValue = getBoolean(ixNotActiveValue);
    // Every one of the 64 PSL outputs is written on each completed run, including those above
    // LOADS, which are never marked shed.
    for(int nLoad = 1; nLoad <= 64; ++nLoad)
    {
      int ixPsl = ixPSL1 + nLoad - 1;
      // A shed load's output is false without the fault flag; only loads not shed get
      // NotActiveValue with the fault flag set.
      DsStatusFlags dsStat = new DsBooleanStatus(false);
      if(!aboolLoadIsShed[nLoad])
      {
        dsStat = new DsBooleanStatus(boolNotActiveValue);
        dsStat.setFault(true);
      } 
      writeOutput(ixPsl, dsStat);
    } 
    // Recorded only at the end of a completed run, so the next energy step and hour check measure
    // from here.
    this.lngLastTicks = lngCurrentTicks;
    this.Message.setString(strMessage);
  }
}
