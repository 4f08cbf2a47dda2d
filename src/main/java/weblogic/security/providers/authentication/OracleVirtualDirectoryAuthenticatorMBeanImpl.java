/*
 * Stores the settings of a directory authenticator management bean and forwards its user and group
 * operations to a customizer object. The settings are eleven string properties and one realm
 * reference, and each one has a fixed index. The getters and setters, `_initializeProperty`, both
 * schema helpers and the `Helper` all use these same indexes. Every operational method forwards to
 * the customizer built in the constructors and wraps any `MBeanException` as an unchecked
 * exception. The schema helpers map XML element names to indexes. The `Helper` uses the
 * capitalized property names to diff, apply updates to and copy beans of this type.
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
 * The property indexes here are 5, 6, 7, 30, 34, 35, 38, 39, 44, 45, 46 and 52, which leaves gaps.
 * Every index switch in this class sends an index it does not list to the matching method of
 * `LDAPAuthenticatorMBeanImpl`, so a new local property needs its own case in each switch.
 */
public class OracleVirtualDirectoryAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl implements OracleVirtualDirectoryAuthenticatorMBean, Serializable {
   /**
    * Each backing field goes with one property index, and that index is passed to `_isSet`,
    * `_postSet` and `_initializeProperty`. For example, `_AllGroupsFilter` is index 39 and
    * `_UserNameAttribute` is index 30.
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
    * Built in each constructor around a `RequiredModelMBeanWrapper` of this bean. All of the user,
    * group, password and cursor operations below are passed straight to it.
    */
   private OracleVirtualDirectoryAuthenticatorImpl _customizer;
   /**
    * Created once in the static initializer, and `_getSchemaHelper2` returns this same object to
    * every instance. By contrast, `_getSchemaHelper` builds a new `SchemaHelper` on each call.
    */
   private static OracleVirtualDirectoryAuthenticatorMBeanImpl.SchemaHelper2 _schemaHelper;

   /**
    * First initializes the root bean from this bean's descriptor, then builds the customizer, then
    * writes every default through `_initializeProperty(-1)`. The defaults are therefore written
    * only after the customizer exists.
    */
   public OracleVirtualDirectoryAuthenticatorMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new OracleVirtualDirectoryAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         // A runtime exception from the customizer constructor is rethrown unchanged. Only a
         // checked exception gets wrapped, because this constructor has no `throws` clause that
         // could carry it.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Used when the bean is a child of another descriptor bean. The parent and property index go to
    * the superclass constructor, and then the same three steps as the no-argument constructor
    * follow.
    */
   public OracleVirtualDirectoryAuthenticatorMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new OracleVirtualDirectoryAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * `NotFoundException` and `InvalidParameterException` from the customizer pass through as
    * declared. The undeclared checked `MBeanException` becomes an `UndeclaredThrowableException`
    * with the original as its cause. Every operational method below follows this same pattern.
    */
   public void changeUserPassword(String userName, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.changeUserPassword(userName, oldPassword, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The cursor string is never read or checked here; it goes to the customizer unchanged.
    * `haveCurrent`, `advance` and `close` handle their cursor argument the same way, so any cursor
    * state is kept only by the customizer.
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

   /**
    * `maximumToReturn` and the wildcard are forwarded without any range or null check in this
    * class. Any limit or validation is up to the customizer.
    */
   public String listGroupMembers(String groupName, String memberNameWildcard, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listGroupMembers(groupName, memberNameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's String result unchanged, without changing its content here.
    */
   public String listGroups(String groupNameWildcard, int maximumToReturn) throws InvalidParameterException {
      try {
         return this._customizer.listGroups(groupNameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listMemberGroups(String memberName) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listMemberGroups(memberName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listUsers(String userNameWildcard, int maximumToReturn) throws InvalidParameterException {
      try {
         return this._customizer.listUsers(userNameWildcard, maximumToReturn);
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

   /**
    * Only the customizer's boolean answer is used. An unknown group name is not turned into an
    * exception at this level.
    */
   public boolean groupExists(String groupName) throws InvalidParameterException {
      try {
         return this._customizer.groupExists(groupName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void resetUserPassword(String userName, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.resetUserPassword(userName, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean userExists(String userName) throws InvalidParameterException {
      try {
         return this._customizer.userExists(userName);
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

   public String getGroupDescription(String groupName) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getGroupDescription(groupName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getUserDescription(String userName) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getUserDescription(userName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   /**
    * The `recursive` flag is forwarded as given, so this class does not decide whether nested
    * group membership counts.
    */
   public boolean isMember(String parentGroupName, String memberName, boolean recursive) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.isMember(parentGroupName, memberName, recursive);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 5 is the Realm slot in the base bean's record of which properties have been explicitly
    * set.
    */
   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean oldValue = this._Realm;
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
    * Trims surrounding whitespace before storing, so `"  ldap1 "` is stored as `"ldap1"`, and null
    * stays null. The old value and the trimmed new value go to `_postSet` under index 6, so the
    * base bean records the change and marks Name as set.
    */
   public void setName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String oldValue = this._Name;
      this._Name = value;
      this._postSet(6, oldValue, value);
   }

   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   /**
    * Trims the value the same way `setName` does and reports the change under index 7.
    */
   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String oldValue = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldValue, value);
   }

   /**
    * Unlike `setName`, this setter stores the value exactly as given, without trimming. The
    * attribute names and filters below are stored verbatim as well.
    */
   public void setUserNameAttribute(String value) throws InvalidAttributeValueException {
      String oldValue = this._UserNameAttribute;
      this._UserNameAttribute = value;
      this._postSet(30, oldValue, value);
   }

   public String getUserFromNameFilter() {
      return this._UserFromNameFilter;
   }

   public boolean isUserFromNameFilterSet() {
      return this._isSet(34);
   }

   /**
    * No LDAP filter syntax check happens here. A malformed filter is stored as given, and calling
    * `_postSet` with index 34 marks it set.
    */
   public void setUserFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._UserFromNameFilter;
      this._UserFromNameFilter = value;
      this._postSet(34, oldValue, value);
   }

   public String getAllUsersFilter() {
      return this._AllUsersFilter;
   }

   public boolean isAllUsersFilterSet() {
      return this._isSet(35);
   }

   /**
    * Replaces the default `(&(cn=*)(objectclass=person))` and marks index 35 as set. Calling
    * `_unSet(35)` puts the default back.
    */
   public void setAllUsersFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._AllUsersFilter;
      this._AllUsersFilter = value;
      this._postSet(35, oldValue, value);
   }

   public String getGroupFromNameFilter() {
      return this._GroupFromNameFilter;
   }

   public boolean isGroupFromNameFilterSet() {
      return this._isSet(38);
   }

   /**
    * Any string is accepted. `_postSet` is called with index 38, so `finishCopy` and `computeDiff`
    * will then treat this filter as an explicit setting.
    */
   public void setGroupFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._GroupFromNameFilter;
      this._GroupFromNameFilter = value;
      this._postSet(38, oldValue, value);
   }

   public String getAllGroupsFilter() {
      return this._AllGroupsFilter;
   }

   public boolean isAllGroupsFilterSet() {
      return this._isSet(39);
   }

   public void setAllGroupsFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._AllGroupsFilter;
      this._AllGroupsFilter = value;
      this._postSet(39, oldValue, value);
   }

   /**
    * The three dynamic-group settings default to object class `groupofurls`, name attribute `cn`
    * and member URL attribute `memberurl`. These match the `groupofurls` branch of the default
    * group filters.
    */
   public String getDynamicGroupObjectClass() {
      return this._DynamicGroupObjectClass;
   }

   public boolean isDynamicGroupObjectClassSet() {
      return this._isSet(44);
   }

   public void setDynamicGroupObjectClass(String value) throws InvalidAttributeValueException {
      String oldValue = this._DynamicGroupObjectClass;
      this._DynamicGroupObjectClass = value;
      this._postSet(44, oldValue, value);
   }

   public String getDynamicGroupNameAttribute() {
      return this._DynamicGroupNameAttribute;
   }

   public boolean isDynamicGroupNameAttributeSet() {
      return this._isSet(45);
   }

   public void setDynamicGroupNameAttribute(String value) throws InvalidAttributeValueException {
      String oldValue = this._DynamicGroupNameAttribute;
      this._DynamicGroupNameAttribute = value;
      this._postSet(45, oldValue, value);
   }

   public String getDynamicMemberURLAttribute() {
      return this._DynamicMemberURLAttribute;
   }

   public boolean isDynamicMemberURLAttributeSet() {
      return this._isSet(46);
   }

   /**
    * Stored verbatim and tracked under index 46. Resetting the property through `_unSet` restores
    * `memberurl`.
    */
   public void setDynamicMemberURLAttribute(String value) throws InvalidAttributeValueException {
      String oldValue = this._DynamicMemberURLAttribute;
      this._DynamicMemberURLAttribute = value;
      this._postSet(46, oldValue, value);
   }

   public String getGuidAttribute() {
      return this._GuidAttribute;
   }

   public boolean isGuidAttributeSet() {
      return this._isSet(52);
   }

   /**
    * Tracked under index 52. Its default, `orclguid`, is restored by `_unSet(52)`.
    */
   public void setGuidAttribute(String value) throws InvalidAttributeValueException {
      String oldValue = this._GuidAttribute;
      this._GuidAttribute = value;
      this._postSet(52, oldValue, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   /**
    * Adds no checks beyond those of the superclass. The filter and attribute strings of this class
    * are not checked here.
    */
   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * For an index this class owns, `_initializeProperty` writes the default back and returns true,
    * and the property is then marked as not set. For example, `_unSet(35)` restores
    * `(&(cn=*)(objectclass=person))` and clears the set flag for index 35. For any other index it
    * returns false, and the superclass handles the unset.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }
   }

   /**
    * Supplies the `Helper` defined below. The base bean uses it for property names, diffs,
    * applying updates and copying.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new OracleVirtualDirectoryAuthenticatorMBeanImpl.Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // With idx == -1 every property is reset by falling through all cases.
   private boolean _initializeProperty(int idx) {
      // `initOne` is true when exactly one property is reset, from `_unSet`. An index of -1 from
      // the constructors means every local property is reset in one pass.
      boolean initOne = idx > -1;
      if (!initOne) {
         // 39 is the first case label. Starting there lets the fall-through walk down every case
         // to 30, the last one.
         idx = 39;
      }

      try {
         switch (idx) {
            case 39:
               // Matches entries that have any `cn` value and have either object class
               // `groupofUniqueNames` or `groupofurls`.
               this._AllGroupsFilter = "(&(cn=*)(|(objectclass=groupofUniqueNames)(objectclass=groupofurls)))";
               if (initOne) {
                  return true;
               }
            case 35:
               this._AllUsersFilter = "(&(cn=*)(objectclass=person))";
               if (initOne) {
                  return true;
               }
            // The compatibility name has no default value, so null is stored here.
            case 7:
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
               this._DynamicGroupObjectClass = "groupofurls";
               if (initOne) {
                  return true;
               }
            case 46:
               this._DynamicMemberURLAttribute = "memberurl";
               if (initOne) {
                  return true;
               }
            case 38:
               // Each of the two OR branches tests `cn` against the `%g` token, one for the
               // `groupofUniqueNames` object class and one for the `groupofurls` object class.
               this._GroupFromNameFilter = "(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(objectclass=groupofurls)))";
               if (initOne) {
                  return true;
               }
            case 52:
               this._GuidAttribute = "orclguid";
               if (initOne) {
                  return true;
               }
            // The default Name is the fixed string `OracleVirtualDirectoryAuthenticator`.
            // `setName` would trim this value, but this path does not, and it needs no trimming.
            case 6:
               this._Name = "OracleVirtualDirectoryAuthenticator";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 34:
               // Tests `cn` against a `%u` token, using the same pattern as the `%g` group filter
               // but for the `person` object class.
               this._UserFromNameFilter = "(&(cn=%u)(objectclass=person))";
               if (initOne) {
                  return true;
               }
            case 30:
               this._UserNameAttribute = "cn";
               if (initOne) {
                  return true;
               }
               // With `initOne` true, every case above has already returned, so only a full reset
               // gets this far.
               break;
            default:
               break;
         }

         // Only two paths reach this line. A full reset returns true. A single index that no case
         // matched returns false, and that false sends `_unSet` on to the superclass.
         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Nothing in the switch throws a checked exception. If one ever arrived, it would be
         // rethrown as an `AssertionError` with the original as its cause.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      return new OracleVirtualDirectoryAuthenticatorMBeanImpl.SchemaHelper();
   }

   /**
    * Must stay consistent with `SchemaHelper2.getElementName` and with both `getPropertyIndex`
    * tables. For example, index 52 goes with `guid-attribute` in each of them.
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

   /**
    * Names the management interface that this implementation backs, as a fully qualified class
    * name.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean";
   }

   static {
      // Runs once, when the class loads. Every instance then shares this helper.
      _schemaHelper = new OracleVirtualDirectoryAuthenticatorMBeanImpl.SchemaHelper2();
   }

   /**
    * Maps between the XML element names and property indexes of this bean. Any name or index it
    * does not know is passed to the LDAP authenticator's `SchemaHelper2`.
    */
   public static class SchemaHelper2 extends LDAPAuthenticatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // Switching on the string length first means each name needs at most two `equals` checks.
         // For example, `"guid-attribute"` has length 14, is the only candidate of that length,
         // and gives index 52.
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
            // Two names have length 28, so both are tested in this case before control leaves the
            // switch.
            case 28:
               if (s.equals("dynamic-group-name-attribute")) {
                  return 45;
               }

               if (s.equals("dynamic-member-url-attribute")) {
                  return 46;
               }
         }

         // Unknown names reach this line, and so do names whose length matches a case but whose
         // text does not. Both are resolved by the superclass.
         return super.getPropertyIndex(s);
      }

      /**
       * No index is handled locally, so every nested-helper lookup goes to the superclass.
       */
      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         return "oracle-virtual-directory-authenticatorm";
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
       * Index 15 is reported as array-valued. Every other index defers to the superclass's answer.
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
    * Carries the same name-to-index table as `SchemaHelper2`, but implements
    * `Munger.SchemaHelper`. Unlike `SchemaHelper2`, its `isArray` answers directly for every index
    * from 0 to 52.
    */
   public static class SchemaHelper extends LDAPAuthenticatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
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
       * Indexes 0 to 52 are answered without asking the superclass, and 15 is the only array among
       * them. An index outside that range, such as 53 or -1, defers to the superclass.
       */
      public boolean isArray(int propIndex) {
         switch (propIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
               return false;
            case 15:
               return true;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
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
    * Keeps a typed reference to its bean so that the diff, update and copy code can call the
    * concrete getters and setters without casting.
    */
   protected static class Helper extends LDAPAuthenticatorMBeanImpl.Helper {
      private OracleVirtualDirectoryAuthenticatorMBeanImpl bean;

      protected Helper(OracleVirtualDirectoryAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Gives the capitalized property names that the update events and `excludeProps` lists use.
       * These differ from the hyphenated XML element names used by the schema helpers.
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
       * The inverse of `getPropertyName`. The match is exact and case-sensitive, so `"name"` does
       * not match here and is passed to the superclass.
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
       * No property of this bean is a child bean, so the combined iterator wraps an empty list.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * Compares the superclass's properties first, then each local string property by name. The
       * cast assumes `other` is the same concrete type. A `ClassCastException` would be caught
       * below and rethrown as an `AssertionError`.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            OracleVirtualDirectoryAuthenticatorMBeanImpl otherTyped = (OracleVirtualDirectoryAuthenticatorMBeanImpl)other;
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
       * Copies one changed property from the proposed bean onto the original using the typed
       * setter. It then passes the update's unset flag to `_conditionalUnset` with that property's
       * index.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            OracleVirtualDirectoryAuthenticatorMBeanImpl original = (OracleVirtualDirectoryAuthenticatorMBeanImpl)event.getSourceBean();
            OracleVirtualDirectoryAuthenticatorMBeanImpl proposed = (OracleVirtualDirectoryAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped entirely; only direct property changes are applied to
            // the original bean.
            if (!update.isDerivedUpdate()) {
               if (prop.equals("AllGroupsFilter")) {
                  original.setAllGroupsFilter(proposed.getAllGroupsFilter());
                  original._conditionalUnset(update.isUnsetUpdate(), 39);
               } else if (prop.equals("AllUsersFilter")) {
                  original.setAllUsersFilter(proposed.getAllUsersFilter());
                  original._conditionalUnset(update.isUnsetUpdate(), 35);
               } else if (prop.equals("CompatibilityObjectName")) {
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
                  ;
               } else if (prop.equals("UserFromNameFilter")) {
                  original.setUserFromNameFilter(proposed.getUserFromNameFilter());
                  original._conditionalUnset(update.isUnsetUpdate(), 34);
               } else if (prop.equals("UserNameAttribute")) {
                  original.setUserNameAttribute(proposed.getUserNameAttribute());
                  original._conditionalUnset(update.isUnsetUpdate(), 30);
               } else {
                  // Property names not matched above belong to the superclass, which applies them
                  // itself.
                  super.applyPropertyUpdate(event, update);
               }

            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * The superclass's properties are copied first. A local property is then copied only when it
       * is set on the source and not named in `excludeProps`, and a null `excludeProps` excludes
       * nothing. Unset properties keep whatever value the copy already holds.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            OracleVirtualDirectoryAuthenticatorMBeanImpl copy = (OracleVirtualDirectoryAuthenticatorMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("AllGroupsFilter")) && this.bean.isAllGroupsFilterSet()) {
               copy.setAllGroupsFilter(this.bean.getAllGroupsFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("AllUsersFilter")) && this.bean.isAllUsersFilterSet()) {
               copy.setAllUsersFilter(this.bean.getAllUsersFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && !this.bean.isCompatibilityObjectNameSet()) {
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

            // The Name is copied through `setName`, which trims it again. For an already trimmed
            // value, this changes nothing.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("UserFromNameFilter")) && this.bean.isUserFromNameFilterSet()) {
               copy.setUserFromNameFilter(this.bean.getUserFromNameFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("UserNameAttribute")) && this.bean.isUserNameAttributeSet()) {
               copy.setUserNameAttribute(this.bean.getUserNameAttribute());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Runs the superclass inference first, then runs the same inference on the bean's current
       * realm reference.
       */
      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
