/*
 * Holds the configuration of a directory-based LDAP authentication provider. It extends the LDAP
 * authenticator bean with its own user and group search filters, dynamic-group settings, a GUID
 * attribute, a name and a realm, and gives each of them a default. User, group and cursor
 * operations are all passed to a customizer object that is built around this bean, and any
 * MBeanException it raises is rethrown unchecked. Each property has a fixed integer index, and
 * that index must agree across the setters, the is...Set checks, the defaults, the element names
 * and the nested helpers. SchemaHelper and SchemaHelper2 map XML element names to these indexes,
 * while Helper maps property names, computes diffs, applies updates and copies set values.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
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
import weblogic.utils.collections.CombinedIterator;

/**
 * The own indexes are 5, 6, 7, 30, 34, 35, 38, 39, 44, 45, 46 and 52. Each one appears in several
 * switch tables in this class, so renumbering or adding a property means editing every table
 * together. Any index not listed here goes to the superclass through each table's default branch.
 */
public class OracleInternetDirectoryAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl implements OracleInternetDirectoryAuthenticatorMBean, Serializable {

    /**
     * These fields hold the values written by the setters. _initializeProperty overwrites them
     * with defaults when the bean is built or when a property is unset. Whether each one counts as
     * set is tracked separately through its index, not by checking for null.
     */
    private String _AllGroupsFilter;
    private String _AllUsersFilter;
    private String _CompatibilityObjectName;
    private String _DynamicGroupNameAttribute;
    private String _DynamicGroupObjectClass;
    private String _DynamicMemberURLAttribute;
    private String _GroupFromNameFilter;
    private String _GuidAttribute;
    private String _Name;
    private RealmMBean _Realm;
    private String _UserFromNameFilter;
    private String _UserNameAttribute;
    /**
     * Created once per instance in the constructor and never replaced. Every management operation
     * below, plus getRealm and getCompatibilityObjectName, is answered by this object.
     */
    private OracleInternetDirectoryAuthenticatorImpl _customizer;
    /**
     * A single SchemaHelper2 shared by every instance. It is created in the static block and
     * handed out by _getSchemaHelper2, unlike _getSchemaHelper, which builds a new helper on each
     * call.
     */
    private static SchemaHelper2 _schemaHelper;

    /**
     * Builds a standalone bean. The order of steps is: register the root descriptor, create the
     * customizer, then fill in the defaults.
     */
    public OracleInternetDirectoryAuthenticatorMBeanImpl() {
        _initializeRootBean(this.getDescriptor());

        try {
            // The customizer gets a model-MBean wrapper around this bean. At this point this
            // class's own fields are still null, because _initializeProperty(-1) only runs after
            // the customizer exists.
            this._customizer = new OracleInternetDirectoryAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            // Unchecked failures from creating the customizer propagate as they are. Checked ones
            // are wrapped so that the constructor needs no throws clause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }

        // Passing -1 writes the default into every property this class owns, as traced in
        // _initializeProperty.
        this._initializeProperty(-1);
    }

    /**
     * Child form of the constructor. It hands the parent and index to the superclass and then runs
     * the same three steps as the no-arg constructor.
     */
    public OracleInternetDirectoryAuthenticatorMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
        _initializeRootBean(this.getDescriptor());

        try {
            this._customizer = new OracleInternetDirectoryAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }

        this._initializeProperty(-1);
    }

    /**
     * The delegating methods from here to isMember all follow one pattern: the call goes straight
     * to the customizer. Its declared checked exceptions, such as NotFoundException or
     * InvalidParameterException, pass through unchanged. Only MBeanException is converted into an
     * unchecked UndeclaredThrowableException.
     */
    public void changeUserPassword(String user, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
        try {
            this._customizer.changeUserPassword(user, oldPassword, newPassword);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * The cursor methods getCurrentName, haveCurrent, advance and close all take the cursor string
     * as given. Cursor validation and bookkeeping live in the customizer, which reports problems
     * as InvalidCursorException.
     */
    public String getCurrentName(String cursor) throws InvalidCursorException {
        try {
            return this._customizer.getCurrentName(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean haveCurrent(String cursor) throws InvalidCursorException {
        try {
            return this._customizer.haveCurrent(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listGroupMembers(String group, String filter, int maximum) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listGroupMembers(group, filter, maximum);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listGroups(String filter, int maximum) throws InvalidParameterException {
        try {
            return this._customizer.listGroups(filter, maximum);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listMemberGroups(String member) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listMemberGroups(member);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listUsers(String filter, int maximum) throws InvalidParameterException {
        try {
            return this._customizer.listUsers(filter, maximum);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void advance(String cursor) throws InvalidCursorException {
        try {
            this._customizer.advance(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean groupExists(String group) throws InvalidParameterException {
        try {
            return this._customizer.groupExists(group);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void resetUserPassword(String user, String newPassword) throws NotFoundException, InvalidParameterException {
        try {
            this._customizer.resetUserPassword(user, newPassword);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean userExists(String user) throws InvalidParameterException {
        try {
            return this._customizer.userExists(user);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void close(String cursor) throws InvalidCursorException {
        try {
            this._customizer.close(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getGroupDescription(String group) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.getGroupDescription(group);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getUserDescription(String user) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.getUserDescription(user);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Unlike its neighbours this has no try block. The customizer's getRealm declares no
     * MBeanException, so there is nothing to convert.
     */
    public RealmMBean getRealm() {
        return this._customizer.getRealm();
    }

    public boolean isMember(String member, String group, boolean recursive) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.isMember(member, group, recursive);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Index 5 is the realm's slot in every property table of this class.
     */
    public boolean isRealmSet() {
        return this._isSet(5);
    }

    public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
        RealmMBean _oldVal = this._Realm;
        this._Realm = value;
    }

    public String getName() {
        return this._Name;
    }

    public boolean isNameSet() {
        return this._isSet(6);
    }

    public String getUserNameAttribute() {
        return this._UserNameAttribute;
    }

    public boolean isUserNameAttributeSet() {
        return this._isSet(30);
    }

    /**
     * Surrounding whitespace is removed before the value is stored: " MyAuth " becomes "MyAuth",
     * and null stays null. _postSet then receives index 6 with both the old and the new value.
     */
    public void setName(String value) throws InvalidAttributeValueException {
        value = value == null ? null : value.trim();
        String _oldVal = this._Name;
        this._Name = value;
        this._postSet(6, _oldVal, value);
    }

    /**
     * The value is read through the customizer rather than returned straight from a field.
     */
    public String getCompatibilityObjectName() {
        return this._customizer.getCompatibilityObjectName();
    }

    public boolean isCompatibilityObjectNameSet() {
        return this._isSet(7);
    }

    /**
     * Trimmed the same way as setName, then recorded under index 7.
     */
    public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
        value = value == null ? null : value.trim();
        String _oldVal = this._CompatibilityObjectName;
        this._CompatibilityObjectName = value;
        this._postSet(7, _oldVal, value);
    }

    /**
     * No trimming happens here or in the remaining string setters. A value such as " cn" is kept
     * with its leading space.
     */
    public void setUserNameAttribute(String value) throws InvalidAttributeValueException {
        String _oldVal = this._UserNameAttribute;
        this._UserNameAttribute = value;
        this._postSet(30, _oldVal, value);
    }

    /**
     * The default from _initializeProperty is "(&(cn=%u)(objectclass=person))", which contains a
     * %u token.
     */
    public String getUserFromNameFilter() {
        return this._UserFromNameFilter;
    }

    public boolean isUserFromNameFilterSet() {
        return this._isSet(34);
    }

    /**
     * Stores any string, including null, without checking its filter syntax.
     */
    public void setUserFromNameFilter(String value) throws InvalidAttributeValueException {
        String _oldVal = this._UserFromNameFilter;
        this._UserFromNameFilter = value;
        this._postSet(34, _oldVal, value);
    }

    public String getAllUsersFilter() {
        return this._AllUsersFilter;
    }

    public boolean isAllUsersFilterSet() {
        return this._isSet(35);
    }

    public void setAllUsersFilter(String value) throws InvalidAttributeValueException {
        String _oldVal = this._AllUsersFilter;
        this._AllUsersFilter = value;
        this._postSet(35, _oldVal, value);
    }

    public String getGroupFromNameFilter() {
        return this._GroupFromNameFilter;
    }

    public boolean isGroupFromNameFilterSet() {
        return this._isSet(38);
    }

    /**
     * The default value carries the %g token twice, once for each object-class branch of the OR
     * filter.
     */
    public void setGroupFromNameFilter(String value) throws InvalidAttributeValueException {
        String _oldVal = this._GroupFromNameFilter;
        this._GroupFromNameFilter = value;
        this._postSet(38, _oldVal, value);
    }

    public String getAllGroupsFilter() {
        return this._AllGroupsFilter;
    }

    public boolean isAllGroupsFilterSet() {
        return this._isSet(39);
    }

    public void setAllGroupsFilter(String value) throws InvalidAttributeValueException {
        String _oldVal = this._AllGroupsFilter;
        this._AllGroupsFilter = value;
        this._postSet(39, _oldVal, value);
    }

    public String getDynamicGroupObjectClass() {
        return this._DynamicGroupObjectClass;
    }

    public boolean isDynamicGroupObjectClassSet() {
        return this._isSet(44);
    }

    public void setDynamicGroupObjectClass(String value) throws InvalidAttributeValueException {
        String _oldVal = this._DynamicGroupObjectClass;
        this._DynamicGroupObjectClass = value;
        this._postSet(44, _oldVal, value);
    }

    public String getDynamicGroupNameAttribute() {
        return this._DynamicGroupNameAttribute;
    }

    public boolean isDynamicGroupNameAttributeSet() {
        return this._isSet(45);
    }

    public void setDynamicGroupNameAttribute(String value) throws InvalidAttributeValueException {
        String _oldVal = this._DynamicGroupNameAttribute;
        this._DynamicGroupNameAttribute = value;
        this._postSet(45, _oldVal, value);
    }

    public String getDynamicMemberURLAttribute() {
        return this._DynamicMemberURLAttribute;
    }

    public boolean isDynamicMemberURLAttributeSet() {
        return this._isSet(46);
    }

    public void setDynamicMemberURLAttribute(String value) throws InvalidAttributeValueException {
        String _oldVal = this._DynamicMemberURLAttribute;
        this._DynamicMemberURLAttribute = value;
        this._postSet(46, _oldVal, value);
    }

    public String getGuidAttribute() {
        return this._GuidAttribute;
    }

    public boolean isGuidAttributeSet() {
        return this._isSet(52);
    }

    /**
     * Recorded under index 52. That is the highest own index, and SchemaHelper.isArray lists
     * explicit answers up to this number.
     */
    public void setGuidAttribute(String value) throws InvalidAttributeValueException {
        String _oldVal = this._GuidAttribute;
        this._GuidAttribute = value;
        this._postSet(52, _oldVal, value);
    }

    public Object _getKey() {
        return super._getKey();
    }

    public void _validate() throws IllegalArgumentException {
        super._validate();
    }

    /**
     * Resets one property. For an own index such as 34, _initializeProperty restores
     * "(&(cn=%u)(objectclass=person))" and returns true, and the slot is then marked unset. For an
     * index it does not handle, such as 3, it returns false and the superclass does the reset
     * instead.
     */
    protected void _unSet(int idx) {
        if (!this._initializeProperty(idx)) {
            super._unSet(idx);
        } else {
            this._markSet(idx, false);
        }

    }

    /**
     * The helper gets this bean so that it can read and write this bean's properties during diff,
     * update and copy.
     */
    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }

    // With idx == -1 every property falls through to its default; otherwise only the given one is reset.
    private boolean _initializeProperty(int idx) {
        // A single reset returns true as soon as its own case runs. A full reset keeps falling
        // through the cases instead.
        boolean initOne = idx > -1;
        if (!initOne) {
            // 39 is the first case label. Starting there lets the fall-through visit every case
            // down to 30 and then reach default, so all twelve own fields get their defaults.
            idx = 39;
        }

        try {
            switch (idx) {
            case 39:
                // The default group filter matches entries that have any cn and are of either the
                // static-group or the dynamic-group object class.
                this._AllGroupsFilter = "(&(cn=*)(|(objectclass=groupofUniqueNames)(objectclass=orcldynamicgroup)))";
                if (initOne) {
                    return true;
                }
            case 35:
                this._AllUsersFilter = "(&(cn=*)(objectclass=person))";
                if (initOne) {
                    return true;
                }
            case 7:
                // Null is the default for the compatibility object name.
                this._CompatibilityObjectName = null;
                if (initOne) {
                    return true;
                }
            case 45:
                this._DynamicGroupNameAttribute = "cn";
                if (initOne) {
                    return true;
                }
            case 44:
                this._DynamicGroupObjectClass = "orcldynamicgroup";
                if (initOne) {
                    return true;
                }
            case 46:
                this._DynamicMemberURLAttribute = "labeleduri";
                if (initOne) {
                    return true;
                }
            case 38:
                // The %g token appears in both alternatives, so a lookup by group name tries both
                // group object classes.
                this._GroupFromNameFilter = "(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(objectclass=orcldynamicgroup)))";
                if (initOne) {
                    return true;
                }
            case 52:
                this._GuidAttribute = "orclguid";
                if (initOne) {
                    return true;
                }
            case 6:
                this._Name = "OracleInternetDirectoryAuthenticator";
                if (initOne) {
                    return true;
                }
            case 5:
                // Null is the default for the realm field.
                this._Realm = null;
                if (initOne) {
                    return true;
                }
            case 34:
                this._UserFromNameFilter = "(&(cn=%u)(objectclass=person))";
                if (initOne) {
                    return true;
                }
            case 30:
                this._UserNameAttribute = "cn";
                if (initOne) {
                    return true;
                }
            // Reached only after a full fall-through, or directly for an index this class does not
            // own.
            default:
                break;
            }

            // A full reset ends here and returns true. A single index that matched no case returns
            // false, which tells _unSet to defer to the superclass.
            return !initOne;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
        }
    }

    /**
     * Builds a new SchemaHelper on every call, so callers do not share this object.
     */
    public Munger.SchemaHelper _getSchemaHelper() {
        return new SchemaHelper();
    }

    /**
     * This mapping must stay identical to SchemaHelper2.getElementName. For example, 46 maps to
     * "dynamic-member-url-attribute", and SchemaHelper.getPropertyIndex maps that text back to 46.
     */
    public String _getElementName(int propIndex) {
        switch (propIndex) {
        case 5:
            return "realm";
        case 6:
            return "name";
        case 7:
            return "compatibility-object-name";
        case 30:
            return "user-name-attribute";
        case 34:
            return "user-from-name-filter";
        case 35:
            return "all-users-filter";
        case 38:
            return "group-from-name-filter";
        case 39:
            return "all-groups-filter";
        case 44:
            return "dynamic-group-object-class";
        case 45:
            return "dynamic-group-name-attribute";
        case 46:
            return "dynamic-member-url-attribute";
        case 52:
            return "guid-attribute";
        default:
            return super._getElementName(propIndex);
        }
    }

    protected String getSchemaLocation() {
        return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
    }

    protected String getTargetNamespace() {
        return "http://xmlns.oracle.com/weblogic/security/wls";
    }

    public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
        return _schemaHelper;
    }

    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean";
    }

    static {
        _schemaHelper = new SchemaHelper2();
    }

    /**
     * Translates between XML element names and property indexes for the shared static instance.
     * Anything it does not recognize is left to the LDAP authenticator's SchemaHelper2.
     */
    public static class SchemaHelper2 extends LDAPAuthenticatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
        public int getPropertyIndex(String s) {
            // Switching on length first means at most two string comparisons per name. For
            // example, "guid-attribute" has 14 characters, so it is compared only against that one
            // candidate and yields 52.
            switch (s.length()) {
            case 4:
                if (s.equals("name")) {
                    return 6;
                }
                break;
            case 5:
                if (s.equals("realm")) {
                    return 5;
                }
                break;
            case 14:
                if (s.equals("guid-attribute")) {
                    return 52;
                }
                break;
            case 16:
                if (s.equals("all-users-filter")) {
                    return 35;
                }
                break;
            case 17:
                if (s.equals("all-groups-filter")) {
                    return 39;
                }
                break;
            case 19:
                if (s.equals("user-name-attribute")) {
                    return 30;
                }
                break;
            case 21:
                if (s.equals("user-from-name-filter")) {
                    return 34;
                }
                break;
            case 22:
                if (s.equals("group-from-name-filter")) {
                    return 38;
                }
                break;
            case 25:
                if (s.equals("compatibility-object-name")) {
                    return 7;
                }
                break;
            case 26:
                if (s.equals("dynamic-group-object-class")) {
                    return 44;
                }
                break;
            // Two element names share the length 28, so both are tested here. A 28-character name
            // that matches neither one leaves the switch and goes on to the superclass.
            case 28:
                if (s.equals("dynamic-group-name-attribute")) {
                    return 45;
                }

                if (s.equals("dynamic-member-url-attribute")) {
                    return 46;
                }
            }

            // Unknown names, including names whose length matches a case but whose text does not,
            // are resolved by the superclass.
            return super.getPropertyIndex(s);
        }

        /**
         * This class adds no nested bean types, so every index is answered by the superclass.
         */
        public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
            switch (propIndex) {
            default:
                return super.getSchemaHelper(propIndex);
            }
        }

        public String getRootElementName() {
            return "oracle-internet-directory-authenticatorm";
        }

        public String getElementName(int propIndex) {
            switch (propIndex) {
            case 5:
                return "realm";
            case 6:
                return "name";
            case 7:
                return "compatibility-object-name";
            case 30:
                return "user-name-attribute";
            case 34:
                return "user-from-name-filter";
            case 35:
                return "all-users-filter";
            case 38:
                return "group-from-name-filter";
            case 39:
                return "all-groups-filter";
            case 44:
                return "dynamic-group-object-class";
            case 45:
                return "dynamic-group-name-attribute";
            case 46:
                return "dynamic-member-url-attribute";
            case 52:
                return "guid-attribute";
            default:
                return super.getElementName(propIndex);
            }
        }

        /**
         * Index 15 is reported as an array property. Every other index is answered by the
         * superclass.
         */
        public boolean isArray(int propIndex) {
            switch (propIndex) {
            case 15:
                return true;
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
    }

    /**
     * This is the Munger-side counterpart of SchemaHelper2. Its name-to-index table is the same,
     * and its isArray gives explicit answers for all indexes up to 52.
     */
    public static class SchemaHelper extends LDAPAuthenticatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
        /**
         * The same length-then-equals lookup as SchemaHelper2.getPropertyIndex. The two tables
         * have to be changed together.
         */
        public int getPropertyIndex(String s) {
            switch (s.length()) {
            case 4:
                if (s.equals("name")) {
                    return 6;
                }
                break;
            case 5:
                if (s.equals("realm")) {
                    return 5;
                }
                break;
            case 14:
                if (s.equals("guid-attribute")) {
                    return 52;
                }
                break;
            case 16:
                if (s.equals("all-users-filter")) {
                    return 35;
                }
                break;
            case 17:
                if (s.equals("all-groups-filter")) {
                    return 39;
                }
                break;
            case 19:
                if (s.equals("user-name-attribute")) {
                    return 30;
                }
                break;
            case 21:
                if (s.equals("user-from-name-filter")) {
                    return 34;
                }
                break;
            case 22:
                if (s.equals("group-from-name-filter")) {
                    return 38;
                }
                break;
            case 25:
                if (s.equals("compatibility-object-name")) {
                    return 7;
                }
                break;
            case 26:
                if (s.equals("dynamic-group-object-class")) {
                    return 44;
                }
                break;
            case 28:
                if (s.equals("dynamic-group-name-attribute")) {
                    return 45;
                }

                if (s.equals("dynamic-member-url-attribute")) {
                    return 46;
                }
            }

            return super.getPropertyIndex(s);
        }

        /**
         * Every index from 0 through 52 is answered explicitly, and only 15 is true. Indexes above
         * 52, or below 0, go to the superclass.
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
                return true;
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
            case 26:
                return false;
            case 27:
                return false;
            case 28:
                return false;
            case 29:
                return false;
            case 30:
                return false;
            case 31:
                return false;
            case 32:
                return false;
            case 33:
                return false;
            case 34:
                return false;
            case 35:
                return false;
            case 36:
                return false;
            case 37:
                return false;
            case 38:
                return false;
            case 39:
                return false;
            case 40:
                return false;
            case 41:
                return false;
            case 42:
                return false;
            case 43:
                return false;
            case 44:
                return false;
            case 45:
                return false;
            case 46:
                return false;
            case 47:
                return false;
            case 48:
                return false;
            case 49:
                return false;
            case 50:
                return false;
            case 51:
                return false;
            case 52:
                return false;
            default:
                return super.isArray(propIndex);
            }
        }

        /**
         * There are no own bean-typed properties, so this simply defers.
         */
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
     * Binds the generic descriptor machinery to this bean's own properties. Its name lookups use
     * Java property names such as "GuidAttribute", while the schema helpers use element names such
     * as "guid-attribute".
     */
    protected static class Helper extends LDAPAuthenticatorMBeanImpl.Helper {
        private OracleInternetDirectoryAuthenticatorMBeanImpl bean;

        protected Helper(OracleInternetDirectoryAuthenticatorMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        /**
         * Returns the Java property name for an own index, for example 38 becomes
         * "GroupFromNameFilter". Anything else comes from the superclass.
         */
        public String getPropertyName(int propIndex) {
            switch (propIndex) {
            case 5:
                return "Realm";
            case 6:
                return "Name";
            case 7:
                return "CompatibilityObjectName";
            case 30:
                return "UserNameAttribute";
            case 34:
                return "UserFromNameFilter";
            case 35:
                return "AllUsersFilter";
            case 38:
                return "GroupFromNameFilter";
            case 39:
                return "AllGroupsFilter";
            case 44:
                return "DynamicGroupObjectClass";
            case 45:
                return "DynamicGroupNameAttribute";
            case 46:
                return "DynamicMemberURLAttribute";
            case 52:
                return "GuidAttribute";
            default:
                return super.getPropertyName(propIndex);
            }
        }

        /**
         * The reverse of getPropertyName, done as a chain of exact, case-sensitive comparisons.
         * "guidattribute" would not match and would go to the superclass.
         */
        public int getPropertyIndex(String propName) {
            if (propName.equals("AllGroupsFilter")) {
                return 39;
            } else if (propName.equals("AllUsersFilter")) {
                return 35;
            } else if (propName.equals("CompatibilityObjectName")) {
                return 7;
            } else if (propName.equals("DynamicGroupNameAttribute")) {
                return 45;
            } else if (propName.equals("DynamicGroupObjectClass")) {
                return 44;
            } else if (propName.equals("DynamicMemberURLAttribute")) {
                return 46;
            } else if (propName.equals("GroupFromNameFilter")) {
                return 38;
            } else if (propName.equals("GuidAttribute")) {
                return 52;
            } else if (propName.equals("Name")) {
                return 6;
            } else if (propName.equals("Realm")) {
                return 5;
            } else if (propName.equals("UserFromNameFilter")) {
                return 34;
            } else {
                return propName.equals("UserNameAttribute") ? 30 : super.getPropertyIndex(propName);
            }
        }

        /**
         * The list handed to CombinedIterator is left empty, so this level returns an iterator
         * with no elements.
         */
        public Iterator getChildren() {
            ArrayList iterators = new ArrayList();
            return new CombinedIterator(iterators);
        }

        /**
         * The superclass properties are diffed first. Then each own property is compared by name
         * using the getters of both beans. Realm is the only own property with no entry here.
         */
        protected void computeDiff(AbstractDescriptorBean other) {
            try {
                super.computeDiff(other);
                // If other is a different bean class this cast throws ClassCastException. Because
                // only Exception is caught below, that surfaces as an AssertionError and not as
                // the original runtime exception.
                OracleInternetDirectoryAuthenticatorMBeanImpl otherTyped = (OracleInternetDirectoryAuthenticatorMBeanImpl)other;
                this.computeDiff("AllGroupsFilter", this.bean.getAllGroupsFilter(), otherTyped.getAllGroupsFilter(), false);
                this.computeDiff("AllUsersFilter", this.bean.getAllUsersFilter(), otherTyped.getAllUsersFilter(), false);
                this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
                this.computeDiff("DynamicGroupNameAttribute", this.bean.getDynamicGroupNameAttribute(), otherTyped.getDynamicGroupNameAttribute(), false);
                this.computeDiff("DynamicGroupObjectClass", this.bean.getDynamicGroupObjectClass(), otherTyped.getDynamicGroupObjectClass(), false);
                this.computeDiff("DynamicMemberURLAttribute", this.bean.getDynamicMemberURLAttribute(), otherTyped.getDynamicMemberURLAttribute(), false);
                this.computeDiff("GroupFromNameFilter", this.bean.getGroupFromNameFilter(), otherTyped.getGroupFromNameFilter(), false);
                this.computeDiff("GuidAttribute", this.bean.getGuidAttribute(), otherTyped.getGuidAttribute(), false);
                this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
                this.computeDiff("UserFromNameFilter", this.bean.getUserFromNameFilter(), otherTyped.getUserFromNameFilter(), false);
                this.computeDiff("UserNameAttribute", this.bean.getUserNameAttribute(), otherTyped.getUserNameAttribute(), false);
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        /**
         * Applies one changed property from the proposed bean onto the original. Derived updates
         * are skipped completely, and any property this class does not own is handed to the
         * superclass.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            try {
                // Both beans are cast to this class. A mismatched event therefore fails here with
                // a ClassCastException, which the catch below rethrows as is.
                OracleInternetDirectoryAuthenticatorMBeanImpl original = (OracleInternetDirectoryAuthenticatorMBeanImpl)event.getSourceBean();
                OracleInternetDirectoryAuthenticatorMBeanImpl proposed = (OracleInternetDirectoryAuthenticatorMBeanImpl)event.getProposedBean();
                String prop = update.getPropertyName();
                update.getUpdateType();
                if (!update.isDerivedUpdate()) {
                    if (prop.equals("AllGroupsFilter")) {
                        // The value is copied first, through the setter, so _postSet fires.
                        // _conditionalUnset then receives the update's unset flag and the property
                        // index, here 39. The same two-step order applies in each branch below.
                        original.setAllGroupsFilter(proposed.getAllGroupsFilter());
                        original._conditionalUnset(update.isUnsetUpdate(), 39);
                    } else if (prop.equals("AllUsersFilter")) {
                        original.setAllUsersFilter(proposed.getAllUsersFilter());
                        original._conditionalUnset(update.isUnsetUpdate(), 35);
                    } else if (prop.equals("CompatibilityObjectName")) {
                        // This branch calls only _conditionalUnset with index 7. No value is
                        // copied from the proposed bean.
                        original._conditionalUnset(update.isUnsetUpdate(), 7);
                    } else if (prop.equals("DynamicGroupNameAttribute")) {
                        original.setDynamicGroupNameAttribute(proposed.getDynamicGroupNameAttribute());
                        original._conditionalUnset(update.isUnsetUpdate(), 45);
                    } else if (prop.equals("DynamicGroupObjectClass")) {
                        original.setDynamicGroupObjectClass(proposed.getDynamicGroupObjectClass());
                        original._conditionalUnset(update.isUnsetUpdate(), 44);
                    } else if (prop.equals("DynamicMemberURLAttribute")) {
                        original.setDynamicMemberURLAttribute(proposed.getDynamicMemberURLAttribute());
                        original._conditionalUnset(update.isUnsetUpdate(), 46);
                    } else if (prop.equals("GroupFromNameFilter")) {
                        original.setGroupFromNameFilter(proposed.getGroupFromNameFilter());
                        original._conditionalUnset(update.isUnsetUpdate(), 38);
                    } else if (prop.equals("GuidAttribute")) {
                        original.setGuidAttribute(proposed.getGuidAttribute());
                        original._conditionalUnset(update.isUnsetUpdate(), 52);
                    } else if (prop.equals("Name")) {
                        original.setName(proposed.getName());
                        original._conditionalUnset(update.isUnsetUpdate(), 6);
                    } else if (prop.equals("Realm")) {
                        // Realm updates are ignored.
                    } else if (prop.equals("UserFromNameFilter")) {
                        original.setUserFromNameFilter(proposed.getUserFromNameFilter());
                        original._conditionalUnset(update.isUnsetUpdate(), 34);
                    } else if (prop.equals("UserNameAttribute")) {
                        original.setUserNameAttribute(proposed.getUserNameAttribute());
                        original._conditionalUnset(update.isUnsetUpdate(), 30);
                    } else {
                        // Properties declared by the superclass, or names not handled here, are
                        // applied by the LDAP authenticator helper.
                        super.applyPropertyUpdate(event, update);
                    }

                }
            } catch (RuntimeException e) {
                // Runtime exceptions propagate unchanged. Checked ones, for example an
                // InvalidAttributeValueException declared by a setter, become an AssertionError.
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        /**
         * The superclass properties are copied first. Then each own property is copied only if it
         * is not excluded and has been explicitly set on the source. Properties left unset keep
         * the defaults the copy received when it was constructed.
         */
        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
            try {
                OracleInternetDirectoryAuthenticatorMBeanImpl copy = (OracleInternetDirectoryAuthenticatorMBeanImpl)initialCopy;
                super.finishCopy(copy, includeObsolete, excludeProps);
                // A null excludeProps excludes nothing. As an example, with excludeProps ["Name"]
                // and AllGroupsFilter set, the filter is copied and the name is not.
                if ((excludeProps == null || !excludeProps.contains("AllGroupsFilter")) && this.bean.isAllGroupsFilterSet()) {
                    copy.setAllGroupsFilter(this.bean.getAllGroupsFilter());
                }

                if ((excludeProps == null || !excludeProps.contains("AllUsersFilter")) && this.bean.isAllUsersFilterSet()) {
                    copy.setAllUsersFilter(this.bean.getAllUsersFilter());
                }

                // CompatibilityObjectName is not copied.
                if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
                    ;
                }

                if ((excludeProps == null || !excludeProps.contains("DynamicGroupNameAttribute")) && this.bean.isDynamicGroupNameAttributeSet()) {
                    copy.setDynamicGroupNameAttribute(this.bean.getDynamicGroupNameAttribute());
                }

                if ((excludeProps == null || !excludeProps.contains("DynamicGroupObjectClass")) && this.bean.isDynamicGroupObjectClassSet()) {
                    copy.setDynamicGroupObjectClass(this.bean.getDynamicGroupObjectClass());
                }

                if ((excludeProps == null || !excludeProps.contains("DynamicMemberURLAttribute")) && this.bean.isDynamicMemberURLAttributeSet()) {
                    copy.setDynamicMemberURLAttribute(this.bean.getDynamicMemberURLAttribute());
                }

                if ((excludeProps == null || !excludeProps.contains("GroupFromNameFilter")) && this.bean.isGroupFromNameFilterSet()) {
                    copy.setGroupFromNameFilter(this.bean.getGroupFromNameFilter());
                }

                if ((excludeProps == null || !excludeProps.contains("GuidAttribute")) && this.bean.isGuidAttributeSet()) {
                    copy.setGuidAttribute(this.bean.getGuidAttribute());
                }

                if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
                    copy.setName(this.bean.getName());
                }

                if ((excludeProps == null || !excludeProps.contains("UserFromNameFilter")) && this.bean.isUserFromNameFilterSet()) {
                    copy.setUserFromNameFilter(this.bean.getUserFromNameFilter());
                }

                if ((excludeProps == null || !excludeProps.contains("UserNameAttribute")) && this.bean.isUserNameAttributeSet()) {
                    copy.setUserNameAttribute(this.bean.getUserNameAttribute());
                }

                // The same instance that came in as initialCopy is returned, now carrying the
                // copied values.
                return copy;
            } catch (RuntimeException e) {
                // Runtime exceptions propagate unchanged. Checked exceptions from the setters are
                // wrapped in AssertionError.
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        /**
         * The superclass inference runs first, and then inference continues into the realm bean.
         */
        protected void inferSubTree(Class clazz, Object annotation) {
            super.inferSubTree(clazz, annotation);
            Object currentAnnotation = null;
            // The realm comes from getRealm, which means it is the one the customizer reports.
            this.inferSubTree(this.bean.getRealm(), clazz, annotation);
        }
    }
}
