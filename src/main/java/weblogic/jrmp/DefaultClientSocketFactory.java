/*
 * Makes ordinary TCP client sockets connected to the given host and port; it is `Serializable` so
 * it can be written along with objects that hold it.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

public class DefaultClientSocketFactory implements RMIClientSocketFactory, Serializable {
   public Socket createSocket(String host, int port) throws IOException {
      return new Socket(host, port);
   }
}
