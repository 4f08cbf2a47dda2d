/*
 * Links a Spring context hierarchy to a server-level SpringServerApplicationContext built from
 * Constants.CONFIG_LOCATION. The helpers walk a context's parent chain to its top and attach the
 * server-level context as the parent there, so lookups not satisfied lower down fall through to
 * it. handleWebApplicationContext and setParentBeanFactoryIfNecessary act only on web contexts and
 * skip work already done.
 */
package weblogic.spring.beans;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * Helper class of SpringServerApplicationContext.
 */
public class SpringServerApplicationContextUtils {

  private static final String CONTEXT_NAME_DELIMITER = " ";
  private static final String SIMPLIFIED_CONFIG_CONTEXT_SUFFIX = "WeblogicSpringServerApplicationContext";

  private SpringServerApplicationContextUtils() {
    // Construction is not allowed.
  }

  private static ApplicationContext createApplicationLevelSpringApplicationContext(ApplicationContext currentContext) {
    // Created with refresh false so the id and display name are set before refresh loads the
    // definitions. The id is the current context's display name, else its id, else empty, then a
    // space and the suffix; a display name app gives app WeblogicSpringServerApplicationContext.
    SpringServerApplicationContext applicationContext = new SpringServerApplicationContext(
        new String[] { Constants.CONFIG_LOCATION }, false);
    String prefix = "";
    if (currentContext != null) {
      prefix = currentContext.getDisplayName();
      if (prefix == null) prefix = currentContext.getId();
    }

    applicationContext.setId(prefix + CONTEXT_NAME_DELIMITER + SIMPLIFIED_CONFIG_CONTEXT_SUFFIX);
    applicationContext.setDisplayName(applicationContext.getId());
    applicationContext.refresh();

    return applicationContext;
  }

  private static void setRootApplicationContext(ApplicationContext currentContext, ApplicationContext rootContext) {
    // Recurses up the parent chain; reaching a context that is not configurable stops without
    // attaching anything.
    if (!(currentContext instanceof ConfigurableApplicationContext)) return;

    ConfigurableApplicationContext configurableApplicationContext = ((ConfigurableApplicationContext) currentContext);
    ApplicationContext parentContext = configurableApplicationContext.getParent();
    if (parentContext == null) {
      configurableApplicationContext.setParent(rootContext);
    } else {
      setRootApplicationContext(parentContext, rootContext);
    }
  }

  public static ApplicationContext loadParentContext(ApplicationContext currentContext) {
    // A new server-level context is built on every call; a null current context simply gets it
    // back.
    ApplicationContext rootApplicationContext = createApplicationLevelSpringApplicationContext(currentContext);

    if (currentContext == null) return rootApplicationContext;

    setRootApplicationContext(currentContext, rootApplicationContext);

    return currentContext;
  }

  public static ApplicationContext getRootApplicationContext(ApplicationContext context) {
    // Returns null when the context or any ancestor met on the way up is not configurable.
    if (!(context instanceof ConfigurableApplicationContext)) return null;

    ApplicationContext parent = ((ConfigurableApplicationContext) context).getParent();
    if (parent == null) return context;

    return getRootApplicationContext(parent);
  }

  public static void handleWebApplicationContext(ApplicationContext context) {
    if (context == null) return;

    if (!(context instanceof WebApplicationContext)) return;

    WebApplicationContext webApplicationContext = (WebApplicationContext) context;
    ApplicationContext rootApplicationContext = getRootApplicationContext(webApplicationContext);

    // Skips when the chain already ends in a server-level context, so repeated calls do not stack
    // new roots.
    if (rootApplicationContext != null && rootApplicationContext instanceof SpringServerApplicationContext) return;

    ApplicationContext weblogicRootApplicationContext = createApplicationLevelSpringApplicationContext(webApplicationContext);
    setRootApplicationContext(webApplicationContext, weblogicRootApplicationContext);
  }

  public static void setParentBeanFactoryIfNecessary(ApplicationContext currentContext, BeanFactory beanFactory) {
    if (!(currentContext instanceof WebApplicationContext)) return;

    ApplicationContext rootApplicationContext = getRootApplicationContext(currentContext);
    // Acts only when the current context has a server-level root above it and the bean factory is
    // a DefaultListableBeanFactory with no parent yet; an existing parent is kept.
    if (rootApplicationContext == currentContext) return;
    if (!(rootApplicationContext instanceof SpringServerApplicationContext)) return;

    if (!(beanFactory instanceof DefaultListableBeanFactory)) return;
    DefaultListableBeanFactory defaultListableBeanFactory = (DefaultListableBeanFactory) beanFactory;
    if (defaultListableBeanFactory.getParentBeanFactory() != null) return;

    defaultListableBeanFactory.setParentBeanFactory(((SpringServerApplicationContext) rootApplicationContext)
        .getBeanFactory());
  }
}
