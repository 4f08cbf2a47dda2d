// Stand-in for the server RMI runtime's generated skeleton base.
package weblogic.rmi.internal;

import java.io.IOException;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public abstract class Skeleton {

  public abstract OutboundResponse invoke(int method, InboundRequest req, OutboundResponse resp, Object target) throws Exception;

  public abstract Object invoke(int method, Object[] args, Object target) throws Exception;

  protected void associateResponseData(InboundRequest req, OutboundResponse resp) throws IOException {
    resp.transferThreadLocalContext(req);
  }
}
