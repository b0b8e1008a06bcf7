// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.dataspecies;

/** Any species that holds a boolean value. */
public interface DsBooleanSource
{
  boolean getBoolean();
}
