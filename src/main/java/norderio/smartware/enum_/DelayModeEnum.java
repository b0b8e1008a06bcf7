/*
 * Distinguishes ON_DELAY (id 0, the default) from OFF_DELAY (id 1) as the two singleton values of
 * a foundation Enum subclass. Callers turn stored ids, ordinals or tags back into a constant
 * through the static parse helpers, which all delegate to DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class DelayModeEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925259;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final DelayModeEnum parseId(int id)
  {
    return (DelayModeEnum)DEFAULT.valueOfId(id);
  }

  public static final DelayModeEnum parseOrdinal(int ordinal)
  {
    return (DelayModeEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final DelayModeEnum parseTag(String tag)
  {
    // The inherited valueOfTag does all the tag matching. This method only adds the cast.
    return (DelayModeEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private DelayModeEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final DelayModeEnum ON_DELAY = new DelayModeEnum(0, "ON_DELAY", "ON_DELAY");
  public static final DelayModeEnum OFF_DELAY = new DelayModeEnum(1, "OFF_DELAY", "OFF_DELAY");
  public static final DelayModeEnum DEFAULT = ON_DELAY;
  private String fullTag;
}
