/*
 * Holds the configuration of a Windows NT authentication provider as a descriptor bean and routes
 * its user and group queries to a customizer. Each property has an integer index (2 to 15, with 8
 * and any other unknown index handed to the superclass), and one index ties together its field,
 * its set-flag, its XML element name, its property name and its default. Setters check or
 * normalize the value and most record the change through _postSet. The nested Helper uses the same
 * indices to diff, copy and apply updates between two beans, and the two schema helpers map
 * element names back to indices. Query methods pass straight through to the customizer and rewrap
 * its checked MBeanException.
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
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanImpl;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

public class WindowsNTAuthenticatorMBeanImpl extends AuthenticatorMBeanImpl implements WindowsNTAuthenticatorMBean, Serializable {
   private String _BadDomainControllerRetry;
   private Integer _BadDomainControllerRetryInterval;
   private String _CompatibilityObjectName;
   private String _Description;
   private String[] _DomainControllerList;
   private String _DomainControllers;
   private String _LogonType;
   private String _MapNTDomainName;
   private String _MapUPNNames;
   private String _Name;
   private String _ProviderClassName;
   private RealmMBean _Realm;
   private String _Version;
   /**
    * Receives every user, group and cursor query plus the Realm and CompatibilityObjectName reads;
    * it is built from a RequiredModelMBeanWrapper around this bean, so it works against this same
    * instance.
    */
   private WindowsNTAuthenticatorImpl _customizer;
   /**
    * One shared instance is created in the static initializer and returned by _getSchemaHelper2,
    * unlike _getSchemaHelper, which builds a new SchemaHelper on each call.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Root-bean constructor; the steps run in a fixed order: root descriptor setup, then the
    * customizer, then defaults for all local properties.
    */
   public WindowsNTAuthenticatorMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         // Any checked exception from building the wrapper or customizer escapes as an
         // UndeclaredThrowableException, because the constructor declares none; runtime exceptions
         // pass through unchanged.
         this._customizer = new WindowsNTAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      // Passing -1 falls through every case of _initializeProperty, so every local field starts at
      // its default before any setter runs.
      this._initializeProperty(-1);
   }

   /**
    * Child-bean constructor: attaches to the parent at the given property index first, then runs
    * the same setup as the root constructor.
    */
   public WindowsNTAuthenticatorMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new WindowsNTAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      // Defaults are applied last, after the customizer exists, so a failure above leaves no
      // partly initialized bean in use.
      this._initializeProperty(-1);
   }

   /**
    * Cursor, user and group queries all follow this pattern: the customizer does the work and its
    * MBeanException, which these signatures do not declare, is rethrown wrapped in
    * UndeclaredThrowableException.
    */
   public String getCurrentName(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentName(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getProviderClassName() {
      return this._ProviderClassName;
   }

   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.haveCurrent(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Set-state is tracked per property index, so this reports whether index 2 is marked set rather
    * than whether the field holds a non-default value.
    */
   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   public String listGroups(String nameWildcard, int maximumToReturn) throws InvalidParameterException {
      try {
         return this._customizer.listGroups(nameWildcard, maximumToReturn);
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

   public String listUsers(String nameWildcard, int maximumToReturn) throws InvalidParameterException {
      try {
         return this._customizer.listUsers(nameWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      String copy = value;
      // The value stored is whatever LegalHelper.checkClassName returns, so the check runs before
      // the field is touched and an exception from it leaves the old class name in place.
      value = LegalHelper.checkClassName(copy);
      String oldVal = this._ProviderClassName;
      this._ProviderClassName = value;
   }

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

   public void setDescription(String value) throws InvalidAttributeValueException {
      String oldVal = this._Description;
      this._Description = value;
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

   public String getVersion() {
      return this._Version;
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   public void setVersion(String value) throws InvalidAttributeValueException {
      String oldVal = this._Version;
      this._Version = value;
   }

   public String getDomainControllers() {
      return this._DomainControllers;
   }

   /**
    * Reads the realm from the customizer, not from the _Realm field that setRealm writes, so the
    * two can differ.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isDomainControllersSet() {
      return this._isSet(9);
   }

   public boolean isMember(String parentGroupName, String memberName, boolean recursive) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.isMember(parentGroupName, memberName, recursive);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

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

   /**
    * Accepts only Local, LocalAndDomain, Domain or List; the stored value is what checkInEnum
    * returns, and _postSet records the change under index 9.
    */
   public void setDomainControllers(String value) throws InvalidAttributeValueException {
      String[] legalValues = new String[]{"Local", "LocalAndDomain", "Domain", "List"};
      value = LegalChecks.checkInEnum("DomainControllers", value, legalValues);
      String oldVal = this._DomainControllers;
      this._DomainControllers = value;
      this._postSet(9, oldVal, value);
   }

   public String[] getDomainControllerList() {
      return this._DomainControllerList;
   }

   public boolean isDomainControllerListSet() {
      return this._isSet(10);
   }

   /**
    * Leading and trailing blanks are trimmed, so " NT1 " is stored and reported as "NT1"; null
    * stays null.
    */
   public void setName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String oldVal = this._Name;
      this._Name = value;
      this._postSet(6, oldVal, value);
   }

   /**
    * Returns the customizer's value, while setCompatibilityObjectName writes the local field, so a
    * set here does not show up through this getter unless the customizer reads it back.
    */
   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      value = value == null ? null : value.trim();
      String oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldVal, value);
   }

   /**
    * A null list is stored as an empty array, so getDomainControllerList after
    * setDomainControllerList(null) returns length 0, never null.
    */
   public void setDomainControllerList(String[] value) throws InvalidAttributeValueException {
      value = value == null ? new String[0] : value;
      // Element checking runs before the field changes, so a rejected array leaves the previous
      // list intact.
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._DomainControllerList;
      this._DomainControllerList = value;
      this._postSet(10, oldVal, value);
   }

   public String getBadDomainControllerRetry() {
      return this._BadDomainControllerRetry;
   }

   public boolean isBadDomainControllerRetrySet() {
      return this._isSet(11);
   }

   /**
    * Accepts only Delay, Never or Always; Delay is the default set in _initializeProperty.
    */
   public void setBadDomainControllerRetry(String value) throws InvalidAttributeValueException {
      String[] legalValues = new String[]{"Delay", "Never", "Always"};
      value = LegalChecks.checkInEnum("BadDomainControllerRetry", value, legalValues);
      String oldVal = this._BadDomainControllerRetry;
      this._BadDomainControllerRetry = value;
      this._postSet(11, oldVal, value);
   }

   public Integer getBadDomainControllerRetryInterval() {
      return this._BadDomainControllerRetryInterval;
   }

   public boolean isBadDomainControllerRetryIntervalSet() {
      return this._isSet(12);
   }

   /**
    * No range check is applied here; any Integer, including null, is stored and posted under index
    * 12.
    */
   public void setBadDomainControllerRetryInterval(Integer value) throws InvalidAttributeValueException {
      Integer oldVal = this._BadDomainControllerRetryInterval;
      this._BadDomainControllerRetryInterval = value;
      this._postSet(12, oldVal, value);
   }

   public String getMapUPNNames() {
      return this._MapUPNNames;
   }

   public boolean isMapUPNNamesSet() {
      return this._isSet(13);
   }

   /**
    * Accepts only First, Last, Always or Never; First is the default.
    */
   public void setMapUPNNames(String value) throws InvalidAttributeValueException {
      String[] legalValues = new String[]{"First", "Last", "Always", "Never"};
      value = LegalChecks.checkInEnum("MapUPNNames", value, legalValues);
      String oldVal = this._MapUPNNames;
      this._MapUPNNames = value;
      this._postSet(13, oldVal, value);
   }

   public String getLogonType() {
      return this._LogonType;
   }

   public boolean isLogonTypeSet() {
      return this._isSet(14);
   }

   /**
    * Accepts only Interactive or Network; Interactive is the default.
    */
   public void setLogonType(String value) throws InvalidAttributeValueException {
      String[] legalValues = new String[]{"Interactive", "Network"};
      value = LegalChecks.checkInEnum("LogonType", value, legalValues);
      String oldVal = this._LogonType;
      this._LogonType = value;
      this._postSet(14, oldVal, value);
   }

   public String getMapNTDomainName() {
      return this._MapNTDomainName;
   }

   public boolean isMapNTDomainNameSet() {
      return this._isSet(15);
   }

   /**
    * Accepts only OldUPN, UPN or Never; Never is the default.
    */
   public void setMapNTDomainName(String value) throws InvalidAttributeValueException {
      String[] legalValues = new String[]{"OldUPN", "UPN", "Never"};
      value = LegalChecks.checkInEnum("MapNTDomainName", value, legalValues);
      String oldVal = this._MapNTDomainName;
      this._MapNTDomainName = value;
      this._postSet(15, oldVal, value);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * When _initializeProperty knows the index, the field is reset to its default here and its
    * set-flag cleared; for an index it does not handle (returns false), the superclass does the
    * unset instead.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }
   }

   /**
    * Supplies the nested Helper, which carries this bean's index-to-name tables and its diff, copy
    * and update logic.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // An index of -1 resets every property to its default by falling through all cases;
   // otherwise only the given property is reset.
   private boolean _initializeProperty(int idx) {
      // A non-negative index resets just one property; -1 means reset all.
      boolean initOne = idx > -1;
      if (!initOne) {
         // Index 11 is the first case of the switch, so starting there lets the fall-through reach
         // every later case down to index 4.
         idx = 11;
      }

      try {
         switch (idx) {
            case 11:
               this._BadDomainControllerRetry = "Delay";
               if (initOne) {
                  break;
               }
            case 12:
               // The default interval is a char literal widened to int and boxed.
               this._BadDomainControllerRetryInterval = new Integer('\uea60');
               if (initOne) {
                  break;
               }
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  break;
               }
            case 3:
               this._Description = "Provider that performs Windows NT Authentication";
               if (initOne) {
                  break;
               }
            case 10:
               // The default list is parsed from bracketed text by StringHelper.split, so it is a
               // fresh array for each bean.
               this._DomainControllerList = StringHelper.split("[LocalAndDomain]");
               if (initOne) {
                  break;
               }
            case 9:
               this._DomainControllers = "LocalAndDomain";
               if (initOne) {
                  break;
               }
            case 14:
               this._LogonType = "Interactive";
               if (initOne) {
                  break;
               }
            case 15:
               this._MapNTDomainName = "Never";
               if (initOne) {
                  break;
               }
            case 13:
               this._MapUPNNames = "First";
               if (initOne) {
                  break;
               }
            case 6:
               this._Name = "WindowsNTAuthenticator";
               if (initOne) {
                  break;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.authentication.NTAuthenticatorProviderImpl";
               if (initOne) {
                  break;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  break;
               }
            case 4:
               this._Version = "1.0";
               // Index 4 is the last case, so the all-properties reset ends here whether or not
               // initOne is set.
               break;
            // Indices this class does not own, such as 8, return false so _unSet hands them to the
            // superclass.
            default:
               return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // The switch throws no checked exception, so reaching this catch is treated as impossible
         // and reported as an AssertionError carrying the cause.
         throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Maps an index to its XML element name; 8 and any unknown index fall to the superclass, so
    * reordering these cases changes nothing as long as each index keeps its name.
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
            return "domain-controllers";
         case 10:
            return "domain-controller-list";
         case 11:
            return "bad-domain-controller-retry";
         case 12:
            return "bad-domain-controller-retry-interval";
         case 13:
            return "mapupn-names";
         case 14:
            return "logon-type";
         case 15:
            return "mapnt-domain-name";
      }
   }

   protected String getSchemaLocation() {
      return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
   }

   protected String getTargetNamespace() {
      return "http://xmlns.oracle.com/weblogic/security/wls";
   }

   /**
    * Always returns the static instance built in the static block below.
    */
   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean";
   }

   static {
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Static schema description shared by all beans of this class; its name and index tables must
    * stay in step with the outer class's _getElementName and Helper.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // Dispatches first on string length, then confirms with equals; for example "logon-type"
         // has length 10 and maps to 14, while any other 10-character name falls through to the
         // superclass.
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
            case 7:
               if (s.equals("version")) {
                  return 4;
               }
               break;
            case 10:
               if (s.equals("logon-type")) {
                  return 14;
               }
               break;
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 12:
               if (s.equals("mapupn-names")) {
                  return 13;
               }
               break;
            case 17:
               if (s.equals("mapnt-domain-name")) {
                  return 15;
               }
               break;
            case 18:
               if (s.equals("domain-controllers")) {
                  return 9;
               }
               break;
            case 19:
               if (s.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 22:
               if (s.equals("domain-controller-list")) {
                  return 10;
               }
               break;
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 27:
               if (s.equals("bad-domain-controller-retry")) {
                  return 11;
               }
               break;
            case 36:
               if (s.equals("bad-domain-controller-retry-interval")) {
                  return 12;
               }
         }

         // Names this class does not own, and lengths that match no case, are resolved by the
         // superclass.
         return super.getPropertyIndex(s);
      }

      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         return "windowsnt-authenticatorm";
      }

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
               return "domain-controllers";
            case 10:
               return "domain-controller-list";
            case 11:
               return "bad-domain-controller-retry";
            case 12:
               return "bad-domain-controller-retry-interval";
            case 13:
               return "mapupn-names";
            case 14:
               return "logon-type";
            case 15:
               return "mapnt-domain-name";
         }
      }

      /**
       * Index 10, the domain controller list, is the only array property this class adds.
       */
      public boolean isArray(int propIndex) {
         switch (propIndex) {
            case 10:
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
    * Munger-facing schema helper; it uses the same length-then-equals lookup as SchemaHelper2 and
    * returns the same indices.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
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
            case 7:
               if (s.equals("version")) {
                  return 4;
               }
               break;
            case 10:
               if (s.equals("logon-type")) {
                  return 14;
               }
               break;
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 12:
               if (s.equals("mapupn-names")) {
                  return 13;
               }
               break;
            case 17:
               if (s.equals("mapnt-domain-name")) {
                  return 15;
               }
               break;
            case 18:
               if (s.equals("domain-controllers")) {
                  return 9;
               }
               break;
            case 19:
               if (s.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 22:
               if (s.equals("domain-controller-list")) {
                  return 10;
               }
               break;
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 27:
               if (s.equals("bad-domain-controller-retry")) {
                  return 11;
               }
               break;
            case 36:
               if (s.equals("bad-domain-controller-retry-interval")) {
                  return 12;
               }
         }

         return super.getPropertyIndex(s);
      }

      /**
       * Indices 0 to 15 are answered here, with 10 the only array; anything above 15 goes to the
       * superclass.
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
               return true;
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
    * Per-bean helper that holds the bean it serves and uses the shared property indices for name
    * lookup, diffing, copying and update application.
    */
   protected static class Helper extends AuthenticatorMBeanImpl.Helper {
      private WindowsNTAuthenticatorMBeanImpl bean;

      protected Helper(WindowsNTAuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Maps an index to its Java-style property name, the form used by computeDiff,
       * applyPropertyUpdate and finishCopy; 8 and unknown indices fall to the superclass.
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
               return "DomainControllers";
            case 10:
               return "DomainControllerList";
            case 11:
               return "BadDomainControllerRetry";
            case 12:
               return "BadDomainControllerRetryInterval";
            case 13:
               return "MapUPNNames";
            case 14:
               return "LogonType";
            case 15:
               return "MapNTDomainName";
         }
      }

      /**
       * Checks names one by one with exact, case-sensitive equals; for example "LogonType" returns
       * 14, while "logonType" falls through to the superclass.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("BadDomainControllerRetry")) {
            return 11;
         } else if (propName.equals("BadDomainControllerRetryInterval")) {
            return 12;
         } else if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("DomainControllerList")) {
            return 10;
         } else if (propName.equals("DomainControllers")) {
            return 9;
         } else if (propName.equals("LogonType")) {
            return 14;
         } else if (propName.equals("MapNTDomainName")) {
            return 15;
         } else if (propName.equals("MapUPNNames")) {
            return 13;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("Realm")) {
            return 5;
         } else {
            return propName.equals("Version") ? 4 : super.getPropertyIndex(propName);
         }
      }

      /**
       * This bean adds no child beans, so the combined iterator is built from an empty list and
       * yields nothing.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * After the superclass compares its own properties, eight local properties are compared by
       * name; the others in this class are not listed here.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            // The cast requires other to be a WindowsNTAuthenticatorMBeanImpl; any other type
            // throws ClassCastException, which the catch below turns into an AssertionError.
            WindowsNTAuthenticatorMBeanImpl otherTyped = (WindowsNTAuthenticatorMBeanImpl)other;
            this.computeDiff("BadDomainControllerRetry", this.bean.getBadDomainControllerRetry(), otherTyped.getBadDomainControllerRetry(), true);
            this.computeDiff("BadDomainControllerRetryInterval", this.bean.getBadDomainControllerRetryInterval(), otherTyped.getBadDomainControllerRetryInterval(), true);
            // CompatibilityObjectName is compared through the getters, so both sides are read from
            // their customizers, not from the stored fields.
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("DomainControllerList", this.bean.getDomainControllerList(), otherTyped.getDomainControllerList(), true);
            this.computeDiff("DomainControllers", this.bean.getDomainControllers(), otherTyped.getDomainControllers(), true);
            this.computeDiff("LogonType", this.bean.getLogonType(), otherTyped.getLogonType(), true);
            this.computeDiff("MapNTDomainName", this.bean.getMapNTDomainName(), otherTyped.getMapNTDomainName(), true);
            this.computeDiff("MapUPNNames", this.bean.getMapUPNNames(), otherTyped.getMapUPNNames(), true);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * Applies one named property change from the proposed bean to the original by calling the
       * original's setter, then clears the set-flag if the update is an unset.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            WindowsNTAuthenticatorMBeanImpl original = (WindowsNTAuthenticatorMBeanImpl)event.getSourceBean();
            WindowsNTAuthenticatorMBeanImpl proposed = (WindowsNTAuthenticatorMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped entirely, so only directly changed properties are copied
            // onto the original.
            if (!update.isDerivedUpdate()) {
               if (prop.equals("BadDomainControllerRetry")) {
                  original.setBadDomainControllerRetry(proposed.getBadDomainControllerRetry());
                  // The setter runs first and _conditionalUnset second, so an unset update ends
                  // with the property back at its default and marked unset rather than holding the
                  // proposed value.
                  original._conditionalUnset(update.isUnsetUpdate(), 11);
               } else if (prop.equals("BadDomainControllerRetryInterval")) {
                  original.setBadDomainControllerRetryInterval(proposed.getBadDomainControllerRetryInterval());
                  original._conditionalUnset(update.isUnsetUpdate(), 12);
               } else if (prop.equals("CompatibilityObjectName")) {
                  // For this property only the unset step is applied; the proposed value is not
                  // copied.
                  original._conditionalUnset(update.isUnsetUpdate(), 7);
               } else if (prop.equals("Description")) {
                  // These four properties return early, leaving the original unchanged for an
                  // update to any of them.
                  return;
               } else if (prop.equals("DomainControllerList")) {
                  original.setDomainControllerList(proposed.getDomainControllerList());
                  original._conditionalUnset(update.isUnsetUpdate(), 10);
               } else if (prop.equals("DomainControllers")) {
                  original.setDomainControllers(proposed.getDomainControllers());
                  original._conditionalUnset(update.isUnsetUpdate(), 9);
               } else if (prop.equals("LogonType")) {
                  original.setLogonType(proposed.getLogonType());
                  original._conditionalUnset(update.isUnsetUpdate(), 14);
               } else if (prop.equals("MapNTDomainName")) {
                  original.setMapNTDomainName(proposed.getMapNTDomainName());
                  original._conditionalUnset(update.isUnsetUpdate(), 15);
               } else if (prop.equals("MapUPNNames")) {
                  original.setMapUPNNames(proposed.getMapUPNNames());
                  original._conditionalUnset(update.isUnsetUpdate(), 13);
               } else if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (prop.equals("ProviderClassName")) {
                  return;
               } else if (prop.equals("Realm")) {
                  return;
               } else if (prop.equals("Version")) {
                  return;
               } else {
                  // Property names not matched above are handled by the superclass.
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
       * Copies only the properties that are marked set on this bean and whose names are not in
       * excludeProps; a null excludeProps excludes nothing, so unset properties keep the copy's
       * defaults.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            WindowsNTAuthenticatorMBeanImpl copy = (WindowsNTAuthenticatorMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("BadDomainControllerRetry")) && this.bean.isBadDomainControllerRetrySet()) {
               copy.setBadDomainControllerRetry(this.bean.getBadDomainControllerRetry());
            }

            if ((excludeProps == null || !excludeProps.contains("BadDomainControllerRetryInterval")) && this.bean.isBadDomainControllerRetryIntervalSet()) {
               copy.setBadDomainControllerRetryInterval(this.bean.getBadDomainControllerRetryInterval());
            }

            if (excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) {
               if (this.bean.isCompatibilityObjectNameSet()) {
                  ;
               }
            }

            // The array is cloned before it is set on the copy, so later changes to either bean's
            // array elements do not reach the other.
            if ((excludeProps == null || !excludeProps.contains("DomainControllerList")) && this.bean.isDomainControllerListSet()) {
               Object o = this.bean.getDomainControllerList();
               copy.setDomainControllerList(o == null ? null : ((String[])o).clone());
            }

            if ((excludeProps == null || !excludeProps.contains("DomainControllers")) && this.bean.isDomainControllersSet()) {
               copy.setDomainControllers(this.bean.getDomainControllers());
            }

            if ((excludeProps == null || !excludeProps.contains("LogonType")) && this.bean.isLogonTypeSet()) {
               copy.setLogonType(this.bean.getLogonType());
            }

            if ((excludeProps == null || !excludeProps.contains("MapNTDomainName")) && this.bean.isMapNTDomainNameSet()) {
               copy.setMapNTDomainName(this.bean.getMapNTDomainName());
            }

            if ((excludeProps == null || !excludeProps.contains("MapUPNNames")) && this.bean.isMapUPNNamesSet()) {
               copy.setMapUPNNames(this.bean.getMapUPNNames());
            }

            // Name goes through setName on the copy, so it is trimmed again on the way in.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * After the superclass pass, the inference also walks the realm as returned by getRealm,
       * which comes from the customizer.
       */
      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
