package weblogic.security.providers.credentials;

import weblogic.management.security.credentials.DeployableCredentialMapperMBean;

/**
 * The configuration bean of the default credential mapper.
 */
public interface DefaultCredentialMapperMBean extends DeployableCredentialMapperMBean {
    String[] getSupportedImportFormats();

    String[] getSupportedExportFormats();
}
