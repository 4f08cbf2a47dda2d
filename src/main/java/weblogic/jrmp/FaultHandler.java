/*
 * Contract for picking one RemoteRef from an array and replacing it after a failure.
 */
package weblogic.jrmp;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;

public interface FaultHandler {
   RemoteRef getRemoteRef(RemoteRef[] replicaList) throws RemoteException;

   RemoteRef handleFault(RemoteRef lastRef, Exception e) throws Exception;
}
