// Stand-in for the server RMI runtime's incoming call as the protocol plug-in reads it.
package weblogic.rmi.spi;

import java.io.IOException;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.RuntimeDescriptor;
import weblogic.security.subject.AbstractSubject;

public interface InboundRequest {
  MsgInput getMsgInput();

  RuntimeMethodDescriptor getRuntimeMethodDescriptor(RuntimeDescriptor runtimeDescriptor) throws IOException;

  AbstractSubject getSubject();

  Object getTxContext();

  OutboundResponse getOutboundResponse() throws IOException;

  void close() throws IOException;
}
