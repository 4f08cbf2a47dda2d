// Stand-in for the server RMI runtime's reply to an outgoing call.
package weblogic.rmi.spi;

import java.io.IOException;

public interface InboundResponse {
  Object unmarshalReturn() throws Throwable;

  Object getTxContext();

  void close() throws IOException;
}
