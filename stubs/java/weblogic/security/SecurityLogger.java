package weblogic.security;

import weblogic.logging.Loggable;

/**
 * Stand-in for the server's security message catalog: each method returns its message text, the
 * message name in words followed by its arguments; the Loggable forms carry the same text.
 */
public class SecurityLogger {
   private static String text(String words, Object... args) {
      StringBuilder sb = new StringBuilder(words);
      for (int i = 0; i < args.length; i++) sb.append(i == 0 ? ": " : ", ").append(args[i]);
      return sb.toString();
   }

   public static Loggable getAdvanceErrorLoggable(Object... args) { return new Loggable(text("Advance Error", args)); }
   public static String getAppVersionCreatePolicyError(Object... args) { return text("App Version Create Policy Error", args); }
   public static String getAppVersionCreateRoleError(Object... args) { return text("App Version Create Role Error", args); }
   public static String getApplicationInformationNotSupplied(Object... args) { return text("Application Information Not Supplied", args); }
   public static Loggable getCloseErrorLoggable(Object... args) { return new Loggable(text("Close Error", args)); }
   public static String getDefAuthorizerInitFailed(Object... args) { return text("Def Authorizer Init Failed", args); }
   public static Loggable getDefAuthorizerSearchFailedLoggable(Object... args) { return new Loggable(text("Def Authorizer Search Failed", args)); }
   public static String getDefRoleMapImplNoSearchResults(Object... args) { return text("Def Role Map Impl No Search Results", args); }
   public static Loggable getDefRoleMapImplSearchFailedLoggable(Object... args) { return new Loggable(text("Def Role Map Impl Search Failed", args)); }
   public static String getDefRoleMapperInitFailed(Object... args) { return text("Def Role Mapper Init Failed", args); }
   public static String getDeployHandleNotSupplied(Object... args) { return text("Deploy Handle Not Supplied", args); }
   public static String getFailedToCreateResource(Object... args) { return text("Failed To Create Resource", args); }
   public static String getFailedToCreateRole(Object... args) { return text("Failed To Create Role", args); }
   public static String getFailedToSetResource(Object... args) { return text("Failed To Set Resource", args); }
   public static String getFailedToSetRoleExpr(Object... args) { return text("Failed To Set Role Expr", args); }
   public static Loggable getHaveCurrentErrorLoggable(Object... args) { return new Loggable(text("Have Current Error", args)); }
   public static String getNoRoleNameSupplied(Object... args) { return text("No Role Name Supplied", args); }
   public static String getNullHelper(Object... args) { return text("Null Helper", args); }
   public static String getPolicyRemovalError(Object... args) { return text("Policy Removal Error", args); }
   public static String getRoleRemovalError(Object... args) { return text("Role Removal Error", args); }
   public static String getUnableToConnectLDAP(Object... args) { return text("Unable To Connect LDAP", args); }
   public static String getUnknownResourceType(Object... args) { return text("Unknown Resource Type", args); }
}
