/*
 * Lets RMI open client connections over SSL by delegating to the JVM's default SSLSocketFactory.
 * Because the factory is Serializable, RMI can ship it inside a remote reference to the client.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocketFactory;

/**
 * Client socket factory that creates SSL sockets using the default
 * SSLSocketFactory.
 */
public class SSLClientSocketFactory implements RMIClientSocketFactory,
                                               Serializable {

  /**
   * create a client socket connected to the specified host and port
   */
  public Socket createSocket(String host, int port)
    throws IOException {
	  // A new socket is created on every call, and all SSL settings come from the process-wide
	  // default SSL context, so no configuration happens here.
	  return SSLSocketFactory.getDefault().createSocket(host, port);
   }

}
