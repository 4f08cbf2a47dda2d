/*
 * Supplies the DBMS login module and name lists with what depends on configuration: connection
 * pool, logger, name formatting, password checks, case sensitivity, recursion limit and a group
 * membership cache. Login formats the username before each user query and passes raw group names
 * to formatGroups after the recursive search.
 */
package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.NamedSQLConnectionLookupService;

import java.util.Vector;

public interface DBMSAuthenticatorDelegate
{
    public DBMSDatabaseConnectionPool getDatabaseConnectionPool();

    public String getDelegateName();

    public String getProviderDescription();

    /**
     * In identity assertion mode, true makes login require the user to exist in the database and
     * adds its DBMS groups; false skips both.
     */
    public boolean getVerifyUserInLocalStore();
    
    public String getScope();
    
    public String formatUser(DBMSDatabaseConnection dbConn, String username)
                                                        throws javax.security.auth.login.LoginException;
    
    public Vector formatGroups(String userOrGroupName,
                               DBMSDatabaseConnection dbConn,
                               Vector groups) throws javax.security.auth.login.LoginException;
    
    
    public boolean verifyPassword(String username,
                                  DBMSDatabaseConnection dbConn,
                                  String passwordFromCallback,
                                  String verifyPassword)
                                  throws javax.security.auth.login.LoginException;
    
    // Whether or not this authenticator is case sensitive.
    public boolean getNamesCaseSensitive();

    // This needs to be exposed so we know when to self-limit the group
    // membership depth.
    public int getMaxGroupMembershipRecursionLimit();

    /**
     * When true, each group found is looked up in the cache, and on a miss its recursive result is
     * stored.
     */
    public boolean supportsGroupMembershipCaching();

    public Vector getGroupMembershipFromCache(String name);

    public void addGroupMembershipToCache(String aGroup, Vector aSubGroup);

    public int getNextCursorId();

    public void shutdown();
    
    public LoggerSpi getLogger();

    public void logDebug(String msg);

    public void logDebug(String msg, Throwable th);
    
    public NamedSQLConnectionLookupService getNamedSQLConnectionLookupService();
}
