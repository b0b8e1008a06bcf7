// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.nre;

public class LicenseException extends Exception
{
  public LicenseException(String message) { super(message); }
}
