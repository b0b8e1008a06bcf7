// Stand-in for the station host's class of this name (plain Swing), holding only what this
// module calls. A change is announced to the host as the property change "editorEvent".
package tridium.ui.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;

/**
 * An editor the station's property sheet opens for a value: the host hands it the value
 * (doSetValue), then builds it (doInit), and reads the value back (doGetValue). Field editors
 * inside it report their changes to it as actions.
 */
public abstract class BaseCustomEditor
  extends JPanel
  implements ActionListener
{
  private final FacetValues facets = new FacetValues();

  public abstract void doInit();
  public abstract void doSetValue(DataSpecies value);
  public abstract DataSpecies doGetValue();
  public abstract void doSetReadOnly(boolean readOnly);

  /** How the edited value is shown. */
  protected FacetValues facets() { return facets; }

  /** The session the editor runs in: the station's own. */
  protected int getSessionId() { return 0; }

  /** Tells the host about an editor event (1: the value changed). */
  protected void fireEvent(int id) { firePropertyChange("editorEvent", null, id); }

  /** A field editor changed: the value changed. */
  public void actionPerformed(ActionEvent e) { fireEvent(1); }
}
