/*
 * Loads the subsystem's enums and data species in the order the station uses and checks that each
 * registered class reports the type code it is stored under. It also checks that the licence query
 * answers no, with the matching message, when no licence is present.
 */
package norderio.smartware;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import tridium.foundation.DataSpecies;
import tridium.foundation.Enum;

class SmartwareSubsystemTest
{
  /**
   * Codes are assumed contiguous from here: 28 enum codes and 4 species codes; a gap makes get
   * return null and the loop throw.
   */
  private static final int SUB = 15925248;

  @Test
  void registersEveryEnumAndDataSpeciesUnderItsOwnTypeCode() throws Exception
  {
    SmartwareSubsystem sub = new SmartwareSubsystem();
    sub.initEnum();
    sub.initDs();

    Map<Integer, Class<?>> enums = sub.getEnums();
    assertEquals(sub.getEnumTypeCodeCount(), enums.size());
    for (int code = SUB; code < SUB + 28; code++)
    {
      // Every registered enum class must expose a public static DEFAULT; its type code is the one
      // compared.
      Enum dflt = (Enum)enums.get(code).getField("DEFAULT").get(null);
      assertEquals(code, dflt.getTypeCode(), enums.get(code).getName());
    }
    Map<Integer, Class<?>> species = sub.getDataSpecies();
    assertEquals(sub.getDsTypeCodeCount(), species.size());
    for (int code = SUB; code < SUB + 4; code++)
    {
      DataSpecies ds = (DataSpecies)species.get(code).getConstructor().newInstance();
      assertEquals(code, ds.getTypeCode(), species.get(code).getName());
    }
  }

  @Test
  void withoutALicenceTheModuleSaysItIsNotLicensed()
  {
    assertFalse(SmartwareLC.isLicenseBCS());
    assertTrue(SmartwareLC.LicenseMessage().startsWith("Not Licensed to use the Smartware Module."));
  }
}
