/*
 * Defines a red-black tree node that carries a size, left and right links, a color and a read-only
 * flag.
 */
package weblogic.jsp.internal.tokens;

interface ITreeNode {
    /**
     * Colors are booleans, and BLACK is true.
     */
    public static final boolean RED = false;
    public static final boolean BLACK = true;
    public int getSize();
    public ITreeNode getLeft();
    public ITreeNode getRight();
    public boolean getColor();
    public void setColor(boolean color);
    public boolean isReadOnly();
    public void setReadOnly();
    public boolean isNil();
    public void setRight(ITreeNode newNode);
    public void setLeft(ITreeNode newNode);
    public void setSize(int size);
}
