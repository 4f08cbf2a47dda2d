/*
 * Reads and writes properties content in ISO-8859-1 only, ignoring any byte order mark or declared
 * encoding. Verified reads buffer the whole stream and decode it strictly, falling back to a plain
 * stream reader when strict decoding yields nothing; verified writes check a read-ahead sample of
 * the content before opening the writer.
 */
package weblogic.jsp.wlw.util.encoding.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;
import java.nio.charset.UnsupportedCharsetException;

import weblogic.jsp.wlw.filesystem.spi.IEncoding;
import weblogic.jsp.wlw.util.encoding.EncodingHelper;
import weblogic.jsp.wlw.util.encoding.EncodingReader;

public class PropertiesEncoding implements IEncoding
{

  private static final String DEFAULT_ENCODING = "ISO-8859-1";
  private static final int    CONTENT_SIZE     = 32 * 1024;

  public Reader getVerifiedReader(InputStream in)
    throws IOException
  {
    // The whole stream is buffered and the original closed, so the caller's stream is consumed
    // even when the fallback reader over the buffered copy is returned.
    byte[] bytes = EncodingHelper._getBytesFromStream(in);
    in.close();
    in = new ByteArrayInputStream(bytes);
    //-- In java.Properties format, all characters which cannot be translated to a correct UNICODE are escaped.
    CharBuffer chars = EncodingHelper.verifiedDecode(bytes,
                                                     0,
                                                     bytes.length,
                                                     DEFAULT_ENCODING);
    // When the buffer exposes an array, the reader wraps it directly with length() chars instead
    // of copying it.
    if (chars != null)
      if (chars.hasArray())
        return new EncodingReader(chars.array(), 0, chars.length(), DEFAULT_ENCODING);
      else
        return new EncodingReader(chars.toString().toCharArray(), DEFAULT_ENCODING);
    if (!EncodingHelper.ioSupported(DEFAULT_ENCODING))
      throw new UnsupportedCharsetException(DEFAULT_ENCODING);
    else
      return new InputStreamReader(in, DEFAULT_ENCODING);
  }

  public Reader getReader(InputStream in)
    throws IOException, UnsupportedCharsetException
  {
    return new InputStreamReader(in, DEFAULT_ENCODING);
  }

  public Writer getWriter(OutputStream out, Reader content, byte[] discoveredBOM) throws IOException
  {
    return new OutputStreamWriter(out, DEFAULT_ENCODING);
  }

  public Writer getVerifiedWriter(OutputStream out, Reader contentReader, byte[] discoveredBOM)
    throws IOException, UnsupportedCharsetException
  {
    // the content read ahead must be encodable as ISO-8859-1
    char[] content = null;
    // Only the first CONTENT_SIZE (32768) chars are checked; mark and reset return the reader to
    // its start so the caller can still write all of it, which needs a reader that supports mark.
    contentReader.mark(CONTENT_SIZE);
    content = EncodingHelper._getContentFromReader(contentReader, CONTENT_SIZE);
    contentReader.reset();
    if (!EncodingHelper.canEncode(content,
                                  0,
                                  content.length,
                                  DEFAULT_ENCODING))
      throw new UnsupportedCharsetException(DEFAULT_ENCODING);
    return new OutputStreamWriter(out, DEFAULT_ENCODING);
  }
}
