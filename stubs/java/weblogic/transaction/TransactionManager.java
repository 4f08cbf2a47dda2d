// Stand-in for the server's transaction manager: its interceptor for remote calls.
package weblogic.transaction;

public class TransactionManager {
  private final TransactionInterceptor interceptor = new TransactionInterceptor();

  public TransactionInterceptor getInterceptor() {
    return interceptor;
  }
}
