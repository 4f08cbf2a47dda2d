package weblogic.security.providers.authentication;

import java.lang.reflect.UndeclaredThrowableException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.IdentityAsserterMBeanImpl;

/**
 * Configuration bean of the LDAP X509 identity asserter, created by
 * LDAPX509IdentityAsserterMBeanBinder, with the defaults of LDAPX509IdentityAsserterMBeanImplBeanInfo.
 * Its properties take indices 11 on in the order of PROPERTIES; its customizer is
 * LDAPX509IdentityAsserterImpl.
 */
public class LDAPX509IdentityAsserterMBeanImpl extends IdentityAsserterMBeanImpl implements LDAPX509IdentityAsserterMBean {
    private String _Name = "LDAPX509IdentityAsserter";
    private String _Host = "localhost";
    private boolean _SSLEnabled = false;
    private int _Port = 389;
    private String _Principal;
    private String _Credential;
    private boolean _CacheEnabled = true;
    private int _CacheSize = 32;
    private int _CacheTTL = 60;
    private boolean _FollowReferrals = true;
    private boolean _BindAnonymouslyOnReferrals = false;
    private int _ResultsTimeLimit = 0;
    private int _ConnectTimeout = 0;
    private int _ParallelConnectDelay = 0;
    private int _ConnectionRetryLimit = 1;
    private int _ConnectionPoolSize = 6;
    private String _CertificateMapping = "ou=people,ou=$subj.ou,o=$subj.o,c=$subj.c";
    private String[] _UserFilterAttributes = {"cn=$subj.cn"};
    private String _UsernameAttribute = "cn";
    private String _CertificateAttribute = "userCertificate;binary";
    private final LDAPX509IdentityAsserterImpl _customizer;
    private static final List PROPERTIES = Arrays.asList(new String[] {
        "Name", "Host", "SSLEnabled", "Port", "Principal", "Credential", "CredentialEncrypted", "CacheEnabled",
        "CacheSize", "CacheTTL", "FollowReferrals", "BindAnonymouslyOnReferrals", "ResultsTimeLimit",
        "ConnectTimeout", "ParallelConnectDelay", "ConnectionRetryLimit", "ConnectionPoolSize",
        "CertificateMapping", "UserFilterAttributes", "UsernameAttribute", "CertificateAttribute"});

    public LDAPX509IdentityAsserterMBeanImpl() {
        _customizer = createCustomizer();
    }

    public LDAPX509IdentityAsserterMBeanImpl(DescriptorBean parent, int nextObjectId) {
        super(parent, nextObjectId);
        _customizer = createCustomizer();
    }

    private LDAPX509IdentityAsserterImpl createCustomizer() {
        try {
            return new LDAPX509IdentityAsserterImpl(new RequiredModelMBeanWrapper(this));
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
        _postSet(index("Name"), old, _Name);
    }

    public String getProviderClassName() {
        return "weblogic.security.providers.authentication.LDAPX509IdentityAsserterProviderImpl";
    }

    public String getDescription() {
        return "Provider that performs identity assertion for X.509 certificates";
    }

    public String getVersion() {
        return "1.0";
    }

    public RealmMBean getRealm() {
        return _customizer.getRealm();
    }

    public String[] getSupportedTypes() {
        return new String[] {"X.509"};
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) throws InvalidAttributeValueException {
        String old = _Host;
        _Host = value;
        _postSet(index("Host"), old, value);
    }

    public boolean isSSLEnabled() {
        return _SSLEnabled;
    }

    public void setSSLEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _SSLEnabled;
        _SSLEnabled = value;
        _postSet(index("SSLEnabled"), old, value);
    }

    public int getPort() {
        return _Port;
    }

    public void setPort(int value) throws InvalidAttributeValueException {
        int old = _Port;
        _Port = value;
        _postSet(index("Port"), old, value);
    }

    public String getPrincipal() {
        return _Principal;
    }

    public void setPrincipal(String value) throws InvalidAttributeValueException {
        String old = _Principal;
        _Principal = value;
        _postSet(index("Principal"), old, value);
    }

    public String getCredential() {
        return _Credential;
    }

    public void setCredential(String value) throws InvalidAttributeValueException {
        String old = _Credential;
        _Credential = value;
        _postSet(index("Credential"), old, value);
    }

    public boolean isCredentialSet() {
        return _isSet(index("Credential"));
    }

    /** The credential encrypted as the domain's encryptor writes it. */
    public byte[] getCredentialEncrypted() {
        return _Credential == null ? null : _encrypt("Credential", _Credential);
    }

    public void setCredentialEncrypted(byte[] value) throws InvalidAttributeValueException {
        byte[] old = getCredentialEncrypted();
        _Credential = value == null ? null : _decrypt("Credential", value);
        _postSet(index("CredentialEncrypted"), old, value);
    }

    public boolean isCredentialEncryptedSet() {
        return _isSet(index("CredentialEncrypted"));
    }

    public void setCredentialEncryptedAsString(String value) throws InvalidAttributeValueException {
        setCredentialEncrypted(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isCacheEnabled() {
        return _CacheEnabled;
    }

    public void setCacheEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _CacheEnabled;
        _CacheEnabled = value;
        _postSet(index("CacheEnabled"), old, value);
    }

    public int getCacheSize() {
        return _CacheSize;
    }

    public void setCacheSize(int value) throws InvalidAttributeValueException {
        int old = _CacheSize;
        _CacheSize = value;
        _postSet(index("CacheSize"), old, value);
    }

    public int getCacheTTL() {
        return _CacheTTL;
    }

    public void setCacheTTL(int value) throws InvalidAttributeValueException {
        int old = _CacheTTL;
        _CacheTTL = value;
        _postSet(index("CacheTTL"), old, value);
    }

    public boolean isFollowReferrals() {
        return _FollowReferrals;
    }

    public void setFollowReferrals(boolean value) throws InvalidAttributeValueException {
        boolean old = _FollowReferrals;
        _FollowReferrals = value;
        _postSet(index("FollowReferrals"), old, value);
    }

    public boolean isBindAnonymouslyOnReferrals() {
        return _BindAnonymouslyOnReferrals;
    }

    public void setBindAnonymouslyOnReferrals(boolean value) throws InvalidAttributeValueException {
        boolean old = _BindAnonymouslyOnReferrals;
        _BindAnonymouslyOnReferrals = value;
        _postSet(index("BindAnonymouslyOnReferrals"), old, value);
    }

    public int getResultsTimeLimit() {
        return _ResultsTimeLimit;
    }

    public void setResultsTimeLimit(int value) throws InvalidAttributeValueException {
        int old = _ResultsTimeLimit;
        _ResultsTimeLimit = value;
        _postSet(index("ResultsTimeLimit"), old, value);
    }

    public int getConnectTimeout() {
        return _ConnectTimeout;
    }

    public void setConnectTimeout(int value) throws InvalidAttributeValueException {
        int old = _ConnectTimeout;
        _ConnectTimeout = value;
        _postSet(index("ConnectTimeout"), old, value);
    }

    public int getParallelConnectDelay() {
        return _ParallelConnectDelay;
    }

    public void setParallelConnectDelay(int value) throws InvalidAttributeValueException {
        int old = _ParallelConnectDelay;
        _ParallelConnectDelay = value;
        _postSet(index("ParallelConnectDelay"), old, value);
    }

    public int getConnectionRetryLimit() {
        return _ConnectionRetryLimit;
    }

    public void setConnectionRetryLimit(int value) throws InvalidAttributeValueException {
        int old = _ConnectionRetryLimit;
        _ConnectionRetryLimit = value;
        _postSet(index("ConnectionRetryLimit"), old, value);
    }

    public int getConnectionPoolSize() {
        return _ConnectionPoolSize;
    }

    public void setConnectionPoolSize(int value) throws InvalidAttributeValueException {
        int old = _ConnectionPoolSize;
        _ConnectionPoolSize = value;
        _postSet(index("ConnectionPoolSize"), old, value);
    }

    public String getCertificateMapping() {
        return _CertificateMapping;
    }

    public void setCertificateMapping(String value) throws InvalidAttributeValueException {
        String old = _CertificateMapping;
        _CertificateMapping = value;
        _postSet(index("CertificateMapping"), old, value);
    }

    public String[] getUserFilterAttributes() {
        return _UserFilterAttributes;
    }

    public void setUserFilterAttributes(String[] value) throws InvalidAttributeValueException {
        String[] old = _UserFilterAttributes;
        _UserFilterAttributes = value == null ? new String[0] : _getHelper()._trimElements(value);
        _postSet(index("UserFilterAttributes"), old, _UserFilterAttributes);
    }

    public String getUsernameAttribute() {
        return _UsernameAttribute;
    }

    public void setUsernameAttribute(String value) throws InvalidAttributeValueException {
        String old = _UsernameAttribute;
        _UsernameAttribute = value;
        _postSet(index("UsernameAttribute"), old, value);
    }

    public String getCertificateAttribute() {
        return _CertificateAttribute;
    }

    public void setCertificateAttribute(String value) throws InvalidAttributeValueException {
        String old = _CertificateAttribute;
        _CertificateAttribute = value;
        _postSet(index("CertificateAttribute"), old, value);
    }

    private static int index(String property) {
        return 11 + PROPERTIES.indexOf(property);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean";
    }

    protected static class Helper extends IdentityAsserterMBeanImpl.Helper {
        protected Helper(LDAPX509IdentityAsserterMBeanImpl bean) {
            super(bean);
        }

        public String getPropertyName(int propIndex) {
            return propIndex >= 11 && propIndex < 11 + PROPERTIES.size() ? (String)PROPERTIES.get(propIndex - 11) : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return PROPERTIES.contains(propName) ? index(propName) : super.getPropertyIndex(propName);
        }
    }
}
