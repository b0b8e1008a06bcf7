// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

public class DsFloatPriority
  extends DsPriorityValue
  implements DsFloatSource
{
  private float value;

  public float getFloat() { return value; }
  public void setFloat(float f) { value = f; setLevelNull(false); }
  /** Auto: the level commands nothing. */
  public void setAuto(boolean b) { setLevelNull(b); }

  public int getTypeCode() { return 42; }
  public Object value() { return value; }
  public void value(Object v) { value = ((Number)v).floatValue(); }
}
