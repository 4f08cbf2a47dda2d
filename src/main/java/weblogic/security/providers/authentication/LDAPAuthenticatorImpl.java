package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.AuthenticatorImpl;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * This is the authenticator MBean for LDAP.
 *
 */
public class LDAPAuthenticatorImpl extends AuthenticatorImpl {

  /**
   * Created on first use by init(). Every public method calls init() before touching it.
   */
  private LDAPAtnDelegate delegate;

  public LDAPAuthenticatorImpl (ModelMBean base) throws MBeanException 
  {
    super (base);
  }


  /**
   * Synchronized so concurrent first calls create only one delegate. If creation fails, delegate
   * stays null and the next call tries again.
   */
  private synchronized void init() throws MBeanException
  {
    if (delegate != null)
      return;

    try 
    {
      LDAPAuthenticatorMBean atnMBean = (LDAPAuthenticatorMBean) getProxy();
      delegate = new LDAPAtnDelegate (atnMBean);
    } 
    catch (Exception ex) 
    {
      // Any failure, including a failed cast of the proxy, is wrapped in MBeanException.
      throw new MBeanException (ex,
        SecurityLogger.getDefAuthImplConstrFailed(ex.toString()));
    }
  }


  /**
   * Returns whether or not there is a current item in the cursor. This
   * method must be called before any get API's are called on the cursor.
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public boolean haveCurrent(String cursor) 
      throws MBeanException, InvalidCursorException 
  {
    init();
    // cursor is the name returned by one of the list methods.
    return delegate.haveCurrent (cursor);
  }

  /**
   * advance to next item in cursor
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public void advance(String cursor) throws MBeanException, InvalidCursorException {
    init();
    delegate.advance (cursor);
  }

  /**
   * Closes a cursor opened by a list method
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public void close(String cursor) throws MBeanException, InvalidCursorException {
    init();
    delegate.close (cursor);
  }

  /**
   * return name of element in current element of the cursor
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public String getCurrentName(String cursor) 
      throws MBeanException, InvalidCursorException 
  {
    init();
    return delegate.getCurrentName (cursor);
  }

  /**
   * Get the name of current DN entry
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public String getCurrentDNName(String cursor) 
          throws MBeanException, InvalidCursorException
  {
      init();
      return delegate.getCurrentDNName(cursor);
  }
    
  /**
   * Get the User description for the user
   * @param name of the user that needs to exist
   * @return the Description of the User
   * @exception NotFoundException if the user does not exist in the LDAP
   * server 
   * @exception InvalidParameterException if the username has invalid 
   *                                      characters
   */
  public String getUserDescription(String  name) 
      throws MBeanException, NotFoundException, InvalidParameterException 
  {
    init();
    // Users and groups share the same delegate lookup by name.
    return delegate.getDescription (name);
  }

  /**
   * Get the Group description for the group
   * @param name of the group that needs to exist
   * @return the Description of the Group
   * @exception NotFoundException if the group does not exist in the LDAP
   * server 
   * @exception InvalidParameterException if the group name has invalid 
   *                                      characters
   */
  public String getGroupDescription(String  name) 
      throws MBeanException, NotFoundException, InvalidParameterException 
  {
    init();
    // Same lookup as for users. The delegate does not know whether a group was asked for.
    return delegate.getDescription (name);
  }

  /**
   * List the members of a group
   * @param groupName group to be listed
   * @param memberUserOrGroupNameToMatch wildcard specification to limit the names
   * @param maximumToReturn maximum number of names to return
   * @return cursor or iterator to iterate over the users
   * @throws NotFoundException if the group does not exist in the LDAP
   * server or if the member does not exist in the LDAP server
   * @throws MBeanException
   * @exception InvalidParameterException if the group or member name has invalid 
   *                                      characters
   */
  public String listGroupMembers (String  groupName, 
                                  String memberUserOrGroupNameToMatch, 
                                  int    maximumToReturn)
      throws MBeanException, NotFoundException, InvalidParameterException 
  {
    init();
    // maximumToReturn is passed on unchanged.
    return delegate.listGroupMembers(groupName, 
                                     memberUserOrGroupNameToMatch, 
                                     maximumToReturn);
  }

  /**
   * List the groups in the LDAP server
   * @param groupNameToMatch wildcard specification to limit the names
   * @param maximumToReturn maximum number of names to return
   * @return cursor or iterator to iterate over groups
   * @throws MBeanException
   * @exception InvalidParameterException if the group name has invalid 
   *                                      characters
   */
  public String listGroups (String  groupNameToMatch, int  maximumToReturn)
      throws MBeanException, InvalidParameterException {
    init();
    return delegate.listGroups(groupNameToMatch, maximumToReturn);
  }

  /**
   * Check to see if a Group exists in the LDAP server
   * @param groupName group name thats to be checked
   * @returns true for a success to find the Group and false for failure
   * @throws MBeanException
   * @exception InvalidParameterException if the group name has invalid 
   *                                      characters
   */
  public boolean groupExists(String  groupName) 
      throws MBeanException, InvalidParameterException {
    init();
    return delegate.groupExists (groupName);
  }


  public boolean isMember (String  parentGroupName, 
                           String  memberUserOrGroupName, 
                           boolean recursive)
      throws MBeanException, NotFoundException, InvalidParameterException {
    init();
    return delegate.isMember (parentGroupName, 
                              memberUserOrGroupName, recursive);
  }


  public String listMemberGroups (String memberUserOrGroupName)
      throws MBeanException, NotFoundException, InvalidParameterException {
    init();
    // The delegate's second argument is fixed to true, so callers cannot choose it.
    return delegate.listMemberGroups (memberUserOrGroupName, true);
  }


  public String listUsers (String  userNameToMatch, int  maximum)
      throws MBeanException, InvalidParameterException {
    init();
    // maximum is passed on unchanged.
    return delegate.listUsers (userNameToMatch, maximum);
  }


  public boolean userExists (String  name)
      throws MBeanException, InvalidParameterException {
    init();
    return delegate.userExists(name);
  }


  public void changeUserPassword (String  userName,
                                  String  oldPassword,
                                  String  newPassword)
      throws MBeanException, NotFoundException, InvalidParameterException {
    // The existence check comes first, so an unknown user gets NotFoundException rather than an
    // old-password failure.
    init();

    // check if the changed-user exist in LDAP
    if (false == delegate.userExists(userName)) 
      throw new NotFoundException (SecurityLogger.getUserNotFound(userName));

    // now check the password of the changed user 
    if (delegate.authenticate(userName, oldPassword) != null) // the password is correct
      delegate.changeUserPassword(userName, oldPassword, newPassword);
    else // the password is invalid
      throw new InvalidParameterException(SecurityLogger.getValidationOldPasswordFailed());
  }


  public void resetUserPassword (String  userName, String  newPassword)
      throws MBeanException, NotFoundException, InvalidParameterException {
    init();
    // Unlike changeUserPassword, no old password or existence check is done here.
    delegate.resetUserPassword (userName, newPassword);
  }

    /**
     * Lets subclasses reach the logger. Also forces creation of the delegate.
     */
    protected LoggerSpi getATNServiceLogger() throws MBeanException {
        init();
        return delegate.getATNServiceLogger();
    } 
}
