/*
 * Declares one callback that checks a source file against its AST and returns a locator.
 */
package weblogic.jsp.languages;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;

public interface IHelperEnvironment {

  public ILocator checkSourceFile(ISourceFile sourceFile,
                                  IAst ast);
  
}
