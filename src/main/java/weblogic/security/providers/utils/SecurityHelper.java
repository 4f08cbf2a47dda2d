package weblogic.security.providers.utils;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.util.Hashtable;
import java.util.Map;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Base of the per-provider helpers that reach the security framework's services.
 */
public class SecurityHelper {
    /**
     * The services each provider was initialized with, by getKey, for its configuration bean's
     * customizer.
     */
    private static final Map providerServices = new Hashtable();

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

    /**
     * Keeps the services a provider was initialized with; null forgets them.
     */
    public static void setExtendedSecurityServices(ProviderMBean mbean, ExtendedSecurityServices services) {
        if (services == null) {
            providerServices.remove(getKey(mbean));
        } else {
            providerServices.put(getKey(mbean), services);
        }
    }

    /**
     * The services the provider of this bean was initialized with, null before.
     */
    public static ExtendedSecurityServices getExtendedSecurityServices(ProviderMBean mbean) {
        return (ExtendedSecurityServices)providerServices.get(getKey(mbean));
    }
}
