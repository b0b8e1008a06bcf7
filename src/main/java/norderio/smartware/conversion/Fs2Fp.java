/*
 * Turns a float status into a prioritized float command at a configurable priority level.
 * readInputs loads sIn from STATUS_INPUT. calculate sets pOut to auto when sIn is faulted or NaN,
 * copies the value otherwise, and then sets the level from the PRIORITY property. writeOutputs
 * writes pOut to PRIORITIZED_OUTPUT. The DECIMAL_FORMAT and UNITS slots supply the format and
 * engineering-unit facets of the input, default and output slots.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

public class Fs2Fp    extends ControlNode
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public static final int FIRST_INDEX = 13;

  public static final int DECIMAL_FORMAT = FIRST_INDEX; //13
  public static final int UNITS = 14;
  public static final int STATUS_INPUT = 15;
  public static final int DEFAULT = 16;
  public static final int PRIORITIZED_OUTPUT = 17;
  public static final int PRIORITY = 18;
  public static final int LAST_INDEX = PRIORITY;

////////////////////////////////////////////////////////////////
// Slot-o-matic
////////////////////////////////////////////////////////////////

  protected static final NodeInfo nodeInfo;
  public NodeInfo getStaticInfo() { return nodeInfo; }
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private DsFloatStatus sIn;
  private DsFloatPriority pOut;

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  protected void initExecutable()
  {
    super.initExecutable();
    
    sIn = new DsFloatStatus();
    pOut = new DsFloatPriority();
  }

  public String getType()   
  {
    return "Fs2Fp";
  }

  public String getDisplayType()   
  {
    return "Fs2Fp";
  }

  public int getSummaryStringProperty()
  {
    // The summary shows the prioritized output, not the status input.
    return PRIORITIZED_OUTPUT;
  }

  protected void readInputs()
  {
    super.readInputs();

    readInput(STATUS_INPUT, sIn);
  }
  
  protected void calculate()
  {
    super.calculate();
    
    // The fault flag is checked before the value, so a faulted input carrying an ordinary number
    // such as 21.5 still gives auto rather than 21.5.
    if (sIn.isFault())
    {
      pOut.setAuto(true);
    }
    else if(Float.isNaN(sIn.getFloat()))
    {
      // A NaN reading cannot be caught by comparison, because NaN never equals itself, so
      // Float.isNaN is used. NaN puts the output in auto instead of commanding NaN.
      pOut.setAuto(true);
    }
    else
    {
      // The float is set only on this path; the two auto branches leave whatever float pOut
      // already held.
      pOut.setFloat(sIn.getFloat());
    }
    
    // The level is applied on every path, auto included. It is read from the PRIORITY property on
    // each cycle, so a change to priorityForWriting is used on the next calculation.
    pOut.setLevel(getPriority(PRIORITY));
  }
  
  protected void writeOutputs()
  {
    super.writeOutputs();
    
    writeOutput(PRIORITIZED_OUTPUT, pOut);
  }
  
////////////////////////////////////////////////////////////////
// Static initialize
////////////////////////////////////////////////////////////////

  static
  {  
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    
    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 
                 33, 
                 7,
                 8196, 
                 new DsDecimalFormat());
    nodeInfo.add(UNITS, "units", 
                 19, 
                 4,
                 8196, 
                 new DsEnum(EngUnitsEnum.NO_UNITS));
    // The input takes its format and units from the DECIMAL_FORMAT and UNITS slots and is tied to
    // the DEFAULT slot through setInputDefault.
    nodeInfo.add(STATUS_INPUT, "sIn", 
                 44, 
                 0,
                 1192, 
                 new DsFloatStatus())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS)
      .setInputDefault(DEFAULT);
    nodeInfo.add(DEFAULT, "sInDefault", 
                 7, 
                 4,
                 8196, 
                 new DsFloat())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS);
    nodeInfo.add(PRIORITIZED_OUTPUT, "pOut", 
                 42, 
                 8,
                 1224, 
                 new DsFloatPriority())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS);
    // The write priority starts at ControlPriorityEnum.LEVEL_7 and is what calculate passes to
    // pOut.setLevel.
    nodeInfo.add(PRIORITY, "priorityForWriting", 
                 19, 
                 4,
                 260, 
                 new DsEnum(ControlPriorityEnum.LEVEL_7));
  }
}
