/*
 * Converts a float-status temperature between Celsius and Fahrenheit, choosing the direction from
 * the inputUnits enum parameter. readInputs fetches the input temperature, calculate converts it
 * and names the target scale in a string output, and writeOutputs publishes both. Slots 14 to 19
 * are addressed by literal index throughout. The numbers in the NodeInfo table, readInputs,
 * writeOutputs, getSummaryStringProperty and calculate must therefore stay in agreement.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.lonworks.enum_.LonTempUnitsEnum;
import norderio.smartware.SmartwareLC;

/**
 * DegreesConversion ControlProgram.
 *
 *
 */
public class DegreesConversion extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  // Parameter
  public static final int DECIMAL_FORMAT = 13;

  /**
   * Only slot 13 has a named constant. Slots 14 to 19 are, in order, units, input temperature,
   * output temperature, output units text, input units and default temperature.
   */
  public static final int LAST_INDEX = 19;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    // Parameter
    nodeInfo.add(DECIMAL_FORMAT, "decimalFormat",
        33, 7, 8196, new DsDecimalFormat());

    nodeInfo.add(14, "units",
        19, 4, 8196,
        new DsEnum(EngUnitsEnum.NO_UNITS));

    // The input takes its default value from slot 19, fTempDefault, and its display format and
    // units from slots 13 and 14.
    nodeInfo.add(15, "fsInTemp",
        44, 0, 1192, new DsFloatStatus())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(14).setInputDefault(19);

    nodeInfo.add(16, "fsOutTemp",
        44, 0, 1224, new DsFloatStatus())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(14);

    nodeInfo.add(17, "strOutUnits",
        9, 8, 1224, new DsString());

    nodeInfo.add(18, "inputUnits",
        19, 0, 132,
        new DsEnum(LonTempUnitsEnum.TEMPERATURE_UNITS_CELSIUS));

    nodeInfo.add(19, "fTempDefault",
        7, 4, 8196, new DsFloat())
      .addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(14);

  }
//{{END NODEINFO_INIT}}

  public String getType() { return "DegreesConversion"; }

  public String getDisplayType() { return "DegreesConversion"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
//{{END INITEXEC_INIT}}
    fsInTemp = new DsFloatStatus();
    fsOutTemp = new DsFloatStatus();
    strOutUnits = new DsString();

  } //initExec

  public int getSummaryStringProperty()
  {
    // Slot 16 is the converted temperature.
    return 16;
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
    readInput(15, fsInTemp);
//{{END READINPUTS_INIT}}
  } //readInputs

  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(16, fsOutTemp);
    writeOutput(17, strOutUnits);
//{{END WRITEOUTPUTS_INIT}}
  } //writeOutputs

  protected void calculate()
  {
    // If the license check below fails, calculate returns before touching the outputs, so
    // writeOutputs keeps publishing the values from the last licensed run.
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    
    if (!SmartwareLC.isLicenseBCS()) return;
    
    // input in celsius is converted to fahrenheit, otherwise to celsius
    if (getEnum(18) == LonTempUnitsEnum.TEMPERATURE_UNITS_CELSIUS) {
      // Example: 100 Celsius gives 100 * 9 / 5 + 32 = 212.
      fsOutTemp.setFloat((fsInTemp.getFloat() * 9.0f / 5.0f) + 32.0f);
      strOutUnits.setString("farenheit");
    }
    else
    {
      // Any inputUnits value other than Celsius lands here and is treated as Fahrenheit. Example:
      // 212 gives (212 - 32) * 5 / 9 = 100.
      fsOutTemp.setFloat(((fsInTemp.getFloat() - 32.0f) * 5 / 9.0f));
      strOutUnits.setString("celcius");
    }
  } //calculate

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsFloatStatus fsOutTemp;
  private DsString      strOutUnits;
  //input execution variables
  private DsFloatStatus fsInTemp;

//{{END MISC_INIT}}

} //DegreesConversionClass
