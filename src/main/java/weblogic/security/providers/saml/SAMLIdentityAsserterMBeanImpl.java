/*
 * Holds the configuration of a SAML identity assertion provider as a descriptor bean. Every
 * property is known by an integer index from 2 to 25, and that same index ties together the field
 * defaults in _initializeProperty, the _isSet checks, the XML element names, the Java property
 * names and the update and copy logic in the nested Helper. Certificate, alias-cursor and
 * import/export operations are forwarded to a customizer object that each constructor builds
 * around this bean. The constructors must run their steps in order: initialize the root bean,
 * create the customizer, then fill every default with _initializeProperty(-1).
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
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.IdentityAsserterMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

public class SAMLIdentityAsserterMBeanImpl
  extends IdentityAsserterMBeanImpl
  implements SAMLIdentityAsserterMBean, Serializable
{
  /**
   * Index 9; setActiveTypes always throws, so this array only ever holds the default assigned in
   * _initializeProperty.
   */
  private String[] _ActiveTypes;
  private boolean _ArtifactEnabled;
  private Properties _AssertionConfiguration;
  private String[] _AssertionConsumerURIs;
  private boolean _Base64DecodingRequired;
  private String _CompatibilityObjectName;
  private String _Description;
  private boolean _EnforceOneUsePolicy;
  /**
   * Index 18; setMinimumParserPoolSize checks the value against a minimum of 0 before storing it,
   * and the default is 5.
   */
  private int _MinimumParserPoolSize;
  private String _Name;
  private String _NameMapperClassName;
  private boolean _PostEnabled;
  private String _ProviderClassName;
  /**
   * Index 5; setRealm writes this field, but getRealm returns the customizer's realm instead of
   * reading it.
   */
  private RealmMBean _Realm;
  private boolean _RecipientCheckEnabled;
  private Properties _SourceSiteRedirects;
  private String[] _SupportedExportConstraints;
  private String[] _SupportedExportFormats;
  private String[] _SupportedImportConstraints;
  private String[] _SupportedImportFormats;
  private String[] _SupportedTypes;
  private String _UsedAssertionCacheClassName;
  private Properties _UsedAssertionCacheProperties;
  private String _Version;
  /**
   * Created in both constructors with a RequiredModelMBeanWrapper around this bean; every
   * operation method, getRealm and getCompatibilityObjectName read through it, so it must exist
   * before any of them is called.
   */
  private SAMLIdentityAsserterImpl _customizer;
  /**
   * One shared instance for all beans of this class, returned by _getSchemaHelper2;
   * _getSchemaHelper, by contrast, builds a new SchemaHelper on each call.
   */
  private static SchemaHelper2 _schemaHelper = new SchemaHelper2();
  
  public SAMLIdentityAsserterMBeanImpl()
  {
    // The root bean is initialized before the customizer is built, so the wrapper handed to the
    // customizer already sees an initialized descriptor.
    _initializeRootBean(getDescriptor());
    try
    {
      // A checked exception from building the customizer is rethrown as
      // UndeclaredThrowableException, because constructors here declare none; runtime exceptions
      // pass through unchanged.
      _customizer = new SAMLIdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
    // An index of -1 makes _initializeProperty fall through every case and assign all property
    // defaults, from ActiveTypes through RecipientCheckEnabled.
    _initializeProperty(-1);
  }
  
  /**
   * The descriptor and transience level go to the superclass first; after that the steps match the
   * no-argument constructor: root bean, customizer, then all defaults.
   */
  public SAMLIdentityAsserterMBeanImpl(DescriptorBean descriptor, int initialTransienceLevel)
  {
    super(descriptor, initialTransienceLevel);
    _initializeRootBean(getDescriptor());
    try
    {
      _customizer = new SAMLIdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
    _initializeProperty(-1);
  }
  
  /**
   * Each operation method follows one pattern: the call goes to the customizer, its declared
   * checked exceptions (here InvalidCursorException) propagate as they are, and an MBeanException
   * is wrapped in UndeclaredThrowableException because this interface does not declare it.
   */
  public String getCurrentName(String p0)
    throws InvalidCursorException
  {
    try
    {
      return _customizer.getCurrentName(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public String getProviderClassName()
  {
    return _ProviderClassName;
  }
  
  /**
   * Returns the stored array itself and not a copy, so a caller that writes into it changes this
   * bean's value.
   */
  public String[] getSupportedExportFormats()
  {
    return _SupportedExportFormats;
  }
  
  public String[] getSupportedImportFormats()
  {
    return _SupportedImportFormats;
  }
  
  public String[] getSupportedTypes()
  {
    return _SupportedTypes;
  }
  
  /**
   * Answers from the customizer's cursor state for the given cursor name; nothing in this bean's
   * fields is consulted.
   */
  public boolean haveCurrent(String p0)
    throws InvalidCursorException
  {
    try
    {
      return _customizer.haveCurrent(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Each isXSet method asks the base bean about one property index; the number must match the
   * index used for that property in _initializeProperty, the element-name switches and
   * Helper.getPropertyIndex, or set-state would be reported for the wrong property.
   */
  public boolean isProviderClassNameSet()
  {
    return _isSet(2);
  }
  
  public boolean isSupportedExportFormatsSet()
  {
    return _isSet(13);
  }
  
  public boolean isSupportedImportFormatsSet()
  {
    return _isSet(11);
  }
  
  public boolean isSupportedTypesSet()
  {
    return _isSet(8);
  }
  
  /**
   * The value stored is whatever LegalHelper.checkClassName returns, and the check runs before the
   * field is written, so if it throws the old value stays. This setter stores the value without
   * calling _postSet.
   */
  public void setProviderClassName(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = null;
    String _tmpVal = null;
    
    _tmpVal = param0;
    
    _tmpVal = LegalHelper.checkClassName(_tmpVal);
    param0 = _tmpVal;
    
    _oldVal = _ProviderClassName;
    _ProviderClassName = param0;
  }
  
  /**
   * A null argument is stored as an empty array, so the getter then returns a zero-length array
   * rather than null. The elements are checked for null before the array is stored, and the
   * caller's array is kept by reference without copying.
   */
  public void setSupportedExportFormats(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _SupportedExportFormats;
    _SupportedExportFormats = _tmpVal;
  }
  
  public void setSupportedImportFormats(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _SupportedImportFormats;
    _SupportedImportFormats = _tmpVal;
  }
  
  /**
   * Same rules as the other array setters: for example, setSupportedTypes(null) leaves
   * _SupportedTypes as new String[0], while an array holding a null element is checked by the
   * helper before the field is changed.
   */
  public void setSupportedTypes(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _SupportedTypes;
    _SupportedTypes = _tmpVal;
  }
  
  /**
   * Moves the named cursor forward in the customizer; InvalidCursorException propagates, and
   * MBeanException is wrapped.
   */
  public void advance(String p0)
    throws InvalidCursorException
  {
    try
    {
      _customizer.advance(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public String[] getActiveTypes()
  {
    return _ActiveTypes;
  }
  
  public String getDescription()
  {
    return _Description;
  }
  
  public String[] getSupportedExportConstraints()
  {
    return _SupportedExportConstraints;
  }
  
  public String[] getSupportedImportConstraints()
  {
    return _SupportedImportConstraints;
  }
  
  public boolean isActiveTypesSet()
  {
    return _isSet(9);
  }
  
  public boolean isDescriptionSet()
  {
    return _isSet(3);
  }
  
  public boolean isSupportedExportConstraintsSet()
  {
    return _isSet(14);
  }
  
  public boolean isSupportedImportConstraintsSet()
  {
    return _isSet(12);
  }
  
  /**
   * The description is stored exactly as given, with no trimming, unlike setName and
   * setCompatibilityObjectName.
   */
  public void setDescription(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _Description;
    _Description = param0;
  }
  
  public void setSupportedExportConstraints(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _SupportedExportConstraints;
    _SupportedExportConstraints = _tmpVal;
  }
  
  public void setSupportedImportConstraints(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _SupportedImportConstraints;
    _SupportedImportConstraints = _tmpVal;
  }
  
  /**
   * Closes the named cursor in the customizer; after this, further calls with the same cursor name
   * are up to the customizer's handling.
   */
  public void close(String p0)
    throws InvalidCursorException
  {
    try
    {
      _customizer.close(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * The format name, file name and constraint properties go to the customizer unchanged;
   * InvalidParameterException and ErrorCollectionException pass through, and only MBeanException
   * is wrapped.
   */
  public void exportData(String p0, String p1, Properties p2)
    throws InvalidParameterException, ErrorCollectionException
  {
    try
    {
      _customizer.exportData(p0, p1, p2);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public String getVersion()
  {
    return _Version;
  }
  
  /**
   * Mirrors exportData: the three arguments are forwarded to the customizer's import, and
   * MBeanException is the only exception that gets wrapped.
   */
  public void importData(String p0, String p1, Properties p2)
    throws InvalidParameterException, ErrorCollectionException
  {
    try
    {
      _customizer.importData(p0, p1, p2);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public boolean isVersionSet()
  {
    return _isSet(4);
  }
  
  /**
   * Always throws, whatever the argument, so ActiveTypes can change only through the default at
   * index 9.
   */
  public void setActiveTypes(String[] param0)
    throws InvalidAttributeValueException
  {
    throw new InvalidAttributeValueException();
  }
  
  /**
   * The version string is stored as given; only _initializeProperty supplies the default "1.0".
   */
  public void setVersion(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _Version;
    _Version = param0;
  }
  
  public boolean getBase64DecodingRequired()
  {
    return _Base64DecodingRequired;
  }
  
  /**
   * Reads the realm from the customizer rather than from _Realm, so the value passed to setRealm
   * is not what this returns.
   */
  public RealmMBean getRealm()
  {
    return _customizer.getRealm();
  }
  
  public boolean isBase64DecodingRequiredSet()
  {
    return _isSet(10);
  }
  
  public boolean isRealmSet()
  {
    return _isSet(5);
  }
  
  public void setRealm(RealmMBean param0)
    throws InvalidAttributeValueException
  {
    RealmMBean _oldVal = _Realm;
    _Realm = param0;
  }
  
  public String getName()
  {
    return _Name;
  }
  
  public boolean isNameSet()
  {
    return _isSet(6);
  }
  
  /**
   * Registers a certificate under the alias and data in the two arguments through the customizer;
   * AlreadyExistsException and InvalidParameterException propagate, and MBeanException is wrapped.
   */
  public void registerCertificate(String p0, String p1)
    throws AlreadyExistsException, InvalidParameterException
  {
    try
    {
      _customizer.registerCertificate(p0, p1);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Always throws, so Base64DecodingRequired keeps the default false set in _initializeProperty.
   */
  public void setBase64DecodingRequired(boolean param0)
    throws InvalidAttributeValueException
  {
    throw new InvalidAttributeValueException();
  }
  
  /**
   * Leading and trailing whitespace is trimmed before storing, so "  SAML1  " is stored as
   * "SAML1", while null stays null. _postSet then receives index 6 with the old and trimmed new
   * values.
   */
  public void setName(String param0)
    throws InvalidAttributeValueException
  {
    param0 = param0 == null ? null : param0.trim();
    String _oldVal = _Name;
    _Name = param0;
    _postSet(6, _oldVal, param0);
  }
  
  /**
   * Removes the alias in the customizer; NotFoundException and InvalidParameterException propagate
   * as they are.
   */
  public void unregisterCertificate(String p0)
    throws NotFoundException, InvalidParameterException
  {
    try
    {
      _customizer.unregisterCertificate(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public String[] getAssertionConsumerURIs()
  {
    return _AssertionConsumerURIs;
  }
  
  /**
   * Comes from the customizer, so a value stored by setCompatibilityObjectName is not what this
   * getter returns.
   */
  public String getCompatibilityObjectName()
  {
    return _customizer.getCompatibilityObjectName();
  }
  
  public boolean isAssertionConsumerURIsSet()
  {
    return _isSet(15);
  }
  
  public boolean isCompatibilityObjectNameSet()
  {
    return _isSet(7);
  }
  
  /**
   * Delegates alias listing to the customizer with the pattern string and the integer argument;
   * the returned string comes straight from the customizer.
   */
  public String listAliases(String p0, int p1)
    throws InvalidCursorException, InvalidParameterException
  {
    try
    {
      return _customizer.listAliases(p0, p1);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Trims like setName, so " x " becomes "x" and null stays null, then reports index 7 to
   * _postSet.
   */
  public void setCompatibilityObjectName(String param0)
    throws InvalidAttributeValueException
  {
    param0 = param0 == null ? null : param0.trim();
    String _oldVal = _CompatibilityObjectName;
    _CompatibilityObjectName = param0;
    _postSet(7, _oldVal, param0);
  }
  
  /**
   * Fetches the certificate stored under the given alias from the customizer; a missing alias
   * surfaces as the declared NotFoundException, not as a wrapped exception.
   */
  public X509Certificate getCertificate(String p0)
    throws NotFoundException, InvalidParameterException
  {
    try
    {
      return _customizer.getCertificate(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Same null-to-empty and element checks as the other array setters, but this one also calls
   * _postSet with index 15 and the old and new arrays.
   */
  public void setAssertionConsumerURIs(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = null;
    String[] _tmpVal = null;
    
    _tmpVal = param0 == null ? new String[0] : param0;
    
    _getHelper()._ensureNonNullElements(_tmpVal);
    
    _oldVal = _AssertionConsumerURIs;
    _AssertionConsumerURIs = _tmpVal;
    _postSet(15, _oldVal, _tmpVal);
  }
  
  /**
   * Returns the customizer's answer for whether the alias exists; only InvalidParameterException
   * is declared to the caller.
   */
  public boolean aliasExists(String p0)
    throws InvalidParameterException
  {
    try
    {
      return _customizer.aliasExists(p0);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public boolean isPostEnabled()
  {
    return _PostEnabled;
  }
  
  public boolean isPostEnabledSet()
  {
    return _isSet(16);
  }
  
  /**
   * Delegates the PEM copy of the aliased certificate to the customizer with both arguments
   * unchanged.
   */
  public void copyToPEM(String p0, String p1)
    throws NotFoundException, InvalidParameterException
  {
    try
    {
      _customizer.copyToPEM(p0, p1);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Each boolean setter stores the value and then reports the old and new values to _postSet with
   * its own index, 16 here.
   */
  public void setPostEnabled(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _PostEnabled;
    _PostEnabled = param0;
    _postSet(16, _oldVal, param0);
  }
  
  /**
   * Same shape as copyToPEM, but for the DER form; the arguments go to the customizer unchanged.
   */
  public void copyToDER(String p0, String p1)
    throws NotFoundException, InvalidParameterException
  {
    try
    {
      _customizer.copyToDER(p0, p1);
    }
    catch (MBeanException e)
    {
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public boolean isArtifactEnabled()
  {
    return _ArtifactEnabled;
  }
  
  public boolean isArtifactEnabledSet()
  {
    return _isSet(17);
  }
  
  public void setArtifactEnabled(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _ArtifactEnabled;
    _ArtifactEnabled = param0;
    _postSet(17, _oldVal, param0);
  }
  
  public int getMinimumParserPoolSize()
  {
    return _MinimumParserPoolSize;
  }
  
  public boolean isMinimumParserPoolSizeSet()
  {
    return _isSet(18);
  }
  
  /**
   * The minimum check runs before the field changes, so if it rejects the value the old size
   * stays. For example, 0 is at the limit and is stored, then _postSet(18, old, 0) is called.
   */
  public void setMinimumParserPoolSize(int param0)
    throws InvalidAttributeValueException
  {
    LegalChecks.checkMin("MinimumParserPoolSize", param0, 0);
    
    int _oldVal = _MinimumParserPoolSize;
    _MinimumParserPoolSize = param0;
    _postSet(18, _oldVal, param0);
  }
  
  public boolean isRecipientCheckEnabled()
  {
    return _RecipientCheckEnabled;
  }
  
  public boolean isRecipientCheckEnabledSet()
  {
    return _isSet(19);
  }
  
  public void setRecipientCheckEnabled(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _RecipientCheckEnabled;
    _RecipientCheckEnabled = param0;
    _postSet(19, _oldVal, param0);
  }
  
  public String getUsedAssertionCacheClassName()
  {
    return _UsedAssertionCacheClassName;
  }
  
  public boolean isUsedAssertionCacheClassNameSet()
  {
    return _isSet(20);
  }
  
  /**
   * The class name passes through LegalHelper.checkClassName first, and that method's return value
   * is what gets stored and reported to _postSet with index 20.
   */
  public void setUsedAssertionCacheClassName(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = null;
    String _tmpVal = null;
    
    _tmpVal = param0;
    
    _tmpVal = LegalHelper.checkClassName(_tmpVal);
    param0 = _tmpVal;
    
    _oldVal = _UsedAssertionCacheClassName;
    _UsedAssertionCacheClassName = param0;
    _postSet(20, _oldVal, param0);
  }
  
  public Properties getUsedAssertionCacheProperties()
  {
    return _UsedAssertionCacheProperties;
  }
  
  /**
   * Renders the Properties through StringHelper.objectToString;
   * setUsedAssertionCachePropertiesAsString parses with StringHelper.stringToProperties, so the
   * two form a text round trip.
   */
  public String getUsedAssertionCachePropertiesAsString()
  {
    return StringHelper.objectToString(getUsedAssertionCacheProperties());
  }
  
  public boolean isUsedAssertionCachePropertiesSet()
  {
    return _isSet(21);
  }
  
  /**
   * The parsed Properties go through the typed setter. Its checked InvalidAttributeValueException
   * is wrapped in UndeclaredThrowableException because this method declares no exceptions, while
   * runtime exceptions propagate unchanged.
   */
  public void setUsedAssertionCachePropertiesAsString(String param0)
  {
    try
    {
      setUsedAssertionCacheProperties(StringHelper.stringToProperties(param0));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * Stores the caller's Properties object by reference; applyPropertyUpdate clones before calling
   * this, but finishCopy does not.
   */
  public void setUsedAssertionCacheProperties(Properties param0)
    throws InvalidAttributeValueException
  {
    Properties _oldVal = _UsedAssertionCacheProperties;
    _UsedAssertionCacheProperties = param0;
    _postSet(21, _oldVal, param0);
  }
  
  public boolean isEnforceOneUsePolicy()
  {
    return _EnforceOneUsePolicy;
  }
  
  public boolean isEnforceOneUsePolicySet()
  {
    return _isSet(22);
  }
  
  public void setEnforceOneUsePolicy(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _EnforceOneUsePolicy;
    _EnforceOneUsePolicy = param0;
    _postSet(22, _oldVal, param0);
  }
  
  public String getNameMapperClassName()
  {
    return _NameMapperClassName;
  }
  
  public boolean isNameMapperClassNameSet()
  {
    return _isSet(23);
  }
  
  /**
   * Validated through LegalHelper.checkClassName like the other class-name setters; the default
   * set in _initializeProperty is the empty string.
   */
  public void setNameMapperClassName(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = null;
    String _tmpVal = null;
    
    _tmpVal = param0;
    
    _tmpVal = LegalHelper.checkClassName(_tmpVal);
    param0 = _tmpVal;
    
    _oldVal = _NameMapperClassName;
    _NameMapperClassName = param0;
    _postSet(23, _oldVal, param0);
  }
  
  public Properties getAssertionConfiguration()
  {
    return _AssertionConfiguration;
  }
  
  public String getAssertionConfigurationAsString()
  {
    return StringHelper.objectToString(getAssertionConfiguration());
  }
  
  public boolean isAssertionConfigurationSet()
  {
    return _isSet(24);
  }
  
  /**
   * Same parse-then-set path as the other AsString setters, ending in setAssertionConfiguration
   * and _postSet with index 24.
   */
  public void setAssertionConfigurationAsString(String param0)
  {
    try
    {
      setAssertionConfiguration(StringHelper.stringToProperties(param0));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  /**
   * The Properties object is stored by reference and reported to _postSet with index 24.
   */
  public void setAssertionConfiguration(Properties param0)
    throws InvalidAttributeValueException
  {
    Properties _oldVal = _AssertionConfiguration;
    _AssertionConfiguration = param0;
    _postSet(24, _oldVal, param0);
  }
  
  public Properties getSourceSiteRedirects()
  {
    return _SourceSiteRedirects;
  }
  
  public String getSourceSiteRedirectsAsString()
  {
    return StringHelper.objectToString(getSourceSiteRedirects());
  }
  
  public boolean isSourceSiteRedirectsSet()
  {
    return _isSet(25);
  }
  
  /**
   * Parses the text into Properties and stores it through setSourceSiteRedirects, which posts
   * index 25.
   */
  public void setSourceSiteRedirectsAsString(String param0)
  {
    try
    {
      setSourceSiteRedirects(StringHelper.stringToProperties(param0));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
  }
  
  public void setSourceSiteRedirects(Properties param0)
    throws InvalidAttributeValueException
  {
    Properties _oldVal = _SourceSiteRedirects;
    _SourceSiteRedirects = param0;
    _postSet(25, _oldVal, param0);
  }
  
  public Object _getKey()
  {
    return super._getKey();
  }
  
  /**
   * Adds no checks of its own; all validation comes from the superclass.
   */
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }
  
  /**
   * For indices 2 to 25, _initializeProperty restores that one default and returns true, so only
   * the set flag is cleared here. For example, _unSet(18) puts MinimumParserPoolSize back to 5.
   * Any other index, such as 0 or 1, hits the default case, returns false and is handed to
   * super._unSet.
   */
  protected void _unSet(int idx)
  {
    if (!_initializeProperty(idx)) {
      super._unSet(idx);
    } else {
      _markSet(idx, false);
    }
  }
  
  /**
   * The helper is bound to this bean so that diff, update and copy work on its typed getters and
   * setters.
   */
  protected AbstractDescriptorBeanHelper _createHelper()
  {
    return new SAMLIdentityAsserterMBeanImpl.Helper(this);
  }
  
  public boolean _isAnythingSet()
  {
    return super._isAnythingSet();
  }
  
  /**
   * With idx 0 or more, only the matching case runs and returns true, or the default case is
   * reached and false is returned. With -1, idx becomes 9, the first case label, and control falls
   * through every case. RuntimeExceptions are rethrown; any checked exception is turned into an
   * AssertionError because none is expected from these assignments.
   */
  private boolean _initializeProperty(int idx)
  {
    boolean initOne = idx > -1;
    if (!initOne) {
      idx = 9;
    }
    try
    {
      // starting at the first case, a negative index falls through every case and resets all defaults
      switch (idx)
      {
      case 9: 
        // ActiveTypes and SupportedTypes get equal contents but separate array objects, so writing
        // into one does not change the other.
        _ActiveTypes = new String[] { "SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM" };
        if (initOne) {
          return true;
        }
      case 24: 
        _AssertionConfiguration = new Properties();
        if (initOne) {
          return true;
        }
      case 15: 
        // The consumer URIs default comes from
        // SAMLIdentityAsserterImpl.defaultAssertionConsumerURIs, split by StringHelper.split into
        // the array.
        _AssertionConsumerURIs = StringHelper.split(SAMLIdentityAsserterImpl.defaultAssertionConsumerURIs());
        if (initOne) {
          return true;
        }
      case 10: 
        _Base64DecodingRequired = false;
        if (initOne) {
          return true;
        }
      case 7: 
        _CompatibilityObjectName = null;
        if (initOne) {
          return true;
        }
      case 3: 
        // The default description is set here, and setDescription can replace it, because its
        // setter does not throw.
        _Description = "WebLogic SAML Identity Assertion Provider. Supports Security Assertion Markup Language v1.1.";
        if (initOne) {
          return true;
        }
      case 18: 
        // The default of 5 is at or above the setter's minimum of 0, so it is a value the setter
        // would also accept.
        _MinimumParserPoolSize = 5;
        if (initOne) {
          return true;
        }
      case 6: 
        _Name = "SAMLIdentityAsserter";
        if (initOne) {
          return true;
        }
      case 23: 
        _NameMapperClassName = "";
        if (initOne) {
          return true;
        }
      case 2: 
        // Default provider class name; setProviderClassName would pass any replacement through
        // LegalHelper.checkClassName.
        _ProviderClassName = "weblogic.security.providers.saml.SAMLIdentityAsserterProviderImpl";
        if (initOne) {
          return true;
        }
      case 5: 
        _Realm = null;
        if (initOne) {
          return true;
        }
      case 25: 
        _SourceSiteRedirects = new Properties();
        if (initOne) {
          return true;
        }
      case 14: 
        // The export and import constraint arrays default to the result of splitting an empty
        // string, while the format arrays default to the split of their listed names.
        _SupportedExportConstraints = StringHelper.split("");
        if (initOne) {
          return true;
        }
      case 13: 
        _SupportedExportFormats = StringHelper.split("JKS KeyStore");
        if (initOne) {
          return true;
        }
      case 12: 
        _SupportedImportConstraints = StringHelper.split("");
        if (initOne) {
          return true;
        }
      case 11: 
        _SupportedImportFormats = StringHelper.split("JKS KeyStore");
        if (initOne) {
          return true;
        }
      case 8: 
        _SupportedTypes = new String[] { "SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM" };
        if (initOne) {
          return true;
        }
      case 20: 
        _UsedAssertionCacheClassName = "";
        if (initOne) {
          return true;
        }
      case 21: 
        _UsedAssertionCacheProperties = new Properties();
        if (initOne) {
          return true;
        }
      case 4: 
        _Version = "1.0";
        if (initOne) {
          return true;
        }
      case 17: 
        _ArtifactEnabled = false;
        if (initOne) {
          return true;
        }
      case 22: 
        _EnforceOneUsePolicy = false;
        if (initOne) {
          return true;
        }
      case 16: 
        _PostEnabled = false;
        if (initOne) {
          return true;
        }
      case 19: 
        // RecipientCheckEnabled is the only boolean whose default is true; ArtifactEnabled,
        // EnforceOneUsePolicy, PostEnabled and Base64DecodingRequired default to false.
        _RecipientCheckEnabled = true;
        if (initOne) {
          return true;
        }
        // Reached only on the all-defaults pass, after the last case; a single-index call has
        // already returned true.
        break;
      default: 
        break;
      }
      // The all-defaults pass returns true here, and a single index that matched no case returns
      // false, which tells _unSet to defer to the superclass.
      if (!initOne) {
        return true;
      }
      return false;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw ((Error)new AssertionError("Impossible Exception").initCause(e));
    }
  }
  
  /**
   * Returns a new SchemaHelper on each call, while _getSchemaHelper2 returns the one static
   * SchemaHelper2.
   */
  public Munger.SchemaHelper _getSchemaHelper()
  {
    return new SchemaHelper();
  }
  
  /**
   * Array properties use singular element names, so index 8, SupportedTypes, maps to
   * "supported-type". These names must match SchemaHelper2.getElementName and both schema
   * getPropertyIndex methods, because the name found here is the one looked up back to an index.
   */
  public String _getElementName(int propIndex)
  {
    switch (propIndex)
    {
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
      return "supported-type";
    case 9: 
      return "active-type";
    case 10: 
      return "base64-decoding-required";
    case 11: 
      return "supported-import-format";
    case 12: 
      return "supported-import-constraint";
    case 13: 
      return "supported-export-format";
    case 14: 
      return "supported-export-constraint";
    case 15: 
      return "assertion-consumer-uri";
    case 16: 
      return "post-enabled";
    case 17: 
      return "artifact-enabled";
    case 18: 
      return "minimum-parser-pool-size";
    case 19: 
      return "recipient-check-enabled";
    case 20: 
      return "used-assertion-cache-class-name";
    case 21: 
      return "used-assertion-cache-properties";
    case 22: 
      return "enforce-one-use-policy";
    case 23: 
      return "name-mapper-class-name";
    case 24: 
      return "assertion-configuration";
    case 25: 
      return "source-site-redirects";
    default: 
      return super._getElementName(propIndex);
    }
  }
  
  protected String getSchemaLocation()
  {
    return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
  }
  
  protected String getTargetNamespace()
  {
    return "http://xmlns.oracle.com/weblogic/security/wls";
  }
  
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2()
  {
    return _schemaHelper;
  }
  
  /**
   * Returns the fully qualified name of the SAMLIdentityAsserterMBean interface that this class
   * implements.
   */
  public String wls_getInterfaceClassName()
  {
    return "weblogic.security.providers.saml.SAMLIdentityAsserterMBean";
  }
  
  /**
   * Static bridges that let Helper call _conditionalUnset on a bean with the update's unset flag
   * and a property index. There are thirteen, and applyPropertyUpdate uses each one once, from 000
   * for AssertionConfiguration through 1200 for RecipientCheckEnabled.
   */
  static void _access$000(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$100(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$200(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$300(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$400(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$500(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$600(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$700(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$800(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$900(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$1000(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$1100(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  static void _access$1200(SAMLIdentityAsserterMBeanImpl bean, boolean unset, int propIndex)
  {
    bean._conditionalUnset(unset, propIndex);
  }
  
  /**
   * Translates between XML element names and property indices for the shared static helper;
   * indices not handled here fall to AbstractSchemaHelper2.
   */
  public static class SchemaHelper2
    extends AbstractSchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    /**
     * Switches on string length first, so each name is compared by equals only with names of the
     * same length. For example, "realm" has length 5 and gives 5, and "post-enabled" has length 12
     * and gives 16. Lengths shared by several names, such as 23, test them one after another, and
     * a name matching none goes to super.
     */
    public int getPropertyIndex(String s)
    {
      switch (s.length())
      {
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
        if (s.equals("active-type")) {
          return 9;
        }
        if (s.equals("description")) {
          return 3;
        }
        break;
      case 12: 
        if (s.equals("post-enabled")) {
          return 16;
        }
        break;
      case 14: 
        if (s.equals("supported-type")) {
          return 8;
        }
        break;
      case 16: 
        if (s.equals("artifact-enabled")) {
          return 17;
        }
        break;
      case 19: 
        if (s.equals("provider-class-name")) {
          return 2;
        }
        break;
      case 21: 
        if (s.equals("source-site-redirects")) {
          return 25;
        }
        break;
      case 22: 
        if (s.equals("assertion-consumer-uri")) {
          return 15;
        }
        if (s.equals("name-mapper-class-name")) {
          return 23;
        }
        if (s.equals("enforce-one-use-policy")) {
          return 22;
        }
        break;
      case 23: 
        if (s.equals("assertion-configuration")) {
          return 24;
        }
        if (s.equals("supported-export-format")) {
          return 13;
        }
        if (s.equals("supported-import-format")) {
          return 11;
        }
        if (s.equals("recipient-check-enabled")) {
          return 19;
        }
        break;
      case 24: 
        if (s.equals("base64-decoding-required")) {
          return 10;
        }
        if (s.equals("minimum-parser-pool-size")) {
          return 18;
        }
        break;
      case 25: 
        if (s.equals("compatibility-object-name")) {
          return 7;
        }
        break;
      case 27: 
        if (s.equals("supported-export-constraint")) {
          return 14;
        }
        if (s.equals("supported-import-constraint")) {
          return 12;
        }
        break;
      case 31: 
        if (s.equals("used-assertion-cache-class-name")) {
          return 20;
        }
        if (s.equals("used-assertion-cache-properties")) {
          return 21;
        }
        break;
      default: 
        break;
      }
      return super.getPropertyIndex(s);
    }
    
    /**
     * No index is handled here, so every call is answered by the superclass.
     */
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      default: 
        return super.getSchemaHelper(propIndex);
      }
    }
    
    public String getRootElementName()
    {
      return "saml-identity-asserterm";
    }
    
    /**
     * Must stay in step with the outer _getElementName: both map index 2 to 25 to the same element
     * names and defer other indices to super.
     */
    public String getElementName(int propIndex)
    {
      switch (propIndex)
      {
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
        return "supported-type";
      case 9: 
        return "active-type";
      case 10: 
        return "base64-decoding-required";
      case 11: 
        return "supported-import-format";
      case 12: 
        return "supported-import-constraint";
      case 13: 
        return "supported-export-format";
      case 14: 
        return "supported-export-constraint";
      case 15: 
        return "assertion-consumer-uri";
      case 16: 
        return "post-enabled";
      case 17: 
        return "artifact-enabled";
      case 18: 
        return "minimum-parser-pool-size";
      case 19: 
        return "recipient-check-enabled";
      case 20: 
        return "used-assertion-cache-class-name";
      case 21: 
        return "used-assertion-cache-properties";
      case 22: 
        return "enforce-one-use-policy";
      case 23: 
        return "name-mapper-class-name";
      case 24: 
        return "assertion-configuration";
      case 25: 
        return "source-site-redirects";
      default: 
        return super.getElementName(propIndex);
      }
    }
    
    /**
     * True only for the seven string-array properties, indices 8, 9 and 11 to 15; every other
     * index, including 0 and 1, is answered by the superclass.
     */
    public boolean isArray(int propIndex)
    {
      switch (propIndex)
      {
      case 8: 
        return true;
      case 9: 
        return true;
      case 11: 
        return true;
      case 12: 
        return true;
      case 13: 
        return true;
      case 14: 
        return true;
      case 15: 
        return true;
      default: 
        return super.isArray(propIndex);
      }
    }
    
    public boolean isBean(int propIndex)
    {
      switch (propIndex)
      {
      default: 
        return super.isBean(propIndex);
      }
    }
  }
  
  /**
   * Performs the same name-to-index lookup as SchemaHelper2, but through the Munger.SchemaHelper
   * interface; _getSchemaHelper makes a fresh instance of it each time.
   */
  public static class SchemaHelper
    extends AbstractSchemaHelper
    implements Munger.SchemaHelper
  {
    /**
     * Identical length-then-equals lookup to SchemaHelper2.getPropertyIndex; an element name added
     * to one of the two must be added to the other to resolve the same way.
     */
    public int getPropertyIndex(String s)
    {
      switch (s.length())
      {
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
        if (s.equals("active-type")) {
          return 9;
        }
        if (s.equals("description")) {
          return 3;
        }
        break;
      case 12: 
        if (s.equals("post-enabled")) {
          return 16;
        }
        break;
      case 14: 
        if (s.equals("supported-type")) {
          return 8;
        }
        break;
      case 16: 
        if (s.equals("artifact-enabled")) {
          return 17;
        }
        break;
      case 19: 
        if (s.equals("provider-class-name")) {
          return 2;
        }
        break;
      case 21: 
        if (s.equals("source-site-redirects")) {
          return 25;
        }
        break;
      case 22: 
        if (s.equals("assertion-consumer-uri")) {
          return 15;
        }
        if (s.equals("name-mapper-class-name")) {
          return 23;
        }
        if (s.equals("enforce-one-use-policy")) {
          return 22;
        }
        break;
      case 23: 
        if (s.equals("assertion-configuration")) {
          return 24;
        }
        if (s.equals("supported-export-format")) {
          return 13;
        }
        if (s.equals("supported-import-format")) {
          return 11;
        }
        if (s.equals("recipient-check-enabled")) {
          return 19;
        }
        break;
      case 24: 
        if (s.equals("base64-decoding-required")) {
          return 10;
        }
        if (s.equals("minimum-parser-pool-size")) {
          return 18;
        }
        break;
      case 25: 
        if (s.equals("compatibility-object-name")) {
          return 7;
        }
        break;
      case 27: 
        if (s.equals("supported-export-constraint")) {
          return 14;
        }
        if (s.equals("supported-import-constraint")) {
          return 12;
        }
        break;
      case 31: 
        if (s.equals("used-assertion-cache-class-name")) {
          return 20;
        }
        if (s.equals("used-assertion-cache-properties")) {
          return 21;
        }
        break;
      default: 
        break;
      }
      return super.getPropertyIndex(s);
    }
    
    /**
     * Unlike SchemaHelper2.isArray, indices 0 and 1 are answered here with false instead of going
     * to the superclass. Indices 8, 9 and 11 to 15 are true, the rest up to 25 are false, and only
     * indices above 25 reach super.
     */
    public boolean isArray(int propIndex)
    {
      switch (propIndex)
      {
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
        return false;
      case 11: 
        return true;
      case 12: 
        return true;
      case 13: 
        return true;
      case 14: 
        return true;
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
      default: 
        return super.isArray(propIndex);
      }
    }
    
    public boolean isBean(int propIndex)
    {
      switch (propIndex)
      {
      default: 
        return super.isBean(propIndex);
      }
    }
    
    public Munger.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      default: 
        return super.getSchemaHelper(propIndex);
      }
    }
  }
  
  /**
   * Keeps a typed reference to its bean so that diff, update, copy and subtree inference can call
   * the SAML-specific getters and setters without casting.
   */
  protected static class Helper
    extends IdentityAsserterMBeanImpl.Helper
  {
    private SAMLIdentityAsserterMBeanImpl bean;
    
    protected Helper(SAMLIdentityAsserterMBeanImpl bean)
    {
      super(bean);
      this.bean = bean;
    }
    
    /**
     * Returns the Java property names, which use plural forms for arrays, such as "SupportedTypes"
     * at index 8; the schema helpers use singular element names for the same indices.
     */
    public String getPropertyName(int propIndex)
    {
      switch (propIndex)
      {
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
        return "SupportedTypes";
      case 9: 
        return "ActiveTypes";
      case 10: 
        return "Base64DecodingRequired";
      case 11: 
        return "SupportedImportFormats";
      case 12: 
        return "SupportedImportConstraints";
      case 13: 
        return "SupportedExportFormats";
      case 14: 
        return "SupportedExportConstraints";
      case 15: 
        return "AssertionConsumerURIs";
      case 16: 
        return "PostEnabled";
      case 17: 
        return "ArtifactEnabled";
      case 18: 
        return "MinimumParserPoolSize";
      case 19: 
        return "RecipientCheckEnabled";
      case 20: 
        return "UsedAssertionCacheClassName";
      case 21: 
        return "UsedAssertionCacheProperties";
      case 22: 
        return "EnforceOneUsePolicy";
      case 23: 
        return "NameMapperClassName";
      case 24: 
        return "AssertionConfiguration";
      case 25: 
        return "SourceSiteRedirects";
      default: 
        return super.getPropertyName(propIndex);
      }
    }
    
    /**
     * Checks names one by one with case-sensitive equals, so "Name" gives 6 but "name" falls
     * through to super.getPropertyIndex.
     */
    public int getPropertyIndex(String propName)
    {
      if (propName.equals("ActiveTypes")) {
        return 9;
      }
      if (propName.equals("AssertionConfiguration")) {
        return 24;
      }
      if (propName.equals("AssertionConsumerURIs")) {
        return 15;
      }
      if (propName.equals("Base64DecodingRequired")) {
        return 10;
      }
      if (propName.equals("CompatibilityObjectName")) {
        return 7;
      }
      if (propName.equals("Description")) {
        return 3;
      }
      if (propName.equals("MinimumParserPoolSize")) {
        return 18;
      }
      if (propName.equals("Name")) {
        return 6;
      }
      if (propName.equals("NameMapperClassName")) {
        return 23;
      }
      if (propName.equals("ProviderClassName")) {
        return 2;
      }
      if (propName.equals("Realm")) {
        return 5;
      }
      if (propName.equals("SourceSiteRedirects")) {
        return 25;
      }
      if (propName.equals("SupportedExportConstraints")) {
        return 14;
      }
      if (propName.equals("SupportedExportFormats")) {
        return 13;
      }
      if (propName.equals("SupportedImportConstraints")) {
        return 12;
      }
      if (propName.equals("SupportedImportFormats")) {
        return 11;
      }
      if (propName.equals("SupportedTypes")) {
        return 8;
      }
      if (propName.equals("UsedAssertionCacheClassName")) {
        return 20;
      }
      if (propName.equals("UsedAssertionCacheProperties")) {
        return 21;
      }
      if (propName.equals("Version")) {
        return 4;
      }
      if (propName.equals("ArtifactEnabled")) {
        return 17;
      }
      if (propName.equals("EnforceOneUsePolicy")) {
        return 22;
      }
      if (propName.equals("PostEnabled")) {
        return 16;
      }
      if (propName.equals("RecipientCheckEnabled")) {
        return 19;
      }
      return super.getPropertyIndex(propName);
    }
    
    /**
     * Combines an empty list of iterators, so the iteration yields no children for this bean.
     */
    public Iterator getChildren()
    {
      List iterators = new ArrayList<>();
      return new CombinedIterator(iterators);
    }
    
    /**
     * The superclass diff runs first, then thirteen properties are compared. The final flag is
     * true for AssertionConfiguration, NameMapperClassName, SourceSiteRedirects and the four
     * boolean flags, and false for the rest. Any exception, including a ClassCastException when
     * other is not this class, surfaces as an AssertionError.
     */
    protected void computeDiff(AbstractDescriptorBean other)
    {
      try
      {
        super.computeDiff(other);
        SAMLIdentityAsserterMBeanImpl otherTyped = (SAMLIdentityAsserterMBeanImpl)other;
        computeDiff("AssertionConfiguration", bean.getAssertionConfiguration(), otherTyped.getAssertionConfiguration(), true);
        computeDiff("AssertionConsumerURIs", bean.getAssertionConsumerURIs(), otherTyped.getAssertionConsumerURIs(), false);
        computeDiff("CompatibilityObjectName", bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
        computeDiff("MinimumParserPoolSize", bean.getMinimumParserPoolSize(), otherTyped.getMinimumParserPoolSize(), false);
        computeDiff("Name", bean.getName(), otherTyped.getName(), false);
        computeDiff("NameMapperClassName", bean.getNameMapperClassName(), otherTyped.getNameMapperClassName(), true);
        computeDiff("SourceSiteRedirects", bean.getSourceSiteRedirects(), otherTyped.getSourceSiteRedirects(), true);
        computeDiff("UsedAssertionCacheClassName", bean.getUsedAssertionCacheClassName(), otherTyped.getUsedAssertionCacheClassName(), false);
        computeDiff("UsedAssertionCacheProperties", bean.getUsedAssertionCacheProperties(), otherTyped.getUsedAssertionCacheProperties(), false);
        computeDiff("ArtifactEnabled", bean.isArtifactEnabled(), otherTyped.isArtifactEnabled(), true);
        computeDiff("EnforceOneUsePolicy", bean.isEnforceOneUsePolicy(), otherTyped.isEnforceOneUsePolicy(), true);
        computeDiff("PostEnabled", bean.isPostEnabled(), otherTyped.isPostEnabled(), true);
        computeDiff("RecipientCheckEnabled", bean.isRecipientCheckEnabled(), otherTyped.isRecipientCheckEnabled(), true);
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try
      {
        SAMLIdentityAsserterMBeanImpl original = (SAMLIdentityAsserterMBeanImpl)event.getSourceBean();
        SAMLIdentityAsserterMBeanImpl proposed = (SAMLIdentityAsserterMBeanImpl)event.getProposedBean();
        String prop = update.getPropertyName();
        update.getUpdateType();
        // Derived updates are dropped before any property is examined, so neither this class nor
        // the superclass applies them.
        if (update.isDerivedUpdate()) {
          return;
        }
        // read-only and customizer-backed properties are skipped without delegating to the super helper
        if (!prop.equals("ActiveTypes")) {
          if (prop.equals("AssertionConfiguration"))
          {
            // The proposed Properties is cloned, so after the update the original and proposed
            // beans do not share one Properties object.
            original.setAssertionConfiguration((Properties)proposed.getAssertionConfiguration().clone());
            // After the value is copied, the bridge calls _conditionalUnset with the update's
            // unset flag and index 24, so an unset update ends with the property no longer marked
            // set.
            SAMLIdentityAsserterMBeanImpl._access$000(original, update.isUnsetUpdate(), 24);
          }
          else if (prop.equals("AssertionConsumerURIs"))
          {
            // The array is passed as is, so the original and proposed beans hold the same array
            // object after this update.
            original.setAssertionConsumerURIs(proposed.getAssertionConsumerURIs());
            SAMLIdentityAsserterMBeanImpl._access$100(original, update.isUnsetUpdate(), 15);
          }
          else if (!prop.equals("Base64DecodingRequired")) {
            if (prop.equals("CompatibilityObjectName")) {
              // Only the set state is adjusted here; the value itself is not copied from the
              // proposed bean.
              SAMLIdentityAsserterMBeanImpl._access$200(original, update.isUnsetUpdate(), 7);
            } else if (!prop.equals("Description")) {
              if (prop.equals("MinimumParserPoolSize"))
              {
                // Going through the setter applies the minimum check of 0 again to the proposed
                // value before it is stored.
                original.setMinimumParserPoolSize(proposed.getMinimumParserPoolSize());
                SAMLIdentityAsserterMBeanImpl._access$300(original, update.isUnsetUpdate(), 18);
              }
              else if (prop.equals("Name"))
              {
                original.setName(proposed.getName());
                SAMLIdentityAsserterMBeanImpl._access$400(original, update.isUnsetUpdate(), 6);
              }
              else if (prop.equals("NameMapperClassName"))
              {
                original.setNameMapperClassName(proposed.getNameMapperClassName());
                SAMLIdentityAsserterMBeanImpl._access$500(original, update.isUnsetUpdate(), 23);
              }
              else if ((!prop.equals("ProviderClassName")) && (!prop.equals("Realm"))) {
                if (prop.equals("SourceSiteRedirects"))
                {
                  // Cloned like AssertionConfiguration, so the two beans do not share one
                  // Properties object after the update.
                  original.setSourceSiteRedirects((Properties)proposed.getSourceSiteRedirects().clone());
                  SAMLIdentityAsserterMBeanImpl._access$600(original, update.isUnsetUpdate(), 25);
                }
                else if ((!prop.equals("SupportedExportConstraints")) && 
                  (!prop.equals("SupportedExportFormats")) && 
                  (!prop.equals("SupportedImportConstraints")) && 
                  (!prop.equals("SupportedImportFormats")) && (!prop.equals("SupportedTypes"))) {
                  if (prop.equals("UsedAssertionCacheClassName"))
                  {
                    original.setUsedAssertionCacheClassName(proposed.getUsedAssertionCacheClassName());
                    SAMLIdentityAsserterMBeanImpl._access$700(original, update.isUnsetUpdate(), 20);
                  }
                  else if (prop.equals("UsedAssertionCacheProperties"))
                  {
                    // Cloned before storing, because setUsedAssertionCacheProperties keeps the
                    // reference it is given.
                    original.setUsedAssertionCacheProperties((Properties)proposed.getUsedAssertionCacheProperties().clone());
                    SAMLIdentityAsserterMBeanImpl._access$800(original, update.isUnsetUpdate(), 21);
                  }
                  else if (!prop.equals("Version")) {
                    if (prop.equals("ArtifactEnabled"))
                    {
                      original.setArtifactEnabled(proposed.isArtifactEnabled());
                      SAMLIdentityAsserterMBeanImpl._access$900(original, update.isUnsetUpdate(), 17);
                    }
                    else if (prop.equals("EnforceOneUsePolicy"))
                    {
                      original.setEnforceOneUsePolicy(proposed.isEnforceOneUsePolicy());
                      SAMLIdentityAsserterMBeanImpl._access$1000(original, update.isUnsetUpdate(), 22);
                    }
                    else if (prop.equals("PostEnabled"))
                    {
                      original.setPostEnabled(proposed.isPostEnabled());
                      SAMLIdentityAsserterMBeanImpl._access$1100(original, update.isUnsetUpdate(), 16);
                    }
                    else if (prop.equals("RecipientCheckEnabled"))
                    {
                      original.setRecipientCheckEnabled(proposed.isRecipientCheckEnabled());
                      SAMLIdentityAsserterMBeanImpl._access$1200(original, update.isUnsetUpdate(), 19);
                    }
                    else
                    {
                      // Only names not matched by any check above reach the superclass helper.
                      super.applyPropertyUpdate(event, update);
                    }
                  }
                }
              }
            }
          }
        }
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * The superclass copies its own properties first. Then each property here is copied only when
     * it is not listed in excludeProps and is marked set on the source bean; a null excludeProps
     * excludes nothing. Properties values are passed by reference, while the AssertionConsumerURIs
     * array is cloned one level deep.
     */
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps)
    {
      try
      {
        SAMLIdentityAsserterMBeanImpl copy = (SAMLIdentityAsserterMBeanImpl)initialCopy;
        super.finishCopy(copy, includeObsolete, excludeProps);
        if (((excludeProps == null) || (!excludeProps.contains("AssertionConfiguration"))) && 
          (this.bean.isAssertionConfigurationSet())) {
          copy.setAssertionConfiguration(this.bean.getAssertionConfiguration());
        }
        if (((excludeProps == null) || (!excludeProps.contains("AssertionConsumerURIs"))) && 
          (this.bean.isAssertionConsumerURIsSet()))
        {
          Object o = this.bean.getAssertionConsumerURIs();
          // The clone is shallow: the copy gets a new array holding the same String elements.
          copy.setAssertionConsumerURIs(o == null ? null : ((String[])o).clone());
        }
        if (((excludeProps != null) && (excludeProps.contains("CompatibilityObjectName"))) || 
          (this.bean.isCompatibilityObjectNameSet())) {}
        if (((excludeProps == null) || (!excludeProps.contains("MinimumParserPoolSize"))) && 
          (this.bean.isMinimumParserPoolSizeSet())) {
          copy.setMinimumParserPoolSize(this.bean.getMinimumParserPoolSize());
        }
        if (((excludeProps == null) || (!excludeProps.contains("Name"))) && (this.bean.isNameSet())) {
          copy.setName(this.bean.getName());
        }
        if (((excludeProps == null) || (!excludeProps.contains("NameMapperClassName"))) && 
          (this.bean.isNameMapperClassNameSet())) {
          copy.setNameMapperClassName(this.bean.getNameMapperClassName());
        }
        if (((excludeProps == null) || (!excludeProps.contains("SourceSiteRedirects"))) && 
          (this.bean.isSourceSiteRedirectsSet())) {
          copy.setSourceSiteRedirects(this.bean.getSourceSiteRedirects());
        }
        if (((excludeProps == null) || (!excludeProps.contains("UsedAssertionCacheClassName"))) && 
          (this.bean.isUsedAssertionCacheClassNameSet())) {
          copy.setUsedAssertionCacheClassName(this.bean.getUsedAssertionCacheClassName());
        }
        if (((excludeProps == null) || (!excludeProps.contains("UsedAssertionCacheProperties"))) && 
          (this.bean.isUsedAssertionCachePropertiesSet())) {
          copy.setUsedAssertionCacheProperties(this.bean.getUsedAssertionCacheProperties());
        }
        if (((excludeProps == null) || (!excludeProps.contains("ArtifactEnabled"))) && 
          (this.bean.isArtifactEnabledSet())) {
          copy.setArtifactEnabled(this.bean.isArtifactEnabled());
        }
        if (((excludeProps == null) || (!excludeProps.contains("EnforceOneUsePolicy"))) && 
          (this.bean.isEnforceOneUsePolicySet())) {
          copy.setEnforceOneUsePolicy(this.bean.isEnforceOneUsePolicy());
        }
        if (((excludeProps == null) || (!excludeProps.contains("PostEnabled"))) && (this.bean.isPostEnabledSet())) {
          copy.setPostEnabled(this.bean.isPostEnabled());
        }
        if (((excludeProps == null) || (!excludeProps.contains("RecipientCheckEnabled"))) && 
          (this.bean.isRecipientCheckEnabledSet())) {
          copy.setRecipientCheckEnabled(this.bean.isRecipientCheckEnabled());
        }
        return copy;
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * After the superclass pass, inference also visits the realm returned by getRealm, which comes
     * from the customizer.
     */
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      Object currentAnnotation = null;
      inferSubTree(bean.getRealm(), clazz, annotation);
    }
  }
}
