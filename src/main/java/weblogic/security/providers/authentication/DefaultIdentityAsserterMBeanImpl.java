/*
 * Holds the settings of a default identity-assertion provider as a descriptor bean, with each
 * property kept in a field and known elsewhere by a fixed numeric index from 2 to 18. That index
 * is how the base class tracks whether a property was explicitly set, how _initializeProperty
 * restores its default, and how the schema helpers and Helper map it to an XML element name and a
 * property name. Both constructors set up the root bean, build a customizer around a wrapper of
 * this bean, and then load every default. Most setters validate or normalize their input and
 * report the change through _postSet with the property's index. Helper compares, applies updates
 * to and copies the editable properties, so any new property must get the same index in every
 * table.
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
import weblogic.management.security.authentication.IdentityAsserterMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

public class DefaultIdentityAsserterMBeanImpl
  extends IdentityAsserterMBeanImpl
  implements DefaultIdentityAsserterMBean, Serializable
{
  private String _CompatibilityObjectName;
  private String _DefaultUserNameMapperAttributeDelimiter;
  private String _DefaultUserNameMapperAttributeType;
  private String _Description;
  private String _DigestDataSourceName;
  /**
   * Starts at 300 after _initializeProperty runs; no setter or helper here checks its range.
   */
  private int _DigestExpirationTimePeriod;
  private boolean _DigestReplayDetectionEnabled;
  private String _Name;
  private String _ProviderClassName;
  private RealmMBean _Realm;
  /**
   * Starts as a fresh seven-entry array of assertion type names, and a null argument to the setter
   * becomes an empty array.
   */
  private String[] _SupportedTypes;
  private String[] _TrustedClientPrincipals;
  private boolean _UseDefaultUserNameMapper;
  private String _UserNameMapperClassName;
  private String _Version;
  /**
   * Built in each constructor and read by getRealm and getCompatibilityObjectName, so both getters
   * depend on it.
   */
  private DefaultIdentityAsserterImpl _customizer;
  /**
   * Created once by the static initializer and shared by every instance through _getSchemaHelper2.
   */
  private static SchemaHelper2 _schemaHelper;
  
  /**
   * The root bean is initialized before the customizer is built, and the defaults are loaded last;
   * they are written straight to the fields, so none of them is marked as set.
   */
  public DefaultIdentityAsserterMBeanImpl()
  {
    _initializeRootBean(getDescriptor());
    try
    {
      _customizer = new DefaultIdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e)
    {
      // Runtime exceptions pass through unchanged, and a checked exception from the customizer
      // constructor is wrapped, because a constructor cannot declare it.
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
    _initializeProperty(-1);
  }
  
  /**
   * Hands the parent descriptor bean and initialization state to the superclass first, then
   * follows the same steps as the no-argument constructor.
   */
  public DefaultIdentityAsserterMBeanImpl(DescriptorBean descriptorBean, int initializationState)
  {
    super(descriptorBean, initializationState);
    _initializeRootBean(getDescriptor());
    try
    {
      _customizer = new DefaultIdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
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
  
  public String getProviderClassName()
  {
    return _ProviderClassName;
  }
  
  public String[] getSupportedTypes()
  {
    return _SupportedTypes;
  }
  
  /**
   * Index 2 must match the ProviderClassName entries in _initializeProperty, _getElementName and
   * the helper tables.
   */
  public boolean isProviderClassNameSet()
  {
    return _isSet(2);
  }
  
  public boolean isSupportedTypesSet()
  {
    return _isSet(8);
  }
  
  /**
   * The stored value is the one returned by LegalHelper.checkClassName, not the raw argument.
   */
  public void setProviderClassName(String param0)
    throws InvalidAttributeValueException
  {
    String str = param0;str = LegalHelper.checkClassName(str);param0 = str;
    String _oldVal = _ProviderClassName;
    _ProviderClassName = param0;
  }
  
  /**
   * A null argument is stored as an empty array, and _ensureNonNullElements checks the entries
   * before the field is replaced.
   */
  public void setSupportedTypes(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = param0;
    
    param0 = param0 == null ? new String[0] : param0;_getHelper()._ensureNonNullElements(param0);
    _oldVal = _SupportedTypes;
    _SupportedTypes = param0;
  }
  
  public String getDescription()
  {
    return _Description;
  }
  
  public boolean isDescriptionSet()
  {
    return _isSet(3);
  }
  
  public void setDescription(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _Description;
    _Description = param0;
  }
  
  public String getVersion()
  {
    return _Version;
  }
  
  public boolean isVersionSet()
  {
    return _isSet(4);
  }
  
  public void setVersion(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _Version;
    _Version = param0;
  }
  
  /**
   * Reads the realm through the customizer rather than returning a field of this bean.
   */
  public RealmMBean getRealm()
  {
    return _customizer.getRealm();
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
  
  public String getUserNameMapperClassName()
  {
    return _UserNameMapperClassName;
  }
  
  public boolean isNameSet()
  {
    return _isSet(6);
  }
  
  public boolean isUserNameMapperClassNameSet()
  {
    return _isSet(11);
  }
  
  /**
   * Surrounding blanks are trimmed before storing, so " Foo " is kept as "Foo", and null stays
   * null; _postSet then records index 6 with the old and new values.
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
   * Runs the class name through LegalHelper.checkClassName, stores the returned value and reports
   * index 11 through _postSet.
   */
  public void setUserNameMapperClassName(String param0)
    throws InvalidAttributeValueException
  {
    String str = param0;str = LegalHelper.checkClassName(str);param0 = str;
    String _oldVal = _UserNameMapperClassName;
    _UserNameMapperClassName = param0;
    _postSet(11, _oldVal, param0);
  }
  
  /**
   * Delegates to the customizer, as getRealm does.
   */
  public String getCompatibilityObjectName()
  {
    return _customizer.getCompatibilityObjectName();
  }
  
  public String[] getTrustedClientPrincipals()
  {
    return _TrustedClientPrincipals;
  }
  
  public boolean isCompatibilityObjectNameSet()
  {
    return _isSet(7);
  }
  
  public boolean isTrustedClientPrincipalsSet()
  {
    return _isSet(12);
  }
  
  /**
   * Trims the name like setName and reports the change under index 7.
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
   * Null becomes an empty array and null entries are checked first; _oldVal is reassigned to the
   * current field just before the swap, so _postSet receives the previous array and the new one.
   */
  public void setTrustedClientPrincipals(String[] param0)
    throws InvalidAttributeValueException
  {
    String[] _oldVal = param0;
    
    param0 = param0 == null ? new String[0] : param0;_getHelper()._ensureNonNullElements(param0);
    _oldVal = _TrustedClientPrincipals;
    _TrustedClientPrincipals = param0;
    _postSet(12, _oldVal, param0);
  }
  
  public boolean isUseDefaultUserNameMapper()
  {
    return _UseDefaultUserNameMapper;
  }
  
  public boolean isUseDefaultUserNameMapperSet()
  {
    return _isSet(13);
  }
  
  public void setUseDefaultUserNameMapper(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _UseDefaultUserNameMapper;
    _UseDefaultUserNameMapper = param0;
    _postSet(13, _oldVal, param0);
  }
  
  public String getDefaultUserNameMapperAttributeType()
  {
    return _DefaultUserNameMapperAttributeType;
  }
  
  public boolean isDefaultUserNameMapperAttributeTypeSet()
  {
    return _isSet(14);
  }
  
  /**
   * Only the eight listed values are allowed, and the value stored is the one
   * LegalChecks.checkInEnum returns for this attribute; the default set in _initializeProperty is
   * "E".
   */
  public void setDefaultUserNameMapperAttributeType(String param0)
    throws InvalidAttributeValueException
  {
    param0 = LegalChecks.checkInEnum("DefaultUserNameMapperAttributeType", param0, new String[] { "C", "CN", "E", "L", "O", "OU", "S", "STREET" });
    String _oldVal = _DefaultUserNameMapperAttributeType;
    _DefaultUserNameMapperAttributeType = param0;
    _postSet(14, _oldVal, param0);
  }
  
  public String getDefaultUserNameMapperAttributeDelimiter()
  {
    return _DefaultUserNameMapperAttributeDelimiter;
  }
  
  public boolean isDefaultUserNameMapperAttributeDelimiterSet()
  {
    return _isSet(15);
  }
  
  /**
   * No check is applied, so any string, including null, is stored; the default is "@".
   */
  public void setDefaultUserNameMapperAttributeDelimiter(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _DefaultUserNameMapperAttributeDelimiter;
    _DefaultUserNameMapperAttributeDelimiter = param0;
    _postSet(15, _oldVal, param0);
  }
  
  public boolean isDigestReplayDetectionEnabled()
  {
    return _DigestReplayDetectionEnabled;
  }
  
  public boolean isDigestReplayDetectionEnabledSet()
  {
    return _isSet(16);
  }
  
  /**
   * Stores the flag and reports index 16; it starts as false.
   */
  public void setDigestReplayDetectionEnabled(boolean param0)
    throws InvalidAttributeValueException
  {
    boolean _oldVal = _DigestReplayDetectionEnabled;
    _DigestReplayDetectionEnabled = param0;
    _postSet(16, _oldVal, param0);
  }
  
  public int getDigestExpirationTimePeriod()
  {
    return _DigestExpirationTimePeriod;
  }
  
  public boolean isDigestExpirationTimePeriodSet()
  {
    return _isSet(17);
  }
  
  /**
   * The value is stored as given, with no range check, and reported under index 17.
   */
  public void setDigestExpirationTimePeriod(int param0)
    throws InvalidAttributeValueException
  {
    int _oldVal = _DigestExpirationTimePeriod;
    _DigestExpirationTimePeriod = param0;
    _postSet(17, _oldVal, param0);
  }
  
  public String getDigestDataSourceName()
  {
    return _DigestDataSourceName;
  }
  
  public boolean isDigestDataSourceNameSet()
  {
    return _isSet(18);
  }
  
  /**
   * Stores the name unchanged and reports index 18; it starts as null.
   */
  public void setDigestDataSourceName(String param0)
    throws InvalidAttributeValueException
  {
    String _oldVal = _DigestDataSourceName;
    _DigestDataSourceName = param0;
    _postSet(18, _oldVal, param0);
  }
  
  public Object _getKey()
  {
    return super._getKey();
  }
  
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }
  
  /**
   * _initializeProperty(idx) resets the one field to its default and returns true only for an
   * index this class owns; in that case the set flag is cleared here, otherwise the superclass
   * handles the index. Example: _unSet(15) puts the delimiter back to "@" and marks it unset,
   * while an index outside 2 to 18 goes to super._unSet.
   */
  protected void _unSet(int idx)
  {
    boolean _edit_ok = _initializeProperty(idx);
    if (!_edit_ok) {
      super._unSet(idx);
    } else {
      _markSet(idx, false);
    }
  }
  
  /**
   * The helper is bound to this bean so its diff, update and copy code can call the typed getters
   * and setters.
   */
  protected AbstractDescriptorBeanHelper _createHelper()
  {
    return new Helper(this);
  }
  
  public boolean _isAnythingSet()
  {
    return super._isAnythingSet();
  }
  
  /**
   * Two modes share one switch: with idx -1 it starts at the first case label and falls through
   * every case, resetting all fields, then returns true; with a real index it resets just that
   * field and returns true. An index with no case reaches the end and returns false.
   */
  private boolean _initializeProperty(int idx)
  {
    boolean init_each = idx > -1;
    if (!init_each) {
      // The first case label must be used here; a start further down the switch would skip the
      // fields above it when resetting all properties.
      idx = 7;
    }
    try
    {
      switch (idx)
      {
      case 7: 
        _CompatibilityObjectName = null;
        if (init_each) {
          return true;
        }
      case 15: 
        _DefaultUserNameMapperAttributeDelimiter = "@";
        if (init_each) {
          return true;
        }
      case 14: 
        _DefaultUserNameMapperAttributeType = "E";
        if (init_each) {
          return true;
        }
      case 3: 
        _Description = "WebLogic Identity Assertion provider";
        if (init_each) {
          return true;
        }
      case 18: 
        _DigestDataSourceName = null;
        if (init_each) {
          return true;
        }
      case 17: 
        _DigestExpirationTimePeriod = 300;
        if (init_each) {
          return true;
        }
      case 6: 
        _Name = "DefaultIdentityAsserter";
        if (init_each) {
          return true;
        }
      case 2: 
        _ProviderClassName = "weblogic.security.providers.authentication.DefaultIdentityAsserterProviderImpl";
        if (init_each) {
          return true;
        }
      case 5: 
        _Realm = null;
        if (init_each) {
          return true;
        }
      case 8: 
        // Each reset builds a new array, so instances never start out sharing the same
        // SupportedTypes array.
        _SupportedTypes = new String[] { "AuthenticatedUser", "X.509", "CSI.PrincipalName", "CSI.ITTAnonymous", "CSI.X509CertChain", "CSI.DistinguishedName", "wsse:PasswordDigest" };
        if (init_each) {
          return true;
        }
      case 12: 
        _TrustedClientPrincipals = new String[0];
        if (init_each) {
          return true;
        }
      case 11: 
        _UserNameMapperClassName = null;
        if (init_each) {
          return true;
        }
      case 4: 
        _Version = "1.0";
        if (init_each) {
          return true;
        }
      case 16: 
        _DigestReplayDetectionEnabled = false;
        if (init_each) {
          return true;
        }
      case 13: 
        _UseDefaultUserNameMapper = false;
        if (init_each) {
          return true;
        }
        // Reached only in the reset-all mode, because in single-property mode case 13 has already
        // returned; a new property needs its case placed above this break.
        break;
      }
      if (!init_each) {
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
      // None of the assignments above throws a checked exception, so one arriving here is reported
      // as an AssertionError.
      throw ((Error)new AssertionError("Impossible Exception").initCause(e));
    }
  }
  
  /**
   * Builds a new SchemaHelper on each call, unlike _getSchemaHelper2, which returns the one shared
   * instance.
   */
  public Munger.SchemaHelper _getSchemaHelper()
  {
    return new SchemaHelper();
  }
  
  /**
   * Maps each property index of this class to its XML element name, and array properties use a
   * singular name, such as "supported-type" for index 8. Other indices are left to the superclass.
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
    case 11: 
      return "user-name-mapper-class-name";
    case 7: 
      return "compatibility-object-name";
    case 8: 
      return "supported-type";
    case 12: 
      return "trusted-client-principal";
    case 13: 
      return "use-default-user-name-mapper";
    case 14: 
      return "default-user-name-mapper-attribute-type";
    case 15: 
      return "default-user-name-mapper-attribute-delimiter";
    case 16: 
      return "digest-replay-detection-enabled";
    case 17: 
      return "digest-expiration-time-period";
    case 18: 
      return "digest-data-source-name";
    }
    return super._getElementName(propIndex);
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
   * Returns the interface name as a constant string.
   */
  public String wls_getInterfaceClassName()
  {
    return "weblogic.security.providers.authentication.DefaultIdentityAsserterMBean";
  }
  
  static
  {
    _schemaHelper = new SchemaHelper2();
  }
  
  /**
   * Maps XML element names to property indices for the descriptor machinery and answers per-index
   * schema questions.
   */
  public static class SchemaHelper2
    extends AbstractSchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    public int getPropertyIndex(String elementName)
    {
      // The element length selects a single candidate, so each lookup needs at most one equals
      // call; for example "realm" has length 5 and yields index 5. This works because no two
      // element names here have the same length, so a new name with a taken length must be tested
      // inside that case.
      int len = elementName.length();
      switch (len)
      {
      case 4: 
        if (elementName.equals("name")) {
          return 6;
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
      case 5: 
        if (elementName.equals("realm")) {
          return 5;
        }
        break;
      case 27: 
        if (elementName.equals("user-name-mapper-class-name")) {
          return 11;
        }
        break;
      case 31: 
        if (elementName.equals("digest-replay-detection-enabled")) {
          return 16;
        }
        break;
      case 14: 
        if (elementName.equals("supported-type")) {
          return 8;
        }
        break;
      case 19: 
        if (elementName.equals("provider-class-name")) {
          return 2;
        }
        break;
      case 24: 
        if (elementName.equals("trusted-client-principal")) {
          return 12;
        }
        break;
      case 25: 
        if (elementName.equals("compatibility-object-name")) {
          return 7;
        }
        break;
      case 39: 
        if (elementName.equals("default-user-name-mapper-attribute-type")) {
          return 14;
        }
        break;
      case 28: 
        if (elementName.equals("use-default-user-name-mapper")) {
          return 13;
        }
        break;
      case 29: 
        if (elementName.equals("digest-expiration-time-period")) {
          return 17;
        }
        break;
      case 44: 
        if (elementName.equals("default-user-name-mapper-attribute-delimiter")) {
          return 15;
        }
        break;
      case 23: 
        if (elementName.equals("digest-data-source-name")) {
          return 18;
        }
        break;
      }
      // Names unknown to this class, or of a known length but different text, are resolved by the
      // superclass.
      return super.getPropertyIndex(elementName);
    }
    
    /**
     * The switch has no cases, so each index is answered by the superclass, as this class declares
     * no nested bean properties.
     */
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.getSchemaHelper(propIndex);
    }
    
    public String getRootElementName()
    {
      return "default-identity-asserterm";
    }
    
    /**
     * Must return the same names as the bean's own _getElementName for each index.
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
      case 11: 
        return "user-name-mapper-class-name";
      case 7: 
        return "compatibility-object-name";
      case 8: 
        return "supported-type";
      case 12: 
        return "trusted-client-principal";
      case 13: 
        return "use-default-user-name-mapper";
      case 14: 
        return "default-user-name-mapper-attribute-type";
      case 15: 
        return "default-user-name-mapper-attribute-delimiter";
      case 16: 
        return "digest-replay-detection-enabled";
      case 17: 
        return "digest-expiration-time-period";
      case 18: 
        return "digest-data-source-name";
      }
      return super.getElementName(propIndex);
    }
    
    /**
     * Indices 8 and 12 are this class's String[] properties (SupportedTypes and
     * TrustedClientPrincipals), so they are reported as arrays.
     */
    public boolean isArray(int propIndex)
    {
      switch (propIndex)
      {
      case 8: 
        return true;
      case 9: 
        return true;
      case 12: 
        return true;
      }
      return super.isArray(propIndex);
    }
    
    /**
     * With an empty switch, every index goes to the superclass.
     */
    public boolean isBean(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.isBean(propIndex);
    }
  }
  
  /**
   * Gives the Munger side the same element-name-to-index mapping as SchemaHelper2, so the two
   * getPropertyIndex tables have to be changed together.
   */
  public static class SchemaHelper
    extends AbstractSchemaHelper
    implements Munger.SchemaHelper
  {
    public int getPropertyIndex(String elementName)
    {
      // Uses the same length-then-equals lookup as SchemaHelper2; an unmatched name falls to the
      // superclass.
      int len = elementName.length();
      switch (len)
      {
      case 4: 
        if (elementName.equals("name")) {
          return 6;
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
      case 5: 
        if (elementName.equals("realm")) {
          return 5;
        }
        break;
      case 27: 
        if (elementName.equals("user-name-mapper-class-name")) {
          return 11;
        }
        break;
      case 31: 
        if (elementName.equals("digest-replay-detection-enabled")) {
          return 16;
        }
        break;
      case 14: 
        if (elementName.equals("supported-type")) {
          return 8;
        }
        break;
      case 19: 
        if (elementName.equals("provider-class-name")) {
          return 2;
        }
        break;
      case 24: 
        if (elementName.equals("trusted-client-principal")) {
          return 12;
        }
        break;
      case 25: 
        if (elementName.equals("compatibility-object-name")) {
          return 7;
        }
        break;
      case 39: 
        if (elementName.equals("default-user-name-mapper-attribute-type")) {
          return 14;
        }
        break;
      case 28: 
        if (elementName.equals("use-default-user-name-mapper")) {
          return 13;
        }
        break;
      case 29: 
        if (elementName.equals("digest-expiration-time-period")) {
          return 17;
        }
        break;
      case 44: 
        if (elementName.equals("default-user-name-mapper-attribute-delimiter")) {
          return 15;
        }
        break;
      case 23: 
        if (elementName.equals("digest-data-source-name")) {
          return 18;
        }
        break;
      }
      return super.getPropertyIndex(elementName);
    }
    
    /**
     * Lists every index from 0 to 18 explicitly, with 8, 9 and 12 reported as arrays; other
     * indices go to the superclass.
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
      case 11: 
        return false;
      case 7: 
        return false;
      case 8: 
        return true;
      case 9: 
        return true;
      case 10: 
        return false;
      case 12: 
        return true;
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
        return false;
      }
      return super.isArray(propIndex);
    }
    
    public boolean isBean(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.isBean(propIndex);
    }
    
    public Munger.SchemaHelper getSchemaHelper(int propIndex)
    {
      switch (propIndex)
      {
      }
      return super.getSchemaHelper(propIndex);
    }
  }
  
  /**
   * Keeps a typed reference to the bean so the diff, update and copy methods can call its own
   * getters and setters.
   */
  protected static class Helper
    extends IdentityAsserterMBeanImpl.Helper
  {
    private DefaultIdentityAsserterMBeanImpl bean;
    
    protected Helper(DefaultIdentityAsserterMBeanImpl bean)
    {
      super(bean);
      this.bean = bean;
    }
    
    /**
     * Gives the Java-style property name for each index, which must match the strings that
     * getPropertyIndex, computeDiff and applyPropertyUpdate compare against.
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
      case 11: 
        return "UserNameMapperClassName";
      case 7: 
        return "CompatibilityObjectName";
      case 8: 
        return "SupportedTypes";
      case 12: 
        return "TrustedClientPrincipals";
      case 13: 
        return "UseDefaultUserNameMapper";
      case 14: 
        return "DefaultUserNameMapperAttributeType";
      case 15: 
        return "DefaultUserNameMapperAttributeDelimiter";
      case 16: 
        return "DigestReplayDetectionEnabled";
      case 17: 
        return "DigestExpirationTimePeriod";
      case 18: 
        return "DigestDataSourceName";
      }
      return super.getPropertyName(propIndex);
    }
    
    /**
     * Matching is exact and case-sensitive, one equals call after another; a name not listed goes
     * to the superclass, and a null name throws NullPointerException at the first equals.
     */
    public int getPropertyIndex(String propName)
    {
      if (propName.equals("CompatibilityObjectName")) {
        return 7;
      }
      if (propName.equals("DefaultUserNameMapperAttributeDelimiter")) {
        return 15;
      }
      if (propName.equals("DefaultUserNameMapperAttributeType")) {
        return 14;
      }
      if (propName.equals("Description")) {
        return 3;
      }
      if (propName.equals("DigestDataSourceName")) {
        return 18;
      }
      if (propName.equals("DigestExpirationTimePeriod")) {
        return 17;
      }
      if (propName.equals("Name")) {
        return 6;
      }
      if (propName.equals("ProviderClassName")) {
        return 2;
      }
      if (propName.equals("Realm")) {
        return 5;
      }
      if (propName.equals("SupportedTypes")) {
        return 8;
      }
      if (propName.equals("TrustedClientPrincipals")) {
        return 12;
      }
      if (propName.equals("UserNameMapperClassName")) {
        return 11;
      }
      if (propName.equals("Version")) {
        return 4;
      }
      if (propName.equals("DigestReplayDetectionEnabled")) {
        return 16;
      }
      if (propName.equals("UseDefaultUserNameMapper")) {
        return 13;
      }
      return super.getPropertyIndex(propName);
    }
    
    /**
     * The list is empty, so the iterator yields nothing, because this bean has no child beans of
     * its own.
     */
    public Iterator getChildren()
    {
      List iterators = new ArrayList();
      return new CombinedIterator(iterators);
    }
    
    /**
     * Inherited properties are compared by the superclass first, then ten of this class's
     * properties; Description, ProviderClassName, Realm, SupportedTypes and Version are not
     * compared here.
     */
    protected void computeDiff(AbstractDescriptorBean proposedBean)
    {
      try
      {
        super.computeDiff(proposedBean);
        // A proposed bean of another type makes this cast fail; because the catch below takes any
        // Exception, the failure surfaces as an AssertionError.
        DefaultIdentityAsserterMBeanImpl _otherTyped = (DefaultIdentityAsserterMBeanImpl)proposedBean;
        

        computeDiff("CompatibilityObjectName", bean.getCompatibilityObjectName(), _otherTyped.getCompatibilityObjectName(), false);
        computeDiff("DefaultUserNameMapperAttributeDelimiter", bean.getDefaultUserNameMapperAttributeDelimiter(), _otherTyped.getDefaultUserNameMapperAttributeDelimiter(), false);
        computeDiff("DefaultUserNameMapperAttributeType", bean.getDefaultUserNameMapperAttributeType(), _otherTyped.getDefaultUserNameMapperAttributeType(), false);
        computeDiff("DigestDataSourceName", bean.getDigestDataSourceName(), _otherTyped.getDigestDataSourceName(), false);
        computeDiff("DigestExpirationTimePeriod", bean.getDigestExpirationTimePeriod(), _otherTyped.getDigestExpirationTimePeriod(), false);
        computeDiff("Name", bean.getName(), _otherTyped.getName(), false);
        computeDiff("TrustedClientPrincipals", bean.getTrustedClientPrincipals(), _otherTyped.getTrustedClientPrincipals(), false);
        computeDiff("UserNameMapperClassName", bean.getUserNameMapperClassName(), _otherTyped.getUserNameMapperClassName(), false);
        computeDiff("DigestReplayDetectionEnabled", bean.isDigestReplayDetectionEnabled(), _otherTyped.isDigestReplayDetectionEnabled(), false);
        computeDiff("UseDefaultUserNameMapper", bean.isUseDefaultUserNameMapper(), _otherTyped.isUseDefaultUserNameMapper(), false);
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    
    /**
     * Copies one changed property from the proposed bean onto the original. Going through the
     * original's setter means the same validation and _postSet run as for a direct edit.
     */
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try
      {
        DefaultIdentityAsserterMBeanImpl _originalTyped = (DefaultIdentityAsserterMBeanImpl)event.getSourceBean();
        DefaultIdentityAsserterMBeanImpl _proposedTyped = (DefaultIdentityAsserterMBeanImpl)event.getProposedBean();
        String propName = update.getPropertyName();
        update.getUpdateType();
        // Derived updates are skipped entirely, so none of the branches below changes the original
        // for them.
        if (update.isDerivedUpdate()) {
          return;
        }
        if (propName.equals("CompatibilityObjectName"))
        {
          // Only the unset step runs for this property; no setter is called.
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 7);
        }
        else if (propName.equals("DefaultUserNameMapperAttributeDelimiter"))
        {
          // The setter runs first, then _conditionalUnset is given whether the update is an unset
          // together with index 15; the other branches follow this same order with their own
          // index.
          _originalTyped.setDefaultUserNameMapperAttributeDelimiter(_proposedTyped.getDefaultUserNameMapperAttributeDelimiter());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 15);
        }
        else if (propName.equals("DefaultUserNameMapperAttributeType"))
        {
          _originalTyped.setDefaultUserNameMapperAttributeType(_proposedTyped.getDefaultUserNameMapperAttributeType());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 14);
        }
        else if (propName.equals("Description"))
        {
          // not applied to the original bean
        }
        else if (propName.equals("DigestDataSourceName"))
        {
          _originalTyped.setDigestDataSourceName(_proposedTyped.getDigestDataSourceName());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 18);
        }
        else if (propName.equals("DigestExpirationTimePeriod"))
        {
          _originalTyped.setDigestExpirationTimePeriod(_proposedTyped.getDigestExpirationTimePeriod());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 17);
        }
        else if (propName.equals("Name"))
        {
          _originalTyped.setName(_proposedTyped.getName());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 6);
        }
        else if (propName.equals("ProviderClassName"))
        {
          // not applied to the original bean
        }
        else if (propName.equals("Realm"))
        {
          // not applied to the original bean
        }
        else if (propName.equals("SupportedTypes"))
        {
          // not applied to the original bean
        }
        else if (propName.equals("TrustedClientPrincipals"))
        {
          _originalTyped.setTrustedClientPrincipals(_proposedTyped.getTrustedClientPrincipals());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 12);
        }
        else if (propName.equals("UserNameMapperClassName"))
        {
          _originalTyped.setUserNameMapperClassName(_proposedTyped.getUserNameMapperClassName());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 11);
        }
        else if (propName.equals("Version"))
        {
          // not applied to the original bean
        }
        else if (propName.equals("DigestReplayDetectionEnabled"))
        {
          _originalTyped.setDigestReplayDetectionEnabled(_proposedTyped.isDigestReplayDetectionEnabled());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 16);
        }
        else if (propName.equals("UseDefaultUserNameMapper"))
        {
          _originalTyped.setUseDefaultUserNameMapper(_proposedTyped.isUseDefaultUserNameMapper());
          _originalTyped._conditionalUnset(update.isUnsetUpdate(), 13);
        }
        else
        {
          // Property names not handled in this class are applied by the superclass.
          super.applyPropertyUpdate(event, update);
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
     * After the superclass copies the inherited state, each property listed below is copied only
     * if excludeProps is null or leaves it out, and only if it is marked set on the source; the
     * rest keep the copy's defaults. Example: with excludeProps holding "Name", a set name is not
     * copied.
     */
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps)
    {
      try
      {
        DefaultIdentityAsserterMBeanImpl copy = (DefaultIdentityAsserterMBeanImpl)initialCopy;
        super.finishCopy(copy, includeObsolete, excludeProps);
        // For CompatibilityObjectName the checks are made but nothing is copied.
        if ((excludeProps == null) || (!excludeProps.contains("CompatibilityObjectName")))
        {
          if (bean.isCompatibilityObjectNameSet()) {}
        }
        if ((excludeProps == null) || (!excludeProps.contains("DefaultUserNameMapperAttributeDelimiter"))) {
          if (bean.isDefaultUserNameMapperAttributeDelimiterSet()) {
            copy.setDefaultUserNameMapperAttributeDelimiter(bean.getDefaultUserNameMapperAttributeDelimiter());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("DefaultUserNameMapperAttributeType"))) {
          if (bean.isDefaultUserNameMapperAttributeTypeSet()) {
            copy.setDefaultUserNameMapperAttributeType(bean.getDefaultUserNameMapperAttributeType());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("DigestDataSourceName"))) {
          if (bean.isDigestDataSourceNameSet()) {
            copy.setDigestDataSourceName(bean.getDigestDataSourceName());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("DigestExpirationTimePeriod"))) {
          if (bean.isDigestExpirationTimePeriodSet()) {
            copy.setDigestExpirationTimePeriod(bean.getDigestExpirationTimePeriod());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("Name"))) {
          if (bean.isNameSet()) {
            copy.setName(bean.getName());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("TrustedClientPrincipals"))) {
          if (bean.isTrustedClientPrincipalsSet())
          {
            Object o = bean.getTrustedClientPrincipals();
            // The array is cloned so the copy does not share the source's array object, and a null
            // value is passed on as null.
            copy.setTrustedClientPrincipals(o == null ? null : ((String[])o).clone());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("UserNameMapperClassName"))) {
          if (bean.isUserNameMapperClassNameSet()) {
            copy.setUserNameMapperClassName(bean.getUserNameMapperClassName());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("DigestReplayDetectionEnabled"))) {
          if (bean.isDigestReplayDetectionEnabledSet()) {
            copy.setDigestReplayDetectionEnabled(bean.isDigestReplayDetectionEnabled());
          }
        }
        if ((excludeProps == null) || (!excludeProps.contains("UseDefaultUserNameMapper"))) {
          if (bean.isUseDefaultUserNameMapperSet()) {
            copy.setUseDefaultUserNameMapper(bean.isUseDefaultUserNameMapper());
          }
        }
        return copy;
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // Any checked exception from the setters is reported as an AssertionError; runtime
        // exceptions were rethrown unchanged above.
        throw ((Error)new AssertionError("Impossible Exception").initCause(e));
      }
    }
    

    /**
     * After the superclass pass, the walk continues into the realm object returned by the bean's
     * getRealm.
     */
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      Object current = null;
      
      inferSubTree(bean.getRealm(), clazz, annotation);
    }
  }
}
