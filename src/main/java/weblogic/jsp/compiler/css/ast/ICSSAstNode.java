package weblogic.jsp.compiler.css.ast;

import weblogic.jsp.languages.css.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * <P>
 * Interface serving as the base interface for all CSS AST nodes.
 * </p>
 * 
 * @see weblogic.jsp.languages.css.IStructureAstNode
 */
public interface ICSSAstNode extends IStructureAstNode
{
    /**
     * Returns the contents of the node as it appears in the source file.
     * 
     * @return the contents of the node as it appears in the source file.
     */
    String getNodeValue();

    /**
     * Returns the AST node that contains the specified offset with the specified
     * structure code.
     * 
     * @param offset
     *            the offset in the document being searched for.
     * @param structureCode
     *            the code describing the type of node to be returned
     * @return the AST node that contains the specified offset with the
     *         specified structure code.
     */
    ICSSAstNode findNode(int offset, StructureCode structureCode);
}
