/*
 * Computes the minimum, maximum, average, count and sum of up to 16 float-status inputs, counting
 * only values that are not NaN and fall inside an inclusive range set by two float properties. A
 * static block registers every property in a shared NodeInfo at fixed indices. Each instance keeps
 * its own DsFloatStatus buffers, which move through the ExecutableNode hooks in order:
 * initExecutable creates them, readInputs fills them, calculate derives the results and
 * writeOutputs publishes them. Every hook calls its super version first, and calculate skips all
 * work unless the license check passes.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * MinMaxAvgSum16 performs a variety of mathematical
 * and statistical calculations on 16 float status
 * input properties.
 *
 */
public class MinMaxAvgSum16 extends ControlNode
{
  /*
   * Static property element indices. The FIRST_INDEX is
   * the first static element index used by this class.
   * The LAST_INDEX is the largest static element index
   * used by this class.
   */
  public static final int FIRST_INDEX = 13;
  /**
   * Indices are consecutive from 13, and each input is followed directly by its default, so input
   * n sits at 13 + 2n and its default at 14 + 2n; for example, input 1 is at 15 and input 16 is at
   * 45.
   */
  public static final int DECIMAL_FORMAT = FIRST_INDEX;
  public static final int UNITS = DECIMAL_FORMAT + 1;
  public static final int STATUS_INPUT1 = UNITS + 1;
  public static final int STATUS_INPUT1_DEFAULT = STATUS_INPUT1 + 1;
  public static final int STATUS_INPUT2 = STATUS_INPUT1_DEFAULT + 1;
  public static final int STATUS_INPUT2_DEFAULT = STATUS_INPUT2 + 1;
  public static final int STATUS_INPUT3 = STATUS_INPUT2_DEFAULT + 1;
  public static final int STATUS_INPUT3_DEFAULT = STATUS_INPUT3 + 1;
  public static final int STATUS_INPUT4 = STATUS_INPUT3_DEFAULT + 1;
  public static final int STATUS_INPUT4_DEFAULT = STATUS_INPUT4 + 1;
  public static final int STATUS_INPUT5 = STATUS_INPUT4_DEFAULT + 1;
  public static final int STATUS_INPUT5_DEFAULT = STATUS_INPUT5 + 1;
  public static final int STATUS_INPUT6 = STATUS_INPUT5_DEFAULT + 1;
  public static final int STATUS_INPUT6_DEFAULT = STATUS_INPUT6 + 1;
  public static final int STATUS_INPUT7 = STATUS_INPUT6_DEFAULT + 1;
  public static final int STATUS_INPUT7_DEFAULT = STATUS_INPUT7 + 1;
  public static final int STATUS_INPUT8 = STATUS_INPUT7_DEFAULT + 1;
  public static final int STATUS_INPUT8_DEFAULT = STATUS_INPUT8 + 1;
  public static final int STATUS_INPUT9 = STATUS_INPUT8_DEFAULT + 1;
  public static final int STATUS_INPUT9_DEFAULT = STATUS_INPUT9 + 1;
  public static final int STATUS_INPUT10 = STATUS_INPUT9_DEFAULT + 1;
  public static final int STATUS_INPUT10_DEFAULT = STATUS_INPUT10 + 1;
  public static final int STATUS_INPUT11 = STATUS_INPUT10_DEFAULT + 1;
  public static final int STATUS_INPUT11_DEFAULT = STATUS_INPUT11 + 1;
  public static final int STATUS_INPUT12 = STATUS_INPUT11_DEFAULT + 1;
  public static final int STATUS_INPUT12_DEFAULT = STATUS_INPUT12 + 1;
  public static final int STATUS_INPUT13 = STATUS_INPUT12_DEFAULT + 1;
  public static final int STATUS_INPUT13_DEFAULT = STATUS_INPUT13 + 1;
  public static final int STATUS_INPUT14 = STATUS_INPUT13_DEFAULT + 1;
  public static final int STATUS_INPUT14_DEFAULT = STATUS_INPUT14 + 1;
  public static final int STATUS_INPUT15 = STATUS_INPUT14_DEFAULT + 1;
  public static final int STATUS_INPUT15_DEFAULT = STATUS_INPUT15 + 1;
  public static final int STATUS_INPUT16 = STATUS_INPUT15_DEFAULT + 1;
  public static final int STATUS_INPUT16_DEFAULT = STATUS_INPUT16 + 1;
  /**
   * The last default is at 46 and adding 7 gives 53, the index of SUM. The seven slots after the
   * defaults hold the four outputs, the two range limits and the sum, so adding a property here
   * means changing this offset as well.
   */
  public static final int LAST_INDEX = STATUS_INPUT16_DEFAULT + 7;

  /* Indices of the output and valid range properties. */
  private static final int MIN = STATUS_INPUT16_DEFAULT + 1;
  /**
   * MIN is at 47, which puts MAX at 48, AVG at 49, VALID at 50, MIN_VALID at 51, MAX_VALID at 52
   * and SUM at 53. SUM sits after the range limits, not beside the other outputs.
   */
  private static final int MAX = MIN + 1;
  private static final int AVG = MAX + 1;
  private static final int VALID = AVG + 1;
  private static final int MIN_VALID = VALID + 1;
  private static final int MAX_VALID = MIN_VALID + 1;
  private static final int SUM = MAX_VALID + 1;

  /*
   * @see tridium.foundation.node.ExecutableNode#getStaticInfo()
   */
  public NodeInfo getStaticInfo() { return nodeInfo; }

  public String getType() { return "MinMaxAvgSum16"; }
  public String getDisplayType() { return "MinMaxAvgSum16"; }
  /**
   * The average output is the property reported as this node's summary.
   */
  public int getSummaryStringProperty() { return AVG; }

  /*
   * Static class objects. The nodeInfo object contains
   * information about dynamic Node properties, such as
   * the Node's default property values and facets.
   */
  protected static final NodeInfo nodeInfo =
    new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  /**
   * Builds the shared NodeInfo once per class, with the ControlNode info as its parent and sized
   * to LAST_INDEX. Each add binds an index to a property name, three numeric arguments and a
   * default value.
   */
  static
  {
    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat",
      33, 7, 8196,
      new DsDecimalFormat());

    nodeInfo.add(UNITS, "units",
      19, 4, 8196,
      new DsEnum(EngUnitsEnum.NO_UNITS));

    // Every input's facets point at the DECIMAL_FORMAT and UNITS properties by index, and
    // setInputDefault ties the input to the default registered at the next index.
    nodeInfo.add(STATUS_INPUT1, "fsIn01",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT1_DEFAULT);
    // Each default starts as NaN, a value that calculate skips when it reaches the loop.
    nodeInfo.add(STATUS_INPUT1_DEFAULT, "fIn01Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT2, "fsIn02",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT2_DEFAULT);
    nodeInfo.add(STATUS_INPUT2_DEFAULT, "fIn02Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT3, "fsIn03",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT3_DEFAULT);
    nodeInfo.add(STATUS_INPUT3_DEFAULT, "fIn03Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT4, "fsIn04",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT4_DEFAULT);
    nodeInfo.add(STATUS_INPUT4_DEFAULT, "fIn04Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT5, "fsIn05",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT5_DEFAULT);
    nodeInfo.add(STATUS_INPUT5_DEFAULT, "fIn05Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT6, "fsIn06",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT6_DEFAULT);
    nodeInfo.add(STATUS_INPUT6_DEFAULT, "fIn06Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT7, "fsIn07",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT7_DEFAULT);
    nodeInfo.add(STATUS_INPUT7_DEFAULT, "fIn07Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT8, "fsIn08",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT8_DEFAULT);
    nodeInfo.add(STATUS_INPUT8_DEFAULT, "fIn08Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT9, "fsIn09",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT9_DEFAULT);
    nodeInfo.add(STATUS_INPUT9_DEFAULT, "fIn09Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT10, "fsIn10",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT10_DEFAULT);
    nodeInfo.add(STATUS_INPUT10_DEFAULT, "fIn10Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT11, "fsIn11",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT11_DEFAULT);
    nodeInfo.add(STATUS_INPUT11_DEFAULT, "fIn11Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT12, "fsIn12",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT12_DEFAULT);
    nodeInfo.add(STATUS_INPUT12_DEFAULT, "fIn12Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT13, "fsIn13",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT13_DEFAULT);
    nodeInfo.add(STATUS_INPUT13_DEFAULT, "fIn13Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT14, "fsIn14",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT14_DEFAULT);
    nodeInfo.add(STATUS_INPUT14_DEFAULT, "fIn14Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT15, "fsIn15",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT15_DEFAULT);
    nodeInfo.add(STATUS_INPUT15_DEFAULT, "fIn15Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(STATUS_INPUT16, "fsIn16",
      44, 8, 1192,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).
          setEngUnits(UNITS).setInputDefault(STATUS_INPUT16_DEFAULT);
    nodeInfo.add(STATUS_INPUT16_DEFAULT, "fIn16Default",
      7, 4, 8196, new DsFloat(Float.NaN)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    // Outputs share their own numeric triple, which differs from the one used by the inputs.
    nodeInfo.add(MIN, "fsMin",
      44, 8, 1226,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(MAX, "fsMax",
      44, 8, 1226,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(AVG, "fsAvg",
      44, 8, 1226,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(VALID, "fsValid",
      44, 8, 1226,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    // The limits start at 0 and 100, so a new node counts only inputs in the closed range 0 to
    // 100.
    nodeInfo.add(MIN_VALID, "fMinValid",
      7, 4, 260,
      new DsFloat(0.0F)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(MAX_VALID, "fMaxValid",
      7, 4, 260,
      new DsFloat(100.0F)).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);

    nodeInfo.add(SUM, "fsSum",
      44, 8, 1226,
      new DsFloatStatus()).
        addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
  }

  /** Array of input status float variables. */
  private DsFloatStatus[] fsIn = new DsFloatStatus[16];

  /** Placeholder variables for status float outputs. */
  private DsFloatStatus fsMin, fsMax, fsAvg, fsValid, fsSum;

  /*
   * @see tridium.foundation.node.ExecutableNode#initExecutable()
   */
  protected void initExecutable()
  {
    // The parent is set up before this node creates its own buffers.
    super.initExecutable();

    // The buffers are created once per instance and reused on every cycle. readInputs writes into
    // them, so this must run first or readInput would receive null.
    for (int i = 0; i < 16; i++)
      fsIn[i] = new DsFloatStatus();

    fsMin = new DsFloatStatus();
    fsMax = new DsFloatStatus();
    fsAvg = new DsFloatStatus();
    fsValid = new DsFloatStatus();
    fsSum = new DsFloatStatus();
  }

  /*
   * @see tridium.foundation.node.ExecutableNode#readInputs()
   */
  protected void readInputs()
  {
    super.readInputs();

    // Array slot i holds input i + 1; the slot and index pairs must stay aligned, because
    // calculate walks the array in slot order.
    readInput(STATUS_INPUT1, fsIn[0]);
    readInput(STATUS_INPUT2, fsIn[1]);
    readInput(STATUS_INPUT3, fsIn[2]);
    readInput(STATUS_INPUT4, fsIn[3]);
    readInput(STATUS_INPUT5, fsIn[4]);
    readInput(STATUS_INPUT6, fsIn[5]);
    readInput(STATUS_INPUT7, fsIn[6]);
    readInput(STATUS_INPUT8, fsIn[7]);
    readInput(STATUS_INPUT9, fsIn[8]);
    readInput(STATUS_INPUT10, fsIn[9]);
    readInput(STATUS_INPUT11, fsIn[10]);
    readInput(STATUS_INPUT12, fsIn[11]);
    readInput(STATUS_INPUT13, fsIn[12]);
    readInput(STATUS_INPUT14, fsIn[13]);
    readInput(STATUS_INPUT15, fsIn[14]);
    readInput(STATUS_INPUT16, fsIn[15]);
  }

  /*
   * @see tridium.foundation.node.ExecutableNode#calculate()
   */
  protected void calculate()
  {
    super.calculate();

    // Without the license, calculate returns before any result is written to the buffers.
    // writeOutputs still runs and publishes whatever the output buffers last held.
    if (!SmartwareLC.isLicenseBCS())
      return;

    float fIn;

    // The limits are read again on every cycle, so a change to them affects the next calculation.
    float minValid = getFloat(MIN_VALID);
    float maxValid = getFloat(MAX_VALID);

    // These starting values are only placeholders. The first valid input replaces both, and when
    // no input is valid they are replaced by NaN, so they are never published.
    float min = 1e7f;
    float max = -1e7f;
    float avg = 0;
    int count = 0;
    float sum = 0;

    for (int i = 0; i < 16; i++)
    {
      fIn = fsIn[i].getFloat();
      if (Float.isNaN(fIn)) continue;
      // a NaN limit rejects every input
      if (!((fIn >= minValid) && (fIn <= maxValid))) continue;
      // Seeding min and max from the first accepted value means real inputs beyond plus or minus
      // 1e7 are still reported correctly.
      if (count == 0)
      {
        min = max = fIn;
      }
      else
      {
        min = Math.min(min, fIn);
        max = Math.max(max, fIn);
      }
      count++;
      sum += fIn;
    }
    // For example, with the range 0 to 100 and inputs 5, 150 and 20, the rest NaN, the value 150
    // is rejected. That leaves count 2, min 5, max 20, sum 25 and avg 12.5.
    if (count == 0)
    {
      // The sum is not set to NaN here, so when no input is valid the sum output is 0 while min,
      // max and avg are NaN.
      min = max = avg = Float.NaN;
    }
    else avg = sum / count;

    fsMin.setFloat(min);
    fsMax.setFloat(max);
    fsAvg.setFloat(avg);
    // The number of accepted inputs, from 0 to 16, is published as a float.
    fsValid.setFloat(count);
    fsSum.setFloat(sum);
  }

  /*
   * @see tridium.foundation.node.ExecutableNode#writeOutputs()
   */
  protected void writeOutputs()
  {
    super.writeOutputs();

    // Copies each computed buffer to its output property; all five are written on every cycle.
    writeOutput(MIN, fsMin);
    writeOutput(MAX, fsMax);
    writeOutput(AVG, fsAvg);
    writeOutput(VALID, fsValid);
    writeOutput(SUM, fsSum);
  }
}
