package weblogic.security.providers.utils;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Base of the per-provider helpers that reach the security framework's services.
 */
public class SecurityHelper {
    protected ExtendedSecurityServices extendedSecurityServices = null;

    public void setExtendedSecurityServices(ExtendedSecurityServices services) {
        this.extendedSecurityServices = services;
    }

    protected boolean haveExtendedSecurityServices() {
        return extendedSecurityServices != null;
    }

    /**
     * The key of a provider: its realm name and its own name.
     */
    public static String getKey(ProviderMBean mbean) {
        RealmMBean realm = mbean.getRealm();
        return (realm == null ? "" : realm.getName()) + "_" + mbean.getName();
    }
}
