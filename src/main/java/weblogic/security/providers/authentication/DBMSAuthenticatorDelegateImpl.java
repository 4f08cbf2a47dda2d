package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.NamedSQLConnectionLookupService;
import com.bea.security.utils.authentication.PasswordHashException;
import com.bea.security.utils.authentication.PasswordHashUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.security.auth.login.LoginException;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorNameList;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;
import weblogic.security.providers.utils.GroupMembershipCache;

/**
 * Base delegate shared by the DBMS authenticator providers. Instances are handed out by
 * getInstance, shared per delegate name, and hold settings copied from the MBean.
 */
public class DBMSAuthenticatorDelegateImpl implements DBMSAuthenticatorDelegate
{
    // This logger is used for all logging, and it is set when the
    // delegate is constructed for an MBean.
    protected LoggerSpi LOGGER = null;

    /**
     * Registry of delegates shared across the process. getInstance adds to it while holding the
     * class lock, and only shutdown removes entries. Vector methods synchronize on the vector
     * itself.
     */
    private static Vector activeDelegates = new Vector();

    public static final String PROVIDER_TYPE =
        "DBMSAuthenticatorDelegate.providerType";

    public static final String TYPE_PLUGGABLE_RUNTIME
                                                   = "PLUGGABLERUNTIME";
    public static final String TYPE_SQL_READONLY   = "SQLREADONLY";
    public static final String TYPE_SQL            = "SQL";

    /**
     * Numeric delegate types accepted by getInstance. Only 1 to 3 produce a delegate; UNKNOWN or
     * any other value makes getInstance return null.
     */
    public static final int UNKNOWN                = 0;
    public static final int PLUGGABLE_RUNTIME      = 1;
    public static final int SQL_READONLY           = 2;
    public static final int SQL                    = 3;

    /**
     * Cursor information for listing users and groups.
     */
    protected Hashtable                             cursors = null;
    private   int                                   nextCursorId = 0;

    // delegate specific settings from the MBean
    protected boolean                               groupMembershipSearchingLimited = false;
    /**
     * Read only while groupMembershipSearchingLimited is true. Otherwise
     * getMaxGroupMembershipRecursionLimit reports -1 and ignores this value.
     */
    protected int                                   maxGroupMembershipSearchingLimit = 0;
                                                                       
    /**
     * Fallbacks used when the MBean gives a cache size or TTL of zero or less.
     */
    protected static final int defaultMaxGroupMembershipsInCache   = 100;
    protected static final int defaultGroupHierarchyCacheTTL   = 60;
    protected boolean groupMembershipCacheSupported = false;
    protected int maxGroupMembershipsInCache = defaultMaxGroupMembershipsInCache;
    protected int groupHierarchyCacheTTL = defaultGroupHierarchyCacheTTL;
    protected GroupMembershipCache groupCache = null;
    
    // MBean associated with this delegate instance, or null if no associated
    // MBean
    protected DBMSAuthenticatorMBean                dbmsMBean = null;
    protected String                                delegateName = null;
    protected String                                providerDescription = null;

    // Configuration cached from the MBean
    protected String                                dataSourceName       = null;
    protected DBMSDatabaseConnectionPoolImpl        connectionPool      = null;
    protected boolean                               namesCaseSensitive  = false;
    protected boolean                               allowPlaintext = false;
    protected boolean isProductionModeEnabled = false;
    protected NamedSQLConnectionLookupService namedSQLConnectionLookupService = null;

    /**
     * LOGGER is still null here, so this logDebug call writes nothing. cursors and dbmsMBean also
     * stay null on this path.
     */
    protected DBMSAuthenticatorDelegateImpl()
    {
        logDebug("DBMSAuthenticatorDelegateImpl()");
    }

    protected DBMSAuthenticatorDelegateImpl(ProviderMBean theMBean,
                                            String theDelegateName)
    {
        // The logger is fetched before the first logDebug call, so that call is actually written.
        AuthenticationSecurityHelper helper =
            AuthenticationSecurityHelper.getInstance(theMBean);
        LOGGER = helper.getATNServiceLogger();
        isProductionModeEnabled = helper.getProductionModeEnabled();
        namedSQLConnectionLookupService = helper.getNamedSQLConnectionLookupService();
        logDebug("DBMSAuthenticatorDelegateImpl()");
        // theMBean must be a DBMSAuthenticatorMBean, or this cast throws ClassCastException.
        dbmsMBean = (DBMSAuthenticatorMBean)theMBean;
        providerDescription = theMBean.getDescription();
        cursors = new Hashtable();
        delegateName = theDelegateName;
    }
    
    protected boolean getProductionModeEnabled()
    {
        return isProductionModeEnabled;
    }
    
    public NamedSQLConnectionLookupService getNamedSQLConnectionLookupService()
    {
        return namedSQLConnectionLookupService; 
    }
    
    private void initialize()
    {
        logDebug("DBMSAuthenticatorDelegateImpl.initialize()");
    }
    
    
    /**
    * Update the current configuration settings from the currently
    * assigned MBean
    */
    public synchronized void updateConfigSettings()
    {
        if (dbmsMBean == null)
            logDebug(
                "Dynamically updating configuration settings, no MBean, " +
                "will be retrieving from system properties only");
        else
            logDebug(
                "Dynamically updating configuration settings for "+delegateName);
        
        dataSourceName      = dbmsMBean.getDataSourceName();
        // The pool is told about the new name only if it already exists. If the pool rejects the
        // name with IllegalArgumentException, the error is logged and dataSourceName still keeps
        // the rejected value.
        if (connectionPool != null) {
            try {
                connectionPool.updateDataSourceName(dataSourceName);
            }
            catch(IllegalArgumentException iae) {
                LOGGER.error(SecurityLogger.getInvalidDataSourceName(dataSourceName));
            }
        }
        
        // Comparison ignores case. A null or unrecognised value leaves the previous LIMITED or
        // UNLIMITED choice unchanged.
        String groupSearchLimited = dbmsMBean.getGroupMembershipSearching();
        if (groupSearchLimited != null)
        {
            if(groupSearchLimited.equalsIgnoreCase("LIMITED"))
                groupMembershipSearchingLimited = true;
            else if(groupSearchLimited.equalsIgnoreCase("UNLIMITED"))
                groupMembershipSearchingLimited = false;
            else
                logDebug("Unknown value for GroupMembershipSearching, ignoring");
        }
        
        maxGroupMembershipSearchingLimit = dbmsMBean.getMaxGroupMembershipSearchLevel();
        allowPlaintext = dbmsMBean.isPlaintextPasswordsEnabled();
        // This must run before the logging below, because the cache fields logged there are set by
        // this call.
        setGeneralPurposeCaching();

        logDebug("DBMSAuthenticator Level Config Settings:");
        logDebug("    DataSourceName = "+dataSourceName);
        logDebug("    GroupMembershipSearching = "+groupSearchLimited);
        logDebug("    MaxGroupMembershipSearchLevel = "+maxGroupMembershipSearchingLimit);
        logDebug("    EnableGroupMembershipLookupHierarchyCaching = "+
                              groupMembershipCacheSupported);
        if (groupMembershipCacheSupported)
        {
            logDebug("    MaxGroupHierarchiesInCache = "+ maxGroupMembershipsInCache);
            logDebug("    GroupHierarchyCacheTTL = "+ groupHierarchyCacheTTL);
        }
        logDebug("    PlaintextPasswordsAllowed = "+allowPlaintext);
    }
    
    /**
     * validate the service level configuration
     */
    public synchronized boolean validateConfiguration(DBMSDatabaseConnection dbConn)
    {
        LOGGER.debug("DBMSAuthenticatorDelegateImpl.validateConfiguration()");
        // In production mode with debug off, validation is skipped and reports success without
        // touching the pool.
        if (getProductionModeEnabled() && !LOGGER.isDebugEnabled())
            return true;
        
        boolean validated = true;

        // A connection supplied by the caller is only checked for initialisation. It is never
        // checked in here, so it stays owned by the caller.
        if (dbConn != null)
        {
            if (dbConn.isInitialized() == false)
                validated = false;
            return validated;
        }

        try
        {
            // If the pool is missing or not initialised, an error is logged and false is returned.
            // A null checkout result counts as valid.
            if (connectionPool != null && connectionPool.isInitialized())
            {
                dbConn = connectionPool.checkoutConnection();
                if (dbConn != null)
                {
                    if (dbConn.isInitialized() == false)
                    {
                        LOGGER.error(SecurityLogger.getDBMSConnectionNotUsable());
                        validated = false;
                    }
                }
            }
            else
            {
                LOGGER.error(SecurityLogger.getDBMSConnectionPoolNotUsable());
                validated = false;
            }
        }
        catch (Exception exc)
        {
            LOGGER.error(SecurityLogger.getDBMSConfigurationValidationException(
                "DBMSAuthenticator"), exc);
            validated = false;
        }
        finally
        {
            // Returns the connection checked out above. dbConn can only be non-null here when it
            // came from the pool, because the caller-supplied case returned earlier.
            if (dbConn != null)
                connectionPool.checkinConnection(dbConn);
        }
        return validated;
    }

    /**
     * Return the database connection pool used by the delegate
     * @return the connection pool
     */
    public synchronized DBMSDatabaseConnectionPool getDatabaseConnectionPool()
    {
        return connectionPool;
    }

    /**
     * Return the name used for matching the delegate in the static
     * active delegate list
     */
    public String getDelegateName()
    {
        return delegateName;
    }

    /**
     * Return a description for the provider type of this delegate.
     */
    public String getProviderDescription()
    {
        return providerDescription;
    }

    /**
     * Identity assertion checks that the asserted user exists in the database.
     */
    public boolean getVerifyUserInLocalStore()
    {
        return true;
    }
    /*//////////////////////////////////////////////////////////////////
    ////////////    DBMSAuthenticatorDelegate Interface    ////////////
    //////////////////////////////////////////////////////////////////*/

    /**
     * Return the scope of the provider.  The default scope is null.
     * By overriding this method, subclasses can provide other than
     * the default scope.
     * @return The scope of the provider.
     */
    public String getScope()
    {
        return null;
    }
    
    /**
     * Hook for delegates that need to reformat the user name.
     * By default it does nothing.
     *
     * @param  nameIn    - the raw user name
     * @return the raw user name
     */
    public String formatUser(DBMSDatabaseConnection dbConn, String nameIn)
        throws LoginException
    {
        return nameIn;
    }

    /**
     * Hook for delegates that need to adjust the groups found for a user,
     * for example by resolving parent groups. By default, no formatting
     * is performed.
     *
     * @param  groupsIn     - vector of groups found via basic group lookup
     * @return vector of group membership to be used for authentication
     */
    public Vector formatGroups(String user, DBMSDatabaseConnection dbConn, Vector groupsIn)
        throws LoginException
    {
        return groupsIn;
    }

    /**
     * Compare the password from the callback with the password data
     * stored in the DBMS
     */
    public boolean verifyPassword(String username, DBMSDatabaseConnection dbConn,
                                  String passwordFromCallback, String rawPasswordDataFromDBMS)
        throws LoginException
    {
        try
        {
            // A PasswordHashException from parsing or comparing the stored data counts as a failed
            // match. It is not propagated, and its message goes only to the debug log.
            PasswordHashUtility passwordHandler = new PasswordHashUtility(allowPlaintext, rawPasswordDataFromDBMS);
            return passwordHandler.comparePassword(passwordFromCallback);
        }
        catch (PasswordHashException e)
        {
            logDebug(e.getMessage());
            return false;
        }
    }

    public synchronized boolean getNamesCaseSensitive()
    {
        // Name comparison is always case insensitive for DBMS,
        // even for the ReadOnly providers
        return false;
    }

    /**
     * -1 signals unlimited searching. Otherwise the configured level is returned as is, including
     * zero.
     */
    public synchronized int getMaxGroupMembershipRecursionLimit()
    {
        if(!groupMembershipSearchingLimited)
            return -1;
        else
            return maxGroupMembershipSearchingLimit;
    }
    
    /**
     * Reloads cache settings from the MBean. A non-positive size falls back to 100 and a
     * non-positive TTL to 60. Disabling caching drops the existing cache. When caching stays
     * enabled, an existing cache keeps its old size and TTL; new values apply only when the cache
     * is next created.
     */
    private void setGeneralPurposeCaching()    
    {
        groupMembershipCacheSupported =
            dbmsMBean.getEnableGroupMembershipLookupHierarchyCaching(); 
        
        if (groupMembershipCacheSupported)
        {
            maxGroupMembershipsInCache = 
                dbmsMBean.getMaxGroupHierarchiesInCache();
            groupHierarchyCacheTTL =
                dbmsMBean.getGroupHierarchyCacheTTL();
            if ( maxGroupMembershipsInCache <= 0)
                maxGroupMembershipsInCache = defaultMaxGroupMembershipsInCache;
            
            if (groupHierarchyCacheTTL <= 0)
                groupHierarchyCacheTTL = defaultGroupHierarchyCacheTTL;
            logDebug("Group membership hierarchy caching is enabled "+
                maxGroupMembershipsInCache);
        }
        else
           groupCache = null;
    }
    
    public boolean  supportsGroupMembershipCaching()
    {
        return groupMembershipCacheSupported;
    }
    
    /**
     * Returns null when caching is disabled. The cache is created on first use from the current
     * size, TTL and namesCaseSensitive. The add method below follows the same rule.
     */
    public Vector getGroupMembershipFromCache(String groupName)
    {
        if (!groupMembershipCacheSupported)
            return null;
        if (groupCache == null)
            groupCache = new GroupMembershipCache(
                maxGroupMembershipsInCache, groupHierarchyCacheTTL,
                namesCaseSensitive);
        Vector result = groupCache.getGroupMembership(groupName);
        logDebug("Cached group membership for "+ groupName + " : "+result);
        return result;
    }
    
    public void addGroupMembershipToCache(String groupName, Vector subGroups)
    {
        if (!groupMembershipCacheSupported)
            return;
        if (groupCache == null)
            groupCache = new GroupMembershipCache(
                maxGroupMembershipsInCache, groupHierarchyCacheTTL,
                namesCaseSensitive);
        logDebug("Caching group hierarchy membership for " + groupName);
        groupCache.putGroupMembership(groupName, subGroups);

    }


    /**
     * Removes this instance from the shared registry, so a later getInstance with the same name
     * builds a new delegate.
     */
    public void shutdown()
    {
        logDebug("Shut down DBMSAuthenticatorDelegateImpl.");
        // remove from the delegates cache.
        activeDelegates.remove(this);
    }

    public synchronized String getDataSourceName()
    {
        return dataSourceName;
    }
    
    //
    //  Logging routines
    //

    public LoggerSpi getLogger()
    {
        return LOGGER;
    }

    /**
     * LOGGER is null for delegates built with the no-arg constructor; messages are then dropped
     * silently.
     */
    public void logDebug(String msg)
    {
        if (LOGGER != null && LOGGER.isDebugEnabled()) {
            LOGGER.debug(msg);
        }
    }

    public void logDebug(String msg, Throwable th)
    {
        if (LOGGER != null && LOGGER.isDebugEnabled()) {
            LOGGER.debug(msg, th);
        }
    }

    /**
     * Retrieve a delegate associated with the name of the delegate or
     * with the type of delegate being used.  This function only
     * returns active delegates.  The delegate name can be used to
     * segragate different MBean configurations if multiple definitions
     * of the same type are allowed (ie ReadOnly vs SQL) or if using
     * multiple MBeans of the same ReadOnly type
     *
     * If no MBean is supplied, a delegate is only returned when the
     * "DBMSAuthenticatorDelegate.providerType" system property is set.
     *
     * @param theMBean      MBean backing the type of delegate to retrieve
     * @param typeOfDelegate  If no MBean is supplied, the type of delegate
     *                        to use
     */
    public static synchronized DBMSAuthenticatorDelegate getInstance(ProviderMBean theMBean,
                                                        int typeOfDelegate)
    {

        // Without an MBean, the system property only has to be non-empty; its value is never read,
        // and typeOfDelegate picks the type. With an MBean, the MBean class picks the type and
        // typeOfDelegate is ignored.
        String delegateName = null;
        int type = typeOfDelegate;
        
        if (theMBean == null)
        {
            // without an MBean the provider type property must be set
            String theType = System.getProperty(PROVIDER_TYPE);

            if (theType == null || theType.length() == 0)
                return null;
            // Hard code the delegate name in this instance since there
            // is no MBean assigned.
            switch (type)
            {
                case PLUGGABLE_RUNTIME:
                    delegateName =  TYPE_PLUGGABLE_RUNTIME;
                    break;
                case SQL_READONLY:
                    delegateName =  TYPE_SQL_READONLY;
                    break;
                case SQL:
                    delegateName =  TYPE_SQL;
                    break;
                default:
                    return null;
            }
        }
        else
        {
            if (theMBean instanceof CustomDBMSAuthenticatorMBean)
                type = PLUGGABLE_RUNTIME;
            else if (theMBean instanceof SQLAuthenticatorMBean)
                type = SQL;
            else if (theMBean instanceof ReadOnlySQLAuthenticatorMBean)
                type = SQL_READONLY;
            else
                return null;

            // For services based upon MBeans, the delegate name is
            // built from the realm name and the MBean name.
            RealmMBean realm = ((DBMSAuthenticatorMBean)theMBean).getRealm();
            // Example: realm "myrealm" and provider "SQLAtn" give "myrealm_SQLAtn". Providers with
            // the same name in different realms therefore get separate delegates.
            delegateName = realm.getName() + "_" +
                ((DBMSAuthenticatorMBean)theMBean).getName();
        }

        DBMSAuthenticatorDelegate retVal = null;

        // try to find an existing delegate with our delegate name
        Enumeration delegates = activeDelegates.elements();
        // Linear scan of the registry; the first delegate with a matching name is returned.
        if (delegates != null)
        {
            while (delegates.hasMoreElements())
            {
                retVal = (DBMSAuthenticatorDelegate)delegates.nextElement();
                String valName = retVal.getDelegateName();

                // we are comparing on instance equality for no-name cases
                if (delegateName != null && valName != null)
                {
                    if (delegateName.equals(valName))
                    {
                        retVal.logDebug("found existing delegate named "+valName);
                        return retVal;
                    }
                }
                else if (delegateName == valName)
                {
                    retVal.logDebug("found existing delegate with no name");
                    return retVal;
                }
            }
        }

        // create a new delegate of the type and add it to our active list
        switch(type)
        {
            case PLUGGABLE_RUNTIME:
                retVal = new DBMSPluggableRuntimeAuthenticatorDelegateImpl(theMBean, delegateName);
                break;
            case SQL_READONLY:
                retVal = new DBMSSQLReadOnlyAuthenticatorDelegateImpl(theMBean, delegateName);
                break;
            case SQL:
                retVal = new DBMSSQLAuthenticatorDelegateImpl(theMBean, delegateName);
                break;
            default:
                return null;
        }

        // Registered before returning, so later calls with the same name reuse this instance. The
        // logged number is the registry size.
        activeDelegates.add(retVal);
        retVal.logDebug("returning new delegate "+activeDelegates.size());
        return retVal;
    }

    /**
     * Post-increment: the first id is 0. The counter wraps to negative values after
     * Integer.MAX_VALUE calls.
     */
    public synchronized int getNextCursorId()
    {
        return nextCursorId++;
    }

    /**
     * Returns true if we have a current name in our name list.
     * @param cursor	the name list cursor.
     */
    public synchronized boolean haveCurrent(String cursor)
        throws InvalidCursorException
    {
        // Any exception from the lister manager, including runtime ones, is rethrown as
        // InvalidCursorException. The original message is appended to the text, but the cause is
        // not chained.
        try
        {
            return DBMSAtnListerManager.haveCurrent(cursor);
        }
        catch (Exception e)
        {
            throw new InvalidCursorException(
                SecurityLogger.getHaveCurrentError(cursor) +
                " : " + e.getMessage());
        }
    }

    /**
     *
     * Advance to the next entry in the list if one exists.  Does not
     * return anything.
     */
    public synchronized void advance(String cursor)
        throws InvalidCursorException
    {
        try
        {
            DBMSAtnListerManager.advance(cursor);
        }
        catch (Exception e)
        {
            throw new InvalidCursorException(
                SecurityLogger.getAdvanceError(cursor) +
                " : " + e.getMessage());
        }
    }


    /**
     * Close the name list and release the memory used by it.  You must
     * call this method when you are done with the list.
     */
    public synchronized void close(String cursor)
        throws InvalidCursorException
    {
        try
        {
            DBMSAtnListerManager.close(cursor);
        }
        catch (Exception e)
        {
            throw new InvalidCursorException(
                SecurityLogger.getCloseError(cursor) +
                " : " + e.getMessage());
        }
    }

    /**
     * Call this method to get the name at the current cursor position.
     *
     */
    public synchronized String getCurrentName(String cursor)
        throws InvalidCursorException
    {
        try
        {
            // A missing name list fails here too and is reported with the have-current error text.
            DBMSAuthenticatorNameList nameList = DBMSAtnListerManager.getNameList(cursor);
            return nameList.getCurrentName();
        }
        catch (Exception e)
        {
            throw new InvalidCursorException(
                SecurityLogger.getHaveCurrentError(cursor) +
                    " : " + e.getMessage());
        }
    }
}
