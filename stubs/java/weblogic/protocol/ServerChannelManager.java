// Stand-in for the server's channel manager: outbound connections use the protocol's default channel.
package weblogic.protocol;

public final class ServerChannelManager {

  public static ServerChannel findOutboundServerChannel(Protocol protocol) {
    return protocol.getHandler().getDefaultServerChannel();
  }
}
