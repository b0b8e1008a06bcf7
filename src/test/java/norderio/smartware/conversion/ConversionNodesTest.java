package norderio.smartware.conversion;

import static norderio.smartware.Rig.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import norderio.lonworks.enum_.LonHvacEmergencyEnum;
import norderio.lonworks.enum_.LonHvacModeEnum;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsIntegerStatus;

/**
 * Each test runs a conversion node one cycle from its input default and checks the mapped output,
 * once for a code inside the mapping and once outside it. All these types are on LicenceStopTest's
 * UNGATED list, so their logic runs without a licence. run returns the node, so value and get read
 * its slots right after the cycle. The same node is reused, and the second set replaces the first
 * default before the next cycle.
 */
class ConversionNodesTest
{
  @Test
  void floatPriorityToHvacModeTruncatesAndOutOfRangeGivesNull()
  {
    FloatPriorityToHvacModeEnum n = new FloatPriorityToHvacModeEnum();
    set(n, "defaultInput", 3.9f);
    // 3.9 is truncated to 3, which gives COOL, the same mode IntToHvacModeEnum gives for 3.
    assertSame(LonHvacModeEnum.COOL, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 42f);
    // 42 is past the mapped codes and yields NULL instead of an exception.
    assertSame(LonHvacModeEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void fs2FpWritesAtItsPriorityAndGoesAutoOnAFault()
  {
    Fs2Fp n = new Fs2Fp();
    set(n, "sInDefault", 21.5f);
    // The output's text carries the value and the priority level it is written at, here 7.
    assertEquals("21.5 (level 7)", get(run(n, 1), "pOut").toString());

    Fs2Fp faulted = new Fs2Fp();
    DsFloatStatus bad = new DsFloatStatus();
    bad.setFloat(99f);
    bad.setFault(true);
    link(bad, faulted, "sIn");
    // The faulted 99 is not passed on; pOut reads 0.0 with a null marker at level 7.
    assertEquals("0.0 (level 7, null)", get(run(faulted, 1), "pOut").toString());
  }

  @Test
  void hvacModeToIntPassesIdsAndOutOfRangeGives255()
  {
    HvacModeEnumToInt n = new HvacModeEnumToInt();
    set(n, "defaultSnvtValue", LonHvacModeEnum.FAN_ONLY);
    // The enum's id passes straight through: FAN_ONLY has id 9.
    assertEquals(9, value(run(n, 1), "statusOutput"));
    set(n, "defaultSnvtValue", LonHvacModeEnum.NULL);
    // NULL has no code in the mapping and maps to 255.
    assertEquals(255, value(run(n, 1), "statusOutput"));
  }

  @Test
  void hvacModeToIntStatusPassesIdsAndOutOfRangeGives255()
  {
    HvacModeEnumToIntStatus n = new HvacModeEnumToIntStatus();
    set(n, "defaultSnvtValue", LonHvacModeEnum.EMERG_STEAM);
    assertEquals(17, value(run(n, 1), "statusOutput"));
    // The output species is an integer status, so status flags can travel with it.
    assertTrue(get(n, "statusOutput") instanceof DsIntegerStatus);
    set(n, "defaultSnvtValue", LonHvacModeEnum.NULL);
    assertEquals(255, value(run(n, 1), "statusOutput"));
  }

  @Test
  void intPriorityToHvacModeMapsCodesAndOutOfRangeGivesNull()
  {
    IntPriorityToHvacModeEnum n = new IntPriorityToHvacModeEnum();
    set(n, "defaultInput", 6);
    // 6 maps to OFF; a negative code is out of range and gives NULL.
    assertSame(LonHvacModeEnum.OFF, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", -1);
    assertSame(LonHvacModeEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void intStatusToHvacEmergencyMapsCodesAndOutOfRangeGivesNull()
  {
    IntStatusToHvacEmergencyEnum n = new IntStatusToHvacEmergencyEnum();
    set(n, "defaultInput", 5);
    assertSame(LonHvacEmergencyEnum.FIRE, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 6);
    // Code 6 already falls outside the emergency mapping, whereas 5 gives FIRE.
    assertSame(LonHvacEmergencyEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void intStatusToHvacModeMapsCodesAndOutOfRangeGivesNull()
  {
    IntStatusToHvacModeEnum n = new IntStatusToHvacModeEnum();
    set(n, "defaultInput", 15);
    assertSame(LonHvacModeEnum.CALIBRATE, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 18);
    // 18 is out of range, whereas 15 gives CALIBRATE and 17 is EMERG_STEAM's id.
    assertSame(LonHvacModeEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void intToHvacEmergencyMapsCodesAndOutOfRangeGivesNull()
  {
    IntToHvacEmergencyEnum n = new IntToHvacEmergencyEnum();
    set(n, "defaultInput", 3);
    assertSame(LonHvacEmergencyEnum.PURGE, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 255);
    // 255 maps to NULL here, the value the reverse nodes emit for NULL.
    assertSame(LonHvacEmergencyEnum.NULL, value(run(n, 1), "snvtValue"));
  }

  @Test
  void intToHvacModeMapsCodesAndOutOfRangeGivesNull()
  {
    IntToHvacModeEnum n = new IntToHvacModeEnum();
    set(n, "defaultInput", 3);
    assertSame(LonHvacModeEnum.COOL, value(run(n, 1), "snvtValue"));
    set(n, "defaultInput", 99);
    // 99 is far beyond the mode codes and gives NULL.
    assertSame(LonHvacModeEnum.NULL, value(run(n, 1), "snvtValue"));
  }
}
