/*
 * Holds the configuration of an Active Directory authentication provider as a descriptor bean, and
 * forwards its user and group management operations to a customizer object created in the
 * constructor. Each property this class owns is a private field with a getter, a setter and an
 * is…Set query, all keyed by one fixed integer index. Setters report changes through _postSet, and
 * _initializeProperty assigns defaults both at construction and when a property is unset. The
 * nested SchemaHelper classes map XML element names to those indices and back; Helper maps Java
 * property names and drives diffing, update application and copying between two beans. Any index
 * or name not handled here is passed to the LDAPAuthenticatorMBeanImpl version, so the indices in
 * the setters, _initializeProperty, both schema helpers and Helper must agree.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.utils.collections.CombinedIterator;

/**
 * Adds the Active Directory properties (indices 5, 6, 7, 29 to 43 and 52 to 55) to those of the
 * LDAP authenticator bean; every lookup that misses here falls through to the parent
 * implementation.
 */
public class ActiveDirectoryAuthenticatorMBeanImpl extends LDAPAuthenticatorMBeanImpl
	implements ActiveDirectoryAuthenticatorMBean, Serializable
{
	/**
	 * Written by setCompatibilityObjectName and reset by _initializeProperty, but
	 * getCompatibilityObjectName answers from the customizer rather than from this field.
	 */
	private String _CompatibilityObjectName;
	private Boolean _EnableSIDtoGroupLookupCaching;
	private String _GroupBaseDN;
	private String _GroupFromNameFilter;
	private String _GuidAttribute;
	/**
	 * Boxed so the setter can accept null; _initializeProperty gives it 500.
	 */
	private Integer _MaxSIDToGroupLookupsInCache;
	private String _Name;
	/**
	 * Assigned by setRealm and reset to null by _initializeProperty, while getRealm returns the
	 * customizer's realm instead of this field.
	 */
	private RealmMBean _Realm;
	private String _StaticGroupDNsfromMemberDNFilter;
	private String _StaticGroupObjectClass;
	private String _StaticMemberDNAttribute;
	private Boolean _UseTokenGroupsForGroupMembershipLookup;
	private String _UserBaseDN;
	private String _UserFromNameFilter;
	private String _UserNameAttribute;
	private String _UserObjectClass;
	/**
	 * Receives every management operation plus the getRealm and getCompatibilityObjectName reads;
	 * built by both constructors around a RequiredModelMBeanWrapper of this bean, so those calls
	 * fail if the constructor did not finish.
	 */
	private ActiveDirectoryAuthenticatorImpl _customizer;
	/**
	 * One instance shared by all beans of this class, created in the static initializer and
	 * returned by _getSchemaHelper2.
	 */
	private static SchemaHelper2 _schemaHelper;

	/**
	 * Root-bean constructor: registers the descriptor, builds the customizer, then calls
	 * _initializeProperty(-1), which falls through every case and so gives all sixteen properties
	 * of this class their defaults.
	 */
	public ActiveDirectoryAuthenticatorMBeanImpl()
	{
		_initializeRootBean(getDescriptor());
		try
		{
			_customizer = new ActiveDirectoryAuthenticatorImpl(
				new RequiredModelMBeanWrapper(this));
		}
		catch (Exception ex)
		{
			// Runtime exceptions from building the customizer propagate unchanged; any checked
			// exception is wrapped, because a constructor cannot declare it.
			if (ex instanceof RuntimeException)
			{
				throw (RuntimeException) ex;
			}
			throw new UndeclaredThrowableException(ex);
		}
		// With -1 the return value is ignored; only the side effect of assigning defaults matters.
		_initializeProperty(-1);
	}

	/**
	 * Child-bean constructor: the parent bean and this bean's property index go to the superclass
	 * first, then the same three steps as the root constructor run in the same order.
	 */
	public ActiveDirectoryAuthenticatorMBeanImpl(DescriptorBean parent, int propIndex)
	{
		super(parent, propIndex);
		_initializeRootBean(getDescriptor());
		try
		{
			_customizer = new ActiveDirectoryAuthenticatorImpl(
				new RequiredModelMBeanWrapper(this));
		}
		catch (Exception ex)
		{
			if (ex instanceof RuntimeException)
			{
				throw (RuntimeException) ex;
			}
			throw new UndeclaredThrowableException(ex);
		}
		_initializeProperty(-1);
	}

	/**
	 * Each management operation from here on forwards its arguments unchanged to the customizer;
	 * declared exceptions such as NotFoundException pass through, and only MBeanException is
	 * wrapped in UndeclaredThrowableException, so callers never see it as a checked exception.
	 */
	public void changeUserPassword(String user, String oldPassword, String newPassword)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			_customizer.changeUserPassword(user, oldPassword, newPassword);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * The cursor methods (getCurrentName, haveCurrent, advance, close) pass the cursor string
	 * straight to the customizer, and any InvalidCursorException it throws reaches the caller
	 * unchanged.
	 */
	public String getCurrentName(String cursor)
		throws InvalidCursorException
	{
		try
		{
			return _customizer.getCurrentName(cursor);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean haveCurrent(String cursor)
		throws InvalidCursorException
	{
		try
		{
			return _customizer.haveCurrent(cursor);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * The pattern and maximum are not checked here; any range or format rule is applied by the
	 * customizer, which may throw InvalidParameterException.
	 */
	public String listGroupMembers(String groupName, String pattern, int maximum)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			return _customizer.listGroupMembers(groupName, pattern, maximum);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public String listGroups(String pattern, int maximum)
		throws InvalidParameterException
	{
		try
		{
			return _customizer.listGroups(pattern, maximum);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public String listMemberGroups(String member)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			return _customizer.listMemberGroups(member);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public String listUsers(String pattern, int maximum)
		throws InvalidParameterException
	{
		try
		{
			return _customizer.listUsers(pattern, maximum);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public void advance(String cursor)
		throws InvalidCursorException
	{
		try
		{
			_customizer.advance(cursor);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean groupExists(String groupName)
		throws InvalidParameterException
	{
		try
		{
			return _customizer.groupExists(groupName);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public void resetUserPassword(String user, String newPassword)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			_customizer.resetUserPassword(user, newPassword);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean userExists(String user)
		throws InvalidParameterException
	{
		try
		{
			return _customizer.userExists(user);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public void close(String cursor)
		throws InvalidCursorException
	{
		try
		{
			_customizer.close(cursor);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public String getGroupDescription(String groupName)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			return _customizer.getGroupDescription(groupName);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public String getUserDescription(String user)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			return _customizer.getUserDescription(user);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Reads the realm from the customizer, not from the _Realm field that setRealm writes.
	 */
	public RealmMBean getRealm()
	{
		return _customizer.getRealm();
	}

	public String getUserObjectClass()
	{
		return _UserObjectClass;
	}

	public boolean isMember(String groupName, String member, boolean directMember)
		throws NotFoundException, InvalidParameterException
	{
		try
		{
			return _customizer.isMember(groupName, member, directMember);
		}
		catch (MBeanException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	/**
	 * Index 5 is the realm's slot in the set-flag table, the same number used by
	 * _initializeProperty, _getElementName and Helper.
	 */
	public boolean isRealmSet()
	{
		return _isSet(5);
	}

	public boolean isUserObjectClassSet()
	{
		return _isSet(29);
	}

	/**
	 * Unlike the other setters this one only assigns the field; it makes no _postSet call for
	 * index 5.
	 */
	public void setRealm(RealmMBean value)
		throws InvalidAttributeValueException
	{
		RealmMBean _oldVal = _Realm;
		_Realm = value;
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
	 * _postSet receives the index, old value and new value; index 29 must match
	 * isUserObjectClassSet and the case that _unSet uses to restore the "user" default.
	 */
	public void setUserObjectClass(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _UserObjectClass;
		_UserObjectClass = value;
		_postSet(29, _oldVal, value);
	}

	public String getUserNameAttribute()
	{
		return _UserNameAttribute;
	}

	public boolean isUserNameAttributeSet()
	{
		return _isSet(30);
	}

	/**
	 * Surrounding whitespace is trimmed before storing, so " AD1 " is stored as "AD1"; null is
	 * kept as null rather than trimmed.
	 */
	public void setName(String value)
		throws InvalidAttributeValueException
	{
		value = (value == null ? null : value.trim());
		String _oldVal = _Name;
		_Name = value;
		_postSet(6, _oldVal, value);
	}

	/**
	 * Answers from the customizer, so a value stored by setCompatibilityObjectName is returned
	 * only if the customizer reports it.
	 */
	public String getCompatibilityObjectName()
	{
		return _customizer.getCompatibilityObjectName();
	}

	public boolean isCompatibilityObjectNameSet()
	{
		return _isSet(7);
	}

	/**
	 * Trims like setName and records the change under index 7.
	 */
	public void setCompatibilityObjectName(String value)
		throws InvalidAttributeValueException
	{
		value = (value == null ? null : value.trim());
		String _oldVal = _CompatibilityObjectName;
		_CompatibilityObjectName = value;
		_postSet(7, _oldVal, value);
	}

	public void setUserNameAttribute(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _UserNameAttribute;
		_UserNameAttribute = value;
		_postSet(30, _oldVal, value);
	}

	public String getUserBaseDN()
	{
		return _UserBaseDN;
	}

	public boolean isUserBaseDNSet()
	{
		return _isSet(32);
	}

	public void setUserBaseDN(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _UserBaseDN;
		_UserBaseDN = value;
		_postSet(32, _oldVal, value);
	}

	public String getUserFromNameFilter()
	{
		return _UserFromNameFilter;
	}

	public boolean isUserFromNameFilterSet()
	{
		return _isSet(34);
	}

	public void setUserFromNameFilter(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _UserFromNameFilter;
		_UserFromNameFilter = value;
		_postSet(34, _oldVal, value);
	}

	public String getGroupBaseDN()
	{
		return _GroupBaseDN;
	}

	public boolean isGroupBaseDNSet()
	{
		return _isSet(36);
	}

	/**
	 * May return null if null was set; _initializeProperty gives Boolean false.
	 */
	public Boolean getUseTokenGroupsForGroupMembershipLookup()
	{
		return _UseTokenGroupsForGroupMembershipLookup;
	}

	public boolean isUseTokenGroupsForGroupMembershipLookupSet()
	{
		return _isSet(53);
	}

	public void setGroupBaseDN(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _GroupBaseDN;
		_GroupBaseDN = value;
		_postSet(36, _oldVal, value);
	}

	/**
	 * No check is made on the value; null is stored and reported through _postSet like any other
	 * value.
	 */
	public void setUseTokenGroupsForGroupMembershipLookup(Boolean value)
		throws InvalidAttributeValueException
	{
		Boolean _oldVal = _UseTokenGroupsForGroupMembershipLookup;
		_UseTokenGroupsForGroupMembershipLookup = value;
		_postSet(53, _oldVal, value);
	}

	public Boolean getEnableSIDtoGroupLookupCaching()
	{
		return _EnableSIDtoGroupLookupCaching;
	}

	public boolean isEnableSIDtoGroupLookupCachingSet()
	{
		return _isSet(54);
	}

	public String getGroupFromNameFilter()
	{
		return _GroupFromNameFilter;
	}

	public boolean isGroupFromNameFilterSet()
	{
		return _isSet(38);
	}

	public void setEnableSIDtoGroupLookupCaching(Boolean value)
		throws InvalidAttributeValueException
	{
		Boolean _oldVal = _EnableSIDtoGroupLookupCaching;
		_EnableSIDtoGroupLookupCaching = value;
		_postSet(54, _oldVal, value);
	}

	/**
	 * Returns the boxed cache limit, 500 unless changed; null is possible after
	 * setMaxSIDToGroupLookupsInCache(null).
	 */
	public Integer getMaxSIDToGroupLookupsInCache()
	{
		return _MaxSIDToGroupLookupsInCache;
	}

	public boolean isMaxSIDToGroupLookupsInCacheSet()
	{
		return _isSet(55);
	}

	public void setGroupFromNameFilter(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _GroupFromNameFilter;
		_GroupFromNameFilter = value;
		_postSet(38, _oldVal, value);
	}

	public void setMaxSIDToGroupLookupsInCache(Integer value)
		throws InvalidAttributeValueException
	{
		Integer _oldVal = _MaxSIDToGroupLookupsInCache;
		_MaxSIDToGroupLookupsInCache = value;
		_postSet(55, _oldVal, value);
	}

	public String getStaticGroupObjectClass()
	{
		return _StaticGroupObjectClass;
	}

	public boolean isStaticGroupObjectClassSet()
	{
		return _isSet(40);
	}

	public void setStaticGroupObjectClass(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _StaticGroupObjectClass;
		_StaticGroupObjectClass = value;
		_postSet(40, _oldVal, value);
	}

	public String getStaticMemberDNAttribute()
	{
		return _StaticMemberDNAttribute;
	}

	public boolean isStaticMemberDNAttributeSet()
	{
		return _isSet(42);
	}

	public void setStaticMemberDNAttribute(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _StaticMemberDNAttribute;
		_StaticMemberDNAttribute = value;
		_postSet(42, _oldVal, value);
	}

	public String getStaticGroupDNsfromMemberDNFilter()
	{
		return _StaticGroupDNsfromMemberDNFilter;
	}

	public boolean isStaticGroupDNsfromMemberDNFilterSet()
	{
		return _isSet(43);
	}

	public void setStaticGroupDNsfromMemberDNFilter(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _StaticGroupDNsfromMemberDNFilter;
		_StaticGroupDNsfromMemberDNFilter = value;
		_postSet(43, _oldVal, value);
	}

	public String getGuidAttribute()
	{
		return _GuidAttribute;
	}

	public boolean isGuidAttributeSet()
	{
		return _isSet(52);
	}

	public void setGuidAttribute(String value)
		throws InvalidAttributeValueException
	{
		String _oldVal = _GuidAttribute;
		_GuidAttribute = value;
		_postSet(52, _oldVal, value);
	}

	/**
	 * _getKey, _validate and _isAnythingSet add nothing of their own and defer entirely to the
	 * LDAP authenticator bean.
	 */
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
	 * Unsetting restores the default in two steps: if _initializeProperty recognises the index it
	 * has already reset the field, so only the set flag is cleared; otherwise the index belongs to
	 * a parent class and is handed to super.
	 */
	protected void _unSet(int propIndex)
	{
		if (!_initializeProperty(propIndex))
		{
			super._unSet(propIndex);
			return;
		}
		// Example: _unSet(36) resets GroupBaseDN to "ou=WLSGROUPS,dc=example,dc=com", returns
		// true, then marks index 36 not set.
		_markSet(propIndex, false);
	}

	/**
	 * Each call builds a new Helper bound to this bean; Helper is what performs diff, update and
	 * copy for the properties below.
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
	 * Assigns defaults by falling through a switch: a non-negative index sets just that property
	 * and returns true, or returns false when the index is not one of this class's; -1 starts at
	 * the first case and runs through every case to the final break, returning true.
	 */
	private boolean _initializeProperty(int propIndex)
	{
		boolean initOne = propIndex > -1;
		// Case 7 is first in the switch, so starting there reaches every case; a new property must
		// be placed before the final case 29, or full initialisation would not reach it.
		int initIndex = (initOne ? propIndex : 7);
		try
		{
			// Starting at the first case, all properties fall through to their defaults
			switch (initIndex)
			{
				case 7:
					_CompatibilityObjectName = null;
					// Stops after one assignment when a single property is being reset; without
					// this check _unSet would overwrite every later property's value too.
					if (initOne)
					{
						return true;
					}
				case 54:
					// Both lookup Boolean flags start false; the Integer cache limit below starts
					// at 500.
					_EnableSIDtoGroupLookupCaching = new Boolean(false);
					if (initOne)
					{
						return true;
					}
				case 36:
					_GroupBaseDN = "ou=WLSGROUPS,dc=example,dc=com";
					if (initOne)
					{
						return true;
					}
				case 38:
					_GroupFromNameFilter = "(&(cn=%g)(objectclass=group))";
					if (initOne)
					{
						return true;
					}
				case 52:
					_GuidAttribute = "objectguid";
					if (initOne)
					{
						return true;
					}
				case 55:
					_MaxSIDToGroupLookupsInCache = new Integer(500);
					if (initOne)
					{
						return true;
					}
				case 6:
					_Name = "ActiveDirectoryAuthenticator";
					if (initOne)
					{
						return true;
					}
				case 5:
					_Realm = null;
					if (initOne)
					{
						return true;
					}
				case 43:
					_StaticGroupDNsfromMemberDNFilter = "(&(member=%M)(objectclass=group))";
					if (initOne)
					{
						return true;
					}
				case 40:
					_StaticGroupObjectClass = "group";
					if (initOne)
					{
						return true;
					}
				case 42:
					_StaticMemberDNAttribute = "member";
					if (initOne)
					{
						return true;
					}
				case 53:
					_UseTokenGroupsForGroupMembershipLookup = new Boolean(false);
					if (initOne)
					{
						return true;
					}
				case 32:
					_UserBaseDN = "ou=WLSMEMBERS,dc=example,dc=com";
					if (initOne)
					{
						return true;
					}
				case 34:
					_UserFromNameFilter = "(&(cn=%u)(objectclass=user))";
					if (initOne)
					{
						return true;
					}
				case 30:
					_UserNameAttribute = "cn";
					if (initOne)
					{
						return true;
					}
				// Last case; its break keeps full initialisation from dropping into default, so
				// the method returns true.
				case 29:
					_UserObjectClass = "user";
					if (initOne)
					{
						return true;
					}
					break;
				// Unknown indices, for example 15, set nothing; for a single index this leads to
				// return false, which tells _unSet to delegate to super.
				default:
					break;
			}
			if (initOne)
			{
				return false;
			}
			return true;
		}
		catch (RuntimeException rte)
		{
			throw rte;
		}
		catch (Exception e)
		{
			// The switch only assigns fields, so no checked exception is expected; one is turned
			// into an AssertionError, while runtime exceptions are rethrown as they are.
			throw (Error) new AssertionError("Impossible Exception").initCause(e);
		}
	}

	/**
	 * Returns a new SchemaHelper on every call, whereas _getSchemaHelper2 always returns the one
	 * shared SchemaHelper2 instance.
	 */
	public Munger.SchemaHelper _getSchemaHelper()
	{
		return new SchemaHelper();
	}

	/**
	 * Maps each owned index to its XML element name; these names must match both getPropertyIndex
	 * tables so a name and index convert back and forth.
	 */
	public String _getElementName(int propIndex)
	{
		switch (propIndex)
		{
			case 5:
				return "realm";
			case 6:
				return "name";
			case 7:
				return "compatibility-object-name";
			case 29:
				return "user-object-class";
			case 30:
				return "user-name-attribute";
			case 32:
				return "user-basedn";
			case 34:
				return "user-from-name-filter";
			case 36:
				return "group-basedn";
			case 38:
				return "group-from-name-filter";
			case 40:
				return "static-group-object-class";
			case 42:
				return "static-memberdn-attribute";
			case 43:
				return "static-group-dns-from-member-dn-filter";
			case 52:
				return "guid-attribute";
			case 53:
				return "use-token-groups-for-group-membership-lookup";
			case 54:
				return "enable-sid-to-group-lookup-caching";
			case 55:
				return "maxsid-to-group-lookups-in-cache";
		}
		// Indices owned by parent classes resolve there; an index nobody owns gets whatever the
		// parent returns.
		return super._getElementName(propIndex);
	}

	/**
	 * Location of the XML schema that describes this bean's descriptor element.
	 */
	protected String getSchemaLocation()
	{
		return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
	}

	/**
	 * Namespace in which this bean's XML elements are written and read.
	 */
	protected String getTargetNamespace()
	{
		return "http://xmlns.oracle.com/weblogic/security/wls";
	}

	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2()
	{
		return _schemaHelper;
	}

	/**
	 * Names the management interface this bean implements, as a fully qualified class name.
	 */
	public String wls_getInterfaceClassName()
	{
		return "weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean";
	}

	/**
	 * Runs once when the class loads, so _getSchemaHelper2 never returns null.
	 */
	static
	{
		_schemaHelper = new SchemaHelper2();
	}
	/**
	 * Schema helper for the descriptor framework, extending the LDAP version with this class's
	 * element names and indices.
	 */
	public static class SchemaHelper2
		extends LDAPAuthenticatorMBeanImpl.SchemaHelper2
		implements weblogic.descriptor.internal.SchemaHelper
	{

		/**
		 * Switches on the name's length first so at most three string comparisons run; for example
		 * "group-basedn" has length 12 and returns 36, while "group-base" (length 10) matches
		 * nothing here and goes to super. A null name throws NullPointerException from length().
		 */
		public int getPropertyIndex(String elementName)
		{
			switch (elementName.length())
			{
				case 4:
					if (elementName.equals("name"))
					{
						return 6;
					}
					break;
				case 5:
					if (elementName.equals("realm"))
					{
						return 5;
					}
					break;
				case 11:
					if (elementName.equals("user-basedn"))
					{
						return 32;
					}
					break;
				case 12:
					if (elementName.equals("group-basedn"))
					{
						return 36;
					}
					break;
				case 14:
					if (elementName.equals("guid-attribute"))
					{
						return 52;
					}
					break;
				case 17:
					if (elementName.equals("user-object-class"))
					{
						return 29;
					}
					break;
				case 19:
					if (elementName.equals("user-name-attribute"))
					{
						return 30;
					}
					break;
				case 21:
					if (elementName.equals("user-from-name-filter"))
					{
						return 34;
					}
					break;
				case 22:
					if (elementName.equals("group-from-name-filter"))
					{
						return 38;
					}
					break;
				// Three element names share length 25, so each is tried in turn before giving up.
				case 25:
					if (elementName.equals("compatibility-object-name"))
					{
						return 7;
					}
					else if (elementName.equals("static-group-object-class"))
					{
						return 40;
					}
					else if (elementName.equals("static-memberdn-attribute"))
					{
						return 42;
					}
					break;
				case 32:
					if (elementName.equals("maxsid-to-group-lookups-in-cache"))
					{
						return 55;
					}
					break;
				case 34:
					if (elementName.equals("enable-sid-to-group-lookup-caching"))
					{
						return 54;
					}
					break;
				case 38:
					if (elementName.equals("static-group-dns-from-member-dn-filter"))
					{
						return 43;
					}
					break;
				case 44:
					if (elementName.equals("use-token-groups-for-group-membership-lookup"))
					{
						return 53;
					}
					break;
			}
			// Reached for any name not owned here, including a right-length name that matched none
			// of the tested strings.
			return super.getPropertyIndex(elementName);

		}


		/**
		 * No property of this class has its own nested helper, so every index is resolved by the
		 * parent.
		 */
		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex)
		{
			switch (propIndex)
			{

				default:
					return super.getSchemaHelper(propIndex);

			}
		}


		/**
		 * Name of the root XML element for this bean type, returned as stored.
		 */
		public String getRootElementName()
		{
			return "active-directory-authenticatorm";
		}


		public String getElementName(int propIndex)
		{
			switch (propIndex)
			{
				case 5:
					return "realm";
				case 6:
					return "name";
				case 7:
					return "compatibility-object-name";
				case 29:
					return "user-object-class";
				case 30:
					return "user-name-attribute";
				case 32:
					return "user-basedn";
				case 34:
					return "user-from-name-filter";
				case 36:
					return "group-basedn";
				case 38:
					return "group-from-name-filter";
				case 40:
					return "static-group-object-class";
				case 42:
					return "static-memberdn-attribute";
				case 43:
					return "static-group-dns-from-member-dn-filter";
				case 52:
					return "guid-attribute";
				case 53:
					return "use-token-groups-for-group-membership-lookup";
				case 54:
					return "enable-sid-to-group-lookup-caching";
				case 55:
					return "maxsid-to-group-lookups-in-cache";
				default:
					return super.getElementName(propIndex);
			}
		}


		/**
		 * Index 15 is reported as an array property; every other index is decided by the parent
		 * helper.
		 */
		public boolean isArray(int propIndex)
		{
			switch (propIndex)
			{
				case 15:
					return true;
				default:
					return super.isArray(propIndex);
			}
		}


		/**
		 * No property of this class is a child bean, so every index is resolved by the parent.
		 */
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
	 * Munger-facing schema helper; its name-to-index table is identical to SchemaHelper2's and the
	 * two must be changed together.
	 */
	public static class SchemaHelper
		extends LDAPAuthenticatorMBeanImpl.SchemaHelper
		implements Munger.SchemaHelper
	{

		public int getPropertyIndex(String elementName)
		{
			switch (elementName.length())
			{
				case 4:
					if (elementName.equals("name"))
					{
						return 6;
					}
					break;
				case 5:
					if (elementName.equals("realm"))
					{
						return 5;
					}
					break;
				case 11:
					if (elementName.equals("user-basedn"))
					{
						return 32;
					}
					break;
				case 12:
					if (elementName.equals("group-basedn"))
					{
						return 36;
					}
					break;
				case 14:
					if (elementName.equals("guid-attribute"))
					{
						return 52;
					}
					break;
				case 17:
					if (elementName.equals("user-object-class"))
					{
						return 29;
					}
					break;
				case 19:
					if (elementName.equals("user-name-attribute"))
					{
						return 30;
					}
					break;
				case 21:
					if (elementName.equals("user-from-name-filter"))
					{
						return 34;
					}
					break;
				case 22:
					if (elementName.equals("group-from-name-filter"))
					{
						return 38;
					}
					break;
				case 25:
					if (elementName.equals("compatibility-object-name"))
					{
						return 7;
					}
					else if (elementName.equals("static-group-object-class"))
					{
						return 40;
					}
					else if (elementName.equals("static-memberdn-attribute"))
					{
						return 42;
					}
					break;
				case 32:
					if (elementName.equals("maxsid-to-group-lookups-in-cache"))
					{
						return 55;
					}
					break;
				case 34:
					if (elementName.equals("enable-sid-to-group-lookup-caching"))
					{
						return 54;
					}
					break;
				case 38:
					if (elementName.equals("static-group-dns-from-member-dn-filter"))
					{
						return 43;
					}
					break;
				case 44:
					if (elementName.equals("use-token-groups-for-group-membership-lookup"))
					{
						return 53;
					}
					break;
			}
			return super.getPropertyIndex(elementName);

		}


		/**
		 * Answers indices 0 to 55 directly, all false except 15; only indices outside that range
		 * reach the parent.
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
					return false;
				case 9:
					return false;
				case 10:
					return false;
				case 11:
					return false;
				case 12:
					return false;
				case 13:
					return false;
				case 14:
					return false;
				// The single array property in this table, matching SchemaHelper2.isArray.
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
				case 26:
					return false;
				case 27:
					return false;
				case 28:
					return false;
				case 29:
					return false;
				case 30:
					return false;
				case 31:
					return false;
				case 32:
					return false;
				case 33:
					return false;
				case 34:
					return false;
				case 35:
					return false;
				case 36:
					return false;
				case 37:
					return false;
				case 38:
					return false;
				case 39:
					return false;
				case 40:
					return false;
				case 41:
					return false;
				case 42:
					return false;
				case 43:
					return false;
				case 44:
					return false;
				case 45:
					return false;
				case 46:
					return false;
				case 47:
					return false;
				case 48:
					return false;
				case 49:
					return false;
				case 50:
					return false;
				case 51:
					return false;
				case 52:
					return false;
				case 53:
					return false;
				case 54:
					return false;
				case 55:
					return false;
				// Negative indices and those above 55 fall through to here.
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
	 * Descriptor helper for this bean type, mapping Java property names to indices and doing diff,
	 * update and copy over this class's properties before or after the parent's.
	 */
	protected static class Helper
		extends LDAPAuthenticatorMBeanImpl.Helper
	{

		/**
		 * The bean whose values are read in computeDiff and finishCopy; fixed by the constructor.
		 */
		private ActiveDirectoryAuthenticatorMBeanImpl bean;


		protected Helper(ActiveDirectoryAuthenticatorMBeanImpl bean)
		{
			super(bean);
			this.bean = bean;
		}


		/**
		 * Returns the Java property name for an owned index, such as 36 for "GroupBaseDN"; these
		 * must equal the strings used in computeDiff, applyPropertyUpdate and finishCopy.
		 */
		public String getPropertyName(int propIndex)
		{
			switch (propIndex)
			{
				case 5:
					return "Realm";
				case 6:
					return "Name";
				case 7:
					return "CompatibilityObjectName";
				case 29:
					return "UserObjectClass";
				case 30:
					return "UserNameAttribute";
				case 32:
					return "UserBaseDN";
				case 34:
					return "UserFromNameFilter";
				case 36:
					return "GroupBaseDN";
				case 38:
					return "GroupFromNameFilter";
				case 40:
					return "StaticGroupObjectClass";
				case 42:
					return "StaticMemberDNAttribute";
				case 43:
					return "StaticGroupDNsfromMemberDNFilter";
				case 52:
					return "GuidAttribute";
				case 53:
					return "UseTokenGroupsForGroupMembershipLookup";
				case 54:
					return "EnableSIDtoGroupLookupCaching";
				case 55:
					return "MaxSIDToGroupLookupsInCache";
			}
			return super.getPropertyName(propIndex);
		}


		/**
		 * Tests each name in turn with equals, so the comparison is case-sensitive; "groupBaseDN"
		 * is not matched here and goes to super. A null name throws NullPointerException.
		 */
		public int getPropertyIndex(String propName)
		{
			if (propName.equals("CompatibilityObjectName"))
			{
				return 7;
			}
			if (propName.equals("EnableSIDtoGroupLookupCaching"))
			{
				return 54;
			}
			if (propName.equals("GroupBaseDN"))
			{
				return 36;
			}
			if (propName.equals("GroupFromNameFilter"))
			{
				return 38;
			}
			if (propName.equals("GuidAttribute"))
			{
				return 52;
			}
			if (propName.equals("MaxSIDToGroupLookupsInCache"))
			{
				return 55;
			}
			if (propName.equals("Name"))
			{
				return 6;
			}
			if (propName.equals("Realm"))
			{
				return 5;
			}
			if (propName.equals("StaticGroupDNsfromMemberDNFilter"))
			{
				return 43;
			}
			if (propName.equals("StaticGroupObjectClass"))
			{
				return 40;
			}
			if (propName.equals("StaticMemberDNAttribute"))
			{
				return 42;
			}
			if (propName.equals("UseTokenGroupsForGroupMembershipLookup"))
			{
				return 53;
			}
			if (propName.equals("UserBaseDN"))
			{
				return 32;
			}
			if (propName.equals("UserFromNameFilter"))
			{
				return 34;
			}
			if (propName.equals("UserNameAttribute"))
			{
				return 30;
			}
			if (propName.equals("UserObjectClass"))
			{
				return 29;
			}
			return super.getPropertyIndex(propName);

		}


		/**
		 * The list is left empty, so the combined iterator yields no children.
		 */
		public Iterator getChildren()
		{
			List iterators = new ArrayList();
			return new CombinedIterator(iterators);

		}


		//
		// Computes the differences between two Beans.
		//
		protected void computeDiff(AbstractDescriptorBean initialBean)
		{
			// The parent's properties are compared first; then each of this class's properties
			// except Realm is compared between this helper's bean and the initial bean. Any
			// exception, runtime ones included, becomes an AssertionError, since the catch below
			// covers every Exception.
			try
			{
				super.computeDiff(initialBean);
				ActiveDirectoryAuthenticatorMBeanImpl proposedBean = this.bean;
				// The initial bean must be of this class; any other type throws
				// ClassCastException, which is then wrapped like any other exception.
				ActiveDirectoryAuthenticatorMBeanImpl _otherTyped = (ActiveDirectoryAuthenticatorMBeanImpl) initialBean;
				// CompatibilityObjectName is compared through the getter, so customizer values are
				// compared rather than the stored fields.
				this.computeDiff("CompatibilityObjectName", proposedBean.getCompatibilityObjectName(), _otherTyped.getCompatibilityObjectName(), false);
				this.computeDiff("EnableSIDtoGroupLookupCaching", proposedBean.getEnableSIDtoGroupLookupCaching(), _otherTyped.getEnableSIDtoGroupLookupCaching(), false);
				this.computeDiff("GroupBaseDN", proposedBean.getGroupBaseDN(), _otherTyped.getGroupBaseDN(), false);
				this.computeDiff("GroupFromNameFilter", proposedBean.getGroupFromNameFilter(), _otherTyped.getGroupFromNameFilter(), false);
				this.computeDiff("GuidAttribute", proposedBean.getGuidAttribute(), _otherTyped.getGuidAttribute(), false);
				this.computeDiff("MaxSIDToGroupLookupsInCache", proposedBean.getMaxSIDToGroupLookupsInCache(), _otherTyped.getMaxSIDToGroupLookupsInCache(), false);
				this.computeDiff("Name", proposedBean.getName(), _otherTyped.getName(), false);
				this.computeDiff("StaticGroupDNsfromMemberDNFilter", proposedBean.getStaticGroupDNsfromMemberDNFilter(), _otherTyped.getStaticGroupDNsfromMemberDNFilter(), false);
				this.computeDiff("StaticGroupObjectClass", proposedBean.getStaticGroupObjectClass(), _otherTyped.getStaticGroupObjectClass(), false);
				this.computeDiff("StaticMemberDNAttribute", proposedBean.getStaticMemberDNAttribute(), _otherTyped.getStaticMemberDNAttribute(), false);
				this.computeDiff("UseTokenGroupsForGroupMembershipLookup", proposedBean.getUseTokenGroupsForGroupMembershipLookup(), _otherTyped.getUseTokenGroupsForGroupMembershipLookup(), false);
				this.computeDiff("UserBaseDN", proposedBean.getUserBaseDN(), _otherTyped.getUserBaseDN(), false);
				this.computeDiff("UserFromNameFilter", proposedBean.getUserFromNameFilter(), _otherTyped.getUserFromNameFilter(), false);
				this.computeDiff("UserNameAttribute", proposedBean.getUserNameAttribute(), _otherTyped.getUserNameAttribute(), false);
				this.computeDiff("UserObjectClass", proposedBean.getUserObjectClass(), _otherTyped.getUserObjectClass(), false);
			}
			catch (Exception ex)
			{
				throw (Error) new AssertionError("Impossible Exception")
					.initCause(ex);
			}
		}

		/**
		 * Applies one accepted change from the proposed bean to the original bean by copying the
		 * proposed value through the original's setter, so the change also goes through _postSet,
		 * and then passes the update's unset flag with the matching index to _conditionalUnset.
		 */
		protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
		{
			try
			{
				ActiveDirectoryAuthenticatorMBeanImpl originalBean = (ActiveDirectoryAuthenticatorMBeanImpl) event.getSourceBean();
				ActiveDirectoryAuthenticatorMBeanImpl proposedBean = (ActiveDirectoryAuthenticatorMBeanImpl) event.getProposedBean();
				String propertyName = update.getPropertyName();
				int updateType = update.getUpdateType();
				// Derived updates change nothing here and return at once.
				if (update.isDerivedUpdate())
				{
					return;
				}

				if (propertyName.equals("CompatibilityObjectName"))
				{
					// Only the unset step runs for this property; the proposed value is not copied
					// over.
					originalBean._conditionalUnset(update.isUnsetUpdate(), 7);

				}
				else if (propertyName.equals("EnableSIDtoGroupLookupCaching"))
				{
					// The value is set before _conditionalUnset runs, so an unset update is
					// handled after the copy rather than before it.
					originalBean.setEnableSIDtoGroupLookupCaching(proposedBean.getEnableSIDtoGroupLookupCaching());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 54);

				}
				else if (propertyName.equals("GroupBaseDN"))
				{
					originalBean.setGroupBaseDN(proposedBean.getGroupBaseDN());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 36);

				}
				else if (propertyName.equals("GroupFromNameFilter"))
				{
					originalBean.setGroupFromNameFilter(proposedBean.getGroupFromNameFilter());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 38);

				}
				else if (propertyName.equals("GuidAttribute"))
				{
					originalBean.setGuidAttribute(proposedBean.getGuidAttribute());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 52);

				}
				else if (propertyName.equals("MaxSIDToGroupLookupsInCache"))
				{
					originalBean.setMaxSIDToGroupLookupsInCache(proposedBean.getMaxSIDToGroupLookupsInCache());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 55);

				}
				else if (propertyName.equals("Name"))
				{
					originalBean.setName(proposedBean.getName());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 6);

				}
				else if (propertyName.equals("Realm"))
				{
					// Realm updates are ignored
				}
				else if (propertyName.equals("StaticGroupDNsfromMemberDNFilter"))
				{
					originalBean.setStaticGroupDNsfromMemberDNFilter(proposedBean.getStaticGroupDNsfromMemberDNFilter());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 43);

				}
				else if (propertyName.equals("StaticGroupObjectClass"))
				{
					originalBean.setStaticGroupObjectClass(proposedBean.getStaticGroupObjectClass());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 40);

				}
				else if (propertyName.equals("StaticMemberDNAttribute"))
				{
					originalBean.setStaticMemberDNAttribute(proposedBean.getStaticMemberDNAttribute());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 42);

				}
				else if (propertyName.equals("UseTokenGroupsForGroupMembershipLookup"))
				{
					originalBean.setUseTokenGroupsForGroupMembershipLookup(proposedBean.getUseTokenGroupsForGroupMembershipLookup());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 53);

				}
				else if (propertyName.equals("UserBaseDN"))
				{
					originalBean.setUserBaseDN(proposedBean.getUserBaseDN());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 32);

				}
				else if (propertyName.equals("UserFromNameFilter"))
				{
					originalBean.setUserFromNameFilter(proposedBean.getUserFromNameFilter());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 34);

				}
				else if (propertyName.equals("UserNameAttribute"))
				{
					originalBean.setUserNameAttribute(proposedBean.getUserNameAttribute());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 30);

				}
				else if (propertyName.equals("UserObjectClass"))
				{
					originalBean.setUserObjectClass(proposedBean.getUserObjectClass());
					originalBean._conditionalUnset(update.isUnsetUpdate(), 29);

				}
				else
				{
					// Names not owned here, for example those of LDAP properties, are applied by
					// the parent helper.
					super.applyPropertyUpdate(event, update);

				}
			}
			catch (RuntimeException rte)
			{
				// Runtime exceptions from the setters propagate; checked ones, which the setters
				// declare but are not expected here, become AssertionError.
				throw rte;
			}
			catch (Exception e)
			{
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}


		//
		// Copies the set, non-excluded properties of the Bean onto the copy.
		//
		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean abdb, boolean includeObsolete, List excludeProps)
		{
			// A property is copied only if it is set on the source and excludeProps is null or
			// lacks its name; unset properties keep the defaults the copy already has from its
			// constructor.
			try
			{
				ActiveDirectoryAuthenticatorMBeanImpl _copy = (ActiveDirectoryAuthenticatorMBeanImpl) abdb;
				// The parent's properties are copied before this class's, onto the same object.
				super.finishCopy(_copy, includeObsolete, excludeProps);
				// The test runs but the block is empty, so CompatibilityObjectName is never
				// copied; Realm is not handled here at all.
				if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName"))
					&& this.bean.isCompatibilityObjectNameSet())

				{
					// CompatibilityObjectName is not copied
				}
				if ((excludeProps == null || !excludeProps.contains("EnableSIDtoGroupLookupCaching"))
					&& this.bean.isEnableSIDtoGroupLookupCachingSet())

				{
					// Each copy goes through the copy's setter, so its set flag and change
					// reporting follow the same path as a direct set; Name and
					// CompatibilityObjectName values are trimmed again.
					_copy.setEnableSIDtoGroupLookupCaching(this.bean.getEnableSIDtoGroupLookupCaching());

				}
				if ((excludeProps == null || !excludeProps.contains("GroupBaseDN"))
					&& this.bean.isGroupBaseDNSet())

				{
					_copy.setGroupBaseDN(this.bean.getGroupBaseDN());

				}
				if ((excludeProps == null || !excludeProps.contains("GroupFromNameFilter"))
					&& this.bean.isGroupFromNameFilterSet())

				{
					_copy.setGroupFromNameFilter(this.bean.getGroupFromNameFilter());

				}
				if ((excludeProps == null || !excludeProps.contains("GuidAttribute"))
					&& this.bean.isGuidAttributeSet())

				{
					_copy.setGuidAttribute(this.bean.getGuidAttribute());

				}
				if ((excludeProps == null || !excludeProps.contains("MaxSIDToGroupLookupsInCache"))
					&& this.bean.isMaxSIDToGroupLookupsInCacheSet())

				{
					_copy.setMaxSIDToGroupLookupsInCache(this.bean.getMaxSIDToGroupLookupsInCache());

				}
				if ((excludeProps == null || !excludeProps.contains("Name"))
					&& this.bean.isNameSet())

				{
					_copy.setName(this.bean.getName());

				}
				if ((excludeProps == null || !excludeProps.contains("StaticGroupDNsfromMemberDNFilter"))
					&& this.bean.isStaticGroupDNsfromMemberDNFilterSet())

				{
					_copy.setStaticGroupDNsfromMemberDNFilter(this.bean.getStaticGroupDNsfromMemberDNFilter());

				}
				if ((excludeProps == null || !excludeProps.contains("StaticGroupObjectClass"))
					&& this.bean.isStaticGroupObjectClassSet())

				{
					_copy.setStaticGroupObjectClass(this.bean.getStaticGroupObjectClass());

				}
				if ((excludeProps == null || !excludeProps.contains("StaticMemberDNAttribute"))
					&& this.bean.isStaticMemberDNAttributeSet())

				{
					_copy.setStaticMemberDNAttribute(this.bean.getStaticMemberDNAttribute());

				}
				if ((excludeProps == null || !excludeProps.contains("UseTokenGroupsForGroupMembershipLookup"))
					&& this.bean.isUseTokenGroupsForGroupMembershipLookupSet())

				{
					_copy.setUseTokenGroupsForGroupMembershipLookup(this.bean.getUseTokenGroupsForGroupMembershipLookup());

				}
				if ((excludeProps == null || !excludeProps.contains("UserBaseDN"))
					&& this.bean.isUserBaseDNSet())

				{
					_copy.setUserBaseDN(this.bean.getUserBaseDN());

				}
				if ((excludeProps == null || !excludeProps.contains("UserFromNameFilter"))
					&& this.bean.isUserFromNameFilterSet())

				{
					_copy.setUserFromNameFilter(this.bean.getUserFromNameFilter());

				}
				if ((excludeProps == null || !excludeProps.contains("UserNameAttribute"))
					&& this.bean.isUserNameAttributeSet())

				{
					_copy.setUserNameAttribute(this.bean.getUserNameAttribute());

				}
				if ((excludeProps == null || !excludeProps.contains("UserObjectClass"))
					&& this.bean.isUserObjectClassSet())

				{
					_copy.setUserObjectClass(this.bean.getUserObjectClass());

				}
				// Returns the same object that was passed in, now filled in.
				return _copy;
			}
			catch (RuntimeException rte)
			{
				throw rte;
			}
			catch (Exception e)
			{
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}


		//
		// Infers the sub tree of the realm bean using the annotation.
		//
		protected void inferSubTree(Class clazz, Object annotation)
		{
			// After the parent's inference, the realm is processed too, taken from getRealm and
			// thus from the customizer rather than the _Realm field.
			super.inferSubTree(clazz, annotation);
			Object current = null;
			inferSubTree(this.bean.getRealm(), clazz, annotation);
		}

	}

}
