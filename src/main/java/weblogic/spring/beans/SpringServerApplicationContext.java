package weblogic.spring.beans;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import weblogic.spring.jndi.JndiTreeExportor;
import weblogic.spring.jndi.JndiTreeExportorFactory;

/**
 * XML context whose bean factory uses the JNDI snapshot as its parent; the constructors only pass
 * through to the superclass.
 */
public class SpringServerApplicationContext extends ClassPathXmlApplicationContext {

  public SpringServerApplicationContext() {
    super();
  }

  public SpringServerApplicationContext(ApplicationContext parent) {
    super(parent);
  }

  public SpringServerApplicationContext(String configLocation) throws BeansException {
    super(configLocation);
  }

  public SpringServerApplicationContext(String[] configLocations) throws BeansException {
    super(configLocations);
  }

  public SpringServerApplicationContext(String[] configLocations, ApplicationContext parent) throws BeansException {
    super(configLocations, parent);
  }

  /**
   * Passing refresh as false lets a caller set id and display name before calling refresh()
   * itself, as SpringServerApplicationContextUtils does.
   */
  public SpringServerApplicationContext(String[] configLocations, boolean refresh) throws BeansException {
    super(configLocations, refresh);
  }

  public SpringServerApplicationContext(String[] configLocations, boolean refresh, ApplicationContext parent)
      throws BeansException {
    super(configLocations, refresh, parent);
  }

  /**
   * Create a new context, loading the definitions from the given XML file
   * and automatically refreshing the context.
   * 
   * @param configLocation
   *          resource location
   * @param clazz
   *          the class to load resources with. This is useful for JDK proxies,
   *          which cannot expose the package of the proxied classes.
   * @throws BeansException
   *           if context creation failed
   */
  public SpringServerApplicationContext(String configLocation, Class clazz) throws BeansException {
    super(configLocation, clazz);
  }

  /**
   * Create a new context, loading the definitions from the given XML files
   * and automatically refreshing the context.
   * 
   * @param configLocations
   *          array of resource locations
   * @param clazz
   *          the class to load resources with. This is useful for JDK proxies,
   *          which cannot expose the package of the proxied classes.
   * @throws BeansException
   *           if context creation failed
   */
  public SpringServerApplicationContext(String[] configLocations, Class clazz) throws BeansException {
    super(configLocations, clazz);
  }

  /**
   * Create a new context with the given parent, loading the definitions from
   * the given XML files.
   * 
   * @param configLocations
   *          array of resource locations
   * @param clazz
   *          the class to load resources with. This is useful for JDK proxies,
   *          which cannot expose the package of the proxied classes.
   * @param parent
   *          the parent context
   * @throws BeansException
   *           if context creation failed
   */
  public SpringServerApplicationContext(String[] configLocations, Class clazz, ApplicationContext parent)
      throws BeansException {
    super(configLocations, clazz, parent);
  }

  @Override
  protected DefaultListableBeanFactory createBeanFactory() {
    // Spring calls this on each refresh, so every refresh takes a new JNDI snapshot.
    JndiTreeExportor jndiTreeExportor = JndiTreeExportorFactory.getInstance().getJndiTreeExportor();
    final JndiBasedBeanFactory jndiBasedBeanFactory = new JndiBasedBeanFactory(jndiTreeExportor);
    // The JNDI factory is the parent, so beans defined in XML win, and other names are resolved
    // from JNDI, then from the parent context's bean factory, if any.
    BeanFactory parent = getInternalParentBeanFactory();
    if (parent == null) return new DefaultListableBeanFactory(jndiBasedBeanFactory);
    return new DefaultListableBeanFactory(new DefaultListableBeanFactory(parent) {
      @Override
      protected Object getSingleton(String beanName, boolean allowEarlyReference) {
        return jndiBasedBeanFactory.containsBean(beanName) ? jndiBasedBeanFactory.getBean(beanName) : null;
      }

      @Override
      public boolean containsSingleton(String beanName) {
        return jndiBasedBeanFactory.containsBean(beanName);
      }
    });
  }

}
