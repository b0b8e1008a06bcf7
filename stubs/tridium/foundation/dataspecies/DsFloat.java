// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.foundation.DataSpecies;

public class DsFloat
  extends DataSpecies
  implements DsFloatSource
{
  private float value;

  public DsFloat() {}
  public DsFloat(float value) { this.value = value; }

  /** Equal values, or both NaN. */
  public static boolean areFloatsEqual(float a, float b)
  {
    return a == b || (Float.isNaN(a) && Float.isNaN(b));
  }

  public float getFloat() { return value; }
  public void setFloat(float f) { value = f; }

  public int getTypeCode() { return 7; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).floatValue(); }
}
