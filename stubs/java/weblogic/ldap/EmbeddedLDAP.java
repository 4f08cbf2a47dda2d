package weblogic.ldap;

import weblogic.management.configuration.EmbeddedLDAPMBean;

/**
 * Stand-in for the server's embedded LDAP server: its address and credential, from the system
 * properties weblogic.embeddedLDAP.host (localhost), .port (7001) and .credential (empty).
 */
public final class EmbeddedLDAP {
   private static final EmbeddedLDAP INSTANCE = new EmbeddedLDAP();

   private EmbeddedLDAP() {
   }

   public static EmbeddedLDAP getEmbeddedLDAP() { return INSTANCE; }

   public static String getEmbeddedLDAPHost() { return System.getProperty("weblogic.embeddedLDAP.host", "localhost"); }

   public static int getEmbeddedLDAPPort() { return Integer.getInteger("weblogic.embeddedLDAP.port", 7001).intValue(); }

   public EmbeddedLDAPMBean getEmbeddedLDAPMBean() {
      return () -> System.getProperty("weblogic.embeddedLDAP.credential", "");
   }
}
