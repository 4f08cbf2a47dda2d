package weblogic.spring.monitoring;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringBeanDependencyValue;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * The runtime MBean of one bean definition of an application context.
 */
public class SpringBeanDefinitionRuntimeMBeanImpl extends RuntimeMBeanDelegate implements
    SpringBeanDefinitionRuntimeMBean {

  private final String beanName;
  private final String beanClassName;
  private final String scope;
  private final String applicationContextDisplayName;
  private final SpringBeanDependencyValue[] dependencyValues;

  public SpringBeanDefinitionRuntimeMBeanImpl(String name, SpringRuntimeMBean parent, String beanName,
      String beanClassName, String parentName, String[] aliases, String[] dependencies, boolean singleton,
      boolean lazyInit, boolean abstractBean, boolean autowireCandidate, int role, String scope,
      String resourceDescription, String applicationContextDisplayName, SpringBeanDependencyValue[] dependencyValues)
      throws ManagementException {
    super(name, parent);
    this.beanName = beanName;
    this.beanClassName = beanClassName;
    this.scope = scope;
    this.applicationContextDisplayName = applicationContextDisplayName;
    this.dependencyValues = dependencyValues;
  }

  public String getBeanName() {
    return beanName;
  }

  public String getBeanClassName() {
    return beanClassName;
  }

  public String getScope() {
    return scope;
  }

  public String getApplicationContextDisplayName() {
    return applicationContextDisplayName;
  }

  public SpringBeanDependencyValue[] getDependencyValues() {
    return dependencyValues;
  }
}
