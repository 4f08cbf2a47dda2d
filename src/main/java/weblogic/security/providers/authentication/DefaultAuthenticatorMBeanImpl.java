/*
 * Holds the configuration of an authentication provider as a descriptor bean. It forwards user,
 * group, membership, cursor and import/export operations to a customizer built in the constructor,
 * and rethrows the customizer's MBeanException as an unchecked UndeclaredThrowableException. Each
 * field is keyed by an integer index from 2 to 23, with 8 and 9 falling to the superclass. That
 * index ties the field to its set flag read by _isSet, its default in _initializeProperty, its XML
 * element name in both schema helpers and its Java property name in Helper. Constructors
 * initialize the root bean, then create the customizer, then load defaults with
 * _initializeProperty(-1). Helper reuses the same indices to diff two beans, copy set properties
 * and apply proposed updates to a live bean through the validating setters.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.openmbean.OpenType;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

public class DefaultAuthenticatorMBeanImpl extends LoginExceptionPropagatorMBeanImpl implements DefaultAuthenticatorMBean, Serializable {
   /**
    * Stored trimmed by setCompatibilityObjectName, but getCompatibilityObjectName reads the
    * customizer, so this field is not what the getter returns.
    */
   private String _CompatibilityObjectName;
   private String _Description;
   private Boolean _EnableGroupMembershipLookupHierarchyCaching;
   /**
    * Default 60 from _initializeProperty; setGroupHierarchyCacheTTL stores any Integer, including
    * null, without a range check.
    */
   private Integer _GroupHierarchyCacheTTL;
   /**
    * setGroupMembershipSearching checks the value against "unlimited" and "limited"; the default
    * is "unlimited".
    */
   private String _GroupMembershipSearching;
   private boolean _KeepAliveEnabled;
   /**
    * Default 100; like the TTL, the setter stores it without a range check.
    */
   private Integer _MaxGroupHierarchiesInCache;
   private Integer _MaxGroupMembershipSearchLevel;
   /**
    * Default 8; setMinimumPasswordLength checks a floor of 0 before it stores anything.
    */
   private int _MinimumPasswordLength;
   private String _Name;
   private boolean _PasswordDigestEnabled;
   private String _ProviderClassName;
   /**
    * Written by setRealm, but getRealm asks the customizer instead of reading this field.
    */
   private RealmMBean _Realm;
   /**
    * The four Supported* format and constraint arrays are replaced by an empty array when their
    * setter gets null, so a setter does not leave them null.
    */
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   /**
    * Trimmed element by element in its setter, but getSupportedUserAttributeNames returns the
    * customizer's list instead of this field.
    */
   private String[] _SupportedUserAttributeNames;
   private Boolean _UseRetrievedUserNameAsPrincipal;
   private String _Version;
   /**
    * Built in each constructor around a RequiredModelMBeanWrapper of this bean; the user, group,
    * cursor and import/export methods call through it, and getRealm and getCompatibilityObjectName
    * read from it.
    */
   private DefaultAuthenticatorImpl _customizer;
   /**
    * One instance shared by every bean of this class; it is created in the static initializer and
    * returned by _getSchemaHelper2.
    */
   private static DefaultAuthenticatorMBeanImpl.SchemaHelper2 _schemaHelper;

   public DefaultAuthenticatorMBeanImpl() {
      // Runs first, so this bean is set up as a descriptor root before the customizer is created
      // around it.
      this._initializeRootBean(this.getDescriptor());

      try {
         // The customizer receives this bean wrapped in RequiredModelMBeanWrapper rather than the
         // bean itself.
         this._customizer = new DefaultAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         // Unchecked exceptions from building the customizer propagate unchanged. Checked ones are
         // wrapped in UndeclaredThrowableException because the constructor declares none.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      // Index -1 loads every default after the customizer exists. For example,
      // _MinimumPasswordLength becomes 8 and _GroupMembershipSearching becomes "unlimited".
      this._initializeProperty(-1);
   }

   public DefaultAuthenticatorMBeanImpl(DescriptorBean parent, int index) {
      // Child-bean form: the parent and index go to the superclass first, then the same three
      // steps as the no-argument constructor run in the same order.
      super(parent, index);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new DefaultAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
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
    * Delegates to the customizer. NotFoundException and InvalidParameterException pass through as
    * declared, while MBeanException, which this interface does not declare, is wrapped in
    * UndeclaredThrowableException. The other delegating methods below follow this same pattern.
    */
   public void changeUserPassword(String userName, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.changeUserPassword(userName, oldPassword, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Group creation is left to the customizer; an AlreadyExistsException it throws reaches the
    * caller unchanged.
    */
   public void createGroup(String groupName, String description) throws AlreadyExistsException, InvalidParameterException {
      try {
         this._customizer.createGroup(groupName, description);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The password is handed to the customizer as given; MinimumPasswordLength is not checked in
    * this method.
    */
   public void createUser(String userName, String password, String description) throws InvalidParameterException, AlreadyExistsException {
      try {
         this._customizer.createUser(userName, password, description);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The cursor methods pass the cursor string unchanged to the customizer; an
    * InvalidCursorException it raises reaches the caller directly.
    */
   public String getCurrentName(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentName(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the stored Boolean, which is null if a setter or an applied update stored null; after
    * construction it is true.
    */
   public Boolean getEnableGroupMembershipLookupHierarchyCaching() {
      return this._EnableGroupMembershipLookupHierarchyCaching;
   }

   public String getProviderClassName() {
      return this._ProviderClassName;
   }

   public String[] getSupportedExportFormats() {
      return this._SupportedExportFormats;
   }

   public String[] getSupportedImportFormats() {
      return this._SupportedImportFormats;
   }

   /**
    * Unlike the other Supported* getters, this reads the customizer and ignores
    * _SupportedUserAttributeNames.
    */
   public String[] getSupportedUserAttributeNames() {
      try {
         return this._customizer.getSupportedUserAttributeNames();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's answer for this cursor without keeping any cursor state in this
    * bean.
    */
   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.haveCurrent(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 14 has to match the one used by the setter's _postSet, _initializeProperty and the
    * schema and property-name tables.
    */
   public boolean isEnableGroupMembershipLookupHierarchyCachingSet() {
      return this._isSet(14);
   }

   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   public boolean isSupportedExportFormatsSet() {
      return this._isSet(12);
   }

   public boolean isSupportedImportFormatsSet() {
      return this._isSet(10);
   }

   public boolean isSupportedUserAttributeNamesSet() {
      return this._isSet(17);
   }

   /**
    * maximumToReturn and the wildcard reach the customizer without any range or format check here.
    */
   public String[] listAllUsersInGroup(String groupName, String userNameWildcard, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listAllUsersInGroup(groupName, userNameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The customizer returns members as one String rather than an array, and that String is passed
    * back as is.
    */
   public String listGroupMembers(String groupName, String memberNameWildcard, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listGroupMembers(groupName, memberNameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listGroups(String groupNameWildcard, int maximumToReturn) throws InvalidParameterException {
      try {
         return this._customizer.listGroups(groupNameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Only a member name is needed; the customizer decides which groups it belongs to.
    */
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

   /**
    * Removal is done entirely by the customizer; a missing group surfaces as NotFoundException.
    */
   public void removeGroup(String groupName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.removeGroup(groupName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void removeUser(String userName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.removeUser(userName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The stored value is whatever LegalHelper.checkClassName returns, so its checks decide what
    * getProviderClassName yields. Unlike setName, no _postSet call follows.
    */
   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      String copy = value;
      copy = LegalHelper.checkClassName(copy);
      value = copy;
      String oldVal = this._ProviderClassName;
      this._ProviderClassName = value;
   }

   public void setSupportedExportFormats(String[] value) throws InvalidAttributeValueException {
      // A null argument becomes an empty array before the element check, so the check runs on the
      // replacement and the field ends up non-null.
      value = value == null ? new String[0] : value;
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedExportFormats;
      this._SupportedExportFormats = value;
   }

   public void setSupportedImportFormats(String[] value) throws InvalidAttributeValueException {
      value = value == null ? new String[0] : value;
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedImportFormats;
      this._SupportedImportFormats = value;
   }

   public void setSupportedUserAttributeNames(String[] value) throws InvalidAttributeValueException {
      value = value == null ? new String[0] : value;
      // Elements are trimmed rather than null-checked, and the trimmed array is the one stored.
      value = this._getHelper()._trimElements(value);
      String[] oldVal = this._SupportedUserAttributeNames;
      this._SupportedUserAttributeNames = value;
   }

   /**
    * The attribute value is an untyped Object; its type is checked, if at all, by the customizer.
    */
   public void setUserAttributeValue(String userName, String attributeName, Object value) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.setUserAttributeValue(userName, attributeName, value);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Moves the named cursor through the customizer; this bean records nothing about the cursor's
    * position.
    */
   public void advance(String cursor) throws InvalidCursorException {
      try {
         this._customizer.advance(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getDescription() {
      return this._Description;
   }

   public String[] getSupportedExportConstraints() {
      return this._SupportedExportConstraints;
   }

   public String[] getSupportedImportConstraints() {
      return this._SupportedImportConstraints;
   }

   public boolean groupExists(String groupName) throws InvalidParameterException {
      try {
         return this._customizer.groupExists(groupName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isDescriptionSet() {
      return this._isSet(3);
   }

   public boolean isSupportedExportConstraintsSet() {
      return this._isSet(13);
   }

   public boolean isSupportedImportConstraintsSet() {
      return this._isSet(11);
   }

   /**
    * Asks the customizer, not the stored _SupportedUserAttributeNames array.
    */
   public boolean isUserAttributeNameSupported(String attributeName) throws InvalidParameterException {
      try {
         return this._customizer.isUserAttributeNameSupported(attributeName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Unlike changeUserPassword, no old password is supplied; the new one goes straight to the
    * customizer.
    */
   public void resetUserPassword(String userName, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.resetUserPassword(userName, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Stores without trimming or _postSet; Description is also skipped by computeDiff and
    * applyPropertyUpdate.
    */
   public void setDescription(String value) throws InvalidAttributeValueException {
      String oldVal = this._Description;
      this._Description = value;
   }

   public void setEnableGroupMembershipLookupHierarchyCaching(Boolean value) throws InvalidAttributeValueException {
      Boolean oldVal = this._EnableGroupMembershipLookupHierarchyCaching;
      this._EnableGroupMembershipLookupHierarchyCaching = value;
      // Reports the old and new values against index 14. finishCopy relies on
      // isEnableGroupMembershipLookupHierarchyCachingSet, which reads the same index.
      this._postSet(14, oldVal, value);
   }

   public void setGroupDescription(String groupName, String description) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.setGroupDescription(groupName, description);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setSupportedExportConstraints(String[] value) throws InvalidAttributeValueException {
      // Same null-to-empty replacement and element check as the other Supported* array setters.
      value = value == null ? new String[0] : value;
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedExportConstraints;
      this._SupportedExportConstraints = value;
   }

   public void setSupportedImportConstraints(String[] value) throws InvalidAttributeValueException {
      value = value == null ? new String[0] : value;
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedImportConstraints;
      this._SupportedImportConstraints = value;
   }

   public void setUserDescription(String userName, String description) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.setUserDescription(userName, description);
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

   /**
    * Group and member names go to the customizer unchanged; either missing can surface as
    * NotFoundException.
    */
   public void addMemberToGroup(String groupName, String memberName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.addMemberToGroup(groupName, memberName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Ends the cursor through the customizer; a cursor it does not know raises
    * InvalidCursorException.
    */
   public void close(String cursor) throws InvalidCursorException {
      try {
         this._customizer.close(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The format, file name and constraints go to the customizer unchanged; an
    * ErrorCollectionException it throws reaches the caller.
    */
   public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.exportData(format, fileName, constraints);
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

   public Integer getMaxGroupHierarchiesInCache() {
      return this._MaxGroupHierarchiesInCache;
   }

   /**
    * Returns the JMX OpenType the customizer reports for this attribute name.
    */
   public OpenType getSupportedUserAttributeType(String attributeName) throws InvalidParameterException {
      try {
         return this._customizer.getSupportedUserAttributeType(attributeName);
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

   public String getVersion() {
      return this._Version;
   }

   /**
    * The counterpart of exportData with the same argument shape; the customizer does the reading.
    */
   public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.importData(format, fileName, constraints);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isMaxGroupHierarchiesInCacheSet() {
      return this._isSet(15);
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   public void setVersion(String value) throws InvalidAttributeValueException {
      String oldVal = this._Version;
      this._Version = value;
   }

   public int getMinimumPasswordLength() {
      return this._MinimumPasswordLength;
   }

   /**
    * Reads the realm from the customizer, so a value stored by setRealm is not what this returns.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   /**
    * Returns the customizer's Object as is; callers can use getSupportedUserAttributeType to learn
    * its type.
    */
   public Object getUserAttributeValue(String userName, String attributeName) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getUserAttributeValue(userName, attributeName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The recursive flag is forwarded as given; this bean does not use the group-search properties
    * itself.
    */
   public boolean isMember(String parentGroupName, String memberName, boolean recursive) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.isMember(parentGroupName, memberName, recursive);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isMinimumPasswordLengthSet() {
      return this._isSet(18);
   }

   public boolean isRealmSet() {
      return this._isSet(5);
   }

   /**
    * Reverses addMemberToGroup through the same customizer.
    */
   public void removeMemberFromGroup(String groupName, String memberName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.removeMemberFromGroup(groupName, memberName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setMaxGroupHierarchiesInCache(Integer value) throws InvalidAttributeValueException {
      Integer oldVal = this._MaxGroupHierarchiesInCache;
      this._MaxGroupHierarchiesInCache = value;
      // Reports the change against index 15, which isMaxGroupHierarchiesInCacheSet reads.
      this._postSet(15, oldVal, value);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean oldVal = this._Realm;
      this._Realm = value;
   }

   public Integer getGroupHierarchyCacheTTL() {
      return this._GroupHierarchyCacheTTL;
   }

   public String getName() {
      return this._Name;
   }

   public boolean isGroupHierarchyCacheTTLSet() {
      return this._isSet(16);
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   public void setMinimumPasswordLength(int value) throws InvalidAttributeValueException {
      // The floor of 0 is checked before any write, so a rejected value such as -1 leaves the
      // previous length in place; 0 itself passes.
      LegalChecks.checkMin("MinimumPasswordLength", value, 0);
      int oldVal = this._MinimumPasswordLength;
      this._MinimumPasswordLength = value;
      this._postSet(18, oldVal, value);
   }

   public void setGroupHierarchyCacheTTL(Integer value) throws InvalidAttributeValueException {
      Integer oldVal = this._GroupHierarchyCacheTTL;
      this._GroupHierarchyCacheTTL = value;
      this._postSet(16, oldVal, value);
   }

   public void setName(String value) throws InvalidAttributeValueException {
      // Trims before storing, so " DefaultAuthenticator " is stored as "DefaultAuthenticator";
      // null stays null.
      value = value == null ? null : value.trim();
      String oldVal = this._Name;
      this._Name = value;
      this._postSet(6, oldVal, value);
   }

   public String getCompatibilityObjectName() {
      // Reads the customizer instead of _CompatibilityObjectName, which only
      // setCompatibilityObjectName writes.
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      // The same trim and null rule as setName.
      value = value == null ? null : value.trim();
      String oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldVal, value);
   }

   public String getGroupMembershipSearching() {
      return this._GroupMembershipSearching;
   }

   public boolean isGroupMembershipSearchingSet() {
      return this._isSet(19);
   }

   public void setGroupMembershipSearching(String value) throws InvalidAttributeValueException {
      // These two strings are the legal values, and checkInEnum's return value replaces the
      // argument before it is stored.
      String[] legalValues = new String[]{"unlimited", "limited"};
      value = LegalChecks.checkInEnum("GroupMembershipSearching", value, legalValues);
      String oldVal = this._GroupMembershipSearching;
      this._GroupMembershipSearching = value;
      this._postSet(19, oldVal, value);
   }

   public Integer getMaxGroupMembershipSearchLevel() {
      return this._MaxGroupMembershipSearchLevel;
   }

   public boolean isMaxGroupMembershipSearchLevelSet() {
      return this._isSet(20);
   }

   public void setMaxGroupMembershipSearchLevel(Integer value) throws InvalidAttributeValueException {
      // No range check; null or negative levels are stored as given.
      Integer oldVal = this._MaxGroupMembershipSearchLevel;
      this._MaxGroupMembershipSearchLevel = value;
      this._postSet(20, oldVal, value);
   }

   public Boolean getUseRetrievedUserNameAsPrincipal() {
      return this._UseRetrievedUserNameAsPrincipal;
   }

   public boolean isUseRetrievedUserNameAsPrincipalSet() {
      return this._isSet(21);
   }

   public void setUseRetrievedUserNameAsPrincipal(Boolean value) throws InvalidAttributeValueException {
      Boolean oldVal = this._UseRetrievedUserNameAsPrincipal;
      this._UseRetrievedUserNameAsPrincipal = value;
      this._postSet(21, oldVal, value);
   }

   public boolean isPasswordDigestEnabled() {
      return this._PasswordDigestEnabled;
   }

   public boolean isPasswordDigestEnabledSet() {
      return this._isSet(22);
   }

   public void setPasswordDigestEnabled(boolean value) throws InvalidAttributeValueException {
      // A primitive boolean, so _postSet receives autoboxed values for old and new.
      boolean oldVal = this._PasswordDigestEnabled;
      this._PasswordDigestEnabled = value;
      this._postSet(22, oldVal, value);
   }

   public boolean isKeepAliveEnabled() {
      return this._KeepAliveEnabled;
   }

   public boolean isKeepAliveEnabledSet() {
      return this._isSet(23);
   }

   public void setKeepAliveEnabled(boolean value) throws InvalidAttributeValueException {
      boolean oldVal = this._KeepAliveEnabled;
      this._KeepAliveEnabled = value;
      this._postSet(23, oldVal, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   protected void _unSet(int idx) {
      // _initializeProperty returns true for the indices this class owns, after it has already
      // restored the default; the flag is then cleared here. For example, idx 18 restores 8 and
      // clears its flag, while idx 8 has no case, returns false and goes to the superclass.
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   protected AbstractDescriptorBeanHelper _createHelper() {
      // The framework gets the nested Helper, which carries the property-name table and the diff,
      // update and copy logic.
      return new DefaultAuthenticatorMBeanImpl.Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // With idx -1 every property falls through to its default; otherwise only the one at idx is reset.
   private boolean _initializeProperty(int idx) {
      // A single index resets one field and returns at once. For example, idx 16 sets the TTL to
      // 60 and returns true.
      boolean initOne = idx > -1;
      if (!initOne) {
         // Case 7 is the first label in the switch, so starting there lets a full initialization
         // fall through every case down to 22.
         idx = 7;
      }

      try {
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  return true;
               }
            case 3:
               this._Description = "WebLogic Authentication Provider";
               if (initOne) {
                  return true;
               }
            case 14:
               // new Boolean and new Integer create a fresh boxed object on each initialization.
               this._EnableGroupMembershipLookupHierarchyCaching = new Boolean(true);
               if (initOne) {
                  return true;
               }
            case 16:
               this._GroupHierarchyCacheTTL = new Integer(60);
               if (initOne) {
                  return true;
               }
            case 19:
               this._GroupMembershipSearching = "unlimited";
               if (initOne) {
                  return true;
               }
            case 15:
               this._MaxGroupHierarchiesInCache = new Integer(100);
               if (initOne) {
                  return true;
               }
            case 20:
               this._MaxGroupMembershipSearchLevel = new Integer(0);
               if (initOne) {
                  return true;
               }
            case 18:
               this._MinimumPasswordLength = 8;
               if (initOne) {
                  return true;
               }
            case 6:
               this._Name = "DefaultAuthenticator";
               if (initOne) {
                  return true;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 13:
               // The default export constraints form a fixed three-entry array.
               this._SupportedExportConstraints = new String[]{"users", "groups", "passwords"};
               if (initOne) {
                  return true;
               }
            case 12:
               // The export and import formats are built by StringHelper.split from the same
               // literal.
               this._SupportedExportFormats = StringHelper.split("DefaultAtn");
               if (initOne) {
                  return true;
               }
            case 11:
               this._SupportedImportConstraints = StringHelper.split("");
               if (initOne) {
                  return true;
               }
            case 10:
               this._SupportedImportFormats = StringHelper.split("DefaultAtn");
               if (initOne) {
                  return true;
               }
            case 17:
               this._SupportedUserAttributeNames = new String[0];
               if (initOne) {
                  return true;
               }
            case 21:
               this._UseRetrievedUserNameAsPrincipal = new Boolean(false);
               if (initOne) {
                  return true;
               }
            case 4:
               this._Version = "1.0";
               if (initOne) {
                  return true;
               }
            case 23:
               this._KeepAliveEnabled = false;
               if (initOne) {
                  return true;
               }
            case 22:
               this._PasswordDigestEnabled = false;
               // This is the last case, so a full initialization leaves the switch here; a single
               // index returns true just below.
               if (!initOne) {
                  break;
               }

               return true;
            default:
               break;
         }

         // Reached by a single index with no case, such as 8, which returns false so _unSet defers
         // to the superclass; a full initialization returns true.
         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Checked exceptions are not expected from these assignments, so one would be turned into
         // an AssertionError; runtime exceptions are rethrown unchanged.
         throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      // Builds a new SchemaHelper on each call, unlike _getSchemaHelper2, which returns the shared
      // static instance.
      return new DefaultAuthenticatorMBeanImpl.SchemaHelper();
   }

   public String _getElementName(int propIndex) {
      // Index to lower-case hyphenated XML element name. This has to agree with
      // SchemaHelper2.getElementName and both getPropertyIndex tables so names and indices
      // round-trip; 8, 9 and unknown indices go to the superclass.
      switch (propIndex) {
         case 2:
            return "provider-class-name";
         case 3:
            return "description";
         case 4:
            return "version";
         case 5:
            return "realm";
         case 6:
            return "name";
         case 7:
            return "compatibility-object-name";
         case 8:
         case 9:
         default:
            return super._getElementName(propIndex);
         case 10:
            return "supported-import-format";
         case 11:
            return "supported-import-constraint";
         case 12:
            return "supported-export-format";
         case 13:
            return "supported-export-constraint";
         case 14:
            return "enable-group-membership-lookup-hierarchy-caching";
         case 15:
            return "max-group-hierarchies-in-cache";
         case 16:
            // The TTL element name is "group-hierarchy-cachettl", and both getPropertyIndex tables
            // look up exactly that spelling under length 24.
            return "group-hierarchy-cachettl";
         case 17:
            return "supported-user-attribute-name";
         case 18:
            return "minimum-password-length";
         case 19:
            return "group-membership-searching";
         case 20:
            return "max-group-membership-search-level";
         case 21:
            return "use-retrieved-user-name-as-principal";
         case 22:
            return "password-digest-enabled";
         case 23:
            return "keep-alive-enabled";
      }
   }

   protected String getSchemaLocation() {
      // The schema location and the target namespace below identify the XML schema for this bean's
      // elements.
      return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
   }

   protected String getTargetNamespace() {
      return "http://xmlns.oracle.com/weblogic/security/wls";
   }

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   public String wls_getInterfaceClassName() {
      // The interface name this bean reports for itself.
      return "weblogic.security.providers.authentication.DefaultAuthenticatorMBean";
   }

   static {
      // Runs once when the class loads, before any instance can call _getSchemaHelper2.
      _schemaHelper = new DefaultAuthenticatorMBeanImpl.SchemaHelper2();
   }

   /**
    * Shared schema helper that maps XML element names to property indices and back for this bean's
    * level, deferring the rest to the superclass helper.
    */
   public static class SchemaHelper2 extends LoginExceptionPropagatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String elementName) {
         // Switches on length first so that only names of that length are compared. For example,
         // "realm" has length 5 and returns 5, while a length-23 name is tried against four
         // candidates in turn. A name that matches nothing falls to the superclass, and a null
         // name fails at length().
         switch (elementName.length()) {
            case 4:
               if (elementName.equals("name")) {
                  return 6;
               }
               break;
            case 5:
               if (elementName.equals("realm")) {
                  return 5;
               }
               break;
            case 7:
               if (elementName.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            case 18:
               if (elementName.equals("keep-alive-enabled")) {
                  return 23;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 23:
               if (elementName.equals("minimum-password-length")) {
                  return 18;
               }

               if (elementName.equals("supported-export-format")) {
                  return 12;
               }

               if (elementName.equals("supported-import-format")) {
                  return 10;
               }

               if (elementName.equals("password-digest-enabled")) {
                  return 22;
               }
               break;
            case 24:
               if (elementName.equals("group-hierarchy-cachettl")) {
                  return 16;
               }
               break;
            case 25:
               if (elementName.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 26:
               if (elementName.equals("group-membership-searching")) {
                  return 19;
               }
               break;
            case 27:
               if (elementName.equals("supported-export-constraint")) {
                  return 13;
               }

               if (elementName.equals("supported-import-constraint")) {
                  return 11;
               }
               break;
            case 29:
               if (elementName.equals("supported-user-attribute-name")) {
                  return 17;
               }
               break;
            case 30:
               if (elementName.equals("max-group-hierarchies-in-cache")) {
                  return 15;
               }
               break;
            case 33:
               if (elementName.equals("max-group-membership-search-level")) {
                  return 20;
               }
               break;
            case 36:
               if (elementName.equals("use-retrieved-user-name-as-principal")) {
                  return 21;
               }
               break;
            case 48:
               if (elementName.equals("enable-group-membership-lookup-hierarchy-caching")) {
                  return 14;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         // This bean declares no child-bean properties, so every index defers to the superclass.
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         // The root element name used when this bean is the top of a document.
         return "default-authenticatorm";
      }

      public String getElementName(int propIndex) {
         // The same mapping as _getElementName; the two have to change together.
         switch (propIndex) {
            case 2:
               return "provider-class-name";
            case 3:
               return "description";
            case 4:
               return "version";
            case 5:
               return "realm";
            case 6:
               return "name";
            case 7:
               return "compatibility-object-name";
            case 8:
            case 9:
            default:
               return super.getElementName(propIndex);
            case 10:
               return "supported-import-format";
            case 11:
               return "supported-import-constraint";
            case 12:
               return "supported-export-format";
            case 13:
               return "supported-export-constraint";
            case 14:
               return "enable-group-membership-lookup-hierarchy-caching";
            case 15:
               return "max-group-hierarchies-in-cache";
            case 16:
               return "group-hierarchy-cachettl";
            case 17:
               return "supported-user-attribute-name";
            case 18:
               return "minimum-password-length";
            case 19:
               return "group-membership-searching";
            case 20:
               return "max-group-membership-search-level";
            case 21:
               return "use-retrieved-user-name-as-principal";
            case 22:
               return "password-digest-enabled";
            case 23:
               return "keep-alive-enabled";
         }
      }

      public boolean isArray(int propIndex) {
         // Indices 10 to 13 and 17 are the String[] properties; any other index is answered by the
         // superclass.
         switch (propIndex) {
            case 10:
               return true;
            case 11:
               return true;
            case 12:
               return true;
            case 13:
               return true;
            case 17:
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
    * Munger-side schema helper. Its element-name lookup repeats SchemaHelper2's table, so the two
    * have to change in step.
    */
   public static class SchemaHelper extends LoginExceptionPropagatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String elementName) {
         // The same length-then-equals lookup as SchemaHelper2.getPropertyIndex, with identical
         // results for the same names.
         switch (elementName.length()) {
            case 4:
               if (elementName.equals("name")) {
                  return 6;
               }
               break;
            case 5:
               if (elementName.equals("realm")) {
                  return 5;
               }
               break;
            case 7:
               if (elementName.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            case 18:
               if (elementName.equals("keep-alive-enabled")) {
                  return 23;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 23:
               if (elementName.equals("minimum-password-length")) {
                  return 18;
               }

               if (elementName.equals("supported-export-format")) {
                  return 12;
               }

               if (elementName.equals("supported-import-format")) {
                  return 10;
               }

               if (elementName.equals("password-digest-enabled")) {
                  return 22;
               }
               break;
            case 24:
               if (elementName.equals("group-hierarchy-cachettl")) {
                  return 16;
               }
               break;
            case 25:
               if (elementName.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 26:
               if (elementName.equals("group-membership-searching")) {
                  return 19;
               }
               break;
            case 27:
               if (elementName.equals("supported-export-constraint")) {
                  return 13;
               }

               if (elementName.equals("supported-import-constraint")) {
                  return 11;
               }
               break;
            case 29:
               if (elementName.equals("supported-user-attribute-name")) {
                  return 17;
               }
               break;
            case 30:
               if (elementName.equals("max-group-hierarchies-in-cache")) {
                  return 15;
               }
               break;
            case 33:
               if (elementName.equals("max-group-membership-search-level")) {
                  return 20;
               }
               break;
            case 36:
               if (elementName.equals("use-retrieved-user-name-as-principal")) {
                  return 21;
               }
               break;
            case 48:
               if (elementName.equals("enable-group-membership-lookup-hierarchy-caching")) {
                  return 14;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      public boolean isArray(int propIndex) {
         // Unlike SchemaHelper2.isArray, this answers false explicitly for indices 0 to 9 instead
         // of asking the superclass, and true for 10 to 13 and 17.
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
               return true;
            case 11:
               return true;
            case 12:
               return true;
            case 13:
               return true;
            case 14:
               return false;
            case 15:
               return false;
            case 16:
               return false;
            case 17:
               return true;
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
         // No child-bean properties here, so every index defers to the superclass.
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }
   }

   /**
    * Framework helper for this bean. It keeps a typed reference to the bean so its getters and
    * setters can be called directly in the diff, update and copy logic.
    */
   protected static class Helper extends LoginExceptionPropagatorMBeanImpl.Helper {
      private DefaultAuthenticatorMBeanImpl bean;

      protected Helper(DefaultAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         // These Java property names are the strings that computeDiff, applyPropertyUpdate and
         // finishCopy compare against, so renaming one means changing all of them.
         switch (propIndex) {
            case 2:
               return "ProviderClassName";
            case 3:
               return "Description";
            case 4:
               return "Version";
            case 5:
               return "Realm";
            case 6:
               return "Name";
            case 7:
               return "CompatibilityObjectName";
            case 8:
            case 9:
            default:
               return super.getPropertyName(propIndex);
            case 10:
               return "SupportedImportFormats";
            case 11:
               return "SupportedImportConstraints";
            case 12:
               return "SupportedExportFormats";
            case 13:
               return "SupportedExportConstraints";
            case 14:
               return "EnableGroupMembershipLookupHierarchyCaching";
            case 15:
               return "MaxGroupHierarchiesInCache";
            case 16:
               return "GroupHierarchyCacheTTL";
            case 17:
               return "SupportedUserAttributeNames";
            case 18:
               return "MinimumPasswordLength";
            case 19:
               return "GroupMembershipSearching";
            case 20:
               return "MaxGroupMembershipSearchLevel";
            case 21:
               return "UseRetrievedUserNameAsPrincipal";
            case 22:
               return "PasswordDigestEnabled";
            case 23:
               return "KeepAliveEnabled";
         }
      }

      public int getPropertyIndex(String propName) {
         // Exact, case-sensitive reverse lookup: "name" in lower case does not match "Name" and
         // goes to the superclass, and a null propName throws NullPointerException at the first
         // equals.
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("EnableGroupMembershipLookupHierarchyCaching")) {
            return 14;
         } else if (propName.equals("GroupHierarchyCacheTTL")) {
            return 16;
         } else if (propName.equals("GroupMembershipSearching")) {
            return 19;
         } else if (propName.equals("MaxGroupHierarchiesInCache")) {
            return 15;
         } else if (propName.equals("MaxGroupMembershipSearchLevel")) {
            return 20;
         } else if (propName.equals("MinimumPasswordLength")) {
            return 18;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("SupportedExportConstraints")) {
            return 13;
         } else if (propName.equals("SupportedExportFormats")) {
            return 12;
         } else if (propName.equals("SupportedImportConstraints")) {
            return 11;
         } else if (propName.equals("SupportedImportFormats")) {
            return 10;
         } else if (propName.equals("SupportedUserAttributeNames")) {
            return 17;
         } else if (propName.equals("UseRetrievedUserNameAsPrincipal")) {
            return 21;
         } else if (propName.equals("Version")) {
            return 4;
         } else if (propName.equals("KeepAliveEnabled")) {
            return 23;
         } else {
            return propName.equals("PasswordDigestEnabled") ? 22 : super.getPropertyIndex(propName);
         }
      }

      public Iterator getChildren() {
         // The list stays empty, so the combined iterator yields no child beans.
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         // Compares eleven scalar properties; Description, ProviderClassName, Realm, Version and
         // the five array properties are not diffed here. Because the catch takes Exception, any
         // failure becomes an AssertionError, including a ClassCastException when other is not of
         // this class.
         try {
            super.computeDiff(other);
            DefaultAuthenticatorMBeanImpl otherTyped = (DefaultAuthenticatorMBeanImpl)other;
            // Compared through the getter, which reads the customizer rather than
            // _CompatibilityObjectName.
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("EnableGroupMembershipLookupHierarchyCaching", this.bean.getEnableGroupMembershipLookupHierarchyCaching(), otherTyped.getEnableGroupMembershipLookupHierarchyCaching(), false);
            this.computeDiff("GroupHierarchyCacheTTL", this.bean.getGroupHierarchyCacheTTL(), otherTyped.getGroupHierarchyCacheTTL(), false);
            this.computeDiff("GroupMembershipSearching", this.bean.getGroupMembershipSearching(), otherTyped.getGroupMembershipSearching(), false);
            this.computeDiff("MaxGroupHierarchiesInCache", this.bean.getMaxGroupHierarchiesInCache(), otherTyped.getMaxGroupHierarchiesInCache(), false);
            this.computeDiff("MaxGroupMembershipSearchLevel", this.bean.getMaxGroupMembershipSearchLevel(), otherTyped.getMaxGroupMembershipSearchLevel(), false);
            // The int values are autoboxed for the comparison, as are the two booleans below.
            this.computeDiff("MinimumPasswordLength", this.bean.getMinimumPasswordLength(), otherTyped.getMinimumPasswordLength(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("UseRetrievedUserNameAsPrincipal", this.bean.getUseRetrievedUserNameAsPrincipal(), otherTyped.getUseRetrievedUserNameAsPrincipal(), false);
            this.computeDiff("KeepAliveEnabled", this.bean.isKeepAliveEnabled(), otherTyped.isKeepAliveEnabled(), false);
            this.computeDiff("PasswordDigestEnabled", this.bean.isPasswordDigestEnabled(), otherTyped.isPasswordDigestEnabled(), false);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * Applies one property change from the proposed bean to the live original. Values go through
       * original's setters, so validation reruns; a proposed MinimumPasswordLength below 0 fails
       * in setMinimumPasswordLength, and a proposed Name is trimmed again.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            DefaultAuthenticatorMBeanImpl original = (DefaultAuthenticatorMBeanImpl)event.getSourceBean();
            DefaultAuthenticatorMBeanImpl proposed = (DefaultAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // A derived update returns at once and leaves original untouched.
            if (update.isDerivedUpdate()) {
               return;
            }

            // Description, ProviderClassName, Realm, the Supported* lists and Version are not applied.
            if (prop.equals("CompatibilityObjectName")) {
               // CompatibilityObjectName is not copied from proposed; only _conditionalUnset runs,
               // with the unset status and index 7.
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            } else if (!prop.equals("Description")) {
               if (prop.equals("EnableGroupMembershipLookupHierarchyCaching")) {
                  // The value is written first, then _conditionalUnset gets the unset status and
                  // index 14. Each applied property below uses the same two steps with its own
                  // index.
                  original.setEnableGroupMembershipLookupHierarchyCaching(proposed.getEnableGroupMembershipLookupHierarchyCaching());
                  original._conditionalUnset(update.isUnsetUpdate(), 14);
               } else if (prop.equals("GroupHierarchyCacheTTL")) {
                  original.setGroupHierarchyCacheTTL(proposed.getGroupHierarchyCacheTTL());
                  original._conditionalUnset(update.isUnsetUpdate(), 16);
               } else if (prop.equals("GroupMembershipSearching")) {
                  original.setGroupMembershipSearching(proposed.getGroupMembershipSearching());
                  original._conditionalUnset(update.isUnsetUpdate(), 19);
               } else if (prop.equals("MaxGroupHierarchiesInCache")) {
                  original.setMaxGroupHierarchiesInCache(proposed.getMaxGroupHierarchiesInCache());
                  original._conditionalUnset(update.isUnsetUpdate(), 15);
               } else if (prop.equals("MaxGroupMembershipSearchLevel")) {
                  original.setMaxGroupMembershipSearchLevel(proposed.getMaxGroupMembershipSearchLevel());
                  original._conditionalUnset(update.isUnsetUpdate(), 20);
               } else if (prop.equals("MinimumPasswordLength")) {
                  original.setMinimumPasswordLength(proposed.getMinimumPasswordLength());
                  original._conditionalUnset(update.isUnsetUpdate(), 18);
               } else if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (!prop.equals("ProviderClassName") && !prop.equals("Realm")
                     && !prop.equals("SupportedExportConstraints") && !prop.equals("SupportedExportFormats")
                     && !prop.equals("SupportedImportConstraints") && !prop.equals("SupportedImportFormats")
                     && !prop.equals("SupportedUserAttributeNames")) {
                  if (prop.equals("UseRetrievedUserNameAsPrincipal")) {
                     original.setUseRetrievedUserNameAsPrincipal(proposed.getUseRetrievedUserNameAsPrincipal());
                     original._conditionalUnset(update.isUnsetUpdate(), 21);
                  } else if (!prop.equals("Version")) {
                     if (prop.equals("KeepAliveEnabled")) {
                        original.setKeepAliveEnabled(proposed.isKeepAliveEnabled());
                        original._conditionalUnset(update.isUnsetUpdate(), 23);
                     } else if (prop.equals("PasswordDigestEnabled")) {
                        original.setPasswordDigestEnabled(proposed.isPasswordDigestEnabled());
                        original._conditionalUnset(update.isUnsetUpdate(), 22);
                     } else {
                        // Property names this class does not handle go to the superclass's update
                        // logic.
                        super.applyPropertyUpdate(event, update);
                     }
                  }
               }
            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            // As in _initializeProperty, a checked exception here becomes an AssertionError, while
            // runtime ones, including validation failures from the setters, are rethrown.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * Finishes a copy after the superclass has copied its own properties. A property is copied
       * only when excludeProps does not list it and the source marks it set, so unset properties
       * keep the copy's defaults; a null excludeProps excludes nothing.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            DefaultAuthenticatorMBeanImpl copy = (DefaultAuthenticatorMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            // The compatibility object name is not copied.
            if (excludeProps != null && excludeProps.contains("CompatibilityObjectName") || this.bean.isCompatibilityObjectNameSet()) {
            }

            // For example, excludeProps ["Name"] skips only the Name block below, and every other
            // set property is still copied.
            if ((excludeProps == null || !excludeProps.contains("EnableGroupMembershipLookupHierarchyCaching")) && this.bean.isEnableGroupMembershipLookupHierarchyCachingSet()) {
               copy.setEnableGroupMembershipLookupHierarchyCaching(this.bean.getEnableGroupMembershipLookupHierarchyCaching());
            }

            if ((excludeProps == null || !excludeProps.contains("GroupHierarchyCacheTTL")) && this.bean.isGroupHierarchyCacheTTLSet()) {
               copy.setGroupHierarchyCacheTTL(this.bean.getGroupHierarchyCacheTTL());
            }

            if ((excludeProps == null || !excludeProps.contains("GroupMembershipSearching")) && this.bean.isGroupMembershipSearchingSet()) {
               copy.setGroupMembershipSearching(this.bean.getGroupMembershipSearching());
            }

            if ((excludeProps == null || !excludeProps.contains("MaxGroupHierarchiesInCache")) && this.bean.isMaxGroupHierarchiesInCacheSet()) {
               copy.setMaxGroupHierarchiesInCache(this.bean.getMaxGroupHierarchiesInCache());
            }

            if ((excludeProps == null || !excludeProps.contains("MaxGroupMembershipSearchLevel")) && this.bean.isMaxGroupMembershipSearchLevelSet()) {
               copy.setMaxGroupMembershipSearchLevel(this.bean.getMaxGroupMembershipSearchLevel());
            }

            if ((excludeProps == null || !excludeProps.contains("MinimumPasswordLength")) && this.bean.isMinimumPasswordLengthSet()) {
               // Copying through the setter rechecks the floor of 0 on the copy.
               copy.setMinimumPasswordLength(this.bean.getMinimumPasswordLength());
            }

            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               // setName trims again, which leaves an already trimmed value unchanged.
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("UseRetrievedUserNameAsPrincipal")) && this.bean.isUseRetrievedUserNameAsPrincipalSet()) {
               copy.setUseRetrievedUserNameAsPrincipal(this.bean.getUseRetrievedUserNameAsPrincipal());
            }

            if ((excludeProps == null || !excludeProps.contains("KeepAliveEnabled")) && this.bean.isKeepAliveEnabledSet()) {
               copy.setKeepAliveEnabled(this.bean.isKeepAliveEnabled());
            }

            if ((excludeProps == null || !excludeProps.contains("PasswordDigestEnabled")) && this.bean.isPasswordDigestEnabledSet()) {
               copy.setPasswordDigestEnabled(this.bean.isPasswordDigestEnabled());
            }

            // Returns the same object that came in as initialCopy, now filled in.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         // Adds the realm to the inference done by the superclass; the realm is taken from
         // getRealm, which reads the customizer.
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
