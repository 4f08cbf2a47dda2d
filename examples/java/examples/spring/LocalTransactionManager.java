package examples.spring;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

/**
 * A transaction manager over no resource: Spring's synchronization marks the transaction active.
 */
public class LocalTransactionManager extends AbstractPlatformTransactionManager {

  protected Object doGetTransaction() {
    return new Object();
  }

  protected void doBegin(Object transaction, TransactionDefinition definition) {
  }

  protected void doCommit(DefaultTransactionStatus status) {
  }

  protected void doRollback(DefaultTransactionStatus status) {
  }
}
