package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

import java.util.ArrayList;
import java.util.Collection;

import javax.resource.spi.security.PasswordCredential;

import weblogic.security.providers.utils.BusinessObjectLister;

/**
 * The store of the default credential mapper, for one domain and realm: password credentials of
 * remote users (by resource and remote user) and user mappings (by resource and realm user) that
 * point to them. Passwords are stored encrypted with legacyEncryptor.
 */
abstract class CredentialMapperStoreHelper {
    protected String domain;
    protected String realm;
    protected LegacyEncryptorSpi legacyEncryptor;

    /**
     * The remote user and decrypted password mapped for a realm user on a resource, null when
     * there is no mapping.
     */
    public abstract PasswordCredential getPasswordCredential(String resourceid, String wlsUser) throws Exception;

    public abstract PasswordCredentialLister listResourceCredentials(String resourceId);

    public abstract void removeCredentialMap(String resourceid, String remoteUser) throws Exception;

    public abstract String getCredentialMapPassword(String resourceid, String remoteUser) throws Exception;

    public abstract void setCredentialMap(String resourceid, String remoteUser, String password) throws Exception;

    public abstract UserMappingsLister listUserMappings(String resourceId);

    /**
     * The user mappings whose resource id matches an LDAP style pattern, at most sizeLimit (all
     * when zero).
     */
    public abstract UserMappingsLister listUserMappings(String pattern, int sizeLimit);

    public abstract void removeResourceMap(String resourceid, String wlsUser) throws Exception;

    public abstract void setResourceMap(String resourceid, String wlsUser, String remoteUser) throws Exception;

    public abstract void applicationDeleted(String applName, LoggerSpi logger) throws Exception;

    public abstract void applicationCopy(String srcApplName, String destApplName, LoggerSpi logger) throws Exception;

    /**
     * A lister over stored user mappings read in advance.
     */
    public abstract static class UserMappingsLister extends BusinessObjectLister {
        public UserMappingsLister(Collection prefetchedResults, int sizeReturn) {
            super(new ArrayList(prefetchedResults), sizeReturn);
        }

        protected Object getCurrent() {
            return getCurrentBusinessObject();
        }

        public abstract String getPrincipalName();

        public abstract String getRemotePrincipalName();

        public abstract String getResourceID();
    }

    /**
     * A lister over stored password credentials read in advance.
     */
    public abstract static class PasswordCredentialLister extends BusinessObjectLister {
        public PasswordCredentialLister(Collection prefetchedResults, int sizeReturn) {
            super(new ArrayList(prefetchedResults), sizeReturn);
        }

        protected Object getCurrent() {
            return getCurrentBusinessObject();
        }

        public abstract String getRemoteUser();

        public abstract String getRemotePassword() throws Exception;
    }
}
