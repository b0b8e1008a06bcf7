// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

/** How a value is shown: units, number format, tags, time zone. */
public class FacetValues
  implements Cloneable
{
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
}
