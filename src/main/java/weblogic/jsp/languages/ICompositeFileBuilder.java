/*
 * Declares a builder that appends token-stream regions and strings, each tagged with an
 * IIncludeInfo, into one composite source, then ends with close(). The IMappedSourceFile that
 * close() returns maps character offsets and ranges both ways, through mapOffset and
 * inverseMapOffset and their range forms. It also harvests the diagnostics that link back to its
 * file.
 */
package weblogic.jsp.languages;

import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.wlw.filesystem.IFile;

public interface ICompositeFileBuilder {
  
  public String dumpSrc();
  
  public void appendRegion(ITokenStream region, IIncludeInfo includeInfo);
  
  public void appendRegion(IIncludeInfo includeInfo);

  public void appendString(String portion, int startingLineNum, int startingLineColNum, IIncludeInfo includeInfo);

  public void appendString2(String portion, int startingLineNum, int startingLineColNum, IIncludeInfo includeInfo);

  public IMappedSourceFile close();
  
  public void setEncoding(String encoding);
  
  public Map<String, Range> getJavaRangeMap();

  public int getSize();

  
  public interface IMappedSourceFile {
    public IFile getIFile();
    public String getName();
    public ICheckResult getCheckResult();

    public ILocator getLocator();
    
    public int mapOffset(int charPos);
    
    public Range mapRange(Range range);
    
    public int inverseMapOffset(int charPos);
    
    public Range inverseMapRange(Range range);

    /**
     * @return diagnostics linked back to this file
     */
    public DiagnosticList harvestDiagnostics(boolean ignoreDuplicates, DiagnosticList.Filter category);
    /**
     * @return the generated Java file this file maps onto
     */
    public weblogic.jsp.internal.java.MappedJavaSourceFile getMappedJavaSourceFile();
  }
  
  
  /**
   * A pair of character offsets whose fields are public and not final, so any holder can change a
   * Range in place. Nothing here ties _start to _end or orders them.
   */
  public static final class Range {
    public int _start;
    public int _end;
    
    public Range(int start, int end) {
      _start = start;
      _end = end;
    }
  }
  
}
