/*
 * Context given to JSP checkers: it adds file reference access, diagnostics tied to AST nodes with
 * a severity and resource bundle, and result cookies keyed by any object.
 */
package weblogic.jsp.languages.jsp;

import java.util.ResourceBundle;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.languages.jsp.nestedlang.IOuterCheckContext;

public interface IJspCheckContext extends IOuterCheckContext{

    public IFileReferences.IFileReferenceContext getFileReferenceContext();

    public void addDiagnostic(IAstNode node, String id, Object[] data, int severity,
                              ResourceBundle rb);

    public void setCheckResultCookie(Object id, Object value);

    public Object getCheckResultCookie(Object id);
}
