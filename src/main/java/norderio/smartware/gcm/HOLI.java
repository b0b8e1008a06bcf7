/*
 * Produces a boolean output DV from a calendar input, with two overriding inputs that force it
 * false, one of which also raises DV's fault flag. Index numbering, property registration and the
 * read, calculate, write cycle follow the same layout as HILO. The decision is made in
 * customCalculate from the holders that readInputs filled.
 */
package norderio.smartware.gcm;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class HOLI extends ControlNode {

  /**
   * These hold the three boolean inputs and the DV output. readInputs fills the inputs before
   * customCalculate reads them with getBoolean.
   */
  private DsBooleanStatus Calendar;
  private DsBooleanStatus NOACT;
  private DsBooleanStatus DISAB;
  private DsBooleanStatus DV;

  public static final int FIRST_INDEX = 13;

  private static int ix = FIRST_INDEX;

  private static int ixCalendar = ix++;
  private static int ixNOACT = ix++;
  private static int ixDISAB = ix++;
  private static int ixDV = ix++;
  private static int ixDefaultCalendar = ix++;
  private static int ixDefaultNOACT = ix++;
  private static int ixDefaultDISAB = ix++;

  public static final int LAST_INDEX = ix-1;

  protected static final NodeInfo nodeInfo;
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 7*24+0;
  public static final int PROP_OUTPUT_VISIBLE = 51*24+2;
  public static final int PROP_OUTPUT_INVISIBLE = 8*24+10;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    // Each input falls back, through setInputDefault, to a default parameter that starts false.
    nodeInfo.add(ixCalendar,    "Calendar",   "Calendar",   26,        8,      PROP_INPUT_VISIBLE,       new DsBooleanStatus()). addFacets().setInputDefault(ixDefaultCalendar);
    nodeInfo.add(ixNOACT,     "NOACT",   "NOACT",   26,        8,      PROP_INPUT_VISIBLE,       new DsBooleanStatus()). addFacets().setInputDefault(ixDefaultNOACT);
    nodeInfo.add(ixDISAB,     "DISAB",   "DISAB",   26,        8,      PROP_INPUT_VISIBLE,       new DsBooleanStatus()). addFacets().setInputDefault(ixDefaultDISAB);
    nodeInfo.add(ixDV,     "DV",   "DV",                   26,        8,     PROP_OUTPUT_VISIBLE,       new DsBooleanStatus());
    nodeInfo.add(ixDefaultCalendar, "defaultCalendar",          1,        4,           PROP_PARAMETER,           new DsBoolean(false));
    nodeInfo.add(ixDefaultNOACT, "defaultNOACT",          1,        4,           PROP_PARAMETER,           new DsBoolean(false));
    nodeInfo.add(ixDefaultDISAB, "defaultDISAB",          1,        4,           PROP_PARAMETER,           new DsBoolean(false));
  }

  @Override
  public String getType(){return "HOLI";}

  @Override
  public String getDisplayType(){return "HOLI";}

  @Override
  protected void initExecutable()
  {
    super.initExecutable();
    Calendar = new DsBooleanStatus();
    NOACT = new DsBooleanStatus();
    DISAB = new DsBooleanStatus();
    DV = new DsBooleanStatus();
  }

  @Override
  protected void readInputs()
  {
    super.readInputs();
    readInput(ixCalendar, Calendar);
    readInput(ixNOACT, NOACT);
    readInput(ixDISAB, DISAB);
  }

  @Override
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixDV, DV);
  }

  @Override
  protected void calculate()
  {
    super.calculate();
    customCalculate();
  }

  @Override
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  protected void customCalculate()
  {
    // There is no enable input here, so only the license gate can skip the update, which leaves DV
    // unchanged.
    if (!SmartwareLC.isLicenseBCS()) return;

    boolean noact = NOACT.getBoolean();
    boolean disab = DISAB.getBoolean();
    boolean calendar = Calendar.getBoolean();

    int mode = 0;

    // NOACT beats DISAB, which beats Calendar. With NOACT true, DV is false and marked faulted
    // whatever the other inputs say.
    if (noact)
    {
      DV.setBoolean(false);
      DV.setFault(true);
    }
    else if (disab)
    {
      // Disabled gives false with the fault flag cleared, which tells this case apart from the
      // NOACT case.
      DV.setBoolean(false);
      DV.setFault(false);
    }
    else
    {
      // The calendar state passes through only when neither override is set. For example, Calendar
      // true gives DV true with no fault.
      DV.setBoolean(calendar);
      DV.setFault(false);
    }
  }
}
