// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

/**
 * How a slot is shown and read: the slots holding its input default, number format, units and
 * tags (by index, -1 for none), its range, and flags.
 */
public class PropertyFacets
{
  int inputDefault = -1;
  int format = -1;
  int engUnits = -1;
  int tags = -1;
  float min = Float.NaN;
  float max = Float.NaN;
  int flags;

  PropertyFacets copy()
  {
    PropertyFacets f = new PropertyFacets();
    f.inputDefault = inputDefault;
    f.format = format;
    f.engUnits = engUnits;
    f.tags = tags;
    f.min = min;
    f.max = max;
    f.flags = flags;
    return f;
  }

  /** An unlinked input reads the slot at this index. */
  public PropertyFacets setInputDefault(int id) { inputDefault = id; return this; }
  public PropertyFacets setFormat(int id) { format = id; return this; }
  public PropertyFacets setEngUnits(int id) { engUnits = id; return this; }
  public PropertyFacets setTags(int id) { tags = id; return this; }
  public PropertyFacets setMin(float f) { min = f; return this; }
  public PropertyFacets setMax(float f) { max = f; return this; }
  public PropertyFacets setFlag(int f) { flags |= f; return this; }
}
