package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.UsernameUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.login.LoginException;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * <code>LoginModule</code> for the DBMS authenticator
 *
 */
public final class DBMSAtnLoginModuleImpl implements javax.security.auth.spi.LoginModule {
   
   // initial state
   private javax.security.auth.Subject subject = null;
   private javax.security.auth.callback.CallbackHandler callbackHandler = null;
   private java.util.Map sharedState = null;
   private java.util.Map options = null;
   
   // configurable options
   private DBMSAuthenticatorDelegate delegate = null;
   private final String DELEGATE = "weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate";
   private boolean isIdentityAssertion = false;
   private String IDENTITY_ASSERTION = "IdentityAssertion";
   private String SCOPE = "scope";
   private String CONNECTION_TIMEOUT = "ConnectionTimeout";
   
   // the authentication status
   private boolean initSucceeded = true;
   private boolean loginSucceeded = false;
   private boolean commitSucceeded = false;
   
   // group and user principals
   private weblogic.security.spi.WLSUser principal = null;
   private java.util.Vector groups = null;
   private String username = null;
   private String password = null;
   private java.util.Collection IAGroups = null;
   private boolean initialized = false;

   /**
    * Shared by all instances and taken from the first delegate seen in initialize; later delegates
    * do not replace it. Until then every logDebug call is silently dropped.
    */
   private static LoggerSpi LOGGER = null;

   /**
    * Logs only when a logger exists and debug is enabled, so callers need no null check of their
    * own.
    */
   private static final void logDebug(String msg)
   {
       if ((LOGGER != null) && (LOGGER.isDebugEnabled()))
       {
           LOGGER.debug(msg);
       }
   }

   private static final void logDebug(String msg, Throwable th)
   {
       if ((LOGGER != null) && (LOGGER.isDebugEnabled()))
       {
           LOGGER.debug(msg, th);
       }
   }

   /**
    * Leaves initialized true only when options is non-null and holds a delegate under the DELEGATE
    * key; in every other case login() throws LoginException.
    */
   public void initialize(javax.security.auth.Subject subject,
                          javax.security.auth.callback.CallbackHandler callbackHandler,
                          java.util.Map sharedState,
                          java.util.Map options) {
      logDebug("Initialize Login Module");

      // save the initial state
      this.subject = subject;
      this.callbackHandler = callbackHandler;
      this.sharedState = sharedState;
      this.options = options;
      
      // initialize any configured options
      if (options == null) {
          logDebug("No options can't initialize properly");
          initialized = false;
          return;
      }
      
      // The delegate is passed as an object inside the options map, keyed by the interface's fully
      // qualified name; storing any other type there makes this cast throw ClassCastException.
      delegate = (DBMSAuthenticatorDelegate) options.get(DELEGATE);
      
      // Only the string "true", in any case, turns identity assertion on; a missing value or any
      // other string means password authentication.
      isIdentityAssertion = "true".equalsIgnoreCase((String)options.get(IDENTITY_ASSERTION));
      logDebug("Initialize Configuration: "+IDENTITY_ASSERTION+" = "+isIdentityAssertion);
      
      if (delegate != null)
      {
          if (LOGGER == null)
          {
              LOGGER = delegate.getLogger();
          }
          initialized = true;
          logDebug("Initialize LoginModule successful");
          return;
      }
      else
      {
          logDebug("Initialize LoginModule failed, no delegate instance");
      }
   }
   
   /**
    * Gathers the name and, without identity assertion, the password; checks out a connection;
    * verifies or authenticates; then collects groups. Returns true or throws. Every path after the
    * pool lookup hands back through checkinConnection.
    */
   public boolean login() throws javax.security.auth.login.LoginException {
       logDebug("Login called in DBMS Authentication Provider");

      // check whether all the required Login Module parameters were set successfully
      if (!initialized) {
          throw new javax.security.auth.login.LoginException(SecurityLogger.getDBMSLoginModuleNotInitialized());
      }
      
      DBMSDatabaseConnectionPool dbPool = null;
      DBMSDatabaseConnection dbConn = null;
      
      // did the authentication succeed ?
      boolean valid = true;
      
      // ensure the callback handler was set
      if (callbackHandler == null)
      {
          throw new javax.security.auth.login.LoginException(SecurityLogger.getNoCallbackHdlrSpecified());
      }
      
      javax.security.auth.callback.Callback[] callbacks;
      
      // if identity assertion occurs the callback handler should only be called once
      if (isIdentityAssertion)
      {
          logDebug("DBMS Identity assertion");
          callbacks = new javax.security.auth.callback.Callback[1];
      }
      else
      {
          logDebug("DBMS authentication");
          callbacks = new javax.security.auth.callback.Callback[2];
          callbacks[1] = new javax.security.auth.callback.PasswordCallback("password: ", false);
      }
      
      // prompt the user for a username
      callbacks[0] = new javax.security.auth.callback.NameCallback("username: ");
      
      try
      {
          // submit the callbacks to the callback handler
          callbackHandler.handle(callbacks);
          
          // retrieve the username from NameCallback
          username = ((javax.security.auth.callback.NameCallback)callbacks[0]).getName();
          
          // no groups are supplied by the identity asserter here
          if (isIdentityAssertion)
          {
              logDebug("No groups set by Identity Asserter");
          }
          
          // Null is rejected, but an empty name gets through and later yields no user principal.
          if (username == null)
          {
              // username cannot be null
              throw new javax.security.auth.login.LoginException(SecurityLogger.getUsernameNotSupplied());
          }
          
          logDebug("Login username: "+username);
          
          // Get a connection from connection pool
          dbPool = delegate.getDatabaseConnectionPool();
          if ((dbPool == null) || (!dbPool.isInitialized()))
          {
              String msg = SecurityLogger.getDBMSConnectionPoolNotUsable();
              LOGGER.error(msg);
              throw new javax.security.auth.login.LoginException(msg);
          }
          
          logDebug("getting connection");
          // From here on a connection is checked out, and every exit path must return it to the
          // pool.
          dbConn = dbPool.checkoutConnection();

          if (dbConn == null)
          {
              String msg = SecurityLogger.getDBMSConnectionNotAvailableFromPool();
              LOGGER.error(msg);
              throw new javax.security.auth.login.LoginException(msg);
          }

          if (!dbConn.isInitialized())
          {
              String msg = SecurityLogger.getDBMSConnectionNotUsable();
              LOGGER.error(msg);
              throw new javax.security.auth.login.LoginException(msg);
          }
                      
          // authenticating the user against DBMS ?
          if ((isIdentityAssertion) && (delegate.getVerifyUserInLocalStore()))
          {
              // Identity assertion with local verification checks only that the user exists; no
              // password is read.
              logDebug("DBMS identity assertion check in db");
              valid = verifyUserDBMS(username, dbConn);
              
              if (!valid)
              {
                  logDebug("Failed to verify user");
                  throw new javax.security.auth.login.FailedLoginException(SecurityLogger.getUserDoesNotExist(UsernameUtils.getTruncatedUsername(username)));
              }
          }
          else if (!isIdentityAssertion)
          {
              // First make sure we got a password
              logDebug("DBMS authenticate get password");
              // A null password and an empty one are both rejected.
              char[] password = ((javax.security.auth.callback.PasswordCallback)callbacks[1]).getPassword();
              if ((password == null) || (password.length == 0))
              {
                  logDebug("DBMS null password");                   
                  throw new javax.security.auth.login.LoginException(SecurityLogger.getPasswordNotSupplied());
              }
              ((javax.security.auth.callback.PasswordCallback)callbacks[1]).clearPassword();
              // getPassword returned a copy, so clearing the callback does not touch this array;
              // the array is zeroed separately below.
              valid = authenticateDBMS(username, password, dbConn);
              logDebug("authenticateDBMS returned "+valid);                  
              // clear the char[] (set it to zero)
              for (int i=0; i<password.length; ++i) {
                  // Zeroes the local copy once the check is done, whatever the result.
                  password[i] = 0;
              }
              
              // is the password correct ?
              if (!valid)
              {
                  logDebug("Failed to authenticate user: "+username);
                  throw new javax.security.auth.login.FailedLoginException(SecurityLogger.getUserDenied(UsernameUtils.getTruncatedUsername(username)));
              }
          }
      }
      catch (java.io.IOException ioe)
      {
          logDebug(SecurityLogger.getDBMSLoginModuleException(),ioe);
          checkinConnection(dbPool, dbConn);
          throw new javax.security.auth.login.LoginException(ioe.toString());
      }
      catch (javax.security.auth.callback.UnsupportedCallbackException uce)
      {
          checkinConnection(dbPool, dbConn);
          throw new javax.security.auth.login.LoginException(uce.toString() +
                  " " +
                  uce.getCallback().toString());
      }
      catch (javax.security.auth.login.LoginException e)
      {
          // Catches the LoginException and FailedLoginException thrown inside the try, returns the
          // connection and rethrows them unchanged.
          checkinConnection(dbPool, dbConn);
          logDebug(SecurityLogger.getDBMSLoginModuleException(), e);
          // just propagate LoginExceptions
          throw e;
      }
      catch (Exception e)
      {
          // Any other exception, including runtime ones, becomes a FailedLoginException that
          // carries only the truncated username.
          checkinConnection(dbPool, dbConn);
          String msg = SecurityLogger.getDBMSAuthenticationFailed(
                  UsernameUtils.getTruncatedUsername(username));
          logDebug(msg, e);
          throw new javax.security.auth.login.FailedLoginException(msg 
                  + " " + e);
      }
      
      // if we got here, either the password check or the user check succeeded
      if (isIdentityAssertion)
      {
          logDebug("Identity Asserted for "+username);
      }
      else
      {
          logDebug("Authenticated User "+username);
      }
      
      // get user groups and populate for later use
      groups = new java.util.Vector();
      // Groups from the identity asserter go in first, then database groups. Database groups are
      // read for password logins, and for asserted logins only when local verification is on.
      try
      {
          if (isIdentityAssertion)
          {
              if (IAGroups != null)
              {
                  addGroupsFromIA(groups);
              }
              if (delegate.getVerifyUserInLocalStore())
              {
                  addGroupsFromDBMS(groups, username, true, dbConn);
              }
          }
          else
          {
              addGroupsFromDBMS(groups, username, true, dbConn);
          }
      }
      catch (javax.security.auth.login.LoginException e)
      {
          // Close the connection before re-raising the exception
          checkinConnection(dbPool, dbConn);
          // Group lookup reports its SQL and formatting failures as LoginException, so the
          // connection is returned here before rethrowing.
          LOGGER.debug("login exception ",e);
          throw e;
      }

      // Close the connection when done
      checkinConnection(dbPool, dbConn);

      // Group lookup is finished and the connection has already been returned; nothing below uses
      // the database.
      logDebug("Groups Found: "+groups);
   
      // at this point the user has been authenticated
      loginSucceeded = true;
      // With an empty username the login still succeeds, but commit adds only group principals.
      if (!username.equals(""))
      {
          // create a new user principal and set the user
          principal = new WLSUserImpl(username);
      }
      else
      {
          principal = null;
      }
      logDebug("Login succeeded for "+username);
      return loginSucceeded;
   }
   
   /* A convenience method for checking in a connection
    * from a pool 
    *
    * @param dbPool
    * @param dbConn
    */
   private void checkinConnection(DBMSDatabaseConnectionPool dbPool, DBMSDatabaseConnection dbConn)
   {
       // A null pool means nothing was checked out. dbConn may still be null when checkout failed,
       // and it is passed to the pool unchanged.
       if (dbPool != null)
       {
           dbPool.checkinConnection(dbConn);
       }
   }
   
   /**
    * Adds the user and group principals to the subject. commitSucceeded becomes true only when
    * groups is non-null, which every successful login ensures.
    */
   public boolean commit() throws javax.security.auth.login.LoginException
   {
      logDebug("Commit");

      if (loginSucceeded)
      {
          if (principal != null)
          {
              // add the principal to the subject's principal set
              subject.getPrincipals().add(principal);
          }
          logDebug("Commit Principal Added to Subject");

          if (groups != null) {
              for (int i=0; i<groups.size(); i++) {
                  subject.getPrincipals().add((weblogic.security.spi.WLSGroup)groups.get(i));
                  logDebug("Commit Groups Added to Subject");
              }
              commitSucceeded = true;
          }
          logDebug("Commit Succeeded");
          return commitSucceeded;

      }
      else {

          // login did not succeed, but commit may still be called as part of
          // the overall login. still, don't fail.

          principal =null;
          // Clears whatever a failed login left behind, so a later abort or logout has nothing to
          // remove.
          groups = null;
          commitSucceeded = false;
          logDebug("No Commit Performed");
          return commitSucceeded;
      }
   }
   
   /**
    * Covers three cases: login failed, so report false; login succeeded but this commit did not,
    * so drop pending state; both succeeded but the overall login failed, so undo commit.
    */
   public boolean abort() throws javax.security.auth.login.LoginException
   {
       logDebug("Abort");
      
       if (!loginSucceeded)
       {
           // login failed
           logDebug("Login did not succeed");
           return false;
       }
       else if (loginSucceeded && !commitSucceeded)
       {
           // Nothing was reliably committed to the subject, so only the pending principals are
           // discarded.
           logDebug("Commit did not succeed");
           // commit failed
           principal = null;
           groups = null;
           loginSucceeded = false;
       }
       else
       {
           // Removes exactly the principals commit added, then resets state through logout.
           logDebug("Someone else failed to commit");
           // someone else failed
           subject.getPrincipals().remove(principal);
           logDebug("Abort Principal Removed");
           if (groups != null)
           {
               for (int i=0; i<groups.size(); i++)
               {
                   subject.getPrincipals().remove((weblogic.security.spi.WLSGroup)groups.get(i));
                   logDebug("Abort Groups Removed");
               }
           }
           
           logout();
       }
       logDebug("Abort Succeeded");
       return true;
   }
   
   /**
    * Resets only this module's fields; principals that commit added to the subject stay there.
    */
   public boolean logout() throws javax.security.auth.login.LoginException
   {
       logDebug("Logout");

       // clean up state and sets all fields back to null
       loginSucceeded = false;
       commitSucceeded = false;
       principal = null;
       groups = null;
       IAGroups = null;
       logDebug("Logout Succeeded");
       return true;
   }
   
   /**
    * Appends formatted WLSGroupImpl principals to groups. Query, SQL and formatting failures
    * become LoginException. When nothing is found or formatting leaves nothing, groups is left
    * unchanged.
    */
   private void addGroupsFromDBMS(Vector groups,
                                  String userOrGroupName,
                                  boolean isSearchWithUser,
                                  DBMSDatabaseConnection dbConn
                                  )
                                  throws LoginException
   {
       logDebug("Retrieving groups from DBMS");
       
       Vector resultGroups = new Vector();
       
       try
       {
           // Get the Query object to use
           DBMSRuntimeQuery query = dbConn.getRuntimeQuery();
           
           // The search always starts at depth 0, so the recursion limit counts levels below the
           // direct groups.
           if (query == null)
           {
               String msg = SecurityLogger.getDBMSUnableToQueryInformation(
                       "group");
               LOGGER.error(msg);
               throw new LoginException(msg);
           }
           
           // retrieve groups inc. member groups
           // if query does it internally we just need to run it once.
           // otherwise we may need to search recursively
           
           findMemberGroups(delegate,
                   delegate.getMaxGroupMembershipRecursionLimit(),
                   query, 
                   userOrGroupName, 
                   resultGroups,0);
       }
       catch (SQLException se)
       {
           String msg = se.getMessage();
           LOGGER.error(msg, se);
           throw new LoginException(msg);
       }
       
       // Have all the groups now.
       // If no groups found - log and leave.
       if ((resultGroups == null) || (resultGroups.size() == 0))
       {
           logDebug("No groups found");
           return;
       }
       // we need to format groups if we have some
       Vector fmtGroups = null;
       
       // Any Throwable from the delegate's formatter, including Errors, is reported as a
       // LoginException.
       try
       {
           // format the groups we have and add to above groups
           fmtGroups = delegate.formatGroups(userOrGroupName,dbConn,resultGroups);
       }
       catch (Throwable th)
       {
           String msg = SecurityLogger.getDBMSExceptionFormattingGroups();
           LOGGER.error(msg, th);
           throw new LoginException(th.toString());
       }
       
       if ((fmtGroups == null) || (fmtGroups.size() == 0))
       {
           // Somehow we formatted all the groups away ?
           // Should always return something.
           logDebug("No groups after formatting");
           return;
       }
       
       // Looks ok so lets add the formatted groups to the user
       java.util.Iterator iter = fmtGroups.iterator();
       // Each formatted entry is cast to String, so formatGroups must return names only.
       while (iter.hasNext()) {
           String grp = (String)iter.next();
           groups.add(new WLSGroupImpl(grp));
           logDebug("Adding group "+grp+" to user "+username);
       }
       logDebug("Successfully retrieved groups from database");
   }
   
   
   /**
    * The caller must ensure IAGroups is non-null, and every element must be a String.
    */
   private void addGroupsFromIA(Vector groups)
   {
       logDebug("Adding Groups from Identity Asserter");
       
       if (IAGroups.isEmpty())
       {
           logDebug("No groups to add from Identity Asserter");
       }
       else
       {
           // we have groups from an identity asserter
           java.util.Iterator grpItr = IAGroups.iterator();
           while (grpItr.hasNext())
           {
                   groups.add(new WLSGroupImpl((String)grpItr.next()));
           }
           logDebug("Successfully added groups from identity asserter");
       }
   }
   
   private boolean verifyUserDBMS(String username, DBMSDatabaseConnection dbConn)
                                                   throws LoginException
   {
       logDebug("Verify User in Database");
       
       // Apply any format to the username
       String user = applyFormatToUser(dbConn,username);
       
       // The query uses the formatted name, while the log lines use the name as supplied.
       DBMSRuntimeQuery query = null;
       try
       {
           // Get query
           query = dbConn.getRuntimeQuery();
           
           if (query == null)
           {
               String msg = SecurityLogger.getDBMSUnableToQueryInformation(
                       "user");
               LOGGER.error(msg);
               throw new LoginException(msg);
           }
           
           // check to see if user name exists
           boolean isResult = query.executeUserExists(user);
           
           // True only when the user exists. More than one match raises NotUniqueException, which
           // is reported as a LoginException; no match returns false.
           if (isResult)
           {
               logDebug("Verified "+username+" with database");
               return true;
           }
       }
       catch (NotUniqueException nue)
       {
           String msg = SecurityLogger.getDBMSUserNotUnique(user);
           LOGGER.error(msg, nue);
           throw new LoginException(nue.toString());
       }
       catch (SQLException e)
       {
           String msg = SecurityLogger.getDBMSSQLException("user");
           LOGGER.error(msg, e);
           throw new LoginException(e.toString());
       }
       logDebug(username+" not found in database");
       logDebug("Cannot verify "+username+" in database");
       return false;
   }
   
   
   /**
    * Returns false for a wrong password and throws LoginException for lookup failures, ambiguous
    * users, unknown password types or verifier errors.
    */
   private boolean authenticateDBMS(String username, char[] password,  DBMSDatabaseConnection dbConn) throws LoginException
   {
       logDebug("Authenticate user in database");
       
       String passwordFromCallback = new String(password);
       
       // Apply any format to the username
       String user = applyFormatToUser(dbConn,username);
       
       DBMSRuntimeQuery query = null;
       try
       {
           // Get a query
           query = dbConn.getRuntimeQuery();
           
           // Execute the password query
           // throws various exceptions (NotUniqueException, UnknownPasswordTypeException,
           // and SQLException
           String verifyPassword = query.executeUserPassword(user);
           
           // Authenticate the user
           boolean verified = false;
           
           // The delegate compares the supplied password with the stored value; any Throwable it
           // raises becomes a LoginException.
           try
           {
               // This call will do different things depending on if the password is
               // generated locally (text stored in DBMS) or the passwords in the DBMS
               // are clear text (external password store) - throws Throwable
               verified = delegate.verifyPassword(username,dbConn,passwordFromCallback,verifyPassword);
           }
           catch (Throwable th)
           {
               String msg = SecurityLogger.getDBMSUnexpectedAuthenticationException();
               LOGGER.error(msg, th);
               throw new LoginException(th.toString());
           }
           if (!verified)
           {
               logDebug("Authentication failed for user: "+username);
               return false;
           }
       }
       catch (SQLException se)
       {
           String msg = SecurityLogger.getDBMSSQLException("password");
           LOGGER.error(msg, se);
           throw new LoginException(se.toString());
       }
       catch (NotUniqueException nue)
       {
           LOGGER.error(nue.getMessage());
           throw new LoginException(nue.toString());
       }
       catch (UnknownPasswordTypeException upte)
       {
           LOGGER.error(upte.getMessage());
           throw new LoginException(upte.toString());
       }
       // We have a good authentication
       logDebug("Authenticate "+username);
       return true;
   }
   
   /**
    * This method will search through the database finding which
    * direct and nested groups name is a member of and adds those
    * groups to the vector of resultGroups.
    * 
    * @param theDelegate the delegate
    * @param maxRecursionDepth the maximum recursion depth
    * @param query the runtime query to use
    * @param name this is the name of the user or group we are looking for
    * @param resultGroups this will contain all the groups from the dbms of the user
    * @param depth the current recursion depth
    * @throws SQLException
    * @throws LoginException
    */
   public static void findMemberGroups(DBMSAuthenticatorDelegate theDelegate, 
                                       int maxRecursionDepth,
                                       DBMSRuntimeQuery query,
                                       String name, 
                                       Vector resultGroups,
                                       int depth)
                                       throws SQLException, LoginException
   {
       // A missing query is an error, but a null name, result vector or delegate just returns with
       // nothing added.
       if (query == null)
       {
           String msg = SecurityLogger.getDBMSUnableToQueryInformation("group");
           // Static entry point that can run before any instance has set LOGGER, hence the guard.
           if (LOGGER != null)
           {
               LOGGER.error(msg);
           }
           throw new LoginException(msg);
       }
       if ((name == null)
           || (resultGroups == null)
           || (theDelegate == null))
       {
           logDebug("Invalid parameters to findMemberGroups");
           return;
       }
       logDebug("findMemberGroups for "+name);
       findMemberGroupsInternal(theDelegate,
               maxRecursionDepth,
               query,
               name, 
               resultGroups, 
               null,
               depth);
   }
   
   /* This is an internal method called from the public findMemberGroups
    * method. The parameter subGroups may be null, but if it's non-null then
    * any subgroups found for name will also be added to subGroups. This is
    * to facilitate caching of the membership in subgroups of a group.
    */
   private static void findMemberGroupsInternal(DBMSAuthenticatorDelegate theDelegate,
                                                int maxRecursionDepth,
                                                DBMSRuntimeQuery query,
                                                String name,
                                                Vector resultGroups,
                                                Vector subGroups,
                                                int depth)
   throws SQLException, LoginException
   {
       // Depth-first search. Direct groups of name are added to resultGroups, and also to
       // subGroups when that is non-null, before any group is recursed into. That ordering lets
       // the duplicate test below stop cycles.
       logDebug("findMemberGroupsInternal for "+name);
       
       // The resultant set of DBMS groups
       String[] results = null;
       
       try
       {
           logDebug("Looking in database for Groups for "+name);
           
           // SQL failures are turned into LoginException here, even though the method also
           // declares SQLException.
           results = query.executeMemberGroups(name);
       }
       catch (SQLException se)
       {
           String msg = SecurityLogger.getDBMSSQLException("group");
           if (LOGGER != null)
           {
               LOGGER.error(msg, se);
           }
           throw new LoginException(se.toString());
       }
       
       // If no results found then no need to process this record
       if ((results == null) || (results.length == 0))
       {
           // A name with no groups ends this branch of the search.
           logDebug("No groups found in database for "+name);
           return;
       }

       // resultGroups is the set of groups found. We can safely assume that
       // results does not contain any duplicate group names. For each of
       // the returned groups check to see if it's already contained in
       // resultGroups - if so, set in results to null (which means don't
       // recurse with a select).
       for (int i=0; i < results.length; i++)
       {
           // Check to see if the member is already in the resultset and if so, throw it away
           if (memberAlreadyInGroups(
                   theDelegate.getNamesCaseSensitive(), results[i], resultGroups))
           {
               logDebug("Cycle detected, not recursing further for: " + name);
               // A null entry marks an already-known group; it is not added again, not put into
               // subGroups and not searched. For example, if A is in B and B is in A, the search
               // for B finds A already present and stops.
               results[i] = null;
           }
           else 
           {
               // The group gets added to resultGroups unconditionally (assuming
               // it passes the duplicate test above).
               resultGroups.add(results[i]);
               // subGroups gathers this level's groups so that the caller can cache the complete
               // nested membership.
               if (subGroups != null)
               {
                   subGroups.add(results[i]);
               }
           }
       }
       
       // When the query expands nesting itself, the first level already holds every group.
       if (query.handlesRecursionInternally())
       {
           // We are done here as the recursive membership is handled inside the query
           logDebug("recursive membership handled internally");
           return;
       }
       
       // -1 means no limit. Because the search starts at depth 0, a limit of 0 gives direct groups
       // only, and a limit of 1 adds the groups of those groups.
       if ((maxRecursionDepth != -1) && (depth >= maxRecursionDepth))
       {
         logDebug("recursive membership search depth limit reached");
         return;
      
       }
       
       // Process each group looking for additional groups recursively
       for (int i=0; i < results.length; i++)
       {
           // Have we previously determined not to process this one?
           if (results[i] != null)
           {
               // The cache is used only when the delegate supports it; otherwise every level
               // queries the database.
               if (theDelegate.supportsGroupMembershipCaching())
               {
                   // If we support caching, see if there is a cache entry for this
                   // group name.
                   Vector cachedSubGroups = theDelegate.getGroupMembershipFromCache(results[i]);
                   // Cache miss: search the group's own membership, store the full nested list
                   // under that group and pass it up to the parent.
                   if (cachedSubGroups == null)
                   {
                       // We don't yet have a cached entry for this group. Create
                       // a vector for the results and query the database to find
                       // the list of groups this group is a member of.
                       Vector newSubGroups = new Vector();
                       // Now, find the membership of the member group - do we
                       // want to check on users?
                       findMemberGroupsInternal(theDelegate,
                                                maxRecursionDepth,
                                                query,
                                                results[i], 
                                                resultGroups,
                                                newSubGroups,
                                                depth + 1);
                       // newSubGroups now contains all of the groups results[i]
                       // is a direct or indirect member of. Add this to the cache,
                       // and then add the contents of newSubGroups to subGroups. When
                       // this routine returns, subGroups will contain all of the groups
                       // name was a (direct or indirect) member of, rather than just the
                       // group or groups name is directly a member of.
                       theDelegate.addGroupMembershipToCache(results[i], newSubGroups);
                       // Passing the list up makes the parent's cache entry hold indirect groups
                       // too, not just direct ones.
                       if (subGroups != null)
                       {
                           subGroups.addAll(newSubGroups);
                       }
                   }
                   else 
                   {
                       // There was an entry in the cache for results[i]. Just add the
                       // contents of cachedSubGroups to resultGroups and subGroups. 
                       resultGroups.addAll(cachedSubGroups);
                       // Cache hit: the cached names are added without the duplicate test, so
                       // resultGroups can hold repeats here.
                       if (subGroups != null)
                       {
                           subGroups.addAll(cachedSubGroups);
                       }
                   }
               }
               
               else 
               {
                   // Now, find the membership of the member group - do we want to check
                   // on users?
                   findMemberGroupsInternal(theDelegate,
                                            maxRecursionDepth,
                                            query,
                                            results[i], 
                                            resultGroups,
                                            null,
                                            depth + 1);
               }
               // nothing at this level promises to uniquify membership for us, that
               // is always noted above before entering the recursive part of this method.
           }
       }
   }
   
   /* A convenience method for doing string comparisons where we don't
    * know whether the DB authenticator is case sensitive
    * or not. 
    * @param caseSensitive Whether or not the authenticator is case sensitive.
    * @param name1 One string to compare.
    * @param name2 Other string to compare.
    * @return true if name1 and name2 match. Whether or not this comparison is case sensitive is controlled by the caseSensitive flag.
    */
   private static final boolean namesMatch(boolean caseSensitive,
                                           String name1, String name2)
   {
       // name1 must be non-null; a null name2 gives false.
       if (caseSensitive)
       {
           return name1.equals(name2);
       }
       else 
       {
           return name1.equalsIgnoreCase(name2);
       }
   }
   
   /* Given the group name of member, test to see if member is contained 
    * in the list of Groups as a member. 
    * 
    * @param caseSensitive true if the way we complare strings should be case sensitive
    * @param member groupname to test for presence in the list of group names
    * @param groups list of group names of which to test if member is present
    * @return true upon the first match of member to a group names in groups; false otherwise
    */
   private static boolean memberAlreadyInGroups(boolean caseSensitive,
                                                String member, 
                                                Vector groups)
   {
       // A null candidate counts as already present, so null entries in query results are never
       // added or searched.
       if (member == null)
       {
           // we never want a null member
           return true;
       }
       if ((groups == null) || (groups.size() == 0))
       {
           // no groups has to return false
           return false;
       }
       // must be a list and a candidate member
       if (caseSensitive)
       {
           // case senstive comparison
           Iterator grpItr = groups.iterator();
           // The case rule comes from the delegate; when it is off, "Admins" and "admins" count as
           // the same group.
           while (grpItr.hasNext())
           {
               if (member.equals((String)grpItr.next()))
               {
                   return true;
               }
           }
       }
       else 
       {
           // case insensitive comparison
           Iterator grpItr = groups.iterator();
           while (grpItr.hasNext())
           {
               if (member.equalsIgnoreCase((String)grpItr.next()))
               {
                   return true;
               }
           }
       }
       // didn't get a match return false
       return false;
   }
   
   /**
    * Any Throwable from the delegate's user formatter is reported as a LoginException.
    */
   private String applyFormatToUser(DBMSDatabaseConnection dbConn, String username)
                                        throws LoginException
   {
       String user = null;
       try
       {
           // Call the delegate to format there user
           user = delegate.formatUser(dbConn,username);
       }
       catch (Throwable th)
       {
           String msg = SecurityLogger.getDBMSExceptionFormattingUser();
           LOGGER.error(msg,th);
           throw new LoginException(th.toString());
       }
       return user;
   }
   
}
