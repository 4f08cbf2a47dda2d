/*
 * Base for CSS syntax tree nodes. Each node holds a lazily created child list, its raw tokens, a
 * structure code naming its kind, and its source text. findNode walks down the tree to the deepest
 * node of a requested kind that covers an offset.
 */
package weblogic.jsp.internal.css;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.AstNode;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.css.ast.ICSSAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Defines a base CSS AST node.
 *
 */
public abstract class CSSAstNode extends AstNode implements ICSSAstNode
{
    /**
     * The list is created on the first addChild. While it is null, getChildren returns the shared
     * immutable empty list, so callers must not add children through getChildren.
     */
    protected List _children;
    protected List _tokens;
    protected StructureCode _code;
    protected String _strNodeValue;

    public CSSAstNode (StructureCode code) {
        _code = code;
    }

    public void addChild(CSSAstNode node) {
        if (_children == null) {
            _children = new ArrayList();
        }
        _children.add(node);
    }

    /**
     * Sets the _first field inherited from AstNode, and setLastToken sets _last in the same way.
     */
    public void setFirstToken(IToken token) {
        _first = token;
    }
    
    public void setLastToken(IToken token) {
        _last = token;
    }
    
    public List getChildren() {
        return _children == null ? Collections.EMPTY_LIST : _children;
    }

    /**
     * Every CSS node reports type 0, and the shown subclasses do not override it, so kinds are
     * told apart by getStructureCode.
     */
    public int getNodeType() {
        return 0;
    }

    public StructureCode getStructureCode() {
        return _code;
    }

    public void setNodeValue(String value) {
        _strNodeValue = value;
    }
    
    public String getNodeValue() {
        return _strNodeValue;
    }
    
    public ICSSAstNode findNode(int offset, StructureCode code)
    {
        // The ending offset is exclusive. A node spanning 10 to 20 matches offsets 10 through 19,
        // and returns null for 20.
        if (offset < getStartingOffset() || getEndingOffset() <= offset) {
            return null;
        }
        // Children are searched before this node and the first hit wins, so the deepest matching
        // descendant is returned.
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) {
            ICSSAstNode child = (ICSSAstNode) it.next();
            ICSSAstNode ret = child.findNode(offset, code);
            if (ret != null) {
                return ret;
            }
        }
        // This is reached only when no child matched. Even though the offset lies inside this
        // node, it returns null unless its own code equals the requested one.
        if (!_code.equals(code)) {
            return null;
        }
        return this; 
    }
    
    public void setTokens(List tokens) {
        _tokens = tokens;
    }
}
