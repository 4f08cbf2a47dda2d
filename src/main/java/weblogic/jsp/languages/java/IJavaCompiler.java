package weblogic.jsp.languages.java;

import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.internal.java.JavaLocator;
import weblogic.jsp.internal.java.JavaSourceFile;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Turns the Java text of one source file into class files under an output root. Problems go to the
 * source file's diagnostics through the locator.
 */
public interface IJavaCompiler
{
  public void generateByteCode(IFile outputRoot, ITextBuffer javaBuffer, JavaLocator locator, JavaSourceFile jsf);

  public void cleanup();
}
