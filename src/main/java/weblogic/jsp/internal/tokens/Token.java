/*
 * Gives a shared token implementation a fixed absolute starting offset, so that size, type and
 * lexeme come from the implementation while positions come from this wrapper.
 */
package weblogic.jsp.internal.tokens;

import weblogic.jsp.compiler.IToken;

public class Token implements IToken {
    private final TokenImpl _impl;
    private final int _absOffset;

    /**
     * The null check makes every getter below safe to call on _impl.
     */
    Token(TokenImpl impl, int absOffset) {
	if (impl == null) {
	    throw new IllegalArgumentException("impl cannot be null");
	}
	_impl = impl;
	_absOffset = absOffset;
    }

    public int getSize() {
	return _impl.getSize();
    }

    public int getType () {
	return _impl.getType();
    }

    public int getStartingOffset() {
	return _absOffset;
    }

    public int getEndingOffset() {
	return getStartingOffset() + getSize();
    }

    public String getLexeme() {
	return _impl.getLexeme();
    }

    /**
     * Returns null for a token with no nested stream. Otherwise the nested stream is based at this
     * token's start plus the nested stream's own offset within the token.
     */
    TokenStream getNestedLanguageTokens(TokenStream myTokenStream) {
	TokenStreamImpl nestedStreamImpl = _impl.getNestedStreamImpl();
	if (nestedStreamImpl == null) {
	    return null;
	}
	else {
	    return new TokenStream(nestedStreamImpl, myTokenStream.getAbsoluteLineInfo(), getStartingOffset() + nestedStreamImpl.getOffsetInToken());
	}
    }

    public boolean isNestedLanguageMarker() {
	return false;
    }

    TokenImpl getImpl() {
	return _impl;
    }
    public String toString() {
        return "offset = " + getStartingOffset() + " size = " + getSize() + " type = " + getType() + " lexeme = '" + getLexeme() + "'";
    }
}
