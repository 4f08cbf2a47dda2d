/*
 * Holds the configuration of a database-backed authentication provider as a descriptor bean whose
 * properties each have a fixed index from 2 to 15. That one index ties together the backing field,
 * the set-flag bookkeeping through _isSet and _postSet, the default in _initializeProperty, the
 * hyphenated XML element name and the camel-case property name. Each constructor builds the
 * customizer first, then fills every field with its default. The nested Helper uses the same names
 * and indices to diff two beans, apply a proposed update to a live bean and copy a bean. The two
 * schema helpers map element names back to indices.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * Indices 0, 1 and 8 are not handled in this class; every switch here sends them to the superclass
 * through its default branch.
 */
public class DBMSAuthenticatorMBeanImpl extends AuthenticatorMBeanImpl implements DBMSAuthenticatorMBean, Serializable {
   /**
    * None of these fields has an initializer; each one gets its starting value from
    * _initializeProperty(-1), which both constructors call.
    */
   private String _CompatibilityObjectName;
   private String _DataSourceName;
   private String _Description;
   private Boolean _EnableGroupMembershipLookupHierarchyCaching;
   private Integer _GroupHierarchyCacheTTL;
   private String _GroupMembershipSearching;
   private Integer _MaxGroupHierarchiesInCache;
   private Integer _MaxGroupMembershipSearchLevel;
   private String _Name;
   private boolean _PlaintextPasswordsEnabled;
   private String _ProviderClassName;
   private RealmMBean _Realm;
   private String _Version;
   /**
    * Built in each constructor around a RequiredModelMBeanWrapper of this bean; getRealm and
    * getCompatibilityObjectName answer through it rather than from their own fields.
    */
   private DBMSAuthenticatorImpl _customizer;
   /**
    * One shared instance, created in the static initializer and handed out by _getSchemaHelper2,
    * unlike _getSchemaHelper, which builds a new SchemaHelper on every call.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Unchecked exceptions from building the customizer propagate unchanged, and checked ones are
    * wrapped in UndeclaredThrowableException, so the constructor declares no checked exceptions.
    */
   public DBMSAuthenticatorMBeanImpl() {
      try {
         this._customizer = new DBMSAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // Defaults are written straight into the fields without _postSet, so a freshly built bean
      // reports false from every isXxxSet method until a setter runs.
      this._initializeProperty(-1);
   }

   /**
    * Same sequence as the no-argument constructor, run after the superclass has recorded the
    * parent and index.
    */
   public DBMSAuthenticatorMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);

      try {
         this._customizer = new DBMSAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // Runs only after the customizer exists, so a failure building the customizer means no
      // defaults are ever assigned.
      this._initializeProperty(-1);
   }

   public Boolean getEnableGroupMembershipLookupHierarchyCaching() {
      return this._EnableGroupMembershipLookupHierarchyCaching;
   }

   public String getProviderClassName() {
      return this._ProviderClassName;
   }

   /**
    * Index 9 has to agree with the _postSet call in the matching setter, case 9 in
    * _initializeProperty and the index returned for this property by every name lookup.
    */
   public boolean isEnableGroupMembershipLookupHierarchyCachingSet() {
      return this._isSet(9);
   }

   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   /**
    * The stored value is whatever LegalHelper.checkClassName returns for the given input, not
    * necessarily the raw argument.
    */
   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      String _copy = value;
      _copy = LegalHelper.checkClassName(_copy);
      value = _copy;
      String _oldVal = this._ProviderClassName;
      this._ProviderClassName = value;
   }

   public String getDescription() {
      return this._Description;
   }

   public boolean isDescriptionSet() {
      return this._isSet(3);
   }

   public void setDescription(String value) throws InvalidAttributeValueException {
      String _oldVal = this._Description;
      this._Description = value;
   }

   /**
    * Passing the old value, the new value and index 9 to _postSet is what marks the property as
    * set, so isEnableGroupMembershipLookupHierarchyCachingSet then returns true.
    */
   public void setEnableGroupMembershipLookupHierarchyCaching(Boolean value) throws InvalidAttributeValueException {
      Boolean _oldVal = this._EnableGroupMembershipLookupHierarchyCaching;
      this._EnableGroupMembershipLookupHierarchyCaching = value;
      this._postSet(9, _oldVal, value);
   }

   public Integer getMaxGroupHierarchiesInCache() {
      return this._MaxGroupHierarchiesInCache;
   }

   public String getVersion() {
      return this._Version;
   }

   public boolean isMaxGroupHierarchiesInCacheSet() {
      return this._isSet(10);
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   public void setVersion(String value) throws InvalidAttributeValueException {
      String _oldVal = this._Version;
      this._Version = value;
   }

   public String getDataSourceName() {
      return this._DataSourceName;
   }

   /**
    * The value comes from the customizer, not from the _Realm field that setRealm writes.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isDataSourceNameSet() {
      return this._isSet(12);
   }

   public boolean isRealmSet() {
      return this._isSet(5);
   }

   /**
    * Stores the value with no range check here; the default is 100 (case 10 of
    * _initializeProperty).
    */
   public void setMaxGroupHierarchiesInCache(Integer value) throws InvalidAttributeValueException {
      Integer _oldVal = this._MaxGroupHierarchiesInCache;
      this._MaxGroupHierarchiesInCache = value;
      this._postSet(10, _oldVal, value);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean _oldVal = this._Realm;
      this._Realm = value;
   }

   public Integer getGroupHierarchyCacheTTL() {
      return this._GroupHierarchyCacheTTL;
   }

   public String getName() {
      return this._Name;
   }

   public boolean isGroupHierarchyCacheTTLSet() {
      return this._isSet(11);
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   /**
    * Index 12 feeds the set flag that finishCopy checks before it copies this property onto a new
    * bean.
    */
   public void setDataSourceName(String value) throws InvalidAttributeValueException {
      String _oldVal = this._DataSourceName;
      this._DataSourceName = value;
      this._postSet(12, _oldVal, value);
   }

   public String getGroupMembershipSearching() {
      return this._GroupMembershipSearching;
   }

   public boolean isGroupMembershipSearchingSet() {
      return this._isSet(13);
   }

   /**
    * No bounds are checked on the value; the default is 60 (case 11 of _initializeProperty).
    */
   public void setGroupHierarchyCacheTTL(Integer value) throws InvalidAttributeValueException {
      Integer _oldVal = this._GroupHierarchyCacheTTL;
      this._GroupHierarchyCacheTTL = value;
      this._postSet(11, _oldVal, value);
   }

   /**
    * Whitespace is trimmed before storing, so "  Auth1 " is kept as "Auth1"; null is stored and
    * posted as null rather than rejected.
    */
   public void setName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String _oldVal = this._Name;
      this._Name = value;
      this._postSet(6, _oldVal, value);
   }

   /**
    * Reads through the customizer, not the _CompatibilityObjectName field written by
    * setCompatibilityObjectName.
    */
   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   /**
    * Trims like setName, and null passes through unchanged.
    */
   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String _oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, _oldVal, value);
   }

   /**
    * The value passes through LegalChecks.checkInEnum against the two allowed strings, and what
    * that call returns is what gets stored and posted; the default is "unlimited".
    */
   public void setGroupMembershipSearching(String value) throws InvalidAttributeValueException {
      String[] allowedValues = new String[]{"unlimited", "limited"};
      value = LegalChecks.checkInEnum("GroupMembershipSearching", value, allowedValues);
      String _oldVal = this._GroupMembershipSearching;
      this._GroupMembershipSearching = value;
      this._postSet(13, _oldVal, value);
   }

   public Integer getMaxGroupMembershipSearchLevel() {
      return this._MaxGroupMembershipSearchLevel;
   }

   public boolean isMaxGroupMembershipSearchLevelSet() {
      return this._isSet(14);
   }

   /**
    * No bounds are checked on the level here; the default from case 14 of _initializeProperty is
    * 0.
    */
   public void setMaxGroupMembershipSearchLevel(Integer value) throws InvalidAttributeValueException {
      Integer _oldVal = this._MaxGroupMembershipSearchLevel;
      this._MaxGroupMembershipSearchLevel = value;
      this._postSet(14, _oldVal, value);
   }

   public boolean isPlaintextPasswordsEnabled() {
      return this._PlaintextPasswordsEnabled;
   }

   public boolean isPlaintextPasswordsEnabledSet() {
      return this._isSet(15);
   }

   /**
    * The primitive boolean is posted like the boxed properties, under index 15.
    */
   public void setPlaintextPasswordsEnabled(boolean value) throws InvalidAttributeValueException {
      boolean _oldVal = this._PlaintextPasswordsEnabled;
      this._PlaintextPasswordsEnabled = value;
      this._postSet(15, _oldVal, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * For an index this class owns, _initializeProperty resets only that field to its default and
    * returns true, and the set flag is then cleared. Any other index makes it return false, so the
    * superclass handles the reset. Example: _unSet(11) puts GroupHierarchyCacheTTL back to 60 and
    * makes isGroupHierarchyCacheTTLSet false.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }

   }

   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // With a negative index every property falls through to its default; otherwise only the given one is reset.
   private boolean _initializeProperty(int idx) {
      // A negative index means reset everything: idx is rewritten to 7 because case 7 heads the
      // fall-through chain, and with _isRoot false no case breaks until case 15.
      boolean _isRoot = idx > -1;
      if (!_isRoot) {
         idx = 7;
      }

      try {
         // The cases are in chain order, not numeric order. Starting at 7, the chain runs through
         // each of the thirteen cases once, so a new property needs a case placed before case 15
         // or the full reset will skip it.
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (_isRoot) {
                  break;
               }
            case 12:
               this._DataSourceName = null;
               if (_isRoot) {
                  break;
               }
            case 3:
               // The default description is a fixed string, and it holds until a setter replaces
               // it.
               this._Description = "Provider that performs DBMS authentication";
               if (_isRoot) {
                  break;
               }
            case 9:
               // Group hierarchy caching starts out disabled.
               this._EnableGroupMembershipLookupHierarchyCaching = new Boolean(false);
               if (_isRoot) {
                  break;
               }
            case 11:
               this._GroupHierarchyCacheTTL = new Integer(60);
               if (_isRoot) {
                  break;
               }
            case 13:
               // The default is one of the two values that setGroupMembershipSearching accepts.
               this._GroupMembershipSearching = "unlimited";
               if (_isRoot) {
                  break;
               }
            case 10:
               this._MaxGroupHierarchiesInCache = new Integer(100);
               if (_isRoot) {
                  break;
               }
            case 14:
               this._MaxGroupMembershipSearchLevel = new Integer(0);
               if (_isRoot) {
                  break;
               }
            case 6:
               // The default Name starts out unset, so finishCopy does not carry it unless setName
               // was called on the source.
               this._Name = "DBMSAuthenticator";
               if (_isRoot) {
                  break;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.authentication.DBMSAuthenticationProviderImpl";
               if (_isRoot) {
                  break;
               }
            case 5:
               this._Realm = null;
               if (_isRoot) {
                  break;
               }
            case 4:
               this._Version = "1.0";
               if (_isRoot) {
                  break;
               }
            // Case 15 is the end of the chain and breaks unconditionally, both for a full reset
            // and for a single reset of index 15.
            case 15:
               this._PlaintextPasswordsEnabled = false;
               break;
            default:
               // Reached only for an index of 0 or above that this class does not own; the false
               // result tells _unSet to hand the index to the superclass.
               return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Element names are the property names in lowercase with hyphens between words, except that
    * GroupHierarchyCacheTTL becomes "group-hierarchy-cachettl" with no hyphen before TTL. Both
    * schema helpers match against these exact strings.
    */
   public String _getElementName(int propIndex) {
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
         default:
            return super._getElementName(propIndex);
         case 9:
            return "enable-group-membership-lookup-hierarchy-caching";
         case 10:
            return "max-group-hierarchies-in-cache";
         case 11:
            return "group-hierarchy-cachettl";
         case 12:
            return "data-source-name";
         case 13:
            return "group-membership-searching";
         case 14:
            return "max-group-membership-search-level";
         case 15:
            return "plaintext-passwords-enabled";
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
      return "weblogic.security.providers.authentication.DBMSAuthenticatorMBean";
   }

   static {
      // Runs once when the class loads, so _getSchemaHelper2 returns the same instance to every
      // bean.
      _schemaHelper = new SchemaHelper2();
   }

   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      /**
       * Dispatches on string length first, then confirms with equals. For example,
       * "data-source-name" has 16 characters, hits case 16 and returns 12. A name whose length
       * matches but whose text differs, or an unlisted length, falls through to the superclass.
       * elementName must not be null, because length() is called first.
       */
      public int getPropertyIndex(String elementName) {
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
            // The length cases must be kept in step with the literal names; renaming an element
            // without updating its length key would send it to the superclass lookup.
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            case 16:
               if (elementName.equals("data-source-name")) {
                  return 12;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 24:
               if (elementName.equals("group-hierarchy-cachettl")) {
                  return 11;
               }
               break;
            case 25:
               if (elementName.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 26:
               if (elementName.equals("group-membership-searching")) {
                  return 13;
               }
               break;
            case 27:
               if (elementName.equals("plaintext-passwords-enabled")) {
                  return 15;
               }
               break;
            case 30:
               if (elementName.equals("max-group-hierarchies-in-cache")) {
                  return 10;
               }
               break;
            case 33:
               if (elementName.equals("max-group-membership-search-level")) {
                  return 14;
               }
               break;
            // The longest name, 48 characters, maps to index 9; when it fails to match, control
            // drops out of the switch to the superclass call below.
            case 48:
               if (elementName.equals("enable-group-membership-lookup-hierarchy-caching")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      /**
       * No property of this class is a nested bean, so every index is answered by the superclass.
       */
      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      /**
       * Must return the same strings as _getElementName in the outer class for indices 2 to 15.
       */
      public String getElementName(int propIndex) {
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
            default:
               return super.getElementName(propIndex);
            case 9:
               return "enable-group-membership-lookup-hierarchy-caching";
            case 10:
               return "max-group-hierarchies-in-cache";
            case 11:
               return "group-hierarchy-cachettl";
            case 12:
               return "data-source-name";
            case 13:
               return "group-membership-searching";
            case 14:
               return "max-group-membership-search-level";
            case 15:
               return "plaintext-passwords-enabled";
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
    * Performs the same element-name-to-index mapping as SchemaHelper2, but for Munger; keep both
    * lookup tables identical.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String elementName) {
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
            case 16:
               if (elementName.equals("data-source-name")) {
                  return 12;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 24:
               if (elementName.equals("group-hierarchy-cachettl")) {
                  return 11;
               }
               break;
            case 25:
               if (elementName.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 26:
               if (elementName.equals("group-membership-searching")) {
                  return 13;
               }
               break;
            case 27:
               if (elementName.equals("plaintext-passwords-enabled")) {
                  return 15;
               }
               break;
            case 30:
               if (elementName.equals("max-group-hierarchies-in-cache")) {
                  return 10;
               }
               break;
            case 33:
               if (elementName.equals("max-group-membership-search-level")) {
                  return 14;
               }
               break;
            case 48:
               if (elementName.equals("enable-group-membership-lookup-hierarchy-caching")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      /**
       * Every index from 0 to 15 is single-valued here, including the inherited 0, 1 and 8; higher
       * indices are left to the superclass.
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
    * Holds the bean it serves so that the diff and copy code can read that bean's current values
    * through its getters.
    */
   protected static class Helper extends AuthenticatorMBeanImpl.Helper {
      private DBMSAuthenticatorMBeanImpl bean;

      protected Helper(DBMSAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * These camel-case names are the keys used by computeDiff, applyPropertyUpdate and the
       * excludeProps list in finishCopy.
       */
      public String getPropertyName(int propIndex) {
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
            default:
               return super.getPropertyName(propIndex);
            case 9:
               return "EnableGroupMembershipLookupHierarchyCaching";
            case 10:
               return "MaxGroupHierarchiesInCache";
            case 11:
               return "GroupHierarchyCacheTTL";
            case 12:
               return "DataSourceName";
            case 13:
               return "GroupMembershipSearching";
            case 14:
               return "MaxGroupMembershipSearchLevel";
            case 15:
               return "PlaintextPasswordsEnabled";
         }
      }

      /**
       * A linear equals chain that is the inverse of getPropertyName; an unknown name falls to the
       * superclass, and a null propName throws NullPointerException on the first equals call.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("DataSourceName")) {
            return 12;
         } else if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("EnableGroupMembershipLookupHierarchyCaching")) {
            return 9;
         } else if (propName.equals("GroupHierarchyCacheTTL")) {
            return 11;
         } else if (propName.equals("GroupMembershipSearching")) {
            return 13;
         } else if (propName.equals("MaxGroupHierarchiesInCache")) {
            return 10;
         } else if (propName.equals("MaxGroupMembershipSearchLevel")) {
            return 14;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("Version")) {
            return 4;
         } else {
            return propName.equals("PlaintextPasswordsEnabled") ? 15 : super.getPropertyIndex(propName);
         }
      }

      /**
       * The iterator list is left empty, so the combined iterator yields no children; this bean
       * owns no nested beans.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * The superclass properties are compared first, then each of this class's properties is read
       * through its getter on both beans. The trailing flag is true for DataSourceName,
       * GroupMembershipSearching, MaxGroupMembershipSearchLevel and PlaintextPasswordsEnabled and
       * false for the rest. other must be a DBMSAuthenticatorMBeanImpl, and any exception here,
       * including a failed cast, comes out as an AssertionError.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            DBMSAuthenticatorMBeanImpl otherTyped = (DBMSAuthenticatorMBeanImpl)other;
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("DataSourceName", this.bean.getDataSourceName(), otherTyped.getDataSourceName(), true);
            this.computeDiff("EnableGroupMembershipLookupHierarchyCaching", this.bean.getEnableGroupMembershipLookupHierarchyCaching(), otherTyped.getEnableGroupMembershipLookupHierarchyCaching(), false);
            this.computeDiff("GroupHierarchyCacheTTL", this.bean.getGroupHierarchyCacheTTL(), otherTyped.getGroupHierarchyCacheTTL(), false);
            this.computeDiff("GroupMembershipSearching", this.bean.getGroupMembershipSearching(), otherTyped.getGroupMembershipSearching(), true);
            this.computeDiff("MaxGroupHierarchiesInCache", this.bean.getMaxGroupHierarchiesInCache(), otherTyped.getMaxGroupHierarchiesInCache(), false);
            this.computeDiff("MaxGroupMembershipSearchLevel", this.bean.getMaxGroupMembershipSearchLevel(), otherTyped.getMaxGroupMembershipSearchLevel(), true);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("PlaintextPasswordsEnabled", this.bean.isPlaintextPasswordsEnabled(), otherTyped.isPlaintextPasswordsEnabled(), true);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            DBMSAuthenticatorMBeanImpl original = (DBMSAuthenticatorMBeanImpl)event.getSourceBean();
            DBMSAuthenticatorMBeanImpl proposed = (DBMSAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are ignored entirely; only direct updates change the original bean.
            if (!update.isDerivedUpdate()) {
               if (prop.equals("CompatibilityObjectName")) {
                  // This property gets no value copied across, only the conditional unset on index
                  // 7.
                  original._conditionalUnset(update.isUnsetUpdate(), 7);
               } else if (prop.equals("DataSourceName")) {
                  // The proposed value goes through the original's setter, so the trimming and the
                  // enum and class-name checks run again, and _postSet fires on the live bean.
                  original.setDataSourceName(proposed.getDataSourceName());
                  // The order matters: the value is set first, and then, if the update was an
                  // unset, index 12 is reset to its default and its set flag cleared through
                  // _unSet.
                  original._conditionalUnset(update.isUnsetUpdate(), 12);
               } else if (prop.equals("Description")) {
                  // not applied on update
               } else if (prop.equals("EnableGroupMembershipLookupHierarchyCaching")) {
                  original.setEnableGroupMembershipLookupHierarchyCaching(proposed.getEnableGroupMembershipLookupHierarchyCaching());
                  original._conditionalUnset(update.isUnsetUpdate(), 9);
               } else if (prop.equals("GroupHierarchyCacheTTL")) {
                  original.setGroupHierarchyCacheTTL(proposed.getGroupHierarchyCacheTTL());
                  original._conditionalUnset(update.isUnsetUpdate(), 11);
               } else if (prop.equals("GroupMembershipSearching")) {
                  // A proposed value outside "unlimited"/"limited" goes through
                  // LegalChecks.checkInEnum again on the original bean.
                  original.setGroupMembershipSearching(proposed.getGroupMembershipSearching());
                  original._conditionalUnset(update.isUnsetUpdate(), 13);
               } else if (prop.equals("MaxGroupHierarchiesInCache")) {
                  original.setMaxGroupHierarchiesInCache(proposed.getMaxGroupHierarchiesInCache());
                  original._conditionalUnset(update.isUnsetUpdate(), 10);
               } else if (prop.equals("MaxGroupMembershipSearchLevel")) {
                  original.setMaxGroupMembershipSearchLevel(proposed.getMaxGroupMembershipSearchLevel());
                  original._conditionalUnset(update.isUnsetUpdate(), 14);
               } else if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (prop.equals("ProviderClassName") || prop.equals("Realm") || prop.equals("Version")) {
                  // not applied on update
               } else if (prop.equals("PlaintextPasswordsEnabled")) {
                  original.setPlaintextPasswordsEnabled(proposed.isPlaintextPasswordsEnabled());
                  original._conditionalUnset(update.isUnsetUpdate(), 15);
               } else {
                  // Names not owned by this class, such as inherited ones, are passed to the
                  // superclass.
                  super.applyPropertyUpdate(event, update);
               }

            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * The superclass properties are copied first. Then each of this class's properties is copied
       * only when it is set on the source and not named in excludeProps, where a null list
       * excludes nothing. Because copying goes through the copy's setters, each copied property is
       * marked as set on the copy. Example: with Name set to "Auth2" and excludeProps containing
       * "Name", the copy keeps the default "DBMSAuthenticator".
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            DBMSAuthenticatorMBeanImpl copy = (DBMSAuthenticatorMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            boolean excluded = false;
            if (excludeProps != null && excludeProps.contains("CompatibilityObjectName")) {
               excluded = true;
            }

            if (!excluded && this.bean.isCompatibilityObjectNameSet()) {
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("DataSourceName")) {
               excluded = true;
            }

            // An unset property is skipped rather than copied, so the copy keeps its own default
            // from construction and its set flag stays false.
            if (!excluded && this.bean.isDataSourceNameSet()) {
               copy.setDataSourceName(this.bean.getDataSourceName());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("EnableGroupMembershipLookupHierarchyCaching")) {
               excluded = true;
            }

            if (!excluded && this.bean.isEnableGroupMembershipLookupHierarchyCachingSet()) {
               copy.setEnableGroupMembershipLookupHierarchyCaching(this.bean.getEnableGroupMembershipLookupHierarchyCaching());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("GroupHierarchyCacheTTL")) {
               excluded = true;
            }

            if (!excluded && this.bean.isGroupHierarchyCacheTTLSet()) {
               copy.setGroupHierarchyCacheTTL(this.bean.getGroupHierarchyCacheTTL());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("GroupMembershipSearching")) {
               excluded = true;
            }

            if (!excluded && this.bean.isGroupMembershipSearchingSet()) {
               copy.setGroupMembershipSearching(this.bean.getGroupMembershipSearching());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("MaxGroupHierarchiesInCache")) {
               excluded = true;
            }

            if (!excluded && this.bean.isMaxGroupHierarchiesInCacheSet()) {
               copy.setMaxGroupHierarchiesInCache(this.bean.getMaxGroupHierarchiesInCache());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("MaxGroupMembershipSearchLevel")) {
               excluded = true;
            }

            if (!excluded && this.bean.isMaxGroupMembershipSearchLevelSet()) {
               copy.setMaxGroupMembershipSearchLevel(this.bean.getMaxGroupMembershipSearchLevel());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("Name")) {
               excluded = true;
            }

            if (!excluded && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            excluded = false;
            if (excludeProps != null && excludeProps.contains("PlaintextPasswordsEnabled")) {
               excluded = true;
            }

            // The primitive flag follows the same rule: a false that was never explicitly set is
            // not copied, and the copy's own default of false applies.
            if (!excluded && this.bean.isPlaintextPasswordsEnabledSet()) {
               copy.setPlaintextPasswordsEnabled(this.bean.isPlaintextPasswordsEnabled());
            }

            // The object returned is the one passed in as initialCopy, now filled in.
            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * After the superclass pass, inference continues into the realm returned by getRealm, which
       * comes from the customizer.
       */
      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
