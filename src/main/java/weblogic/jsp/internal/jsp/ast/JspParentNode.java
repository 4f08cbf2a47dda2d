package weblogic.jsp.internal.jsp.ast;

import java.util.ArrayList;
import java.util.List;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.languages.jsp.IStructureAstNode;

/**
 * A JSP node with children. Its structure children are its children, in source order.
 */
public abstract class JspParentNode extends JspNode {

    private final List<IAstNode> _children = new ArrayList<IAstNode>();

    public List<IAstNode> getChildren() {
        return _children;
    }

    /**
     * Appends the child and links it to this node and to its previous sibling.
     */
    public void addChild(JspNode child) {
        if (!_children.isEmpty())
            ((JspNode)_children.get(_children.size() - 1))._nextSibling = child;
        _children.add(child);
        child._parent = this;
        child._structureParent = this;
    }

    public List getStructureChildren() {
        return _children;
    }

    public void addStructureChild(IStructureAstNode child) {
        addChild((JspNode)child);
    }

    /**
     * A node of this node's structure code under parent, with the children's nodes under it.
     */
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode me = builder.createNode(getStructureCode(), this);
        if (parent != null)
            builder.addChild(parent, me);
        createChildStructure(ast, builder, me);
        return me;
    }

    protected void createChildStructure(IAst ast, IStructureBuilder builder, IStructureNode me) {
        for (IAstNode child : _children)
            ((IStructureAstNode)child).createStructure(ast, builder, me);
    }
}
