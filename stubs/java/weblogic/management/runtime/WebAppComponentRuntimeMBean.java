// Stand-in for the server's runtime MBean of a web application, which holds its Spring runtime MBean.
package weblogic.management.runtime;

public interface WebAppComponentRuntimeMBean extends RuntimeMBean {

  SpringRuntimeMBean getSpringRuntimeMBean();

  void setSpringRuntimeMBean(SpringRuntimeMBean springRuntimeMBean);
}
