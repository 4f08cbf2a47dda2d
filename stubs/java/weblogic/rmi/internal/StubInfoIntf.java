// Stand-in for the server RMI runtime's stub that carries its stub info.
package weblogic.rmi.internal;

public interface StubInfoIntf {
  StubInfo getStubInfo();
}
