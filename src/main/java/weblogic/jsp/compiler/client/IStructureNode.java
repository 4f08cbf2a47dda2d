package weblogic.jsp.compiler.client;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Exposes only the type code and the AST node given at creation; changes go through
 * IStructureBuilder.
 */
public interface IStructureNode {

    /**
     * Return the type code of the node.
     * @return type code
     */
    public StructureCode getTypeCode();

    /**
     * Returns data passed into the node constructor.
     * @return the cookie object passed into the constructor
     */
    public IAstNode getCookie();

}
