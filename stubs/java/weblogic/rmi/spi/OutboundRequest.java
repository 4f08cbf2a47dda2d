// Stand-in for the server RMI runtime's outgoing call.
package weblogic.rmi.spi;

import java.rmi.MarshalException;

public interface OutboundRequest {
  void marshalArgs(Object[] args) throws MarshalException;

  InboundResponse sendReceive() throws Throwable;
}
