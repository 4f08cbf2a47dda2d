// Stand-in for the server RMI runtime's list of disconnect monitors the protocol plug-ins add.
package weblogic.rmi.extensions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import weblogic.rmi.extensions.server.DisconnectMonitorProvider;

public final class DisconnectMonitorListImpl {
  private static final DisconnectMonitorListImpl LIST = new DisconnectMonitorListImpl();
  private final List<DisconnectMonitorProvider> monitors = new CopyOnWriteArrayList<DisconnectMonitorProvider>();

  public static DisconnectMonitorListImpl getDisconnectMonitorList() {
    return LIST;
  }

  public void addDisconnectMonitor(DisconnectMonitorProvider monitor) {
    monitors.add(monitor);
  }
}
