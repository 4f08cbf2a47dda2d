package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class InitialContextFactoryTest {

  @Test
  void bindLookupListRenameUnbindAgainstAJdkRegistry() throws Exception {
    int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    Registry registry = LocateRegistry.createRegistry(port);
    try {
      Hashtable<String, String> env = new Hashtable<String, String>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
      env.put(Context.PROVIDER_URL, "rmi://127.0.0.1:" + port);
      Context ctx = new InitialContext(env);
      ctx.bind("greeting", "hello");
      assertThrows(NameAlreadyBoundException.class, () -> ctx.bind("greeting", "again"));
      assertEquals("hello", ctx.lookup("greeting"));
      ctx.rename("greeting", "salutation");
      assertThrows(NameNotFoundException.class, () -> ctx.lookup("greeting"));
      List<String> names = new ArrayList<String>();
      for (NamingEnumeration<NameClassPair> e = ctx.list(""); e.hasMore();) {
        names.add(e.next().getName());
      }
      assertEquals(List.of("salutation"), names);
      ctx.unbind("salutation");
      assertEquals(0, registry.list().length);
    } finally {
      UnicastRemoteObject.unexportObject(registry, true);
    }
  }
}
