/*
 * Reports details of framework sessions on string and integer outputs. It publishes a listing of
 * the open sessions, plus the user name, full name, user id and security mask of the user in the
 * session found through getSessionId(). The node has no inputs. initExecutable creates the six
 * output fields, calculate fills them only when SmartwareLC.isLicenseBCS() is true, and
 * writeOutputs publishes all six. Status is overwritten at each step, so its last text shows how
 * far the pass got.
 */
package norderio.smartware.objects;

import tridium.foundation.Session;
import tridium.foundation.SessionManager;
import tridium.foundation.Sys;
import tridium.foundation.dataspecies.DsIntegerStatus;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsUser;
import tridium.foundation.node.ControlNode;
import tridium.foundation.node.NodeInfo;

import norderio.smartware.SmartwareLC;

public class UserInfo extends ControlNode
{

////////////////////////////////////////////////////////////////
// Inputs and Outputs
////////////////////////////////////////////////////////////////

  /**
   * Control outputs are internal fields.
   */

  /*outputs*/
  private DsString Status;
  private DsString UserName;
  private DsString FullName;
  private DsString Password;
  private DsIntegerStatus UserId;
  private DsIntegerStatus SecurityMask;


  public static final int FIRST_INDEX = 13;

  /**
   * Slots are numbered in declaration order from 13: Status 13, UserName 14, FullName 15, Password
   * 16, UserId 17, SecurityMask 18, giving LAST_INDEX 18; reordering these lines renumbers the
   * slots.
   */
  private static int ix = FIRST_INDEX;
  private static int ixStatus = ix++;
  private static int ixUserName = ix++;
  private static int ixFullName = ix++;
  private static int ixPassword = ix++;
  private static int ixUserId = ix++;
  private static int ixSecurityMask = ix++;
  
  public static final int LAST_INDEX = ix-1;

  /**
   * Must come after LAST_INDEX, whose value is only known once the counter chain above has run.
   */
  protected static final NodeInfo nodeInfo = new NodeInfo(ControlNode.nodeInfo, LAST_INDEX);

  public static final int PROP_INPUT_VISIBLE = 1192;
  public static final int PROP_INPUT_INVISIBLE = 168;
  public static final int PROP_OUTPUT_VISIBLE = 1226;
  public static final int PROP_OUTPUT_INVISIBLE = 202;
  public static final int PROP_PARAMETER = 8196;
  public static final int PROP_COMMANDTAGS = 524292;

static
{
	// index, name, alias, species id, permissions, property flags, default value
	nodeInfo.add(ixStatus, "Status", "status", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());
	nodeInfo.add(ixUserName, "UserName", "uName", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());
	nodeInfo.add(ixFullName, "FullName", "Name", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());
	nodeInfo.add(ixPassword, "Password", "pass", 9, 8, PROP_OUTPUT_VISIBLE, new DsString());
	nodeInfo.add(ixUserId, "UserId", "uID", 50, 8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus());
	nodeInfo.add(ixSecurityMask, "SecurityMask", "secMask", 50, 8, PROP_OUTPUT_VISIBLE, new DsIntegerStatus());
}

////////////////////////////////////////////////////////////////
// Configuration 
////////////////////////////////////////////////////////////////

  /**
   * Get the type name.
   */
  public String getType() { return "UserInfo"; }
  public String getDisplayType() { return "UserInfo"; }
  
////////////////////////////////////////////////////////////////
// Execution 
////////////////////////////////////////////////////////////////

  /**
   * Initialize the executable objects for each output.
   */
  protected void initExecutable()
  {
    super.initExecutable();
    Status = new DsString();
    UserName = new DsString();
    FullName = new DsString();
    Password = new DsString();
    UserId = new DsIntegerStatus();
    SecurityMask = new DsIntegerStatus();
  }

  /**
   * Read the linked input values.
   */
  protected void readInputs()
  {
    // Nothing is read, since every slot of this node is an output.
    super.readInputs();
  }

  /**
   * Write the outputs.
   */
  protected void writeOutputs()
  {
    super.writeOutputs();
    writeOutput(ixStatus, Status);
    writeOutput(ixUserName, UserName);
    writeOutput(ixFullName, FullName);
    writeOutput(ixPassword, Password);
    writeOutput(ixUserId, UserId);
    writeOutput(ixSecurityMask, SecurityMask);
  }

  /**
   * Perform the calculation.
   */
  protected void calculate()
  {
	  super.calculate();
	  customCalculate();
  }

////////////////////////////////////////////////////////////////
// NodeInfo
////////////////////////////////////////////////////////////////

  /**
   * Return static information about this Node.
   */
  public NodeInfo getStaticInfo()
  {
    return nodeInfo;
  }



	/**
	 * The early returns below leave UserName, FullName and SecurityMask at their earlier values,
	 * and UserId holding the session id set at the start.
	 */
	protected void customCalculate()
	{
		// if not licensed for BCS, return
		if (!SmartwareLC.isLicenseBCS())
		{
			return;
		}

		String strToBePrinted = "";
		Status.setString("Getting Session ID");
		// UserId first receives the session id; it is replaced by the user's own id only if both
		// the session and its user are found.
		UserId.setInt(getSessionId());
		Status.setString("Got Session ID");

		// The listing begins with the session id and count, each after a semicolon, for example
		// ";SessionID=3;SessionCount=2", followed by one "(index) session" entry per non-null
		// session with no separator between entries.
		strToBePrinted = strToBePrinted + ";SessionID=" + getSessionId();

		Status.setString("Getting Session Manager");
		SessionManager sm = Sys.sm();
		Status.setString("Getting Session Count");
		int iCounter = sm.getSessionCount();
		Status.setString("Session Count = " + iCounter);
		strToBePrinted = strToBePrinted + ";SessionCount=" + iCounter;
		// The count is read again on every loop pass, and null sessions are skipped without any
		// marker in the text.
		for (int x = 0; x < sm.getSessionCount(); x++) {
			if (sm.session(x)!= null)
			{
				strToBePrinted = strToBePrinted + "(" + x + ") " + sm.session(x); 
			}
		}
		// the session listing is published on the Password output
		Password.setString(strToBePrinted);
		Status.setString("Done for now");

		// The session id is used directly as the index into the session manager.
		Session mySession = sm.session(getSessionId());
		if (mySession ==  null)
		{
			Status.setString("Unable to get Session();");
			return;
		}
	
		DsUser myUser = mySession.getUser();
		if (myUser == null)
		{
			Status.setString("Unable to get DsUser();");
			return;
		}
		Status.setString("getting UserName");
		UserName.setString(myUser.getUserName());
		
		Status.setString("getting FullName");
		FullName.setString(myUser.getFullName());

		Status.setString("getting UserId");
		UserId.setInt(myUser.getUserId());
		
		Status.setString("getting SecurityMask");
		// The mask is cast to int to fit the integer output.
		SecurityMask.setInt((int)myUser.getSecurityMask().getMask());
		
		// Status ends as "Done" only on a full pass; otherwise it ends with one of the "Unable to
		// get" messages.
		Status.setString("Done");
		
	}

  

}
