/*
 * Immutable pairing of a file with the listener type associated with it.
 */
package weblogic.jsp.internal;

import weblogic.jsp.wlw.filesystem.IFile;

public class FileDep {  
  public final IFile _file;
  public final FileListenerWrapper.ListenerType _type;
  
  public FileDep (IFile file, FileListenerWrapper.ListenerType type) {
    _file = file;
    _type = type;
  }
}
