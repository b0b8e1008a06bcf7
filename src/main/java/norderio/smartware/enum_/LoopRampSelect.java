/*
 * Defines a closed set of two ramp-selection values as singleton instances of the framework Enum
 * base, each carrying an integer id, a tag and a full tag. The static parse methods resolve ids,
 * ordinals and tags through the DEFAULT instance, so lookups run only after class initialization
 * has created both constants and assigned DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class LoopRampSelect extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30014;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final LoopRampSelect parseId(int i)
  {
    return (LoopRampSelect)DEFAULT.valueOfId(i);
  }

  public static final LoopRampSelect parseOrdinal(int i)
  {
    return (LoopRampSelect)DEFAULT.valueOfOrdinal(i);
  }

  public static final LoopRampSelect parseTag(String s)
  {
    return (LoopRampSelect)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private LoopRampSelect(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  /**
   * Static fields initialize in textual order, so this vector already exists while the constants
   * below are constructed.
   */
  private static Vector ordinalVector = new Vector();
  public static final LoopRampSelect NO_RAMP = new LoopRampSelect(0, "NO_RAMP", "NO_RAMP");
  public static final LoopRampSelect SOFT_START_RAMP = new LoopRampSelect(1, "SOFT_START_RAMP", "SOFT_START_RAMP");
  public static final LoopRampSelect DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = NO_RAMP;
  }
}
