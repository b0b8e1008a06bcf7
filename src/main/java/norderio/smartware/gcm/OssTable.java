/*
 * Holds 50 rows of prestart and prestop values, one row per 4 degree band of outside air
 * temperature, and keeps them consistent when single values are calculated. The constructor fills
 * default rows through initTable. getTableIndexFromOaTemp maps a temperature to a row, and
 * SetValueAndInterpolate writes a rounded value there, flags it as calculated, and re-spreads the
 * rows between it and the nearest calculated neighbours. clone, copyFrom, equals and the external
 * read and write methods all treat the entry array as the table's whole state.
 */
package norderio.smartware.gcm;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import tridium.foundation.DataSpecies;
import tridium.foundation.DataSpeciesInfo;
import tridium.foundation.FacetValues;

public class OssTable
  extends DataSpecies
{
  public OssTableEntry[] getSet()
  {
    return set;
  }

  public void setSet(OssTableEntry[] val)
  {
    set = val;
  }

  /**
   * Rounds half up to one decimal by scaling around Math.round: 12.345 becomes 123.45, rounds to
   * 123, and returns 12.3.
   */
  private float RoundToOnePlace(float val)
  {
    return Math.round(val * 10f) / 10f;
  }

  // Fills the table with default values for 50 outside air temperatures in 4 degree steps from -50.
  public void initTable()
  {
    OssTableEntry baseEntries[] = new OssTableEntry[50];
    for(int i = 0; i < 50; i++)
    {
      // Worked ends: row 0 is -50 with prestart heat 240, prestart cool 0, prestop heat 0 and
      // prestop cool 60. Row 49 is 146 with 0, 240, 60 and 0. Heating terms vary only below row 25
      // (50 degrees) and cooling terms only above row 27 (58 degrees).
      float oaTemp = -50 + 4 * i;
      float prestartHeat = i >= 25 ? 0 : 240 - 9.6f * i;
      prestartHeat = RoundToOnePlace(prestartHeat);
      float prestartCool = i <= 27 ? 0 : 10.909091f * (i - 27);
      prestartCool = RoundToOnePlace(prestartCool);
      float prestopHeat = i >= 25 ? 60 : i * 2.4f;
      prestopHeat = RoundToOnePlace(prestopHeat);
      float prestopCool = i <= 27 ? 60 : 60 - (i - 27) * 2.7272727f;
      prestopCool = RoundToOnePlace(prestopCool);
      baseEntries[i] = new OssTableEntry(oaTemp, prestartHeat, prestartCool, prestopHeat, prestopCool);
    }

    set = baseEntries;
  }

  public OssTableEntry getEntryFromIndex(int index)
  {
    return set[index];
  }

  /**
   * Picks the band at or below oaTemp: 0 gives floor(50/4)=12, which is the row for -2. Results
   * below 0 clamp to 0, and results past 49, such as for 200, clamp to 49.
   */
  public int getTableIndexFromOaTemp(float oaTemp)
  {
    int offset;
    offset = (int)Math.floor((oaTemp + 50) / 4);
    if(offset < 0)
      offset = 0;
    if(offset > 49)
      offset = 49;
    return offset;
  }

  /**
   * Returns the stored entry itself, so changing it changes the table.
   */
  public OssTableEntry getEntryFromOaTemp(float oaTemp)
  {
    int idx = getTableIndexFromOaTemp(oaTemp);
    OssTableEntry base = set[idx];
    return base;
  }

  // Stores a calculated value and linearly interpolates the entries between it and
  // the nearest calculated entries on either side.
  public void SetValueAndInterpolate(float oaTemp, int index, float value)
  {
    int idx = getTableIndexFromOaTemp(oaTemp);
    OssTableEntry base = getEntryFromIndex(idx);
    float roundedVal = RoundToOnePlace(value);
    base.setValue(index, roundedVal);
    base.setValueIsCalc(index, true);
    // Walks down to the nearest row already flagged as calculated for this index. previdx ends at
    // -1 when there is none, and then nothing below is touched.
    int previdx = idx - 1;
    OssTableEntry baseM1 = null;
    do
    {
      if(previdx < 0)
        break;
      baseM1 = getEntryFromIndex(previdx);
      if(baseM1.getValueIsCalc(index))
        break;
      previdx--;
    } while(true);
    if(previdx >= 0)
    {
      // Example: a calculated 10 at row 3 and a new 30 at row 7 give offs 4 and delta 5, so rows
      // 4, 5 and 6 become 15, 20 and 25. Adjacent rows (offs 1) need no fill.
      int offs = idx - previdx;
      if(offs > 1)
      {
        float mval = baseM1.getValue(index);
        float delta = (roundedVal - mval) / (float)offs;
        for(int i = previdx + 1; i < idx; i++)
        {
          OssTableEntry ossEntry = getEntryFromIndex(i);
          mval += delta;
          float finalMVal = RoundToOnePlace(mval);
          ossEntry.setValue(index, finalMVal);
        }

      }
    }
    // Mirror pass upward, refilled from the far calculated row back toward idx: 45 at row 10 and
    // 30 at row 7 set row 9 to 40 and row 8 to 35.
    int nextidx = idx + 1;
    OssTableEntry baseP1 = null;
    do
    {
      if(nextidx > 49)
        break;
      baseP1 = getEntryFromIndex(nextidx);
      if(baseP1.getValueIsCalc(index))
        break;
      nextidx++;
    } while(true);
    if(nextidx <= 49)
    {
      int offs = nextidx - idx;
      if(offs > 1)
      {
        float pval = baseP1.getValue(index);
        float delta = (pval - roundedVal) / (float)offs;
        for(int i = nextidx - 1; i > idx; i--)
        {
          OssTableEntry ossEntry = getEntryFromIndex(i);
          pval -= delta;
          float finalPVal = RoundToOnePlace(pval);
          ossEntry.setValue(index, finalPVal);
        }

      }
    }
  }

  /**
   * Every new table starts with the 50 default rows; clone then replaces them through copyFrom.
   */
  public OssTable()
  {
    initTable();
  }

  public Object clone()
  {
    OssTable temp = new OssTable();
    temp.copyFrom(this);
    return temp;
  }

  /**
   * Builds a fresh array sized to the source and fills it with each source entry's clone(), so the
   * two tables do not share the array. A non-OssTable argument throws ClassCastException.
   */
  public void copyFrom(Object obj)
  {
    OssTable parentTable = (OssTable)obj;
    set = new OssTableEntry[parentTable.set.length];
    for(int i = 0; i < set.length; i++)
      set[i] = (OssTableEntry)parentTable.set[i].clone();

  }

  public boolean equals(Object obj)
  {
    if(!(obj instanceof OssTable))
      return false;
    OssTable parentTable = (OssTable)obj;
    if(set.length != parentTable.set.length)
      return false;
    for(int i = 0; i < set.length; i++)
      if(!set[i].equals(parentTable.set[i]))
        return false;

    return true;
  }

  /**
   * Joins each entry's own string form between braces, with no separator.
   */
  public String toString(FacetValues fv)
  {
    StringBuffer v = new StringBuffer();
    v.append('{');
    for(int i = 0; i < set.length; i++)
      v.append(set[i]);

    v.append('}');
    return v.toString();
  }

  public String getEditorClassName()
  {
    return "norderio.smartware.gcm.OssTableEditor";
  }

  /**
   * The stream layout is the entry count followed by each entry in order. readExternal reads the
   * same layout and replaces the array with one of the stored length.
   */
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    out.writeInt(set.length);
    for(int i = 0; i < set.length; i++)
      set[i].writeExternal(out);

  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    int len = in.readInt();
    set = new OssTableEntry[len];
    for(int i = 0; i < set.length; i++)
    {
      set[i] = new OssTableEntry();
      set[i].readExternal(in);
    }

  }

  public DataSpeciesInfo getInfo()
  {
    return info;
  }

  static Class forName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public int getTypeCode()
  {
    return 0xf30003;
  }

  protected static final DataSpeciesInfo info;
  private OssTableEntry set[];
  static Class ossTableClass;
 
  static
  {
    info = new DataSpeciesInfo(ossTableClass == null ? (ossTableClass = loadClass("norderio.smartware.gcm.OssTable")) : ossTableClass);
    info.setProgramAccessible(false);
    info.add("set", 0xf30002, 64);
  }
  
  /**
   * Turns the checked ClassNotFoundException into an error so the static initializer can call it.
   */
  static Class loadClass(String s)
  {
	try
	{
	  return Class.forName(s);
	}
	catch(ClassNotFoundException classnotfoundexception)
	{
	  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}  
  }
  
}
