package weblogic.spring.monitoring;

import java.io.Serializable;

import weblogic.management.runtime.SpringBeanDependencyValue;

/**
 * One property (type 1) or constructor argument (type 0) of a bean definition, as text.
 */
public class SpringBeanDependencyValueImpl implements SpringBeanDependencyValue, Serializable {

  private final int type;

  private final String name;

  private final String value;

  public SpringBeanDependencyValueImpl(int type, String name, String value) {
    this.type = type;
    this.name = name;
    this.value = value;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String toString() {
    return name + "=" + value;
  }
}
