// Stand-in for the JDK's java.security.acl.Acl, removed from the JDK; the build adds this package
// to java.base (--patch-module).
package java.security.acl;

import java.security.Principal;

/** An access control list: which principals hold which permissions. */
public interface Acl {
   boolean checkPermission(Principal principal, Permission permission);
}
