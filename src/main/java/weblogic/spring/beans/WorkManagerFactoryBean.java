/*
 * Supplies the server's system WorkManager as a Spring singleton, fetching it on the first
 * getObject call and returning the cached instance afterwards.
 */
package weblogic.spring.beans;

import org.springframework.beans.factory.FactoryBean;

import weblogic.work.WorkManager;
import weblogic.work.WorkManagerFactory;

public class WorkManagerFactoryBean implements FactoryBean {

  private WorkManager workManager = null;

  public synchronized Object getObject() throws Exception {
    if (workManager == null) workManager = WorkManagerFactory.getInstance().getSystem();

    return workManager;
  }

  public Class getObjectType() {
    return WorkManager.class;
  }

  public boolean isSingleton() {
    return true;
  }

}
