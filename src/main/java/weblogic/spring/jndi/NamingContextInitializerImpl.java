/*
 * Builds one JNDI InitialContext to the server's administration URL when the instance is
 * constructed, and hands that same context out on every call.
 */
package weblogic.spring.jndi;

import java.security.AccessController;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class NamingContextInitializerImpl implements NamingContextInitializer {

  private final Context ctx = doInitNamingContext();

  public Context initNamingContext() {
    return ctx;
  }

  private Context doInitNamingContext() {
    ServerRuntimeMBean serverRuntime = ManagementService.getRuntimeAccess((AuthenticatedSubject) AccessController
        .doPrivileged(PrivilegedActions.getKernelIdentityAction())).getServerRuntime();
    // With no server runtime there is no context, and exporters then produce an empty map.
    if (serverRuntime == null) return null;

    String administrationURL = serverRuntime.getAdministrationURL();
    Hashtable hash = new Hashtable();
    hash.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    hash.put(Context.PROVIDER_URL, administrationURL);
    try {
      return (new InitialContext(hash));
    } catch (NamingException e) {
      // A naming failure surfaces as a RuntimeException from construction, since the field
      // initializer calls this method.
      throw new RuntimeException(e);
    }
  }
}
