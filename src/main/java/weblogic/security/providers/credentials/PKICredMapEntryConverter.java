/*
 * Converts between LDIF-style bootstrap entries and PKIResourceMap store objects in both
 * directions. Reading an entry handles only the pkiResourceMap object class: domain, realm and key
 * type come from the DN, the other fields from attributes, and a plain keystore alias password is
 * encrypted before it is stored; other entries yield null. Writing an entry rebuilds the same DN
 * shape and attributes, and can decrypt the password for a clear-text export. The variant returned
 * by entryConverterForImport also checks that an already encrypted password can be decrypted.
 */
package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.PKIResourceMap;
import com.bea.common.store.bootstrap.Entry;
import com.bea.common.store.bootstrap.EntryConverter;
import com.bea.security.providers.utils.LdiftEntry;

public class PKICredMapEntryConverter implements EntryConverter{
    private final static String PKI_RESOURCE_MAP_OBJECTCLASS     = "pkiResourceMap";
    private final static String PKI_CREDENTIAL_MAP_OU            = "PKICredentialMap";
    private final static String RESOURCE_MAPPING_OU              = "ResourceMapping";
    private final static String CERTIFICATE_TYPE_NAME            = "PublicCertificate";
    private final static String KEY_PAIR_TYPE_NAME               = "KeyPair";
    private final static String RESOURCE_NAME                    = "resourceName";
    private final static String PRINCIPAL_NAME                   = "principalName";
    private final static String PRINCIPAL_IS_USER                = "principalNameIsUser";
    private final static String CREDENTIAL_ACTION                = "credentialAction";
    private final static String KEYSTORE_ALIAS_NAME              = "keystoreAliasName";
    private final static String KEYSTORE_ENTRY_PASS              = "keystoreAliasPassword";
    private final static String WLS_CREATOR_INFO                 = "wlsCreatorInfo";
    private final static String WLS_COLLECTION_NAME              = "wlsCollectionName";

    protected LoggerSpi logger;
    protected LegacyEncryptorSpi encryptor;

    public PKICredMapEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor){
        this.logger = logger;
        this.encryptor = encryptor;
    }

    /**
     * The returned converter shares this instance's logger and encryptor, and its convert(Entry)
     * runs with password verification turned on.
     */
    EntryConverter entryConverterForImport() {
            return new ConverterForImport(this.logger, this.encryptor);
    }

    /**
     * verifyPassword only matters when the password is already encrypted; a plain password is
     * encrypted whatever the flag says.
     */
    private Object convert(Entry e, boolean verifyPassword){

        LdiftEntry savedEntry = new LdiftEntry(e);

        if(savedEntry.isEntryClass(PKI_RESOURCE_MAP_OBJECTCLASS)){
            String domainName = savedEntry.getDNAttributeValue("dc");
            // The realm is read from the last ou of the DN, which matches the export side, where
            // the realm is the last ou added before dc.
            String realmName = savedEntry.getLastDNAttributeValue("ou");
            String typeName = null;

            // KeyPair is checked first, so a DN holding both type names is read as KeyPair; a DN
            // with neither throws, and the entry is not converted.
            if(savedEntry.containsDNAttributeValue("ou", KEY_PAIR_TYPE_NAME))
                typeName = KEY_PAIR_TYPE_NAME;
            else if(savedEntry.containsDNAttributeValue("ou", CERTIFICATE_TYPE_NAME))
                typeName = CERTIFICATE_TYPE_NAME;
            else
                throw new IllegalArgumentException("Unexpected typeName in pkiResourceMap entry");

            String cn = savedEntry.getUnescapedDNAttributeValue("cn");
            String resourceName = savedEntry.getUnescapedStringAttributeValue(RESOURCE_NAME);
            String principalName = savedEntry.getUnescapedStringAttributeValue(PRINCIPAL_NAME);
            // This flag is read without unescaping, matching the export side, which writes it with
            // addAttribute rather than addEscapedAttribute.
            String principalNameIsUser = savedEntry.getStringAttributeValue(PRINCIPAL_IS_USER);
            String keystoreAliasName = savedEntry.getUnescapedStringAttributeValue(KEYSTORE_ALIAS_NAME);
            String keystoreAliasPassword = savedEntry.getUnescapedStringAttributeValue(KEYSTORE_ENTRY_PASS);

            if (keystoreAliasPassword != null) {
            	// A value the encryptor does not see as encrypted is treated as plain text, so the
            	// map stores the encrypted form, not the value from the file.
            	if (!encryptor.isEncrypted(keystoreAliasPassword)) {
    				try {
    					keystoreAliasPassword = encryptor.encryptString(keystoreAliasPassword);
    				} catch (Exception ex) {
    					throw new IllegalArgumentException("Failed to encrypt keystoreAliasPassword", ex);
    				}
    			} else if (verifyPassword) {
    				// The decrypted value is thrown away; the call only proves that the current
    				// encryptor can read the ciphertext. A failure is logged at debug level and
    				// turned into a RuntimeException.
    				try {
    					encryptor.decryptString(keystoreAliasPassword);
    				} catch (Exception ex) {
    					if (logger.isDebugEnabled()) logger.debug("Exception while decrypting keystoreAliasPassword", ex);
    					throw new RuntimeException(ProvidersLogger.getCouldNotDecryptPassword(keystoreAliasPassword));
    				}
    			}
            }

            String credentialAction = savedEntry.getUnescapedStringAttributeValue(CREDENTIAL_ACTION);
            // wlsCreatorInfo is also read unescaped, matching how it is exported.
            String wlsCreatorInfo = savedEntry.getStringAttributeValue(WLS_CREATOR_INFO);
            String wlsCollectionName = savedEntry.getUnescapedStringAttributeValue(WLS_COLLECTION_NAME);

            PKIResourceMap pc = new PKIResourceMap(domainName,
                                                   realmName,
                                                   typeName,
                                                   cn,
                                                   resourceName,
                                                   principalName,
                                                   principalNameIsUser,
                                                   keystoreAliasName);
            pc.setCredentialAction(credentialAction);
            pc.setKeystoreAliasPassword(keystoreAliasPassword);
            pc.setWlsCreatorInfo(wlsCreatorInfo);
            pc.setWlsCollectionName(wlsCollectionName);

            return pc;
        }
        return null;
    }

    /**
     * The default path does not verify encrypted passwords; only ConverterForImport does.
     */
    public Object convert(Entry e){
        return convert(e, false);
    }

    /**
     * The DN parts are added from innermost to outermost: cn, type, ResourceMapping,
     * PKICredentialMap, realm, then dc. The import side depends on this order to read the realm as
     * the last ou, and updateDNStringAttribute runs only after every part is in place.
     */
    public Entry convert(PKIResourceMap rm, boolean isClearPasswordExport) {
        LdiftEntry entry = new LdiftEntry();
        entry.addEscapedDNAttribute("cn", rm.getCn());
        entry.addDNAttribute("ou", rm.getTypeName());
        entry.addDNAttribute("ou", RESOURCE_MAPPING_OU);
        entry.addDNAttribute("ou", PKI_CREDENTIAL_MAP_OU);
        entry.addDNAttribute("ou", rm.getRealmName());
        entry.addDNAttribute("dc", rm.getDomainName());
        entry.updateDNStringAttribute();

        entry.addAttribute("objectClass",    "top");
        entry.addAttribute("objectClass", PKI_RESOURCE_MAP_OBJECTCLASS);

        entry.addEscapedAttribute(RESOURCE_NAME, rm.getResourceName());
        entry.addEscapedAttribute(PRINCIPAL_NAME, rm.getPrincipalName());
        entry.addEscapedAttribute("cn", rm.getCn());
        entry.addAttribute(PRINCIPAL_IS_USER, rm.isPrincipalNameIsUser());
        entry.addEscapedAttribute(KEYSTORE_ALIAS_NAME, rm.getKeystoreAliasName());

        String keystoreAliasPassword = rm.getKeystoreAliasPassword();
		// With clear export the stored ciphertext is decrypted, so the entry carries plain text.
		// Otherwise the encrypted value is written as it is, and on re-import the isEncrypted
		// check leaves it unchanged.
		if (isClearPasswordExport && keystoreAliasPassword != null) {
			try {
				keystoreAliasPassword = encryptor.decryptString(keystoreAliasPassword);
			} catch (Exception ex) {
				throw new IllegalArgumentException("Failed to encrypt keystoreAliasPassword", ex);
			}
		}
        entry.addEscapedAttribute(KEYSTORE_ENTRY_PASS, keystoreAliasPassword);

        // credentialAction and wlsCreatorInfo are written without escaping.
        entry.addAttribute(CREDENTIAL_ACTION, rm.getCredentialAction());

        entry.addAttribute(WLS_CREATOR_INFO, rm.getWlsCreatorInfo());
        entry.addEscapedAttribute(WLS_COLLECTION_NAME, rm.getWlsCollectionName());
        return entry;
    }

    /**
     * Only the one-argument convert is overridden, so the object-to-entry path behaves the same as
     * in the parent class.
     */
    private static class ConverterForImport extends PKICredMapEntryConverter {
        public ConverterForImport(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
            super(logger, encryptor);
        }

        public Object convert(Entry e) {
                return super.convert(e, true);
        }
    }
}
