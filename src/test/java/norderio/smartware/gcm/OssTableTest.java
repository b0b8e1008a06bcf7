package norderio.smartware.gcm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Checks OssTable's row lookup by outdoor temperature, linear filling of the rows between set
 * values, and that writeExternal with readExternal and clone each give an equal table. Rows step 4
 * F from -50 F at row 0 to 146 F at row 49.
 */
class OssTableTest
{
  @Test
  void theRowForAnOutdoorTemperatureIsClampedAtBothEndsAndForNaN()
  {
    OssTable t = new OssTable();
    // Lookup takes the row at or below the temperature: 0 F and 1.9 F both land on row 12, whose
    // temperature is -2 F.
    assertEquals(12, t.getTableIndexFromOaTemp(0f));
    assertEquals(-2f, t.getEntryFromOaTemp(1.9f).getOaTemp());
    // Out-of-range temperatures clamp to the end rows, and NaN falls to row 0.
    assertEquals(0, t.getTableIndexFromOaTemp(-80f));
    assertEquals(49, t.getTableIndexFromOaTemp(500f));
    assertEquals(0, t.getTableIndexFromOaTemp(Float.NaN));
  }

  @Test
  void settingAValueInterpolatesTheRowsBetweenTwoCalculatedOnes()
  {
    OssTable t = new OssTable();
    float row11 = t.getEntryFromIndex(11).getPrestartHeat();
    // -26 F is row 6 and -10 F is row 10; field 0 is prestart heat, so rows 7 to 9 fill in
    // linearly, 60 to 100 in steps of 10.
    t.SetValueAndInterpolate(-26f, 0, 60f);
    t.SetValueAndInterpolate(-10f, 0, 100f);
    assertEquals(70f, t.getEntryFromIndex(7).getPrestartHeat());
    assertEquals(80f, t.getEntryFromIndex(8).getPrestartHeat());
    assertEquals(90f, t.getEntryFromIndex(9).getPrestartHeat());
    assertTrue(t.getEntryFromIndex(10).getPrestartHeatIsCalc());
    assertFalse(t.getEntryFromIndex(8).getPrestartHeatIsCalc());
    // Row 11, outside the interpolated span, keeps its value.
    assertEquals(row11, t.getEntryFromIndex(11).getPrestartHeat());
    assertFalse(t.getEntryFromIndex(8).getPrestartCoolIsCalc());
  }

  @Test
  void aTableSurvivesWriteReadAndCloneAndACloneIsIndependent() throws Exception
  {
    OssTable t = new OssTable();
    // 30 F is row 20 and field 3 is prestop cool; 12.34 reads back as 12.3 after the round trip.
    t.SetValueAndInterpolate(30f, 3, 12.34f);
    t.getEntryFromIndex(40).setValueIsCalc(1, true);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The written bytes are read into a fresh table, so equality shows every row and flag was
    // stored.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { t.writeExternal(out); }
    OssTable read = new OssTable();
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
    {
      read.readExternal(in);
    }
    assertEquals(t, read);
    assertEquals(12.3f, read.getEntryFromOaTemp(30f).getPrestopCool());
    assertTrue(read.getEntryFromIndex(40).getPrestartCoolIsCalc());

    OssTable copy = (OssTable)t.clone();
    assertEquals(t, copy);
    // Changing the copy leaves t unchanged, so the clone shares no rows with it.
    copy.getEntryFromIndex(0).setPrestopHeat(1f);
    assertNotEquals(t, copy);
    assertNotEquals(new OssTable(), t);
  }
}
