/*
 * Chooses among replica references for failover. `getRemoteRef` stores the caller's array and
 * returns its first entry. `handleFault` then changes that same array in place each time a
 * connection-type failure occurs. The list is transient and the external read and write methods do
 * nothing, so after deserialization `getRemoteRef` must be called before `handleFault`, or the
 * list is null.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.server.RemoteRef;

public class DefaultFaultHandler implements FaultHandler, Serializable {
   boolean isIdempotent = false;
   private transient RemoteRef[] replicaList;

   public RemoteRef getRemoteRef(RemoteRef[] replicaList) throws RemoteException {
      this.replicaList = replicaList;
      return replicaList[0];
   }

   public RemoteRef handleFault(RemoteRef lastRef, Exception e) throws Exception {
      // Only unknown-host, connect, connect-I/O and no-such-object failures lead to failover;
      // every other exception is rethrown unchanged.
      if (!(e instanceof UnknownHostException) && !(e instanceof ConnectException) && !(e instanceof ConnectIOException) && !(e instanceof NoSuchObjectException)) {
         if (e instanceof MarshalException) {
            throw (MarshalException)e;
         } else {
            throw e;
         }
      } else {
         // Shifts the list left, dropping the failed head. For example, `[A,B,C]` becomes
         // `[B,C,null]` and B is returned. For a single-entry list `[A]`, the result is `[null]`,
         // so the original exception is rethrown.
         for(int i = 1; i < this.replicaList.length; ++i) {
            this.replicaList[i - 1] = this.replicaList[i];
         }

         this.replicaList[this.replicaList.length - 1] = null;
         if (this.replicaList[0] == null) {
            throw e;
         } else {
            return this.replicaList[0];
         }
      }
   }

   public void writeExternal(ObjectOutput stream) throws IOException {
   }

   public void readExternal(ObjectInput stream) throws IOException, ClassNotFoundException {
   }
}
