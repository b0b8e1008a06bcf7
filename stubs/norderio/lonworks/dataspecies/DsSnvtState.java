// Stand-in for the LonWorks module's class of this name, holding only what this module calls.
package norderio.lonworks.dataspecies;

import tridium.foundation.DataSpecies;

/** SNVT_state: sixteen bits, 0..15. */
public class DsSnvtState
  extends DataSpecies
{
  private int bits;

  public boolean getBit(int i) { return (bits & (1 << i)) != 0; }
  public void setBit(int i, boolean b) { bits = b ? bits | (1 << i) : bits & ~(1 << i); }

  public int getTypeCode() { return 0xA0001; }
  public Object value() { return bits; }
  public void value(Object v) { bits = ((Number)v).intValue() & 0xFFFF; }
}
