// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/** Lays components out on a grid: gbc holds the anchor and insets used for each one added. */
public class GridBagManager
{
  private final Container container;
  public final GridBagConstraints gbc = new GridBagConstraints();

  public GridBagManager(Container container)
  {
    this.container = container;
    container.setLayout(new GridBagLayout());
  }

  public void add(int x, int y, int w, int h, Component c)
  {
    GridBagConstraints g = (GridBagConstraints)gbc.clone();
    g.gridx = x;
    g.gridy = y;
    g.gridwidth = w;
    g.gridheight = h;
    container.add(c, g);
  }
}
