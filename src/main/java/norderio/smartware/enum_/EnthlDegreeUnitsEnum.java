/*
 * Represents the temperature unit choice, DEG_F (id 0) or DEG_C (id 1), as two singletons of a
 * foundation Enum subclass, with DEG_F as the default. getOrdinalVector gives the base class this
 * type's own static Vector. The parse helpers look values up through the DEFAULT instance.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class EnthlDegreeUnitsEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925270;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final EnthlDegreeUnitsEnum parseId(int id)
  {
    return (EnthlDegreeUnitsEnum)DEFAULT.valueOfId(id);
  }

  public static final EnthlDegreeUnitsEnum parseOrdinal(int ordinal)
  {
    // The inherited valueOfOrdinal does the position-based lookup. The cast throws
    // ClassCastException if the result is not of this class.
    return (EnthlDegreeUnitsEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final EnthlDegreeUnitsEnum parseTag(String tag)
  {
    return (EnthlDegreeUnitsEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private EnthlDegreeUnitsEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final EnthlDegreeUnitsEnum DEG_F = new EnthlDegreeUnitsEnum(0, "DEG_F", "DEG_F");
  public static final EnthlDegreeUnitsEnum DEG_C = new EnthlDegreeUnitsEnum(1, "DEG_C", "DEG_C");
  public static final EnthlDegreeUnitsEnum DEFAULT = DEG_F;
  private String fullTag;
}
