/*
 * Keeps class files produced by an in-process compilation in memory while forwarding everything
 * else to a wrapped file manager. getJavaFileForOutput creates each output file and records it
 * twice: by package, when the package starts with the configured prefix, and by sibling source
 * name, when the sibling is an in-memory source. list reads the package index to put generated
 * classes ahead of the wrapped manager's listing, and caches the wrapped manager's listings per
 * package for the platform and user class paths. close clears every index and cache, so getClasses
 * only sees output written since the last close.
 */
package weblogic.jsp.internal.java;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

public class WeblogicJavaFileManager extends ForwardingJavaFileManager<JavaFileManager> {
  /**
   * Listings from the wrapped manager for the platform class path, keyed by package name.
   */
  private Map _platform = new LRUMap();
  /**
   * Listings from the wrapped manager for the user class path, keyed by package name.
   */
  private Map _user = new LRUMap();
  /**
   * Generated class files per package name, for packages starting with the prefix; only
   * getJavaFileForOutput adds entries, so each one is an InMemoryByteCodeFile.
   */
  private Map _packageMap = new LRUMap();
  /**
   * Generated class files keyed by the name of the in-memory source they were compiled from; a
   * concurrent map because getClasses is not synchronized.
   */
  private Map<String/*sourceFileName*/, List<InMemoryByteCodeFile>> _classesMap = new ConcurrentHashMap<String, List<InMemoryByteCodeFile>>();
  private String _packagePrefix;

  public WeblogicJavaFileManager(JavaFileManager fileManager, String packagePrefix) {
    super(fileManager);
    _packagePrefix = packagePrefix;
  }

  @Override
  public synchronized Iterable<JavaFileObject> list(Location location,
                                                    String packageName,
                                                    Set<JavaFileObject.Kind> kinds,
                                                    boolean recurse)
	  throws IOException {

    // Prefixed packages on the class path are not cached, because their generated contents can
    // change between compilations.
    if (location == StandardLocation.CLASS_PATH && packageName.startsWith(_packagePrefix)) {
      List<JavaFileObject> packageFiles = (List)_packageMap.get(packageName);
      // Without generated classes for the package, or when class files are not requested, the
      // wrapped manager answers alone.
      if (packageFiles == null || !kinds.contains(JavaFileObject.Kind.CLASS)) {
        return super.list(location, packageName, kinds, recurse);
      }
      // Generated files come first, followed by whatever the wrapped manager lists for the same
      // package.
      List<JavaFileObject> result = new ArrayList<JavaFileObject>(packageFiles);
      for (JavaFileObject jfo : super.list(location, packageName, kinds, recurse)) {
        result.add(jfo);
      }
      return result;
    }
    else if (location == StandardLocation.PLATFORM_CLASS_PATH) {
      Iterable<JavaFileObject> result = (Iterable)_platform.get(packageName);
      if (result != null) {
        return result;
      }

      Iterable<JavaFileObject> jfos = super.list(location, packageName, kinds, recurse);
      // A later call for the same package returns this listing, whatever kinds or recurse flag it
      // passes.
      _platform.put(packageName, jfos);

      return jfos;
    }
    else if (location == StandardLocation.CLASS_PATH) {
      Iterable<JavaFileObject> result = (Iterable)_user.get(packageName);
      if (result != null) {
        return result;
      }

      Iterable<JavaFileObject> jfos = super.list(location, packageName, kinds, recurse);
      _user.put(packageName, jfos);

      return jfos;
    }

    return super.list(location, packageName, kinds, recurse);
  }

  @Override
  public synchronized JavaFileObject getJavaFileForOutput(Location            location,
                                                          String              className,
                                                          JavaFileObject.Kind kind,
                                                          FileObject          sibling)
	  throws IOException {
    InMemoryByteCodeFile jfo = new InMemoryByteCodeFile(URI.create("string:///" + className.replace('.', '/')), className);

    // The package is everything before the last dot, so "a.b.C" gives "a.b"; a name with no dot
    // makes substring throw.
    String packageName = className.substring(0, className.lastIndexOf("."));

    if (packageName.startsWith(_packagePrefix)) {
      List<JavaFileObject> packageFiles = (List)_packageMap.get(packageName);

      if (packageFiles == null) {
        packageFiles = new ArrayList<JavaFileObject>();
        _packageMap.put(packageName, packageFiles);
      }

      // A class written again replaces its earlier output, which list would otherwise return first.
      for (int i = packageFiles.size() - 1; i >= 0; i--) {
        // The loop runs backwards so that removing an entry does not shift the indexes still to be
        // visited.
        if (((InMemoryByteCodeFile)packageFiles.get(i)).getClassName().equals(className)) {
          packageFiles.remove(i);
        }
      }
      packageFiles.add(jfo);
    }

    // Only output compiled from an in-memory source is indexed for getClasses; other siblings, or
    // a null sibling, are skipped.
    if (sibling instanceof InMemoryJavaSourceFile) {
      String name = sibling.getName();
      List<InMemoryByteCodeFile> classes = _classesMap.get(name);

      if (classes == null) {
        classes = new ArrayList<InMemoryByteCodeFile>();
        _classesMap.put(name, classes);
      }

      classes.add(jfo);
    }

    return jfo;
  }
  
  @Override
  public String inferBinaryName(Location location, JavaFileObject file) {
    if (file instanceof InMemoryByteCodeFile) {
      // In-memory files report the class name they were created with, instead of asking the
      // wrapped manager to derive one.
      return ((InMemoryByteCodeFile)file).getClassName();
    }
    return super.inferBinaryName(location, file);
  }

  @Override
  public void close() throws IOException {
    super.close();

    _user.clear();
    _platform.clear();
    _packageMap.clear();
    _classesMap.clear();
  }

  /**
   * Returns null when no output has been recorded for that source name since the last close.
   */
  public List<InMemoryByteCodeFile> getClasses(String sourceFileName) {
    return _classesMap.get(sourceFileName);
  }

  /**
   * Affects only later list and output calls; entries already stored under the old prefix stay
   * until close.
   */
  public void setPackagePrefix(String packagePrefix) {
    _packagePrefix = packagePrefix;
  }
}
