/*
 * Holds the two modes LINEAR (id 0) and ROTATE (id 1) as singletons on the foundation Enum base,
 * with ROTATE as the default. Static parse helpers convert an id, ordinal or tag by delegating to
 * DEFAULT and casting the answer to this class.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class EdlModeEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925263;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final EdlModeEnum parseId(int id)
  {
    return (EdlModeEnum)DEFAULT.valueOfId(id);
  }

  public static final EdlModeEnum parseOrdinal(int ordinal)
  {
    return (EdlModeEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final EdlModeEnum parseTag(String tag)
  {
    return (EdlModeEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private EdlModeEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final EdlModeEnum LINEAR = new EdlModeEnum(0, "LINEAR", "LINEAR");
  public static final EdlModeEnum ROTATE = new EdlModeEnum(1, "ROTATE", "ROTATE");
  /**
   * Points at the id-1 constant, so the default is ROTATE rather than the first value declared.
   */
  public static final EdlModeEnum DEFAULT = ROTATE;
  private String fullTag;
}
