/*
 * Offers four demand interval choices, FOR_5_MINUTES through FOR_60_MINUTES with ids 0 to 3, as
 * singletons on the foundation Enum base. Unlike most of the other two-value enums here, the
 * default is not the id-0 value: DEFAULT is FOR_15_MINUTES, id 1. Lookups by id, ordinal or tag
 * all go through that instance.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class EdlDemandIntervalEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925265;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final EdlDemandIntervalEnum parseId(int id)
  {
    return (EdlDemandIntervalEnum)DEFAULT.valueOfId(id);
  }

  public static final EdlDemandIntervalEnum parseOrdinal(int ordinal)
  {
    return (EdlDemandIntervalEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final EdlDemandIntervalEnum parseTag(String tag)
  {
    return (EdlDemandIntervalEnum)DEFAULT.valueOfTag(tag);
  }

  /**
   * Returns FOR_15_MINUTES, so code that falls back on the default gets the 15-minute interval,
   * not the first one declared.
   */
  public final Enum getDefault() {
    return DEFAULT;
  }

  private EdlDemandIntervalEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  /**
   * Ids rise by one in declaration order: 0, 1, 2 and 3 for 5, 15, 30 and 60 minutes. The id does
   * not encode the minute count.
   */
  public static final EdlDemandIntervalEnum FOR_5_MINUTES = new EdlDemandIntervalEnum(0, "FOR_5_MINUTES", "FOR_5_MINUTES");
  public static final EdlDemandIntervalEnum FOR_15_MINUTES = new EdlDemandIntervalEnum(1, "FOR_15_MINUTES", "FOR_15_MINUTES");
  public static final EdlDemandIntervalEnum FOR_30_MINUTES = new EdlDemandIntervalEnum(2, "FOR_30_MINUTES", "FOR_30_MINUTES");
  public static final EdlDemandIntervalEnum FOR_60_MINUTES = new EdlDemandIntervalEnum(3, "FOR_60_MINUTES", "FOR_60_MINUTES");
  public static final EdlDemandIntervalEnum DEFAULT = FOR_15_MINUTES;
  private String fullTag;
}
