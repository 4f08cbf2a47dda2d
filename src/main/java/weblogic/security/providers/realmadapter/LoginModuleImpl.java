package weblogic.security.providers.realmadapter;

import com.bea.common.security.utils.UsernameUtils;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.DefaultUserInfoImpl;
import weblogic.security.acl.PasswordGuessingWrapper;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.principal.RealmAdapterUser;
import weblogic.security.shared.LoggerWrapper;

/**
 * The Realm Adapter LoginModule implementation
 *
 *
 * This class operates in two ways:
 * 1) Standard JAAS login.  NameCallback and PasswordCallback are used
 *    to obtain the name and password required to construct a
 *    DefaultUserInfoImpl to perform the authentication check.  Once this is
 *    completed successfully, a RealmAdapterUser principal is added to
 *    the subject for use in authorization checks.
 * 2) JAAS login with an Identity Assertion.  Only the asserted name is
 *    obtained; it is checked to be known in the realm.  No password is
 *    needed.
 *
 */
public final class LoginModuleImpl
        implements LoginModule {

    private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityAtn");

    // initial state
    private boolean isIdentityAssertion = false;
    private boolean propagateCauseForLoginException = false;
    private Subject subject = null;
    private CallbackHandler callbackHandler = null;

    // the authentication status
    private boolean loginSucceeded = false;
    private boolean commitSucceeded = false;

    // security principals the authenticated user
    private RealmAdapterUser principal = null;

    private BasicRealm wlRealm = null;
    private String wlRealmName = null;
    private final String prompt = "RealmAdapter";

    /**
     * Initialize this <code>LoginModule</code>.
     *
     * @param subject the <code>Subject</code> to be authenticated. <p>
     *
     * @param callbackHandler a <code>CallbackHandler</code> for communicating
     *                  with the end user (prompting for usernames and
     *                  passwords, for example). <p>
     *
     * @param sharedState shared <code>LoginModule</code> state. <p>
     *
     * @param options options specified in the login
     *                  <code>Configuration</code> for this particular
     *                  <code>LoginModule</code>.
     */
     public void initialize(Subject subject,
                            CallbackHandler callbackHandler,
                            Map sharedState,
                            Map options)
    {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        wlRealm = Security.getRealm();
        if (wlRealm != null) {
            wlRealmName = wlRealm.getName();
        }
        // Only the string "true", in any case, enables these options, and a missing option means
        // false. A non-String option value fails the cast.
        isIdentityAssertion = "true".equalsIgnoreCase((String) options.get("IdentityAssertion"));
        propagateCauseForLoginException = "true".equalsIgnoreCase((String) options.get("PropagateCauseForLoginException"));
        if (log.isDebugEnabled()) log.debug("Realm Adapter LoginModule");
    }

    /**
     * Authenticate the user by prompting for a name and, unless this is
     * an identity assertion, a password.
     * <p>
     *
     * @return true if the authentication succeeded.
     *
     * @exception LoginException if the authentication fails.
     */
    public boolean login() throws LoginException {

        if (log.isDebugEnabled()) log.debug("Realm Adapter Login");
        if (wlRealm == null) {
            throw new LoginException("Realm Adapter Realm Not Configured");
        }
        if (callbackHandler == null) {
            throw new LoginException("CallbackHandler Not Supplied");
        }

        String username=null;
        Callback[] callbacks;

        if (isIdentityAssertion) {
            // An asserted identity is trusted by name, so no password is requested.
            callbacks= new Callback[1];
        } else {
            callbacks = new Callback[2];
            callbacks[1] = new PasswordCallback(this.prompt,
                false);                 //  do not echo password
        }

        callbacks[0] = new NameCallback(this.prompt);

        PasswordGuessingWrapper passwordGuess=
            new PasswordGuessingWrapper
            (Security.getPasswordGuessing());


        try {
            callbackHandler.handle(callbacks);
            username = ((NameCallback)callbacks[0]).getName();
            if (username==null) {
                throw new LoginException("Username Not Supplied");
            }
            if (log.isDebugEnabled()) log.debug("Realm Adapter Login " + username);

            // The lockout is checked before the realm, so a locked user is refused even with the
            // right password.
            if (passwordGuess!=null && passwordGuess.isLocked(username)) {
                throw new LoginException("Authentication Failed: User " +
                    UsernameUtils.getTruncatedUsername(username) +
                    " denied in Realm Adapter realm " + wlRealmName);
            }


            if (isIdentityAssertion) {
                // Identity Asserted Name Authentication Check
                User user = wlRealm.getUser(username);
                if (user == null) {
                    // increases lockout count on name failure
                    if (username!=null && passwordGuess!=null) {
                        // Unknown asserted names also count toward lockout.
                        passwordGuess.logFailure(username);
                    }

                    throw new LoginException(
                        "Identity Assertion Failed: User " +
                        UsernameUtils.getTruncatedUsername(username) +
                        " denied in Realm Adapter realm " + wlRealmName);
                }

                // use the name the realm knows the user by
                if (user.getName()!=null) {
                    // The realm's own spelling of the name is carried into the lockout record and
                    // the principal.
                    username=user.getName();
                }


            } else {
                char[] password = ((PasswordCallback)callbacks[1]).getPassword();
                if (password==null) {
                    throw new LoginException("Password Not Supplied");
                }

                String passwd = new String(password);
                ((PasswordCallback)callbacks[1]).clearPassword();
                DefaultUserInfoImpl userInfo = new DefaultUserInfoImpl(username,
                    passwd, wlRealmName);

                User user = wlRealm.getUser(userInfo);
                if (user == null) {
                    // increases lockout count on name failure
                    if (username!=null && passwordGuess!=null) {
                        passwordGuess.logFailure(username);
                    }

                    throw new LoginException(
                        "Authentication Failed: User " +
                        UsernameUtils.getTruncatedUsername(username) +
                        " denied in Realm Adapter realm " + wlRealmName);
                }

                if (user.getName()!=null) {
                    username=user.getName();
                }
            }

        } catch (IOException ioe) {
            this.throwException(new LoginException(ioe.toString()), ioe);
        } catch (UnsupportedCallbackException uce) {
            this.throwException(new LoginException(uce.toString() + " " + uce.getCallback().toString()), uce);
        }catch (Exception e) {
            // The LoginExceptions thrown inside the try also land here and are rewrapped with the
            // same message. The cause is attached only when PropagateCauseForLoginException is
            // set.
            this.throwException(new LoginException(e.getMessage()), e);
        }

        if (log.isDebugEnabled()) {
            if (isIdentityAssertion) {
                log.debug("Realm Adapter Asserted Identity for " + username);
            } else {
                log.debug("Realm Adapter Authenticated User " + username);
            }
        }

        // records the successful login for lockout tracking
        if (passwordGuess!=null) {
            // Success is recorded under the realm's name, which can differ from the name that was
            // entered.
            passwordGuess.logSuccess(username);
        }

        this.loginSucceeded = true;
        principal = new RealmAdapterUser(username);
        return this.loginSucceeded;
    }

    /**
     * <p> This method is called if the LoginContext's
     * overall authentication succeeded
     * (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules
     * succeeded).
     *
     * <p> If this LoginModule's own authentication attempt
     * succeeded, then this method associates a
     * <code>RealmAdapterUser</code>
     * with the <code>Subject</code> located in the
     * <code>LoginModule</code>.
     *
     * <p>
     *
     * @exception LoginException if the commit fails.
     *
     * @return true if this LoginModule's own login and commit
     *          attempts succeeded, or false otherwise.
     */
    public boolean commit() throws LoginException {

        if (log.isDebugEnabled()) log.debug("Realm Adapter Commit");
        if (this.loginSucceeded) {
            this.commitSucceeded = true;
            // The principal reaches the Subject only at commit, so a failed overall login leaves
            // the Subject untouched.
            this.subject.getPrincipals().add(principal);
            if (log.isDebugEnabled()) log.debug("Realm Adapter Principal Added");
            return true;
        }
        return false;
    }

    /**
     * <p> This method is called if the LoginContext's
     * overall authentication failed.
     * (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules
     * did not succeed).
     *
     * <p> If this LoginModule's own authentication attempt
     * succeeded (checked by retrieving the private state saved by the
     * <code>login</code> and <code>commit</code> methods),
     * then this method cleans up any state that was originally saved.
     *
     * <p>
     *
     * @exception LoginException if the abort fails.
     *
     * @return false if this LoginModule's own login attempt
     *          failed, and true otherwise.
     */
    public boolean abort() throws LoginException {

        if (log.isDebugEnabled()) log.debug("Realm Adapter Abort");
        // If login failed there is nothing to undo, and false tells the LoginContext to ignore
        // this module.
        if (this.loginSucceeded == false) {
            return false;
        } else if (this.loginSucceeded == true && this.commitSucceeded == false) {
            // login succeeded but overall authentication failed
            this.principal = null;
            this.loginSucceeded = false;
        } else {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
            this.subject.getPrincipals().remove(principal);
            if (log.isDebugEnabled()) log.debug("Realm Adapter Principal Removed");
            // Removing the principal alone would leave login and commit flags set; logout resets
            // them.
            this.logout();
        }
        return true;
    }

    /**
     * Logout the user.
     *
     * <p> This method removes the principal from the Subject and clears the
     * saved login state.
     *
     * <p>
     *
     * @exception LoginException if the logout fails.
     *
     * @return true in all cases since this <code>LoginModule</code>
     *          should not be ignored.
     */
    public boolean logout() throws LoginException {

        if (log.isDebugEnabled()) log.debug("Realm Adapter Logout");
        if (this.principal != null) {
            this.subject.getPrincipals().remove(this.principal);
        }
        this.principal = null;
        this.loginSucceeded = false;
        this.commitSucceeded = false;
        return true;
    }

    /**
     * Throw a Login Exception, to potentially propagate the cause.
     * @param loginException LoginException to throw
     * @param cause original exception that led to the LoginException
     * @throws LoginException containing the cause if configured
     */
    private void throwException(LoginException loginException, Throwable cause)
    throws LoginException
    {
      if (propagateCauseForLoginException) {
	// Each LoginException here is newly built from a message only, so it has no cause yet and
	// initCause can be called once.
	loginException.initCause(cause);
      }
      throw loginException;
    }

}
