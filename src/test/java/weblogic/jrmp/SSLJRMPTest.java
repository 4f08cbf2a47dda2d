package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import examples.jrmp.Echo;
import examples.jrmp.EchoImpl;
import examples.jrmp.JRMPServer;

@Timeout(60)
class SSLJRMPTest {

  @BeforeAll
  static void keyStore() throws Exception {
    File ks = new File("target/jrmp-test.p12");
    ks.delete();
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "jrmp",
        "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
        "-keystore", ks.getPath(), "-storepass", "changeit").inheritIO().start();
    assertEquals(0, keytool.waitFor());
    for (String p : new String[] {"keyStore", "trustStore"}) {
      System.setProperty("javax.net.ssl." + p, ks.getPath());
      System.setProperty("javax.net.ssl." + p + "Password", "changeit");
    }
  }

  private static String call(RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws Exception {
    EchoImpl impl = new EchoImpl("factory");
    try {
      return ((Echo) UnicastRemoteObject.exportObject(impl, 0, csf, ssf)).echo("ping");
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }

  @Test
  void socketFactoriesCarryCalls() throws Exception {
    assertEquals("factory: ping", call(new DefaultClientSocketFactory(), new DefaultServerSocketFactory()));
    assertEquals("factory: ping", call(new SSLClientSocketFactory(), new SSLServerSocketFactory()));
    assertEquals("factory: ping", call(new RMISSocketFactory(), new SSLServerSocketFactory()));
  }

  @Test
  void registryCallsOverJRMPS() throws Exception {
    JRMPServer server = JRMPServer.start(0, new Properties(),
        (javax.net.ssl.SSLServerSocketFactory) javax.net.ssl.SSLServerSocketFactory.getDefault(), 0);
    try {
      Registry registry = LocateRegistry.getRegistry("127.0.0.1", server.getSSLPort(), new SSLClientSocketFactory());
      EchoImpl impl = new EchoImpl("ssl");
      try {
        registry.bind("echo", (Echo) UnicastRemoteObject.exportObject(impl, 0, new SSLClientSocketFactory(), new SSLServerSocketFactory()));
        assertEquals("ssl: hi", ((Echo) registry.lookup("echo")).echo("hi"));
        registry.unbind("echo");
      } finally {
        UnicastRemoteObject.unexportObject(impl, true);
      }
      registry.rebind("wrapped", new RemoteWrapper("over ssl"));
      assertEquals(true, Arrays.asList(registry.list()).contains("wrapped"));
      Hashtable<String, String> env = new Hashtable<String, String>();
      env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
      env.put(javax.naming.Context.PROVIDER_URL, "rmis://127.0.0.1:" + server.getSSLPort());
      assertEquals("over ssl", new InitialContext(env).lookup("wrapped"));
      registry.unbind("wrapped");
    } finally {
      server.close();
    }
  }
}
