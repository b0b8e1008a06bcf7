// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation;

/** Something the station tells its user: severity, source, message and cause. */
public class Alert
{
  private final int severity;
  private final Object source;
  private final String message;
  private final Throwable cause;

  public Alert(int severity, Object source, String message, Throwable cause)
  {
    this.severity = severity;
    this.source = source;
    this.message = message;
    this.cause = cause;
  }

  public String toString()
  {
    return "alert " + severity + " from " + source.getClass().getSimpleName() + ": " + message
      + (cause == null ? "" : " (" + cause + ")");
  }
}
