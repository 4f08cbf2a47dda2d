// Stand-in for the server's unsynchronized byte array input stream.
package weblogic.utils.io;

public class UnsyncByteArrayInputStream extends java.io.ByteArrayInputStream {

  public UnsyncByteArrayInputStream(byte[] buf) {
    super(buf);
  }
}
