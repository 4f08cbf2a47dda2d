// Stand-in for the server's compatibility realm: users, groups and ACLs of a properties file.
package weblogic.security.acl.internal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.Permission;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

import com.bea.security.utils.authentication.PasswordHashException;
import com.bea.security.utils.authentication.PasswordHashUtility;

import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.DefaultUserInfoImpl;
import weblogic.security.acl.PasswordGuessing;
import weblogic.security.acl.SSLUserInfo;
import weblogic.security.acl.User;
import weblogic.security.acl.UserInfo;

/**
 * The realm file's lines: "name = REALM", "user.NAME = PASSWORD" (clear, or {ALGORITHM}hash),
 * "group.NAME = MEMBER,...", "acl.PERMISSION.ACL-NAME = USER-OR-GROUP,..." (everyone: any user),
 * "lockout.threshold = FAILURES" and "lockout.minutes = MINUTES". Once certificate authentication
 * is on, a certificate chain proves the user that the first certificate's common name names.
 */
public class FileRealm implements BasicRealm {
   private final Properties props = new Properties();
   private final Set aclNames = new HashSet();
   private boolean certAuthentication;

   public FileRealm(String file) throws IOException {
      try (InputStream in = new FileInputStream(file)) {
         props.load(in);
      }
      for (Iterator it = props.stringPropertyNames().iterator(); it.hasNext(); ) {
         String key = (String)it.next();
         int dot = key.indexOf('.', 4);
         if (key.startsWith("acl.") && dot > 0) aclNames.add(key.substring(dot + 1));
      }
   }

   public String getName() { return props.getProperty("name", "wl_realm"); }

   public PasswordGuessing getPasswordGuessing() {
      return new PasswordGuessing(Integer.parseInt(props.getProperty("lockout.threshold", "5")),
         Integer.parseInt(props.getProperty("lockout.minutes", "30")));
   }

   public void enableCertAuthentication() { certAuthentication = true; }

   public User getUser(String name) {
      return name != null && props.containsKey("user." + name) ? new User(name) : null;
   }

   public User getUser(UserInfo info) {
      if (info instanceof SSLUserInfo) {
         Vector chain = ((SSLUserInfo)info).getSSLCertificates();
         if (!certAuthentication || chain == null || chain.isEmpty()) return null;
         try {
            LdapName dn = new LdapName(((X509Certificate)chain.get(0)).getSubjectX500Principal().getName());
            for (int i = dn.size() - 1; i >= 0; i--) {
               if (dn.getRdn(i).getType().equalsIgnoreCase("CN")) return getUser(String.valueOf(dn.getRdn(i).getValue()));
            }
         } catch (InvalidNameException e) {
         }
         return null;
      }
      String stored = props.getProperty("user." + info.getName());
      String password = info instanceof DefaultUserInfoImpl ? ((DefaultUserInfoImpl)info).getPassword() : null;
      if (stored == null || password == null) return null;
      try {
         return new PasswordHashUtility(true, stored).comparePassword(password) ? new User(info.getName()) : null;
      } catch (PasswordHashException e) {
         return null;
      }
   }

   public Permission getPermission(final String name) {
      for (Iterator it = props.stringPropertyNames().iterator(); it.hasNext(); ) {
         if (((String)it.next()).startsWith("acl." + name + ".")) return new Permission() {
            public String toString() { return name; }
         };
      }
      return null;
   }

   public Acl getAcl(String name, char separator) {
      for (String n = name; n != null; n = n.lastIndexOf(separator) < 0 ? null : n.substring(0, n.lastIndexOf(separator))) {
         if (aclNames.contains(n)) return new FileAcl(n);
      }
      return null;
   }

   private boolean isMember(String group, String user) {
      String members = props.getProperty("group." + group);
      return members != null && Arrays.asList(members.split("\\s*,\\s*")).contains(user);
   }

   /** An ACL of the file: a permission is granted to the principals its line names. */
   class FileAcl implements Acl {
      private final String name;

      FileAcl(String name) { this.name = name; }

      public boolean checkPermission(Principal principal, Permission permission) {
         String holders = props.getProperty("acl." + permission + "." + name);
         if (holders == null) return false;
         String[] h = holders.split("\\s*,\\s*");
         for (int i = 0; i < h.length; i++) {
            if (h[i].equals("everyone") || h[i].equals(principal.getName()) || isMember(h[i], principal.getName())) return true;
         }
         return false;
      }

      public String toString() { return name; }
   }
}
