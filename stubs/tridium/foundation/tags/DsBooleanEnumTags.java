// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.tags;

import java.util.List;

import tridium.foundation.FacetValues;

/** The texts shown for false and true. */
public class DsBooleanEnumTags
  extends DsTags
{
  private String falseText = "false";
  private String trueText = "true";

  public int getTypeCode() { return 70; }
  public Object value() { return List.of(falseText, trueText); }
  public void value(Object v) { falseText = ((List<?>)v).get(0).toString(); trueText = ((List<?>)v).get(1).toString(); }
  public String toString(FacetValues fv) { return falseText + "/" + trueText; }
}
