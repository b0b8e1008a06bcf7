// Stand-in for the station host's class of this name (plain Swing: a check box holding a
// DsBoolean), holding only what this module calls.
package tridium.ui.editors;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanSource;

public class DsBooleanEditor
  extends JPanel
{
  private final JCheckBox box = new JCheckBox();

  public DsBooleanEditor()
  {
    super(new BorderLayout());
    add(box);
  }

  public void init(int sessionId, FacetValues facets) {}

  public void setValue(DataSpecies value) { box.setSelected(((DsBooleanSource)value).getBoolean()); }

  public DataSpecies getValue() { return new DsBoolean(box.isSelected()); }

  /** The editor hears the box being ticked or cleared. */
  public void addListener(BaseCustomEditor editor) { box.addActionListener(editor); }
}
