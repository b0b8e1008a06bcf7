// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.event;

import tridium.foundation.DataSpecies;

/** A property of a node took a new value. */
public class NodePropertyChangeEvent
{
  private final int property;
  private final DataSpecies newValue;

  public NodePropertyChangeEvent(int property, DataSpecies newValue)
  {
    this.property = property;
    this.newValue = newValue;
  }

  public int getProperty() { return property; }
  public DataSpecies getNewValue() { return newValue; }
}
