/*
 * Holds a token's size, type and lexeme and also serves as a leaf in a red-black tree. It reports
 * itself as nil, black and read-only, returns itself for both children, and ignores or rejects
 * attempts to change its color, size, read-only state or children.
 */
package weblogic.jsp.internal.tokens;

public class TokenImpl implements ITreeNode {
    private final int _size;
    private final int _type;
    private final String _lexeme;

    TokenImpl(int size, int type, String lexeme) {
	_size = size;
	_type = type;
	_lexeme = lexeme;
    }

    public String getLexeme() {
	return _lexeme;
    }

    public int getType () {
	return _type;
    }

    public int getSize() {
	return _size;
    }

    /**
     * Returning itself instead of null lets tree code follow child links from a leaf without a
     * null check.
     */
    public ITreeNode getLeft() {
	return this;
    }

    public ITreeNode getRight() {
	return this;
    }

    public boolean getColor() {
	return BLACK;
    }

    public void setColor(boolean color) {
    }

    public boolean isReadOnly() {
	return true;
    }

    public void setReadOnly() {
    }

    public boolean isNil() {
	return true;
    }

    public void setRight(ITreeNode newNode) {
	// token nodes must be the bottom of the tree, so disallow this
	throw new UnsupportedOperationException();
    }

    public void setLeft(ITreeNode newNode) {
	// token nodes must be the bottom of the tree, so disallow this
	throw new UnsupportedOperationException();
    }

    public void setSize(int size) {
	// the token size is fixed, so do nothing
    }

    public String toString() {
        return "size = "+_size+" type = "+_type+" lexeme = "+_lexeme;
    }

    /**
     * Always returns null here, and NestedLanguageToken does not override it.
     */
    public TokenStream getNestedLanguageTokens(int tokenOffset) {
	return null;
    }

    TokenStreamImpl getNestedStreamImpl() {
	return null;
    }

    /**
     * A leaf token that also owns a token stream for an embedded language, which
     * Token.getNestedLanguageTokens reads through getNestedStreamImpl.
     */
    static class NestedLanguageToken extends TokenImpl {
	private final TokenStreamImpl _ts;

	NestedLanguageToken(int size, int type, String lexeme, TokenStreamImpl ts) {
	    super(size, type, lexeme);
	    _ts = ts;
	    // The nested stream's offset within the token plus its size must not run past the token's
	    // end. For example, offset 2 and size 5 need a token of size 7 or more.
	    assert (ts.getOffsetInToken() + ts.getSize() <= size);
	}

	TokenStreamImpl getNestedStreamImpl() {
	    return _ts;
	}
    }
}
