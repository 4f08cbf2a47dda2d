package weblogic.spring.monitoring;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * The Spring runtime MBean of one web application: the Spring version and the bean definitions of
 * its application contexts.
 */
public class SpringRuntimeMBeanImpl extends RuntimeMBeanDelegate implements SpringRuntimeMBean {

  private String springVersion;

  private SpringBeanDefinitionRuntimeMBean[] springBeanDefinitionRuntimeMBeans;

  public SpringRuntimeMBeanImpl(String name, RuntimeMBean parent) throws ManagementException {
    super(name, parent);
  }

  public String getSpringVersion() {
    return springVersion;
  }

  public void setSpringVersion(String springVersion) {
    this.springVersion = springVersion;
  }

  public SpringBeanDefinitionRuntimeMBean[] getSpringBeanDefinitionRuntimeMBeans() {
    return springBeanDefinitionRuntimeMBeans;
  }

  public void setSpringBeanDefinitionRuntimeMBeans(SpringBeanDefinitionRuntimeMBean[] mbeans) {
    this.springBeanDefinitionRuntimeMBeans = mbeans;
  }
}
