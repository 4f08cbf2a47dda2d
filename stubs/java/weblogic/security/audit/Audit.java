package weblogic.security.audit;

import java.security.acl.Acl;
import java.security.acl.Permission;

import weblogic.security.acl.User;
import weblogic.security.acl.UserInfo;

/**
 * Stand-in for the compatibility realm's audit: once the security service starts it, each
 * authentication and permission check reported is printed as a "realm audit" line.
 */
public final class Audit {
   private static boolean enabled;

   private Audit() {
   }

   public static void setEnabled(boolean on) { enabled = on; }

   public static void authenticateUser(String auditor, UserInfo info, User result) {
      if (enabled) System.out.println("realm audit (" + auditor + "): authenticate " + info.getName() + (result != null ? " succeeded" : " failed"));
   }

   public static void checkPermission(String auditor, Acl acl, User user, Permission permission, boolean result) {
      if (enabled) System.out.println("realm audit (" + auditor + "): " + user + " " + permission + " on " + acl + (result ? " granted" : " denied"));
   }
}
