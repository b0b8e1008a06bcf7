// Stand-in for the station host's class of this name: what a renderer draws for a text glyph.
package tridium.gx.data;

/** The data of a text glyph, as a renderer would draw it. */
public class GxTisData
{
  public String font;
  public int justification;
  public int borderColor;
  public int borderWidth;
  public String text;
  public int foreground;
  public int background;

  public String toString()
  {
    return "text=\"" + text + "\" font=" + font + " justification=" + justification
      + " border=" + borderWidth + "/" + Integer.toHexString(borderColor)
      + " foreground=" + Integer.toHexString(foreground) + " background=" + Integer.toHexString(background);
  }
}
