// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import java.awt.Dimension;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;

public class DsDimension
  extends DataSpecies
{
  public int width;
  public int height;

  public DsDimension(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public int getTypeCode() { return 34; }
  public Object value() { return new Dimension(width, height); }
  public void value(Object v) { width = ((Dimension)v).width; height = ((Dimension)v).height; }
  public String toString(FacetValues fv) { return width + "x" + height; }
}
