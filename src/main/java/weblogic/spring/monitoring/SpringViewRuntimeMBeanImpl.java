package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringViewRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * A view's renders: count, failures and elapsed time, for one bean of an application context.
 */
public class SpringViewRuntimeMBeanImpl extends RuntimeMBeanDelegate implements SpringViewRuntimeMBean {

  private final ApplicationContext applicationContext;

  private long count;

  private long failedCount;

  private long elapsedTime;

  public SpringViewRuntimeMBeanImpl(String name, SpringRuntimeMBean parent, ApplicationContext applicationContext)
      throws ManagementException {
    super(name, parent);
    this.applicationContext = applicationContext;
  }

  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public synchronized void addRender(boolean success, long elapsed) {
    count++;
    if (!success) failedCount++;
    elapsedTime += elapsed;
  }

  public synchronized long getRenderCount() {
    return count;
  }

  public synchronized long getRenderFailedCount() {
    return failedCount;
  }

  public synchronized long getRenderElapsedTime() {
    return elapsedTime;
  }
}
