// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import tridium.foundation.DataSpecies;

/** A time of day, in the station's local time zone. New times are midnight. */
public class DsTime
  extends DataSpecies
{
  private LocalTime time = LocalTime.MIDNIGHT;

  public DsTime() {}
  /** The time of day of an instant given in milliseconds since 1970. */
  public DsTime(long millis) { time = LocalTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()); }
  DsTime(LocalTime time) { this.time = time; }

  public static DsTime currentTime() { return new DsTime(LocalTime.now()); }

  public int getHour() { return time.getHour(); }
  public int getMinute() { return time.getMinute(); }
  public int getSecond() { return time.getSecond(); }
  public int getMinuteOfDay() { return time.getHour() * 60 + time.getMinute(); }

  /** Seconds past 59 carry into the minutes (and past midnight into the next day's time). */
  public void setSecond(int second) { time = time.withSecond(0).plusSeconds(second); }

  public boolean isAfter(DsTime t) { return time.isAfter(t.time); }
  public boolean isBefore(DsTime t) { return time.isBefore(t.time); }
  public boolean isEquivalent(DsTime t) { return time.equals(t.time); }

  /** Not later than t; seconds count only when withSeconds is true, else to the minute. */
  public boolean isNotAfter(DsTime t, boolean withSeconds)
  {
    ChronoUnit unit = withSeconds ? ChronoUnit.SECONDS : ChronoUnit.MINUTES;
    return !time.truncatedTo(unit).isAfter(t.time.truncatedTo(unit));
  }

  LocalTime localTime() { return time; }

  public int getTypeCode() { return 60; }
  public Object value() { return time; }
  public void value(Object v) { time = (LocalTime)v; }
}
