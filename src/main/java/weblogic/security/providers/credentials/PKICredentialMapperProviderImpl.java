package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.bootstrap.EntryConverter;
import com.bea.common.store.service.StoreService;

import java.io.File;
import java.security.Key;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.KeyPairCredential;
import weblogic.security.PublicCertCredential;
import weblogic.security.providers.utils.CredMappingException;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;
import weblogic.security.spi.WLSUser;

/**
 * This class is used as an implementation of the PKI credential mapping provider. It
 * implements the CredentialProviderV2 and CredentialMapperV2 SPI interfaces.
 *
 */
public final class PKICredentialMapperProviderImpl 
implements CredentialProviderV2,
CredentialMapperV2,
VersionableApplicationProvider
{
   
   /** This declares an instance of LoggerSpi for logging */
   private LoggerSpi log = null;

   /** This declares an instance of the helper */
   CredentialSecurityHelper securityHelper;

   /** This declares an instance of the realm */
   private String realmName = "myrealm";

   /** This declares the default java keystore type */
   private static final String DEFAULT_KEYSTORETYPE = "JKS";

   /** This declares an instance of the credential mapper store helper */
   private PKICredentialMapperStoreHelper storeHelper;

   /** Holds the keystore type ("JKS", "PKCS12", or some other 3rd party type) */
   private String keystoreType = null;

   /** If 3rd party keystore type is used, the provider name is needed. */
   private String keystoreProvider = null;

   /** Full path of keystore file. */
   private String keystoreLocation = null;

   /** Encrypted password that is used to read the keystore file. */
   private byte[] keystorePasswordEncrypted = null;
   
   /** Set to true if the hierarchy of the Resource object is to be used,
    *  defaults to false */
   boolean useResourceHierarchy = false;

   /** Set to true if the initiator group names is also to be used,
    *  defaults to false */
   boolean useGroupNames = false;      
   
   /**
    * The directory path of the Server.
    */
   private String serverDirectory = null;
   
   /** This declares an instance of the LegacyEncryptorSpi */
   private LegacyEncryptorSpi legacyEncryptor = null;      

   /** This declares an instance to do a Class.forName on the WLSUser */
   private static Class wlsUserClass = null;
   
   /** This declares an instance to do a Class.forName on the WLSGroup */   
   private static Class wlsGroupClass = null;   
   
   /**
    * This method is used to initialize this provider.
    */
   public void initialize(final ProviderMBean mbean, final SecurityServices sService) {

      final ExtendedSecurityServices extendedSecurityServices = (ExtendedSecurityServices)sService; 
      final PKICredentialMapperMBean pkiCredMBean = (PKICredentialMapperMBean) mbean;

      securityHelper = CredentialSecurityHelper.getInstance(pkiCredMBean);
      securityHelper.setExtendedSecurityServices(extendedSecurityServices);
      
      // The logger must be set before the first debug check below. Every other method also relies
      // on initialize having run first.
      log = securityHelper.getCMServiceLogger();

      final RealmMBean realmMBean = pkiCredMBean.getRealm();

      // Replaces the "myrealm" default, so log messages and the template load use the configured
      // realm.
      this.realmName = realmMBean.getName();

      /* The domain name is retrieved from the security helper. */
      final String domainName = securityHelper.getDomainName();
      
      /* The server directory is used to resolve the keystore file location. */
      
      //Retrieve the root directory from security helper class
      final String rootDirectory =  securityHelper.getRootDirectory();
      
      final String serverName = securityHelper.getServerName();         
      serverDirectory = rootDirectory + File.separator +
      serverName;  
       
      legacyEncryptor = securityHelper.getLegacyEncryptorSpi();
      
      if (log.isDebugEnabled()) {
         this.log.debug("PKI CredentialMapper initialize(): realm "
               + realmName
               + ", domain " + domainName);
      }

      /* PKI KeyStore */

      /* PKI KeyStore Type */
      keystoreType = pkiCredMBean.getKeyStoreType();

      /* PKI KeyStore Provider */
      keystoreProvider = pkiCredMBean.getKeyStoreProvider();
      
      /* The code below is added to ensure that the keystoreType is not null. */
      if ((keystoreType == null) || (keystoreType.equals(""))) {
         // Set the keystore type to the default type
         keystoreType = DEFAULT_KEYSTORETYPE;
      }
      
      if (log.isDebugEnabled()) {
         this.log.debug("PKI CredentialMapper initialize(): keystoreType "
               + keystoreType
               + ", keystore provider " + keystoreProvider);
      }

      /* PKI Location of KeyStore */
      keystoreLocation = pkiCredMBean.getKeyStoreFileName();
      // The password stays encrypted in memory. It is decrypted only when the keystore is loaded.
      keystorePasswordEncrypted = pkiCredMBean.getKeyStorePassPhraseEncrypted();

      if (log.isDebugEnabled()) {
         this.log.debug("PKI CredentialMapper initialize(): keystore location "
               + keystoreLocation);
      }

      /* The code below is added to ensure that the keystoreLocation is not null or empty.
         If null or empty, an error is logged. */
         
      if ((keystoreLocation != null) && (!keystoreLocation.equals(""))) {
         
         // A keystore file that cannot be found is only logged at startup. Requests fail later, in
         // getConfiguredKeystore, while the file stays missing.
         final File file = Utils.getFile(keystoreLocation, serverDirectory);
         if(file == null) {
            fail(SecurityLogger.logPKIProviderKeyStoreDoesntExistLoggable(keystoreLocation));
         }
                  
      } else {
         fail(SecurityLogger.getPKIKeystoreLocationNullOrEmptyLoggable());
      }

      // An empty or missing encrypted password is logged but kept. Decryption and loading on each
      // request will then fail.
      if ((keystorePasswordEncrypted == null) || (keystorePasswordEncrypted.length==0)) {
         fail(SecurityLogger.getPKIKeystorePasswordNotCorrectLoggable());
      } 

      /* Get the useResourceHierarchy flag. If true, use the hierarchy of a
         resource when search a match. */
      if (pkiCredMBean.isUseResourceHierarchy()) {
         // The flags can only be switched on here. They keep their false default when the MBean
         // says no.
         useResourceHierarchy = true;
      }
      
      if (log.isDebugEnabled()) {
         this.log.debug("PKI CredentialMapper initialize(): use resource hierarchy is "
               + useResourceHierarchy);
      }

      /* Get the useGroupNames flag. If true, 
         when search a match in initiator Subject, pick out both of
         WLSUser and WLSGroup principals, not just WLSUser. */
      if (pkiCredMBean.isUseInitiatorGroupNames()) {
         useGroupNames = true;
      }
      
      if (log.isDebugEnabled()) {
         log
               .debug("PKI CredentialMapper initialize(): use group names is "
                     + useGroupNames);
      }

      /* Set up the store helper. */
      this.storeHelper = new PKICredentialMapperStoreHelper(CredentialSecurityHelper.getInstance(pkiCredMBean));

      /* Load the PKI CredentialMapper specific security data */
      final EntryConverter anEC = new PKICredMapEntryConverter(this.log, this.legacyEncryptor);
      
      // The LDIF template load needs the realm name set above and the domain name from the helper.
      final BootStrapService bootStrapService = Utils.getBootStrapService(extendedSecurityServices);     
      final StoreService store = Utils.getStoreService(extendedSecurityServices); 
      bootStrapService.loadLDIFPKICredentialMapperTemplate(this.log, store, anEC, domainName, this.realmName); 
   }


   /**
    * This method returns a description of this provider
    */
   public String getDescription() {
      return "PKI Credential Mapper Implementation, Version 1.0";
   }


   /**
    * This method is used to shut down this provider.
    */
   public void shutdown() {

      if (this.log.isDebugEnabled()) {
         this.log.debug("Shutting down PKICredentialMapperProvider.");
      }
      
     // The helper is released. The logger obtained from it is still used by the debug check above,
     // so the order matters.
     this.securityHelper.releaseMe();

   }


   /**
    * This method gets the credential mapper provided by this provider.
    */
   public CredentialMapperV2 getCredentialProvider() {
      // This provider is its own mapper. Requests come back to getCredentials and getCredential on
      // this instance.
      return this;
   }


   /**
    * This method gets the credential. It returns an array of credentials that match.
    */
   public Object[] getCredentials(final Subject requestor, 
                                  final Subject initiator, 
                                  final Resource resource,
                                  final ContextHandler handler,
                                  final String credType) {
      
      if (this.log.isDebugEnabled()) {
         this.log.debug("getCredentials: requestor="
               + Utils.displaySubject(requestor) + ", resource="
               + resource + ", initiator="
               + Utils.displaySubject(initiator) + ", credType="
               + credType);
      }
      
      boolean isKeyPairEntry = false;
      boolean isCertificateEntry = false;
      
      // Only these two credential types are served. Any other value, including null, returns null
      // before the handler or keystore is touched.
      if ("weblogic.pki.Keypair".equals(credType)) {
         isKeyPairEntry = true;
      }
      else if ("weblogic.pki.TrustedCertificate".equals(credType)) {
         isCertificateEntry = true;
      }
      else { //unknown credential type
         return null;
      }
      
      Object objAction = null;
      Object objCredAlgorithm = null;
      boolean useCredAction = true;
      boolean useCredAlgorithm = true;
      
      if (handler == null) {
         useCredAction = false;
         useCredAlgorithm = false;              
      }
      else{
         // A missing value turns that filter off. A present value that is not a String rejects the
         // whole request with null rather than ignoring the filter.
         objAction = handler.getValue("com.bea.contextelement.pki.credAction");
         objCredAlgorithm = handler.getValue("com.bea.contextelement.pki.credAlgorithm");
         
         if(objAction == null){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Action not passed in the ContextHandler");
            }
            useCredAction = false;
         }
         
         if(useCredAction && (!(objAction instanceof String))){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Action passed but value not a string.");
               this.log.debug("provider does not know how to interpret the action. Returning null");
            }
            return null;
         }
         
         if(objCredAlgorithm == null){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Algorithm not passed in the ContextHandler");
            }
            useCredAlgorithm = false;
         }   
         
         if(useCredAlgorithm && (!(objCredAlgorithm instanceof String))){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Algorithm passed but value not a string.");
               this.log.debug("provider does not know how to interpret the algorithm. Returning null");
            }
            return null;
         }
         
      }

      // The keystore is resolved, its password decrypted and the file loaded on every call.
      // Nothing in this class keeps the result between requests.
      final KeyStore keystore = getConfiguredKeystore();    

      if (keystore == null) {
         return null;
      }
      
      List credentials = new ArrayList();
      
      final List arrayPrincipals = new ArrayList();

      // The WLSUser class is looked up once and kept in a static field. Concurrent first calls
      // only repeat the same lookup. A null initiator Subject fails here, so callers must pass
      // one.
      final Set listPrincipals = initiator.getPrincipals((wlsUserClass==null?(wlsUserClass = 
           classForName("weblogic.security.spi.WLSUser")):wlsUserClass));      
      
      if(listPrincipals!=null){
         arrayPrincipals.addAll(listPrincipals);
      }
            
      
      /* If the useGroupName flag is true, use both WLSUser and WLSGroup 
         principals. Otherwise, just the WLSUser principals. */
      if (this.useGroupNames == true)
      {
         // Group principals are appended after the user principals, so user mappings are searched
         // first. Order within each set follows the Set.
         final Set groups = initiator.getPrincipals((wlsGroupClass==null?(wlsGroupClass =
                classForName("weblogic.security.spi.WLSGroup")):wlsGroupClass));

         if(groups!=null){
            arrayPrincipals.addAll(groups);
         }
         
      }
      
      final Iterator principals = arrayPrincipals.iterator();
      
      String principalName = null;      
      Object credential = null;
      
      while (principals.hasNext()) {
         Principal principal = (Principal) principals.next();
         principalName = principal.getName();
         /* '0' indicates principal is a User, '1' indicates principal is a Group */
         String principalIsUserName = null;
         
         // Any principal that is not a WLSUser, which here means a WLSGroup, is searched as a
         // group ("1").
         if(principal instanceof WLSUser){
            principalIsUserName = "0";
         }
         else{
            principalIsUserName = "1";
         }
         
         try{
            
            // A mapping that names the requested action is preferred. Only when none matches is a
            // mapping without an action tried.
            if(useCredAction){
               /* try to match a mapping which has the credentialAction and the principal name */
               credential = searchMappings(resource,
                       principalName, principalIsUserName, (String)objAction, useCredAlgorithm, (String)objCredAlgorithm, 
                       keystore, credType);
               
               /* try to match a mapping which has the principal name but no credentialAction */   
               if(credential == null){
                        // Null action selects the mappings stored without a credential action. The
                        // algorithm filter still applies.
                        credential = searchMappings(resource,
                                principalName, principalIsUserName, null, useCredAlgorithm, (String)objCredAlgorithm,
                                keystore, credType);
               }                 
            }else{
               credential = searchMappings(resource,
                       principalName, principalIsUserName, null, useCredAlgorithm, (String)objCredAlgorithm,
                       keystore, credType);                
            }      
         }
         catch(CredMappingException ex){
            //consume the exception; no credentials will be returned         
            if (this.log.isDebugEnabled()) {
               this.log
                  .debug("CredMappingException in the getCredential for principal name"
                        +principalName+": " + ex.getMessage());
            }
            // One failing principal discards the whole answer. The caller gets null, not the
            // credentials already found for earlier principals.
            return null;
         }
         
         if(credential!=null){
            credentials.add(credential);
         }
      }
      
      // An empty array means no mapping matched. Null is kept for an unknown type, an unusable
      // ContextHandler value, an unloadable keystore or a mapping error.
      return credentials.toArray();      

   }
   
   /**
    * This method gets the credential. It returns a single credential for the
    * given initiator name.
    */
   public Object getCredential(final Subject requestor, 
                               final String initiator, 
                               final Resource resource,
                               final ContextHandler handler,
                               final String credType) {
      
      if (this.log.isDebugEnabled()) {
         this.log.debug("getCredentials: requestor="
               + Utils.displaySubject(requestor) + ", resource="
               + resource + ", initiator="
               + initiator + ", credType="
               + credType);
      }
      
      boolean isKeyPairEntry = false;
      boolean isCertificateEntry = false;
      
      // Same type check as getCredentials. Comparing from the constant keeps a null credType from
      // throwing.
      if ("weblogic.pki.Keypair".equals(credType)) {
         isKeyPairEntry = true;
      }
      else if ("weblogic.pki.TrustedCertificate".equals(credType)) {
         isCertificateEntry = true;
      }
      else { //unknown credential type
         return null;
      }
      
      Object objAction = null;
      Object objCredAlgorithm = null;
      boolean useCredAction = true;
      boolean useCredAlgorithm = true;      
      
      if (handler == null) {
         useCredAction = false;
         useCredAlgorithm = false;
      }
      else{
         // Same handler rules as getCredentials: absent disables the filter, a non-String value
         // returns null.
         objAction = handler.getValue("com.bea.contextelement.pki.credAction");
         objCredAlgorithm = handler.getValue("com.bea.contextelement.pki.credAlgorithm");
         
         if(objAction == null){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Action not passed in the ContextHandler");
            }
            useCredAction = false;
         }
         
         if(useCredAction && (!(objAction instanceof String))){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Action passed but value not a string.");
               this.log.debug("provider does not know how to interpret the action. Returning null");
            }
            return null;
         }
         
         if(objCredAlgorithm == null){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Action not passed in the ContextHandler");
            }
            useCredAlgorithm = false;
         }   
         
         if(useCredAlgorithm && (!(objCredAlgorithm instanceof String))){
            if (this.log.isDebugEnabled()) {
               this.log.debug("Credential Algorithm passed but value not a string.");
               this.log.debug("provider does not know how to interpret the algorithm. Returning null");
            }
            return null;
         }
         
      }
      
      final KeyStore keystore = getConfiguredKeystore();
      
      if (keystore == null) {
         return null;
      }
      
      /* '0' indicates principal is a User, '1' indicates principal is a Group */
      Object credential = null;
      
      try{
      
         // Same two-step search as in getCredentials: first with the action, then without it.
         if(useCredAction){
            /* try to match a mapping which has the credentialAction and the initiator name */  
            credential = searchMappings(resource, 
                    initiator, "0", (String)objAction, useCredAlgorithm, (String)objCredAlgorithm, keystore, credType);
            
            /* try to match a mapping which has the initiator name but no credentialAction */   
            if(credential == null){
                     credential = searchMappings(resource, 
                             initiator, "0", null, useCredAlgorithm, (String)objCredAlgorithm, keystore, credType);
            }                 
         }else{
            credential = searchMappings(resource, 
                    initiator, "0", null, useCredAlgorithm, (String)objCredAlgorithm, keystore, credType);                
         }      
      }
      catch(CredMappingException ex){
         //consume the exception; no credentials will be returned         
         if (this.log.isDebugEnabled()) {
            this.log
               .debug("CredMappingException: " + ex.getMessage());
         }
         return null;
      }   
      
      return credential;     
   }
   
   /**
    * This method handles creation and copying of WebLogic Application 
    * Versions.
    * 
    * @param target
    *           Identifies the target application to receive
    *           from the source application.
    * @param source
    *           Identifies the source application from which to copy.
    */
   public void createApplicationVersion(String target, String source)
   throws
   ApplicationVersionCreationException {

      if (this.log.isDebugEnabled()) {
         this.log.debug("PKICredentialMapper "
               + "createApplicationVersion(): "
               + target + " with source "
               + source);
      }

      // Without a source there is nothing to copy, and the call succeeds without touching the
      // store.
      if (source == null) {
         return;
      }

      try {
         this.storeHelper.applicationCopy(source, target, this.log);
      }
      catch (Exception exc) {
         throw new ApplicationVersionCreationException(
                                                       SecurityLogger
                                                             .getAppVersionCreateCredMapError(target), exc);
      }
   }

   /**
    * This method handles removal of WebLogic Application Versions.
    * 
    * @param application
    *           The application that is being removed.
    * 
    */
   public void deleteApplicationVersion(String application)
   throws ApplicationVersionRemovalException {

      if (this.log.isDebugEnabled()) {
         this.log.debug("PKICredentialMapper "
               + "deleteApplicationVersion(): "
               + "with application name of "
               + application);
      }

      try {
         // Removing a version uses the same store deletion as removing a whole application, keyed
         // by the given name.
         this.storeHelper.applicationDeleted(application, this.log);
      }
      catch (Exception exc) {
         throw new ApplicationVersionRemovalException(
                 SecurityLogger.getCredMapRemovalError(), exc);
      }
   }

   /**
    * This method handles removal of WebLogic Applications.
    * 
    * @param application
    *           The application that is being removed.
    * 
    * @throws ApplicationRemovalException
    *            Thrown by provider if it is unable to remove security context.
    */
   public void deleteApplication(String application)
   throws ApplicationRemovalException {

      if (this.log.isDebugEnabled()) {
         this.log.debug("PKICredentialMapper "
               + "deleteApplication(): "
               + "with application name of "
               + application);
      }

      try {
         this.storeHelper.applicationDeleted(application, this.log);
      }
      catch (Exception exc) {
         throw new ApplicationRemovalException(SecurityLogger
               .getCredMapRemovalError(), exc);
      }

      if (this.log.isDebugEnabled()) {
         this.log.debug("PKICredentialMapper "
               + "deleteApplication(): "
               + "successfully completed");
      }
   }

   /**
    * This method searches for all mappings for a given subject, resource, credential
    * type, credentialAction and credentialAlgorithm.  
    */
   private Object searchMappings(final Resource resource,
                                 final String initiator,
                                 final String initatorIsUser,
                                 final String credAction,
                                 final boolean useCredAlgorithm,
                                 final String credAlgorithm,
                                 final KeyStore keystore,
                                 final String credType)
   throws CredMappingException {
      
      if(this.log.isDebugEnabled()){
         this.log.debug("In the searchMappings() method");
      }

      
      // Callers have already limited credType to the two known values, so anything that is not a
      // key pair is handled as a trusted certificate.
      boolean isKeyPairEntry = false;
      
      if ("weblogic.pki.Keypair".equals(credType)) {
         isKeyPairEntry = true;
      }

      /* '0' indicates the initiator is a user name */
      boolean isInitiatorUserName = initatorIsUser.equals("0");
      
      // Without the hierarchy the loop runs once, for the given resource. A null resource then
      // fails on toString and ends as a CredMappingException. With the hierarchy, a null resource
      // skips the loop and the result is no match.
      try {
         
         // If not using resource hierarchy then loop runs only once. If using
         // resource hierarchy, loop runs till we hit a null parent resource
         for (Resource res = resource; (!useResourceHierarchy && (res == resource))
                       || (useResourceHierarchy && (res != null)); res = res.getParentResource()) {
            /* The mapping can be represented by the PKICredentialMap object */
            final PKICredentialMapperStoreHelper.PKICredentialMap pkiCredMap = this.storeHelper
                  .getPKICredentialMap(res.toString(), initiator, isInitiatorUserName, credAction,
                          credType);
   
            // The first resource level with a mapping decides the outcome. A missing alias or
            // password there throws instead of falling back to a parent resource; only an
            // algorithm mismatch lets the search go on.
            if (pkiCredMap != null) {
               /* There was a match in the mapping; store the keypair credential */
               final String keystoreAlias = pkiCredMap.getPKIAlias();
               try {
                  if (isKeyPairEntry) {
                     boolean containsAlias = keystore.containsAlias(keystoreAlias);                
                     if(containsAlias){                     
   
                        // The alias password comes from the mapping, not the keystore password. A
                        // mapping without one cannot yield a key pair.
                        final String  aliasPassword = pkiCredMap.getPassword();
                        
                        if(aliasPassword==null){
                           if (this.log.isDebugEnabled()) {
                              this.log.debug(
                                             SecurityLogger.getKeyPairNotRetrieved
                                             (keystoreAlias));
                           }
                           throw new CredMappingException(SecurityLogger.getKeyPairNotRetrieved(keystoreAlias));
                        }
                        
                        // The key is read with the mapping's password. A wrong password throws and
                        // is reported through the catch below.
                        final Key key = keystore.getKey(keystoreAlias,
                                                         aliasPassword.toCharArray());
                       
                       if(useCredAlgorithm){
                           final String keyAlgorithm = key.getAlgorithm();
                           if(!keyAlgorithm.equals(credAlgorithm)){
                              // An algorithm mismatch does not fail the search. The continue moves
                              // to the parent resource when the hierarchy is used; otherwise it
                              // ends the loop with no match.
                              continue;
                           }
                       }                       
                        final Certificate[] certificateChain = 
                                    keystore.getCertificateChain(keystoreAlias);                   
                        return new KeyPairCredential(key, certificateChain);
   
                     }                  
                     else {
                        if (this.log.isDebugEnabled()) {
                           this.log.debug(
                                          SecurityLogger.getKSAliasNotPresent
                                          (keystoreAlias));
                        }
                        throw new CredMappingException(SecurityLogger.getKSAliasNotPresent(keystoreAlias));
                     }
                  }
                  else {
                     // For trusted certificates only certificate entries qualify. A key entry
                     // under the mapped alias is rejected even though it carries a certificate.
                     if (keystore.isCertificateEntry(keystoreAlias)) {
                        final Certificate publicCert = keystore
                              .getCertificate(keystoreAlias);

                        if(useCredAlgorithm){
                           final String keyAlgorithm = publicCert.getPublicKey().getAlgorithm();
                           if(!keyAlgorithm.equals(credAlgorithm)){
                              continue;
                           }
                        }                        
                        
                        return new PublicCertCredential(publicCert);
   
                     }                  
                     else {
                        if (this.log.isDebugEnabled()) {
                           this.log.debug(
                                          SecurityLogger.getKSAliasNotCerEntry
                                          (keystoreAlias));
                        }
                        throw new CredMappingException(SecurityLogger.getKSAliasNotCerEntry(keystoreAlias));
                     }
                  }
               }
               catch (final Exception e) {
                  // Every exception raised inside this block is rethrown with the
                  // alias-not-present message. That includes the CredMappingExceptions thrown
                  // above for a missing password or a non-certificate entry, so their own messages
                  // do not reach the caller.
                  throw new CredMappingException(SecurityLogger.getKSAliasNotPresent(keystoreAlias));
               }
            }
         }
   
         return null;
      }
      catch (final Exception ex) {
         // Only the message survives this wrap. Callers catch the CredMappingException and turn it
         // into a null result.
         throw new CredMappingException(ex.getMessage());
      }
   }

   /**
    * This method gets the PKI CredentialMapper configured KeyStore.
    * 
    */
   private KeyStore getConfiguredKeystore() {

      /* PKI KeyStore
         The PKI CredentialMapper requires a reference to a valid keystore. */
      KeyStore keystore = null;
      
      /* The code below is added to ensure that the keystoreLocation is not null or empty.
         If null or empty, an error is logged. */
      if ((keystoreLocation != null) && (! keystoreLocation.equals(""))) {
         
         // A null file means the configured location could not be resolved against the server
         // directory, and no credentials can be returned.
         File keystoreFile = Utils.getFile(keystoreLocation, serverDirectory);
         
         /* If the file exists, the keystore is loaded. Therefore, the null check is performed. */
         if(keystoreFile == null){
            if (this.log.isDebugEnabled()) {
               this.log
               .debug(SecurityLogger.getWrongKeyStoreConfiguration(
                                                            keystoreLocation));
            }

            fail(SecurityLogger.getWrongKeyStoreConfigurationLoggable(keystoreLocation));
            return null;
         }
         
         try {
            if ((keystoreProvider != null) && (!keystoreProvider.equals(""))) {
               // The provider-specific load is used only when a non-empty provider name is
               // configured; otherwise the keystore type alone selects the implementation.
               keystore = Utils.load(keystoreFile, new String(this.legacyEncryptor.
               decryptBytes(this.keystorePasswordEncrypted)), this.keystoreType, this.keystoreProvider, this.log);
            }
            else {
               keystore = Utils.load(keystoreFile, new String(this.legacyEncryptor.
               decryptBytes(this.keystorePasswordEncrypted)), this.keystoreType, this.log);

            }
         }
         catch (Exception ex) {
            // The load failure is only logged here. Keystore stays null, so the check below logs a
            // second error and returns null.
            fail(SecurityLogger.getPKIKeystorePasswordNotCorrectLoggable());
         }

         if (keystore == null) {
            if (this.log.isDebugEnabled()) {
               this.log.debug(
                              SecurityLogger.getKeyStoreConfigurationIncorrect(
                                                                               keystoreLocation,
                                                                               keystoreType, keystoreProvider));
            }

            fail(SecurityLogger.getKeyStoreConfigurationIncorrectLoggable
                  (keystoreLocation, keystoreType, keystoreProvider));
            return null;
         }
         
         return keystore;

      }
      else {
         fail(SecurityLogger.getLocationNullOrEmptyLoggable());
         return null;
      }
   }

   /**
    * Failures are only logged at error level and never thrown. Initialization therefore completes
    * even with a missing keystore or password, and each request re-checks the configuration.
    */
   private void fail(final LoggableMessageSpi msg) {
      this.log.error(msg.toString());
   }
   
  /**
   *
   * Does the obvious Class.forName(className)
   *
   * Chains the ClassNotFoundException as cause of the thrown error.
   *
   * @param className
   *           the name of the class to load
   * @return the loaded class
   * @throws NoClassDefFoundError
   */

  static Class classForName(String className) throws NoClassDefFoundError
  {
      Class c = null;
      try{
         // The class is loaded with the caller's default class loader. A class that is not found
         // becomes a NoClassDefFoundError, an Error that the callers do not catch.
         c = Class.forName(className);
      }catch(ClassNotFoundException e){
         NoClassDefFoundError noClassDefError = new NoClassDefFoundError(e.getMessage());

         // A missing initCause only means the error is thrown without the chained cause.
         try { // initCause may be missing on older JDKs
            noClassDefError.initCause(e);
         }catch (NoSuchMethodError ignore){}

         throw noClassDefError;
      }
      return c;
   }
}
