package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.authentication.shared.DBMSAtnLoginModuleImpl;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorGroupsNameList;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorUsersNameList;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSReadOnlyDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSReadOnlyQuery;
import weblogic.security.providers.authentication.shared.DBMSSQLReadOnlyAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSUtils;

/**
 * Read-only SQL authenticator delegate: runs the configured SQL through pooled read-only
 * connections to answer user, group, description and membership lookups. This class only reads;
 * list calls hand back cursor names registered with DBMSAtnListerManager.
 */
public class DBMSSQLReadOnlyAuthenticatorDelegateImpl extends DBMSAuthenticatorDelegateImpl implements DBMSSQLReadOnlyAuthenticatorDelegate {

    protected ReadOnlySQLAuthenticatorMBean theSQLReadOnlyMBean = null;

    protected String queryUserExistsSQL = null;
    protected String queryUserPasswordSQL = null;
    protected String queryMemberGroupsSQL = null;

    protected boolean descriptionsSupported = true;
    protected String queryListUsersSQL = null;
    protected String queryGetUserDescriptionSQL = null;
    protected String queryListGroupsSQL = null;
    protected String queryGroupExistsSQL = null;
    protected String queryIsMemberSQL = null;
    protected String queryGetGroupDescriptionSQL = null;


    /**
     * Order matters here: settings are read before the pool is built from this delegate, and
     * validation runs last because, given null, it checks a connection out of that pool. A
     * DBMSSQLAuthenticatorDelegateImpl subclass skips all of this and does its own setup.
     */
    public DBMSSQLReadOnlyAuthenticatorDelegateImpl(ProviderMBean theMBean, String theDelegateName) {

        super(theMBean, theDelegateName);
        logDebug("DBMSSQLReadOnlyAuthenticatorDelegateImpl()");

        // Avoid doing anything if we have been subclassed by DBMSSQLAuthenticatorDelegateImpl;
        // all initialization will be done in that delegate.
        if (this instanceof DBMSSQLAuthenticatorDelegateImpl) {

            // Don't do anything other than call super
        } else {

            // Call updateConfigSettings to update all the config variables as
            // a result of the config settings
            updateConfigSettings();

            // Create and load the connection pool
            connectionPool = new DBMSSQLReadOnlyDatabaseConnectionPoolImpl(this);

            // Create an MBean Listener so the delegate is aware of dynamic changes
            setupMBeanNotificationListener();

            // After having done all the config validate the SQL connection settings
            validateConfiguration(null);
        }
    }


    /**
     * Update the cached config settings
     */
    public synchronized void updateConfigSettings() {

        // Synchronized together with the getters so readers never see a mix of old and new query
        // strings. This also runs on every activated MBean update, but validation is not repeated
        // then.
        logDebug("DBMSSQLReadOnlyAuthenticatorDelegateImpl.updateConfigSettings()");

        // get the common information first
        super.updateConfigSettings();

        // now get the sql specfic stuff
        theSQLReadOnlyMBean = (ReadOnlySQLAuthenticatorMBean)dbmsMBean;

        queryUserExistsSQL = theSQLReadOnlyMBean.getSQLUserExists();
        queryUserPasswordSQL = theSQLReadOnlyMBean.getSQLGetUsersPassword();
        queryMemberGroupsSQL = theSQLReadOnlyMBean.getSQLListMemberGroups();

        descriptionsSupported = theSQLReadOnlyMBean.getDescriptionsSupported();
        queryListUsersSQL = theSQLReadOnlyMBean.getSQLListUsers();
        queryGetUserDescriptionSQL = theSQLReadOnlyMBean.getSQLGetUserDescription();
        queryListGroupsSQL = theSQLReadOnlyMBean.getSQLListGroups();
        queryGroupExistsSQL = theSQLReadOnlyMBean.getSQLGroupExists();
        queryIsMemberSQL = theSQLReadOnlyMBean.getSQLIsMember();
        queryGetGroupDescriptionSQL = theSQLReadOnlyMBean.getSQLGetGroupDescription();

        logDebug("ReadOnlySQLAuthenticator Level Config Settings:");

        logDebug("    DescriptionsSupported = " + descriptionsSupported);

        logDebug("    SQLUserExists = " + queryUserExistsSQL);
        logDebug("    SQLGetUsersPassword = " + queryUserPasswordSQL);
        logDebug("    SQLListMemberGroups = " + queryMemberGroupsSQL);

        logDebug("    SQLListUsers = " + queryListUsersSQL);
        logDebug("    SQLGetUserDescription = " + queryGetUserDescriptionSQL);
        logDebug("    SQLListGroups = " + queryListGroupsSQL);
        logDebug("    SQLGroupExists = " + queryGroupExistsSQL);
        logDebug("    SQLIsMember = " + queryIsMemberSQL);
        logDebug("    SQLGetGroupDescription = " + queryGetGroupDescriptionSQL);

    }


    /**
     * Validate configration details
     */
    public synchronized boolean validateConfiguration(DBMSDatabaseConnection dbConn) {

        // Full query validation runs only outside production mode, or when debug logging is on.
        // Otherwise only the common checks run, and namesCaseSensitive is not recomputed here.
        if (!getProductionModeEnabled() || LOGGER.isDebugEnabled()) {

            // If no connection was suppplied then get one to use to validate the configuration
            boolean cleanupConnection = false;
            try {
                // A connection checked out here is owned by this call and goes back to the pool in
                // the finally. A connection passed in by the caller stays the caller's to check
                // in.
                if (dbConn==null) {
                    dbConn = getReadOnlyConnection();
                    cleanupConnection = true;
                }
            } catch (SQLException se) {
                // A pool failure is only logged. dbConn stays null, so the method returns false
                // below without running even the common validation.
                LOGGER.error(SecurityLogger.getDBMSConfigurationValidationConnectionException(), se);
            }

            // Make sure a database connection exists
            if (dbConn==null)
                return false;

            // get the common information first
            boolean validated = super.validateConfiguration(dbConn);

            LOGGER.debug("DBMSSQLReadOnlyAuthenticatorDelegateImpl.validateConfiguration()");

            if (dbConn==null) {
                LOGGER.debug("No connection supplied for validation");
                return false;
            }

            try {
                // namesCaseSensitive is worked out from the member-groups query and later decides
                // whether isMember compares group names with equals or equalsIgnoreCase.
                Connection jdbcConn = dbConn.getConnection();

                // Determine whether user/group names are case sensitive
                namesCaseSensitive = DBMSUtils.isCaseSensitive(jdbcConn, queryMemberGroupsSQL);

                // Validate the individual queries
                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryUserExistsSQL, 1, true, true)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLUserExists"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryUserPasswordSQL, 1, true, true)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLGetUsersPassword"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryMemberGroupsSQL, 1, false, false)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLListMemberGroups"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryListUsersSQL, 1, true, false)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLListUsers"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryListGroupsSQL, 1, true, false)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLListGroups"));
                }

                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryGroupExistsSQL, 1, true, false)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLGroupExists"));
                }

                // SQLIsMember is the only query checked for two arguments; every other query here
                // is checked for one.
                if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryIsMemberSQL, 2, true, false)) {
                    validated = false;
                    LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLIsMember"));
                }

                // The description queries are checked only when descriptions are enabled, because
                // with descriptions off the get*Description methods return null without running
                // them.
                if (descriptionsSupported) {

                    if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryGetUserDescriptionSQL, 1, true, false)) {
                        validated = false;
                        LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLGetUserDescription"));
                    }

                    if (!DBMSUtils.verifySQLStatementArguments(jdbcConn, queryGetGroupDescriptionSQL, 1, true, false)) {
                        validated = false;
                        LOGGER.error(SecurityLogger.getSQLValidationFailed("SQLGetGroupDescription"));
                    }
                }

            } catch (Exception exc) {

                // An exception here is logged and fails the validation.
                LOGGER.error(SecurityLogger.getDBMSConfigurationValidationException("DBMSSQLReadOnlyAuthenticator"), exc);
                validated = false;

            } finally {

                // if we made the connection then we should clean it up
                if (dbConn != null && cleanupConnection)
                    connectionPool.checkinConnection(dbConn);
            }

            return validated;
        }

        // not validating in production mode, only do the common validation
        return super.validateConfiguration(dbConn);
    }



    /*
     * Get the SQL statements defined in the config settings
     */

    public synchronized String getQueryUserExistsSQL() {
        return queryUserExistsSQL;
    }

    public synchronized String getQueryUserPasswordSQL() {
        return queryUserPasswordSQL;
    }

    public synchronized String getQueryMemberGroupsSQL() {
        return queryMemberGroupsSQL;
    }

    public synchronized String getQueryListUsersSQL() {
        return queryListUsersSQL;
    }

    public synchronized String getQueryGetUserDescriptionSQL() {
        return queryGetUserDescriptionSQL;
    }

    public synchronized String getQueryListGroupsSQL() {
        return queryListGroupsSQL;
    }

    public synchronized String getQueryGroupExistsSQL() {
        return queryGroupExistsSQL;
    }

    public synchronized String getQueryIsMemberSQL() {
        return queryIsMemberSQL;
    }

    public synchronized String getQueryGetGroupDescriptionSQL() {
            return queryGetGroupDescriptionSQL;
    }


    /*
     * User reader methods
     */


    /**
     * Check if a user exists in the backend.
     * @param userName The name of the user.
     * @return true if the user was found.
     * @throws MBeanException if the database query fails
     * @throws InvalidParameterException if no user name is specified.
     */
    public boolean userExists(String userName)
    throws MBeanException, InvalidParameterException {

        // error handling
        if (userName == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        boolean result = false;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        // use finally to check the connection back in to the pool.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            // The query object comes from the checked-out connection, so it is used only while
            // that connection is held. The finally returns the connection even when the lookup
            // throws.
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            result = query.executeUserExists(userName);

        } catch (Exception exc) {

            logDebug("userExists exception:", exc);
            // SQLState 22023 is reported to the caller as InvalidParameterException carrying the
            // driver's message. Every other failure, including a missing query object, is wrapped
            // in DBMSSQLAuthenticatorDelegateException.
            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getDBMSSQLException(userName), exc);
            }
        } finally {

            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("userExists: returns "+result+" for "+userName);

        return result;

    }


    /**
     * Check if a group exists in the backend.
     * @param groupName The name of the group.
     * @return true if the group was found.
     * @throws MBeanException if the database query fails
     * @throws InvalidParameterException if no group name is specified.
     */
    public boolean groupExists(String groupName)
    throws MBeanException, InvalidParameterException {

        // error handling
        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        boolean result = false;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            result = query.executeGroupExists(groupName);

        } catch (Exception exc) {

            logDebug("groupExists exception:", exc);
            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getDBMSSQLException(groupName), exc);
            }

        } finally {

            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("groupExists: returns "+result+" for "+groupName);

        return result;
    }


    /**
     * Get a cursor over all of the users in the backend, this may have a wildcard.
     * @param userNameWildcard Username wildcard specification.
     * @param maximumToReturn The maximum number to return at a time.
     *
     * @return the cursor name of the list with 0 or more users.
     * @throws MBeanException if the database query fails
     * @throws InvalidParameterException if the userNameWildcard is null or the max is less than zero.
     */
    public synchronized String listUsers(String userNameWildcard, int maximumToReturn)
    throws MBeanException, InvalidParameterException {

        // A wildcard is required, and zero is accepted as a maximum; only negative values are
        // rejected.
        if (userNameWildcard == null)
            throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
        if (maximumToReturn < 0)
            throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());

        String cursorName = null;

        DBMSReadOnlyDatabaseConnection dbConn = null;

        // Unlike the single-value lookups there is no finally here. The connection goes back to
        // the pool in this method only when listing fails.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            // maximumToReturn is passed both to the query and to the name list that backs the
            // returned cursor.
            Enumeration theList = query.executeListUsers(userNameWildcard, maximumToReturn);

            // Create a nameList with the proper cursor name.
            DBMSAuthenticatorUsersNameList nameList = new DBMSAuthenticatorUsersNameList(this, theList, maximumToReturn);
            // Add the list to the cursor manager and get the cursor name for it.
            cursorName = DBMSAtnListerManager.addLister(nameList);

        } catch (Exception exc) {

            // The connection is checked in before the exception is rethrown, because nothing else
            // on this path returns it.
            logDebug("listUsers exception:", exc);
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);

            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getErrorListingUsers(userNameWildcard), exc);
            }
        }

        return cursorName;
    }


    /**
     * Get a users description.
     * @param name The name of the user to return the description for.
     * @throws MBeanException if the database query fails
     * @throws NotFoundException if the user could not be found.
     * @throws InvalidParameterException if the name was null.
     */
    public String getUserDescription(String name)
    throws MBeanException, NotFoundException, InvalidParameterException {

        // error handling
        if (name == null)
            throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());

        // validate that the user exists.
        if (!userExists(name))
            throw new NotFoundException(SecurityLogger.getUserNotFound(name));

        // With descriptions disabled the result is null, not an empty string.
        if (!descriptionsSupported)
            return null;

        String result = null;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        // use finally to check the connection back in to the pool.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            result = query.executeGetUserDescription(name);

        } catch (Exception exc) {

            logDebug("getUserDescription exception:", exc);
            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getDBMSSQLException(name), exc);
            }

        } finally {

            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        logDebug("getUserDescription: returns "+result+" for "+name);

        return result;
    }


    /*
     * Group reader methods
     */


    /**
     * Get a cursor over all of the groups in the backend, this may have a wildcard.
     * @param groupNameWildcard Group wildcard specification.
     * @param maximumToReturn The maximum number to return at a time.
     *
     * @return the cursor name of the list with 0 or more groups.
     * @throws InvalidParameterException if the groupNameWildcard is null or the max is less than zero.
     */
    public String listGroups(String groupNameWildcard, int maximumToReturn)
    throws InvalidParameterException {

        if (groupNameWildcard == null)
            throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
        if (maximumToReturn < 0)
            throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());

        String cursorName = null;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        // Same connection handling as listUsers: the connection is checked in only on the failure
        // path.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            Enumeration theList = query.executeListGroups(groupNameWildcard, maximumToReturn);

            // Create a nameList with the proper cursor name.
            DBMSAuthenticatorGroupsNameList nameList = new DBMSAuthenticatorGroupsNameList(this, theList, maximumToReturn);
            // Add the list to the cursor manager and get the cursor name for it.
            cursorName = DBMSAtnListerManager.addLister(nameList);

        } catch (Exception exc) {

            logDebug("listGroups exception:", exc);
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);

            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getErrorListingGroups(groupNameWildcard), exc);
            }
        }

        return cursorName;
    }




    /**
     * Get a groups description.
     * @param groupName The name of the group to return the description for.
     * @throws MBeanException if the database query fails
     * @throws NotFoundException if the group could not be found.
     * @throws InvalidParameterException if the name was null.
     */
    public String getGroupDescription(String groupName) throws MBeanException, NotFoundException, InvalidParameterException {

        // error handling
        if (groupName == null)
            throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());

        // validate that the group exists.
        if (!groupExists(groupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(groupName));


        // With descriptions disabled the result is null for any existing group.
        if (!descriptionsSupported)
            return null;


        String result = null;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        // use finally to check the connection back in to the pool.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            result = query.executeGetGroupDescription(groupName);

        } catch (Exception exc) {

            logDebug("getGroupDescription exception:", exc);
            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getDBMSSQLException(groupName), exc);
            }

        } finally {

            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);

        }

        logDebug("getGroupDescription: returns "+result+" for "+groupName);

        return result;

    }


    /**
     * Determines if the given user or group is a member of the other group.
     * @param parentGroupName The name of the parent group to check.
     * @param memberUserOrGroupName The name of the user or member group
     * @param recursive whether to also look through nested group memberships
     * @return true if memberUserOrGroupName is a member of the parentGroupName, false otherwise.
     * @throws MBeanException if the database query fails
     * @throws NotFoundException if the group could not be found.
     * @throws InvalidParameterException if the parentGroupName or memberUserOrGroupName was null
     * @throws InvalidParameterException if the parentGroupName and the memberUserOrGroupName are the same.
     */
    public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive)
    throws MBeanException, NotFoundException, InvalidParameterException {

        // error handling
        if (parentGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getParentGroupCanNotBeNull());
        if (memberUserOrGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
        // The self-membership check always ignores case, whatever namesCaseSensitive says. For
        // example, "Admins" and "admins" are rejected as the same name.
        if (parentGroupName.equalsIgnoreCase(memberUserOrGroupName))
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeParent());

        // validate that the group exists.
        if (!groupExists(parentGroupName))
            throw new NotFoundException(SecurityLogger.getGroupNotFound(parentGroupName));


        // now see if the member is a memebr of the group
        Enumeration theList = getListMemberGroupsList(memberUserOrGroupName, ((recursive) ? -1 : 0));

        if (theList == null) {

            logDebug(memberUserOrGroupName+" is not a member of "+parentGroupName);
            return false;
        }

        try {

            while (theList.hasMoreElements()) {

                String currentName = (String)theList.nextElement();
                // The comparison follows namesCaseSensitive as last set by validateConfiguration.
                // When validation is skipped, it keeps whatever value it already had.
                if (namesCaseSensitive) {

                    if (parentGroupName.equals(currentName)) {

                        logDebug(memberUserOrGroupName+" is a member of "+parentGroupName);
                        return true;
                    }

                } else {

                    if (parentGroupName.equalsIgnoreCase(currentName)) {

                        logDebug(memberUserOrGroupName+" is a member of "+parentGroupName);
                        return true;
                    }
                }
            }

        } catch (NoSuchElementException nsee) {
        }

        logDebug(memberUserOrGroupName+" is not a member of "+parentGroupName);

        return false;

    }


    /*
     *  Private methods.
     */

    /**
     * Get a Connection from the connection pool.
     * @return a connection or null if there are not any available.
     * @throws SQLException if the connection could not be obtained from the connection pool,
     *      the connection pool is unusable.
     */
    private DBMSReadOnlyDatabaseConnection getReadOnlyConnection() throws SQLException {

        if (connectionPool != null && connectionPool.isInitialized()) {

            // get a database connection from the pool
            DBMSReadOnlyDatabaseConnection connection = null;
            connection = (DBMSReadOnlyDatabaseConnection)connectionPool.checkoutConnection();

            // A connection the pool returns uninitialized is not checked back in before the
            // exception is thrown.
            if (connection!=null && !connection.isInitialized()) {

                logDebug("Connection from pool wasn't initialized");

                throw new SQLException(SecurityLogger.getDBMSConnectionPoolNotUsable());
            }

            return connection;
        }

        logDebug("Connection pool not usable");
        throw new SQLException(SecurityLogger.getDBMSConnectionPoolNotUsable());
    }


    /**
     * Register a bean update listener with SQL authenticator mbean we can listener for and
     * redeploy dynamic configuration changes.
     */
    private void setupMBeanNotificationListener() {

        // Registration failure is only logged at debug level. The delegate then keeps the settings
        // it read at startup and ignores later MBean changes.
        try {

            // add listener to mbean configuration changes
            theSQLReadOnlyMBean.addBeanUpdateListener(DBMSSQLReadOnlyAuthenticatorDelegateImpl.createBeanUpdateListener(this));
            logDebug("Registered for read only SQL mbean notifications");

        } catch (Exception ex) {

            logDebug("Unable to register for dynamic configuration changes", ex);
        }
    }

    /**
     * Create a listener that listens for the SQL mbean being changed.
     */
    private static BeanUpdateListener createBeanUpdateListener(final DBMSSQLReadOnlyAuthenticatorDelegateImpl delegate) {

        return new BeanUpdateListener() {

            // Updates are never rejected, and a rollback changes nothing, because settings are
            // only re-read once an update is activated.
            public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
            }

            public void activateUpdate(BeanUpdateEvent event) {

                // Re-reads every query string and the descriptions flag; the connection pool and
                // namesCaseSensitive are left as they were.
                if (delegate != null)
                    delegate.updateConfigSettings();
            }

            public void rollbackUpdate(BeanUpdateEvent event) {
            }
        };
    }


    /**
     * Get a cursor over all of the member groups of the given user or group, this may NOT have a wildcard.
     * Note that the groups listed here may include groups that do not exist in the backend
     * database.
     *
     * @param userOrGroupName user or Group name to get the member groups of
     * @return the cursor name of the list with 0 or more groups.
     * @throws MBeanException if the database query fails
     * @throws NotFoundException if the userOrGroupName string was not found as a user or group name.
     * @throws InvalidParameterException if the userOrGroupName is null
     */
    public String listMemberGroups(String userOrGroupName)
    throws MBeanException, NotFoundException, InvalidParameterException {

        if (userOrGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());

        // validate that the user/group exists and throw exception if does not
        if (!userExists(userOrGroupName) && !groupExists(userOrGroupName))
            throw new NotFoundException(SecurityLogger.getUserOrGroupNotFound(userOrGroupName));

        String cursorName = null;
        Enumeration theList = getListMemberGroupsList(userOrGroupName, 0);

        try {

            // Create a nameList with the proper cursor name.
            DBMSAuthenticatorGroupsNameList nameList = new DBMSAuthenticatorGroupsNameList(this, theList, -1);
            // Add the list to the cursor manager and get the cursor name for it.
            cursorName = DBMSAtnListerManager.addLister(nameList);

        } catch (Exception exc) {

            logDebug("listMemberGroups exception:", exc);

            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getErrorListingMemberGroups(userOrGroupName), exc);
            }
        }

        return cursorName;

    }


    /**
     * Returns an enumeration of the member groups for the given user or group.
     *
     * @param userOrGroupName User or group name to check
     * @param maxRecursionDepth How many levels of inheritance to reach
     * @return Enumeration of String objects containing the member group names for
     *         the given user or group.
     * @throws MBeanException
     * @throws NotFoundException
     * @throws InvalidParameterException
     */
    private Enumeration getListMemberGroupsList(String userOrGroupName, int maxRecursionDepth)
    throws MBeanException, NotFoundException, InvalidParameterException {

        if (userOrGroupName == null)
            throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());

        String cursorName = null;
        DBMSReadOnlyDatabaseConnection dbConn = null;

        Enumeration retVal = null;

        // use finally to check the connection back in to the pool.
        try {

            // use the database
            dbConn = getReadOnlyConnection();
            DBMSReadOnlyQuery query = dbConn.getReadOnlyQuery();
            if (query == null)
                throw new Exception(SecurityLogger.getUnableToRetrieveQuery());

            // Groups are collected into an in-memory Vector before the connection is checked in,
            // so the returned enumeration no longer needs the connection.
            Vector resultGroups = new Vector();

            // The search starts at depth 0 from userOrGroupName and stops at maxRecursionDepth.
            // Groups found may not exist as groups in the database.
            DBMSAtnLoginModuleImpl.findMemberGroups(this, maxRecursionDepth, query, userOrGroupName, resultGroups, 0);

            retVal = resultGroups.elements();

        } catch (Exception exc) {

            logDebug("getListMemberGroupsList exception:", exc);
            if (exc instanceof SQLException &&
                ("22023".equals(((SQLException)exc).getSQLState()))) {

                throw new InvalidParameterException(exc.getMessage());

            } else {

                throw new DBMSSQLAuthenticatorDelegateException(SecurityLogger.getErrorListingMemberGroups(userOrGroupName), exc);
            }

        } finally {

            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }

        return retVal;
    }
}
