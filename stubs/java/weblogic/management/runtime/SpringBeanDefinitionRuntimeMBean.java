// Stand-in for the server's runtime MBean interface of one Spring bean definition.
package weblogic.management.runtime;

public interface SpringBeanDefinitionRuntimeMBean extends RuntimeMBean {

  String getBeanName();

  String getBeanClassName();

  String getScope();

  String getApplicationContextDisplayName();

  SpringBeanDependencyValue[] getDependencyValues();
}
