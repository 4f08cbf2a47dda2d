/*
 * Configuration bean for a group certificate registry provider. It keeps the provider's
 * properties: name, compatibility object name, realm, and the supported import and export formats
 * and constraints. It passes trust group and certificate operations to a GroupCertRegManagerImpl
 * customizer, which is built around a RequiredModelMBeanWrapper of this bean. Each property has a
 * fixed index from 5 to 11, and that index links the set flags, the defaults in
 * _initializeProperty, the XML element names and the Helper's property names. Both constructors
 * create the customizer first and then reset every property to its default, so a new bean starts
 * from known values.
 */
package weblogic.security.providers.pk;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.ProviderMBeanImpl;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

/**
 * Getters for Realm and CompatibilityObjectName read from the customizer, while the other getters
 * return this class's own fields.
 */
public class GroupCertRegManagerMBeanImpl extends ProviderMBeanImpl implements GroupCertRegManagerMBean, Serializable {
   private String _CompatibilityObjectName;
   private String _Name;
   private RealmMBean _Realm;
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   /**
    * Target of every delegated operation and the source of the Realm and CompatibilityObjectName
    * getter results. Each constructor assigns it before any property is reset.
    */
   private GroupCertRegManagerImpl _customizer;
   /**
    * Built once in the static initializer and shared by all instances through _getSchemaHelper2.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Used when the bean has no parent. If building the customizer throws, a RuntimeException is
    * rethrown as it is and any checked exception is wrapped in UndeclaredThrowableException, so a
    * failure here aborts construction.
    */
   public GroupCertRegManagerMBeanImpl() {
      try {
         this._customizer = new GroupCertRegManagerImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // -1 resets all seven properties. For example, Name becomes "GroupCertRegManager",
      // CompatibilityObjectName and Realm become null, and each of the four array properties
      // becomes a new empty array.
      this._initializeProperty(-1);
   }

   /**
    * The superclass records the parent and this bean's property index first. The steps after that
    * match the no-argument constructor, including the same exception handling and the full reset.
    */
   public GroupCertRegManagerMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);

      try {
         this._customizer = new GroupCertRegManagerImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Returns the stored array itself, so after the reset it is an empty array, never null.
    */
   public String[] getSupportedExportFormats() {
      return this._SupportedExportFormats;
   }

   /**
    * 10 is this property's index in every table of this class, such as _getElementName and
    * Helper.getPropertyName.
    */
   public boolean isSupportedExportFormatsSet() {
      return this._isSet(10);
   }

   /**
    * A null argument is replaced by an empty array before the helper trims the elements. The
    * stored value is therefore never null.
    */
   public void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException {
      formats = formats == null ? new String[0] : formats;
      formats = this._getHelper()._trimElements(formats);
      String[] oldVal = this._SupportedExportFormats;
      this._SupportedExportFormats = formats;
   }

   public String[] getSupportedImportFormats() {
      return this._SupportedImportFormats;
   }

   public boolean isSupportedImportFormatsSet() {
      return this._isSet(8);
   }

   /**
    * Uses the same null-to-empty and trimming steps as setSupportedExportFormats, on property
    * index 8.
    */
   public void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException {
      formats = formats == null ? new String[0] : formats;
      formats = this._getHelper()._trimElements(formats);
      String[] oldVal = this._SupportedImportFormats;
      this._SupportedImportFormats = formats;
   }

   /**
    * The checked exceptions declared here pass straight through from the customizer. Only
    * MBeanException, which this interface does not declare, is wrapped in
    * UndeclaredThrowableException. Most delegating methods below follow this same pattern.
    */
   public void addCertificateToTrustGroups(String[] trustGroups, String alias) throws NotFoundException, ErrorCollectionException, InvalidParameterException {
      try {
         this._customizer.addCertificateToTrustGroups(trustGroups, alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void advance(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public void close(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      throw new AssertionError("Method not implemented");
   }

   public String getCurrentName(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      throw new AssertionError("Method not implemented");
   }

   public void registerCertificate(String[] trustGroups, String alias, String certificateFile) throws ErrorCollectionException, InvalidParameterException {
      try {
         this._customizer.registerCertificate(trustGroups, alias, certificateFile);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void unregisterCertificate(String[] trustGroups, String alias) throws ErrorCollectionException, InvalidParameterException {
      try {
         this._customizer.unregisterCertificate(trustGroups, alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The result comes from the customizer's getRealm. isRealmSet, by contrast, checks the set flag
    * at index 5.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public void removeCertificate(String alias) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.removeCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setRealm(RealmMBean realm) throws InvalidAttributeValueException {
      RealmMBean oldVal = this._Realm;
      this._Realm = realm;
   }

   public void createTrustGroup(String trustGroup) throws AlreadyExistsException, InvalidParameterException {
      try {
         this._customizer.createTrustGroup(trustGroup);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getName() {
      return this._Name;
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   public void removeTrustGroup(String trustGroup) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.removeTrustGroup(trustGroup);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Leading and trailing spaces are trimmed and null stays null, so " build " is stored as
    * "build". _postSet then reports the change at index 6 with the old and new values.
    */
   public void setName(String name) throws InvalidAttributeValueException {
      name = name == null ? null : name.trim();
      String oldVal = this._Name;
      this._Name = name;
      this._postSet(6, oldVal, name);
   }

   /**
    * The value is obtained from the customizer rather than from the _CompatibilityObjectName
    * field.
    */
   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public String[] getSupportedExportConstraints() {
      return this._SupportedExportConstraints;
   }

   public boolean isSupportedExportConstraintsSet() {
      return this._isSet(11);
   }

   /**
    * A null argument is stored as an empty array and the elements are trimmed by the helper, the
    * same as the format setters.
    */
   public void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException {
      constraints = constraints == null ? new String[0] : constraints;
      constraints = this._getHelper()._trimElements(constraints);
      String[] oldVal = this._SupportedExportConstraints;
      this._SupportedExportConstraints = constraints;
   }

   public String[] getSupportedImportConstraints() {
      return this._SupportedImportConstraints;
   }

   public boolean isSupportedImportConstraintsSet() {
      return this._isSet(9);
   }

   /**
    * Uses the same normalisation as setSupportedExportConstraints, on index 9.
    */
   public void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException {
      constraints = constraints == null ? new String[0] : constraints;
      constraints = this._getHelper()._trimElements(constraints);
      String[] oldVal = this._SupportedImportConstraints;
      this._SupportedImportConstraints = constraints;
   }

   /**
    * Uses the same trimming and null rule as setName. The change is reported through _postSet at
    * index 7.
    */
   public void setCompatibilityObjectName(String objectName) throws InvalidAttributeValueException {
      objectName = objectName == null ? null : objectName.trim();
      String oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = objectName;
      this._postSet(7, oldVal, objectName);
   }

   /**
    * The customizer's string result is returned unchanged. Invalid cursor and parameter errors
    * propagate as declared.
    */
   public String listAliasesByTrustGroup(String trustGroup, String aliasWildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException {
      try {
         return this._customizer.listAliasesByTrustGroup(trustGroup, aliasWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listTrustGroups(String trustGroupWildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException {
      try {
         return this._customizer.listTrustGroups(trustGroupWildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean trustGroupExists(String trustGroup) throws InvalidParameterException {
      try {
         return this._customizer.trustGroupExists(trustGroup);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public X509Certificate getCertificate(String trustGroup, String alias) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getCertificate(trustGroup, alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's array directly, with no copy or null handling here.
    */
   public String[] getTrustGroups(String alias) throws InvalidParameterException {
      try {
         return this._customizer.getTrustGroups(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean aliasExists(String trustGroup, String alias) throws InvalidParameterException {
      try {
         return this._customizer.aliasExists(trustGroup, alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isAliasRegistered(String alias) throws InvalidParameterException {
      try {
         return this._customizer.isAliasRegistered(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void copyToPEM(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToPEM(trustGroup, alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void copyToDER(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToDER(trustGroup, alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Only this and copyFromJKS among the copy operations also let ErrorCollectionException
    * through.
    */
   public void copyToJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.copyToJKS(trustGroup, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void copyFromJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.copyFromJKS(trustGroup, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * If _initializeProperty recognises the index, it restores that single property's default and
    * the set flag is cleared here. Any other index goes to the superclass. For example, 6 resets
    * Name to "GroupCertRegManager", while 2 is handled by the superclass.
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

   /**
    * With an index from 5 to 11, it resets that one property and returns true. Any other
    * non-negative index returns false and changes nothing. A negative index resets everything and
    * returns true.
    */
   private boolean _initializeProperty(int idx) {
      boolean initOne = idx > -1;
      if (!initOne) {
         // Case 7 is the first label of the switch, so starting the fall-through there reaches
         // every property case before default.
         idx = 7;
      }

      // With idx == -1 every property is reset by falling through all cases.
      try {
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  break;
               }
            case 6:
               this._Name = "GroupCertRegManager";
               if (initOne) {
                  break;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  break;
               }
            case 11:
               this._SupportedExportConstraints = new String[0];
               if (initOne) {
                  break;
               }
            case 10:
               this._SupportedExportFormats = new String[0];
               if (initOne) {
                  break;
               }
            case 9:
               this._SupportedImportConstraints = new String[0];
               if (initOne) {
                  break;
               }
            case 8:
               this._SupportedImportFormats = new String[0];
               if (initOne) {
                  break;
               }
            // On the reset-all path, control falls into default with initOne false and exits to
            // return true. For a single unknown index it returns false, which tells _unSet to use
            // the superclass.
            default:
               if (initOne) {
                  return false;
               }
         }

         return true;
      } catch (RuntimeException e) {
         // Runtime exceptions are rethrown unchanged. The branch below is only for checked ones,
         // which the plain assignments above cannot raise.
         throw e;
      } catch (Exception e) {
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * A new SchemaHelper is created on every call, unlike _getSchemaHelper2, which returns the
    * shared static instance.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * This table must stay consistent with SchemaHelper2.getElementName and with the name-to-index
    * lookups in both schema helpers. Otherwise parsing and writing would disagree on indices.
    */
   public String _getElementName(int propIndex) {
      switch (propIndex) {
         case 5:
            return "realm";
         case 6:
            return "name";
         case 7:
            return "compatibility-object-name";
         case 8:
            return "supported-import-format";
         case 9:
            return "supported-import-constraint";
         case 10:
            return "supported-export-format";
         case 11:
            return "supported-export-constraint";
         default:
            return super._getElementName(propIndex);
      }
   }

   /**
    * Gives the schema location used for this bean's XML form. getTargetNamespace below supplies
    * the matching namespace.
    */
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
    * Names the management interface that this bean implements.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.pk.GroupCertRegManagerMBean";
   }

   static {
      // Runs once at class load, so _getSchemaHelper2 never returns null.
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Converts the element names of this bean's XML form to property indices and back. This
    * instance is shared through _schemaHelper.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String s) {
         // The name's length is switched on first, so only names of that length are compared with
         // equals. A 23-character name, for instance, is tested only against the two format
         // elements. A name matching nothing here is passed to the superclass.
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
            case 23:
               if (s.equals("supported-export-format")) {
                  return 10;
               }

               if (s.equals("supported-import-format")) {
                  return 8;
               }
               break;
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 27:
               if (s.equals("supported-export-constraint")) {
                  return 11;
               }

               if (s.equals("supported-import-constraint")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(s);
      }

      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getElementName(int propIndex) {
         switch (propIndex) {
            case 5:
               return "realm";
            case 6:
               return "name";
            case 7:
               return "compatibility-object-name";
            case 8:
               return "supported-import-format";
            case 9:
               return "supported-import-constraint";
            case 10:
               return "supported-export-format";
            case 11:
               return "supported-export-constraint";
            default:
               return super.getElementName(propIndex);
         }
      }

      /**
       * Only the supported format and constraint properties, indices 8 to 11, hold several values.
       * Every other index is decided by the superclass.
       */
      public boolean isArray(int propIndex) {
         switch (propIndex) {
            case 8:
               return true;
            case 9:
               return true;
            case 10:
               return true;
            case 11:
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
    * Serves the Munger schema helper interface, with the same name-to-index table as
    * SchemaHelper2. A new instance is made on each _getSchemaHelper call.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String s) {
         // The length-then-equals lookup is the same as SchemaHelper2.getPropertyIndex, so a new
         // property needs an entry in both.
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
            case 23:
               if (s.equals("supported-export-format")) {
                  return 10;
               }

               if (s.equals("supported-import-format")) {
                  return 8;
               }
               break;
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }
               break;
            case 27:
               if (s.equals("supported-export-constraint")) {
                  return 11;
               }

               if (s.equals("supported-import-constraint")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(s);
      }

      /**
       * Indices 0 to 4 are listed explicitly as single-valued and 8 to 11 as arrays. Only indices
       * above 11 or below 0 reach the superclass.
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
               return true;
            case 9:
               return true;
            case 10:
               return true;
            case 11:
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

      public Munger.SchemaHelper getSchemaHelper(int propIndex) {
         switch (propIndex) {
            default:
               return super.getSchemaHelper(propIndex);
         }
      }
   }

   /**
    * Supplies property names, differences, updates and copies for one bean. _createHelper builds
    * it, and it keeps a typed reference to that bean.
    */
   protected static class Helper extends ProviderMBeanImpl.Helper {
      private GroupCertRegManagerMBeanImpl bean;

      protected Helper(GroupCertRegManagerMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Returns the property names used by diffs and updates, such as "SupportedImportFormats".
       * These differ from the hyphenated XML element names.
       */
      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 5:
               return "Realm";
            case 6:
               return "Name";
            case 7:
               return "CompatibilityObjectName";
            case 8:
               return "SupportedImportFormats";
            case 9:
               return "SupportedImportConstraints";
            case 10:
               return "SupportedExportFormats";
            case 11:
               return "SupportedExportConstraints";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * Does the reverse of getPropertyName, with a linear chain of string comparisons. An unknown
       * name is resolved by the superclass.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("SupportedExportConstraints")) {
            return 11;
         } else if (propName.equals("SupportedExportFormats")) {
            return 10;
         } else if (propName.equals("SupportedImportConstraints")) {
            return 9;
         } else {
            return propName.equals("SupportedImportFormats") ? 8 : super.getPropertyIndex(propName);
         }
      }

      /**
       * This bean has no child beans, so the combined iterator wraps an empty list and yields
       * nothing.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * After the superclass diff, this override compares only CompatibilityObjectName and Name.
       * Both values are read through the getters, so CompatibilityObjectName comes from each
       * bean's customizer. A non-matching bean type causes a ClassCastException, which ends up
       * wrapped in an AssertionError.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            GroupCertRegManagerMBeanImpl otherTyped = (GroupCertRegManagerMBeanImpl)other;
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            // The source bean is the live bean being changed and the proposed bean holds the new
            // values. Both are cast to this class.
            GroupCertRegManagerMBeanImpl original = (GroupCertRegManagerMBeanImpl)event.getSourceBean();
            GroupCertRegManagerMBeanImpl proposed = (GroupCertRegManagerMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            int updateType = update.getUpdateType();
            // Derived updates return immediately and are never applied here.
            if (update.isDerivedUpdate()) {
               return;
            }

            // For CompatibilityObjectName, this branch only applies the unset state on the
            // original.
            if (prop.equals("CompatibilityObjectName")) {
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            } else if (prop.equals("Name")) {
               // The proposed Name is copied first, and then the property is unset on the original
               // when the update is an unset.
               original.setName(proposed.getName());
               original._conditionalUnset(update.isUnsetUpdate(), 6);
            } else if (!prop.equals("Realm") && !prop.equals("SupportedExportConstraints") && !prop.equals("SupportedExportFormats") && !prop.equals("SupportedImportConstraints") && !prop.equals("SupportedImportFormats")) {
               super.applyPropertyUpdate(event, update);
            }

         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Builds on the superclass copy and then adds this class's properties. A null excludeProps
       * means nothing is excluded.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            GroupCertRegManagerMBeanImpl copy = (GroupCertRegManagerMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
            }

            // Name is copied only when it is set on the source bean and not listed in
            // excludeProps. An unset Name keeps the copy's own default.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * After the superclass walk, the Realm obtained from the customizer is also passed to
       * inferSubTree.
       */
      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }
}
