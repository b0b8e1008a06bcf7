// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Writes straight through to a Writer. setWidth(n) pads the next thing printed to n characters;
 * numbers are padded with zeros when setDefaultPadNumbers(true), else with spaces.
 */
public class FormattedPrintWriter
{
  private final Writer out;
  private boolean padNumbers;
  private int width;

  public FormattedPrintWriter(Writer out) { this.out = out; }

  public void setDefaultPadNumbers(boolean b) { padNumbers = b; }

  /** Forgets a width set and not yet used. */
  public void reset() { width = 0; }

  public FormattedPrintWriter setWidth(int w)
  {
    width = w;
    return this;
  }

  public void print(int i) { write(Integer.toString(i), padNumbers ? '0' : ' '); }

  public void print(String s) { write(s, ' '); }

  private void write(String s, char pad)
  {
    StringBuilder b = new StringBuilder();
    boolean negative = pad == '0' && s.startsWith("-");
    for (int n = s.length(); n < width; n++) b.append(pad);
    String text = negative ? "-" + b + s.substring(1) : b + s;
    width = 0;
    try
    {
      out.write(text);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }
}
