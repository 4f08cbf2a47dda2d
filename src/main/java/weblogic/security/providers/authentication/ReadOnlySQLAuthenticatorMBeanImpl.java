package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Descriptor bean implementation of the read-only SQL authenticator MBean.
 * Operations are delegated to a {@link ReadOnlySQLAuthenticatorImpl} customizer.
 */
public class ReadOnlySQLAuthenticatorMBeanImpl extends DBMSAuthenticatorMBeanImpl implements
        ReadOnlySQLAuthenticatorMBean, Serializable {

    /**
     * Defaults for these fields are assigned in _initializeProperty, not in the declarations.
     */
    private String _CompatibilityObjectName;
    private boolean _DescriptionsSupported;
    private String _Name;
    private String _ProviderClassName;
    private RealmMBean _Realm;
    private String _SQLGetGroupDescription;
    private String _SQLGetUserDescription;
    private String _SQLGetUsersPassword;
    private String _SQLGroupExists;
    private String _SQLIsMember;
    private String _SQLListGroups;
    private String _SQLListMemberGroups;
    private String _SQLListUsers;
    private String _SQLUserExists;
    /**
     * Created for each bean in the constructor, never null after construction, and wrapped around
     * this bean. All cursor, lookup and membership operations go through it.
     */
    private ReadOnlySQLAuthenticatorImpl _customizer;
    /**
     * One stateless schema helper is shared by every instance.
     */
    private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

    /**
     * The customizer must exist before defaults are applied. Checked exceptions from its
     * construction are wrapped in UndeclaredThrowableException, and runtime exceptions are
     * rethrown as they are.
     */
    public ReadOnlySQLAuthenticatorMBeanImpl() {
        _initializeRootBean(this.getDescriptor());
        try {
            _customizer = new ReadOnlySQLAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            else
                throw new UndeclaredThrowableException(e);
        }
        // -1 applies every default owned by this class in one fall-through pass.
        _initializeProperty( -1);
    }

    /**
     * Same order as the no-argument constructor: the superclass registers the parent and index,
     * then the customizer is created, then all defaults are applied.
     */
    public ReadOnlySQLAuthenticatorMBeanImpl(DescriptorBean paramDescriptorBean, int paramInt) {
        super(paramDescriptorBean, paramInt);
        _initializeRootBean(this.getDescriptor());
        try {
            _customizer = new ReadOnlySQLAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            else
                throw new UndeclaredThrowableException(e);
        }
        _initializeProperty( -1);
    }

    /**
     * @return the name at the current row of the cursor.
     * @param cursor the name of cursor
     * @throws InvalidCursorException if the cursor is not valid.
     */
    public String getCurrentName(String cursor) throws InvalidCursorException {
        // The customizer can throw MBeanException, which this interface does not declare. It is
        // wrapped unchecked so the declared InvalidCursorException still reaches the caller
        // directly.
        try {
            return _customizer.getCurrentName(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Returns the class name of the provider.
     *
     */
    public String getProviderClassName() {
        return _ProviderClassName;
    }

    /**
     * Check to see if the cursor has a current row.
     * @return if a current row exists, <code>true</code> is returned,
     * otherwise <code>false</code>.
     * @exception InvalidCursorException raised when the cursor is not valid.
     */
    public boolean haveCurrent(String cursor) throws InvalidCursorException {
        try {
            return _customizer.haveCurrent(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Tells you whether the ProviderClassName attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isProviderClassNameSet() {
        // Index 2 is the same slot that _initializeProperty and the schema helpers use for
        // ProviderClassName.
        return _isSet(2);
    }

    /**
     * Returns the name of a cursor over any groups that match the name
     * passed in.
     * @param name the name of the group, or a portion of the name, that is being searched for.
     * @param maximum the maximum number of items to return in the cursor
     * @return the cursor representing any groups matching that name
     * @throws InvalidParameterException if an parameter is invalid.
     */
    public String listGroups(String name, int maximum) throws InvalidParameterException {
        try {
            // The default query matches with LIKE, so name is used as a pattern, not an exact
            // group name. MBeanException from the customizer is wrapped unchecked.
            return _customizer.listGroups(name, maximum);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Returns the name of a cursor over any users that match the user name
     * passed in.
     * @param name the user name, or a portion of the user name, that is being searched for.
     * @param maximum the maximum number of items to return in the cursor
     * @return the cursor representing any users matching that name
     * @throws InvalidParameterException if an parameter is invalid.
     */
    public String listUsers(String name,
                                         int maximum) throws InvalidParameterException {
        try {
            // The default query matches with LIKE, so name is used as a pattern. MBeanException is
            // wrapped unchecked.
            return _customizer.listUsers(name, maximum);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Sets the class name of the provider.
     *
     */
    public void setProviderClassName(String ProviderClassName) throws InvalidAttributeValueException {
        String arg = ProviderClassName;
        // The class name goes through LegalHelper.checkClassName before it is stored. If the check
        // throws, the field keeps its old value.
        arg = weblogic.management.configuration.LegalHelper.checkClassName(arg);
        ProviderClassName = arg;
        String _oldVal = _ProviderClassName;
        _ProviderClassName = ProviderClassName;
    }

    /**
     * Advance to the next row of the result set.
     * @param cursor the cursor for the request.
     * @exception InvalidCursorException raised when the cursor is not valid.
     */
    public void advance(String cursor) throws InvalidCursorException {
        try {
            _customizer.advance(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Returns true if the user provider supports an expanded command set and can
     * return user and group descriptions.
     * @return boolean indicating whether user and group descriptions are supported
     */
    public boolean getDescriptionsSupported() {
        return _DescriptionsSupported;
    }

    /**
     * Checks whether a group exists.
     * @param groupName the group name of the group that is being searched for.
     * @return <code>true</code> if the group is found; otherwise, <code>false</code> is returned.
     * @throws InvalidParameterException if an parameter is invalid.
     * @see #userExists
     */
    public boolean groupExists(String groupName) throws InvalidParameterException {
        try {
            return _customizer.groupExists(groupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean isDescriptionsSupportedSet() {
        return _isSet(16);
    }

    /**
     * Checks whether a user exists.
     * @param userName the user name of the user being searched for.
     * @return <code>true</code> if the user is found; otherwise, <code>false</code> is returned.
     * @throws InvalidParameterException if an parameter is invalid.
     * @see #groupExists
     */
    public boolean userExists(String userName) throws InvalidParameterException {
        try {
            return _customizer.userExists(userName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Close the cursor.
     * @param cursor the cursor to close.
     * @exception InvalidCursorException if the cursor is not valid.
     */
    public void close(String cursor) throws InvalidCursorException {
        try {
            _customizer.close(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Retrieves a group description
     */
    public String getGroupDescription(String groupName) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.getGroupDescription(groupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Retrieves a user description
     */
    public String getUserDescription(String userName) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.getUserDescription(userName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Sets whether user and group descriptions are supported.
     */
    public void setDescriptionsSupported(boolean DescriptionsSupported) throws InvalidAttributeValueException {
        // _postSet records the change and marks index 16 as set. The default set in
        // _initializeProperty is true.
        boolean _oldVal = _DescriptionsSupported;
        _DescriptionsSupported = DescriptionsSupported;
        _postSet(16, _oldVal, DescriptionsSupported);
    }

    /**
     * The realm that contains this authentication provider component,
     * as reported by the customizer.
     */
    public RealmMBean getRealm() {
        // The value comes from the customizer; the _Realm field written by setRealm is not read
        // here.
        return _customizer.getRealm();
    }

    /**
     * Returns the SQL query string for obtaining a user's password.
     */
    public String getSQLGetUsersPassword() {
        return _SQLGetUsersPassword;
    }

    /**
     * Checks whether a user is a member of a group.
     * @param groupName the group name to check.
     * @param login the login name to check against.
     * @param considerNestedGroups whether nested groups are considered when
     * determining membership.
     * @return <code>true</code> if the user is a member of the group; otherwise, <code>false</code>
     * is returned.
     * @throws NotFoundException if a name cannot be found.
     * @throws InvalidParameterException if an parameter is invalid.
     */
    public boolean isMember(String groupName, String login,
                                         boolean considerNestedGroups) throws NotFoundException, InvalidParameterException {
        try {
            // With the default query, group name and login fill the two placeholders in that
            // order, for example "admins" and "joe". MBeanException is wrapped unchecked.
            return _customizer.isMember(groupName, login, considerNestedGroups);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Tells you whether the Realm attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isRealmSet() {
        return _isSet(5);
    }

    /**
     * Index 17 matches the sql-get-users-password element and the SQLGetUsersPassword property
     * name.
     */
    public boolean isSQLGetUsersPasswordSet() {
        return _isSet(17);
    }

    /**
     * Sets a new value in the Realm attribute of the ReadOnlySQLAuthenticator.
     */
    public void setRealm(RealmMBean Realm) throws InvalidAttributeValueException {
        RealmMBean _oldVal = _Realm;
        _Realm = Realm;
    }

    /**
     * Returns the name of this authenticator.
     */
    public String getName() {
        return _Name;
    }

    /**
     * Tells you whether the Name attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isNameSet() {
        return _isSet(6);
    }

    /**
     * Sets the SQL query string for obtaining a user's password.
     */
    public void setSQLGetUsersPassword(String SQLGetUsersPassword) throws InvalidAttributeValueException {
        String _oldVal = _SQLGetUsersPassword;
        _SQLGetUsersPassword = SQLGetUsersPassword;
        _postSet(17, _oldVal, SQLGetUsersPassword);
    }

    public String getSQLUserExists() {
        return _SQLUserExists;
    }

    /**
     * Tells you whether the SQLUserExists attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLUserExistsSet() {
        return _isSet(18);
    }

    /**
     * Sets a new value in the Name attribute of the ReadOnlySQLAuthenticator.
     */
    public void setName(String Name) throws InvalidAttributeValueException {
        // Leading and trailing whitespace is removed before storing, so " MyAuth " becomes
        // "MyAuth". Null stays null.
        Name = Name == null ? null : Name.trim();
        String _oldVal = _Name;
        _Name = Name;
        _postSet(6, _oldVal, Name);
    }

    /**
     * Returns the name of the JMX <code>ObjectName</code> used for
     * compatibility, as reported by the customizer.
     *
     */
    public String getCompatibilityObjectName() {
        // The value comes from the customizer; the _CompatibilityObjectName field is not read
        // here.
        return _customizer.getCompatibilityObjectName();
    }

    /**
     * Tells you whether the CompatibilityObjectName attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isCompatibilityObjectNameSet() {
        return _isSet(7);
    }

    /**
     * Sets a new value in the CompatibilityObjectName attribute of the ReadOnlySQLAuthenticator.
     */
    public void setCompatibilityObjectName(String CompatibilityObjectName) throws InvalidAttributeValueException {
        // Trimmed the same way as the name; null stays null.
        CompatibilityObjectName = CompatibilityObjectName == null ? null : CompatibilityObjectName.trim();
        String _oldVal = _CompatibilityObjectName;
        _CompatibilityObjectName = CompatibilityObjectName;
        _postSet(7, _oldVal, CompatibilityObjectName);
    }

    /**
     * Sets a new value in the SQLUserExists attribute of the
     * ReadOnlySQLAuthenticator.
     */
    public void setSQLUserExists(String SQLUserExists) throws InvalidAttributeValueException {
        String _oldVal = _SQLUserExists;
        _SQLUserExists = SQLUserExists;
        _postSet(18, _oldVal, SQLUserExists);
    }

    /**
     * Returns a SQL query string for obtaining all the group names of which
     * the given user is a member.
     * @return a SQL query string for obtaining all the group names of which
     * the given user is a member.
     * @see #setSQLListMemberGroups(String)
     */
    public String getSQLListMemberGroups() {
        return _SQLListMemberGroups;
    }

    /**
     * Tells you whether the SQLListMemberGroups attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLListMemberGroupsSet() {
        return _isSet(19);
    }

    /**
     * The SQL query string for obtaining all the group names of which the
     * given user is a member.
     * <br>Expects the input in the order of 'member user name'.
     * <br>Resulting parameter list consists of one element in the order of 'group name'.
     * @see #getSQLListMemberGroups()
     */
    public void setSQLListMemberGroups(String SQLListMemberGroups) throws InvalidAttributeValueException {
        String _oldVal = _SQLListMemberGroups;
        _SQLListMemberGroups = SQLListMemberGroups;
        _postSet(19, _oldVal, SQLListMemberGroups);
    }

    /**
     * Returns a SQL query string for obtaining all the user names that match the
     * pattern.
     * @return a SQL query string for obtaining all the user names that match the
     * pattern.
     * @see #setSQLListUsers(String)
     */
    public String getSQLListUsers() {
        return _SQLListUsers;
    }

    /**
     * Tells you whether the SQLListUsers attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLListUsersSet() {
        return _isSet(20);
    }

    /**
     * The SQL query string for obtaining all the user names that match the
     * pattern. The input parameters should include a pattern
     * string for the user names.
     * <br>Expects the input in the order of 'user name mask'.
     * <br>Resulting parameter list consists of one element in the order of 'user name'.
     * @see #getSQLListUsers()
     */
    public void setSQLListUsers(String SQLListUsers) throws InvalidAttributeValueException {
        String _oldVal = _SQLListUsers;
        _SQLListUsers = SQLListUsers;
        _postSet(20, _oldVal, SQLListUsers);
    }

    /**
     * Returns a SQL query string for obtaining a user's description.
     * @return a SQL query string for obtaining a user's description.
     * @see #setSQLGetUserDescription(String)
     */
    public String getSQLGetUserDescription() {
        return _SQLGetUserDescription;
    }

    /**
     * Tells you whether the SQLGetUserDescription attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLGetUserDescriptionSet() {
        return _isSet(21);
    }

    /**
     * Sets a SQL query string for obtaining a user's description.
     * The input parameters should include only
     * a user name.
     * <br>Expects the input in the order of 'user name'.
     * <br>Resulting parameter list consists of one element in the order of 'user description'.
     * @see #getSQLGetUserDescription()
     */
    public void setSQLGetUserDescription(String SQLGetUserDescription) throws InvalidAttributeValueException {
        String _oldVal = _SQLGetUserDescription;
        _SQLGetUserDescription = SQLGetUserDescription;
        _postSet(21, _oldVal, SQLGetUserDescription);
    }

    /**
     * Returns a SQL query string for obtaining all the group names that match the
     * pattern.
     * @return a SQL query string for obtaining all the group names that match the
     * pattern.
     * @see #setSQLListGroups(String)
     */
    public String getSQLListGroups() {
        return _SQLListGroups;
    }

    /**
     * Tells you whether the SQLListGroups attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLListGroupsSet() {
        return _isSet(22);
    }

    /**
     * The SQL query string for obtaining all the group names that match the
     * pattern. The input parameters should include a pattern
     * string for the group name.
     * <br>Expects the input in the order of 'group name mask'.
     * <br>Resulting parameter list consists of one element in the order of 'group name'.
     * @see #getSQLListGroups()
     */
    public void setSQLListGroups(String SQLListGroups) throws InvalidAttributeValueException {
        String _oldVal = _SQLListGroups;
        _SQLListGroups = SQLListGroups;
        _postSet(22, _oldVal, SQLListGroups);
    }

    /**
     * Returns a SQL query string for determining if a given group exists.
     * @return a SQL query string for determining if a given group exists.
     * @see #setSQLGroupExists(String)
     */
    public String getSQLGroupExists() {
        return _SQLGroupExists;
    }

    /**
     * Tells you whether the SQLGroupExists attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLGroupExistsSet() {
        return _isSet(23);
    }

    /**
     * Sets a SQL query string for determining if a given group exists.
     * The input parameters should include only
     * a group name.
     * <br>Expects the input in the order of 'group name'.
     * <br>Resulting parameter list consists of one element in the order of 'group name'.
     * @see #getSQLGroupExists()
     */
    public void setSQLGroupExists(String SQLGroupExists) throws InvalidAttributeValueException {
        String _oldVal = _SQLGroupExists;
        _SQLGroupExists = SQLGroupExists;
        _postSet(23, _oldVal, SQLGroupExists);
    }

    /**
     * Returns a SQL query string for determining if a given user is a member
     * of a group.
     * @return a SQL query string for determining if a given user is a member
     * of a group.
     * @see #setSQLIsMember(String)
     */
    public String getSQLIsMember() {
        return _SQLIsMember;
    }

    /**
     * Tells you whether the SQLIsMember attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLIsMemberSet() {
        return _isSet(24);
    }

    /**
     * Sets a SQL query string for determining if a given user is a member
     * of a group. The input parameters should include the group name
     * and user name.
     * <br>Expects the input in the order of 'group name', 'user name'.
     * <br>Resulting parameter list consists of one element in the order of 'user name'.
     * @see #getSQLIsMember()
     */
    public void setSQLIsMember(String SQLIsMember) throws InvalidAttributeValueException {
        String _oldVal = _SQLIsMember;
        _SQLIsMember = SQLIsMember;
        _postSet(24, _oldVal, SQLIsMember);
    }

    /**
     * Returns a SQL query string for obtaining a group's description.
     * @return a SQL query string for obtaining a group's description.
     * @see #setSQLGetGroupDescription(String)
     */
    public String getSQLGetGroupDescription() {
        return _SQLGetGroupDescription;
    }

    /**
     * Tells you whether the SQLGetGroupDescription attribute of the ReadOnlySQLAuthenticator is set.
     */
    public boolean isSQLGetGroupDescriptionSet() {
        return _isSet(25);
    }

    /**
     * Sets a SQL query string for obtaining a group's description.
     * The input parameters should include only
     * a group name.
     * <br>Expects the input in the order of 'group name'.
     * <br>Resulting parameter list consists of one element in the order of 'group description'.
     * @see #getSQLGetGroupDescription()
     */
    public void setSQLGetGroupDescription(String SQLGetGroupDescription) throws InvalidAttributeValueException {
        String _oldVal = _SQLGetGroupDescription;
        _SQLGetGroupDescription = SQLGetGroupDescription;
        _postSet(25, _oldVal, SQLGetGroupDescription);
    }

    public Object _getKey() {
        return super._getKey();
    }

    public void _validate() throws IllegalArgumentException {
        super._validate();
    }

    /**
     * Unsetting a property owned by this class puts its default back and clears its set flag.
     * After that, isXxxSet() returns false, and finishCopy will not copy the property. Indices
     * this class does not own go to the superclass unchanged.
     */
    protected void _unSet(int paramInt) {
        if (!_initializeProperty(paramInt))
            super._unSet(paramInt);
        else
            _markSet(paramInt, false);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }

    /**
     * Resets property defaults. With -1 it starts at case 7 and falls through every case below, so
     * construction sets all fourteen defaults in one pass. With a single index it sets only that
     * property and breaks. It returns false for an index this class does not own, which tells
     * _unSet to pass the index to the superclass. A new property must sit somewhere in this
     * fall-through chain, or it never gets its default at construction.
     */
    private boolean _initializeProperty(int paramInt) {
        boolean initOne = paramInt > -1;
        // When initializing everything, case 7 is the entry point. It must stay the first case in
        // the chain, or the properties above it would be skipped.
        if (!initOne)
            paramInt = 7;
        try {
            switch (paramInt) {

            case 7:
                _CompatibilityObjectName = null;
                if (initOne)
                    break;
            case 16:
                _DescriptionsSupported = true;
                if (initOne)
                    break;
            case 6:
                _Name = "ReadOnlySQLAuthenticator";
                if (initOne)
                    break;
            case 2:
                _ProviderClassName = "weblogic.security.providers.authentication.DBMSSQLReadOnlyAuthenticationProviderImpl";
                if (initOne)
                    break;
            case 5:
                _Realm = null;
                if (initOne)
                    break;
                case 25:
                // Each default query takes one or two placeholders in the order given by the
                // matching setter's documentation.
                _SQLGetGroupDescription = "SELECT G_DESCRIPTION FROM GROUPS WHERE G_NAME = ?";
                if (initOne)
                    break;
            case 21:
                _SQLGetUserDescription = "SELECT U_DESCRIPTION FROM USERS WHERE U_NAME = ?";
                if (initOne)
                    break;
            case 17:
                _SQLGetUsersPassword = "SELECT U_PASSWORD FROM USERS WHERE U_NAME = ?";
                if (initOne)
                    break;
            case 23:
                _SQLGroupExists = "SELECT G_NAME FROM GROUPS WHERE G_NAME = ?";
                if (initOne)
                    break;
            case 24:
                // The placeholder order is group name, then member, matching the order documented
                // on setSQLIsMember.
                _SQLIsMember = "SELECT G_MEMBER FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER = ?";
                if (initOne)
                    break;
            case 22:
                _SQLListGroups = "SELECT G_NAME FROM GROUPS WHERE G_NAME LIKE ?";
                if (initOne)
                    break;
            case 19:
                _SQLListMemberGroups = "SELECT G_NAME FROM GROUPMEMBERS WHERE G_MEMBER = ?";
                if (initOne)
                    break;
            case 20:
                _SQLListUsers = "SELECT U_NAME FROM USERS WHERE U_NAME LIKE ?";
                if (initOne)
                    break;
            case 18:
                _SQLUserExists = "SELECT U_NAME FROM USERS WHERE U_NAME = ?";
                if (initOne)
                    break;
            // For a full pass this is just the end of the chain. For a single index it means no
            // case matched, so the index belongs to the superclass.
            default:
                if (!initOne)
                    break;
                else
                    return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // The body only assigns fields, so a checked exception cannot reach here. If one does,
            // it is turned into an AssertionError instead of being swallowed.
            throw (Error) new AssertionError( "Impossible Exception" )
                    .initCause( e );
        }
    }

    /**
     * A new helper is built on every call, unlike _getSchemaHelper2, which returns the shared
     * static instance.
     */
    public Munger.SchemaHelper _getSchemaHelper() {
        return (new SchemaHelper());
    }

    /**
     * Element names here must stay in step with SchemaHelper2.getElementName and the index
     * constants used throughout this class.
     */
    public String _getElementName(int paramInt) {
        switch (paramInt) {

        case 2:
            return "provider-class-name";
        case 5:
            return "realm";
        case 6:
            return "name";
        case 7:
            return "compatibility-object-name";
        case 16:
            return "descriptions-supported";
        case 17:
            return "sql-get-users-password";
        case 18:
            return "sql-user-exists";
        case 19:
            return "sql-list-member-groups";
        case 20:
            return "sql-list-users";
        case 21:
            return "sql-get-user-description";
        case 22:
            return "sql-list-groups";
        case 23:
            return "sql-group-exists";
        case 24:
            return "sql-is-member";
        case 25:
            return "sql-get-group-description";
        default:
            return super._getElementName(paramInt);
        }
    }

    protected String getSchemaLocation()
    {
        return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
    }

    protected String getTargetNamespace()
    {
        return "http://xmlns.oracle.com/weblogic/security/wls";
    }

    public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2()
    {
        return (weblogic.descriptor.internal.SchemaHelper) _schemaHelper;
    }

    /**
     * The interface name is returned as a string, so renaming the interface requires changing this
     * literal.
     */
    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean";
    }

    /**
     * Maps XML element names to property indices and back for the properties of this bean. Unknown
     * names and indices are resolved by the parent helper.
     */
    public static class SchemaHelper2 extends DBMSAuthenticatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {

        public int getPropertyIndex(String elemName)
        {
            // The switch on name length first narrows the candidates, and equals then picks the
            // exact name. Names that share a length share a case: "sql-list-groups" and
            // "sql-user-exists" are both 15 characters, and three names are 22 characters. A new
            // element name must go into the case for its exact length, or the lookup falls through
            // to the superclass.
            switch (elemName.length()) {
            case 4:
                if (elemName.equals("name")) {
                    return 6;
                }
                break;
            case 5:
                if (elemName.equals("realm")) {
                    return 5;
                }
                break;
            case 13:
                if (elemName.equals("sql-is-member")) {
                    return 24;
                }
                break;
            case 14:
                if (elemName.equals("sql-list-users")) {
                    return 20;
                }
                break;
            case 15:
                if (elemName.equals("sql-list-groups")) {
                    return 22;
                }
                else if (elemName.equals("sql-user-exists")) {
                    return 18;
                }
                break;
            case 16:
                if (elemName.equals("sql-group-exists")) {
                    return 23;
                }
                break;
            case 19:
                if (elemName.equals("provider-class-name")) {
                    return 2;
                }
                break;
            case 22:
                if (elemName.equals("descriptions-supported")) {
                    return 16;
                }
                else if (elemName.equals("sql-get-users-password")) {
                    return 17;
                }
                else if (elemName.equals("sql-list-member-groups")) {
                    return 19;
                }
                break;
            case 24:
                if (elemName.equals("sql-get-user-description")) {
                    return 21;
                }
                break;
            case 25:
                if (elemName.equals("compatibility-object-name")) {
                    return 7;
                }
                else if (elemName.equals("sql-get-group-description")) {
                    return 25;
                }
                break;
            }
            // Any name not matched here, including a match on length only, is resolved by the
            // parent schema helper.
            return super.getPropertyIndex(elemName);
        }

        public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
        {
            switch (propIndex) {
            default:
                return super.getSchemaHelper(propIndex);
            }
        }

        public java.lang.String getRootElementName()
        {
            return "read-only-sql-authenticatorm";
        }

        public String getElementName(int propIndex) {
            switch (propIndex) {
            case 2:
                return "provider-class-name";
            case 5:
                return "realm";
            case 6:
                return "name";
            case 7:
                return "compatibility-object-name";
            case 16:
                return "descriptions-supported";
            case 17:
                return "sql-get-users-password";
            case 18:
                return "sql-user-exists";
            case 19:
                return "sql-list-member-groups";
            case 20:
                return "sql-list-users";
            case 21:
                return "sql-get-user-description";
            case 22:
                return "sql-list-groups";
            case 23:
                return "sql-group-exists";
            case 24:
                return "sql-is-member";
            case 25:
                return "sql-get-group-description";
            default:
                return super.getElementName(propIndex);
            }
        }

        public boolean isBean(int propIndex) {
            switch (propIndex) {
            default:
                return super.isBean(propIndex);
            }
        }

    }

    /**
     * Lookup of indices and array flags used when descriptors are read and written; it delegates
     * to the parent for indices this class does not define.
     */
    public static class SchemaHelper extends DBMSAuthenticatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {

        public int getPropertyIndex(String elemName)
        {
            // Same length-bucketed lookup as SchemaHelper2.getPropertyIndex. The two must return
            // identical indices for every name.
            switch (elemName.length()) {
            case 4:
                if (elemName.equals("name")) {
                    return 6;
                }
                break;
            case 5:
                if (elemName.equals("realm")) {
                    return 5;
                }
                break;
            case 13:
                if (elemName.equals("sql-is-member")) {
                    return 24;
                }
                break;
            case 14:
                if (elemName.equals("sql-list-users")) {
                    return 20;
                }
                break;
            case 15:
                if (elemName.equals("sql-list-groups")) {
                    return 22;
                }
                else if (elemName.equals("sql-user-exists")) {
                    return 18;
                }
                break;
            case 16:
                if (elemName.equals("sql-group-exists")) {
                    return 23;
                }
                break;
            case 19:
                if (elemName.equals("provider-class-name")) {
                    return 2;
                }
                break;
            case 22:
                if (elemName.equals("descriptions-supported")) {
                    return 16;
                }
                else if (elemName.equals("sql-get-users-password")) {
                    return 17;
                }
                else if (elemName.equals("sql-list-member-groups")) {
                    return 19;
                }
                break;
            case 24:
                if (elemName.equals("sql-get-user-description")) {
                    return 21;
                }
                break;
            case 25:
                if (elemName.equals("compatibility-object-name")) {
                    return 7;
                }
                else if (elemName.equals("sql-get-group-description")) {
                    return 25;
                }
                break;
            }
            return super.getPropertyIndex(elemName);
        }

        /**
         * Every index from 0 to 25, inherited or added, is a single value rather than an array.
         */
        public boolean isArray(int propIndex) {
            switch (propIndex) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return false;
            case 9:
                return false;
            case 10:
                return false;
            case 11:
                return false;
            case 12:
                return false;
            case 13:
                return false;
            case 14:
                return false;
            case 15:
                return false;
            case 16:
                return false;
            case 17:
                return false;
            case 18:
                return false;
            case 19:
                return false;
            case 20:
                return false;
            case 21:
                return false;
            case 22:
                return false;
            case 23:
                return false;
            case 24:
                return false;
            case 25:
                return false;
            default:
                return super.isArray(propIndex);
            }
        }

        public boolean isBean(int propIndex) {
            switch (propIndex) {
            default:
                return super.isBean(propIndex);
            }
        }

        public Munger.SchemaHelper getSchemaHelper(int propIndex) {
            switch (propIndex) {
            default:
                return super.getSchemaHelper(propIndex);
            }
        }

    }

    /**
     * Supplies property names, diffing, update application and copying for the properties added or
     * redefined by this class, and delegates everything else to the parent helper.
     */
    protected static class Helper extends DBMSAuthenticatorMBeanImpl.Helper {

        /**
         * Kept as the concrete type so computeDiff and finishCopy can call this class's getters
         * without casting.
         */
        private ReadOnlySQLAuthenticatorMBeanImpl bean;

        protected Helper(ReadOnlySQLAuthenticatorMBeanImpl paramReadOnlySQLAuthenticatorMBeanImpl)
        {
            super(paramReadOnlySQLAuthenticatorMBeanImpl);
            bean = paramReadOnlySQLAuthenticatorMBeanImpl;
        }

        public String getPropertyName(int paramInt) {
            switch (paramInt) {
            case 2:
                return "ProviderClassName";
            case 5:
                return "Realm";
            case 6:
                return "Name";
            case 7:
                return "CompatibilityObjectName";
            case 16:
                return "DescriptionsSupported";
            case 17:
                return "SQLGetUsersPassword";
            case 18:
                return "SQLUserExists";
            case 19:
                return "SQLListMemberGroups";
            case 20:
                return "SQLListUsers";
            case 21:
                return "SQLGetUserDescription";
            case 22:
                return "SQLListGroups";
            case 23:
                return "SQLGroupExists";
            case 24:
                return "SQLIsMember";
            case 25:
                return "SQLGetGroupDescription";
            default:
                return super.getPropertyName(paramInt);
            }
        }

        /**
         * Maps a Java property name to the same index used by _isSet, _postSet and
         * _initializeProperty. Indices 2, 5, 6 and 7 are redefined here; 16 to 25 are added by
         * this class. Unknown names go to the superclass.
         */
        public int getPropertyIndex(String propName) {

            if (propName.equals("CompatibilityObjectName"))
                return 7;
            if (propName.equals("DescriptionsSupported"))
                return 16;
            if (propName.equals("Name"))
                return 6;
            if (propName.equals("ProviderClassName"))
                return 2;
            if (propName.equals("Realm"))
                return 5;
            if (propName.equals("SQLGetGroupDescription"))
                return 25;
            if (propName.equals("SQLGetUserDescription"))
                return 21;
            if (propName.equals("SQLGetUsersPassword"))
                return 17;
            if (propName.equals("SQLGroupExists"))
                return 23;
            if (propName.equals("SQLIsMember"))
                return 24;
            if (propName.equals("SQLListGroups"))
                return 22;
            if (propName.equals("SQLListMemberGroups"))
                return 19;
            if (propName.equals("SQLListUsers"))
                return 20;
            if (propName.equals("SQLUserExists"))
                return 18;
            else
                return super.getPropertyIndex(propName);
        }

        /**
         * No child beans are added, so the combined iterator is empty.
         */
        public Iterator getChildren() {
            java.util.List iterators = new java.util.ArrayList();
            return new weblogic.utils.collections.CombinedIterator(iterators);
        }

        /**
         * Compares every property owned by this class after the superclass has compared its own.
         * The fourth argument is false for CompatibilityObjectName and Name and true for all the
         * others. Any checked exception is turned into an AssertionError.
         */
        protected void computeDiff(AbstractDescriptorBean paramAbstractDescriptorBean) {
            try {
                super.computeDiff(paramAbstractDescriptorBean);
                // The other bean is assumed to be of this class; any other type throws
                // ClassCastException.
                ReadOnlySQLAuthenticatorMBeanImpl otherTyped = (ReadOnlySQLAuthenticatorMBeanImpl) paramAbstractDescriptorBean;
                computeDiff("CompatibilityObjectName", bean.getCompatibilityObjectName(), otherTyped
                        .getCompatibilityObjectName(), false);
                computeDiff("DescriptionsSupported", bean.getDescriptionsSupported(), otherTyped
                        .getDescriptionsSupported(), true);
                computeDiff("Name", bean.getName(), otherTyped.getName(), false);
                computeDiff("SQLGetGroupDescription", bean.getSQLGetGroupDescription(), otherTyped
                        .getSQLGetGroupDescription(), true);
                computeDiff("SQLGetUserDescription", bean.getSQLGetUserDescription(), otherTyped
                        .getSQLGetUserDescription(), true);
                computeDiff("SQLGetUsersPassword", bean.getSQLGetUsersPassword(), otherTyped
                        .getSQLGetUsersPassword(), true);
                computeDiff("SQLGroupExists", bean.getSQLGroupExists(), otherTyped.getSQLGroupExists(), true);
                computeDiff("SQLIsMember", bean.getSQLIsMember(), otherTyped.getSQLIsMember(), true);
                computeDiff("SQLListGroups", bean.getSQLListGroups(), otherTyped.getSQLListGroups(), true);
                computeDiff("SQLListMemberGroups", bean.getSQLListMemberGroups(), otherTyped
                        .getSQLListMemberGroups(), true);
                computeDiff("SQLListUsers", bean.getSQLListUsers(), otherTyped.getSQLListUsers(), true);
                computeDiff("SQLUserExists", bean.getSQLUserExists(), otherTyped.getSQLUserExists(), true);
            } catch (Exception e) {
                throw (Error) new AssertionError( "Impossible Exception" )
                        .initCause( e );
            }
        }

        /**
         * Applies one property of a proposed bean to the live bean. For each property the proposed
         * value is copied first, and the property is unset only afterwards if the update is an
         * unset. Because the unset runs last, the default written by _unSet wins over the value
         * just copied. Swapping the two calls would leave the proposed value in place and marked
         * as set.
         */
        protected void applyPropertyUpdate( BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update )
        {
        	try {
        		// Both the source and the proposed bean are assumed to be of this class.
        		ReadOnlySQLAuthenticatorMBeanImpl original = (ReadOnlySQLAuthenticatorMBeanImpl) event.getSourceBean();
        		ReadOnlySQLAuthenticatorMBeanImpl proposed = (ReadOnlySQLAuthenticatorMBeanImpl) event
        		        .getProposedBean();
        		String prop = update.getPropertyName();
        		int updateType = update.getUpdateType();
        		// Derived updates are ignored, so only directly changed properties are applied.
        		if (update.isDerivedUpdate()) {
        			return;
        		}
        		// For CompatibilityObjectName only the unset is applied; no value is copied from
        		// the proposed bean.
        		if (prop.equals("CompatibilityObjectName")) {
        			original._conditionalUnset(update.isUnsetUpdate(), 7);
        		} else if (prop.equals("DescriptionsSupported")) {
        			original.setDescriptionsSupported(proposed.getDescriptionsSupported());
        			original._conditionalUnset(update.isUnsetUpdate(), 16);
        		} else if (prop.equals("Name")) {
        			original.setName(proposed.getName());
        			original._conditionalUnset(update.isUnsetUpdate(), 6);
        		} else if (prop.equals("ProviderClassName")) {
        		} else if (prop.equals("Realm")) {
        		} else if (prop.equals("SQLGetGroupDescription")) {
        			original.setSQLGetGroupDescription(proposed.getSQLGetGroupDescription());
        			original._conditionalUnset(update.isUnsetUpdate(), 25);
        		} else if (prop.equals("SQLGetUserDescription")) {
        			original.setSQLGetUserDescription(proposed.getSQLGetUserDescription());
        			original._conditionalUnset(update.isUnsetUpdate(), 21);
        		} else if (prop.equals("SQLGetUsersPassword")) {
        			original.setSQLGetUsersPassword(proposed.getSQLGetUsersPassword());
        			original._conditionalUnset(update.isUnsetUpdate(), 17);
        		} else if (prop.equals("SQLGroupExists")) {
        			original.setSQLGroupExists(proposed.getSQLGroupExists());
        			original._conditionalUnset(update.isUnsetUpdate(), 23);
        		} else if (prop.equals("SQLIsMember")) {
        			original.setSQLIsMember(proposed.getSQLIsMember());
        			original._conditionalUnset(update.isUnsetUpdate(), 24);
        		} else if (prop.equals("SQLListGroups")) {
        			original.setSQLListGroups(proposed.getSQLListGroups());
        			original._conditionalUnset(update.isUnsetUpdate(), 22);
        		} else if (prop.equals("SQLListMemberGroups")) {
        			original.setSQLListMemberGroups(proposed.getSQLListMemberGroups());
        			original._conditionalUnset(update.isUnsetUpdate(), 19);
        		} else if (prop.equals("SQLListUsers")) {
        			original.setSQLListUsers(proposed.getSQLListUsers());
        			original._conditionalUnset(update.isUnsetUpdate(), 20);
        		} else if (prop.equals("SQLUserExists")) {
        			original.setSQLUserExists(proposed.getSQLUserExists());
        			original._conditionalUnset(update.isUnsetUpdate(), 18);
        		} else {
        			super.applyPropertyUpdate(event, update);
        		}
        	} catch (RuntimeException e) {
    		    throw e;
    		} catch (Exception e) {
    		    throw (Error) new AssertionError("Impossible Exception").initCause(e);
    		}

        }

        /**
         * The superclass copies its own properties first. This method then copies only the
         * properties that are marked set on this bean and are not listed in excludeProps. A null
         * excludeProps excludes nothing. Properties that are not copied keep the defaults the copy
         * received in its constructor.
         */
        protected AbstractDescriptorBean finishCopy( AbstractDescriptorBean initialCopy, boolean includeObsolete,
        		List excludeProps )
        {
        	try {
        		ReadOnlySQLAuthenticatorMBeanImpl copy = (ReadOnlySQLAuthenticatorMBeanImpl) initialCopy;
        		super.finishCopy( copy, includeObsolete, excludeProps );
        		if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName"))
        		        && this.bean.isCompatibilityObjectNameSet()) {
        		}
        		if ((excludeProps == null || !excludeProps.contains("DescriptionsSupported"))
        		        && this.bean.isDescriptionsSupportedSet()) {
        			// setDescriptionsSupported goes through _postSet, so the copy also marks the
        			// property as set.
        			copy.setDescriptionsSupported(this.bean.getDescriptionsSupported());
        		}
        		if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
        			copy.setName(this.bean.getName());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLGetGroupDescription"))
        		        && this.bean.isSQLGetGroupDescriptionSet()) {
        			copy.setSQLGetGroupDescription(this.bean.getSQLGetGroupDescription());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLGetUserDescription"))
        		        && this.bean.isSQLGetUserDescriptionSet()) {
        			copy.setSQLGetUserDescription(this.bean.getSQLGetUserDescription());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLGetUsersPassword"))
        		        && this.bean.isSQLGetUsersPasswordSet()) {
        			copy.setSQLGetUsersPassword(this.bean.getSQLGetUsersPassword());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLGroupExists"))
        		        && this.bean.isSQLGroupExistsSet()) {
        			copy.setSQLGroupExists(this.bean.getSQLGroupExists());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLIsMember")) && this.bean.isSQLIsMemberSet()) {
        			copy.setSQLIsMember(this.bean.getSQLIsMember());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLListGroups")) && this.bean.isSQLListGroupsSet()) {
        			copy.setSQLListGroups(this.bean.getSQLListGroups());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLListMemberGroups"))
        		        && this.bean.isSQLListMemberGroupsSet()) {
        			copy.setSQLListMemberGroups(this.bean.getSQLListMemberGroups());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLListUsers")) && this.bean.isSQLListUsersSet()) {
        			copy.setSQLListUsers(this.bean.getSQLListUsers());
        		}
        		if ((excludeProps == null || !excludeProps.contains("SQLUserExists")) && this.bean.isSQLUserExistsSet()) {
        			copy.setSQLUserExists(this.bean.getSQLUserExists());
        		}
        		// The returned copy is the same object that was passed in, now filled in.
        		return copy;
        	} catch (RuntimeException e) {
    		    throw e;
    		} catch (Exception e) {
    		    throw (Error) new AssertionError("Impossible Exception").initCause(e);
    		}
        }

        /**
         * After the superclass, the realm returned by the customizer is also walked as part of the
         * subtree.
         */
        protected void inferSubTree(Class clazz, Object annotation)
        {
        	super.inferSubTree(clazz, annotation);
        	Object currentAnnotation = null;
        	inferSubTree(bean.getRealm(), clazz, annotation);
        }

    }

}
