/*
 * A JAAS login module that checks a username and password, or only asserts that a username exists,
 * through an LDAPAtnDelegate taken from the options map. It then collects the user's groups as
 * principals. initialize must run first: it stores the subject, callback handler and options, and
 * picks the logger. login fills principalsForSubject and builds the user principal. commit copies
 * both into the subject, and abort or logout undo that state. Failures become LoginException or
 * FailedLoginException, with the underlying cause attached only when an option asks for it. Some
 * LDAP result codes from the delegate surface instead as LoginServerUnavailableException.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.UsernameUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import netscape.ldap.LDAPException;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.auth.callback.ContextHandlerCallback;
import weblogic.security.principal.PrincipalFactory;
import weblogic.security.principal.WLSPrincipal;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;

/**
 * <code>LoginModule</code> class to authenticate a username/password pair
 * against an ldap server.
 */
public final class LDAPAtnLoginModuleImpl implements LoginModule {
    private Subject subject = null;
    private CallbackHandler callbackHandler = null;
    private Map sharedState = null;
    private Map options = null;
    /**
     * When true, login asks only for a name and checks it against the directory instead of
     * verifying a password.
     */
    private boolean isIdentityAssertion = false;
    /**
     * When true, throwException attaches the underlying throwable as the cause of the exception it
     * throws.
     */
    private boolean propagateCauseForLoginException=false;
    /**
     * The logger is static, so every instance shares it, and each call to initialize overwrites it
     * with the logger for that instance's mode.
     */
    private static LoggerSpi log = null;
    private LDAPAtnDelegate delegate = null;
    private boolean succeeded = false;
    private boolean commitSucceeded = false;
    private WLSPrincipal principal = null;
    /**
     * Set by commit so abort knows the group principals are in the subject and must be removed.
     */
    private boolean principalsInSubject = false;
    /**
     * Group principals gathered by addGroups during login and added to the subject only in commit;
     * logout and a failed commit set it to null.
     */
    private Vector principalsForSubject = new Vector();
    /**
     * Read once when the class loads, so changing the setting later has no effect on this class.
     */
    private final static boolean DUMP_CTX =
        Utils.logContextHandlerEnabled();

    public void initialize(Subject subject, CallbackHandler callbackHandler,
        Map sharedState, Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;
        // equalsIgnoreCase returns false for a null argument, so a missing option means password
        // mode.
        isIdentityAssertion = "true".equalsIgnoreCase(
        	(String)options.get("IdentityAssertion"));

        if (this.options != null) {
            // The delegate is stored in the options under its own class name; without it, login
            // fails at once.
            delegate = (LDAPAtnDelegate)this.options.get(
                LDAPAtnDelegate.class.getName());
            if (isIdentityAssertion)
                log=delegate.getIAServiceLogger();
            else
                log=delegate.getATNServiceLogger();
        }

        propagateCauseForLoginException="true".equalsIgnoreCase((String)options.get("PropagateCauseForLoginException"));
        // Asks the handler for a ContextHandler only to log it; a failure here is logged and
        // initialization carries on.
        if (DUMP_CTX) {
            Callback cbs[] = new Callback[1];
            cbs[0] = new ContextHandlerCallback();

            try {
                callbackHandler.handle(cbs);
                ContextHandler contextHandler = ((ContextHandlerCallback)cbs[0]).getContextHandler();
                Utils.logContextHandler("LDAPAtnLoginModuleImpl, IA="+isIdentityAssertion,log,contextHandler);
            } catch (Exception e) {
                ProvidersLogger.logCannotGetCallbackHandler(log,"LDAPAtnLoginModuleImpl",e.toString());
            }
        }

        if (log!=null && log.isDebugEnabled())
            log.debug("LDAP ATN LoginModule initialized");
    }

    /**
     * Gets the name and, in password mode, the password from the handler, then validates them
     * through the delegate. It walks the group memberships of the name the delegate returned and
     * builds the user principal. Returns true or throws; it never returns false.
     */
    public boolean login() throws LoginException {

        if (log!=null && log.isDebugEnabled())
            log.debug("LDAP Atn Login");

        if (callbackHandler == null)
            throw new LoginException(SecurityLogger.getNoCallbackHdlrSpecified());

        if (this.delegate == null)
            throw new LoginException(SecurityLogger.getNoDelegateSpecified());

        Callback[] callbacks;

        // Both modes put the NameCallback at index 0; only password mode adds a PasswordCallback
        // at index 1, which the cast further down relies on.
        if (isIdentityAssertion)
            callbacks = new Callback[1];
        else {
            callbacks = new Callback[2];
            callbacks[1] = new PasswordCallback("password: ", false);
        }
        

        callbacks[0] = new NameCallback("username: ");
        
        String username=null;

        try {
            callbackHandler.handle(callbacks);

            username = ((NameCallback)callbacks[0]).getName();

            // A LoginException thrown inside this try, here or below, is caught by the generic
            // Exception handler and rethrown as FailedLoginException.
            if (username == null)
                throw new LoginException(SecurityLogger.getUsernameNotSupplied());

            if (log!=null && log.isDebugEnabled())
                log.debug("LDAP Atn Login username: "+username);

            if (isIdentityAssertion) {
            	try {
            		// In one mode the typed name is kept after an existence check. In the other it
            		// is replaced by the value the delegate reads from the user name attribute,
            		// and a null value denies the user.
            		if (!delegate.getUseRetrievedUserNameAsPrincipal()) {
            			// an empty username skips the existence check
            			if (!username.equals("") &&
            				!delegate.userExists(username))
            				throw new LoginException(SecurityLogger.getUserDoesNotExist(
            						UsernameUtils.getTruncatedUsername(username)));
            				
            		} else {
            			String userNameAttrField = 
            				delegate.getUserNameAttrField(username);
			
            			if (userNameAttrField == null)
            				throw new FailedLoginException(
            						SecurityLogger.getUserDenied(
            								UsernameUtils.getTruncatedUsername(username)));
			
            			username = userNameAttrField;
            		}        		
            	} catch (InvalidParameterException e) {
            		throw new LoginException(
            				SecurityLogger.getUserDoesNotExist(
            						UsernameUtils.getTruncatedUsername(username)));
            	} catch (LDAPAtnDelegateException lde) {
            		if (log.isDebugEnabled())
            		    lde.printStackTrace();
            		// May itself throw LoginServerUnavailableException for certain LDAP result
            		// codes; otherwise the FailedLoginException below is thrown.
            		handleLDAPAtnDelegateException(lde);
                    throwException(new FailedLoginException(
                    				SecurityLogger.getAuthFailedLDAP(
                    						UsernameUtils.getTruncatedUsername(username), 
                    						""+lde)),lde.getNested());                    
                }
         
            } else {
                char password[] = ((PasswordCallback)callbacks[1]).getPassword();

                if (password == null || password.length == 0)
                    throw new LoginException(SecurityLogger.getPasswordNotSupplied());
                
                // The callback's stored password is cleared once a String copy has been made for
                // the delegate.
                String passwd = new String(password);

                // clear the password
                ((PasswordCallback)callbacks[1]).clearPassword();
                
                // The delegate returns the name to use from here on, which is not necessarily the
                // typed one; null means the credentials were rejected.
                String result = delegate.authenticate(username, passwd);

                if (result == null)
                    throw new FailedLoginException(
                    		SecurityLogger.getUserDenied(
                    				UsernameUtils.getTruncatedUsername(username)));
                else {
                    username = result;
                }
            }
        } catch (java.io.IOException ioe) {
        	if (log!=null && log.isDebugEnabled())
        		log.debug(ioe.getMessage(), ioe);
            throwException(new LoginException(ioe.toString()),ioe);
        } catch (UnsupportedCallbackException uce) {
            throwException(new LoginException(uce.toString() +
                    " " + uce.getCallback().toString()),uce);
        }
        catch (LDAPAtnDelegateException lde) {
            if (log!=null && log.isDebugEnabled())
            	log.debug(lde.getMessage());
            handleLDAPAtnDelegateException(lde);
            throwException(new FailedLoginException(
            				SecurityLogger.getAuthFailedLDAP(
            						UsernameUtils.getTruncatedUsername(username), 
            						""+lde)),lde.getNested());
        }
        catch (LoginServerUnavailableException le) {
            // Caught before the generic Exception handler, so it leaves login as it is instead of
            // being wrapped in FailedLoginException.
            throw le;
        }
        catch (Exception e) {
            if (log!=null && log.isDebugEnabled())
                log.debug(e.getMessage());
            // The cause passed on is e.getCause(), not e itself, so a LoginException from the
            // checks above carries its own cause, if any.
            throwException(new FailedLoginException(
            				SecurityLogger.getAuthFailedExc(
            						UsernameUtils.getTruncatedUsername(username),
            						""+e)),e.getCause());
        }

        // got user, get groups
        if (log!=null && log.isDebugEnabled()) {
            if (isIdentityAssertion)
                log.debug("LDAP Atn Asserted Identity for " + username);
            else
                log.debug("LDAP Atn Authenticated User " + username);
        }

        try {
        		int groupMembershipSearchingType = delegate.getGroupMembershipSearchingType();
        		// Only searching type 1 caps recursion at the delegate's maximum search level; any
        		// other value recurses without a depth limit.
        		boolean recursionLimited = groupMembershipSearchingType == 1;
        		// Starts with the user itself at level 0; the name is passed twice because the
        		// first argument is kept only for debug messages.
        		addGroups(username, username, true, recursionLimited, 0);
        } catch (NotFoundException e) {
            if (log!=null && log.isDebugEnabled())
                log.debug(e.getMessage());
            throwException(new FailedLoginException(
            				SecurityLogger.getAuthFailedNotFnd(
            						UsernameUtils.getTruncatedUsername(username),
            						""+e)),e.getNested());
        } catch (InvalidCursorException e) {
            if (log!=null && log.isDebugEnabled())
                log.debug(e.getMessage());
            throwException(new FailedLoginException(
            				SecurityLogger.getAuthFailedGroupsExc(
            						UsernameUtils.getTruncatedUsername(username),
            						""+e)),e.getNested());            
        } catch (InvalidParameterException e) {
            if (log!=null && log.isDebugEnabled())
                log.debug(e.getMessage());
            throwException(new FailedLoginException(
            				SecurityLogger.getAuthFailedGroupsExc(
            						UsernameUtils.getTruncatedUsername(username),
            						""+e)),e.getNested());            
        } catch (LDAPAtnDelegateException lde) {
        	if (log!=null && log.isDebugEnabled())
        	    log.debug(lde.getMessage());
        	handleLDAPAtnDelegateException(lde);
            throwException(new FailedLoginException(
            		 SecurityLogger.getAuthFailedGroupsExc(
            				 UsernameUtils.getTruncatedUsername(username),
            				 ""+lde)),lde.getNested());
        } 

        // Set before the DN and GUID lookups, so an exception from those escapes login unwrapped
        // while succeeded is already true.
        succeeded = true;

   		// With an empty name no user principal is built, so commit adds only the group principals.
   		if (!username.equals("")) {
   			String dn = delegate.getDNForUser(username);
   			String guid = delegate.getGuidAttrValue(dn, delegate.getGuidAttribute());
 
        	principal = PrincipalFactory.getInstance().createWLSUser(
        			username, guid, dn);
   		}
   		else
   			principal = null;

        if (log!=null && log.isDebugEnabled())
        	log.debug("login succeeded for username "+username);
        
        return succeeded;
    }

    /**
     * Adds the user principal, if any, and the collected groups to the subject. After a failed
     * login it discards state and returns false, so this module is ignored.
     */
    public boolean commit() throws LoginException {

        if (log!=null && log.isDebugEnabled())
            log.debug("LDAP Atn Commit");

        if (succeeded) {
            commitSucceeded = true;
			if (principal != null)
				((Set)subject.getPrincipals()).add(principal);
            subject.getPrincipals().addAll(principalsForSubject);

            if (log!=null && log.isDebugEnabled())
                log.debug("LDAP Atn Principals Added");

            // in case abort is called
            principalsInSubject = true;
        } else {
            // login failed
            principal = null;
            principalsForSubject = null;
            return false;
        }

        return true;
    }

    /** Either the overall authentication failed or there's a exception
     *  while committing the subject. Cleanup.
     */
    public boolean abort() throws LoginException {

        if (log!=null && log.isDebugEnabled())
            log.debug("LDAP Atn Abort");

        // clean up principals that were added to the subject
        if (principalsInSubject) {
            // Removes only the group principals; the user principal is removed in the last branch
            // below.
            subject.getPrincipals().removeAll(principalsForSubject);
            if (log!=null && log.isDebugEnabled())
                log.debug("LDAP Atn principals Removed");
            principalsInSubject = false;
        }
        
        // clean up class members
        if (!succeeded)
            return false;
        else if (succeeded && !commitSucceeded) {
            // login succeeded but overall authentication failed
            principal = null;
            principalsForSubject = null;
            succeeded = false;
        } else {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
			subject.getPrincipals().remove(principal);
            if (log!=null && log.isDebugEnabled())
                log.debug("LDAP Atn principal Removed");
            logout();
        }
        // succeeded == true
        return true;
    }

    /** Perform the logout work.
     *  Also invoked directly from abort if the above <code>commit</code>
     *  (which successfully added a principal to the subject) in
     *  another LoginModule failed.
     */
    public boolean logout() throws LoginException {

        if (log!=null && log.isDebugEnabled())
            log.debug("LDAP Atn Logout");

        succeeded = false;
        commitSucceeded = false;
        principal = null;
        principalsForSubject = null;
        return true;
    }

    private void addGroups(String username,
						   String userOrGroupName,
						   boolean isSearchWithUser,
						   boolean isRecursionLimited,
						   int level)
    	throws NotFoundException, InvalidCursorException,InvalidParameterException {
    	addAllGroups(principalsForSubject, username, userOrGroupName,
    			isSearchWithUser, isRecursionLimited, level);
	}

    /**
     * Appends to groups every group that userOrGroupName belongs to, recursing upward through
     * parent groups. For the user (level 0) with a one-shot lookup enabled, the delegate fills the
     * whole list and nothing recurses here. With a capped depth of 2, the user's groups recurse to
     * level 1, their parents to level 2, and groups found at level 2 are added without further
     * recursion.
     */
    private void addAllGroups(Vector groups,
    						  String username,
    						  String userOrGroupName,
    						  boolean isSearchWithUser,
    						  boolean isRecursionLimited,
    						  int level)
    	throws NotFoundException, InvalidCursorException, InvalidParameterException {

    	if (isSearchWithUser &&
    		delegate.oneShotGroupMembershipLookupEnabled()) {
    		delegate.oneShotGroupMembershipLookup(userOrGroupName, groups);
    		return;
    	}

    	List<String> groupsAtThisLevel;
    	if (isSearchWithUser) {
    		groupsAtThisLevel = delegate.listUserMemberGroups(userOrGroupName);
    	}
    	else {
    		groupsAtThisLevel = new ArrayList();
    		// The cursor is closed in finally, so it is released even if iteration throws.
    		String cursor = delegate.listMemberGroups(userOrGroupName, isSearchWithUser);
    		try {
	    		while (delegate.haveCurrent(cursor)) {
	    			groupsAtThisLevel.add(delegate.getCurrentName(cursor));
	    			delegate.advance(cursor);
	    		}
    		}
    		finally {
    			delegate.close(cursor);
    		}
    	}
    	
    	String gdn = null;

    	if (!isSearchWithUser) {
    		// The parent group's own DN is kept so that a group listed as a member of itself can
    		// be skipped below.
    		gdn = delegate.getDNForGroup(userOrGroupName);
    	}

        for (String groupName : groupsAtThisLevel) {
    		String dn = delegate.getDNForGroup(groupName);
    		String guid = delegate.getGuidAttrValue(dn, delegate.getGuidAttribute());	

    		if (gdn != null && gdn.equals(dn)) {
    			if (log!=null && log.isDebugEnabled())
    				log.debug("Group of "+dn+" contains itself");
    			continue;
    		}

    		WLSPrincipal g = PrincipalFactory.getInstance().createWLSGroup(groupName, guid, dn);
    		boolean ignoreDuplicateMembers = delegate.getIgnoreDuplicateMembership();
    		// With duplicate checks on, a group already in the list is neither added again nor
    		// recursed into, which stops cycles between groups; with checks off, only the depth
    		// cap limits recursion.
    		if (ignoreDuplicateMembers && groups.indexOf(g) != -1) {
    			SecurityLogger.logDuplicateMembershipDetected(log, userOrGroupName, groupName);
    			continue;
    		}
    		
    		groups.add(g);

    		if (log!=null && log.isDebugEnabled())
    			log.debug("LDAP Atn added group " + groupName + " to user " + username);

    		if (!isRecursionLimited || (isRecursionLimited && level < delegate.getMaxGroupMembershipSearchLevel())) {
    			// With caching, each group's parents are computed once into their own vector and
    			// stored. The whole cached vector is then appended, so duplicate checks inside it
    			// run against that vector, not against groups.
    			if (delegate.supportsGroupMembershipCaching()) {
    				Vector subGroups = delegate.getGroupMembershipFromCache(groupName);
    				if (subGroups == null) {
    					subGroups = new Vector();
    					addAllGroups(subGroups, username, groupName, false, isRecursionLimited, level + 1);
						delegate.addGroupMembershipToCache(groupName, subGroups);
    				}
    				
    				groups.addAll(subGroups);
 				}
    			else
    				addAllGroups(groups, username, groupName, false, isRecursionLimited, level + 1);
    		}
    	}
    }

    /**
     * The exception is always new and has no cause yet, so initCause can be called once without
     * conflict.
     */
    private void throwException(LoginException e, Throwable cause) throws LoginException{
       if (propagateCauseForLoginException)
            e.initCause(cause);
       throw e;
    }

    /**
     * Unwraps one level of InvocationTargetException. Only result codes 91, 81 and 85 become
     * LoginServerUnavailableException; any other exception returns normally, and the caller then
     * throws its own FailedLoginException.
     */
    private void handleLDAPAtnDelegateException(LDAPAtnDelegateException lde ) throws LoginException {
    	Throwable nestedEx = lde.getNested();
    	if (nestedEx instanceof InvocationTargetException)
    		nestedEx = ((InvocationTargetException)nestedEx).getTargetException();
    	if (nestedEx instanceof LDAPException) {
    		LDAPException ldapex = (LDAPException) nestedEx;
    		if (ldapex.getLDAPResultCode() == 91 ||
    			ldapex.getLDAPResultCode() == 81 ||
    			ldapex.getLDAPResultCode() == 85) {
    			throw new LoginServerUnavailableException(ldapex.getMessage());
    		}
    	}
    }

}
