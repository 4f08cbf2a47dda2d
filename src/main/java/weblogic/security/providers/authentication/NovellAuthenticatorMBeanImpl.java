/*
 * Exposes an LDAP authenticator's settings as nine bean properties and forwards its user and group
 * management operations to a NovellAuthenticatorImpl customizer. Each property has a fixed integer
 * index (5, 6, 7, 30, 34, 38, 40, 43, 52), and that same index is used for the property's set
 * flag, its default in _initializeProperty, its XML element name and its name in Helper. Setters
 * store the value and report the change through _postSet. The nested SchemaHelper and
 * SchemaHelper2 classes map between element names and indices. Helper adds these properties to the
 * parent's diff, update and copy logic.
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

public class NovellAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl implements NovellAuthenticatorMBean, Serializable {

   /**
    * Property storage. The index for each field is repeated in its is...Set check, its setter's
    * _postSet call, _initializeProperty, _getElementName, both schema helpers and Helper.
    * Renumbering a property means changing every one of those places together.
    */
   private String _CompatibilityObjectName;
   private String _GroupFromNameFilter;
   private String _GuidAttribute;
   private String _Name;
   private RealmMBean _Realm;
   private String _StaticGroupDNsfromMemberDNFilter;
   private String _StaticGroupObjectClass;
   private String _UserFromNameFilter;
   private String _UserNameAttribute;
   /**
    * Receives every management operation, plus the getRealm and getCompatibilityObjectName reads.
    * It is created in both constructors before the defaults are applied.
    */
   private NovellAuthenticatorImpl _customizer;
   /**
    * One shared instance for all beans of this class. It is returned by _getSchemaHelper2, whereas
    * _getSchemaHelper builds a new SchemaHelper on every call.
    */
   private static NovellAuthenticatorMBeanImpl.SchemaHelper2 _schemaHelper = new NovellAuthenticatorMBeanImpl.SchemaHelper2();

   /**
    * The root bean is initialised first, then the customizer is built, and only then are all
    * defaults filled in. So by the time the field defaults exist, the customizer can already be
    * reached through _customizer.
    */
   public NovellAuthenticatorMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         // The customizer gets this bean wrapped in a RequiredModelMBeanWrapper rather than the
         // bean itself.
         this._customizer = new NovellAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         // Unchecked exceptions from building the customizer propagate unchanged. Checked ones
         // become UndeclaredThrowableException, because constructors here declare no checked
         // exceptions.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // Passing -1 makes _initializeProperty fall through every case, so all nine fields start at
      // their defaults rather than at Java's null.
      this._initializeProperty(-1);
   }

   /**
    * Constructor for a bean that sits under parentBean at property index propIndex. It builds the
    * customizer and applies the defaults in the same way as the no-argument constructor.
    */
   public NovellAuthenticatorMBeanImpl(DescriptorBean parentBean, int propIndex) {
      super(parentBean, propIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new NovellAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Each management operation below follows one pattern. The call goes straight to _customizer,
    * and the declared checked exceptions, such as NotFoundException or InvalidParameterException,
    * pass through unchanged. Only MBeanException, which these methods do not declare, is wrapped
    * as an unchecked UndeclaredThrowableException.
    */
   public void changeUserPassword(String userName, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.changeUserPassword(userName, oldPassword, newPassword);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Takes a cursor string, as do haveCurrent, advance and close. An InvalidCursorException from
    * the customizer reaches the caller as is.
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
    * maximumToReturn and the wildcard are handed over untouched. Any limit or matching rule is
    * applied inside the customizer.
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

   public String listMemberGroups(String memberUserOrGroupName) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listMemberGroups(memberUserOrGroupName);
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
    * The value comes from the customizer, not from the _Realm field that setRealm writes.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.isMember(parentGroupName, memberUserOrGroupName, recursive);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 5 is the Realm property's slot in the set flags.
    */
   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean oldValue = this._Realm;
      this._Realm = value;
   }

   /**
    * Returns the stored value, which is "NovellAuthenticator" until setName or an unset replaces
    * it.
    */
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
      // Surrounding whitespace is removed before storing, so " corp " is kept as "corp". A null
      // value stays null.
      value = value == null ? null : value.trim();
      String oldValue = this._Name;
      this._Name = value;
      // _postSet receives the trimmed value, not the caller's original string.
      this._postSet(6, oldValue, value);
   }

   /**
    * The value is read from the customizer rather than from the _CompatibilityObjectName field
    * that the setter below writes.
    */
   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      // Trimmed in the same way as setName, so padded input is never stored.
      value = value == null ? null : value.trim();
      String oldValue = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldValue, value);
   }

   /**
    * Unlike setName, this setter and the other filter and attribute setters below store the value
    * exactly as given, without trimming.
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

   public void setUserFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._UserFromNameFilter;
      this._UserFromNameFilter = value;
      this._postSet(34, oldValue, value);
   }

   public String getGroupFromNameFilter() {
      return this._GroupFromNameFilter;
   }

   public boolean isGroupFromNameFilterSet() {
      return this._isSet(38);
   }

   public void setGroupFromNameFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._GroupFromNameFilter;
      this._GroupFromNameFilter = value;
      this._postSet(38, oldValue, value);
   }

   public String getStaticGroupObjectClass() {
      return this._StaticGroupObjectClass;
   }

   public boolean isStaticGroupObjectClassSet() {
      return this._isSet(40);
   }

   /**
    * Stores the object class name used for static groups. Its default is "groupofnames", which
    * matches the object class in the default group filters.
    */
   public void setStaticGroupObjectClass(String value) throws InvalidAttributeValueException {
      String oldValue = this._StaticGroupObjectClass;
      this._StaticGroupObjectClass = value;
      this._postSet(40, oldValue, value);
   }

   public String getStaticGroupDNsfromMemberDNFilter() {
      return this._StaticGroupDNsfromMemberDNFilter;
   }

   public boolean isStaticGroupDNsfromMemberDNFilterSet() {
      return this._isSet(43);
   }

   public void setStaticGroupDNsfromMemberDNFilter(String value) throws InvalidAttributeValueException {
      String oldValue = this._StaticGroupDNsfromMemberDNFilter;
      this._StaticGroupDNsfromMemberDNFilter = value;
      this._postSet(43, oldValue, value);
   }

   public String getGuidAttribute() {
      return this._GuidAttribute;
   }

   public boolean isGuidAttributeSet() {
      return this._isSet(52);
   }

   public void setGuidAttribute(String value) throws InvalidAttributeValueException {
      String oldValue = this._GuidAttribute;
      this._GuidAttribute = value;
      this._postSet(52, oldValue, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   /**
    * No extra checks are added for this class's properties. Validation is entirely the
    * superclass's.
    */
   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * Resetting goes through _initializeProperty first. For example, _unSet(38) restores the
    * default group filter, gets true, and clears flag 38. For an index this class does not own,
    * such as 15, no case matches, false comes back, and the superclass resets it instead.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }
   }

   /**
    * Returns the Helper below, so that diff, update and copy operations see this class's extra
    * properties.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new NovellAuthenticatorMBeanImpl.Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Resets one property to its default, or all of them (falling through) when idx is -1.
   private boolean _initializeProperty(int idx) {
      // With -1, idx is moved to 7, the first case label. Falling through from there reaches every
      // case.
      boolean initOne = idx > -1;
      if (!initOne) {
         idx = 7;
      }

      try {
         // Every case lacks a break, and a single-property call returns as soon as its own field
         // is set. Because of this, a new property's case must be placed after case 7, otherwise
         // the -1 path would never reach it.
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  return true;
               }
            case 38:
               // Default LDAP filter: entries whose cn matches and whose objectclass is
               // groupofnames. The %g token is kept as literal text here.
               this._GroupFromNameFilter = "(&(cn=%g)(objectclass=groupofnames))";
               if (initOne) {
                  return true;
               }
            case 52:
               // Default name of the attribute holding an entry's unique identifier.
               this._GuidAttribute = "guid";
               if (initOne) {
                  return true;
               }
            case 6:
               // Unlike setName, this default is assigned directly without _postSet, so it does
               // not mark the Name property as set.
               this._Name = "NovellAuthenticator";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 43:
               // Default filter for finding the static groups that list a member. The uniquemember
               // match carries the %M token as literal text.
               this._StaticGroupDNsfromMemberDNFilter = "(&(uniquemember=%M)(objectclass=groupofnames))";
               if (initOne) {
                  return true;
               }
            case 40:
               this._StaticGroupObjectClass = "groupofnames";
               if (initOne) {
                  return true;
               }
            case 34:
               // Default user lookup filter: a cn match restricted to objectclass person, with %u
               // left as literal text.
               this._UserFromNameFilter = "(&(cn=%u)(objectclass=person))";
               if (initOne) {
                  return true;
               }
            case 30:
               // Default attribute holding the user name. It matches the cn term used in the
               // default user filter.
               this._UserNameAttribute = "cn";
               if (initOne) {
                  return true;
               }
         }

         // After the full -1 pass this returns true. A single index that matched no case lands
         // here with initOne true and returns false, which tells _unSet to defer to the
         // superclass.
         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Only plain field assignments run in the try block, so a checked exception is not
         // expected. If one occurs, it surfaces as an AssertionError carrying it as the cause.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * A new instance is created on every call. SchemaHelper has no fields of its own, so callers
    * can freely discard it.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new NovellAuthenticatorMBeanImpl.SchemaHelper();
   }

   /**
    * Maps this class's indices to XML element names and leaves every other index to the
    * superclass. It must return the same names as SchemaHelper2.getElementName.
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
         case 38:
            return "group-from-name-filter";
         case 40:
            return "static-group-object-class";
         case 43:
            return "static-group-dns-from-member-dn-filter";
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
    * Gives the fully qualified name of the management interface this bean implements, as a plain
    * string.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.authentication.NovellAuthenticatorMBean";
   }

   /**
    * Schema lookups for this bean, shared statically through _schemaHelper. Every method answers
    * for this class's own indices and names and defers everything else to the LDAP authenticator's
    * helper.
    */
   public static class SchemaHelper2 extends LDAPAuthenticatorMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // The switch on length narrows the search before the string comparisons. For example,
         // "guid-attribute" has 14 characters, so only one equals check runs and 52 is returned. A
         // null name throws NullPointerException here.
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
            // Two element names share the length 25, so both are tested before the switch breaks
            // out.
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }

               if (s.equals("static-group-object-class")) {
                  return 40;
               }
               break;
            case 38:
               if (s.equals("static-group-dns-from-member-dn-filter")) {
                  return 43;
               }
         }

         // Reached for a name that matched no case, or that had a known length but different text.
         // In both cases the superclass decides.
         return super.getPropertyIndex(s);
      }

      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         // Names the XML root element under which these properties are read and written.
         return "novell-authenticatorm";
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
            case 38:
               return "group-from-name-filter";
            case 40:
               return "static-group-object-class";
            case 43:
               return "static-group-dns-from-member-dn-filter";
            case 52:
               return "guid-attribute";
            default:
               return super.getElementName(propIndex);
         }
      }

      public boolean isArray(int propIndex) {
         switch (propIndex) {
            // Index 15 is not one of this class's own properties, yet it is answered true here.
            // All other indices go to the superclass.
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
    * Counterpart of SchemaHelper2 used through Munger.SchemaHelper. Its name-to-index mapping
    * repeats SchemaHelper2 and has to be kept in step with it.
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
               break;
            case 38:
               if (s.equals("static-group-dns-from-member-dn-filter")) {
                  return 43;
               }
         }

         return super.getPropertyIndex(s);
      }

      /**
       * Every index from 0 to 52 is answered here without asking the superclass, and all except 15
       * are false. Only indices outside 0 to 52 reach super.isArray.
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
            case 15:
               return true;
            default:
               return super.isArray(propIndex);
         }
      }

      /**
       * This class declares no child beans of its own, so every index is answered by the
       * superclass.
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
    * Extends the LDAP authenticator's helper with this class's properties. It keeps a typed
    * reference to the bean so that getters can be called without casting.
    */
   protected static class Helper extends LDAPAuthenticatorMBeanImpl.Helper {
      private NovellAuthenticatorMBeanImpl bean;

      protected Helper(NovellAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Maps an index to the bean-style property name, such as 52 to "GuidAttribute". These names
       * are the ones computeDiff, applyPropertyUpdate and finishCopy compare against.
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
            case 38:
               return "GroupFromNameFilter";
            case 40:
               return "StaticGroupObjectClass";
            case 43:
               return "StaticGroupDNsfromMemberDNFilter";
            case 52:
               return "GuidAttribute";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * A linear chain of equals checks. For example, "Realm" gives 5, and any unmatched name goes
       * to the superclass. A null propName throws NullPointerException at the first comparison.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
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
         } else if (propName.equals("UserFromNameFilter")) {
            return 34;
         } else {
            return propName.equals("UserNameAttribute") ? 30 : super.getPropertyIndex(propName);
         }
      }

      public Iterator getChildren() {
         // The list stays empty, so the combined iterator contributes no child iterators at this
         // level.
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            // The superclass compares the inherited properties first. The lines below then add
            // this class's string properties by name.
            super.computeDiff(other);
            // If other is not this class, the resulting ClassCastException is caught by the
            // Exception clause below and rethrown as an AssertionError.
            NovellAuthenticatorMBeanImpl otherTyped = (NovellAuthenticatorMBeanImpl)other;
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("GroupFromNameFilter", this.bean.getGroupFromNameFilter(), otherTyped.getGroupFromNameFilter(), false);
            this.computeDiff("GuidAttribute", this.bean.getGuidAttribute(), otherTyped.getGuidAttribute(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("StaticGroupDNsfromMemberDNFilter", this.bean.getStaticGroupDNsfromMemberDNFilter(), otherTyped.getStaticGroupDNsfromMemberDNFilter(), false);
            this.computeDiff("StaticGroupObjectClass", this.bean.getStaticGroupObjectClass(), otherTyped.getStaticGroupObjectClass(), false);
            this.computeDiff("UserFromNameFilter", this.bean.getUserFromNameFilter(), otherTyped.getUserFromNameFilter(), false);
            this.computeDiff("UserNameAttribute", this.bean.getUserNameAttribute(), otherTyped.getUserNameAttribute(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            // Both beans come from the same event: original is changed in place, and proposed
            // supplies the new values.
            NovellAuthenticatorMBeanImpl original = (NovellAuthenticatorMBeanImpl)event.getSourceBean();
            NovellAuthenticatorMBeanImpl proposed = (NovellAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped entirely, so only directly changed properties are
            // copied.
            if (update.isDerivedUpdate()) {
               return;
            }

            if (prop.equals("CompatibilityObjectName")) {
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            } else if (prop.equals("GroupFromNameFilter")) {
               // The proposed value is copied first, and then _conditionalUnset is called with the
               // update's unset flag. This lets an unset update end with the property marked unset
               // instead of set by the copy. The same two steps repeat for each property.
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
            } else if (prop.equals("StaticGroupDNsfromMemberDNFilter")) {
               original.setStaticGroupDNsfromMemberDNFilter(proposed.getStaticGroupDNsfromMemberDNFilter());
               original._conditionalUnset(update.isUnsetUpdate(), 43);
            } else if (prop.equals("StaticGroupObjectClass")) {
               original.setStaticGroupObjectClass(proposed.getStaticGroupObjectClass());
               original._conditionalUnset(update.isUnsetUpdate(), 40);
            } else if (prop.equals("UserFromNameFilter")) {
               original.setUserFromNameFilter(proposed.getUserFromNameFilter());
               original._conditionalUnset(update.isUnsetUpdate(), 34);
            } else if (prop.equals("UserNameAttribute")) {
               original.setUserNameAttribute(proposed.getUserNameAttribute());
               original._conditionalUnset(update.isUnsetUpdate(), 30);
            } else {
               // Names this class does not handle are passed to the superclass, which covers the
               // inherited LDAP properties.
               super.applyPropertyUpdate(event, update);
            }

         } catch (RuntimeException e) {
            // Runtime failures from a setter propagate unchanged. Any checked exception, such as
            // InvalidAttributeValueException from a setter, becomes an AssertionError carrying it
            // as the cause.
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            NovellAuthenticatorMBeanImpl copy = (NovellAuthenticatorMBeanImpl)initialCopy;
            // The superclass copies the inherited properties first. After that, each property here
            // is copied only if it is set on the source and not named in excludeProps.
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
               ;
            }

            // A null excludeProps excludes nothing. For example, with excludeProps holding only
            // "Name", a set GroupFromNameFilter is copied while Name is left at the copy's
            // default.
            if ((excludeProps == null || !excludeProps.contains("GroupFromNameFilter")) && this.bean.isGroupFromNameFilterSet()) {
               copy.setGroupFromNameFilter(this.bean.getGroupFromNameFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("GuidAttribute")) && this.bean.isGuidAttributeSet()) {
               copy.setGuidAttribute(this.bean.getGuidAttribute());
            }

            // Copying through setName trims again. The source value is already trimmed, so the
            // copy's stored name is identical to it.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("StaticGroupDNsfromMemberDNFilter")) && this.bean.isStaticGroupDNsfromMemberDNFilterSet()) {
               copy.setStaticGroupDNsfromMemberDNFilter(this.bean.getStaticGroupDNsfromMemberDNFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("StaticGroupObjectClass")) && this.bean.isStaticGroupObjectClassSet()) {
               copy.setStaticGroupObjectClass(this.bean.getStaticGroupObjectClass());
            }

            if ((excludeProps == null || !excludeProps.contains("UserFromNameFilter")) && this.bean.isUserFromNameFilterSet()) {
               copy.setUserFromNameFilter(this.bean.getUserFromNameFilter());
            }

            if ((excludeProps == null || !excludeProps.contains("UserNameAttribute")) && this.bean.isUserNameAttributeSet()) {
               copy.setUserNameAttribute(this.bean.getUserNameAttribute());
            }

            // The copy passed in is returned after being filled in place.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         // The superclass processes the inherited subtree first. The realm bean is then passed on
         // with the same class and annotation.
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
