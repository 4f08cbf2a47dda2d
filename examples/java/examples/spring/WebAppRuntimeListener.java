package examples.spring;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * Plays the web container's part: gives the web application its runtime MBean under the servlet
 * context attribute the Spring monitoring reads.
 */
public class WebAppRuntimeListener implements ServletContextListener {

  static final String ATTRIBUTE = "weblogic.servlet.WebAppComponentRuntimeMBean";

  public void contextInitialized(ServletContextEvent event) {
    try {
      event.getServletContext().setAttribute(ATTRIBUTE, new WebAppRuntime(event.getServletContext().getServletContextName()));
    } catch (ManagementException e) {
      throw new IllegalStateException(e);
    }
  }

  public void contextDestroyed(ServletContextEvent event) {
    try {
      ((WebAppRuntime) event.getServletContext().getAttribute(ATTRIBUTE)).unregister();
    } catch (ManagementException e) {
      throw new IllegalStateException(e);
    }
  }

  static class WebAppRuntime extends RuntimeMBeanDelegate implements WebAppComponentRuntimeMBean {

    private SpringRuntimeMBean springRuntimeMBean;

    WebAppRuntime(String name) throws ManagementException {
      super(name, null);
    }

    public SpringRuntimeMBean getSpringRuntimeMBean() {
      return springRuntimeMBean;
    }

    public void setSpringRuntimeMBean(SpringRuntimeMBean springRuntimeMBean) {
      this.springRuntimeMBean = springRuntimeMBean;
    }
  }
}
