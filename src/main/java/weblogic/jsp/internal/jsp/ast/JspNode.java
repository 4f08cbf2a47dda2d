/*
 * Base for JSP AST nodes: it supplies an empty child list by default, sibling and parent links set
 * by other code in this package, a token range, and offset searches over the tree. Offsets are
 * half-open, so a node covers its start up to but not including its end. findNode and
 * getNodesAtOffset go through getChildren, while findTag follows the first child and then the
 * sibling links, so those links must match the child order. The integer constants are the
 * node-type codes returned by getNodeType.
 */
package weblogic.jsp.internal.jsp.ast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.AstNode;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.jsp.ast.IJspNode;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Base class for all JSP entity nodes.
 *
 */
public abstract class JspNode extends AstNode implements IStructureAstNode, IJspNode {
    /**
     * With this default a node is a leaf, so getFirstChild and getLastChild return null.
     */
    public List<IAstNode> getChildren() {
        return Collections.emptyList();
    }

    public JspNode getFirstChild() {
        List children = getChildren();
        if (children.size() == 0) {
            return null;
        } else {
            return (JspNode)children.get(0);
        }
    }

    public JspNode getLastChild() {
        List children = getChildren();
        if (children.size() == 0) {
            return null;
        } else {
            return (JspNode)children.get(children.size() - 1);
        }
    }

    public JspNode getNextSibling() {
        return _nextSibling;
    }

    public abstract StructureCode getStructureCode();

    public void setFirstToken(IToken token) {
        _first = token;
    }

    public void setLastToken(IToken token) {
        _last = token;
    }

    public void setToken(IToken token) {
        _last = token;
        _first = token;
    }

    public boolean isUnterminated() {
        return unterminated;
    }

    public void setUnterminated(boolean unterminated) {
        this.unterminated = unterminated;
    }

    /**
     * Search is depth-first. The first child whose subtree yields a match wins, so the deepest
     * node with the given structure code is returned, and this node is the answer only when no
     * descendant matches. An offset outside [start, end) gives null at once.
     */
    public JspNode findNode(int offset, StructureCode code) {
        if (offset < getStartingOffset() || getEndingOffset() <= offset) {
            return null;
        }

        for (Iterator it = getChildren().iterator(); it.hasNext();) {
            JspNode child = (JspNode) it.next();
            JspNode ret = child.findNode(offset, code);
            if (ret != null) {
                return ret;
            }
        }

        if (!getStructureCode().equals(code)) {
            return null;
        } else {
            return this;
        }
    }

    /**
     * Finds the innermost tag element that contains the specified offset.
     * 
     * @param offset  Text buffer offset.
     * @return        The TagElement containing the given offset, or null if there is none.
     */      
    public TagElement findTag(int offset){
        // Only TagElement children are considered. The first one containing the offset is
        // returned, or its innermost matching descendant, without looking at later siblings.
        for (JspNode element = getFirstChild(); element != null; element = element.getNextSibling()) {
            if (!(element instanceof TagElement))
                continue;

            if (!element.contains(offset)) {
                continue;
            }
            
            TagElement childElement = element.findTag(offset);
            if (childElement != null)
                return childElement;
            
            return (TagElement) element;
        }
        
        // When no child matches, this node is the answer only if it is itself a tag that contains
        // the offset.
        if (!(this instanceof TagElement)) 
                return null;
                
        if (!contains(offset))
                return null;        
        
        return (TagElement)this;
    }
    
    boolean contains(int offset){
        return getStartingOffset() <= offset && offset < getEndingOffset();            
    }
    
    /**
     * Returns the path down from this node, taking at each level the first child whose range
     * contains the offset. This node is always the first entry, even when the offset lies outside
     * it. For a page [0,100) with a child tag [10,50) that holds text [20,30), offset 25 gives
     * [page, tag, text].
     */
    public List getNodesAtOffset(int offset) {
        ArrayList ret = new ArrayList();
        IAstNode nodeCur = this;
        ret.add(nodeCur);
        outer: while (true) {
            List children = nodeCur.getChildren();
            for (Iterator it = children.iterator(); it.hasNext();) {
                IAstNode child = (IAstNode) it.next();
                if (child.getStartingOffset() <= offset
                        && child.getEndingOffset() > offset) {
                    ret.add(child);
                    nodeCur = child;
                    continue outer;
                }
            }
            break outer;
        }
        return ret;
    }

    public IAstNode getParent() {
        return getParentNode();
    }

    public IJspNode getParentNode() {
        return _parent;
    }

    public IStructureAstNode getStructureParent() {
        return _structureParent;
    }

    public void setStructureParent(IStructureAstNode structureParent) {
        _structureParent = structureParent;
    }

    /**
     * These links are package-private and set by other code in the package; getNextSibling and
     * getParentNode only read them.
     */
    JspNode _nextSibling;
    IStructureAstNode _structureParent;
    JspNode _parent;
    private boolean unterminated;

    /**
     * Subclasses return one of these codes from getNodeType; for example, Comment returns COMMENT
     * (8).
     */
    public static final int PAGE = 0;
    public static final int ELEMENT = 1;
    public static final int ACTION = 2;
    public static final int DIRECTIVE = 3;
    public static final int DECLARATION = 4;
    public static final int EXPRESSION = 5;
    public static final int SCRIPTLET = 6;
    public static final int TEMPLATE = 7;
    public static final int COMMENT = 8;
    public static final int CDATA = 9;
    public static final int ELNODE = 10;
    public static final int INCLUDEDFILE = 11;
    public static final int XMLPROLOG=12;
}
