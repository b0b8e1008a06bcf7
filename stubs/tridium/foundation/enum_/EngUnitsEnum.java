// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.enum_;

import java.util.Vector;

import tridium.foundation.Enum;

/** Engineering units, each with its full name and abbreviation. */
public final class EngUnitsEnum
  extends Enum
{
  private static final Vector ordinalVector = new Vector();
  public static final EngUnitsEnum NO_UNITS = new EngUnitsEnum(0, "NO_UNITS", "", "");
  public static final EngUnitsEnum MINUTES = new EngUnitsEnum(1, "MINUTES", "minutes", "min");
  public static final EngUnitsEnum DEFAULT = NO_UNITS;

  private final String fullName;
  private final String abbreviation;

  private EngUnitsEnum(int id, String tag, String fullName, String abbreviation)
  {
    super(id, tag);
    this.fullName = fullName;
    this.abbreviation = abbreviation;
  }

  public String getAbbreviation() { return abbreviation; }

  public int getTypeCode() { return 103; }
  protected Vector getOrdinalVector() { return ordinalVector; }
  public String getFullTag() { return fullName; }
  public Enum getDefault() { return DEFAULT; }
}
