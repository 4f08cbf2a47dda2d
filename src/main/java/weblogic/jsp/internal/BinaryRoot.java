package weblogic.jsp.internal;

import java.util.Set;

import weblogic.jsp.compiler.IBinaryRoot;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A directory root reported in the Java language. It is binary; every other is* query returns false
 * except isDeleted, which throws, so callers must not ask it.
 */
public class BinaryRoot implements IBinaryRoot {
  protected final CPL _cpl;
  protected final IFile _ifile;
  public BinaryRoot(CPL cpl, IFile ifile) {
    _cpl = cpl;
    _ifile = ifile;    
  }

  public void delete(Set outdatedSourceFiles)
  {
  }
  public ICPL getCPL() {
    return _cpl;
  }
  public ISourceFile getCreator() {
    return null;
  }
  public IFile getIFile() {
    return _ifile;
  }
  public ILanguage getLanguage() {
    return _cpl._app._javelin.getJavaLanguage();
  }

  public String getName() {
    return _ifile.getName();
  }
  public boolean isBinary() {
    return true;
  }

  public boolean isDeleted()
  {
    // Callers must not ask a binary root whether it was deleted.
    throw new UnsupportedOperationException();
  }

  public boolean isArchive() {
    return false;
  }
  public boolean isGenerated() {
    return false;
  }
  public boolean isSource() 
  {
    return false;
  }

	public void close() {
	}
}
