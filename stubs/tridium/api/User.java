// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.api;

/** A user of the station's API, known by name. */
public class User
{
  private final String name;

  public User(String name) { this.name = name; }

  public String getName() { return name; }
}
