package weblogic.security.acl;

import java.security.acl.Acl;
import java.security.acl.Permission;

/** Stand-in for the compatibility realm: its users, permissions and access control lists. */
public interface BasicRealm {
   String getName();

   /** The user of that name, or null. */
   User getUser(String name);

   /** The user the credential proves, or null. */
   User getUser(UserInfo info);

   /** The permission of that name, or null. */
   Permission getPermission(String name);

   /** The ACL of that name, else of the nearest name above it (cut at the separator), or null. */
   Acl getAcl(String name, char separator);
}
