/*
 * Holds the settings of one authenticator configuration bean: indexed properties with built-in
 * defaults, plus user, group and password calls that are all forwarded to an
 * IPlanetAuthenticatorImpl customizer. Each property is tied to one integer index, and that index
 * links its field, its isXSet/setX pair, its element name in _getElementName and both schema
 * helpers, and its property name in Helper. Construction initializes the root bean, builds the
 * customizer around a RequiredModelMBeanWrapper of this bean, then writes every default through
 * _initializeProperty(-1). _unSet later uses the same method to restore a single default. The
 * nested Helper compares, copies and applies updates property by property, and passes any index or
 * name it does not own to the LDAP authenticator superclass.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.internal.Munger;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Adds the properties and defaults specific to this authenticator on top of
 * LDAPAuthenticatorMBeanImpl, and implements the management interface by forwarding calls to
 * _customizer.
 */
public class IPlanetAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl implements IPlanetAuthenticatorMBean, Serializable {

	/**
	 * Forwarding methods share one pattern: the customizer may throw the checked MBeanException,
	 * which these interface signatures do not declare, so it is wrapped in the unchecked
	 * UndeclaredThrowableException. The declared exceptions, such as NotFoundException and
	 * InvalidParameterException here, pass through unchanged.
	 */
	public void changeUserPassword(String param0, String param1, String param2)
			throws NotFoundException, InvalidParameterException {
		try {
			 _customizer.changeUserPassword(param0, param1, param2);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}

	}

	/**
	 * The String argument is passed straight to the customizer, which reports a bad value through
	 * InvalidCursorException. The same holds for haveCurrent, advance and close.
	 */
	public String getCurrentName(String param0) throws InvalidCursorException {
		try {
			return  _customizer.getCurrentName(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean haveCurrent(String param0) throws InvalidCursorException {
		try {
			return  _customizer.haveCurrent(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * All three arguments, including the int, go to the customizer without any checking here, so
	 * any limit on the int is enforced there.
	 */
	public String listGroupMembers(String param0, String param1, int param2)
			throws NotFoundException, InvalidParameterException {
		try {
			return  _customizer.listGroupMembers(param0, param1, param2);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Returns the customizer's String result as it is. The int argument is not checked in this
	 * class.
	 */
	public String listGroups(String param0, int param1)
			throws InvalidParameterException {
		try {
			return  _customizer.listGroups(param0, param1);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public String listMemberGroups(String param0)
			throws NotFoundException, InvalidParameterException {
		try {
			return  _customizer.listMemberGroups(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public String listUsers(String param0, int param1)
			throws InvalidParameterException {
		try {
			return  _customizer.listUsers(param0, param1);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Wraps only MBeanException. An InvalidCursorException from the customizer reaches the caller
	 * unchanged.
	 */
	public void advance(String param0) throws InvalidCursorException {
		try {
			_customizer.advance(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean groupExists(String param0) throws InvalidParameterException {
		try {
			return  _customizer.groupExists(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Same wrapping as changeUserPassword, with two arguments instead of three.
	 */
	public void resetUserPassword(String param0, String param1)
			throws NotFoundException, InvalidParameterException {
		try {
			_customizer.resetUserPassword(param0, param1);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean userExists(String param0) throws InvalidParameterException {
		try {
			return  _customizer.userExists(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public void close(String param0) throws InvalidCursorException {
		try {
			_customizer.close(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public String getGroupDescription(String param0)
			throws NotFoundException, InvalidParameterException {
		try {
			return  _customizer.getGroupDescription(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public String getUserDescription(String param0)
			throws NotFoundException, InvalidParameterException {
		try {
			return  _customizer.getUserDescription(param0);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	public RealmMBean getRealm() {
		return  _customizer.getRealm();
	}

	/**
	 * The boolean third argument is forwarded as it is. Any meaning it has is decided by the
	 * customizer.
	 */
	public boolean isMember(String param0, String param1, boolean param2)
			throws NotFoundException, InvalidParameterException {
		try {
			return  _customizer.isMember(param0, param1, param2);
		} catch (MBeanException e) {
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Index 5 is the index that _getElementName maps to "realm" and Helper maps to "Realm".
	 */
	public boolean isRealmSet() {
		return _isSet(5);
	}

	private RealmMBean _Realm;

	public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
		weblogic.management.security.RealmMBean _oldVal = this._Realm;
		this._Realm = value;
	}
	
	/**
	 * Backing field for index 6. Its default, set in _initializeProperty, is
	 * "IPlanetAuthenticator".
	 */
	private String _Name;
	public String getName() {
		return _Name;
	}
	
	public boolean isNameSet() {
		return _isSet(6);
	}
	
	/**
	 * Unlike the filter and attribute setters below, this setter trims its argument before storing
	 * it.
	 */
	public void setName(String param0)
			throws InvalidAttributeValueException {
		// Null is kept as null. For example, "  Auth1 " is stored as "Auth1". Trimming a value
		// that is already trimmed changes nothing, so finishCopy can copy Name through this
		// setter.
		param0 = (param0 == null) ? null : param0.trim();
		String _oldVal = _Name;
		_Name = param0;
		// The index passed to _postSet must be the same one that isNameSet passes to _isSet.
		// Otherwise the set state reported for Name would belong to another property.
		_postSet(6, _oldVal, param0);
	}
	
	private String _CompatibilityObjectName;
	public String getCompatibilityObjectName() {
		return  _customizer.getCompatibilityObjectName();
	}
	
	public boolean isCompatibilityObjectNameSet() {
		return _isSet(7);
	}
	
	public void setCompatibilityObjectName(String param0)
			throws InvalidAttributeValueException {
		param0 = (param0 == null) ? null : param0.trim();
		String _oldVal = _CompatibilityObjectName;
		_CompatibilityObjectName = param0;
		_postSet(7, _oldVal, param0);
	}
	
	private String _GroupFromNameFilter;
	public String getGroupFromNameFilter() {
		return _GroupFromNameFilter;
	}
	
	public boolean isGroupFromNameFilterSet() {
		return _isSet(38);
	}
	
	/**
	 * Stores the filter without trimming or validation, so surrounding spaces are kept. Index 38
	 * matches isGroupFromNameFilterSet.
	 */
	public void setGroupFromNameFilter(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _GroupFromNameFilter;
		_GroupFromNameFilter = param0;
		_postSet(38, _oldVal, param0);
	}
	
	private String _GuidAttribute;
	public String getGuidAttribute() {
		return _GuidAttribute;
	}
	
	public boolean isGuidAttributeSet() {
		return _isSet(52);
	}
	
	public void setGuidAttribute(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _GuidAttribute;
		_GuidAttribute = param0;
		_postSet(52, _oldVal, param0);
	}
	
	private String _StaticMemberDNAttribute;
	public String getStaticMemberDNAttribute() {
		return  _StaticMemberDNAttribute;
	}
	
	public boolean isStaticMemberDNAttributeSet() {
		return _isSet(42);
	}
	
	public void setStaticMemberDNAttribute(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _StaticMemberDNAttribute;
		_StaticMemberDNAttribute = param0;
		_postSet(42, _oldVal, param0);
	}
	
	private String _DynamicGroupObjectClass;
	public String getDynamicGroupObjectClass() {
		return _DynamicGroupObjectClass;
	}
	
	public boolean isDynamicGroupObjectClassSet() {
		return _isSet(44);
	}
	
	public void setDynamicGroupObjectClass(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _DynamicGroupObjectClass;
		_DynamicGroupObjectClass = param0;
		_postSet(44, _oldVal, param0);
	}
	
	private String _DynamicGroupNameAttribute;
	public String getDynamicGroupNameAttribute() {
		return _DynamicGroupNameAttribute;
	}
	
	public boolean isDynamicGroupNameAttributeSet() {
		return _isSet(45);
	}
	
	public void setDynamicGroupNameAttribute(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _DynamicGroupNameAttribute;
		_DynamicGroupNameAttribute = param0;
		_postSet(45, _oldVal, param0);
	}
	
	private String _DynamicMemberURLAttribute;
	public String getDynamicMemberURLAttribute() {
		return _DynamicMemberURLAttribute;
	}
	
	public boolean isDynamicMemberURLAttributeSet() {
		return _isSet(46);
	}
	
	public void setDynamicMemberURLAttribute(String param0)
			throws InvalidAttributeValueException {
		String _oldVal = _DynamicMemberURLAttribute;
		_DynamicMemberURLAttribute = param0;
		_postSet(46, _oldVal, param0);
	}
	
	/**
	 * Receives every forwarded management call. It is created in both constructors and is never
	 * reassigned.
	 */
	private IPlanetAuthenticatorImpl _customizer;

	/**
	 * A single shared instance returned by _getSchemaHelper2. In contrast, _getSchemaHelper builds
	 * a new SchemaHelper on every call.
	 */
	private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

	/**
	 * Order matters: the root bean is initialized first, then the customizer is built around a
	 * wrapper of this bean, and only then are the defaults written.
	 */
	public IPlanetAuthenticatorMBeanImpl() {
		_initializeRootBean(getDescriptor());
		try {
			// Any checked exception from building the wrapper or the customizer is wrapped in
			// UndeclaredThrowableException. A RuntimeException is rethrown as it is, so its type
			// is preserved.
			_customizer = new IPlanetAuthenticatorImpl(
					new weblogic.management.commo.RequiredModelMBeanWrapper(this));
		} catch (java.lang.Exception e) {
			if (e instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) e;
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		// -1 means "all properties", so every field owned by this class receives its default after
		// the customizer exists.
		_initializeProperty(-1);
	}

	/**
	 * Same steps as the no-argument constructor, but super(parent, initialTransient) runs first.
	 * The defaults in _initializeProperty(-1) therefore replace whatever the superclass left in
	 * this class's fields.
	 */
	public IPlanetAuthenticatorMBeanImpl(weblogic.descriptor.DescriptorBean parent, int initialTransient) {
		super(parent, initialTransient);
		_initializeRootBean(getDescriptor());
		try {
			_customizer = new IPlanetAuthenticatorImpl(
					new weblogic.management.commo.RequiredModelMBeanWrapper(this));
		} catch (java.lang.Exception e) {
			if (e instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) e;
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		_initializeProperty(-1);
	}

	/**
	 * An index this class owns is reset to its default and then marked not set. Any other index is
	 * passed to the superclass, which owns it.
	 */
	@Override
	protected void _unSet(int propIndex) {
		// _initializeProperty returns false only for an index that is not in its switch. For
		// example, 45 restores "cn" and returns true, while 3 hits default, returns false and
		// falls to super._unSet.
		if (!_initializeProperty(propIndex))
			super._unSet(propIndex);
		else
			_markSet(propIndex, false);
	}

	@Override
	protected weblogic.descriptor.internal.AbstractDescriptorBeanHelper _createHelper() {
		return new Helper(this);
	}

	@Override
	public java.lang.Object _getKey() {
		return super._getKey();
	}

	@Override
	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	@Override
	public void _validate() throws java.lang.IllegalArgumentException {
		super._validate();
	}

	/**
	 * Sets defaults for one index (returns true when the index is owned here), or for all indexes
	 * when given -1 or less (also returns true).
	 */
	private boolean _initializeProperty(int propIndex) {
		boolean initOne = propIndex > -1;
		// with no index, start at the first case and fall through to set every default
		if (!initOne)
			propIndex = 7;
		try {
			switch (propIndex) {
			// Case 7 comes first in the switch, so starting here with initOne false falls through
			// every later case and sets all nine defaults. A new property needs a case placed
			// after this one, or it will be skipped by the full initialization.
			case 7:
				_CompatibilityObjectName = null;
				if (initOne)
					return true;
				// fall through
			case 45:
				_DynamicGroupNameAttribute = "cn";
				if (initOne)
					return true;
				// fall through
			case 44:
				_DynamicGroupObjectClass = "groupofURLs";
				if (initOne)
					return true;
				// fall through
			case 46:
				_DynamicMemberURLAttribute = "memberURL";
				if (initOne)
					return true;
				// fall through
			case 38:
				// The default is an OR of two AND clauses, each matching cn=%g with a different
				// objectclass. The value is kept exactly as written and is not trimmed.
				_GroupFromNameFilter = "(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(objectclass=groupOfURLs)))";
				if (initOne)
					return true;
				// fall through
			case 52:
				_GuidAttribute = "nsuniqueid";
				if (initOne)
					return true;
				// fall through
			case 6:
				_Name = "IPlanetAuthenticator";
				if (initOne)
					return true;
				// fall through
			case 5:
				_Realm = null;
				if (initOne)
					return true;
				// fall through
			case 42:
				_StaticMemberDNAttribute = "uniquemember";
				if (initOne)
					return true;
				// The full pass ends here after the last case, StaticMemberDNAttribute.
				break;
			// Reached only for an index this class does not own, which leads to the false return
			// below.
			default:
				break;
			}
			// For a full pass (initOne false) the result is true. A single unknown index returns
			// false.
			if (!initOne)
				return true;
			return false;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw (Error) new AssertionError("Impossible Exception").initCause(e);
		}
	}

	/**
	 * Returns a new SchemaHelper for the Munger on each call. The shared SchemaHelper2 instance is
	 * returned by _getSchemaHelper2.
	 */
	@Override
	public Munger.SchemaHelper _getSchemaHelper() {
		return new SchemaHelper();
	}

	

	/**
	 * Element names for the indexes owned here. These must stay in line with both schema helpers'
	 * getPropertyIndex, which map the same names back to the same indexes.
	 */
	@Override
	public String _getElementName(int propIndex) {
		switch (propIndex) {
		case 5:
			return "realm";
		case 6:
			return "name";
		case 7:
			return "compatibility-object-name";
		case 38:
			return "group-from-name-filter";
		case 42:
			return "static-memberdn-attribute";
		case 44:
			return "dynamic-group-object-class";
		case 45:
			return "dynamic-group-name-attribute";
		case 46:
			return "dynamic-member-url-attribute";
		case 52:
			return "guid-attribute";
		default:
			return super._getElementName(propIndex);
		}
	}

	@Override
	protected java.lang.String getSchemaLocation() {
		return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
	}

	@Override
	protected java.lang.String getTargetNamespace() {
		return "http://xmlns.oracle.com/weblogic/security/wls";
	}

	/**
	 * Returns the shared static instance, so every bean of this class uses one SchemaHelper2.
	 */
	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
		return _schemaHelper;
	}

	/**
	 * The interface name is returned as a fixed string rather than derived from a Class object, so
	 * it must be edited by hand if the interface is renamed.
	 */
	public java.lang.String wls_getInterfaceClassName() {
		return "weblogic.security.providers.authentication.IPlanetAuthenticatorMBean";
	}

	/**
	 * Maps element names to indexes and back for this bean's own properties, and defers every
	 * other name or index to the LDAP authenticator's SchemaHelper2.
	 */
	public static class SchemaHelper2 extends weblogic.security.providers.authentication.LDAPAuthenticatorMBeanImpl.SchemaHelper2
			implements
				weblogic.descriptor.internal.SchemaHelper {
		@Override
		public int getPropertyIndex(java.lang.String elementName) {
			// Switching on length first means a single equals check is made for most names. For
			// example, "group-from-name-filter" has 22 characters and resolves to 38. Lengths 28
			// and 25 each hold two names, so two checks may be made there.
			int len = elementName.length();
			switch (len) {
			case 4:
				if (elementName.equals("name"))  return 6;
				break;
			case 5:
				if (elementName.equals("realm"))  return 5;
				break;
			case 22:
				if (elementName.equals("group-from-name-filter"))  return 38;
				break;
			case 14:
				if (elementName.equals("guid-attribute"))  return 52;
				break;
			// Both "dynamic-group-name-attribute" and "dynamic-member-url-attribute" have 28
			// characters. If neither matches, the break leads to the superclass lookup.
			case 28:
				if (elementName.equals("dynamic-group-name-attribute"))  return 45;
				if (elementName.equals("dynamic-member-url-attribute"))  return 46;
				break;
			case 25:
				if (elementName.equals("compatibility-object-name"))  return 7;
				if (elementName.equals("static-memberdn-attribute"))  return 42;
				break;
			case 26:
				if (elementName.equals("dynamic-group-object-class"))  return 44;
				break;
			}
			return super.getPropertyIndex(elementName);
		}
		@Override
		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
			}
			return super.getSchemaHelper(propIndex);
		}
		@Override
		public java.lang.String getRootElementName() {
			return "i-planet-authenticatorm";
		}
		@Override
		public java.lang.String getElementName(int propIndex) {
			switch (propIndex) {
			case 5:
				return "realm";
			case 6:
				return "name";
			case 7:
				return "compatibility-object-name";
			case 38:
				return "group-from-name-filter";
			case 42:
				return "static-memberdn-attribute";
			case 44:
				return "dynamic-group-object-class";
			case 45:
				return "dynamic-group-name-attribute";
			case 46:
				return "dynamic-member-url-attribute";
			case 52:
				return "guid-attribute";
			}
			return super.getElementName(propIndex);
		}
		/**
		 * Index 15 is reported as an array here. All other indexes go to the superclass.
		 */
		@Override
		public boolean isArray(int propIndex) {
			switch (propIndex) {
			case 15:
				return true;
			}
			return super.isArray(propIndex);
		}
		@Override
		public boolean isBean(int propIndex) {
			switch (propIndex) {
			}
			return super.isBean(propIndex);
		}
	}

	/**
	 * A Munger.SchemaHelper with the same element-name-to-index mapping as SchemaHelper2. When a
	 * property is added, both helpers need the same change.
	 */
	public  static class SchemaHelper extends weblogic.security.providers.authentication.LDAPAuthenticatorMBeanImpl.SchemaHelper implements Munger.SchemaHelper {

		public  int getPropertyIndex(java.lang.String elementName) {
			int len = elementName.length();
			switch(len) {
			case 4:
				if (elementName.equals("name"))  return 6;
				break;
			case 5:
				if (elementName.equals("realm"))  return 5;
				break;
			case 22:
				if (elementName.equals("group-from-name-filter"))  return 38;
				break;
			case 14:
				if (elementName.equals("guid-attribute"))  return 52;
				break;
			case 28:
				if (elementName.equals("dynamic-group-name-attribute"))  return 45;
				if (elementName.equals("dynamic-member-url-attribute"))  return 46;
				break;
			case 25:
				if (elementName.equals("compatibility-object-name"))  return 7;
				if (elementName.equals("static-memberdn-attribute"))  return 42;
				break;
			case 26:
				if (elementName.equals("dynamic-group-object-class"))  return 44;
				break;
			}
			return super.getPropertyIndex(elementName);
		}

		/**
		 * Gives an explicit answer for indexes 0 through 52, of which only 15 returns true.
		 * Indexes outside that range go to the superclass.
		 */
		public  boolean isArray(int propIndex) {
			switch(propIndex) {
			case 0: return false;
			case 1: return false;
			case 2: return false;
			case 3: return false;
			case 4: return false;
			case 5: return false;
			case 6: return false;
			case 7: return false;
			case 8: return false;
			case 9: return false;
			case 10: return false;
			case 11: return false;
			case 12: return false;
			case 13: return false;
			case 14: return false;
			case 15: return true;
			case 16: return false;
			case 17: return false;
			case 18: return false;
			case 19: return false;
			case 20: return false;
			case 21: return false;
			case 22: return false;
			case 23: return false;
			case 24: return false;
			case 25: return false;
			case 26: return false;
			case 27: return false;
			case 28: return false;
			case 29: return false;
			case 30: return false;
			case 31: return false;
			case 32: return false;
			case 33: return false;
			case 34: return false;
			case 35: return false;
			case 36: return false;
			case 37: return false;
			case 38: return false;
			case 39: return false;
			case 40: return false;
			case 41: return false;
			case 42: return false;
			case 43: return false;
			case 44: return false;
			case 45: return false;
			case 46: return false;
			case 47: return false;
			case 48: return false;
			case 49: return false;
			case 50: return false;
			case 51: return false;
			case 52: return false;
			default: return super.isArray(propIndex);
			}
		}

		public  boolean isBean(int propIndex) {
			switch(propIndex) {
			default: return super.isBean(propIndex);
			}
		}

		public Munger.SchemaHelper getSchemaHelper(int propIndex) {
			switch(propIndex) {
			default: return super.getSchemaHelper(propIndex);
			}
		}

	}

	/**
	 * Keeps a typed reference to the bean so that computeDiff, finishCopy and inferSubTree can
	 * call this class's getters and setters.
	 */
	protected static class Helper extends weblogic.security.providers.authentication.LDAPAuthenticatorMBeanImpl.Helper {
		private IPlanetAuthenticatorMBeanImpl bean;

		protected Helper(IPlanetAuthenticatorMBeanImpl bean) {
			super(bean);
			this.bean = bean;
		}

		@Override
		public java.lang.String getPropertyName(int propIndex) {
			switch (propIndex) {
			case 5:
				return "Realm";
			case 6:
				return "Name";
			case 7:
				return "CompatibilityObjectName";
			case 38:
				return "GroupFromNameFilter";
			case 42:
				return "StaticMemberDNAttribute";
			case 44:
				return "DynamicGroupObjectClass";
			case 45:
				return "DynamicGroupNameAttribute";
			case 46:
				return "DynamicMemberURLAttribute";
			case 52:
				return "GuidAttribute";
			}
			return super.getPropertyName(propIndex);
		}

		/**
		 * Matches capitalised property names, such as "GuidAttribute" to 52, unlike the schema
		 * helpers, which match hyphenated element names. Unknown names go to the superclass.
		 */
		@Override
		public int getPropertyIndex(java.lang.String elementName) {
			if (elementName.equals("CompatibilityObjectName"))
				return 7;
			if (elementName.equals("DynamicGroupNameAttribute"))
				return 45;
			if (elementName.equals("DynamicGroupObjectClass"))
				return 44;
			if (elementName.equals("DynamicMemberURLAttribute"))
				return 46;
			if (elementName.equals("GroupFromNameFilter"))
				return 38;
			if (elementName.equals("GuidAttribute"))
				return 52;
			if (elementName.equals("Name"))
				return 6;
			if (elementName.equals("Realm"))
				return 5;
			if (elementName.equals("StaticMemberDNAttribute"))
				return 42;
			return super.getPropertyIndex(elementName);
		}

		/**
		 * Builds the combined iterator from an empty list, so this bean reports no child beans of
		 * its own.
		 */
		@Override
		public java.util.Iterator getChildren() {
			java.util.List iterators = new java.util.ArrayList();
			return new weblogic.utils.collections.CombinedIterator(iterators);
		}

		/**
		 * Runs the superclass comparison first, then compares this bean's value against the
		 * initial bean's value for each of eight properties. The cast assumes initialBean is of
		 * this class.
		 */
		@Override
		protected void computeDiff(weblogic.descriptor.internal.AbstractDescriptorBean initialBean) {
			try {
				// Any checked exception from the comparisons is turned into an AssertionError. A
				// ClassCastException from the cast is also caught here and wrapped in the same
				// way.
				super.computeDiff(initialBean);
				IPlanetAuthenticatorMBeanImpl _initial = (IPlanetAuthenticatorMBeanImpl) initialBean;
				computeDiff("CompatibilityObjectName", bean.getCompatibilityObjectName(),
						_initial.getCompatibilityObjectName(), false);
				computeDiff("DynamicGroupNameAttribute", bean.getDynamicGroupNameAttribute(),
						_initial.getDynamicGroupNameAttribute(), false);
				computeDiff("DynamicGroupObjectClass", bean.getDynamicGroupObjectClass(),
						_initial.getDynamicGroupObjectClass(), false);
				computeDiff("DynamicMemberURLAttribute", bean.getDynamicMemberURLAttribute(),
						_initial.getDynamicMemberURLAttribute(), false);
				computeDiff("GroupFromNameFilter", bean.getGroupFromNameFilter(), _initial.getGroupFromNameFilter(),
						false);
				computeDiff("GuidAttribute", bean.getGuidAttribute(), _initial.getGuidAttribute(), false);
				computeDiff("Name", bean.getName(), _initial.getName(), false);
				computeDiff("StaticMemberDNAttribute", bean.getStaticMemberDNAttribute(),
						_initial.getStaticMemberDNAttribute(), false);

			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		/**
		 * Applies one property update from the proposed bean to the source bean. Names that are
		 * not matched here go to the superclass.
		 */
		@Override
		protected void applyPropertyUpdate(BeanUpdateEvent event,
				BeanUpdateEvent.PropertyUpdate update) {
			try {
				IPlanetAuthenticatorMBeanImpl source = (IPlanetAuthenticatorMBeanImpl) event.getSourceBean();
				IPlanetAuthenticatorMBeanImpl proposed = (IPlanetAuthenticatorMBeanImpl) event.getProposedBean();
				java.lang.String propertyName = update.getPropertyName();
				int updateType = update.getUpdateType();
				// Derived updates are skipped completely, so no property changes for them.
				if (update.isDerivedUpdate())
					return;
				if (propertyName.equals("CompatibilityObjectName")) {
					source._conditionalUnset(update.isUnsetUpdate(), 7);
					
				} else if (propertyName.equals("DynamicGroupNameAttribute")) {
					// The proposed value is copied first, and only then is _conditionalUnset
					// called with the update's unset flag and the property's index. The same order
					// is used in each branch below.
					source.setDynamicGroupNameAttribute(proposed.getDynamicGroupNameAttribute());
					source._conditionalUnset(update.isUnsetUpdate(), 45);
					
				} else if (propertyName.equals("DynamicGroupObjectClass")) {
					source.setDynamicGroupObjectClass(proposed.getDynamicGroupObjectClass());
					source._conditionalUnset(update.isUnsetUpdate(), 44);
					
				} else if (propertyName.equals("DynamicMemberURLAttribute")) {
					source.setDynamicMemberURLAttribute(proposed.getDynamicMemberURLAttribute());
					source._conditionalUnset(update.isUnsetUpdate(), 46);
					
				} else if (propertyName.equals("GroupFromNameFilter")) {
					source.setGroupFromNameFilter(proposed.getGroupFromNameFilter());
					source._conditionalUnset(update.isUnsetUpdate(), 38);
					
				} else if (propertyName.equals("GuidAttribute")) {
					source.setGuidAttribute(proposed.getGuidAttribute());
					source._conditionalUnset(update.isUnsetUpdate(), 52);
					
				} else if (propertyName.equals("Name")) {
					source.setName(proposed.getName());
					source._conditionalUnset(update.isUnsetUpdate(), 6);
					
				} else if (propertyName.equals("Realm")) {
					
				} else if (propertyName.equals("StaticMemberDNAttribute")) {
					source.setStaticMemberDNAttribute(proposed.getStaticMemberDNAttribute());
					source._conditionalUnset(update.isUnsetUpdate(), 42);
					
				} else {
					// Any property name not owned by this class, including the superclass's own
					// properties, is applied by the superclass.
					super.applyPropertyUpdate(event, update);
				}

			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		/**
		 * The superclass copies its own properties first. After that, each property of this class
		 * is copied only if it is set on the source bean and its name is not in excludeProps. A
		 * null excludeProps excludes nothing.
		 */
		@Override
		protected weblogic.descriptor.internal.AbstractDescriptorBean finishCopy(
				weblogic.descriptor.internal.AbstractDescriptorBean initialCopy,
				boolean includeObsolete, java.util.List excludeProps) {
			try {
				IPlanetAuthenticatorMBeanImpl copy = (IPlanetAuthenticatorMBeanImpl) initialCopy;
				// Runs before this class's own copies, so the copy returned below already holds
				// the superclass properties.
				super.finishCopy(copy, includeObsolete, excludeProps);
				if (!(excludeProps != null && excludeProps.contains("CompatibilityObjectName")))
					if (bean.isCompatibilityObjectNameSet()) {
					}

				// A property that is not set is left untouched on the copy, so the copy keeps the
				// default written by its own constructor.
				if (!(excludeProps != null && excludeProps.contains("DynamicGroupNameAttribute")))
					if (bean.isDynamicGroupNameAttributeSet())
						copy.setDynamicGroupNameAttribute(bean.getDynamicGroupNameAttribute());

				if (!(excludeProps != null && excludeProps.contains("DynamicGroupObjectClass")))
					if (bean.isDynamicGroupObjectClassSet())
						copy.setDynamicGroupObjectClass(bean.getDynamicGroupObjectClass());

				if (!(excludeProps != null && excludeProps.contains("DynamicMemberURLAttribute")))
					if (bean.isDynamicMemberURLAttributeSet())
						copy.setDynamicMemberURLAttribute(bean.getDynamicMemberURLAttribute());

				if (!(excludeProps != null && excludeProps.contains("GroupFromNameFilter")))
					if (bean.isGroupFromNameFilterSet())
						copy.setGroupFromNameFilter(bean.getGroupFromNameFilter());

				if (!(excludeProps != null && excludeProps.contains("GuidAttribute")))
					if (bean.isGuidAttributeSet())
						copy.setGuidAttribute(bean.getGuidAttribute());

				if (!(excludeProps != null && excludeProps.contains("Name")))
					if (bean.isNameSet())
						copy.setName(bean.getName());

				if (!(excludeProps != null && excludeProps.contains("StaticMemberDNAttribute")))
					if (bean.isStaticMemberDNAttributeSet())
						copy.setStaticMemberDNAttribute(bean.getStaticMemberDNAttribute());

				// The copy passed in is returned, now filled in, rather than a new object.
				return copy;
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		/**
		 * The superclass infers its subtree first, then the same class and annotation are applied
		 * to the bean returned by getRealm.
		 */
		@Override
		protected void inferSubTree(java.lang.Class clazz, java.lang.Object annotation) {
			super.inferSubTree(clazz, annotation);
			java.lang.Object currentAnnotation = null;
			inferSubTree(bean.getRealm(), clazz, annotation);
		}
	}
}
