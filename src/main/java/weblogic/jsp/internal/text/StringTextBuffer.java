/*
 * Wraps a String as a text buffer, with an absolute starting offset that places it within a larger
 * text. Reads delegate to String substring, getChars and charAt, so out-of-range arguments throw
 * as those do. Edits return a DiffTextBuffer over this buffer, and slices return a
 * SlicedTextBuffer that reads through it.
 */
package weblogic.jsp.internal.text;

import java.io.IOException;
import java.io.Reader;

import weblogic.jsp.compiler.ITextBuffer;

public class StringTextBuffer implements ITextBuffer {
    private final String _s;
    private final int _absStartingOffset;
    
    public StringTextBuffer(String s) {
        _s = s;
        _absStartingOffset = 0;
    }
    
    /**
     * Only slicing and getAbsoluteStartingOffset use the absolute offset; local reads index the
     * string from zero.
     */
    public StringTextBuffer(String s, int absStartingOffset) {
        _s = s;
        _absStartingOffset = absStartingOffset;
    }
    
    public StringTextBuffer(Reader reader) throws IOException {
        _s = (new ArrayTextBuffer(reader)).getText();
        _absStartingOffset = 0;
    }
    
    public String getText(int start, int count) {
        return _s.substring(start, start + count);
    }

    public String getText(int start) {
        return _s.substring(start);
    }

    public String getText() {
        return _s;
    }

    public void getText(int start, int count, char[] buf, int offset) {
        _s.getChars(start, start  + count, buf, offset);
    }
    
    public void getText(char[] buf) {
        _s.getChars(0, _s.length(), buf, 0);   
    }

    public int getSize() {
        return _s.length();
    }

    public ITextBuffer createTextBuffer(int startingOffset,
            int deletionSize, String text) {
        assert _absStartingOffset == 0 :
            "can't create a diff text buffer with a non-zero absolute starting offset";
        return new DiffTextBuffer(this, startingOffset, deletionSize, text);
    }

    public ITextBuffer createSlicedBuffer(int absStartingOffset, int size) {
        // The slice must fit the absolute span of this string; e.g. start 100 with length 50
        // admits slices within [100, 150].
        if ((absStartingOffset < _absStartingOffset) 
                || (absStartingOffset + size > _absStartingOffset + _s.length()))
            throw new IllegalStateException(
                    "Cannot create sliced buffer. Total length="
                            + _s.length() + " string startingoffset="
                            + _absStartingOffset + " startingoffset="
                            + absStartingOffset + " size=" + size);
        // Converted to a local offset, so slicing at absolute 120 from a buffer starting at 100
        // reads from local offset 20.
        return new SlicedTextBuffer(this, absStartingOffset
                - _absStartingOffset, size);
    }

    public char getChar(int offset) {
        return _s.charAt(offset);
    }
    
    @Override
    public String toString() {
        return getText();
    }

    public int getAbsoluteStartingOffset() {
        return _absStartingOffset;
    }
}
