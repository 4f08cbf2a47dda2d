/*
 * Holds the configuration properties of a SAML partner registry provider MBean and routes its
 * certificate operations to a SAMLPartnerRegistryImpl customizer. The seven properties use indices
 * 5 to 11; the same index ties together the field, the default in _initializeProperty, the set
 * flag checked by the isXxxSet methods, the property name in Helper and the XML element name in
 * the two schema helpers. Both constructors build the customizer first and then load every
 * default. Helper handles diffing, applying updates and copying. The schema helpers turn XML
 * element names into indices and mark which indices hold arrays.
 */
package weblogic.security.providers.saml.registry;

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

public class SAMLPartnerRegistryMBeanImpl extends ProviderMBeanImpl implements SAMLPartnerRegistryMBean, Serializable {
   private String _CompatibilityObjectName;
   private String _Name;
   private RealmMBean _Realm;
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   /**
    * Receives this bean wrapped in a RequiredModelMBeanWrapper; the certificate methods, getRealm
    * and getCompatibilityObjectName all read through it.
    */
   private SAMLPartnerRegistryImpl _customizer;
   /**
    * Shared by all instances; built once in the static block and returned by _getSchemaHelper2.
    */
   private static SchemaHelper2 _schemaHelper;

   public SAMLPartnerRegistryMBeanImpl() {
      try {
         // Runtime exceptions from building the customizer pass through unchanged, while checked
         // ones are wrapped in UndeclaredThrowableException because the constructor declares none.
         this._customizer = new SAMLPartnerRegistryImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      // Passing -1 makes _initializeProperty fill in every default, so a new bean starts with Name
      // "SAMLPartnerRegistry" and the format and constraint lists already filled.
      this._initializeProperty(-1);
   }

   public SAMLPartnerRegistryMBeanImpl(DescriptorBean parent, int propIndex) {
      // Ties the bean to its parent at the given property index before the customizer and defaults
      // are set up, in the same order as the no-argument constructor.
      super(parent, propIndex);

      try {
         this._customizer = new SAMLPartnerRegistryImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   public String getCurrentName(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public String[] getSupportedExportFormats() {
      // Returns the stored array reference itself, so a caller that changes its elements changes
      // the bean's list.
      return this._SupportedExportFormats;
   }

   public String[] getSupportedImportFormats() {
      return this._SupportedImportFormats;
   }

   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public boolean isSupportedExportFormatsSet() {
      // Index 10 is SupportedExportFormats in every index table of this class; the import side
      // uses 8.
      return this._isSet(10);
   }

   public boolean isSupportedImportFormatsSet() {
      return this._isSet(8);
   }

   public void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException {
      // A null array is stored as an empty one, so getters never return null after a set; elements
      // are then checked for null by the helper before the field is replaced.
      formats = formats == null ? new String[0] : formats;
      this._getHelper()._ensureNonNullElements(formats);
      String[] _oldVal = this._SupportedExportFormats;
      this._SupportedExportFormats = formats;
   }

   public void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException {
      formats = formats == null ? new String[0] : formats;
      this._getHelper()._ensureNonNullElements(formats);
      String[] _oldVal = this._SupportedImportFormats;
      this._SupportedImportFormats = formats;
   }

   public void advance(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public String[] getSupportedExportConstraints() {
      return this._SupportedExportConstraints;
   }

   public String[] getSupportedImportConstraints() {
      return this._SupportedImportConstraints;
   }

   public boolean isSupportedExportConstraintsSet() {
      return this._isSet(11);
   }

   public boolean isSupportedImportConstraintsSet() {
      // Index 9 is SupportedImportConstraints, and 11 is its export counterpart.
      return this._isSet(9);
   }

   public void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException {
      // As with the format setters, null becomes an empty array before the element check.
      constraints = constraints == null ? new String[0] : constraints;
      this._getHelper()._ensureNonNullElements(constraints);
      String[] _oldVal = this._SupportedExportConstraints;
      this._SupportedExportConstraints = constraints;
   }

   public void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException {
      constraints = constraints == null ? new String[0] : constraints;
      this._getHelper()._ensureNonNullElements(constraints);
      String[] _oldVal = this._SupportedImportConstraints;
      this._SupportedImportConstraints = constraints;
   }

   public void close(String cursor) throws InvalidCursorException {
      throw new AssertionError("Method not implemented");
   }

   public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      throw new AssertionError("Method not implemented");
   }

   public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      throw new AssertionError("Method not implemented");
   }

   public RealmMBean getRealm() {
      // The value comes from the customizer rather than from the _Realm field written by setRealm.
      return this._customizer.getRealm();
   }

   public boolean isRealmSet() {
      // Index 5 is Realm, which appears in the name tables but is not diffed or copied by Helper.
      return this._isSet(5);
   }

   public void setRealm(RealmMBean realm) throws InvalidAttributeValueException {
      RealmMBean _oldVal = this._Realm;
      this._Realm = realm;
   }

   public String getName() {
      return this._Name;
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   public void registerCertificate(String alias, String fileName) throws AlreadyExistsException, InvalidParameterException {
      try {
         // MBeanException from the customizer is wrapped in UndeclaredThrowableException because
         // this method does not declare it; the declared exceptions reach the caller unchanged.
         this._customizer.registerCertificate(alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setName(String name) throws InvalidAttributeValueException {
      // Surrounding blanks are trimmed, so " reg " is stored as "reg"; null stays null.
      name = name == null ? null : name.trim();
      String _oldVal = this._Name;
      this._Name = name;
      // Records the change for index 6, which is what makes isNameSet return true afterwards.
      this._postSet(6, _oldVal, name);
   }

   public void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.unregisterCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public String listCertificates(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException {
      try {
         // Passes the wildcard and limit straight to the customizer and returns its string result
         // unchanged.
         return this._customizer.listCertificates(wildcard, maxToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setCompatibilityObjectName(String objectName) throws InvalidAttributeValueException {
      // Trimmed and recorded under index 7, but getCompatibilityObjectName reads the customizer
      // rather than this field.
      objectName = objectName == null ? null : objectName.trim();
      String _oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = objectName;
      this._postSet(7, _oldVal, objectName);
   }

   public X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean certificateExists(String alias) throws InvalidParameterException {
      try {
         return this._customizer.certificateExists(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void copyToPEM(String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToPEM(alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void copyToDER(String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToDER(alias, fileName);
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

   protected void _unSet(int idx) {
      // _initializeProperty returns true only for indices 5 to 11; those get their default back
      // here and have their set flag cleared. Any other index, such as 3, is left to the
      // superclass. For example, unsetting 6 restores Name to "SAMLPartnerRegistry".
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

   // With idx -1 every property is reset to its default; otherwise only the given one.
   private boolean _initializeProperty(int idx) {
      // With -1 the switch starts at case 7 and falls through every case in the order 7, 6, 5, 11,
      // 10, 9, 8.
      boolean initOne = idx > -1;
      if (!initOne) {
         idx = 7;
      }

      try {
         // With a single index, only its own case runs and it returns true right after assigning
         // the default.
         switch (idx) {
            case 7:
               this._CompatibilityObjectName = null;
               if (initOne) {
                  return true;
               }
            case 6:
               this._Name = "SAMLPartnerRegistry";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 11:
               // Defaults are fresh arrays for each bean, so changing one bean's lists does not
               // affect another bean.
               this._SupportedExportConstraints = new String[]{"Partners", "Certificates", "Passwords"};
               if (initOne) {
                  return true;
               }
            case 10:
               this._SupportedExportFormats = new String[]{"XML Partner Registry", "JKS KeyStore", "LDIF Template"};
               if (initOne) {
                  return true;
               }
            case 9:
               this._SupportedImportConstraints = new String[]{"Partners", "Certificates", "ImportMode"};
               if (initOne) {
                  return true;
               }
            case 8:
               this._SupportedImportFormats = new String[]{"XML Partner Registry", "JKS KeyStore"};
               if (initOne) {
                  return true;
               }
               break;
            default:
               break;
         }

         // Reached only when no case returned: true after a full reset with -1, and false for an
         // index outside 5 to 11, which tells _unSet to defer to the superclass.
         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // Only checked exceptions reach here, and none of the assignments above can throw one,
         // hence the AssertionError.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Maps an index to its hyphenated XML element name, for example 7 to
    * "compatibility-object-name"; indices below 5 belong to the superclass.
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

   protected String getSchemaLocation() {
      return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
   }

   protected String getTargetNamespace() {
      return "http://xmlns.oracle.com/weblogic/security/wls";
   }

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      // Returns the one instance built in the static block rather than a new helper per call,
      // unlike _getSchemaHelper.
      return _schemaHelper;
   }

   public String wls_getInterfaceClassName() {
      // Names the management interface this bean implements, as a fully qualified class name.
      return "weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean";
   }

   static {
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Gives the descriptor framework the name-to-index tables, diffing, update application and
    * copying for this bean's properties.
    */
   protected static class Helper extends ProviderMBeanImpl.Helper {
      private SAMLPartnerRegistryMBeanImpl bean;

      protected Helper(SAMLPartnerRegistryMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Converts an index to the capitalised property name used by the binder and in update
       * events, for example 10 to "SupportedExportFormats".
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
       * Inverse of getPropertyName; unknown names go to the superclass, and a null name throws
       * NullPointerException on the first equals call.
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

      public Iterator getChildren() {
         // The list is empty, so the combined iterator reports no child beans.
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            SAMLPartnerRegistryMBeanImpl otherTyped = (SAMLPartnerRegistryMBeanImpl)other;
            // Only CompatibilityObjectName and Name are compared beyond what the superclass diffs;
            // changes to Realm or to the four array properties produce no diff entries here.
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            SAMLPartnerRegistryMBeanImpl original = (SAMLPartnerRegistryMBeanImpl)event.getSourceBean();
            SAMLPartnerRegistryMBeanImpl proposed = (SAMLPartnerRegistryMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped, so only directly changed properties are applied to the
            // original bean.
            if (update.isDerivedUpdate()) {
               return;
            }

            if (!prop.equals("CompatibilityObjectName")) {
               if (prop.equals("Name")) {
                  // The new name is copied from the proposed bean, and the set flag for index 6 is
                  // then cleared if the update was an unset.
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (!prop.equals("Realm") && !prop.equals("SupportedExportConstraints") && !prop.equals("SupportedExportFormats") && !prop.equals("SupportedImportConstraints") && !prop.equals("SupportedImportFormats")) {
                  super.applyPropertyUpdate(event, update);
               }
            } else {
               // For CompatibilityObjectName only the set flag at index 7 is touched; no value is
               // copied.
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            }

         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            SAMLPartnerRegistryMBeanImpl copy = (SAMLPartnerRegistryMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            if (excludeProps != null && excludeProps.contains("CompatibilityObjectName") || this.bean.isCompatibilityObjectNameSet()) {
            }

            // Name is copied only when it was explicitly set and not excluded, so an unset name
            // leaves the copy with its own default.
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

      protected void inferSubTree(Class clazz, Object annotation) {
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         // After the superclass walk, the realm object from the customizer is passed on for the
         // same inference.
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }

   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      /**
       * Switching on length first means each string needs at most two comparisons;
       * "supported-export-format" has 23 characters and is checked only against the two
       * 23-character names.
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
            case 23:
               if (s.equals("supported-export-format")) {
                  return 10;
               }

               if (s.equals("supported-import-format")) {
                  return 8;
               }
               break;
            case 25:
               // Only 25-character element name this class defines; other lengths and misses fall
               // through to the superclass.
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

      public boolean isArray(int propIndex) {
         // Indices 8 to 11 are the string-array properties; 0 to 7 are given as single values here
         // without asking the superclass.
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

   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      /**
       * Same element-name to index mapping as SchemaHelper.getPropertyIndex, for the second schema
       * helper interface held in _schemaHelper.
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

      /**
       * Same index to element-name table as _getElementName on the bean.
       */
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

      public boolean isArray(int propIndex) {
         // Only 8 to 11 are marked as arrays; every other index is decided by the superclass.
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
}
