/*
 * Unit tests for the object nodes. Each test builds one node, drives it through Rig's static
 * helpers, and asserts on its outputs after one execution cycle. The helpers are set for a default
 * or property, link to wire a status onto an input, run for cycles, and value or get to read a
 * slot. Values given by set stay until changed, so later steps in a test build on the state left
 * by earlier ones. Several tests link a faulted status over a default to check how the node treats
 * a bad input.
 */
package norderio.smartware.objects;

import static norderio.smartware.Rig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;
import norderio.lonworks.enum_.LonHvacModeEnum;
import norderio.lonworks.enum_.LonOccupancyEnum;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsIntegerStatus;

class ObjectNodesTest
{
  /**
   * Builds a status whose number looks usable but whose fault flag is set, so a test can tell
   * whether a node passes the number on or rejects it.
   */
  private static DsFloatStatus faulted(float f)
  {
    DsFloatStatus s = new DsFloatStatus();
    s.setFloat(f);
    s.setFault(true);
    return s;
  }

  @Test
  void annotationCopiesMessagesAndAppendsTheLicenceText()
  {
    Annotation n = new Annotation();
    set(n, "Message1", "AHU-1");
    set(n, "Message4", "Pump A");
    // One cycle is enough. The first output is expected as given, while the fourth gets the
    // licence notice appended after "; ".
    run(n, 1);
    assertEquals("AHU-1", value(n, "OutMsg1"));
    // This uses startsWith rather than equals, so any text after the notice does not affect the
    // test.
    assertTrue(((String)value(n, "OutMsg4")).startsWith("Pump A; Not Licensed to use the Smartware Module."));
  }

  @Test
  void changeOfStateIsOnWhileTheInputDiffersFromNormalUnlessDisabled()
  {
    ChangeOfState n = new ChangeOfState();
    // The linked input is true and no normal state is set, so the expected "on" relies on the
    // node's default normal state being other than true.
    link(new DsBooleanStatus(true), n, "bsInput");
    assertEquals(true, value(run(n, 1), "bsOut"));
    set(n, "bsDisable", true);
    // The input still differs from normal here, so disable alone is what turns the output off.
    assertEquals(false, value(run(n, 1), "bsOut"));
  }

  @Test
  void floatStatusSelectorPicksByTheSelectAndGivesZeroForAFaultOrNaN()
  {
    FloatStatusSelector n = new FloatStatusSelector();
    set(n, "fTrueDefault", 7f);
    set(n, "fFalseDefault", Float.NaN);
    set(n, "bsSelect", true);
    // Select true takes the true branch, and since fsTrue is not linked its default of 7 is what
    // comes out.
    assertEquals(7f, value(run(n, 1), "fsOut"));
    set(n, "bsSelect", false);
    // The false default is NaN, and the node is expected to give 0 rather than pass NaN on.
    assertEquals(0f, value(run(n, 1), "fsOut"));
    // The faulted 5 replaces the true default. With select true again, the fault makes the output
    // 0, not 5.
    link(faulted(5f), n, "fsTrue");
    set(n, "bsSelect", true);
    assertEquals(0f, value(run(n, 1), "fsOut"));
  }

  @Test
  void fs2FpSquareSquaresAndGoesAutoOnNaN()
  {
    Fs2FpSquare n = new Fs2FpSquare();
    set(n, "sInDefault", -3f);
    // -3 squared is 9, written at priority level 7.
    assertEquals("9.0 (level 7)", get(run(n, 1), "pOut").toString());
    set(n, "sInDefault", Float.NaN);
    // With a NaN input the text keeps the last value 9.0 but marks the level null. The output goes
    // to auto instead of writing NaN.
    assertEquals("9.0 (level 7, null)", get(run(n, 1), "pOut").toString());
  }

  @Test
  void globalOverrideDrivesFullOutputOverTheLocalValue()
  {
    GlobalOverridePctFs n = new GlobalOverridePctFs();
    set(n, "fsLocalValue", 70f);
    set(n, "defaultLocalValue", 40f);
    set(n, "bsLocalOverride", true);
    run(n, 1);
    // With the local override on and no global override, the expected output is defaultLocalValue
    // (40), not fsLocalValue (70).
    assertEquals(40f, value(n, "fsPercentOut"));
    assertEquals(true, value(n, "bsEnableOut"));
    // The global override is linked true while the local one is turned off. The output is driven
    // to 100 percent whatever the local values are, and enable stays on.
    link(new DsBooleanStatus(true), n, "bsGlobalOverride");
    set(n, "bsLocalOverride", false);
    run(n, 1);
    assertEquals(100f, value(n, "fsPercentOut"));
    assertEquals(true, value(n, "bsEnableOut"));
  }

  @Test
  void intToHvacEmergencyMapsCodesAndOutOfRangeGivesNull()
  {
    IntToHvacEmergencyEnum n = new IntToHvacEmergencyEnum();
    set(n, "defaultInput", 4);
    // Code 4 maps to SHUTDOWN, whose id is also 4.
    assertSame(LonHvacEmergencyEnum.SHUTDOWN, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", -2);
    // A negative code falls outside the table and gives NULL (id 255) rather than failing.
    assertSame(LonHvacEmergencyEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void intToHvacModeMapsCodesAndOutOfRangeGivesNull()
  {
    IntToHvacModeEnum n = new IntToHvacModeEnum();
    set(n, "defaultInput", 1);
    // Code 1 maps to HEAT.
    assertSame(LonHvacModeEnum.HEAT, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 300);
    // Code 300 is past the last mode (17) and gives NULL.
    assertSame(LonHvacModeEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void linkToFloatPropertyPassesTheValueEvenWhenFaulted()
  {
    LinkToFloatProperty n = new LinkToFloatProperty();
    set(n, "defaultInput", 12.5f);
    assertEquals(12.5f, value(run(n, 1), "statusOutput"));
    link(faulted(-4f), n, "statusInput");
    // Unlike the selector, this node passes the faulted -4 through unchanged instead of giving 0.
    assertEquals(-4f, value(run(n, 1), "statusOutput"));
  }

  @Test
  void minMaxAvgCountsOnlyValuesStrictlyInsideTheRange()
  {
    MinMaxAvg16 n = new MinMaxAvg16();
    set(n, "fMinValid", 0f);
    set(n, "fMaxValid", 100f);
    set(n, "fIn01Default", 10f);
    set(n, "fIn02Default", 20f);
    set(n, "fIn03Default", 30f);
    set(n, "fIn04Default", 100f);
    // Inputs 10, 20 and 30 lie strictly inside 0..100, while 100 equals the maximum and is left
    // out. That gives min 10, max 30, sum 60, three valid, and average 60 / 3 = 20.
    run(n, 1);
    assertEquals(10f, value(n, "sMin"));
    assertEquals(30f, value(n, "sMax"));
    assertEquals(20f, value(n, "sAvg"));
    assertEquals(60f, value(n, "sSum"));
    assertEquals(3f, value(n, "sValid"));

    set(n, "fIn01Default", Float.NaN);
    set(n, "fIn02Default", 150f);
    set(n, "fIn03Default", 0f);
    // Now in01 is NaN, in02 (150) is above the range, in03 (0) equals the minimum and in04 (100)
    // equals the maximum. With nothing counted, min, max and average are all expected to read 0,
    // not the previous results.
    run(n, 1);
    assertEquals(0f, value(n, "sMin"));
    assertEquals(0f, value(n, "sMax"));
    assertEquals(0f, value(n, "sAvg"));
  }

  @Test
  void ossToOccupancyFollowsTheTwoEnables()
  {
    OssToOccupancy n = new OssToOccupancy();
    // Neither enable is linked, which gives UNOCCUPIED.
    assertSame(LonOccupancyEnum.UNOCCUPIED, value(run(n, 1), "nviOccCmd"));
    // The Source is kept so the same link can later be fed a new value without relinking.
    Source fa = link(new DsBooleanStatus(true), n, "bsFAENA");
    // FA alone on gives BYPASS.
    assertSame(LonOccupancyEnum.BYPASS, value(run(n, 1), "nviOccCmd"));
    link(new DsBooleanStatus(true), n, "bsDAENA");
    // Both enables on give OCCUPIED.
    assertSame(LonOccupancyEnum.OCCUPIED, value(run(n, 1), "nviOccCmd"));
    // FA goes false while DA stays true, and the output for that case is taken from DATrueFAFalse,
    // set here to BYPASS.
    fa.put(new DsBooleanStatus(false));
    set(n, "DATrueFAFalse", LonOccupancyEnum.BYPASS);
    assertSame(LonOccupancyEnum.BYPASS, value(run(n, 1), "nviOccCmd"));
  }

  @Test
  void schedTimeToEventCountsMinutesToTheNextEvent()
  {
    SchedTimeToEvent n = new SchedTimeToEvent();
    set(n, "defaultnextEventTime", LocalDateTime.now().plusMinutes(90));
    set(n, "defaultnextEventValue", true);
    run(n, 1);
    // The 0.1 minute tolerance covers the clock moving between the test and the node. Because the
    // event starts something, MinToStop stays 0.
    assertEquals(90f, (Float)value(n, "MinToStart"), 0.1f);
    assertEquals(0f, value(n, "MinToStop"));
  }

  @Test
  void secondsToHhmmssSplitsTheSecondsAndAFaultGivesZero()
  {
    SecondsToHHMMSS n = new SecondsToHHMMSS();
    set(n, "secondsInDefault", 3725);
    run(n, 1);
    // 3725 s = 3600 s (1 h) + 120 s (2 min) + 5 s.
    assertEquals(1, value(n, "hours"));
    assertEquals(2, value(n, "minutes"));
    assertEquals(5, value(n, "seconds"));
    // Minutes and seconds are padded to two digits, hours are not, and hhmm drops the seconds.
    assertEquals("1:02:05", value(n, "hhmmss"));
    assertEquals("1:02", value(n, "hhmm"));
    DsIntegerStatus bad = new DsIntegerStatus();
    bad.setInt(60);
    bad.setFault(true);
    link(bad, n, "secondsIn");
    // The faulted 60 s would be one minute, but the fault makes every field 0.
    assertEquals(0, value(run(n, 1), "minutes"));
  }
}
