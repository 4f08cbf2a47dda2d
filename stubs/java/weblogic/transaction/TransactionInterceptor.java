// Stand-in for the server's transaction interceptor of remote calls. This server runs no transactions:
// a reply carries no transaction context and a received one has no transaction to join.
package weblogic.transaction;

import java.rmi.RemoteException;

public class TransactionInterceptor {

  public Object sendResponse(Object requestContext) throws RemoteException {
    return null;
  }

  public void receiveResponse(Object responseContext) throws RemoteException {
  }
}
