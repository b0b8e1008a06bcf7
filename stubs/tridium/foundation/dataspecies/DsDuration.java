// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

/** A duration in whole seconds. */
public class DsDuration
  extends DataSpecies
{
  private int seconds;

  public DsDuration() {}
  public DsDuration(int seconds) { this.seconds = seconds; }

  public int getDuration() { return seconds; }
  public int getInt() { return seconds; }

  public int getTypeCode() { return 35; }
  public Object value() { return seconds; }
  public void value(Object v) { seconds = ((Number)v).intValue(); }
}
