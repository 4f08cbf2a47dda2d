package weblogic.jsp.internal.text;

import weblogic.jsp.compiler.ITextBuffer;

/**
 * Represents a slice over a base text buffer.  It is functionally equivalent
 * to the substring function of java.lang.String, but operates in terms of
 * integer offsets into the base buffer instead.
 */
public class SlicedTextBuffer implements ITextBuffer {
    /**
     * Reads take offsets relative to the slice; _startingOffset is added before delegating to the
     * wrapped buffer.
     */
    ITextBuffer _buffer;
    int _startingOffset;
    int _length;

    SlicedTextBuffer(ITextBuffer buffer, int startingOffset, int length) {
        _buffer = buffer;
        _startingOffset = startingOffset;
        _length = length;
    }

    public ITextBuffer createTextBuffer(int startingOffset, int deletionSize,
            String text) {
        // Slices are read-only views; editing a slice always throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Slice a new buffer off at an absolute offset, which must lie within
     * this slice.
     * 
     * The new slice wraps this buffer, it does not copy.
     */
    public ITextBuffer createSlicedBuffer(int absStartingOffset, int size) {
        // absStartingOffset is absolute and converted to relative by subtracting this slice's
        // absolute start. Example: a slice at absolute 100 of length 50 turns (120, 10) into a
        // slice at relative 20, and (145, 10) throws.
        int bufferAbsStartingOffset = getAbsoluteStartingOffset();
        if (absStartingOffset < bufferAbsStartingOffset)
            throw new IllegalArgumentException(
                    "Cannot create sliced text buffer from starting offset: "
                            + absStartingOffset);
        else if (bufferAbsStartingOffset + _length < absStartingOffset + size) {
            throw new IllegalArgumentException(
                    "Cannot create sliced text buffer of size " + size
                            + " from starting offset: " + absStartingOffset);
        }
        return new SlicedTextBuffer(this, absStartingOffset
                - bufferAbsStartingOffset, size);
    }

	public char getChar(int offset) {
		return _buffer.getChar(offset + _startingOffset);
	}
    
    public int getSize() {
        return _length;
    }

    public String getText() {
        return getText(0, _length);
    }
    
    public void getText(char[] buf) {
        getText(0, _length, buf, 0);        
    }
    
    public String getText(int start) {
        return getText(start, _length - start);
    }

    public String getText(int start, int count) {
        return _buffer.getText(start + _startingOffset, count);
    }

    public void getText(int start, int count, char[] buf, int offset) {
        _buffer.getText(start + _startingOffset, count, buf, offset);
    }

    public int getAbsoluteStartingOffset() {
        // The absolute start is the sum of the relative offsets down the chain of wrapped buffers.
        return _buffer.getAbsoluteStartingOffset() + _startingOffset;
    }
}
