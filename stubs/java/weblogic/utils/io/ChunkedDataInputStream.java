// Stand-in for the server's chunked input stream: reads a list of chunks, then (if given) the socket stream.
package weblogic.utils.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ChunkedDataInputStream extends InputStream implements DataInput {
  protected Chunk head;
  protected int chunkPos;
  private int done;
  private final InputStream rest;

  public ChunkedDataInputStream(Chunk chunks, int pos) {
    this(chunks, pos, null);
  }

  public ChunkedDataInputStream(Chunk chunks, int pos, InputStream rest) {
    this.rest = rest;
    init(chunks, pos);
  }

  protected void init(Chunk chunks, int pos) {
    head = chunks;
    chunkPos = pos;
  }

  protected void advanceList() {
    done += chunkPos;
    head = head.next;
    chunkPos = 0;
  }

  public int pos() {
    return done + chunkPos;
  }

  public int read() throws IOException {
    while (head != null && chunkPos == head.end) {
      advanceList();
    }
    if (head == null) {
      return rest == null ? -1 : rest.read();
    }
    return head.buf[chunkPos++] & 0xFF;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    while (head != null && chunkPos == head.end) {
      advanceList();
    }
    if (head == null) {
      return rest == null ? -1 : rest.read(b, off, len);
    }
    int n = Math.min(len, head.end - chunkPos);
    System.arraycopy(head.buf, chunkPos, b, off, n);
    chunkPos += n;
    return n;
  }

  private int next() throws IOException {
    int c = read();
    if (c < 0) {
      throw new EOFException();
    }
    return c;
  }

  public void readFully(byte[] b) throws IOException {
    readFully(b, 0, b.length);
  }

  public void readFully(byte[] b, int off, int len) throws IOException {
    while (len > 0) {
      int n = read(b, off, len);
      if (n < 0) {
        throw new EOFException();
      }
      off += n;
      len -= n;
    }
  }

  public int skipBytes(int n) throws IOException {
    return (int) skip(n);
  }

  public boolean readBoolean() throws IOException {
    return next() != 0;
  }

  public byte readByte() throws IOException {
    return (byte) next();
  }

  public int readUnsignedByte() throws IOException {
    return next();
  }

  public short readShort() throws IOException {
    return (short) readUnsignedShort();
  }

  public int readUnsignedShort() throws IOException {
    return (next() << 8) | next();
  }

  public char readChar() throws IOException {
    return (char) readUnsignedShort();
  }

  public int readInt() throws IOException {
    return (next() << 24) | (next() << 16) | (next() << 8) | next();
  }

  public long readLong() throws IOException {
    return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
  }

  public float readFloat() throws IOException {
    return Float.intBitsToFloat(readInt());
  }

  public double readDouble() throws IOException {
    return Double.longBitsToDouble(readLong());
  }

  public String readLine() throws IOException {
    throw new UnsupportedOperationException("readLine");
  }

  public String readUTF() throws IOException {
    return DataInputStream.readUTF(this);
  }
}
