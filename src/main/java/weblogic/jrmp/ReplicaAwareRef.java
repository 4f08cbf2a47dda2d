/*
 * Wraps a remote reference with a list of replica references and a fault handler, so that a call
 * failing with a RemoteException is retried on whichever reference the handler returns next. The
 * replica list is stored as a ReplicationContextInfo in the inherited context info array, and the
 * handler is kept in a field. During externalization the handler is written after the superclass
 * fields and must be read back in that same order.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.ConnectIOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;

import sun.rmi.transport.LiveRef;

public class ReplicaAwareRef extends BaseRemoteRef {
    private FaultHandler handler;

    public ReplicaAwareRef() {
        super();
    }

    public ReplicaAwareRef(LiveRef ref) {
        super(ref);
    }

    public ReplicaAwareRef(LiveRef ref, FaultHandler handler, RemoteRef[] replicaList, int interfaceHash, long methodHash) {
        super(ref, interfaceHash, methodHash);
        this.handler = handler;
        // The replica list is stored only as context info, so getReplicaList has to search the
        // array by type instead of reading a field.
        addContextInfo(new ReplicationContextInfo(replicaList));
    }

    FaultHandler getFaultHandler() throws RemoteException {
        if (handler == null) {
            throw new MarshalException("No fault handler found");
        }
        return handler;
    }

    RemoteRef[] getReplicaList() throws ConnectIOException {
        for (int i = 0; i < contextInfoArray.length; ++i) {
            if (contextInfoArray[i] instanceof ReplicationContextInfo) {
                // The first matching entry wins, and any later ReplicationContextInfo is ignored.
                return ((ReplicationContextInfo)contextInfoArray[i]).getReplicaList();
            }
        }
        throw new ConnectIOException("No replicas found");
    }


    public Object invoke(Remote obj, Method method, Object[] params, long methodHash) throws Exception {

        FaultHandler h = this.getFaultHandler();
        Object result = null;
        // The handler picks the first target from the replica list. The loop below ends only when
        // a call returns a result or when handleFault throws, because every RemoteException is
        // turned into the next reference to try.
        RemoteRef currentRemoteRef = h.getRemoteRef(getReplicaList());

        while (true) {
            Object[] rslt = null;

            try {
                result = currentRemoteRef.invoke(obj, method, params, methodHash);
                return result;
            } catch (RemoteException re) {
                currentRemoteRef = h.handleFault(currentRemoteRef, re);
            }
        }
    }

    /**
     * Write the superclass fields, followed by the fault handler.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeObject(handler);
    }

    /**
     * Read in the fields.
     *
     * @see ReplicaAwareRef#writeExternal
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        handler = (FaultHandler)in.readObject();
    }

}
