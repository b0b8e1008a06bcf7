// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;
import tridium.foundation.enum_.ControlPriorityEnum;

/**
 * A value written at a priority level. While the level is null (auto) the value commands
 * nothing; writing a value makes the level active.
 */
public abstract class DsPriorityValue
  extends DataSpecies
{
  private int level = 16;
  private boolean levelNull = true;

  public void setLevel(int level) { this.level = level; }
  public void setLevel(ControlPriorityEnum level) { this.level = level.getId(); }
  public void setLevelNull(boolean b) { levelNull = b; }

  public void copyFrom(Object obj)
  {
    super.copyFrom(obj);
    if (obj instanceof DsPriorityValue)
    {
      level = ((DsPriorityValue)obj).level;
      levelNull = ((DsPriorityValue)obj).levelNull;
    }
  }

  public boolean equals(Object obj)
  {
    return super.equals(obj) && ((DsPriorityValue)obj).level == level
      && ((DsPriorityValue)obj).levelNull == levelNull;
  }

  public int hashCode() { return super.hashCode() * 31 + level; }

  public String toString(FacetValues fv)
  {
    return super.toString(fv) + " (level " + level + (levelNull ? ", null)" : ")");
  }
}
