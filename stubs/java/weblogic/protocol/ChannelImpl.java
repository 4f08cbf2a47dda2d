// Stand-in for the server's description of a peer's channel: host, port and protocol.
package weblogic.protocol;

import weblogic.rmi.spi.Channel;

public class ChannelImpl implements Channel {
  private final String host;
  private final int port;
  private final String protocol;

  public ChannelImpl(String host, int port, String protocol) {
    this.host = host;
    this.port = port;
    this.protocol = protocol;
  }
}
