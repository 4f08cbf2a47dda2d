// Stand-in for the server RMI runtime's reference to a remote object: its object id, host and the call through it.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;
import java.rmi.Remote;

import weblogic.rmi.spi.HostID;

public interface RemoteReference {
  int getObjectID();

  HostID getHostID();

  Object invoke(Remote stub, RuntimeMethodDescriptor md, Object[] args, Method method) throws Throwable;
}
