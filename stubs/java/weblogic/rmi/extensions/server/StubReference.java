// Stand-in for the server RMI runtime's stub that carries a remote reference.
package weblogic.rmi.extensions.server;

public interface StubReference {
  RemoteReference getRemoteRef();
}
