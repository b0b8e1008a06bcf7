/*
 * Defines the two alarm output actions, ON_FOR_ALARM_STATE (id 0, the default) and
 * OFF_FOR_ALARM_STATE (id 1), as singletons on the foundation Enum base. Each stores an id, a tag
 * and a full tag. The static parse helpers turn an id, ordinal or tag into a constant by calling
 * the inherited lookups on DEFAULT and casting the result.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class AlarmOutputActionEnum
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925256;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final AlarmOutputActionEnum parseId(int id)
  {
    // The cast assumes the inherited lookup returns an instance of this class. Any other Enum type
    // throws ClassCastException at run time.
    return (AlarmOutputActionEnum)DEFAULT.valueOfId(id);
  }

  public static final AlarmOutputActionEnum parseOrdinal(int ordinal)
  {
    return (AlarmOutputActionEnum)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final AlarmOutputActionEnum parseTag(String tag)
  {
    return (AlarmOutputActionEnum)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private AlarmOutputActionEnum(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  /**
   * Declared before the constants, so static initialization in source order assigns it before
   * their constructors run.
   */
  private static Vector ordinalVector = new Vector();

  public static final AlarmOutputActionEnum ON_FOR_ALARM_STATE = new AlarmOutputActionEnum(0, "ON_FOR_ALARM_STATE", "ON_FOR_ALARM_STATE");
  public static final AlarmOutputActionEnum OFF_FOR_ALARM_STATE = new AlarmOutputActionEnum(1, "OFF_FOR_ALARM_STATE", "OFF_FOR_ALARM_STATE");
  public static final AlarmOutputActionEnum DEFAULT = ON_FOR_ALARM_STATE;
  private String fullTag;
}
