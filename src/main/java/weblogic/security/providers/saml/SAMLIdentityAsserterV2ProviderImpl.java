package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.manager.SAMLAPConfigManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.utils.SAMLUtil;

import javax.servlet.Filter;

import org.opensaml.SAMLConfig;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.spi.ProviderInitializationException;

/**
 * Implementation of SAML Identity Asserter V2.
 */
public class SAMLIdentityAsserterV2ProviderImpl extends SAMLIdentityAsserterProviderImpl {
    /** MBean representing asserting configuration */
    private SAMLIdentityAsserterV2MBean identMBean = null;

    /** Names of the registries to be imported from base DIT */
    private static final String BASE_SAML_DN_IMPORT[] = {
        "SAMLAssertingPartyRegistry", "SAMLCertificateRegistry"
    };

    /**
     * The cast requires a SAMLIdentityAsserterV2MBean. The realm name is recorded here as well as
     * during initialization.
     */
    protected void setMBean(ProviderMBean mbean) {
        identMBean = (SAMLIdentityAsserterV2MBean) mbean;
        realmName = identMBean.getRealm().getName();
    }

    protected ProviderMBean getMBean() {
        return identMBean;
    }

    protected String getProviderName() {
        return "SAMLIdentityAsserterV2";
    }

    /**
     * Initialize or update the SAML config settings.
     *
     * @param initializing true if this is the first call to updateConfigSettings(),
     *        for one-time setup
     */
    public synchronized void updateConfigSettings(boolean initializing) {
        logDebug("updateConfigSettings(): " + (initializing ? "initializing" : "updating") + " config settings");

        dumpConfigSettings();
        // One-time setup runs only on the first call. Later calls reuse the managers, validator
        // and filters and only reapply the name mapper below.
        if (initializing) {
            try {
                // Initialize the XML parser pool
                int poolsize = identMBean.getMinimumParserPoolSize();
                // Only negative sizes are replaced, by 5.
                if (poolsize < 0) {
                    logDebug("updateConfigSettings(): MinimumParserPoolSize too small, setting initial size to " + 5);
                    poolsize = 5;
                }

                SAMLConfig.instance(); // OpenSAML 1.1 grows its parser pool itself
            } catch (Exception e) {
                SecurityLogger.logSAMLProviderInitXMLFail(LOGGER, "SAMLIdentityAsserterV2", e);
                LoggableMessageSpi spi = SecurityLogger.logSAMLProviderInitXMLFailLoggable(
                        "SAMLIdentityAsserterV2", e);
                // Aborts initialization before isInitted is set, so a later update call is
                // rejected as well.
                throw new ProviderInitializationException(spi.getFormattedMessageBody());
            }
            logDebug("updateConfigSettings(): Initialized XML parser pool");

            // Configure the config manager
            configManager = SAMLAPConfigManager.getManager(identMBean, securityServices);
            logDebug("updateConfigSettings(): Instantiated asserting party config manager");

            // Initialize the trust store before we configure the token validator
            trustManager = SAMLTrustManager.getManager(identMBean, securityServices);
            logDebug("updateConfigSettings(): Instantiated trust manager");

            logDebug("updateConfigSettings(): Initialized V2 server config");

            // Initialize the respective tokenvalidator
            samlAssert = new SAMLAssert(LOGGER, false, configManager, trustManager, securityServices,
                    nameMapperCache);
            // SAMLAssert receives both managers, so the config manager and trust manager must be
            // created before it.
            logDebug("updateConfigSettings(): Instantiated SAML assertion validator");

            // Get realm name for cfg import/export
            RealmMBean realmMBean = identMBean.getRealm();
            realmName = realmMBean.getName();

            // Setup authentication helpers
            SAMLServletAuthenticationFilter tmpFilter = new SAMLServletAuthenticationFilter();
            tmpFilter.setRealmName(realmName); // always from our Realm MBean

            authFilters = new Filter[] {
                tmpFilter
            };

            // Only these two exception types are tolerated: the provider still initializes without
            // the LDIFT data. Any other exception leaves isInitted false.
            try {
                // Import any external SAML data from the LDIFT file
                bootStrapService.importSAMLDataLDIFT(LOGGER, storeService, entryConverter,
                        "SAMLIdentityAssertor", domainName, realmName);
            } catch (InvalidParameterException e) {
                logDebug("Could not load the SAML LDIFT file " + e.getMessage());
            } catch (ErrorCollectionException e) {
                logDebug("Could not load the SAML LDIFT file " + e.getMessage());
            }

            // Set only after every one-time step has succeeded.
            isInitted = true;
        }

        // make sure we have init'ed already
        if (!isInitted) {
            // Rejects an update that arrives before a successful initializing call, because
            // configManager would not exist yet.
            SecurityLogger.logSAMLProviderBadUpdate(LOGGER, "SAMLIdentityAsserterV2");
            LoggableMessageSpi spi = SecurityLogger.logSAMLProviderBadUpdateLoggable("SAMLIdentityAsserterV2");
            throw new ProviderInitializationException(spi.getFormattedMessageBody());
        }

        // Only a null result falls back to the default name mapper class below.
        String nameMapper = SAMLUtil.trimString(identMBean.getNameMapperClassName());

        // use default name mapper impl if user doesn't specify
        if (nameMapper == null) {
            nameMapper = "weblogic.security.providers.saml.SAMLNameMapperImpl";
        }
        
        // set name mapper in ap config manager
        configManager.setConfig(nameMapper);

        // register the partner registry change handler
        configManager.setRegistryChangeHandler(registryChangeHandler);

        // set the boolean flag
        validConfig = true;
        logDebug("updateConfigSettings(): Configuration is valid, changes committed");
    }

    private void dumpConfigSettings() {
        // Skips every MBean read when debug output is off.
        if (!LOGGER.isDebugEnabled()) {
            return;
        }

        logDebug("MinimumParserPoolSize: " + identMBean.getMinimumParserPoolSize());
        String[] sa = SAMLUtil.cleanupStringArray(identMBean.getSupportedTypes());
        if ((sa != null) && (sa.length > 0)) {
            for (int ii = 0; ii < sa.length; ii++) {
                logDebug("SupportedType[" + ii + "]: '" + sa[ii] + "'");
            }
        } else {
            logDebug("SupportedTypes: " + ((sa == null) ? "(null)" : "(zero-length)"));
        }

        logDebug("Base64DecodingRequired: '" + identMBean.getBase64DecodingRequired() + "'");

        logDebug("NameMapperClassName: '" + identMBean.getNameMapperClassName() + "'");

    }

    
    /**
     * Validate the proposed bean update. If the configured name mapper class
     * is not valid, a BeanUpdateRejectedException is thrown.
     *
     * @param changedBeanEvent The event that contains the proposed updates.
     * 
     * @throws BeanUpdateRejectedException if the proposed changes are rejected.
     */
    public void prepareBeanUpdate(BeanUpdateEvent changedBeanEvent) throws BeanUpdateRejectedException {
      // The superclass checks run first. If they reject the update, the name mapper is never
      // examined.
      super.prepareBeanUpdate(changedBeanEvent);

      logDebug("SAMLIdentityAsserterV2ProviderImpl.prepareBeanUpdate() called.");

      SAMLIdentityAsserterV2MBean proposedIAMBean = (SAMLIdentityAsserterV2MBean) changedBeanEvent
          .getProposedBean();

      String nameMapperClassName = proposedIAMBean.getNameMapperClassName();

      // The proposed bean is checked before it is committed, so an unloadable mapper class is
      // refused here rather than failing later at lookup.
      if (!isNameMapperConfigOk(nameMapperClassName)) {
        throw new BeanUpdateRejectedException(ProvidersLogger
            .getSAMLInvalidNameMapperClassName(nameMapperClassName));
      }

    }

    /**
     * check whether the name mapper configuration valid or not
     * 
     * @param clazzName
     *          name mapper class which will be assigned to ap config manager 
     * @return boolean true if assigned name mapper class is configuration valid, otherwise
     * false;
     */
    private boolean isNameMapperConfigOk(String clazzName) {
      Class c;

      // Unset is allowed, because updateConfigSettings substitutes SAMLNameMapperImpl.
      if (clazzName == null || clazzName.equals("")) {
        // non-set as valid, we use default name mapper impl class
        return true;
      }

      try {
        // Only loading and the interface type are checked. The class is not instantiated here.
        // Errors other than ClassNotFoundException, such as a LinkageError, are not caught.
        c = Class.forName(clazzName);

        if (SAMLIdentityAssertionNameMapper.class.isAssignableFrom(c)) {
          return true;
        } else {
          logDebug("NameMapper class not implement SAMLIdentityAssertionNameMapper");
          return false;
        }
      } catch (ClassNotFoundException e) {
        logDebug("Configured NameMapper class: " + clazzName
            + " can not be found in classpath");

        return false;
      }
    }
}
