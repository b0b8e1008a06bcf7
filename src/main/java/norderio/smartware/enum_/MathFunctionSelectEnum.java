/*
 * Lists six math-function selections as enum instances on the framework Enum base, with ids 0
 * through 5 in declaration order. Each constant passes its id and tag to the base constructor and
 * keeps an identical full tag. The parse methods use DEFAULT, the addition choice, to map stored
 * values back to these instances.
 */
package norderio.smartware.enum_;

import java.util.Vector;

public final class MathFunctionSelectEnum extends tridium.foundation.Enum
{

  public final int getTypeCode()
  {
    return 0xf3000a;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final MathFunctionSelectEnum parseId(int i)
  {
    return (MathFunctionSelectEnum)DEFAULT.valueOfId(i);
  }

  /**
   * Delegates to the base lookup through DEFAULT and casts the result, which relies on that lookup
   * returning one of this class's instances.
   */
  public static final MathFunctionSelectEnum parseOrdinal(int i)
  {
    return (MathFunctionSelectEnum)DEFAULT.valueOfOrdinal(i);
  }

  public static final MathFunctionSelectEnum parseTag(String s)
  {
    return (MathFunctionSelectEnum)DEFAULT.valueOfTag(s);
  }

  public final tridium.foundation.Enum getDefault()
  {
    return DEFAULT;
  }

  private MathFunctionSelectEnum(int i, String s, String fullTag)
  {
    super(i, s);
    this.fullTag = fullTag;
  }

  private static Vector ordinalVector = new Vector();
  /**
   * Ids are contiguous, so an id of 3 stored elsewhere matches the constant built with 3,
   * AINP1_DIV_AINP2.
   */
  public static final MathFunctionSelectEnum AINP1_PLUS_AINP2 = new MathFunctionSelectEnum(0, "AINP1_PLUS_AINP2", "AINP1_PLUS_AINP2");
  public static final MathFunctionSelectEnum AINP1_MINUS_AINP2 = new MathFunctionSelectEnum(1, "AINP1_MINUS_AINP2", "AINP1_MINUS_AINP2");
  public static final MathFunctionSelectEnum AINP1_TIMES_AINP2 = new MathFunctionSelectEnum(2, "AINP1_TIMES_AINP2", "AINP1_TIMES_AINP2");
  public static final MathFunctionSelectEnum AINP1_DIV_AINP2 = new MathFunctionSelectEnum(3, "AINP1_DIV_AINP2", "AINP1_DIV_AINP2");
  public static final MathFunctionSelectEnum SQUARE_ROOT_OF_AINP1 = new MathFunctionSelectEnum(4, "SQUARE_ROOT_OF_AINP1", "SQUARE_ROOT_OF_AINP1");
  public static final MathFunctionSelectEnum FILTER_AINP1 = new MathFunctionSelectEnum(5, "FILTER_AINP1", "FILTER_AINP1");
  public static final MathFunctionSelectEnum DEFAULT;
  private String fullTag;

  static 
  {
    DEFAULT = AINP1_PLUS_AINP2;
  }
}
