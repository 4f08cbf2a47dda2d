/*
 * Stores tokens in a growable array alongside an array of start offsets, so _offsets[i] is where
 * token i begins and _offsets[_arraySize] equals the total size. Tokens are appended with addLast
 * or swapped in place with replaceToken, which shifts the later offsets. insert and delete always
 * throw, so structural edits must happen elsewhere. Lookups map a character offset to an index by
 * binary search over the offsets, then wrap the token in a Token placed at the caller's
 * streamOffset plus the token start. After setReadOnly, every mutating method throws
 * IllegalStateException.
 */
package weblogic.jsp.internal.tokens;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The goals of this implementation are:
 * 
 * 1) Offset lookups are O(log(n)) 2) Convenient access to the token size
 * 
 * This is accomplished by storing the token and the offset to the start of the
 * token in 2 arrays. The offset arrays are lined up with the token array. The
 * current implementation does not shrink these arrays, it keeps growing at
 * doubling rate. This ensures that the cost of addLast is amortized O(1)
 */
public class TokenStreamList implements ITokenStreamImpl {

    private static final int DEFAULT_SIZE = 16;

    private int _totalSize;
    private int _arraySize;
    private TokenImpl[] _data;
    /**
     * One entry longer than _data: entry i is the start of token i, and the entry after the last
     * token holds the total size.
     */
    private int[] _offsets;
    private boolean _readOnly = false;

    TokenStreamList() {
        _data = new TokenImpl[DEFAULT_SIZE];
        _offsets = new int[_data.length + 1];
        _offsets[0] = 0;
        _totalSize = 0;
        _arraySize = 0;
    }

    /**
     * Copies only the used slots; the read-only flag is not carried over, so the copy starts
     * writable.
     */
    TokenStreamList(TokenStreamList other) {
        _arraySize = other._arraySize;
        _totalSize = other._totalSize;
        _data = new TokenImpl[other._data.length];
        System.arraycopy(other._data, 0, _data, 0, _arraySize);
        _offsets = new int[other._offsets.length];
        System.arraycopy(other._offsets, 0, _offsets, 0, _arraySize + 1);
    }

    public int getSize() {
        return _totalSize;
    }

    public int getTokenCount() {
        return _arraySize;
    }

    public void addLast(TokenImpl ti) {
        mutate();
        ensureCapacity(_arraySize + 1);
        _data[_arraySize] = ti;
        // With offsets 0,3,5 and a new token of size 4, the next entry becomes 9.
        _offsets[_arraySize + 1] = _offsets[_arraySize] + ti.getSize();
        _arraySize++;
        _totalSize += ti.getSize();
    }

    /**
     * Doubles only once, which is enough because the only caller grows the list by a single token.
     */
    private void ensureCapacity(int size) {
        if (_data.length >= size)
            return;
        TokenImpl[] newData = new TokenImpl[_data.length * 2];
        int[] newOffsets = new int[newData.length + 1];
        System.arraycopy(_data, 0, newData, 0, _data.length);
        System.arraycopy(_offsets, 0, newOffsets, 0, _offsets.length);
        _data = newData;
        _offsets = newOffsets;
    }

    public void insert(int offset, TokenImpl ti) {
        mutate();
        throw new UnsupportedOperationException("insert");
    }

    public TokenImpl delete(int offset) {
        mutate();
        throw new UnsupportedOperationException("delete");
    }

    /**
     * Returns null at exactly the end. The Token carries the start of the containing token, not
     * the queried offset: with offsets 0,3,5,9, offset 4 and streamOffset 100 give token 1 at 103.
     */
    public Token getTokenAtOffset(int offset, int streamOffset) {
        if (offset > _totalSize) {
            throw new IllegalArgumentException(
                "Cannot get the token from offset > size: offset=" + offset + " size=" + _totalSize);
        }

        if (offset == _totalSize) {
            return null;
        }
        int index = getIndex(offset);
        TokenImpl ti = _data[index];
        return new Token(ti, streamOffset + _offsets[index] );
    }

    public TokenImpl getTokenImplAtOffset(int offset) {
        if (offset > _totalSize) {
            throw new IllegalArgumentException(
                "Cannot get the token from offset > size: offset=" + offset + " size=" + _totalSize);
        }

        if (offset == _totalSize) {
            return null;
        }
        int index = getIndex(offset);
        return _data[index];
    }

    public Token getLastToken(int streamOffset) {
        if (_arraySize == 0)
            return null;
        TokenImpl ti = _data[_arraySize - 1];
        return new Token(ti,
            streamOffset + _offsets[_arraySize - 1]);
    }

    public java.util.Iterator getTokenImplIterator(int offset) {
        return getIterator(offset,0,false);
    }

    public java.util.Iterator getTokenIterator(int tokenOffset, int streamOffset) {
        return getIterator(tokenOffset,streamOffset,true);
    }

    private java.util.Iterator getIterator(int tokenOffset, int streamOffset, boolean createTokens) {
        int index = getIndex(tokenOffset);
        return new ListIterator(index, streamOffset,createTokens);
    }


    public void replaceToken(int offset,TokenImpl newToken) {
        mutate();
        int index = getIndex(offset);
        // Replacing a size-2 token at index 1 with one of size 5 gives delta 3; offsets 0,3,5,9
        // become 0,3,8,12 and the total becomes 12.
        int sizeDelta = newToken.getSize() - _data[index].getSize();
        _data[index] = newToken;
        if (sizeDelta != 0) {
            fixSizes(index,sizeDelta);
        }
    }

    private void fixSizes(int index,int sizeDelta) {
        _totalSize += sizeDelta;
        // Shifts every start after index, including the trailing total entry.
        for (int i = index + 1; i < _arraySize + 1; i++) {
            _offsets[i] += sizeDelta;
        }
    }

    private int getIndex(int offset) {
        return binarySearch(_offsets, offset, 0, _arraySize);
    }

    /**
     * Looks for mid with offsets[mid] <= key < offsets[mid+1]. With offsets 0,3,5,9 and key 4, mid
     * 1 satisfies 3 <= 4 < 5 and 1 is returned. When the loop ends without a match, start is
     * returned.
     */
    private static int binarySearch(int[] offsets, int key, int start, int end) {
        while (start < end) {
            int mid = (start + end) >> 1;
            if (key < offsets[mid])
                end = mid - 1;
            else if (key < offsets[mid + 1])
                return mid;
            else
                start = mid + 1;
        }
        return start;
    }

    public void setReadOnly() {
        _readOnly = true;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    void mutate() {
        if (_readOnly)
            throw new IllegalStateException(
                "Attempt to mutate a read-only TokenStreamList" + this.hashCode());
    }

    ITreeNode[] copyTokens() {
        // Holds one slot more than the token count, and the last slot stays null.
        ITreeNode[] copy = new ITreeNode[_arraySize + 1];
        System.arraycopy(_data, 0, copy, 0, _arraySize);
        return copy;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _arraySize; i++) {
            TokenImpl ti = _data[i];
            int offset = _offsets[i];
            sb.append("offset: " + offset + " size: " + ti.getSize() + " type: " + ti.getType() +
                " lexeme: '" + ti.getLexeme() + "'" + TokenStreamTree.NEWLINE);
        }
        return sb.toString();
    }


    /**
     * Reads the live arrays on each call with no check for changes made after it was created;
     * remove is unsupported.
     */
    private class ListIterator implements java.util.Iterator {
        private int _cursor;
        private int _streamOffset;
        private boolean _createTokens;

        ListIterator(int start,int streamOffset,boolean createTokens) {
            _streamOffset = streamOffset;
            _cursor = start;
            _createTokens = createTokens;
        }

        public boolean hasNext() {
            return _cursor < _arraySize;
        }

        public Object next() {
            if (!hasNext())
                throw new NoSuchElementException();
            TokenImpl ti = _data[_cursor];
            Object ret;
            if(_createTokens) {
                // Places each token at its start offset plus the caller's streamOffset.
                ret = new Token(_data[_cursor], _offsets[_cursor] + _streamOffset);
            } else {
                ret = ti;
            }
            _cursor++;
            return ret;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
