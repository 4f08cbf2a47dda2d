// Stand-in for the server's runtime MBean interface of a web application's Spring container.
package weblogic.management.runtime;

public interface SpringRuntimeMBean extends RuntimeMBean {

  String getSpringVersion();

  SpringBeanDefinitionRuntimeMBean[] getSpringBeanDefinitionRuntimeMBeans();
}
