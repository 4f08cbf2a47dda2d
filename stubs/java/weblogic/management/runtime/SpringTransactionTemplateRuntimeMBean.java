// Stand-in for the server's statistics runtime MBean interface of a Spring TransactionTemplate.
package weblogic.management.runtime;

public interface SpringTransactionTemplateRuntimeMBean extends RuntimeMBean {

  long getExecuteCount();

  long getExecuteFailedCount();

  long getExecuteElapsedTime();
}
