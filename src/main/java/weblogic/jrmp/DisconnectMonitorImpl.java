/*
 * Adds or removes disconnect listeners for a remote stub. It takes the JRMP reference out of the
 * stub and looks up the `EndPoint` registered for that reference's `HostID`. It then registers or
 * drops the listener on that endpoint. The result says only whether the stub was recognised as a
 * JRMP reference, not whether a listener was actually attached.
 */
package weblogic.jrmp;

import java.rmi.Remote;

import weblogic.rmi.cluster.ClusterableRemoteRef;
import weblogic.rmi.extensions.DisconnectListener;
import weblogic.rmi.extensions.server.DisconnectMonitorProvider;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.StubReference;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.spi.EndPoint;
import weblogic.rmi.spi.HostID;
import weblogic.rmi.spi.RMIRuntime;

public class DisconnectMonitorImpl implements DisconnectMonitorProvider {
   public boolean addDisconnectListener(Remote remote, DisconnectListener listener) {
      RemoteReferenceWrapper ref = this.getRefFromStub(remote);
      if (ref != null) {
         HostID hostID = ref.getHostID();
         RMIRuntime rmiRuntime = RMIRuntime.getRMIRuntime();
         EndPoint ep = rmiRuntime.findEndPoint(hostID);
         // When no endpoint exists yet for the host, the listener is not stored anywhere, yet the
         // method still returns true.
         if (ep != null) {
            ep.addDisconnectListener(remote, listener);
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean removeDisconnectListener(Remote remote, DisconnectListener listener) {
      RemoteReferenceWrapper ref = this.getRefFromStub(remote);
      if (ref != null) {
         HostID hostID = ref.getHostID();
         RMIRuntime rmiRuntime = RMIRuntime.getRMIRuntime();
         EndPoint ep = rmiRuntime.findEndPoint(hostID);
         if (ep != null) {
            ep.removeDisconnectListener(remote, listener);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Handles both stub forms; a clustered reference is reduced to its primary reference. Anything
    * that is not a `RemoteReferenceWrapper`, including a stub of neither form, yields null.
    */
   private RemoteReferenceWrapper getRefFromStub(Object stub) {
      RemoteReference ref = null;
      if (stub instanceof StubInfoIntf) {
         ref = ((StubInfoIntf)stub).getStubInfo().getRemoteRef();
      } else if (stub instanceof StubReference) {
         ref = ((StubReference)stub).getRemoteRef();
      }

      if (ref instanceof ClusterableRemoteRef) {
         ref = ((ClusterableRemoteRef)ref).getPrimaryRef();
      }

      return ref instanceof RemoteReferenceWrapper ? (RemoteReferenceWrapper)ref : null;
   }
}
