package examples.jrmp;

import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import weblogic.jrmp.DefaultClientSocketFactory;
import weblogic.jrmp.DefaultServerSocketFactory;
import weblogic.jrmp.SSLClientSocketFactory;
import weblogic.jrmp.SSLServerSocketFactory;

/**
 * Exports an echo object with the module's plain and SSL socket factory pairs (SSL with the key store
 * given, which also serves as the trust store) and calls it through each.
 *
 * <p>Usage: FactoriesExample KEYSTORE STOREPASS
 */
public final class FactoriesExample {

  public static void main(String[] args) throws Exception {
    for (String p : new String[] {"keyStore", "trustStore"}) {
      System.setProperty("javax.net.ssl." + p, args[0]);
      System.setProperty("javax.net.ssl." + p + "Password", args[1]);
    }
    call("plain", new DefaultClientSocketFactory(), new DefaultServerSocketFactory());
    call("SSL", new SSLClientSocketFactory(), new SSLServerSocketFactory());
  }

  private static void call(String kind, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws Exception {
    EchoImpl impl = new EchoImpl(kind + " echo");
    Echo stub = (Echo) UnicastRemoteObject.exportObject(impl, 0, csf, ssf);
    try {
      System.out.println(kind + " factories: " + stub.echo("hello") + " (client factory " + csf.getClass().getSimpleName() + ")");
    } finally {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }
}
