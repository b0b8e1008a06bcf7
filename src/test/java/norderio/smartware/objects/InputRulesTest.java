package norderio.smartware.objects;

import static norderio.smartware.Rig.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import tridium.foundation.dataspecies.DsFloatStatus;

/** How the station feeds a node's inputs: link over input default over the slot's own value. */
class InputRulesTest
{
  /**
   * Runs ChangeOfState and LinkToFloatProperty, both ungated, through Rig. For the linked case, a
   * Source node's slot is linked into the input and its value changed between cycles.
   */
  @Test
  void anInputWithoutLinkOrDefaultKeepsItsOwnValue()
  {
    ChangeOfState n = new ChangeOfState();
    set(n, "bsInput", true);
    run(n, 1);
    assertEquals(true, value(n, "bsInput"));
    // No link and no default leaves the input at the value set, and the output follows it.
    assertEquals(true, value(n, "bsOut"));
  }

  @Test
  void aLinkWinsOverTheDefaultWhichWinsOverTheOwnValueAndFlagsAreCarried()
  {
    LinkToFloatProperty n = new LinkToFloatProperty();
    set(n, "statusInput", 5f);
    set(n, "defaultInput", 9f);
    // The default, 9, overwrites the slot's own 5 during the cycle.
    assertEquals(9f, value(run(n, 1), "statusInput"));
    assertEquals("9.0", get(n, "statusOutput").toString());

    DsFloatStatus source = new DsFloatStatus();
    source.setFloat(-4f);
    source.setFault(true);
    source.setOverridden(true);
    Source s = link(source, n, "statusInput");
    run(n, 1);
    assertEquals("-4.0 {fault,overridden}", get(n, "statusInput").toString());
    // The input keeps the source's fault and overridden flags, while the output shows the value
    // alone.
    assertEquals("-4.0", get(n, "statusOutput").toString());

    s.put(new DsFloatStatus());
    // Putting a new value into the same Source changes the input on the next cycle, flags and all.
    assertEquals("0.0", get(run(n, 1), "statusInput").toString());
  }
}
