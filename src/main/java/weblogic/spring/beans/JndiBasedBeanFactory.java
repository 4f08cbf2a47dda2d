/*
 * Serves the objects of a JNDI export as a read-only Spring BeanFactory. The constructor takes the
 * name-to-object map from the exporter once, and every query resolves against that map without
 * exporting again. Each present name reports as a singleton, never a prototype, and no name has
 * aliases.
 */
package weblogic.spring.beans;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanNotOfRequiredTypeException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

import weblogic.spring.jndi.JndiTreeExportor;

public class JndiBasedBeanFactory implements BeanFactory {

  private final Map<String, Object> objs;

  public JndiBasedBeanFactory(JndiTreeExportor exportor) {
    if (exportor == null)
      throw new IllegalArgumentException("JndiTreeExportor cannot be null.");
    objs = exportor.export();
  }

  public Object getBean(String name, Object[] args) throws BeansException {
    // The arguments play no part; the result is what getBean(name) returns for the same map entry.
    return getBean(name);
  }

  public boolean isPrototype(String name) throws NoSuchBeanDefinitionException {
    if (!containsBean(name)) { throw new NoSuchBeanDefinitionException(name); }
    return false;
  }

  public Object getBean(String name) throws BeansException {
    // The null type skips the type check in the two-argument overload, so only presence matters
    // here.
    return getBean(name, (Class) null);
  }

  public Object getBean(String name, Class requiredType) throws BeansException {
    Object obj = objs.get(name);
    // The type check runs before the null check, so a present entry of the wrong class raises
    // BeanNotOfRequiredTypeException rather than NoSuchBeanDefinitionException; a key mapped to
    // null counts as absent.
    if (requiredType != null && obj != null) {
      if (!requiredType.isAssignableFrom(obj.getClass())) throw new BeanNotOfRequiredTypeException(name, requiredType,
          obj.getClass());
    }
    if (obj == null) throw new NoSuchBeanDefinitionException(name);
    return obj;
  }

  public boolean containsBean(String name) {
    return objs.containsKey(name);
  }

  public boolean isSingleton(String name) throws NoSuchBeanDefinitionException {
    if (!containsBean(name)) throw new NoSuchBeanDefinitionException(name);
    return true;
  }

  public boolean isTypeMatch(String name, Class targetType) throws NoSuchBeanDefinitionException {
    if (!containsBean(name)) throw new NoSuchBeanDefinitionException(name);
    // A null target type becomes Object.class, which matches any bean.
    Class typeToMatch = (targetType != null ? targetType : Object.class);
    return typeToMatch.isAssignableFrom(getBean(name).getClass());
  }

  public Class getType(String name) throws NoSuchBeanDefinitionException {
    if (!containsBean(name)) throw new NoSuchBeanDefinitionException(name);
    Object obj = objs.get(name);

    return (obj == null ? null : obj.getClass());
  }

  public String[] getAliases(@SuppressWarnings("unused") String name) {
    return new String[] {};
  }

}
