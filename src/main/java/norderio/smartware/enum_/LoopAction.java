/*
 * Names the two loop actions, DIRECT (id 0, the default) and REVERSE (id 1), as singleton values
 * of a foundation Enum subclass. The static parse helpers turn an id, ordinal or tag into a
 * constant by delegating to the inherited lookups on DEFAULT.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class LoopAction
  extends Enum
{
  public final int getTypeCode()
  {
    return 15925267;
  }

  protected final Vector getOrdinalVector()
  {
    return ordinalVector;
  }

  public final String getFullTag()
  {
    return fullTag;
  }

  public static final LoopAction parseId(int id)
  {
    // Depends on DEFAULT already being assigned. The cast narrows the base lookup's Enum result to
    // this class.
    return (LoopAction)DEFAULT.valueOfId(id);
  }

  public static final LoopAction parseOrdinal(int ordinal)
  {
    return (LoopAction)DEFAULT.valueOfOrdinal(ordinal);
  }

  public static final LoopAction parseTag(String tag)
  {
    return (LoopAction)DEFAULT.valueOfTag(tag);
  }

  public final Enum getDefault() {
    return DEFAULT;
  }

  private LoopAction(int id, String tag, String fullTag) { super(id, tag);
    this.fullTag = fullTag; }

  private static Vector ordinalVector = new Vector();

  public static final LoopAction DIRECT = new LoopAction(0, "DIRECT", "DIRECT");
  public static final LoopAction REVERSE = new LoopAction(1, "REVERSE", "REVERSE");
  public static final LoopAction DEFAULT = DIRECT;
  private String fullTag;
}
