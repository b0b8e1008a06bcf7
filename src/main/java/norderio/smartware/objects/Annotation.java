/*
 * Publishes four configurable text messages as string outputs of a control node, and the fourth
 * output always carries the license text from SmartwareLC. Slot indexes come from a static counter
 * and are registered in the static NodeInfo table. calculate copies the Message parameters into
 * the output execution variables, and writeOutputs pushes those variables to the output slots.
 * initExecutable creates the output variables, so it has to run before calculate or writeOutputs.
 */
package norderio.smartware.objects;

import tridium.foundation.dataspecies.DsString;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

/**
 * Annotation ControlProgram.
 *
 *
 */
public class Annotation extends ControlNode
{
//{{BEGIN CONSTANT_INIT}}
  public static final int FIRST_INDEX = 13;

  /**
   * Running slot counter: each ix++ below hands out the current value and then advances it, so the
   * outputs get 13 to 16 and the messages get 17 to 20. It must be declared before those fields
   * because static initializers run in textual order.
   */
  private static int ix = FIRST_INDEX;

  // Output
  private static int ixOutMsg1 = ix++;
  private static int ixOutMsg2 = ix++;
  private static int ixOutMsg3 = ix++;
  private static int ixOutMsg4 = ix++;

  // Parameter

  private static int ixMessage1 = ix++;
  private static int ixMessage2 = ix++;
  private static int ixMessage3 = ix++;
  private static int ixMessage4 = ix++;


  /**
   * After eight increments ix is 21, so LAST_INDEX is 20, the last slot handed out, and NodeInfo
   * is sized with it.
   */
  public static final int LAST_INDEX = ix - 1;
//{{END CONSTANT_INIT}}

  protected static final NodeInfo nodeInfo;

  // Property viewer control bits.
  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

//{{BEGIN NODEINFO_INIT}}
  static
  {
    // This block comes after the index fields in the class, so every ix value is already assigned
    // when it runs.
    nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

    // Output
    nodeInfo.add(ixOutMsg1, "OutMsg1", "MSG1",
        9, 8, 1226, new DsString());
    nodeInfo.add(ixOutMsg2, "OutMsg2", "MSG2",
        9, 8, 1226, new DsString());
    nodeInfo.add(ixOutMsg3, "OutMsg3", "MSG3",
        9, 8, 1226, new DsString());
    nodeInfo.add(ixOutMsg4, "OutMsg4", "MSG4",
        9, 8, 1226, new DsString());

    // Parameter
    nodeInfo.add(ixMessage1, "Message1",
        9, 4, 8196, new DsString(""));
    nodeInfo.add(ixMessage2, "Message2",
        9, 4, 8196, new DsString(""));
    nodeInfo.add(ixMessage3, "Message3",
        9, 4, 8196, new DsString(""));
    nodeInfo.add(ixMessage4, "Message4",
        9, 4, 8196, new DsString(""));
  }
//{{END NODEINFO_INIT}}

  public String getType() { return "Annotation"; }

  public String getDisplayType() { return "Annotation"; }

  protected void initExecutable()
  {
    super.initExecutable();
//{{BEGIN INITEXEC_INIT}}
    //output execution variables
    OutMsg1 = new DsString();
    OutMsg2 = new DsString();
    OutMsg3 = new DsString();
    OutMsg4 = new DsString();
//{{END INITEXEC_INIT}}
  }

  protected void readInputs()
  {
    super.readInputs();
//{{BEGIN READINPUTS_INIT}}
//{{END READINPUTS_INIT}}
  }

  protected void writeOutputs()
  {
    super.writeOutputs();
//{{BEGIN WRITEOUTPUTS_INIT}}
    writeOutput(ixOutMsg1, OutMsg1);
    writeOutput(ixOutMsg2, OutMsg2);
    writeOutput(ixOutMsg3, OutMsg3);
    writeOutput(ixOutMsg4, OutMsg4);
//{{END WRITEOUTPUTS_INIT}}
  }

  protected void calculate()
  {
    // readInputs reads no slots here, because the messages are parameters that customCalculate
    // fetches directly with getString.
    super.calculate();
//{{BEGIN CALCULATE_INIT}}
//{{END CALCULATE_INIT}}
    customCalculate();
  }

  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }
//{{BEGIN MISC_INIT}}

  //output execution variables
  private DsString OutMsg1;
  private DsString OutMsg2;
  private DsString OutMsg3;
  private DsString OutMsg4;

//{{END MISC_INIT}}


  protected void customCalculate()
  {
    // Messages 1 to 3 pass through unchanged on every calculate, empty strings included.
    OutMsg1.setString(getString(ixMessage1));
    OutMsg2.setString(getString(ixMessage2));
    OutMsg3.setString(getString(ixMessage3));

    // the fourth message always carries the license text
    String strCustom = getString(ixMessage4);
    // With the default empty Message4, OutMsg4 is just the license text. With Message4 set to Zone
    // A, it becomes Zone A, then a semicolon and space, then the license text.
    String strLicense = SmartwareLC.LicenseMessage();
    if (!"".equals(strCustom))
    {
      OutMsg4.setString(strCustom + "; " + strLicense);
    } else {
      OutMsg4.setString(strLicense);
    }
  } //customCalculate
} //Annotation Class
