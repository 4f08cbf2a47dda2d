/*
 * Exposes user and group lookups and cursor operations as management-bean methods by forwarding
 * each call to a delegate built from the bean's own configuration proxy. Every public method first
 * calls init(), which creates the delegate once under this object's lock, then calls the matching
 * delegate method. The delegate's cursor, parameter and not-found exceptions are rethrown as the
 * management layer's exception types with the same message. A failure to build the delegate
 * surfaces as an MBeanException from whichever method was called first.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.AuthenticatorImpl;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.SecurityLogger;

/**
 * Contains the implementation for the Windows NT Authenticator of
 * the Security Service.
 *
 */
public class WindowsNTAuthenticatorImpl extends AuthenticatorImpl
{
    /**
     * Set by init() and reused by every later call; it stays null until a creation succeeds, so a
     * failed creation is tried again on the next call.
     */
    private NTAuthenticatorDelegate ntDelegate;

    public WindowsNTAuthenticatorImpl(ModelMBean base) throws MBeanException
    {
        super(base);
    }

    /**
     * Synchronized so two threads making their first call cannot both create a delegate; once the
     * field is set, each call only takes the lock and returns at the null check.
     */
    private synchronized void init() throws MBeanException
    {
        if (ntDelegate != null) return;

        //
        // Create the delegate from the MBean configuration
        //
        try {
            // The configuration comes from the bean's proxy, cast to the Windows NT bean
            // interface; a failed cast is caught below like any delegate creation failure.
            WindowsNTAuthenticatorMBean atnMBean =
                (WindowsNTAuthenticatorMBean) getProxy();
            ntDelegate = NTAuthenticatorDelegate.getInstance(atnMBean);
        } catch (Exception ex) {
            // Any exception, checked or unchecked, is wrapped with a logged message text, so
            // callers see only MBeanException and ntDelegate stays null.
            String s = SecurityLogger.getDefAuthImplConstrFailed(ex.toString());
            throw new MBeanException(ex, s);
        }
    }

    /**
     * The cursor string is passed through unchanged; like advance, close and getCurrentName, this
     * method only translates the delegate's invalid-cursor exception.
     */
    public boolean haveCurrent(String cursor)
        throws MBeanException, InvalidCursorException
    {
        boolean result = false;

        try {
            init();
            result = ntDelegate.haveCurrent(cursor);
        }
        catch (NTAuthenticatorInvalidCursorException ntice) {
            throw new InvalidCursorException(ntice.getMessage());
        }

        return result;
    }

    public void advance(String cursor)
        throws MBeanException, InvalidCursorException
    {
        try {
            init();
            ntDelegate.advance(cursor);
        }
        catch (NTAuthenticatorInvalidCursorException ntice) {
            throw new InvalidCursorException(ntice.getMessage());
        }
    }

    public void close(String cursor)
        throws MBeanException, InvalidCursorException
    {
        try {
            init();
            ntDelegate.close(cursor);
        }
        catch (NTAuthenticatorInvalidCursorException ntice) {
            throw new InvalidCursorException(ntice.getMessage());
        }
    }

    public String getCurrentName(String cursor)
        throws MBeanException, InvalidCursorException
    {
        String result = null;

        try {
            init();
            result = ntDelegate.getCurrentName(cursor);
        }
        catch (NTAuthenticatorInvalidCursorException ntice) {
            throw new InvalidCursorException(ntice.getMessage());
        }

        return result;
    }

    /**
     * Passes true as the delegate's second argument; unlike getUserDescription, only the
     * delegate's invalid-parameter exception is caught and translated here.
     */
    public String listMemberGroups(String userOrGroupName)
        throws MBeanException, NotFoundException, InvalidParameterException
    {
        String result = null;

        try {
            init();
            result = ntDelegate.listMemberGroups(userOrGroupName, true);
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
       }
        return result;
    }

    public boolean userExists(String userName)
        throws MBeanException, InvalidParameterException
    {
        boolean result = false;

        try {
            init();
            result = ntDelegate.userExists(userName);
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    /**
     * The wildcard and maximumToReturn reach the delegate as given; any checking of them happens
     * there and is reported as InvalidParameterException.
     */
    public String listUsers(String userNameWildcard, int maximumToReturn)
        throws MBeanException, InvalidParameterException
    {
        String result = null;

        try {
            init();
            result = ntDelegate.listUsers(userNameWildcard, maximumToReturn);
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    /**
     * Both delegate exceptions are translated: a missing user becomes NotFoundException and bad
     * input becomes InvalidParameterException.
     */
    public String getUserDescription(String name)
        throws MBeanException, NotFoundException, InvalidParameterException
    {
        String result = null;

        try {
            init();
            result = ntDelegate.getUserDescription(name);
        } catch (NTAuthenticatorNotFoundException ntnfe) {
            throw new NotFoundException(ntnfe.getMessage());
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    public String listGroups(String groupNameWildcard,
                             int maximumToReturn)
        throws MBeanException, InvalidParameterException
    {
        String result = null;

        try {
            init();
            result =
                ntDelegate.listGroups(groupNameWildcard, maximumToReturn);
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    public boolean groupExists(String groupName)
        throws MBeanException, InvalidParameterException
    {
        boolean result = false;

        try {
            init();
            result = ntDelegate.groupExists(groupName);
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    /**
     * The recursive flag is forwarded unchanged, and a missing parent or member surfaces as
     * NotFoundException.
     */
    public boolean isMember(String parentGroupName,
                            String memberUserOrGroupName,
                            boolean recursive)
        throws MBeanException, NotFoundException, InvalidParameterException
    {
        boolean result = false;

        try {
            init();
            result = ntDelegate.isMember(parentGroupName,
                                         memberUserOrGroupName,
                                         recursive);
        } catch (NTAuthenticatorNotFoundException ntnfe) {
            throw new NotFoundException(ntnfe.getMessage());
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

    /**
     * Mirrors getUserDescription for groups, with the same two exception translations.
     */
    public String getGroupDescription(String name)
        throws MBeanException, NotFoundException, InvalidParameterException
    {
        String result = null;

        try {
            init();
            result = ntDelegate.getGroupDescription(name);
        } catch (NTAuthenticatorNotFoundException ntnfe) {
            throw new NotFoundException(ntnfe.getMessage());
        } catch (NTAuthenticatorInvalidParameterException ntipe) {
            throw new InvalidParameterException(ntipe.getMessage());
        }

        return result;
    }

} /* end of WindowsNTAuthenticatorImpl class */
