// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

import java.util.ArrayList;
import java.util.List;

/** The sessions of this station process; session 0 is the station's own. */
public class SessionManager
{
  private final List<Session> sessions = new ArrayList<>(List.of(new Session(null)));

  public int getSessionCount() { return sessions.size(); }

  /** The session at this index, or null. */
  public Session session(int index) { return index >= 0 && index < sessions.size() ? sessions.get(index) : null; }
}
