// Stand-in for the server's ecj name environment for JSP compilation (weblogic.utils.compiler.jdt):
// answers type and package lookups from the classes generated so far, then from the class path.
package weblogic.utils.compiler.jdt;

import java.io.File;
import java.io.IOException;

import org.eclipse.jdt.core.compiler.CharOperation;
import org.eclipse.jdt.internal.compiler.batch.FileSystem;
import org.eclipse.jdt.internal.compiler.classfmt.ClassFileReader;
import org.eclipse.jdt.internal.compiler.classfmt.ClassFormatException;
import org.eclipse.jdt.internal.compiler.env.INameEnvironment;
import org.eclipse.jdt.internal.compiler.env.NameEnvironmentAnswer;

public class JSPFileSystem implements INameEnvironment {

  private final GeneratedClassesDirectory generated;
  private final FileSystem classPath;

  public JSPFileSystem(GeneratedClassesDirectory generated, FileSystem classPath) {
    this.generated = generated;
    this.classPath = classPath;
  }

  public NameEnvironmentAnswer findType(char[][] compoundTypeName) {
    char[] typeName = compoundTypeName[compoundTypeName.length - 1];
    char[][] packageName = CharOperation.subarray(compoundTypeName, 0, compoundTypeName.length - 1);
    return findType(typeName, packageName);
  }

  public NameEnvironmentAnswer findType(char[] typeName, char[][] packageName) {
    File classFile = generated.getClassFile(new String(CharOperation.concatWith(packageName, '/')),
                                            new String(typeName));
    if (classFile != null && classFile.isFile()) {
      try {
        return new NameEnvironmentAnswer(ClassFileReader.read(classFile), null);
      } catch (IOException e) {
        // fall back to the class path
      } catch (ClassFormatException e) {
        // fall back to the class path
      }
    }
    return classPath.findType(typeName, packageName);
  }

  public boolean isPackage(char[][] parentPackageName, char[] packageName) {
    String parent = parentPackageName == null ? "" : new String(CharOperation.concatWith(parentPackageName, '/'));
    String pkg = parent.length() == 0 ? new String(packageName) : parent + "/" + new String(packageName);
    return generated.isPackage(pkg) || classPath.isPackage(parentPackageName, packageName);
  }

  public void cleanup() {
    classPath.cleanup();
  }
}
