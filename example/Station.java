import norderio.smartware.SmartwareSubsystem;

/**
 * Does the station host's part for this module: loads the subsystem as the host does and prints
 * what it registered.
 */
public class Station
{
  public static void main(String[] args) throws Exception
  {
    SmartwareSubsystem sub = new SmartwareSubsystem();
    sub.initEnum();
    sub.initDs();
    System.out.println(sub.getName() + " " + sub.getVersion() + " (subsystem " + sub.getSubsystemId() + "): "
      + sub.getEnums().size() + " enums, " + sub.getDataSpecies().size() + " data species");
  }
}
