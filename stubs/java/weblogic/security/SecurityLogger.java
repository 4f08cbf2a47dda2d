package weblogic.security;

import weblogic.logging.Loggable;

/**
 * Stand-in for the server's security message catalog: each getX method returns its message text,
 * the message name in words followed by its arguments (a getXLoggable one carries it in a Loggable);
 * each logX method writes that text to stderr and returns it, and each logXLoggable method returns
 * it as a Loggable, written when it is logged.
 */
public class SecurityLogger {
   private static String text(String words, Object... args) {
      StringBuilder sb = new StringBuilder(words);
      for (int i = 0; i < args.length; i++) sb.append(i == 0 ? ": " : ", ").append(args[i]);
      return sb.toString();
   }

   private static String log(String words, Object... args) {
      String msg = text(words, args);
      System.err.println("<Error> <Security> " + msg);
      return msg;
   }

   public static String getAdvanceError(Object... args) { return text("Advance Error", args); }
   public static Loggable getAdvanceErrorLoggable(Object... args) { return new Loggable(text("Advance Error", args)); }
   public static String getApplicationInformationNotSupplied(Object... args) { return text("Application Information Not Supplied", args); }
   public static String getAppVersionCreatePolicyError(Object... args) { return text("App Version Create Policy Error", args); }
   public static String getAppVersionCreateRoleError(Object... args) { return text("App Version Create Role Error", args); }
   public static String getAuthFailedNotFnd(Object... args) { return text("Auth Failed Not Fnd", args); }
   public static String getClientNotTrusted(Object... args) { return text("Client Not Trusted", args); }
   public static String getCloseError(Object... args) { return text("Close Error", args); }
   public static Loggable getCloseErrorLoggable(Object... args) { return new Loggable(text("Close Error", args)); }
   public static String getCouldNotCreateMapper(Object... args) { return text("Could Not Create Mapper", args); }
   public static String getCursorIsNull(Object... args) { return text("Cursor Is Null", args); }
   public static String getCursorNotFound(Object... args) { return text("Cursor Not Found", args); }
   public static String getDefAuthImplConstrFailed(Object... args) { return text("Def Auth Impl Constr Failed", args); }
   public static String getDefAuthorizerInitFailed(Object... args) { return text("Def Authorizer Init Failed", args); }
   public static Loggable getDefAuthorizerSearchFailedLoggable(Object... args) { return new Loggable(text("Def Authorizer Search Failed", args)); }
   public static String getDefRoleMapImplNoSearchResults(Object... args) { return text("Def Role Map Impl No Search Results", args); }
   public static Loggable getDefRoleMapImplSearchFailedLoggable(Object... args) { return new Loggable(text("Def Role Map Impl Search Failed", args)); }
   public static String getDefRoleMapperInitFailed(Object... args) { return text("Def Role Mapper Init Failed", args); }
   public static String getDeployHandleNotSupplied(Object... args) { return text("Deploy Handle Not Supplied", args); }
   public static String getDigestAuthenticationDisabled(Object... args) { return text("Digest Authentication Disabled", args); }
   public static String getErrorListingGroups(Object... args) { return text("Error Listing Groups", args); }
   public static String getErrorListingMemberGroups(Object... args) { return text("Error Listing Member Groups", args); }
   public static String getErrorListingUsers(Object... args) { return text("Error Listing Users", args); }
   public static String getFailedToCreateResource(Object... args) { return text("Failed To Create Resource", args); }
   public static String getFailedToCreateRole(Object... args) { return text("Failed To Create Role", args); }
   public static String getFailedToRetrieveLocalMachineName(Object... args) { return text("Failed To Retrieve Local Machine Name", args); }
   public static String getFailedToSetResource(Object... args) { return text("Failed To Set Resource", args); }
   public static String getFailedToSetRoleExpr(Object... args) { return text("Failed To Set Role Expr", args); }
   public static String getGroupNameCanNotBeNull(Object... args) { return text("Group Name Can Not Be Null", args); }
   public static String getGroupNotFound(Object... args) { return text("Group Not Found", args); }
   public static String getHaveCurrentError(Object... args) { return text("Have Current Error", args); }
   public static Loggable getHaveCurrentErrorLoggable(Object... args) { return new Loggable(text("Have Current Error", args)); }
   public static String getIATokenCanNotBeNull(Object... args) { return text("IA Token Can Not Be Null", args); }
   public static String getIATypeCanNotBeNull(Object... args) { return text("IA Type Can Not Be Null", args); }
   public static String getIATypeNotConfigured(Object... args) { return text("IA Type Not Configured", args); }
   public static String getInvalidFlagValue(Object... args) { return text("Invalid Flag Value", args); }
   public static String getInvalidURL(Object... args) { return text("Invalid URL", args); }
   public static String getJavaNativeVersionMismatchDetected(Object... args) { return text("Java Native Version Mismatch Detected", args); }
   public static String getMaxCanNotBeLessThanZero(Object... args) { return text("Max Can Not Be Less Than Zero", args); }
   public static String getMemberCanNotBeNull(Object... args) { return text("Member Can Not Be Null", args); }
   public static String getMemberCanNotBeParent(Object... args) { return text("Member Can Not Be Parent", args); }
   public static String getNoCallbackHdlrSpecified(Object... args) { return text("No Callback Hdlr Specified", args); }
   public static String getNoDelegateSpecified(Object... args) { return text("No Delegate Specified", args); }
   public static String getNoMappingForUsername(Object... args) { return text("No Mapping For Username", args); }
   public static String getNoRoleNameSupplied(Object... args) { return text("No Role Name Supplied", args); }
   public static String getNullHelper(Object... args) { return text("Null Helper", args); }
   public static String getParentGroupCanNotBeNull(Object... args) { return text("Parent Group Can Not Be Null", args); }
   public static String getPasswordNotSupplied(Object... args) { return text("Password Not Supplied", args); }
   public static String getPolicyRemovalError(Object... args) { return text("Policy Removal Error", args); }
   public static String getRoleRemovalError(Object... args) { return text("Role Removal Error", args); }
   public static String getTokenNotTypeAU(Object... args) { return text("Token Not Type AU", args); }
   public static String getTokenNotTypeUsername(Object... args) { return text("Token Not Type Username", args); }
   public static String getUnableToConnectLDAP(Object... args) { return text("Unable To Connect LDAP", args); }
   public static String getUnableToVerify(Object... args) { return text("Unable To Verify", args); }
   public static String getUnableToVerifyExpired(Object... args) { return text("Unable To Verify Expired", args); }
   public static String getUnableToVerifyUsernameToken(Object... args) { return text("Unable To Verify Username Token", args); }
   public static String getUnknownIdentityAssertionType(Object... args) { return text("Unknown Identity Assertion Type", args); }
   public static String getUnknownResourceType(Object... args) { return text("Unknown Resource Type", args); }
   public static String getUserDenied(Object... args) { return text("User Denied", args); }
   public static String getUserDoesNotExist(Object... args) { return text("User Does Not Exist", args); }
   public static String getUserNameCanNotBeNull(Object... args) { return text("User Name Can Not Be Null", args); }
   public static String getUserNameMapperNotConfig(Object... args) { return text("User Name Mapper Not Config", args); }
   public static String getUserNotFound(Object... args) { return text("User Not Found", args); }
   public static String getUsernameNotSupplied(Object... args) { return text("Username Not Supplied", args); }
   public static String getWildcardCanNotBeNull(Object... args) { return text("Wildcard Can Not Be Null", args); }

   public static Loggable logDigestDataSourceCreateErrorLoggable(Object... args) { return new Loggable(text("Digest Data Source Create Error", args)); }
   public static Loggable logDigestDataSourceNoConnectionLoggable(Object... args) { return new Loggable(text("Digest Data Source No Connection", args)); }
   public static String logDefaultKeyStorePrivateKeyKeyStoreDoesntExist(Object... args) { return log("Default Key Store Private Key Key Store Doesnt Exist", args); }
   public static String logDefaultKeyStorePrivateKeyKeyStoreError(Object... args) { return log("Default Key Store Private Key Key Store Error", args); }
   public static String logDefaultKeyStorePrivateKeyKeyStoreNotConfigured(Object... args) { return log("Default Key Store Private Key Key Store Not Configured", args); }
   public static String logDefaultKeyStoreTrustedCAKeyStoreDoesntExist(Object... args) { return log("Default Key Store Trusted C A Key Store Doesnt Exist", args); }
   public static String logDefaultKeyStoreTrustedCAKeyStoreError(Object... args) { return log("Default Key Store Trusted C A Key Store Error", args); }
   public static String logDefaultKeyStoreTrustedCAKeyStoreNotConfigured(Object... args) { return log("Default Key Store Trusted C A Key Store Not Configured", args); }
   public static String logDigestDataSourceNotFound(Object... args) { return log("Digest Data Source Not Found", args); }
   public static String logDigestDataSourceNotInitialized(Object... args) { return log("Digest Data Source Not Initialized", args); }
   public static Loggable logDigestDataSourcePrepareErrorLoggable(Object... args) { return new Loggable(text("Digest Data Source Prepare Error", args)); }
   public static String logDigestReplayAttackOccurred(Object... args) { return log("Digest Replay Attack Occurred", args); }
   public static String logDigestReplayDetectionFailed(Object... args) { return log("Digest Replay Detection Failed", args); }
   public static void logDomainControllerListInitializationFailed(Object... args) { log("Domain Controller List Initialization Failed", args); }
   public static void logDomainControllerListUpdateFailed(Object... args) { log("Domain Controller List Update Failed", args); }
   public static void logNotAbleToAccessDomainController(Object... args) { log("Not Able To Access Domain Controller", args); }

   public static void logStackTrace(Throwable th) { th.printStackTrace(); }
}
