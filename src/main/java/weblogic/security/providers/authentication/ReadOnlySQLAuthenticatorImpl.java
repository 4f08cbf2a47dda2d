/*
 * Exposes the read-only user and group queries and the name-list cursor calls of a SQL-backed
 * authenticator as model MBean operations, forwarding each one to a delegate that is created
 * lazily. Every public operation first calls init. On first use, init builds the delegate from the
 * MBean proxy and stores it both in the inherited delegate field, which is used for debug logging,
 * and in readOnlyDelegate, which does the real work. A subclass that overrides init has to fill
 * both fields, as SQLAuthenticatorImpl does.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class ReadOnlySQLAuthenticatorImpl extends DBMSAuthenticatorImpl
{

  /**
   * Typed view of the same object as the inherited delegate field. It stays null until init
   * succeeds, so every forwarding method depends on init having run first.
   */
  protected DBMSSQLReadOnlyAuthenticatorDelegateImpl readOnlyDelegate = null;
  
  public ReadOnlySQLAuthenticatorImpl(ModelMBean base) throws MBeanException {
	super(base);
  }

  /**
   * Synchronized, so concurrent first calls create only one delegate. Later calls find delegate
   * set and return after writing a debug line.
   */
  protected synchronized void init() throws MBeanException {
	if (delegate != null)
	{
	  delegate.logDebug("ReadOnlySQLAuthenticatorImpl.init: already have delegate");
	  return;
	}


	try
	{
	  // The cast assumes this model MBean's proxy implements ReadOnlySQLAuthenticatorMBean. If it
	  // does not, the ClassCastException is wrapped by the catch below.
	  ReadOnlySQLAuthenticatorMBean atnMBean = (ReadOnlySQLAuthenticatorMBean)getProxy();
	  // 2 selects the read-only SQL delegate
	  readOnlyDelegate = (DBMSSQLReadOnlyAuthenticatorDelegateImpl)DBMSAuthenticatorDelegateImpl.getInstance(atnMBean, 2);
	  // A non-null delegate is what marks initialisation as done. It is assigned only after
	  // getInstance and the cast have both succeeded.
	  delegate = readOnlyDelegate;
	  delegate.logDebug("ReadOnlySQLAuthenticatorImpl.init: created delegate");
	}
	catch (Exception ex)
	{
	  // Any failure, including a failed cast, becomes an MBeanException whose message comes from
	  // the security logger. Because delegate stays null, the next operation tries to create it
	  // again.
	  throw new MBeanException(ex,SecurityLogger.getDefAuthImplConstrFailed( ex.toString() ) );
	}
  }

  /**
   * The cursor string is passed through unchanged; any check on the cursor, and the
   * InvalidCursorException, come from the delegate.
   */
  public boolean haveCurrent(String cursor) throws MBeanException, InvalidCursorException {
	// init has to run before the log call, because on the first operation delegate may still be
	// null.
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.haveCurrent(" + cursor + ")");
	return readOnlyDelegate.haveCurrent(cursor);
  }
  
  public void advance(String cursor) throws MBeanException, InvalidCursorException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.advance(" + cursor + ")");
	readOnlyDelegate.advance(cursor);
  }
  
  public void close(String cursor) throws MBeanException, InvalidCursorException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.close(" + cursor + ")");
	readOnlyDelegate.close(cursor);
  }
  
  public String getCurrentName(String cursor) throws MBeanException, InvalidCursorException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.getCurrentName(" + cursor + ")");
	return readOnlyDelegate.getCurrentName(cursor);
  } 
  
  public boolean userExists(String userName) throws MBeanException, InvalidParameterException {
	init();
	// Only the method name is logged here, not the user name, unlike the cursor methods, which log
	// their argument.
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.userExists()");
	return readOnlyDelegate.userExists(userName);
  }

  /**
   * The wildcard and the maximum are forwarded as given, so the delegate decides how they are
   * interpreted.
   */
  public String listUsers(String userNameWildcard, int maximumToReturn) throws MBeanException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.listUsers()");
	return readOnlyDelegate.listUsers(userNameWildcard, maximumToReturn);
  }
  	
  public String getUserDescription(String name) throws MBeanException, NotFoundException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.getUserDescription()");
	return readOnlyDelegate.getUserDescription(name);
  }
  	
  public boolean groupExists(String groupName) throws MBeanException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.groupExists()");
	return readOnlyDelegate.groupExists(groupName);
  }
  
  public String listGroups(String groupNameWildcard, int maximumToReturn) throws MBeanException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.listGroups()");
	return readOnlyDelegate.listGroups(groupNameWildcard, maximumToReturn);
  }
  
  public String getGroupDescription(String name) throws MBeanException, NotFoundException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.getGroupDescription()");
	return readOnlyDelegate.getGroupDescription(name);
  }
  
  public String listMemberGroups(String userOrGroupName) throws MBeanException, NotFoundException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.listMemberGroups()");
	return readOnlyDelegate.listMemberGroups(userOrGroupName);
  }
  
  /**
   * The recursive flag is forwarded unchanged, so whether nested groups are searched is decided by
   * the delegate.
   */
  public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive) throws MBeanException, NotFoundException, InvalidParameterException {
	init();
	delegate.logDebug("ReadOnlySQLAuthenticatorImpl.isMember()");
	return readOnlyDelegate.isMember(parentGroupName, memberUserOrGroupName, recursive);
  }  
}
