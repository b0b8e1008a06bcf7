/*
 * Records which humidity input is used, RELATIVE_HUMIDITY (id 0, the default) or DEWPOINT (id 1),
 * as the two singleton values of a foundation Enum subclass. Each constant stores a full tag equal
 * to its tag. Conversions from an id, ordinal or tag all run through the inherited lookups on
 * DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class EnthlHumiditySensorEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925269;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final EnthlHumiditySensorEnum parseId(int id)
  {
    return (EnthlHumiditySensorEnum)DEFAULT.valueOfId(id);
  }

  public static final EnthlHumiditySensorEnum parseOrdinal(int ordinal)
  {
    return (EnthlHumiditySensorEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final EnthlHumiditySensorEnum parseTag(String tag)
  {
    return (EnthlHumiditySensorEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private EnthlHumiditySensorEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final EnthlHumiditySensorEnum RELATIVE_HUMIDITY = new EnthlHumiditySensorEnum(0, "RELATIVE_HUMIDITY", "RELATIVE_HUMIDITY");
  public static final EnthlHumiditySensorEnum DEWPOINT = new EnthlHumiditySensorEnum(1, "DEWPOINT", "DEWPOINT");
  /**
   * Must come after RELATIVE_HUMIDITY, because a simple-name forward reference to a static field
   * in this initializer would not compile.
   */
  public static final EnthlHumiditySensorEnum DEFAULT = RELATIVE_HUMIDITY;
  private String fullTag;
}
