/*
 * Holds the settings of a realm-adapter authentication provider as a descriptor bean. Each
 * property has a fixed index that ties together its field, its XML element name, its property name
 * and its set-flag. Both constructors build a customizer around a model-MBean wrapper of this bean
 * and then load every default through _initializeProperty(-1). The customizer supplies the Realm
 * and CompatibilityObjectName values and checks ActiveTypes in _validate. The nested Helper
 * compares, copies and applies updates between two instances. The two schema helper classes
 * convert between XML element names and property indexes.
 */
package weblogic.security.providers.realmadapter;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * The indexes used here are 2 to 7 and 10 to 12. For most index or name lookups, a value outside
 * that set is passed to the parent class.
 */
public class RealmAdapterAuthenticatorMBeanImpl extends LoginExceptionPropagatorMBeanImpl
  implements RealmAdapterAuthenticatorMBean, Serializable
{
  private String _Name;
  private RealmMBean _Realm;
  private String _CompatibilityObjectName;
  private String _Description;
  private String _ProviderClassName;
  private String _Version;
  private String[] _ActiveTypes;
  private String[] _SupportedTypes;
  private boolean _Base64DecodingRequired;
  /**
   * Created in each constructor. The Realm and CompatibilityObjectName getters and the ActiveTypes
   * check in _validate all call it, so it must be set before any of them is used.
   */
  private RealmAdapterAuthenticatorImpl _customizer;
  /**
   * One instance is shared by all beans of this class. The static initializer builds it once, and
   * _getSchemaHelper2 returns it.
   */
  private static SchemaHelper2 _schemaHelper;

  public RealmAdapterAuthenticatorMBeanImpl()
  {
    _initializeRootBean(getDescriptor());
    try
    {
      _customizer = new RealmAdapterAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
    } catch (Exception e) {
      // The constructor declares no checked exceptions. A checked exception from building the
      // customizer is therefore wrapped in UndeclaredThrowableException, while a runtime exception
      // is rethrown unchanged.
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      throw new UndeclaredThrowableException(e);
    }
    // Runs after the customizer exists and resets all nine properties of this class to their
    // defaults.
    _initializeProperty(-1);
  }

  public RealmAdapterAuthenticatorMBeanImpl(DescriptorBean parent, int initOne) {
    // The parent receives initOne, but this class still resets all of its own properties by
    // passing -1 below.
    super(parent, initOne);
    _initializeRootBean(getDescriptor());
    try {
      _customizer = new RealmAdapterAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e) {
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      throw new UndeclaredThrowableException(e);
    }
    _initializeProperty(-1);
  }

  public String getProviderClassName()
  {
    return this._ProviderClassName;
  }

  public String[] getSupportedTypes()
  {
    return this._SupportedTypes;
  }

  public boolean isProviderClassNameSet() {
    return _isSet(2);
  }

  public boolean isSupportedTypesSet() {
    return _isSet(10);
  }

  public void setProviderClassName(String param0) throws InvalidAttributeValueException {
    // The stored value is the one returned by LegalHelper.checkClassName, not the raw argument.
    param0 = LegalHelper.checkClassName(param0);
    String _oldVal = this._ProviderClassName;
    this._ProviderClassName = param0;
  }

  public void setSupportedTypes(String[] param0) throws InvalidAttributeValueException {
    String[] _oldVal;
    // A null argument becomes an empty array, so this setter never stores null.
    // _ensureNonNullElements then checks each element.
    if (param0 == null) param0 = new String[0];
    _getHelper()._ensureNonNullElements(param0);
    _oldVal = this._SupportedTypes;
    this._SupportedTypes = param0;
  }

  public String[] getActiveTypes()
  {
    return this._ActiveTypes;
  }

  public String getDescription()
  {
    return this._Description;
  }

  public boolean isActiveTypesSet() {
    return _isSet(11);
  }

  public boolean isDescriptionSet() {
    return _isSet(3);
  }

  public void setDescription(String param0) throws InvalidAttributeValueException {
    String _oldVal = this._Description;
    this._Description = param0;
  }

  public String getVersion()
  {
    return this._Version;
  }

  public boolean isVersionSet() {
    return _isSet(4);
  }

  public void setActiveTypes(String[] param0) throws InvalidAttributeValueException {
    String[] _oldVal;
    if (param0 == null) param0 = new String[0];
    // Unlike SupportedTypes, each ActiveTypes element is trimmed before storing. _postSet with
    // index 11 then records the change against the ActiveTypes set-flag.
    param0 = _getHelper()._trimElements(param0);
    _oldVal = this._ActiveTypes;
    this._ActiveTypes = param0;
    _postSet(11, _oldVal, param0);
  }

  public void setVersion(String param0) throws InvalidAttributeValueException {
    String _oldVal = this._Version;
    this._Version = param0;
  }

  public boolean getBase64DecodingRequired()
  {
    return this._Base64DecodingRequired;
  }

  public RealmMBean getRealm() {
    // The result comes from the customizer, not from the _Realm field that setRealm writes.
    return this._customizer.getRealm();
  }

  public boolean isBase64DecodingRequiredSet() {
    return _isSet(12);
  }

  public boolean isRealmSet() {
    return _isSet(5);
  }

  public void setRealm(RealmMBean param0) throws InvalidAttributeValueException {
    RealmMBean _oldVal = this._Realm;
    this._Realm = param0;
  }

  public String getName()
  {
    return this._Name;
  }

  public boolean isNameSet() {
    return _isSet(6);
  }

  public void setBase64DecodingRequired(boolean param0) throws InvalidAttributeValueException {
    boolean _oldVal = this._Base64DecodingRequired;
    this._Base64DecodingRequired = param0;
    // Index 12 links this change to the flag read by isBase64DecodingRequiredSet.
    _postSet(12, _oldVal, this._Base64DecodingRequired);
  }

  public void setName(String param0) throws InvalidAttributeValueException {
    // Surrounding whitespace is removed, so "  X " is stored as "X". Null stays null.
    param0 = param0 == null ? null : param0.trim();
    String _oldVal = this._Name;
    this._Name = param0;
    _postSet(6, _oldVal, this._Name);
  }

  public String getCompatibilityObjectName() {
    // Like getRealm, this reads from the customizer rather than from the field its setter writes.
    return this._customizer.getCompatibilityObjectName();
  }

  public boolean isCompatibilityObjectNameSet() {
    return _isSet(7);
  }

  public void setCompatibilityObjectName(String param0) throws InvalidAttributeValueException {
    param0 = param0 == null ? null : param0.trim();
    String _oldVal = this._CompatibilityObjectName;
    this._CompatibilityObjectName = param0;
    _postSet(7, _oldVal, this._CompatibilityObjectName);
  }

  public Object _getKey() {
    return super._getKey();
  }

  /**
   * _initializeProperty returns true only for an index this class owns. In that case the default
   * has been restored, and the set-flag is then cleared. Any other index is reset by the parent
   * instead.
   */
  protected void _unSet(int propIndex) {
    if (!_initializeProperty(propIndex))
      super._unSet(propIndex);
    else
      _markSet(propIndex, false);
  }

  protected AbstractDescriptorBeanHelper _createHelper()
  {
    return new Helper(this);
  }

  public boolean _isAnythingSet() {
    return super._isAnythingSet();
  }

  // Resets one property to its default, or all of them when propIndex is -1.
  private boolean _initializeProperty(int propIndex)
  {
    // With -1 the switch enters at case 11 and falls through every case, setting all nine
    // defaults. With a single index it sets only that default and returns true. Because of this
    // fall-through, a new property must be placed before the break after case 4, or the full reset
    // will skip it.
    boolean initOne = propIndex > -1;
    if (!initOne) propIndex = 11;
    try {
      switch (propIndex)
      {
      case 11:
        this._ActiveTypes = new String[0];
        if (initOne) return true;
      case 12:
        this._Base64DecodingRequired = true;
        if (initOne) return true;
      case 7:
        this._CompatibilityObjectName = null;
        if (initOne) return true;
      case 3:
        this._Description = "Realm Adapter for Authentication and Identity Assertion";
        if (initOne) return true;
      case 6:
        this._Name = "RealmAdapterAuthenticator";
        if (initOne) return true;
      case 2:
        this._ProviderClassName = "weblogic.security.providers.realmadapter.AuthenticationProviderImpl";
        if (initOne) return true;
      case 5:
        this._Realm = null;
        if (initOne) return true;
      case 10:
        this._SupportedTypes = new String[] { "X.509", "AuthenticatedUser" };
        if (initOne) return true;
      case 4:
        this._Version = "1.0";
        if (initOne) return true;
        // Reached only during the full reset. The method then returns true, because initOne is
        // false.
        break;
      default:
        // An index this class does not own returns false, which tells _unSet to hand it to the
        // parent.
        break;
      }
      return !initOne;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      // The switch only assigns fields. A checked exception arriving here is therefore reported as
      // an AssertionError, with the original exception kept as its cause.
      throw (Error)new AssertionError("Impossible Exception").initCause(e);
    }
  }

  public void _validate()
    throws IllegalArgumentException
	{
		// Parent validation runs first. The customizer must then accept the current ActiveTypes. A
		// false result and an InvalidAttributeValueException both end as IllegalArgumentException.
		super._validate();
		try
		{
			if (!_customizer.validateActiveTypes(getActiveTypes()))
				throw new IllegalArgumentException("The IdentityAsserter ActiveTypes attribute was set to an illegal value.");
		}
		catch (InvalidAttributeValueException e)
		{
			throw new IllegalArgumentException(e.toString());
		}
	}

  public Munger.SchemaHelper _getSchemaHelper() {
    return new SchemaHelper();
  }

  public String _getElementName(int propIndex) {
    // These element names must match the strings in both schema helpers, which map the names back
    // to the same indexes.
    switch (propIndex) { case 10:
      return "supported-type";
    case 11:
      return "active-type";
    case 4:
      return "version";
    case 2:
      return "provider-class-name";
    case 3:
      return "description";
    case 5:
      return "realm";
    case 6:
      return "name";
    case 12:
      return "base64-decoding-required";
    case 7:
      return "compatibility-object-name"; }
    return super._getElementName(propIndex);
  }

  protected String getSchemaLocation() {
    return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
  }

  protected String getTargetNamespace() {
    return "http://xmlns.oracle.com/weblogic/security/wls";
  }

  /**
   * Returns the shared static instance. By contrast, _getSchemaHelper creates a new SchemaHelper
   * on every call.
   */
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
    return _schemaHelper;
  }

  public String wls_getInterfaceClassName()
  {
    return "weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean";
  }

  static
  {
    _schemaHelper = new SchemaHelper2();
  }

  public static class SchemaHelper2 extends LoginExceptionPropagatorMBeanImpl.SchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    public int getPropertyIndex(String elementName)
    {
      // The switch on length means each name is compared with at most two literals. For example,
      // "realm" has length 5 and returns 5, and length 11 covers both "active-type" and
      // "description". A name that matches none of these is resolved by the parent.
      switch (elementName.length()) {
      case 4:
        if (elementName.equals("name")) return 6; break;
      case 5:
        if (elementName.equals("realm")) return 5; break;
      case 7:
        if (elementName.equals("version")) return 4; break;
      case 11:
        if (elementName.equals("active-type")) return 11; if (elementName.equals("description")) return 3; break;
      case 14:
        if (elementName.equals("supported-type")) return 10; break;
      case 19:
        if (elementName.equals("provider-class-name")) return 2; break;
      case 24:
        if (elementName.equals("base64-decoding-required")) return 12; break;
      case 25:
        if (elementName.equals("compatibility-object-name")) return 7; break;
      default:
        break;
      }
      return super.getPropertyIndex(elementName);
    }

    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
    {
      // No property of this class is a nested bean, so every index goes to the parent.
      switch (propIndex) {
      }
      return super.getSchemaHelper(propIndex);
    }

    public String getRootElementName()
    {
      return "realm-adapter-authenticatorm";
    }

    public String getElementName(int propIndex) {
      switch (propIndex) { case 10:
        return "supported-type";
      case 11:
        return "active-type";
      case 4:
        return "version";
      case 2:
        return "provider-class-name";
      case 3:
        return "description";
      case 5:
        return "realm";
      case 6:
        return "name";
      case 12:
        return "base64-decoding-required";
      case 7:
        return "compatibility-object-name"; }
      return super.getElementName(propIndex);
    }

    public boolean isArray(int propIndex) {
      // Only SupportedTypes (10) and ActiveTypes (11) are arrays among this class's properties.
      // Other indexes go to the parent.
      switch (propIndex) {
      case 10:
        return true;
      case 11:
        return true;
      }
      return super.isArray(propIndex);
    }

    public boolean isBean(int propIndex) {
      switch (propIndex) {
      }
      return super.isBean(propIndex);
    }
  }

  /**
   * Uses the same element-to-index table as SchemaHelper2, but serves the Munger interface.
   */
  public static class SchemaHelper extends LoginExceptionPropagatorMBeanImpl.SchemaHelper
    implements Munger.SchemaHelper
  {
    public int getPropertyIndex(String elementName)
    {
      switch (elementName.length()) {
      case 4:
        if (elementName.equals("name")) return 6; break;
      case 5:
        if (elementName.equals("realm")) return 5; break;
      case 7:
        if (elementName.equals("version")) return 4; break;
      case 11:
        if (elementName.equals("active-type")) return 11; if (elementName.equals("description")) return 3; break;
      case 14:
        if (elementName.equals("supported-type")) return 10; break;
      case 19:
        if (elementName.equals("provider-class-name")) return 2; break;
      case 24:
        if (elementName.equals("base64-decoding-required")) return 12; break;
      case 25:
        if (elementName.equals("compatibility-object-name")) return 7; break;
      default:
        break;
      }
      return super.getPropertyIndex(elementName);
    }

    public boolean isArray(int propIndex)
    {
      // Indexes 0 to 12 are all answered here without calling the parent, and only 10 and 11
      // report true. Indexes above 12 go to the parent.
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
        return true;
      case 12:
        return false;
      }
      return super.isArray(propIndex);
    }

    public boolean isBean(int propIndex) {
      // This class has no nested-bean properties, so the answer always comes from the parent.
      switch (propIndex) {
      }
      return super.isBean(propIndex);
    }

    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
      }
      return super.getSchemaHelper(propIndex);
    }
  }

  /**
   * Handles name lookup, diffing, update application and copying for the properties this class
   * adds. Everything else is left to the parent helper.
   */
  protected static class Helper extends LoginExceptionPropagatorMBeanImpl.Helper
  {
    private RealmAdapterAuthenticatorMBeanImpl bean;

    protected Helper(RealmAdapterAuthenticatorMBeanImpl bean)
    {
      super(bean);
      // Keeps the bean with its concrete type, so the methods below can call its typed getters and
      // set-checks.
      this.bean = bean;
    }

    public String getPropertyName(int propIndex) {
      switch (propIndex) { case 10:
        return "SupportedTypes";
      case 11:
        return "ActiveTypes";
      case 4:
        return "Version";
      case 2:
        return "ProviderClassName";
      case 3:
        return "Description";
      case 5:
        return "Realm";
      case 6:
        return "Name";
      case 12:
        return "Base64DecodingRequired";
      case 7:
        return "CompatibilityObjectName"; }
      return super.getPropertyName(propIndex);
    }

    public int getPropertyIndex(String propName) {
      // Names are matched exactly, including case. Any other name is looked up by the parent.
      if (propName.equals("ActiveTypes")) return 11;
      if (propName.equals("Base64DecodingRequired")) return 12;
      if (propName.equals("CompatibilityObjectName")) return 7;
      if (propName.equals("Description")) return 3;
      if (propName.equals("Name")) return 6;
      if (propName.equals("ProviderClassName")) return 2;
      if (propName.equals("Realm")) return 5;
      if (propName.equals("SupportedTypes")) return 10;
      if (propName.equals("Version")) return 4;
      return super.getPropertyIndex(propName);
    }

    public Iterator getChildren() {
      // No iterators are added, so the combined iterator yields no children.
      ArrayList iterators = new ArrayList();
      return new CombinedIterator(iterators);
    }

    protected void computeDiff(AbstractDescriptorBean proposed)
    {
      try {
        // After the parent's diff, only ActiveTypes, Base64DecodingRequired,
        // CompatibilityObjectName and Name are compared. The cast requires the proposed bean to be
        // this same class.
        super.computeDiff(proposed);
        RealmAdapterAuthenticatorMBeanImpl _copy = (RealmAdapterAuthenticatorMBeanImpl)proposed;
        computeDiff("ActiveTypes", this.bean.getActiveTypes(), _copy.getActiveTypes(), false);
        computeDiff("Base64DecodingRequired", this.bean.getBase64DecodingRequired(), _copy.getBase64DecodingRequired(), false);
        computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), _copy.getCompatibilityObjectName(), false);
        computeDiff("Name", this.bean.getName(), _copy.getName(), false);
      } catch (Exception e) {
        throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try {
        RealmAdapterAuthenticatorMBeanImpl original = (RealmAdapterAuthenticatorMBeanImpl)event.getSourceBean();
        RealmAdapterAuthenticatorMBeanImpl proposed = (RealmAdapterAuthenticatorMBeanImpl)event.getProposedBean();
        String propName = update.getPropertyName();
        int updateType = update.getUpdateType();
        // Derived updates are skipped entirely.
        if (update.isDerivedUpdate())
          return;
        // For each handled property, the proposed value is copied into the original. For an unset
        // update, the matching index is then marked unset.
        if (propName.equals("ActiveTypes")) { original.setActiveTypes(proposed.getActiveTypes());
          original._conditionalUnset(update.isUnsetUpdate(), 11); }
        else if (propName.equals("Base64DecodingRequired")) { original.setBase64DecodingRequired(proposed.getBase64DecodingRequired());
          original._conditionalUnset(update.isUnsetUpdate(), 12); }
        else if (propName.equals("CompatibilityObjectName")) {
          // No value is copied for CompatibilityObjectName. Only its set-flag can be cleared.
          original._conditionalUnset(update.isUnsetUpdate(), 7); }
        else {
          // Updates to Description, ProviderClassName, Realm, SupportedTypes and Version are
          // ignored. Any other name goes to the parent helper.
          if (propName.equals("Description")) return; if (propName.equals("Name")) { original.setName(proposed.getName());
            original._conditionalUnset(update.isUnsetUpdate(), 6); }
          else if ((!propName.equals("ProviderClassName")) && (!propName.equals("Realm")) && 
            (!propName.equals("SupportedTypes")) && (!propName.equals("Version")))
            super.applyPropertyUpdate(event, update); 
        }
      } catch (RuntimeException re) { throw re; } catch (Exception e) {
        // Checked exceptions are not expected from the setters used here, so they surface as an
        // AssertionError with the original as cause.
        throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
      try {
        RealmAdapterAuthenticatorMBeanImpl copy = (RealmAdapterAuthenticatorMBeanImpl)initialCopy;
        // After the parent copies its own properties, each property here is copied only when it is
        // set on the source and not named in excludeProps. A null excludeProps excludes nothing.
        super.finishCopy(copy, includeObsolete, excludeProps);
        if ((excludeProps == null || !excludeProps.contains("ActiveTypes")) && (this.bean.isActiveTypesSet()))
        {
          Object o = this.bean.getActiveTypes();
          // The array is cloned so the copy and the source do not share one array.
          copy.setActiveTypes(o == null ? null : ((String[])o).clone());
        }
        if ((excludeProps == null || !excludeProps.contains("Base64DecodingRequired")) && (this.bean.isBase64DecodingRequiredSet()))
          copy.setBase64DecodingRequired(this.bean.getBase64DecodingRequired());
        if (((excludeProps != null) && (excludeProps.contains("CompatibilityObjectName"))) || (this.bean.isCompatibilityObjectNameSet())) {}
        if ((excludeProps == null || !excludeProps.contains("Name")) && (this.bean.isNameSet()))
          copy.setName(this.bean.getName());
        return copy;
      }
      catch (RuntimeException re)
      {
        throw re;
      } catch (Exception e) {
        throw (Error)new AssertionError("Impossible Exception").initCause(e);
      }
    }

    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      Object currentAnnotation = null;
      // After the parent pass, inference continues into the realm returned by getRealm, which
      // comes from the customizer.
      inferSubTree(this.bean.getRealm(), clazz, annotation);
    }
  }
}
