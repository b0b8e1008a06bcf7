// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

import tridium.api.User;
import tridium.foundation.DataSpecies;

/** A user of the station. */
public class DsUser
  extends DataSpecies
{
  private String userName = "";

  /** The handle that stands for a user in property writes and commands (0: the station). */
  public static int toHandle(User user) { return user == null ? 0 : user.getName().hashCode(); }

  public String getUserName() { return userName; }
  public String getFullName() { return userName; }
  public int getUserId() { return userName.hashCode(); }
  public SecurityMask getSecurityMask() { return new SecurityMask(0L); }

  public int getTypeCode() { return 64; }
  public Object value() { return userName; }
  public void value(Object v) { userName = (String)v; }
}
