/*
 * Chooses between a global override and a local value for a percentage output with a companion
 * enable flag. readInputs copies the three inputs into their fields, calculate picks the output
 * pair, and writeOutputs publishes both. The property indexes are offsets from FIRST_INDEX
 * declared after the methods. The static block registers each one, gives most inputs and outputs
 * both a long and a short name, and uses DEFAULT_LOCAL_VALUE as the local value's fallback.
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

public class GlobalOverridePctFs
  extends ControlNode
{
  public static final int FIRST_INDEX = 13;
  /**
   * LAST_INDEX must equal FIRST_INDEX + 7, the index of DEFAULT_LOCAL_VALUE below, because
   * NodeInfo is sized from it.
   */
  public static final int LAST_INDEX = 20;

  // --------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------

  public GlobalOverridePctFs()
  {
  }

  /**
   * Initialize Executable
   */
  protected void initExecutable()
  {
    super.initExecutable();
    fsLocalValue = new DsFloatStatus();
    bsLocalOverride = new DsBooleanStatus();
    bsGlobalOverride = new DsBooleanStatus();
    fsPercentOut = new DsFloatStatus();
    bsEnableOut = new DsBooleanStatus();
  }

  // --------------------------------------------------------------------
  // Identity
  // --------------------------------------------------------------------

  public String getType() { return "GlobalOverridePctFs"; }
  public String getDisplayType() { return "GlobalOverridePctFs"; }
  public int getSummaryStringProperty() { return PCT_OUT; }

  // --------------------------------------------------------------------
  // ControlNode
  // --------------------------------------------------------------------

  protected void readInputs()
  {
    super.readInputs();
    readInput(LOCAL_VALUE, fsLocalValue);
    readInput(LOCAL_OVERRIDE, bsLocalOverride);
    readInput(GLOBAL_OVERRIDE, bsGlobalOverride);
  }

  protected void calculate()
  {
    super.calculate();
    // The global flag wins over everything. When it is true, the output is forced to 100 and
    // enabled regardless of the local inputs. Example: global true, local 40 and local override
    // false give 100 and true.
    if (bsGlobalOverride.getBoolean())
    {
      fsPercentOut.setFloat(100.0F);
      bsEnableOut.setBoolean(true);
    }
    else
    {
      // Otherwise the local value and local override pass straight through, so global false, local
      // 40 and local override true give 40 and true. The fault status of these inputs is not
      // examined here.
      fsPercentOut.setFloat(fsLocalValue.getFloat());
      bsEnableOut.setBoolean(bsLocalOverride.getBoolean());
    }
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(PCT_OUT, fsPercentOut);
    writeOutput(ENABLE_OUT, bsEnableOut);
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * Each index is FIRST_INDEX plus a fixed offset. Inserting a property means shifting the later
   * offsets and raising LAST_INDEX with them.
   */
  static final int DECIMAL_FORMAT           = FIRST_INDEX + 0;
  static final int UNITS                    = FIRST_INDEX + 1;
  static final int LOCAL_VALUE              = FIRST_INDEX + 2;
  static final int LOCAL_OVERRIDE           = FIRST_INDEX + 3;
  static final int GLOBAL_OVERRIDE          = FIRST_INDEX + 4;
  static final int PCT_OUT                  = FIRST_INDEX + 5;
  static final int ENABLE_OUT               = FIRST_INDEX + 6;
  static final int DEFAULT_LOCAL_VALUE      = FIRST_INDEX + 7;

  protected static final NodeInfo nodeInfo;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    //properties
    nodeInfo.add(DECIMAL_FORMAT,        "decimalFormat",       33, 7,  8196,  new DsDecimalFormat());
    nodeInfo.add(UNITS,                 "units",               19, 4,  8196,  new DsEnum(EngUnitsEnum.NO_UNITS));
    // The local value falls back to DEFAULT_LOCAL_VALUE and, like the percent output, is shown
    // with the DECIMAL_FORMAT and UNITS facets.
    nodeInfo.add(LOCAL_VALUE,           "fsLocalValue",  "fsValue",   44, 0,
                                        1192,       new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS).setInputDefault(DEFAULT_LOCAL_VALUE);
    nodeInfo.add(LOCAL_OVERRIDE,        "bsLocalOverride", "bsLocal",    26, 0,
                                        1192,              new DsBooleanStatus());
    nodeInfo.add(GLOBAL_OVERRIDE,       "bsGlobalOverride","bsGlobal",   26, 0,
                                        1192,              new DsBooleanStatus());
    nodeInfo.add(PCT_OUT,               "fsPercentOut", "fsOut",         44, 8,
                                        1224,             new DsFloatStatus()).addFacets().setFormat(DECIMAL_FORMAT).setEngUnits(UNITS);
    nodeInfo.add(ENABLE_OUT,            "bsEnableOut",  "bsOut",         26, 8,
                                        1224,             new DsBooleanStatus());
    nodeInfo.add(DEFAULT_LOCAL_VALUE,   "defaultLocalValue",   7, 4,  8196,  new DsFloat());
  }

  /**
   * readInputs fills these input fields and calculate reads them. calculate sets the two output
   * fields below, and writeOutputs reads them.
   */
  private DsFloatStatus fsLocalValue;
  private DsBooleanStatus bsLocalOverride;
  private DsBooleanStatus bsGlobalOverride;

  private DsFloatStatus fsPercentOut;
  private DsBooleanStatus bsEnableOut;

}
