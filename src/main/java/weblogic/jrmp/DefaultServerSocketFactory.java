/*
 * Makes ordinary TCP server sockets bound to the requested port on all local addresses; port 0
 * lets the system pick a free port.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class DefaultServerSocketFactory implements RMIServerSocketFactory, Serializable {
   public ServerSocket createServerSocket(int port) throws IOException {
      return new ServerSocket(port);
   }
}
