// Stand-in for the server's network channel: the protocol and the address it listens on.
package weblogic.protocol;

public interface ServerChannel {
  Protocol getProtocol();

  String getPublicAddress();

  int getPublicPort();
}
