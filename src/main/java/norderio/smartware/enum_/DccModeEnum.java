/*
 * Names the two duty cycle modes, FIXED_DUTY_CYCLE (id 0, also the default) and COMPENSATED (id
 * 1), as singletons of a foundation Enum subclass. Conversions from an id, ordinal or tag run
 * through the inherited lookups on DEFAULT, and the result is cast back to this class.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class DccModeEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925271;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final DccModeEnum parseId(int id)
  {
    return (DccModeEnum)DEFAULT.valueOfId(id);
  }

  public static final DccModeEnum parseOrdinal(int ordinal)
  {
    return (DccModeEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final DccModeEnum parseTag(String tag)
  {
    return (DccModeEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private DccModeEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  /**
   * Each enum class keeps its own static Vector and returns it from getOrdinalVector.
   */
  private static Vector ordinalVector = new Vector();

  public static final DccModeEnum FIXED_DUTY_CYCLE = new DccModeEnum(0, "FIXED_DUTY_CYCLE", "FIXED_DUTY_CYCLE");
  public static final DccModeEnum COMPENSATED = new DccModeEnum(1, "COMPENSATED", "COMPENSATED");
  public static final DccModeEnum DEFAULT = FIXED_DUTY_CYCLE;
  private String fullTag;
}
