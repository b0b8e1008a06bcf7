// Stand-in for the station host's class of this name, holding only what this module calls,
// plus getGlyphData(), which the station reads to show the glyph. There is no renderer.
package tridium.gx;

import tridium.foundation.dataspecies.DsColor;
import tridium.foundation.dataspecies.DsDimension;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.NodeInfo;
import tridium.gx.data.GxTisData;
import tridium.gx.enum_.GxDisplayUnitsEnum;

/**
 * A glyph bound to one value. Its slots 0..18 are the host's: 4 the size, 7 the bound value,
 * 16 how units are shown. Its data object is what a renderer would draw; syncData() fills it
 * from the slots.
 */
public abstract class GxSingleBinding
  extends ExecutableNode
{
  private static final int SIZE = 4, BOUND_VALUE = 7, DISPLAY_UNITS = 16;

  protected static final NodeInfo nodeInfo = new NodeInfo(null, 18);
  static
  {
    for (int i = 0; i <= 18; i++) nodeInfo.add(i, "host" + i, 9, 0, 0, new DsString());
    nodeInfo.add(SIZE, "size", 34, 4, 65540, new DsDimension(50, 20));
    nodeInfo.add(BOUND_VALUE, "value", 44, 8, 1192, new DsFloatStatus());
    nodeInfo.add(DISPLAY_UNITS, "displayUnits", 19, 4, 65540, new DsEnum(GxDisplayUnitsEnum.DEFAULT));
  }

  protected final Object data;

  protected GxSingleBinding(Object data) { this.data = data; }

  /** What a renderer would draw. */
  public Object getGlyphData() { return data; }

  /** The station runs a glyph through doExecute(). */
  public void execute() { doExecute(); }

  public void doExecute() { super.execute(); }

  protected void readInputs()
  {
    super.readInputs();
    readInput(BOUND_VALUE, null);
  }

  /** The base glyph keeps no data of its own; a glyph type fills its data here. */
  public void syncData() {}

  protected void syncDataColors()
  {
    if (data instanceof GxTisData)
    {
      ((GxTisData)data).foreground = getForegroundColor();
      ((GxTisData)data).background = getBackgroundColor();
    }
  }

  protected abstract int getForegroundColor();
  protected abstract int getBackgroundColor();

  /** Where a renderer would be told the data changed (1: colours only, 0: all); none here. */
  protected void dispatchDataChange(int what) {}

  protected int getColorRgb(int id) { return ((DsColor)get(id)).getRgb(); }
  protected String getFontString(int id) { return (String)get(id).value(); }
  protected boolean isBound() { return isPropertyLinked(BOUND_VALUE); }
}
