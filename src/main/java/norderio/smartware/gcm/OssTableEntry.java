/*
 * Holds one table row: an oaTemp value plus four float values (prestart heat and cool, prestop
 * heat and cool), each paired with an IsCalc flag. The four values can be reached by name or by
 * index 0 to 3 through getValue, setValue and their IsCalc counterparts, and the flags can also be
 * packed into one int by getIsCalcFlags. writeExternal and readExternal stream the fields in a
 * fixed order that ends with that packed int, and readExternal finishes by applying it through
 * setIsCalcFlags, so the two methods must change together. The static block builds the shared
 * DataSpeciesInfo that getInfo returns.
 */
package norderio.smartware.gcm;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import tridium.foundation.DataSpecies;
import tridium.foundation.DataSpeciesInfo;
import tridium.foundation.FacetValues;
import tridium.foundation.dataspecies.DsFloat;

public final class OssTableEntry
  extends DataSpecies
{
  /**
   * Filled once in the static block and shared by every instance; getInfo hands back this same
   * object.
   */
  protected static final DataSpeciesInfo info;
  private float oaTemp = 0.0F;
  private float prestartHeat = 0.0F;
  private boolean prestartHeatIsCalc = false;
  private float prestartCool = 0.0F;
  private boolean prestartCoolIsCalc = false;
  private float prestopHeat = 0.0F;
  private boolean prestopHeatIsCalc = false;
  private float prestopCool = 0.0F;
  private boolean prestopCoolIsCalc = false;
  
  public final float getOaTemp()
  {
    return this.oaTemp;
  }
  
  public final void setOaTemp(float oaTemp)
  {
    this.oaTemp = oaTemp;
  }
  
  /**
   * Index 0 is prestartHeat, 1 prestartCool, 2 prestopHeat and 3 prestopCool. Any other index,
   * negatives included, returns 0.0F, so a bad index cannot be told apart from a stored zero.
   */
  public final float getValue(int index)
  {
    switch (index)
    {
    case 0: 
      return getPrestartHeat();
    case 1: 
      return getPrestartCool();
    case 2: 
      return getPrestopHeat();
    case 3: 
      return getPrestopCool();
    }
    return 0.0F;
  }
  
  /**
   * Uses the same 0 to 3 mapping as getValue; an index outside it returns false rather than
   * failing.
   */
  public final boolean getValueIsCalc(int index)
  {
    switch (index)
    {
    case 0: 
      return getPrestartHeatIsCalc();
    case 1: 
      return getPrestartCoolIsCalc();
    case 2: 
      return getPrestopHeatIsCalc();
    case 3: 
      return getPrestopCoolIsCalc();
    }
    return false;
  }
  
  /**
   * Uses the same index mapping; an out-of-range index falls through the switch and changes
   * nothing, with no error.
   */
  public final void setValue(int index, float value)
  {
    switch (index)
    {
    case 0: 
      setPrestartHeat(value);
      break;
    case 1: 
      setPrestartCool(value);
      break;
    case 2: 
      setPrestopHeat(value);
      break;
    case 3: 
      setPrestopCool(value);
    }
  }
  
  public final void setValueIsCalc(int index, boolean isCalc)
  {
    switch (index)
    {
    case 0: 
      setPrestartHeatIsCalc(isCalc);
      break;
    case 1: 
      setPrestartCoolIsCalc(isCalc);
      break;
    case 2: 
      setPrestopHeatIsCalc(isCalc);
      break;
    case 3: 
      setPrestopCoolIsCalc(isCalc);
    }
  }
  
  public final float getPrestartHeat()
  {
    return this.prestartHeat;
  }
  
  public final void setPrestartHeat(float prestartHeat)
  {
    this.prestartHeat = prestartHeat;
  }
  
  public final boolean getPrestartHeatIsCalc()
  {
    return this.prestartHeatIsCalc;
  }
  
  public final void setPrestartHeatIsCalc(boolean prestartHeatIsCalc)
  {
    this.prestartHeatIsCalc = prestartHeatIsCalc;
  }
  
  public final float getPrestartCool()
  {
    return this.prestartCool;
  }
  
  public final void setPrestartCool(float prestartCool)
  {
    this.prestartCool = prestartCool;
  }
  
  public final boolean getPrestartCoolIsCalc()
  {
    return this.prestartCoolIsCalc;
  }
  
  public final void setPrestartCoolIsCalc(boolean prestartCoolIsCalc)
  {
    this.prestartCoolIsCalc = prestartCoolIsCalc;
  }
  
  public final float getPrestopHeat()
  {
    return this.prestopHeat;
  }
  
  public final void setPrestopHeat(float prestopHeat)
  {
    this.prestopHeat = prestopHeat;
  }
  
  public final boolean getPrestopHeatIsCalc()
  {
    return this.prestopHeatIsCalc;
  }
  
  public final void setPrestopHeatIsCalc(boolean prestopHeatIsCalc)
  {
    this.prestopHeatIsCalc = prestopHeatIsCalc;
  }
  
  public final float getPrestopCool()
  {
    return this.prestopCool;
  }
  
  public final void setPrestopCool(float prestopCool)
  {
    this.prestopCool = prestopCool;
  }
  
  public final boolean getPrestopCoolIsCalc()
  {
    return this.prestopCoolIsCalc;
  }
  
  public final void setPrestopCoolIsCalc(boolean prestopCoolIsCalc)
  {
    this.prestopCoolIsCalc = prestopCoolIsCalc;
  }
  
  public final int getTypeCode()
  {
    return 15925250;
  }
  
  /**
   * The four values go through DsFloat.areFloatsEqual while oaTemp uses plain ==, so an entry
   * whose oaTemp is NaN equals no entry, itself included. A null or foreign argument gets false
   * from the instanceof test.
   */
  public final boolean equals(Object o)
  {
    if (!(o instanceof OssTableEntry)) {
      return false;
    }
    OssTableEntry entry = (OssTableEntry)o;
    return (DsFloat.areFloatsEqual(this.prestartHeat, entry.prestartHeat)) && (DsFloat.areFloatsEqual(this.prestartCool, entry.prestartCool)) && (DsFloat.areFloatsEqual(this.prestopHeat, entry.prestopHeat)) && (DsFloat.areFloatsEqual(this.prestopCool, entry.prestopCool)) && (this.prestartCoolIsCalc == entry.prestartCoolIsCalc) && (this.prestartHeatIsCalc == entry.prestartHeatIsCalc) && (this.prestopCoolIsCalc == entry.prestopCoolIsCalc) && (this.prestopHeatIsCalc == entry.prestopHeatIsCalc) && (this.oaTemp == entry.oaTemp);
  }
  
  /**
   * Builds a fresh entry and copies the fields through copyFrom instead of Object.clone, so any
   * new field must also be copied there.
   */
  public final Object clone()
  {
    OssTableEntry entry = new OssTableEntry();
    entry.copyFrom(this);
    return entry;
  }
  
  /**
   * The argument must be an OssTableEntry: the cast throws ClassCastException for other types, and
   * a null argument fails on the first field read.
   */
  public final void copyFrom(Object o)
  {
    OssTableEntry entry = (OssTableEntry)o;
    this.oaTemp = entry.oaTemp;
    this.prestartHeat = entry.prestartHeat;
    this.prestartHeatIsCalc = entry.prestartHeatIsCalc;
    this.prestartCool = entry.prestartCool;
    this.prestartCoolIsCalc = entry.prestartCoolIsCalc;
    this.prestopHeat = entry.prestopHeat;
    this.prestopHeatIsCalc = entry.prestopHeatIsCalc;
    this.prestopCool = entry.prestopCool;
    this.prestopCoolIsCalc = entry.prestopCoolIsCalc;
  }
  
  /**
   * For example, oaTemp 10 with prestartHeat 2.5 and its flag set and the rest zero gives
   * [10.0:2.5c;0.0i;0.0i;0.0i], with c marking a set IsCalc flag and i a clear one. The facet
   * argument is not used.
   */
  public final String toString(FacetValues values)
  {
    return "[" + this.oaTemp + ":" + this.prestartHeat + (this.prestartHeatIsCalc ? "c" : "i") + ";" + this.prestartCool + (this.prestartCoolIsCalc ? "c" : "i") + ";" + this.prestopHeat + (this.prestopHeatIsCalc ? "c" : "i") + ";" + this.prestopCool + (this.prestopCoolIsCalc ? "c" : "i") + "]";
  }
  
  /**
   * Same order and c/i suffixes as toString, but with two spaces between columns and no brackets.
   */
  public final String toTableDumpString()
  {
    return this.oaTemp + "  " + this.prestartHeat + (this.prestartHeatIsCalc ? "c" : "i") + "  " + this.prestartCool + (this.prestartCoolIsCalc ? "c" : "i") + "  " + this.prestopHeat + (this.prestopHeatIsCalc ? "c" : "i") + "  " + this.prestopCool + (this.prestopCoolIsCalc ? "c" : "i");
  }
  
  /**
   * Five four-byte floats, four one-byte booleans and the four-byte flag int make 28 bytes per
   * entry; readExternal consumes exactly this sequence.
   */
  public final void writeExternal(ObjectOutput output)
    throws IOException
  {
    output.writeFloat(this.oaTemp);
    output.writeFloat(this.prestartHeat);
    output.writeBoolean(this.prestartHeatIsCalc);
    output.writeFloat(this.prestartCool);
    output.writeBoolean(this.prestartCoolIsCalc);
    output.writeFloat(this.prestopHeat);
    output.writeBoolean(this.prestopHeatIsCalc);
    output.writeFloat(this.prestopCool);
    output.writeBoolean(this.prestopHeatIsCalc);
    output.writeInt(getIsCalcFlags());
  }
  
  /**
   * A stream shorter than those 28 bytes ends in an IOException from the ObjectInput, and the
   * fields already read stay replaced.
   */
  public final void readExternal(ObjectInput input)
    throws IOException, ClassNotFoundException
  {
    this.oaTemp = input.readFloat();
    this.prestartHeat = input.readFloat();
    this.prestartHeatIsCalc = input.readBoolean();
    this.prestartCool = input.readFloat();
    this.prestartCoolIsCalc = input.readBoolean();
    this.prestopHeat = input.readFloat();
    this.prestopHeatIsCalc = input.readBoolean();
    this.prestopCool = input.readFloat();
    this.prestopHeatIsCalc = input.readBoolean();
    // the flags word overrides the booleans read above
    setIsCalcFlags(input.readInt());
  }
  
  public final DataSpeciesInfo getInfo()
  {
    return info;
  }
  
  static Class loadMethodClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public OssTableEntry() {}
  
  /**
   * Every IsCalc flag is cleared, so values set here count as not calculated until a setter or
   * setIsCalcFlags changes them.
   */
  public OssTableEntry(float oaTemp, float prestartHeat, float prestartCool, float prestopHeat, float prestopCool)
  {
    this.oaTemp = oaTemp;
    this.prestartHeat = prestartHeat;
    this.prestartCool = prestartCool;
    this.prestopHeat = prestopHeat;
    this.prestopCool = prestopCool;
    this.prestartHeatIsCalc = false;
    this.prestartCoolIsCalc = false;
    this.prestopHeatIsCalc = false;
    this.prestopCoolIsCalc = false;
  }
  
  // bits 0..3: prestartHeat, prestartCool, prestopHeat, prestopCool
  public int getIsCalcFlags()
  {
    // For example, prestartCool and prestopCool set give 2 + 8 = 10; each flag owns one bit, so
    // the sum never carries.
    return (this.prestartHeatIsCalc ? 1 : 0) + (this.prestartCoolIsCalc ? 2 : 0) + (this.prestopHeatIsCalc ? 4 : 0) + (this.prestopCoolIsCalc ? 8 : 0);
  }
  
  /**
   * Each flag comes from one bit, so 10 sets prestartCool and prestopCool and clears the other
   * two. Bits above the lowest four are ignored, and -1 sets all four.
   */
  public void setIsCalcFlags(int flags)
  {
    this.prestartHeatIsCalc = ((flags & 0x1) > 0);
    this.prestartCoolIsCalc = ((flags & 0x2) > 0);
    this.prestopHeatIsCalc = ((flags & 0x4) > 0);
    this.prestopCoolIsCalc = ((flags & 0x8) > 0);
  }
  
  static Class ossTableEntryClass;
  
  static
  {
    // The class is resolved by name once and cached in ossTableEntryClass. loadClass turns a
    // missing class into NoClassDefFoundError, which makes initializing this class fail.
    info = new DataSpeciesInfo(ossTableEntryClass == null ? (ossTableEntryClass = loadClass("norderio.smartware.gcm.OssTableEntry")) : ossTableEntryClass);
    info.setProgramAccessible(false);
    // The flags are registered as one isCalcFlags entry rather than as four separate booleans.
    info.add("oaTemp", 7, 0);
    info.add("prestartHeat", 7, 0);
    info.add("prestartCool", 7, 0);
    info.add("prestopHeat", 7, 0);
    info.add("prestopCool", 7, 0);
    info.add("isCalcFlags", 5, 0);
  }
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
