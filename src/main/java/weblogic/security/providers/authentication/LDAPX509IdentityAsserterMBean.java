package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.IdentityAsserterMBean;

/**
 * Configuration of the LDAP X509 identity asserter: the directory server and how to connect, the
 * base DN a certificate maps to, the user search filter, and the attributes of the stored
 * certificate and of the user name.
 */
public interface LDAPX509IdentityAsserterMBean extends IdentityAsserterMBean {
    String getHost();
    void setHost(String value) throws InvalidAttributeValueException;
    boolean isSSLEnabled();
    void setSSLEnabled(boolean value) throws InvalidAttributeValueException;
    int getPort();
    void setPort(int value) throws InvalidAttributeValueException;
    String getPrincipal();
    void setPrincipal(String value) throws InvalidAttributeValueException;
    String getCredential();
    void setCredential(String value) throws InvalidAttributeValueException;
    byte[] getCredentialEncrypted();
    void setCredentialEncrypted(byte[] value) throws InvalidAttributeValueException;
    boolean isCacheEnabled();
    void setCacheEnabled(boolean value) throws InvalidAttributeValueException;
    int getCacheSize();
    void setCacheSize(int value) throws InvalidAttributeValueException;
    int getCacheTTL();
    void setCacheTTL(int value) throws InvalidAttributeValueException;
    boolean isFollowReferrals();
    void setFollowReferrals(boolean value) throws InvalidAttributeValueException;
    boolean isBindAnonymouslyOnReferrals();
    void setBindAnonymouslyOnReferrals(boolean value) throws InvalidAttributeValueException;
    int getResultsTimeLimit();
    void setResultsTimeLimit(int value) throws InvalidAttributeValueException;
    int getConnectTimeout();
    void setConnectTimeout(int value) throws InvalidAttributeValueException;
    int getParallelConnectDelay();
    void setParallelConnectDelay(int value) throws InvalidAttributeValueException;
    int getConnectionRetryLimit();
    void setConnectionRetryLimit(int value) throws InvalidAttributeValueException;
    int getConnectionPoolSize();
    void setConnectionPoolSize(int value) throws InvalidAttributeValueException;
    String getCertificateMapping();
    void setCertificateMapping(String value) throws InvalidAttributeValueException;
    String[] getUserFilterAttributes();
    void setUserFilterAttributes(String[] value) throws InvalidAttributeValueException;
    String getUsernameAttribute();
    void setUsernameAttribute(String value) throws InvalidAttributeValueException;
    String getCertificateAttribute();
    void setCertificateAttribute(String value) throws InvalidAttributeValueException;
}
