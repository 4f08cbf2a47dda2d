package weblogic.security;

import java.io.IOException;

import weblogic.security.acl.Security;
import weblogic.security.acl.internal.FileRealm;
import weblogic.security.audit.Audit;

/**
 * Stand-in for the server's security service as the compatibility realm sees it: it starts the
 * realm of the file the configuration names, its certificate authentication and its auditing.
 */
public class SecurityService {
   private static final SecurityService THE_ONE = new SecurityService();
   private String realmFile;

   public static SecurityService getSecurityService() { return THE_ONE; }

   /** The compatibility realm's file; the realm starts anew from it. */
   public synchronized void setRealmFile(String file) {
      realmFile = file;
      Security.setRealm(null, null);
   }

   public synchronized void initializeRealm() {
      if (Security.getRealm() != null || realmFile == null) return;
      try {
         FileRealm realm = new FileRealm(realmFile);
         Security.setRealm(realm, realm.getPasswordGuessing());
      } catch (IOException e) {
         throw new SecurityException("cannot read the compatibility realm " + realmFile + ": " + e.getMessage());
      }
   }

   public void initializeCertAuthentication() {
      if (Security.getRealm() instanceof FileRealm) ((FileRealm)Security.getRealm()).enableCertAuthentication();
   }

   public void initializeAuditing() { Audit.setEnabled(true); }
}
