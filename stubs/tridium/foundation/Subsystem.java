// Stand-in for the station host's class of this name, holding only what this module calls
// (and the few entry points the example's host part needs).
package tridium.foundation;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A module loaded by the station. The host creates it, then calls initEnum() and initDs(),
 * which register the module's enum and data species classes by type code.
 */
public abstract class Subsystem
{
  private final String name;
  private final String version;
  private final Map<Integer, Class<?>> enums = new TreeMap<>();
  private final Map<Integer, Class<?>> species = new TreeMap<>();

  protected Subsystem(String name, String version)
  {
    this.name = name;
    this.version = version;
  }

  public String getName() { return name; }
  public String getVersion() { return version; }

  public abstract int getSubsystemId();
  public abstract void initMisc();
  public abstract boolean isDirectoryVisible(String dir);
  public abstract int getEnumTypeCodeCount();
  public abstract void initEnum();
  public abstract int getDsTypeCodeCount();
  public abstract void initDs();

  /** The registered enum classes by type code. */
  public Map<Integer, Class<?>> getEnums() { return Collections.unmodifiableMap(enums); }
  /** The registered data species classes by type code. */
  public Map<Integer, Class<?>> getDataSpecies() { return Collections.unmodifiableMap(species); }

  protected void addEnum(int typeCode, String className) { enums.put(typeCode, load(className)); }
  protected void addDs(int typeCode, String className) { species.put(typeCode, load(className)); }

  private Class<?> load(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      throw new IllegalStateException(name + ": cannot load registered class " + className, e);
    }
  }
}
