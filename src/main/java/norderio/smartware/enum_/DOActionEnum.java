/*
 * Lists the two digital output actions, ON_IS_RELAY_ACTIVATED (id 0) and OFF_IS_RELAY_ACTIVATED
 * (id 1), as private-constructor singletons on the foundation Enum base. getTypeCode,
 * getOrdinalVector and getDefault supply the per-type values the base class asks for. The parse
 * helpers pass id, ordinal or tag lookups to DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class DOActionEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925255;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final DOActionEnum parseId(int id)
  {
    return (DOActionEnum)DEFAULT.valueOfId(id);
  }

  public static final DOActionEnum parseOrdinal(int ordinal)
  {
    return (DOActionEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final DOActionEnum parseTag(String tag)
  {
    return (DOActionEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  /**
   * Private, so the two constants below are the only instances. fullTag is stored next to the tag
   * given to super, and here it equals the tag.
   */
  private DOActionEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final DOActionEnum ON_IS_RELAY_ACTIVATED = new DOActionEnum(0, "ON_IS_RELAY_ACTIVATED", "ON_IS_RELAY_ACTIVATED");
  public static final DOActionEnum OFF_IS_RELAY_ACTIVATED = new DOActionEnum(1, "OFF_IS_RELAY_ACTIVATED", "OFF_IS_RELAY_ACTIVATED");
  public static final DOActionEnum DEFAULT = ON_IS_RELAY_ACTIVATED;
  private String fullTag;
}
