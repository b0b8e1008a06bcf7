// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.TimeZone;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.tags.DsBooleanEnumTags;
import tridium.foundation.tags.DsIntegerEnumTags;

/** How a value is shown: units, number format, tags, string format, time zone, flags. */
public class FacetValues
  implements Cloneable
{
  private EngUnitsEnum engUnits;
  private DsDecimalFormat format;
  private DsBooleanEnumTags booleanTags;
  private DsIntegerEnumTags integerTags;
  private byte stringFormat;
  private TimeZone timeZone;
  private int flags;

  public void setEngUnits(EngUnitsEnum units) { engUnits = units; }
  public void setFormat(DsDecimalFormat f) { format = f; }
  public void setTags(DsBooleanEnumTags tags) { booleanTags = tags; }
  public void setTags(DsIntegerEnumTags tags) { integerTags = tags; }
  public void setStringFormat(byte f) { stringFormat = f; }
  public void setTimeZone(TimeZone tz) { timeZone = tz; }
  public void mergeFlags(int f) { flags |= f; }

  /** Takes every facet the other one sets. */
  public void mergeFrom(FacetValues o)
  {
    if (o.engUnits != null) engUnits = o.engUnits;
    if (o.format != null) format = o.format;
    if (o.booleanTags != null) booleanTags = o.booleanTags;
    if (o.integerTags != null) integerTags = o.integerTags;
    if (o.stringFormat != 0) stringFormat = o.stringFormat;
    if (o.timeZone != null) timeZone = o.timeZone;
    flags |= o.flags;
  }

  public String appendEngUnitsString(String text) { return append(text, engUnits == null ? "" : engUnits.getFullTag()); }
  public String appendEngUnitsAbbrString(String text) { return append(text, engUnits == null ? "" : engUnits.getAbbreviation()); }

  private static String append(String text, String units) { return units.isEmpty() ? text : text + " " + units; }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }
}
