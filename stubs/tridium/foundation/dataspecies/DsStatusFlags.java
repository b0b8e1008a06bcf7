// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;

/** A value with status flags (in alarm, fault, overridden, out of service, down, unacked alarm). */
public abstract class DsStatusFlags
  extends DataSpecies
{
  private static final int IN_ALARM = 1, FAULT = 2, OVERRIDDEN = 4, OUT_OF_SERVICE = 8, DOWN = 16,
    UNACKED_ALARM = 32;
  private static final String[] NAMES = { "inAlarm", "fault", "overridden", "outOfService", "down", "unackedAlarm" };

  private int statusFlags;

  public int getStatusFlags() { return statusFlags; }
  public void setStatusFlags(int flags) { statusFlags = flags; }

  public boolean isFault() { return (statusFlags & FAULT) != 0; }
  public boolean isDown() { return (statusFlags & DOWN) != 0; }
  public boolean isOutOfService() { return (statusFlags & OUT_OF_SERVICE) != 0; }

  public void setInAlarm(boolean b) { set(IN_ALARM, b); }
  public void setFault(boolean b) { set(FAULT, b); }
  public void setOverridden(boolean b) { set(OVERRIDDEN, b); }
  public void setOutOfService(boolean b) { set(OUT_OF_SERVICE, b); }
  public void setDown(boolean b) { set(DOWN, b); }
  public void setUnackedAlarm(boolean b) { set(UNACKED_ALARM, b); }

  private void set(int flag, boolean b) { statusFlags = b ? statusFlags | flag : statusFlags & ~flag; }

  /** Copies the value as DataSpecies does, and the flags (none from a species without status). */
  public void copyFrom(Object obj)
  {
    super.copyFrom(obj);
    statusFlags = obj instanceof DsStatusFlags ? ((DsStatusFlags)obj).statusFlags : 0;
  }

  public boolean equals(Object obj)
  {
    return super.equals(obj) && ((DsStatusFlags)obj).statusFlags == statusFlags;
  }

  public int hashCode() { return super.hashCode() * 31 + statusFlags; }

  public String toString(FacetValues fv)
  {
    StringBuilder s = new StringBuilder(super.toString(fv));
    String sep = " {";
    for (int i = 0; i < NAMES.length; i++)
      if ((statusFlags & (1 << i)) != 0) { s.append(sep).append(NAMES[i]); sep = ","; }
    return statusFlags == 0 ? s.toString() : s.append('}').toString();
  }
}
