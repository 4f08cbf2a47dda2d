package weblogic.jsp.internal.java;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.internal.text.IOffsetMap;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A Java file generated from another source file. Each generation's locator carries the offset
 * map between the source file (source side) and the Java text (target side), and the source
 * file's line info, so that Java diagnostics can be moved back onto the source.
 */
public class MappedJavaSourceFile extends JavaSourceFile
{
  private static final Object MAP_KEY = new Object();
  private static final Object LINES_KEY = new Object();

  public MappedJavaSourceFile(CPL cpl, IFile javaFile)
  {
    super(cpl, javaFile);
  }

  public void setMapping(JavaLocator locator, IOffsetMap map, ILineInfo sourceLineInfo)
  {
    locator.setCookie(MAP_KEY, map);
    locator.setCookie(LINES_KEY, sourceLineInfo);
  }

  private static IOffsetMap map(JavaLocator locator)
  {
    IOffsetMap map = (IOffsetMap)locator.getCookie(MAP_KEY);
    if (map == null)
      throw new IllegalStateException("no offset map for " + locator.getSourceFile().getName());
    return map;
  }

  /**
   * Source offset to Java offset; -1 when the Java text has no such position.
   */
  public int mapOffset(JavaLocator locator, int offset)
  {
    return map(locator).getTargetOffset(offset);
  }

  /**
   * Java offset to source offset; -1 for generated text.
   */
  public int inverseMapOffset(JavaLocator locator, int offset)
  {
    return map(locator).getSourceOffset(offset);
  }

  public ICompositeFileBuilder.Range mapRange(JavaLocator locator, ICompositeFileBuilder.Range range)
  {
    return new ICompositeFileBuilder.Range(mapOffset(locator, range._start), mapOffset(locator, range._end));
  }

  public ICompositeFileBuilder.Range inverseMapRange(JavaLocator locator, ICompositeFileBuilder.Range range)
  {
    return new ICompositeFileBuilder.Range(inverseMapOffset(locator, range._start),
                                           inverseMapOffset(locator, range._end));
  }

  /**
   * The locator's diagnostics (read-only) that the filter accepts, at source positions. One
   * found in generated text keeps its message but loses its position.
   */
  public DiagnosticList harvestDiagnostics(boolean includeNested, DiagnosticList.Filter filter,
                                           JavaLocator locator)
  {
    DiagnosticList ret = new DiagnosticList(locator.getLanguage(), (ILineInfo)locator.getCookie(LINES_KEY));
    for (Diagnostic d : locator.getDiagnosticList(true).get(includeNested, filter)) {
      int start = d.getStartingOffset() < 0 ? -1 : inverseMapOffset(locator, d.getStartingOffset());
      int end = d.getEndingOffset() < 0 ? -1 : inverseMapOffset(locator, d.getEndingOffset());
      if (start < 0)
        ret.add(-1, -1, d.getMessage(), d.getSeverity());
      else
        ret.add(start, Math.max(start, end), d.getMessage(), d.getSeverity());
    }
    ret.setReadOnly();
    return ret;
  }
}
