/*
 * Configuration bean for a PKI credential mapping provider. It holds the provider's settings as
 * numbered properties (indices 2 to 18) and passes every runtime operation to a
 * PKICredentialMapperImpl customizer: mapping edits, cursor walks, keystore alias and certificate
 * lookups, and data import and export. Each property index is repeated in several places, and
 * these tables must agree: the field, the _isSet/_postSet calls, _initializeProperty,
 * _getElementName, the nested Helper, and the SchemaHelper and SchemaHelper2 lookups. The keystore
 * pass phrase is stored only in encrypted form, and both its string accessors convert through that
 * form. Helper diffs, applies updates to and copies the configuration properties, while the two
 * schema helpers map XML element names to the same indices.
 */
package weblogic.security.providers.credentials;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.cert.Certificate;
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
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperMBeanImpl;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

/**
 * Inherits the property-index and set-flag machinery from CredentialMapperMBeanImpl, which owns
 * the indices below 2; this class adds indices 2 to 18.
 */
public class PKICredentialMapperMBeanImpl extends CredentialMapperMBeanImpl implements PKICredentialMapperMBean, Serializable {

   private String _CompatibilityObjectName;
   private String _Description;
   private String _KeyStoreFileName;
   /**
    * Only _initializeProperty writes this field, and nothing here reads it; the pass phrase
    * accessors work on _KeyStorePassPhraseEncrypted.
    */
   private String _KeyStorePassPhrase;
   /**
    * The bean keeps its own copy of these bytes: the setter stores a clone and the getter hands
    * out a clone, so callers never share the stored array.
    */
   private byte[] _KeyStorePassPhraseEncrypted;
   private String _KeyStoreProvider;
   private String _KeyStoreType;
   private String _Name;
   private String _ProviderClassName;
   /**
    * Written by setRealm, but getRealm returns the customizer's realm rather than this field.
    */
   private RealmMBean _Realm;
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   private boolean _UseInitiatorGroupNames;
   private boolean _UseResourceHierarchy;
   private String _Version;
   /**
    * Built in both constructors around a RequiredModelMBeanWrapper of this bean; every delegating
    * method calls it.
    */
   private PKICredentialMapperImpl _customizer;
   /**
    * Created once in the static initializer and shared by all instances through _getSchemaHelper2.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Runs root-bean initialization, then builds the customizer, then assigns all property
    * defaults. Checked exceptions from building the customizer are rethrown inside
    * UndeclaredThrowableException; runtime exceptions pass through unchanged.
    */
   public PKICredentialMapperMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new PKICredentialMapperImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      // An index of -1 resets every property declared here, so a new bean starts with the defaults
      // listed in _initializeProperty.
      this._initializeProperty(-1);
   }

   /**
    * Constructor for a bean nested under a parent descriptor bean at the given index. The
    * superclass records the parent first, then the same steps follow as in the no-argument
    * constructor.
    */
   public PKICredentialMapperMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new PKICredentialMapperImpl(new RequiredModelMBeanWrapper(this));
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
    * Passes the call to the customizer. An MBeanException from the customizer is rethrown as
    * UndeclaredThrowableException, so NotFoundException is the only checked exception callers see.
    * The other delegating methods follow the same pattern.
    */
   public String getKeystoreAlias(String resourceId, String principalName, boolean isUser, String credAction, String credType) throws NotFoundException {
      try {
         return this._customizer.getKeystoreAlias(resourceId, principalName, isUser, credAction, credType);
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

   /**
    * The cursor string goes to the customizer unchanged; the customizer decides whether it is
    * valid and may throw InvalidCursorException.
    */
   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.haveCurrent(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 2 is ProviderClassName in every index table of this class; the other is...Set methods
    * follow the same correspondence.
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
    * The alias, password array and mapping keys are handed to the customizer as given; nothing is
    * checked or copied here.
    */
   public void setKeypairCredential(String resourceId, String principalName, boolean isUser, String credAction, String keyAlias, char[] password) throws CreateException {
      try {
         this._customizer.setKeypairCredential(resourceId, principalName, isUser, credAction, keyAlias, password);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * LegalHelper.checkClassName validates the name and may throw InvalidAttributeValueException;
    * whatever it returns is the value that gets stored.
    */
   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      String copy = value;
      value = LegalHelper.checkClassName(value);
      String oldVal = this._ProviderClassName;
      this._ProviderClassName = value;
   }

   public void setSupportedExportFormats(String[] value) throws InvalidAttributeValueException {
      // A null argument becomes an empty array, so the getter returns an empty array rather than
      // null after this setter has run.
      value = value == null ? new String[0] : value;
      // Rejects arrays that contain null elements before anything is stored; the array itself is
      // kept by reference, not cloned.
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedExportFormats;
      this._SupportedExportFormats = value;
   }

   public void setSupportedImportFormats(String[] value) throws InvalidAttributeValueException {
      // Same null-to-empty rule and element check as setSupportedExportFormats.
      value = value == null ? new String[0] : value;
      this._getHelper()._ensureNonNullElements(value);
      String[] oldVal = this._SupportedImportFormats;
      this._SupportedImportFormats = value;
   }

   public void advance(String cursor) throws InvalidCursorException {
      try {
         this._customizer.advance(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the initiator name at the cursor's current position. The other getCurrent... methods
    * read other fields of the same position.
    */
   public String getCurrentInitiatorName(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentInitiatorName(cursor);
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
    * Like setKeypairCredential, but it names only a certificate alias and takes no password.
    */
   public void setCertificateCredential(String resourceId, String principalName, boolean isUser, String credAction, String certAlias) throws CreateException {
      try {
         this._customizer.setCertificateCredential(resourceId, principalName, isUser, credAction, certAlias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setDescription(String value) throws InvalidAttributeValueException {
      String oldVal = this._Description;
      this._Description = value;
   }

   public void setSupportedExportConstraints(String[] value) throws InvalidAttributeValueException {
      // The same null-to-empty and non-null-element rules apply to both constraint setters.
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

   public void close(String cursor) throws InvalidCursorException {
      try {
         this._customizer.close(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Format, file name and constraints go to the customizer unchanged. Checking them against the
    * supported formats and constraints is left to the customizer.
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

   public boolean isInitiatorUserName(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.isInitiatorUserName(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isVersionSet() {
      return this._isSet(4);
   }

   /**
    * credType selects which kind of PKI mapping is removed; the customizer interprets it and
    * throws NotFoundException when nothing matches.
    */
   public void removePKICredentialMapping(String resourceId, String principalName, boolean isUser, String credAction, String credType) throws NotFoundException {
      try {
         this._customizer.removePKICredentialMapping(resourceId, principalName, isUser, credAction, credType);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setVersion(String value) throws InvalidAttributeValueException {
      String oldVal = this._Version;
      this._Version = value;
   }

   public String getCurrentCredAction(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentCredAction(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Reads from the customizer, not from _Realm, so a value given to setRealm does not appear
    * here.
    */
   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   public boolean isRealmSet() {
      return this._isSet(5);
   }

   public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
      RealmMBean oldVal = this._Realm;
      this._Realm = value;
   }

   /**
    * Returns the credential at the cursor position as a String built by the customizer.
    */
   public String getCurrentCredential(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentCredential(cursor);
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

   /**
    * Declares no checked exception, so a customizer failure reaches the caller only as
    * UndeclaredThrowableException.
    */
   public String listMappings(String resourceId, String principalName) {
      try {
         return this._customizer.listMappings(resourceId, principalName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setName(String value) throws InvalidAttributeValueException {
      // Leading and trailing whitespace is trimmed and null stays null. For example, "
      // PKICredentialMapper " is stored as "PKICredentialMapper".
      value = value == null ? null : value.trim();
      String oldVal = this._Name;
      this._Name = value;
      // _postSet marks index 6 as set and reports the old and new values to the bean framework.
      this._postSet(6, oldVal, value);
   }

   /**
    * Like getRealm, this reads from the customizer; the field written by
    * setCompatibilityObjectName is not what is returned.
    */
   public String getCompatibilityObjectName() {
      return this._customizer.getCompatibilityObjectName();
   }

   public String getCurrentResourceId(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentResourceId(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public boolean isCompatibilityObjectNameSet() {
      return this._isSet(7);
   }

   public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
      // Trimmed the same way as Name before being stored and reported under index 7.
      value = value == null ? null : value.trim();
      String oldVal = this._CompatibilityObjectName;
      this._CompatibilityObjectName = value;
      this._postSet(7, oldVal, value);
   }

   public String getKeyStoreType() {
      return this._KeyStoreType;
   }

   public boolean isKeyStoreTypeSet() {
      return this._isSet(12);
   }

   /**
    * The pattern, maxToReturn and filter are all interpreted by the customizer; no limit is
    * checked here.
    */
   public String listMappingsByPattern(String pattern, int maxToReturn, String filter) {
      try {
         return this._customizer.listMappingsByPattern(pattern, maxToReturn, filter);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the aliases the customizer finds for certificate entries; listAllKeypairEntryAliases
    * does the same for key-pair entries.
    */
   public String[] listAllCertEntryAliases() throws NotFoundException {
      try {
         return this._customizer.listAllCertEntryAliases();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setKeyStoreType(String value) throws InvalidAttributeValueException {
      String oldVal = this._KeyStoreType;
      this._KeyStoreType = value;
      // Because the change is reported under index 12, isKeyStoreTypeSet returns true from now on,
      // even if the value equals the "JKS" default.
      this._postSet(12, oldVal, value);
   }

   public String getKeyStoreProvider() {
      return this._KeyStoreProvider;
   }

   public boolean isKeyStoreProviderSet() {
      return this._isSet(13);
   }

   public String[] listAllKeypairEntryAliases() throws NotFoundException {
      try {
         return this._customizer.listAllKeypairEntryAliases();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Looks up a certificate by keystore alias through the customizer; NotFoundException passes
    * through unwrapped.
    */
   public Certificate getCertificate(String alias) throws NotFoundException {
      try {
         return this._customizer.getCertificate(alias);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setKeyStoreProvider(String value) throws InvalidAttributeValueException {
      String oldVal = this._KeyStoreProvider;
      this._KeyStoreProvider = value;
      this._postSet(13, oldVal, value);
   }

   public String getKeyStoreFileName() {
      return this._KeyStoreFileName;
   }

   public boolean isKeyStoreFileNameSet() {
      return this._isSet(14);
   }

   public void setKeyStoreFileName(String value) throws InvalidAttributeValueException {
      String oldVal = this._KeyStoreFileName;
      this._KeyStoreFileName = value;
      this._postSet(14, oldVal, value);
   }

   /**
    * Decrypts the stored encrypted bytes, using the property name "KeyStorePassPhrase" for both
    * encrypt and decrypt. When no encrypted value is stored, null is returned and no decryption
    * happens.
    */
   public String getKeyStorePassPhrase() {
      byte[] encrypted = this.getKeyStorePassPhraseEncrypted();
      return encrypted == null ? null : this._decrypt("KeyStorePassPhrase", encrypted);
   }

   /**
    * Reports the set flag of the encrypted property (index 18), because the clear-text property
    * has no storage of its own.
    */
   public boolean isKeyStorePassPhraseSet() {
      return this.isKeyStorePassPhraseEncryptedSet();
   }

   public void setKeyStorePassPhrase(String value) throws InvalidAttributeValueException {
      // Encrypts a non-null value and stores it through setKeyStorePassPhraseEncrypted, so the
      // production-mode check and copying rules apply; null clears the stored value.
      this.setKeyStorePassPhraseEncrypted(value == null ? null : this._encrypt("KeyStorePassPhrase", value));
   }

   public boolean isUseResourceHierarchy() {
      return this._UseResourceHierarchy;
   }

   public boolean isUseResourceHierarchySet() {
      return this._isSet(16);
   }

   public void setUseResourceHierarchy(boolean value) throws InvalidAttributeValueException {
      boolean oldVal = this._UseResourceHierarchy;
      this._UseResourceHierarchy = value;
      // Boolean properties report the change through _postSet like the string ones; the default
      // for both flags is true.
      this._postSet(16, oldVal, value);
   }

   public boolean isUseInitiatorGroupNames() {
      return this._UseInitiatorGroupNames;
   }

   public boolean isUseInitiatorGroupNamesSet() {
      return this._isSet(17);
   }

   public void setUseInitiatorGroupNames(boolean value) throws InvalidAttributeValueException {
      boolean oldVal = this._UseInitiatorGroupNames;
      this._UseInitiatorGroupNames = value;
      this._postSet(17, oldVal, value);
   }

   public byte[] getKeyStorePassPhraseEncrypted() {
      // Returns a clone, so a caller that modifies the array does not change the stored pass
      // phrase.
      return this._getHelper()._cloneArray(this._KeyStorePassPhraseEncrypted);
   }

   public String getKeyStorePassPhraseEncryptedAsString() {
      byte[] encrypted = this.getKeyStorePassPhraseEncrypted();
      // new String(byte[]) decodes with the platform default charset, and the matching setter
      // encodes with getBytes in the same charset, so the two round-trip on one JVM.
      return encrypted == null ? null : new String(encrypted);
   }

   public boolean isKeyStorePassPhraseEncryptedSet() {
      return this._isSet(18);
   }

   public void setKeyStorePassPhraseEncryptedAsString(String value) {
      try {
         // Checked exceptions from the setter are wrapped in UndeclaredThrowableException;
         // IllegalArgumentException from the production-mode check passes through as it is.
         byte[] encryptedBytes = value == null ? null : value.getBytes();
         this.setKeyStorePassPhraseEncrypted(encryptedBytes);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   public void setKeyStorePassPhraseEncrypted(byte[] value) {
      byte[] oldVal = this._KeyStorePassPhraseEncrypted;
      // In production mode, a non-null value that _isEncrypted does not recognise as encrypted is
      // rejected before anything changes. Null is always accepted and clears the property.
      if (this._isProductionModeEnabled() && value != null && !this._isEncrypted(value)) {
         throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: KeyStorePassPhraseEncrypted of PKICredentialMapperMBean");
      } else {
         // The previous array is cleared before the reference is replaced; a clone of the new
         // value is stored, so later changes to the caller's array do not reach the bean.
         this._getHelper()._clearArray(this._KeyStorePassPhraseEncrypted);
         this._KeyStorePassPhraseEncrypted = this._getHelper()._cloneArray(value);
         // value, not the stored clone, is passed to _postSet as the new value.
         this._postSet(18, oldVal, value);
      }
   }

   protected void _unSet(int idx) {
      // _initializeProperty returns true only for indices declared here. In that case the default
      // is restored and the set flag cleared. Example: _unSet(12) puts "JKS" back into
      // KeyStoreType and makes isKeyStoreTypeSet false. Other indices are left to the superclass.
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

   // With idx == -1 every property is reset to its default by falling through all cases.
   private boolean _initializeProperty(int idx) {
      // For a single index, the switch assigns that one default and returns true at once. An index
      // with no case reaches default and returns false. With -1, execution starts at the first
      // case and falls through every assignment. Example: idx 13 sets KeyStoreProvider to "" and
      // returns true; idx 0 returns false.
      boolean initOne = idx > -1;
      if (!initOne) {
         // 7 is the first case label in the switch, so starting there runs every assignment down
         // to case 16.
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
               this._Description = "PKI Credential Mapping Provider";
               if (initOne) {
                  return true;
               }
            case 14:
               this._KeyStoreFileName = "";
               if (initOne) {
                  return true;
               }
            case 15:
               // Resets only the unused clear-text field; the encrypted form is reset separately
               // at case 18, which follows.
               this._KeyStorePassPhrase = "";
               if (initOne) {
                  return true;
               }
            case 18:
               this._KeyStorePassPhraseEncrypted = null;
               if (initOne) {
                  return true;
               }
            case 13:
               this._KeyStoreProvider = "";
               if (initOne) {
                  return true;
               }
            case 12:
               this._KeyStoreType = "JKS";
               if (initOne) {
                  return true;
               }
            case 6:
               this._Name = "PKICredentialMapper";
               if (initOne) {
                  return true;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.credentials.PKICredentialMapperProviderImpl";
               if (initOne) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (initOne) {
                  return true;
               }
            case 11:
               // Array defaults are built by StringHelper.split from the literal strings given
               // here.
               this._SupportedExportConstraints = StringHelper.split("passwords");
               if (initOne) {
                  return true;
               }
            case 10:
               this._SupportedExportFormats = StringHelper.split("PKICreds");
               if (initOne) {
                  return true;
               }
            case 9:
               this._SupportedImportConstraints = StringHelper.split("");
               if (initOne) {
                  return true;
               }
            case 8:
               this._SupportedImportFormats = StringHelper.split("PKICreds");
               if (initOne) {
                  return true;
               }
            case 4:
               this._Version = "1.0";
               if (initOne) {
                  return true;
               }
            case 17:
               this._UseInitiatorGroupNames = true;
               if (initOne) {
                  return true;
               }
            case 16:
               this._UseResourceHierarchy = true;
               if (initOne) {
                  return true;
               }
               // Only the full reset (-1) reaches this break; it then returns true below.
               break;
            default:
               break;
         }

         if (!initOne) {
            return true;
         } else {
            // False tells _unSet that this class has no default for the index, so the superclass
            // handles it.
            return false;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         // The assignments throw no checked exceptions, so anything checked that reaches here is
         // wrapped in an AssertionError.
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   public Munger.SchemaHelper _getSchemaHelper() {
      // Returns a new helper on every call, unlike _getSchemaHelper2, which returns the shared
      // static instance.
      return new SchemaHelper();
   }

   public String _getElementName(int propIndex) {
      // Maps an index to its XML element name. Array properties use a singular name, so index 8
      // gives "supported-import-format". This must match SchemaHelper.getPropertyIndex, which maps
      // the names back, and SchemaHelper2.getElementName.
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
            return "supported-import-format";
         case 9:
            return "supported-import-constraint";
         case 10:
            return "supported-export-format";
         case 11:
            return "supported-export-constraint";
         case 12:
            return "key-store-type";
         case 13:
            return "key-store-provider";
         case 14:
            return "key-store-file-name";
         case 15:
            return "key-store-pass-phrase";
         case 16:
            return "use-resource-hierarchy";
         case 17:
            return "use-initiator-group-names";
         case 18:
            return "key-store-pass-phrase-encrypted";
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
    * Gives the bean framework the name of the management interface this bean implements.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.credentials.PKICredentialMapperMBean";
   }

   static {
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Gives the descriptor framework this bean's property names and indices, and the diff, update
    * and copy rules for the properties added here. It keeps a typed reference to the bean so that
    * it can call the typed getters and setters.
    */
   protected static class Helper extends CredentialMapperMBeanImpl.Helper {
      private PKICredentialMapperMBeanImpl bean;

      protected Helper(PKICredentialMapperMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         // The inverse of getPropertyIndex. For example, 12 maps to "KeyStoreType" and
         // "KeyStoreType" maps back to 12.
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
               return "SupportedImportFormats";
            case 9:
               return "SupportedImportConstraints";
            case 10:
               return "SupportedExportFormats";
            case 11:
               return "SupportedExportConstraints";
            case 12:
               return "KeyStoreType";
            case 13:
               return "KeyStoreProvider";
            case 14:
               return "KeyStoreFileName";
            case 15:
               return "KeyStorePassPhrase";
            case 16:
               return "UseResourceHierarchy";
            case 17:
               return "UseInitiatorGroupNames";
            case 18:
               return "KeyStorePassPhraseEncrypted";
            default:
               return super.getPropertyName(propIndex);
         }
      }

      public int getPropertyIndex(String propName) {
         // Comparisons are exact and case-sensitive, and a null name throws NullPointerException.
         // Names not listed here are resolved by the superclass.
         if (propName.equals("CompatibilityObjectName")) {
            return 7;
         } else if (propName.equals("Description")) {
            return 3;
         } else if (propName.equals("KeyStoreFileName")) {
            return 14;
         } else if (propName.equals("KeyStorePassPhrase")) {
            return 15;
         } else if (propName.equals("KeyStorePassPhraseEncrypted")) {
            return 18;
         } else if (propName.equals("KeyStoreProvider")) {
            return 13;
         } else if (propName.equals("KeyStoreType")) {
            return 12;
         } else if (propName.equals("Name")) {
            return 6;
         } else if (propName.equals("ProviderClassName")) {
            return 2;
         } else if (propName.equals("Realm")) {
            return 5;
         } else if (propName.equals("SupportedExportConstraints")) {
            return 11;
         } else if (propName.equals("SupportedExportFormats")) {
            return 10;
         } else if (propName.equals("SupportedImportConstraints")) {
            return 9;
         } else if (propName.equals("SupportedImportFormats")) {
            return 8;
         } else if (propName.equals("Version")) {
            return 4;
         } else if (propName.equals("UseInitiatorGroupNames")) {
            return 17;
         } else {
            return propName.equals("UseResourceHierarchy") ? 16 : super.getPropertyIndex(propName);
         }
      }

      public Iterator getChildren() {
         // Returns an iterator over an empty list, so no child beans are visited for this bean.
         ArrayList iterators = new ArrayList();
         return new CombinedIterator(iterators);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            // Superclass properties are compared first. After that, only the eight properties
            // listed here are diffed; Description, ProviderClassName, Realm, Version and the
            // Supported... arrays are not compared here.
            super.computeDiff(other);
            // This catch also catches runtime exceptions, so an other bean of a different type,
            // which fails this cast, surfaces as an AssertionError rather than a
            // ClassCastException.
            PKICredentialMapperMBeanImpl otherTyped = (PKICredentialMapperMBeanImpl)other;
            this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
            this.computeDiff("KeyStoreFileName", this.bean.getKeyStoreFileName(), otherTyped.getKeyStoreFileName(), false);
            // The pass phrase is compared in its encrypted form, using the cloned arrays from the
            // getter.
            this.computeDiff("KeyStorePassPhraseEncrypted", this.bean.getKeyStorePassPhraseEncrypted(), otherTyped.getKeyStorePassPhraseEncrypted(), false);
            this.computeDiff("KeyStoreProvider", this.bean.getKeyStoreProvider(), otherTyped.getKeyStoreProvider(), false);
            this.computeDiff("KeyStoreType", this.bean.getKeyStoreType(), otherTyped.getKeyStoreType(), false);
            this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
            this.computeDiff("UseInitiatorGroupNames", this.bean.isUseInitiatorGroupNames(), otherTyped.isUseInitiatorGroupNames(), false);
            this.computeDiff("UseResourceHierarchy", this.bean.isUseResourceHierarchy(), otherTyped.isUseResourceHierarchy(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            PKICredentialMapperMBeanImpl original = (PKICredentialMapperMBeanImpl)event.getSourceBean();
            PKICredentialMapperMBeanImpl proposed = (PKICredentialMapperMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            int updateType = update.getUpdateType();
            // Derived updates are ignored, so only updates made directly to a property are
            // applied.
            if (update.isDerivedUpdate()) {
               return;
            }

            if (prop.equals("CompatibilityObjectName")) {
               // For CompatibilityObjectName only the unset is applied; the proposed value is
               // never copied into the original.
               original._conditionalUnset(update.isUnsetUpdate(), 7);
            } else if (!prop.equals("Description")) {
               if (prop.equals("KeyStoreFileName")) {
                  // The proposed value is copied first, then the set flag is cleared if the update
                  // was an unset; the same two steps repeat for the properties below.
                  original.setKeyStoreFileName(proposed.getKeyStoreFileName());
                  original._conditionalUnset(update.isUnsetUpdate(), 14);
               } else if (prop.equals("KeyStorePassPhrase")) {
                  // Updates to the clear-text pass phrase are ignored; the same change arrives as
                  // KeyStorePassPhraseEncrypted, which is applied.
                  return;
               } else if (prop.equals("KeyStorePassPhraseEncrypted")) {
                  // The encrypted setter applies here too, so a proposed clear-text value is
                  // rejected in production mode.
                  original.setKeyStorePassPhraseEncrypted(proposed.getKeyStorePassPhraseEncrypted());
                  original._conditionalUnset(update.isUnsetUpdate(), 18);
               } else if (prop.equals("KeyStoreProvider")) {
                  original.setKeyStoreProvider(proposed.getKeyStoreProvider());
                  original._conditionalUnset(update.isUnsetUpdate(), 13);
               } else if (prop.equals("KeyStoreType")) {
                  original.setKeyStoreType(proposed.getKeyStoreType());
                  original._conditionalUnset(update.isUnsetUpdate(), 12);
               } else if (prop.equals("Name")) {
                  original.setName(proposed.getName());
                  original._conditionalUnset(update.isUnsetUpdate(), 6);
               } else if (!prop.equals("ProviderClassName") && !prop.equals("Realm") && !prop.equals("SupportedExportConstraints") && !prop.equals("SupportedExportFormats") && !prop.equals("SupportedImportConstraints") && !prop.equals("SupportedImportFormats") && !prop.equals("Version")) {
                  if (prop.equals("UseInitiatorGroupNames")) {
                     original.setUseInitiatorGroupNames(proposed.isUseInitiatorGroupNames());
                     original._conditionalUnset(update.isUnsetUpdate(), 17);
                  } else if (prop.equals("UseResourceHierarchy")) {
                     original.setUseResourceHierarchy(proposed.isUseResourceHierarchy());
                     original._conditionalUnset(update.isUnsetUpdate(), 16);
                  } else {
                     super.applyPropertyUpdate(event, update);
                  }
               }
            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            PKICredentialMapperMBeanImpl copy = (PKICredentialMapperMBeanImpl)initialCopy;
            // The superclass copies its own properties first. After that, each property here is
            // copied only if the source has it set and excludeProps does not name it; properties
            // that are not copied keep the copy's defaults.
            super.finishCopy(copy, includeObsolete, excludeProps);
            // Both branches are empty, so CompatibilityObjectName is never copied, whether it is
            // excluded or set.
            if (excludeProps != null && excludeProps.contains("CompatibilityObjectName")) {
               ;
            } else if (this.bean.isCompatibilityObjectNameSet()) {
               ;
            }

            if ((excludeProps == null || !excludeProps.contains("KeyStoreFileName")) && this.bean.isKeyStoreFileNameSet()) {
               copy.setKeyStoreFileName(this.bean.getKeyStoreFileName());
            }

            if ((excludeProps == null || !excludeProps.contains("KeyStorePassPhraseEncrypted")) && this.bean.isKeyStorePassPhraseEncryptedSet()) {
               Object o = this.bean.getKeyStorePassPhraseEncrypted();
               // The getter already returns a clone, and the setter clones again, so the copy
               // shares no array with the source.
               copy.setKeyStorePassPhraseEncrypted(o == null ? null : ((byte[])o).clone());
            }

            if ((excludeProps == null || !excludeProps.contains("KeyStoreProvider")) && this.bean.isKeyStoreProviderSet()) {
               copy.setKeyStoreProvider(this.bean.getKeyStoreProvider());
            }

            if ((excludeProps == null || !excludeProps.contains("KeyStoreType")) && this.bean.isKeyStoreTypeSet()) {
               copy.setKeyStoreType(this.bean.getKeyStoreType());
            }

            // The setter trims again; the value is already trimmed, so the copy's Name matches the
            // source's.
            if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
               copy.setName(this.bean.getName());
            }

            if ((excludeProps == null || !excludeProps.contains("UseInitiatorGroupNames")) && this.bean.isUseInitiatorGroupNamesSet()) {
               copy.setUseInitiatorGroupNames(this.bean.isUseInitiatorGroupNames());
            }

            if ((excludeProps == null || !excludeProps.contains("UseResourceHierarchy")) && this.bean.isUseResourceHierarchySet()) {
               copy.setUseResourceHierarchy(this.bean.isUseResourceHierarchy());
            }

            return copy;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      protected void inferSubTree(Class clazz, Object annotation) {
         // After the superclass pass, the realm bean is also visited. It is obtained through
         // getRealm, so it is the customizer's realm rather than the _Realm field.
         super.inferSubTree(clazz, annotation);
         Object currentAnnotation = null;
         this.inferSubTree(this.bean.getRealm(), clazz, annotation);
      }
   }

   /**
    * Maps XML element names to property indices when a document is read. It switches on the name's
    * length first and then tests the candidates of that length. For example, "key-store-type" has
    * length 14 and returns 12.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      public SchemaHelper() {
      }

      public int getPropertyIndex(String s) {
         // A length with no case, or a name that matches none of the candidates, falls through to
         // the superclass lookup below.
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
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 14:
               if (s.equals("key-store-type")) {
                  return 12;
               }
               break;
            case 18:
               if (s.equals("key-store-provider")) {
                  return 13;
               }
               break;
            // Two names share length 19, so both are tested; "provider-class-name" returns 2.
            case 19:
               if (s.equals("key-store-file-name")) {
                  return 14;
               }

               if (s.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 21:
               if (s.equals("key-store-pass-phrase")) {
                  return 15;
               }
               break;
            case 22:
               if (s.equals("use-resource-hierarchy")) {
                  return 16;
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
            // "compatibility-object-name" and "use-initiator-group-names" are both 25 characters
            // long, so case 25 tests both.
            case 25:
               if (s.equals("compatibility-object-name")) {
                  return 7;
               }

               if (s.equals("use-initiator-group-names")) {
                  return 17;
               }
               break;
            case 27:
               if (s.equals("supported-export-constraint")) {
                  return 11;
               }

               if (s.equals("supported-import-constraint")) {
                  return 9;
               }
               break;
            case 31:
               if (s.equals("key-store-pass-phrase-encrypted")) {
                  return 18;
               }
         }

         return super.getPropertyIndex(s);
      }

      /**
       * Indices 8 to 11 are string arrays and 18 holds the encrypted byte array; every other index
       * here is a single value. Indices 0 and 1 are answered here as false rather than by the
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
               return true;
            case 9:
               return true;
            case 10:
               return true;
            case 11:
               return true;
            case 12:
               return false;
            case 13:
               return false;
            case 14:
               return false;
            case 15:
               return false;
            case 16:
               return false;
            case 17:
               return false;
            case 18:
               return true;
            default:
               return super.isArray(propIndex);
         }
      }

      /**
       * No property declared here is a nested bean, so every index is answered by the superclass.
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
    * Holds the same name-to-index table as SchemaHelper, plus the root element name and the
    * index-to-element-name table. Unlike SchemaHelper, it leaves index 18 and indices 0 to 1 to
    * the superclass in isArray.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public SchemaHelper2() {
      }

      public int getPropertyIndex(String s) {
         // Same length-first lookup as SchemaHelper.getPropertyIndex; the two tables must stay
         // identical.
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
            case 11:
               if (s.equals("description")) {
                  return 3;
               }
               break;
            case 14:
               if (s.equals("key-store-type")) {
                  return 12;
               }
               break;
            case 18:
               if (s.equals("key-store-provider")) {
                  return 13;
               }
               break;
            case 19:
               if (s.equals("key-store-file-name")) {
                  return 14;
               }

               if (s.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 21:
               if (s.equals("key-store-pass-phrase")) {
                  return 15;
               }
               break;
            case 22:
               if (s.equals("use-resource-hierarchy")) {
                  return 16;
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

               if (s.equals("use-initiator-group-names")) {
                  return 17;
               }
               break;
            case 27:
               if (s.equals("supported-export-constraint")) {
                  return 11;
               }

               if (s.equals("supported-import-constraint")) {
                  return 9;
               }
               break;
            case 31:
               if (s.equals("key-store-pass-phrase-encrypted")) {
                  return 18;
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

      public String getRootElementName() {
         // Name of the root XML element when this bean is the document root.
         return "pki-credential-mapperm";
      }

      public String getElementName(int propIndex) {
         // Must return the same names as the bean's own _getElementName, so that writing and
         // reading use the same elements.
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
               return "supported-import-format";
            case 9:
               return "supported-import-constraint";
            case 10:
               return "supported-export-format";
            case 11:
               return "supported-export-constraint";
            case 12:
               return "key-store-type";
            case 13:
               return "key-store-provider";
            case 14:
               return "key-store-file-name";
            case 15:
               return "key-store-pass-phrase";
            case 16:
               return "use-resource-hierarchy";
            case 17:
               return "use-initiator-group-names";
            case 18:
               return "key-store-pass-phrase-encrypted";
            default:
               return super.getElementName(propIndex);
         }
      }

      public boolean isArray(int propIndex) {
         // Only the four Supported... arrays are declared as arrays here; all other indices go to
         // the superclass.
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
