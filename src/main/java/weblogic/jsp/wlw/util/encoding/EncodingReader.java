package weblogic.jsp.wlw.util.encoding;

import java.io.CharArrayReader;

/**
 * Wrapper class for CharArrayReader that provides access to the encode
 * with which a stream was written.
 */
public class EncodingReader extends CharArrayReader
{
  /**
   * The charset name given at construction, returned as-is and possibly null.
   */
  private String      _charset;

  /**
   * Construct a new <code>EncodingReader</code> object with the specified
   * charset.
   * @param content The char array that to use for backing reads.
   * @param charset The charset of the supplied char array.
   */
  public EncodingReader(char[] content, String charset)
  {
    super(content);
    _charset = charset;
  }

  /**
   * Construct a new <code>EncodingReader</code> object.
   * @param content The char array that to use for backing reads.
   * @param offset Offset of the first char to be read.
   * @param length Number of chars to be read.
   * @param charset The charset of the supplied char array.
   */
  public EncodingReader(char[] content, int offset, int length, String charset)
  {
    // Reads are limited to chars offset through offset + length - 1 of content.
    super(content, offset, length);
    _charset = charset;
  }

  /**
   * Get charset of parent resource input stream.
   * @see IEncodingDetector
   * @return The charset of this reader's parent input stream. 
   */
  public String getEncoding()
  {
    return _charset;
  }
}
