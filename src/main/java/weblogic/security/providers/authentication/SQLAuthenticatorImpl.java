/*
 * Adds write operations for users, groups, memberships and passwords to the read-only SQL
 * authenticator, forwarding each call to a manageable delegate. Its init replaces the parent's, so
 * one delegate object is created and stored in all three fields: delegate for logging,
 * readOnlyDelegate for the inherited queries, and manageableDelegate for the write calls. Each
 * operation calls init first, logs a debug line, and then forwards its arguments unchanged.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class SQLAuthenticatorImpl extends ReadOnlySQLAuthenticatorImpl
{

	/**
	 * Private typed view of the shared delegate. It is null until init succeeds.
	 */
	private DBMSSQLAuthenticatorDelegateImpl manageableDelegate = null;
	
	public SQLAuthenticatorImpl( ModelMBean base ) throws MBeanException
	{
		super(base);
	}

	/**
	 * Fully overrides the parent's init and does not call super, so no separate read-only delegate
	 * is ever created. The inherited query methods also reach this version, because their call to
	 * init dispatches virtually.
	 */
	protected synchronized void init() throws MBeanException
	{
		// Once any delegate exists, creation is skipped. Because only this init runs for this
		// class, the existing delegate is always the manageable one.
		if (delegate != null)
		{
			delegate.logDebug("SQLAuthenticatorImpl.init: already have delegate");
			return;
		}

		try
		{
			// The proxy must implement SQLAuthenticatorMBean, or the cast fails and the exception
			// is wrapped below.
			SQLAuthenticatorMBean atnMBean = (SQLAuthenticatorMBean)getProxy();
			// 3 selects the manageable SQL delegate, which also serves the read-only operations
			manageableDelegate = (DBMSSQLAuthenticatorDelegateImpl)DBMSAuthenticatorDelegateImpl.getInstance(atnMBean, 3);
			// The read-only field must point to the same object as well, because the inherited
			// query methods call readOnlyDelegate rather than delegate.
			readOnlyDelegate = manageableDelegate;
			// delegate is set last, because its being non-null is what later init calls check.
			delegate = manageableDelegate;
			delegate.logDebug("SQLAuthenticatorImpl.init: created delegate");
		}
		catch ( Exception ex )
		{
			// Failures are wrapped the same way as in the parent. With delegate still null, the
			// next operation retries creation.
			throw new MBeanException(ex,SecurityLogger.getDefAuthImplConstrFailed( ex.toString() ) );
		}
	}

	public void removeUser(String userName) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.removeUser()");
		manageableDelegate.removeUser(userName);
	}

	public void createUser(String userName, String password, String description) throws MBeanException, AlreadyExistsException, InvalidParameterException
	{
		init();
		// The password is masked as *** in the log line, while the user name and the description
		// are written as given.
		delegate.logDebug("SQLAuthenticatorImpl.createUser(" + userName + ", ***, " + description + ")");
		manageableDelegate.createUser(userName, password, description);
		// This line is logged only after the delegate returns, so when creation throws, no "done"
		// line appears in the debug log.
		delegate.logDebug("SQLAuthenticatorImpl.createUser() done");
	}	

	public void setUserDescription(String userName, String description) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.setUserDescription(" + userName + ", " + description + ")");
		manageableDelegate.setUserDescription(userName, description);
	}

	/**
	 * Takes both the old and the new password, whereas resetUserPassword takes only the new one.
	 * Any check of the old password happens in the delegate.
	 */
	public void changeUserPassword(String userName, String oldPassword, String newPassword) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		// Only the method name is logged, so neither password reaches the debug output.
		delegate.logDebug("SQLAuthenticatorImpl.changeUserPassword()");
		manageableDelegate.changeUserPassword(userName, oldPassword, newPassword);
	}

	public void resetUserPassword(String userName, String newPassword) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.resetUserPassword()");
		manageableDelegate.resetUserPassword(userName, newPassword);
	}

	public void removeGroup(String groupName) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.removeGroup()");
		manageableDelegate.removeGroup(groupName);
	}

	public void createGroup(String groupName, String description) throws MBeanException, AlreadyExistsException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.createGroup()");
		manageableDelegate.createGroup(groupName, description);
	}

	public void setGroupDescription(String groupName, String description) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.setGroupDescription()");
		manageableDelegate.setGroupDescription(groupName, description);
	}

	public void addMemberToGroup(String groupName, String memberUserOrGroupName) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.addMemberToGroup()");
		manageableDelegate.addMemberToGroup(groupName, memberUserOrGroupName);
	}

	public void removeMemberFromGroup(String groupName, String memberUserOrGroupName) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.removeMemberFromGroup()");
		manageableDelegate.removeMemberFromGroup(groupName, memberUserOrGroupName);
	}

	/**
	 * The group name, member wildcard and maximum are forwarded unchanged, and the delegate's
	 * string result is returned as it is.
	 */
	public String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard, int maximumToReturn) throws MBeanException, NotFoundException, InvalidParameterException
	{
		init();
		delegate.logDebug("SQLAuthenticatorImpl.listGroupMembers()");
		return manageableDelegate.listGroupMembers(groupName, memberUserOrGroupNameWildcard, maximumToReturn);
	}

}
