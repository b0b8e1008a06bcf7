/*
 * Selects one of two float-status inputs by a boolean status and passes it to a single float
 * output, replacing faulted or NaN values with zero. readInputs copies the true, false and select
 * slots into execution variables, calculate picks and checks the value, and writeOutputs publishes
 * fsOut. initExecutable creates all four variables, so it has to run before the other steps.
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

/**
 * FloatStatusSelector ControlProgram.
 *
 *
 */
public class FloatStatusSelector extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  // Parameter
  public static final int DECIMAL_FORMAT = 13;
  public static final int UNITS = 14;

  // Input
  public static final int FS_TRUE = 15;
  public static final int FS_FALSE = 16;
  public static final int F_TRUE_DEFAULT = 17;
  public static final int F_FALSE_DEFAULT = 18;
  public static final int BS_SELECT = 19;

  // Output
  public static final int FS_OUT = 20;
  /**
   * Slots run from 13 to 20 in the order parameters, inputs, output, and NodeInfo is sized by
   * LAST_INDEX.
   */
  public static final int LAST_INDEX = 20;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    // Parameter
    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat",
        33, 7, 8196, new DsDecimalFormat());

    nodeInfo.add(UNITS, "units",
        19, 4, 8196,
        new DsEnum(EngUnitsEnum.NO_UNITS));

    // When fsTrue has no link, it takes its value from the fTrueDefault parameter. fsFalse does
    // the same with fFalseDefault.
    nodeInfo.add(FS_TRUE, "fsTrue",
        44, 0, 1192, new DsFloatStatus())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS)
        .setInputDefault(F_TRUE_DEFAULT);

    nodeInfo.add(FS_FALSE, "fsFalse",
        44, 0, 1192, new DsFloatStatus())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS)
        .setInputDefault(F_FALSE_DEFAULT);

    nodeInfo.add(F_TRUE_DEFAULT, "fTrueDefault",
        7, 4, 8196, new DsFloat())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(F_FALSE_DEFAULT, "fFalseDefault",
        7, 4, 8196, new DsFloat())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(BS_SELECT, "bsSelect",
        26, 0, 1192, new DsBooleanStatus());

    // Output
    nodeInfo.add(FS_OUT, "fsOut",
        44, 8, 1224, new DsFloatStatus())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

  }
//{{END NODEINFO_INIT}}

  public String getType() { return "FloatStatusSelector"; }

  public String getDisplayType() { return "FloatStatusSelector"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
//{{END INITEXEC_INIT}}
    fsTrue = new DsFloatStatus();
    fsFalse = new DsFloatStatus();
    bsSelect = new DsBooleanStatus();
    fsOut = new DsFloatStatus();

  }

  public int getSummaryStringProperty()
  {
    // The summary for this node is the selected output value.
    return FS_OUT;
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
    readInput(FS_TRUE, fsTrue);
    readInput(FS_FALSE, fsFalse);
    readInput(BS_SELECT, bsSelect);
//{{END READINPUTS_INIT}}
  } //readInputs

  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(FS_OUT, fsOut);
//{{END WRITEOUTPUTS_INIT}}
  } //writeOutputs

  protected void calculate()
  {
    // The selector's fault is checked first, so a faulted bsSelect gives 0.0 even when both value
    // inputs are healthy.
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
    // faulted or NaN selections yield zero
    if ( bsSelect.isFault() )
      fsOut.setFloat( 0.0f );
    else if ( bsSelect.getBoolean() )
    {
      // Example: select true with fsTrue at 21.5 gives 21.5. A faulted fsTrue, or one holding NaN,
      // gives 0.0, and fsFalse is never consulted in this branch.
      if ( fsTrue.isFault() )
        fsOut.setFloat( 0.0f );
      else
        if ( Float.isNaN(fsTrue.getFloat()) )
          fsOut.setFloat( 0.0f );
        else
          fsOut.setFloat( fsTrue.getFloat() );
    }
    else
    {
      // The false branch applies the same checks: select false with fsFalse at 18.0 gives 18.0,
      // and a faulted or NaN fsFalse gives 0.0.
      if ( fsFalse.isFault() )
        fsOut.setFloat( 0.0f );
      else
        if ( Float.isNaN(fsFalse.getFloat()) )
          fsOut.setFloat( 0.0f );
        else
          fsOut.setFloat( fsFalse.getFloat() );
    }
//{{END CALCULATE_INIT}}
  } //calculate

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsFloatStatus fsOut;
  //input execution variables
  private DsFloatStatus fsTrue;
  private DsFloatStatus fsFalse;
  /**
   * Only fsOut is written back. The three inputs are read fresh on each readInputs pass.
   */
  private DsBooleanStatus bsSelect;

//{{END MISC_INIT}}
}
