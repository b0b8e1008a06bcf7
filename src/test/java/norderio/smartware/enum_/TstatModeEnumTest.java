/*
 * Lookups go by id, tag or ordinal, which differ, e.g. FLOAT_CONTROL has id 1 while ordinal 0 is
 * ON_OFF_CONTROL; an unknown id or tag gives null rather than throwing.
 */
package norderio.smartware.enum_;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TstatModeEnumTest
{
  @Test
  void enumsParseByIdTagAndOrdinal()
  {
    assertSame(TstatModeEnum.FLOAT_CONTROL, TstatModeEnum.parseId(1));
    assertSame(TstatModeEnum.FLOAT_CONTROL, TstatModeEnum.parseTag("FLOAT_CONTROL"));
    assertSame(TstatModeEnum.ON_OFF_CONTROL, TstatModeEnum.parseOrdinal(0));
    assertNull(TstatModeEnum.parseId(7));
    assertNull(TstatModeEnum.parseTag("NO_SUCH_MODE"));
  }
}
