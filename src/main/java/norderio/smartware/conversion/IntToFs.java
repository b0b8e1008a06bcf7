/*
 * Copies an integer input into a float-with-status output, but only while
 * SmartwareLC.isLicenseBCS() returns true. readInputs loads slot 15 into intInput, and calculate
 * converts it through setFloat. writeOutputs publishes fsOutput on slot 13 on every pass, whatever
 * the license check decided. Slots 13 to 15 are registered in the static block.
 */
package norderio.smartware.conversion;

import tridium.foundation.dataspecies.DsFloatStatus;
import tridium.foundation.dataspecies.DsInteger;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class IntToFs extends ControlNode
{
      protected void initExecutable()
      {
                          // Both holders are created here and nowhere else, so this must run
                          // before the other hooks.
                          super.initExecutable();
                          intInput = new DsInteger();
                          fsOutput = new DsFloatStatus();
      }
      public String getType()
      {
                          return "IntToFs";
      }
      public String getDisplayType()
      {
                          return "IntToFs";
      }
      public int getSummaryStringProperty()
      {
                          return 13;
      }
      protected void readInputs()
      {
                          super.readInputs();
                          readInput(INPUT, intInput);
      }
      protected void calculate()
      {
                          super.calculate();
                          // The output is only updated when the BCS license is present.
                          if(SmartwareLC.isLicenseBCS())
                          {
                                              // When the check fails, fsOutput is left untouched.
                                              // The value published is then whatever it last held,
                                              // the initial DsFloatStatus if no licensed pass has
                                              // run.
                                              fsOutput.setFloat(intInput.getInt());
                          }
      }
      public void writeOutputs()
      {
                          super.writeOutputs();
                          // Runs on every pass, regardless of the check in calculate.
                          writeOutput(STATUS_OUTPUT, fsOutput);
      }
      public NodeInfo getStaticInfo()
      {
                          return nodeInfo;
      }

    /**
     * Size 15 equals LAST_INDEX.
     */
    protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, 15);
    private DsFloatStatus fsOutput;
    private DsInteger intInput;
    public static final int FIRST_INDEX = 13;
    public static final int STATUS_OUTPUT = 13;
    public static final int DEFAULT_INPUT = 14;
    public static final int INPUT = 15;
    public static final int LAST_INDEX = 15;
    static
    {
                          nodeInfo.add(STATUS_OUTPUT, "fsOutput", "fsOut", 44, 0, 1224, new DsFloatStatus());
                          nodeInfo.add(DEFAULT_INPUT, "defaultInput", 5, 4, 8196, new DsInteger());
                          // The input at 15 is a plain DsInteger linked to DEFAULT_INPUT through
                          // setInputDefault.
                          nodeInfo.add(INPUT, "intInput", "intIn", 5, 8, 1192, new DsInteger()).addFacets().setInputDefault(DEFAULT_INPUT);
    }
}
