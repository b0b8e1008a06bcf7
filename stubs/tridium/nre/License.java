// Stand-in for the station host's licence object, holding only what this module calls.
// This station has no licence: it holds no property and no feature.
package tridium.nre;

public final class License
{
  private License() {}

  public String getProperty(String name) throws LicenseException
  {
    throw new LicenseException("No licence property " + name);
  }

  public void checkFeature(String feature) throws LicenseException
  {
    throw new LicenseException("No licence feature " + feature);
  }
}
