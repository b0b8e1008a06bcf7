// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.foundation.node;

import tridium.foundation.DataSpecies;

/**
 * A node the station runs in cycles: execute() runs initExecutable() once, then readInputs(),
 * calculate() and writeOutputs().
 */
public abstract class ExecutableNode
  extends Node
{
  private boolean initialized;

  public void execute()
  {
    if (!initialized)
    {
      initialized = true;
      initExecutable();
    }
    readInputs();
    calculate();
    writeOutputs();
  }

  protected void initExecutable() {}
  protected void readInputs() {}
  protected void calculate() {}
  protected void writeOutputs() {}

  /**
   * Reads input id (from its link, else its input default slot, else its own value) into its
   * slot and, when target is not null, into target.
   */
  protected void readInput(int id, DataSpecies target) { read(id, target); }

  /** Publishes value as output id; links carry it to their targets on their next read. */
  protected void writeOutput(int id, DataSpecies value) { set(id, value, getHandle()); }
}
