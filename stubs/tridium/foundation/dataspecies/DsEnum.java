// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;
import tridium.foundation.Enum;

/** Holds one constant of an enum. */
public class DsEnum
  extends DataSpecies
{
  private Enum value;

  public DsEnum(Enum value) { this.value = value; }

  public Enum getEnum() { return value; }
  public void setEnum(Enum e) { value = e; }

  public int getTypeCode() { return 19; }
  public Object value() { return value; }
  public void value(Object v) { value = (Enum)v; }
}
