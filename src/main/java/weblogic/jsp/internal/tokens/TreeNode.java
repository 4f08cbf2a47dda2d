/*
 * Inner node of a binary tree that holds left and right children and one int packing a read-only
 * flag, a black color bit and a 30-bit size. Each setter first checks the read-only flag and
 * throws IllegalStateException once it is set. The copy constructor gives a writable node with the
 * same children, color and size, and setReadOnly spreads the flag down to the children.
 */
package weblogic.jsp.internal.tokens;

//
// _size packs the read-only flag, the color bit and the size.
//
class TreeNode implements ITreeNode {
    TreeNode(ITreeNode left, ITreeNode right, int size) {
        _left = left;
        _right = right;
        _size = size;
    }

    // Copies the fields; the copy is not read-only
    TreeNode(TreeNode old) {
        _left = old._left;
        _right = old._right;
        // Clearing only the read-only bit keeps the color and size, so 0xC0000005 becomes
        // 0x40000005: a writable black node of size 5.
        _size = old._size & ~READONLY;
    }

    public boolean isReadOnly() {
        return ((_size & READONLY) != 0);
    }

    /**
     * Make this node readonly.  All children must become readonly
     */
    public void setReadOnly() {
        _size |= READONLY;

        // The walk stops at any child that is already read-only, so subtrees frozen earlier are
        // not visited again.
        if (!_left.isReadOnly()) {
            _left.setReadOnly();
        }

        if (!_right.isReadOnly()) {
            _right.setReadOnly();
        }
    }

    public int getSize() {
        return _size & SIZE_MASK;
    }

    public void setSize(int size) {
        mutate();
        // The read-only and black bits are kept and the new size is ORed into the cleared low
        // bits.
        _size = (_size & (READONLY | BLACK_BIT)) | size;
    }

    public ITreeNode getLeft() {
        return _left;
    }

    public ITreeNode getRight() {
        return _right;
    }

    public void setRight(ITreeNode newNode) {
        mutate();
        _right = newNode;
    }

    public void setLeft(ITreeNode newNode) {
        mutate();
        _left = newNode;
    }

    public boolean getColor() {
        return (_size & BLACK_BIT) != 0;
    }

    public void setColor(boolean color) {
        mutate();
        if (color) {
            _size = _size | BLACK_BIT;
        } else {
            _size = _size & (~BLACK_BIT);
        }
    }

    public boolean isNil() {
        return false;
    }

    // all modifications to a node must call this method
    private void mutate() {
        if (isReadOnly()) {
            throw new IllegalStateException();
        }
    }

    private int _size;
    private ITreeNode _left;
    private ITreeNode _right;

    public String toString() {
        return "TreeNode: size = " + getSize() +
                    " color = " + getColor() +
                    " readonly = " + isReadOnly();
    }

    private static final int READONLY = 0x80000000;
    private static final int BLACK_BIT = 0x40000000;
    private static final int SIZE_MASK = 0x3fffffff;
 }
