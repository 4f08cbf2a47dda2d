package weblogic.security.providers.authentication;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Configuration bean of the custom DBMS authenticator, created by CustomDBMSAuthenticatorMBeanBinder:
 * the plugin class and its properties, with the defaults of CustomDBMSAuthenticatorMBeanImplBeanInfo.
 */
public class CustomDBMSAuthenticatorMBeanImpl extends DBMSAuthenticatorMBeanImpl implements CustomDBMSAuthenticatorMBean {
    private String _Name = "CustomDBMSAuthenticator";
    private String _ProviderClassName = "weblogic.security.providers.authentication.DBMSPluggableRuntimeAuthenticationProviderImpl";
    private String _PluginClassName;
    private Properties _PluginProperties;

    public String getName() {
        return _Name;
    }

    public void setName(String value) throws InvalidAttributeValueException {
        super.setName(value);
        _Name = value;
    }

    public String getProviderClassName() {
        return _ProviderClassName;
    }

    public void setProviderClassName(String value) throws InvalidAttributeValueException {
        _ProviderClassName = weblogic.management.configuration.LegalHelper.checkClassName(value);
    }

    public String getPluginClassName() {
        return _PluginClassName;
    }

    public void setPluginClassName(String value) throws InvalidAttributeValueException {
        String old = _PluginClassName;
        _PluginClassName = value;
        _postSet(16, old, value);
    }

    public Properties getPluginProperties() {
        return _PluginProperties;
    }

    public void setPluginProperties(Properties value) throws InvalidAttributeValueException {
        Properties old = _PluginProperties;
        _PluginProperties = value;
        _postSet(17, old, value);
    }

    /**
     * Sets the plugin properties from "name=value" pairs separated by ';'.
     */
    public void setPluginPropertiesAsString(String value) throws InvalidAttributeValueException {
        Properties p = new Properties();
        try {
            p.load(new StringReader(value.replace(';', '\n')));
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        setPluginProperties(p);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    /**
     * PluginClassName and PluginProperties follow the DBMS bean's properties (indices 2 to 15).
     */
    protected static class Helper extends DBMSAuthenticatorMBeanImpl.Helper {
        protected Helper(CustomDBMSAuthenticatorMBeanImpl bean) {
            super(bean);
        }

        public String getPropertyName(int propIndex) {
            return propIndex == 16 ? "PluginClassName" : propIndex == 17 ? "PluginProperties" : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return "PluginClassName".equals(propName) ? 16 : "PluginProperties".equals(propName) ? 17 : super.getPropertyIndex(propName);
        }
    }
}
