package com.bea.common.security;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;

/**
 * Stand-in for the server's security message catalog: each method returns its message text, the
 * message name in words followed by its arguments (a ...Loggable method as a message to log); the
 * log methods also write it to the logger.
 */
public class SecurityLogger {
   private static String text(String words, Object... args) {
      StringBuilder sb = new StringBuilder(words);
      for (int i = 0; i < args.length; i++) sb.append(i == 0 ? ": " : ", ").append(args[i]);
      return sb.toString();
   }

   public static String getAdvanceError(Object... args) { return text("Advance Error", args); }
   public static String getAppVersionCreateCredMapError(Object... args) { return text("App Version Create Cred Map Error", args); }
   public static String getAuthFailedExc(Object... args) { return text("Auth Failed Exc", args); }
   public static String getAuthFailedGroupsExc(Object... args) { return text("Auth Failed Groups Exc", args); }
   public static String getAuthFailedLDAP(Object... args) { return text("Auth Failed L D A P", args); }
   public static String getAuthFailedNotFnd(Object... args) { return text("Auth Failed Not Fnd", args); }
   public static String getCaughtUnexpectedExc(Object... args) { return text("Caught Unexpected Exc", args); }
   public static String getCertificateRegistryBuildFailureUnregisteredCertificate(Object... args) { return text("Certificate Registry Build Failure Unregistered Certificate", args); }
   public static String getCertificateRegistryBuildFailureUnregisteredIssuerDNAndSerialNumber(Object... args) { return text("Certificate Registry Build Failure Unregistered Issuer D N And Serial Number", args); }
   public static String getCertificateRegistryBuildFailureUnregisteredSubjectDN(Object... args) { return text("Certificate Registry Build Failure Unregistered Subject D N", args); }
   public static String getCertificateRegistryBuildFailureUnregisteredSubjectKeyIdentifier(Object... args) { return text("Certificate Registry Build Failure Unregistered Subject Key Identifier", args); }
   public static String getCertificateRegistryIllegalCertPathSelector(Object... args) { return text("Certificate Registry Illegal Cert Path Selector", args); }
   public static String getCertificateRegistryValidateFailureUnregisteredCertificate(Object... args) { return text("Certificate Registry Validate Failure Unregistered Certificate", args); }
   public static String getChallengeNotCompleted(Object... args) { return text("Challenge Not Completed", args); }
   public static String getCloseError(Object... args) { return text("Close Error", args); }
   public static String getCouldNotGetConnection(Object... args) { return text("Could Not Get Connection", args); }
   public static String getCredMapRemovalError(Object... args) { return text("Cred Map Removal Error", args); }
   public static String getCursorIsNull(Object... args) { return text("Cursor Is Null", args); }
   public static String getCursorNotFound(Object... args) { return text("Cursor Not Found", args); }
   public static String getDBMSAuthenticationFailed(Object... args) { return text("DBMS Authentication Failed", args); }
   public static String getDBMSBinaryResultTypeNotAllowed(Object... args) { return text("DBMS Binary Result Type Not Allowed", args); }
   public static String getDBMSConfigurationValidationConnectionException(Object... args) { return text("DBMS Configuration Validation Connection Exception", args); }
   public static String getDBMSConfigurationValidationException(Object... args) { return text("DBMS Configuration Validation Exception", args); }
   public static String getDBMSConnectionCloseFailed(Object... args) { return text("DBMS Connection Close Failed", args); }
   public static String getDBMSConnectionNotAvailableFromPool(Object... args) { return text("DBMS Connection Not Available From Pool", args); }
   public static String getDBMSConnectionNotUsable(Object... args) { return text("DBMS Connection Not Usable", args); }
   public static String getDBMSConnectionPoolNotUsable(Object... args) { return text("DBMS Connection Pool Not Usable", args); }
   public static String getDBMSExceptionFormattingGroups(Object... args) { return text("DBMS Exception Formatting Groups", args); }
   public static String getDBMSExceptionFormattingUser(Object... args) { return text("DBMS Exception Formatting User", args); }
   public static String getDBMSFailedToRetrievePreparedStatement(Object... args) { return text("DBMS Failed To Retrieve Prepared Statement", args); }
   public static String getDBMSInvalidCharacterInput(Object... args) { return text("DBMS Invalid Character Input", args); }
   public static String getDBMSLoginModuleException(Object... args) { return text("DBMS Login Module Exception", args); }
   public static String getDBMSLoginModuleNotInitialized(Object... args) { return text("DBMS Login Module Not Initialized", args); }
   public static String getDBMSNoHashAlgorithmSpecified(Object... args) { return text("DBMS No Hash Algorithm Specified", args); }
   public static String getDBMSNoResultColumnFound(Object... args) { return text("DBMS No Result Column Found", args); }
   public static String getDBMSNotExpectedResultType(Object... args) { return text("DBMS Not Expected Result Type", args); }
   public static String getDBMSNumberOfParametersNotCorrect(Object... args) { return text("DBMS Number Of Parameters Not Correct", args); }
   public static String getDBMSParameterNotExpectedCharType(Object... args) { return text("DBMS Parameter Not Expected Char Type", args); }
   public static String getDBMSPluginException(Object... args) { return text("DBMS Plugin Exception", args); }
   public static String getDBMSPluginFailedToLoad(Object... args) { return text("DBMS Plugin Failed To Load", args); }
   public static String getDBMSPluginInstantiateClass(Object... args) { return text("DBMS Plugin Instantiate Class", args); }
   public static String getDBMSPluginLoadBadClass(Object... args) { return text("DBMS Plugin Load Bad Class", args); }
   public static String getDBMSPluginLoadClassNotFound(Object... args) { return text("DBMS Plugin Load Class Not Found", args); }
   public static String getDBMSPluginLoadException(Object... args) { return text("DBMS Plugin Load Exception", args); }
   public static String getDBMSPluginLoadIllegalAccessClass(Object... args) { return text("DBMS Plugin Load Illegal Access Class", args); }
   public static String getDBMSPluginSQLException(Object... args) { return text("DBMS Plugin SQL Exception", args); }
   public static String getDBMSSQLException(Object... args) { return text("DBMSSQL Exception", args); }
   public static String getDBMSUnableToQueryInformation(Object... args) { return text("DBMS Unable To Query Information", args); }
   public static LoggableMessageSpi getDBMSUnableToQueryInformationLoggable(Object... args) { return loggable(text("D B M S Unable To Query Information", args)); }
   public static String getDBMSUnexpectedAuthenticationException(Object... args) { return text("DBMS Unexpected Authentication Exception", args); }
   public static String getDBMSUnknownPasswordType(Object... args) { return text("DBMS Unknown Password Type", args); }
   public static String getDBMSUserNotUnique(Object... args) { return text("DBMS User Not Unique", args); }
   public static String getDefAtnConstructorFailed(Object... args) { return text("Def Atn Constructor Failed", args); }
   public static String getDefAuthImplConstrFailed(Object... args) { return text("Def Auth Impl Constr Failed", args); }
   public static String getDefCredMapperInitFailed(Object... args) { return text("Def Cred Mapper Init Failed", args); }
   public static String getErrorAddingGroup(Object... args) { return text("Error Adding Group", args); }
   public static String getErrorAddingMemberToGroup(Object... args) { return text("Error Adding Member To Group", args); }
   public static String getErrorAddingUser(Object... args) { return text("Error Adding User", args); }
   public static String getErrorChangingPassword(Object... args) { return text("Error Changing Password", args); }
   public static String getErrorCreatingProvider(Object... args) { return text("Error Creating Provider", args); }
   public static String getErrorDestroyingProvider(Object... args) { return text("Error Destroying Provider", args); }
   public static String getErrorListingGroupMembers(Object... args) { return text("Error Listing Group Members", args); }
   public static String getErrorListingGroups(Object... args) { return text("Error Listing Groups", args); }
   public static String getErrorListingMemberGroups(Object... args) { return text("Error Listing Member Groups", args); }
   public static String getErrorListingUsers(Object... args) { return text("Error Listing Users", args); }
   public static String getErrorRemovingGroup(Object... args) { return text("Error Removing Group", args); }
   public static String getErrorRemovingGroupInvCursor(Object... args) { return text("Error Removing Group Inv Cursor", args); }
   public static String getErrorRemovingMemberFromGroup(Object... args) { return text("Error Removing Member From Group", args); }
   public static String getErrorRemovingUser(Object... args) { return text("Error Removing User", args); }
   public static String getErrorSettingDesc(Object... args) { return text("Error Setting Desc", args); }
   public static String getGroupAlreadyExists(Object... args) { return text("Group Already Exists", args); }
   public static String getGroupAlreadyExistsUser(Object... args) { return text("Group Already Exists User", args); }
   public static String getGroupCanNotBeNull(Object... args) { return text("Group Can Not Be Null", args); }
   public static String getGroupCanNotBeSameAsMember(Object... args) { return text("Group Can Not Be Same As Member", args); }
   public static String getGroupNameCanNotBeNull(Object... args) { return text("Group Name Can Not Be Null", args); }
   public static String getGroupNotFound(Object... args) { return text("Group Not Found", args); }
   public static String getHashAlgorithmNotUsable(Object... args) { return text("Hash Algorithm Not Usable", args); }
   public static String getHaveCurrentError(Object... args) { return text("Have Current Error", args); }
   public static String getIATokenCanNotBeNull(Object... args) { return text("IA Token Can Not Be Null", args); }
   public static String getIATypeCanNotBeNull(Object... args) { return text("IA Type Can Not Be Null", args); }
   public static String getIATypeNotConfigured(Object... args) { return text("IA Type Not Configured", args); }
   public static String getIllegalCertPathBuilderParametersSpi(Object... args) { return text("Illegal Cert Path Builder Parameters Spi", args); }
   public static String getIllegalCertPathValidatorParametersSpi(Object... args) { return text("Illegal Cert Path Validator Parameters Spi", args); }
   public static String getInvSearchScope(Object... args) { return text("Inv Search Scope", args); }
   public static String getInvalidConstraints(Object... args) { return text("Invalid Constraints", args); }
   public static String getInvalidDataSourceName(Object... args) { return text("Invalid Data Source Name", args); }
   public static String getInvalidFormat(Object... args) { return text("Invalid Format", args); }
   public static String getInvalidGroupName(Object... args) { return text("Invalid Group Name", args); }
   public static String getInvalidPasswordForUser(Object... args) { return text("Invalid Password For User", args); }
   public static String getInvalidURL(Object... args) { return text("Invalid U R L", args); }
   public static String getJDKCertPathBuilderNotFoundError(Object... args) { return text("J D K Cert Path Builder Not Found Error", args); }
   public static String getJDKCertPathValidatorNotFoundError(Object... args) { return text("J D K Cert Path Validator Not Found Error", args); }
   public static String getKSAliasNotCerEntry(Object... args) { return text("K S Alias Not Cer Entry", args); }
   public static String getKSAliasNotPresent(Object... args) { return text("K S Alias Not Present", args); }
   public static String getKeyPairNotRetrieved(Object... args) { return text("Key Pair Not Retrieved", args); }
   public static String getKeyStoreConfigurationIncorrect(Object... args) { return text("Key Store Configuration Incorrect", args); }
   public static LoggableMessageSpi getKeyStoreConfigurationIncorrectLoggable(Object... args) { return loggable(text("Key Store Configuration Incorrect", args)); }
   public static String getLDAPX509IATokenCanNotBeNull(Object... args) { return text("LDAPX509 IA Token Can Not Be Null", args); }
   public static String getLDAPX509IATokenTypeCanNotBeNull(Object... args) { return text("LDAPX509 IA Token Type Can Not Be Null", args); }
   public static String getLDAPX509IATokenTypeInCorrect(Object... args) { return text("LDAPX509 IA Token Type In Correct", args); }
   public static LoggableMessageSpi getListCredentialsLDAPExcLoggable(Object... args) { return loggable(text("List Credentials L D A P Exc", args)); }
   public static LoggableMessageSpi getListMappingsGotLDAPExcLoggable(Object... args) { return loggable(text("List Mappings Got L D A P Exc", args)); }
   public static String getLocationNullOrEmpty(Object... args) { return text("Location Null Or Empty", args); }
   public static LoggableMessageSpi getLocationNullOrEmptyLoggable(Object... args) { return loggable(text("Location Null Or Empty", args)); }
   public static String getManagementOperationUnsupported(Object... args) { return text("Management Operation Unsupported", args); }
   public static String getMaxCanNotBeLessThanZero(Object... args) { return text("Max Can Not Be Less Than Zero", args); }
   public static String getMemberCanNotBeGroup(Object... args) { return text("Member Can Not Be Group", args); }
   public static String getMemberCanNotBeNull(Object... args) { return text("Member Can Not Be Null", args); }
   public static String getMemberCanNotBeParent(Object... args) { return text("Member Can Not Be Parent", args); }
   public static String getMemberNotFound(Object... args) { return text("Member Not Found", args); }
   public static String getNameCanNotBeNull(Object... args) { return text("Name Can Not Be Null", args); }
   public static String getNoCallbackHdlrSpecified(Object... args) { return text("No Callback Hdlr Specified", args); }
   public static String getNoCertificatesinDLAPDirectory(Object... args) { return text("No Certificatesin DLAP Directory", args); }
   public static String getNoCircularGroupMembership(Object... args) { return text("No Circular Group Membership", args); }
   public static String getNoDelegateSpecified(Object... args) { return text("No Delegate Specified", args); }
   public static String getNoIdentityOrContinuation(Object... args) { return text("No Identity Or Continuation", args); }
   public static String getNoLDAPConnection(Object... args) { return text("No LDAP Connection", args); }
   public static String getNoMatchingCertificatesinDLAPDirectory(Object... args) { return text("No Matching Certificatesin DLAP Directory", args); }
   public static String getNoSuchCredListCursorAvail(Object... args) { return text("No Such Cred List Cursor Avail", args); }
   public static String getNoSuchResourceMapsCursorRemoteUser(Object... args) { return text("No Such Resource Maps Cursor Remote User", args); }
   public static String getNoSuchResourceMapsCursorResourceID(Object... args) { return text("No Such Resource Maps Cursor Resource I D", args); }
   public static String getNullDataSourceName(Object... args) { return text("Null Data Source Name", args); }
   public static String getNullIllegalReturnNum(Object... args) { return text("Null Illegal Return Num", args); }
   public static String getNullRemoteUserName(Object... args) { return text("Null Remote User Name", args); }
   public static String getNullResourceName(Object... args) { return text("Null Resource Name", args); }
   public static String getNullUserName(Object... args) { return text("Null User Name", args); }
   public static String getPKICredMapperInitFailed(Object... args) { return text("P K I Cred Mapper Init Failed", args); }
   public static LoggableMessageSpi getPKIKeystoreLocationNullOrEmptyLoggable(Object... args) { return loggable(text("P K I Keystore Location Null Or Empty", args)); }
   public static String getPKIKeystorePasswordNotCorrect(Object... args) { return text("P K I Keystore Password Not Correct", args); }
   public static LoggableMessageSpi getPKIKeystorePasswordNotCorrectLoggable(Object... args) { return loggable(text("P K I Keystore Password Not Correct", args)); }
   public static String getParentGroupCanNotBeNull(Object... args) { return text("Parent Group Can Not Be Null", args); }
   public static String getPasswordCanNotBeNull(Object... args) { return text("Password Can Not Be Null", args); }
   public static String getPasswordMinLength(Object... args) { return text("Password Min Length", args); }
   public static String getPasswordNotSupplied(Object... args) { return text("Password Not Supplied", args); }
   public static LoggableMessageSpi getRemoteUserNameGotLDAPExcLoggable(Object... args) { return loggable(text("Remote User Name Got L D A P Exc", args)); }
   public static LoggableMessageSpi getRemoteUserPasswordGotLDAPExcLoggable(Object... args) { return loggable(text("Remote User Password Got L D A P Exc", args)); }
   public static LoggableMessageSpi getRemoveUserPasswordCredGotLDAPExcLoggable(Object... args) { return loggable(text("Remove User Password Cred Got L D A P Exc", args)); }
   public static LoggableMessageSpi getRemoveUserPwCredMapGotLDAPExcLoggable(Object... args) { return loggable(text("Remove User Pw Cred Map Got L D A P Exc", args)); }
   public static String getReqParamNotSuppliedPKIMappingManagementOps(Object... args) { return text("Req Param Not Supplied P K I Mapping Management Ops", args); }
   public static String getSQLValidationFailed(Object... args) { return text("SQL Validation Failed", args); }
   public static LoggableMessageSpi getSecServiceNotYetInitLoggable(Object... args) { return loggable(text("Sec Service Not Yet Init", args)); }
   public static LoggableMessageSpi getServiceNotFoundLoggable(Object... args) { return loggable(text("Service Not Found", args)); }
   public static String getSetKeyPairMap(Object... args) { return text("Set Key Pair Map", args); }
   public static String getSetPublicCertMap(Object... args) { return text("Set Public Cert Map", args); }
   public static LoggableMessageSpi getSetUserPasswordCredGotLDAPExcLoggable(Object... args) { return loggable(text("Set User Password Cred Got L D A P Exc", args)); }
   public static LoggableMessageSpi getSetUserPasswordCredMapGotLDAPExcLoggable(Object... args) { return loggable(text("Set User Password Cred Map Got L D A P Exc", args)); }
   public static String getUnableToGetDigest(Object... args) { return text("Unable To Get Digest", args); }
   public static String getUnableToRetrieveQuery(Object... args) { return text("Unable To Retrieve Query", args); }
   public static String getUnexpectedTokenFormatError(Object... args) { return text("Unexpected Token Format Error", args); }
   public static String getUserAlreadyExists(Object... args) { return text("User Already Exists", args); }
   public static String getUserAlreadyExistsGroup(Object... args) { return text("User Already Exists Group", args); }
   public static String getUserAttributeNameCanNotBeNull(Object... args) { return text("User Attribute Name Can Not Be Null", args); }
   public static String getUserAttributeNameNotSupported(Object... args) { return text("User Attribute Name Not Supported", args); }
   public static String getUserCanNotBeNull(Object... args) { return text("User Can Not Be Null", args); }
   public static String getUserDenied(Object... args) { return text("User Denied", args); }
   public static String getUserDoesNotExist(Object... args) { return text("User Does Not Exist", args); }
   public static String getUserNameCanNotBeNull(Object... args) { return text("User Name Can Not Be Null", args); }
   public static String getUserNotFound(Object... args) { return text("User Not Found", args); }
   public static String getUserOrGroupNotFound(Object... args) { return text("User Or Group Not Found", args); }
   public static String getUsernameNotSupplied(Object... args) { return text("Username Not Supplied", args); }
   public static String getValidationOldPasswordFailed(Object... args) { return text("Validation Old Password Failed", args); }
   public static String getValidationOldPwFailed(Object... args) { return text("Validation Old Pw Failed", args); }
   public static String getValueNotFoundResource(Object... args) { return text("Value Not Found Resource", args); }
   public static String getWLCPPBasicConstraintsViolatedError(Object... args) { return text("W L C P P Basic Constraints Violated Error", args); }
   public static String getWLCPPCannotCompleteChain(Object... args) { return text("W L C P P Cannot Complete Chain", args); }
   public static String getWLCPPCertNotCurrentlyValid(Object... args) { return text("W L C P P Cert Not Currently Valid", args); }
   public static String getWLCPPDNMismatch(Object... args) { return text("W L C P P D N Mismatch", args); }
   public static String getWLCPPEncodingError(Object... args) { return text("W L C P P Encoding Error", args); }
   public static String getWLCPPInvalidKeyError(Object... args) { return text("W L C P P Invalid Key Error", args); }
   public static String getWLCPPInvalidSignatureError(Object... args) { return text("W L C P P Invalid Signature Error", args); }
   public static String getWLCPPMissingBasicConstraintsError(Object... args) { return text("W L C P P Missing Basic Constraints Error", args); }
   public static String getWLCPPNoDefaultProviderError(Object... args) { return text("W L C P P No Default Provider Error", args); }
   public static String getWLCPPNoSuchAlgorithmError(Object... args) { return text("W L C P P No Such Algorithm Error", args); }
   public static String getWLCPPUnsupportedCriticalExtensionError(Object... args) { return text("W L C P P Unsupported Critical Extension Error", args); }
   public static String getWebLogicCertPathProviderIllegalCertPathSelector(Object... args) { return text("Web Logic Cert Path Provider Illegal Cert Path Selector", args); }
   public static String getWildcardCanNotBeNull(Object... args) { return text("Wildcard Can Not Be Null", args); }
   public static String getWrongKeyStoreConfiguration(Object... args) { return text("Wrong Key Store Configuration", args); }
   public static LoggableMessageSpi getWrongKeyStoreConfigurationLoggable(Object... args) { return loggable(text("Wrong Key Store Configuration", args)); }

   public static LoggableMessageSpi logCredMapperUnexpectedExceptionLoggable(Object... args) { return loggable(text("Cred Mapper Unexpected Exception", args)); }
   public static String logDefaultCredentialMapperGetCredentialsFailure(LoggerSpi logger, Object... args) { return log(logger, text("Default Credential Mapper Get Credentials Failure", args)); }
   public static String logDuplicateMembershipDetected(LoggerSpi logger, Object... args) { return log(logger, text("Duplicate Membership Detected", args)); }
   public static String logFailedToReadCredentialResource(LoggerSpi logger, Object... args) { return log(logger, text("Failed To Read Credential Resource", args)); }
   public static LoggableMessageSpi logFailedToReadCredentialResourceLoggable(Object... args) { return loggable(text("Failed To Read Credential Resource", args)); }
   public static String logInsufficientActiveTypesForNegotiation(LoggerSpi logger, Object... args) { return log(logger, text("Insufficient Active Types For Negotiation", args)); }
   public static LoggableMessageSpi logPKIProviderKeyStoreDoesntExistLoggable(Object... args) { return loggable(text("P K I Provider Key Store Doesnt Exist", args)); }
   public static String logTokenGroupsAttributeNotAccessable(LoggerSpi logger, Object... args) { return log(logger, text("Token Groups Attribute Not Accessable", args)); }

   /** Writes the exception's stack trace at debug level. */
   public static void logStackTrace(LoggerSpi logger, Throwable th) {
      java.io.StringWriter w = new java.io.StringWriter();
      th.printStackTrace(new java.io.PrintWriter(w));
      if (logger != null) logger.debug(w);
   }

   private static LoggableMessageSpi loggable(final String msg) {
      return new LoggableMessageSpi() {
         public String getFormattedMessageBody() { return msg; }
         public String toString() { return msg; }
      };
   }

   private static String log(LoggerSpi logger, String msg) {
      if (logger != null) logger.warn(msg);
      return msg;
   }
}
