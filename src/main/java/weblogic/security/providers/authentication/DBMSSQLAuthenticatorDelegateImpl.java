/*
 * Adds write operations on top of the read-only SQL authenticator delegate it extends: creating,
 * removing and describing users and groups, changing and resetting passwords, and editing and
 * listing group membership, all through SQL statements taken from the provider's configuration
 * bean. updateConfigSettings copies those statements and the password hashing settings into
 * fields, and a bean update listener calls it again whenever a configuration change is activated.
 * Each mutating method first checks its arguments and existence rules, then, unless it returns
 * early, checks out a pooled connection, runs the matching DBMSManageableQuery call and checks the
 * connection back in inside a finally block. Passwords are hashed with PasswordHashUtility
 * according to the configured style, or the style of the stored password when retention is on.
 * Database failures with SQLState 22023 surface as InvalidParameterException and all other
 * failures are wrapped in DBMSSQLAuthenticatorDelegateException.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;
import com.bea.security.utils.authentication.PasswordHashUtility;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorGroupsNameList;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSManageableDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSManageableQuery;
import weblogic.security.providers.authentication.shared.DBMSSQLManageableAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSUtils;

/**
 * Several members used here are not declared in this class: dbmsMBean, connectionPool,
 * descriptionsSupported, allowPlaintext, LOGGER, userExists, groupExists and isMember. They come
 * from the read-only parent, and this class only adds the write side on top of them.
 */
public class DBMSSQLAuthenticatorDelegateImpl extends
        DBMSSQLReadOnlyAuthenticatorDelegateImpl implements
        DBMSSQLManageableAuthenticatorDelegate {


    /**
     * Typed view of the inherited dbmsMBean, reassigned on every updateConfigSettings call. The
     * bean update listener is registered on it, so it must be set before
     * setupMBeanNotificationListener runs. If it were still null, registration would throw, and
     * that failure is only logged.
     */
    private SQLAuthenticatorMBean theSQLMBean = null;
    /**
     * Each SQL text below is copied from the bean and exposed by a getter further down.
     * validateConfiguration checks the expected parameter count of each one against a live
     * connection.
     */
    private String queryRemoveUserSQL = null;

    private String queryRemoveGroupMembershipsSQL = null;

    private String queryCreateUserSQL = null;

    private String querySetUserDescriptionSQL = null;

    private String querySetUserPasswordSQL = null;

    private String queryCreateGroupSQL = null;

    private String querySetGroupDescriptionSQL = null;

    private String queryAddMemberToGroupSQL = null;

    private String queryRemoveMemberFromGroupSQL = null;

    private String queryRemoveGroupSQL = null;

    private String queryListGroupMembersSQL = null;

    /**
     * Configuration spellings of the password style. updateConfigSettings matches them without
     * regard to case.
     */
    public final static String PASSWORD_STYLE_HASHED_STRING ="HASHED";

    public final static String PASSWORD_STYLE_SALTEDHASHED_STRING ="SALTEDHASHED";


    public final static String PASSWORD_STYLE_PLAINTEXT_STRING ="PLAINTEXT";
    /**
     * Internal codes kept in passwordStyle and returned by getPasswordStyle. When hashing,
     * PLAINTEXT means no algorithm, and only SALTEDHASHED adds a salt.
     */
    public final static int PASSWORD_STYLE_HASHED =1;
    public final static int PASSWORD_STYLE_SALTEDHASHED =2;
    public final static int PASSWORD_STYLE_PLAINTEXT =3;

    /**
     * When true, password changes and resets reuse the algorithm and salting of the password
     * already stored for the user, not the configured ones.
     */
    private boolean retainPasswordStyle = true;

    /**
     * These two values are defaults only. The constructor's updateConfigSettings call replaces
     * both with the bean's values before any operation can run.
     */
    private String passwordAlgorithm = "SHA-1";
    private int passwordStyle = PASSWORD_STYLE_SALTEDHASHED;

    /**
     * Validates every new password in createUser, changeUserPassword and resetUserPassword. It is
     * assigned last in the constructor, so it is still null during the validateConfiguration call
     * there, which does not use it.
     */
    private AuthenticationSecurityHelper atnHelper;

    /**
     * The order of the steps matters. updateConfigSettings sets theSQLMBean, which listener
     * registration needs. The pool must exist before validateConfiguration, because
     * getManageableConnection throws SQLException when connectionPool is null.
     */
    public DBMSSQLAuthenticatorDelegateImpl(ProviderMBean theMBean, String theDelegateName) {

        super(theMBean, theDelegateName);

        logDebug("DBMSSQLAuthenticatorDelegateImpl()");

        // perform common config
        updateConfigSettings();

        // The pool is created only after the settings are loaded, and it is handed this delegate.
        connectionPool = new DBMSSQLDatabaseConnectionPoolImpl(this);

        setupMBeanNotificationListener();

        // Passing null makes validation check out, and afterwards check in, a connection of its
        // own. The boolean result is discarded, so a bad configuration is only logged and does not
        // stop construction.
        validateConfiguration(null);

        atnHelper = AuthenticationSecurityHelper.getInstance(theMBean);
    }

    /** Called at init time and directly by update listener */
    public synchronized void updateConfigSettings() {
        logDebug("DBMSSQLAuthenticatorDelegateImpl.updateConfigSettings()");
        // The parent's settings are refreshed first. Then the inherited dbmsMBean is cast to the
        // SQL bean type so the manageable statements and password settings can be read from it.
        super.updateConfigSettings();
        theSQLMBean = (SQLAuthenticatorMBean) dbmsMBean;
        queryRemoveUserSQL = theSQLMBean.getSQLRemoveUser();
        queryRemoveGroupMembershipsSQL = theSQLMBean.getSQLRemoveGroupMemberships();
        queryCreateUserSQL = theSQLMBean.getSQLCreateUser();
        querySetUserDescriptionSQL = theSQLMBean.getSQLSetUserDescription();
        querySetUserPasswordSQL = theSQLMBean.getSQLSetUserPassword();
        queryCreateGroupSQL = theSQLMBean.getSQLCreateGroup();
        querySetGroupDescriptionSQL = theSQLMBean.getSQLSetGroupDescription();
        queryAddMemberToGroupSQL = theSQLMBean.getSQLAddMemberToGroup();
        queryRemoveMemberFromGroupSQL = theSQLMBean.getSQLRemoveMemberFromGroup();
        queryRemoveGroupSQL = theSQLMBean.getSQLRemoveGroup();
        queryListGroupMembersSQL = theSQLMBean.getSQLListGroupMembers();

        passwordAlgorithm = theSQLMBean.getPasswordAlgorithm();
        retainPasswordStyle = theSQLMBean.isPasswordStyleRetained();
        // Text that is not one of the three spellings falls back to SALTEDHASHED. For example,
        // "hashed" resolves to PASSWORD_STYLE_HASHED because the comparison ignores case, while
        // any unrecognised word ends in the final else branch.
        String style = theSQLMBean.getPasswordStyle();
        if (style.equalsIgnoreCase(PASSWORD_STYLE_SALTEDHASHED_STRING))
            passwordStyle = PASSWORD_STYLE_SALTEDHASHED;
        else if (style.equalsIgnoreCase(PASSWORD_STYLE_HASHED_STRING))
            passwordStyle = PASSWORD_STYLE_HASHED;
        else if (style.equalsIgnoreCase(PASSWORD_STYLE_PLAINTEXT_STRING))
            passwordStyle = PASSWORD_STYLE_PLAINTEXT;
        else
            passwordStyle = PASSWORD_STYLE_SALTEDHASHED;

        // The style is logged as the raw configured string, not the resolved code. A fallback to
        // SALTEDHASHED therefore shows only when the logged text matches none of the accepted
        // spellings.
        logDebug("SQLAuthenticator Level Config Settings:");
        logDebug("    PasswordStyleRetained = " + retainPasswordStyle);
        logDebug("    PasswordAlgorithm = " + passwordAlgorithm);
        logDebug("    PasswordStyle = " + style);
        logDebug("    SQLRemoveUser = " + queryRemoveUserSQL);
        logDebug("    SQLRemoveGroupMemberships = " + queryRemoveGroupMembershipsSQL);
        logDebug("    SQLCreateUser = " + queryCreateUserSQL);
        logDebug("    SQLSetUserDescription = " + querySetUserDescriptionSQL);
        logDebug("    SQLSetUserPassword = " + querySetUserPasswordSQL);
        logDebug("    SQLCreateGroup = " + queryCreateGroupSQL);
        logDebug("    SQLSetGroupDescription = " + querySetGroupDescriptionSQL);
        logDebug("    SQLAddMemberToGroup = " + queryAddMemberToGroupSQL);
        logDebug("    SQLRemoveMemberFromGroup = " + queryRemoveMemberFromGroupSQL);
        logDebug("    SQLRemoveGroup = " + queryRemoveGroupSQL);
        logDebug("    SQLListGroupMembers = " + queryListGroupMembersSQL);

    }

    /**
     * In production mode with debug logging off, only the superclass checks run. Otherwise this
     * also checks that the hash algorithm is usable and checks each manageable statement's
     * argument count. It returns false when no connection can be had. An exception during the
     * checks is logged, not rethrown, and the result is false.
     */
    synchronized public boolean validateConfiguration(DBMSDatabaseConnection dbConn) {

        // in production mode - only the common validation
        if (this.getProductionModeEnabled() &&
            !LOGGER.isDebugEnabled()) {
            return super.validateConfiguration(dbConn);
        }

        // Set only when this method checks out the connection itself. A connection supplied by the
        // caller is left for the caller to return.
        boolean cleanupConnection = false;

        try {
            if (dbConn == null) {
                // getManageableConnection throws when the pool is missing or uninitialized, and it
                // can return null. Either way dbConn stays null and the method returns false
                // below.
                dbConn = getManageableConnection();
                cleanupConnection = true;
            }
        } catch (SQLException se) {
            LOGGER.error(
                    SecurityLogger.getDBMSConfigurationValidationConnectionException(),
                    se);
        }

        // doesn't make any sense to go on without a connection
        if (dbConn == null) return false;

        // get common validation out of the way
        boolean validated = super.validateConfiguration(dbConn);

        LOGGER
                .debug("DBMSSQLAuthenticatorDelegateImpl.validateConfiguration()");

        // Each failed check clears validated but does not return, so every problem is logged in
        // one pass rather than only the first.
        if (!DBMSUtils.verifyHashAlgorithmUsable(passwordAlgorithm)) {
            LOGGER.error(
                    SecurityLogger.getHashAlgorithmNotUsable(passwordAlgorithm));
            validated = false;
        }

        try {
            // check the argument counts of the manageable queries
            Connection jdbcConn = dbConn.getConnection();

            // Expected parameter counts are one for SQLRemoveUser and SQLRemoveGroup, and two for
            // SQLRemoveGroupMemberships, SQLSetUserPassword, SQLAddMemberToGroup,
            // SQLRemoveMemberFromGroup and SQLListGroupMembers.
            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryRemoveUserSQL,1,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLRemoveUser"));
            }

            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryRemoveGroupMembershipsSQL,2,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLRemoveGroupMemberships"));
            }

            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,querySetUserPasswordSQL,2,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLSetUserPassword"));
            }

            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryAddMemberToGroupSQL,2,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLAddMemberToGroup"));
            }

            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryRemoveMemberFromGroupSQL,2,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLRemoveMemberFromGroup"));
            }

            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryRemoveGroupSQL,1,false,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLRemoveGroup"));
            }

            // SQLListGroupMembers is the only statement here checked with the fourth argument set
            // to true.
            if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryListGroupMembersSQL,2,true,false)) {
                validated = false;
                LOGGER
                .error(SecurityLogger.getSQLValidationFailed("SQLListGroupMembers"));
            }

            // check the queries that differ depending on descriptions
            if (descriptionsSupported) {
                // With descriptions on, each create statement takes one extra parameter for the
                // description. For example, SQLCreateUser takes name, password and description for
                // a count of three, and SQLCreateGroup takes two. The two set-description
                // statements are checked only in this branch.
                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryCreateUserSQL,3,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLCreateUser"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryCreateGroupSQL,2,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLCreateGroup"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,querySetUserDescriptionSQL,2,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLSetUserDescription"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,querySetGroupDescriptionSQL,2,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLSetGroupDescription"));
                }

            } else {

                // With descriptions off, only the create statements are checked, with two
                // parameters for a user and one for a group. The set-description statements are
                // skipped because both setters return before using them.
                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryCreateUserSQL,2,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLCreateUser"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn,queryCreateGroupSQL,1,false,false)) {
                    validated = false;
                    LOGGER
                    .error(SecurityLogger.getSQLValidationFailed("SQLCreateGroup"));
                }

            }

        } catch (Exception exc) {
            // Any exception, including a failure to obtain the JDBC connection from dbConn, marks
            // the configuration invalid instead of propagating to the caller.
            LOGGER.error(
                    SecurityLogger.getDBMSConfigurationValidationException(
                            "DBMSSQLAuthenticator"), exc);
            validated = false;
        } finally {
            // Only a connection checked out by this method goes back to the pool here.
            if ((dbConn != null) && (cleanupConnection == true))
                connectionPool.checkinConnection(dbConn);
        }

        return validated;
    }

    /**
     * Returns one of the PASSWORD_STYLE_* codes. Like the other getters it is synchronized with
     * updateConfigSettings, so a reader never observes a half-applied reload.
     */
    public synchronized int getPasswordStyle() {
        return passwordStyle;
    }

    public synchronized String getPasswordAlgorithm() {
        return passwordAlgorithm;
    }

    public synchronized boolean getRetainPasswordStyle() {
       return retainPasswordStyle;
    }



    /** Manageable SQL query accessors */

    public synchronized String getQueryRemoveUserSQL() {
        return queryRemoveUserSQL;
    }

    public synchronized String getQueryRemoveGroupMembershipsSQL() {
        return queryRemoveGroupMembershipsSQL;
    }

    public synchronized String getQueryCreateUserSQL() {
        return queryCreateUserSQL;
    }

    public synchronized String getQuerySetUserDescriptionSQL() {
        return querySetUserDescriptionSQL;
    }

    public synchronized String getQuerySetUserPasswordSQL() {
        return querySetUserPasswordSQL;
    }

    public synchronized String getQueryCreateGroupSQL() {
        return queryCreateGroupSQL;
    }

    public synchronized String getQuerySetGroupDescriptionSQL() {
        return querySetGroupDescriptionSQL;
    }

    public synchronized String getQueryAddMemberToGroupSQL() {
        return queryAddMemberToGroupSQL;
    }

    public synchronized String getQueryRemoveMemberFromGroupSQL() {
        return queryRemoveMemberFromGroupSQL;
    }

    public synchronized String getQueryRemoveGroupSQL() {
        return queryRemoveGroupSQL;
    }

    public synchronized String getQueryListGroupMembersSQL() {
        return queryListGroupMembersSQL;
    }

    /**
     * Runs SQLRemoveUser and then SQLRemoveGroupMemberships for the same name, both on one
     * checked-out connection. A null name is rejected as InvalidParameterException, and an unknown
     * name as NotFoundException, before any connection is taken.
     */
    public void removeUser(String userName) throws MBeanException,
            NotFoundException, InvalidParameterException {

        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        if (!userExists(userName))
            throw new NotFoundException(SecurityLogger.getUserNotFound(userName));

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            // When the connection offers no manageable query, this plain Exception is caught below
            // and wrapped like any other failure.
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            query.executeRemoveUser(userName);

            query.executeRemoveGroupMemberships(userName);
        } catch (Exception exc) {
            logDebug("removeUser exception:", exc);

            // A driver SQLState of 22023 becomes InvalidParameterException carrying the driver's
            // message. Any other failure, including a null query or a null connection, is wrapped
            // with a remove-user message. The other methods map errors the same way.
            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorRemovingUser(userName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("removeUser() returns");
    }

    /**
     * User and group names share one namespace: creation fails if either a user or a group already
     * has the name. Password validation runs before the existence checks, so a policy failure is
     * reported even for a name that is taken.
     */
    public void createUser(String userName, String password, String description)
            throws MBeanException, AlreadyExistsException,
            InvalidParameterException {

        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        if (password == null)
            throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());

       // validate password
       atnHelper.validatePassword(userName, password);

        if (userExists(userName))
            throw new AlreadyExistsException(SecurityLogger.getUserAlreadyExists(userName));

        if (groupExists(userName))
            throw new AlreadyExistsException(SecurityLogger.getGroupAlreadyExistsUser(userName));

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

           // PLAINTEXT passes a null algorithm, and the other styles use the configured one. For
           // example, style HASHED with algorithm SHA-1 gives new PasswordHashUtility("SHA-1")
           // with salted false, while SALTEDHASHED with SHA-1 gives the same algorithm with salted
           // true.
           String algorithm = (passwordStyle != PASSWORD_STYLE_PLAINTEXT)?
                                passwordAlgorithm:null;
            boolean salted = passwordStyle== PASSWORD_STYLE_SALTEDHASHED;
            PasswordHashUtility passwordHandler
              = new PasswordHashUtility(algorithm);

          // The inherited allowPlaintext flag and the salting choice go to the hasher. The string
          // it returns is the value written by SQLCreateUser.
          String hashedPassword = passwordHandler.hashPassword(password,
            allowPlaintext,salted);


            // When descriptions are unsupported, the description argument is dropped. This matches
            // the two-parameter create statement that validateConfiguration expects in that mode.
            if (descriptionsSupported)
                query.executeCreateUser(userName, hashedPassword, description);
            else
                query.executeCreateUser(userName, hashedPassword);
        } catch (Exception exc) {
            logDebug("createUser exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorAddingUser(userName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("createUser() returns");
    }

    /**
     * Existence is checked before the descriptions switch, so an unknown user still raises
     * NotFoundException even when the call would otherwise be ignored.
     */
    public void setUserDescription(String userName, String description)
            throws MBeanException, NotFoundException,
            InvalidParameterException {

        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        if (!userExists(userName))
            throw new NotFoundException(SecurityLogger.getUserNotFound(userName));

        // When descriptions are off the call quietly does nothing, with no error and no connection
        // checkout.
        if (!descriptionsSupported) {
            logDebug("setUserDescription(), descriptions not supported");
            return;
        }

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            query.executeSetUserDescription(userName, description);
        } catch (Exception exc) {
            logDebug("setUserDescription exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorSettingDesc(userName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("setUserDescription() returns");
    }

    /**
     * Reads the stored password and verifies oldPassword against it, writing the new hash only on
     * a match. A mismatch leaves the stored value untouched and throws once the connection is back
     * in the pool. The new password is checked against policy before the user's existence is
     * checked.
     */
    public void changeUserPassword(String userName, String oldPassword,
            String newPassword) throws MBeanException, NotFoundException,
            InvalidParameterException {

        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        if ((oldPassword == null) || (newPassword == null))
            throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());

        // validate password
        atnHelper.validatePassword(userName, newPassword);

        if (!userExists(userName))
            throw new NotFoundException(SecurityLogger.getUserNotFound(userName));


        DBMSManageableDatabaseConnection dbConn = null;
        boolean verified = false;
        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            String verifyPassword = query.executeUserPassword(userName);

            // The handler built from the stored value can compare a candidate password against it
            // and reports that value's algorithm and salting, which the retain branch reuses.
            PasswordHashUtility passwordHandler = new PasswordHashUtility(allowPlaintext, verifyPassword);

            verified = passwordHandler.comparePassword(oldPassword);

            if (verified) {

            String algorithm = (passwordStyle != PASSWORD_STYLE_PLAINTEXT)?
                                passwordAlgorithm:null;
            boolean salted = passwordStyle== PASSWORD_STYLE_SALTEDHASHED;
            // With retention on, the stored password's style wins over the configured one. For
            // example, if the configuration is SALTEDHASHED with SHA-1 but the stored value is an
            // unsalted hash, the new hash uses the stored algorithm and stays unsalted.
            if (retainPasswordStyle) {
                algorithm = passwordHandler.getAlgorithm();
                salted = passwordHandler.getIsSalted();
            }

            PasswordHashUtility newPasswordHandler = new PasswordHashUtility(algorithm);
            String hashedPassword = newPasswordHandler.hashPassword(newPassword, allowPlaintext, salted);


            query.executeSetUserPassword(userName, hashedPassword);
            }
        } catch (Exception exc) {
            logDebug("changeUserPassword exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorChangingPassword(userName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        // This is thrown outside the try block, so it is not wrapped in
        // DBMSSQLAuthenticatorDelegateException and reaches the caller as
        // InvalidParameterException.
        if (!verified)
            throw new InvalidParameterException(SecurityLogger.getValidationOldPasswordFailed());

        logDebug("changeUserPassword() returns");
    }

    /**
     * Sets a new password without checking the old one. Otherwise it hashes exactly as
     * changeUserPassword does, with the configured style or, when retention is on, the stored one.
     */
    public void resetUserPassword(String userName, String newPassword)
            throws MBeanException, NotFoundException,
            InvalidParameterException {

        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        if (newPassword == null)
            throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());

        // validate password
        atnHelper.validatePassword(userName, newPassword);

        if (!userExists(userName))
            throw new NotFoundException(SecurityLogger.getUserNotFound(userName));

        String result = null;
        boolean failed = false;

        DBMSManageableDatabaseConnection dbConn = null;
        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            String algorithm = (passwordStyle != PASSWORD_STYLE_PLAINTEXT)?
                                passwordAlgorithm:null;
            boolean salted = passwordStyle== PASSWORD_STYLE_SALTEDHASHED;

            // The stored password is read only when its style must be retained. Otherwise no extra
            // query runs and the configured algorithm and salting are used.
            if (retainPasswordStyle) {
                String verifyPassword = query.executeUserPassword(userName);
                PasswordHashUtility passwordHandler = new PasswordHashUtility(allowPlaintext, verifyPassword);
                algorithm = passwordHandler.getAlgorithm();
                salted = passwordHandler.getIsSalted();
            }

            PasswordHashUtility newPasswordHandler = new PasswordHashUtility(algorithm);
            String hashedPassword
              = newPasswordHandler.hashPassword(newPassword,allowPlaintext,salted);


            query.executeSetUserPassword(userName, hashedPassword);

        } catch (Exception exc) {
            logDebug("resetUserPassword exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorChangingPassword(userName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("resetUserPassword() returns");
    }

    /**
     * Runs SQLRemoveGroup and then the same SQLRemoveGroupMemberships statement that removeUser
     * runs, passing the group name to it.
     */
    public void removeGroup(String groupName) throws MBeanException,
            NotFoundException, InvalidParameterException {

        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            query.executeRemoveGroup(groupName);

            query.executeRemoveGroupMemberships(groupName);
        } catch (Exception exc) {
            logDebug("removeGroup exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorRemovingGroup(groupName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("removeGroup() returns");
    }

    /**
     * Mirrors createUser without a password: the name must not already belong to a group or a
     * user. The description is passed only when descriptions are supported.
     */
    public void createGroup(String groupName, String description)
            throws MBeanException, AlreadyExistsException,
            InvalidParameterException {

        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (groupExists(groupName))
            throw new AlreadyExistsException(SecurityLogger.getGroupAlreadyExists(groupName));

        if (userExists(groupName))
            throw new AlreadyExistsException(SecurityLogger.getUserAlreadyExistsGroup(groupName));

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            if (descriptionsSupported)
                query.executeCreateGroup(groupName, description);
            else
                query.executeCreateGroup(groupName);
        } catch (Exception exc) {
            logDebug("createGroup exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorAddingGroup(groupName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("createGroup() returns");
    }

    /**
     * As with users, NotFoundException takes precedence over the silent return used when
     * descriptions are off.
     */
    public void setGroupDescription(String groupName, String description)
            throws MBeanException, NotFoundException,
            InvalidParameterException {

        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));

        if (!descriptionsSupported) {
            logDebug("setGroupDescription(), descriptions not supported");
            return;
        }

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            query.executeSetGroupDescription(groupName, description);
        } catch (Exception exc) {
            logDebug("setGroupDescription exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorSettingDesc(groupName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("setGroupDescription: returns");
    }

    /**
     * The member may be a user or a group. The only self-membership check is a direct comparison
     * of the two names. After that, the group must exist and the member must exist as either a
     * user or a group.
     */
    public void addMemberToGroup(String groupName,
            String memberUserOrGroupName) throws MBeanException,
            NotFoundException, InvalidParameterException {

        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (memberUserOrGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());

        if(groupName.equals(memberUserOrGroupName))
            throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeSameAsMember());

        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));

        if (!userExists(memberUserOrGroupName) &&
            !groupExists(memberUserOrGroupName))
            throw new NotFoundException(SecurityLogger.getMemberNotFound(memberUserOrGroupName));

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            // The query takes the member first and the group second, the reverse of this method's
            // parameter order.
            query.executeAddMemberToGroup(memberUserOrGroupName,
                    groupName);
        } catch (Exception exc) {
            logDebug("addMemberToGroup exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger
                    .getErrorAddingMemberToGroup(
                            memberUserOrGroupName, groupName), exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("addMemberToGroup() returns");

    }

    public void removeMemberFromGroup(String groupName,
            String memberUserOrGroupName) throws MBeanException,
            NotFoundException, InvalidParameterException {

        if (groupName == null) 
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (memberUserOrGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());

        if(groupName.equals(memberUserOrGroupName))
            throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeSameAsMember());

        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));

        if (!userExists(memberUserOrGroupName) &&
            !groupExists(memberUserOrGroupName))
            throw new NotFoundException(SecurityLogger.getMemberNotFound(memberUserOrGroupName));

        // The false argument limits the check to direct membership, as the debug message states. A
        // member that is not directly in the group leaves the call returning without error and
        // without a connection checkout.
        if (!isMember(groupName, memberUserOrGroupName, false)) {
            logDebug("removeMemberFromGroup: "+memberUserOrGroupName+" is not a direct member of group "+groupName);
            return;
        }

        String result = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            // As in addMemberToGroup, the member comes first and the group second.
            query.executeRemoveMemberFromGroup(
                    memberUserOrGroupName, groupName);
        } catch (Exception exc) {
            logDebug("removeMemberFromGroup exception:", exc);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorRemovingMemberFromGroup(memberUserOrGroupName, groupName),
                    exc);
        } finally {
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("removeMemberFromGroup() returns");
    }

    /**
     * Returns a name, not the members themselves. The enumeration from SQLListGroupMembers is
     * wrapped in a DBMSAuthenticatorGroupsNameList together with maximumToReturn and registered
     * with DBMSAtnListerManager, which supplies the returned name.
     */
    public String listGroupMembers(String groupName,
            String memberUserOrGroupNameWildcard, int maximumToReturn)
            throws MBeanException, NotFoundException,
            InvalidParameterException {

        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        if (memberUserOrGroupNameWildcard == null)
            throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());

        // A limit of zero is accepted; only negative limits are rejected.
        if ( maximumToReturn < 0 )
            throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());

        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));

        String cursorName = null;

        DBMSManageableDatabaseConnection dbConn = null;

        try {
            dbConn = getManageableConnection();

            DBMSManageableQuery query = dbConn.getManageableQuery();

            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            Enumeration theList = query.executeListGroupMembers(groupName, memberUserOrGroupNameWildcard, maximumToReturn);

            DBMSAuthenticatorGroupsNameList nameList = new DBMSAuthenticatorGroupsNameList(
                    this, theList, maximumToReturn);

            cursorName = DBMSAtnListerManager.addLister(nameList);

            return cursorName;
        } catch (Exception exc) {
            logDebug("listGroupMembers exception:", exc);

            // the connection is only kept by the lister on success
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);

            if (exc instanceof SQLException && "22023".equals(((SQLException)exc).getSQLState()))
                throw new InvalidParameterException(exc.getMessage());

            throw new DBMSSQLAuthenticatorDelegateException(
                    SecurityLogger.getErrorListingGroupMembers(groupName), exc);
        }

    }

    /**
     * Returns a checked-out connection that the caller must check back in. It throws SQLException
     * when the pool is absent or uninitialized, or when the connection it gets is not initialized.
     * A null from checkoutConnection is passed through unchanged.
     */
    private DBMSManageableDatabaseConnection getManageableConnection()
            throws SQLException {

        DBMSManageableDatabaseConnection connection = null;

        // no connection pool
        if (connectionPool == null || !connectionPool.isInitialized()) {
            logDebug("Connection pool not usable");
            throw new SQLException(SecurityLogger.getDBMSConnectionPoolNotUsable());
        }

        // The cast relies on the pool handing out manageable connections.
        connection = (DBMSManageableDatabaseConnection) connectionPool.checkoutConnection();

        // connection from pool wasn't usable
        if ((connection != null) && !connection.isInitialized()) {
            logDebug("Connection from pool wasn't initialized");
            throw new SQLException(SecurityLogger.getDBMSConnectionNotUsable());
        }

        return connection;
    }

   /**
    * A registration failure is logged at debug level only, so the delegate keeps working on the
    * settings loaded at construction but without live updates.
    */
   private void setupMBeanNotificationListener() {
        try {
            theSQLMBean.addBeanUpdateListener(createBeanUpdateListener(this));
            logDebug("Registered for manageable SQL mbean notifications");
        } catch (Exception ex) {
            logDebug("Unable to register for dynamic configuration changes", ex);
        }
    }

   /**
    * Static, with the delegate passed in explicitly. prepareUpdate never rejects a change and
    * rollbackUpdate does nothing, so only an activated update has any effect.
    */
   static private BeanUpdateListener createBeanUpdateListener(final DBMSSQLAuthenticatorDelegateImpl delegate) {
        return new BeanUpdateListener() {
            public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
            }

            // Reloads every statement and password setting through updateConfigSettings.
            // validateConfiguration is not rerun here, so new statements are first exercised by
            // the next operation that uses them.
            public void activateUpdate(BeanUpdateEvent event) {
                if (delegate != null)
                    delegate.updateConfigSettings(); // reconfigure ourselves
            }

            public void rollbackUpdate(BeanUpdateEvent event) {
            }
        };
    }
}
