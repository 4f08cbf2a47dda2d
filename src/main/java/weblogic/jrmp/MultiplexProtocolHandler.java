package weblogic.jrmp;

import weblogic.utils.io.Chunk;

/**
 * Handler for the JRMP multiplex protocol. Multiplexed connections are
 * not supported: the connection is refused by closing it.
 */
class MultiplexProtocolHandler implements Dispatcher {
  private final EndPointImpl endPoint;

  MultiplexProtocolHandler(MuxableSocketJRMP muxableSocket, EndPointImpl endPoint) {
    this.endPoint = endPoint;
  }

  void handleMultiplexMessages() {
    endPoint.close();
  }

  public void dispatch(Chunk chunk, MuxableSocketJRMP muxableSocket) {
    endPoint.close();
  }

  public void cancel() {
  }
}
