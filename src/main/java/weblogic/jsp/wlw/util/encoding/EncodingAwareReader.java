package weblogic.jsp.wlw.util.encoding;

import java.io.FilterReader;
import java.io.Reader;

/**
 * A reader that remembers the charset its characters were decoded with.
 */
public class EncodingAwareReader extends FilterReader
{
  private final String _charset;

  public EncodingAwareReader(Reader reader, String charset)
  {
    super(reader);
    _charset = charset;
  }

  public String getEncoding()
  {
    return _charset;
  }
}
