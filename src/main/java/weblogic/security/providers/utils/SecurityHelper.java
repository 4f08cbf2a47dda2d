package weblogic.security.providers.utils;

import java.util.HashMap;
import java.util.Map;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Base of the per-provider helpers that reach the security framework's services.
 */
public class SecurityHelper {
    protected ExtendedSecurityServices extendedSecurityServices = null;

    /** The services of each initialized provider, by its key, for its management customizer. */
    private static final Map providerServices = new HashMap();

    /** Records (or, with null, forgets) the services a provider was initialized with. */
    public static synchronized void setExtendedSecurityServices(ProviderMBean mbean, ExtendedSecurityServices services) {
        if (services == null) providerServices.remove(getKey(mbean));
        else providerServices.put(getKey(mbean), services);
    }

    /** The services the provider of the bean was initialized with, null before that. */
    public static synchronized ExtendedSecurityServices getExtendedSecurityServices(ProviderMBean mbean) {
        return (ExtendedSecurityServices)providerServices.get(getKey(mbean));
    }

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
