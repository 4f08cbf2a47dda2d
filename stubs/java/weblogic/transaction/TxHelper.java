// Stand-in for the server's transaction helper: the transaction manager of this server.
package weblogic.transaction;

public final class TxHelper {
  private static final TransactionManager MANAGER = new TransactionManager();

  public static TransactionManager getTransactionManager() {
    return MANAGER;
  }
}
