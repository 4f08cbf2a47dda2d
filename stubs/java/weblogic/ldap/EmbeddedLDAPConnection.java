package weblogic.ldap;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Stand-in for the server's in-process connection to its embedded LDAP server: connect(null, 0)
 * opens it, and each bind reaches the directory (the client library would skip a bind with the
 * credentials the connection is already bound with, so a changed password would go unchecked).
 */
public class EmbeddedLDAPConnection extends LDAPConnection {
   public EmbeddedLDAPConnection(boolean sslEnabled, boolean useCache) {
   }

   public void bind(int version, String dn, String password) throws LDAPException {
      if (isConnected() && isAuthenticated()) {
         disconnect();
         connect(null, 0);
      }
      super.bind(version, dn, password);
   }

   public void connect(String host, int port) throws LDAPException {
      if (host == null) super.connect(EmbeddedLDAP.getEmbeddedLDAPHost(), EmbeddedLDAP.getEmbeddedLDAPPort());
      else super.connect(host, port);
   }
}
