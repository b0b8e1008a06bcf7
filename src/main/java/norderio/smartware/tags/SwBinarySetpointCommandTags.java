/*
 * Holds the seven editable display texts of the binary setpoint commands as a data species value,
 * each starting with its English default. It follows the same pattern as
 * SwAnalogSetpointCommandTags, with two more default/override pairs. It offers field-by-field
 * equality, copying through copyFrom, a comma-separated rendering, and seven UTF strings
 * externalized in field order. The static info lists the same seven fields.
 */
package norderio.smartware.tags;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import tridium.foundation.DataSpeciesInfo;
import tridium.foundation.FacetValues;
import tridium.foundation.tags.DsTags;

/**
 * SwBinarySetpointCommandTags are a subtype of DsTags
 * holding the display text of the binary setpoint commands:
 *
 * <ul>
 * <li> Set Default as Active
 * <li> Set Default as Inactive
 * <li> Set Override as Active
 * <li> Set Override as Inactive
 * <li> Clear Override
 * <li> Set Override Timer
 * <li> Set Override Forever
 * </ul>
 */
public class SwBinarySetpointCommandTags
  extends DsTags
{

  /**
   * These defaults hold until a setter or readExternal replaces them; the active/inactive pairs
   * give separate texts for the default and the override commands.
   */
  private String setDefaultActive = "Set Default as Active";
  private String setDefaultInactive = "Set Default as Inactive";
  private String setOverrideActive = "Set Override as Active";
  private String setOverrideInactive = "Set Override as Inactive";
  private String clearOverride = "Clear Override";
  private String setOverrideTimer = "Set Override Timer";
  private String setOverrideForever = "Set Override Forever";


  public final String getSetDefaultActive()
  {
    return setDefaultActive;
  }

  public final String getSetDefaultInactive()
  {
    return setDefaultInactive;
  }

  public final String getSetOverrideActive()
  {
    return setOverrideActive;
  }

  public final String getSetOverrideInactive()
  {
    return setOverrideInactive;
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


  /**
   * Setters store the string as given; equals calls equals on each field and writeExternal passes
   * each one to writeUTF, so every text should stay non-null for those to work.
   */
  public final void setSetDefaultActive(String s)
  {
    setDefaultActive = s;
  }

  public final void setSetDefaultInactive(String s)
  {
    setDefaultInactive = s;
  }

  public final void setSetOverrideActive(String s)
  {
    setOverrideActive = s;
  }

  public final void setSetOverrideInactive(String s)
  {
    setOverrideInactive= s;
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
    // A fixed type code identifying this species, one more than the analog tags' code.
    return 15925249;
  }

  /**
   * Equality.
   */
  public boolean equals(Object obj)
  {
    // False for null or any other type; otherwise all seven texts must match exactly.
    if (!(obj instanceof SwBinarySetpointCommandTags)) return false;
    SwBinarySetpointCommandTags that = (SwBinarySetpointCommandTags)obj;
    return  setDefaultActive.equals(that.setDefaultActive) &&
            setDefaultInactive.equals(that.setDefaultInactive) &&
            setOverrideActive.equals(that.setOverrideActive) &&
            setOverrideInactive.equals(that.setOverrideInactive) &&
            clearOverride.equals(that.clearOverride) &&
            setOverrideTimer.equals(that.setOverrideTimer) &&
            setOverrideForever.equals(that.setOverrideForever);
  }
  /**
   * Clone.
   */
  public Object clone()
  {
    SwBinarySetpointCommandTags copy = new SwBinarySetpointCommandTags();
    copy.copyFrom(this);
    return copy;
  }

  /**
   * Copy from.
   */
  public void copyFrom(Object obj)
  {
    // Requires an SwBinarySetpointCommandTags, or the cast throws ClassCastException. clone relies
    // on it, so a clone copies all seven texts and equals its source.
    SwBinarySetpointCommandTags that = (SwBinarySetpointCommandTags)obj;
    this.setDefaultActive = that.setDefaultActive;
    this.setDefaultInactive = that.setDefaultInactive;
    this.setOverrideActive = that.setOverrideActive;
    this.setOverrideInactive = that.setOverrideInactive;
    this.clearOverride = that.clearOverride;
    this.setOverrideTimer = that.setOverrideTimer;
    this.setOverrideForever = that.setOverrideForever;
  }

  /**
   * To String. Comma separated list of the command texts.
   */
  public String toString(FacetValues fv)
  {
    // The facets are ignored; with the defaults the result starts "Set Default as Active, Set
    // Default as Inactive, Set Override as Active" and ends with the three shared override texts.
    return setDefaultActive + ", " + setDefaultInactive + ", " +
          setOverrideActive + ", " + setOverrideInactive + ", " + clearOverride + ", " +
          setOverrideTimer + ", " + setOverrideForever;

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
    // The order here defines the stream layout and must match readExternal exactly. Each writeUTF
    // call fails on strings over 65535 encoded bytes.
    out.writeUTF(setDefaultActive);
    out.writeUTF(setDefaultInactive);
    out.writeUTF(setOverrideActive);
    out.writeUTF(setOverrideInactive);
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
    setDefaultActive = in.readUTF();
    setDefaultInactive = in.readUTF();
    setOverrideActive = in.readUTF();
    setOverrideInactive = in.readUTF();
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
  protected final static DataSpeciesInfo info = new DataSpeciesInfo(SwBinarySetpointCommandTags.class);
  static
  {
    // Registers all seven fields by name and hides the species from program access, as the analog
    // tags do.
    info.setProgramAccessible(false);
    info.add("setDefaultActive",     9, 0);
    info.add("setDefaultInactive",     9, 0);
    info.add("setOverrideActive",     9, 0);
    info.add("setOverrideInactive",     9, 0);
    info.add("clearOverride",     9, 0);
    info.add("setOverrideTimer",     9, 0);
    info.add("setOverrideForever",     9, 0);
  }

}
