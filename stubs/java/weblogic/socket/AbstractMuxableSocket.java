// Stand-in for the server's muxable socket base: the socket, its streams and the chunk list the muxer fills.
package weblogic.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import weblogic.protocol.ServerChannel;
import weblogic.utils.io.Chunk;

public abstract class AbstractMuxableSocket implements MuxableSocket {
  protected Chunk head;
  protected Chunk tail;
  protected int availBytes;
  protected int msgLength = -1;

  private final ServerChannel channel;
  private Socket socket;
  private InputStream in;
  private OutputStream out;
  private boolean closed;
  boolean reading;

  protected AbstractMuxableSocket(Chunk firstChunk, Socket socket, ServerChannel channel) throws IOException {
    this.channel = channel;
    head = tail = firstChunk;
    availBytes = firstChunk.end;
    setSocket(socket);
  }

  protected AbstractMuxableSocket(ServerChannel channel) {
    this.channel = channel;
    head = tail = Chunk.getChunk();
  }

  private void setSocket(Socket s) throws IOException {
    socket = s;
    in = s.getInputStream();
    out = s.getOutputStream();
  }

  public void connect(InetAddress address, int port) throws IOException {
    setSocket(newSocket(address, port));
  }

  protected Socket newSocket(InetAddress address, int port) throws IOException {
    return new Socket(address, port);
  }

  public Socket getSocket() {
    return socket;
  }

  public InputStream getSocketInputStream() {
    return in;
  }

  public OutputStream getSocketOutputStream() {
    return out;
  }

  public ServerChannel getChannel() {
    return channel;
  }

  public Chunk getChunk() {
    return head;
  }

  public MuxableSocket getSocketFilter() {
    return this;
  }

  public void close() {
    synchronized (this) {
      if (closed) {
        return;
      }
      closed = true;
    }
    try {
      socket.close();
    } catch (IOException ignore) {
    }
    cleanup();
  }

  protected void cleanup() {
  }

  /** One read from the socket into the chunk list; dispatches when a message is complete. */
  void readOnce() {
    try {
      Chunk t = tail;
      if (t.end == t.buf.length) {
        t = t.next = Chunk.getChunk();
        tail = t;
      }
      int n = in.read(t.buf, t.end, t.buf.length - t.end);
      synchronized (this) {
        reading = false;
      }
      if (n < 0) {
        close();
        return;
      }
      t.end += n;
      availBytes += n;
      if (isMessageComplete()) {
        dispatch();
      } else {
        SocketMuxer.getMuxer().read(this);
      }
    } catch (IOException e) {
      close();
    }
  }

  public String toString() {
    return getClass().getSimpleName() + "[" + socket + "]";
  }
}
