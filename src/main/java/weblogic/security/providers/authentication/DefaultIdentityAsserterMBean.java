package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.IdentityAsserterMBean;

/**
 * Configuration of the Default identity asserter: the trusted callers, the user name mapper of
 * certificates and distinguished names, and the password digest's expiration and replay table.
 */
public interface DefaultIdentityAsserterMBean extends IdentityAsserterMBean {
    String[] getTrustedClientPrincipals();
    void setTrustedClientPrincipals(String[] value) throws InvalidAttributeValueException;
    String getUserNameMapperClassName();
    void setUserNameMapperClassName(String value) throws InvalidAttributeValueException;
    boolean isUseDefaultUserNameMapper();
    void setUseDefaultUserNameMapper(boolean value) throws InvalidAttributeValueException;
    String getDefaultUserNameMapperAttributeType();
    void setDefaultUserNameMapperAttributeType(String value) throws InvalidAttributeValueException;
    String getDefaultUserNameMapperAttributeDelimiter();
    void setDefaultUserNameMapperAttributeDelimiter(String value) throws InvalidAttributeValueException;
    boolean isDigestReplayDetectionEnabled();
    void setDigestReplayDetectionEnabled(boolean value) throws InvalidAttributeValueException;
    int getDigestExpirationTimePeriod();
    void setDigestExpirationTimePeriod(int value) throws InvalidAttributeValueException;
    String getDigestDataSourceName();
    void setDigestDataSourceName(String value) throws InvalidAttributeValueException;
}
