// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsFloatStatus
  extends DsStatusFlags
  implements DsFloatSource
{
  private float value;

  public float getFloat() { return value; }
  public void setFloat(float f) { value = f; }

  public int getTypeCode() { return 44; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).floatValue(); }
}
