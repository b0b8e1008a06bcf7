/*
 * Fires a trigger output each time a boolean status input changes value. It skips the usual
 * readInputs and writeOutputs steps. Instead, calculate reads the input itself and pushes the
 * trigger directly, keeping the previous input in lastInput between runs so the next call can
 * detect a change.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.dataspecies.DsTrigger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * EdgeTrigger ControlProgram.
 *
 *
 */
public class EdgeTrigger extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  public static final int STATUS_INPUT = 13;
  public static final int OUTPUT_TRIGGER = 14;
  public static final int DEFAULT_INPUT = 15;
  public static final int LAST_INDEX = 15;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    // When sIn has no link, its default comes from the defaultInput parameter at slot 15.
    nodeInfo.add(STATUS_INPUT, "statusInput", "sIn",
        26, 8, 1192, new DsBooleanStatus())
      .addFacets().setInputDefault(DEFAULT_INPUT);
    nodeInfo.add(OUTPUT_TRIGGER, "outputTrigger", "outT",
        63, 8, 1088, new DsTrigger());
    nodeInfo.add(DEFAULT_INPUT, "defaultInput",
        1, 4, 8196, new DsBoolean());
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "EdgeTrigger"; }

  public String getDisplayType() { return "EdgeTrigger"; }

  public String getSummaryString()
  {
    return null;
  }

  protected void calculate()
  {
    super.calculate();
    // check for a valid license
    if (!SmartwareLC.isLicenseBCS()) return;
    // The read comes after the license check, so an unlicensed node neither samples the input nor
    // fires.
    readInput(STATUS_INPUT, statusInput);
    
    // fire the trigger whenever the input changes
    if (statusInput.getBoolean() != lastInput.getBoolean())
    {
        // A new DsTrigger is pushed on both rising and falling edges.
        pushTrigger(OUTPUT_TRIGGER, new DsTrigger());
        lastInput.setBoolean(statusInput.getBoolean());
    }
    else
    {
        lastInput.setBoolean(statusInput.getBoolean());
    }
  } // calculate

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }

  /**
   * Both variables are created with the object rather than in initExecutable. lastInput starts
   * with whatever boolean a fresh DsBooleanStatus holds, and that value decides whether the first
   * run counts as an edge.
   */
  private DsBooleanStatus statusInput = new DsBooleanStatus();
  private DsBooleanStatus lastInput = new DsBooleanStatus();
} //EdgeTrigger Class
