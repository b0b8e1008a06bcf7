// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Describes the fields of a data species. */
public class DataSpeciesInfo
{
  private final List<String> fields = new ArrayList<>();

  public DataSpeciesInfo(Class species) {}

  /** Whether station programs may read the fields; this station runs no such programs. */
  public void setProgramAccessible(boolean b) {}

  public void add(String field, int typeCode, int flags) { fields.add(field); }

  /** The field names in the order added; each is reached through its bean accessors. */
  public List<String> fields() { return Collections.unmodifiableList(fields); }
}
