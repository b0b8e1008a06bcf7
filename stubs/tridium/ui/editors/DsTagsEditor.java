// Stand-in for the station host's class of this name (plain Swing): the editor the module's
// command-tags species name by class name.
package tridium.ui.editors;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import tridium.foundation.DataSpecies;

/**
 * Edits the texts of a tags species: one text field per field its DataSpeciesInfo names, read
 * and written through the species' bean accessors (getX / setX(String)).
 */
public class DsTagsEditor
  extends BaseCustomEditor
{
  private DataSpecies value;
  private final List<JTextField> texts = new ArrayList<>();

  public void doSetValue(DataSpecies v) { value = v; }

  public void doInit()
  {
    setLayout(new GridLayout(0, 2, 5, 2));
    for (String field : value.getInfo().fields())
    {
      JTextField text = new JTextField((String)call("get", field, null), 20);
      text.addActionListener(this);
      texts.add(text);
      add(new JLabel(field));
      add(text);
    }
  }

  public DataSpecies doGetValue()
  {
    List<String> fields = value.getInfo().fields();
    for (int i = 0; i < texts.size(); i++)
      call("set", fields.get(i), texts.get(i).getText());
    return value;
  }

  public void doSetReadOnly(boolean readOnly)
  {
    for (JTextField text : texts) text.setEditable(!readOnly);
  }

  private Object call(String verb, String field, String arg)
  {
    String name = verb + Character.toUpperCase(field.charAt(0)) + field.substring(1);
    try
    {
      return arg == null ? value.getClass().getMethod(name).invoke(value)
        : value.getClass().getMethod(name, String.class).invoke(value, arg);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(value.getClass().getName() + " has no " + name, e);
    }
  }
}
