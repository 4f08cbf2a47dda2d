package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringViewResolverRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * A view resolver's resolutions: count, failures and elapsed time, for one bean of an application context.
 */
public class SpringViewResolverRuntimeMBeanImpl extends RuntimeMBeanDelegate implements SpringViewResolverRuntimeMBean {

  private final ApplicationContext applicationContext;

  private long count;

  private long failedCount;

  private long elapsedTime;

  public SpringViewResolverRuntimeMBeanImpl(String name, SpringRuntimeMBean parent, ApplicationContext applicationContext)
      throws ManagementException {
    super(name, parent);
    this.applicationContext = applicationContext;
  }

  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public synchronized void addViewResolved(boolean success, long elapsed) {
    count++;
    if (!success) failedCount++;
    elapsedTime += elapsed;
  }

  public synchronized long getViewResolvedCount() {
    return count;
  }

  public synchronized long getViewResolvedFailedCount() {
    return failedCount;
  }

  public synchronized long getViewResolvedElapsedTime() {
    return elapsedTime;
  }
}
