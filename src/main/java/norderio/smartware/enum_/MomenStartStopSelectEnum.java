/*
 * Represents the choice between a start pulse and a stop pulse as two singleton values of the
 * framework Enum base, with id 0 for START_PULSE and 1 for STOP_PULSE. The private constructor
 * keeps the set closed, and the static parse methods map persisted ids, ordinals or tags back
 * through DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class MomenStartStopSelectEnum extends tridium.foundation.Enum
{

  /**
   * Type code for this enum class; it differs from the codes of the other enum classes in this
   * package.
   */
  public final int getTypeCode()
  {
    return 0xf3001b;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final MomenStartStopSelectEnum parseId(int i)
  {
    return (MomenStartStopSelectEnum)DEFAULT.valueOfId(i);
  }

  public static final MomenStartStopSelectEnum parseOrdinal(int i)
  {
    return (MomenStartStopSelectEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final MomenStartStopSelectEnum parseTag(String s)
  {
    return (MomenStartStopSelectEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private MomenStartStopSelectEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final MomenStartStopSelectEnum START_PULSE = new MomenStartStopSelectEnum(0, "START_PULSE", "START_PULSE");
  public static final MomenStartStopSelectEnum STOP_PULSE = new MomenStartStopSelectEnum(1, "STOP_PULSE", "STOP_PULSE");
  public static final MomenStartStopSelectEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = START_PULSE;
  }
}
