package weblogic.security.providers.authentication;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.IdentityAsserterMBeanImpl;

/**
 * Configuration bean of the Negotiate identity asserter, created by
 * NegotiateIdentityAsserterMBeanBinder, with the defaults of
 * NegotiateIdentityAsserterMBeanImplBeanInfo: Name (index 11) and FormBasedNegotiationEnabled
 * (index 12). Its customizer is NegotiateIdentityAsserterImpl.
 */
public class NegotiateIdentityAsserterMBeanImpl extends IdentityAsserterMBeanImpl implements NegotiateIdentityAsserterMBean {
    private String _Name = "NegotiateIdentityAsserter";
    private boolean _FormBasedNegotiationEnabled = true;
    private final NegotiateIdentityAsserterImpl _customizer;

    public NegotiateIdentityAsserterMBeanImpl() {
        _customizer = createCustomizer();
    }

    public NegotiateIdentityAsserterMBeanImpl(DescriptorBean parent, int nextObjectId) {
        super(parent, nextObjectId);
        _customizer = createCustomizer();
    }

    private NegotiateIdentityAsserterImpl createCustomizer() {
        try {
            return new NegotiateIdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) throws InvalidAttributeValueException {
        String old = _Name;
        _Name = value == null ? null : value.trim();
        _postSet(11, old, _Name);
    }

    public String getProviderClassName() {
        return "weblogic.security.providers.authentication.NegotiateIdentityAsserterProviderImpl";
    }

    public String getDescription() {
        return "WebLogic Negotiate Identity Assertion provider";
    }

    public String getVersion() {
        return "1.0";
    }

    public RealmMBean getRealm() {
        return _customizer.getRealm();
    }

    public String[] getSupportedTypes() {
        return new String[] {"WWW-Authenticate.Negotiate", "Authorization.Negotiate"};
    }

    public boolean isFormBasedNegotiationEnabled() {
        return _FormBasedNegotiationEnabled;
    }

    public void setFormBasedNegotiationEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _FormBasedNegotiationEnabled;
        _FormBasedNegotiationEnabled = value;
        _postSet(12, old, value);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean";
    }

    protected static class Helper extends IdentityAsserterMBeanImpl.Helper {
        protected Helper(NegotiateIdentityAsserterMBeanImpl bean) {
            super(bean);
        }

        public String getPropertyName(int propIndex) {
            return propIndex == 11 ? "Name" : propIndex == 12 ? "FormBasedNegotiationEnabled" : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return "Name".equals(propName) ? 11 : "FormBasedNegotiationEnabled".equals(propName) ? 12 : super.getPropertyIndex(propName);
        }
    }
}
