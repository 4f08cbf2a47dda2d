package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringTransactionTemplateRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * A transaction template's executions: count, failures and elapsed time, for one bean of an application context.
 */
public class SpringTransactionTemplateRuntimeMBeanImpl extends RuntimeMBeanDelegate implements SpringTransactionTemplateRuntimeMBean {

  private final ApplicationContext applicationContext;

  private long count;

  private long failedCount;

  private long elapsedTime;

  public SpringTransactionTemplateRuntimeMBeanImpl(String name, SpringRuntimeMBean parent, ApplicationContext applicationContext)
      throws ManagementException {
    super(name, parent);
    this.applicationContext = applicationContext;
  }

  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public synchronized void addExecute(boolean success, long elapsed) {
    count++;
    if (!success) failedCount++;
    elapsedTime += elapsed;
  }

  public synchronized long getExecuteCount() {
    return count;
  }

  public synchronized long getExecuteFailedCount() {
    return failedCount;
  }

  public synchronized long getExecuteElapsedTime() {
    return elapsedTime;
  }
}
