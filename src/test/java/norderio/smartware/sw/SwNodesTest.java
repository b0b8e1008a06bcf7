/*
 * Unit tests for the sw nodes. Commands are read through Node.commands() as text of the form "id
 * label: value [min..max]", issued with command(id, argument, who), and checked through Rig's
 * helpers. The tests show that setpoint commands are accepted yet change nothing without a
 * licence. They also cover the override and cancel path with its priority level, and the text and
 * duration display of SwGxText.
 */
package norderio.smartware.sw;

import static norderio.smartware.Rig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import tridium.api.User;
import tridium.control.OverrideNodeApi;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.Node;
import tridium.gx.data.GxTisData;

class SwNodesTest
{
  /**
   * Turns each offered command into its text form, such as "1 Override: 0.0", so ids, labels,
   * current values and ranges can be compared as strings.
   */
  private static List<String> commands(Node n)
  {
    return n.commands().stream().map(Object::toString).collect(Collectors.toList());
  }

  @Test
  void overrideReverseWritesOneHundredLessTheOverrideAndCancelNullsTheLevel() throws Exception
  {
    SwAnalogOverrideReverse n = run(new SwAnalogOverrideReverse(), 1);
    // Before any override, the output is 0 at level 8 (the priority slot's default) with the level
    // null.
    assertEquals("0.0 (level 8, null)", get(n, "prioritizedOutput").toString());
    assertEquals("1 Override: 0.0", commands(n).get(0));
    // Command 1 overrides with 30, and the reverse node writes 100 - 30 = 70 at level 8.
    assertTrue(n.command(1, new DsFloat(30f), 0));
    assertEquals("70.0 (level 8)", get(n, "prioritizedOutput").toString());
    assertEquals(true, value(n, "overridden"));
    // Command 2 cancels the override, which nulls the level while 70 stays as the last value.
    assertTrue(n.command(2, null, 0));
    assertEquals("70.0 (level 8, null)", get(n, "prioritizedOutput").toString());

    ((OverrideNodeApi)n.getApi()).setOverrideValue(30f, new User("operator"));
    assertEquals(30f, value(n, "overrideValue"));
  }

  @Test
  void cpStringCommandStoresTheValueAndTheNextCycleRestoresIt()
  {
    SwCpString n = new SwCpString();
    // With no commandText set, the node offers no commands.
    assertTrue(commands(n).isEmpty());
    set(n, "commandText", "Label");
    // A label creates the single command 51, shown with an empty current value.
    assertEquals(List.of("51 Label: "), commands(n));
    assertTrue(n.command(51, new DsString("Hall"), 0));
    assertEquals("Hall", value(n, "value"));
    assertEquals("Hall", value(n, "StoredValue"));
    set(n, "value", "Lobby");
    // The direct set of "value" is undone by the next cycle, which restores it from StoredValue.
    assertEquals("Hall", value(run(n, 1), "value"));
  }

  @Test
  void analogSetpointOffersItsCommandsWithRangesAndWithoutALicenceChangesNothing()
  {
    SwAnalogSetpoint n = new SwAnalogSetpoint();
    set(n, "defaultInput", 72f);
    set(n, "MinOverrideValue", 50f);
    set(n, "MaxOverrideValue", 90f);
    List<String> c = commands(n);
    // Five commands are offered. The default and override commands take their range from
    // MinOverrideValue..MaxOverrideValue, and the timer range is fixed at 0..240.
    assertEquals(5, c.size());
    assertEquals("51 Set Default Value: 72.0 [50.0..90.0]", c.get(0));
    assertEquals("52 Set Override Value: 0.0 [50.0..90.0]", c.get(1));
    assertEquals("53 Clear Override", c.get(2));
    assertEquals("54 Set Override Timer: 0.0 [0.0..240.0]", c.get(3));

    set(n, "MaxOverrideValue", 50f);
    // With the maximum equal to the minimum (50..50), the range falls back to -10000..10000.
    assertEquals("51 Set Default Value: 72.0 [-10000.0..10000.0]", commands(n).get(0));

    // Both commands return true, yet with no licence defaultInput stays 72 and OverrideValue stays
    // 0.
    assertTrue(n.command(51, new DsFloat(60f), 0));
    assertTrue(n.command(52, new DsFloat(60f), 0));
    assertEquals(72f, value(n, "defaultInput"));
    assertEquals(0f, value(n, "OverrideValue"));
  }

  @Test
  void binarySetpointOffersItsCommandsAndWithoutALicenceChangesNothing()
  {
    SwBinarySetpoint n = new SwBinarySetpoint();
    List<String> c = commands(n);
    // Seven commands are offered, and index 5 holds id 56, so the ids run from 51 in order.
    assertEquals(7, c.size());
    assertEquals("51 Set Default as Active", c.get(0));
    assertEquals("56 Set Override Timer: 0.0 [0.0..240.0]", c.get(5));
    // As with the analog setpoint, the commands are accepted but the default and the override
    // state stay unchanged.
    assertTrue(n.command(51, null, 0));
    assertTrue(n.command(53, null, 0));
    assertEquals(false, value(n, "defaultInput"));
    assertEquals("AUTO", value(n, "OverrideState").toString());
  }

  @Test
  void glyphTextResyncsWhenSetAndABoundValueStaysBehindTheLicence()
  {
    SwGxText n = new SwGxText();
    // The glyph data object is fetched once and read after each set, so set must update that same
    // object.
    GxTisData data = (GxTisData)n.getGlyphData();
    set(n, "text", "Temp <value> C");
    assertEquals("Temp <value> C", data.text);
    assertEquals(2, data.borderWidth);

    DsFloatStatus temp = new DsFloatStatus();
    temp.setFloat(21f);
    // Once a value is linked, <value> is replaced. Without a licence it becomes empty, giving
    // "Temp  C " with two spaces. The new text differs from the old only by its trailing space.
    link(temp, n, "value");
    set(n, "text", "Temp <value> C ");
    assertEquals("Temp  C ", data.text);
  }

  @Test
  void durationsShowHoursMinutesAndSecondsAsTheWidthAllows()
  {
    SwGxText n = new SwGxText();
    // 3725 s shows as 01:02:05, with hours padded to two digits, unlike SecondsToHHMMSS. A
    // negative duration shows as question marks.
    assertEquals("01:02:05", n.DurationToString(new DsDuration(3725)));
    assertEquals("??:??:??", n.DurationToString(new DsDuration(-1)));
    set(n, "size", new Dimension(40, 20));
    // At 40 px wide only two fields fit. 3725 s keeps hours and minutes (01:02), while 125 s has
    // no hours and shows minutes and seconds (02:05).
    assertEquals("01:02", n.DurationToString(new DsDuration(3725)));
    assertEquals("02:05", n.DurationToString(new DsDuration(125)));
    assertEquals("??:??", n.DurationToString(new DsDuration(-1)));
  }
}
