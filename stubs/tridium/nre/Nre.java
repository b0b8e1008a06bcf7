// Stand-in for the station host's class of this name, holding only what this module calls.
// This machine has no licence, so license() always refuses.
package tridium.nre;

public final class Nre
{
  private Nre() {}

  public static License license() throws LicenseException
  {
    throw new LicenseException("No licence is installed on this station");
  }
}
