/*
 * Holds the settings of an authentication provider in four properties: a realm, a name, a
 * compatibility object name and a flag for propagating the cause of a login exception. Each
 * property has a fixed index (realm 5, name 6, compatibility object name 7, flag 9), and the set
 * checks, default values, element names and helper lookups all share these indices. Setters keep
 * the old value and pass both values to _postSet, and _unSet restores defaults through
 * _initializeProperty. Reads of the realm and the compatibility object name go to a customizer
 * built in each constructor. The nested helpers map XML element names and property names to the
 * indices, and Helper compares, updates and copies set values between beans.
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
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

/**
 * Descriptor bean for the LoginExceptionPropagator authentication provider.
 * The "PropagateCauseForLoginException" attribute controls whether the cause
 * of a javax.security.auth.login.LoginException is propagated.
 */
public class LoginExceptionPropagatorMBeanImpl extends
        AuthenticatorMBeanImpl implements LoginExceptionPropagatorMBean,
        Serializable {

    /**
     * Backing field for index 7; it is written by the setter, but getCompatibilityObjectName asks
     * the customizer instead of reading it.
     */
    private String _CompatibilityObjectName;

    private String _Name;

    /**
     * Index 9; _initializeProperty sets it to false, and the BeanInfo states the same default.
     */
    private boolean _PropagateCauseForLoginException;

    /**
     * Index 5; getRealm answers from the customizer, not from this field.
     */
    private RealmMBean _Realm;

    /**
     * Built in both constructors around a RequiredModelMBeanWrapper of this bean, so the realm and
     * compatibility object name lookups see this bean's state.
     */
    private LoginExceptionPropagatorImpl _customizer;

    /**
     * One static instance is shared by every bean and returned by _getSchemaHelper2;
     * _getSchemaHelper instead creates a new SchemaHelper on each call.
     */
    private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

    /**
     * Creates the customizer and initializes the properties to their defaults.
     */
    public LoginExceptionPropagatorMBeanImpl() {
        // The constructor declares no checked exceptions, so any checked exception from building
        // the customizer is wrapped in UndeclaredThrowableException; runtime exceptions pass
        // through unchanged.
        try {
            _customizer = new LoginExceptionPropagatorImpl(
                    new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }
        // An index of -1 makes _initializeProperty fall through every case, so all four properties
        // start at their defaults.
        _initializeProperty(-1);
    }

    public LoginExceptionPropagatorMBeanImpl(DescriptorBean parent,
            int initialGeneration) {
        // The parent and generation go to the superclass before the customizer is built; the rest
        // matches the no-argument constructor.
        super(parent, initialGeneration);
        try {
            _customizer = new LoginExceptionPropagatorImpl(
                    new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }
        _initializeProperty(-1);
    }

    /**
     * The flag to allow propagate the cause of the javax.security.auth.login.LoginException.
     */
    public boolean getPropagateCauseForLoginException() {
        return _PropagateCauseForLoginException;
    }

    /**
     * Indicates whether the "PropagateCauseForLoginException" attribute is set.
     * 
     * @see #getPropagateCauseForLoginException
     */
    public boolean isPropagateCauseForLoginExceptionSet() {
        // Index 9 must match the index used in the setter, _initializeProperty and the helper
        // mappings, or the set state would track the wrong property.
        return _isSet(9);
    }

    /**
     * The flag to allow propagate the cause of the javax.security.auth.login.LoginException.
     */
    public void setPropagateCauseForLoginException(boolean param0)
            throws InvalidAttributeValueException {

        // The old value is taken before the field is overwritten, so _postSet receives both the
        // previous and the new value.
        boolean _oldVal = _PropagateCauseForLoginException;

        _PropagateCauseForLoginException = param0;
        _postSet(9, _oldVal, param0);
    }

    /**
     * Returns the realm that contains this security provider.
     * <p>
     * Returns null if this security provider is not contained by a realm.
     * </p>
     */
    public RealmMBean getRealm() {
        // Answers from the customizer, so a value stored by setRealm is not what this returns
        // unless the customizer reports it.
        return _customizer.getRealm();
    }

    /**
     * Indicates whether the "Realm" attribute is set.
     * 
     * @see #getRealm
     */
    public boolean isRealmSet() {
        return _isSet(5);
    }

    /**
     * Stores the realm that contains this security provider.
     */
    public void setRealm(RealmMBean param0) throws InvalidAttributeValueException {

        RealmMBean _oldVal = _Realm;

        _Realm = param0;
    }

    /**
     * Returns the configured name of this security provider.
     */
    public String getName() {
        return _Name;
    }

    /**
     * Indicates whether the "Name" attribute is set.
     * 
     * @see #getName
     */
    public boolean isNameSet() {
        return _isSet(6);
    }

    /**
     * The configured name of this security provider.
     */
    public void setName(String param0) throws InvalidAttributeValueException {

        // Surrounding whitespace is removed and null stays null; for example " LEP " is stored as
        // "LEP".
        param0 = param0 == null ? null : param0.trim();

        String _oldVal = _Name;

        _Name = param0;
        _postSet(6, _oldVal, param0);
    }

    /**
     * Returns the compatibility object name of this security provider,
     * as supplied by the customizer.
     */
    public String getCompatibilityObjectName() {
        // Answers from the customizer, not from the _CompatibilityObjectName field.
        return _customizer.getCompatibilityObjectName();
    }

    /**
     * Indicates whether the "CompatibilityObjectName" attribute is set.
     * 
     * @see #getCompatibilityObjectName
     */
    public boolean isCompatibilityObjectNameSet() {
        return _isSet(7);
    }

    /**
     * Sets the compatibility object name of this security provider.
     */
    public void setCompatibilityObjectName(String param0)
            throws InvalidAttributeValueException {

        // Trimmed like the name; null passes through unchanged.
        param0 = param0 == null ? null : param0.trim();

        String _oldVal = _CompatibilityObjectName;

        _CompatibilityObjectName = param0;
        _postSet(7, _oldVal, param0);
    }

    /**
     * This bean names no provider of its own; the beans that extend it do.
     */
    public String getProviderClassName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public Object _getKey() {
        return super._getKey();
    }

    public void _validate() throws IllegalArgumentException {
        super._validate();
    }

    /**
     * For the indices this class owns (5, 6, 7 and 9), the property is reset to its default and
     * its set mark is cleared. For any other index, _initializeProperty returns false and the
     * superclass handles it. For example, _unSet(6) puts the name back to
     * "LoginExceptionPropagator".
     */
    protected void _unSet(int propIndex) {
        if (!_initializeProperty(propIndex)) {
            super._unSet(propIndex);
        } else
            _markSet(propIndex, false);
    }

    /**
     * The helper built here performs the diff, update and copy logic for this bean's own
     * properties.
     */
    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }

    /**
     * A single index resets just that property and returns true: the matching case returns right
     * after its assignment. With -1, b is false, so the switch starts at case 7 and falls through
     * 7, 6, 9 and 5 before returning true, which resets all four. The case order is what makes the
     * fall-through cover them all. An index this class does not own, such as 3, reaches the
     * default case and returns false.
     */
    private boolean _initializeProperty(int propIndex) {
        boolean b = (propIndex > -1);
        if (!b)
            propIndex = 7;
        switch (propIndex) {

        case 7:
            _CompatibilityObjectName = null;
            if (b)
                return true;
        case 6:
            _Name = "LoginExceptionPropagator";
            if (b)
                return true;
        case 9:
            _PropagateCauseForLoginException = false;
            if (b)
                return true;
        case 5:
            _Realm = null;
            if (b)
                return true;
            break;
        default:
            break;
        }
        return !b;
    }

    public Munger.SchemaHelper _getSchemaHelper() {
        return new SchemaHelper();
    }

    /**
     * Maps this class's indices to XML element names; all other indices go to the superclass.
     */
    public String _getElementName(int propIndex) {
        switch (propIndex) {
        case 5:
            return "realm";
        case 6:
            return "name";
        case 7:
            return "compatibility-object-name";
        case 9:
            return "propagate-cause-for-login-exception";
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
     * Reports the management interface this bean implements, which is the name the BeanInfo
     * records as its interface class name.
     */
    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.LoginExceptionPropagatorMBean";
    }

    /**
     * SchemaHelper   for LoginExceptionPropagatorMBean
     * @exclude 
     */
    public static class SchemaHelper2 extends AbstractSchemaHelper2 implements
            weblogic.descriptor.internal.SchemaHelper {
        /**
         * Switching on the name's length first means only one string comparison runs; for example
         * "realm" has length 5 and maps to index 5. Names with no match, including different names
         * of the same length, fall through to the superclass.
         */
        public int getPropertyIndex(String propName) {
            switch (propName.length()) {
            case 4:
                if (propName.equals("name")) {
                    return 6;
                }

                break;
            case 5:
                if (propName.equals("realm")) {
                    return 5;
                }

                break;
            case 25:
                if (propName.equals("compatibility-object-name")) {
                    return 7;
                }

                break;
            case 35:
                if (propName.equals("propagate-cause-for-login-exception")) {
                    return 9;
                }

                break;
            }
            return super.getPropertyIndex(propName);
        }

        public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(
                int propIndex) {
            // This bean declares no nested bean properties of its own, so every index is handled
            // by the superclass.
            switch (propIndex) {
            default:
                return super.getSchemaHelper(propIndex);
            }
        }

        /**
         * Same index-to-element mapping as _getElementName on the bean.
         */
        public String getElementName(int propIndex) {
            switch (propIndex) {
            case 5:
                return "realm";
            case 6:
                return "name";
            case 7:
                return "compatibility-object-name";
            case 9:
                return "propagate-cause-for-login-exception";
            default:
                return super.getElementName(propIndex);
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
     * SchemaHelper   for LoginExceptionPropagatorMBean
     * @exclude 
     */
    public static class SchemaHelper extends AbstractSchemaHelper implements
            Munger.SchemaHelper {
        /**
         * Same name-to-index mapping as SchemaHelper2, provided for the Munger schema helper
         * interface.
         */
        public int getPropertyIndex(String propName) {
            switch (propName.length()) {
            case 4:
                if (propName.equals("name")) {
                    return 6;
                }

                break;
            case 5:
                if (propName.equals("realm")) {
                    return 5;
                }

                break;
            case 25:
                if (propName.equals("compatibility-object-name")) {
                    return 7;
                }

                break;
            case 35:
                if (propName.equals("propagate-cause-for-login-exception")) {
                    return 9;
                }

                break;
            }
            return super.getPropertyIndex(propName);
        }

        /**
         * Indices 0 through 9 are all single values; only indices outside that range are passed to
         * the superclass.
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
                return false;
            case 9:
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

    protected static class Helper extends AuthenticatorMBeanImpl.Helper {

        /**
         * The bean this helper reads from when it computes diffs, copies properties or walks the
         * realm.
         */
        private LoginExceptionPropagatorMBeanImpl bean;

        protected Helper(LoginExceptionPropagatorMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        /**
         * Maps indices to property names as they appear in getters and setters, unlike the XML
         * element names used by the schema helpers.
         */
        public String getPropertyName(int propIndex) {
            switch (propIndex) {
            case 5:
                return "Realm";
            case 6:
                return "Name";
            case 7:
                return "CompatibilityObjectName";
            case 9:
                return "PropagateCauseForLoginException";
            default:
                return super.getPropertyName(propIndex);
            }
        }

        /**
         * Reverse of getPropertyName; names not matched here are resolved by the superclass.
         */
        public int getPropertyIndex(String propName) {
            if (propName.equals("CompatibilityObjectName")) {
                return 7;
            }
            if (propName.equals("Name")) {
                return 6;
            }
            if (propName.equals("PropagateCauseForLoginException")) {
                return 9;
            }
            if (propName.equals("Realm")) {
                return 5;
            }
            return super.getPropertyIndex(propName);
        }

        /**
         * The list is empty, so the returned iterator yields no child beans.
         */
        public Iterator getChildren() {
            List iterators = new ArrayList();
            return new CombinedIterator(iterators);
        }

        /**
         * The superclass properties are compared first, then the compatibility object name, the
         * name and the flag; the realm is not compared here. The casts and calls declare checked
         * exceptions that are not expected to occur, so any checked exception is turned into an
         * AssertionError.
         */
        protected void computeDiff(AbstractDescriptorBean initialBean) {
            try {
                super.computeDiff(initialBean);
                LoginExceptionPropagatorMBeanImpl copy = (LoginExceptionPropagatorMBeanImpl) initialBean;
                computeDiff("CompatibilityObjectName", bean
                        .getCompatibilityObjectName(), copy
                        .getCompatibilityObjectName(), false);
                computeDiff("Name", bean.getName(), copy.getName(), false);
                computeDiff("PropagateCauseForLoginException", bean
                        .getPropagateCauseForLoginException(), copy
                        .getPropagateCauseForLoginException(), false);
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception")
                        .initCause(e);
            }
        }

        /**
         * Copies a changed property from the proposed bean into the source bean. For Name and the
         * flag, the proposed value is set first, and then the set mark is cleared when the update
         * is an unset. For CompatibilityObjectName only _conditionalUnset runs. Realm updates are
         * not applied, and every other property goes to the superclass.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event,
                BeanUpdateEvent.PropertyUpdate update) {
            try {
                LoginExceptionPropagatorMBeanImpl original = (LoginExceptionPropagatorMBeanImpl) event
                        .getSourceBean();
                LoginExceptionPropagatorMBeanImpl proposed = (LoginExceptionPropagatorMBeanImpl) event
                        .getProposedBean();
                String prop = update.getPropertyName();
                int updateType = update.getUpdateType();

                // Derived updates are skipped, so only updates made directly to a property are
                // applied.
                if (update.isDerivedUpdate())
                    return;

                if (prop.equals("CompatibilityObjectName")) {
                    original._conditionalUnset(update.isUnsetUpdate(), 7);
                } else if (prop.equals("Name")) {
                    original.setName(proposed.getName());
                    original._conditionalUnset(update.isUnsetUpdate(), 6);
                } else if (prop.equals("PropagateCauseForLoginException")) {
                    original.setPropagateCauseForLoginException(proposed
                            .getPropagateCauseForLoginException());
                    original._conditionalUnset(update.isUnsetUpdate(), 9);
                } else if (!prop.equals("Realm")) {
                    super.applyPropertyUpdate(event, update);
                }
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception")
                        .initCause(e);
            }
        }

        /**
         * After the superclass copy, the name and the flag are copied only when they are marked
         * set on this bean and are not listed in excludeProps. A null excludeProps excludes
         * nothing, and a value left at its default is not copied.
         */
        protected AbstractDescriptorBean finishCopy(
                AbstractDescriptorBean initialCopy, boolean includeObsolete,
                List excludeProps) {
            try {
                LoginExceptionPropagatorMBeanImpl copy = (LoginExceptionPropagatorMBeanImpl) initialCopy;
                super.finishCopy(copy, includeObsolete, excludeProps);
                if ((excludeProps != null)
                        && excludeProps
                                .contains("CompatibilityObjectName")) {
                } else if (bean.isCompatibilityObjectNameSet()) {
                }
                if ((excludeProps == null)
                        || !excludeProps.contains("Name")) {
                    if (bean.isNameSet())
                        copy.setName(bean.getName());
                }
                if ((excludeProps == null)
                        || !excludeProps
                                .contains("PropagateCauseForLoginException")) {
                    if (bean.isPropagateCauseForLoginExceptionSet()) {
                        copy.setPropagateCauseForLoginException(bean
                                .getPropagateCauseForLoginException());
                    }
                }
                return copy;
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception")
                        .initCause(e);
            }
        }

        /**
         * After the superclass walk, the walk continues into the realm returned by getRealm.
         */
        protected void inferSubTree(Class clazz, Object annotation) {
            super.inferSubTree(clazz, annotation);
            Object currentAnnotation = null;

            inferSubTree(bean.getRealm(), clazz, annotation);
        }
    }

}
