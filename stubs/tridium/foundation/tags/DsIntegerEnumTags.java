// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.tags;

import java.util.Map;
import java.util.TreeMap;

/** The texts shown for integer states. */
public class DsIntegerEnumTags
  extends DsTags
{
  private TreeMap<Integer, String> texts = new TreeMap<>();

  /** 0 Off, 1 On, 2 Fast. */
  public static DsIntegerEnumTags newOffOnFast()
  {
    DsIntegerEnumTags t = new DsIntegerEnumTags();
    t.texts.put(0, "Off");
    t.texts.put(1, "On");
    t.texts.put(2, "Fast");
    return t;
  }

  public int getTypeCode() { return 71; }
  public Object value() { return new TreeMap<>(texts); }
  public void value(Object v) { texts = new TreeMap<>((Map<Integer, String>)v); }

  public Object clone()
  {
    DsIntegerEnumTags t = (DsIntegerEnumTags)super.clone();
    t.texts = new TreeMap<>(texts);
    return t;
  }
}
