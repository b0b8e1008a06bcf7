/*
 * Defines NO_VERNIER (id 0) and VERNIER (id 1) as fixed instances of the framework Enum base,
 * looked up from stored ids, ordinals or tags through DEFAULT. It repeats the constants of
 * SeqVernierSelect under its own class and type code, so values of the two types are not
 * interchangeable.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqVernierSelectEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf30002;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SeqVernierSelectEnum parseId(int i)
  {
    return (SeqVernierSelectEnum)DEFAULT.valueOfId(i);
  }

  public static final SeqVernierSelectEnum parseOrdinal(int i)
  {
    return (SeqVernierSelectEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqVernierSelectEnum parseTag(String s)
  {
    return (SeqVernierSelectEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private SeqVernierSelectEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SeqVernierSelectEnum NO_VERNIER = new SeqVernierSelectEnum(0, "NO_VERNIER", "NO_VERNIER");
  public static final SeqVernierSelectEnum VERNIER = new SeqVernierSelectEnum(1, "VERNIER", "VERNIER");
  /**
   * Blank final, assigned in the static block after both constants exist.
   */
  public static final SeqVernierSelectEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = NO_VERNIER;
  }
}
