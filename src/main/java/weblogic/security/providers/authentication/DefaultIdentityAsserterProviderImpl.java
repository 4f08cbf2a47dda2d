/*
 * Asserts a caller's identity from a typed token and returns a callback handler that carries the
 * resolved user name, or throws IdentityAssertionException. initialize reads everything from the
 * MBean: the accepted token types, the trusted client principals, a user name mapper, the digest
 * time window and the replay detection settings. assertIdentity checks the token type against the
 * active list and passes the token to the branch or helper for that type. A password digest token
 * is checked against the user's stored password through an LDAP delegate; if replay detection is
 * on, each accepted nonce-plus-digest pair is then written to a database table that is set up on
 * first use. initialize must run before assertIdentity, and any setup failure sets
 * disableDigestAuthentication, after which every digest assertion is refused.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.security.utils.wss.PasswordDigestUtils;

import java.security.AccessController;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;

import javax.management.InstanceNotFoundException;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;

import weblogic.logging.Loggable;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.SubjectUtils;
import weblogic.security.WSUserPasswordDigest;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.acl.internal.AuthenticatedUser;
import weblogic.security.acl.internal.ClusterRealm;
import weblogic.security.providers.utils.DataSourceManager;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;
import weblogic.utils.NestedRuntimeException;

public class DefaultIdentityAsserterProviderImpl implements AuthenticationProvider, IdentityAsserter {
      /**
       * Shared by all instances; each debug message is built only after isDebugEnabled returns
       * true.
       */
      private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");
      /**
       * Token types accepted by assertIdentity, matched there without regard to case; while this
       * is null, every token type is rejected.
       */
      private String[] activeTypes;
      /**
       * Caller names allowed to assert the non-certificate token types; an entry of "*" admits any
       * caller, and a null set admits none.
       */
      private HashSet trustedPrincipals;
      /**
       * Turns certificate chains and distinguished names into user names; it stays null when
       * neither the default mapper nor a class name is configured, and the X.509,
       * CSI.X509CertChain and CSI.DistinguishedName branches then throw.
       */
      private UserNameMapper mapper;
      /**
       * Kernel identity obtained once under doPrivileged; it is used to read the domain name, the
       * current subject and users' passwords.
       */
      private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
      /**
       * Created in initialize only when a type equals "wsse:PasswordDigest" exactly;
       * wsDigestAssert reads passwords through it and shutdown closes it.
       */
      LDAPAtnDelegate delegate;
      AuthenticationSecurityHelper securityHelper;
      private boolean enableReplayDetection = false;
      /**
       * Length in seconds of the window on each side of now: the code multiplies it by 1000 before
       * comparing it with millisecond times.
       */
      private int digestExpirationTime = 0;
      private String digestDataSource = null;
      /**
       * Set to true when the data source cannot be created, connected, set up with its table or
       * prepared; nothing here sets it back to false.
       */
      private boolean disableDigestAuthentication = false;
      private DataSourceManager dataSourceManager = null;
      /**
       * Opened by initializeDataSource and kept for the provider's lifetime;
       * performReplayDetection is synchronized because calls share it.
       */
      private Connection conn = null;
      /**
       * Set only at the end of a successful initializeDataSource, so a failed setup leaves it
       * false.
       */
      private boolean dataSourceInitialized = false;
      /**
       * Millisecond time of the last purge; starting at 0 makes the first replay check purge.
       */
      private long lastCleanupTime = 0L;
      /**
       * These three statements are closed and set to null after use, so each is re-prepared on
       * demand through createPreparedStatements.
       */
      private PreparedStatement insertStmt;
      private PreparedStatement selectStmt;
      private PreparedStatement cleanupStmt;
      /**
       * Table holding one row per accepted digest token: NONCEPLUSDIGEST is the primary key and
       * CREATED is the token's creation time.
       */
      String tableName = "wlsnonces2";

      public void initialize(ProviderMBean mbean, SecurityServices securityServices) {
            // Both casts throw ClassCastException if the container passes other types.
            ExtendedSecurityServices extendedSecurityServices = (ExtendedSecurityServices)securityServices;
            this.securityHelper = AuthenticationSecurityHelper.getInstance(mbean);
            this.securityHelper.setExtendedSecurityServices(extendedSecurityServices);
            DefaultIdentityAsserterMBean identMBean = (DefaultIdentityAsserterMBean)mbean;
            this.activeTypes = identMBean.getActiveTypes();

            for(int i = 0; this.activeTypes != null && i < this.activeTypes.length; ++i) {
                  if (log.isDebugEnabled()) {
                        log.debug("Active type # " + i + " " + this.activeTypes[i]);
                  }

                  // One delegate is created for each exact match, so a duplicate entry replaces
                  // the first delegate.
                  if ("wsse:PasswordDigest".equals(this.activeTypes[i])) {
                        RealmMBean realmMBean = identMBean.getRealm();
                        String realmName = realmMBean.getName();
                        String domainName = ManagementService.getRuntimeAccess(kernelId).getDomainName();
                        this.delegate = new LDAPAtnDelegate(mbean, null, realmName, domainName, false);
                  }
            }

            // Left null when nothing is configured, so the trust check in assertIdentity then
            // rejects every caller.
            String[] trustedClientPrincipals = identMBean.getTrustedClientPrincipals();
            if (trustedClientPrincipals != null) {
                  this.trustedPrincipals = new HashSet(Arrays.asList(trustedClientPrincipals));
            }

            // A reflectively loaded mapper needs a public no-argument constructor; any failure is
            // wrapped in NestedRuntimeException, which aborts initialize.
            if (identMBean.isUseDefaultUserNameMapper()) {
                  this.mapper = new DefaultUserNameMapperImpl(identMBean.getDefaultUserNameMapperAttributeType(), identMBean.getDefaultUserNameMapperAttributeDelimiter());
            } else {
                  String mapperClassName = identMBean.getUserNameMapperClassName();
                  if (mapperClassName != null) {
                        try {
                              this.mapper = (UserNameMapper)Class.forName(mapperClassName).newInstance();
                        } catch (Exception e) {
                              throw new NestedRuntimeException(SecurityLogger.getCouldNotCreateMapper(), e);
                        }
                  }
            }

            // A negative period is made positive, so -300 and 300 both give a window of 300
            // seconds on each side of now.
            this.digestExpirationTime = identMBean.getDigestExpirationTimePeriod();
            if (this.digestExpirationTime < 0) {
                  this.digestExpirationTime = 0 - this.digestExpirationTime;
            }

            this.enableReplayDetection = identMBean.isDigestReplayDetectionEnabled();
            // Only the DataSourceManager is built here; the connection and table are set up on the
            // first accepted token. A bad or missing data source logs an error and disables digest
            // assertion, but initialize still completes.
            if (this.enableReplayDetection) {
                  this.digestDataSource = identMBean.getDigestDataSourceName();
                  if (log.isDebugEnabled()) {
                        log.debug("Digest is enabled, expiration time = " + this.digestExpirationTime + ", data source = " + this.digestDataSource);
                  }

                  try {
                        this.dataSourceManager = new DataSourceManager(this.digestDataSource);
                  } catch (IllegalArgumentException iae) {
                        if (log.isDebugEnabled()) {
                              SecurityLogger.logStackTrace(iae);
                        }

                        SecurityLogger.logDigestDataSourceNotInitialized(this.digestDataSource, "" + iae);
                        this.disableDigestAuthentication = true;
                  } catch (InstanceNotFoundException infe) {
                        if (log.isDebugEnabled()) {
                              SecurityLogger.logStackTrace(infe);
                        }

                        SecurityLogger.logDigestDataSourceNotFound(this.digestDataSource);
                        this.disableDigestAuthentication = true;
                  }
            }

            if (log.isDebugEnabled()) {
                  int len = this.trustedPrincipals != null ? this.trustedPrincipals.size() : 0;
                  log.debug("Initialized Default Identity Asserter, # trusted principals = " + len + " active types = " + this.activeTypes);
            }

      }

      public String getDescription() {
            return "Weblogic Default Identity Asserter provider, version 1.0";
      }

      public void shutdown() {
            if (log.isDebugEnabled()) {
                  log.debug("Shutting down Default Authentication - noop");
            }

            if (this.delegate != null) {
                  this.delegate.close();
            }
      }

      /**
       * Returns null: this provider supplies no login module and only asserts identities.
       */
      public AppConfigurationEntry getLoginModuleConfiguration() {
            return null;
      }

      public AppConfigurationEntry getAssertionModuleConfiguration() {
            return null;
      }

      public PrincipalValidator getPrincipalValidator() {
            return null;
      }

      public IdentityAsserter getIdentityAsserter() {
            return this;
      }

      /**
       * The type check ignores case, but the branches below compare exactly. For example, with
       * "X.509" active, a token type of "x.509" passes the check, goes through the trust check and
       * then ends at the unknown type exception.
       */
      public CallbackHandler assertIdentity(String tokenType, Object token) throws IdentityAssertionException {
            String userName = null;
            if (tokenType == null) {
                  throw new IdentityAssertionException(SecurityLogger.getIATypeCanNotBeNull());
            } else if (token == null) {
                  throw new IdentityAssertionException(SecurityLogger.getIATokenCanNotBeNull());
            } else {
                  boolean validType = false;

                  for(int i = 0; this.activeTypes != null && i < this.activeTypes.length; ++i) {
                        if (tokenType.equalsIgnoreCase(this.activeTypes[i])) {
                              validType = true;
                              break;
                        }
                  }

                  if (!validType) {
                        throw new IdentityAssertionException(SecurityLogger.getIATypeNotConfigured(tokenType));
                  } else if (tokenType.equals("AuthenticatedUser")) {
                        return this.auAssert(token);
                  } else if (tokenType.equals("wsse:PasswordDigest")) {
                        return this.wsDigestAssert(token);
                  } else {
                        // Every type except X.509 requires a trusted caller, including all the CSI
                        // types. The caller is the user name of the current subject; without a
                        // subject the name stays null and only a "*" entry admits it.
                        if (!tokenType.equals("X.509")) {
                              String clientPrincipalName = null;
                              AuthenticatedSubject currSubject = SecurityServiceManager.getCurrentSubject(kernelId);
                              if (currSubject != null) {
                                    clientPrincipalName = SubjectUtils.getUsername(currSubject);
                              }

                              if (this.trustedPrincipals == null || !this.trustedPrincipals.contains(clientPrincipalName) && !this.trustedPrincipals.contains("*")) {
                                    throw new IdentityAssertionException(SecurityLogger.getClientNotTrusted(clientPrincipalName));
                              }
                        }

                        if (tokenType.equals("X.509")) {
                              if (this.mapper == null) {
                                    throw new IdentityAssertionException(SecurityLogger.getUserNameMapperNotConfig());
                              }

                              // A token that is not an X509Certificate[] fails here with
                              // ClassCastException rather than IdentityAssertionException.
                              X509Certificate[] certs = (X509Certificate[])token;
                              userName = this.mapper.mapCertificateToUserName(certs, true);
                        } else if (tokenType.equals("CSI.X509CertChain")) {
                              if (this.mapper == null) {
                                    throw new IdentityAssertionException(SecurityLogger.getUserNameMapperNotConfig());
                              }

                              userName = this.mapper.mapCertificateToUserName((X509Certificate[])token, true);
                        } else if (tokenType.equals("CSI.PrincipalName")) {
                              // The token string is taken as the user name with no mapping.
                              userName = (String)token;
                        } else {
                              // An anonymous CSI token yields a null handler, so no user name is
                              // asserted.
                              if (tokenType.equals("CSI.ITTAnonymous")) {
                                    return null;
                              }

                              if (tokenType.equals("CSI.DistinguishedName")) {
                                    if (this.mapper == null) {
                                          throw new IdentityAssertionException(SecurityLogger.getUserNameMapperNotConfig());
                                    }

                                    userName = this.mapper.mapDistinguishedNameToUserName((byte[])token);
                              } else {
                                    throw new IdentityAssertionException(SecurityLogger.getUnknownIdentityAssertionType(tokenType));
                              }
                        }

                        // The mapper returns null when it finds no user name, and that becomes an
                        // assertion failure.
                        if (userName == null) {
                              throw new IdentityAssertionException(SecurityLogger.getNoMappingForUsername());
                        } else {
                              return new IdentityAsserterCallbackHandler(userName);
                        }
                  }
            }
      }

      /**
       * Accepts the token only if ClusterRealm.THE_ONE verifies it; the verified token's own name
       * becomes the asserted user.
       */
      private CallbackHandler auAssert(Object token) throws IdentityAssertionException {
            if (!(token instanceof AuthenticatedUser)) {
                  throw new IdentityAssertionException(SecurityLogger.getTokenNotTypeAU("AuthenticatedUser"));
            } else {
                  AuthenticatedUser au = (AuthenticatedUser)token;
                  String username = au.getName();
                  if (!ClusterRealm.THE_ONE.verify(au)) {
                        throw new IdentityAssertionException(SecurityLogger.getUnableToVerify(username));
                  } else {
                        if (log.isDebugEnabled()) {
                              log.debug("Identity Assertion for AuthenticatedUser " + username);
                        }

                        return new IdentityAsserterCallbackHandler(username);
                  }
            }
      }

      /**
       * Three checks run in order: the creation time must fall inside the window, the digest must
       * match the stored password, and, if enabled, the nonce-plus-digest pair must not have been
       * seen before. A failure at any step throws, and a user name is returned only after all
       * three pass.
       */
      private CallbackHandler wsDigestAssert(Object token) throws IdentityAssertionException {
            if (!(token instanceof WSUserPasswordDigest)) {
                  throw new IdentityAssertionException(SecurityLogger.getTokenNotTypeUsername("wsse:PasswordDigest", token.getClass().getName(), "weblogic.security.WSUserPasswordDigest"));
            } else {
                  WSUserPasswordDigest un = (WSUserPasswordDigest)token;
                  String username = un.getUsername();
                  if (log.isDebugEnabled()) {
                        log.debug("Identity Assertion for wsse:PasswordDigest username token= " + un);
                  }

                  if (this.disableDigestAuthentication) {
                        throw new IdentityAssertionException(SecurityLogger.getDigestAuthenticationDisabled(username));
                  } else {
                        long now = System.currentTimeMillis();
                        long createdTime = un.getCreatedTimeInMillis();
                        String createdTimeString = un.getCreatedString();
                        // The created string must be present and the parsed time non-zero.
                        // Example: with a 300-second period and now = 1,000,000 ms, created times
                        // from 700,000 to 1,300,000 ms pass. With a period of 0, only a created
                        // time equal to now passes.
                        if (createdTimeString != null && !createdTimeString.equals("") && createdTime != 0L && createdTime >= now - this.digestExpirationTime * 1000 && createdTime <= now + this.digestExpirationTime * 1000) {
                              try {
                                    String password = this.delegate.getPasswordForUser(kernelId, username);
                                    byte[] nonce = un.getDecodedNonce();
                                    String createdString = un.getCreatedString();
                                    byte[] decodedPasswordDigest = un.getDecodedPasswordDigest();
                                    // The digest is recomputed from the nonce, the created string
                                    // and the UTF-8 password bytes, then compared with the one the
                                    // client sent; an unknown user gives a null password and fails
                                    // the same way.
                                    if (password == null || !PasswordDigestUtils.verifyDigest(nonce, createdString, password.getBytes(PasswordDigestUtils.UTF_8), decodedPasswordDigest)) {
                                          if (log.isDebugEnabled()) {
                                                if (password == null) {
                                                      log.debug("Password returned from def atn is null.");
                                                } else {
                                                      log.debug("Password did not validate digest.");
                                                }
                                          }

                                          throw new IdentityAssertionException(SecurityLogger.getUnableToVerifyUsernameToken(username));
                                    }
                              } catch (Exception e) {
                                    if (log.isDebugEnabled()) {
                                          SecurityLogger.logStackTrace(e);
                                    }

                                    throw new IdentityAssertionException(e.getMessage());
                              }

                              // Tokens are recorded only after their digest has been verified, so
                              // rejected tokens never enter the table.
                              if (this.enableReplayDetection) {
                                    this.performReplayDetection(un, now);
                              }

                              return new IdentityAsserterCallbackHandler(username);
                        } else {
                              if (log.isDebugEnabled()) {
                                    log.debug("Identity Assertion Validation failed  created = " + createdTime + " now = " + now + " expirationTime = " + this.digestExpirationTime);
                              }

                              throw new IdentityAssertionException(SecurityLogger.getUnableToVerifyExpired(username));
                        }
                  }
            }
      }

      /**
       * Opens the connection, makes sure the table exists and prepares the statements, in that
       * order. Any failure disables digest assertion and throws before dataSourceInitialized is
       * set.
       */
      private void initializeDataSource() throws IdentityAssertionException {
            try {
                  if (log.isDebugEnabled()) {
                        log.debug("getting connection for the replay detection table");
                  }

                  this.conn = this.dataSourceManager.getConnection();
                  if (this.conn == null) {
                        this.disableDigestAuthentication = true;
                        throw new IdentityAssertionException(SecurityLogger.logDigestDataSourceNotFound(this.digestDataSource));
                  }
            } catch (SQLException se) {
                  if (log.isDebugEnabled()) {
                        SecurityLogger.logStackTrace(se);
                  }

                  this.disableDigestAuthentication = true;
                  Loggable loggable = SecurityLogger.logDigestDataSourceNoConnectionLoggable(this.digestDataSource, "" + se);
                  loggable.log();
                  throw new IdentityAssertionException(loggable.getMessageText());
            }

            String sqlStr = null;
            PreparedStatement dropStmt = null;
            PreparedStatement createStmt = null;
            ResultSet rs = null;

            try {
                  // The table counts as existing if the metadata lookup by name returns at least
                  // one row.
                  rs = this.conn.getMetaData().getTables(null, null, this.tableName, null);
                  boolean exists = rs.next();
                  if (!exists) {
                        if (log.isDebugEnabled()) {
                              log.debug("Creating table " + this.tableName);
                        }

                        // The DROP runs before CREATE, and its failure is only logged, since the
                        // table is normally absent at this point.
                        sqlStr = "DROP TABLE " + this.tableName;
                        dropStmt = this.conn.prepareStatement(sqlStr);

                        try {
                              dropStmt.executeUpdate();
                        } catch (SQLException se) {
                              if (log.isDebugEnabled()) {
                                    SecurityLogger.logStackTrace(se);
                              }
                        }

                        // The primary key makes a second insert of the same nonce-plus-digest
                        // string fail, which is how performReplayDetection finds replays.
                        sqlStr = "CREATE TABLE " + this.tableName + " (" + "NONCEPLUSDIGEST" + " varchar(255) " + "NOT NULL PRIMARY KEY, " + "CREATED" + " timestamp)";
                        createStmt = this.conn.prepareStatement(sqlStr);
                        createStmt.executeUpdate();
                  }
            } catch (SQLException se) {
                  if (log.isDebugEnabled()) {
                        SecurityLogger.logStackTrace(se);
                  }

                  this.disableDigestAuthentication = true;
                  Loggable loggable = SecurityLogger.logDigestDataSourceCreateErrorLoggable(this.tableName, "" + se);
                  loggable.log();
                  throw new IdentityAssertionException(loggable.getMessageText());
            } finally {
                  // Resources are closed even after a failure; errors on close are ignored so they
                  // cannot hide the first exception.
                  try {
                        if (rs != null) {
                              rs.close();
                        }

                        rs = null;
                        if (dropStmt != null) {
                              dropStmt.close();
                        }

                        dropStmt = null;
                        if (createStmt != null) {
                              createStmt.close();
                        }

                        createStmt = null;
                  } catch (SQLException ex) {
                  }

            }

            this.createPreparedStatements();
            this.dataSourceInitialized = true;
      }

      /**
       * Prepares the insert, select and cleanup statements on the shared connection, replacing any
       * that already exist; sqlStr records which statement was being prepared so a failure names
       * it in the log.
       */
      private void createPreparedStatements() throws IdentityAssertionException {
            String sqlStr = null;

            try {
                  if (log.isDebugEnabled()) {
                        log.debug("preparing statements for the replay detection table");
                  }

                  sqlStr = "INSERT INTO " + this.tableName + " VALUES (?, ?)";
                  this.insertStmt = this.conn.prepareStatement(sqlStr);
                  sqlStr = "SELECT * FROM " + this.tableName + " WHERE " + "NONCEPLUSDIGEST" + " = ?";
                  this.selectStmt = this.conn.prepareStatement(sqlStr);
                  sqlStr = "DELETE FROM " + this.tableName + " WHERE " + "CREATED" + " < ?";
                  this.cleanupStmt = this.conn.prepareStatement(sqlStr);
            } catch (SQLException se) {
                  if (log.isDebugEnabled()) {
                        SecurityLogger.logStackTrace(se);
                  }

                  this.disableDigestAuthentication = true;
                  Loggable loggable = SecurityLogger.logDigestDataSourcePrepareErrorLoggable(sqlStr, "" + se);
                  loggable.log();
                  throw new IdentityAssertionException(loggable.getMessageText());
            }
      }

      /**
       * Keeps every accepted token's nonce-plus-digest key in the table and detects a replay
       * through a failed insert. Each call first sets up the data source if needed, then purges
       * old rows when a full period has passed since the last purge.
       */
      private synchronized void performReplayDetection(WSUserPasswordDigest token, long now) throws IdentityAssertionException {
            try {
                  if (!this.dataSourceInitialized) {
                        if (log.isDebugEnabled()) {
                              log.debug("Initializing data source for replay detection");
                        }

                        this.initializeDataSource();
                  }

                  String primaryKeyValue;
                  // Example: with a 300-second period and now = 10,000,000 ms, the purge runs if
                  // the last one was before 9,700,000 and deletes rows created before 9,400,000.
                  // Such rows are already older than the window's lower bound of now minus one
                  // period, so a replay of them fails the time check anyway.
                  if (now > this.lastCleanupTime + this.digestExpirationTime * 1000) {
                        if (log.isDebugEnabled()) {
                              log.debug("Cleaning up old records");
                        }

                        this.lastCleanupTime = now;
                        long deleteBefore = now - 2 * this.digestExpirationTime * 1000;
                        // The finally block below sets cleanupStmt to null after each call, so it
                        // is usually re-prepared here.
                        if (this.cleanupStmt == null) {
                              this.createPreparedStatements();
                        }

                        this.cleanupStmt.setTimestamp(1, new Timestamp(deleteBefore));
                        int rows = this.cleanupStmt.executeUpdate();
                        if (log.isDebugEnabled()) {
                              log.debug("Cleaned up " + rows + " rows");
                        }
                  }

                  byte[] nonceDecoded = token.getDecodedNonce();
                  byte[] decodedDigest = token.getDecodedPasswordDigest();
                  // The key is the nonce bytes followed by the digest bytes, both in base64. With no
                  // nonce, the digest alone is the key. The table's primary key makes a second
                  // insert of the same pair fail.
                  primaryKeyValue = new String();
                  if (nonceDecoded != null) {
                        primaryKeyValue = primaryKeyValue + Base64.getEncoder().encodeToString(nonceDecoded);
                  }

                  primaryKeyValue = primaryKeyValue + Base64.getEncoder().encodeToString(decodedDigest);
                  if (this.insertStmt == null) {
                        this.createPreparedStatements();
                  }

                  this.insertStmt.setString(1, primaryKeyValue);
                  // CREATED stores the token's own creation time, not the server time, and the
                  // purge compares against that value.
                  Timestamp ts = new Timestamp(token.getCreatedTimeInMillis());
                  this.insertStmt.setTimestamp(2, ts);
                  // A duplicate key makes this insert throw SQLException, which sends control to
                  // the replay check below.
                  this.insertStmt.executeUpdate();
            } catch (SQLException se) {
                  if (log.isDebugEnabled()) {
                        SecurityLogger.logStackTrace(se);
                  }

                  // The insert failed; an existing row with the same key means the token was replayed.
                  byte[] nonceDecoded = token.getDecodedNonce();
                  byte[] decodedDigest = token.getDecodedPasswordDigest();
                  String primaryKeyValue = new String();
                  String nonce = null;
                  String digest = Base64.getEncoder().encodeToString(decodedDigest);
                  if (nonceDecoded != null) {
                        nonce = Base64.getEncoder().encodeToString(nonceDecoded);
                        primaryKeyValue = primaryKeyValue + nonce;
                  }

                  primaryKeyValue = primaryKeyValue + digest;
                  ResultSet rs = null;

                  try {
                        if (this.selectStmt == null) {
                              this.createPreparedStatements();
                        }

                        this.selectStmt.setString(1, primaryKeyValue);
                        rs = this.selectStmt.executeQuery();
                        if (rs.next()) {
                              // This exception is not a SQLException, so it passes the catch below
                              // and leaves after the finally block has run.
                              throw new IdentityAssertionException(SecurityLogger.logDigestReplayAttackOccurred(nonce, digest));
                        }
                  } catch (SQLException nestedSe) {
                  } finally {
                        try {
                              if (rs != null) {
                                    rs.close();
                              }

                              rs = null;
                              // The select statement is closed after each failure, and the check
                              // above re-prepares it next time.
                              if (this.selectStmt != null) {
                                    this.selectStmt.close();
                                    this.selectStmt = null;
                              }
                        } catch (SQLException ex) {
                        }

                  }

                  // Reached when no matching row was found or the lookup failed; the original SQL
                  // error text goes into the message.
                  throw new IdentityAssertionException(SecurityLogger.logDigestReplayDetectionFailed(digest, "" + se));
            } finally {
                  // The insert and cleanup statements are closed on every exit, so the next call
                  // prepares them again through the null checks above.
                  try {
                        if (this.insertStmt != null) {
                              this.insertStmt.close();
                              this.insertStmt = null;
                        }

                        if (this.cleanupStmt != null) {
                              this.cleanupStmt.close();
                              this.cleanupStmt = null;
                        }
                  } catch (SQLException ex) {
                  }

            }

      }
}
