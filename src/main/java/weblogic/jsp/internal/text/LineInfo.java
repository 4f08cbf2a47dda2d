package weblogic.jsp.internal.text;

import java.util.HashMap;

import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITextBuffer;

/**
 * A very basic and efficient implementation of an interface for lines associated with text
 * buffers.
 * 
 * 
 */
public class LineInfo implements ILineInfo {
    // A read only text buffer
    private final ITextBuffer _textBuffer;
    // Starting offsets of lines within the textBuffer
    private int[] _lineStarts;
    // The number of elements in the above array
    private int _len;

    // Builds the line info from already known line starting offsets
    public LineInfo(ITextBuffer textBuffer, int[] lineStarts, int len) {
        _textBuffer =  textBuffer;
        _len = len;
        // Only the first len entries are copied, so later writes to the caller's array don't show
        // here.
        _lineStarts = new int[len];
        System.arraycopy(lineStarts, 0, _lineStarts, 0, len);
    }
    
    // Computes the line starting offsets by scanning the text buffer
	public LineInfo(ITextBuffer textBuffer) {
		_textBuffer =  textBuffer;
		
		// This is only the initial capacity; addLine doubles it when full.
		_lineStarts = new int[256]; 
        
        int numChars = textBuffer.getSize();
        char buf[] = new char[numChars];
        textBuffer.getText(buf);
        
        // Line 0 always starts at offset 0, so there is at least one line even for empty text.
        // getLine relies on that first entry being 0.
        addLine(0);
        boolean pendingReturn = false;
        
        // The logic to parse \n, and \r, where a single \r or \n starts a new line
        // and so does \r\n combination 
        for (int i = 0; i < numChars; i++) {            
            if (buf[i] == '\n') {
            	// A '\n' as the very last character does not start an empty final line.
            	if (i < numChars - 1) {
	                addLine(i+1);
            	}
                pendingReturn = false;
            } 
            else if (pendingReturn) {
                // a '\r' not followed by '\n' ends the line before this character
                addLine(i);
                pendingReturn = false;
            }
            // "\r\n" counts as one break because the '\n' branch clears pendingReturn. A '\r' as
            // the last character never adds a line, since no following character resolves it.
            if (buf[i] == '\r') {
                pendingReturn = true;
            }
        }
	}
	
    public ITextBuffer getTextBuffer() {
        return _textBuffer;
    }

    public int getLine(int offset) {
        // An offset equal to getSize() is accepted and falls on the last line.
        if ((offset < 0) || (offset > _textBuffer.getSize())) {
            throw new IllegalArgumentException("offset " + offset +
                    " out of legal range [0, " + _textBuffer.getSize() + "]");
        }

        int left = 0;
        int right = _len - 1;
        int position;

        // Binary search for the line whose start is the last one <= offset
        do {
            position = (left + right) >> 1;
            if (offset < _lineStarts[position]) {
                right = position - 1;
            } else {
                left = position + 1;
            }
        } while (_lineStarts[position] != offset && left <= right);
        
        // The returned position could potentially be -1. For this to be correct,
        // the first line must start at offset  0, which is always true.
        return (_lineStarts[position] == offset) ? (position) : right;
    }

    public int getColumn(int offset) {
        return offset - getStartingOffset(getLine(offset));
    }

    public int getStartingOffset(int line) {
        if (line >= _len) {
            throw new IllegalArgumentException("line number " + line +
                    " out of legal range [0, " + (_len - 1) + "]");
        }
        return _lineStarts[line];
    }

    public int getEndingOffset(int line) {
        if (line >= _len) {
            throw new IllegalArgumentException("line number " + line +
                    " out of legal range [0, " + (_len - 1) + "]");
        }
        // The last line ends at the buffer end. Any other line ends where the next begins, so its
        // line-break characters count toward its length.
        return (line == _len - 1) ? _textBuffer.getSize() : getStartingOffset(line + 1);
    }

    public int getLength(int line) {
        return getEndingOffset(line) - getStartingOffset(line);
    }

    public String getText(int line) {
        int start = getStartingOffset(line);
        int end = getEndingOffset(line);
        return _textBuffer.getText(start, end - start);
    }

    public int getNumLines() {
        return _len;
    }

    // Adds a line to _lineStarts array
    // Automatically extends the _lineStarts array
    private void addLine(int offset) {
        if (_len == _lineStarts.length) {
            // array is full
            int[] newStarts = new int[_len * 2];
            System.arraycopy(_lineStarts, 0, newStarts, 0, _len);
            _lineStarts = newStarts;
        }
        _lineStarts[_len++] = offset;
    }
    
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        int len = getNumLines();
        for (int i = 0; i < len; i++) {
            buf.append("LINE #" + i + ": " + getText(i));
        }
        return buf.toString();
    }
   
    /**
     * Results are cached per info in the given map. Any argument that is not already light-weight
     * is cast to LineInfo.
     */
    public static ILineInfo getLightWeightVersion(ILineInfo info, HashMap cache) {

        if (info instanceof LightWeightLineInfo) {
            return info;
        } else {
            ILineInfo lightWeightInfo = (ILineInfo)cache.get(info);
            if (lightWeightInfo != null) return lightWeightInfo;
            lightWeightInfo = new LightWeightLineInfo((LineInfo)info);
            cache.put(info, lightWeightInfo);
            return lightWeightInfo;
        }
    }

    /**
     * A snapshot of line starts and buffer size without the buffer itself, so getTextBuffer and
     * getText throw.
     */
    private static class LightWeightLineInfo implements ILineInfo {
                
        private LightWeightLineInfo(LineInfo lineInfo) {
            _len = lineInfo._len;
            // The size is captured now; later changes to the buffer are not seen.
            _bufferSize = lineInfo.getTextBuffer().getSize();
            _lineStarts = new int[lineInfo._len];
            System.arraycopy(lineInfo._lineStarts, 0, _lineStarts, 0, lineInfo._len);
        }
        
        public ITextBuffer getTextBuffer() {
            throw new UnsupportedOperationException();
        }

        public int getLine(int offset) {        
            if ((offset < 0) || (offset > _bufferSize)) {
                throw new IllegalArgumentException("offset " + offset +
                        " out of legal range [0, " + _bufferSize + "]");
            }
    
            int left = 0;
            int right = _len - 1;
            int position;
            
            do {
                position = (left + right) >> 1;
                if (offset < _lineStarts[position]) {
                    right = position - 1;
                } else {
                    left = position + 1;
                }
            } while (_lineStarts[position] != offset && left <= right);
            return (_lineStarts[position] == offset) ? (position) : right;
        }
    
        public int getColumn(int offset) {
            return offset - getStartingOffset(getLine(offset));
        }
    
        public int getStartingOffset(int line) {
            if (line >= _len) {
                throw new IllegalArgumentException("line number " + line +
                        " out of legal range [0, " + (_len - 1) + "]");
            }
            return _lineStarts[line];
        }
    
        public int getEndingOffset(int line) {
            if (line >= _len) {
                throw new IllegalArgumentException("line number " + line +
                        " out of legal range [0, " + (_len - 1) + "]");
            }
            return (line == _len - 1) ? _bufferSize : getStartingOffset(line + 1);
        }
    
        public int getLength(int line) {
            return getEndingOffset(line) - getStartingOffset(line);
        }
    
        public String getText(int line) {
            throw new UnsupportedOperationException();
        }
    
        public int getNumLines() {
            return _len;
        }

        private int _len;
        private int[] _lineStarts;
        private int _bufferSize;        
    }
}
