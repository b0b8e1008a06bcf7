// Stand-in for the station host's class of this name (plain Swing: a text field holding a
// DsFloat), holding only what this module calls.
package tridium.ui.editors;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatSource;

public class DsFloatEditor
  extends JPanel
{
  private final JTextField field = new JTextField(8);

  public DsFloatEditor()
  {
    super(new BorderLayout());
    add(field);
  }

  public void init(int sessionId, FacetValues facets) {}

  public void setValue(DataSpecies value) { field.setText(Float.toString(((DsFloatSource)value).getFloat())); }

  /** The value typed; text that is no number throws NumberFormatException. */
  public DataSpecies getValue() { return new DsFloat(Float.parseFloat(field.getText().trim())); }

  public void doSetReadOnly(boolean readOnly) { field.setEditable(!readOnly); }

  /** The editor hears Enter in the field. */
  public void addListener(BaseCustomEditor editor) { field.addActionListener(editor); }
}
