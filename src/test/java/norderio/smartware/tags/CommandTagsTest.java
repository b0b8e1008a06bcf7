/*
 * Checks that command tag sets keep their labels through writeExternal/readExternal and clone,
 * compare equal by content, and show a renamed label in their text.
 */
package norderio.smartware.tags;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class CommandTagsTest
{
  @Test
  void commandTagsSurviveWriteReadAndCloneAndARenamedTagIsTold() throws Exception
  {
    SwBinarySetpointCommandTags tags = new SwBinarySetpointCommandTags();
    tags.setSetOverrideActive("Force On");

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { tags.writeExternal(out); }
    SwBinarySetpointCommandTags read = new SwBinarySetpointCommandTags();
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
    {
      read.readExternal(in);
    }
    // The read copy must match the original, including the renamed "Force On" label, while a fresh
    // default set must differ from it.
    assertEquals(tags, read);
    assertEquals(tags, tags.clone());
    assertNotEquals(new SwBinarySetpointCommandTags(), read);

    SwAnalogSetpointCommandTags analog = new SwAnalogSetpointCommandTags();
    SwAnalogSetpointCommandTags renamed = (SwAnalogSetpointCommandTags)analog.clone();
    assertEquals(analog, renamed);
    renamed.setClearOverride("Release");
    // Renaming the clone leaves the original unchanged, so the clone is independent and the two
    // stop being equal.
    assertNotEquals(analog, renamed);
    assertTrue(renamed.toString(null).contains("Release"));
  }
}
