/*
 * Configuration bean for a certificate registry security provider. It holds eight descriptive
 * attributes, each with a default, and passes every registry operation (certificates, trust
 * groups, cursors, import and export) to a CertificateRegistryImpl built around a model-MBean
 * wrapper of the bean itself. Integer indices tie each attribute to its Java property name, its
 * XML element name and its set/unset flag, and these mappings must agree across the bean, both
 * schema helpers and the Helper. Defaults are applied at construction and again when a property is
 * unset, and the Helper handles diffing, copying and update merging, in which only Name takes
 * part.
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
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.pk.CertPathBuilderMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

/**
 * Indices used by this class are 2 ProviderClassName, 3 Description, 4 Version, 6 Name, 8
 * SupportedImportFormats, 9 SupportedImportConstraints, 10 SupportedExportFormats and 11
 * SupportedExportConstraints; 0, 1, 5, 7 and any other index are handled by the parent bean.
 */
public class CertificateRegistryMBeanImpl extends CertPathBuilderMBeanImpl implements CertificateRegistryMBean, Serializable {
   private String _Description;
   private String _Name;
   private String _ProviderClassName;
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   private String _Version;
   /**
    * Each bean builds its own customizer in the constructor, and all registry operations below are
    * forwarded to it.
    */
   private CertificateRegistryImpl _customizer;
   /**
    * One instance is shared by all beans, created in the static block and returned by
    * _getSchemaHelper2.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Sets up the root bean, builds the customizer and then writes every default through
    * _initializeProperty(-1). A checked exception from the customizer is rethrown as
    * UndeclaredThrowableException, and a RuntimeException passes through unchanged.
    */
   public CertificateRegistryMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new CertificateRegistryImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Same steps as the no-argument constructor, after attaching the bean to its parent at the
    * given property index.
    */
   public CertificateRegistryMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new CertificateRegistryImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new UndeclaredThrowableException(e);
      }

      this._initializeProperty(-1);
   }

   /**
    * Cursor operations forward to the customizer and turn its checked MBeanException into an
    * UndeclaredThrowableException, so callers see only the exceptions declared here.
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

   public String[] getSupportedExportFormats() {
      return this._SupportedExportFormats;
   }

   public String[] getSupportedImportFormats() {
      return this._SupportedImportFormats;
   }

   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.haveCurrent(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Set flags are read by index, so each isXxxSet must use the same number as the switch cases in
    * _initializeProperty and _getElementName.
    */
   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   public boolean isSupportedExportFormatsSet() {
      return this._isSet(10);
   }

   public boolean isSupportedImportFormatsSet() {
      return this._isSet(8);
   }

   /**
    * Forwarded as is; the customizer's declared exceptions reach the caller without being wrapped.
    */
   public void registerCertificate(String[] trustGroups, String alias, String fileName) throws ErrorCollectionException, InvalidParameterException {
      this._customizer.registerCertificate(trustGroups, alias, fileName);
   }

   /**
    * The value stored is the one returned by LegalHelper.checkClassName, not the raw argument.
    */
   public void setProviderClassName(String className) throws InvalidAttributeValueException {
      String copy = className;
      className = LegalHelper.checkClassName(className);
      String oldValue = this._ProviderClassName;
      this._ProviderClassName = className;
   }

   /**
    * A null argument becomes an empty array, so the getter returns an empty array rather than null
    * after a null set. Elements are checked for null before the array reference is stored, and the
    * caller's array itself is kept.
    */
   public void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException {
      if (formats == null) {
         formats = new String[0];
      }

      this._getHelper()._ensureNonNullElements(formats);
      String[] oldValue = this._SupportedExportFormats;
      this._SupportedExportFormats = formats;
   }

   public void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException {
      if (formats == null) {
         formats = new String[0];
      }

      this._getHelper()._ensureNonNullElements(formats);
      String[] oldValue = this._SupportedImportFormats;
      this._SupportedImportFormats = formats;
   }

   public void addCertificateToTrustGroups(String[] trustGroups, String alias) throws NotFoundException, ErrorCollectionException, InvalidParameterException {
      this._customizer.addCertificateToTrustGroups(trustGroups, alias);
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

   public String[] getSupportedExportConstraints() {
      return this._SupportedExportConstraints;
   }

   public String[] getSupportedImportConstraints() {
      return this._SupportedImportConstraints;
   }

   public boolean isDescriptionSet() {
      return this._isSet(3);
   }

   public boolean isSupportedExportConstraintsSet() {
      return this._isSet(11);
   }

   public boolean isSupportedImportConstraintsSet() {
      return this._isSet(9);
   }

   /**
    * Stored exactly as given, with no trimming, unlike setName.
    */
   public void setDescription(String description) throws InvalidAttributeValueException {
      String oldValue = this._Description;
      this._Description = description;
   }

   public void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException {
      if (constraints == null) {
         constraints = new String[0];
      }

      this._getHelper()._ensureNonNullElements(constraints);
      String[] oldValue = this._SupportedExportConstraints;
      this._SupportedExportConstraints = constraints;
   }

   public void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException {
      if (constraints == null) {
         constraints = new String[0];
      }

      this._getHelper()._ensureNonNullElements(constraints);
      String[] oldValue = this._SupportedImportConstraints;
      this._SupportedImportConstraints = constraints;
   }

   public void close(String cursor) throws InvalidCursorException {
      try {
         this._customizer.close(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Export and import send the format, file name and constraint properties to the customizer;
    * only MBeanException is wrapped, and the declared exceptions pass through.
    */
   public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.exportData(format, fileName, constraints);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getVersion() {
      return this._Version;
   }

   public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.importData(format, fileName, constraints);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   public void setVersion(String version) throws InvalidAttributeValueException {
      String oldValue = this._Version;
      this._Version = version;
   }

   public void unregisterCertificate(String[] trustGroups, String alias) throws ErrorCollectionException, InvalidParameterException {
      this._customizer.unregisterCertificate(trustGroups, alias);
   }

   public void removeCertificate(String alias) throws NotFoundException, InvalidParameterException {
      this._customizer.removeCertificate(alias);
   }

   public void createTrustGroup(String trustGroup) throws AlreadyExistsException, InvalidParameterException {
      this._customizer.createTrustGroup(trustGroup);
   }

   public String getName() {
      return this._Name;
   }

   public boolean isNameSet() {
      return this._isSet(6);
   }

   /**
    * Unlike the three-argument overload, this one wraps MBeanException from the customizer.
    */
   public void registerCertificate(String alias, String fileName) throws AlreadyExistsException, InvalidParameterException {
      try {
         this._customizer.registerCertificate(alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void removeTrustGroup(String trustGroup) throws NotFoundException, InvalidParameterException {
      this._customizer.removeTrustGroup(trustGroup);
   }

   /**
    * Leading and trailing spaces are removed before storing, so " CertificateRegistry " is stored
    * as "CertificateRegistry"; null stays null. _postSet then records the change for index 6.
    */
   public void setName(String name) throws InvalidAttributeValueException {
      name = name == null ? null : name.trim();
      String oldValue = this._Name;
      this._Name = name;
      this._postSet(6, oldValue, name);
   }

   public void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.unregisterCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listAliases(String wildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException {
      try {
         return this._customizer.listAliases(wildcard, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Listing by trust group is forwarded without wrapping; only listAliases catches
    * MBeanException.
    */
   public String listTrustGroups(String wildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException {
      return this._customizer.listTrustGroups(wildcard, maximumToReturn);
   }

   public X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.getCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String listAliasesByTrustGroup(String trustGroup, String wildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException {
      return this._customizer.listAliasesByTrustGroup(trustGroup, wildcard, maximumToReturn);
   }

   public boolean aliasExists(String alias) throws InvalidParameterException {
      try {
         return this._customizer.aliasExists(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean trustGroupExists(String trustGroup) throws InvalidParameterException {
      return this._customizer.trustGroupExists(trustGroup);
   }

   public void copyToPEM(String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToPEM(alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The overloads that take a trust group are forwarded without wrapping.
    */
   public X509Certificate getCertificate(String trustGroup, String alias) throws NotFoundException, InvalidParameterException {
      return this._customizer.getCertificate(trustGroup, alias);
   }

   public void copyToDER(String alias, String fileName) throws NotFoundException, InvalidParameterException {
      try {
         this._customizer.copyToDER(alias, fileName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String[] getTrustGroups(String alias) throws InvalidParameterException {
      return this._customizer.getTrustGroups(alias);
   }

   public boolean aliasExists(String trustGroup, String alias) throws InvalidParameterException {
      return this._customizer.aliasExists(trustGroup, alias);
   }

   public boolean isAliasRegistered(String alias) throws InvalidParameterException {
      return this._customizer.isAliasRegistered(alias);
   }

   public void copyToPEM(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException {
      this._customizer.copyToPEM(trustGroup, alias, fileName);
   }

   public void copyToDER(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException {
      this._customizer.copyToDER(trustGroup, alias, fileName);
   }

   public void copyToJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      this._customizer.copyToJKS(trustGroup, fileName);
   }

   public void copyFromJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      this._customizer.copyFromJKS(trustGroup, fileName);
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * If the index belongs to this class, its default is written back and the flag is cleared. For
    * example, unsetting 6 restores Name to "CertificateRegistry" and marks 6 unset. For any other
    * index, such as 5, the switch matches nothing, _initializeProperty returns false, and the
    * parent class does the unset.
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
    * With idx -1 (initOne false), idx is set to 3, the first case, and returns true after all
    * defaults are written. With one of this class's indices, that default alone is written and
    * true is returned. Any other index writes nothing and returns false, which _unSet uses to pass
    * the index to the parent.
    */
   private boolean _initializeProperty(int idx) {
      boolean initOne = idx > -1;
      if (!initOne) {
         idx = 3;
      }

      try {
         // With idx -1 the cases fall through and every property gets its default.
         switch (idx) {
            // Case order is 3, 6, 2, 11, 10, 9, 8, 4, so starting at 3 visits every property; a
            // new property must be added inside this chain to get a default.
            case 3:
               this._Description = "Certificate Registry";
               if (initOne) {
                  return true;
               }
            case 6:
               this._Name = "CertificateRegistry";
               if (initOne) {
                  return true;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.pk.CertificateRegistryRuntimeImpl";
               if (initOne) {
                  return true;
               }
            case 11:
               this._SupportedExportConstraints = StringHelper.split("com.bea.contextelement.security.CertificateGroup");
               if (initOne) {
                  return true;
               }
            case 10:
               this._SupportedExportFormats = new String[]{"JKS KeyStore", "Group JKS KeyStore"};
               if (initOne) {
                  return true;
               }
            case 9:
               this._SupportedImportConstraints = StringHelper.split("com.bea.contextelement.security.CertificateGroup");
               if (initOne) {
                  return true;
               }
            case 8:
               // The import default lists the same two formats as the export default, in reverse
               // order.
               this._SupportedImportFormats = new String[]{"Group JKS KeyStore", "JKS KeyStore"};
               if (initOne) {
                  return true;
               }
            case 4:
               this._Version = "1.0";
               if (initOne) {
                  return true;
               }
         }

         return !initOne;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * Returns a new Munger helper on each call, whereas _getSchemaHelper2 returns the shared static
    * instance.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Maps an index to its XML element name. Array properties use singular element names, for
    * example index 8 maps to "supported-import-format"; 5, 7 and unknown indices go to the parent.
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
         case 7:
         default:
            return super._getElementName(propIndex);
         case 6:
            return "name";
         case 8:
            return "supported-import-format";
         case 9:
            return "supported-import-constraint";
         case 10:
            return "supported-export-format";
         case 11:
            return "supported-export-constraint";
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
      return "weblogic.security.providers.pk.CertificateRegistryMBean";
   }

   static {
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Schema helper shared through _schemaHelper; it maps XML element names to the same indices the
    * bean uses.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      /**
       * Switches on the name's length before comparing strings, so at most two equals calls run.
       * For example, "supported-export-format" has length 23 and matches the first test, giving
       * 10, while "supported-import-format" fails that test and gets 8. Unmatched names go to the
       * parent.
       */
      public int getPropertyIndex(String s) {
         switch (s.length()) {
            case 4:
               if (s.equals("name")) {
                  return 6;
               }
               break;
            case 7:
               if (s.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 19:
               if (s.equals("provider-class-name")) {
                  return 2;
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
       * No property of this class is a nested bean, so every index uses the parent's helper.
       */
      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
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
            default:
               return super.getSchemaHelper(propIndex);
         }
      }

      public String getRootElementName() {
         return "certificate-registrym";
      }

      /**
       * Must return the same names as _getElementName in the bean for the same indices.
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
            case 7:
            default:
               return super.getElementName(propIndex);
            case 6:
               return "name";
            case 8:
               return "supported-import-format";
            case 9:
               return "supported-import-constraint";
            case 10:
               return "supported-export-format";
            case 11:
               return "supported-export-constraint";
         }
      }

      /**
       * Only the four format and constraint lists (8 to 11) are repeated elements; every other
       * index is left to the parent.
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
            default:
               return super.isBean(propIndex);
         }
      }
   }

   /**
    * Helper for the Munger path, returned fresh by _getSchemaHelper. Its lookup matches
    * SchemaHelper2, but isArray answers false itself for indices 0 to 7 instead of asking the
    * parent.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      public int getPropertyIndex(String s) {
         switch (s.length()) {
            case 4:
               if (s.equals("name")) {
                  return 6;
               }
               break;
            case 7:
               if (s.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 19:
               if (s.equals("provider-class-name")) {
                  return 2;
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
         switch (propIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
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
            default:
               return super.isBean(propIndex);
         }
      }

      public Munger.SchemaHelper getSchemaHelper(int propIndex) {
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
            default:
               return super.getSchemaHelper(propIndex);
         }
      }
   }

   /**
    * Gives the descriptor framework this class's property names and decides which properties take
    * part in diffing, copying and update merging.
    */
   protected static class Helper extends CertPathBuilderMBeanImpl.Helper {
      private CertificateRegistryMBeanImpl bean;

      protected Helper(CertificateRegistryMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Java property names use the plural, such as "SupportedImportFormats" for 8, while the XML
       * elements for the same index are singular.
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
            case 7:
            default:
               return super.getPropertyName(propIndex);
            case 6:
               return "Name";
            case 8:
               return "SupportedImportFormats";
            case 9:
               return "SupportedImportConstraints";
            case 10:
               return "SupportedExportFormats";
            case 11:
               return "SupportedExportConstraints";
         }
      }

      /**
       * Comparison is exact and case sensitive, so "name" does not match "Name" and falls through
       * to the parent.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("SupportedExportConstraints")) {
            return 11;
         } else if (propName.equals("SupportedExportFormats")) {
            return 10;
         } else if (propName.equals("SupportedImportConstraints")) {
            return 9;
         } else if (propName.equals("SupportedImportFormats")) {
            return 8;
         } else {
            return propName.equals("Version") ? 4 : super.getPropertyIndex(propName);
         }
      }

      /**
       * Combines an empty list, so this class adds no child iterators of its own.
       */
      public Iterator getChildren() {
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      /**
       * After the parent's diff, only Name is compared among this class's properties, so changes
       * to the other seven are not reported here. Any exception, including a ClassCastException
       * when other is of another type, becomes an AssertionError.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            CertificateRegistryMBeanImpl otherTyped = (CertificateRegistryMBeanImpl)other;
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Derived updates are ignored. Updates to Description, ProviderClassName, Version and the
       * four format and constraint lists are dropped without changing the original. Name is copied
       * from the proposed bean, and any other property goes to the parent.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            CertificateRegistryMBeanImpl original = (CertificateRegistryMBeanImpl)event.getSourceBean();
            CertificateRegistryMBeanImpl proposed = (CertificateRegistryMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            update.getUpdateType();
            if (update.isDerivedUpdate()) {
               return;
            }

            if (!prop.equals("Description")) {
               if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  // Runs after the value is set, so an unset update leaves index 6 marked unset.
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (!prop.equals("ProviderClassName") && !prop.equals("SupportedExportConstraints") && !prop.equals("SupportedExportFormats") && !prop.equals("SupportedImportConstraints") && !prop.equals("SupportedImportFormats") && !prop.equals("Version")) {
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
       * After the parent's copy, Name is copied only if it is set on the source and not in
       * excludeProps; with excludeProps ["Name"] it is skipped. The copy keeps its own values for
       * the other properties of this class.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            CertificateRegistryMBeanImpl copy = (CertificateRegistryMBeanImpl)initialCopy;
            super.finishCopy(copy, includeObsolete, excludeProps);
            // A null excludeProps means nothing is excluded.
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
      }
   }
}
