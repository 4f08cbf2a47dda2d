/*
 * Wraps either a client file listener, always typed CONTENT and without a source file, or a source
 * file with a chosen listener type and the source's CPL. Application uses wrappers as map keys, so
 * equality matters. It compares listener, CPL and source file by identity and ignores the type, so
 * wrappers for one source file with CHECK and EXISTENCE types are equal.
 */
package weblogic.jsp.internal;

import weblogic.jsp.compiler.IFileListener;
import weblogic.jsp.compiler.ISourceFile;

public class FileListenerWrapper {
  public enum ListenerType {EXISTENCE, CHECK, CONTENT};
  private final ISourceFile _sourceFile;
  private final IFileListener _fileListener;
  private final CPL _cpl;
  private final ListenerType _type;
  
  public   FileListenerWrapper (IFileListener listener, CPL cpl) {
    _sourceFile = null;
    _fileListener = listener;
    _cpl = cpl;
    _type = ListenerType.CONTENT;
  }
  
  public FileListenerWrapper (ISourceFile sourceFile, 
                              ListenerType type) {
    _sourceFile = sourceFile;
    _cpl = (CPL) sourceFile.getCPL();
    _fileListener = null;
    _type = type;
  }
  
  public boolean isSourceFile() { return _sourceFile != null; }
  
  public ListenerType getType() { return _type; }
  public ISourceFile getSourceFile() { return _sourceFile; }
  public CPL getCPL() { return _cpl; }  
  public IFileListener getFileListener() { return _fileListener; }

  public int hashCode() {
    // Hashes the listener when there is one, otherwise the source file, XORed with the CPL hash,
    // which matches the fields that equals compares.
    final int firstHash = (_fileListener != null) ? 
                          _fileListener.hashCode() : _sourceFile.hashCode();
    return _cpl.hashCode() ^ firstHash;
  }
  public boolean equals(Object obj) {
    if (!(obj instanceof FileListenerWrapper)) {
      return false;
    }
      
    FileListenerWrapper other = (FileListenerWrapper) obj;
    return (other._fileListener == _fileListener) &&
           (other._cpl == _cpl) &&
           (other._sourceFile == _sourceFile);           
  }
}
