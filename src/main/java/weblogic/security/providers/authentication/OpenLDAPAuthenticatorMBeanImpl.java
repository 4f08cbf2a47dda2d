/*
 * Holds the configuration of an OpenLDAP-oriented LDAP authenticator as a descriptor bean, and
 * forwards user, group, password and cursor operations to an OpenLDAPAuthenticatorImpl customizer
 * built in each constructor. Each of the twelve own properties has one integer index that ties
 * together its field, its is…Set check, the _postSet call in its setter, its default in
 * _initializeProperty and its names in the helpers; any other index or name goes to the
 * LDAPAuthenticatorMBeanImpl superclass. Constructors set up the root bean, build the customizer
 * around a RequiredModelMBeanWrapper of this bean, then reset every property to its default. The
 * nested Helper diffs beans, merges update events and copies beans property by property, while
 * SchemaHelper and SchemaHelper2 map XML element names to the same indices.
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
 * Adds twelve string or realm properties on top of LDAPAuthenticatorMBeanImpl; the index numbers
 * used below must match across every switch and if-chain in this class and its helpers, or reads,
 * resets, diffs and copies will hit the wrong field.
 */
public class OpenLDAPAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl implements OpenLDAPAuthenticatorMBean, Serializable {
   private String _CompatibilityObjectName;
   private String _GroupBaseDN;
   private String _GroupFromNameFilter;
   private String _GuidAttribute;
   private String _Name;
   private RealmMBean _Realm;
   private String _StaticGroupDNsfromMemberDNFilter;
   private String _StaticGroupObjectClass;
   private String _StaticMemberDNAttribute;
   private String _UserBaseDN;
   private String _UserFromNameFilter;
   private String _UserNameAttribute;

   /**
    * Built once per instance in the constructor; the operation methods, getRealm and
    * getCompatibilityObjectName all answer through it instead of from fields.
    */
   private OpenLDAPAuthenticatorImpl _customizer;
   /**
    * One instance shared by all beans of this class and returned from _getSchemaHelper2.
    */
   private static OpenLDAPAuthenticatorMBeanImpl.SchemaHelper2 _schemaHelper = new OpenLDAPAuthenticatorMBeanImpl.SchemaHelper2();

   public OpenLDAPAuthenticatorMBeanImpl() {
      // Root-bean setup runs first, then the customizer is created, then defaults are applied.
      this._initializeRootBean(this.getDescriptor());

      try {
         // The wrapper is given this bean, so the customizer works against the bean being
         // constructed.
         this._customizer = new OpenLDAPAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         // Unchecked exceptions from building the customizer pass through as they are; a checked
         // one is wrapped in UndeclaredThrowableException, since the constructor declares none.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // An index of -1 makes _initializeProperty fall through every case and assign all twelve
      // defaults.
      this._initializeProperty(-1);
   }

   /**
    * Same steps as the no-argument constructor, except that the superclass first links this bean
    * to the given parent and object id.
    */
   public OpenLDAPAuthenticatorMBeanImpl(DescriptorBean parent, int nextObjectId) {
      super(parent, nextObjectId);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new OpenLDAPAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Like every operation method below, forwards straight to the customizer; an MBeanException is
    * rethrown wrapped in UndeclaredThrowableException, so callers only face the declared
    * exceptions or unchecked ones.
    */
   public void changeUserPassword(String userName, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.changeUserPassword(userName, oldPassword, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Cursor methods pass the cursor string through unchanged; an unknown cursor surfaces as the
    * InvalidCursorException declared here.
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
    * maximumToReturn and the wildcard go to the customizer unchecked; no limit or pattern rule is
    * applied at this level.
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

   /**
    * Answers from the customizer, not from the _Realm field; there is no try block because no
    * MBeanException has to be wrapped here.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isMember(String parentGroupName, String memberName, boolean recursive) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.isMember(parentGroupName, memberName, recursive);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Realm is tracked under index 5.
    */
   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean oldVal = this._Realm;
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

   public void setName(String value) throws InvalidAttributeValueException {
      // Leading and trailing blanks are stripped, so "  ldap1 " is stored as "ldap1"; null stays
      // null instead of throwing.
      value = value == null ? null : value.trim();
      String oldVal = this._Name;
      this._Name = value;
      // Records the change under index 6 with the previous and new values.
      this._postSet(6, oldVal, value);
   }

   public String getCompatibilityObjectName() {
      // Read through the customizer rather than from _CompatibilityObjectName.
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      // Trimmed the same way as Name; null is kept as null.
      value = value == null ? null : value.trim();
      String oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldVal, value);
   }

   /**
    * Unlike Name, the value is stored without trimming, so surrounding blanks are kept; the
    * remaining string setters follow this same untrimmed pattern with their own index.
    */
   public void setUserNameAttribute(String value) throws InvalidAttributeValueException {
      String oldVal = this._UserNameAttribute;
      this._UserNameAttribute = value;
      this._postSet(30, oldVal, value);
   }

   public String getUserBaseDN() {
      return this._UserBaseDN;
   }

   public boolean isUserBaseDNSet() {
      return this._isSet(32);
   }

   public void setUserBaseDN(String value) throws InvalidAttributeValueException {
      String oldVal = this._UserBaseDN;
      this._UserBaseDN = value;
      this._postSet(32, oldVal, value);
   }

   public String getUserFromNameFilter() {
      return this._UserFromNameFilter;
   }

   public boolean isUserFromNameFilterSet() {
      return this._isSet(34);
   }

   public void setUserFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldVal = this._UserFromNameFilter;
      this._UserFromNameFilter = value;
      this._postSet(34, oldVal, value);
   }

   public String getGroupBaseDN() {
      return this._GroupBaseDN;
   }

   public boolean isGroupBaseDNSet() {
      return this._isSet(36);
   }

   public void setGroupBaseDN(String value) throws InvalidAttributeValueException {
      String oldVal = this._GroupBaseDN;
      this._GroupBaseDN = value;
      this._postSet(36, oldVal, value);
   }

   public String getGroupFromNameFilter() {
      return this._GroupFromNameFilter;
   }

   public boolean isGroupFromNameFilterSet() {
      return this._isSet(38);
   }

   public void setGroupFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldVal = this._GroupFromNameFilter;
      this._GroupFromNameFilter = value;
      this._postSet(38, oldVal, value);
   }

   public String getStaticGroupObjectClass() {
      return this._StaticGroupObjectClass;
   }

   public boolean isStaticGroupObjectClassSet() {
      return this._isSet(40);
   }

   public void setStaticGroupObjectClass(String value) throws InvalidAttributeValueException {
      String oldVal = this._StaticGroupObjectClass;
      this._StaticGroupObjectClass = value;
      this._postSet(40, oldVal, value);
   }

   public String getStaticMemberDNAttribute() {
      return this._StaticMemberDNAttribute;
   }

   public boolean isStaticMemberDNAttributeSet() {
      return this._isSet(42);
   }

   public void setStaticMemberDNAttribute(String value) throws InvalidAttributeValueException {
      String oldVal = this._StaticMemberDNAttribute;
      this._StaticMemberDNAttribute = value;
      this._postSet(42, oldVal, value);
   }

   public String getStaticGroupDNsfromMemberDNFilter() {
      return this._StaticGroupDNsfromMemberDNFilter;
   }

   public boolean isStaticGroupDNsfromMemberDNFilterSet() {
      return this._isSet(43);
   }

   public void setStaticGroupDNsfromMemberDNFilter(String value) throws InvalidAttributeValueException {
      String oldVal = this._StaticGroupDNsfromMemberDNFilter;
      this._StaticGroupDNsfromMemberDNFilter = value;
      this._postSet(43, oldVal, value);
   }

   public String getGuidAttribute() {
      return this._GuidAttribute;
   }

   public boolean isGuidAttributeSet() {
      return this._isSet(52);
   }

   public void setGuidAttribute(String value) throws InvalidAttributeValueException {
      String oldVal = this._GuidAttribute;
      this._GuidAttribute = value;
      this._postSet(52, oldVal, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * Reset for one property: for an own index such as 36 the default is restored,
    * _initializeProperty returns true and the set flag is cleared; for an index it does not
    * handle, such as 10, it returns false and the superclass resets that property instead.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   /**
    * Gives the descriptor framework the nested Helper, which knows this class's extra properties.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new OpenLDAPAuthenticatorMBeanImpl.Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Resets one property to its default; with -1 the cases fall through and reset all of them.
   private boolean _initializeProperty(int idx) {
      // A negative index means reset everything; zero or more means reset just that one property.
      boolean initOne = idx > -1;
      if (!initOne) {
         // 7 is the first case label, so entering there falls through all twelve cases in order.
         idx = 7;
      }

      try {
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  // In single-property mode every case returns right after its assignment, so no
                  // other field is touched.
                  return true;
               }
            case 36:
               // Default base DN for group searches, as used until a setter changes it.
               this._GroupBaseDN = "ou=groups, dc=example, dc=com";
               if (initOne) {
                  return true;
               }
            case 38:
               // Group lookup filter; %g marks where the group name goes.
               this._GroupFromNameFilter = "(&(cn=%g)(objectclass=groupofnames))";
               if (initOne) {
                  return true;
               }
            case 52:
               // Each later case assigns its default only when reached directly or by fall-through
               // from above.
               this._GuidAttribute = "entryuuid";
               if (initOne) {
                  return true;
               }
            case 6:
               this._Name = "OpenLDAPAuthenticator";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 43:
               // %M marks where a member DN goes in this filter.
               this._StaticGroupDNsfromMemberDNFilter = "(&(member=%M)(objectclass=groupofnames))";
               if (initOne) {
                  return true;
               }
            case 40:
               this._StaticGroupObjectClass = "groupofnames";
               if (initOne) {
                  return true;
               }
            case 42:
               this._StaticMemberDNAttribute = "member";
               if (initOne) {
                  return true;
               }
            case 32:
               this._UserBaseDN = "ou=people, dc=example, dc=com";
               if (initOne) {
                  return true;
               }
            case 34:
               // %u marks where the user name goes in this filter.
               this._UserFromNameFilter = "(&(cn=%u)(objectclass=person))";
               if (initOne) {
                  return true;
               }
            case 30:
               this._UserNameAttribute = "cn";
               if (initOne) {
                  return true;
               }
            // Reached for an index this class does not own, or at the end of the all-properties
            // pass.
            default:
               break;
         }
      } catch (RuntimeException e) {
         // Unchecked exceptions pass through unchanged; the try body only assigns fields, so a
         // checked exception cannot occur and is turned into an AssertionError.
         throw e;
      } catch (Exception e) {
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }

      // Returns true after resetting all properties, and false when a single index was not one of
      // the twelve handled here.
      return !initOne;
   }

   /**
    * A new helper object is created on every call, unlike _getSchemaHelper2, which returns the
    * shared static one.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new OpenLDAPAuthenticatorMBeanImpl.SchemaHelper();
   }

   /**
    * XML element names per index; this table must agree with SchemaHelper2.getElementName and with
    * both getPropertyIndex methods, or names will not round-trip.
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
         case 32:
            return "user-basedn";
         case 34:
            return "user-from-name-filter";
         case 36:
            return "group-basedn";
         case 38:
            return "group-from-name-filter";
         case 40:
            return "static-group-object-class";
         case 42:
            return "static-memberdn-attribute";
         case 43:
            return "static-group-dns-from-member-dn-filter";
         case 52:
            return "guid-attribute";
         default:
            return super._getElementName(propIndex);
      }
   }

   /**
    * XML schema location reported for this bean's descriptor.
    */
   protected String getSchemaLocation() {
      return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
   }

   /**
    * Namespace the element names above belong to.
    */
   protected String getTargetNamespace() {
      return "http://xmlns.oracle.com/weblogic/security/wls";
   }

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   /**
    * Names the management interface this bean implements, as a string.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.authentication.OpenLDAPAuthenticatorMBean";
   }

   /**
    * Maps XML element names to property indices and back for the descriptor framework, deferring
    * to the LDAPAuthenticatorMBeanImpl helper for anything not owned here.
    */
   public static class SchemaHelper2 extends LDAPAuthenticatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // Switching on length first limits each lookup to a few equals calls; for example
         // "guid-attribute" has length 14 and returns 52.
         switch(s.length()) {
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
            case 11:
               if (s.equals("user-basedn")) {
                  return 32;
               }
               break;
            case 12:
               if (s.equals("group-basedn")) {
                  return 36;
               }
               break;
            case 14:
               if (s.equals("guid-attribute")) {
                  return 52;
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
            // Three element names are 25 characters long, so all three are tested before giving
            // up.
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }

               if (s.equals("static-group-object-class")) {
                  return 40;
               }

               if (s.equals("static-memberdn-attribute")) {
                  return 42;
               }
               break;
            // A 38-character name other than this one leaves the switch and falls to the
            // superclass lookup.
            case 38:
               if (s.equals("static-group-dns-from-member-dn-filter")) {
                  return 43;
               }
         }

         // Unmatched names, including any name whose length has no case, are resolved by the
         // superclass.
         return super.getPropertyIndex(s);
      }

      /**
       * No property added here has its own nested helper, so every index defers.
       */
      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch(propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         // Root XML element name for a descriptor of this bean type.
         return "openldap-authenticatorm";
      }

      public String getElementName(int propIndex) {
         switch(propIndex) {
            case 5:
               return "realm";
            case 6:
               return "name";
            case 7:
               return "compatibility-object-name";
            case 30:
               return "user-name-attribute";
            case 32:
               return "user-basedn";
            case 34:
               return "user-from-name-filter";
            case 36:
               return "group-basedn";
            case 38:
               return "group-from-name-filter";
            case 40:
               return "static-group-object-class";
            case 42:
               return "static-memberdn-attribute";
            case 43:
               return "static-group-dns-from-member-dn-filter";
            case 52:
               return "guid-attribute";
            default:
               return super.getElementName(propIndex);
         }
      }

      /**
       * Index 15 is treated as an array; every other index is decided by the superclass.
       */
      public boolean isArray(int propIndex) {
         switch(propIndex) {
            case 15:
               return true;
            default:
               return super.isArray(propIndex);
         }
      }

      /**
       * None of this class's own properties is a nested bean.
       */
      public boolean isBean(int propIndex) {
         switch(propIndex) {
            default:
               return super.isBean(propIndex);
         }
      }
   }

   /**
    * Same name-to-index mapping as SchemaHelper2, but for the Munger schema interface.
    */
   public static class SchemaHelper extends LDAPAuthenticatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {
      /**
       * Must return the same indices as SchemaHelper2.getPropertyIndex for the same names; for
       * example "user-basedn" (length 11) gives 32 in both.
       */
      public int getPropertyIndex(String s) {
         switch(s.length()) {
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
            case 11:
               if (s.equals("user-basedn")) {
                  return 32;
               }
               break;
            case 12:
               if (s.equals("group-basedn")) {
                  return 36;
               }
               break;
            case 14:
               if (s.equals("guid-attribute")) {
                  return 52;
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

               if (s.equals("static-group-object-class")) {
                  return 40;
               }

               if (s.equals("static-memberdn-attribute")) {
                  return 42;
               }
               break;
            case 38:
               if (s.equals("static-group-dns-from-member-dn-filter")) {
                  return 43;
               }
         }

         return super.getPropertyIndex(s);
      }

      /**
       * Indices 0 through 52 are answered here, with only 15 reported as an array; indices outside
       * that range defer to the superclass.
       */
      public boolean isArray(int propIndex) {
         switch(propIndex) {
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

      public boolean isBean(int propIndex) {
         switch(propIndex) {
            default:
               return super.isBean(propIndex);
         }
      }

      /**
       * No own property needs a nested schema helper, so all indices defer.
       */
      public Munger.SchemaHelper getSchemaHelper(int propIndex) {
         switch(propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }
   }

   /**
    * Descriptor-framework helper that knows this class's properties by their Java-style names,
    * used for diffing, merging updates and copying.
    */
   protected static class Helper extends LDAPAuthenticatorMBeanImpl.Helper {
      /**
       * The bean this helper reads from; it is the source side in diffs and copies.
       */
      private OpenLDAPAuthenticatorMBeanImpl bean;

      protected Helper(OpenLDAPAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Java-style property names per index, the same indices as the XML names but capitalised,
       * such as "UserBaseDN" for 32.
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
            case 32:
               return "UserBaseDN";
            case 34:
               return "UserFromNameFilter";
            case 36:
               return "GroupBaseDN";
            case 38:
               return "GroupFromNameFilter";
            case 40:
               return "StaticGroupObjectClass";
            case 42:
               return "StaticMemberDNAttribute";
            case 43:
               return "StaticGroupDNsfromMemberDNFilter";
            case 52:
               return "GuidAttribute";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * Linear equals chain from name to index; for example "UserBaseDN" reaches the tenth test
       * and returns 32, and an unknown name goes to the superclass.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("GroupBaseDN")) {
            return 36;
         } else if (propName.equals("GroupFromNameFilter")) {
            return 38;
         } else if (propName.equals("GuidAttribute")) {
            return 52;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("StaticGroupDNsfromMemberDNFilter")) {
            return 43;
         } else if (propName.equals("StaticGroupObjectClass")) {
            return 40;
         } else if (propName.equals("StaticMemberDNAttribute")) {
            return 42;
         } else if (propName.equals("UserBaseDN")) {
            return 32;
         } else if (propName.equals("UserFromNameFilter")) {
            return 34;
         } else {
            return propName.equals("UserNameAttribute") ? 30 : super.getPropertyIndex(propName);
         }
      }

      /**
       * The iterator list is left empty, so this bean reports no child beans of its own.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * Compares this bean with another of the same class, property by property, after the
       * superclass has compared inherited ones.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            // A bean of another class fails this cast, and the ClassCastException is caught below
            // and turned into an AssertionError, because this catch also takes unchecked
            // exceptions.
            OpenLDAPAuthenticatorMBeanImpl otherTyped = (OpenLDAPAuthenticatorMBeanImpl)other;
            // Each call compares one property by name; Realm is not in this list, so a realm
            // difference is not reported here.
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("GroupBaseDN", this.bean.getGroupBaseDN(), otherTyped.getGroupBaseDN(), false);
            this.computeDiff("GroupFromNameFilter", this.bean.getGroupFromNameFilter(), otherTyped.getGroupFromNameFilter(), false);
            this.computeDiff("GuidAttribute", this.bean.getGuidAttribute(), otherTyped.getGuidAttribute(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("StaticGroupDNsfromMemberDNFilter", this.bean.getStaticGroupDNsfromMemberDNFilter(), otherTyped.getStaticGroupDNsfromMemberDNFilter(), false);
            this.computeDiff("StaticGroupObjectClass", this.bean.getStaticGroupObjectClass(), otherTyped.getStaticGroupObjectClass(), false);
            this.computeDiff("StaticMemberDNAttribute", this.bean.getStaticMemberDNAttribute(), otherTyped.getStaticMemberDNAttribute(), false);
            this.computeDiff("UserBaseDN", this.bean.getUserBaseDN(), otherTyped.getUserBaseDN(), false);
            this.computeDiff("UserFromNameFilter", this.bean.getUserFromNameFilter(), otherTyped.getUserFromNameFilter(), false);
            this.computeDiff("UserNameAttribute", this.bean.getUserNameAttribute(), otherTyped.getUserNameAttribute(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Merges one property change from a proposed bean into the source bean, using the property
       * name carried by the update.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            OpenLDAPAuthenticatorMBeanImpl original = (OpenLDAPAuthenticatorMBeanImpl)event.getSourceBean();
            OpenLDAPAuthenticatorMBeanImpl proposed = (OpenLDAPAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            int updateType = update.getUpdateType();
            // Derived updates are skipped entirely, so nothing is copied or unset for them.
            if (!update.isDerivedUpdate()) {
               if (prop.equals("CompatibilityObjectName")) {
                  // For CompatibilityObjectName only the unset step runs; no value is copied from
                  // the proposed bean.
                  original._conditionalUnset(update.isUnsetUpdate(), 7);
               } else if (prop.equals("GroupBaseDN")) {
                  // The value is copied through the setter, so _postSet records the change, and
                  // only then is _conditionalUnset given the update's unset flag and the index;
                  // keeping this order lets an unset update have the final word.
                  original.setGroupBaseDN(proposed.getGroupBaseDN());
                  original._conditionalUnset(update.isUnsetUpdate(), 36);
               } else if (prop.equals("GroupFromNameFilter")) {
                  original.setGroupFromNameFilter(proposed.getGroupFromNameFilter());
                  original._conditionalUnset(update.isUnsetUpdate(), 38);
               } else if (prop.equals("GuidAttribute")) {
                  original.setGuidAttribute(proposed.getGuidAttribute());
                  original._conditionalUnset(update.isUnsetUpdate(), 52);
               } else if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (!prop.equals("Realm")) {
                  if (prop.equals("StaticGroupDNsfromMemberDNFilter")) {
                     original.setStaticGroupDNsfromMemberDNFilter(proposed.getStaticGroupDNsfromMemberDNFilter());
                     original._conditionalUnset(update.isUnsetUpdate(), 43);
                  } else if (prop.equals("StaticGroupObjectClass")) {
                     original.setStaticGroupObjectClass(proposed.getStaticGroupObjectClass());
                     original._conditionalUnset(update.isUnsetUpdate(), 40);
                  } else if (prop.equals("StaticMemberDNAttribute")) {
                     original.setStaticMemberDNAttribute(proposed.getStaticMemberDNAttribute());
                     original._conditionalUnset(update.isUnsetUpdate(), 42);
                  } else if (prop.equals("UserBaseDN")) {
                     original.setUserBaseDN(proposed.getUserBaseDN());
                     original._conditionalUnset(update.isUnsetUpdate(), 32);
                  } else if (prop.equals("UserFromNameFilter")) {
                     original.setUserFromNameFilter(proposed.getUserFromNameFilter());
                     original._conditionalUnset(update.isUnsetUpdate(), 34);
                  } else if (prop.equals("UserNameAttribute")) {
                     original.setUserNameAttribute(proposed.getUserNameAttribute());
                     original._conditionalUnset(update.isUnsetUpdate(), 30);
                  } else {
                     // Names not owned by this class are handed to the superclass helper.
                     super.applyPropertyUpdate(event, update);
                  }
               }

            }
         } catch (RuntimeException e) {
            // Unchecked exceptions pass through; the setters declare
            // InvalidAttributeValueException, and that checked case is turned into an
            // AssertionError.
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Fills a freshly created copy with this bean's explicitly set values, after the superclass
       * has copied inherited ones.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            OpenLDAPAuthenticatorMBeanImpl copy = (OpenLDAPAuthenticatorMBeanImpl)initialCopy;
            // The superclass copies inherited properties before the ones added by this class.
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
            }

            // A property is copied only when it is not excluded (a null list excludes nothing) and
            // has been set on the source; an unset property keeps the default the copy got in its
            // constructor.
            if ((excludeProps == null || !excludeProps.contains("GroupBaseDN")) && this.bean.isGroupBaseDNSet()) {
               copy.setGroupBaseDN(this.bean.getGroupBaseDN());
            }

            if ((excludeProps == null || !excludeProps.contains("GroupFromNameFilter")) && this.bean.isGroupFromNameFilterSet()) {
               copy.setGroupFromNameFilter(this.bean.getGroupFromNameFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("GuidAttribute")) && this.bean.isGuidAttributeSet()) {
               copy.setGuidAttribute(this.bean.getGuidAttribute());
            }

            // Copying through setName trims the value again, which leaves an already-trimmed name
            // unchanged.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("StaticGroupDNsfromMemberDNFilter")) && this.bean.isStaticGroupDNsfromMemberDNFilterSet()) {
               copy.setStaticGroupDNsfromMemberDNFilter(this.bean.getStaticGroupDNsfromMemberDNFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("StaticGroupObjectClass")) && this.bean.isStaticGroupObjectClassSet()) {
               copy.setStaticGroupObjectClass(this.bean.getStaticGroupObjectClass());
            }

            if ((excludeProps == null || !excludeProps.contains("StaticMemberDNAttribute")) && this.bean.isStaticMemberDNAttributeSet()) {
               copy.setStaticMemberDNAttribute(this.bean.getStaticMemberDNAttribute());
            }

            if ((excludeProps == null || !excludeProps.contains("UserBaseDN")) && this.bean.isUserBaseDNSet()) {
               copy.setUserBaseDN(this.bean.getUserBaseDN());
            }

            if ((excludeProps == null || !excludeProps.contains("UserFromNameFilter")) && this.bean.isUserFromNameFilterSet()) {
               copy.setUserFromNameFilter(this.bean.getUserFromNameFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("UserNameAttribute")) && this.bean.isUserNameAttributeSet()) {
               copy.setUserNameAttribute(this.bean.getUserNameAttribute());
            }

            // Realm is not copied here; the copy gets its realm through its own customizer.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Lets the superclass walk inherited properties, then continues into the realm.
       */
      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         // The realm comes from getRealm, so it is the customizer's realm, not the _Realm field,
         // that is walked.
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
