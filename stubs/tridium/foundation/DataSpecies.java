// Stand-in for the station host's class of this name, holding only what this module calls
// and what the host's own slot machinery needs (value(), value(Object)).
package tridium.foundation;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

/**
 * The root of all value types. A species carries one plain value (a Float, Boolean, Integer,
 * String, Enum, ...) that the host moves between slots; value() gives it, value(Object) stores
 * one of the same kind.
 */
public abstract class DataSpecies
  implements Cloneable
{
  public abstract int getTypeCode();

  public DataSpeciesInfo getInfo() { return null; }

  /** The plain value this species carries, or null if it carries none. */
  public Object value() { return null; }

  /** Stores a plain value of this species' kind (as value() gives it). */
  public void value(Object v) {}

  /** The value a display shows: the species itself. */
  public DataSpecies actualValue() { return this; }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  /** Copies the value of another species when both carry values of the same kind. */
  public void copyFrom(Object obj)
  {
    Object v = ((DataSpecies)obj).value();
    Object mine = value();
    if (v != null && mine != null && kind(v) == kind(mine))
      value(v);
  }

  private static Class<?> kind(Object v)
  {
    return v instanceof Enum ? Enum.class : v.getClass();
  }

  public boolean equals(Object obj)
  {
    return obj != null && obj.getClass() == getClass()
      && Objects.equals(value(), ((DataSpecies)obj).value());
  }

  public int hashCode() { return Objects.hashCode(value()); }

  public String toString(FacetValues fv) { return value() == null ? "" : String.valueOf(value()); }

  public String toString() { return toString(null); }

  public String getEditorClassName() { return null; }

  public void writeExternal(ObjectOutput out) throws IOException { out.writeObject(value()); }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    value(in.readObject());
  }
}
