// Stand-in for the server RMI runtime's registry of end point finders: the first finder that claims a host id serves it.
package weblogic.rmi.spi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RMIRuntime {
  private static final RMIRuntime RUNTIME = new RMIRuntime();
  private final List<EndPointFinder> finders = new CopyOnWriteArrayList<EndPointFinder>();

  public static RMIRuntime getRMIRuntime() {
    return RUNTIME;
  }

  public void addEndPointFinder(EndPointFinder finder) {
    finders.add(finder);
  }

  public EndPoint findEndPoint(HostID hostID) {
    for (EndPointFinder f : finders) {
      if (f.claimHostID(hostID)) {
        return f.findEndPoint(hostID);
      }
    }
    return null;
  }

  public EndPoint findOrCreateEndPoint(HostID hostID) {
    for (EndPointFinder f : finders) {
      if (f.claimHostID(hostID)) {
        return f.findOrCreateEndPoint(hostID);
      }
    }
    throw new IllegalArgumentException("no end point finder for " + hostID);
  }
}
