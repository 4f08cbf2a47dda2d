/*
 * Unsupported-charset exception that also records the encoding the content declared, which may
 * differ from the rejected one.
 */
package weblogic.jsp.wlw.util.encoding;

import java.nio.charset.UnsupportedCharsetException;

public class EncodingHelperException extends UnsupportedCharsetException
{
  private String _declEncoding;

  public EncodingHelperException(String encoding, String declaredEncoding)
  {
    super(encoding);
    this._declEncoding = declaredEncoding;
  }

  public String getDeclaredEncoding() {
    return this._declEncoding;
  }
}
