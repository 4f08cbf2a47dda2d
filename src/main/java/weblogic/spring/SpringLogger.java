package weblogic.spring;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Messages of the Spring integration.
 */
public final class SpringLogger {

  private static final Log LOG = LogFactory.getLog("weblogic.spring");

  private SpringLogger() {
  }

  public static void logNotWebContext(String contextName) {
    LOG.warn("Spring runtime MBeans are only created for web applications; application context \""
        + contextName + "\" is not part of one.");
  }

  public static void logRuntimeMBeanNotFound() {
    LOG.warn("The web application's runtime MBean was not found; no Spring runtime MBeans are created.");
  }
}
