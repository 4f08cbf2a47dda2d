package weblogic.jsp.internal.text;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import weblogic.jsp.compiler.ITextBuffer;

/**
 * A text buffer over a char array, filled from a reader or given directly. Reads take a start and
 * a count, as in StringTextBuffer.
 */
public class ArrayTextBuffer implements ITextBuffer {
    private final char[] _chars;
    private final int _size;

    public ArrayTextBuffer(Reader reader) throws IOException {
        char[] buf = new char[8192];
        int size = 0;
        for (int n; (n = reader.read(buf, size, buf.length - size)) != -1; ) {
            size += n;
            if (size == buf.length)
                buf = Arrays.copyOf(buf, buf.length * 2);
        }
        _chars = buf;
        _size = size;
    }

    public ArrayTextBuffer(char[] chars) {
        _chars = chars;
        _size = chars.length;
    }

    public String getText(int start, int count) {
        return new String(_chars, start, count);
    }

    public String getText(int start) {
        return new String(_chars, start, _size - start);
    }

    public String getText() {
        return new String(_chars, 0, _size);
    }

    public void getText(int start, int count, char[] buf, int offset) {
        System.arraycopy(_chars, start, buf, offset, count);
    }

    public void getText(char[] buf) {
        System.arraycopy(_chars, 0, buf, 0, _size);
    }

    public int getSize() {
        return _size;
    }

    public ITextBuffer createTextBuffer(int startingOffset, int deletionSize, String text) {
        return new DiffTextBuffer(this, startingOffset, deletionSize, text);
    }

    public ITextBuffer createSlicedBuffer(int startingOffset, int size) {
        if (startingOffset < 0 || startingOffset + size > _size)
            throw new IllegalStateException("Cannot create sliced buffer. Total length=" + _size
                    + " startingoffset=" + startingOffset + " size=" + size);
        return new SlicedTextBuffer(this, startingOffset, size);
    }

    public char getChar(int offset) {
        return _chars[offset];
    }

    public int getAbsoluteStartingOffset() {
        return 0;
    }

    public String toString() {
        return getText();
    }
}
