package weblogic.jsp.internal.tokens;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Token stream kept in a red-black tree whose leaves are the tokens.
 * Inner nodes store the total size of the tokens below them.
 */
public class TokenStreamTree implements ITokenStreamImpl {
    /**
     * Shared sentinel for every tree. It reads as black, has size 0, is its own child, ignores
     * every setter and is never read-only, so rotations, recoloring and lookups above the root
     * need no null checks.
     */
    private static final ITreeNode NIL = new NilNode();

    /**
     * Contructs an empty TokenStream
     */
    TokenStreamTree() {
    }

    /**
     * Shares the tree of the given stream.
     */
    TokenStreamTree(TokenStreamTree ts) {
        // The copy shares every node. Edits stay apart only once the source is read-only, because
        // copy-on-write in createMutableNode then copies the path first. The new tree itself
        // starts writable.
        _tokenCount = ts._tokenCount;
        _root = ts._root;
    }

    TokenStreamTree(TokenStreamList ts) {
        _tokenCount = ts.getTokenCount();
        buildFromSortedTokens(ts.copyTokens());
    }

    //
    // Builds a balanced tree bottom-up, level by level, from the sorted tokens.
    //
    private void buildFromSortedTokens(ITreeNode[] tokens) {
        // Algorithm below requires a marker at the end.
        int len = tokens.length;
        // The last slot becomes the zero-size NIL end marker, which is kept as the rightmost leaf.
        // addLast, getLastToken and the iterator depend on it. The array needs at least one slot.
        tokens[len - 1] =  NIL;

        // false is red and true is black, as in TreeNode and NIL. The bottom level of inner nodes
        // starts red.
        boolean color = false; // alternate color
        while (len > 1) {
            boolean odd = (len & 1) == 1;
            int i=0;
            while (i < len) {
                ITreeNode p;

                // On an odd level one node is carried up unpaired: the first node on levels whose
                // parents are black, otherwise the last. With 5 leaves, level 1 pairs (0,1) and
                // (2,3) as red and carries 4. Level 2 carries node 0 and pairs (1,2) as black, and
                // level 3 pairs the last two.
                if (odd && (
                         (i == 0 && color) // only color the first one
                         // only color the last one
                         || (i+1) == len)) {
                    p = tokens[i];
                    if (color) p.setColor(true);
                    i++;
                }
                else {
                    ITreeNode left = tokens[i];
                    ITreeNode right = tokens[i+1];
                    p = new TreeNode(left, right,
                            left.getSize() + right.getSize());

                    p.setColor(color);
                    i += 2;
                }
                // Parents overwrite the front of the same array, and the write index (i-1)>>1
                // never passes the read index, so no unread node is lost. The pair at 0..1 goes to
                // 0, and a node carried from 4 goes to 2.
                tokens[(i-1) >> 1] = p;
            }

            len = (len+1) >> 1; // int divide by 2 round up
            color = !color; // alternate color from level to level
        }

        _root = tokens[0];
    }

    public int getSize() {
        return _root == null ? 0 : _root.getSize();
    }

    public int getTokenCount() {
        return _tokenCount;
    }

    public void addLast(TokenImpl ti) {
        insert(getSize(),ti);
    }

    public void insert(int offset, TokenImpl newToken) {
        assert newToken.getSize() > 0 :
            "Cannot insert 0 length tokens into the token tree impl.";
        int curoffset;

        mutate();
        // Counted before getStackSize so the path stack is sized for the grown tree.
        _tokenCount++;

        if (_root == null) {
            assert offset == 0;
            // For the first token, the root holds the token on the left and the NIL end marker on
            // the right.
            _root = new TreeNode(newToken,NIL,newToken.getSize());
            return;
        }

        // walk down the tree, recording the path on a stack
        ITreeNode[] st = new ITreeNode[getStackSize()];
        st[0] = _root;
        curoffset = 0;

        int curdepth = 0;
        for (;;) {
            if (st[curdepth].isNil()) {
                if (offset != curoffset) throw new IllegalArgumentException("Cannot insert into middle of token");

                // Copies shared read-only inner nodes on the path, root first, so each copy is
                // linked into a parent that is already mutable.
                createMutableNodes(st, curdepth - 1);

                // replace the leaf found with a new node holding newToken and that leaf
                ITreeNode right = st[curdepth];

                ITreeNode parent = st[curdepth - 1];
                // newToken goes on the left of the leaf found, so it lands before the token that
                // started at offset. At offset getSize() that leaf is the end marker, which is how
                // addLast appends.
                ITreeNode newNode = new TreeNode(newToken, right, newToken.getSize() + right.getSize());

                st[curdepth] = newNode;
                if (right == parent.getLeft()) {
                    parent.setLeft(newNode);
                } else {
                    parent.setRight(newNode);
                }

                // restore invariants
                fixAfterInsertion(st,curdepth);
                return;
            }

            // recall that offset is the offset at the required token
            // curoffset is the offset at boundary between the current node's children
            if (offset < curoffset + st[curdepth].getLeft().getSize()) {
                st[curdepth + 1] = st[curdepth].getLeft();
                ++curdepth;
            } else {
                curoffset += st[curdepth].getLeft().getSize();
                st[curdepth + 1] = st[curdepth].getRight();
                ++curdepth;
            }
        }
    }

    //
    // Restore red-black properties after insertion
    //
    private void fixAfterInsertion (ITreeNode[] st, int d) {
        ITreeNode y; // uncle

        fixupSizes(st,d); // restore size property of x, px, and ppx
        // The new inner node starts red.
        x(st,d).setColor(false);

        while (!x(st,d).isNil() && x(st,d) != _root && px(st,d).getColor() == false) {
            if (px(st,d) == ppx(st,d).getLeft()) {
		y = ppx(st,d).getRight();
		if (y.getColor() == false) {
		    px(st,d).setColor(true);
		    // The uncle may still be shared with a read-only tree, so it is copied before its
		    // color changes. px and ppx were made mutable along with the path.
		    y = createMutableNode (y, ppx(st,d));
		    y.setColor(true);
		    ppx(st,d).setColor(false);
		    // Recoloring pushes the red conflict two levels up, to the grandparent.
		    d += -2;
		} else {
		    if (x(st,d) == px(st,d).getRight()) {
                        // x becomes its parent, which rotates below the new node. The stack is
                        // rewritten so that st[d-1] holds the new node and st[d] the old parent,
                        // matching the tree again.
                        d -= 1;
                        ITreeNode x = x(st,d);
			ITreeNode newp = x.getRight();
			rotateLeft(x(st,d), px(st,d));
                        st[d] = newp;
                        d += 1;
                        st[d] = x;
		    }

		    px(st,d).setColor(true);
		    ppx(st,d).setColor(false);
		    if (!ppx(st,d).isNil()) {
			rotateRight(ppx(st,d), ppx(st,d-1));
			// After the rotation at the grandparent, px takes its slot, so the stack drops one
			// level with x under px.
			st[d-2] = st[d-1];
			st[d-1] = st[d];
			d += -1;
		    }
		}
	    } else {
                // px == ppx.right
		y = ppx(st,d).getLeft();
		if (y.getColor() == false) {
		    px(st,d).setColor(true);
		    y = createMutableNode (y, ppx(st,d));
		    y.setColor(true);
		    ppx(st,d).setColor(false);
		    d += -2;
		} else {
		    if (x(st,d) == px(st,d).getLeft()) {
                        d -= 1;
                        ITreeNode x = x(st,d);
			ITreeNode newp = x.getLeft();
			rotateRight(x(st,d), px(st,d));
                        st[d] = newp;
                        d += 1;
                        st[d] = x;
		    }

		    px(st,d).setColor(true);
		    ppx(st,d).setColor(false);
		    if (!ppx(st,d).isNil()) {
			rotateLeft(ppx(st,d), ppx(st,d-1));
			st[d-2] = st[d-1];
			st[d-1] = st[d];
			d += -1;
		    }
		}
            }
        }

        _root.setColor(true);
    }

    public TokenImpl delete(int offset) {
        ITreeNode x, y;
        int curoffset;
        int d;

        mutate();
        assert _root != null;

        _tokenCount--;

        ITreeNode[] st = new ITreeNode[getStackSize()];
        d = 0;
        curoffset = 0;
        st[0] = _root;

        for (;;) {
            x = x(st,d);

            if (x.isNil()) {
                // x is the token leaf; its sibling y takes the place of its parent.
                // st[0] always contains _root

                int rootsize = _root.getSize();
                int nodesize = x.getSize();

                ITreeNode px = px(st,d);
                if (px.getLeft() == x) {
                    y = px.getRight();
                } else {
                    y = px.getLeft();
                }

                if (offset != curoffset) {
                    throw new IllegalArgumentException("Token is not in tree");
                }

                // Removing the token also removes its parent inner node, and the sibling y moves
                // up into the parent's slot. When the only token goes, its sibling is the end
                // marker and the tree becomes empty.
                if (px == _root) {
                    if (y == NIL) {
                        _root = null;
                    } else {
                        _root = y;
                    }
                } else {
                    // Only the path down to the grandparent needs copying, since px itself is
                    // dropped.
                    createMutableNodes(st,d-2);
                    ITreeNode ppx = ppx(st,d);

                    if (ppx.getLeft() == px) {
                        ppx.setLeft(y);
                    } else {
                        ppx.setRight(y);
                    }

                    // y is copied after linking so the copy is rerouted into ppx. st[d] then holds
                    // y in px's old place while sizes are fixed up the path.
                    y = createMutableNode(y, ppx);
                    d -= 1;
                    st[d] = y;
                    fixupSizes(st,d);
                    // Dropping a red inner node keeps every black height, so only a black one
                    // needs rebalancing.
                    if (px.getColor() == true) {
                        fixAfterDeletion(st, d);
                    }
                }

                assert _root == null || _root.getSize() == rootsize - nodesize :
                    "new root sz = " + _root.getSize() + " old root sz = "
                    + rootsize + " ts = " + this;
                return (TokenImpl)x;
            }

            if (offset < curoffset + x.getLeft().getSize()) {
                d += 1;
                st[d] = x.getLeft();
            } else {
                curoffset += x.getLeft().getSize();
                d += 1;
                st[d] = x.getRight();
            }
        }
    }

    //
    // Restore red-black properties after deletion
    //
    private void fixAfterDeletion (ITreeNode[] st, int d) {
        ITreeNode w;

        // x carries an extra black while it is black and not the root.
        while (x(st,d) != _root && x(st,d).getColor() == true) {
            if (x(st,d) == px(st,d).getLeft()) {
                w = createMutableNode(px(st,d).getRight(), px(st,d));
                assert px(st,d).getRight() == w;
		if (w.getColor() == false) {
		    w.setColor(true);
		    px(st,d).setColor(false);
		    rotateLeft(px(st,d), ppx(st,d));
                    // The rotation puts w above px, so x moves one level deeper and the stack is
                    // shifted down to match.
                    st[d+1] = st[d];
                    st[d] = st[d-1];
                    st[d-1] = w;
                    d += 1;
                    w = createMutableNode(px(st,d).getRight(), px(st,d));
		}

		if (w.getLeft().getColor() == true &&
                        w.getRight().getColor() == true)  {
		    // Both nephews are black: the sibling turns red and the extra black moves up to px.
		    w.setColor(false);
                    d -= 1;
                    continue;
		} else if (w.getRight().getColor() == true) {
		    // The return value can be dropped because createMutableNode reroutes w's child
		    // pointer, so w.getLeft() now returns the copy.
		    createMutableNode(w.getLeft(),w);
		    w.getLeft().setColor(true);
		    w.setColor(false);
		    rotateRight(w, px(st,d));
		    w = px(st,d).getRight();
		}

		w.setColor(px(st,d).getColor());
		px(st,d).setColor(true);
		createMutableNode(w.getRight(),w);
		w.getRight().setColor(true);
		rotateLeft(px(st,d), ppx(st,d));
		// After this rotation the tree is balanced, and pointing x at the root ends the loop.
		st[0] = _root; // restart from the root
                d = 0;
	    } else {
		// symmetric
		w = createMutableNode(px(st,d).getLeft(), px(st,d)); // get sibling
                assert px(st,d).getLeft() == w;
		if (w.getColor() == false) {
		    w.setColor(true);
		    px(st,d).setColor(false);
		    rotateRight(px(st,d), ppx(st,d));
                    st[d+1] = st[d];
                    st[d] = st[d-1];
                    st[d-1] = w;
                    d += 1;
                    w = createMutableNode(px(st,d).getLeft(), px(st,d));
		}

		if (w.getLeft().getColor() == true &&
                        w.getRight().getColor() == true)  {
		    w.setColor(false);
		    d -= 1;
		    continue;
		} else if (w.getLeft().getColor() == true) {
		    createMutableNode(w.getRight(), w);
		    w.getRight().setColor(true);
		    w.setColor(false);
		    rotateLeft(w, px(st, d));
		    w = px(st,d).getLeft();
		}

		w.setColor(px(st,d).getColor());
		px(st, d).setColor(true);
		createMutableNode(w.getLeft(), w);
		w.getLeft().setColor(true);
		rotateRight(px(st, d), ppx(st, d));
		st[0] = _root; // restart from the root
                d = 0;
	    }
	}

        // x here is either the root or a red node that absorbs the extra black.
        x(st,d).setColor(true);
    }

    public Token getTokenAtOffset(int offset, int streamOffset) {
        ITreeNode x;
        int curoffset;
        x = _root;
        curoffset = 0;

        while (!x.isNil()) {
            // recall that offset is the offset at the required token

            if (offset < curoffset + x.getLeft().getSize()) {
                x = x.getLeft();
            } else {
                curoffset += x.getLeft().getSize();
                x = x.getRight();
            }
        }

        // offset may lie anywhere inside a token. curoffset is that token's start, shifted by
        // streamOffset.
        return new Token((TokenImpl)x, streamOffset + curoffset);
    }

    public TokenImpl getTokenImplAtOffset(int offset) {
        ITreeNode x;
        int curoffset;
        x = _root;
        curoffset = 0;

        while (!x.isNil()) {
            // recall that offset is the offset at the required token

            if (offset < curoffset + x.getLeft().getSize()) {
                x = x.getLeft();
            } else {
                curoffset += x.getLeft().getSize();
                x = x.getRight();
            }
        }

        return (TokenImpl)x;
    }

    public Token getLastToken(int streamOffset) {
        ITreeNode px = null; // parent
        ITreeNode x;

        if (_tokenCount == 0) return null;

        // First find single rightmost node
        for (x  = _root; !x.isNil(); x = x.getRight()) {
            px = x;
        }
        // Get left of that node
        for (x  = px.getLeft(); !x.isNil(); x = x.getRight()) {
        }

        // The rightmost leaf is the zero-size end marker, so the last real token is the rightmost
        // leaf of the left subtree found above. It ends at the total size, so its start is the
        // total size minus its own size.
        return new Token((TokenImpl)x, streamOffset + _root.getSize() - x.getSize());
    }

    public Iterator getTokenImplIterator(int offset) {
        return getIterator(offset,0,false);
    }

    public Iterator getTokenIterator(int offset, int streamOffset) {
        return getIterator(offset, streamOffset,true);
    }

    private Iterator getIterator(int tokenOffset, int streamOffset, boolean
            createTokens) {
        return new TreeIterator(tokenOffset,streamOffset,createTokens);
    }

    public void replaceToken(int offset, TokenImpl newToken) {
        ITreeNode x;
        ITreeNode[] st;
        int curoffset;
        int d;

        mutate();

        curoffset = 0;
        d = 0;
        st = new ITreeNode[getStackSize()];
        st[0] = _root;

        for (;;) {
            x = x(st,d);
            if (x.isNil()) {
                // Unlike insert, offset may fall anywhere inside the token being replaced.
                createMutableNodes(st,d-1);
                ITreeNode px = px(st,d);
                ITreeNode x1 = x(st,d);

                assert px != null;
                if (x1 == px.getLeft()) {
                    px.setLeft(newToken);
                } else {
                    px.setRight(newToken);
                }

                // Shape and colors stay the same. Sizes above the parent change only when the
                // lengths differ.
                if (newToken.getSize() != x1.getSize()) {
                    fixupSizes(st,d-1);
                }

                return;
            }

            // recall that offset is the offset at the required token
            // curoffset is the offset at boundadry between the children
            if (offset < curoffset + st[d].getLeft().getSize()) {
                d += 1;
                st[d] = x.getLeft();
            } else {
                curoffset += x.getLeft().getSize();
                d += 1;
                st[d]= x.getRight();
            }
        }
    }

    // Stack depth for a path from the root down to a leaf
    private int getStackSize() {
        int i = 0;
        int size = _tokenCount;

        while (size != 0) {
            i++;
            size = size >> 1;
        }

        // Sized from the bit length of _tokenCount to cover the red-black height bound of about
        // twice log2 of the leaf count. With 5 tokens the bit length is 3, giving (3+1)*2 = 8
        // slots.
        return (i+1)*2;
    }

    public void setReadOnly() {
        _readOnly = true;
        if (_root != null) {
            _root.setReadOnly();
        }
    }

    public boolean isReadOnly () {
        return _readOnly;
    }

    /**
     * make sure we are not in read-only mode.  If we are throw an exception
     */
    void mutate() {
        if (_readOnly) {
            throw new IllegalStateException();
        }
    }

    /**
     * Makes the nodes st[0..d] mutable, updating the stack.
     */
    private void createMutableNodes(ITreeNode[] st, int d) {
        // Root first, so each copy is linked into a parent that is already mutable. At depth 0 the
        // parent is NIL and the copy becomes _root.
        for (int i = 0; i <= d; i++) {
            st[i] = createMutableNode(x(st,i), px(st,i));
        }
    }

    /**
     * Copy if necessary fixing up shared structure as we go
     */
    private ITreeNode createMutableNode(ITreeNode x, ITreeNode px) {
        assert !px.isReadOnly();

	// No change necessary, return old
        if (!x.isReadOnly()) {
            return x;
        }
        // Only inner TreeNodes are copied. Token leaves and NIL are returned as they are.
        if (!(x instanceof TreeNode)) {
            return x;
        }

	// x is not mutable, create a mutable counterpart
        ITreeNode old = x;
        x = new TreeNode ((TreeNode)old);

	// reroute old x to mutable x
        if (_root == old) {
            _root = x;
        } else if (px.getLeft() == old) {
            px.setLeft(x);
        } else {
            px.setRight(x);
        }

	return x;
    }

    /**
     * Assumes st contains all mutable nodes
     */
    private void fixupSizes(ITreeNode[] st, int d) {
        // Bottom-up, so each parent sums children whose sizes are already updated.
        for (int i = d; i >= 0; i--) {
            st[i].setSize(st[i].getLeft().getSize() + st[i].getRight().getSize());
        }

    }

    private int sanity(ITreeNode n) {
        int left, right, ret;

        if (n.isNil()) {
            return n.getColor() ? 1 : -1;
        }

        if (n.getSize() != n.getLeft().getSize() + n.getRight().getSize()) {
            assert false;
            return -1;
        }

        if (n.getColor() == false && n.getLeft().getColor() == false &&
                n.getRight().getColor() == false) {
            assert false;
            return -1;
        }

        left = sanity(n.getLeft());
        if (left < 0) return left;
        right = sanity(n.getRight());

        if (right < 0) return right;

        if (left != right) {
            assert false;
            return -1;
        }

        ret = n.getColor() ? 1 : 0;
        return ret + left;
    }

    /**
     * stack[depth], or NIL if depth is negative
     */
    private static ITreeNode x(ITreeNode[] stack, int depth) {
        return depth >= 0 ? stack[depth] : NIL;
    }

    /**
     * Parent of x(st,depth), or NIL if there is none
     */
    private static ITreeNode px(ITreeNode[] stack, int depth) {
        return depth >= 1 ? stack[depth-1] : NIL;
    }

    /**
     * Grandparent of x(st, depth), or NIL if there is none
     */
    private static ITreeNode ppx(ITreeNode[] stack, int depth) {
        return depth >= 2 ? stack[depth - 2] : NIL;
    }
    /**
     * This method assumes _root, x, px are mutable.
     * x.right must be non-nil
     * px may be nil (in which case x must be _root)
     */
    private void rotateLeft (ITreeNode x, ITreeNode px) {
        // y gets a new left child, so it is copied first if it is shared.
        ITreeNode y = createMutableNode(x.getRight(), x);

	// x's right subtree becomes previous right subtrees left subtree
        x.setRight(y.getLeft());

        if (px.isNil()) { // x was root
            _root = y;
        } else if (px.getLeft() == x) { // x was a left son
            px.setLeft(y);
        } else { // x was right son
            px.setRight(y);
        }

        y.setLeft(x);
        // x is now y's child, so its size is fixed before y's.
        x.setSize(x.getLeft().getSize() + x.getRight().getSize());
        y.setSize(y.getLeft().getSize() + y.getRight().getSize());
    }

    // note this is symmetric to rotateLeft
    private void rotateRight (ITreeNode x, ITreeNode px) {
        ITreeNode y = createMutableNode(x.getLeft(), x);

	// x's left subtree becomes previous left subtrees right subtree
        x.setLeft(y.getRight());

	if (px.isNil()) { // x was root
            _root = y;
        } else if (px.getLeft() == x) { // x was a left son
            px.setLeft(y);
        } else { // x was right son
            px.setRight(y);
        }

	y.setRight(x);
        x.setSize(x.getLeft().getSize() + x.getRight().getSize());
        y.setSize(y.getLeft().getSize() + y.getRight().getSize());
    }

    static final String NEWLINE = System.getProperty("line.separator");

    private int _tokenCount;
    private ITreeNode _root;

    private boolean _readOnly;

    private static final class NilNode implements ITreeNode {
        public int getSize() {
            return 0;
        }

        public ITreeNode getLeft() {
            return this;
        }

        public ITreeNode getRight() {
            return this;
        }

        public void setRight(ITreeNode newNode) {
            // Ignore no-computation set
        }

        public void setLeft(ITreeNode newNode) {
            // Ignore no-computation set
        }

        public void setSize(int s) {
            // Ignore no-computation set
        }

        public boolean getColor() {
            return true;
        }

        public void setColor(boolean c) {
            // Ignore no-computation set
        }

        public boolean isReadOnly() {
            return false;
        }

        public void setReadOnly() {
            // Ignore no-computation set
        }

        public boolean isNil() {
            return true;
        }
    }

    /**
     * This iterator relies on the tree structure not changing when
     * it is iterating.
     */
    private class TreeIterator implements Iterator {
        private ITreeNode[] _st;
        private int _d;
        private int _curoffset;
        private int _streamOffset;
        private boolean _createTokens;

        TreeIterator(int offset, int streamOffset, boolean createTokens) {
            _st = new ITreeNode[getStackSize()];
            _streamOffset = streamOffset;
            _createTokens = createTokens;

            ITreeNode x;
            _d = 0;
            _curoffset = 0;
            // An empty tree iterates from NIL, so hasNext is false at once.
            _st[0] = TokenStreamTree.this._root == null ? NIL : TokenStreamTree.this._root;

            for (;;) {
                x = _st[_d];
                if (x.isNil()) return;

                if (offset < _curoffset + x.getLeft().getSize()) {
                    _st[++_d] = x.getLeft();
                } else {
                    _curoffset += x.getLeft().getSize();
                    _st[++_d] = x.getRight();
                }
            }
        }

        public boolean hasNext() {
            // The end marker is the rightmost leaf, so reaching it ends the iteration without
            // yielding it.
            return _st[_d] != TokenStreamTree.NIL;
        }

        public Object next() {
            if (!hasNext()) throw new NoSuchElementException();

            final TokenImpl t = (TokenImpl)_st[_d];

            Object ret;
            if (_createTokens) {
                ret = new Token(t,_curoffset+_streamOffset);
            } else {
                ret = t;
            }

            // Advances past the token just returned before moving to the next leaf.
            _curoffset += TokenStreamTree.x(_st,_d).getSize();

            // climb up while coming from a right child, then descend the
            // next right subtree to its leftmost leaf
            while (TokenStreamTree.x(_st,_d) == TokenStreamTree.px(_st, _d).getRight()) {
                // The climb stops below the root, because the current leaf is not the end marker
                // and a later leaf exists.
                --_d;
            }

            _st[_d] = TokenStreamTree.px(_st, _d).getRight();
            while (!TokenStreamTree.x(_st,_d).isNil()) {
                ITreeNode x =  TokenStreamTree.x(_st,_d);
                _st[++_d] = x.getLeft();
            }

            return ret;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        toString(_root,0,0,sb);
        return sb.toString();
    }

    private void toString (ITreeNode node, int offset, int depth, StringBuilder sb) {
        if (node.isNil()) {
            // The end marker is skipped. Token leaves print with their start offset.
            if (node != NIL) {
                TokenImpl ti = (TokenImpl)node;
                indent(sb,depth);

                sb.append (
                        "offset: " + offset + " size: " + ti.getSize() +
                        " type: " + ti.getType() + " lexeme: " +ti.getLexeme()
                        + NEWLINE
                );
            }
        } else {
            indent(sb,depth);
            sb.append(node);
            sb.append(NEWLINE);

            toString (node.getLeft(), offset, depth+1,sb);
            toString (node.getRight(), offset + node.getLeft().getSize(),
                    depth+1,sb);
        }
    }

    private static void indent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) sb.append("  ");
    }
}
