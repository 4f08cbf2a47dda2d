package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.utils.Utils;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

/**
 * DBMS Authentication provider.
 *
 */

public class DBMSAuthenticationProviderImpl implements AuthenticationProvider {
    /**
     * REQUIRED applies until initialize replaces it with the MBean's control flag.
     */
    private AppConfigurationEntry.LoginModuleControlFlag loginControlFlag =
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;

    // The delegate
    protected DBMSAuthenticatorDelegate delegate = null;

    // The JAAS LoginModule options
    private final String IDENTITY_ASSERTION = "IdentityAssertion";
    private final String DELEGATE =
        "weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate";

    /**
     * This is the security helper for the DBMS Authentication provider. It is
     * set up during initialization.
     */
    protected AuthenticationSecurityHelper securityHelper;

    /**
     * This is the Logger for the DBMS authentication provider.
     * It is retrieved from the security helper during initialization.
     */
    protected LoggerSpi LOGGER = null;

    /**
     * Convenience method to avoid sprinkling null checks through the logger code.
     * @param msg
     */
    protected final void logDebug(String msg) {
        // A null logger makes every debug call a no-op instead of a NullPointerException.
        if ((LOGGER != null) && (LOGGER.isDebugEnabled()))
            LOGGER.debug(msg);
    }


    public void initialize(ProviderMBean mBean,
                           SecurityServices services) {
               // The helper and logger are set up only once, and only for
               // ExtendedSecurityServices. With any other services, securityHelper and LOGGER stay
               // null.
               if (LOGGER == null && services != null &&
                        services instanceof ExtendedSecurityServices) {
                    ExtendedSecurityServices ess = (ExtendedSecurityServices) services;
                    securityHelper = AuthenticationSecurityHelper.getInstance(mBean);
                    // store the SecurityServices for later use
                    securityHelper.setExtendedSecurityServices(ess);
                    LOGGER = securityHelper.getATNServiceLogger();
                }
        logDebug("Initialize DBMS Authentication Provider");
        // mBean must be a DBMSAuthenticatorMBean; any other type throws ClassCastException.
        DBMSAuthenticatorMBean dbmsMBean =
            (DBMSAuthenticatorMBean)mBean;
        loginControlFlag = Utils.getLoginModuleControlFlag(
            dbmsMBean.getControlFlag());
        logDebug("loginControlFlag = " + loginControlFlag);
        logDebug("Initialize DBMSAuthentication provider succeeded");
    }

    /**
     * Get the descriptive information about this security provider.
     */
    public String getDescription() {
         return delegate.getProviderDescription();
    }

    /**
     * Called to shutdown the provider.
     */
    public void shutdown() {
        logDebug("Shutting down DBMS Authentication Provider");
        // Only a non-null delegate is shut down.
        if (delegate != null)
            delegate.shutdown();
        // release the services to allow finalization.
        securityHelper.releaseMe();
    }

    /**
     * Returns the configuration for the DBMSAtnLoginModuleImpl.
     */
    public AppConfigurationEntry getLoginModuleConfiguration() {
        logDebug("Get LoginModule configuration");
        HashMap optionsMap = new HashMap();
        // The delegate reaches the login module only through this options entry. A null delegate
        // is stored as a null value.
        Object myDelegate = (Object)delegate;
        optionsMap.put(DELEGATE,myDelegate);
        logDebug("LoginModule configuration retrieved");
        return new AppConfigurationEntry(
            "weblogic.security.providers.authentication.shared.DBMSAtnLoginModuleImpl",
            loginControlFlag,
            optionsMap);
    }

    /**
     * Retrieve the JAAS configuration to do identity assertion
     * @return the JAAS configuration object
     */
    public AppConfigurationEntry getAssertionModuleConfiguration() {
        logDebug("Get AssertionModule configuration");
        /*
           Configure login module for identity assertion.
        */
        HashMap optionsMap = new HashMap();
        Object myDelegate = (Object)delegate;
        optionsMap.put(DELEGATE,myDelegate);
        // The only difference from the login configuration is this IdentityAssertion flag set to
        // "true".
        optionsMap.put(IDENTITY_ASSERTION,"true");

        logDebug("Get AssertionModule configuration succeeded");
        return new AppConfigurationEntry(
            "weblogic.security.providers.authentication.shared.DBMSAtnLoginModuleImpl",
            loginControlFlag,
            optionsMap);
    }

    public PrincipalValidator getPrincipalValidator() {
        logDebug("getPrincipalValidator - Creating principal validator");
        // Relies on securityHelper, which initialize sets only under the condition above.
        return securityHelper.getPrincipalValidator();
    }

    /*
     * No identity asserter; returns null.
     */

    public IdentityAsserter getIdentityAsserter() {
         logDebug("getIdentityAsserter - noop");
         return null;
    }

}
