package weblogic.security.providers.authentication;

import java.util.Properties;

import javax.management.InvalidAttributeValueException;

/**
 * Configuration of the custom DBMS authenticator: the plugin class and its properties.
 */
public interface CustomDBMSAuthenticatorMBean extends DBMSAuthenticatorMBean {
    String getPluginClassName();
    void setPluginClassName(String value) throws InvalidAttributeValueException;

    Properties getPluginProperties();
    void setPluginProperties(Properties value) throws InvalidAttributeValueException;
}
