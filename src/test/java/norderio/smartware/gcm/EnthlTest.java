/*
 * Compares each psychrometric helper in ENTHL with reference values, within a tolerance per
 * function. It also checks that inputs outside the helpers' table give one fixed marker.
 */
package norderio.smartware.gcm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The psychrometric helpers, against textbook values for air at 70 F and 50 % RH. */
class EnthlTest
{
  /**
   * The helpers return this marker instead of throwing, and it is compared exactly.
   */
  private static final float OUT_OF_TABLE = -9999.99f;

  @Test
  void helpersGiveTextbookValuesForNormalAir()
  {
    assertEquals(0.3633f, ENTHL.saturationPressure(70f), 0.001f);
    // At 50 % RH the vapor pressure is half the saturation pressure, and feeding it to
    // vaporTemperature gives back the 50.5 F dewpoint.
    assertEquals(0.1816f, ENTHL.vaporPressure(70f, 50f), 0.001f);
    assertEquals(50.5f, ENTHL.dewpointTemperature(70f, 50f), 0.2f);
    assertEquals(50.5f, ENTHL.vaporTemperature(0.1816f), 0.2f);
    assertEquals(25.3f, ENTHL.enthalpy(70f, 50f), 0.2f);
    assertEquals(58.5f, ENTHL.wetbulbTemperature(70f, 50f), 0.3f);
    assertEquals(50f, ENTHL.relativeHumidity(70f, 50.5f), 0.5f);
    // A dewpoint above the dry-bulb temperature gives exactly 100.
    assertEquals(100f, ENTHL.relativeHumidity(60f, 70f));
  }

  @Test
  void valuesOffTheTableGiveTheMarker()
  {
    assertEquals(OUT_OF_TABLE, ENTHL.saturationPressure(200f));
    assertEquals(OUT_OF_TABLE, ENTHL.vaporPressure(300f, 5f));
    assertEquals(OUT_OF_TABLE, ENTHL.dewpointTemperature(-40f, 50f));
    assertEquals(OUT_OF_TABLE, ENTHL.vaporTemperature(99f));
    assertEquals(OUT_OF_TABLE, ENTHL.enthalpy(70f, 150f));
    assertEquals(OUT_OF_TABLE, ENTHL.wetbulbTemperature(70f, -1f));
    assertEquals(OUT_OF_TABLE, ENTHL.relativeHumidity(70f, 500f));
  }
}
