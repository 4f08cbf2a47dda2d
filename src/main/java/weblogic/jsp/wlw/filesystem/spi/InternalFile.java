package weblogic.jsp.wlw.filesystem.spi;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * File-system specific file that can be identified by a key.
 * @exclude
 */
public interface InternalFile extends IFile {
  /**
   * Key that identifies this file. It is Comparable, so keys can be ordered.
   */
  public Comparable getKey();
}
