package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import examples.jrmp.Echo;
import examples.jrmp.EchoImpl;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.spi.HostID;

@Timeout(30)
class OutboundJRMPTest {

  @Test
  void callToAJdkServerGoesOutThroughTheEndPoint() throws Exception {
    EchoImpl impl = new EchoImpl("jdk");
    Object stub = UnicastRemoteObject.exportObject(impl, 0);
    try {
      EndPointManager.getEndPointManager();
      Echo wrapped = (Echo) JRMPReplacer.getJRMPReplacer().resolveObject(stub, null);
      assertEquals("jdk: one", wrapped.echo("one"));
      assertEquals("jdk: two", wrapped.echo("two"));
      assertEquals(stub, JRMPReplacer.getJRMPReplacer().replaceObject(wrapped, null, null));
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }

  @Test
  void callAfterTheConnectionClosedOpensANewOne() throws Exception {
    EchoImpl impl = new EchoImpl("jdk");
    Object stub = UnicastRemoteObject.exportObject(impl, 0);
    try {
      EndPointManager.getEndPointManager();
      Echo wrapped = (Echo) JRMPReplacer.getJRMPReplacer().resolveObject(stub, null);
      assertEquals("jdk: one", wrapped.echo("one"));
      HostID host = ((StubInfoIntf) wrapped).getStubInfo().getRemoteRef().getHostID();
      ((EndPointImpl) EndPointManager.getEndPointManager().findEndPoint(host)).close();
      assertEquals("jdk: two", wrapped.echo("two"));
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }

  @Test
  void replicaAwareRefFailsOverToTheNextLiveReplica() throws Exception {
    EchoImpl dead = new EchoImpl("dead");
    EchoImpl middle = new EchoImpl("middle");
    EchoImpl last = new EchoImpl("last");
    RemoteRef[] replicas = new RemoteRef[3];
    replicas[0] = ((RemoteObject) UnicastRemoteObject.exportObject(dead, 0)).getRef();
    replicas[1] = ((RemoteObject) UnicastRemoteObject.exportObject(middle, 0)).getRef();
    replicas[2] = ((RemoteObject) UnicastRemoteObject.exportObject(last, 0)).getRef();
    UnicastRemoteObject.unexportObject(dead, true);
    try {
      ReplicaAwareRef ref = new ReplicaAwareRef(((sun.rmi.server.UnicastRef) replicas[1]).getLiveRef(),
          new DefaultFaultHandler(), replicas, -1, -1);
      Echo echo = (Echo) Proxy.newProxyInstance(Echo.class.getClassLoader(), new Class[] {Echo.class},
          new RemoteObjectInvocationHandler(ref));
      assertEquals("middle: x", echo.echo("x"));
    } finally {
      UnicastRemoteObject.unexportObject(middle, true);
      UnicastRemoteObject.unexportObject(last, true);
    }
  }
}
