// Stand-in for the server's muxable socket: a socket the muxer reads into chunks and hands on when a message is in.
package weblogic.socket;

public interface MuxableSocket {
  MuxableSocket getSocketFilter();

  boolean isMessageComplete();

  void dispatch();
}
