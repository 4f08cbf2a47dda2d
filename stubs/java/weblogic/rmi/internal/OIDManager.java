// Stand-in for the server RMI runtime's object table: exported objects by object id.
package weblogic.rmi.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OIDManager {
  private static final OIDManager INSTANCE = new OIDManager();
  private final Map<Integer, ServerReference> byOID = new ConcurrentHashMap<Integer, ServerReference>();
  private final Map<Object, ServerReference> byObject = new IdentityHashMap<Object, ServerReference>();
  private int nextOID = 256;

  public static OIDManager getInstance() {
    return INSTANCE;
  }

  public synchronized ServerReference export(Remote impl, int oid) {
    ServerReference ref = byObject.get(impl);
    if (ref != null && (oid < 0 || ref.getObjectID() == oid)) {
      return ref;
    }
    if (oid < 0) {
      oid = nextOID++;
    }
    ref = new ServerReference(impl, oid);
    byOID.put(oid, ref);
    byObject.put(impl, ref);
    return ref;
  }

  public ServerReference getServerReference(int oid) throws NoSuchObjectException {
    ServerReference ref = byOID.get(oid);
    if (ref == null) {
      throw new NoSuchObjectException("no object exported with id " + oid);
    }
    return ref;
  }

  /** The reference of an exported object, null when it is not exported. */
  public synchronized ServerReference getServerReference(Object impl) {
    return byObject.get(impl);
  }
}
