// Stand-in for the server's record of generated classes (weblogic.utils.compiler.jdt): the class
// files written under an output root, by package, so that later compilations can find them.
package weblogic.utils.compiler.jdt;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GeneratedClassesDirectory {

  private final File root;
  private final String packagePrefix;
  // package path with '/' separators -> class file names
  private final Map<String, Set<String>> packages = new HashMap<String, Set<String>>();

  public GeneratedClassesDirectory(File root, String packagePrefix) {
    this.root = root;
    this.packagePrefix = packagePrefix;
  }

  public File getRoot() {
    return root;
  }

  public String getPackagePrefix() {
    return packagePrefix;
  }

  /**
   * Records a class file; the package path may use either separator, e.g. "a/b" or "a\b".
   */
  public synchronized void addFile(String packagePath, String fileName) {
    String pkg = packagePath.replace(File.separatorChar, '/');
    Set<String> files = packages.get(pkg);
    if (files == null) {
      files = new HashSet<String>();
      packages.put(pkg, files);
      // every enclosing package exists too
      for (int i = pkg.lastIndexOf('/'); i > 0; i = pkg.lastIndexOf('/', i - 1)) {
        if (!packages.containsKey(pkg.substring(0, i))) {
          packages.put(pkg.substring(0, i), new HashSet<String>());
        }
      }
    }
    files.add(fileName);
  }

  public synchronized boolean isPackage(String packagePath) {
    return packagePath.length() > 0 && packages.containsKey(packagePath);
  }

  /**
   * The recorded class file for a type, or null.
   */
  public synchronized File getClassFile(String packagePath, String typeName) {
    Set<String> files = packages.get(packagePath);
    String fileName = typeName + ".class";
    if (files == null || !files.contains(fileName)) {
      return null;
    }
    File dir = packagePath.length() == 0 ? root : new File(root, packagePath.replace('/', File.separatorChar));
    return new File(dir, fileName);
  }
}
