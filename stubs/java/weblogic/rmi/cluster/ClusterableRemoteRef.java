// Stand-in for the server RMI runtime's reference to a clustered object: its primary replica.
package weblogic.rmi.cluster;

import weblogic.rmi.extensions.server.RemoteReference;

public interface ClusterableRemoteRef {
  RemoteReference getPrimaryRef();
}
