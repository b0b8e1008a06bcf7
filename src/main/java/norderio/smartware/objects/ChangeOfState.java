/*
 * Raises a boolean output when an input differs from its expected normal state, unless a disable
 * input is set. readInputs copies the three input slots into execution variables, calculate
 * compares them, and writeOutputs sends the result to the output slot. initExecutable creates all
 * four variables, so it has to run before the other steps.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsBooleanStatus;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

/**
 * ChangeOfState ControlProgram.
 *
 *
 */
public class ChangeOfState extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  public static final int BS_INPUT = 13;
  public static final int BS_NORM = 14;
  public static final int BS_DISABLE = 15;
  public static final int BS_OUTPUT = 16;
  /**
   * Slots 13 to 16 are fixed literals rather than counted, so adding a slot means updating
   * LAST_INDEX by hand.
   */
  public static final int LAST_INDEX = 16;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);
    nodeInfo.add(BS_INPUT, "bsInput",
        26, 0, 1192, new DsBooleanStatus());
    nodeInfo.add(BS_NORM, "bsNorm",
        26, 0, 1192, new DsBooleanStatus());
    nodeInfo.add(BS_DISABLE, "bsDisable",
        26, 0, 1192, new DsBooleanStatus());
    // The output slot differs from the three inputs in its flag value: it uses 1224, while the
    // inputs use 1192, the PROP_INPUT_VISIBLE value.
    nodeInfo.add(BS_OUTPUT, "bsOut",
        26, 0, 1224, new DsBooleanStatus());
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "ChangeOfState"; }

  public String getDisplayType() { return "ChangeOfState"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
    //input execution variables
    bsInput = new DsBooleanStatus();
    bsNorm = new DsBooleanStatus();
    bsDisable = new DsBooleanStatus();
//{{END INITEXEC_INIT}}
    bsOut = new DsBooleanStatus();
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
    readInput(BS_INPUT, bsInput);
    readInput(BS_NORM, bsNorm);
    readInput(BS_DISABLE, bsDisable);
//{{END READINPUTS_INIT}}
  }

  public int getSummaryStringProperty()
  {
    // The summary shown for this node is the output slot's value.
    return BS_OUTPUT;
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(BS_OUTPUT, bsOut);
//{{END WRITEOUTPUTS_INIT}}
  }

  protected void calculate()
  {
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    
    if ((bsInput.getBoolean() != bsNorm.getBoolean()) && 
                                 !bsDisable.getBoolean())
    {
      // Example: input true, norm false and disable false give true. The same values with disable
      // true give false, and so does any case where input equals norm.
      bsOut.setBoolean(true);
    } else {
      bsOut.setBoolean(false);
    }
  } //calculate

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsBooleanStatus bsOut;
  //input execution variables
  private DsBooleanStatus bsInput;
  private DsBooleanStatus bsNorm;
  private DsBooleanStatus bsDisable;

//{{END MISC_INIT}}


} //ChangeOfState Class
