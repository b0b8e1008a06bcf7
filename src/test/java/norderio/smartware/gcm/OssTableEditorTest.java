/*
 * Opens OssTableEditor on a fresh OssTable the way the property sheet does. It then walks the
 * component tree to find the nine field editors, the row table and the modify button. Tests select
 * rows and read the form, or change form fields and click modify, checking the table, the shown
 * cells, the selection and the count of "editorEvent" changes.
 */
package norderio.smartware.gcm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tridium.foundation.dataspecies.DsBoolean;
import tridium.foundation.dataspecies.DsFloat;
import tridium.ui.editors.DsBooleanEditor;
import tridium.ui.editors.DsFloatEditor;

/** The editor as the property sheet opens it: given a table, built, then used. */
class OssTableEditorTest
{
  private OssTable table;
  private OssTableEditor editor;
  /**
   * The order is the order the tree walk meets the field editors, and tests address fields by that
   * index.
   */
  private final List<Component> form = new ArrayList<>();
  private JTable rows;
  private JButton modify;
  private int events;

  @BeforeEach
  void open()
  {
    table = new OssTable();
    editor = new OssTableEditor();
    // The value is set before doInit, so the build sees the table.
    editor.doSetValue(table);
    editor.doInit();
    editor.addPropertyChangeListener("editorEvent", e -> events++);
    collect(editor);
  }

  /**
   * A depth-first walk that also descends into matched components; if several JTables or JButtons
   * exist, the last one found is kept.
   */
  private void collect(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof DsFloatEditor || child instanceof DsBooleanEditor) form.add(child);
      else if (child instanceof JTable) rows = (JTable)child;
      else if (child instanceof JButton) modify = (JButton)child;
      if (child instanceof Container) collect((Container)child);
    }
  }

  /**
   * number and box read the current value of a form field, by index, as float or boolean.
   */
  private float number(int field) { return ((DsFloat)((DsFloatEditor)form.get(field)).getValue()).getFloat(); }
  private boolean box(int field) { return ((DsBoolean)((DsBooleanEditor)form.get(field)).getValue()).getBoolean(); }

  @Test
  void selectingARowFillsTheForm()
  {
    // A default table has 50 rows, and the form has 9 fields.
    assertEquals(50, rows.getRowCount());
    assertEquals(9, form.size());
    // The flag is set before selecting, so the form fills from the row as it stands at selection.
    table.getEntryFromIndex(3).setPrestopCoolIsCalc(true);
    rows.setRowSelectionInterval(3, 3);
    // Row 3 is the -38 F row; fields 2 and 6 show its default values, and box 7 shows the flag
    // just set.
    assertEquals(-38f, number(0));
    assertEquals(211.2f, number(2));
    assertEquals(7.2f, number(6));
    assertTrue(box(7));
    assertFalse(box(1));
  }

  @Test
  void modifyChangesTheSelectedRowOnlyAndFiresTheEvent()
  {
    // Row 5 is snapshotted to prove modify touches only the selected row.
    OssTableEntry before = (OssTableEntry)table.getEntryFromIndex(5).clone();
    rows.setRowSelectionInterval(4, 4);
    ((DsFloatEditor)form.get(2)).setValue(new DsFloat(123.5f));
    ((DsBooleanEditor)form.get(1)).setValue(new DsBoolean(true));
    // Modify copies the form into row 4, field 2 to prestart heat and field 1 to its calculated
    // flag, while field 0, the outdoor temperature, stays -34.
    modify.doClick();
    assertEquals(123.5f, table.getEntryFromIndex(4).getPrestartHeat());
    assertTrue(table.getEntryFromIndex(4).getPrestartHeatIsCalc());
    assertEquals(-34f, table.getEntryFromIndex(4).getOaTemp());
    assertEquals("123.5", rows.getValueAt(4, 2));
    assertEquals(before, table.getEntryFromIndex(5));
    // The editor returns the same table object it was given, edited in place.
    assertSame(table, editor.doGetValue());
    assertEquals(1, events);
    // After modify, the row stays selected and the form still shows the new value.
    assertEquals(4, rows.getSelectedRow());
    assertEquals(123.5f, number(2));
  }

  @Test
  void modifyWithNoRowSelectedChangesNothing()
  {
    ((DsFloatEditor)form.get(2)).setValue(new DsFloat(99f));
    modify.doClick();
    // With no row selected, the table still equals a default one.
    assertEquals(new OssTable(), table);
  }
}
