// Stand-in for the server RMI runtime's connection end point to a peer.
package weblogic.rmi.spi;

import java.io.IOException;
import java.rmi.Remote;

import weblogic.rmi.extensions.DisconnectListener;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

public interface EndPoint {
  OutboundRequest getOutboundRequest(RemoteReference ref, RuntimeMethodDescriptor md, String serverURL) throws IOException;

  boolean addDisconnectListener(Remote remote, DisconnectListener listener);

  boolean removeDisconnectListener(Remote remote, DisconnectListener listener);
}
