// Stand-in for the server RMI runtime's export helper: an object is exported under its class's static OID, else under a fresh one.
package weblogic.rmi.extensions.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

import weblogic.rmi.internal.OIDManager;

public final class ServerHelper {

  public static void exportObject(Remote obj) throws RemoteException {
    int oid;
    try {
      oid = obj.getClass().getField("OID").getInt(null);
    } catch (ReflectiveOperationException e) {
      oid = -1;
    }
    OIDManager.getInstance().export(obj, oid);
  }
}
