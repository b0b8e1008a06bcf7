// Stand-in for the station host's class of this name, holding only what this module calls,
// plus the few public entry points the host itself uses (link, commands, command).
package tridium.foundation.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import tridium.foundation.DataSpecies;
import tridium.foundation.Enum;
import tridium.foundation.FacetValues;
import tridium.foundation.Session;
import tridium.foundation.Sys;
import tridium.foundation.dataspecies.DsBooleanSource;
import tridium.foundation.dataspecies.DsDecimalFormat;
import tridium.foundation.dataspecies.DsEnum;
import tridium.foundation.dataspecies.DsFloatSource;
import tridium.foundation.dataspecies.DsStatusFlags;
import tridium.foundation.dataspecies.DsString;
import tridium.foundation.dataspecies.DsTrigger;
import tridium.foundation.enum_.ControlPriorityEnum;
import tridium.foundation.enum_.EngUnitsEnum;
import tridium.foundation.event.NodeCommandEvent;
import tridium.foundation.event.NodePropertyChangeEvent;
import tridium.foundation.tags.DsBooleanEnumTags;
import tridium.foundation.tags.DsIntegerEnumTags;

/**
 * A node of the station. Its slots are described by getStaticInfo(); each node holds its own
 * copy of every slot's default value.
 */
public abstract class Node
{
  private static int nextHandle = 1;

  private final int handle = nextHandle++;
  private final List<Link> links = new ArrayList<>();
  private DataSpecies[] slots;

  public abstract NodeInfo getStaticInfo();

  public String getType() { return getClass().getSimpleName(); }
  public String getDisplayType() { return getType(); }
  /** The slot whose value is the node's summary, or -1 for none. */
  public int getSummaryStringProperty() { return -1; }

  public String getSummaryString()
  {
    int id = getSummaryStringProperty();
    return id < 0 ? null : get(id).toString(getFacetValues(id));
  }

  public boolean hasFlexInput() { return false; }

  /** No objection (null) when both slots carry values of one kind. */
  public LinkValidation.Result isLinkValid(LinkValidation v, NodeProperty mine, Node other, NodeProperty theirs)
  {
    Object a = get(mine).value(), b = other.get(theirs).value();
    boolean sameKind = a instanceof Enum ? b instanceof Enum : a == null || b == null || a.getClass() == b.getClass();
    return sameKind ? null : new LinkValidation.Result(theirs.getName() + " and " + mine.getName() + " hold different kinds of value");
  }

  public int getHandle() { return handle; }

  private DataSpecies[] slots()
  {
    if (slots == null)
    {
      NodeInfo info = getStaticInfo();
      slots = new DataSpecies[info.size()];
      for (int i = 0; i < slots.length; i++)
      {
        NodeProperty p = info.property(i);
        if (p != null && p.defaultValue != null) slots[i] = (DataSpecies)p.defaultValue.clone();
      }
    }
    return slots;
  }

  ////////////////////////////////////////////////////////////////
  // Reading slots
  ////////////////////////////////////////////////////////////////

  protected DataSpecies get(int id) { return slots()[id]; }
  public DataSpecies get(NodeProperty p) { return get(p.getId()); }

  protected boolean getBoolean(int id) { return ((DsBooleanSource)get(id)).getBoolean(); }
  protected int getInt(int id) { return ((Number)get(id).value()).intValue(); }
  protected String getString(int id) { return ((DsString)get(id)).getString(); }
  protected Enum getEnum(int id) { return ((DsEnum)get(id)).getEnum(); }
  protected ControlPriorityEnum getPriority(int id) { return (ControlPriorityEnum)getEnum(id); }

  protected float getFloat(int id)
  {
    DataSpecies d = get(id);
    return d instanceof DsFloatSource ? ((DsFloatSource)d).getFloat() : ((Number)d.value()).floatValue();
  }

  protected int getStatusFlags(int id)
  {
    DataSpecies d = get(id);
    return d instanceof DsStatusFlags ? ((DsStatusFlags)d).getStatusFlags() : 0;
  }

  /** The units, format and tags of a slot, from the slots its facets name; null if it has none. */
  protected FacetValues getFacetValues(int id)
  {
    PropertyFacets f = getStaticInfo().property(id).facets;
    if (f == null) return null;
    FacetValues fv = new FacetValues();
    if (f.engUnits >= 0) fv.setEngUnits((EngUnitsEnum)getEnum(f.engUnits));
    if (f.format >= 0) fv.setFormat((DsDecimalFormat)get(f.format));
    if (f.tags >= 0 && get(f.tags) instanceof DsBooleanEnumTags) fv.setTags((DsBooleanEnumTags)get(f.tags));
    if (f.tags >= 0 && get(f.tags) instanceof DsIntegerEnumTags) fv.setTags((DsIntegerEnumTags)get(f.tags));
    return fv;
  }

  /** The session the node runs in: the station's own. */
  protected int getSessionId() { return 0; }
  protected Session session() { return Sys.sm().session(getSessionId()); }

  /** A node is down when the station loses it; a node of this station never is. */
  protected boolean isDown() { return false; }

  ////////////////////////////////////////////////////////////////
  // Writing slots
  ////////////////////////////////////////////////////////////////

  /** Stores a value into a slot; a changed slot is announced with notifyPropertyChange. */
  private void store(int id, DataSpecies v)
  {
    DataSpecies slot = slots()[id];
    DataSpecies old = slot == null ? null : (DataSpecies)slot.clone();
    if (slot == null) slots[id] = slot = (DataSpecies)v.clone();
    else slot.copyFrom(v);
    if (!slot.equals(old)) notifyPropertyChange(new NodePropertyChangeEvent(id, slot));
  }

  protected void set(int id, DataSpecies v, int who) { store(id, v); }
  public void set(NodeProperty p, DataSpecies v, int who) { set(p.getId(), v, who); }
  protected void forceSet(int id, DataSpecies v, int who) { store(id, v); }

  protected void setFloat(int id, float f, int who) { setValue(id, f, who); }
  protected void setBoolean(int id, boolean b, int who) { setValue(id, b, who); }
  protected void setEnum(int id, Enum e, int who) { setValue(id, e, who); }

  private void setValue(int id, Object v, int who)
  {
    DataSpecies d = (DataSpecies)get(id).clone();
    d.value(v);
    set(id, d, who);
  }

  /** Fires a trigger on a slot: announced even though a trigger carries no value. */
  protected void pushTrigger(int id, DsTrigger trigger)
  {
    slots()[id] = trigger;
    notifyPropertyChange(new NodePropertyChangeEvent(id, trigger));
  }

  protected void notifyPropertyChange(NodePropertyChangeEvent ev) {}

  ////////////////////////////////////////////////////////////////
  // Links
  ////////////////////////////////////////////////////////////////

  /** Links a slot of this node to a slot of another; either end may object. */
  public void link(int fromId, Node to, int toId)
  {
    NodeProperty from = getStaticInfo().property(fromId), into = to.getStaticInfo().property(toId);
    LinkValidation v = new LinkValidation();
    LinkValidation.Result no = isLinkValid(v, from, to, into);
    if (no == null) no = to.isLinkValid(v, into, this, from);
    if (no != null) throw new IllegalArgumentException(no.toString());
    links.add(new Link(fromId, false, to, toId));
    to.links.add(new Link(toId, true, this, fromId));
  }

  protected Link[] getLinksForProperty(int id)
  {
    return links.stream().filter(l -> l.property == id).toArray(Link[]::new);
  }

  protected boolean isPropertyLinked(int id) { return getLinksForProperty(id).length > 0; }

  /** The slot an input reads: the far end of a link into it, else its input default, else itself. */
  DataSpecies source(int id)
  {
    for (Link l : links)
      if (l.incoming && l.property == id) return l.getResolvedOther().get(l.getOtherProperty());
    PropertyFacets f = getStaticInfo().property(id).facets;
    return f != null && f.inputDefault >= 0 ? get(f.inputDefault) : get(id);
  }

  /** Reads an input into its slot and, when target is not null, into target. */
  void read(int id, DataSpecies target)
  {
    DataSpecies src = source(id);
    if (src != get(id)) store(id, src);
    if (target != null) target.copyFrom(get(id));
  }

  ////////////////////////////////////////////////////////////////
  // Commands
  ////////////////////////////////////////////////////////////////

  /** An operator command a node offers. */
  public static final class Command
  {
    public final int id;
    public final String label;
    public final NodeCommandArg arg;

    Command(int id, String label, NodeCommandArg arg)
    {
      this.id = id;
      this.label = label;
      this.arg = arg;
    }

    public String toString() { return id + " " + label + (arg == null ? "" : ": " + arg); }
  }

  protected void getCommands(Vector v) {}

  protected void addCmd(Vector v, int id, String label, int flags) { addCmd(v, id, label, flags, null); }

  protected void addCmd(Vector v, int id, String label, int flags, NodeCommandArg arg)
  {
    v.addElement(new Command(id, label, arg));
  }

  /** The commands the node offers now. */
  public Vector<Command> commands()
  {
    Vector<Command> v = new Vector<>();
    getCommands(v);
    return v;
  }

  /** Runs an operator's command; false if the node does not handle it. */
  public boolean command(int id, DataSpecies arg, int who) { return doCommand(new NodeCommandEvent(id, arg, who)); }

  protected boolean doCommand(NodeCommandEvent ev) { return false; }
}
