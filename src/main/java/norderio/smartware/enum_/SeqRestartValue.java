/*
 * Gives the two restart values ALL_OUTPUTS_OFF and ALL_OUTPUTS_ON as fixed instances of the
 * framework Enum base. It has the same constants as SeqRestartValueEnum but a different type code,
 * and it is a separate class, so an instance of one cannot be cast to the other.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqRestartValue extends tridium.foundation.Enum
{

  /**
   * Uses the 0xec00 prefix, unlike most enum classes in this package, which use 0xf300.
   */
  public final int getTypeCode()
  {
    return 0xec0003;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SeqRestartValue parseId(int i)
  {
    return (SeqRestartValue)DEFAULT.valueOfId(i);
  }

  public static final SeqRestartValue parseOrdinal(int i)
  {
    return (SeqRestartValue)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqRestartValue parseTag(String s)
  {
    return (SeqRestartValue)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SeqRestartValue(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SeqRestartValue ALL_OUTPUTS_OFF = new SeqRestartValue(0, "ALL_OUTPUTS_OFF", "ALL_OUTPUTS_OFF");
  public static final SeqRestartValue ALL_OUTPUTS_ON = new SeqRestartValue(1, "ALL_OUTPUTS_ON", "ALL_OUTPUTS_ON");
  public static final SeqRestartValue DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = ALL_OUTPUTS_OFF;
  }
}
