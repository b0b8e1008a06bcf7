// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

/** A link being made; a node answers with null (no objection) or a Result saying why not. */
public class LinkValidation
{
  /** Why a link may not be made. */
  public static class Result
  {
    private final String reason;

    public Result(String reason) { this.reason = reason; }

    public String toString() { return reason; }
  }
}
