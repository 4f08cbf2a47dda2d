/*
 * Abstract base for a language file in a CPL: it keeps the CPL, the underlying file, its language,
 * and a deleted flag guarded by a per-file lock. Reverse dependencies are read from the
 * application's graph. The per-file lock comes first in the lock order: with assertions enabled,
 * taking it checks that the thread holds neither the application lock nor any CPL lock.
 */
package weblogic.jsp.internal;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.wlw.filesystem.IFile;

public abstract class BaseLanguageFile implements IJavelinFile
{
  //
  // Instance vars
  //
  private final Object _lock = new Object();
  protected final ILanguage _language;
  private boolean _deleted = false;
  protected final CPL _cpl;
  protected final IFile _ifile;

  //
  // Constructor
  //
  protected BaseLanguageFile(CPL cpl, IFile ifile, ILanguage language)
  {
    _cpl = cpl;
    _ifile = ifile;
    _language = language;
  }

  //
  // IJavelinFile implementation
  //

  public ILanguage getLanguage()
  {
    return _language;
  }


  public Set getAntideps()
  {
    // Passes this file as the target, so the result lists the files depending on it, with
    // generated files mapped to their creators and this file itself left out.
    return _cpl._app.getAntiDependencies(this);
  }


  //
  // Internal methods
  //
  protected Object getLock()
  {
    assert assertLockingCorrect() ;
    return _lock;
  }

  private boolean assertLockingCorrect()
  {
    // A thread already inside this file's lock may legitimately hold other locks, so the order
    // check applies only on first entry.
    if (Thread.holdsLock(_lock)) {
      // so far so good
    } else {
      // ok, so its not locked
      Application app = _cpl.getApplication();
      assert !Thread.holdsLock(app._lock) :
        "Attempt to get lock on source file while holding app lock";
      List cpls = app.getCPLs();
      for (Iterator iter = cpls.iterator(); iter.hasNext(); ) {
        CPL cpl = (CPL) iter.next();
        assert !Thread.holdsLock(cpl._lock) :
          "Attempt to get lock on source file while holding cpl lock: "+cpl;
      }
    }
    return true;
  }


  //
  // IJavelinFile implementation
  //
  public CPL getCPL()
  {
    return _cpl;
  }

  public String getName()
  {
    return _ifile.getName();
  }

  public void delete(Set outdatedSourceFiles)
  {
    // Only sets the flag; the outdated set is not touched here.
    synchronized(getLock()) {
      _deleted = true;
    }
  }

  public abstract void resetTypes();

  public IFile getIFile()
  {
    return _ifile;
  }

  public boolean isGenerated()
  {
    return false;
  }

  public SourceFile getCreator()
  {
    return null;
  }

  public boolean isDeleted()
  {
    synchronized(getLock()) {
      return _deleted;
    }
  }

  public String toString()
  {
    return getClass() + ": "+_ifile;
  }
}
