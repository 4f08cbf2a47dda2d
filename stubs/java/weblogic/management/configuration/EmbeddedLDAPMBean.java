package weblogic.management.configuration;

/** Stand-in for the server's embedded LDAP configuration bean. */
public interface EmbeddedLDAPMBean {
   String getCredential();
}
