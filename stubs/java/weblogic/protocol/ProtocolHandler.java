// Stand-in for the server's protocol handler plug-in: claims sockets by their first bytes and wraps them.
package weblogic.protocol;

import java.io.IOException;
import java.net.Socket;

import weblogic.socket.MuxableSocket;
import weblogic.utils.io.Chunk;

public interface ProtocolHandler {
  ServerChannel getDefaultServerChannel();

  int getHeaderLength();

  int getPriority();

  Protocol getProtocol();

  boolean claimSocket(Chunk chunk);

  MuxableSocket createSocket(Chunk chunk, Socket socket, ServerChannel channel) throws IOException;
}
