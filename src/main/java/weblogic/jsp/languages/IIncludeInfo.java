/*
 * Describes one included file: its file and relative path, tokens, line info, included offset
 * range and diagnostic message ID. Each entry points to a parent include, so entries form a chain.
 */
package weblogic.jsp.languages;

import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.wlw.filesystem.IFile;

public interface IIncludeInfo {
  public IFile getFile();
  
  public String getRelativePath();
  
  public ITokenStream getTokenStream();
  
  public ILineInfo getLineInfo();
  
  /**
   * The first character that was included.
   * @return the starting offset
   */
  public int getIncludeStartingOffset();
  
  public int getIncludeEndingOffset();
  
  public String getDiagnosticMsgID();
  
  public IIncludeInfo getParentInclude();
  
  /**
   * The implicit flag is the only mutable property here; setImplicit changes it after
   * construction.
   */
  public boolean isImplicit();
  public void setImplicit(boolean isImplicit);
}
