/*
 * Supplies the naming Context that a JNDI tree export starts from.
 */
package weblogic.spring.jndi;

import javax.naming.Context;

public interface NamingContextInitializer {

  public Context initNamingContext();

}
