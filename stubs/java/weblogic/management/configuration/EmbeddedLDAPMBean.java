package weblogic.management.configuration;

/** Stand-in for the server's embedded LDAP configuration: the admin credential and the cache. */
public interface EmbeddedLDAPMBean {
   String getCredential();
   boolean isCacheEnabled();
   int getCacheSize();
   int getCacheTTL();
}
