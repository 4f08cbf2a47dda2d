/*
 * Runs the JAAS login steps against an NT authenticator delegate that is passed in the module
 * options. initialize stores the subject, the callback handler, the delegate and whether identity
 * assertion is on. login collects a username, and a password unless asserting, through callbacks,
 * then asks the delegate to authenticate or assert. On success it buffers one user principal and
 * one group principal per group the delegate reports. commit copies that buffer into the subject
 * only after a successful login, and abort takes the principals out again if commit had added
 * them, so initialize, login and commit must run in that order.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.utils.UsernameUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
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

import weblogic.security.SecurityLogger;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.shared.LoggerWrapper;

/**
 * JAAS login module that authenticates users, or asserts their identity,
 * through the NT authenticator delegate passed in the module options, and
 * adds the user and group principals to the subject.
 */
public final class NTLoginModuleImpl implements LoginModule
{

    /**
     * Every debug message is built only when isDebugEnabled is true, so string concatenation costs
     * nothing otherwise.
     */
    private static LoggerWrapper log = 
	LoggerWrapper.getInstance("SecurityAtn");


    private Subject subject;
    private CallbackHandler callbackHandler;
    /**
     * Set only as the last step of login, after all principals are buffered; commit adds nothing
     * unless it is true.
     */
    private boolean loginSucceeded;
    /**
     * True only between a successful commit and abort; abort removes principals only when this is
     * set.
     */
    private boolean principalsInSubject;
    /**
     * Buffer filled by login (user first, then groups) and copied into the subject by commit; it
     * may contain duplicates.
     */
    private Vector  principalsForSubject = new Vector();

    /**
     * Chooses both the callback layout (name only versus name plus password) and the delegate call
     * (assertIdentity versus authenticate).
     */
    private boolean isIdentityAssertion = false;

    /**
     * Stays null if the options lack an entry under the delegate's class name; getCallbacks
     * rejects that case with a LoginException.
     */
    private NTAuthenticatorDelegate ntDelegate;

    public void initialize(Subject subject,
			   CallbackHandler callbackHandler,
			   Map sharedState,
			   Map options)
    {
        this.subject         = subject;
        this.callbackHandler = callbackHandler;

	if (options != null) {
	    ntDelegate = (NTAuthenticatorDelegate)
	        options.get(NTAuthenticatorDelegate.class.getName());
	}

	// equalsIgnoreCase returns false for null, so a missing option disables assertion, while
	// "true" in any letter case enables it.
	isIdentityAssertion = "true".equalsIgnoreCase
	    (String.class.cast(options.get("IdentityAssertion")));
    }

    public boolean login() throws LoginException 
    {
	ntDelegate.checkUpdateDebug();

	Callback[]               callbacks;
	String                   username;
	NTAuthenticatorNTNameInfo ntnameinfo = null;
	String                   password;
  
        // This method is called by the LoginContext object.


        callbacks  = getCallbacks();
        // getCallbacks has already run the handler, and a null name is rejected here before the
        // delegate is called.
        username   = getusername(callbacks);

	if (isIdentityAssertion) {
	    // Assertion needs no password; a null result is reported as a user that does not exist,
	    // with the name truncated in the message.
	    ntnameinfo = ntDelegate.assertIdentity(username);

	    if (ntnameinfo == null) {
		if (log.isDebugEnabled()) {
		    log.debug("NT ATN assertion attempt failed for " + username);
		}

		throw new FailedLoginException
		    (SecurityLogger.getUserDoesNotExist
		    (UsernameUtils.getTruncatedUsername(username)));
	    }
	} else {
	    // We are performing an authentication.

	    password   = getPassword(username, callbacks);
	    // A null result means the delegate rejected the credentials; the helper below always
	    // throws, so a null ntnameinfo never reaches the code after this branch.
	    ntnameinfo = ntDelegate.authenticate(username, password);

	    if (ntnameinfo == null) {
		if (log.isDebugEnabled()) {
		    log.debug("NT ATN login attempt failed for " + username);
		}

		throwFailedLoginException(SecurityLogger.getUserDenied
		                          (UsernameUtils.getTruncatedUsername(username)));
	    }
	}
        
	if (log.isDebugEnabled()) {
	    log.debug("NT ATN successful " +
	              (isIdentityAssertion ? "assertion" : "logon") + " of " +
		      ntnameinfo.getDomain() + "\\" + ntnameinfo.getName());
	}

        // The principal uses the processed name from the delegate rather than getName, so the
        // domain-qualified form only shows in debug output.
        principalsForSubject.add(new WLSUserImpl(ntnameinfo.getProcessedName()));
        
	if (log.isDebugEnabled()) {
	    log.debug("NT ATN username set in principal is: " +
		      ntnameinfo.getProcessedName());
	    log.debug("NT ATN user map domain is: " + ntnameinfo.getMapDomain());
	}

	// Add users group membership

	addGroupsForSubject(ntnameinfo);
        
        // Reached only when no exception was thrown, which includes group lookup succeeding.
        loginSucceeded=true;
        
	return loginSucceeded;
    }


    private void addGroupsForSubject(NTAuthenticatorNTNameInfo ntnameinfo) throws LoginException {

        try {
	    // Any exception from the enumeration or from the cast below turns into a LoginException,
	    // so login fails and loginSucceeded stays false.
	    Enumeration e = ntDelegate.getGroupsForUser(ntnameinfo, true);

	    while (e.hasMoreElements()) {
		NTAuthenticatorNTNameInfo groupinfo = 
		  (NTAuthenticatorNTNameInfo) e.nextElement();
		String grpName = groupinfo.getName();
		String domName = groupinfo.getDomain();

		if (log.isDebugEnabled()) {
		    log.debug("NT ATN GroupName: " + grpName + " Domain name: " + 
			      domName);
		}

                // Each group yields one WLSGroupImpl named by its processed name; the same group
                // reported twice is buffered twice.
                principalsForSubject.add(new WLSGroupImpl(groupinfo.getProcessedName()));
        
		if (log.isDebugEnabled()) {
		    log.debug("NT ATN group name set in principal is: " +
			      groupinfo.getProcessedName());
		    log.debug("NT ATN group map domain is: " +
		              groupinfo.getMapDomain());
		}
	    }
        } catch (Exception e) {
	    // The message carries the user's old-style UPN name and the text of the caught exception.
	    throwLoginException(SecurityLogger.getAuthFailedNotFnd
	                        (ntnameinfo.getOldStyleUPNName(), "" + e));
        }
    }


    public boolean commit() throws LoginException
    {
	if (loginSucceeded) 
        {
            // The principal set is a Set, so duplicate entries from the buffer collapse into one
            // principal.
            subject.getPrincipals().addAll(principalsForSubject);
            principalsInSubject=true;
	    return true;
	} 
	else 
        {
	    return false;
	}
    }

    public boolean abort() throws LoginException
    {
	if (principalsInSubject) 
        {
            subject.getPrincipals().removeAll(principalsForSubject);
            principalsInSubject=false;
	}

	return true;
    }

    
    /**
     * Returns true and leaves the subject's principals unchanged.
     */
    public boolean logout() throws LoginException
    {
	return true;
    }

  
    /**
     * Always throws; callers use it as a statement and rely on execution not continuing.
     */
    private void throwLoginException(String msg) throws LoginException
    {
        throw new LoginException(msg);
    }

    private void throwFailedLoginException(String msg)
        throws FailedLoginException
    {
        throw new FailedLoginException(msg);
    }

    private Callback[] getCallbacks() throws LoginException
    {
	// Both the handler and the delegate are checked here, before any callback is sent.
	if (callbackHandler == null) 
        {
	    throwLoginException(SecurityLogger.getNoCallbackHdlrSpecified());
	}

	if (ntDelegate == null) 
        {
	    throwLoginException(SecurityLogger.getNoDelegateSpecified());
	}

	Callback[] callbacks;

	// Index 0 always holds the name callback and index 1 holds the password callback only when
	// authenticating; getusername and getPassword read these fixed positions.
	if (isIdentityAssertion) {
	    callbacks = new Callback[1];
	} else {
	    callbacks    = new Callback[2];
	    callbacks[1] = new PasswordCallback("password: ", false);
	}

	callbacks[0] = new NameCallback("username: ");
        
	try 
        {
	    callbackHandler.handle(callbacks);
	} 
	catch (IOException e) 
        {
	    throw new LoginException (e.toString());
	} 
        catch (UnsupportedCallbackException e) 
        {
	    // The message includes the rejected callback's toString so it is clear which request the
	    // handler could not serve.
	    throwLoginException (e.toString() + " " + e.getCallback().toString());
        }
        
	return callbacks;
    }

    private String getusername(Callback[] callbacks) 
        throws LoginException
    {
	String username = ((NameCallback) callbacks[0]).getName();

	if (username == null) 
        {
	     throwLoginException (SecurityLogger.getUsernameNotSupplied());
	}

	return username;
    }
  
    private String getPassword(String username, Callback[] callbacks) 
        throws LoginException
    {
	PasswordCallback passwordCallback = (PasswordCallback) callbacks[1];
	char[]           password = passwordCallback.getPassword();
  
	// PasswordCallback.getPassword returns a copy, so clearing the callback's copy leaves the
	// local array intact.
	passwordCallback.clearPassword();
  
	// Both a missing and an empty password are rejected; for example, a zero-length array fails
	// with password-not-supplied.
	if (password == null || password.length < 1) 
        {
            throwLoginException(SecurityLogger.getPasswordNotSupplied());
	}

	return new String(password);
    }

    /**
     * Builds one asterisk per character, so "abc" becomes "***".
     */
    private String printPassword(String passwd)
    {
	String pwd = "";

	for (int i = 0; i < passwd.length(); i ++) {
	    pwd += "*";
	}

	return pwd;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the original attached as
     * cause; a NoSuchMethodError from initCause is ignored and the error is still thrown.
     */
    static Class loadClass(String s)
    throws NoClassDefFoundError {
	try {
	    return Class.forName(s);
	} catch(ClassNotFoundException e) {
	    NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
	    try {
		e1.initCause(e);
	    } catch(java.lang.NoSuchMethodError e2) {}
	    throw e1;
	}
    }
}
