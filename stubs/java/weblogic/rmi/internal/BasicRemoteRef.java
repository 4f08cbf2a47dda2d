// Stand-in for the server RMI runtime's basic remote reference: object id and host; a call goes to the end point the runtime finds for
// the host and comes back as its response.
package weblogic.rmi.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.Remote;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.spi.HostID;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.OutboundRequest;
import weblogic.rmi.spi.RMIRuntime;

public class BasicRemoteRef implements RemoteReference, Externalizable {
  protected int oid;
  protected HostID hostID;

  public int getObjectID() {
    return oid;
  }

  public HostID getHostID() {
    return hostID;
  }

  public Object invoke(Remote stub, RuntimeMethodDescriptor md, Object[] args, Method method) throws Throwable {
    OutboundRequest request = RMIRuntime.getRMIRuntime().findOrCreateEndPoint(hostID).getOutboundRequest(this, md, null);
    request.marshalArgs(args);
    InboundResponse response = request.sendReceive();
    try {
      return response.unmarshalReturn();
    } finally {
      response.close();
    }
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(oid);
    out.writeObject(hostID);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    oid = in.readInt();
    hostID = (HostID) in.readObject();
  }
}
