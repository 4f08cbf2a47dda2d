package weblogic.jsp.wlw.filesystem.spi;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * File system implementation used by internal files. @see IFile
 * @exclude
 */
public interface IFileSystem {

  /**
   * Constructs a new internal file denoted by scheme and prefix.
   */
  InternalFile construct(String uri);

  /**
   * Constructs a new internal file denoted by prefix, without scheme.
   */
  InternalFile constructNoScheme(String uri);

  /**
   * Constructs a new internal file denoted by a child of the parameter <code>uri</code>.
   */
  InternalFile constructRelative(InternalFile uri, String childName);

  /**
   * Builds a key for the <code>uri</code> object.
   */
  Comparable getKey(String uri);

  /**
   * Builds a key for the <code>uri</code> object without scheme.
   */
  Comparable getKeyNoScheme(String uri);

  /**
   * Returns the path relative to the scheme.
   */
  String getInternalPath(URI uri);

  /**
   * Gets the length of the scheme prefix for the implementation.
   */
  int getPrefixLength();

  /**
   * Gets the scheme of the file-system implementation.
   */
  String getScheme();

  /**
   * Opens an input stream for the specific file-system implementation.
   */
  InputStream getInputStream(InternalFile uri) throws FileNotFoundException;

  /**
   * Opens an output stream for the specific file-system implementation.
   */
  OutputStream getOutputStream(InternalFile uri) throws FileNotFoundException;
}
