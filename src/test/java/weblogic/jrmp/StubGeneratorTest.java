package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.io.IOException;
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

  public interface Failing extends Echo {
    void open(String name) throws IOException, FileNotFoundException;
    void fail() throws Exception;
  }

  public static class Both extends Upper implements Failing {
    public void open(String name) throws FileNotFoundException {
      throw new FileNotFoundException(name);
    }
    public void fail() throws Exception {
      throw new Exception("fail");
    }
  }

  @Test
  void stubOfSharedMethodsAndBroadExceptionsRethrowsThem() throws Exception {
    Both impl = new Both();
    Object proxy = UnicastRemoteObject.exportObject(impl, 0);
    try {
      RemoteRef ref = ((RemoteObjectInvocationHandler) Proxy.getInvocationHandler(proxy)).getRef();
      Class<?> stubClass = new StubGenerator(Both.class).generateClass(Both.class.getClassLoader());
      Failing stub = (Failing) stubClass.getConstructor(RemoteRef.class).newInstance(ref);
      assertEquals("ABC", stub.echo("abc"));
      assertEquals("x", assertThrows(FileNotFoundException.class, () -> stub.open("x")).getMessage());
      assertEquals("fail", assertThrows(Exception.class, stub::fail).getMessage());
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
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
