package weblogic.security.providers.saml.registry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.Munger;
import weblogic.management.security.RealmMBean;

/**
 * Descriptor bean for the relying-party registry. It owns property indexes 5 (Realm), 6 (Name)
 * and 7 (CompatibilityObjectName). Every operation is forwarded to _customizer. These indexes must
 * agree across _isSet, _postSet, _initializeProperty, _getElementName and the helper classes.
 */
public class SAMLRelyingPartyRegistryMBeanImpl extends SAMLPartnerRegistryMBeanImpl implements SAMLRelyingPartyRegistryMBean, Serializable {
	private String _CompatibilityObjectName;
	private String _Name;
	private RealmMBean _Realm;
	private SAMLRelyingPartyRegistryImpl _customizer;
	/**
	 * Shared by all instances and returned by _getSchemaHelper2.
	 */
	private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

	public SAMLRelyingPartyRegistryMBeanImpl() {
		try {
			// The customizer receives a wrapper around this bean, so this bean is built before it.
			// Checked exceptions become UndeclaredThrowableException because the constructor
			// declares none.
			_customizer = new SAMLRelyingPartyRegistryImpl(new weblogic.management.commo.RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException) e;
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		// This runs after the customizer exists. It resets indexes 7, 6 and 5 to their defaults,
		// so Name starts as "SAMLRelyingPartyRegistry".
		_initializeProperty(-1);
	}

	public SAMLRelyingPartyRegistryMBeanImpl(weblogic.descriptor.DescriptorBean descriptor, int initialTransientState) {
		super(descriptor, initialTransientState);
		try {
			_customizer = new SAMLRelyingPartyRegistryImpl(new weblogic.management.commo.RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException) e;
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		_initializeProperty(-1);
	}

	/**
	 * The interface does not declare MBeanException, so it is rethrown as
	 * UndeclaredThrowableException. The other declared exceptions pass through. Every forwarding
	 * method below follows this pattern.
	 */
	public java.lang.String listRelyingParties(java.lang.String partnerIdWildcard, int maxToReturn) throws weblogic.management.utils.InvalidCursorException, weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.listRelyingParties(partnerIdWildcard, maxToReturn);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public boolean relyingPartyExists(java.lang.String partnerId) throws weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.relyingPartyExists(partnerId);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public weblogic.security.providers.saml.registry.SAMLRelyingParty getRelyingParty(java.lang.String partnerId) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.getRelyingParty(partnerId);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void addRelyingParty(weblogic.security.providers.saml.registry.SAMLRelyingParty relyingParty) throws weblogic.management.utils.InvalidParameterException, weblogic.management.utils.CreateException {
		try {
			_customizer.addRelyingParty(relyingParty);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public weblogic.management.security.RealmMBean getRealm() {
		// The value comes from the customizer, not from the _Realm field.
		return _customizer.getRealm();
	}

	public boolean isRealmSet() {
		// Slot 5 is Realm's bit in the set-state bookkeeping.
		return _isSet(5);
	}

	public void setRealm(weblogic.management.security.RealmMBean param0) throws javax.management.InvalidAttributeValueException {
		weblogic.management.security.RealmMBean _oldVal = _Realm;
		_Realm = param0;
	}

	public java.lang.String getName() {
		return _Name;
	}

	public boolean isNameSet() {
		return _isSet(6);
	}

	public void registerCertificate(java.lang.String alias, java.lang.String certificateFile) throws weblogic.management.utils.AlreadyExistsException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.registerCertificate(alias, certificateFile);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void updateRelyingParty(weblogic.security.providers.saml.registry.SAMLRelyingParty relyingParty) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.updateRelyingParty(relyingParty);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void removeRelyingParty(java.lang.String partnerId) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.removeRelyingParty(partnerId);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void setName(java.lang.String param0) throws javax.management.InvalidAttributeValueException {
		// The value is trimmed before it is stored, so " x " is stored as "x". Null stays null.
		param0 = (param0 == null ? null : param0.trim());
		String _oldVal = _Name;
		_Name = param0;
		// Marks index 6 as set and hands the old and new values to the base class.
		_postSet(6, _oldVal, param0);
	}

	public void unregisterCertificate(java.lang.String alias) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.unregisterCertificate(alias);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public java.lang.String getCompatibilityObjectName() {
		// The value comes from the customizer, not from _CompatibilityObjectName.
		return _customizer.getCompatibilityObjectName();
	}

	public boolean isCompatibilityObjectNameSet() {
		return _isSet(7);
	}

	public java.lang.String listCertificates(java.lang.String aliasWildcard, int maxToReturn) throws weblogic.management.utils.InvalidCursorException, weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.listCertificates(aliasWildcard, maxToReturn);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public weblogic.security.providers.saml.registry.SAMLRelyingParty newRelyingParty() {
		try {
			return _customizer.newRelyingParty();
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void setCompatibilityObjectName(java.lang.String param0) throws javax.management.InvalidAttributeValueException {
		param0 = (param0 == null ? null : param0.trim());
		String _oldVal = _CompatibilityObjectName;
		_CompatibilityObjectName = param0;
		_postSet(7, _oldVal, param0);
	}

	public java.security.cert.X509Certificate getCertificate(java.lang.String alias) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.getCertificate(alias);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public boolean certificateExists(java.lang.String alias) throws weblogic.management.utils.InvalidParameterException {
		try {
			return _customizer.certificateExists(alias);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void copyToPEM(java.lang.String alias, java.lang.String certificateFile) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.copyToPEM(alias, certificateFile);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public void copyToDER(java.lang.String alias, java.lang.String certificateFile) throws weblogic.management.utils.NotFoundException, weblogic.management.utils.InvalidParameterException {
		try {
			_customizer.copyToDER(alias, certificateFile);
		} catch (MBeanException e) {
			// Creates and throws a new UndeclaredThrowableException with the specified
			// Throwable.
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public java.lang.Object _getKey() {
		return super._getKey();
	}

	public void _validate() throws java.lang.IllegalArgumentException {
		super._validate();
	}

	/**
	 * If the index belongs to this class, it gets its default and its set bit is cleared. Any
	 * other index goes to the superclass.
	 */
	protected void _unSet(int propIndex) {
		if (!_initializeProperty(propIndex)) super._unSet(propIndex);
		else {
			_markSet(propIndex, false);
		}
	}

	protected weblogic.descriptor.internal.AbstractDescriptorBeanHelper _createHelper() {
		return new Helper(this);
	}

	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	// A negative index initializes every property by falling through all cases.
	private boolean _initializeProperty(int propIndex) {
		// A negative index means initialize every property this class owns.
		boolean initOne = propIndex > -1;
		if (!initOne) {
			// Starts at the highest owned index, so the fall-through covers 7, 6 and 5 in turn.
			propIndex = 7;
		}
		try {
			switch (propIndex) {
			case 7:
				_CompatibilityObjectName = null;
				if (initOne) {
					return true;
				}
			case 6:
				_Name = "SAMLRelyingPartyRegistry";
				if (initOne) {
					return true;
				}
			case 5:
				_Realm = null;
				if (initOne) {
					return true;
				}
				// Stops at index 5. Lower indexes belong to the superclass.
				break;
			default:
				break;
			}
			if (!initOne) {
				return true;
			}
			// False tells _unSet that this class does not own the index.
			return false;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw (Error) new AssertionError("Impossible Exception").initCause(e);
		}
	}

	public Munger.SchemaHelper _getSchemaHelper() {
		// A fresh helper is returned on each call. By contrast, _getSchemaHelper2 returns the
		// shared static one.
		return new weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBeanImpl.SchemaHelper();
	}

	public java.lang.String _getElementName(int propIndex) {
		switch (propIndex) {
			case 5:
				return "realm";
			case 6:
				return "name";
			case 7:
				return "compatibility-object-name";
		
			default:
				return super._getElementName(propIndex);
		}
	}

	protected java.lang.String getSchemaLocation() {
		return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
	}

	protected java.lang.String getTargetNamespace() {
		return "http://xmlns.oracle.com/weblogic/security/wls";
	}

	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
		return _schemaHelper;
	}

	/**
	 * @return the generated interface class for this descriptor bean
	 */
	public java.lang.String wls_getInterfaceClassName() {
		return "weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean";
	}

	/**
	 * Maps XML element names to property indexes. It switches on length first: "name" has 4
	 * characters, "realm" has 5 and "compatibility-object-name" has 25. Unmatched names go to the
	 * superclass.
	 */
	public static class SchemaHelper2 extends SAMLPartnerRegistryMBeanImpl.SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
		public int getPropertyIndex(java.lang.String name) {
			switch (name.length()) {
				case 4:
					if (name.equals("name")) {
						return 6;
					}
		
					break;
				case 5:
					if (name.equals("realm")) {
						return 5;
					}
		
					break;
				// 25 is the length of "compatibility-object-name". The equals check still guards
				// against other names of the same length.
				case 25:
					if (name.equals("compatibility-object-name")) {
						return 7;
					}
		
					break;
			}
			return super.getPropertyIndex(name);
		}
		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
				default:
					return super.getSchemaHelper(propIndex);
			}
		}
		public java.lang.String getElementName(int propIndex) {
			switch (propIndex) {
				case 5:
					return "realm";
				case 6:
					return "name";
				case 7:
					return "compatibility-object-name";
		
				default:
					return super.getElementName(propIndex);
			}
		}
		/**
		 * Indexes 8 through 11 are reported as arrays. All other indexes are left to the
		 * superclass.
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
				default:
					return super.isBean(propIndex);
			}
		}
	}

	public static class SchemaHelper extends SAMLPartnerRegistryMBeanImpl.SchemaHelper 
				implements Munger.SchemaHelper{
		public int getPropertyIndex(java.lang.String name) {
			switch (name.length()) {
				case 4:
					if (name.equals("name")) {
						return 6;
					}
		
					break;
				case 5:
					if (name.equals("realm")) {
						return 5;
					}
		
					break;
				case 25:
					if (name.equals("compatibility-object-name")) {
						return 7;
					}
		
					break;
			}
			return super.getPropertyIndex(name);
		}
		/**
		 * Indexes 0–7 are scalar and 8–11 are arrays, matching SchemaHelper2.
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
	/**
	 * Translates between property indexes and Java property names ("Realm", "Name",
	 * "CompatibilityObjectName"), unlike the hyphenated element names.
	 */
	protected static class Helper extends SAMLPartnerRegistryMBeanImpl.Helper {

		private SAMLRelyingPartyRegistryMBeanImpl bean;

		protected Helper(SAMLRelyingPartyRegistryMBeanImpl bean) {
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
		
				default:
					return super.getPropertyName(propIndex);
			}
		}

		/**
		 * The match is exact and case-sensitive. "name" does not match here; it only matches in
		 * the schema helpers.
		 */
		public int getPropertyIndex(java.lang.String propName) {
			if (propName.equals("CompatibilityObjectName")) {
				return 7;
			}
			if (propName.equals("Name")) {
				return 6;
			}
			if (propName.equals("Realm")) {
				return 5;
			}
			return super.getPropertyIndex(propName);
		}

		/**
		 * The list is empty, so this bean reports no child beans.
		 */
		public java.util.Iterator getChildren() {
			List iterators = new ArrayList();
			return new weblogic.utils.collections.CombinedIterator(iterators);
		}
		@Override
		protected void computeDiff(weblogic.descriptor.internal.AbstractDescriptorBean initialBean) {
			try {
				super.computeDiff(initialBean);
				SAMLRelyingPartyRegistryMBeanImpl _source = (SAMLRelyingPartyRegistryMBeanImpl) initialBean;
				// Only these two properties are diffed. Realm is never compared.
				computeDiff("CompatibilityObjectName", bean.getCompatibilityObjectName(), _source.getCompatibilityObjectName(), false);
				computeDiff("Name", bean.getName(), _source.getName(), false);
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}
		@Override
		protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate u) {
			try {
				SAMLRelyingPartyRegistryMBeanImpl _source = (SAMLRelyingPartyRegistryMBeanImpl) event.getSourceBean();
				SAMLRelyingPartyRegistryMBeanImpl _target = (SAMLRelyingPartyRegistryMBeanImpl) event.getProposedBean();
				java.lang.String _propName = u.getPropertyName();
				int _updateType = u.getUpdateType();
				// Derived updates are ignored.
				if (u.isDerivedUpdate()) return;
				if (_propName.equals("CompatibilityObjectName"))
				{
					// Only the set state is touched. The value is not taken from the proposed
					// bean.
					_source._conditionalUnset(u.isUnsetUpdate(), 7);
					
				}
				else if (_propName.equals("Name"))
				{
					// The proposed name is copied first. Its set bit is then cleared only when the
					// update is an unset.
					_source.setName(_target.getName());
					_source._conditionalUnset(u.isUnsetUpdate(), 6);
					
				}
				else if (_propName.equals("Realm"))
				{
					// Realm is not taken over from the proposed bean
				}
				else
					super.applyPropertyUpdate(event, u);
					
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		@Override
		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
			try {
				SAMLRelyingPartyRegistryMBeanImpl copy = (SAMLRelyingPartyRegistryMBeanImpl) initialCopy;
				super.finishCopy(copy, includeObsolete, excludeProps);

				if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName")) && this.bean.isCompatibilityObjectNameSet()) {
					// CompatibilityObjectName is read-only and is not copied
				}
				// The name is copied only when it was explicitly set and not excluded. A null
				// excludeProps excludes nothing.
				if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
					java.lang.String o = this.bean.getName();
					copy.setName(o);
				}
				
				return copy;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		@Override
		protected void inferSubTree(Class clazz, Object annotation) {
			super.inferSubTree(clazz,annotation);
			Object current = null;
			// Realm is walked as a subtree even though getChildren does not list it.
			current = bean.getRealm();
			inferSubTree(current, clazz, annotation);
		}
	}
}
