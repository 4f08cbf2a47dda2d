package weblogic.security.internal;

import java.util.HashMap;
import java.util.Map;

import weblogic.security.spi.SecurityServices;

/** Stand-in for the server's registry of each realm's security services; the realm host registers its own. */
public final class SecurityServicesManagerHelper {
   private static final Map SERVICES = new HashMap();

   private SecurityServicesManagerHelper() {
   }

   public static synchronized SecurityServices getSecurityServices(String realm) {
      return (SecurityServices)SERVICES.get(realm);
   }

   public static synchronized void setSecurityServices(String realm, SecurityServices services) {
      SERVICES.put(realm, services);
   }
}
