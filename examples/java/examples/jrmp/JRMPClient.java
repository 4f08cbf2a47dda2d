package examples.jrmp;

import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import weblogic.jrmp.SSLClientSocketFactory;
import weblogic.jrmp.SSLServerSocketFactory;

/**
 * A plain JDK RMI client of the JRMP registry: binds an object it exports, lists, looks up and calls it,
 * looks up the server's own authenticated registry and lists through it, unbinds.
 *
 * <p>Usage: JRMPClient HOST PORT [TRUSTSTORE STOREPASS]: with a trust store, over SSL (the JRMPS port),
 * exporting its object with SSL socket factories too.
 */
public final class JRMPClient {

  public static void main(String[] args) throws Exception {
    boolean ssl = args.length >= 4;
    if (ssl) {
      System.setProperty("javax.net.ssl.trustStore", args[2]);
      System.setProperty("javax.net.ssl.trustStorePassword", args[3]);
      System.setProperty("javax.net.ssl.keyStore", args[2]);
      System.setProperty("javax.net.ssl.keyStorePassword", args[3]);
    }
    Registry registry = LocateRegistry.getRegistry(args[0], Integer.parseInt(args[1]), ssl ? new SSLClientSocketFactory() : null);
    EchoImpl impl = new EchoImpl("client echo");
    Echo stub = (Echo) (ssl ? UnicastRemoteObject.exportObject(impl, 0, new SSLClientSocketFactory(), new SSLServerSocketFactory())
        : UnicastRemoteObject.exportObject(impl, 0));
    registry.bind("echo", stub);
    System.out.println("bind echo, list: " + Arrays.toString(registry.list()));
    Echo found = (Echo) registry.lookup("echo");
    System.out.println("lookup echo: " + found.getClass().getSimpleName() + ", echo(hello) = " + found.echo("hello"));
    Registry authenticated = (Registry) registry.lookup("authenticated");
    System.out.println("lookup authenticated: " + authenticated.getClass().getSimpleName()
        + ", list through it: " + Arrays.toString(authenticated.list()));
    registry.unbind("echo");
    System.out.println("unbind echo, list: " + Arrays.toString(registry.list()));
    try {
      registry.lookup("echo");
    } catch (NotBoundException e) {
      System.out.println("lookup echo: " + e);
    }
    UnicastRemoteObject.unexportObject(impl, true);
  }
}
