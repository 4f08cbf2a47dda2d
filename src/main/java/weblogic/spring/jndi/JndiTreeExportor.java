/*
 * Supplies JNDI-bound objects as a map from name to object.
 */
package weblogic.spring.jndi;

import java.util.Map;

public interface JndiTreeExportor {

  public Map<String, Object> export();
}
