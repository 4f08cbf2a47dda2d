// Stand-in for the server RMI runtime's stub info: the reference and the remote interfaces of a stub.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RemoteReference;

public class StubInfo {
  private final RemoteReference ref;
  private final Class[] interfaces;

  public StubInfo(RemoteReference ref, Class[] interfaces) {
    this.ref = ref;
    this.interfaces = interfaces;
  }

  public RemoteReference getRemoteRef() {
    return ref;
  }

  public Class[] getInterfaces() {
    return interfaces;
  }

  public int getTimeOut(Method m) {
    return 0;
  }
}
