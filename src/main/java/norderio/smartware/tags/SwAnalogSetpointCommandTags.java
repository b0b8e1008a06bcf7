/*
 * Holds the five editable display texts of the analog setpoint commands as a data species value,
 * each starting with its English default. Instances are compared field by field, copied through
 * copyFrom, rendered as a comma-separated list and externalized as five UTF strings. The static
 * info registers the same five fields, and writeExternal and readExternal must keep the same field
 * order.
 */
package norderio.smartware.tags;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import tridium.foundation.DataSpeciesInfo;
import tridium.foundation.FacetValues;
import tridium.foundation.tags.DsTags;

/**
 * SwAnalogSetpointCommandTags are a subtype of DsTags
 * holding the display text of the analog setpoint commands:
 *
 * <ul>
 * <li> Set Default Value
 * <li> Set Override Value
 * <li> Clear Override
 * <li> Set Override Timer
 * <li> Set Override Forever
 * </ul>
 */
public class SwAnalogSetpointCommandTags
  extends DsTags
{

  /**
   * The setters accept any string, but equals dereferences each field and writeUTF throws on null,
   * so these texts should stay non-null.
   */
  private String setDefaultValue = "Set Default Value";
  private String setOverrideValue = "Set Override Value";
  private String clearOverride = "Clear Override";
  private String setOverrideTimer = "Set Override Timer";
  private String setOverrideForever = "Set Override Forever";


  public final String getSetDefaultValue()
  {
    return setDefaultValue;
  }

  public final String getSetOverrideValue()
  {
    return setOverrideValue;
  }

  public final String getClearOverride()
  {
    return clearOverride;
  }

  public final String getSetOverrideTimer()
  {
    return setOverrideTimer;
  }

  public final String getSetOverrideForever()
  {
    return setOverrideForever;
  }


  public final void setSetDefaultValue(String s)
  {
    setDefaultValue = s;
  }

  public final void setSetOverrideValue(String s)
  {
    setOverrideValue = s;
  }

  public final void setClearOverride(String s)
  {
    clearOverride = s;
  }

  public final void setSetOverrideTimer(String s)
  {
    setOverrideTimer= s;
  }

  public final void setSetOverrideForever(String s)
  {
       setOverrideForever= s;
  }

  ////////////////////////////////////////////////////////////////
  // DataSpecies
  ////////////////////////////////////////////////////////////////

  /**
   * Get type code.
   */
  public final int getTypeCode()
  {
    // A fixed type code for this species, one less than that of SwBinarySetpointCommandTags.
    return 15925248;
  }

  /**
   * Equality.
   */
  public boolean equals(Object obj)
  {
    // instanceof makes this false for null and for other types; otherwise all five texts must
    // match exactly, case included.
    if (!(obj instanceof SwAnalogSetpointCommandTags)) return false;
    SwAnalogSetpointCommandTags that = (SwAnalogSetpointCommandTags)obj;
    return  setDefaultValue.equals(that.setDefaultValue) &&
            setOverrideValue.equals(that.setOverrideValue) &&
            clearOverride.equals(that.clearOverride) &&
            setOverrideTimer.equals(that.setOverrideTimer) &&
            setOverrideForever.equals(that.setOverrideForever);
  }
  /**
   * Clone.
   */
  public Object clone()
  {
    SwAnalogSetpointCommandTags copy = new SwAnalogSetpointCommandTags();
    copy.copyFrom(this);
    return copy;
  }

  /**
   * Copy from.
   */
  public void copyFrom(Object obj)
  {
    // obj must be an SwAnalogSetpointCommandTags, or the cast throws ClassCastException. clone
    // uses this on a new instance, so a clone equals its source.
    SwAnalogSetpointCommandTags that = (SwAnalogSetpointCommandTags)obj;
    this.setDefaultValue = that.setDefaultValue;
    this.setOverrideValue = that.setOverrideValue;
    this.clearOverride = that.clearOverride;
    this.setOverrideTimer = that.setOverrideTimer;
    this.setOverrideForever = that.setOverrideForever;
  }

  /**
   * To String. Comma separated list of the command texts.
   */
  public String toString(FacetValues fv)
  {
    // The facets are ignored; with the defaults this gives "Set Default Value, Set Override Value,
    // Clear Override, Set Override Timer, Set Override Forever".
    return setDefaultValue + ", " + setOverrideValue + ", " +
          clearOverride + ", " + setOverrideTimer + ", " +
          setOverrideForever;

  }

  /**
   * Get editor class name.
   */
  public String getEditorClassName()
  {
    return "tridium.ui.editors.DsTagsEditor";
  }

  /**
   * Externalize.
   */
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    // Each text is written with writeUTF, which throws for strings over 65535 encoded bytes.
    // readExternal reads them back in this same order, so adding or reordering a field changes the
    // stream format.
    out.writeUTF(setDefaultValue);
    out.writeUTF(setOverrideValue);
    out.writeUTF(clearOverride);
    out.writeUTF(setOverrideTimer);
    out.writeUTF(setOverrideForever);
  }

  /**
   * Internalize.
   */
  public void readExternal(ObjectInput in)
    throws IOException
  {
    setDefaultValue = in.readUTF();
    setOverrideValue = in.readUTF();
    clearOverride = in.readUTF();
    setOverrideTimer = in.readUTF();
    setOverrideForever = in.readUTF();
  }

    /**
   * Get info.
   */
  public DataSpeciesInfo getInfo()
  {
    return info;
  }
  protected final static DataSpeciesInfo info = new DataSpeciesInfo(SwAnalogSetpointCommandTags.class);
  static
  {
    // Registers the five fields under their field names and marks the species as not program
    // accessible.
    info.setProgramAccessible(false);
    info.add("setDefaultValue",     9, 0);
    info.add("setOverrideValue",     9, 0);
    info.add("clearOverride",     9, 0);
    info.add("setOverrideTimer",     9, 0);
    info.add("setOverrideForever",     9, 0);
  }

}
