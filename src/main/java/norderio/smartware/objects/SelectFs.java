/*
 * Selects between two float inputs in a control node: the boolean bsSelect picks fsTrue or fsFalse
 * and copies it to fsOut. Each cycle readInputs fills the runtime holders, calculate chooses the
 * value, and writeOutputs publishes fsOut. The static block registers every slot, and all float
 * slots share one decimal format and one unit parameter.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class SelectFs extends ControlNode
{

  // *****************
  // Constants
  // *****************

  public static final int FIRST_INDEX = 13;

  /**
   * The eight slots are offsets from FIRST_INDEX and occupy 13 through 20. LAST_INDEX (20) sizes
   * the NodeInfo table, so it must move if a slot is added.
   */
  public static final int DECIMAL_FORMAT = FIRST_INDEX + 0;
  public static final int UNITS = FIRST_INDEX + 1;
  public static final int FS_TRUE = FIRST_INDEX + 2;
  public static final int FS_FALSE = FIRST_INDEX + 3;
  public static final int F_TRUE_DEFAULT = FIRST_INDEX + 4;
  public static final int F_FALSE_DEFAULT = FIRST_INDEX + 5;

  public static final int BS_SELECT = FIRST_INDEX + 6;
  public static final int FS_OUT = FIRST_INDEX + 7;

  public static final int LAST_INDEX = FS_OUT;

  // *****************
  // Life-Cycle
  // *****************

  protected void initExecutable()
  {
    // -- runtime objects
    super.initExecutable();
    // Each instance gets its own holders, and slot values pass only through these, so calculate
    // never reads or writes a slot directly.
    fsTrue  = new DsFloatStatus();
    fsFalse = new DsFloatStatus();
    bsSelect = new DsBooleanStatus();
    fsOut = new DsFloatStatus();
  }

  public String getType()
  {
    return "SelectFs";
  }

  public String getDisplayType()
  {
    return "SelectFs";
  }

  public int getSummaryStringProperty()
  {
    return FS_OUT;
  }

  protected void readInputs()
  {
    super.readInputs();
    readInput(FS_TRUE,  fsTrue );
    readInput(FS_FALSE, fsFalse);
    readInput(BS_SELECT, bsSelect);
  }

  protected void calculate()
  {
    super.calculate();

    // Quit Here If Not Licensed for BCS
    if (!SmartwareLC.isLicenseBCS()) return;

    // Without the BCS license, calculate returns before touching fsOut, so writeOutputs
    // republishes the last computed value. A faulted selector forces 0 whatever the two inputs
    // hold.
    if (bsSelect.isFault())
    {
      fsOut.setFloat(0.0f);
    }
    else if (bsSelect.getBoolean())
    {
      // On the chosen branch a faulted or NaN input also yields 0, so a NaN is never passed
      // through. For example, bsSelect true with fsTrue NaN gives 0 even when fsFalse is 5.
      if (fsTrue.isFault())
      {
        fsOut.setFloat(0.0f);
      }
      else if (Float.isNaN(fsTrue.getFloat()))
      {
        fsOut.setFloat(0.0f);
      }
      else
      {
        fsOut.setFloat(fsTrue.getFloat());
      }
    }
    else
    {
      // Mirrors the true branch, reading fsFalse instead.
      if (fsFalse.isFault())
      {
        fsOut.setFloat(0.0f);
      }
      else if (Float.isNaN(fsFalse.getFloat()))
      {
        fsOut.setFloat(0.0f);
      }
      else
      {
        fsOut.setFloat(fsFalse.getFloat());
      }
    }
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(FS_OUT,  fsOut );
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  // *****************
  // Static Data
  // *****************

  protected static final NodeInfo nodeInfo;
  
  private DsFloatStatus fsTrue, fsFalse;
  private DsBooleanStatus bsSelect;
  private DsFloatStatus fsOut;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat", 33, 7, 8196, new DsDecimalFormat());
    nodeInfo.add(UNITS, "units", 19, 4, 8196, new DsEnum(EngUnitsEnum.NO_UNITS));

    // Each float input names its own default parameter slot through setInputDefault.
    nodeInfo.add(FS_TRUE,  "fsTrue", 44, 0, 1192, new DsFloatStatus())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS)
      .setInputDefault(F_TRUE_DEFAULT);

    nodeInfo.add(FS_FALSE, "fsFalse", 44, 0, 1192, new DsFloatStatus())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS)
      .setInputDefault(F_FALSE_DEFAULT);

    nodeInfo.add(F_TRUE_DEFAULT, "fTrueDefault", 7, 4, 8196, new DsFloat())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS);

    nodeInfo.add(F_FALSE_DEFAULT, "fFalseDefault", 7, 4, 8196, new DsFloat())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS);

    nodeInfo.add(BS_SELECT, "bsSelect", 26, 0, 1192, new DsBooleanStatus());

    nodeInfo.add(FS_OUT, "fsOut", 44, 8, 1224, new DsFloatStatus())
      .addFacets()
      .setFormat(DECIMAL_FORMAT)
      .setEngUnits(UNITS);
  }
}
