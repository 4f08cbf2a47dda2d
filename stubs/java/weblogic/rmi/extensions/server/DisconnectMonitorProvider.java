// Stand-in for the server RMI runtime's disconnect monitor a protocol plug-in provides.
package weblogic.rmi.extensions.server;

import java.rmi.Remote;

import weblogic.rmi.extensions.DisconnectListener;

public interface DisconnectMonitorProvider {
  boolean addDisconnectListener(Remote remote, DisconnectListener listener);

  boolean removeDisconnectListener(Remote remote, DisconnectListener listener);
}
