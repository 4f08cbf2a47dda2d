/*
 * Sets up a Java compiler for JSP compilation in one of two ways: one context wraps the JDT batch
 * compiler over a classpath file system, the other wraps the system javac with a WebLogic file
 * manager. Callers call init before getJavaCompiler, and cleanUp passes on to the compiler's
 * cleanup.
 */
package weblogic.jsp.internal.java;

import org.eclipse.jdt.internal.compiler.batch.FileSystem;

import java.util.HashMap;
import java.util.Map;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import weblogic.jsp.languages.java.IJavaCompiler;
import weblogic.utils.compiler.JavaCompilerUtils;

public abstract class JavaCompilationContext {

  public abstract void init(String classPath, String packagePrefix);
  
  public abstract void cleanUp();
  
  public abstract IJavaCompiler getJavaCompiler();
  
  
  public static class JDTJavaCompilationContext extends JavaCompilationContext 
  {
    private FileSystem fs;
    private IJavaCompiler jdt;
    
    public void init(String classPath, String packagePrefix) {
      // The classpath string is split into entries for the JDT file system, with no initial file
      // names and a null encoding.
      fs = new FileSystem(JavaCompilerUtils.splitClassPath(classPath), new String[0], null);
      Map<String,String> options = new HashMap();
      // JDTJavaCompiler reads debug, target and source from this map, and these values select its
      // debug info and 1.5 settings; nowarn is not read there.
      options.put("debug", "true");
      options.put("nowarn", "true");
      options.put("target", "1.5");
      options.put("source", "1.5");
      jdt = new JDTJavaCompiler(fs, options);
    }
    
    public void cleanUp() {
      jdt.cleanup();
    }
    
    public IJavaCompiler getJavaCompiler() {
      return jdt;
    }

  }
  
  
  public static class JavacJavaCompilationContext extends JavaCompilationContext {
    private IJavaCompiler javac;
    private JavaCompiler javaCompiler;
    private WeblogicJavaFileManager javaFileManager;
    
    public void init(String classPath, String packagePrefix) {
      // getSystemJavaCompiler returns null when the running Java has no system compiler; init
      // assumes one is present.
      javaCompiler = ToolProvider.getSystemJavaCompiler();
      javaFileManager = new WeblogicJavaFileManager(
                    javaCompiler.getStandardFileManager(null, null, null), packagePrefix);

      Map<String,String> options = new HashMap();
      // These options, including the classpath string, are handed to JavacJavaCompiler together
      // with the file manager.
      options.put("debug", "true");
      options.put("nowarn", "true");
      options.put("target", "1.6");
      options.put("source", "1.6");
      options.put("classpath", classPath);
      options.put("proc:none", "true"); // Disable annotation processing
      javac = new JavacJavaCompiler(javaCompiler, 
                                    javaFileManager, 
                                    options);
    }
    
    public void cleanUp() {
      javac.cleanup();
    }
    
    public IJavaCompiler getJavaCompiler() {
      return javac;
    }

  }
  
  
  
}
