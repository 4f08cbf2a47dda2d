package weblogic.jsp.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node in the Abstract Syntax Tree (AST), spanning the tokens from
 * its first to its last token.
 */
public abstract class AstNode
            implements IAstNode {

    protected boolean _readOnly;
    
    public abstract int getNodeType();
    
    public boolean isLeaf() {
        return false;
    }

    public final int getStartingOffset() {
        // With no first token the node reports offset 0.
        return _first == null? 0 : _first.getStartingOffset();
    }

    public final int getEndingOffset() {
        // Without a last token the span ends where the first token ends; with neither token it is
        // 0.
        return _last == null? _first == null? 0 : _first.getEndingOffset()
                            : _last.getEndingOffset();
    }

    public final IToken getFirstToken() {
        return _first;
    }

    public final IToken getLastToken() {
        return _last;
    }

    public int getTextSize() {
        return _last.getEndingOffset() - _first.getStartingOffset();
    }

    public final List<IToken> getTokens() {
        throw new UnsupportedOperationException("AstNode.getTokens() NYI");
    }
    
    public abstract List<IAstNode> getChildren();

    /**
     * Returns a Collection of all nodes that are descendents of this
     * node. It uses a deep search, with the child being inserted before
     * the eldest's siblings. If we're doing a search for leavesOnly,
     * then all non-leaf ASTs will be expanded into leaves. If
     * includeThis is true, the this node will be included in the
     * collection and will appear before its descendents.
     */
    public final List<IAstNode>    getDescendents
    (boolean includeThis, boolean leavesOnly) {
        List<IAstNode> desc = new ArrayList<IAstNode>();
        if (includeThis)
            desc.add(this);
        return getDescendents(leavesOnly, desc);
    }
    
    /**
     * Recursive implementation of getDescendents workhorse.
     */
    private final List<IAstNode> getDescendents(boolean leavesOnly,
                                         List<IAstNode> descendents) {
        // Pre-order walk: each child comes after the subtrees of earlier siblings and before its
        // own descendants. Children must be AstNode instances or the cast fails. Example: for
        // children A (holding leaves x, y) and leaf b, the result is A, x, y, b, or x, y, b when
        // leavesOnly.
        for (Iterator kids = getChildren().iterator(); kids.hasNext(); ) {
            AstNode kid = (AstNode)kids.next();
            // Leaves are always kept; leavesOnly drops only inner nodes.
            if (kid.isLeaf())
                descendents.add(kid);
            else {
                if (!leavesOnly)
                    descendents.add(kid);
                kid.getDescendents(leavesOnly, descendents);
            }
        }
        return descendents;
    }

    /**
     * Returns the nested source language. By default, we return null.
     */
    public ILanguage getNestedLanguage(IJavelin javelin) {
        return null;
    }

    /**
     * Returns the nested AST. By default, we return null.
     */
    public IAst getNestedAst() {
        return null;
    }

    /** Used to prevent future changes to this node. */
    public final void markAsReadOnly() {
        // Runs only when assertions are enabled, so release runs never set _readOnly; the helper
        // always returns true, so the assert itself never fails.
        assert _markAsReadOnly();
    }

    private boolean _markAsReadOnly() {
        _readOnly = true;
        Iterator it = getChildren().iterator();
        while(it.hasNext()) {
            AstNode node = (AstNode)it.next();
            assert node != null : "child of " + getNodeType() + " was null";
            // Subtrees already marked are not walked again, so a node reachable by two paths is
            // visited once.
            if(node._readOnly) {
                continue;
            }
            node._markAsReadOnly();
        }
        return true;
    }

    public final void ensureReadOnly() {
        // Like markAsReadOnly, this check does nothing unless assertions are enabled.
        assert _ensureReadOnly();
    }

    private boolean _ensureReadOnly() {
        assert _readOnly : "mutable AST node found";
        Iterator it = getChildren().iterator();
        while(it.hasNext()) {
            AstNode node = (AstNode)it.next();
            if(node._readOnly) {
                continue;
            }
            node._ensureReadOnly();
        }
        return true;
    }

    protected IToken _first;
    protected IToken _last;

}
