/*
 * Drives a calendar-window output: while the current date and time lie between a configured on
 * moment and off moment, the digital outputs go true and AV takes ONVAL; otherwise they go false
 * and AV takes OFVAL. readInputs copies the inputs NOACT, DISAB, ONVAL and OFVAL into per-instance
 * holders. customCalculate then sets DV, ONDV, OFFDV and AV from them plus the ONDAT, ONTIM,
 * OFDAT, OFTIM and MODE parameters, and writeOutputs publishes the four outputs. NOACT overrides
 * everything with a faulted off state, and DISAB forces the off state.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsDate;
import tridium.foundation.dataspecies.DsDateTime;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsTime;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;
import norderio.smartware.enum_.CalenModeEnum;

public class CALEN extends ControlNode
{
  private DsBooleanStatus NOACT;
  private DsBooleanStatus DISAB;
  private DsFloatStatus ONVAL;
  private DsFloatStatus OFVAL;
  private DsBooleanStatus DV;
  private DsBooleanStatus ONDV;
  private DsBooleanStatus OFFDV;
  private DsFloatStatus AV;
  public static final int FIRST_INDEX = 13;
  /**
   * Slots are numbered from 13 in declaration order: inputs take 13 to 16, outputs 17 to 20, ONDAT
   * through MODE 21 to 25, and the four defaults 26 to 29, so LAST_INDEX is 29.
   */
  private static int ix = FIRST_INDEX;
  private static int ixNOACT = ix++;
  private static int ixDISAB = ix++;
  private static int ixONVAL = ix++;
  private static int ixOFVAL = ix++;
  private static int ixDV    = ix++;
  private static int ixONDV  = ix++;
  private static int ixOFFDV = ix++;
  private static int ixAV    = ix++;
  private static int ixONDAT = ix++;
  private static int ixONTIM = ix++;
  private static int ixOFDAT = ix++;
  private static int ixOFTIM = ix++;
  private static int ixMODE  = ix++;
  private static int ixDefaultNOACT = ix++;
  private static int ixDefaultDISAB = ix++;
  private static int ixDefaultONVAL = ix++;
  private static int ixDefaultOFVAL = ix++;
  public static final int LAST_INDEX = ix - 1;
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;
  static {
    nodeInfo.add(ixNOACT, "NOACT", "NOACT",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultNOACT);
    nodeInfo.add(ixDISAB, "DISAB", "DISAB",  26,  8, PROP_INPUT_VISIBLE,  new DsBooleanStatus()).addFacets().setInputDefault(ixDefaultDISAB);
    nodeInfo.add(ixONVAL, "ONVAL", "ONVAL",  44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultONVAL);
    nodeInfo.add(ixOFVAL, "OFVAL", "OFVAL",  44, 8, PROP_INPUT_VISIBLE,  new DsFloatStatus()).addFacets().setInputDefault(ixDefaultOFVAL);
    nodeInfo.add(ixDV,    "DV",    "DV",     26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixONDV,  "ONDV",  "ONDV",   26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixOFFDV, "OFFDV", "OFFDV",  26,  8, PROP_OUTPUT_VISIBLE, new DsBooleanStatus());
    nodeInfo.add(ixAV,    "AV",    "AV",     44, 8, PROP_OUTPUT_VISIBLE, new DsFloatStatus());
    // The on and off dates and times are parameters, not inputs; readInputs skips them and
    // customCalculate fetches them with get on each cycle.
    nodeInfo.add(ixONDAT, "ONDAT", 30,   4, PROP_PARAMETER, new DsDate());
    nodeInfo.add(ixONTIM, "ONTIM", 60,   4, PROP_PARAMETER, new DsTime());
    nodeInfo.add(ixOFDAT, "OFDAT", 30,   4, PROP_PARAMETER, new DsDate());
    nodeInfo.add(ixOFTIM, "OFTIM", 60,   4, PROP_PARAMETER, new DsTime());
    nodeInfo.add(ixMODE,  "MODE",  19,   4, PROP_PARAMETER, new DsEnum(CalenModeEnum.DEFAULT));
    nodeInfo.add(ixDefaultNOACT, "defaultNOACT", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultDISAB, "defaultDISAB", 1, 4, PROP_PARAMETER, new DsBoolean(false));
    nodeInfo.add(ixDefaultONVAL, "defaultONVAL", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
    nodeInfo.add(ixDefaultOFVAL, "defaultOFVAL", 7, 4, PROP_PARAMETER, new DsFloat(0.0f));
  }

  public CALEN()
  {
  }

  public String getType()
  {
    return "CALEN";
  }

  public String getDisplayType()
  {
    return "CALEN";
  }

  protected void initExecutable()
  {
    super.initExecutable();
    NOACT = new DsBooleanStatus();
    DISAB = new DsBooleanStatus();
    ONVAL = new DsFloatStatus();
    OFVAL = new DsFloatStatus();
    DV = new DsBooleanStatus();
    ONDV = new DsBooleanStatus();
    OFFDV = new DsBooleanStatus();
    AV = new DsFloatStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
    readInput(ixNOACT, NOACT);
    readInput(ixDISAB, DISAB);
    readInput(ixONVAL, ONVAL);
    readInput(ixOFVAL, OFVAL);
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixDV,    DV);
    writeOutput(ixONDV,  ONDV);
    writeOutput(ixOFFDV, OFFDV);
    writeOutput(ixAV,    AV);
  }

  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * When the license check fails, customCalculate returns before touching any output, so DV, ONDV,
   * OFFDV and AV keep their previous values.
   */
  protected void customCalculate()
  {
    // Stays false when DISAB is true, so that path yields the off state: AV is set to OFVAL and
    // all digital outputs are false.
    boolean boolIsOn = false;

    // If the license is not valid, do nothing.
    if (!SmartwareLC.isLicenseBCS())
      return;

    // If NOACT is true, send out fail-safe value.
    if (NOACT.getBoolean())
    {
      // Fail-safe: every digital output is false and faulted, AV carries OFVAL and is faulted, and
      // the return skips the schedule check entirely.
      DV.setBoolean(false);
      ONDV.setBoolean(false);
      OFFDV.setBoolean(false);
      DV.setFault(true);
      ONDV.setFault(true);
      OFFDV.setFault(true);
      AV.setFloat(OFVAL.getFloat());
      AV.setFault(true);
      return;
    }

    // Calculate DV, ONDV, OFFDV.
    {
      // Calculate DV first.
      if (DISAB.getBoolean())
        boolIsOn = false;
      else
      {
        DsDate ondat = (DsDate)get(ixONDAT);
        DsDate ofdat = (DsDate)get(ixOFDAT);
        DsTime ontim = (DsTime)get(ixONTIM);
        DsTime oftim = (DsTime)get(ixOFTIM);

        DsDateTime now = DsDateTime.currentDateTime();
        // In this mode only month, day and time decide the result: with on 1 March and off 10
        // March of any stored year, a now of 5 March in the current year falls inside the window.
        if (getEnum(ixMODE) == CalenModeEnum.REPEAT_EVERY_YEAR)
        {
          // Set years to current year.
          ondat.setYear(now.getYear());
          ofdat.setYear(now.getYear());
        }
        // Each boundary combines its date parameter with its time parameter, so ONDAT 1 March with
        // ONTIM 08:00 gives an on moment of 1 March at 08:00.
        DsDateTime onTime = new DsDateTime(ondat, ontim);
        DsDateTime ofTime = new DsDateTime(ofdat, oftim);

        // Now calculate NOW to see if we should be on...
        boolIsOn = now.isAfter(onTime) && now.isBefore(ofTime);
      }

      // Calculate AV.
      if (boolIsOn)
        AV.setFloat(ONVAL.getFloat());
      else
        AV.setFloat(OFVAL.getFloat());
      // Cleared on every cycle that does not take the NOACT branch, which removes a fault left by
      // an earlier NOACT cycle.
      AV.setFault(false);

      // Now set binary values.
      DV.setBoolean(boolIsOn);
      ONDV.setBoolean(boolIsOn);
      OFFDV.setBoolean(boolIsOn);
      DV.setFault(false);
      // All three digital outputs carry the same value and only the fault flags differ. ONDV is
      // flagged while off, OFFDV while on, and DV is never flagged here.
      ONDV.setFault(!boolIsOn);
      OFFDV.setFault(boolIsOn);
    }
  }
}
