import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import norderio.smartware.SmartwareSubsystem;
import tridium.foundation.DataSpecies;
import tridium.foundation.Enum;
import tridium.foundation.node.ExecutableNode;
import tridium.foundation.node.Node;
import tridium.foundation.node.NodeInfo;
import tridium.foundation.node.NodeProperty;
import tridium.gx.GxSingleBinding;
import tridium.ui.editors.BaseCustomEditor;

/**
 * Does the station host's part for this module: loads the subsystem as the host does and prints
 * what it registered; given a node type, makes the node, sets its slots, runs its cycles and a
 * command, and prints its slots, its commands and a glyph's data. Given a data species that
 * names an editor, opens that editor on a new value in a window and prints the value when the
 * window closes.
 *
 *   Station [dir.Class [name=value ...] [cycles=N] [cmd=ID[:value]]]
 */
public class Station
{
  /** A mistake in the command line, reported in one line. */
  static class Refused extends Exception
  {
    Refused(String message) { super(message); }
  }

  public static void main(String[] args) throws Exception
  {
    SmartwareSubsystem sub = new SmartwareSubsystem();
    sub.initEnum();
    sub.initDs();
    System.out.println(sub.getName() + " " + sub.getVersion() + " (subsystem " + sub.getSubsystemId() + "): "
      + sub.getEnums().size() + " enums, " + sub.getDataSpecies().size() + " data species");
    if (args.length == 0) return;
    try
    {
      Object made = make(sub, args[0]);
      if (made instanceof ExecutableNode)
        run((ExecutableNode)made, args);
      else if (made instanceof DataSpecies && ((DataSpecies)made).getEditorClassName() != null)
        edit((DataSpecies)made);
      else
        throw new Refused(args[0] + " is neither a node type nor a data species with an editor");
    }
    catch (Refused e)
    {
      System.err.println("Station: " + e.getMessage());
      System.exit(2);
    }
  }

  /** Makes an instance of dir.Class if the subsystem shows that directory or registered it. */
  static Object make(SmartwareSubsystem sub, String type) throws Exception
  {
    Class<?> c;
    try
    {
      c = Class.forName("norderio.smartware." + type);
    }
    catch (ClassNotFoundException e)
    {
      throw new Refused("no type " + type);
    }
    int dot = type.indexOf('.');
    if (!sub.getDataSpecies().containsValue(c) && (dot < 0 || !sub.isDirectoryVisible("/norderio/smartware/" + type.substring(0, dot))))
      throw new Refused("no visible type " + type);
    return c.getConstructor().newInstance();
  }

  /** Opens the species' editor on the value in a window; prints the value when it closes. */
  static void edit(DataSpecies value) throws Exception
  {
    if (GraphicsEnvironment.isHeadless())
      throw new Refused("the editor needs a display");
    BaseCustomEditor editor = (BaseCustomEditor)Class.forName(value.getEditorClassName()).getConstructor().newInstance();
    CountDownLatch closed = new CountDownLatch(1);
    SwingUtilities.invokeAndWait(() -> {
      editor.doSetValue(value);
      editor.doInit();
      JFrame frame = new JFrame(value.getClass().getSimpleName());
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosed(WindowEvent e) { closed.countDown(); }
      });
      frame.add(editor);
      frame.pack();
      frame.setVisible(true);
    });
    closed.await();
    System.out.println(editor.doGetValue().toString(null));
    System.exit(0);
  }

  static void run(ExecutableNode node, String[] args) throws Refused
  {
    NodeInfo info = node.getStaticInfo();
    if (node instanceof GxSingleBinding)
      ((GxSingleBinding)node).syncData();
    int cycles = 1;
    String cmd = null;
    for (int a = 1; a < args.length; a++)
    {
      int eq = args[a].indexOf('=');
      if (eq < 0) throw new Refused("expected name=value: " + args[a]);
      String name = args[a].substring(0, eq), text = args[a].substring(eq + 1);
      if (name.equals("cycles"))
        cycles = (Integer)parse(Integer.valueOf(0), text);
      else if (name.equals("cmd"))
        cmd = text;
      else
        setSlot(node, property(info, name), text);
    }
    for (int c = 0; c < cycles; c++)
      node.execute();
    if (cmd != null)
      command(node, cmd);
    for (int i = 0; i < info.size(); i++)
      if (info.property(i) != null)
        System.out.println(i + " " + info.property(i).getName() + " = " + node.get(info.property(i)));
    for (Node.Command c : node.commands())
      System.out.println("command " + c);
    if (node instanceof GxSingleBinding)
      System.out.println("glyph " + ((GxSingleBinding)node).getGlyphData());
  }

  static NodeProperty property(NodeInfo info, String name) throws Refused
  {
    for (int i = 0; i < info.size(); i++)
      if (info.property(i) != null && info.property(i).getName().equals(name)) return info.property(i);
    throw new Refused("no slot " + name);
  }

  static void setSlot(Node node, NodeProperty p, String text) throws Refused
  {
    DataSpecies v = (DataSpecies)node.get(p).clone();
    v.value(parse(v.value(), text));
    node.set(p, v, 0);
  }

  /** Runs cmd=ID[:value], the value parsed by the species of the command's argument. */
  static void command(Node node, String cmd) throws Refused
  {
    int colon = cmd.indexOf(':');
    int id = (Integer)parse(Integer.valueOf(0), colon < 0 ? cmd : cmd.substring(0, colon));
    for (Node.Command c : node.commands())
    {
      if (c.id != id) continue;
      DataSpecies arg = c.arg == null ? null : (DataSpecies)c.arg.getValue().clone();
      if (colon >= 0 && arg != null) arg.value(parse(arg.value(), cmd.substring(colon + 1)));
      System.out.println("command " + c.label + (node.command(id, arg, 0) ? " done" : " not handled"));
      return;
    }
    throw new Refused("no command " + id);
  }

  /** Parses text as a value of the same kind as like. */
  static Object parse(Object like, String text) throws Refused
  {
    try
    {
      if (like instanceof Float) return Float.valueOf(text);
      if (like instanceof Integer) return Integer.valueOf(text);
      if (like instanceof String) return text;
      if (like instanceof LocalDateTime) return LocalDateTime.parse(text);
      if (like instanceof LocalDate) return LocalDate.parse(text);
      if (like instanceof LocalTime) return LocalTime.parse(text);
      if (like instanceof Boolean && (text.equals("true") || text.equals("false"))) return Boolean.valueOf(text);
      if (like instanceof Enum) return constant((Enum)like, text);
    }
    catch (RuntimeException | IllegalAccessException e)
    {
      // reported below
    }
    throw new Refused("cannot read " + text + (like == null ? "" : " as " + like.getClass().getSimpleName()));
  }

  /** The constant of like's enum whose tag is text. */
  static Enum constant(Enum like, String text) throws IllegalAccessException
  {
    for (Class<?> c = like.getClass(); c != null; c = c.getEnclosingClass())
      for (Field f : c.getFields())
        if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof Enum
          && f.get(null).getClass() == like.getClass() && f.get(null).toString().equals(text))
          return (Enum)f.get(null);
    throw new IllegalArgumentException(text);
  }
}
