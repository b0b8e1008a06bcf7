// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import java.time.LocalDate;
import java.time.Year;

import tridium.foundation.DataSpecies;

/** A calendar date, in the station's local time zone. New dates are 1970-01-01. */
public class DsDate
  extends DataSpecies
{
  private LocalDate date = LocalDate.EPOCH;

  public DsDate() {}
  DsDate(LocalDate date) { this.date = date; }

  public static DsDate currentDate() { return new DsDate(LocalDate.now()); }

  public static int getDaysInYear(int year) { return Year.of(year).length(); }

  /** 1 for January 1st. */
  public static int getDayOfYear(int year, int month, int day) { return LocalDate.of(year, month, day).getDayOfYear(); }

  public int getYear() { return date.getYear(); }
  public int getMonthOfYear() { return date.getMonthValue(); }
  public int getDayOfMonth() { return date.getDayOfMonth(); }
  public void setYear(int year) { date = date.withYear(year); }
  public DsDate getPrevDay() { return new DsDate(date.minusDays(1)); }
  public boolean isNotEquivalent(DsDate d) { return !date.equals(d.date); }

  public int getTypeCode() { return 30; }
  public Object value() { return date; }
  public void value(Object v) { date = (LocalDate)v; }
}
