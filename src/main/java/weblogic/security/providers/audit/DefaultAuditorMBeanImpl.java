/*
 * Holds the settings of an auditing provider as a descriptor bean. Each property has a field, a
 * getter, an is…Set check keyed by a fixed numeric property index, and a setter that validates or
 * normalizes the value; most setters then report the change through _postSet. Both constructors
 * call _initializeProperty(-1) to fill every default, and _unSet calls it with one index to
 * restore a single default. The nested Helper maps property names to those indexes and drives
 * diffing, copying and applying proposed updates. The two schema helpers map XML element names to
 * the same indexes, and a customizer built around this bean supplies Realm and
 * CompatibilityObjectName reads and the extra check in _validate.
 */
package weblogic.security.providers.audit;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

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
import weblogic.management.security.audit.AuditorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * Property indexes 2 through 21 belong to this class and must agree across the setters,
 * _initializeProperty, _getElementName, both schema helpers and Helper; indexes below 2 fall
 * through to the superclass tables.
 */
public class DefaultAuditorMBeanImpl extends AuditorMBeanImpl implements DefaultAuditorMBean, Serializable {

	/**
	 * Index 9; the setter turns null into an empty array, so this holds an array after any set or
	 * default.
	 */
	private String[] _ActiveContextHandlerEntries;
	private String _BeginMarker;
	private String _CompatibilityObjectName;
	private String _Description;
	private String _EndMarker;
	private boolean _ErrorAuditSeverityEnabled;
	private boolean _FailureAuditSeverityEnabled;
	private String _FieldPrefix;
	private String _FieldSuffix;
	private boolean _InformationAuditSeverityEnabled;
	private String _Name;
	private String _OutputMedium;
	private String _ProviderClassName;
	private RealmMBean _Realm;
	/**
	 * Index 17; the setter rejects values below 1, and the default assigned in _initializeProperty
	 * is 1440.
	 */
	private int _RotationMinutes;
	private String _Severity;
	private boolean _SuccessAuditSeverityEnabled;
	private String[] _SupportedContextHandlerEntries;
	private String _Version;
	private boolean _WarningAuditSeverityEnabled;
	/**
	 * Created in each constructor before defaults are assigned; getRealm,
	 * getCompatibilityObjectName, _validate and Helper.inferSubTree all read through it, so it
	 * must exist before any of them run.
	 */
	private DefaultAuditorImpl _customizer;
	/**
	 * One instance shared by every bean, built in the static initializer and returned by
	 * _getSchemaHelper2.
	 */
	private static SchemaHelper2 _schemaHelper;

	/**
	 * The steps run in a fixed order: root-bean setup, then the customizer, then defaults. A
	 * checked exception from building the customizer is wrapped in UndeclaredThrowableException,
	 * so the constructor declares none; runtime exceptions pass through unchanged.
	 */
	public DefaultAuditorMBeanImpl() {
		this._initializeRootBean(this.getDescriptor());

		try {
			this._customizer = new DefaultAuditorImpl(new RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new UndeclaredThrowableException(e);
			}
		}

		// Passing -1 runs every case of _initializeProperty, so each field starts at its default
		// before any caller can read it.
		this._initializeProperty(-1);
	}

	/**
	 * Passes the parent bean and prepopulate value to the superclass first, then repeats the same
	 * three steps as the no-argument constructor.
	 */
	public DefaultAuditorMBeanImpl(DescriptorBean descriptorBean, int prepopulate) {
		super(descriptorBean, prepopulate);
		this._initializeRootBean(this.getDescriptor());

		try {
			this._customizer = new DefaultAuditorImpl(new RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new UndeclaredThrowableException(e);
			}
		}

		this._initializeProperty(-1);
	}

	public String getProviderClassName() {
		return this._ProviderClassName;
	}

	public String[] getSupportedContextHandlerEntries() {
		return this._SupportedContextHandlerEntries;
	}

	/**
	 * Index 2 is the slot this property uses in every lookup table of the class.
	 */
	public boolean isProviderClassNameSet() {
		return this._isSet(2);
	}

	public boolean isSupportedContextHandlerEntriesSet() {
		return this._isSet(8);
	}

	public void setProviderClassName(String param0) throws InvalidAttributeValueException {
		// The class-name check runs before the field changes, so a rejected name leaves the old
		// value in place; the value it returns is what gets stored.
		param0 = LegalHelper.checkClassName(param0);
		String _oldVal = this._ProviderClassName;
		this._ProviderClassName = param0;
	}

	public void setSupportedContextHandlerEntries(String[] param0) throws InvalidAttributeValueException {
		// A null argument becomes an empty array, and the helper then checks the elements before
		// the field is replaced.
		param0 = param0 == null ? new String[0] : param0;
		this._getHelper()._ensureNonNullElements((Object[]) param0);
		String[] _oldVal = this._SupportedContextHandlerEntries;
		this._SupportedContextHandlerEntries = param0;
	}

	public String[] getActiveContextHandlerEntries() {
		return this._ActiveContextHandlerEntries;
	}

	public String getDescription() {
		return this._Description;
	}

	public boolean isActiveContextHandlerEntriesSet() {
		return this._isSet(9);
	}

	public boolean isDescriptionSet() {
		return this._isSet(3);
	}

	public void setDescription(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._Description;
		this._Description = param0;
	}

	public String getVersion() {
		return this._Version;
	}

	public boolean isVersionSet() {
		return this._isSet(4);
	}

	public void setActiveContextHandlerEntries(String[] param0) throws InvalidAttributeValueException {
		param0 = param0 == null ? new String[0] : param0;
		// Null becomes an empty array first, so the trim step always gets an array; a null
		// argument ends up stored as a zero-length array.
		param0 = (String[]) this._getHelper()._trimElements((Object[]) param0);
		String[] _oldVal = this._ActiveContextHandlerEntries;
		this._ActiveContextHandlerEntries = param0;
		// Reports the change under index 9 with both old and new arrays, so listeners and the set
		// flag track this property.
		this._postSet(9, _oldVal, param0);
	}

	public void setVersion(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._Version;
		this._Version = param0;
	}

	public RealmMBean getRealm() {
		// Reads the realm through the customizer rather than from the _Realm field.
		return this._customizer.getRealm();
	}

	public String getSeverity() {
		return this._Severity;
	}

	public boolean isRealmSet() {
		return this._isSet(5);
	}

	public boolean isSeveritySet() {
		return this._isSet(10);
	}

	public void setRealm(RealmMBean param0) throws InvalidAttributeValueException {
		RealmMBean _oldVal = this._Realm;
		this._Realm = param0;
	}

	public String getName() {
		return this._Name;
	}

	public boolean isNameSet() {
		return this._isSet(6);
	}

	public void setSeverity(String param0) throws InvalidAttributeValueException {
		// The allowed values; the default "ERROR" assigned in _initializeProperty is among them.
		String[] _set = new String[] { "INFORMATION", "WARNING", "ERROR", "SUCCESS", "FAILURE", "CUSTOM" };
		// A value outside the list fails here, before the field changes; for example "ERROR"
		// passes, while an unlisted string is rejected and the old severity stays.
		param0 = LegalChecks.checkInEnum("Severity", param0, _set);
		String _oldVal = this._Severity;
		this._Severity = param0;
		this._postSet(10, _oldVal, param0);
	}

	public boolean getInformationAuditSeverityEnabled() {
		return this._InformationAuditSeverityEnabled;
	}

	public boolean isInformationAuditSeverityEnabledSet() {
		return this._isSet(11);
	}

	public void setName(String param0) throws InvalidAttributeValueException {
		// Surrounding whitespace is removed, so " DefaultAuditor " is stored as "DefaultAuditor";
		// null stays null.
		param0 = param0 == null ? null : param0.trim();

		String _oldVal = this._Name;
		this._Name = param0;
		this._postSet(6, _oldVal, param0);
	}

	public String getCompatibilityObjectName() {
		// The value comes from the customizer rather than from the _CompatibilityObjectName field.
		return this._customizer.getCompatibilityObjectName();
	}

	public boolean isCompatibilityObjectNameSet() {
		return this._isSet(7);
	}

	public void setCompatibilityObjectName(String param0) throws InvalidAttributeValueException {
		// Trimmed the same way as Name, with null kept as null.
		param0 = param0 == null ? null : param0.trim();

		String _oldVal = this._CompatibilityObjectName;
		this._CompatibilityObjectName = param0;
		this._postSet(7, _oldVal, param0);
	}

	public void setInformationAuditSeverityEnabled(boolean param0) throws InvalidAttributeValueException {
		boolean _oldVal = this._InformationAuditSeverityEnabled;
		this._InformationAuditSeverityEnabled = param0;
		this._postSet(11, _oldVal, param0);
	}

	public boolean getWarningAuditSeverityEnabled() {
		return this._WarningAuditSeverityEnabled;
	}

	public boolean isWarningAuditSeverityEnabledSet() {
		return this._isSet(12);
	}

	public void setWarningAuditSeverityEnabled(boolean param0) throws InvalidAttributeValueException {
		boolean _oldVal = this._WarningAuditSeverityEnabled;
		this._WarningAuditSeverityEnabled = param0;
		this._postSet(12, _oldVal, param0);
	}

	public boolean getErrorAuditSeverityEnabled() {
		return this._ErrorAuditSeverityEnabled;
	}

	public boolean isErrorAuditSeverityEnabledSet() {
		return this._isSet(13);
	}

	public void setErrorAuditSeverityEnabled(boolean param0) throws InvalidAttributeValueException {
		boolean _oldVal = this._ErrorAuditSeverityEnabled;
		this._ErrorAuditSeverityEnabled = param0;
		this._postSet(13, _oldVal, param0);
	}

	public boolean getSuccessAuditSeverityEnabled() {
		return this._SuccessAuditSeverityEnabled;
	}

	public boolean isSuccessAuditSeverityEnabledSet() {
		return this._isSet(14);
	}

	public void setSuccessAuditSeverityEnabled(boolean param0) throws InvalidAttributeValueException {
		boolean _oldVal = this._SuccessAuditSeverityEnabled;
		this._SuccessAuditSeverityEnabled = param0;
		this._postSet(14, _oldVal, param0);
	}

	public boolean getFailureAuditSeverityEnabled() {
		return this._FailureAuditSeverityEnabled;
	}

	public boolean isFailureAuditSeverityEnabledSet() {
		return this._isSet(15);
	}

	public void setFailureAuditSeverityEnabled(boolean param0) throws InvalidAttributeValueException {
		boolean _oldVal = this._FailureAuditSeverityEnabled;
		this._FailureAuditSeverityEnabled = param0;
		this._postSet(15, _oldVal, param0);
	}

	public String getOutputMedium() {
		return this._OutputMedium;
	}

	public boolean isOutputMediumSet() {
		return this._isSet(16);
	}

	public void setOutputMedium(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._OutputMedium;
		this._OutputMedium = param0;
		this._postSet(16, _oldVal, param0);
	}

	public int getRotationMinutes() {
		return this._RotationMinutes;
	}

	public boolean isRotationMinutesSet() {
		return this._isSet(17);
	}

	public void setRotationMinutes(int param0) throws InvalidAttributeValueException {
		// The minimum check comes before the field changes, so 0 or a negative value fails and
		// leaves the old value, while 1 is the smallest value accepted.
		LegalChecks.checkMin("RotationMinutes", param0, 1);

		int _oldVal = this._RotationMinutes;
		this._RotationMinutes = param0;
		// Reports the change under index 17 with the old and new minute counts.
		this._postSet(17, _oldVal, param0);
	}

	public String getBeginMarker() {
		return this._BeginMarker;
	}

	public boolean isBeginMarkerSet() {
		return this._isSet(18);
	}

	public void setBeginMarker(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._BeginMarker;
		this._BeginMarker = param0;
		this._postSet(18, _oldVal, param0);
	}

	public String getEndMarker() {
		return this._EndMarker;
	}

	public boolean isEndMarkerSet() {
		return this._isSet(19);
	}

	public void setEndMarker(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._EndMarker;
		this._EndMarker = param0;
		this._postSet(19, _oldVal, param0);
	}

	public String getFieldPrefix() {
		return this._FieldPrefix;
	}

	public boolean isFieldPrefixSet() {
		return this._isSet(20);
	}

	public void setFieldPrefix(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._FieldPrefix;
		this._FieldPrefix = param0;
		this._postSet(20, _oldVal, param0);
	}

	public String getFieldSuffix() {
		return this._FieldSuffix;
	}

	public boolean isFieldSuffixSet() {
		return this._isSet(21);
	}

	public void setFieldSuffix(String param0) throws InvalidAttributeValueException {
		String _oldVal = this._FieldSuffix;
		this._FieldSuffix = param0;
		this._postSet(21, _oldVal, param0);
	}

	public Object _getKey() {
		return super._getKey();
	}

	/**
	 * Runs the superclass checks first, then asks the customizer whether the current active
	 * entries are acceptable. A false answer becomes an IllegalArgumentException, and an
	 * InvalidAttributeValueException from the customizer is converted to one carrying its text, so
	 * callers only have to handle the unchecked type.
	 */
	public void _validate() throws IllegalArgumentException {
		super._validate();

		try {
			if (!this._customizer.validateActiveContextHandlerEntries(this.getActiveContextHandlerEntries())) {
				throw new IllegalArgumentException(
						"The ContextHandler ActiveContextHandlerEntries attribute was set to an illegal value.");
			}
		} catch (InvalidAttributeValueException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	/**
	 * For an index this class knows, _initializeProperty restores its default and the set flag is
	 * cleared here. For example, _unSet(17) puts RotationMinutes back to 1440 and marks it unset,
	 * while _unSet(0) finds no case, returns false and leaves the work to the superclass.
	 */
	protected void _unSet(int propIndex) {
		if (!this._initializeProperty(propIndex)) {
			super._unSet(propIndex);
		} else {
			this._markSet(propIndex, false);
		}

	}

	/**
	 * Supplies the Helper below, so diffing, copying and update handling use this class's property
	 * tables.
	 */
	protected AbstractDescriptorBeanHelper _createHelper() {
		return new DefaultAuditorMBeanImpl.Helper(this);
	}

	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	/**
	 * With an index of 0 or more, jumps to that one case, assigns its default and returns true.
	 * With -1, it starts at case 9, the first label, and falls through every case. An index with
	 * no case goes to default and returns false, which is how _unSet tells this class's properties
	 * from the superclass's. The labels are ordered by property name rather than by index, so a
	 * new property needs its own case in the chain, and a new first label means changing the 9
	 * below.
	 */
	private boolean _initializeProperty(int propIndex) {
		boolean _one = propIndex > -1;
		// 9 is the label of the first case in the switch, so starting there reaches every
		// assignment when falling through.
		int _min = _one ? propIndex : 9;

		try {
			// falls through to initialize every property when no single index is given
			switch (_min) {
				case 9:
					this._ActiveContextHandlerEntries = new String[0];
					if (_one) {
						return true;
					}
				case 18:
					this._BeginMarker = "#### Audit Record Begin";
					if (_one) {
						return true;
					}
				case 7:
					this._CompatibilityObjectName = null;
					if (_one) {
						return true;
					}
				case 3:
					this._Description = "WebLogic Auditing Provider";
					if (_one) {
						return true;
					}
				case 19:
					this._EndMarker = "Audit Record End ####";
					if (_one) {
						return true;
					}
				case 13:
					this._ErrorAuditSeverityEnabled = false;
					if (_one) {
						return true;
					}
				case 15:
					this._FailureAuditSeverityEnabled = false;
					if (_one) {
						return true;
					}
				case 20:
					this._FieldPrefix = " <";
					if (_one) {
						return true;
					}
				case 21:
					this._FieldSuffix = "> ";
					if (_one) {
						return true;
					}
				case 11:
					this._InformationAuditSeverityEnabled = false;
					if (_one) {
						return true;
					}
				case 6:
					this._Name = "DefaultAuditor";
					if (_one) {
						return true;
					}
				case 16:
					this._OutputMedium = null;
					if (_one) {
						return true;
					}
				case 2:
					this._ProviderClassName = "weblogic.security.providers.audit.DefaultAuditProviderImpl";
					if (_one) {
						return true;
					}
				case 5:
					this._Realm = null;
					if (_one) {
						return true;
					}
				case 17:
					this._RotationMinutes = 1440;
					if (_one) {
						return true;
					}
				case 10:
					this._Severity = "ERROR";
					if (_one) {
						return true;
					}
				case 14:
					this._SuccessAuditSeverityEnabled = false;
					if (_one) {
						return true;
					}
				case 8:
					// Seeds the supported entries by splitting a constant from the provider class,
					// so the default list follows that constant.
					this._SupportedContextHandlerEntries = StringHelper.split(
							DefaultAuditProviderImpl.SUPPORTED_ELEMENT_NAMES);
					if (_one) {
						return true;
					}
				case 4:
					this._Version = "1.0";
					if (_one) {
						return true;
					}
				case 12:
					this._WarningAuditSeverityEnabled = false;
					if (_one) {
						return true;
					}
					// The last case; with a single index it has already returned above, so only
					// the full pass reaches this break.
					break;
				default:
					break;
			}
			// A full pass reports true. A single index only reaches this point when no case
			// matched, so it reports false.
			if (!_one) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// The body declares no checked exceptions, so this branch only wraps one in an
			// AssertionError if it ever appears.
			throw (Error) (new AssertionError("Impossible Exception")).initCause(e);
		}
	}

	public Munger.SchemaHelper _getSchemaHelper() {
		// Builds a new SchemaHelper on each call, unlike _getSchemaHelper2, which hands back the
		// shared static instance.
		return new SchemaHelper();
	}

	/**
	 * Gives the XML element name for each index; the names must match what both schema helpers map
	 * back to the same index.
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
			return "realm";
		case 6:
			return "name";
		case 7:
			return "compatibility-object-name";
		case 8:
			return "supported-context-handler-entry";
		case 9:
			return "active-context-handler-entry";
		case 10:
			return "severity";
		case 11:
			return "information-audit-severity-enabled";
		case 12:
			return "warning-audit-severity-enabled";
		case 13:
			return "error-audit-severity-enabled";
		case 14:
			return "success-audit-severity-enabled";
		case 15:
			return "failure-audit-severity-enabled";
		case 16:
			return "output-medium";
		case 17:
			return "rotation-minutes";
		case 18:
			return "begin-marker";
		case 19:
			return "end-marker";
		case 20:
			return "field-prefix";
		case 21:
			return "field-suffix";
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

	public String wls_getInterfaceClassName() {
		return "weblogic.security.providers.audit.DefaultAuditorMBean";
	}

	static {
		// Runs once when the class loads, so every bean shares this helper.
		_schemaHelper = new SchemaHelper2();
	}

	/**
	 * Reverses the element-name table: getPropertyIndex turns an XML element name into the
	 * property index that getElementName maps back to the same name.
	 */
	public static class SchemaHelper2 extends AbstractSchemaHelper2
			implements weblogic.descriptor.internal.SchemaHelper {
		/**
		 * Switching on length first narrows each lookup to at most three string comparisons. For
		 * example, "field-suffix" has 12 characters, so only begin-marker, field-prefix and
		 * field-suffix are tried, and the last match gives 21. Any unmatched name leaves index at
		 * -1. A byte is enough because the largest index is 21.
		 */
		public int getPropertyIndex(String elementName) {
			byte index = -1;
			switch (elementName.length()) {
			case 4:
				if (elementName.equals("name")) {
					index = 6;
				}
				break;
			case 5:
				if (elementName.equals("realm")) {
					index = 5;
				}
				break;
			case 7:
				if (elementName.equals("version")) {
					index = 4;
				}
				break;
			case 8:
				if (elementName.equals("severity")) {
					index = 10;
				}
				break;
			case 10:
				if (elementName.equals("end-marker")) {
					index = 19;
				}
				break;
			case 11:
				if (elementName.equals("description")) {
					index = 3;
				}
				break;
			case 12:
				if (elementName.equals("begin-marker")) {
					index = 18;
				} else if (elementName.equals("field-prefix")) {
					index = 20;
				} else if (elementName.equals("field-suffix")) {
					index = 21;
				}
				break;
			case 13:
				if (elementName.equals("output-medium")) {
					index = 16;
				}
				break;
			case 16:
				if (elementName.equals("rotation-minutes")) {
					index = 17;
				}
				break;
			case 19:
				if (elementName.equals("provider-class-name")) {
					index = 2;
				}
				break;
			case 25:
				if (elementName.equals("compatibility-object-name")) {
					index = 7;
				}
				break;
			case 28:
				if (elementName.equals("active-context-handler-entry")) {
					index = 9;
				} else if (elementName.equals("error-audit-severity-enabled")) {
					index = 13;
				}
				break;
			case 30:
				if (elementName.equals("failure-audit-severity-enabled")) {
					index = 15;
				} else if (elementName.equals("success-audit-severity-enabled")) {
					index = 14;
				} else if (elementName.equals("warning-audit-severity-enabled")) {
					index = 12;
				}
				break;
			case 31:
				if (elementName.equals("supported-context-handler-entry")) {
					index = 8;
				}
				break;
			case 34:
				if (elementName.equals("information-audit-severity-enabled")) {
					index = 11;
				}
			}

			// Returns the matched index for 2 through 21; -1, meaning no match, is handed to the
			// superclass lookup, which covers inherited elements.
			switch (index) {
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
				return 11;
			case 12:
				return 12;
			case 13:
				return 13;
			case 14:
				return 14;
			case 15:
				return 15;
			case 16:
				return 16;
			case 17:
				return 17;
			case 18:
				return 18;
			case 19:
				return 19;
			case 20:
				return 20;
			case 21:
				return 21;
			default:
				return super.getPropertyIndex(elementName);
			}
		}

		/**
		 * Has no cases of its own, so every index is delegated to the superclass.
		 */
		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
			default:
				return super.getSchemaHelper(propIndex);
			}
		}

		/**
		 * The element name used for the bean's root when it is written as XML.
		 */
		public String getRootElementName() {
			return "default-auditorm";
		}

		public String getElementName(int propIndex) {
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
				return "supported-context-handler-entry";
			case 9:
				return "active-context-handler-entry";
			case 10:
				return "severity";
			case 11:
				return "information-audit-severity-enabled";
			case 12:
				return "warning-audit-severity-enabled";
			case 13:
				return "error-audit-severity-enabled";
			case 14:
				return "success-audit-severity-enabled";
			case 15:
				return "failure-audit-severity-enabled";
			case 16:
				return "output-medium";
			case 17:
				return "rotation-minutes";
			case 18:
				return "begin-marker";
			case 19:
				return "end-marker";
			case 20:
				return "field-prefix";
			case 21:
				return "field-suffix";
			default:
				return super.getElementName(propIndex);
			}
		}

		/**
		 * Only 8 and 9, the two String[] properties, are repeated elements; every other index is
		 * left to the superclass.
		 */
		public boolean isArray(int propIndex) {
			switch (propIndex) {
			case 8:
				return true;
			case 9:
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

	/**
	 * Performs the same name-to-index lookup for the Munger path, with the same length-first
	 * switch as SchemaHelper2.
	 */
	public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
		public int getPropertyIndex(String elementName) {
			byte index = -1;
			switch (elementName.length()) {
			case 4:
				if (elementName.equals("name")) {
					index = 6;
				}
				break;
			case 5:
				if (elementName.equals("realm")) {
					index = 5;
				}
				break;
			case 7:
				if (elementName.equals("version")) {
					index = 4;
				}
				break;
			case 8:
				if (elementName.equals("severity")) {
					index = 10;
				}
				break;
			case 10:
				if (elementName.equals("end-marker")) {
					index = 19;
				}
				break;
			case 11:
				if (elementName.equals("description")) {
					index = 3;
				}
				break;
			case 12:
				if (elementName.equals("begin-marker")) {
					index = 18;
				} else if (elementName.equals("field-prefix")) {
					index = 20;
				} else if (elementName.equals("field-suffix")) {
					index = 21;
				}
				break;
			case 13:
				if (elementName.equals("output-medium")) {
					index = 16;
				}
				break;
			case 16:
				if (elementName.equals("rotation-minutes")) {
					index = 17;
				}
				break;
			case 19:
				if (elementName.equals("provider-class-name")) {
					index = 2;
				}
				break;
			case 25:
				if (elementName.equals("compatibility-object-name")) {
					index = 7;
				}
				break;
			case 28:
				if (elementName.equals("active-context-handler-entry")) {
					index = 9;
				} else if (elementName.equals("error-audit-severity-enabled")) {
					index = 13;
				}
				break;
			case 30:
				if (elementName.equals("failure-audit-severity-enabled")) {
					index = 15;
				} else if (elementName.equals("success-audit-severity-enabled")) {
					index = 14;
				} else if (elementName.equals("warning-audit-severity-enabled")) {
					index = 12;
				}
				break;
			case 31:
				if (elementName.equals("supported-context-handler-entry")) {
					index = 8;
				}
				break;
			case 34:
				if (elementName.equals("information-audit-severity-enabled")) {
					index = 11;
				}
			}

			switch (index) {
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
				return 11;
			case 12:
				return 12;
			case 13:
				return 13;
			case 14:
				return 14;
			case 15:
				return 15;
			case 16:
				return 16;
			case 17:
				return 17;
			case 18:
				return 18;
			case 19:
				return 19;
			case 20:
				return 20;
			case 21:
				return 21;
			default:
				return super.getPropertyIndex(elementName);
			}
		}

		/**
		 * Lists indexes 0 through 21 explicitly; only 8 and 9, the String[] properties, are true,
		 * and any higher index goes to the superclass.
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
				return false;
			case 11:
				return false;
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
				return false;
			case 19:
				return false;
			case 20:
				return false;
			case 21:
				return false;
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
	 * Keeps a typed reference to its bean so the diff, update and copy code can call this class's
	 * getters and setters directly.
	 */
	protected static class Helper extends AuditorMBeanImpl.Helper {
		private DefaultAuditorMBeanImpl bean;

		protected Helper(DefaultAuditorMBeanImpl bean) {
			super(bean);
			this.bean = bean;
		}

		/**
		 * Gives the Java property name for each index; these are the names used by computeDiff,
		 * applyPropertyUpdate and excludeProps in finishCopy.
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
				return "Realm";
			case 6:
				return "Name";
			case 7:
				return "CompatibilityObjectName";
			case 8:
				return "SupportedContextHandlerEntries";
			case 9:
				return "ActiveContextHandlerEntries";
			case 10:
				return "Severity";
			case 11:
				return "InformationAuditSeverityEnabled";
			case 12:
				return "WarningAuditSeverityEnabled";
			case 13:
				return "ErrorAuditSeverityEnabled";
			case 14:
				return "SuccessAuditSeverityEnabled";
			case 15:
				return "FailureAuditSeverityEnabled";
			case 16:
				return "OutputMedium";
			case 17:
				return "RotationMinutes";
			case 18:
				return "BeginMarker";
			case 19:
				return "EndMarker";
			case 20:
				return "FieldPrefix";
			case 21:
				return "FieldSuffix";
			default:
				return super.getPropertyName(propIndex);
			}
		}

		/**
		 * Inverse of getPropertyName, checked in alphabetical order; for example "RotationMinutes"
		 * gives 17, and a name not listed falls to the superclass.
		 */
		public int getPropertyIndex(String propName) {
			if (propName.equals("ActiveContextHandlerEntries")) {
				return 9;
			} else if (propName.equals("BeginMarker")) {
				return 18;
			} else if (propName.equals("CompatibilityObjectName")) {
				return 7;
			} else if (propName.equals("Description")) {
				return 3;
			} else if (propName.equals("EndMarker")) {
				return 19;
			} else if (propName.equals("ErrorAuditSeverityEnabled")) {
				return 13;
			} else if (propName.equals("FailureAuditSeverityEnabled")) {
				return 15;
			} else if (propName.equals("FieldPrefix")) {
				return 20;
			} else if (propName.equals("FieldSuffix")) {
				return 21;
			} else if (propName.equals("InformationAuditSeverityEnabled")) {
				return 11;
			} else if (propName.equals("Name")) {
				return 6;
			} else if (propName.equals("OutputMedium")) {
				return 16;
			} else if (propName.equals("ProviderClassName")) {
				return 2;
			} else if (propName.equals("Realm")) {
				return 5;
			} else if (propName.equals("RotationMinutes")) {
				return 17;
			} else if (propName.equals("Severity")) {
				return 10;
			} else if (propName.equals("SuccessAuditSeverityEnabled")) {
				return 14;
			} else if (propName.equals("SupportedContextHandlerEntries")) {
				return 8;
			} else if (propName.equals("Version")) {
				return 4;
			} else {
				return propName.equals("WarningAuditSeverityEnabled") ? 12 : super.getPropertyIndex(propName);
			}
		}

		/**
		 * This bean holds no child beans, so the iterator wraps an empty list.
		 */
		public Iterator getChildren() {
			List result = new ArrayList();
			return new CombinedIterator(result);
		}

		/**
		 * Runs the superclass diff first, then compares each listed property of this bean with the
		 * other bean; properties not named here add no entries from this method. The cast expects
		 * the same class, and since the catch takes every Exception, a ClassCastException also
		 * comes out as an AssertionError.
		 */
		protected void computeDiff(AbstractDescriptorBean other) {
			try {
				super.computeDiff(other);
				DefaultAuditorMBeanImpl otherTyped = (DefaultAuditorMBeanImpl) other;
				this.computeDiff("ActiveContextHandlerEntries", this.bean.getActiveContextHandlerEntries(),
						otherTyped.getActiveContextHandlerEntries(), false);
				this.computeDiff("BeginMarker", this.bean.getBeginMarker(), otherTyped.getBeginMarker(), false);
				this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(),
						otherTyped.getCompatibilityObjectName(), false);
				this.computeDiff("EndMarker", this.bean.getEndMarker(), otherTyped.getEndMarker(), false);
				// The final argument is true for Severity and the five severity flags and false
				// for the other properties.
				this.computeDiff("ErrorAuditSeverityEnabled", this.bean.getErrorAuditSeverityEnabled(),
						otherTyped.getErrorAuditSeverityEnabled(), true);
				this.computeDiff("FailureAuditSeverityEnabled", this.bean.getFailureAuditSeverityEnabled(),
						otherTyped.getFailureAuditSeverityEnabled(), true);
				this.computeDiff("FieldPrefix", this.bean.getFieldPrefix(), otherTyped.getFieldPrefix(), false);
				this.computeDiff("FieldSuffix", this.bean.getFieldSuffix(), otherTyped.getFieldSuffix(), false);
				this.computeDiff("InformationAuditSeverityEnabled", this.bean.getInformationAuditSeverityEnabled(),
						otherTyped.getInformationAuditSeverityEnabled(), true);
				this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
				this.computeDiff("OutputMedium", this.bean.getOutputMedium(), otherTyped.getOutputMedium(), false);
				this.computeDiff("RotationMinutes", this.bean.getRotationMinutes(), otherTyped.getRotationMinutes(),
						false);
				this.computeDiff("Severity", this.bean.getSeverity(), otherTyped.getSeverity(), true);
				this.computeDiff("SuccessAuditSeverityEnabled", this.bean.getSuccessAuditSeverityEnabled(),
						otherTyped.getSuccessAuditSeverityEnabled(), true);
				this.computeDiff("WarningAuditSeverityEnabled", this.bean.getWarningAuditSeverityEnabled(),
						otherTyped.getWarningAuditSeverityEnabled(), true);
			} catch (Exception e) {
				throw (Error) (new AssertionError("Impossible Exception")).initCause(e);
			}
		}

		/**
		 * Copies one changed property from the proposed bean onto the live source bean through the
		 * normal setter, so its checks and _postSet run on the source. The matching index and the
		 * unset flag are then passed to _conditionalUnset. Names not handled here go to the
		 * superclass.
		 */
		protected void applyPropertyUpdate(BeanUpdateEvent event,
				weblogic.descriptor.BeanUpdateEvent.PropertyUpdate update) {
			try {
				DefaultAuditorMBeanImpl original = (DefaultAuditorMBeanImpl) event.getSourceBean();
				DefaultAuditorMBeanImpl proposed = (DefaultAuditorMBeanImpl) event.getProposedBean();
				String prop = update.getPropertyName();
				// The update type is read but not used; the code only branches on the derived and
				// unset flags.
				update.getUpdateType();
				// Derived updates return before any property is touched.
				if (update.isDerivedUpdate()) {
					return;
				}

				if (prop.equals("ActiveContextHandlerEntries")) {
					original.setActiveContextHandlerEntries(proposed.getActiveContextHandlerEntries());
					// Runs after the setter, so for an unset update the flag change happens once
					// the proposed value is already in place.
					original._conditionalUnset(update.isUnsetUpdate(), 9);
				} else if (prop.equals("BeginMarker")) {
					original.setBeginMarker(proposed.getBeginMarker());
					original._conditionalUnset(update.isUnsetUpdate(), 18);
				} else if (prop.equals("CompatibilityObjectName")) {
					original._conditionalUnset(update.isUnsetUpdate(), 7);
				} else if (prop.equals("Description")) {
				} else if (prop.equals("EndMarker")) {
					original.setEndMarker(proposed.getEndMarker());
					original._conditionalUnset(update.isUnsetUpdate(), 19);
				} else {
					if (prop.equals("ErrorAuditSeverityEnabled")) {
						original.setErrorAuditSeverityEnabled(proposed.getErrorAuditSeverityEnabled());
						original._conditionalUnset(update.isUnsetUpdate(), 13);
					} else if (prop.equals("FailureAuditSeverityEnabled")) {
						original.setFailureAuditSeverityEnabled(proposed.getFailureAuditSeverityEnabled());
						original._conditionalUnset(update.isUnsetUpdate(), 15);
					} else if (prop.equals("FieldPrefix")) {
						original.setFieldPrefix(proposed.getFieldPrefix());
						original._conditionalUnset(update.isUnsetUpdate(), 20);
					} else if (prop.equals("FieldSuffix")) {
						original.setFieldSuffix(proposed.getFieldSuffix());
						original._conditionalUnset(update.isUnsetUpdate(), 21);
					} else if (prop.equals("InformationAuditSeverityEnabled")) {
						original.setInformationAuditSeverityEnabled(proposed.getInformationAuditSeverityEnabled());
						original._conditionalUnset(update.isUnsetUpdate(), 11);
					} else if (prop.equals("Name")) {
						original.setName(proposed.getName());
						original._conditionalUnset(update.isUnsetUpdate(), 6);
					} else if (prop.equals("OutputMedium")) {
						original.setOutputMedium(proposed.getOutputMedium());
						original._conditionalUnset(update.isUnsetUpdate(), 16);
					} else if (!prop.equals("ProviderClassName")) {
						if (!prop.equals("Realm")) {
							if (prop.equals("RotationMinutes")) {
								// The setter enforces the minimum of 1 on the source bean as well.
								original.setRotationMinutes(proposed.getRotationMinutes());
								original._conditionalUnset(update.isUnsetUpdate(), 17);
							} else if (prop.equals("Severity")) {
								original.setSeverity(proposed.getSeverity());
								original._conditionalUnset(update.isUnsetUpdate(), 10);
							} else if (prop.equals("SuccessAuditSeverityEnabled")) {
								original.setSuccessAuditSeverityEnabled(proposed.getSuccessAuditSeverityEnabled());
								original._conditionalUnset(update.isUnsetUpdate(), 14);
							} else if (prop.equals("SupportedContextHandlerEntries")) {
							} else if (prop.equals("Version")) {
							} else if (prop.equals("WarningAuditSeverityEnabled")) {
								original.setWarningAuditSeverityEnabled(proposed.getWarningAuditSeverityEnabled());
								original._conditionalUnset(update.isUnsetUpdate(), 12);
							} else {
								// Any property name not matched above, including inherited ones,
								// goes to the superclass.
								super.applyPropertyUpdate(event, update);
							}
						}
					}
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error) (new AssertionError("Impossible Exception")).initCause(e);
			}
		}

		/**
		 * Runs the superclass copy first, then copies each property that is not excluded and is
		 * marked set on the source. Properties never set stay at the defaults the copy already
		 * holds, and each value passes through the copy's own setter and its checks.
		 */
		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete,
				List excludeProps) {
			try {
				DefaultAuditorMBeanImpl copy = (DefaultAuditorMBeanImpl) initialCopy;
				super.finishCopy(copy, includeObsolete, excludeProps);
				if ((excludeProps == null || !excludeProps.contains("ActiveContextHandlerEntries"))
						&& this.bean.isActiveContextHandlerEntriesSet()) {
					Object o = this.bean.getActiveContextHandlerEntries();
					// The array is cloned so the copy and the source never share one array; a
					// change to one does not show in the other.
					copy.setActiveContextHandlerEntries(o == null ? null
							: ((String[]) o).clone());
				}

				if ((excludeProps == null || !excludeProps.contains("BeginMarker"))
						&& this.bean.isBeginMarkerSet()) {
					copy.setBeginMarker(this.bean.getBeginMarker());
				}

				if (excludeProps != null && excludeProps.contains("CompatibilityObjectName")
						|| this.bean.isCompatibilityObjectNameSet()) {
				}

				if ((excludeProps == null || !excludeProps.contains("EndMarker")) && this.bean.isEndMarkerSet()) {
					copy.setEndMarker(this.bean.getEndMarker());
				}

				if ((excludeProps == null || !excludeProps.contains("ErrorAuditSeverityEnabled"))
						&& this.bean.isErrorAuditSeverityEnabledSet()) {
					copy.setErrorAuditSeverityEnabled(this.bean.getErrorAuditSeverityEnabled());
				}

				if ((excludeProps == null || !excludeProps.contains("FailureAuditSeverityEnabled"))
						&& this.bean.isFailureAuditSeverityEnabledSet()) {
					copy.setFailureAuditSeverityEnabled(this.bean.getFailureAuditSeverityEnabled());
				}

				if ((excludeProps == null || !excludeProps.contains("FieldPrefix"))
						&& this.bean.isFieldPrefixSet()) {
					copy.setFieldPrefix(this.bean.getFieldPrefix());
				}

				if ((excludeProps == null || !excludeProps.contains("FieldSuffix"))
						&& this.bean.isFieldSuffixSet()) {
					copy.setFieldSuffix(this.bean.getFieldSuffix());
				}

				if ((excludeProps == null || !excludeProps.contains("InformationAuditSeverityEnabled"))
						&& this.bean.isInformationAuditSeverityEnabledSet()) {
					copy.setInformationAuditSeverityEnabled(this.bean.getInformationAuditSeverityEnabled());
				}

				if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
					copy.setName(this.bean.getName());
				}

				if ((excludeProps == null || !excludeProps.contains("OutputMedium"))
						&& this.bean.isOutputMediumSet()) {
					copy.setOutputMedium(this.bean.getOutputMedium());
				}

				if ((excludeProps == null || !excludeProps.contains("RotationMinutes"))
						&& this.bean.isRotationMinutesSet()) {
					// Copying through the setter applies the minimum check again, so the copy can
					// only hold values of 1 or more.
					copy.setRotationMinutes(this.bean.getRotationMinutes());
				}

				if ((excludeProps == null || !excludeProps.contains("Severity"))
						&& this.bean.isSeveritySet()) {
					copy.setSeverity(this.bean.getSeverity());
				}

				if ((excludeProps == null || !excludeProps.contains("SuccessAuditSeverityEnabled"))
						&& this.bean.isSuccessAuditSeverityEnabledSet()) {
					copy.setSuccessAuditSeverityEnabled(this.bean.getSuccessAuditSeverityEnabled());
				}

				if ((excludeProps == null || !excludeProps.contains("WarningAuditSeverityEnabled"))
						&& this.bean.isWarningAuditSeverityEnabledSet()) {
					copy.setWarningAuditSeverityEnabled(this.bean.getWarningAuditSeverityEnabled());
				}

				// Returns the same object it was given, now filled in.
				return copy;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw (Error) (new AssertionError("Impossible Exception")).initCause(e);
			}
		}

		/**
		 * Runs the superclass inference first, then extends it to the realm returned by the
		 * customizer.
		 */
		protected void inferSubTree(Class clazz, Object annotation) {
			super.inferSubTree(clazz, annotation);
			Object currentAnnotation = null;
			this.inferSubTree(this.bean.getRealm(), clazz, annotation);
		}
	}
}
