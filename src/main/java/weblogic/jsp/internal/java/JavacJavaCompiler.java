package weblogic.jsp.internal.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.languages.java.IJavaCompiler;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.utils.compiler.FileSystemUtil;

/**
 * Compiles with the JDK's compiler through an in-memory file manager and writes the classes it
 * produced for the source under the output root. Options map to javac flags: "debug" gives -g,
 * "nowarn" -nowarn, "source"/"target"/"classpath" their flags, and "proc:none" -proc:none.
 */
class JavacJavaCompiler implements IJavaCompiler
{
  private final JavaCompiler _compiler;
  private final WeblogicJavaFileManager _fileManager;
  private final List<String> _options = new ArrayList<String>();

  JavacJavaCompiler(JavaCompiler compiler, WeblogicJavaFileManager fileManager, Map<String, String> options)
  {
    _compiler = compiler;
    _fileManager = fileManager;
    if ("true".equals(options.get("debug"))) _options.add("-g");
    if ("true".equals(options.get("nowarn"))) _options.add("-nowarn");
    if ("true".equals(options.get("proc:none"))) _options.add("-proc:none");
    for (String key : new String[] { "source", "target", "classpath" }) {
      if (options.get(key) != null) {
        _options.add("-" + key);
        _options.add(options.get(key));
      }
    }
  }

  public void generateByteCode(IFile outputRoot, ITextBuffer javaBuffer, JavaLocator locator, JavaSourceFile jsf)
  {
    InMemoryJavaSourceFile source = new InMemoryJavaSourceFile(jsf.getIFile().getURI(), javaBuffer.getText());
    DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<JavaFileObject>();
    boolean ok = _compiler.getTask(null, _fileManager, diags, _options, null,
                                   Collections.singletonList(source)).call();
    for (javax.tools.Diagnostic<? extends JavaFileObject> d : diags.getDiagnostics()) {
      if (d.getSource() != source)
        continue;
      Diagnostic.Severity severity = d.getKind() == javax.tools.Diagnostic.Kind.ERROR ? Diagnostic.Severity.ERROR
        : d.getKind() == javax.tools.Diagnostic.Kind.NOTE ? Diagnostic.Severity.INFO : Diagnostic.Severity.WARNING;
      int start = (int)Math.max(d.getStartPosition(), 0);
      locator.addDiagnostic(d.getMessage(null), severity, start, (int)Math.max(d.getEndPosition(), start));
    }
    List<InMemoryByteCodeFile> classes = _fileManager.getClasses(source.getName());
    if (!ok || classes == null)
      return;
    for (InMemoryByteCodeFile cls : classes) {
      File out = new File(outputRoot.getFile(), cls.getClassName().replace('.', File.separatorChar) + ".class");
      try {
        FileSystemUtil.mkdirs(out.getParentFile());
        OutputStream os = new FileOutputStream(out);
        try {
          os.write(cls.getBytecode());
        } finally {
          os.close();
        }
      } catch (IOException e) {
        locator.addDiagnostic(e.toString(), Diagnostic.Severity.ERROR, -1, -1);
      }
    }
  }

  public void cleanup()
  {
    try {
      _fileManager.close();
    } catch (IOException e) {
      // nothing is left to release
    }
  }
}
