package weblogic.jsp.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICPLFeature;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.JarUtil;

/**
 * A CPL of an application: its source roots, its binary path entries (directories and archives,
 * with the jars their manifests name when the Java language follows manifests), its source files
 * and its features. State is guarded by _lock.
 */
public class CPL implements ICPL
{
  public final Application _app;
  final Object _lock = new Object();
  private final String _name;
  private List<IFile> _sourcePaths = Collections.emptyList();
  private List<IFile> _binaryPaths = Collections.emptyList();
  private List<IJavelinFile> _binaryEntries = Collections.emptyList();
  private boolean _binaryPathsSet;
  private ClassLoader _classLoader;
  private String _packagePrefix = "";
  private final Map<Class, Object> _features = new HashMap<Class, Object>();
  private final Map<IFile, ISourceFile> _sourceFiles = new HashMap<IFile, ISourceFile>();

  CPL(Application app, String name)
  {
    _app = app;
    _name = name;
  }

  public String getName() { return _name; }

  public Application getApplication() { return _app; }

  public Object getFeature(Class key)
  {
    Object feature;
    synchronized (_lock) {
      feature = _features.get(key);
    }
    if (feature == null) {
      Class impl = _app.getJavelin().getFeatureClass(key);
      if (impl != null) {
        try {
          feature = impl.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
          throw new IllegalStateException("cannot create feature " + impl.getName(), e);
        }
        setFeature(key, feature);
      }
    }
    return feature;
  }

  public void setFeature(Class key, Object feature)
  {
    synchronized (_lock) {
      _features.put(key, feature);
    }
    if (feature instanceof ICPLFeature)
      ((ICPLFeature)feature).setCPL(this);
  }

  public List<IFile> getSourcePaths()
  {
    synchronized (_lock) {
      return _sourcePaths;
    }
  }

  public void setSourcePaths(List<IFile> roots)
  {
    synchronized (_lock) {
      _sourcePaths = Collections.unmodifiableList(new ArrayList<IFile>(roots));
    }
  }

  /**
   * The binary path as set, followed by the jars the archives' manifests add.
   */
  public List<IFile> getBinaryPaths()
  {
    synchronized (_lock) {
      return _binaryPaths;
    }
  }

  public void setBinaryPaths(List<IFile> paths)
  {
    List<IFile> all = new ArrayList<IFile>(paths);
    if (_app.getJavelin().getJavaLanguage().getFollowManifest()) {
      for (IFile path : paths)
        for (IFile jar : JarUtil.getManifestJars(path))
          if (!all.contains(jar))
            all.add(jar);
    }
    List entries = _app.createJavelinFiles(this, all);
    entries.removeAll(Collections.singleton(null));
    List<IJavelinFile> old;
    synchronized (_lock) {
      old = _binaryEntries;
      _binaryPaths = Collections.unmodifiableList(all);
      _binaryEntries = entries;
      _binaryPathsSet = true;
    }
    for (IJavelinFile entry : old)
      ((BinaryRoot)entry).close();
  }

  public List<IJavelinFile> getBinaryEntries()
  {
    synchronized (_lock) {
      return new ArrayList<IJavelinFile>(_binaryEntries);
    }
  }

  public boolean isBinaryPathsSet()
  {
    synchronized (_lock) {
      return _binaryPathsSet;
    }
  }

  public ClassLoader getClassLoader()
  {
    synchronized (_lock) {
      return _classLoader;
    }
  }

  public void setClassLoader(ClassLoader loader)
  {
    synchronized (_lock) {
      _classLoader = loader;
    }
  }

  /**
   * The package under which generated classes are placed.
   */
  public String getPackagePrefix()
  {
    synchronized (_lock) {
      return _packagePrefix;
    }
  }

  public void setPackagePrefix(String prefix)
  {
    synchronized (_lock) {
      _packagePrefix = prefix == null ? "" : prefix;
    }
  }

  public ISourceFile getSourceFile(IFile file)
  {
    synchronized (_lock) {
      ISourceFile sf = _sourceFiles.get(file);
      if (sf != null)
        return sf;
    }
    ILanguage lang = _app.getLanguage(file, this);
    if (lang == null)
      return null;
    IJavelinFile created = ((Language)lang).createFile(file, this);
    if (!(created instanceof ISourceFile))
      return null;
    synchronized (_lock) {
      ISourceFile sf = _sourceFiles.get(file);
      if (sf == null) {
        sf = (ISourceFile)created;
        _sourceFiles.put(file, sf);
      }
      return sf;
    }
  }

  public List<ISourceFile> getSourceFiles()
  {
    synchronized (_lock) {
      return new ArrayList<ISourceFile>(_sourceFiles.values());
    }
  }

  /**
   * Unloads every source file and closes the binary entries.
   */
  public void close()
  {
    for (ISourceFile sf : getSourceFiles())
      sf.unload();
    closeJars();
  }

  public void closeJars()
  {
    for (IJavelinFile entry : getBinaryEntries())
      if (entry.isArchive())
        ((Jar)entry).close();
  }

  public String toString()
  {
    return "CPL " + _name;
  }
}
