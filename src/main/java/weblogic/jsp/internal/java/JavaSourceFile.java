package weblogic.jsp.internal.java;

import org.eclipse.jdt.core.compiler.IProblem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.internal.Javelin;
import weblogic.jsp.internal.SourceFile;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.java.IJavaCompiler;
import weblogic.jsp.languages.java.IJavaTokens;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A Java source file. It is lexed here; checking and code generation go through an IJavaCompiler,
 * which reports back through the two callbacks.
 */
public class JavaSourceFile extends SourceFile
{
  private final List<String> _classFiles = new ArrayList<String>();

  public JavaSourceFile(CPL cpl, IFile ifile)
  {
    super(cpl, ifile, cpl.getApplication().getJavelin().getJavaLanguage());
  }

  protected ITokenStream lex(ITextBuffer text)
  {
    return new JavaLexer(_cpl.getApplication().getJavelin(), text.getText()).lex();
  }

  protected IAst parse(ITokenStream tokens)
  {
    SourceFile.Ast ast = new SourceFile.Ast(tokens, _language);
    ast.getDiagnosticList(false).setReadOnly();
    return ast;
  }

  /**
   * Compiles this file into class files under outputRoot. The returned locator holds the
   * diagnostics, already read-only.
   */
  public JavaLocator build(IFile outputRoot, IJavaCompiler compiler) throws IOException
  {
    ITextBuffer text = getText();
    JavaLocator locator = new JavaLocator(this, getAst());
    Map<String, ICompositeFileBuilder.Range> ranges = new HashMap<String, ICompositeFileBuilder.Range>();
    for (String type : getTopLevelTypes())
      ranges.put(type, new ICompositeFileBuilder.Range(0, text.getSize()));
    locator.setJavaRangeMap(ranges);
    synchronized (_classFiles) {
      _classFiles.clear();
    }
    ((JavaLanguage)_language).recordStartOfCompilation(this);
    compiler.generateByteCode(outputRoot, text, locator, this);
    locator.setReadOnly();
    setLocator(locator);
    return locator;
  }

  /**
   * The paths of the class files the last build wrote.
   */
  public List<String> getClassFiles()
  {
    synchronized (_classFiles) {
      return new ArrayList<String>(_classFiles);
    }
  }

  /**
   * The top-level types declared in the file, as package path and name, e.g. "a/b/C".
   */
  List<String> getTopLevelTypes()
  {
    StringBuilder pkg = new StringBuilder();
    List<String> types = new ArrayList<String>();
    int depth = 0;
    boolean inPackage = false, typeNext = false;
    for (Iterator it = getTokenStream().getIterator(0, false); it.hasNext(); ) {
      IToken token = (IToken)it.next();
      int type = token.getType();
      if (type == IJavaTokens.WHITESPACE || type == IJavaTokens.COMMENT_LONG
          || type == IJavaTokens.COMMENT_SHORT || type == IJavaTokens.JAVADOC_COMMENT)
        continue;
      if (inPackage) {
        if (type == IJavaTokens.SEMICOLON)
          inPackage = false;
        else
          pkg.append(type == IJavaTokens.DOT ? File.separator : token.getLexeme());
      }
      else if (typeNext && type == IJavaTokens.IDENTIFIER) {
        types.add(pkg.length() == 0 ? token.getLexeme()
                                    : pkg + File.separator + token.getLexeme());
        typeNext = false;
      }
      else if (type == IJavaTokens.LBRACE)
        depth++;
      else if (type == IJavaTokens.RBRACE)
        depth--;
      else if (depth == 0 && type == IJavaTokens.PACKAGE)
        inPackage = true;
      else if (depth == 0 && (type == IJavaTokens.CLASS || type == IJavaTokens.INTERFACE
                              || type == IJavaTokens.ENUM))
        typeNext = true;
    }
    return types;
  }

  /**
   * Records ecj's problems for this file as diagnostics. Errors also go into problemList, which
   * keeps the class files from being written.
   */
  public void parseProblemCallbackJDT(JavaLocator locator, IProblem[] problems, List problemList)
  {
    for (IProblem problem : problems) {
      char[] origin = problem.getOriginatingFileName();
      if (origin != null && !getName().equals(new File(new String(origin)).getName()))
        continue;
      Diagnostic.Severity severity = problem.isError() ? Diagnostic.Severity.ERROR
        : problem.isWarning() ? Diagnostic.Severity.WARNING : Diagnostic.Severity.INFO;
      int start = Math.max(problem.getSourceStart(), 0);
      int end = Math.max(problem.getSourceEnd() + 1, start);
      locator.addDiagnostic(problem.getMessage(), severity, start, end);
      if (problem.isError())
        problemList.add(problem);
    }
  }

  /**
   * Writes one generated class file.
   */
  public void codeGenCallbackJDT(JavaLocator locator, byte[] bytes,
                                 ICompositeFileBuilder.Range range, String outFile)
  {
    try {
      OutputStream out = new FileOutputStream(outFile);
      try {
        out.write(bytes);
      }
      finally {
        out.close();
      }
    }
    catch (IOException e) {
      throw new RuntimeException("cannot write " + outFile, e);
    }
    synchronized (_classFiles) {
      _classFiles.add(outFile);
    }
  }
}
