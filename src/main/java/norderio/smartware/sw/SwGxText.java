/*
 * Shows a text glyph whose content is fixed text, a formatted bound value or a countdown timer,
 * and keeps its GxTisData in step with the node's properties. Property changes reach
 * notifyPropertyChange, which either refreshes only the colors or calls syncData. syncData copies
 * font, justification and border, then syncBoundProperty chooses the text and refreshes the
 * colors. getGlyphText merges the static text with getBoundTextSw through formatGlyphText, and
 * DurationToString formats the timer according to the node width. The static block registers
 * properties 19 to 39, which the methods read by index.
 */
package norderio.smartware.sw;

import java.io.CharArrayWriter;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsColor;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsDimension;
import tridium.foundation.dataspecies.DsDuration;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatSource;
import tridium.foundation.dataspecies.DsFont;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.event.NodePropertyChangeEvent;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.tags.DsBooleanEnumTags;
import tridium.foundation.tags.DsIntegerEnumTags;
import tridium.gx.GxSingleBinding;
import tridium.gx.data.GxTisData;
import tridium.gx.dataspecies.DsGxInteger;
import tridium.gx.dataspecies.DsGxIntegerSet;
import tridium.gx.enum_.GxDisplayUnitsEnum;
import tridium.gx.enum_.GxJustificationEnum;
import tridium.util.FormattedPrintWriter;

import norderio.smartware.SmartwareLC;

/**
 * SwGxText is the canvas node for a Tridium display Text
 * using Glyphs
 */
public class SwGxText
    extends GxSingleBinding
{

/**
  * FIRST_INDEX is the index of the first child property.
  */
 public static final int FIRST_INDEX = 19;

    /**
     * Indexes 19 to 26 are named here; the Smartware properties 27 to 39 are registered by literal
     * index in the static block, ending at LAST_INDEX (19 + 20 = 39).
     */
    public static final int FOREGROUND_COLOR = FIRST_INDEX;
    public static final int BACKGROUND_COLOR = FIRST_INDEX+1;
    public static final int FONT = FIRST_INDEX+2;
    public static final int TEXT = FIRST_INDEX+3;
    public static final int DISPLAY_BINDING_TEXT = FIRST_INDEX+4;
    public static final int JUSTIFICATION = FIRST_INDEX+5;
    public static final int BORDER_COLOR = FIRST_INDEX+6;
    public static final int BORDER_WIDTH = FIRST_INDEX+7;
    public static final int LAST_INDEX = FIRST_INDEX+20;

////////////////////////////////////////////////////////////////////////////////
// Node and Data Handling
////////////////////////////////////////////////////////////////////////////////

  /**
   * Copy font, justification and border settings into
   * the glyph data, then sync the bound text and colors.
   */
public void syncData()
  {
    super.syncData();

    GxTisData data = (GxTisData)this.data;
    data.font = getFontString(FONT);
    data.justification = getEnum(JUSTIFICATION).id;
    data.borderColor = getColorRgb(BORDER_COLOR);
    data.borderWidth = getInt(BORDER_WIDTH);
    syncBoundProperty();
  }
 /**
   * Synchronize any data that is not already
   * synced by the base classes.  Default
   * behaviour is to sync the current text
   * and color settings.
   */
  protected void syncBoundProperty()
  {
    GxTisData data = (GxTisData)this.data;
    // When boundShowTimer (30) is true the glyph is in countdown mode: the text is the
    // boundTimeRemaining duration (31), and neither the static text nor the bound value is used.
    if (getBoolean(30)) {
      data.text = DurationToString((DsDuration)get(31));
    }
    else {
      data.text = getGlyphText();
    }
    syncDataColors();
  }


  /**
   * Execute the node and read the bound inputs.
   */
  public void doExecute()
  {
    // Without the license, neither the base execution nor the reads of inputs 28, 30 and 31 take
    // place.
    if (!SmartwareLC.isLicenseBCS()) return;//do not run if we do not have a license
    super.doExecute();
    readInput(28,null);
    readInput(30,null);
    readInput(31,null);
  }


  /**
   * Notify this canvas node of the specified property change.
   */
  protected void notifyPropertyChange(NodePropertyChangeEvent ev)
  {
    int id = ev.getProperty();
    ev.getNewValue();
    GxTisData data = (GxTisData)this.data;
    // Color changes only refresh the colors and dispatch 1. The other listed ids, including the
    // Smartware bound inputs 28, 30 and 31, rebuild all glyph data with syncData and dispatch 0.
    // Any other id goes to the base class.
    switch(id) {
      case FOREGROUND_COLOR:     // fall through
      case BACKGROUND_COLOR:
        syncDataColors();
        dispatchDataChange(1);
        break;
      case FONT:
      case TEXT:
      case DISPLAY_BINDING_TEXT:
      case JUSTIFICATION:
      case BORDER_COLOR:
      case BORDER_WIDTH:
        syncData();
        dispatchDataChange(0);
        break;
/***Smartware specific ****/
      case 28:  // boundBackgroundColor
      case 30:  // boundShowTimer
      case 31:  // boundTimeRemaining
          syncData();
          dispatchDataChange(0);
          break;
      default:                   super.notifyPropertyChange(ev);
    }
  }
  /**
   * Get the foreground color to use.  This is normally
   * the normal foreground, but this method may be
   * overridden for special conditions.
   */
  protected int getForegroundColor()
  {
    return getColorRgb(FOREGROUND_COLOR);
  }

  /**
   * Get the background color to use.  The bound
   * background value is looked up in the color
   * mapping; if there is no match the normal
   * background color is used.
   */
  protected int getBackgroundColor()
  {
    // The bound integer in 28 is looked up in the mapping set (27). If input 28 reads 3 and the
    // mapping has an entry for 3, that entry's color is returned; with no entry, say for 5, the
    // lookup gives null and backgroundColor (20) is used.
    DsGxInteger map =
      ((DsGxIntegerSet)get(27)).lookup(getInt(28));
    if (map != null) return map.getColor().getRgb();
    return getColorRgb(BACKGROUND_COLOR);
  }


/**
 * Returns an empty string without the license and "Down" when the node is down. Otherwise it
 * formats the actual value of property 7 with its facets, adjusted by the enabled flag/value
 * pairs. Property 16 then selects the units: full text for FULL, the abbreviation for ABBR,
 * nothing otherwise.
 */
public String getBoundTextSw()
  {
    if (!SmartwareLC.isLicenseBCS()) return "";
    if (isDown()) return "Down";
    else
      {
        FacetValues fv = getFacetValues(7);
        if (fv == null) { fv = new FacetValues(); }
        fv.setStringFormat((byte)3);
        fv.setTimeZone(session().getTimeZone());

        DataSpecies v = get(7).actualValue();
        fv = (FacetValues)fv.clone();

        // The pairs are applied in order, so later ones win on shared facets. Binary or multistate
        // text resets units to NO_UNITS even when applyAnalogUnits is set, and with both text
        // flags on, the stateText tags (39) replace activeInactiveText (37).
        if (getBoolean(32)) {
          fv.setEngUnits((EngUnitsEnum)getEnum(33));
        }

        if (getBoolean(34)) {
          fv.setFormat((DsDecimalFormat)get(35));
        }

        if (getBoolean(36)) {
          fv.setTags((DsBooleanEnumTags)get(37));
          fv.setEngUnits(EngUnitsEnum.NO_UNITS);
        }

        if (getBoolean(38)) {
          int tc = v.getTypeCode();
          // floating point values are truncated to an integer state
          if (tc == 7 || tc == 44 || tc == 42) {
            // The (int) cast truncates toward zero, so 2.9 gives state 2 and -2.9 gives -2. If the
            // cast or the read throws, the exception text is shown as the value instead of
            // propagating.
            try {
              v = new DsInteger((int)((DsFloatSource)v).getFloat());
            }
            catch (Exception ex) {
              v = new DsString(ex.toString());
            }
          }
          fv.setTags((DsIntegerEnumTags)get(39));
          fv.setEngUnits(EngUnitsEnum.NO_UNITS);
        }

        String text = v.toString(fv);

        if (fv != null)
      {

        tridium.foundation.Enum e = getEnum(16);
        if (e == GxDisplayUnitsEnum.FULL)  text = fv.appendEngUnitsString(text);
        else if (e == GxDisplayUnitsEnum.ABBR)  text = fv.appendEngUnitsAbbrString(text);
      }

        return text;
    }
  }

/**
 * The bound value is computed only when the node is bound and displayBindingText (default true) is
 * set; otherwise the static text is returned as is.
 */
public String getGlyphText()
  {
    String text = getString(TEXT);
    if (isBound() && getBoolean(DISPLAY_BINDING_TEXT))
      return formatGlyphText(text, getBoundTextSw());
    else
    return text;
  }

/**
 * Replaces the first "<value>" in glyphtext with boundtext, or prefixes boundtext when there is no
 * placeholder. "Temp <value> C" with "21.5" gives "Temp 21.5 C", and "Temp" gives "21.5Temp". "Set
 * <value>" gives "Set 21.5" with an empty post. glyphtext must not be null.
 */
public static String formatGlyphText(String glyphtext,String boundtext)
  {
    final String placeholder = "<value>";
    int valloc = glyphtext.indexOf(placeholder);
    if (valloc < 0) return boundtext+glyphtext;
    String pre = glyphtext.substring(0, valloc);
    String post = ((valloc+placeholder.length()) >= glyphtext.length()) ? "" : glyphtext.substring(valloc+placeholder.length());

    return pre+boundtext+post;
  }

////////////////////////////////////////////////////////////////////////////////
// Introspection
////////////////////////////////////////////////////////////////////////////////

  public NodeInfo getStaticInfo() { return nodeInfo; }
  public SwGxText() { super(new GxTisData()); }
  protected static final NodeInfo nodeInfo;
  static
  {
    nodeInfo = new NodeInfo(GxSingleBinding.nodeInfo,LAST_INDEX);

    // Default size is 100 by 20; since 100 is at least 52, DurationToString shows seconds even
    // when hours are present.
    nodeInfo.property(4).setDefaultValue(new DsDimension(100, 20));

    nodeInfo.add(FOREGROUND_COLOR,       "foregroundColor",       29, 4,  65540,            new DsColor(0));
    nodeInfo.add(BACKGROUND_COLOR,       "backgroundColor",       29, 4,  65540,            new DsColor(0x7C000000)).addFacets().setFlag(8);
    nodeInfo.add(FONT,                   "font",                  46, 4,  65540,            new DsFont());
    nodeInfo.add(TEXT,                   "text",                  9,  4,  65540,            new DsString(""));
    nodeInfo.add(DISPLAY_BINDING_TEXT,  "displayBindingText",    1,  4,  65540,            new DsBoolean(true));
    nodeInfo.add(JUSTIFICATION,          "justification",         19, 4,  65540,            new DsEnum(GxJustificationEnum.DEFAULT));
    nodeInfo.add(BORDER_COLOR,           "borderColor",           29, 4,  65540,            new DsColor(0x7C000000)).addFacets().setFlag(8);
    nodeInfo.add(BORDER_WIDTH,           "borderWidth",           5,  4,  65540,            new DsInteger(2)).addFacets().setMin(0.0F).setMax(100.0F);
    nodeInfo.add(27,                     "mapping",               108, 4, 65540,            new DsGxIntegerSet());

    nodeInfo.add(28, "boundBackgroundColor",  50, 8,  65576,       new DsIntegerStatus()).addFacets().setInputDefault(29);
    nodeInfo.add(29, "defaultBoundBackgroundColor", 5, 4, 65540,new DsInteger(0));

    nodeInfo.add(30,  "boundShowTimer",             26, 8,  65576,       new DsBooleanStatus(false));
    nodeInfo.add(31,"boundTimeRemaining",       35, 8,  65576,       new DsDuration());

    // Each apply flag (32, 34, 36, 38) is followed by the value it enables (33, 35, 37, 39);
    // getBoundTextSw reads a value only when its flag is true.
    nodeInfo.add(32,       "applyAnalogUnits",       1,  7,  65540,   new DsBoolean(false));
    nodeInfo.add(33,                    "units",                  19, 7,  8196,   new DsEnum(EngUnitsEnum.NO_UNITS));
    nodeInfo.add(34,      "applyAnalogDecimalFormat", 1,  7,  65540,   new DsBoolean(false));
    nodeInfo.add(35,           "decimalFormat",          33, 7,  8196,   new DsDecimalFormat());
    nodeInfo.add(36,    "applyBinaryText",            1,  7,  65540,   new DsBoolean(false));
    nodeInfo.add(37,     "activeInactiveText",     70, 7,  8196,   new DsBooleanEnumTags());
    nodeInfo.add(38,    "applyMultistateText",    1,  7,  65540, new DsBoolean(false));
    nodeInfo.add(39,               "stateText",              71, 7,  8196, DsIntegerEnumTags.newOffOnFast());

  }

/**
 * Converts a duration in seconds into HH:MM:SS, HH:MM or MM:SS,
 * depending on the canvas width and whether there are hours.
 */
public String DurationToString(DsDuration d)
{
        int widthLim = 52;
        int w = ((DsDimension)get(4)).width;

        int dur = d.getInt();
        // Zero and -1 are fixed cases: zero shows zero fields and -1 shows question marks, each in
        // three fields only when the width reaches 52.
        if (dur == 0) {

          return (w >= widthLim) ? "00:00:00" : "00:00";
        }
        if (dur == -1) return (w >= widthLim) ?  "??:??:??" : "??:??";
        // Example: 3725 seconds gives h = 1, m = 2, s = 5, shown as "01:02:05" at width 100 and
        // "01:02" at width 40. 125 seconds has no hours and shows "02:05" at any width.
        int h = dur / 3600;
        int m = (dur % 3600) / 60;
        int s = dur % 60;

        CharArrayWriter o = new CharArrayWriter();
        FormattedPrintWriter out = new FormattedPrintWriter(o);
        out.setDefaultPadNumbers(true);

        out.reset();
        if (h > 0) {
          out.setWidth(2).print(h);
          out.print(":");
        }
        out.setWidth(2).print(m);
        // Seconds are left out only when hours are shown on a node narrower than 52, which keeps
        // the output to two fields.
        if (w >= widthLim || h == 0) {
          out.print(":");
          out.setWidth(2).print(s);
        }
        return o.toString();
      }

}
