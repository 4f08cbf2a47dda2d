package weblogic.jsp.wlw.util.filesystem.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Forwards every call to a wrapped stream; subclasses add work on close.
 */
public class InputStreamWrapper extends InputStream implements Cloneable
{
  protected InputStream _is;

  public InputStreamWrapper(InputStream is)
  {
    _is = is;
  }

  public int read() throws IOException { return _is.read(); }

  public int read(byte[] b, int off, int len) throws IOException { return _is.read(b, off, len); }

  public long skip(long n) throws IOException { return _is.skip(n); }

  public int available() throws IOException { return _is.available(); }

  public boolean markSupported() { return _is.markSupported(); }

  public synchronized void mark(int limit) { _is.mark(limit); }

  public synchronized void reset() throws IOException { _is.reset(); }

  public void close() throws IOException { _is.close(); }

  protected Object clone() { return new InputStreamWrapper(_is); }
}
