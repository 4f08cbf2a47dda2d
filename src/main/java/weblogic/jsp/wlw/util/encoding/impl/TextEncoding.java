/*
 * Reads and writes plain text in the platform default encoding taken from the file.encoding system
 * property, unless a byte order mark names another charset. The two public read calls share one
 * private helper, as do the two write calls, and a flag switches on strict decoding or an
 * encodability check of a read-ahead sample.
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

public class TextEncoding
  implements IEncoding
{

  /**
   * Read once at class load, so later changes to the property have no effect here.
   */
  private static final String DEFAULT_ENCODING = System.getProperty("file.encoding");
  private static final int CONTENT_SIZE = 32*1024;

  public Reader getVerifiedReader(InputStream in)
    throws IOException, UnsupportedCharsetException
  {
    return _getReader(in, true);
  }

  public Reader getReader(InputStream in)
    throws IOException, UnsupportedCharsetException
  {
    return _getReader(in, false);
  }

  private Reader _getReader(InputStream in, boolean verify)
    throws IOException
  {
    String encoding = DEFAULT_ENCODING;
    byte[] bytes = EncodingHelper._getBytesFromStream(in);
    in.close();
    in = new ByteArrayInputStream(bytes);
    EncodingHelper.EncodingInfo ei = EncodingHelper.detectByteOrderMarkSignature(bytes);
    if (ei != null)
    {
      encoding = ei.getCharset();
      // The mark is skipped so the reader returned below never yields it as a character.
      in.skip(ei.getMark().length);
    }

    if (verify)
    {
      // Decoding starts after the mark; with a 3-byte mark and 100 bytes, 97 bytes from offset 3
      // are decoded.
      int pos = (ei != null ? ei.getMark().length : 0 );
      CharBuffer chars = EncodingHelper.verifiedDecode(bytes, pos, bytes.length-pos, encoding);
      if (chars != null)
        if (chars.hasArray())
          return new EncodingReader(chars.array(), 0, chars.length(), encoding);
        else
          return new EncodingReader(chars.toString().toCharArray(), encoding);
      // When strict decoding gives nothing, a charset the I/O classes cannot use is rejected;
      // otherwise control falls through to a plain reader.
      if (!EncodingHelper.ioSupported(encoding))
        throw new UnsupportedCharsetException(encoding);
    }

    return new InputStreamReader(in, encoding);
  }

  public Writer getWriter(OutputStream out, Reader content, byte[] discoveredBOM)
    throws IOException
  {
    return _getWriter(content, out, discoveredBOM, false);
  }

  public Writer getVerifiedWriter(OutputStream out, Reader content, byte[] discoveredBOM)
    throws IOException, UnsupportedCharsetException
  {
    return _getWriter(content, out, discoveredBOM, true);
  }

  private Writer _getWriter(Reader contentReader, OutputStream out, byte[] bom, boolean verify)
    throws IOException
  {
    String encoding = DEFAULT_ENCODING;
    EncodingHelper.EncodingInfo ei = null;
    // The writer charset comes only from the mark bytes handed in, never from the content itself.
    if (bom != null)
      ei = EncodingHelper.detectByteOrderMarkSignature(bom);
    if (ei != null)
      encoding = ei.getCharset();

    if (verify)
    {
      if (contentReader == null)
        throw new IllegalArgumentException();
      char[] content = null;
      contentReader.mark(CONTENT_SIZE);
      content = EncodingHelper._getContentFromReader(contentReader, CONTENT_SIZE);
      contentReader.reset();
      if (!EncodingHelper.canEncode(content,
                                    0,
                                    content.length,
                                    encoding))
        throw new UnsupportedCharsetException(encoding);
    }

    // The mark is written before the writer is created so it lands at the start of the output, and
    // only when its charset is supported.
    if (ei != null && ei.isSupported())
      out.write(ei.getMark());
    return new OutputStreamWriter(out, encoding);
  }
}
