/*
 * Implements the V2 SAML credential mapper provider on top of a shared base class whose fields it
 * fills in: keyManager, configManager, trustManager, samlFactory, credCache and validConfig.
 * prepareBeanUpdate checks a proposed configuration before it is committed, and
 * updateConfigSettings builds the assertion factory and credential cache from the current MBean.
 * updateConfigSettings must first be called with initializing true, which creates the managers,
 * imports the LDIFT data and sets isInitted. Any later call made before that succeeds throws
 * ProviderInitializationException. The new factory and cache are built in local variables and
 * stored only after every check has passed.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.manager.SAMLKeyManager;
import com.bea.common.security.saml.manager.SAMLRPConfigManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.utils.SAMLUtil;

import org.opensaml.SAMLConfig;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.saml.cache.SAMLCredentialCache;
import weblogic.security.spi.ProviderInitializationException;

public final class SAMLCredentialMapperV2ProviderImpl extends SAMLCredentialMapperProviderBaseImpl {
   /**
    * Set through setMBean and read by every configuration method, so it must be set before
    * prepareBeanUpdate or updateConfigSettings runs.
    */
   private SAMLCredentialMapperV2MBean credMBean = null;
   private static final String[] BASE_SAML_DN_IMPORT = new String[]{"SAMLRelyingPartyRegistry", "SAMLCertificateRegistry"};
   private String realmName = null;
   /**
    * The name mapper interface, looked up on first need in isNameMapperConfigOk and then reused by
    * every instance.
    */
   private static Class samlCredentialNameMapperClass;

   /**
    * Identifies this provider as the V2 mapper and turns off V1 compatibility behaviour in the
    * base class.
    */
   protected void setProviderParams() {
      this.providerName = "SAMLCredentialMapperV2";
      this.providerVersion = "2.0";
      this.isV1CompatMode = false;
   }

   protected ProviderMBean getMBean() {
      return this.credMBean;
   }

   protected void setMBean(ProviderMBean mbean) {
      this.credMBean = (SAMLCredentialMapperV2MBean)mbean;
   }

   /**
    * Validates the proposed bean, not the current one: the signing alias and passphrase must pass
    * the key manager's check, and any named mapper class must load and implement
    * SAMLCredentialNameMapper. Either failure rejects the update with a formatted message.
    * keyManager is only assigned during initialization.
    */
   public void prepareBeanUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
      this.logDebug("SAMLCredentialMapperV2ProviderImpl.prepareBeanUpdate() called, need to check the SAML Key Manager configuration.");
      DescriptorBean bean = event.getProposedBean();
      SAMLCredentialMapperV2MBean samlCMV2MBean = (SAMLCredentialMapperV2MBean)bean;
      String alias = samlCMV2MBean.getSigningKeyAlias();
      String passphrase = samlCMV2MBean.getSigningKeyPassPhrase();
      boolean keyConfigurationOK = this.keyManager.checkAssertionsKeyConfiguration(alias, passphrase);
      if (!keyConfigurationOK) {
         LoggableMessageSpi spi = ProvidersLogger.logSAMLProvidereInvalidKeyConfigurationLoggable("SAMLCredentialMapperV2", alias);
         throw new BeanUpdateRejectedException(spi.getFormattedMessageBody());
      } else {
         String nameMapper = samlCMV2MBean.getNameMapperClassName();
         // A null or empty class name passes here, because updateConfigSettings later substitutes
         // the default mapper.
         if (!this.isNameMapperConfigOk(nameMapper)) {
            throw new BeanUpdateRejectedException(ProvidersLogger.getSAMLInvalidNameMapperClassName(nameMapper));
         }
      }
   }

   /**
    * Synchronized so that two configuration passes cannot interleave their writes to the shared
    * manager, factory and cache fields.
    */
   protected synchronized void updateConfigSettings(boolean initializing) {
      this.logDebug(new StringBuffer().append("updateConfigSettings(): ").append(initializing ? "initializing" : "updating").append(" config settings").toString());
      this.dumpConfigSettings();
      if (initializing) {
         try {
            this.logDebug("updateConfigSettings(): Initializing XML parser pool with initial size of 5");
            SAMLConfig.instance(); // OpenSAML 1.1 grows its parser pool itself
         } catch (Exception e) {
            SecurityLogger.logSAMLProviderInitXMLFail(LOGGER, "SAMLCredentialMapper", e);
            LoggableMessageSpi spi = SecurityLogger.logSAMLProviderInitXMLFailLoggable("SAMLCredentialMapper", e);
            // A failure to initialize the XML parser aborts provider initialization.
            throw new ProviderInitializationException(spi.getFormattedMessageBody());
         }

         // The config, trust and key managers are created once, here, and reused by every later
         // update.
         this.configManager = SAMLRPConfigManager.getManager(this.credMBean, this.securityServices);
         this.logDebug("updateConfigSettings(): Instantiated config manager");
         this.trustManager = SAMLTrustManager.getManager(this.credMBean, this.securityServices);
         this.logDebug("updateConfigSettings(): Got SAMLTrustManager instance");
         this.keyManager = SAMLKeyManager.getManager(this.samlKeyService);
         this.logDebug("updateConfigSettings(): Instantiated key manager");
         this.logDebug("updateConfigSettings(): Initialized V2 server config");
         RealmMBean realmMBean = this.credMBean.getRealm();
         this.realmName = realmMBean.getName();

         try {
            // Failures to import the SAML LDIFT data are only logged at debug level, and
            // initialization carries on.
            this.bootStrapService.importSAMLDataLDIFT(LOGGER, this.storeService, this.entryConverter, "SAMLCredentialMapper", this.domainName, this.realmName);
         } catch (InvalidParameterException e) {
            this.logDebug(new StringBuffer().append("Could not load the SAML LDIFT file ").append(e.getMessage()).toString());
         } catch (ErrorCollectionException e) {
            this.logDebug(new StringBuffer().append("Could not load the SAML LDIFT file ").append(e.getMessage()).toString());
         }

         // From now on, calls with initializing false pass the check below instead of failing.
         this.isInitted = true;
      }

      if (this.isInitted) {
         String issuerURI = SAMLUtil.normalizeURI(this.credMBean.getIssuerURI());
         // A null result from normalizeURI is treated as invalid, and the exception reports the
         // raw configured value.
         if (issuerURI == null) {
            throw new SAMLInvalidConfigException("IssuerURI", this.credMBean.getIssuerURI());
         } else {
            String nameQualifier = SAMLUtil.trimString(this.credMBean.getNameQualifier());
            // A null result after trimming rejects the configuration.
            if (nameQualifier == null) {
               throw new SAMLInvalidConfigException("NameQualifier", this.credMBean.getNameQualifier());
            } else {
               String nameMapper = SAMLUtil.trimString(this.credMBean.getNameMapperClassName());
               if (nameMapper == null) {
                  // When no mapper is configured, the default SAMLNameMapperImpl class is used.
                  nameMapper = "weblogic.security.providers.saml.SAMLNameMapperImpl";
               }

               String alias = this.credMBean.getSigningKeyAlias();
               String passphrase = this.credMBean.getSigningKeyPassPhrase();
               // The alias and passphrase are set before the lookup below, so the key info
               // reflects the current configuration.
               this.keyManager.setAssertionsKeyAliasInfo(alias, passphrase);
               SAMLKeyManager.KeyInfo keyInfo = this.keyManager.getAssertionSigningKeyInfo();
               // Without a signing key, no assertions can be signed, so this fails the provider
               // instead of running unsigned.
               if (keyInfo == null) {
                  SecurityLogger.logSAMLProviderNoCredentials(LOGGER, "SAMLCredentialMapper", "AssertionSigningKey");
                  LoggableMessageSpi spi = SecurityLogger.logSAMLProviderNoCredentialsLoggable("SAMLCredentialMapper", "AssertionSigningKey");
                  throw new ProviderInitializationException(spi.getFormattedMessageBody());
               } else {
                  this.logDebug("updateConfigSettings(): Got assertion signing key/certs");
                  this.configManager.setConfig(nameMapper, nameQualifier, this.credMBean.getDefaultTimeToLive(), this.credMBean.getDefaultTimeToLiveDelta());
                  this.logDebug(new StringBuffer().append("updateConfigSettings(): Initialized config manager, there are ").append(this.configManager.size()).append(" enabled relying parties.").toString());
                  this.configManager.setRegistryChangeHandler(this.registryChangeHandler);
                  SAMLCreateAssertion newFactory = new SAMLCreateAssertion(LOGGER, issuerURI, this.configManager, this.keyManager, this.securityServices, this.nameMapperCache);
                  this.logDebug("updateConfigSettings(): Instantiated SAML assertion generator");
                  int credCacheSize = this.credMBean.getCredCacheSize();
                  int credCacheMinViableTTL = this.credMBean.getCredCacheMinViableTTL();
                  SAMLCredentialCache newCredCache = null;
                  // A cache size of 0 or less turns caching off. For example, CredCacheSize 0
                  // leaves newCredCache null, and credCache is set to null below.
                  if (credCacheSize > 0) {
                     newCredCache = new SAMLCredentialCache(LOGGER, credCacheSize, credCacheMinViableTTL);
                  }

                  // The new factory and cache replace the old ones only here, after the checks
                  // above have passed.
                  this.samlFactory = newFactory;
                  this.credCache = newCredCache;
                  this.validConfig = true;
                  this.logDebug("updateConfigSettings(): Configuration is valid, changes committed");
               }
            }
         }
      } else {
         // Reached when an update arrives before initialization has completed.
         SecurityLogger.logSAMLProviderBadUpdate(LOGGER, "SAMLCredentialMapper");
         LoggableMessageSpi spi = SecurityLogger.logSAMLProviderBadUpdateLoggable("SAMLCredentialMapper");
         throw new ProviderInitializationException(spi.getFormattedMessageBody());
      }
   }

   private void dumpConfigSettings() {
      if (LOGGER.isDebugEnabled()) {
         this.logDebug(new StringBuffer().append("IssuerURI: '").append(this.credMBean.getIssuerURI()).append("'").toString());
         this.logDebug(new StringBuffer().append("NameQualifier: '").append(this.credMBean.getNameQualifier()).append("'").toString());
         this.logDebug(new StringBuffer().append("SigningKeyAlias: '").append(this.credMBean.getSigningKeyAlias()).append("'").toString());
         // Only whether a passphrase is present is logged; its value is masked.
         this.logDebug(new StringBuffer().append("SigningKeyPassPhrase: '").append(this.credMBean.getSigningKeyPassPhrase() != null ? "********" : null).append("'").toString());
         this.logDebug(new StringBuffer().append("NameMapperClassName: '").append(this.credMBean.getNameMapperClassName()).append("'").toString());
         this.logDebug(new StringBuffer().append("DefaultTimeToLive: '").append(this.credMBean.getDefaultTimeToLive()).append("'").toString());
         this.logDebug(new StringBuffer().append("DefaultTimeToLiveDelta: '").append(this.credMBean.getDefaultTimeToLiveDelta()).append("'").toString());
         this.logDebug(new StringBuffer().append("MinimumParserPoolSize: ").append(this.credMBean.getMinimumParserPoolSize()).toString());
      }

   }

   /**
    * Returns true for a null or empty name, true if the named class can be assigned to
    * SAMLCredentialNameMapper, and false if it cannot be found or does not implement that
    * interface.
    */
   private boolean isNameMapperConfigOk(String clazzName) {
      if (clazzName != null && !clazzName.equals("")) {
         try {
            Class mapperClass = Class.forName(clazzName);
            Class mapperInterface = samlCredentialNameMapperClass;
            // Lazy lookup: the first check stores the interface in the static field for later
            // calls. If the interface itself is missing, classForName throws NoClassDefFoundError,
            // which this method does not catch.
            if (samlCredentialNameMapperClass == null) {
               mapperInterface = samlCredentialNameMapperClass = classForName("weblogic.security.providers.saml.SAMLCredentialNameMapper");
            }

            if (mapperInterface.isAssignableFrom(mapperClass)) {
               return true;
            } else {
               this.logDebug("NameMapper class not implement SAMLCredentialNameMapper");
               return false;
            }
         } catch (ClassNotFoundException e) {
            this.logDebug(new StringBuffer().append("Configured NameMapper class: ").append(clazzName).append(" can not be found in classpath").toString());
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
    * the original exception as its cause.
    */
   static Class classForName(String className) throws NoClassDefFoundError {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());

         try {
            // If initCause throws NoSuchMethodError, the error is still thrown, only without a
            // cause attached.
            error.initCause(e);
         } catch (NoSuchMethodError ignored) {
         }

         throw error;
      }
   }
}
