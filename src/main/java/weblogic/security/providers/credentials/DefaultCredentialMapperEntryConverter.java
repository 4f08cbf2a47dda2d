package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.PasswordCredentialMap;
import com.bea.common.security.store.data.ResourceMap;
import com.bea.common.store.bootstrap.Entry;
import com.bea.common.store.bootstrap.EntryConverter;
import com.bea.security.providers.utils.LdiftEntry;

/**
 * Converts the default credential mapper's LDIF entries to store objects and back, for this
 * converter's domain and realm. A password credential is
 * cn=RESOURCE.REMOTEUSER,ou=PasswordCredentialMap,ou=CredentialMap,ou=REALM,dc=DOMAIN with its
 * resource, remote user and password; a user mapping is
 * cn=RESOURCE.USER,ou=ResourceMap,ou=CredentialMap,ou=REALM,dc=DOMAIN with its resource, user and
 * the cn of the credential it points to. A clear password is encrypted on the way in; the import
 * converter also checks that an encrypted one decrypts.
 */
public class DefaultCredentialMapperEntryConverter implements EntryConverter {
    private static final String PASSWORD_CREDENTIAL_OBJECTCLASS = "passwordCredentialMap";
    private static final String RESOURCE_MAP_OBJECTCLASS = "resourceMap";
    private static final String CREDENTIAL_MAP_OU = "CredentialMap";
    private static final String PASSWORD_CREDENTIAL_OU = "PasswordCredentialMap";
    private static final String RESOURCE_MAP_OU = "ResourceMap";
    private static final String RESOURCE_NAME = "resourceName";
    private static final String PRINCIPAL_NAME = "principalName";
    private static final String PRINCIPAL_PASSWORD = "principalPassword";
    private static final String CREDENTIAL_MAP_REF = "credentialMapRef";
    private static final String WLS_CREATOR_INFO = "wlsCreatorInfo";
    private static final String WLS_COLLECTION_NAME = "wlsCollectionName";

    protected String domain;
    protected String realm;
    protected LoggerSpi logger;
    protected LegacyEncryptorSpi encryptor;

    public DefaultCredentialMapperEntryConverter(String domain, String realm, LoggerSpi logger, LegacyEncryptorSpi encryptor) {
        this.domain = domain;
        this.realm = realm;
        this.logger = logger;
        this.encryptor = encryptor;
    }

    /**
     * The converter of an import: it also checks that encrypted passwords decrypt.
     */
    EntryConverter entryConverterForImport() {
        return new ConverterForImport(domain, realm, logger, encryptor);
    }

    public Object convert(Entry e) {
        return convert(e, false);
    }

    private Object convert(Entry e, boolean verifyPassword) {
        LdiftEntry entry = new LdiftEntry(e);
        String cn = entry.getUnescapedDNAttributeValue("cn");
        String resourceName = entry.getUnescapedStringAttributeValue(RESOURCE_NAME);
        String principalName = entry.getUnescapedStringAttributeValue(PRINCIPAL_NAME);
        if (entry.isEntryClass(PASSWORD_CREDENTIAL_OBJECTCLASS)) {
            PasswordCredentialMap pcm = new PasswordCredentialMap(domain, realm, cn, principalName,
                importPassword(entry.getUnescapedStringAttributeValue(PRINCIPAL_PASSWORD), verifyPassword));
            pcm.setResourceName(resourceName);
            pcm.setWlsCreatorInfo(entry.getStringAttributeValue(WLS_CREATOR_INFO));
            pcm.setWlsCollectionName(entry.getUnescapedStringAttributeValue(WLS_COLLECTION_NAME));
            return pcm;
        }
        if (entry.isEntryClass(RESOURCE_MAP_OBJECTCLASS)) {
            // the credential as its identity only; the persistence links it to the stored one
            String ref = entry.getUnescapedStringAttributeValue(CREDENTIAL_MAP_REF);
            ResourceMap rm = new ResourceMap(domain, realm, cn, principalName,
                ref == null ? null : new PasswordCredentialMap(domain, realm, ref, null, null));
            rm.setResourceName(resourceName);
            rm.setWlsCreatorInfo(entry.getStringAttributeValue(WLS_CREATOR_INFO));
            rm.setWlsCollectionName(entry.getUnescapedStringAttributeValue(WLS_COLLECTION_NAME));
            return rm;
        }
        return null;
    }

    private String importPassword(String password, boolean verifyPassword) {
        if (password == null) {
            return null;
        }
        if (!encryptor.isEncrypted(password)) {
            return encryptor.encryptString(password);
        }
        if (verifyPassword) {
            try {
                encryptor.decryptString(password);
            } catch (Exception ex) {
                if (logger.isDebugEnabled()) logger.debug("Exception while decrypting principalPassword", ex);
                throw new RuntimeException(ProvidersLogger.getCouldNotDecryptPassword(password));
            }
        }
        return password;
    }

    public Entry convert(PasswordCredentialMap pcm, boolean isClearPasswordExport) {
        LdiftEntry entry = newEntry(pcm.getCn(), PASSWORD_CREDENTIAL_OU, PASSWORD_CREDENTIAL_OBJECTCLASS);
        entry.addEscapedAttribute(RESOURCE_NAME, pcm.getResourceName());
        entry.addEscapedAttribute(PRINCIPAL_NAME, pcm.getPrincipalName());
        String password = pcm.getPrincipalPassword();
        if (isClearPasswordExport && password != null) {
            password = encryptor.decryptString(password);
        }
        entry.addEscapedAttribute(PRINCIPAL_PASSWORD, password);
        entry.addAttribute(WLS_CREATOR_INFO, pcm.getWlsCreatorInfo());
        entry.addEscapedAttribute(WLS_COLLECTION_NAME, pcm.getWlsCollectionName());
        return entry;
    }

    /**
     * The entry of a user mapping; null for one that points to no credential.
     */
    public Entry convert(ResourceMap rm, boolean isClearPasswordExport) {
        if (rm.getCredentialMapRef() == null) {
            return null;
        }
        LdiftEntry entry = newEntry(rm.getCn(), RESOURCE_MAP_OU, RESOURCE_MAP_OBJECTCLASS);
        entry.addEscapedAttribute(RESOURCE_NAME, rm.getResourceName());
        entry.addEscapedAttribute(PRINCIPAL_NAME, rm.getPrincipalName());
        entry.addEscapedAttribute(CREDENTIAL_MAP_REF, rm.getCredentialMapRef().getCn());
        entry.addAttribute(WLS_CREATOR_INFO, rm.getWlsCreatorInfo());
        entry.addEscapedAttribute(WLS_COLLECTION_NAME, rm.getWlsCollectionName());
        return entry;
    }

    private LdiftEntry newEntry(String cn, String ou, String objectClass) {
        LdiftEntry entry = new LdiftEntry();
        entry.addEscapedDNAttribute("cn", cn);
        entry.addDNAttribute("ou", ou);
        entry.addDNAttribute("ou", CREDENTIAL_MAP_OU);
        entry.addDNAttribute("ou", realm);
        entry.addDNAttribute("dc", domain);
        entry.updateDNStringAttribute();
        entry.addAttribute("objectClass", "top");
        entry.addAttribute("objectClass", objectClass);
        entry.addEscapedAttribute("cn", cn);
        return entry;
    }

    private static class ConverterForImport extends DefaultCredentialMapperEntryConverter {
        ConverterForImport(String domain, String realm, LoggerSpi logger, LegacyEncryptorSpi encryptor) {
            super(domain, realm, logger, encryptor);
        }

        public Object convert(Entry e) {
            return super.convert(e, true);
        }
    }
}
