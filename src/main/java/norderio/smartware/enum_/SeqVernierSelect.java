/*
 * Provides the NO_VERNIER and VERNIER selections as singleton values of the framework Enum base,
 * with NO_VERNIER as DEFAULT. It has the same constants as SeqVernierSelectEnum but is a separate
 * type using a 0xec00-prefixed type code.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class SeqVernierSelect extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xec0002;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final SeqVernierSelect parseId(int i)
  {
    return (SeqVernierSelect)DEFAULT.valueOfId(i);
  }

  public static final SeqVernierSelect parseOrdinal(int i)
  {
    return (SeqVernierSelect)DEFAULT.valueOfOrdinal(i);
  }

  public static final SeqVernierSelect parseTag(String s)
  {
    return (SeqVernierSelect)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  /**
   * Stores the full tag beside the id and tag handed to the base class; every constant here passes
   * the same string for both.
   */
  private SeqVernierSelect(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  public static final SeqVernierSelect NO_VERNIER = new SeqVernierSelect(0, "NO_VERNIER", "NO_VERNIER");
  public static final SeqVernierSelect VERNIER = new SeqVernierSelect(1, "VERNIER", "VERNIER");
  public static final SeqVernierSelect DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = NO_VERNIER;
  }
}
