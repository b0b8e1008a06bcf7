// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.Vector;

/**
 * A closed set of constants. Each constant registers itself in its class's ordinal vector when
 * it is built, so the vector holds the constants in declaration order.
 */
public abstract class Enum
{
  public final int id;
  private final String tag;

  protected Enum(int id, String tag)
  {
    this.id = id;
    this.tag = tag;
    getOrdinalVector().addElement(this);
  }

  public int getId() { return id; }

  public abstract int getTypeCode();
  protected abstract Vector getOrdinalVector();
  public abstract String getFullTag();
  public abstract Enum getDefault();

  /** The constant with this id, or null. */
  protected Enum valueOfId(int id)
  {
    for (Object e : getOrdinalVector())
      if (((Enum)e).id == id) return (Enum)e;
    return null;
  }

  /** The constant at this position in declaration order, or null. */
  protected Enum valueOfOrdinal(int ordinal)
  {
    Vector v = getOrdinalVector();
    return ordinal >= 0 && ordinal < v.size() ? (Enum)v.elementAt(ordinal) : null;
  }

  /** The constant with this tag, or null. */
  protected Enum valueOfTag(String tag)
  {
    for (Object e : getOrdinalVector())
      if (((Enum)e).tag.equals(tag)) return (Enum)e;
    return null;
  }

  public String toString() { return tag; }
}
