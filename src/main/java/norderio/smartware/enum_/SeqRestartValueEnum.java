/*
 * Defines ALL_OUTPUTS_OFF and ALL_OUTPUTS_ON, ids 0 and 1, as singleton values of the framework
 * Enum base, with ALL_OUTPUTS_OFF as DEFAULT. It mirrors SeqRestartValue constant for constant but
 * is a distinct type with its own type code and ordinal vector.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqRestartValueEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30003;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  /**
   * Looks the id up through DEFAULT and casts the base result back to this class.
   */
  public static final SeqRestartValueEnum parseId(int i)
  {
    return (SeqRestartValueEnum)DEFAULT.valueOfId(i);
  }

  public static final SeqRestartValueEnum parseOrdinal(int i)
  {
    return (SeqRestartValueEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqRestartValueEnum parseTag(String s)
  {
    return (SeqRestartValueEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SeqRestartValueEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SeqRestartValueEnum ALL_OUTPUTS_OFF = new SeqRestartValueEnum(0, "ALL_OUTPUTS_OFF", "ALL_OUTPUTS_OFF");
  public static final SeqRestartValueEnum ALL_OUTPUTS_ON = new SeqRestartValueEnum(1, "ALL_OUTPUTS_ON", "ALL_OUTPUTS_ON");
  public static final SeqRestartValueEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = ALL_OUTPUTS_OFF;
  }
}
