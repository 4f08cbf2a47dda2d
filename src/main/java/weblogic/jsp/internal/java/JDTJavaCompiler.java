/*
 * Adapts the JDT batch compiler to the IJavaCompiler interface, compiling one in-memory Java
 * buffer per call into class files under an output root. The constructor turns a small option map
 * into JDT option keys. generateByteCode derives the target class name from the file path, lazily
 * sets up a shared JSPFileSystem and GeneratedClassesDirectory, and hands results to a
 * CompilerRequestor. cleanup releases both file systems.
 */
package weblogic.jsp.internal.java;

import org.eclipse.jdt.internal.compiler.DefaultErrorHandlingPolicies;
import org.eclipse.jdt.internal.compiler.ICompilerRequestor;
import org.eclipse.jdt.internal.compiler.IErrorHandlingPolicy;
import org.eclipse.jdt.internal.compiler.IProblemFactory;
import org.eclipse.jdt.internal.compiler.batch.FileSystem;
import org.eclipse.jdt.internal.compiler.env.ICompilationUnit;
import org.eclipse.jdt.internal.compiler.problem.DefaultProblemFactory;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.languages.java.IJavaCompiler;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.utils.compiler.jdt.GeneratedClassesDirectory;
import weblogic.utils.compiler.jdt.JSPFileSystem;

/**
<p>Wrapper around JDT to make it look like the JavaCompiler interface</p>
*/

public class JDTJavaCompiler implements IJavaCompiler
{
  private FileSystem fileSystem;
  private Map<String,String> options;
  /**
   * Built on the first generateByteCode call and reused afterwards, layering the generated classes
   * directory over fileSystem; dir is created at the same time.
   */
  private JSPFileSystem wlFileSystem;
  private GeneratedClassesDirectory dir;
  private IErrorHandlingPolicy policy;
  private IProblemFactory problemFactory;

  public JDTJavaCompiler(FileSystem fs, Map<String,String> options)
  {
    fileSystem = fs;
    this.options = new HashMap<String,String>();
    String debug = options.get("debug");
    // Only a debug value of true, in any case, adds line, source and local variable info and keeps
    // unused locals.
    if (debug != null && Boolean.valueOf(debug)) {
      this.options.put("org.eclipse.jdt.core.compiler.debug.lineNumber", "generate");
      this.options.put("org.eclipse.jdt.core.compiler.debug.sourceFile", "generate");
      this.options.put("org.eclipse.jdt.core.compiler.debug.localVariable", "generate");
      this.options.put("org.eclipse.jdt.core.compiler.codegen.unusedLocal", "preserve");
    }

    this.options.put("org.eclipse.jdt.core.compiler.problem.deprecation", "ignore");

    String version = options.get("target");
    // Both target and source must be present in the map, since equals is called on them directly;
    // any value other than 1.5 adds no key and leaves JDT's default.
    if (version.equals("1.5")) {
      this.options.put("org.eclipse.jdt.core.compiler.codegen.targetPlatform", "1.5");
    }
    
    version = options.get("source");
    if (version.equals("1.5")) {
      this.options.put("org.eclipse.jdt.core.compiler.source", "1.5");
      this.options.put("org.eclipse.jdt.core.compiler.compliance", "1.5");
    }

    // All problems are reported rather than stopping at the first, with messages in the default
    // locale.
    policy = DefaultErrorHandlingPolicies.proceedWithAllProblems();
    problemFactory = new DefaultProblemFactory(Locale.getDefault());
  }

  public void generateByteCode(IFile outputRoot, ITextBuffer javaBuffer, JavaLocator locator, JavaSourceFile jsf)
  {
    CPL _cpl = jsf.getCPL();
    IFile _ifile = jsf.getIFile();
    String sourceFile = _ifile.getName();
    int index = sourceFile.indexOf(".");
    int end = index == -1 ? sourceFile.length() : index;
    // Everything from the first dot is dropped, e.g. Foo.jsp.java gives Foo, and a name without a
    // dot is used whole.
    String sourceFileNameNoExtension = sourceFile.substring(0, end);    
    String packageName = computePackageName(outputRoot, _ifile);
    StringBuilder target = new StringBuilder(packageName);
    // The dot is added only for a non-empty package, e.g. package a.b with Foo gives a.b.Foo, and
    // no package gives Foo.
    target.append(packageName.length() > 0 ? "." : "").append(sourceFileNameNoExtension);
    String targetClassName = target.toString();
    String[] fileNames = { sourceFile };
    String[] classNames = { targetClassName };
    
    // Guards the one-time creation so concurrent calls share one directory and file system; later
    // calls keep the first call's output root and package prefix.
    synchronized (this) {
      if (wlFileSystem == null) {
        dir = new GeneratedClassesDirectory(new File(outputRoot.getDisplayPath()), _cpl.getPackagePrefix());
        wlFileSystem = new JSPFileSystem(dir, fileSystem);
      }
    }
    ICompilerRequestor requestor = new CompilerRequestor(jsf, locator, outputRoot.getDisplayPath(), dir);
    ICompilationUnit[] compilationUnits = new ICompilationUnit[classNames.length];
    
    for (int i = 0; i < compilationUnits.length; i++) {
      String className = classNames[i];
      // Each call compiles a single unit holding the whole buffer text under the derived class
      // name.
      compilationUnits[i] = new CompilationUnit(fileNames[i], className, javaBuffer.getText().toCharArray());     
    } 

    // A new JDT compiler is made per call, and its results reach the requestor's acceptResult.
    org.eclipse.jdt.internal.compiler.Compiler compiler =
         new org.eclipse.jdt.internal.compiler.Compiler(wlFileSystem, policy, options, requestor, problemFactory, true);

    //Start the compilation process.
    compiler.compile(compilationUnits);
  }
  
  public void cleanup()
  {
    if (fileSystem != null) fileSystem.cleanup();
    if (wlFileSystem != null) wlFileSystem.cleanup();
  }
  
  
  /**
   * Derives the package name from the source file's path, either a "./" relative
   * path or the path relative to the output root.
   */
  private String computePackageName(IFile outputRoot, IFile ifile)
  {    
    String ipath = ifile.getDisplayPath();
    String sourceFile = ifile.getName();
    
    // With a ./ prefix, the text between ./ and the last separator becomes the package, e.g.
    // ./a/b/Foo.jsp gives a.b, while ./Foo.jsp has lastSlash 1 and no package.
    boolean checkRelativeDir = ipath.startsWith("." + File.separatorChar);
    
    int lastSlash = ipath.lastIndexOf(File.separatorChar);
    String packageName = "";
    
    StringBuilder relativeDir = new StringBuilder();      
    if (checkRelativeDir) {
      if (lastSlash > 2) {
        relativeDir.append(ipath.substring(2, lastSlash));
        packageName = relativeDir.toString().replace(File.separatorChar, '.');
      }
    } else {    
    	// Otherwise the file URI is made relative to the output root and the part before the file
    	// name, minus its trailing slash, becomes the package; e.g. a relative path a/b/Foo.jsp
    	// gives a.b, and Foo.jsp gives none.
    	URI rel = outputRoot.getURI().relativize(ifile.getURI());
    	int end = rel.getPath().indexOf(sourceFile);
    	packageName = end > 0 ? rel.getPath().substring(0, end-1).replace('/', '.') : "";
    }  
    return packageName;
  }
}
