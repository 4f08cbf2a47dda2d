package weblogic.security.providers.authentication;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;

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
        _PluginClassName = value;
    }

    public Properties getPluginProperties() {
        return _PluginProperties;
    }

    public void setPluginProperties(Properties value) throws InvalidAttributeValueException {
        _PluginProperties = value;
    }

    /**
     * Sets the plugin properties from "name=value" pairs separated by ';'.
     */
    public void setPluginPropertiesAsString(String value) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(value.replace(';', '\n')));
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        _PluginProperties = p;
    }
}
