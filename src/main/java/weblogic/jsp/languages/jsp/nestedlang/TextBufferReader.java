package weblogic.jsp.languages.jsp.nestedlang;

import java.io.IOException;
import java.io.Reader;

import weblogic.jsp.compiler.ITextBuffer;

/*
 * Exposes an ITextBuffer as an instance of java.io.Reader, so that
 * it can be used in any code that needs a Reader
 */
public class TextBufferReader extends Reader {
    public TextBufferReader(ITextBuffer buffer) {
        _buffer = buffer;
        _offset = 0;
    }
    
    public void close() throws IOException {
    }
    
    /**
     * Copies at most len chars from the current offset and returns -1 only once the whole buffer
     * is read. Example: size 10, offset 8, len 5 reads 2.
     */
    public int read(char ach[], int off, int len) throws IOException {
        if(_offset == _buffer.getSize())
            return -1;
        int ret = Math.min(len, _buffer.getSize() - _offset);
        _buffer.getText(_offset, ret, ach, off);
        _offset += ret;
        return ret;
    }
    
    ITextBuffer _buffer;
    int  _offset;
}
