// Stand-in for the server RMI runtime's reply to an incoming call.
package weblogic.rmi.spi;

import java.io.IOException;
import java.rmi.RemoteException;

public interface OutboundResponse {
  MsgOutput getMsgOutput() throws RemoteException;

  void send() throws RemoteException;

  void sendThrowable(Throwable t);

  void transferThreadLocalContext(InboundRequest request) throws IOException;
}
