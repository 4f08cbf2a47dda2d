package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.service.StoreService;

import java.security.AccessController;
import java.util.Hashtable;
import java.util.Map;

import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.security.ProviderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.PrivilegedActions;

/**
 * The security services of one credential mapper (by realm and provider name), shared by its
 * provider, which sets them, and its configuration bean's customizer.
 */
public class CredentialSecurityHelper extends SecurityHelper {
    static final String CREDENTIAL_MAPPING_SERVICE_NAME = "com.bea.common.security.service.CredentialMappingService";
    private static final Map mapSecurityHelpers = new Hashtable();

    private final ProviderMBean mbean;

    private CredentialSecurityHelper(ProviderMBean mbean) {
        this.mbean = mbean;
    }

    public static CredentialSecurityHelper getInstance(ProviderMBean mbean) {
        if (mbean == null) {
            return null;
        }
        String key = SecurityHelper.getKey(mbean);
        CredentialSecurityHelper helper = (CredentialSecurityHelper)mapSecurityHelpers.get(key);
        if (helper == null) {
            helper = new CredentialSecurityHelper(mbean);
            mapSecurityHelpers.put(key, helper);
        }
        return helper;
    }

    /**
     * Forgets this provider's helper, at shutdown.
     */
    public void releaseMe() {
        mapSecurityHelpers.remove(SecurityHelper.getKey(mbean));
    }

    public ExtendedSecurityServices getExtendedSecurityServices() {
        return extendedSecurityServices;
    }

    LoggerSpi getCMServiceLogger() {
        return extendedSecurityServices.getLogger(CREDENTIAL_MAPPING_SERVICE_NAME);
    }

    String getDomainName() {
        return extendedSecurityServices.getLegacyConfig().getDomainName();
    }

    String getRealmName() {
        return mbean.getRealm().getName();
    }

    /**
     * The directory the server runs in.
     */
    String getRootDirectory() {
        return serverRuntime().getCurrentDirectory();
    }

    String getServerName() {
        return serverRuntime().getName();
    }

    LegacyEncryptorSpi getLegacyEncryptorSpi() {
        return Utils.getLegacyEncryptorSpi(extendedSecurityServices);
    }

    StoreService getStoreService() {
        return Utils.getStoreService(extendedSecurityServices);
    }

    private static ServerRuntimeMBean serverRuntime() {
        AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return ManagementService.getRuntimeAccess(kernelId).getServerRuntime();
    }
}
