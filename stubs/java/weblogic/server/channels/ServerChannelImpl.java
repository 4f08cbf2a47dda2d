// Stand-in for the server's channel configuration: the listen address (system property
// weblogic.ListenAddress, default 127.0.0.1) and the port the listener bound.
package weblogic.server.channels;

import weblogic.protocol.Protocol;
import weblogic.protocol.ServerChannel;

public class ServerChannelImpl implements ServerChannel {
  private final Protocol protocol;
  private final String address = System.getProperty("weblogic.ListenAddress", "127.0.0.1");
  private volatile int port;

  private ServerChannelImpl(Protocol protocol) {
    this.protocol = protocol;
  }

  public static ServerChannel createDefaultServerChannel(Protocol protocol) {
    return new ServerChannelImpl(protocol);
  }

  public Protocol getProtocol() {
    return protocol;
  }

  public String getPublicAddress() {
    return address;
  }

  public int getPublicPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }
}
