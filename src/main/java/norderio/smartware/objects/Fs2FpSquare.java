/*
 * Squares a float status input and writes the result to a prioritized float output at a
 * configurable priority level. readInputs latches the input into sIn, calculate derives pOut from
 * it, and writeOutputs publishes pOut. The decimal format and units properties are attached as
 * facets to the input, its default and the output.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatPriority;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

public class Fs2FpSquare
  extends ControlNode
{

  public static final int FIRST_INDEX = 13;
  public static final int DECIMAL_FORMAT = 13;
  public static final int UNITS = 14;
  public static final int STATUS_INPUT = 15;
  public static final int DEFAULT = 16;
  public static final int PRIORITIZED_OUTPUT = 17;
  public static final int PRIORITY = 18;
  /**
   * Sizes the NodeInfo below, so it must stay equal to the highest registered index, PRIORITY.
   */
  public static final int LAST_INDEX = 18;

  /**
  * Initialize Executable
  */
  protected void initExecutable()
  {
    super.initExecutable();
    sIn = new DsFloatStatus();
    pOut = new DsFloatPriority();
  }

  // public methods -------------------------------------------------------

  public String getType() { return "Fs2FpSquare"; }
  public String getDisplayType() { return "Fs2FpSquare"; }
  public int getSummaryStringProperty() { return PRIORITIZED_OUTPUT; }

  // protected methods ----------------------------------------------------

  protected void readInputs()
  {
    super.readInputs();
    readInput(STATUS_INPUT, sIn);
  }

  protected void calculate()
  {
    super.calculate();

    // A faulted or NaN input puts the output in auto instead of writing a value. Otherwise, for
    // example, 3.0 becomes 9.0 and -2.5 becomes 6.25, since squaring drops the sign.
    if (sIn.isFault())
      pOut.setAuto(true);
    else if (Float.isNaN(sIn.getFloat()))
      pOut.setAuto(true);
    else
      pOut.setFloat(sIn.getFloat()*sIn.getFloat());
    // The level is set on every pass, including when the output was just put in auto. It comes
    // from the PRIORITY property, which starts at LEVEL_7 in the static table.
    pOut.setLevel(getPriority(PRIORITY));
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(PRIORITIZED_OUTPUT, pOut);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  // protected data members -----------------------------------------------

  protected static final NodeInfo nodeInfo;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

// properties

    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7,  8196, new DsDecimalFormat());
    nodeInfo.add(UNITS, "units", 19, 4,  8196, new DsEnum(EngUnitsEnum.NO_UNITS));
    // The input falls back to the DEFAULT property's value and shares its format and units with
    // the output.
    nodeInfo.add(STATUS_INPUT, "sIn", 44, 0,  1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS).setInputDefault(DEFAULT);
    nodeInfo.add(DEFAULT, "sInDefault", 7, 4,  8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
    nodeInfo.add(PRIORITIZED_OUTPUT, "pOut", 42, 8,  1224, new DsFloatPriority()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
    nodeInfo.add(PRIORITY, "priorityForWriting", 19, 4,  260, new DsEnum(ControlPriorityEnum.LEVEL_7));
  }

  // private data members -------------------------------------------------

  private DsFloatStatus sIn;
  private DsFloatPriority pOut;

}
