package weblogic.security.providers.realmadapter;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.security.providers.authentication.LoginExceptionPropagatorImpl;

/**
 * The management customizer of the realm adapter authenticator's bean.
 */
public class RealmAdapterAuthenticatorImpl extends LoginExceptionPropagatorImpl {

    public RealmAdapterAuthenticatorImpl(ModelMBean base) throws MBeanException {
        super(base);
    }

    /**
     * The active types are legal when each is a supported type, ignoring case as the identity
     * asserter matches them.
     */
    public boolean validateActiveTypes(String[] active) throws InvalidAttributeValueException {
        String[] supported = ((RealmAdapterAuthenticatorMBean) getProxy()).getSupportedTypes();
        for (int i = 0; active != null && i < active.length; i++) {
            boolean found = false;
            for (int j = 0; supported != null && j < supported.length && !found; j++) {
                found = active[i].equalsIgnoreCase(supported[j]);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
