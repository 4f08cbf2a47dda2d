package weblogic.security.providers.saml;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * Configuration bean for the SAML credential mapping provider. Each attribute has a fixed property
 * index from 2 to 26. That index is used by _isSet, _postSet, _initializeProperty,
 * _getElementName, both schema helpers and Helper, and all of them must agree. The realm, the
 * compatibility object name and both source-id getters read their values from _customizer, not
 * from this bean's fields.
 */
public class SAMLCredentialMapperMBeanImpl
  extends CredentialMapperMBeanImpl
  implements SAMLCredentialMapperMBean, Serializable
{
  private boolean _ArtifactEnabled;

  private Properties _AssertionConfiguration;

  private String[] _AssertionRetrievalURIs;

  private String _AssertionStoreClassName;

  private Properties _AssertionStoreProperties;

  private String _CompatibilityObjectName;

  private int _CredCacheMinViableTTL;

  private int _CredCacheSize;

  private String _DefaultPostForm;

  private int _DefaultTimeToLive;

  private int _DefaultTimeToLiveDelta;

  private String _Description;

  private String[] _IntersiteTransferURIs;

  private String _IssuerURI;

  private int _MinimumParserPoolSize;

  private String _Name;

  private String _NameMapperClassName;

  private String _NameQualifier;

  private boolean _PostEnabled;

  private String _ProviderClassName;

  private RealmMBean _Realm;

  private String _SourceIdBase64;

  private String _SourceIdHex;

  private String _SourceSiteURL;

  private String _Version;

  /**
   * Each bean gets its own customizer, built around a RequiredModelMBeanWrapper of this bean.
   */
  private SAMLCredentialMapperImpl _customizer;

  /**
   * Shared by every instance and returned by _getSchemaHelper2.
   */
  private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

  public SAMLCredentialMapperMBeanImpl() {
    super();
    // The root bean is initialised before _customizer is built, because the customizer receives a
    // wrapper around this object.
    this._initializeRootBean(this.getDescriptor());

    try {
      // The customizer is built before _initializeProperty(-1) runs. While it is being built,
      // every instance field still holds its Java default of null, 0 or false.
      this._customizer = new SAMLCredentialMapperImpl(new RequiredModelMBeanWrapper(this));
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException)e;
      }
      throw new UndeclaredThrowableException(e);
    }
    // Defaults are applied last, after the customizer exists. The defaults for both URI arrays
    // come from static methods of SAMLCredentialMapperImpl.
    this._initializeProperty(-1);
  }

  public SAMLCredentialMapperMBeanImpl(DescriptorBean bean, int initMethod) {
    // This constructor follows the same order as the no-argument one: root bean, then customizer,
    // then defaults.
    super(bean, initMethod);
    this._initializeRootBean(this.getDescriptor());

    try {
      this._customizer = new SAMLCredentialMapperImpl(new RequiredModelMBeanWrapper(this));
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException)e;
      }
      throw new UndeclaredThrowableException(e);
    }
    this._initializeProperty(-1);
  }

  // ------------------------------------------------------------------------
  // weblogic.security.providers.saml.SAMLCredentialMapperMBean
  // ------------------------------------------------------------------------

  /**
   * Returns the name of the mapper provider class name
   * @return java.lang.String
   */
  public String getProviderClassName() {
    return _ProviderClassName;
  }

  /**
   * Returns true if the ProviderClassName attribute has been set
   * @return true if ProviderClassName has been set
   */
  public boolean isProviderClassNameSet() {
    return _isSet( 2 )
      ;
  }

  /**
   * Sets the name of the mapper provider class
   * @param providerClassName java.lang.String
   * @throws javax.management.InvalidAttributeValueException if the value
   *    is a null, or invalid class name
   */
  public void setProviderClassName( java.lang.String providerClassName )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _copy = providerClassName;
    // The stored value is whatever LegalHelper.checkClassName returns, not necessarily the raw
    // argument.
    _copy = weblogic.management.configuration.LegalHelper.checkClassName( _copy );
    providerClassName = _copy;
    java.lang.String _oldVal = _ProviderClassName;
    this._ProviderClassName = providerClassName;

  }

  /**
   * Returns the description of this provider
   * @return java.lang.String
   */
  public String getDescription() {
    return _Description;
  }

  /**
   * Returns true if the Description attribute has been set
   * @return true if Description has been set
   */
  public boolean isDescriptionSet() {
    return _isSet( 3 )
      ;
  }

  /**
   * Sets the description of this provider
   * @param description java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setDescription( java.lang.String description )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _Description;
    this._Description = description;

  }

  /**
   * Returns the version of this provider
   * @return java.lang.String
   */
  public String getVersion() {
    return _Version;
  }

  /**
   * Returns true if the Version attribute has been set
   * @return true if Version has been set
   */
  public boolean isVersionSet() {
    return _isSet( 4 )
      ;
  }

  /**
   * Sets the version of this provider
   * @param version java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setVersion( java.lang.String version )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _Version;
    this._Version = version;

  }

  /**
   * Returns the issuer URI for this provider.
   * @return java.lang.String
   */
  public String getIssuerURI() {
    return _IssuerURI;
  }

  /**
   * Accessor for the property "Realm".
   * @return RealmMBean
   */
  public weblogic.management.security.RealmMBean getRealm()
  {
    // The realm comes from _customizer. The _Realm field written by setRealm is not what this
    // method returns.
    return _customizer.getRealm();
  }

  /**
   * Returns true if the IssuerURI attribute has been set
   * @return true if IssuerURI has been set
   */
  public boolean isIssuerURISet() {
    return _isSet( 8 )
      ;
  }

  /**
   * Returns true if the Realm attribute has been set
   * @return true if Realm has been set
   */
  public boolean isRealmSet() {
    return _isSet( 5 )
      ;
  }

  /**
   * Sets the parent realm of the credential mapping provider
   * @param realm weblogic.management.security.RealmMBean
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setRealm( weblogic.management.security.RealmMBean realm )
    throws javax.management.InvalidAttributeValueException
  {
    weblogic.management.security.RealmMBean _oldVal = _Realm;
    this._Realm = realm;
  }

  /**
   * Returns the Provider display name
   * @return java.lang.String
   */
  public String getName() {
    return _Name;
  }

  /**
   * Returns true if the Name attribute has been set
   * @return true if Name has been set
   */
  public boolean isNameSet() {
    return _isSet( 6 )
      ;
  }

  /**
   * Sets the issuer URI for this provider.
   * @param issuerURI java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setIssuerURI( java.lang.String issuerURI )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _IssuerURI;
    this._IssuerURI = issuerURI;
    _postSet(8, _oldVal, issuerURI);
  }

  /**
   * Retrieves the name of the assertion mapping provider.
   * @return java.lang.String
   */
  public String getNameMapperClassName() {
    return _NameMapperClassName;
  }

  /**
   * Returns true if the NameMapperClassName attribute has been set
   * @return true if NameMapperClassName has been set
   */
  public boolean isNameMapperClassNameSet() {
    return _isSet( 9 )
      ;
  }

  /**
   * Sets the provider display name
   * @param name java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setName( java.lang.String name )
    throws javax.management.InvalidAttributeValueException
  {
    // Surrounding whitespace is trimmed before storing, so " SAMLMapper " is stored as
    // "SAMLMapper". A null value is stored as null.
    if (name != null) name = name.trim();
    java.lang.String _oldVal = _Name;
    this._Name = name;
    _postSet(6, _oldVal, name);
  }

  /**
   * Returns the JMX object name of the old version of this provider
   * @return java.lang.String
   */
  public String getCompatibilityObjectName()
  {
    // The value comes from _customizer, not from the field written by setCompatibilityObjectName.
    return _customizer.getCompatibilityObjectName();
  }

  /**
   * Returns true if the CompatibilityObjectName attribute has been set
   * @return true if CompatibilityObjectName has been set
   */
  public boolean isCompatibilityObjectNameSet() {
    return _isSet( 7 )
      ;
  }

  /**
   * Sets the JMX object name of the old version of this provider
   * @param compatibilityObjectName java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setCompatibilityObjectName( java.lang.String compatibilityObjectName )
    throws javax.management.InvalidAttributeValueException
  {
    // Trimmed the same way as setName, and null is kept as null.
    if (compatibilityObjectName != null) compatibilityObjectName = compatibilityObjectName.trim();
    java.lang.String _oldVal = _CompatibilityObjectName;
    this._CompatibilityObjectName = compatibilityObjectName;
    _postSet(7, _oldVal, compatibilityObjectName);
  }

  /**
   * Sets the name of the assertion mapping provider.
   * @param nameMapperClassName java.lang.String
   * @throws javax.management.InvalidAttributeValueException if a null or invalid class name is passed in.
   */
  public void setNameMapperClassName( java.lang.String nameMapperClassName )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _copy = nameMapperClassName;
    // The stored value is whatever LegalHelper.checkClassName returns. _postSet then receives the
    // old and new values under index 9.
    _copy = weblogic.management.configuration.LegalHelper.checkClassName( _copy );
    nameMapperClassName = _copy;
    java.lang.String _oldVal = _NameMapperClassName;
    this._NameMapperClassName = nameMapperClassName;
    _postSet(9, _oldVal, nameMapperClassName);
  }

  /**
   * Returns the name qualifier for this provider
   * @return java.lang.String
   */
  public String getNameQualifier() {
    return _NameQualifier;
  }

  /**
   * Returns true if the NameQualifier attribute has been set
   * @return true if NameQualifier has been set
   */
  public boolean isNameQualifierSet() {
    return _isSet( 10 )
      ;
  }

  /**
   * Sets the name qualifier
   * @param nameQualifier java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setNameQualifier( java.lang.String nameQualifier )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _NameQualifier;
    this._NameQualifier = nameQualifier;
    _postSet(10, _oldVal, nameQualifier);
  }

  /**
   * Returns the default time to live (TTL)
   * @return int
   */
  public int getDefaultTimeToLive() {
    return _DefaultTimeToLive;
  }

  /**
   * Returns true if the DefaultTimeToLive attribute has been set
   * @return true if DefaultTimeToLive has been set
   */
  public boolean isDefaultTimeToLiveSet() {
    return _isSet( 11 )
      ;
  }

  /**
   * Sets the default time to live (TTL) in seconds
   * @param defaultTimeToLive int
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setDefaultTimeToLive( int defaultTimeToLive )
    throws javax.management.InvalidAttributeValueException
  {
    // The value is bounded below by 0 through LegalChecks.checkMin before any field changes, so a
    // rejected value leaves the old one in place.
    weblogic.descriptor.beangen.LegalChecks.checkMin( "DefaultTimeToLive", defaultTimeToLive, 0 );
    int _oldVal = _DefaultTimeToLive;
    this._DefaultTimeToLive = defaultTimeToLive;
    _postSet(11, _oldVal, defaultTimeToLive);
  }

  /**
   * Returns the default time to live (TTL) delta
   * @return int
   */
  public int getDefaultTimeToLiveDelta() {
    return _DefaultTimeToLiveDelta;
  }

  /**
   * Returns true if the DefaultTimeToLiveDelta attribute has been set
   * @return true if DefaultTimeToLiveDelta has been set
   */
  public boolean isDefaultTimeToLiveDeltaSet() {
    return _isSet( 12 )
      ;
  }

  /**
   * Sets the default time to live (TTL) delta in seconds
   * @param defaultTimeToLiveDelta int
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setDefaultTimeToLiveDelta( int defaultTimeToLiveDelta )
    throws javax.management.InvalidAttributeValueException
  {
    // No bound is applied here, so a negative delta is stored as given.
    int _oldVal = _DefaultTimeToLiveDelta;
    this._DefaultTimeToLiveDelta = defaultTimeToLiveDelta;
    _postSet(12, _oldVal, defaultTimeToLiveDelta);
  }

  /**
   * This indicates the base URL that is used to define the identifier of this site.
   *
   * @return java.lang.String
   */
  public String getSourceSiteURL() {
    return _SourceSiteURL;
  }

  /**
   * Returns true if the SourceSiteURL attribute has been set
   * @return true if SourceSiteURL has been set
   */
  public boolean isSourceSiteURLSet() {
    return _isSet( 13 )
      ;
  }

  /**
   * Sets the sourceSite base URL.
   * @param sourceSiteURL java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setSourceSiteURL( java.lang.String sourceSiteURL )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _SourceSiteURL;
    this._SourceSiteURL = sourceSiteURL;
    _postSet(13, _oldVal, sourceSiteURL);
  }

  /**
   * This is the hex representation of the source id
   * @return java.lang.String
   */
  public String getSourceIdHex()
  {
    try
    {
        // The value comes from _customizer. The _SourceIdHex field written by setSourceIdHex is
        // not read here.
        return _customizer.getSourceIdHex();
    }
     catch (javax.management.MBeanException e)
    {
        // This getter declares no checked exceptions, so MBeanException is wrapped in
        // UndeclaredThrowableException.
        throw new java.lang.reflect.UndeclaredThrowableException(e);
    }
  }

  /**
   * Returns true if the SourceIdHex attribute has been set
   * @return true if SourceIdHex has been set
   */
  public boolean isSourceIdHexSet() {
    return _isSet( 14 )
      ;
  }

  /**
   * Sets the source id. May not actually be set in the underlying source site implementation
   * (used for backwards compatability)
   * @param sourceIdHex java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setSourceIdHex( java.lang.String sourceIdHex )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _SourceIdHex;
    this._SourceIdHex = sourceIdHex;

  }

  /**
   * This is the base64 representation of the source id of this site.
   * @return java.lang.String
   */
  public String getSourceIdBase64()
  {
    try
    {
        // The value comes from _customizer and is wrapped the same way as getSourceIdHex. The
        // _SourceIdBase64 field is not read here.
        return _customizer.getSourceIdBase64();
    }
     catch (javax.management.MBeanException e)
    {
        throw new java.lang.reflect.UndeclaredThrowableException(e);
    }
  }

  /**
   * Returns true if the SourceIdBase64 attribute has been set
   * @return true if SourceIdBase64 has been set
   */
  public boolean isSourceIdBase64Set() {
    return _isSet( 15 )
      ;
  }

  /**
   * Sets the source is base 64. Probably not actually set (used for backwards compatability)
   * @param sourceIdBase64 java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setSourceIdBase64( java.lang.String sourceIdBase64 )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _SourceIdBase64;
    this._SourceIdBase64 = sourceIdBase64;

  }

  /**
   * Returns the intersite transfer (source) service URIs
   * @return java.lang.String[]
   */
  public String[] getIntersiteTransferURIs() {
    return _IntersiteTransferURIs;
  }

  /**
   * Returns true if the IntersiteTransferURIs attribute has been set
   * @return true if IntersiteTransferURIs has been set
   */
  public boolean isIntersiteTransferURIsSet() {
    return _isSet( 16 )
      ;
  }

  /**
   * Sets the intersite transfer (source) service URIs
   * @param value java.lang.String[]
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setIntersiteTransferURIs( java.lang.String value[] )
    throws javax.management.InvalidAttributeValueException
  {
    // A null argument is stored as an empty array, so after this setter the getter never returns
    // null.
    value = (value == null) ? new String[0] : value;
    // The helper is given the array's elements before anything is stored.
    _getHelper()._ensureNonNullElements(value);
    java.lang.String[] _oldVal = _IntersiteTransferURIs;
    // The caller's array is stored without a copy, so later changes to its elements show up
    // through the getter.
    this._IntersiteTransferURIs = value;
    _postSet(16, _oldVal, value);
  }

  /**
   * Returns the assertion retrieval (destination) service URIs
   * @return java.lang.String[]
   */
  public String[] getAssertionRetrievalURIs() {
    return _AssertionRetrievalURIs;
  }

  /**
   * Returns true if the AssertionRetrievalURIs attribute has been set
   * @return true if AssertionRetrievalURIs has been set
   */
  public boolean isAssertionRetrievalURIsSet() {
    return _isSet( 17 )
      ;
  }

  /**
   * Sets the assertion retrieval (destination) service URLs
   * @param value java.lang.String[]
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setAssertionRetrievalURIs( java.lang.String value[] )
    throws javax.management.InvalidAttributeValueException
  {
    // Same handling as setIntersiteTransferURIs: null becomes an empty array, elements go to
    // _ensureNonNullElements, and the array is stored without a copy.
    value = (value == null) ? new String[0] : value;
    _getHelper()._ensureNonNullElements(value);
    java.lang.String[] _oldVal = _AssertionRetrievalURIs;
    this._AssertionRetrievalURIs = value;
    _postSet(17, _oldVal, value);
  }

  /**
   * Returns true if artifact retrieval is enabled
   *
   * @return boolean
   */
  public boolean isArtifactEnabled() {
    return _ArtifactEnabled;
  }

  /**
   * Returns true if the ArtifactEnabled attribute has been set
   * @return true if ArtifactEnabled has been set
   */
  public boolean isArtifactEnabledSet() {
    return _isSet( 18 )
      ;
  }

  /**
   * Enables artifact retrieval
   * @param artifactEnabled boolean
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setArtifactEnabled( boolean artifactEnabled )
    throws javax.management.InvalidAttributeValueException
  {
    boolean _oldVal = _ArtifactEnabled;
    this._ArtifactEnabled = artifactEnabled;
    _postSet(18, _oldVal, artifactEnabled);
  }

  /**
   * Returns the name of the plug-able assertion store class
   * @return java.lang.String
   */
  public String getAssertionStoreClassName() {
    return _AssertionStoreClassName;
  }

  /**
   * Returns true if the AssertionStoreClassName attribute has been set
   * @return true if AssertionStoreClassName has been set
   */
  public boolean isAssertionStoreClassNameSet() {
    return _isSet( 19 )
      ;
  }

  /**
   * Sets the name of the plug-able assertion store class
   * @param assertionStoreClassName java.lang.String
   * @throws javax.management.InvalidAttributeValueException if a null or invalid class name is specified
   */
  public void setAssertionStoreClassName( java.lang.String assertionStoreClassName )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _copy = assertionStoreClassName;
    // The stored value is whatever LegalHelper.checkClassName returns.
    _copy = weblogic.management.configuration.LegalHelper.checkClassName( _copy );
    assertionStoreClassName = _copy;
    java.lang.String _oldVal = _AssertionStoreClassName;
    this._AssertionStoreClassName = assertionStoreClassName;
    _postSet(19, _oldVal, assertionStoreClassName);
  }

  /**
   * Returns the properties for the plug-able assertion store
   * @return java.util.Properties
   */
  public Properties getAssertionStoreProperties() {
    return _AssertionStoreProperties;
  }

  /**
   * Returns the properties for the plug-able assertion store
   * @return String
   */
  public String getAssertionStorePropertiesAsString() {
    // The returned text is StringHelper's rendering of the current Properties object, whatever
    // that object holds.
    return StringHelper.objectToString(getAssertionStoreProperties());
  }

  /**
   * Returns true if the AssertionStoreProperties attribute has been set
   * @return true if AssertionStoreProperties has been set
   */
  public boolean isAssertionStorePropertiesSet() {
    return _isSet( 20 )
      ;
  }

  /**
   * Sets the properties for the plug-able assertion store
   *
   * @param propertiesString a Properties formated String.
   */
  public void setAssertionStorePropertiesAsString(String propertiesString) {
     // The string is parsed into Properties by StringHelper and then passed through the typed
     // setter, so index 20 is marked the same way as with a direct set.
     try {
         this.setAssertionStoreProperties( StringHelper.stringToProperties(propertiesString) );
     } catch (Exception e) {
         // This method declares no checked exceptions. The setter's InvalidAttributeValueException
         // therefore arrives wrapped in UndeclaredThrowableException, while RuntimeExceptions from
         // parsing or setting are rethrown unchanged.
         if (e instanceof RuntimeException) {
             throw (RuntimeException) e;
         }
         throw new java.lang.reflect.UndeclaredThrowableException(e);
     }
  }

  /**
   * Sets the properties for the plug-able assertion store
   * @param assertionStoreProperties java.util.Properties
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setAssertionStoreProperties( java.util.Properties assertionStoreProperties )
    throws javax.management.InvalidAttributeValueException
  {
    java.util.Properties _oldVal = _AssertionStoreProperties;
    this._AssertionStoreProperties = assertionStoreProperties;
    _postSet(20, _oldVal, assertionStoreProperties);
  }

  /**
   * Returns true if the SAML Post Profile is supported
   * @return boolean
   */
  public boolean isPostEnabled() {
    return _PostEnabled;
  }

  /**
   * Returns true if the PostEnabled attribute has been set
   * @return true if PostEnabled has been set
   */
  public boolean isPostEnabledSet() {
    return _isSet( 21 )
      ;
  }

  /**
   * Enables the posting profile
   * @param postEnabled boolean
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setPostEnabled( boolean postEnabled )
    throws javax.management.InvalidAttributeValueException
  {
    boolean _oldVal = _PostEnabled;
    this._PostEnabled = postEnabled;
    _postSet(21, _oldVal, postEnabled);
  }

  /**
   * Returns the abstract URI used for input hosted by this service.
   * @return java.lang.String
   */
  public String getDefaultPostForm() {
    return _DefaultPostForm;
  }

  /**
   * Returns true if the DefaultPostForm attribute has been set
   * @return true if DefaultPostForm has been set
   */
  public boolean isDefaultPostFormSet() {
    return _isSet( 22 )
      ;
  }

  /**
   * Sets the abstract URI used for input hosted by this service.
   * @param defaultPostForm java.lang.String
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setDefaultPostForm( java.lang.String defaultPostForm )
    throws javax.management.InvalidAttributeValueException
  {
    java.lang.String _oldVal = _DefaultPostForm;
    this._DefaultPostForm = defaultPostForm;
    _postSet(22, _oldVal, defaultPostForm);
  }

  /**
   * Returns the minimum size for the XML message parser pool
   * @return int
   */
  public int getMinimumParserPoolSize() {
    return _MinimumParserPoolSize;
  }

  /**
   * Returns true if the MinimumParserPoolSize attribute has been set
   * @return true if MinimumParserPoolSize has been set
   */
  public boolean isMinimumParserPoolSizeSet() {
    return _isSet( 23 )
      ;
  }

  /**
   * Sets the minimum size for the XML message parser pool.
   * @param minimumParserPoolSize int
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setMinimumParserPoolSize( int minimumParserPoolSize )
    throws javax.management.InvalidAttributeValueException
  {
    // The value is bounded below by 0 before it is stored, so a rejected value leaves the old one
    // in place.
    weblogic.descriptor.beangen.LegalChecks.checkMin( "MinimumParserPoolSize", minimumParserPoolSize, 0 );
    int _oldVal = _MinimumParserPoolSize;
    this._MinimumParserPoolSize = minimumParserPoolSize;
    _postSet(23, _oldVal, minimumParserPoolSize);
  }

  /**
   * Additional configuration attributes to be passed to the Assertion Store
   *
   * @return java.util.Properties
   */
  public Properties getAssertionConfiguration() {
    return _AssertionConfiguration;
  }

  /**
   * Additional configuration attributes to be passed to the Assertion Store
   *
   * @return String
   */
  public String getAssertionConfigurationAsString() {
    // The returned text is StringHelper's rendering of the current assertion configuration.
    return StringHelper.objectToString(getAssertionConfiguration());
  }

  /**
   * Returns true if the AssertionConfiguration attribute has been set
   * @return true if AssertionConfiguration has been set
   */
  public boolean isAssertionConfigurationSet() {
    return _isSet( 24 )
      ;
  }

  /**
   * Sets the properties to be passed to the plug-able assertion store
   * @param propertiesString String
   */
  public void setAssertionConfigurationAsString(String propertiesString) {
    try {
         // The string is parsed by StringHelper and routed through setAssertionConfiguration, so
         // index 24 is marked the same way as with a direct set.
         this.setAssertionConfiguration( StringHelper.stringToProperties(propertiesString) );
     } catch (Exception e) {
         // Checked exceptions are wrapped in UndeclaredThrowableException for the same reason as
         // setAssertionStorePropertiesAsString.
         if (e instanceof RuntimeException) {
             throw (RuntimeException) e;
         }
         throw new java.lang.reflect.UndeclaredThrowableException(e);
     }
  }

  /**
   * Sets assertion configuration properties. These will be passed to the assertion store
   * implementation.
   * @param assertionConfiguration java.util.Properties
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setAssertionConfiguration( java.util.Properties assertionConfiguration )
    throws javax.management.InvalidAttributeValueException
  {
    java.util.Properties _oldVal = _AssertionConfiguration;
    this._AssertionConfiguration = assertionConfiguration;
    _postSet(24, _oldVal, assertionConfiguration);
  }

  /**
   * Returns the initial size for the credential mapper cache.
   * @return int
   */
  public int getCredCacheSize() {
    return _CredCacheSize;
  }

  /**
   * Returns true if the CredCacheSize attribute has been set
   * @return true if CredCacheSize has been set
   */
  public boolean isCredCacheSizeSet() {
    return _isSet( 25 )
      ;
  }

  /**
   * Sets the initial size for the credential mapper cache.
   * @param credCacheSize int
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setCredCacheSize( int credCacheSize )
    throws javax.management.InvalidAttributeValueException
  {
    // The value is bounded below by 0 before it is stored. The default of 0 also passes this
    // check.
    weblogic.descriptor.beangen.LegalChecks.checkMin( "CredCacheSize", credCacheSize, 0 );
    int _oldVal = _CredCacheSize;
    this._CredCacheSize = credCacheSize;
    _postSet(25, _oldVal, credCacheSize);
  }

  /**
   * Returns the minimum viable TTL for reuse of a cached credential
   * @return int
   */
  public int getCredCacheMinViableTTL() {
    return _CredCacheMinViableTTL;
  }

  /**
   * Returns true if the CredCacheMinViableTTL attribute has been set
   * @return true if CredCacheMinViableTTL has been set
   */
  public boolean isCredCacheMinViableTTLSet() {
    return _isSet( 26 )
      ;
  }

  /**
   * Sets the minimum viable TTL for reuse of a cached credential
   * @param credCacheMinViableTTL int
   * @throws javax.management.InvalidAttributeValueException
   */
  public void setCredCacheMinViableTTL( int credCacheMinViableTTL )
    throws javax.management.InvalidAttributeValueException
  {
    // The value is bounded below by 0 before it is stored. The default is 20.
    weblogic.descriptor.beangen.LegalChecks.checkMin( "CredCacheMinViableTTL", credCacheMinViableTTL, 0 );
    int _oldVal = _CredCacheMinViableTTL;
    this._CredCacheMinViableTTL = credCacheMinViableTTL;
    _postSet(26, _oldVal, credCacheMinViableTTL);
  }



  // ------------------------------------------------------------------------
  /**
   * Returns the key for this object
   */
  public Object _getKey() {
    return super._getKey();
  }

  /**
   * Validates property values and/or cross validate between properties
   * @throws IllegalArgumentException
   */
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }

  /**
   * Resets a property value to default
   * @param idx - property index
   */
  protected void _unSet(int idx) {
    // If the index belongs to this bean, the field returns to its default and its set flag is
    // cleared, so the matching isXxxSet method reports false afterwards. For indices this bean
    // does not own, the superclass does the reset.
    if (!_initializeProperty(idx)) {
      super._unSet(idx);
    } else {
      _markSet(idx, false);
    }
  }

  /**
   * Returns a helper object that extracts property information
   * @return helper object
   */
  protected AbstractDescriptorBeanHelper _createHelper() {
    return new Helper(this);
  }

  /**
   * Returns true if any property has been set
   */
  public boolean _isAnythingSet() {
    return super._isAnythingSet();
  }

  /**
   * Sets one property (or all of them, for -1) to its default value
   * @param idx - property index
   * @return true if the property belongs to this bean
   */
  private boolean _initializeProperty( int idx ) {
    // Sets one property, or all of them for -1, to its default, and returns true only for indices
    // 2 to 26, the ones this bean owns. For -1 the switch starts at case 24 and falls through
    // every case below it. The "if (initOne) break" lines let a single-index call stop after its
    // own case. Case 21 always breaks and must stay last. A case placed after it would be skipped
    // when all defaults are applied.
    boolean initOne = (idx > -1);
    // Index 24 is only the entry point of the fall-through chain. Which case comes first is
    // irrelevant as long as every case from here down to case 21 is reached. For example, a call
    // with -1 assigns all 25 fields and then returns true. A call with 11 sets only
    // _DefaultTimeToLive to 120.
    if (!initOne) idx = 24;
    try
    {
      switch (idx) {
      case 24 : // The Assertion Configuration
      {
        // Each reset builds a new empty Properties object, so resetting never clears a map that a
        // caller still holds.
        _AssertionConfiguration = new java.util.Properties();
        if (initOne) break;
      }
      case 17 : // The Assertion Retrieval URIs
      {
        // The default list is a single string from SAMLCredentialMapperImpl, split into an array
        // by StringHelper.
        _AssertionRetrievalURIs = StringHelper.split(SAMLCredentialMapperImpl.defaultAssertionRetrievalURIs());
        if (initOne) break;
      }
      case 19 : // The Assertion Store class name
      {
        _AssertionStoreClassName = "";
        if (initOne) break;
      }
      case 20 : // The Assertion Store properties
      {
        _AssertionStoreProperties = new java.util.Properties();
        if (initOne) break;
      }
      case 7 : // The Compatibility Object Name
      {
        _CompatibilityObjectName = null;
        if (initOne) break;
      }
      case 26 : // The minimum viable TTL for reuse of a cached credential
      {
        _CredCacheMinViableTTL = 20;
        if (initOne) break;
      }
      case 25 : // The size of the SAML credential cache.
      {
        _CredCacheSize = 0;
        if (initOne) break;
      }
      case 22 : // The SAML POST Profile web application location.
      {
        _DefaultPostForm = "";
        if (initOne) break;
      }
      case 11 : // The Default Assertion Time-To-Live
      {
        // The default is 120, given in seconds according to the setter's own documentation.
        _DefaultTimeToLive = 120;
        if (initOne) break;
      }
      case 12 : // The Default Assertion Time-To-Live delta
      {
        _DefaultTimeToLiveDelta = 0;
        if (initOne) break;
      }
      case 3 : // The Provider Description
      {
        _Description = "WebLogic SAML Credential Mapping Provider. Supports Security Assertion Markup Language v1.1.";
        if (initOne) break;
      }
      case 16 : // The Intersite Transfer Service URLs
      {
        // Built the same way as the assertion retrieval default: a single string split by
        // StringHelper.
        _IntersiteTransferURIs = StringHelper.split(SAMLCredentialMapperImpl.defaultIntersiteTransferURIs());
        if (initOne) break;
      }
      case 8 : // The Issuer URI.
      {
        _IssuerURI = "";
        if (initOne) break;
      }
      case 23 : // The minimum size for the parser pool.
      {
        _MinimumParserPoolSize = 5;
        if (initOne) break;
      }
      case 6 : // The Provider Display Name
      {
        // This default name has no surrounding whitespace, so it already matches what setName
        // would store.
        _Name = "SAMLCredentialMapper";
        if (initOne) break;
      }
      case 9 : // The assertion mapping provider class name
      {
        _NameMapperClassName = "";
        if (initOne) break;
      }
      case 10 : // The name qualifier for this provider
      {
        _NameQualifier = "";
        if (initOne) break;
      }
      case 2 : // The Provider Class
      {
        _ProviderClassName = "weblogic.security.providers.saml.SAMLCredentialMapperProviderImpl";
        if (initOne) break;
      }
      case 5 : // The parent realm
      {
        _Realm = null;
        if (initOne) break;
      }
      case 15 : // The Source ID as a Base64 String
      {
        _SourceIdBase64 = "";
        if (initOne) break;
      }
      case 14 : // The Source ID as a Hex String
      {
        _SourceIdHex = "";
        if (initOne) break;
      }
      case 13 : // The Source Site URL
      {
        _SourceSiteURL = "";
        if (initOne) break;
      }
      case 4 : // The WebLogic SAML Provider Version
      {
        _Version = "1.0";
        if (initOne) break;
      }
      case 18 : // Enables artifact support
      {
        _ArtifactEnabled = false;
        if (initOne) break;
      }
      case 21 : // Is the POST protocol enabled?
      {
        _PostEnabled = false;
        // This is the only case that always breaks, which ends the fall-through chain.
        break;
      }
      // Any index this bean does not own returns false, and _unSet then hands it to the
      // superclass.
      default :
        return false;
      }
    }
    catch(RuntimeException e)
      { throw e; }
    catch(Exception e)
      { throw (Error) new AssertionError("Impossible Exception").initCause(e); }
    return true;
  }

  // ------------------------------------------------------------------------
  /**
   * Provides information about the structure of the XML document that contains
   * the data represented by this MBean
   * @return schema helper
   */
  public Munger.SchemaHelper _getSchemaHelper()
  {
    // Unlike _getSchemaHelper2, this builds a new helper on every call.
    return (Munger.SchemaHelper) new SchemaHelper();
  }


  // ------------------------------------------------------------------------
  /**
   * Returns the XML element name for the property whose index passed in as argument
   * @param propIndex - property index
   */
  public String _getElementName(int propIndex) {
    // This table and SchemaHelper2.getElementName must map every index to the same element name.
    // getPropertyIndex in both schema helpers must map those names back to the same index.
    switch (propIndex) {
      case 2 : return "provider-class-name";
      case 3 : return "description";
      case 4 : return "version";
      case 5 : return "realm";
      case 6 : return "name";
      case 7 : return "compatibility-object-name";
      case 8 : return "issuer-uri";
      case 9 : return "name-mapper-class-name";
      case 10 : return "name-qualifier";
      case 11 : return "default-time-to-live";
      case 12 : return "default-time-to-live-delta";
      case 13 : return "source-site-url";
      case 14 : return "source-id-hex";
      case 15 : return "source-id-base64";
      case 16 : return "intersite-transfer-uri";
      case 17 : return "assertion-retrieval-uri";
      case 18 : return "artifact-enabled";
      case 19 : return "assertion-store-class-name";
      case 20 : return "assertion-store-properties";
      case 21 : return "post-enabled";
      case 22 : return "default-post-form";
      case 23 : return "minimum-parser-pool-size";
      case 24 : return "assertion-configuration";
      case 25 : return "cred-cache-size";
      // The element name "cred-cache-min-viablettl" must match byte for byte in every table that
      // maps it.
      case 26 : return "cred-cache-min-viablettl";
      default :  return super._getElementName(propIndex);
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Returns URL of the XML schema the data represented by this MBean must validate against
   */
  protected String getSchemaLocation() {
    return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
  }

  // ------------------------------------------------------------------------
  /**
   * Returns the XML namespace for the data represented by this MBean
   */
  protected String getTargetNamespace() {
    return "http://xmlns.oracle.com/weblogic/security/wls";
  }

  // ------------------------------------------------------------------------
  /**
   * Provides information about the structure of the XML document that contains
   * the data represented by this MBean
   * @return schema helper
   */
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
    return _schemaHelper;
  }

  // ------------------------------------------------------------------------
  /**
   * Returns Java class name of the implementation of this interface
   */
  public String wls_getInterfaceClassName() {
    // This must name the interface this bean implements.
    return "weblogic.security.providers.saml.SAMLCredentialMapperMBean";
  }

  // ------------------------------------------------------------------------
  /**
   * Provides information about the XML schema of this MBean
   */
  public static class SchemaHelper2 extends AbstractSchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    // --------------------------------------------------------------------------
    /**
     * Returns the index of the property whose element name is passed in as
     * argument
     * @param elementName the XML element name
     */
    public int getPropertyIndex( String elementName) {
      // Element names are grouped by length first and then compared exactly. A new element must go
      // under the case that matches its character count; "issuer-uri", for instance, is 10
      // characters and sits under case 10. Names with no match fall to the superclass. A null name
      // throws NullPointerException from length().
      switch (elementName.length()) {
        case 4:
          if (elementName.equals("name")) return 6;
          break;
        case 5:
          if (elementName.equals("realm")) return 5;
          break;
        case 7:
          if (elementName.equals("version")) return 4;
          break;
        case 10:
          if (elementName.equals("issuer-uri")) return 8;
          break;
        case 11:
          if (elementName.equals("description")) return 3;
          break;
        case 12:
          if (elementName.equals("post-enabled")) return 21;
          break;
        case 13:
          if (elementName.equals("source-id-hex")) return 14;
          break;
        case 14:
          if (elementName.equals("name-qualifier")) return 10;
          break;
        case 15:
          if (elementName.equals("cred-cache-size")) return 25;
          if (elementName.equals("source-site-url")) return 13;
          break;
        case 16:
          if (elementName.equals("source-id-base64")) return 15;
          if (elementName.equals("artifact-enabled")) return 18;
          break;
        case 17:
          if (elementName.equals("default-post-form")) return 22;
          break;
        case 19:
          if (elementName.equals("provider-class-name")) return 2;
          break;
        case 20:
          if (elementName.equals("default-time-to-live")) return 11;
          break;
        case 22:
          if (elementName.equals("intersite-transfer-uri")) return 16;
          if (elementName.equals("name-mapper-class-name")) return 9;
          break;
        case 23:
          if (elementName.equals("assertion-configuration")) return 24;
          if (elementName.equals("assertion-retrieval-uri")) return 17;
          break;
        case 24:
          if (elementName.equals("cred-cache-min-viablettl")) return 26;
          if (elementName.equals("minimum-parser-pool-size")) return 23;
          break;
        case 25:
          if (elementName.equals("compatibility-object-name")) return 7;
          break;
        case 26:
          if (elementName.equals("assertion-store-class-name")) return 19;
          if (elementName.equals("assertion-store-properties")) return 20;
          if (elementName.equals("default-time-to-live-delta")) return 12;
          break;
      }
      return super.getPropertyIndex(elementName);
    }

    // --------------------------------------------------------------------------
    /**
     * Returns SAX-like type for this property
     * @param propIndex property index
     */
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
      // No index has a schema helper of its own here, so every lookup goes to the superclass.
      switch (propIndex) {
        default: return super.getSchemaHelper(propIndex);
      }
    }

    // --------------------------------------------------------------------------
    /**
     * Returns XML element name of the root element of the document fragment
     * described by this MBEAN
     */
    public String getRootElementName() {
      // The root element name is used exactly as written here.
      return "saml-credential-mapperm";
    }

    // --------------------------------------------------------------------------
    /**
     * Returns XML element name for this property
     * @param propIndex property index
     */
    public String getElementName(int propIndex) {

      switch (propIndex) {
        case 2 : return "provider-class-name";
        case 3 : return "description";
        case 4 : return "version";
        case 5 : return "realm";
        case 6 : return "name";
        case 7 : return "compatibility-object-name";
        case 8 : return "issuer-uri";
        case 9 : return "name-mapper-class-name";
        case 10 : return "name-qualifier";
        case 11 : return "default-time-to-live";
        case 12 : return "default-time-to-live-delta";
        case 13 : return "source-site-url";
        case 14 : return "source-id-hex";
        case 15 : return "source-id-base64";
        case 16 : return "intersite-transfer-uri";
        case 17 : return "assertion-retrieval-uri";
        case 18 : return "artifact-enabled";
        case 19 : return "assertion-store-class-name";
        case 20 : return "assertion-store-properties";
        case 21 : return "post-enabled";
        case 22 : return "default-post-form";
        case 23 : return "minimum-parser-pool-size";
        case 24 : return "assertion-configuration";
        case 25 : return "cred-cache-size";
        case 26 : return "cred-cache-min-viablettl";
        default: return super.getElementName(propIndex);
      }
    }

    // --------------------------------------------------------------------------
    /**
     * Returns true if this property is an "array"
     * @param propIndex property index
     */
    public boolean isArray(int propIndex) {
      // Only indices 16 and 17, the two URI lists, are arrays. This matches the String[] type of
      // their fields.
      switch (propIndex) {
        case 16 : return true;
        case 17 : return true;
        default : return super.isArray(propIndex);
      }
    }

    // --------------------------------------------------------------------------
    /**
     * Returns true if this property refers to another MBEAN
     */
    public boolean isBean(int propIndex) {
      // None of this bean's own indices are reported as bean references, so every lookup goes to
      // the superclass.
      switch (propIndex) {
        default: return super.isBean(propIndex);
      }
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Provides information about the structure of the XML document that contains
   * the data represented by this MBean
   */
  public static class SchemaHelper extends AbstractSchemaHelper
    implements Munger.SchemaHelper
  {
    // --------------------------------------------------------------------------
    /**
     * Returns the index of the property whose element name is passed in as
     * argument
     * @param elementName the XML element name
     */
    public int getPropertyIndex( String elementName) {
      // Same length-then-equals lookup as SchemaHelper2.getPropertyIndex. The two tables must
      // return the same index for each element name.
      switch (elementName.length()) {
        case 4:
          if (elementName.equals("name")) return 6;
          break;
        case 5:
          if (elementName.equals("realm")) return 5;
          break;
        case 7:
          if (elementName.equals("version")) return 4;
          break;
        case 10:
          if (elementName.equals("issuer-uri")) return 8;
          break;
        case 11:
          if (elementName.equals("description")) return 3;
          break;
        case 12:
          if (elementName.equals("post-enabled")) return 21;
          break;
        case 13:
          if (elementName.equals("source-id-hex")) return 14;
          break;
        case 14:
          if (elementName.equals("name-qualifier")) return 10;
          break;
        case 15:
          if (elementName.equals("cred-cache-size")) return 25;
          if (elementName.equals("source-site-url")) return 13;
          break;
        case 16:
          if (elementName.equals("source-id-base64")) return 15;
          if (elementName.equals("artifact-enabled")) return 18;
          break;
        case 17:
          if (elementName.equals("default-post-form")) return 22;
          break;
        case 19:
          if (elementName.equals("provider-class-name")) return 2;
          break;
        case 20:
          if (elementName.equals("default-time-to-live")) return 11;
          break;
        case 22:
          if (elementName.equals("intersite-transfer-uri")) return 16;
          if (elementName.equals("name-mapper-class-name")) return 9;
          break;
        case 23:
          if (elementName.equals("assertion-configuration")) return 24;
          if (elementName.equals("assertion-retrieval-uri")) return 17;
          break;
        case 24:
          if (elementName.equals("cred-cache-min-viablettl")) return 26;
          if (elementName.equals("minimum-parser-pool-size")) return 23;
          break;
        case 25:
          if (elementName.equals("compatibility-object-name")) return 7;
          break;
        case 26:
          if (elementName.equals("assertion-store-class-name")) return 19;
          if (elementName.equals("assertion-store-properties")) return 20;
          if (elementName.equals("default-time-to-live-delta")) return 12;
          break;
      }
      return super.getPropertyIndex(elementName);
    }

    // --------------------------------------------------------------------------
    /**
     * Returns true if this property is an "array"
     * @param propIndex property index
     */
    public boolean isArray(int propIndex) {
      // Indices 0 and 1 are answered here as non-arrays. Of the rest, only the two URI lists (16
      // and 17) return true.
      switch (propIndex) {
        case 0 : return false;
        case 1 : return false;
        case 2 : return false;
        case 3 : return false;
        case 4 : return false;
        case 5 : return false;
        case 6 : return false;
        case 7 : return false;
        case 8 : return false;
        case 9 : return false;
        case 10 : return false;
        case 11 : return false;
        case 12 : return false;
        case 13 : return false;
        case 14 : return false;
        case 15 : return false;
        case 16 : return true;
        case 17 : return true;
        case 18 : return false;
        case 19 : return false;
        case 20 : return false;
        case 21 : return false;
        case 22 : return false;
        case 23 : return false;
        case 24 : return false;
        case 25 : return false;
        case 26 : return false;
        default : return super.isArray(propIndex);
      }
    }

    // --------------------------------------------------------------------------
    /**
     * Returns true if this property refers to another MBEAN
     */
    public boolean isBean(int propIndex) {
      switch (propIndex) {
        default: return super.isBean(propIndex);
      }
    }

    // --------------------------------------------------------------------------
    /**
     * Returns SAX-like type for this property
     * @param propIndex property index
     */
    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
        default: return super.getSchemaHelper(propIndex);
      }
    }

  }

  // ------------------------------------------------------------------------
  /**
   * This is the bean helper for this bean class that extracts properties
   * @see weblogic.descriptor.internal.AbstractDescriptorBeanHelper
   */
  protected static class Helper extends CredentialMapperMBeanImpl.Helper {
    // ------------------------------------------------------------------------
    private SAMLCredentialMapperMBeanImpl bean;

    // ------------------------------------------------------------------------
    protected Helper(SAMLCredentialMapperMBeanImpl bean) {
      super(bean);
      // The typed reference lets computeDiff, finishCopy and inferSubTree call this class's
      // getters without casting.
      this.bean = bean;
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the property name that corresponds to this property index into
     * the properties of this bean
     * @param propIndex property index
     */
    public String getPropertyName(int propIndex) {
      // These property names are the strings that computeDiff emits and applyPropertyUpdate
      // compares against. Renaming one here means renaming it in both places.
      switch (propIndex) {
        case 2 : return "ProviderClassName";
        case 3 : return "Description";
        case 4 : return "Version";
        case 5 : return "Realm";
        case 6 : return "Name";
        case 7 : return "CompatibilityObjectName";
        case 8 : return "IssuerURI";
        case 9 : return "NameMapperClassName";
        case 10 : return "NameQualifier";
        case 11 : return "DefaultTimeToLive";
        case 12 : return "DefaultTimeToLiveDelta";
        case 13 : return "SourceSiteURL";
        case 14 : return "SourceIdHex";
        case 15 : return "SourceIdBase64";
        case 16 : return "IntersiteTransferURIs";
        case 17 : return "AssertionRetrievalURIs";
        case 18 : return "ArtifactEnabled";
        case 19 : return "AssertionStoreClassName";
        case 20 : return "AssertionStoreProperties";
        case 21 : return "PostEnabled";
        case 22 : return "DefaultPostForm";
        case 23 : return "MinimumParserPoolSize";
        case 24 : return "AssertionConfiguration";
        case 25 : return "CredCacheSize";
        case 26 : return "CredCacheMinViableTTL";
        default: return super.getPropertyName(propIndex);
      }
    }

    // ------------------------------------------------------------------------
    /**
     * Returns property index that corresponds to this property name in
     * the properties of this bean
     * @param propName property name
     */
    public int getPropertyIndex( String propName) {
      // Names are matched exactly and case-sensitively. Unknown names go to the superclass, and a
      // null name throws NullPointerException.
      if (propName.equals("AssertionConfiguration")) return 24;
      if (propName.equals("AssertionRetrievalURIs")) return 17;
      if (propName.equals("AssertionStoreClassName")) return 19;
      if (propName.equals("AssertionStoreProperties")) return 20;
      if (propName.equals("CompatibilityObjectName")) return 7;
      if (propName.equals("CredCacheMinViableTTL")) return 26;
      if (propName.equals("CredCacheSize")) return 25;
      if (propName.equals("DefaultPostForm")) return 22;
      if (propName.equals("DefaultTimeToLive")) return 11;
      if (propName.equals("DefaultTimeToLiveDelta")) return 12;
      if (propName.equals("Description")) return 3;
      if (propName.equals("IntersiteTransferURIs")) return 16;
      if (propName.equals("IssuerURI")) return 8;
      if (propName.equals("MinimumParserPoolSize")) return 23;
      if (propName.equals("Name")) return 6;
      if (propName.equals("NameMapperClassName")) return 9;
      if (propName.equals("NameQualifier")) return 10;
      if (propName.equals("ProviderClassName")) return 2;
      if (propName.equals("Realm")) return 5;
      if (propName.equals("SourceIdBase64")) return 15;
      if (propName.equals("SourceIdHex")) return 14;
      if (propName.equals("SourceSiteURL")) return 13;
      if (propName.equals("Version")) return 4;
      if (propName.equals("ArtifactEnabled")) return 18;
      if (propName.equals("PostEnabled")) return 21;
      return super.getPropertyIndex(propName);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns iterator that traverses all properties (from this bean) or
     * their properties (from child bean) that refer to other MBeans
     */
    public Iterator getChildren() {
      // The list stays empty, so this bean reports no child beans of its own.
      List iterators = new ArrayList();
      return new CombinedIterator(iterators);
    }

    // ------------------------------------------------------------------------
    /**
     * Compares two beans and figures out which properties were changed/unset
     * in the one passed as parameter with respect to this bean 
     * @param other Another SAMLCredentialMapperMBeanImpl bean
     */
    protected void computeDiff(AbstractDescriptorBean other) {
      try
      {
      // The superclass compares its own properties first. The cast below assumes the other bean is
      // also a SAMLCredentialMapperMBeanImpl and throws ClassCastException otherwise.
      super.computeDiff(other);
      SAMLCredentialMapperMBeanImpl otherTyped = (SAMLCredentialMapperMBeanImpl) other;
      // The first argument of each call must equal the name Helper.getPropertyName returns for
      // that index, because applyPropertyUpdate dispatches on that string.
      computeDiff("AssertionConfiguration", 
          this.bean.getAssertionConfiguration(), 
          otherTyped.getAssertionConfiguration(), 
          true);
      computeDiff("AssertionRetrievalURIs", 
          this.bean.getAssertionRetrievalURIs(), 
          otherTyped.getAssertionRetrievalURIs(), 
          false);
      computeDiff("AssertionStoreClassName", 
          this.bean.getAssertionStoreClassName(), 
          otherTyped.getAssertionStoreClassName(), 
          false);
      computeDiff("AssertionStoreProperties", 
          this.bean.getAssertionStoreProperties(), 
          otherTyped.getAssertionStoreProperties(), 
          false);
      computeDiff("CompatibilityObjectName", 
          this.bean.getCompatibilityObjectName(), 
          otherTyped.getCompatibilityObjectName(), 
          false);
      computeDiff("CredCacheMinViableTTL", 
          this.bean.getCredCacheMinViableTTL(), 
          otherTyped.getCredCacheMinViableTTL(), 
          true);
      computeDiff("CredCacheSize", 
          this.bean.getCredCacheSize(), 
          otherTyped.getCredCacheSize(), 
          true);
      computeDiff("DefaultPostForm", 
          this.bean.getDefaultPostForm(), 
          otherTyped.getDefaultPostForm(), 
          true);
      computeDiff("DefaultTimeToLive", 
          this.bean.getDefaultTimeToLive(), 
          otherTyped.getDefaultTimeToLive(), 
          true);
      computeDiff("DefaultTimeToLiveDelta", 
          this.bean.getDefaultTimeToLiveDelta(), 
          otherTyped.getDefaultTimeToLiveDelta(), 
          true);
      computeDiff("IntersiteTransferURIs", 
          this.bean.getIntersiteTransferURIs(), 
          otherTyped.getIntersiteTransferURIs(), 
          false);
      computeDiff("IssuerURI", 
          this.bean.getIssuerURI(), 
          otherTyped.getIssuerURI(), 
          true);
      computeDiff("MinimumParserPoolSize", 
          this.bean.getMinimumParserPoolSize(), 
          otherTyped.getMinimumParserPoolSize(), 
          false);
      computeDiff("Name", 
          this.bean.getName(), 
          otherTyped.getName(), 
          false);
      computeDiff("NameMapperClassName", 
          this.bean.getNameMapperClassName(), 
          otherTyped.getNameMapperClassName(), 
          true);
      computeDiff("NameQualifier", 
          this.bean.getNameQualifier(), 
          otherTyped.getNameQualifier(), 
          true);
      computeDiff("SourceSiteURL", 
          this.bean.getSourceSiteURL(), 
          otherTyped.getSourceSiteURL(), 
          true);
      computeDiff("ArtifactEnabled", 
          this.bean.isArtifactEnabled(), 
          otherTyped.isArtifactEnabled(), 
          true);
      computeDiff("PostEnabled", 
          this.bean.isPostEnabled(), 
          otherTyped.isPostEnabled(), 
          true);
      }
      catch(Exception e)
        { throw (Error) new AssertionError("Impossible Exception").initCause(e); }

    }

    // ------------------------------------------------------------------------
    /**
     * Copies the incremental update passed in as argument to this bean
     * @param event A BeanUpdateEvent containing the (iterator of)
     *   incremental updates made to the proposed bean
     * @param update the property update to apply
     * @see weblogic.descriptor.BeanUpdateEvent
     */
    protected void applyPropertyUpdate( BeanUpdateEvent event,
                                        BeanUpdateEvent.PropertyUpdate update) {
      try
      {
      // Both beans are cast to this class. A source or proposed bean of another type raises
      // ClassCastException, which the RuntimeException catch rethrows unchanged.
      SAMLCredentialMapperMBeanImpl original = (SAMLCredentialMapperMBeanImpl) event.getSourceBean();
      SAMLCredentialMapperMBeanImpl proposed = (SAMLCredentialMapperMBeanImpl) event.getProposedBean();
      String prop = update.getPropertyName();
      update.getUpdateType();
      // Derived updates are skipped entirely, and nothing is copied for them.
      if (update.isDerivedUpdate())
        return;

        if (prop.equals("AssertionConfiguration"))
        {
          // The Properties object is cloned so that the original does not share a mutable map with
          // the proposed bean. The proposed value must be non-null, or clone() throws
          // NullPointerException.
          original.setAssertionConfiguration( (java.util.Properties) proposed.getAssertionConfiguration().clone());
          // The value is copied first and _conditionalUnset runs after it, so for an unset update
          // the unset is the last thing done to the property.
          original._conditionalUnset(update.isUnsetUpdate(),  24);
        }
        else
        if (prop.equals("AssertionRetrievalURIs"))
        {
          // The proposed array is passed in as is. The setter stores that same reference, so both
          // beans then hold one array.
          original.setAssertionRetrievalURIs( proposed.getAssertionRetrievalURIs());
          original._conditionalUnset(update.isUnsetUpdate(),  17);
        }
        else
        if (prop.equals("AssertionStoreClassName"))
        {
          original.setAssertionStoreClassName( proposed.getAssertionStoreClassName());
          original._conditionalUnset(update.isUnsetUpdate(),  19);
        }
        else
        if (prop.equals("AssertionStoreProperties"))
        {
          // Cloned for the same reason as AssertionConfiguration, and with the same non-null
          // requirement on the proposed value.
          original.setAssertionStoreProperties( (java.util.Properties) proposed.getAssertionStoreProperties().clone());
          original._conditionalUnset(update.isUnsetUpdate(),  20);
        }
        else
        if (prop.equals("CompatibilityObjectName"))
        {
          original._conditionalUnset(update.isUnsetUpdate(),  7);
        }
        else
        if (prop.equals("CredCacheMinViableTTL"))
        {
          original.setCredCacheMinViableTTL( proposed.getCredCacheMinViableTTL());
          original._conditionalUnset(update.isUnsetUpdate(),  26);
        }
        else
        if (prop.equals("CredCacheSize"))
        {
          original.setCredCacheSize( proposed.getCredCacheSize());
          original._conditionalUnset(update.isUnsetUpdate(),  25);
        }
        else
        if (prop.equals("DefaultPostForm"))
        {
          original.setDefaultPostForm( proposed.getDefaultPostForm());
          original._conditionalUnset(update.isUnsetUpdate(),  22);
        }
        else
        if (prop.equals("DefaultTimeToLive"))
        {
          original.setDefaultTimeToLive( proposed.getDefaultTimeToLive());
          original._conditionalUnset(update.isUnsetUpdate(),  11);
        }
        else
        if (prop.equals("DefaultTimeToLiveDelta"))
        {
          original.setDefaultTimeToLiveDelta( proposed.getDefaultTimeToLiveDelta());
          original._conditionalUnset(update.isUnsetUpdate(),  12);
        }
        else
        if (prop.equals("Description"))
        {
        }
        else
        if (prop.equals("IntersiteTransferURIs"))
        {
          original.setIntersiteTransferURIs( proposed.getIntersiteTransferURIs());
          original._conditionalUnset(update.isUnsetUpdate(),  16);
        }
        else
        if (prop.equals("IssuerURI"))
        {
          original.setIssuerURI( proposed.getIssuerURI());
          original._conditionalUnset(update.isUnsetUpdate(),  8);
        }
        else
        if (prop.equals("MinimumParserPoolSize"))
        {
          original.setMinimumParserPoolSize( proposed.getMinimumParserPoolSize());
          original._conditionalUnset(update.isUnsetUpdate(),  23);
        }
        else
        if (prop.equals("Name"))
        {
          original.setName( proposed.getName());
          original._conditionalUnset(update.isUnsetUpdate(),  6);
        }
        else
        if (prop.equals("NameMapperClassName"))
        {
          original.setNameMapperClassName( proposed.getNameMapperClassName());
          original._conditionalUnset(update.isUnsetUpdate(),  9);
        }
        else
        if (prop.equals("NameQualifier"))
        {
          original.setNameQualifier( proposed.getNameQualifier());
          original._conditionalUnset(update.isUnsetUpdate(),  10);
        }
        else
        if (prop.equals("ProviderClassName"))
        {
        }
        else
        if (prop.equals("Realm"))
        {
        }
        else
        if (prop.equals("SourceIdBase64"))
        {
        }
        else
        if (prop.equals("SourceIdHex"))
        {
        }
        else
        if (prop.equals("SourceSiteURL"))
        {
          original.setSourceSiteURL( proposed.getSourceSiteURL());
          original._conditionalUnset(update.isUnsetUpdate(),  13);
        }
        else
        if (prop.equals("Version"))
        {
        }
        else
        if (prop.equals("ArtifactEnabled"))
        {
          original.setArtifactEnabled( proposed.isArtifactEnabled());
          original._conditionalUnset(update.isUnsetUpdate(),  18);
        }
        else
        if (prop.equals("PostEnabled"))
        {
          original.setPostEnabled( proposed.isPostEnabled());
          original._conditionalUnset(update.isUnsetUpdate(),  21);
        }
        else
        {
          // Property names not handled above belong to the superclass.
          super.applyPropertyUpdate(event, update);
        }
      }
      catch(RuntimeException e)
        { throw e; }
      catch(Exception e)
        { throw (Error) new AssertionError("Impossible Exception").initCause(e); }

    }

    // ------------------------------------------------------------------------
    /**
     * Creates a deep copy of this SAMLCredentialMapperMBeanImpl bean
     * @param initialCopy A Descriptor containing initial parameters for the copy
     * @param includeObsolete True if programmatically obsolete properties should be included
     * @param excludeProps List of properties to be excluded from the copy
     */
    protected AbstractDescriptorBean finishCopy( AbstractDescriptorBean initialCopy,
      boolean includeObsolete, List excludeProps)
    {
      try
      {
        SAMLCredentialMapperMBeanImpl copy = (SAMLCredentialMapperMBeanImpl) initialCopy;
        // The superclass copies its own properties before this class copies the rest.
        super.finishCopy(copy, includeObsolete, excludeProps);
        // Only properties whose set flag is on are copied, so the copy keeps its own defaults for
        // the others. A null excludeProps means nothing is excluded.
        if ((excludeProps == null || !excludeProps.contains("AssertionConfiguration")) && this.bean.isAssertionConfigurationSet()) { copy.setAssertionConfiguration(this.bean.getAssertionConfiguration()); }
      if ((excludeProps == null || !excludeProps.contains("AssertionRetrievalURIs")) && this.bean.isAssertionRetrievalURIsSet())
      {
        Object o = this.bean.getAssertionRetrievalURIs();
        // The array is cloned so that the copy and this bean do not share one String[].
        copy.setAssertionRetrievalURIs( o==null ? null : ((String[])o).clone());
      }
        if ((excludeProps == null || !excludeProps.contains("AssertionStoreClassName")) && this.bean.isAssertionStoreClassNameSet()) { copy.setAssertionStoreClassName(this.bean.getAssertionStoreClassName()); }
        if ((excludeProps == null || !excludeProps.contains("AssertionStoreProperties")) && this.bean.isAssertionStorePropertiesSet()) { copy.setAssertionStoreProperties(this.bean.getAssertionStoreProperties()); }
        if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {}
        if ((excludeProps == null || !excludeProps.contains("CredCacheMinViableTTL")) && this.bean.isCredCacheMinViableTTLSet()) { copy.setCredCacheMinViableTTL(this.bean.getCredCacheMinViableTTL()); }
        if ((excludeProps == null || !excludeProps.contains("CredCacheSize")) && this.bean.isCredCacheSizeSet()) { copy.setCredCacheSize(this.bean.getCredCacheSize()); }
        if ((excludeProps == null || !excludeProps.contains("DefaultPostForm")) && this.bean.isDefaultPostFormSet()) { copy.setDefaultPostForm(this.bean.getDefaultPostForm()); }
        if ((excludeProps == null || !excludeProps.contains("DefaultTimeToLive")) && this.bean.isDefaultTimeToLiveSet()) { copy.setDefaultTimeToLive(this.bean.getDefaultTimeToLive()); }
        if ((excludeProps == null || !excludeProps.contains("DefaultTimeToLiveDelta")) && this.bean.isDefaultTimeToLiveDeltaSet()) { copy.setDefaultTimeToLiveDelta(this.bean.getDefaultTimeToLiveDelta()); }
      if ((excludeProps == null || !excludeProps.contains("IntersiteTransferURIs")) && this.bean.isIntersiteTransferURIsSet())
      {
        Object o = this.bean.getIntersiteTransferURIs();
        // Cloned for the same reason as the assertion retrieval URIs.
        copy.setIntersiteTransferURIs( o==null ? null : ((String[])o).clone());
      }
        if ((excludeProps == null || !excludeProps.contains("IssuerURI")) && this.bean.isIssuerURISet()) { copy.setIssuerURI(this.bean.getIssuerURI()); }
        if ((excludeProps == null || !excludeProps.contains("MinimumParserPoolSize")) && this.bean.isMinimumParserPoolSizeSet()) { copy.setMinimumParserPoolSize(this.bean.getMinimumParserPoolSize()); }
        if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) { copy.setName(this.bean.getName()); }
        if ((excludeProps == null || !excludeProps.contains("NameMapperClassName")) && this.bean.isNameMapperClassNameSet()) { copy.setNameMapperClassName(this.bean.getNameMapperClassName()); }
        if ((excludeProps == null || !excludeProps.contains("NameQualifier")) && this.bean.isNameQualifierSet()) { copy.setNameQualifier(this.bean.getNameQualifier()); }
        if ((excludeProps == null || !excludeProps.contains("SourceSiteURL")) && this.bean.isSourceSiteURLSet()) { copy.setSourceSiteURL(this.bean.getSourceSiteURL()); }
        if ((excludeProps == null || !excludeProps.contains("ArtifactEnabled")) && this.bean.isArtifactEnabledSet()) { copy.setArtifactEnabled(this.bean.isArtifactEnabled()); }
        if ((excludeProps == null || !excludeProps.contains("PostEnabled")) && this.bean.isPostEnabledSet()) { copy.setPostEnabled(this.bean.isPostEnabled()); }
        return copy;
      }
      catch(RuntimeException e)
        { throw e; }
      catch(Exception e)
        { throw (Error) new AssertionError("Impossible Exception").initCause(e); }

    }

    // ------------------------------------------------------------------------
    /**
     * Infers and sets subtree annotation on the properties of the MBEAN
     * @param clazz class that defines annotation for this MBEAN and its properties
     * @param annotation annotation that's substituted by any annotation specified on child element
     */
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      Object currentAnnotation = null;
      // Realm is the only referenced bean passed on for subtree annotation.
      inferSubTree(bean.getRealm(), clazz, annotation); 
    }
  }
}
