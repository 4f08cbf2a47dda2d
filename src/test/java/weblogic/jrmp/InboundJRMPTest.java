package weblogic.jrmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.dgc.DGC;
import java.rmi.dgc.Lease;
import java.rmi.dgc.VMID;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ObjID;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteRef;
import java.rmi.server.UID;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sun.rmi.server.UnicastRef;

import examples.jrmp.Echo;
import examples.jrmp.EchoImpl;
import examples.jrmp.JRMPServer;

@Timeout(30)
class InboundJRMPTest {
  static JRMPServer server;
  static int port;

  @BeforeAll
  static void start() throws Exception {
    Properties users = new Properties();
    users.setProperty("alice", "wonderland");
    server = JRMPServer.start(0, users, null, 0);
    port = server.getPort();
  }

  @AfterAll
  static void stop() throws Exception {
    server.close();
  }

  @Test
  void jdkClientBindsListsLooksUpAndUnbinds() throws Exception {
    Registry registry = LocateRegistry.getRegistry("127.0.0.1", port);
    EchoImpl impl = new EchoImpl("client");
    Echo stub = (Echo) UnicastRemoteObject.exportObject(impl, 0);
    try {
      registry.bind("echo", stub);
      assertThrows(AlreadyBoundException.class, () -> registry.bind("echo", stub));
      assertEquals(java.util.Arrays.asList(registry.list()).contains("echo"), true);
      assertEquals("client: hi", ((Echo) registry.lookup("echo")).echo("hi"));
      registry.unbind("echo");
      assertThrows(NotBoundException.class, () -> registry.lookup("echo"));
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }

  private static Registry registryThrough(RemoteRef ref) {
    return (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] {Registry.class},
        new RemoteObjectInvocationHandler(ref));
  }

  private static javax.naming.Context jndi(String user, String password) throws Exception {
    java.util.Hashtable<String, String> env = new java.util.Hashtable<String, String>();
    env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
    env.put(javax.naming.Context.PROVIDER_URL, "rmi://127.0.0.1:" + port);
    env.put(javax.naming.Context.SECURITY_PRINCIPAL, user);
    env.put(javax.naming.Context.SECURITY_CREDENTIALS, password);
    return new javax.naming.InitialContext(env);
  }

  @Test
  void jndiWithAUserReachesTheAuthenticatedRegistry() throws Exception {
    javax.naming.Context good = jndi("alice", "wonderland");
    good.rebind("tag", "value");
    assertEquals("value", good.lookup("tag"));
    javax.naming.Context bad = jndi("alice", "wrong");
    assertThrows(SecurityException.class, () -> bad.list(""));
    Registry activatable = registryThrough(new ActivatableRef(
        JRMPReplacer.liveRef("127.0.0.1", port, null, AuthenticatedRegistryImpl.OID), "activation-id", 26, -1));
    activatable.unbind("tag");
    assertThrows(javax.naming.NameNotFoundException.class, () -> good.lookup("tag"));
  }

  @Test
  void dgcDirtyLeases() throws Exception {
    DGC dgc = (DGC) Proxy.newProxyInstance(DGC.class.getClassLoader(), new Class[] {DGC.class},
        new RemoteObjectInvocationHandler(new UnicastRef(JRMPReplacer.liveRef("127.0.0.1", port, null, ObjID.DGC_ID))));
    VMID vmid = new VMID();
    Lease lease = dgc.dirty(new ObjID[] {new ObjID(26)}, 1, new Lease(vmid, 1000));
    assertEquals(vmid, lease.getVMID());
    assertEquals(600000, lease.getValue());
  }

  @Test
  void pingAndDgcAcknowledgementKeepTheConnection() throws Exception {
    try (Socket s = new Socket("127.0.0.1", port)) {
      s.setSoTimeout(5000);
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      DataInputStream in = new DataInputStream(s.getInputStream());
      out.writeInt(0x4a524d49);
      out.writeShort(2);
      out.writeByte(0x4b);
      out.flush();
      assertEquals(0x4e, in.readByte());
      assertEquals("127.0.0.1", in.readUTF());
      in.readInt();
      out.writeUTF("127.0.0.1");
      out.writeInt(0);
      out.writeByte(0x52);
      out.flush();
      assertEquals(0x53, in.readByte());
      out.writeByte(0x54);
      new UID().write(out);
      out.flush();
      Thread.sleep(300);
      out.writeByte(0x52);
      out.flush();
      assertEquals(0x53, in.readByte());
    }
  }
}
