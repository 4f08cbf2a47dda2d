/*
 * Extends the outer-language check argument so nested checks can reach the CPL, source file and
 * current AST node.
 */
package weblogic.jsp.languages.jsp.nestedlang;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.wlw.filesystem.IFile;

public interface IOuterCheckContext extends IAnalyzer.IOuterLangCheckArgument {
    ICPL getCPL();

    IFile getSourceFile();

    IAstNode getAstNode();
}
