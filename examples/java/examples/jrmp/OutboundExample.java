package examples.jrmp;

import java.lang.reflect.Proxy;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import javax.naming.InitialContext;

import sun.rmi.server.UnicastRef;

import weblogic.jrmp.DefaultFaultHandler;
import weblogic.jrmp.ReplicaAwareRef;

/**
 * Outbound calls and client references, in one process: the stand-in server, and a JDK RMI server
 * exporting echo objects.
 * 1. A JDK client binds the JDK server's echo stub in the server's registry; code on the server looks it
 *    up in the server's JNDI and calls it: the call goes out through the module's end point, outbound
 *    request and inbound response.
 * 2. A ReplicaAwareRef over three echo replicas, the first one no longer exported: its DefaultFaultHandler
 *    fails over to the next one.
 *
 * <p>Usage: OutboundExample
 */
public final class OutboundExample {

  public static void main(String[] args) throws Exception {
    EchoImpl jdk = new EchoImpl("JDK server");
    EchoImpl dead = new EchoImpl("first replica");
    EchoImpl second = new EchoImpl("second replica");
    EchoImpl third = new EchoImpl("third replica");
    try (JRMPServer server = JRMPServer.start(0, new Properties(), null, 0)) {
      Object stub = UnicastRemoteObject.exportObject(jdk, 0);
      LocateRegistry.getRegistry("127.0.0.1", server.getPort()).rebind("jdk-echo", (Echo) stub);
      Echo onServer = (Echo) new InitialContext().lookup("jdk-echo");
      System.out.println("server JNDI holds " + onServer);
      System.out.println("server calls out: " + onServer.echo("hello from the server"));

      RemoteRef[] replicas = {
          ((RemoteObject) UnicastRemoteObject.exportObject(dead, 0)).getRef(),
          ((RemoteObject) UnicastRemoteObject.exportObject(second, 0)).getRef(),
          ((RemoteObject) UnicastRemoteObject.exportObject(third, 0)).getRef()};
      UnicastRemoteObject.unexportObject(dead, true);
      ReplicaAwareRef ref = new ReplicaAwareRef(((UnicastRef) replicas[1]).getLiveRef(), new DefaultFaultHandler(), replicas, -1, -1);
      Echo replicated = (Echo) Proxy.newProxyInstance(Echo.class.getClassLoader(), new Class[] {Echo.class},
          new RemoteObjectInvocationHandler(ref));
      System.out.println("replica-aware call, first replica dead: " + replicated.echo("failover"));
    } finally {
      for (EchoImpl e : new EchoImpl[] {jdk, second, third}) {
        UnicastRemoteObject.unexportObject(e, true);
      }
    }
  }
}
