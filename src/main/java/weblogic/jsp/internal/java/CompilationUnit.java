package weblogic.jsp.internal.java;

import org.eclipse.jdt.internal.compiler.env.ICompilationUnit;

/**
 * One in-memory Java source handed to ecj: its file name, the fully qualified name of its main
 * class and its text.
 */
class CompilationUnit implements ICompilationUnit
{
  private final String _fileName;
  private final String _className;
  private final char[] _contents;

  CompilationUnit(String fileName, String className, char[] contents)
  {
    _fileName = fileName;
    _className = className;
    _contents = contents;
  }

  public char[] getFileName()
  {
    return _fileName.toCharArray();
  }

  public char[] getContents()
  {
    return _contents;
  }

  public char[] getMainTypeName()
  {
    int dot = _className.lastIndexOf('.');
    return _className.substring(dot + 1).toCharArray();
  }

  /**
   * Null: the package the source declares is taken as it is, wherever the file lies.
   */
  public char[][] getPackageName()
  {
    return null;
  }

  public boolean ignoreOptionalProblems()
  {
    return false;
  }
}
