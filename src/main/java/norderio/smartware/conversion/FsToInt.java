/*
 * Truncates a float-with-status input to an integer output. readInputs fills fsInput from
 * STATUS_INPUT, calculate casts its float, and writeOutputs publishes intOutput on OUTPUT. Both
 * holders come from initExecutable. The status part of the input is not examined.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class FsToInt
  extends ControlNode
{
  public FsToInt()
  {
  }

  public static final int FIRST_INDEX = 13;
  public static final int OUTPUT = FIRST_INDEX;
  public static final int DEFAULT_INPUT = FIRST_INDEX + 1;
  public static final int STATUS_INPUT = FIRST_INDEX + 2;
  public static final int LAST_INDEX = FIRST_INDEX + 2;

  protected void initExecutable()
  {
    super.initExecutable();
    intOutput = new DsInteger();
    fsInput = new DsFloatStatus();
  }

  public String getType()
  {
    return "FsToInt";
  }

  public String getDisplayType()
  {
    return "FsToInt";
  }


  public int getSummaryStringProperty()
  {
    return OUTPUT;
  }


  protected void readInputs()
  {
    super.readInputs();

    readInput(STATUS_INPUT, fsInput);
  }

  protected void calculate()
  {
    super.calculate();

    // Without a passing licence check, intOutput is not updated and its last value is written
    // again.
    if (!SmartwareLC.isLicenseBCS()) return;

    int out;

    try
    {
      // Java's float-to-int cast drops the fraction toward zero (3.9 gives 3, -3.9 gives -3). It
      // turns NaN into 0 and clamps values beyond the int range to Integer.MAX_VALUE or
      // Integer.MIN_VALUE.
      out = (int) fsInput.getFloat();
    }
    catch (ArithmeticException ex)
    {
      out = 0;
    }

    intOutput.setInt(out);
  }

  public void writeOutputs()
  {
    super.writeOutputs();

    writeOutput(OUTPUT, intOutput);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  final static protected NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  static
  {
    nodeInfo.add(OUTPUT, "intOutput", "intOut", 5, 0, 1224, new DsInteger());
    nodeInfo.add(DEFAULT_INPUT, "defaultInput", 7, 4, 8196, new DsFloat());
    // The sIn slot names defaultInput as its input default.
    nodeInfo.add(STATUS_INPUT, "fsInput", "sIn", 44, 8, 1192, new DsFloatStatus()).addFacets().setInputDefault(DEFAULT_INPUT);
  }

  private DsFloatStatus fsInput;
  private DsInteger intOutput;



}
