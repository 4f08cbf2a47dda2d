/*
 * Lets RMI export objects on SSL server sockets by delegating to the JVM's default server socket
 * factory. It is the server-side counterpart of SSLClientSocketFactory.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Server socket factory that creates SSL server sockets using the default
 * SSLServerSocketFactory.
 */
public class SSLServerSocketFactory implements RMIServerSocketFactory,
                                               Serializable {

	/**
	 * create an SSL server socket bound to the specified port
	 */
  public ServerSocket createServerSocket(int port) throws IOException {
    // The fully qualified name is required because this class has the same simple name as the
    // javax.net.ssl type.
    return javax.net.ssl.SSLServerSocketFactory.getDefault().createServerSocket(port);
  }
}
