// Stand-in for the server's JNDI initial context factory: the admin server's JNDI tree is a JDK RMI
// registry at the PROVIDER_URL (rmi://host:port), reached through the JDK's registry JNDI provider.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
    Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
    return new InitialContext(env);
  }
}
