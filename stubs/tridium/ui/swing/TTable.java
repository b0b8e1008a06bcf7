// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.ui.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TTable
  extends JTable
{
  public JScrollPane createScrollPane() { return new JScrollPane(this); }
}
