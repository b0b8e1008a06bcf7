/*
 * Selects between the HOURLY (id 0) and DAILY (id 1) calculation intervals through two singletons
 * on the foundation Enum base, with HOURLY as the default. Each parse helper takes an id, ordinal
 * or tag and returns the result of the inherited lookup on DEFAULT, cast to this class.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class DegdaCalculationIntervalEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925274;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  /**
   * Returns the third constructor argument, which for both constants here is the same text as the
   * tag.
   */
  public final String getFullTag()
  {
    return fullTag;
  }

  public static final DegdaCalculationIntervalEnum parseId(int id)
  {
    return (DegdaCalculationIntervalEnum)DEFAULT.valueOfId(id);
  }

  public static final DegdaCalculationIntervalEnum parseOrdinal(int ordinal)
  {
    return (DegdaCalculationIntervalEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final DegdaCalculationIntervalEnum parseTag(String tag)
  {
    return (DegdaCalculationIntervalEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private DegdaCalculationIntervalEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  /**
   * Static initializers run in source order, so this Vector exists before HOURLY and DAILY are
   * constructed.
   */
  private static Vector ordinalVector = new Vector();

  public static final DegdaCalculationIntervalEnum HOURLY = new DegdaCalculationIntervalEnum(0, "HOURLY", "HOURLY");
  public static final DegdaCalculationIntervalEnum DAILY = new DegdaCalculationIntervalEnum(1, "DAILY", "DAILY");
  public static final DegdaCalculationIntervalEnum DEFAULT = HOURLY;
  private String fullTag;
}
