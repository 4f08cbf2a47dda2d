// Stand-in for the server's unsynchronized byte array output stream.
package weblogic.utils.io;

public class UnsyncByteArrayOutputStream extends java.io.ByteArrayOutputStream {

  public byte[] toRawBytes() {
    return toByteArray();
  }
}
