/*
 * Checks that each gated node type on the classpath changes nothing but the input slots fed by its
 * defaults when it runs with no licence. nodeTypes builds the list by scanning the compiled
 * package directories for concrete, non-inner ExecutableNode classes outside UNGATED.
 * assertAllStop requires a minimum count and then runs assertStopsAtLicenceCheck on each type.
 * That method runs one cycle, snapshots every slot, and bumps each input default through bump and
 * otherConstant. inputDefault finds those defaults by reading NodeProperty's private facets
 * reflectively. The node then runs a second cycle, and every slot that was not exempted is
 * compared with the snapshot.
 */
package norderio.smartware;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import tridium.foundation.DataSpecies;
import tridium.foundation.Enum;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;

/**
 * With no licence, a gated node runs its cycles but its calculation stops at the licence check:
 * after its input defaults change, only those defaults and the inputs reading them change.
 */
class LicenceStopTest
{
  /** Node types whose logic runs without the licence check, tested on their own. */
  private static final Set<String> UNGATED = Set.of(
    "conversion.FloatPriorityToHvacModeEnum", "conversion.Fs2Fp", "conversion.HvacModeEnumToInt",
    "conversion.HvacModeEnumToIntStatus", "conversion.IntPriorityToHvacModeEnum",
    "conversion.IntStatusToHvacEmergencyEnum", "conversion.IntStatusToHvacModeEnum",
    "conversion.IntToHvacEmergencyEnum", "conversion.IntToHvacModeEnum",
    "objects.Annotation", "objects.ChangeOfState", "objects.FloatStatusSelector", "objects.Fs2FpSquare",
    "objects.GlobalOverridePctFs", "objects.IntToHvacEmergencyEnum", "objects.IntToHvacModeEnum",
    "objects.LinkToFloatProperty", "objects.MinMaxAvg16", "objects.OssToOccupancy",
    "objects.SchedTimeToEvent", "objects.SecondsToHHMMSS",
    "sw.SwAnalogOverrideReverse", "sw.SwCpString");

  @Test
  void gatedConversionObjectAndSpecificNodesStopAtTheLicenceCheck() throws Exception
  {
    // 41 is only a floor across the three directories, so new gated types pass without editing it,
    // but losing types below the floor fails.
    assertAllStop(nodeTypes("conversion", "objects", "specific"), 41);
  }

  @Test
  void everyGcmNodeStopsAtTheLicenceCheck() throws Exception
  {
    assertAllStop(nodeTypes("gcm"), 36);
  }

  @Test
  void stringSetpointAndGlyphNodesStopAtTheLicenceCheck() throws Exception
  {
    List<String> types = nodeTypes("sw");
    // Unlike the floor-only checks, this pins sw to exactly 7 gated types, SwAnalogOverrideReverse
    // and SwCpString being excluded by UNGATED, so adding a gated sw type also fails here.
    assertEquals(7, types.size(), types.toString());
    assertAllStop(types, 7);
  }

  /** At least min types, each stopping at its licence check. */
  private static void assertAllStop(List<String> types, int min) throws Exception
  {
    assertTrue(types.size() >= min, types.toString());
    for (String type : types)
      assertStopsAtLicenceCheck(type);
  }

  static List<String> nodeTypes(String... dirs) throws Exception
  {
    List<String> types = new ArrayList<>();
    for (String dir : dirs)
    {
      // Locates the class-output directory from where SmartwareSubsystem was loaded; if the named
      // folder does not exist, list returns null and List.of throws, failing the test.
      File classes = new File(SmartwareSubsystem.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      File folder = new File(classes, "norderio/smartware/" + dir);
      // The TreeSet sorts file names, so types are tested and reported in the same order on every
      // run.
      for (String f : new TreeSet<>(List.of(folder.list())))
      {
        String type = dir + "." + f.replace(".class", "");
        // Inner classes load here under their binary "Outer$Inner" names and are only dropped by
        // the "$" check below.
        Class<?> c = Class.forName("norderio.smartware." + type);
        // Abstract classes are skipped because assertStopsAtLicenceCheck must call a public
        // no-argument constructor.
        if (!f.contains("$") && ExecutableNode.class.isAssignableFrom(c) && !UNGATED.contains(type)
          && !Modifier.isAbstract(c.getModifiers()))
          types.add(type);
      }
    }
    return types;
  }

  static void assertStopsAtLicenceCheck(String type) throws Exception
  {
    ExecutableNode node = (ExecutableNode)Class.forName("norderio.smartware." + type).getConstructor().newInstance();
    NodeInfo info = node.getStaticInfo();
    // This first cycle settles the node from its constructed state, so the snapshot holds values a
    // run produces and the second cycle is compared like with like.
    node.execute();
    // Indexed by slot number, with null for unused indexes, so it lines up with info.property(i)
    // in the final loop.
    List<DataSpecies> before = new ArrayList<>();
    for (int i = 0; i < info.size(); i++)
      before.add(info.property(i) == null ? null : (DataSpecies)node.get(info.property(i)).clone());

    Set<Integer> changed = new HashSet<>();
    for (int i = 0; i < info.size(); i++)
    {
      int dflt = inputDefault(info.property(i));
      // A slot whose default slot holds no changeable value is not exempted, so it must then stay
      // equal to its snapshot.
      if (dflt < 0 || !bump(node, info.property(dflt))) continue;
      changed.add(i);
      // Both the default slot and the input i that reads it may legitimately differ after the next
      // cycle.
      changed.add(dflt);
    }
    // A node that ran past its licence check would move some output here, making the comparison
    // below fail for that slot.
    node.execute();
    for (int i = 0; i < info.size(); i++)
      if (info.property(i) != null && !changed.contains(i))
        assertEquals(before.get(i), node.get(info.property(i)), type + " " + info.property(i).getName());
  }

  /**
   * Returns the index of the slot that supplies p's default, or -1 when p is null or has no facets
   * object; a renamed private field makes getDeclaredField throw and fails the test.
   */
  private static int inputDefault(NodeProperty p) throws Exception
  {
    if (p == null) return -1;
    Field facets = NodeProperty.class.getDeclaredField("facets");
    facets.setAccessible(true);
    Object f = facets.get(p);
    if (f == null) return -1;
    Field dflt = f.getClass().getDeclaredField("inputDefault");
    dflt.setAccessible(true);
    return dflt.getInt(f);
  }

  /** Gives a slot another value of its kind; false if it holds none that can change. */
  private static boolean bump(ExecutableNode node, NodeProperty p) throws Exception
  {
    // Works on a clone and writes it back with set, the same way Rig.set does.
    DataSpecies d = (DataSpecies)node.get(p).clone();
    Object v = d.value(), w;
    // Each kind gets a nonzero change, e.g. 20.0 becomes 27.25; Integer.MAX_VALUE + 3 wraps to a
    // negative number, which still differs.
    if (v instanceof Float) w = (Float)v + 7.25f;
    else if (v instanceof Integer) w = (Integer)v + 3;
    else if (v instanceof Boolean) w = !(Boolean)v;
    else if (v instanceof String) w = v + "x";
    else if (v instanceof LocalDateTime) w = ((LocalDateTime)v).plusDays(1).plusHours(1);
    else if (v instanceof LocalDate) w = ((LocalDate)v).plusDays(1);
    else if (v instanceof LocalTime) w = ((LocalTime)v).plusHours(1);
    else if (v instanceof Enum) w = otherConstant((Enum)v);
    else w = null;
    // Kinds not listed, or an enum with no second constant, leave the slot untouched and tell the
    // caller not to exempt it.
    if (w == null) return false;
    d.value(w);
    node.set(p, d, 0);
    return true;
  }

  /**
   * Searches the enum's own class and then each enclosing class for a public static constant of
   * exactly e's class other than e, and returns the first one getFields yields.
   */
  private static Enum otherConstant(Enum e) throws Exception
  {
    for (Class<?> c = e.getClass(); c != null; c = c.getEnclosingClass())
      for (Field f : c.getFields())
        if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof Enum && f.get(null) != e
          && f.get(null).getClass() == e.getClass())
          return (Enum)f.get(null);
    return null;
  }
}
