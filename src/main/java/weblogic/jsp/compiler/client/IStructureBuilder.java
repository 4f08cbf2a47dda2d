package weblogic.jsp.compiler.client;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * IStructureNode has only getters, so creating nodes, setting properties and linking children all
 * go through this builder.
 */
public interface IStructureBuilder {

    /**
     * Create a node with the specified type code.
     * @param code type code
     * @param cookie ast node associated with the new node
     * @return a new structure node
     */
    public IStructureNode createNode(StructureCode code, IAstNode cookie);


    /**
     * Set the property accordingly to the specfied node.
     * @param sNode node for which to set the property
     * @param ident property name
     * @param value property value
     */
    public void setProperty(IStructureNode sNode, StructureCode ident, Object value);


    /**
     * Appends the child to the parent.
     * @param parent parent node
     * @param child child node
     */
    public void addChild(IStructureNode parent, IStructureNode child);

}
