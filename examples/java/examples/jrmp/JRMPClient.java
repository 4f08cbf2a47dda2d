package examples.jrmp;

import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/**
 * A plain JDK RMI client of the JRMP registry: binds an object it exports, lists, looks up and calls it,
 * looks up the server's own authenticated registry and lists through it, unbinds.
 *
 * <p>Usage: JRMPClient HOST PORT
 */
public final class JRMPClient {

  public static void main(String[] args) throws Exception {
    Registry registry = LocateRegistry.getRegistry(args[0], Integer.parseInt(args[1]));
    EchoImpl impl = new EchoImpl("client echo");
    Echo stub = (Echo) UnicastRemoteObject.exportObject(impl, 0);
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
