// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

/** The rights of a user, one bit each. */
public class SecurityMask
{
  private final long mask;

  SecurityMask(long mask) { this.mask = mask; }

  public long getMask() { return mask; }
}
