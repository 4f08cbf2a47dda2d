// Stand-in for the server's socket muxer and listen thread: accepts connections on a channel, reads the first
// bytes, lets the registered protocol handlers claim the socket, and reads registered sockets one read at a time.
package weblogic.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import weblogic.protocol.Protocol;
import weblogic.protocol.ProtocolHandler;
import weblogic.protocol.ProtocolManager;
import weblogic.protocol.ServerChannel;
import weblogic.utils.io.Chunk;

public class SocketMuxer {
  private static final SocketMuxer MUXER = new SocketMuxer();

  private final ExecutorService readers = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "muxer");
    t.setDaemon(true);
    return t;
  });

  public static SocketMuxer getMuxer() {
    return MUXER;
  }

  public void register(MuxableSocket ms) {
  }

  /** Asks for one read on the socket; a read already pending stands for this one. */
  public void read(MuxableSocket ms) {
    final AbstractMuxableSocket s = (AbstractMuxableSocket) ms.getSocketFilter();
    synchronized (s) {
      if (s.reading) {
        return;
      }
      s.reading = true;
    }
    readers.execute(s::readOnce);
  }

  /** Accepts connections on the server socket for the channel's kind (plain or secure) until it is closed. */
  public void listen(final ServerSocket serverSocket, final ServerChannel channel) {
    Thread t = new Thread(() -> {
      while (!serverSocket.isClosed()) {
        try {
          final Socket s = serverSocket.accept();
          readers.execute(() -> claim(s, channel));
        } catch (IOException e) {
          return;
        }
      }
    }, "listen " + serverSocket.getLocalPort());
    t.setDaemon(true);
    t.start();
  }

  private void claim(Socket s, ServerChannel channel) {
    try {
      Chunk first = Chunk.getChunk();
      int header = 0;
      for (Protocol p : ProtocolManager.getProtocols()) {
        header = Math.max(header, p.getHandler().getHeaderLength());
      }
      while (first.end < header) {
        int n = s.getInputStream().read(first.buf, first.end, first.buf.length - first.end);
        if (n < 0) {
          break;
        }
        first.end += n;
      }
      for (Protocol p : ProtocolManager.getProtocols()) {
        ProtocolHandler h = p.getHandler();
        if (p.isSecure() == channel.getProtocol().isSecure() && h.claimSocket(first)) {
          MuxableSocket ms = h.createSocket(first, s, channel).getSocketFilter();
          register(ms);
          if (ms.isMessageComplete()) {
            ms.dispatch();
          } else {
            read(ms);
          }
          return;
        }
      }
      s.close();
    } catch (IOException e) {
      try {
        s.close();
      } catch (IOException ignore) {
      }
    }
  }
}
