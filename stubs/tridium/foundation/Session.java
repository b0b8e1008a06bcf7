// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.TimeZone;

import tridium.foundation.dataspecies.DsUser;

/** A session with the station: the station's own, or a user's. */
public class Session
{
  private final DsUser user;

  Session(DsUser user) { this.user = user; }

  /** The session's user; the station's own session has none. */
  public DsUser getUser() { return user; }

  public TimeZone getTimeZone() { return TimeZone.getDefault(); }

  public String toString() { return user == null ? "station" : user.getUserName(); }
}
