/*
 * Marker type placing JSP AST nodes under the structure AST node type.
 */
package weblogic.jsp.compiler.jsp.ast;

import weblogic.jsp.languages.jsp.IStructureAstNode;

public interface IJspNode  extends IStructureAstNode {

}
