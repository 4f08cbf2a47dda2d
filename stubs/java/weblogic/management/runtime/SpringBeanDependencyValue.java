// Stand-in for the server's value type of one property or constructor argument of a bean definition.
package weblogic.management.runtime;

public interface SpringBeanDependencyValue {

  /** 0 for a constructor argument, 1 for a property. */
  int getType();

  String getName();

  String getValue();
}
