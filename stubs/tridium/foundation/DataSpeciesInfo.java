// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.ArrayList;
import java.util.List;

/** Describes the fields of a data species: name, type code and flags of each. */
public class DataSpeciesInfo
{
  private final Class<?> species;
  private final List<String> fields = new ArrayList<>();
  private boolean programAccessible = true;

  public DataSpeciesInfo(Class species) { this.species = species; }

  public void setProgramAccessible(boolean b) { programAccessible = b; }

  public void add(String field, int typeCode, int flags) { fields.add(field); }

  public String toString()
  {
    return species.getName() + fields + (programAccessible ? "" : " (not program accessible)");
  }
}
