package norderio.smartware;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsFloatStatus;

/**
 * Tests SwUtil's status helpers. A status with in-alarm or overridden set stays valid, while
 * fault, down or out-of-service makes it invalid and the getters fall back. NaN is handled
 * separately from status, LimitValue clamps and sets flags, and the moving average and maximum
 * drop records that age out of their period.
 */
class SwUtilTest
{
  /**
   * Builds a status with the given float and no flags set.
   */
  private static DsFloatStatus value(float f)
  {
    DsFloatStatus s = new DsFloatStatus();
    s.setFloat(f);
    return s;
  }

  @Test
  void faultDownAndOutOfServiceMakeAStatusInvalid()
  {
    DsFloatStatus ok = value(4f);
    ok.setInAlarm(true);
    ok.setOverridden(true);
    assertTrue(SwUtil.DsIsValidStatus(ok));
    // A valid status yields its own value, not the -1 fallback.
    assertEquals(4f, SwUtil.DsGetFloat(ok, -1f));

    DsFloatStatus fault = value(4f), down = value(4f), oos = value(4f);
    fault.setFault(true);
    down.setDown(true);
    oos.setOutOfService(true);
    for (DsFloatStatus bad : new DsFloatStatus[] { fault, down, oos })
    {
      assertFalse(SwUtil.DsIsValidStatus(bad));
      assertEquals(-1f, SwUtil.DsGetFloat(bad, -1f));
    }
    DsBooleanStatus b = new DsBooleanStatus(true);
    b.setDown(true);
    // Down makes the getter return the fallback false even though the held value is true.
    assertFalse(SwUtil.DsGetBoolean(b, false));
  }

  @Test
  void nanIsNotAValidFloat()
  {
    assertFalse(SwUtil.DsIsValidFloat(value(Float.NaN)));
    // DsGetFloat checks only the status flags, so NaN comes back as is; only the NotNaN variant
    // replaces it with the fallback 2.
    assertTrue(Float.isNaN(SwUtil.DsGetFloat(value(Float.NaN), 2f)));
    assertEquals(2f, SwUtil.DsGetFloatNotNaN(value(Float.NaN), 2f));
  }

  @Test
  void limitValueClampsAndSetsAtMostOneFlag()
  {
    DsBooleanStatus low = new DsBooleanStatus(), high = new DsBooleanStatus();
    // 12 is above max 10, so the result is 10 with high set; the same flag objects are reused, so
    // each call must also clear the flag it does not set.
    assertEquals(10f, SwUtil.LimitValue(12f, 0f, 10f, low, high));
    assertTrue(high.getBoolean());
    assertFalse(low.getBoolean());
    assertEquals(0f, SwUtil.LimitValue(-3f, 0f, 10f, low, high));
    assertTrue(low.getBoolean());
    assertFalse(high.getBoolean());
    assertEquals(5f, SwUtil.LimitValue(5f, 0f, 10f, low, high));
    assertFalse(low.getBoolean() || high.getBoolean());
    // The three-argument form lets NaN through unclamped.
    assertTrue(Float.isNaN(SwUtil.LimitValue(Float.NaN, 0f, 10f)));
  }

  @Test
  void movingAverageAndMaximumForgetRecordsOutsideTheirWindow() throws InterruptedException
  {
    SwUtil.SwMovingAverage avg = new SwUtil.SwMovingAverage();
    SwUtil.SwMovingMaximum max = new SwUtil.SwMovingMaximum();
    avg.SetPeriodSeconds(60);
    max.SetPeriodSeconds(60);
    for (float f : new float[] { 1f, 5f, 3f })
    {
      avg.AddRecord(f);
      max.AddRecord(f);
    }
    // The average is (1 + 5 + 3) / 3 = 3, and the maximum is 5.
    assertEquals(3f, avg.GetAverage());
    assertEquals(5f, max.GetMaximumRecord().Value);

    avg.SetPeriodSeconds(0);
    max.SetPeriodSeconds(0);
    // With a zero period, sleeping 5 ms ages every earlier record out of the window, so the
    // average reads 0 and the maximum reads null.
    Thread.sleep(5);
    assertEquals(0f, avg.GetAverage());
    assertNull(max.GetMaximumRecord());
    avg.AddRecord(8f);
    max.AddRecord(2f);
    // A record added just before reading still counts under a zero period.
    assertEquals(8f, avg.GetAverage());
    assertEquals(2f, max.GetMaximumRecord().Value);
  }
}
