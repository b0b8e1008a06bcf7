/*
 * Models the two setpoint-reset choices, no reset and reset, as fixed instances built on the
 * framework Enum base. Callers turn stored ids, ordinals or tags back into instances through the
 * static parse methods, which all go through DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class LoopSetptResetSelect extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30012;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final LoopSetptResetSelect parseId(int i)
  {
    return (LoopSetptResetSelect)DEFAULT.valueOfId(i);
  }

  public static final LoopSetptResetSelect parseOrdinal(int i)
  {
    return (LoopSetptResetSelect)DEFAULT.valueOfOrdinal(i);
  }

  public static final LoopSetptResetSelect parseTag(String s)
  {
    return (LoopSetptResetSelect)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private LoopSetptResetSelect(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final LoopSetptResetSelect NO_SETPOINT_RESET = new LoopSetptResetSelect(0, "NO_SETPOINT_RESET", "NO_SETPOINT_RESET");
  public static final LoopSetptResetSelect SETPOINT_RESET = new LoopSetptResetSelect(1, "SETPOINT_RESET", "SETPOINT_RESET");
  /**
   * Left blank in its declaration and set in the static block, which runs after NO_SETPOINT_RESET
   * is built, so it is never assigned a null constant.
   */
  public static final LoopSetptResetSelect DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = NO_SETPOINT_RESET;
  }
}
