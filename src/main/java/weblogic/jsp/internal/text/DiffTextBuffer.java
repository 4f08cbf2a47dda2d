package weblogic.jsp.internal.text;

import weblogic.jsp.compiler.ITextBuffer;

/**
 * DiffTextBuffer represents the diff chain between a base text buffer and a set
 * of starting offsets, deletion sizes, and replacement strings.
 * 
 * It reflects changes that are supposed to be made to the underlying text
 * buffer.  However it does not change the underlying text buffer -- it just
 * represents those changes. 
 */
public class DiffTextBuffer implements ITextBuffer {
    private static final boolean TRACE = false;
    private static final ITextBuffer EMPTY_BUFFER = new StringTextBuffer("");

    private final ITextBuffer _orig;
    private final int _startingOffset;
    private final int _deletionSize;
    private final int _diffLevel;
    private final String _text;

    public DiffTextBuffer(ITextBuffer orig, int startingOffset, int deletionSize,
            String text) {
        assert orig != null;
        _orig = orig;
        _startingOffset = startingOffset;
        _deletionSize = deletionSize;
        _text = text == null ? "" : text;
        // This counts how deep DiffTextBuffers are nested over a non-diff base. Once
        // createTextBuffer sees a depth above 5, it copies into a flat array so reads don't walk
        // long chains.
        _diffLevel = orig instanceof DiffTextBuffer ? ((DiffTextBuffer) orig)._diffLevel + 1 : 1;
    }

    public int getSize() {
        // Example: original size 10, 3 characters deleted and "ab" inserted gives 10 - 3 + 2 = 9.
        return _orig.getSize() - _deletionSize + _text.length(); 
    }

    public String getText() {
        return getText(0, getSize());
    }

    /**
     * Get text from this buffer, starting at the specified offset, all the way
     * to the end of this buffer.
     * 
     * @param start
     * @return
     */
    public String getText(int start) {
        return getText(start, getSize() - start);
    }

    /**
     * Returns a substring of this ITextBuffer, starting at the given offset,
     * and returning a String of length count. It is guaranteed that
     * 
     * (start + count) <= getSize() 
     * 
     * and that start >= 0 and count >= 0;
     * 
     * @param start
     *            the starting offset of the returned String.
     * @param count
     *            the number of characters to be contained in the resulting
     *            String.
     * @return a substring of this ITextBuffer.
     */
    public String getText(int start, int count) {
        // There are four cases. The range lies wholly left of the edit, wholly inside the inserted
        // text, or wholly right of it (shifted back into orig). Otherwise it spans a boundary and
        // is copied piece by piece.
        if (start + count <= _startingOffset) {
            return _orig.getText(start, count);
        } else if (start >= _startingOffset &&
                   start - _startingOffset + count <= _text.length()) {
            int begin = start - _startingOffset;
            int end = begin + count;
            return _text.substring(begin, end);
        } else if (start >= _startingOffset + _text.length()) {
            return _orig.getText(rightCorrection(start), count);
        } else {
            char buf[] = new char[count];
            getText(start, count, buf, 0);
            return new String(buf);
        }
    }

    /**
     * Fast access to text, putting it in an existing char array.
     * 
     * @param start
     *            the starting offset of the characters to be extracted.
     * @param count
     *            the number of characters to be extracted.
     * @param buf
     *            a char array large enough to hold count characters at buf[0].
     * @param offset
     *            the location in buf at which to insert the text retrieved from
     *            this buffer. The parameterbuf[offset + count - 1] must be defined to hold the last
     *            extracted character.
     */
    public void getText(int start, int count, char[] buf, int offset) {
        // Up to three pieces are copied in order: orig before the edit, the inserted text, then
        // orig after the deleted span. count and offset advance after each piece so the next one
        // lands right after it.
        if (start < _startingOffset) {
            int leftCount = Math.min(count, _startingOffset - start);
            _orig.getText(start, leftCount, buf, offset);
            count -= leftCount;
            offset += leftCount;
        }

        if (start < _startingOffset + _text.length() && count > 0) {
            // Clamped to 0 when the request began left of the edit, so the inserted text is read
            // from its first character.
            int midBegin = start - _startingOffset;
            if (midBegin < 0) midBegin = 0;

            int midCount = Math.min(count, _text.length() - midBegin);
            _text.getChars(midBegin, midBegin + midCount, buf, offset);
            count -= midCount;
            offset += midCount;
        }

        if (count > 0) {

            int rightStart = rightCorrection(start);
            // If the request began before the end of the inserted text, rightCorrection(start)
            // falls short of the deleted span's end. The remaining characters always resume just
            // past the deleted ones.
            if (rightStart < _startingOffset + _deletionSize) {
                rightStart = _startingOffset + _deletionSize;
            }

            assert rightStart + count <= _orig.getSize() : "Attempt to walk off end of original text: rightStart: "
                    + rightStart + " count: " + count + " orig.getSize(): " + _orig.getSize();
            _orig.getText(rightStart, count, buf, offset);
        }

    }

    /**
     * Fast acess to the text, putting it into an existing char array. This
     * method is equivalent to {@code getText(0, getSize(), buf, 0)}. buf
     * must be long enough to hold the entire text buffer starting at [0].
     * 
     * @param buf
     */
    public void getText(char[] buf) {
        getText(0, getSize(), buf, 0);
    }

    public ITextBuffer createTextBuffer(int startingOffset, int deletionSize,
            String text) {
        if (text == null) {
            text = "";
        }
        int oldSize = getSize();
        int textLength = text.length();
        int newSize = oldSize - deletionSize + textLength;
        
        // Every edit that leaves nothing shares one empty buffer. Editing an empty buffer yields
        // just the inserted text.
        if (newSize == 0) {
            return EMPTY_BUFFER;
            
        } else if (oldSize == 0) {
            return new StringTextBuffer(text);
        }
        
        // Only the smaller of the deleted and inserted amounts counts as change. Example: size
        // 100, delete 40, insert 50 gives 40/100 = 0.4 > .33, so the text is flattened instead of
        // adding another diff level.
        int change = Math.min(deletionSize, textLength);
        double percentChange = (double)change / oldSize;
        if (_diffLevel > 5 || percentChange > .33) {
    
            char[] buf = new char[newSize];
            // The flat copy is built from this buffer's view: the prefix up to startingOffset, the
            // new text, then everything after the deleted span.
            getText(0, startingOffset, buf, 0);
            text.getChars(0, text.length(), buf, startingOffset);
            getText(startingOffset + deletionSize, getSize()
                    - (startingOffset + deletionSize), buf, startingOffset
                    + text.length());
            return new ArrayTextBuffer(buf);
        }

        int myTextLength = _text.length();
        // Inserting right after this edit's inserted text, with no deletion, extends _text instead
        // of nesting, so _diffLevel stays the same.
        if(startingOffset ==  _startingOffset + myTextLength && deletionSize == 0){
            return new DiffTextBuffer(_orig, _startingOffset, _deletionSize, _text + text);
        }

        // A pure deletion ending exactly where this edit starts widens the deletion leftward over
        // orig.
        if (startingOffset == _startingOffset - deletionSize && textLength == 0) {
            return new DiffTextBuffer(_orig, startingOffset, _deletionSize
                    + deletionSize, _text);
        } else if (startingOffset == _startingOffset + _text.length()
                - deletionSize && textLength == 0 && deletionSize <= myTextLength) {
            return new DiffTextBuffer(_orig, _startingOffset, _deletionSize,
                    _text.substring(0, myTextLength - deletionSize));
        }else if(startingOffset == _startingOffset + myTextLength && textLength == 0){          
            return new DiffTextBuffer(_orig, _startingOffset, _deletionSize + deletionSize, _text);            
        } else {
            return new DiffTextBuffer(this, startingOffset, deletionSize, text);
        }
    }

    public ITextBuffer createSlicedBuffer(int absStartingOffset, int size) {
        return new SlicedTextBuffer(this, absStartingOffset, size);
    }

    /**
     * Maps an offset in this buffer that lies after the inserted text back to
     * the corresponding offset in the original buffer, accounting for the
     * _text.length() inserted and _deletionSize removed characters.
     * 
     * @param offset
     * @return
     */
    private int rightCorrection(int offset) {
        // Example: _startingOffset 4, _text length 2, _deletionSize 3. Offset 7 here is orig
        // offset 7 + 3 - 2 = 8.
        return offset + _deletionSize - this._text.length(); 
    }

    public char getChar(int offset) {
        if (offset < _startingOffset) {
            return _orig.getChar(offset);
        } else if (offset < _startingOffset + _text.length()) {
            return _text.charAt(offset - _startingOffset);
        } else {
            return _orig.getChar(rightCorrection(offset));
        }
    }

    @Override
    public String toString() {
        return getText();
    }

    public int getAbsoluteStartingOffset() {
        // StringTextBuffer.createTextBuffer asserts a zero absolute offset for the buffers it
        // wraps.
        return 0;
    }
}
