// Stand-in for the server's muxable socket: a socket the muxer reads into chunks and hands on when a message is in.
package weblogic.socket;

import java.net.Socket;

public interface MuxableSocket {
  MuxableSocket getSocketFilter();

  Socket getSocket();

  boolean isMessageComplete();

  void dispatch();

  void close();
}
