// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

/** The station process: its sessions and its alerts. */
public final class Sys
{
  private static final SessionManager sm = new SessionManager();

  private Sys() {}

  public static SessionManager sm() { return sm; }

  /** Shows an alert to the user: this station writes it to its error output. */
  public static void alert(Alert alert) { System.err.println(alert); }
}
