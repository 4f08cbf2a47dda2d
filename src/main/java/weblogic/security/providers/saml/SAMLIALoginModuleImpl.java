/*
 * JAAS login module that turns an identity already asserted from SAML into Subject principals.
 * login passes three callbacks to the handler and reads back a user name, a collection of group
 * names and attribute principals held in a context element. It keeps them as a WLSUserImpl, a list
 * of WLSGroupImpl objects and a principal list. commit then adds them to the Subject, abort undoes
 * login or commit, and logout clears the gathered state. initialize must run first, because it
 * stores the options map and the logger that every other method reads.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.UsernameUtils;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.security.auth.callback.ContextHandlerCallback;
import weblogic.security.auth.callback.GroupCallback;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.utils.SAMLIANameCallback;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.WLSGroup;
import weblogic.security.spi.WLSUser;

public final class SAMLIALoginModuleImpl
  implements LoginModule
{
  private Subject subject = null;
  private CallbackHandler callbackHandler = null;
  private Map sharedState = null;
  private Map options = null;

  private boolean isIdentityAssertion = false;

  /**
   * Set only at the end of a full login; commit and abort check it to tell whether there is
   * anything to add or undo.
   */
  private boolean succeeded = false;
  /**
   * Set by commit. abort uses it to choose between discarding gathered state and removing
   * principals already placed in the Subject.
   */
  private boolean commitSucceeded = false;

  private WLSUser principal = null;
  /**
   * Holds WLSGroup principals built from the SAML group names. login sets it to null instead of
   * leaving it empty, so commit's null check skips the group loop.
   */
  private Vector groups = null;

  private String username = null;
  private String password = null;
  private Collection samlGroups = null;
  /**
   * Stays null when the context handler gives no usable attribute principals; otherwise it holds
   * only the entries that were Principal instances.
   */
  private Collection<Principal> attrPrincipals = null;

  private LoggerSpi LOGGER = null;

  /**
   * Reads LOGGER, which initialize sets from the "loggerspi" option, so calling this before
   * initialize, or with no logger in the options, throws NullPointerException.
   */
  private final void logDebug(String msg) {
    if (LOGGER.isDebugEnabled())
      LOGGER.debug("SAMLIALoginModule: " + msg);
  }

  public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options){
    this.subject = subject;
    this.callbackHandler = callbackHandler;
    this.sharedState = sharedState;
    this.options = options;

    // The match ignores case, and a missing option yields null, which equalsIgnoreCase treats as
    // false.
    this.isIdentityAssertion = "true".equalsIgnoreCase((String)
      options.get(
      "IdentityAssertion"));

    this.LOGGER = ((LoggerSpi)options.get("loggerspi"));

    if (!isIdentityAssertion)
      logDebug("SAML IA LoginModule initialized identityAssertion: " + this.isIdentityAssertion);
  }

  /**
   * Attempts to authenticate the Subject.
   *
   * If successful, the following principals are prepared for the Subject:
   *
   * <ul>
   * <li> a WLSUserImpl with a name equal to the username
   *                    
   * <li> a WLSGroupImpl corresponding to each group supplied by the
   *  group callback.
   *  </ul>
   *
   *  The sharedState map is not used.
   */
  public boolean login ()
    throws LoginException
  {
    if (this.callbackHandler == null) {
      logDebug("login(): No callback handler");
      throw new LoginException(SecurityLogger.getNoCallbackHdlrSpecified());
    }

    boolean allowVirtual = false;

    // The handler fills these in place, and the checks after handle() rely on these slots: 0 for
    // the name, 1 for groups, 2 for the context handler.
    Callback[] callbacks = new Callback[3];

    callbacks[1] = new GroupCallback("groups: ");

    callbacks[0] = new SAMLIANameCallback("username: ");

    callbacks[2] = new ContextHandlerCallback();
    try {
      logDebug("login(): Calling callback handler");

      this.callbackHandler.handle(callbacks);

      // Guards against a handler that replaced slot 0 with some other callback.
      if (!(callbacks[0] instanceof SAMLIANameCallback)) {
        logDebug("login(): First callback is not SAMLIANameCallback, is " + callbacks[0].getClass().getName());
        throw new LoginException(SecurityLogger.getUnexpectedCallbackFound(callbacks[0].getClass().getName()));
      }

      allowVirtual = ((SAMLIANameCallback)callbacks[0]).isAllowVirtualUser();

      // Returning false tells JAAS to ignore this module; succeeded stays false, so commit later
      // returns false.
      if (!allowVirtual) {
        logDebug("login(): Virtual user disallowed, returning false");
        return false;
      }
      this.username = ((SAMLIANameCallback)callbacks[0]).getName();

      if ((this.username == null) || (this.username.equals(""))) {
        logDebug("login(): Got null or zero-length user name");
        throw new LoginException(SecurityLogger.getUsernameNotSupplied());
      }

      logDebug("login(): User name is '" + this.username + "'");

      // Groups are read only while slot 1 still holds a GroupCallback; otherwise samlGroups stays
      // as it was and no group principals are built.
      if (callbacks.length > 1 && callbacks[1] instanceof GroupCallback) {
        this.samlGroups = ((GroupCallback)callbacks[1]).getValue();
        logDebug("login(): Got groups: " + this.samlGroups);
      }
      if (callbacks.length > 2 && callbacks[2] instanceof ContextHandlerCallback) {
        getAttrPrincipals((ContextHandlerCallback)callbacks[2]);
      }
    }
    catch (IOException ioe)
    {
      if (this.LOGGER.isDebugEnabled())
        this.LOGGER.debug(ioe);
      throw new LoginException(ioe.toString());
    } catch (UnsupportedCallbackException uce) {
      throw new LoginException(uce.toString() + " " + uce.getCallback().toString());
    }
    catch (Exception e) {
      if (this.LOGGER.isDebugEnabled())
        this.LOGGER.debug(e);
      throw new FailedLoginException(
        SecurityLogger.getAuthFailedExc(
        UsernameUtils.getTruncatedUsername(this.username), 
        "" + e));
    }

    if (this.LOGGER.isDebugEnabled()) {
      this.LOGGER.debug("login(): Identity Asserted for: username:" + this.username + ", groups: " + this.samlGroups);
    }
  
    try{
      logDebug("login(): Check Groups: IdentityAssertion = true");
      this.groups = new Vector();

      // Any InvalidParameterException raised while building the group principals becomes a
      // FailedLoginException, and succeeded stays false.
      addSAMLGroups(this.groups, this.username);
      if (this.groups.size() == 0)
        this.groups = null;
    }
    catch (InvalidParameterException e) {
      if (this.LOGGER.isDebugEnabled()) {
        this.LOGGER.debug(e);
      }
      throw new FailedLoginException(
        SecurityLogger.getAuthFailedGroupsExc(
        UsernameUtils.getTruncatedUsername(this.username), 
        "" + e));
    }
 

    this.succeeded = true;

    if (!this.username.equals(""))
      this.principal = new WLSUserImpl(this.username);
    else {
      this.principal = null;
    }

    if (this.LOGGER.isDebugEnabled()) {
      this.LOGGER.debug("login(): login succeeded for username " + this.username);
    }
    return this.succeeded;
  }

  /**
   * Copies the Principal entries of the collection stored under the context element name. It
   * returns early, leaving attrPrincipals untouched, when there is no handler, when the element is
   * absent or not a Collection, or when the collection is empty. For example, [p1, "x", null]
   * yields [p1]; a collection holding no Principal at all yields an empty list, which commit
   * skips.
   */
  private void getAttrPrincipals(ContextHandlerCallback callback) {
    if (callback.getContextHandler() == null) {
      logDebug("login(): don't get attribute principals, context handler is null.");
      return;
    }

    Object object = callback.getContextHandler().getValue("com.bea.contextelement.saml.AttributePrincipals");
    if (object == null || !(object instanceof Collection)) {
      logDebug("login(): don't get attribute principals, no element in context handler named com.bea.contextelement.saml.AttributePrincipals");
      return;
    }
    Collection attrs = (Collection)object;
    if (attrs.size() == 0) {
      logDebug("login(): don't get attribute principals, the element in context handler is empty.");
      return;
    }

    this.attrPrincipals = new ArrayList();
    for (Object obj : attrs)
      if ((obj == null) || (!(obj instanceof Principal)))
        logDebug("login(): " + obj + " is not a principal");
      else {
        logDebug("login(): get attribute principal: " + obj.toString());
        this.attrPrincipals.add((Principal)obj);
      }
  }

  /**
   * Adds the principals gathered during login to the Subject.
   */
  public boolean commit()
    throws LoginException
  {
    // Adds the user, each group and the attribute principals to the Subject's principal set. After
    // a failed or ignored login it drops the user and groups and returns false.
    if (this.succeeded) {
      logDebug("commit(): login succeeded, adding principals, returning true");
      this.commitSucceeded = true;
      if (this.principal != null) {
        ((Set)this.subject.getPrincipals()).add(this.principal);
        logDebug("commit(): LDAP Atn Principal Added");
      }

      if (this.groups != null) {
        for (int i = 0; i < this.groups.size(); i++) {
          ((Set)this.subject.getPrincipals()).add((WLSGroup)this.groups.get(i));
          logDebug("commit(): SAML IA LoginModule Group Added");
        }
      }

      if ((this.attrPrincipals != null) && (this.attrPrincipals.size() > 0)) {
        this.subject.getPrincipals().addAll(this.attrPrincipals);
      }
      return true;
    }logDebug("commit(): login didn't succeed, returning false");
    this.principal = null;
    this.groups = null;
    return false;
  }

  /**
   * Removes principals from Subject principalList
   */
  public boolean abort()
    throws LoginException
  {
    logDebug("SAML IA LoginModule Abort");
    // Nothing to undo when login did not succeed.
    if (!this.succeeded)
      return false;
    // login succeeded but commit did not run or failed, so nothing reached the Subject; only the
    // gathered state is dropped.
    if ((this.succeeded) && (!this.commitSucceeded))
    {
      this.principal = null;
      this.groups = null;
      this.succeeded = false;
      this.attrPrincipals = null;
    }
    else {
      // Commit already ran, so the user and group principals are taken back out of the Subject,
      // and logout then resets the flags and fields.
      this.subject.getPrincipals().remove(this.principal);
      logDebug("SAML IA LoginModule principal Removed");
      if (this.groups != null) {
        for (int i = 0; i < this.groups.size(); i++) {
          this.subject.getPrincipals().remove((WLSGroup)this.groups.get(i));
          logDebug("SAML IA LoginModule Group Removed");
        }
      }
      logout();
    }
    return true;
  }

  /**
   * Resets principals
   */
  public boolean logout()
    throws LoginException
  {
    // Only clears this module's flags and gathered principals; principals already in the Subject
    // are left there.
    logDebug("SAML IA LoginModule Logout");
    this.succeeded = false;
    this.commitSucceeded = false;

    this.principal = null;
    this.groups = null;
    this.attrPrincipals = null;
    return true;
  }

  /**
   * Wraps each SAML group name in a WLSGroupImpl. For example, ["admins", "ops"] adds two group
   * principals; a non-String element fails the cast with ClassCastException.
   */
  private void addSAMLGroups(Vector groups, String userOrGroupName) {
    if (this.samlGroups != null) {
      Iterator grpItr = this.samlGroups.iterator();
 
      while (grpItr.hasNext())
        groups.add(new WLSGroupImpl((String)grpItr.next())); 
    }
  }
}
