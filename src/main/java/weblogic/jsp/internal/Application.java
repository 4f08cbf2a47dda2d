/*
 * Holds the per-application compiler state: named CPLs, a dependency graph between Javelin files,
 * a map between watched files and listener wrappers, free-form properties, and resolve-lock
 * bookkeeping. Both graphs are stored as paired forward and reverse maps, and every add or remove
 * updates both sides under the application lock. An entry is dropped once its set empties, so a
 * missing key means no dependencies. Readers get copied sets and can iterate after the lock is
 * released. The application lock must not be taken while the Javelin lock is held.
 */
package weblogic.jsp.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IClientContext;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.ArraySet;

public final class Application implements IApplication {
  //
  // Instance vars
  //
  final Javelin _javelin;
  private final String _name;
  // CPL name -> CPL
  private final Map<String, CPL> _cpls = new HashMap<String, CPL>();

  // source -> Set of targets
  private final Map _forwardDeps;

  // target -> Set of sources
  private final Map _antiDeps;

  // file -> Set of listener wrappers
  private final Map _fileAntiDeps;
  
  // listener wrapper -> Set of files
  private final Map _fileDeps;

  /**
   * Synchronized on its own, so getProperty and setProperty work without the application lock.
   */
  private final Map _properties;
  /**
   * Application-wide monitor guarding _cpls, both dependency graphs and _isClosed; take it through
   * getLock so the lock-order assertion runs.
   */
  public final Object _lock = new Object();

  private boolean _isClosed;

  private final IClientContext _clientContext;

  //
  // Resolve lock bookkeeping
  //
  private final Map<ResolveLock, Set<Thread>> _locks2Threads =
    new HashMap<ResolveLock, Set<Thread>>();

  /**
   * Mirror of _locks2Threads; both maps are guarded by synchronizing on _locks2Threads rather than
   * on the application lock.
   */
  private final Map<Thread, Set<ResolveLock>> _threads2Locks =
    new HashMap<Thread, Set<ResolveLock>>();

  /**
   * Source files marked as prototypes by markPrototype; markPrototype only adds to it.
   */
  private Set<ISourceFile> prototypeSet = new HashSet<ISourceFile>();
  
  //
  // Constructor
  //
  Application(Javelin javelin, String name,
              IClientContext context)
  {
    _javelin = javelin;
    _name = name;
    _properties = Collections.synchronizedMap(new HashMap());
    _forwardDeps = new HashMap(1001);
    _antiDeps = new HashMap(1001);
    _fileAntiDeps = new HashMap(1001);
    _fileDeps = new HashMap(1001);

    assert context != null : "Attempt to create an application with a null "+
                             "context";
    _clientContext = context;
  }


  //
  // Public methods
  //
  public Object getLock()
  {
    // Enforces lock order: a thread already holding the Javelin lock must not take the application
    // lock, since two threads taking them in opposite orders could deadlock.
    assert !Thread.holdsLock(_javelin.getLock()) :
             "Attempt to get App lock while holding Javelin lock";
    return _lock;
  }

  public Javelin getJavelin()
  {
    return _javelin;
  }

  public String getName()
  {
    return _name;
  }

  public IClientContext getContext()
  {
    return _clientContext;
  }

  public void removeCPL(CPL cpl, Set outdatedSourceFiles) {
    if (cpl.getApplication() != this) {
      throw new IllegalArgumentException("ICPL "+cpl.getName() +
                                         " not owned by this application");
    }
    synchronized(getLock()) {
      _cpls.remove(cpl.getName());
    }
  }

  public List<CPL> getCPLs()
  {
    synchronized(getLock()) {
      // Returns a copy, so callers such as close can iterate after releasing the lock while other
      // threads add or remove CPLs.
      return new ArrayList<CPL>(_cpls.values());
    }
  }

  public ICPL getCPL(String name)
  {
    synchronized(getLock()) {
      return _cpls.get(name);
    }
  }

  //
  // Package methods
  //
  List createJavelinFiles(CPL cpl, List paths)
  {
    // The result has one entry per path, in path order; an entry is null wherever
    // createJavelinFile rejects the file.
    List entries = new ArrayList(paths.size());
    for (int i = 0, len = paths.size(); i < len; i++) {
      entries.add(createJavelinFile(cpl, (IFile)paths.get(i)));
    }
    return entries;
  }

  IJavelinFile createJavelinFile(CPL cpl, IFile file)
  {
    assert file != null : "Attempt to add a null IFile";
    assert cpl != null : "Attempt to add using a null cpl";
    // Archives become a Jar only for .jar or .zip names, case-insensitive, so LIB.JAR qualifies;
    // directories become a BinaryRoot; any other file goes to its language, and null comes back
    // when no language claims it.
    if(file.isArchive()) {
      String nameLower = file.getName().toLowerCase();
      if(!nameLower.endsWith(".jar") && !nameLower.endsWith(".zip")) {
        return null;
      }
      return new Jar(cpl, file);
    } else if(file.isDirectory()) {
      return new BinaryRoot(cpl, file);
    } else {
      Language lang = (Language) getLanguage(file, cpl);
      if(lang == null) return null;
      return lang.createFile(file, cpl);
    }
  }

  /**
   * Returns the language of the specified file, or null if the file isn't
   * a known supported language.
   */
  public ILanguage getLanguage(IFile ifile, ICPL cpl)
  {
    return _javelin.getLanguage(ifile, cpl);
  }

  public ICPL createCPL(String name)
  {

    // A repeated name replaces the earlier CPL; a rejected CPL is not kept.
    CPL cpl = new CPL(this, name);
    synchronized(getLock()) {
      // In command-line mode only one distinct name is allowed: re-creating an existing name is
      // accepted, but a second name throws while the first is present.
      if (_javelin.isCommandline() && !_cpls.containsKey(name) && _cpls.size() > 0) {
        throw new IllegalStateException("Commandline javelin "+
                                        "can only hold one CPL per Application");
      }
      _cpls.put(name, cpl);
    }
    return cpl;
  }

  public Object getProperty(String key)
  {
    return _properties.get(key);
  }

  public Object setProperty(String key, Object value)
  {
    return _properties.put(key, value);
  }

  public void close()
  {
    List<CPL> cpls;
    synchronized(getLock()) {
      // The application is detached and flagged closed within one lock hold; each CPL is then
      // closed after the lock is released, so CPL closing does not run under the application lock.
      _javelin.removeApplication(this);
      _isClosed = true;
      cpls = getCPLs();
    }
    for (CPL cpl : cpls) {
      cpl.close();
    }
  }

  public void closeJars()
  {
    // Works on a snapshot of the CPLs, so each closeJars call runs without the application lock.
    List<CPL> cpls = getCPLs();
    for (CPL cpl : cpls) {
      cpl.closeJars();
    }
  }


  public boolean isClosed()
  {
    synchronized(getLock()) {
      return _isClosed;
    }
  }

  ////////////////////////////////////////////////////////////////
  //
  // stuff for dispatching the file listeners
  //
  ////////////////////////////////////////////////////////////////
  public void addFileDependency(FileListenerWrapper wrapper, IFile file) {
    // Records the link in both directions; each side is a set, so adding the same pair twice
    // leaves one entry.
    synchronized(getLock()) {
      //Put wrapper -> file dep in the _fileDeps map
      Set depSet = (Set) _fileDeps.get(wrapper);
      if (depSet == null) {
        depSet = new ArraySet();
        _fileDeps.put(wrapper, depSet);
      }
      depSet.add(file);
      //Put file -> wrapper dep in the _fileAntiDeps map
      Set antiSet = (Set) _fileAntiDeps.get(file);
      if (antiSet == null) {
        antiSet = new ArraySet();
        _fileAntiDeps.put(file, antiSet);
      }
      antiSet.add(wrapper);
    }
 
    
    // Called on every add, outside the lock, even when the file already had other wrappers.
    _clientContext.addFileListener(file);
  }

  public void removeFileDependency(FileListenerWrapper wrapper, IFile file) {
    boolean needToRemove = false;
    synchronized(this.getLock()) {
      //Remove wrapper -> file dep in the _fileDeps map
      Set depSet = (Set) _fileDeps.get(wrapper);
      if (depSet != null) {
        depSet.remove(file);
        if (depSet.size() == 0) {
          _fileDeps.remove(wrapper);
        }
      }
      //Remove file -> wrapper dep in the _fileAntiDeps map
      Set antiSet = (Set) _fileAntiDeps.get(file);
      if (antiSet != null) {
        antiSet.remove(wrapper);
        if (antiSet.size() == 0) {
          _fileAntiDeps.remove(file);
          // The client is asked to stop watching the file only when its last wrapper goes away,
          // and that call is made after the lock is released.
          needToRemove = true;
        }
      }
    }

    if (needToRemove) {
      _clientContext.removeFileListener(file);
    }
  }

  public void outdateFileCheckAntiDeps(ISourceFile sf, Set outdatedSourceFiles) {
    // Iterates the copy returned by getFileAntiDependencies, so no lock is held here; only CHECK
    // wrappers contribute, each adding the source file that registered it.
    Set antiSet = getFileAntiDependencies(sf.getIFile());
    Iterator iter = antiSet.iterator();
    while (iter.hasNext()) {
      FileListenerWrapper wrapper =
        (FileListenerWrapper) iter.next();
      if (wrapper.getType() == FileListenerWrapper.ListenerType.CHECK) {
        ISourceFile outdatedSF = wrapper.getSourceFile();
        assert outdatedSF != null : "Got a listener wrapper that was of check type without a source file";
        outdatedSourceFiles.add(outdatedSF);
      }
    }
  }

  public Set getFileAntiDependencies(IFile file) {
    synchronized(getLock()) {
      Set antiSet = (Set) _fileAntiDeps.get(file);
      if (antiSet == null) {
        // Shared immutable empty set; unlike the copy returned otherwise, callers must not add to
        // it.
        return Collections.EMPTY_SET;
      }
      return new HashSet(antiSet);
    }
  }

  public Set<IFile> getFileDependencies(FileListenerWrapper wrapper) {
    synchronized(getLock()) {
      Set set = (Set) _fileDeps.get(wrapper);
      if (set == null) {
        return Collections.emptySet();
      }
      return new HashSet(set);
    }
  }

  public void removeFileListener(FileListenerWrapper wrapper) {
    // Drops the wrapper's forward entry, then removes the wrapper from each of its files' reverse
    // sets, deleting reverse entries that become empty.
    synchronized(getLock()) {
      //Remove wrapper -> file dep in the _fileDeps map
      Set fileSet = (Set) _fileDeps.get(wrapper);
      _fileDeps.remove(wrapper);
      //If the set is null, just return
      if (fileSet == null) { return; }
      //Remove file -> wrapper dep in the _fileAntiDeps map
      Iterator iter = fileSet.iterator();
      while (iter.hasNext()) {
        IFile file = (IFile) iter.next();
        Set antiSet = (Set) _fileAntiDeps.get(file);
        if (antiSet != null) {
          antiSet.remove(wrapper);
          if (antiSet.size() == 0) {
            _fileAntiDeps.remove(file);
          }
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  //
  // stuff for dispatching the dependency graph
  //
  ////////////////////////////////////////////////////////////////
  private static IJavelinFile unwrapJavelinFile(IJavelinFile javFile) {
    // Follows the creator chain until it reaches a non-generated file, so a file generated from
    // another generated file maps to the root source.
    while (javFile.isGenerated()) {
      javFile = javFile.getCreator();
    }
    return javFile;
  }
  
  public void addDependency(IJavelinFile source, IJavelinFile target)
  {
    // Storing both directions lets either side be queried directly; duplicate edges collapse
    // because each side is a set.
    synchronized(getLock()) {
      // add source.forward -> target
      Set forwardSet = (Set) _forwardDeps.get(source);
      if (forwardSet == null) {
        forwardSet = new ArraySet();
        _forwardDeps.put(source, forwardSet);
      }
      forwardSet.add(target);
      // add target.anti -> source
      Set antiSet = (Set) _antiDeps.get(target);
      if (antiSet == null) {
        antiSet = new ArraySet();
        _antiDeps.put(target, antiSet);
      }
      antiSet.add(source);
    }
  }

  public void removeDependency(IJavelinFile source, IJavelinFile target)
  {
    synchronized(getLock()) {
      // remove source.forward -> target
      Set forwardSet = (Set) _forwardDeps.get(source);
      // Empty sets are removed so the maps hold only non-empty sets, and the getters return the
      // empty set for unknown files.
      if (forwardSet != null) {
        forwardSet.remove(target);
        if (forwardSet.size() == 0) {
          _forwardDeps.remove(source);
        }
      }

      // remove target.anti -> source
      Set antiSet = (Set) _antiDeps.get(target);
      if (antiSet != null) {
        antiSet.remove(source);
        if (antiSet.size() == 0) {
          _antiDeps.remove(target);
        }
      }
    }
  }

  //
  // Find all target files which the source file depends on
  //
  public Set getForwardDependencies(IJavelinFile source)
  {
    synchronized(getLock()) {
      Set forwardSet = (Set) _forwardDeps.get(source);
      if (forwardSet != null) {
        Set result = new HashSet(forwardSet.size());
        for (Iterator iter = forwardSet.iterator(); iter.hasNext(); ) {
          IJavelinFile entry = (IJavelinFile) iter.next();
          // Generated targets are reported as their creating source, so several files generated
          // from one source appear once in the result.
          result.add(unwrapJavelinFile(entry));
        }
        return result;
      } else {
        return Collections.EMPTY_SET;
      }
    }
  }

  /**
   * Walks depth first through the tag files that CHECK-depend on source and marks a file as
   * prototype when the walk meets it again on the current path, which means the file lies on a
   * dependency cycle. track holds only the files on the current path, and popStack removes a file
   * once all its dependents are explored. For example, if A.tag is checked by B.tag and B.tag is
   * checked by A.tag, the walk goes A, then B, then meets A in track and marks A. Returns true
   * only when this call marked a file not already in prototypeSet.
   */
  public boolean markPrototype(ISourceFile source) {
    if (!isTagFile(source)) return false;
    boolean isMarked = false;
    Stack<Pair> stack = new Stack<Pair>();
    
    Set<ISourceFile> track = new HashSet<ISourceFile>();
    track.add(source);
            
    // Each Pair owns a fresh set of dependents that popDepFile consumes; a frame is finished when
    // popDepFile returns null.
    stack.push(new Pair(source, outdateTagFileCheckAntiDeps(source)));
            
    while (!stack.empty()) {
      ISourceFile current = stack.peek().popDepFile();
      if (current == null) {
        popStack(track, stack);
        continue;
      } else if (track.contains(current)) {
        // Files already in prototypeSet are skipped, so a repeated call returns false for cycles
        // that are already marked.
        if (!prototypeSet.contains(current)) {
          ((SourceFile) current).setPrototype(true);
          prototypeSet.add(current);
          isMarked = true;
        }
        // A cycle edge is not followed further, which keeps the walk from looping forever.
        continue; 
      }
      
      track.add(current);
      stack.push(new Pair(current, outdateTagFileCheckAntiDeps(current)));
    }
    return isMarked;
  }
            

  private void popStack(Set<ISourceFile> track, Stack<Pair> stack) {
    Pair top = stack.pop();
    track.remove(top.source);      
  }

  /**
   * Returns the live set, not a copy, so callers see later marks.
   */
  public Set<ISourceFile> getPrototypeSet() {
    return prototypeSet;
  }

  
   /**
    * One stack frame of markPrototype: a source file and the dependents of it still to visit.
    */
   private class Pair {
     ISourceFile source;
     Set antiDeps;
    
     public Pair(ISourceFile source, Set antiDeps) {
       this.source = source;
       this.antiDeps = antiDeps;
     }
    
     public boolean isDepsSetEmpty() {
       return antiDeps.isEmpty();
     }
    
     /**
      * Removes and returns an arbitrary remaining dependent, or null when none remain.
      */
     public ISourceFile popDepFile() {
       if (!isDepsSetEmpty()) {
         ISourceFile result = 
           (ISourceFile) antiDeps.iterator().next();
         antiDeps.remove(result);
         return result;
       }
       return null;
     }
   }
            
   /**
    * Collects the source files behind CHECK listeners on source's file and keeps only the tag
    * files; the lock taken here is re-entered by getFileAntiDependencies.
    */
   private Set outdateTagFileCheckAntiDeps(ISourceFile source) {
     Set result;
     
     synchronized(getLock()) {
       result = new HashSet();
       outdateFileCheckAntiDeps(source, result);
       
       // Limit dependent source files to .tag and .tagx files
       for (Iterator it = result.iterator(); it.hasNext(); ) {
         ISourceFile sourceFile = (ISourceFile) it.next();
         if (!isTagFile(sourceFile)) it.remove();
       }
     }
     return result;
   }
   
   /**
    * True for names ending in tag or tagx, such as foo.tag or foo.tagx; a null file or null name
    * gives false.
    */
   private boolean isTagFile(ISourceFile source) {
     return source != null && source.getName() != null && 
            (source.getName().endsWith("tag") ||
             source.getName().endsWith("tagx")) ? true : false;
   }
   //
   // Find all files which depend on the target file
   //
   public Set getAntiDependencies(IJavelinFile target)
   {
     synchronized(getLock()) {
       Set antiSet = (Set) _antiDeps.get(target);
       if (antiSet != null) {
         Set result = new HashSet(antiSet.size());
         for (Iterator iter = antiSet.iterator(); iter.hasNext(); ) {
           IJavelinFile entry = (IJavelinFile) iter.next();
           IJavelinFile unwrapped = unwrapJavelinFile(entry);
           // don't add entries which are yourself
           if (unwrapped != target) {
             result.add(unwrapped);
           }
         }
         return result;
       } else {
         return Collections.EMPTY_SET;
       }
     }
   }

  public void fileChanged(IJavelinFile file, Object trackingObject)
  {
    while (file.isGenerated()) {
      file = file.getCreator();
    }
  }

  //
  // Package methods
  //

  void unlockForResolution(ResolveLock lock) {
    
    // Precondition: the current thread has an entry for this lock in both maps. The entry is
    // removed from each, and any key whose set empties is dropped, so the two maps stay mirror
    // images.
    Thread currentThread = Thread.currentThread();
    synchronized(_locks2Threads) {
      // this lock maps to the current thread
      Set<Thread> threadSet = _locks2Threads.get(lock);
   
      // will fail if user tries a dup. unlock calls
      threadSet.remove(currentThread);
      if (threadSet.size() == 0) {
        _locks2Threads.remove(lock);
      }

      Set<ResolveLock> lockSet = _threads2Locks.get(currentThread);
      lockSet.remove(lock);
      if (lockSet.size() == 0) {
        _threads2Locks.remove(currentThread);
      }
    }
  }

  //
  // Array type qualifier locks.
  //
  public final Object _arrayTypeLock = new Object ();
}
