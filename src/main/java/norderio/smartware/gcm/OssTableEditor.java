/*
 * Swing editor for an OssTable: a grid lists every row, and a form below shows the selected row
 * for editing. OssTableModel reads the editor's current table on every call, so the grid follows
 * whatever doSetValue last installed. Selecting a row copies it into the nine field editors
 * through writeInput. Modify reads them back through readInput, copies the result into the
 * selected entry, refreshes that row and reloads the form. Edits are made in place, so doGetValue
 * returns the same object doSetValue received, changes included.
 */
package norderio.smartware.gcm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import tridium.foundation.Alert;
import tridium.foundation.DataSpecies;
import tridium.foundation.FacetValues;
import tridium.foundation.Sys;
import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsBooleanSource;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsFloatSource;
import tridium.ui.editors.BaseCustomEditor;
import tridium.ui.editors.DsBooleanEditor;
import tridium.ui.editors.DsFloatEditor;
import tridium.ui.swing.GridBagManager;
import tridium.ui.swing.TTable;

public class OssTableEditor extends BaseCustomEditor
  implements ListSelectionListener
{
  /**
   * Read-only model over the editor's table: the row count follows the live entry array, and the
   * columns follow HEADER.
   */
  static class OssTableModel extends AbstractTableModel
  {

    public int getRowCount()
    {
      return editor.ossTable.getSet().length;
    }

    public int getColumnCount()
    {
      return HEADER.length;
    }

    public String getColumnName(int col)
    {
      return HEADER[col];
    }

    /**
     * Column 0 is the temperature, and each later pair is a calculated flag followed by its value,
     * all returned as strings. A column past 8 throws IllegalStateException inside the try, so the
     * stack trace is printed and the cell shows "error". A bad row ends the same way.
     */
    public Object getValueAt(int row, int col)
    {
      try
      {
        OssTableEntry base = editor.ossTable.getSet()[row];
        switch(col)
        {
        case 0:
          return String.valueOf(base.getOaTemp());

        case 1:
          return String.valueOf(base.getPrestartHeatIsCalc());

        case 2:
          return String.valueOf(base.getPrestartHeat());

        case 3:
          return String.valueOf(base.getPrestartCoolIsCalc());

        case 4:
          return String.valueOf(base.getPrestartCool());

        case 5:
          return String.valueOf(base.getPrestopHeatIsCalc());

        case 6:
          return String.valueOf(base.getPrestopHeat());

        case 7:
          return String.valueOf(base.getPrestopCoolIsCalc());

        case 8:
          return String.valueOf(base.getPrestopCool());
        }
        throw new IllegalStateException();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return "error";
    }

    private final OssTableEditor editor;

    OssTableModel(OssTableEditor e)
    {
      editor = e;
    }
  }


  public void doInit()
  {
    table = new TTable();
    // Single selection, so the form always mirrors exactly one row.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    JScrollPane sp = table.createScrollPane();
    tableModel = new OssTableModel(this);
    table.setModel(tableModel);
    table.setPreferredScrollableViewportSize(new Dimension(600, 150));
    // All nine field editors share one facet set: the host's facets merged with flag 8.
    FacetValues fv = new FacetValues();
    fv.mergeFrom(facets());
    fv.mergeFlags(8);
    editOaTemp.init(getSessionId(), fv);
    editPrestartHeatIsCalc.init(getSessionId(), fv);
    editPrestartHeat.init(getSessionId(), fv);
    editPrestartCoolIsCalc.init(getSessionId(), fv);
    editPrestartCool.init(getSessionId(), fv);
    editPrestopHeatIsCalc.init(getSessionId(), fv);
    editPrestopHeat.init(getSessionId(), fv);
    editPrestopCoolIsCalc.init(getSessionId(), fv);
    editPrestopCool.init(getSessionId(), fv);
    // A blank entry fills the form before any row is selected.
    writeInput(new OssTableEntry());
    editOaTemp.addListener(this);
    editPrestartHeatIsCalc.addListener(this);
    editPrestartHeat.addListener(this);
    editPrestartCoolIsCalc.addListener(this);
    editPrestartCool.addListener(this);
    editPrestopHeatIsCalc.addListener(this);
    editPrestopHeat.addListener(this);
    editPrestopCoolIsCalc.addListener(this);
    editPrestopCool.addListener(this);
    // Each HEADER label is placed beside its field. The temperature, the prestart pairs and the
    // prestop pairs each take their own grid line.
    JPanel panel = new JPanel();
    GridBagManager gbm = new GridBagManager(panel);
    // Labels and fields are left-aligned.
    gbm.gbc.anchor = GridBagConstraints.WEST;
    gbm.gbc.insets.left = 5;
    gbm.gbc.insets.right = 5;
    gbm.gbc.insets.top = 1;
    gbm.gbc.insets.bottom = 1;
    gbm.add(0, 0, 1, 1, new JLabel(HEADER[0]));
    gbm.add(1, 0, 3, 1, editOaTemp);
    gbm.add(0, 1, 1, 1, new JLabel(HEADER[1]));
    gbm.add(1, 1, 1, 1, editPrestartHeatIsCalc);
    gbm.add(2, 1, 1, 1, new JLabel(HEADER[2]));
    gbm.add(3, 1, 1, 1, editPrestartHeat);
    gbm.add(4, 1, 1, 1, new JLabel(HEADER[3]));
    gbm.add(5, 1, 1, 1, editPrestartCoolIsCalc);
    gbm.add(6, 1, 1, 1, new JLabel(HEADER[4]));
    gbm.add(7, 1, 1, 1, editPrestartCool);
    gbm.add(0, 2, 1, 1, new JLabel(HEADER[5]));
    gbm.add(1, 2, 1, 1, editPrestopHeatIsCalc);
    gbm.add(2, 2, 1, 1, new JLabel(HEADER[6]));
    gbm.add(3, 2, 1, 1, editPrestopHeat);
    gbm.add(4, 2, 1, 1, new JLabel(HEADER[7]));
    gbm.add(5, 2, 1, 1, editPrestopCoolIsCalc);
    gbm.add(6, 2, 1, 1, new JLabel(HEADER[8]));
    gbm.add(7, 2, 1, 1, editPrestopCool);
    // Modify commits form edits to the selected row through actionPerformed.
    JPanel buttonPanel = new JPanel(new GridLayout(1, 1));
    buttonPanel.add(modify);
    modify.addActionListener(this);
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add(panel, "North");
    southPanel.add(buttonPanel, "South");
    setLayout(new BorderLayout());
    add(sp, "Center");
    add(southPanel, "South");
  }

  public DataSpecies doGetValue()
  {
    return ossTable;
  }

  /**
   * Keeps the given object itself, not a copy, and does not refresh the grid or form here. A
   * non-OssTable argument throws ClassCastException.
   */
  public void doSetValue(DataSpecies val)
  {
    ossTable = (OssTable)val;
  }

  public void doSetReadOnly(boolean val)
  {
  }

  /**
   * Also called with null after Modify, because the event is never read. No selection (row -1), or
   * a row beyond the array, shows a blank entry.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    int row = table.getSelectedRow();
    if(row >= 0 && row < ossTable.getSet().length)
      writeInput(ossTable.getSet()[row]);
    else
      writeInput(new OssTableEntry());
  }

  /**
   * Pushes the nine values into their field editors, wrapping floats in DsFloat and flags in
   * DsBoolean.
   */
  private final void writeInput(OssTableEntry t)
  {
    editOaTemp.setValue(new DsFloat(t.getOaTemp()));
    editPrestartHeatIsCalc.setValue(new DsBoolean(t.getPrestartHeatIsCalc()));
    editPrestartHeat.setValue(new DsFloat(t.getPrestartHeat()));
    editPrestartCoolIsCalc.setValue(new DsBoolean(t.getPrestartCoolIsCalc()));
    editPrestartCool.setValue(new DsFloat(t.getPrestartCool()));
    editPrestopHeatIsCalc.setValue(new DsBoolean(t.getPrestopHeatIsCalc()));
    editPrestopHeat.setValue(new DsFloat(t.getPrestopHeat()));
    editPrestopCoolIsCalc.setValue(new DsBoolean(t.getPrestopCoolIsCalc()));
    editPrestopCool.setValue(new DsFloat(t.getPrestopCool()));
  }

  /**
   * Builds a new entry from the current field values. A field holding another kind of value fails
   * its cast, which actionPerformed reports as an alert. The temperature field is read-only, so it
   * returns what writeInput last placed there.
   */
  private final OssTableEntry readInput()
  {
    float oaTemp = ((DsFloatSource)editOaTemp.getValue()).getFloat();
    boolean prestartHeatIsCalc = ((DsBooleanSource)editPrestartHeatIsCalc.getValue()).getBoolean();
    float prestartHeat = ((DsFloatSource)editPrestartHeat.getValue()).getFloat();
    boolean prestartCoolIsCalc = ((DsBooleanSource)editPrestartCoolIsCalc.getValue()).getBoolean();
    float prestartCool = ((DsFloatSource)editPrestartCool.getValue()).getFloat();
    boolean prestopHeatIsCalc = ((DsBooleanSource)editPrestopHeatIsCalc.getValue()).getBoolean();
    float prestopHeat = ((DsFloatSource)editPrestopHeat.getValue()).getFloat();
    boolean prestopCoolIsCalc = ((DsBooleanSource)editPrestopCoolIsCalc.getValue()).getBoolean();
    float prestopCool = ((DsFloatSource)editPrestopCool.getValue()).getFloat();
    OssTableEntry t = new OssTableEntry();
    t.setOaTemp(oaTemp);
    t.setPrestartHeatIsCalc(prestartHeatIsCalc);
    t.setPrestartHeat(prestartHeat);
    t.setPrestartCoolIsCalc(prestartCoolIsCalc);
    t.setPrestartCool(prestartCool);
    t.setPrestopHeatIsCalc(prestopHeatIsCalc);
    t.setPrestopHeat(prestopHeat);
    t.setPrestopCoolIsCalc(prestopCoolIsCalc);
    t.setPrestopCool(prestopCool);
    return t;
  }

  /**
   * Modify with no row selected changes nothing. Otherwise the entry is overwritten through its
   * own copyFrom, so the table keeps the same entry object; the row is repainted and the form
   * reloaded from the stored entry. fireEvent(1) runs after the try for every action, failed ones
   * included.
   */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      Object src = e.getSource();
      int index = table.getSelectedRow();
      if(src == modify && index >= 0)
      {
        ossTable.getSet()[index].copyFrom(readInput());
        tableModel.fireTableRowsUpdated(index, index);
        valueChanged(null);
      }
    }
    catch(Exception ex)
    {
      Sys.alert(new Alert(4, this, "Error modifying entry", ex));
    }
    fireEvent(1);
  }

  /**
   * The temperature field is read-only, so Modify writes back the row's own temperature.
   */
  public OssTableEditor()
  {
    ossTable = new OssTable();
    editOaTemp = new DsFloatEditor();
    editOaTemp.doSetReadOnly(true);
    editPrestartHeatIsCalc = new DsBooleanEditor();
    editPrestartHeat = new DsFloatEditor();
    editPrestartCoolIsCalc = new DsBooleanEditor();
    editPrestartCool = new DsFloatEditor();
    editPrestopHeatIsCalc = new DsBooleanEditor();
    editPrestopHeat = new DsFloatEditor();
    editPrestopCoolIsCalc = new DsBooleanEditor();
    editPrestopCool = new DsFloatEditor();
    modify = new JButton("Modify");
  }

  /**
   * Nine column titles shared by the grid and the form labels; getValueAt and doInit both rely on
   * this index order.
   */
  private static final String HEADER[] = {
    "OA Temp", "Calc", "Prestart Heat", "Calc", "Prestart Cool", "Calc", "Prestop Heat", "Calc", "Prestop Cool"
  };
  /**
   * Table under edit, read directly by the model and replaced by doSetValue; it starts as a
   * default table.
   */
  private OssTable ossTable;
  private TTable table;
  private OssTableModel tableModel;
  private DsFloatEditor editOaTemp;
  private DsFloatEditor editPrestartHeat;
  private DsBooleanEditor editPrestartHeatIsCalc;
  private DsFloatEditor editPrestartCool;
  private DsBooleanEditor editPrestartCoolIsCalc;
  private DsFloatEditor editPrestopHeat;
  private DsBooleanEditor editPrestopHeatIsCalc;
  private DsFloatEditor editPrestopCool;
  private DsBooleanEditor editPrestopCoolIsCalc;
  private JButton modify;

}
