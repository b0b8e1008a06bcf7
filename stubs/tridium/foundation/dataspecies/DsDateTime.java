// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import tridium.foundation.DataSpecies;

/** An instant, shown in the station's local time zone. New values are the zero time (1970). */
public class DsDateTime
  extends DataSpecies
{
  private long millis;

  public DsDateTime() {}
  public DsDateTime(long millis) { this.millis = millis; }
  public DsDateTime(DsDate date, DsTime time) { set(LocalDateTime.of((java.time.LocalDate)date.value(), time.localTime())); }

  public static DsDateTime currentDateTime() { return new DsDateTime(System.currentTimeMillis()); }

  private LocalDateTime local() { return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()); }
  private void set(LocalDateTime t) { millis = t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

  public long getTimeMillis() { return millis; }
  public DsDate getDate() { return new DsDate(local().toLocalDate()); }
  public DsTime getTime() { return new DsTime(local().toLocalTime()); }
  public int getYear() { return local().getYear(); }
  public int getDayOfMonth() { return local().getDayOfMonth(); }
  public int getHour() { return local().getHour(); }
  public int getSecond() { return local().getSecond(); }
  public DsDateTime getNextDay() { DsDateTime d = new DsDateTime(); d.set(local().plusDays(1)); return d; }
  public boolean isAfter(DsDateTime d) { return millis > d.millis; }
  public boolean isBefore(DsDateTime d) { return millis < d.millis; }
  public void setDate(DsDate date) { set(LocalDateTime.of((java.time.LocalDate)date.value(), local().toLocalTime())); }
  public void setTime(DsTime time) { set(LocalDateTime.of(local().toLocalDate(), time.localTime())); }

  public int getTypeCode() { return 32; }
  public Object value() { return local(); }
  public void value(Object v) { set((LocalDateTime)v); }
}
