/*
 * Converts a float-with-status input into a prioritized float output. initExecutable creates the
 * two holders sIn and pOut, and readInputs fills sIn from the STATUS_INPUT slot. calculate then
 * either copies the value into pOut or switches pOut to auto, and always stamps the configured
 * priority level. writeOutputs publishes pOut on PRIORITIZED_OUTPUT. The static slot table ties
 * the input, its default and the output to one shared format and units by index.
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

import norderio.smartware.SmartwareLC;

public class FsToFp
  extends ControlNode
{
  /**
   * Own slots are numbered from 13 upward. LAST_INDEX repeats the highest offset, 13 + 5 = 18, and
   * is the bound handed to NodeInfo below.
   */
  public static final int FIRST_INDEX = 13;
  public static final int DECIMAL_FORMAT = FIRST_INDEX;
  public static final int UNITS = FIRST_INDEX + 1;
  public static final int STATUS_INPUT = FIRST_INDEX + 2;
  public static final int DEFAULT = FIRST_INDEX + 3;
  public static final int PRIORITIZED_OUTPUT = FIRST_INDEX + 4;
  public static final int PRIORITY = FIRST_INDEX + 5;
  public static final int LAST_INDEX = FIRST_INDEX + 5;

  protected void initExecutable()
  {
    super.initExecutable();
    sIn = new DsFloatStatus();
    pOut = new DsFloatPriority();



  }

  public String getType()
  {
    return "FsToFp";
  }

  public String getDisplayType()
  {
    return "FsToFp";
  }  

  public int getSummaryStringProperty()
  {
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

// When the licence check fails, pOut is left untouched, so writeOutputs sends the previous value
// and level again.
if (!SmartwareLC.isLicenseBCS()) return;

    // A faulted or NaN input never reaches setFloat. pOut goes to auto instead, and its stored
    // float is not changed in this pass. Example: 21.5 with normal status gives pOut 21.5, while
    // NaN gives auto.
    if (sIn.isFault())
    {
      pOut.setAuto(true);
    }
    else
    {
      if (Float.isNaN(sIn.getFloat()))
      {
        pOut.setAuto(true);
      }
      else
      {
        pOut.setFloat(sIn.getFloat());
      }
    }

    // The level is read from the priorityForWriting slot on every licensed pass, in the auto cases
    // as well.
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

  protected final static NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  static
  {
    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
    nodeInfo.add(UNITS, "units", 19, 4, 8196, new DsEnum(EngUnitsEnum.NO_UNITS));
    // Input, default and output all take format and units from the DECIMAL_FORMAT and UNITS slots,
    // and DEFAULT is named as the input default of sIn.
    nodeInfo.add(STATUS_INPUT, "sIn", 44, 0, 1192, new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS).setInputDefault(DEFAULT);
    nodeInfo.add(DEFAULT, "sInDefault", 7, 4, 8196, new DsFloat()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(PRIORITIZED_OUTPUT, "pOut", 42, 8, 1224, new DsFloatPriority()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
    nodeInfo.add(PRIORITY, "priorityForWriting", 19, 4, 260, new DsEnum(ControlPriorityEnum.LEVEL_7));
  }

  private DsFloatStatus sIn;
  private DsFloatPriority pOut;


}
