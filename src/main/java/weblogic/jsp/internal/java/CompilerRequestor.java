/*
 * Receives each compilation result from the JDT compiler and, when no problems remain after
 * translation, writes out its class files and registers them. Problems are first mapped back
 * through JavaSourceFile and the locator, and only an empty problem list lets class files through.
 * Each class is placed under outputRoot by its package path, written via codeGenCallbackJDT when
 * the locator has a range for it or its outer class, and then added to the
 * GeneratedClassesDirectory. Any exception becomes an error diagnostic on the locator.
 */
package weblogic.jsp.internal.java;

import org.eclipse.jdt.core.compiler.CategorizedProblem;
import org.eclipse.jdt.core.compiler.CharOperation;
import org.eclipse.jdt.core.compiler.IProblem;
import org.eclipse.jdt.internal.compiler.ClassFile;
import org.eclipse.jdt.internal.compiler.CompilationResult;
import org.eclipse.jdt.internal.compiler.ICompilerRequestor;

import java.io.File;
import java.util.ArrayList;

import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.utils.compiler.FileSystemUtil;
import weblogic.utils.compiler.jdt.GeneratedClassesDirectory;

/**
<p>
Implementation of JDT's ICompilerRequestor which is called back
by the JDT compiler.
<p>

*/
class CompilerRequestor implements ICompilerRequestor
{
  private JavaSourceFile jsf;
  private JavaLocator locator;
  private String outputRoot;
  private GeneratedClassesDirectory classesDir;  

  CompilerRequestor(JavaSourceFile jsf, JavaLocator locator, String outputRoot,
                    GeneratedClassesDirectory dir)
  {
    this.jsf = jsf;
    this.locator = locator;
    this.outputRoot = outputRoot;
    this.classesDir = dir;
  }
  
  public void acceptResult(CompilationResult result)
  {
    try {
      ArrayList problemList = new ArrayList();
      if (result.hasProblems()) {
        CategorizedProblem[] problems = result.getProblems();
        // Translated problems collect in problemList; if the callback adds none, the result still
        // produces class files.
        jsf.parseProblemCallbackJDT(locator, (IProblem[]) problems, problemList);
      }

      if (problemList.isEmpty()) {
        ClassFile[] classFiles = result.getClassFiles();
        for (int i = 0; i < classFiles.length; i++) {          
          ClassFile classFile = classFiles[i];
          
          char[][] compoundName = classFile.getCompoundName();
          // Joins the compound name with the platform separator, e.g. {a, b, C} becomes a/b/C.
          String className = new String(CharOperation.concatWith(compoundName, File.separatorChar));          
          
          String qualifiedBinaryFileName = className + ".class";
          StringBuilder outputDir = new StringBuilder(outputRoot);
          // A separator is appended only when outputRoot does not already end with one; e.g. root
          // /out and a/b/C give /out/a/b/C.class.
          outputDir.append(outputDir.charAt(outputDir.length() - 1) == File.separatorChar ? "" : File.separatorChar).append(qualifiedBinaryFileName);
          String outFile = outputDir.toString();
          
          ICompositeFileBuilder.Range range = locator.getJavaRangeMap().get(className);
          if(range == null) {
            //this is for "inner" classes. We want to associate the error with the
            //range of the top level class
            int pos = className.indexOf("$");
            // pos > 0 skips a name starting with $; e.g. a/b/C$1 falls back to the range for
            // a/b/C.
            if(pos > 0) {
              range = locator.getJavaRangeMap().get(className.substring(0, pos));
            }
          }
          
          if(range != null) { 
            //must call gen callback before adding the class to the GeneratedClassesDirectory.
            //When classes are loaded via the JSPFileSystem for annotation processing,
            //the outFile must exist 
            File parentDir = new File(outFile).getParentFile();
            if(!parentDir.exists()) 
              FileSystemUtil.mkdirs(parentDir);
            jsf.codeGenCallbackJDT(locator, classFile.getBytes(), range, outFile);
          }
          
          char[] typeName = compoundName[compoundName.length - 1];
          // The package part is className minus its last segment and the separator before it, e.g.
          // a/b/C gives a/b and a bare C gives the empty string; it stays in separator form, not
          // dotted.
          String qualifiedPackageName = className.length() == typeName.length ? "" :             
             qualifiedBinaryFileName.substring(0, className.length() - typeName.length - 1);
          // Only the file name after the last separator, e.g. C.class, is registered under that
          // package path.
          classesDir.addFile(qualifiedPackageName, outFile.substring(outFile.lastIndexOf(File.separatorChar) + 1));
        }
      }
    } catch (Exception exc) {
      // Reported as an error with -1 for both position arguments.
      locator.addDiagnostic(exc.toString(), weblogic.jsp.compiler.Diagnostic.Severity.ERROR, -1, -1);
    }

  }
}
