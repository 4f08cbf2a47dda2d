/*
 * Holds the settings of a SAML credential mapping provider as a descriptor bean and forwards
 * relying-party, certificate, import/export and cursor-listing calls to a
 * SAMLCredentialMapperV2Impl customizer. Each setting has an integer property index, and that one
 * index ties its field to _isSet, _postSet, _initializeProperty, the element-name tables and the
 * nested Helper. Both constructors first initialize the root bean, then build the customizer
 * around a RequiredModelMBeanWrapper of this bean, then load every default. Two schema helpers
 * translate between XML element names and indexes. Helper translates between property names and
 * indexes, and it diffs, applies updates to and copies beans.
 */
package weblogic.security.providers.saml;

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
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLRelyingParty;
import weblogic.utils.collections.CombinedIterator;

/**
 * Settings with indexes 2 through 22 are handled here. Any other index falls through every switch
 * in this class and is passed to CredentialMapperMBeanImpl, so the parent's own properties keep
 * their meaning.
 */
public class SAMLCredentialMapperV2MBeanImpl extends CredentialMapperMBeanImpl
    implements SAMLCredentialMapperV2MBean, Serializable {

  private String _CompatibilityObjectName;
  private int _CredCacheMinViableTTL;
  private int _CredCacheSize;
  private int _DefaultTimeToLive;
  private int _DefaultTimeToLiveDelta;
  private String _Description;
  private String _IssuerURI;
  private int _MinimumParserPoolSize;
  private String _Name;
  private String _NameMapperClassName;
  private String _NameQualifier;
  private String _ProviderClassName;
  private RealmMBean _Realm;
  private String _SigningKeyAlias;
  /**
   * Only _initializeProperty writes this field. The pass phrase getter and setter work through
   * _SigningKeyPassPhraseEncrypted instead.
   */
  private String _SigningKeyPassPhrase;
  /**
   * Every internal reader, including the plain getter, the string getter, computeDiff and
   * finishCopy, goes through getSigningKeyPassPhraseEncrypted rather than this field.
   */
  private byte[] _SigningKeyPassPhraseEncrypted;
  private String[] _SupportedExportConstraints;
  private String[] _SupportedExportFormats;
  private String[] _SupportedImportConstraints;
  private String[] _SupportedImportFormats;
  private String _Version;
  /**
   * Receives every registry and cursor operation. It is built in the constructor with a wrapper
   * around this bean, and getRealm and getCompatibilityObjectName also read from it.
   */
  private SAMLCredentialMapperV2Impl _customizer;
  /**
   * One static instance shared by all beans and returned by _getSchemaHelper2.
   */
  private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

  /**
   * The steps must run in this order: the customizer is built after the root bean is initialized,
   * and defaults are loaded last. RuntimeExceptions from the customizer constructor pass through
   * unchanged, and any checked exception is wrapped in UndeclaredThrowableException.
   */
  public SAMLCredentialMapperV2MBeanImpl() {
    super();
    _initializeRootBean(getDescriptor());
    try {
      _customizer = new SAMLCredentialMapperV2Impl(new RequiredModelMBeanWrapper(this));
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      throw new UndeclaredThrowableException(e);
    }
    // An index of -1 makes _initializeProperty fall through every case, so every field gets its
    // default.
    _initializeProperty(-1);
  }

  /**
   * Used when this bean is nested under a parent at nestedIndex. It follows the same
   * initialization order as the no-argument constructor.
   */
  public SAMLCredentialMapperV2MBeanImpl(DescriptorBean parent, int nestedIndex) {
    super(parent, nestedIndex);
    _initializeRootBean(getDescriptor());
    try {
      _customizer = new SAMLCredentialMapperV2Impl(new RequiredModelMBeanWrapper(this));
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      throw new UndeclaredThrowableException(e);
    }
    _initializeProperty(-1);
  }

  /**
   * Part of the cursor protocol whose methods all take the cursor string: listRelyingParties or
   * listCertificates, then haveCurrent, getCurrentName, advance and close. MBeanException from the
   * customizer becomes an unchecked UndeclaredThrowableException.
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

  /**
   * Returns the stored array itself, so changes to its elements show up in the bean.
   */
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
   * The set flag is read at index 2, the index that _initializeProperty and the element-name
   * tables use for the provider class name.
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
   * cursor and batchSize are passed to the customizer unchanged. InvalidCursorException and
   * InvalidParameterException reach the caller as declared. Only MBeanException is wrapped.
   */
  public String listRelyingParties(String cursor, int batchSize) throws InvalidCursorException, InvalidParameterException {
    try {
      return this._customizer.listRelyingParties(cursor, batchSize);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * LegalHelper.checkClassName validates the name, and its return value is what gets stored.
   */
  public void setProviderClassName(String value) throws InvalidAttributeValueException {
    String str = value;
    str = LegalHelper.checkClassName(str);
    value = str;
    String old = _ProviderClassName;
    _ProviderClassName = value;
  }

  /**
   * A null argument becomes an empty array, so the getter never returns null after this call.
   * _ensureNonNullElements checks the elements. The array is stored without copying, so later
   * changes the caller makes show through the getter.
   */
  public void setSupportedExportFormats(String[] value) throws InvalidAttributeValueException {
    if (value == null) {
      value = new String[0];
    }
    _getHelper()._ensureNonNullElements(value);
    String[] old = _SupportedExportFormats;
    _SupportedExportFormats = value;
  }

  /**
   * Same rules as the export-format setter: null becomes an empty array, elements are checked for
   * null, and the array is stored as given.
   */
  public void setSupportedImportFormats(String[] value) throws InvalidAttributeValueException {
    if (value == null) {
      value = new String[0];
    }
    _getHelper()._ensureNonNullElements(value);
    String[] old = _SupportedImportFormats;
    _SupportedImportFormats = value;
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
   * The customizer may also throw NotFoundException, but this method does not declare it. It
   * reaches the caller wrapped in UndeclaredThrowableException, together with MBeanException.
   */
  public boolean relyingPartyExists(String relyingPartyName) throws InvalidParameterException {
    try {
      return this._customizer.relyingPartyExists(relyingPartyName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    } catch (NotFoundException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void setDescription(String value) throws InvalidAttributeValueException {
    String old = _Description;
    _Description = value;
  }

  /**
   * Null becomes an empty array, elements are checked for null, and the caller's array is stored
   * without copying.
   */
  public void setSupportedExportConstraints(String[] value) throws InvalidAttributeValueException {
    if (value == null) {
      value = new String[0];
    }
    _getHelper()._ensureNonNullElements(value);
    String[] old = _SupportedExportConstraints;
    _SupportedExportConstraints = value;
  }

  public void setSupportedImportConstraints(String[] value) throws InvalidAttributeValueException {
    if (value == null) {
      value = new String[0];
    }
    _getHelper()._ensureNonNullElements(value);
    String[] old = _SupportedImportConstraints;
    _SupportedImportConstraints = value;
  }

  public void close(String cursor) throws InvalidCursorException {
    try {
      this._customizer.close(cursor);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * formatName, targetURL and props go to the customizer unchanged. ErrorCollectionException and
   * InvalidParameterException pass through, and only MBeanException is wrapped.
   */
  public void exportData(String formatName, String targetURL, Properties props) throws InvalidParameterException, ErrorCollectionException {
    try {
      this._customizer.exportData(formatName, targetURL, props);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public SAMLRelyingParty getRelyingParty(String relyingPartyName) throws NotFoundException, InvalidParameterException {
    try {
      return this._customizer.getRelyingParty(relyingPartyName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * The default is "2.0", set by _initializeProperty.
   */
  public String getVersion() {
    return this._Version;
  }

  /**
   * Works like exportData: the arguments are forwarded as they are, and only MBeanException is
   * wrapped.
   */
  public void importData(String formatName, String targetURL, Properties props) throws InvalidParameterException, ErrorCollectionException {
    try {
      this._customizer.importData(formatName, targetURL, props);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public boolean isVersionSet() {
    return this._isSet(4);
  }

  public void setVersion(String value) throws InvalidAttributeValueException {
    String old = _Version;
    _Version = value;
  }

  /**
   * AlreadyExistsException from the customizer is not declared here, so a duplicate relying party
   * reaches the caller wrapped in UndeclaredThrowableException.
   */
  public void addRelyingParty(SAMLRelyingParty relyingPartyBean) throws InvalidParameterException, CreateException {
    try {
      this._customizer.addRelyingParty(relyingPartyBean);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    } catch (AlreadyExistsException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getIssuerURI() {
    return this._IssuerURI;
  }

  /**
   * The value comes from the customizer, not from the _Realm field that setRealm writes.
   */
  public RealmMBean getRealm() {
    return this._customizer.getRealm();
  }

  public boolean isIssuerURISet() {
    return this._isSet(12);
  }

  public boolean isRealmSet() {
    return this._isSet(5);
  }

  public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
    RealmMBean old = _Realm;
    _Realm = value;
  }

  public String getName() {
    return this._Name;
  }

  public boolean isNameSet() {
    return this._isSet(6);
  }

  public void registerCertificate(String relyingPartyName, String certificateAlias) throws AlreadyExistsException, InvalidParameterException {
    try {
      this._customizer.registerCertificate(relyingPartyName, certificateAlias);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * _postSet gets the old and new value under index 12, the same index isIssuerURISet reads. The
   * default is the empty string.
   */
  public void setIssuerURI(String value) throws InvalidAttributeValueException {
    String old = _IssuerURI;
    _IssuerURI = value;
    _postSet(12, old, value);
  }

  public void updateRelyingParty(SAMLRelyingParty relyingPartyBean) throws NotFoundException, InvalidParameterException {
    try {
      this._customizer.updateRelyingParty(relyingPartyBean);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getNameQualifier() {
    return this._NameQualifier;
  }

  public boolean isNameQualifierSet() {
    return this._isSet(13);
  }

  public void removeRelyingParty(String relyingPartyName) throws NotFoundException, InvalidParameterException {
    try {
      this._customizer.removeRelyingParty(relyingPartyName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * The name is trimmed before it is stored, so "  mapper " is stored as "mapper". null stays
   * null. The default, set at index 6, is "SAMLCredentialMapperV2".
   */
  public void setName(String value) throws InvalidAttributeValueException {
    value = value == null ? null : value.trim();
    String old = _Name;
    _Name = value;
    _postSet(6, old, value);
  }

  public void unregisterCertificate(String relyingPartyName) throws NotFoundException, InvalidParameterException {
    try {
      this._customizer.unregisterCertificate(relyingPartyName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * The value comes from the customizer, not from _CompatibilityObjectName, which
   * setCompatibilityObjectName writes.
   */
  public String getCompatibilityObjectName() {
    return this._customizer.getCompatibilityObjectName();
  }

  public boolean isCompatibilityObjectNameSet() {
    return this._isSet(7);
  }

  public String listCertificates(String cursor, int batchSize) throws InvalidCursorException, InvalidParameterException {
    try {
      return this._customizer.listCertificates(cursor, batchSize);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * No checked exception is declared here, so a failure in the customizer always reaches the
   * caller as UndeclaredThrowableException.
   */
  public SAMLRelyingParty newRelyingParty() {
    try {
      return this._customizer.newRelyingParty();
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * The value is trimmed like Name, with null kept as null, and the change is reported under index
   * 7.
   */
  public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
    value = value == null ? null : value.trim();
    String old = _CompatibilityObjectName;
    _CompatibilityObjectName = value;
    _postSet(7, old, value);
  }

  public void setNameQualifier(String value) throws InvalidAttributeValueException {
    String old = _NameQualifier;
    _NameQualifier = value;
    _postSet(13, old, value);
  }

  public X509Certificate getCertificate(String certificateName) throws NotFoundException, InvalidParameterException {
    try {
      return this._customizer.getCertificate(certificateName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getSigningKeyAlias() {
    return this._SigningKeyAlias;
  }

  public boolean isSigningKeyAliasSet() {
    return this._isSet(14);
  }

  public boolean certificateExists(String relyingPartyName) throws InvalidParameterException {
    try {
      return this._customizer.certificateExists(relyingPartyName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void setSigningKeyAlias(String value) throws InvalidAttributeValueException {
    String old = _SigningKeyAlias;
    _SigningKeyAlias = value;
    _postSet(14, old, value);
  }

  public void copyToPEM(String certificateName, String fileName) throws NotFoundException, InvalidParameterException {
    try {
      this._customizer.copyToPEM(certificateName, fileName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * No plain pass phrase is stored. This method takes the encrypted bytes and passes them to
   * _decrypt with the property name. If nothing is stored, it returns null without decrypting.
   */
  public String getSigningKeyPassPhrase() {
    byte[] bEncrypted = getSigningKeyPassPhraseEncrypted();
    return bEncrypted == null ? null : this._decrypt("SigningKeyPassPhrase", bEncrypted);
  }

  /**
   * Set state is tracked at index 22, the encrypted property. Index 15 is never marked by the
   * setter.
   */
  public boolean isSigningKeyPassPhraseSet() {
    return isSigningKeyPassPhraseEncryptedSet();
  }

  public void copyToDER(String certificateName, String fileName) throws NotFoundException, InvalidParameterException {
    try {
      this._customizer.copyToDER(certificateName, fileName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  /**
   * The value is encrypted first and then stored through the encrypted setter. That way the
   * production-mode check there sees encrypted bytes. null clears the value.
   */
  public void setSigningKeyPassPhrase(String value) throws InvalidAttributeValueException {
    setSigningKeyPassPhraseEncrypted(value == null ? null : this._encrypt("SigningKeyPassPhrase", value));
  }

  public int getDefaultTimeToLive() {
    return this._DefaultTimeToLive;
  }

  public boolean isDefaultTimeToLiveSet() {
    return this._isSet(16);
  }

  /**
   * LegalChecks.checkMin checks the value against a minimum of 0 before the field changes. The
   * default is 120, set at index 16.
   */
  public void setDefaultTimeToLive(int value) throws InvalidAttributeValueException {
    LegalChecks.checkMin("DefaultTimeToLive", value, 0);
    int old = _DefaultTimeToLive;
    _DefaultTimeToLive = value;
    _postSet(16, old, value);
  }

  public int getDefaultTimeToLiveDelta() {
    return this._DefaultTimeToLiveDelta;
  }

  public boolean isDefaultTimeToLiveDeltaSet() {
    return this._isSet(17);
  }

  /**
   * Unlike the other integer settings, there is no minimum check here, so negative deltas are
   * stored. The default is 0.
   */
  public void setDefaultTimeToLiveDelta(int value) throws InvalidAttributeValueException {
    int old = _DefaultTimeToLiveDelta;
    _DefaultTimeToLiveDelta = value;
    _postSet(17, old, value);
  }

  public String getNameMapperClassName() {
    return this._NameMapperClassName;
  }

  public boolean isNameMapperClassNameSet() {
    return this._isSet(18);
  }

  /**
   * Validated by LegalHelper.checkClassName like the provider class name, but this setter also
   * reports the change under index 18. The default is the empty string.
   */
  public void setNameMapperClassName(String value) throws InvalidAttributeValueException {
    String str = value;
    str = LegalHelper.checkClassName(str);
    value = str;
    String old = _NameMapperClassName;
    _NameMapperClassName = value;
    _postSet(18, old, value);
  }

  public int getMinimumParserPoolSize() {
    return this._MinimumParserPoolSize;
  }

  public boolean isMinimumParserPoolSizeSet() {
    return this._isSet(19);
  }

  /**
   * The minimum is 0 and the default is 5.
   */
  public void setMinimumParserPoolSize(int value) throws InvalidAttributeValueException {
    LegalChecks.checkMin("MinimumParserPoolSize", value, 0);
    int old = _MinimumParserPoolSize;
    _MinimumParserPoolSize = value;
    _postSet(19, old, value);
  }

  public int getCredCacheSize() {
    return this._CredCacheSize;
  }

  public boolean isCredCacheSizeSet() {
    return this._isSet(20);
  }

  /**
   * The minimum is 0 and the default is 0.
   */
  public void setCredCacheSize(int value) throws InvalidAttributeValueException {
    LegalChecks.checkMin("CredCacheSize", value, 0);
    int old = _CredCacheSize;
    _CredCacheSize = value;
    _postSet(20, old, value);
  }

  public int getCredCacheMinViableTTL() {
    return this._CredCacheMinViableTTL;
  }

  public boolean isCredCacheMinViableTTLSet() {
    return this._isSet(21);
  }

  /**
   * The minimum is 0 and the default is 20, set at index 21.
   */
  public void setCredCacheMinViableTTL(int value) throws InvalidAttributeValueException {
    LegalChecks.checkMin("CredCacheMinViableTTL", value, 0);
    int old = _CredCacheMinViableTTL;
    _CredCacheMinViableTTL = value;
    _postSet(21, old, value);
  }

  public byte[] getSigningKeyPassPhraseEncrypted() {
    return _getHelper()._cloneArray(this._SigningKeyPassPhraseEncrypted);
  }

  /**
   * new String uses the platform default charset, as does getBytes in the matching setter. A round
   * trip therefore gives back the same bytes only when both run under the same default charset.
   */
  public String getSigningKeyPassPhraseEncryptedAsString() {
    byte[] result = getSigningKeyPassPhraseEncrypted();
    return result == null ? null : new String(result);
  }

  public boolean isSigningKeyPassPhraseEncryptedSet() {
    return this._isSet(22);
  }

  /**
   * null is passed through as null. The IllegalArgumentException that the byte setter throws in
   * production mode is a RuntimeException, so it is rethrown unchanged rather than wrapped.
   */
  public void setSigningKeyPassPhraseEncryptedAsString(String value) {
    try {
      byte[] encryptedBytes = value == null ? null : value.getBytes();
      setSigningKeyPassPhraseEncrypted(encryptedBytes);
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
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
   * The production-mode check runs before anything is cleared, so a rejected non-null value that
   * _isEncrypted does not accept leaves the stored bytes as they were. null is always allowed. On
   * success the old array goes through _clearArray, and the result of _cloneArray on the new value
   * replaces it.
   */
  public void setSigningKeyPassPhraseEncrypted(byte[] value) {
    byte[] old = _SigningKeyPassPhraseEncrypted;
    if ((_isProductionModeEnabled()) && (value != null) && (!_isEncrypted(value))) {
      throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: SigningKeyPassPhraseEncrypted of SAMLCredentialMapperV2MBean");
    }
    _getHelper()._clearArray(_SigningKeyPassPhraseEncrypted);
    _SigningKeyPassPhraseEncrypted = _getHelper()._cloneArray(value);
    _postSet(22, old, value);
  }

  /**
   * If _initializeProperty recognizes the index, the default is written back and the set flag is
   * cleared. For example, index 16 restores DefaultTimeToLive to 120. Unknown indexes, such as 0,
   * make it return false, and the superclass handles them.
   */
  protected void _unSet(int idx) {
    if (!_initializeProperty(idx)) {
      super._unSet(idx);
    } else {
      _markSet(idx, false);
    }
  }

  /**
   * The helper is bound to this bean, and its diff and copy methods read through this bean's
   * getters.
   */
  protected AbstractDescriptorBeanHelper _createHelper() {
    return new Helper(this);
  }

  public boolean _isAnythingSet() {
    return super._isAnythingSet();
  }

  /**
   * Resets one property to its default value, or all of them when idx is -1
   * (the cases fall through in that mode).
   */
  private boolean _initializeProperty(int idx) {
    // Any index of 0 or more resets just that one property. -1 selects the reset-all mode.
    boolean initOne = idx > -1;
    if (!initOne) {
      // Case 7 is the first label, so starting there falls through every case down to case 4 and
      // then to default, which returns true in this mode.
      idx = 7;
    }
    try {
      switch (idx) {
        case 7: {
          this._CompatibilityObjectName = null;
          if (initOne) {
            return true;
          }
        }
        case 21: {
          this._CredCacheMinViableTTL = 20;
          if (initOne) {
            return true;
          }
        }
        case 20: {
          this._CredCacheSize = 0;
          if (initOne) {
            return true;
          }
        }
        case 16: {
          this._DefaultTimeToLive = 120;
          if (initOne) {
            return true;
          }
        }
        case 17: {
          this._DefaultTimeToLiveDelta = 0;
          if (initOne) {
            return true;
          }
        }
        case 3: {
          // Default description text. It is restored by _unSet(3) and by the reset-all mode.
          this._Description = "WebLogic SAML Credential Mapping Provider. Supports Security Assertion Markup Language v1.1.";
          if (initOne) {
            return true;
          }
        }
        case 12: {
          this._IssuerURI = "";
          if (initOne) {
            return true;
          }
        }
        case 19: {
          this._MinimumParserPoolSize = 5;
          if (initOne) {
            return true;
          }
        }
        case 6: {
          this._Name = "SAMLCredentialMapperV2";
          if (initOne) {
            return true;
          }
        }
        case 18: {
          this._NameMapperClassName = "";
          if (initOne) {
            return true;
          }
        }
        case 13: {
          this._NameQualifier = "";
          if (initOne) {
            return true;
          }
        }
        case 2: {
          this._ProviderClassName = "weblogic.security.providers.saml.SAMLCredentialMapperV2ProviderImpl";
          if (initOne) {
            return true;
          }
        }
        case 5: {
          this._Realm = null;
          if (initOne) {
            return true;
          }
        }
        case 14: {
          this._SigningKeyAlias = "";
          if (initOne) {
            return true;
          }
        }
        case 15: {
          this._SigningKeyPassPhrase = "";
          if (initOne) {
            return true;
          }
        }
        case 22: {
          this._SigningKeyPassPhraseEncrypted = null;
          if (initOne) {
            return true;
          }
        }
        case 11: {
          // Each call builds new default arrays, so a reset never shares an array with an earlier
          // default.
          this._SupportedExportConstraints = new String[]{ "Partners", "Certificates", "Passwords" };
          if (initOne) {
            return true;
          }
        }
        case 10: {
          this._SupportedExportFormats = new String[]{ "XML Partner Registry", "JKS KeyStore", "LDIF Template" };
          if (initOne) {
            return true;
          }
        }
        case 9: {
          this._SupportedImportConstraints = new String[]{ "Partners", "Certificates", "ImportMode" };
          if (initOne) {
            return true;
          }
        }
        case 8: {
          this._SupportedImportFormats = new String[]{ "XML Partner Registry", "JKS KeyStore" };
          if (initOne) {
            return true;
          }
        }
        case 4: {
          this._Version = "2.0";
          if (initOne) {
            return true;
          }
        }
        // In reset-all mode, reaching here means every field was set, so the result is true. In
        // single mode it means the index is not one of this class's, so false sends _unSet to the
        // superclass. For example, idx 99 returns false.
        default: {
          if (!initOne) {
            return true;
          }
          return false;
        }
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      // Only runtime failures are expected here. Any checked exception is turned into an
      // AssertionError, and the original is kept as its cause.
      throw (Error) new AssertionError("Impossible Exception").initCause(e);
    }
  }

  /**
   * Creates a new SchemaHelper on every call, while _getSchemaHelper2 returns the shared static
   * SchemaHelper2.
   */
  public Munger.SchemaHelper _getSchemaHelper() {
    return new SchemaHelper();
  }

  /**
   * Maps a property index to its XML element name. The table must match
   * SchemaHelper2.getElementName and both getPropertyIndex methods. For example, 21 gives
   * "cred-cache-min-viablettl". Any other index goes to the superclass.
   */
  public String _getElementName(int propIndex) {
    switch (propIndex) {
      case 2: {
        return "provider-class-name";
      }
      case 3: {
        return "description";
      }
      case 4: {
        return "version";
      }
      case 5: {
        return "realm";
      }
      case 6: {
        return "name";
      }
      case 7: {
        return "compatibility-object-name";
      }
      case 8: {
        return "supported-import-format";
      }
      case 9: {
        return "supported-import-constraint";
      }
      case 10: {
        return "supported-export-format";
      }
      case 11: {
        return "supported-export-constraint";
      }
      case 12: {
        return "issuer-uri";
      }
      case 13: {
        return "name-qualifier";
      }
      case 14: {
        return "signing-key-alias";
      }
      case 15: {
        return "signing-key-pass-phrase";
      }
      case 16: {
        return "default-time-to-live";
      }
      case 17: {
        return "default-time-to-live-delta";
      }
      case 18: {
        return "name-mapper-class-name";
      }
      case 19: {
        return "minimum-parser-pool-size";
      }
      case 20: {
        return "cred-cache-size";
      }
      case 21: {
        return "cred-cache-min-viablettl";
      }
      case 22: {
        return "signing-key-pass-phrase-encrypted";
      }
    }
    return super._getElementName(propIndex);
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
   * Must match the interface this class implements, SAMLCredentialMapperV2MBean.
   */
  public String wls_getInterfaceClassName() {
    return "weblogic.security.providers.saml.SAMLCredentialMapperV2MBean";
  }

  /**
   * Schema helper for the descriptor layer. It maps element names to property indexes and back,
   * and it marks which indexes hold arrays.
   */
  public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
    public int getPropertyIndex(String elementName) {
      // The switch on length narrows each lookup to one or a few equals checks. For example,
      // "cred-cache-size" has length 15 and gives 20. A null name throws NullPointerException at
      // length().
      switch (elementName.length()) {
        case 4: {
          if (elementName.equals("name")) {
            return 6;
          }

          break;
        }
        case 5 : {
          if (elementName.equals("realm")) {
            return 5;
          }
          break;
        }

        case 7 : {
          if (elementName.equals("version")) {
            return 4;
          }

          break;
        }
        case 10 : {
          if (elementName.equals("issuer-uri")) {
            return 12;
          }

          break;
        }

        case 11 : {
          if (elementName.equals("description")) {
            return 3;
          }
          break;
        }
        case 14 : {
          if (elementName.equals("name-qualifier")) {
            return 13;
          }
          break;
        }

        case 15 : {
          if (elementName.equals("cred-cache-size")) {
            return 20;
          }
          break;
        }

        case 17 : {
          if (elementName.equals("signing-key-alias")) {
            return 14;
          }
          break;
        }

        case 19 : {
          if (elementName.equals("provider-class-name")) {
            return 2;
          }
          break;
        }
        case 20 : {
          if (elementName.equals("default-time-to-live")) {
            return 16;
          }
          break;
        }

        case 22 : {
          if (elementName.equals("name-mapper-class-name")) {
            return 18;
          }
          break;
        }

        // Three element names are 23 characters long, so they are tried one after another. A
        // different name of that length falls through to the superclass.
        case 23 : {
          if (elementName.equals("signing-key-pass-phrase")) {
            return 15;
          }
          if (elementName.equals("supported-export-format")) {
            return 10;
          }
          if (elementName.equals("supported-import-format")) {
            return 8;
          }

          break;
        }
        case 24 : {
          if (elementName.equals("cred-cache-min-viablettl")) {
            return 21;
          }
          if (elementName.equals("minimum-parser-pool-size")) {
            return 19;
          }

          break;
        }
        case 25 : {
          if (elementName.equals("compatibility-object-name")) {
            return 7;
          }
          break;
        }

        case 26: {
          if (elementName.equals("default-time-to-live-delta")) {
            return 17;
          }
          break;
        }

        case 27 : {
          if (elementName.equals("supported-export-constraint")) {
            return 11;
          }
          if (elementName.equals("supported-import-constraint")) {
            return 9;
          }

          break;
        }

        // There is no break here, but this is the last case, so control leaves the switch and
        // reaches the superclass lookup anyway.
        case 33 : {
          if (elementName.equals("signing-key-pass-phrase-encrypted")) {
            return 22;
          }

        }
      }

      // Unmatched names end up here, including names whose length matches a case but whose text
      // does not, such as a five-letter name other than "realm".
      return super.getPropertyIndex(elementName);
    }

    /**
     * None of these properties has a nested schema, so every index goes to the superclass.
     */
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
        default: {
          return super.getSchemaHelper(propIndex);
        }
      }
    }

    public String getRootElementName() {
      return "saml-credential-mapperv2m";
    }

    public String getElementName(int propIndex) {
      switch (propIndex) {
        case 2: {
          return "provider-class-name";
        }

        case 3: {
          return "description";
        }

        case 4: {
          return "version";
        }

        case 5: {
          return "realm";
        }

        case 6: {
          return "name";
        }

        case 7: {
          return "compatibility-object-name";
        }

        case 8: {
          return "supported-import-format";
        }

        case 9: {
          return "supported-import-constraint";
        }

        case 10: {
          return "supported-export-format";
        }

        case 11: {
          return "supported-export-constraint";
        }

        case 12: {
          return "issuer-uri";
        }

        case 13: {
          return "name-qualifier";
        }

        case 14: {
          return "signing-key-alias";
        }

        case 15: {
          return "signing-key-pass-phrase";
        }

        case 16: {
          return "default-time-to-live";
        }

        case 17: {
          return "default-time-to-live-delta";
        }

        case 18: {
          return "name-mapper-class-name";
        }

        case 19: {
          return "minimum-parser-pool-size";
        }

        case 20: {
          return "cred-cache-size";
        }

        case 21: {
          return "cred-cache-min-viablettl";
        }

        case 22 : {
          return "signing-key-pass-phrase-encrypted";
        }
      }

      return super.getElementName(propIndex);
    }

    /**
     * Only the four supported format and constraint lists are arrays here. Every other index is
     * decided by the superclass.
     */
    public boolean isArray(int propIndex) {
      switch (propIndex) {
        case 8: {
          return true;
        }

        case 9: {
          return true;
        }

        case 10: {
          return true;
        }

        case 11: {
          return true;
        }
      }

      return super.isArray(propIndex);
    }

    /**
     * The switch has no cases because this bean declares no child bean properties.
     */
    public boolean isBean(int propIndex) {
      switch (propIndex) {
      }

      return super.isBean(propIndex);
    }
  }

  /**
   * The Munger schema helper. Its name-to-index table is the same as SchemaHelper2's and must be
   * kept in step with it.
   */
  public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
    /**
     * Lookup works as in SchemaHelper2: first by name length, then by equals. Element names that
     * are not matched go to the superclass.
     */
    public int getPropertyIndex(String elementName) {
      switch (elementName.length()) {
        case 4: {
          if (elementName.equals("name")) {
            return 6;
          }

          break;
        }
        case 5 : {
          if (elementName.equals("realm")) {
            return 5;
          }
          break;
        }

        case 7 : {
          if (elementName.equals("version")) {
            return 4;
          }

          break;
        }
        case 10 : {
          if (elementName.equals("issuer-uri")) {
            return 12;
          }

          break;
        }

        case 11 : {
          if (elementName.equals("description")) {
            return 3;
          }
          break;
        }
        case 14 : {
          if (elementName.equals("name-qualifier")) {
            return 13;
          }
          break;
        }

        case 15 : {
          if (elementName.equals("cred-cache-size")) {
            return 20;
          }
          break;
        }

        case 17 : {
          if (elementName.equals("signing-key-alias")) {
            return 14;
          }
          break;
        }

        case 19 : {
          if (elementName.equals("provider-class-name")) {
            return 2;
          }
          break;
        }
        case 20 : {
          if (elementName.equals("default-time-to-live")) {
            return 16;
          }
          break;
        }

        case 22 : {
          if (elementName.equals("name-mapper-class-name")) {
            return 18;
          }
          break;
        }

        case 23 : {
          if (elementName.equals("signing-key-pass-phrase")) {
            return 15;
          }
          if (elementName.equals("supported-export-format")) {
            return 10;
          }
          if (elementName.equals("supported-import-format")) {
            return 8;
          }

          break;
        }
        case 24 : {
          if (elementName.equals("cred-cache-min-viablettl")) {
            return 21;
          }
          if (elementName.equals("minimum-parser-pool-size")) {
            return 19;
          }

          break;
        }
        case 25 : {
          if (elementName.equals("compatibility-object-name")) {
            return 7;
          }
          break;
        }

        case 26: {
          if (elementName.equals("default-time-to-live-delta")) {
            return 17;
          }
          break;
        }

        case 27 : {
          if (elementName.equals("supported-export-constraint")) {
            return 11;
          }
          if (elementName.equals("supported-import-constraint")) {
            return 9;
          }

          break;
        }

        case 33 : {
          if (elementName.equals("signing-key-pass-phrase-encrypted")) {
            return 22;
          }

        }
      }

      return super.getPropertyIndex(elementName);
    }

    /**
     * Unlike SchemaHelper2, this helper also reports index 22, the encrypted pass phrase bytes, as
     * an array. It answers false explicitly for indexes 0 and 1 instead of asking the superclass.
     */
    public boolean isArray(int propIndex) {
      switch (propIndex) {
        case 0: {
          return false;
        }

        case 1: {
          return false;
        }

        case 2: {
          return false;
        }

        case 3: {
          return false;
        }

        case 4: {
          return false;
        }

        case 5: {
          return false;
        }

        case 6: {
          return false;
        }

        case 7: {
          return false;
        }

        case 8: {
          return true;
        }

        case 9: {
          return true;
        }

        case 10: {
          return true;
        }

        case 11: {
          return true;
        }

        case 12: {
          return false;
        }

        case 13: {
          return false;
        }

        case 14: {
          return false;
        }

        case 15: {
          return false;
        }

        case 16: {
          return false;
        }

        case 17: {
          return false;
        }

        case 18: {
          return false;
        }

        case 19: {
          return false;
        }

        case 20: {
          return false;
        }

        case 21: {
          return false;
        }

        case 22: {
          return true;
        }
      }

      return super.isArray(propIndex);
    }

    public boolean isBean(int propIndex) {
      switch (propIndex) {
      }

      return super.isBean(propIndex);
    }

    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
        default: {
          return super.getSchemaHelper(propIndex);
        }
      }
    }
  }

  /**
   * Maps Java property names to indexes, and it diffs, applies updates to and copies beans of this
   * class. It works through the bean passed to its constructor.
   */
  protected static class Helper extends CredentialMapperMBeanImpl.Helper {
    private SAMLCredentialMapperV2MBeanImpl bean;

    protected Helper(SAMLCredentialMapperV2MBeanImpl bean) {
      super(bean);
      this.bean = bean;
    }

    /**
     * The names are the getter and setter suffixes, such as 22 giving
     * "SigningKeyPassPhraseEncrypted". They must match the strings used in computeDiff,
     * applyPropertyUpdate and finishCopy.
     */
    public String getPropertyName(int propIndex) {
      switch (propIndex) {
        case 2: {
          return "ProviderClassName";
        }

        case 3: {
          return "Description";
        }

        case 4: {
          return "Version";
        }

        case 5: {
          return "Realm";
        }

        case 6: {
          return "Name";
        }

        case 7: {
          return "CompatibilityObjectName";
        }

        case 8: {
          return "SupportedImportFormats";
        }

        case 9: {
          return "SupportedImportConstraints";
        }

        case 10: {
          return "SupportedExportFormats";
        }

        case 11: {
          return "SupportedExportConstraints";
        }

        case 12: {
          return "IssuerURI";
        }

        case 13: {
          return "NameQualifier";
        }

        case 14: {
          return "SigningKeyAlias";
        }

        case 15: {
          return "SigningKeyPassPhrase";
        }

        case 16: {
          return "DefaultTimeToLive";
        }

        case 17: {
          return "DefaultTimeToLiveDelta";
        }

        case 18: {
          return "NameMapperClassName";
        }

        case 19: {
          return "MinimumParserPoolSize";
        }

        case 20: {
          return "CredCacheSize";
        }

        case 21: {
          return "CredCacheMinViableTTL";
        }

        case 22 : {
          return "SigningKeyPassPhraseEncrypted";
        }

      }

      return super.getPropertyName(propIndex);
    }

    /**
     * Checked one name at a time in alphabetical order, using exact, case-sensitive equals. A null
     * propName throws NullPointerException on the first check. Unknown names go to the superclass.
     */
    public int getPropertyIndex(String propName) {
      if (propName.equals("CompatibilityObjectName")) {
        return 7;
      }

      if (propName.equals("CredCacheMinViableTTL")) {
        return 21;
      }

      if (propName.equals("CredCacheSize")) {
        return 20;
      }

      if (propName.equals("DefaultTimeToLive")) {
        return 16;
      }

      if (propName.equals("DefaultTimeToLiveDelta")) {
        return 17;
      }

      if (propName.equals("Description")) {
        return 3;
      }

      if (propName.equals("IssuerURI")) {
        return 12;
      }

      if (propName.equals("MinimumParserPoolSize")) {
        return 19;
      }

      if (propName.equals("Name")) {
        return 6;
      }

      if (propName.equals("NameMapperClassName")) {
        return 18;
      }

      if (propName.equals("NameQualifier")) {
        return 13;
      }

      if (propName.equals("ProviderClassName")) {
        return 2;
      }

      if (propName.equals("Realm")) {
        return 5;
      }

      if (propName.equals("SigningKeyAlias")) {
        return 14;
      }

      if (propName.equals("SigningKeyPassPhrase")) {
        return 15;
      }

      if (propName.equals("SigningKeyPassPhraseEncrypted")) {
        return 22;
      }

      if (propName.equals("SupportedExportConstraints")) {
        return 11;
      }

      if (propName.equals("SupportedExportFormats")) {
        return 10;
      }

      if (propName.equals("SupportedImportConstraints")) {
        return 9;
      }

      if (propName.equals("SupportedImportFormats")) {
        return 8;
      }

      if (propName.equals("Version")) {
        return 4;
      }

      return super.getPropertyIndex(propName);
    }

    /**
     * The list of iterators is empty, so the combined iterator yields no children.
     */
    @SuppressWarnings("unchecked")
    public Iterator getChildren() {
      ArrayList iterators = new ArrayList();
      return new CombinedIterator(iterators);
    }

    @SuppressWarnings("unchecked")
    protected void computeDiff(AbstractDescriptorBean other) {
      try {
        super.computeDiff(other);
        SAMLCredentialMapperV2MBeanImpl otherTyped = (SAMLCredentialMapperV2MBeanImpl) other;
        // Both sides are read through getCompatibilityObjectName, so the comparison uses the
        // customizers' values, not the stored fields.
        computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);

        computeDiff("CredCacheMinViableTTL", this.bean.getCredCacheMinViableTTL(), otherTyped.getCredCacheMinViableTTL(), true);

        computeDiff("CredCacheSize", this.bean.getCredCacheSize(), otherTyped.getCredCacheSize(), true);

        computeDiff("DefaultTimeToLive", this.bean.getDefaultTimeToLive(), otherTyped.getDefaultTimeToLive(), true);

        computeDiff("DefaultTimeToLiveDelta", this.bean.getDefaultTimeToLiveDelta(), otherTyped.getDefaultTimeToLiveDelta(), true);

        computeDiff("IssuerURI", this.bean.getIssuerURI(), otherTyped.getIssuerURI(), true);

        computeDiff("MinimumParserPoolSize", this.bean.getMinimumParserPoolSize(), otherTyped.getMinimumParserPoolSize(), false);

        computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);

        computeDiff("NameMapperClassName", this.bean.getNameMapperClassName(), otherTyped.getNameMapperClassName(), true);

        computeDiff("NameQualifier", this.bean.getNameQualifier(), otherTyped.getNameQualifier(), true);

        computeDiff("SigningKeyAlias", this.bean.getSigningKeyAlias(), otherTyped.getSigningKeyAlias(), true);

        // The comparison uses the encrypted bytes, not the decrypted pass phrase.
        computeDiff("SigningKeyPassPhraseEncrypted", this.bean.getSigningKeyPassPhraseEncrypted(), otherTyped.getSigningKeyPassPhraseEncrypted(), true);

      } catch (Exception e) {
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }

    }

    @SuppressWarnings("unchecked")
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
      try {
        SAMLCredentialMapperV2MBeanImpl original = (SAMLCredentialMapperV2MBeanImpl) event.getSourceBean();
        SAMLCredentialMapperV2MBeanImpl proposed = (SAMLCredentialMapperV2MBeanImpl) event.getProposedBean();
        String prop = update.getPropertyName();
        update.getUpdateType();
        // Derived updates leave the original bean unchanged.
        if (update.isDerivedUpdate()) {
          return;
        }

        // For this property only the unset is applied. No value is copied from the proposed bean.
        if (prop.equals("CompatibilityObjectName")) {
          original._conditionalUnset(update.isUnsetUpdate(), 7);
        } else {
          if (prop.equals("CredCacheMinViableTTL")) {
            original.setCredCacheMinViableTTL(proposed.getCredCacheMinViableTTL());
            original._conditionalUnset(update.isUnsetUpdate(), 21);
          } else {
            if (prop.equals("CredCacheSize")) {
              original.setCredCacheSize(proposed.getCredCacheSize());
              original._conditionalUnset(update.isUnsetUpdate(), 20);
            } else {
              if (prop.equals("DefaultTimeToLive")) {
                original.setDefaultTimeToLive(proposed.getDefaultTimeToLive());
                original._conditionalUnset(update.isUnsetUpdate(), 16);
              } else {
                if (prop.equals("DefaultTimeToLiveDelta")) {
                  original.setDefaultTimeToLiveDelta(proposed.getDefaultTimeToLiveDelta());
                  original._conditionalUnset(update.isUnsetUpdate(), 17);
                } else {
                  // A Description update matches this branch and does nothing, so it never reaches
                  // the superclass handler.
                  if (prop.equals("Description")) {
                  } else if (prop.equals("IssuerURI")) {
                    original.setIssuerURI(proposed.getIssuerURI());
                    original._conditionalUnset(update.isUnsetUpdate(), 12);
                  } else {
                    if (prop.equals("MinimumParserPoolSize")) {
                      original.setMinimumParserPoolSize(proposed.getMinimumParserPoolSize());
                      original._conditionalUnset(update.isUnsetUpdate(), 19);
                    } else {
                      if (prop.equals("Name")) {
                        original.setName(proposed.getName());
                        original._conditionalUnset(update.isUnsetUpdate(), 6);
                      } else {
                        if (prop.equals("NameMapperClassName")) {
                          original.setNameMapperClassName(proposed.getNameMapperClassName());
                          original._conditionalUnset(update.isUnsetUpdate(), 18);
                        } else {
                          if (prop.equals("NameQualifier")) {
                            original.setNameQualifier(proposed.getNameQualifier());
                            original._conditionalUnset(update.isUnsetUpdate(), 13);
                          } else {
                            // ProviderClassName and Realm updates are matched and ignored in the
                            // same way.
                            if (prop.equals("ProviderClassName")) {
                            } else if (prop.equals("Realm")) {
                            } else {
                              if (prop.equals("SigningKeyAlias")) {
                                original.setSigningKeyAlias(proposed.getSigningKeyAlias());
                                original._conditionalUnset(update.isUnsetUpdate(), 14);
                              } else {
                                // Pass phrase changes are applied only through
                                // SigningKeyPassPhraseEncrypted, in the next branch.
                                if (prop.equals("SigningKeyPassPhrase")) {
                                } else {
                                  if (prop.equals("SigningKeyPassPhraseEncrypted")) {
                                    // This goes through the production-mode check in the byte
                                    // setter, so a clear-text proposed value is rejected there.
                                    original.setSigningKeyPassPhraseEncrypted(proposed.getSigningKeyPassPhraseEncrypted());
                                    original._conditionalUnset(update.isUnsetUpdate(), 22);
                                  } else {
                                    // These five read-only-style properties are matched and
                                    // ignored. Any other name is handled by the superclass.
                                    if (prop.equals("SupportedExportConstraints")) {
                                    } else if (prop.equals("SupportedExportFormats")) {
                                    } else if (prop.equals("SupportedImportConstraints")) {
                                    } else if (prop.equals("SupportedImportFormats")) {
                                    } else if (prop.equals("Version")) {
                                    } else {
                                      super.applyPropertyUpdate(event, update);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }

                      }

                    }
                  }
                }
              }
            }
          }
        }
      } catch (RuntimeException re) {
        // RuntimeExceptions, including the setters' IllegalArgumentException, reach the caller
        // unchanged. Checked exceptions become AssertionError.
        throw (re);
      } catch (Exception e) {
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
      // The superclass fills the copy first. Then each property that is set on the source and not
      // named in excludeProps is written through its setter. A null excludeProps copies every set
      // property. A property that is excluded or never set keeps whatever the copy already holds.
      try {
        SAMLCredentialMapperV2MBeanImpl copy = (SAMLCredentialMapperV2MBeanImpl) initialCopy;
        super.finishCopy(copy, includeObsolete, excludeProps);

        // The condition is checked, but the block is empty, so no value is copied for this
        // property.
        if (((excludeProps == null) || (!excludeProps.contains("CompatibilityObjectName"))) && (this.bean.isCompatibilityObjectNameSet())) {
        }

        if (((excludeProps == null) || (!excludeProps.contains("CredCacheMinViableTTL"))) && (this.bean.isCredCacheMinViableTTLSet())) {
          copy.setCredCacheMinViableTTL(this.bean.getCredCacheMinViableTTL());
        }

        if (((excludeProps == null) || (!excludeProps.contains("CredCacheSize"))) && (this.bean.isCredCacheSizeSet())) {
          copy.setCredCacheSize(this.bean.getCredCacheSize());
        }

        if (((excludeProps == null) || (!excludeProps.contains("DefaultTimeToLive"))) && (this.bean.isDefaultTimeToLiveSet())) {
          copy.setDefaultTimeToLive(this.bean.getDefaultTimeToLive());
        }

        if (((excludeProps == null) || (!excludeProps.contains("DefaultTimeToLiveDelta"))) && (this.bean.isDefaultTimeToLiveDeltaSet())) {
          copy.setDefaultTimeToLiveDelta(this.bean.getDefaultTimeToLiveDelta());
        }

        if (((excludeProps == null) || (!excludeProps.contains("IssuerURI"))) && (this.bean.isIssuerURISet())) {
          copy.setIssuerURI(this.bean.getIssuerURI());
        }

        if (((excludeProps == null) || (!excludeProps.contains("MinimumParserPoolSize"))) && (this.bean.isMinimumParserPoolSizeSet())) {
          copy.setMinimumParserPoolSize(this.bean.getMinimumParserPoolSize());
        }

        if (((excludeProps == null) || (!excludeProps.contains("Name"))) && (this.bean.isNameSet())) {
          copy.setName(this.bean.getName());
        }

        if (((excludeProps == null) || (!excludeProps.contains("NameMapperClassName"))) && (this.bean.isNameMapperClassNameSet())) {
          copy.setNameMapperClassName(this.bean.getNameMapperClassName());
        }

        if (((excludeProps == null) || (!excludeProps.contains("NameQualifier"))) && (this.bean.isNameQualifierSet())) {
          copy.setNameQualifier(this.bean.getNameQualifier());
        }

        if (((excludeProps == null) || (!excludeProps.contains("SigningKeyAlias"))) && (this.bean.isSigningKeyAliasSet())) {
          copy.setSigningKeyAlias(this.bean.getSigningKeyAlias());
        }

        if (((excludeProps == null) || (!excludeProps.contains("SigningKeyPassPhraseEncrypted"))) && (this.bean.isSigningKeyPassPhraseEncryptedSet())) {
          Object o = this.bean.getSigningKeyPassPhraseEncrypted();
          // The bytes from getSigningKeyPassPhraseEncrypted are cloned before the setter is
          // called, and the copy is still subject to the production-mode check.
          copy.setSigningKeyPassPhraseEncrypted(o == null ? null : ((byte[]) o).clone());
        }

        return copy;
      } catch (RuntimeException re) {
        throw (re);
      } catch (Exception e) {
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    }

    /**
     * Runs the superclass step and then the overloaded inferSubTree on the realm returned by
     * getRealm, which comes from the customizer.
     */
    protected void inferSubTree(Class clazz, Object annotation) {
      super.inferSubTree(clazz, annotation);
      Object currentAnnotation = null;
      inferSubTree(this.bean.getRealm(), clazz, annotation);
    }
  }
}
