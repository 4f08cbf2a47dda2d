package weblogic.ldap;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/** Stand-in for the server's in-process connection to its embedded LDAP server: connect(null, 0) opens it. */
public class EmbeddedLDAPConnection extends LDAPConnection {
   public EmbeddedLDAPConnection(boolean sslEnabled, boolean useCache) {
   }

   public void connect(String host, int port) throws LDAPException {
      if (host == null) super.connect(EmbeddedLDAP.getEmbeddedLDAPHost(), EmbeddedLDAP.getEmbeddedLDAPPort());
      else super.connect(host, port);
   }
}
