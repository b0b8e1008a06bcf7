/*
 * Models the calendar mode as two singletons on the foundation Enum base: ONE_YEAR_ONLY with id 0
 * and REPEAT_EVERY_YEAR with id 1. Lookups by id, ordinal or tag go through the DEFAULT instance,
 * so they work only after static initialization has assigned it.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class CalenModeEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925257;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final CalenModeEnum parseId(int id)
  {
    return (CalenModeEnum)DEFAULT.valueOfId(id);
  }

  public static final CalenModeEnum parseOrdinal(int ordinal)
  {
    return (CalenModeEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final CalenModeEnum parseTag(String tag)
  {
    return (CalenModeEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private CalenModeEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final CalenModeEnum ONE_YEAR_ONLY = new CalenModeEnum(0, "ONE_YEAR_ONLY", "ONE_YEAR_ONLY");
  public static final CalenModeEnum REPEAT_EVERY_YEAR = new CalenModeEnum(1, "REPEAT_EVERY_YEAR", "REPEAT_EVERY_YEAR");
  /**
   * Reuses the id-0 constant instead of creating a new instance, so getDefault and the parse
   * helpers share that one object.
   */
  public static final CalenModeEnum DEFAULT = ONE_YEAR_ONLY;
  private String fullTag;
}
