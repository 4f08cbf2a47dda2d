package weblogic.security.providers.credentials;

import weblogic.management.security.credentials.CredentialMapperMBean;

/**
 * The configuration bean of the PKI credential mapper: its keystore and how it searches the
 * mappings.
 */
public interface PKICredentialMapperMBean extends CredentialMapperMBean {
    String[] getSupportedImportFormats();

    String[] getSupportedExportFormats();

    String getKeyStoreType();

    String getKeyStoreProvider();

    String getKeyStoreFileName();

    byte[] getKeyStorePassPhraseEncrypted();

    boolean isUseResourceHierarchy();

    boolean isUseInitiatorGroupNames();
}
