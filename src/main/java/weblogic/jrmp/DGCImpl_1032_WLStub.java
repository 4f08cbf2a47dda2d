package weblogic.jrmp;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.dgc.DGC;
import java.rmi.dgc.Lease;
import java.rmi.dgc.VMID;
import java.rmi.server.ObjID;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * An RMI stub for weblogic.jrmp.DGCImpl
 */
public final class DGCImpl_1032_WLStub extends Stub implements StubInfoIntf, DGC
{
  private static Method[] remoteMethods;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor cleanDescriptor;
  private final RemoteReference remoteRef;
  private static Class dgcClass;
  private static RuntimeMethodDescriptor dirtyDescriptor;
  private static boolean initialized;
  
  // MAIN CONSTRUCTOR
  public DGCImpl_1032_WLStub(StubInfo stubinfo)  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = stubinfo.getRemoteRef();
    ensureInitialized(stubinfo);
  }

  public StubInfo getStubInfo() {
    return stubinfo;
  }

  private static synchronized void ensureInitialized(StubInfo stubinfo)  {
    if (initialized) return;
    remoteMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    cleanDescriptor = 
      new MethodDescriptor(
        remoteMethods[0],
        ( (dgcClass==null) ? (dgcClass = classForName("java.rmi.dgc.DGC")): dgcClass),
        false,
        true,
        false,
        false,
        stubinfo.getTimeOut(remoteMethods[0]),
        stubinfo.getRemoteRef().getObjectID()
      );
    dirtyDescriptor = 
      new MethodDescriptor(
        remoteMethods[1],
        ( (dgcClass==null) ? (dgcClass = classForName("java.rmi.dgc.DGC")): dgcClass),
        false,
        true,
        false,
        false,
        stubinfo.getTimeOut(remoteMethods[1]),
        stubinfo.getRemoteRef().getObjectID()
      );
      initialized = true;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  // Method 1
  public final void clean(
    ObjID[] p0, 
    long p1, 
    VMID p2, 
    boolean p3
  )
    throws RemoteException
  {
    try {
      Object $param[] = new Object[4];
      $param[0] = p0;
      $param[1] = new Long(p1);
      $param[2] = p2;
      $param[3] = new Boolean(p3);
      remoteRef.invoke(null,cleanDescriptor,$param, remoteMethods[0]);
      return;
      
    } catch (java.lang.Error e) {
        throw e;
    } catch (java.lang.RuntimeException e) {
        throw e;
    } catch (java.rmi.RemoteException e) {
        throw e;
    } catch (java.lang.Throwable e) {
        throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  // Method 2
  public final Lease dirty(
    ObjID[] p0, 
    long p1, 
    Lease p2
  )
    throws RemoteException
  {
    try {
      Object $param[] = new Object[3];
      $param[0] = p0;
      $param[1] = new Long(p1);
      $param[2] = p2;
      Object $result = remoteRef.invoke(null,dirtyDescriptor,$param, remoteMethods[1]);
      return ((Lease)$result);
      
    } catch (java.lang.Error e) {
        throw e;
    } catch (java.lang.RuntimeException e) {
        throw e;
    } catch (java.rmi.RemoteException e) {
        throw e;
    } catch (java.lang.Throwable e) {
        throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

}
