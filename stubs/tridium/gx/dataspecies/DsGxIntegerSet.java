// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.gx.dataspecies;

import java.util.TreeMap;

import tridium.foundation.DataSpecies;

/** A glyph's mapping from integer states to how each is shown; new sets map nothing. */
public class DsGxIntegerSet
  extends DataSpecies
{
  private TreeMap<Integer, DsGxInteger> states = new TreeMap<>();

  /** How the state is shown, or null if the set does not map it. */
  public DsGxInteger lookup(int state) { return states.get(state); }

  public int getTypeCode() { return 108; }
  public Object value() { return new TreeMap<>(states); }
  public void value(Object v) { states = new TreeMap<>((TreeMap<Integer, DsGxInteger>)v); }

  public Object clone()
  {
    DsGxIntegerSet s = (DsGxIntegerSet)super.clone();
    s.states = new TreeMap<>(states);
    return s;
  }
}
