package weblogic.jsp.wlw.filesystem.spi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.UnsupportedCharsetException;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * An encoding maps between an internal text/character representation and external, byte-oriented
 * stream representations.
 */
public interface IEncoding {

  /**
   * Context of a request for a context sensitive encoding.
   */
  public interface Context {
  }

  /**
   * Implemented by an encoding that can hand out a different IEncoding for each file.
   */
  public interface ContextSensitive {
    /**
     * Chooses the encoding for the given file using the caller's Context. Context declares no
     * members, so any data it carries comes from its implementing type.
     */
    IEncoding getContextEncoding(IFile request, Context context);
  }

  /**
   * Create a <code>Reader</code> that can read the bytes from <code>stream</code>.
   */
  Reader getReader(InputStream stream) throws IOException;

  /**
   * Create a verified <code>Reader</code> that can read the bytes from <code>stream</code>.
   */
  Reader getVerifiedReader(InputStream stream) throws IOException,
          UnsupportedCharsetException;

  /**
   * Create a <code>Writer</code> that can write <code>reader</code> text using the given
   * <code>header</code> notation bytes.
   * 
   * The optional <code>header</code> is an array of bytes to be inserted at the beginning of the
   * stream.
   */
  Writer getWriter(OutputStream stream, Reader reader, byte[] header) throws IOException;

  /**
   * Create a verified <code>Writer</code> that can write <code>reader</code> text using the given
   * <code>header</code> notation bytes.
   * 
   * The optional <code>header</code> is an array of bytes to be inserted at the beginning of the
   * stream.
   */
  Writer getVerifiedWriter(OutputStream stream, Reader reader, byte[] header) throws IOException, UnsupportedCharsetException;
}
