package weblogic.security.utils;

import com.bea.common.security.utils.LDAPServerInfo;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;

/**
 * Stand-in for the server's LDAP connection helper: one connection to the server an LDAPServerInfo
 * describes, bound as its principal, opened on first use; done and error disconnect it.
 */
public class LDAPConnectionHelper {
   private final LDAPServerInfo info;
   private LDAPConnection conn;

   public LDAPConnectionHelper(LDAPServerInfo info) { this.info = info; }

   public synchronized LDAPConnection getConnection() {
      if (conn == null) {
         LDAPConnection c = new LDAPConnection();
         try {
            c.connect(3, info.getHost(), info.getPort(), info.getPrincipal(), info.getCredential());
         } catch (LDAPException e) {
            return null;
         }
         conn = c;
      }
      return conn;
   }

   public synchronized void done() {
      if (conn == null) return;
      try {
         conn.disconnect();
      } catch (LDAPException ignore) {
      }
      conn = null;
   }

   public void error() { done(); }

   /** The first value of an entry's attribute, or null. */
   public static String getSingletonStringValue(LDAPEntry entry, String attr) {
      LDAPAttribute a = entry.getAttribute(attr);
      String[] values = a == null ? null : a.getStringValueArray();
      return values == null || values.length == 0 ? null : values[0];
   }
}
