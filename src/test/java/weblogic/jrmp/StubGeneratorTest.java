package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import examples.jrmp.Echo;

@Timeout(60)
class StubGeneratorTest {

  public static class Upper implements Echo {
    public String echo(String text) {
      return text.toUpperCase();
    }
  }

  @Test
  void generatedStubCallsThroughItsRef() throws Exception {
    Upper impl = new Upper();
    Object proxy = UnicastRemoteObject.exportObject(impl, 0);
    try {
      RemoteRef ref = ((RemoteObjectInvocationHandler) Proxy.getInvocationHandler(proxy)).getRef();
      Class<?> stubClass = new StubGenerator(Upper.class).generateClass(Upper.class.getClassLoader());
      assertEquals(Upper.class.getName() + "_Stub", stubClass.getName());
      assertTrue(RemoteStub.class.isAssignableFrom(stubClass));
      Echo stub = (Echo) stubClass.getConstructor(RemoteRef.class).newInstance(ref);
      assertEquals("ABC", stub.echo("abc"));
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }
}
