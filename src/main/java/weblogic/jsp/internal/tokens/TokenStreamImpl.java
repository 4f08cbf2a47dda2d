/*
 * Wraps a single-language token stream and hands storage to an ITokenStreamImpl. The storage
 * starts as the array-backed TokenStreamList and is swapped for a TokenStreamTree the first time
 * an insert or delete throws UnsupportedOperationException. The text buffer, line info and a
 * DiagnosticList built over that line info stay with the stream. replace is the editing path: it
 * either overwrites one token in place or deletes whole tokens and then inserts the new ones.
 */
package weblogic.jsp.internal.tokens;

import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.text.LineInfo;

class TokenStreamImpl {

    private final ILanguage _lang;
    private final ITextBuffer _buffer;
    private final ILineInfo _lineInfo;
    private final DiagnosticList _diagnosticList;
    /**
     * Not final because insert and delete may swap in a tree copy; every delegating method reads
     * it afresh.
     */
    private ITokenStreamImpl _impl;
    private final int _start;

    public TokenStreamImpl(ILanguage lang, ITextBuffer buffer) {
        this(lang, buffer, 0, new LineInfo(buffer));
    }

    public TokenStreamImpl(ILanguage lang, ITextBuffer buffer, int start,
        ILineInfo lineInfo) {
        assert lineInfo != null;
        _lang = lang;
        _buffer = buffer;
        _start = start;
        _impl = new TokenStreamList();
        _lineInfo = lineInfo;
        _diagnosticList = new DiagnosticList(lang, lineInfo);
    }

    /**
     * Copies the other stream's tokens into storage of the same kind, but builds new line info for
     * the new buffer and a new diagnostic list instead of sharing them.
     */
    public TokenStreamImpl(TokenStreamImpl other, ITextBuffer buffer) {
        assert other._lineInfo != null;
        _lang = other._lang;
        _start = other._start;
        _lineInfo = new LineInfo(buffer);
        _impl = copyImpl(other._impl, false);
        _buffer = buffer;
        _diagnosticList = new DiagnosticList(_lang, _lineInfo);
    }

    /**
     * With changeImpl true the old storage must be a TokenStreamList, which is converted to a
     * tree; passing a tree would fail the cast.
     */
    private ITokenStreamImpl copyImpl(ITokenStreamImpl old, boolean changeImpl) {
        if(!changeImpl) {
            if(old instanceof TokenStreamList) {
                return new TokenStreamList((TokenStreamList)old);
            } else {
                return new TokenStreamTree((TokenStreamTree)old);
            }
        } else {
            return new TokenStreamTree((TokenStreamList)old);
        }
    }

    public void replace(int start, int length, List newTokens) {
        // Optimize the case where we are replacing one whole token with another one.
        if (length > 0 && newTokens.size() == 1) {
            TokenImpl ti = _impl.getTokenImplAtOffset(start);
            // Takes the shortcut only when the token at start spans exactly length characters.
            if (ti.getSize() == length) {
                _impl.replaceToken(start, (TokenImpl)newTokens.get(0));
                return;
            }
        }

        // Removes the token at start repeatedly and subtracts each size; length 5 over tokens of
        // sizes 3 and 2 ends at 0, while sizes 3 and 4 overshoot to -2 and trip the assertion.
        for (; length > 0; length -= delete(start).getSize());
        assert length == 0 : "Replace did not replace a whole number of tokens";
        // Inserting last to first at the same offset leaves the new tokens in list order, provided
        // each insert lands ahead of what already starts there.
        for (int i = newTokens.size() - 1; i >= 0; i--) {
            insert(start, (TokenImpl)newTokens.get(i));
        }
    }

    public void addLast(TokenImpl ti) {
        _impl.addLast(ti);
    }

    /**
     * On the first UnsupportedOperationException the storage becomes a tree and the insert is
     * retried; later edits go straight to the tree.
     */
    void insert(int offset, TokenImpl ti) {
        try {
            _impl.insert(offset,ti);
        } catch(UnsupportedOperationException e) {
            _impl = copyImpl(_impl,true);
            _impl.insert(offset,ti);
        }
    }

    private TokenImpl delete(int offset) {
        try {
            return _impl.delete(offset);
        } catch(UnsupportedOperationException e) {
            _impl = copyImpl(_impl,true);
            return _impl.delete(offset);
        }
    }

    public ILanguage getLanguage() {
        return _lang;
    }

    public int getTokenCount() {
        return _impl.getTokenCount();
    }

    public int getSize() {
        return _impl.getSize();
    }

    /**
     * Only negative offsets are rejected here; offsets past the end are left to the storage.
     */
    public Token getTokenAtOffset(int offset, int streamOffset) {
        if (offset < 0)
            throw new IllegalStateException(
                "getTokenAtOffset called with offset: " + offset + " size = " + getSize());
        return _impl.getTokenAtOffset(offset, streamOffset);
    }

    public ITextBuffer getTextBuffer() {
        return _buffer;
    }

    public ILineInfo getLineInfo() {
        return _lineInfo;
    }

    public ITokenStream.Iterator getTokenIterator(int startingOffset, int streamOffset) {
        return new ShallowIterator(startingOffset,streamOffset);
    }

    public void setReadOnly() {
        _impl.setReadOnly();
        _diagnosticList.setReadOnly();
    }

    public boolean isReadOnly() {
        return _impl.isReadOnly();
    }

    public String toString() {
        return _impl.toString();
    }


    /**
     * Serves one language, so depth is always 0, and it keeps the storage present when it was
     * created even if an edit later swaps _impl.
     */
    private class ShallowIterator implements ITokenStream.Iterator {

        private final Iterator _it;

        private ShallowIterator(int offset, int streamOffset) {
            _it = _impl.getTokenIterator(offset,streamOffset);
        }

        public ILanguage getLanguageAtDepth(int depth) {
            assert(depth == 0);
            return getLanguage();
        }

        public int getCurrentDepth() {
            return 0;
        }

        public ILanguage getCurrentLanguage() {
            return getLanguage();
        }

        public boolean hasNext() {
            return _it.hasNext();
        }

        public Object next() {
            return _it.next();
        }

        public void remove() {
            _it.remove();
        }
    }

    public DiagnosticList getDiagnosticList() {
        return _diagnosticList;
    }

    public IToken getLastToken(int streamOffset) {
        return _impl.getLastToken(streamOffset);
    }

    public ITokenStreamImpl getImplForTesting() {
        return _impl;
    }

    /**
     * These skip the list-to-tree fallback, so on list storage they throw.
     */
    public void insertForTesting(TokenImpl ti, int offset) {
        _impl.insert(offset, ti);
    }

    public void deleteForTesting(int offset) {
        _impl.delete(offset);
    }

    public int getOffsetInToken() {
        return _start;
    }

}
