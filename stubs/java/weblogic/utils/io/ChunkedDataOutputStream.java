// Stand-in for the server's chunked output stream: buffers a message until it is written to the socket.
package weblogic.utils.io;

import java.io.ByteArrayOutputStream;

import weblogic.utils.Hex;

public class ChunkedDataOutputStream extends ByteArrayOutputStream {

  public void writeByte(int b) {
    write(b);
  }

  public String dumpBuf() {
    return Hex.dump(toByteArray());
  }
}
