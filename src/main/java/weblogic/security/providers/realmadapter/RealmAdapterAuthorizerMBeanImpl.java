package weblogic.security.providers.realmadapter;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.ProviderMBeanImpl;

/**
 * Configuration bean of the realm adapter authorizer, created by RealmAdapterAuthorizerMBeanBinder.
 * WLSUserPrincipalAllowed defaults to false.
 */
public class RealmAdapterAuthorizerMBeanImpl extends ProviderMBeanImpl implements RealmAdapterAuthorizerMBean {
    private boolean _WLSUserPrincipalAllowed = false;
    private RealmAdapterAuthorizerImpl _customizer;

    public RealmAdapterAuthorizerMBeanImpl() {
        super("RealmAdapterAuthorizer", "weblogic.security.providers.realmadapter.AuthorizationProviderImpl",
            "Realm Adapter Authorization Provider");
        try {
            _customizer = new RealmAdapterAuthorizerImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean getWLSUserPrincipalAllowed() {
        return _WLSUserPrincipalAllowed;
    }

    public void setWLSUserPrincipalAllowed(boolean value) throws InvalidAttributeValueException {
        _WLSUserPrincipalAllowed = value;
    }
}
