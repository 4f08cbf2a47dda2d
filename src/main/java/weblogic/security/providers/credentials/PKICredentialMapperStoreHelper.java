package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.PKIResourceMap;
import com.bea.common.security.store.data.PKIResourceMapId;
import com.bea.common.store.service.StoreService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.security.auth.Subject;

import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.ApplicationVersionControl;
import weblogic.security.providers.utils.BusinessObjectLister;
import weblogic.security.providers.utils.Utils;
import weblogic.security.spi.Resource;

/**
 * Keeps PKI resource maps in the store, scoped by this helper's domain and realm. Each public
 * method gets its own persistence manager and closes it before returning.
 */
final class PKICredentialMapperStoreHelper {
      
    /**
     * The character used to separate common attributes in resource mapping 
     * CN.  The CN will be:
     *
     *     {resource-id}:{principal-name}:{origin user=0|group=1}{:cred-action (optional)}
     */
    private static final String RESOURCE_MAPPING_CN_SEPARATOR = ":";
    
    /**
     * Stored as the typeName of public certificate maps and used as the type part of their
     * PKIResourceMapId.
     */
    private static final String PKI_PUBLIC_CERT_OU = "PublicCertificate";

    /**
     * Stored as the typeName of key pair maps and used as the type part of their PKIResourceMapId.
     */
    private static final String PKI_KEY_PAIR_OU = "KeyPair";
    
    /**
     * Written both into the CN and into principalNameIsUser. Readers compare against these exact
     * strings, so changing them orphans existing records.
     */
    static final String INITIATOR_IS_USER="0";
    static final String INITIATOR_IS_GROUP="1";

  /*===================== PRIVATE MEMBERS =====================================*/    
  private String domain;
  private String realm;
  
  /**
   * The StoreService instance used to persist data
   */
  private StoreService storeService = null;

  private LegacyEncryptorSpi legacyEncryptor = null;
  
  /**
   * A log reference to log events with a given logger spi
   */
  private LoggerSpi log = null;

  /**
   * Lazily loaded PKIResourceMap class used for queries
   */
  private static Class pkiResourceMapClass;

  /*===================== CONSTRUCTORS ========================================*/
  
  /**
   * Creates an PKICredentialMapperStoreHelper.
   * 
   * Sets up the domain, realm, log reference, encryptor and the store service
   * needed to persist and lookup business objects.
   * 
   * @param securityHelper allows access to config and log
   * 
   */
  public PKICredentialMapperStoreHelper(CredentialSecurityHelper securityHelper) {
      this.domain = securityHelper.getDomainName();
      this.realm = securityHelper.getRealmName();
      this.log = securityHelper.getCMServiceLogger();
      this.storeService = securityHelper.getStoreService();
      this.legacyEncryptor = securityHelper.getLegacyEncryptorSpi();
  }

  /**
   * Gets the cred map business object (PKICredentialMap) which contains an keystore alias and password given
   * the principal name, resourceid and the optional credential action
   * 
   * @param resourceID, not null or empty
   * @param principalName, not null or empty
   * @param isPrincipalUserName true if the principal is a user, false if a group
   * @param credAction, optional, can be null
   * @param credType the type of credential to map.
   * @throws Exception can be any exception.  Rollback will be called
   * @return the cred map for the principal based on the resourceID 
   * and optional credential action or null if the cred map can not be found
   */
  public PKICredentialMap getPKICredentialMap(String resourceID,
                                              String principalName,
                                              boolean isPrincipalUserName,
                                              String credAction,
                                              String credType)
                                              throws Exception{              
    // Null or empty keys return null before any store access or transaction.
    if ( (resourceID == null) || (resourceID.equals("")) ) {
        return null;
    }
    if ( (principalName == null) || (principalName.equals("")) ) {
        return null;
    }
    
    final String method = getClass().getName()+".getPKICredentialMap";
    
    PKICredentialMap credMap = null;
    // Maps the public credType name to the stored type name. Any other value, including null,
    // means there is nothing to look up.
    String credentialType = getCredentialTypeName(credType);
    if (credentialType == null) {
        if (log.isDebugEnabled()) {
            log.debug(method+" returning null PKICredentialMap unknown credType: "+ credType);
        }
        return null;
    }
    
    PersistenceManager pm = storeService.getPersistenceManager();
    
    // Construct the PKIResourceMap id with credentialType
    // using the unique CN as the PKIResourceMapId CN
    String uniqueCN = 
        getUniqueCN(resourceID, principalName, isPrincipalUserName, credAction);
    // The id is keyed by domain, realm, type and CN. The same CN under PublicCertificate and under
    // KeyPair names two separate records.
    PKIResourceMapId id = new PKIResourceMapId(domain, realm, 
            credentialType, uniqueCN);
    try{
      Transaction t = pm.currentTransaction();
      t.begin();
      try{
        // An absent record surfaces as JDOObjectNotFoundException, which is handled below as "no
        // mapping".
        PKIResourceMap rm = (PKIResourceMap)id.getObject(pm);
        String alias = rm.getKeystoreAliasName();
        String password = rm.getKeystoreAliasPassword();
        // Passwords are stored encrypted and handed back decrypted. Public certificate maps store
        // none, so a null password stays null.
        if(password != null){
            password = legacyEncryptor.decryptString(password);
        }
        credMap = new PKICredentialMap(alias, password);
        t.commit();
      }catch(JDOObjectNotFoundException objectDoesNotExist){
        // The cred map is not defined for the resourceid
        // just return null
        if(t.isActive()){
          t.rollback();
        }
        return null;
      }catch(Throwable z){
        if(t.isActive()){
          t.rollback();
        }
        if(log.isDebugEnabled()){
          log.debug(method+"did a rollback after Throwable: "+z);
        }
        // Any Throwable, including Errors, is rethrown wrapped in a checked Exception.
        throw new Exception(z);
      }
    }finally{
      // Runs on every path, including the early null return from the catch above.
      pm.close();
    }
    return credMap;    
  }    

  /**
   * Lists all credential maps of the given credential type defined for a resource.
   * @param resourceID identifies a single resource
   * @param credType the type of credential to list
   * @return lister over the credential maps defined for the resource, empty
   * if the credType is unknown
   */
  public PKICredentialPropertiesLister listCredentialMappings(String resourceID, 
                                                      String credType){
    PersistenceManager pm = storeService.getPersistenceManager();
    Query query = null;
    try{
        String credentialType = getCredentialTypeName(credType);
        if (credentialType == null) {
            if (log.isDebugEnabled()) {
                log.debug(getClass().getName()+"listCredentialMappings" +
                         " returning null PKICredentialMap unknown credType: "+ credType);
            }
            // The store is not queried for an unknown type. The lister is built over a null list.
            return new PKICredentialPropertiesLister(null);
        }

        String filter = "this.typeName == typeName && " +
            "this.resourceName == resourceName && " +
            "this.domainName == domainName && " +
            "this.realmName == realmName";
        // The class is resolved on first use and cached in a static field. Concurrent first calls
        // may each resolve it; the last write wins.
        query = pm.newQuery(pkiResourceMapClass!=null?pkiResourceMapClass:
                              (pkiResourceMapClass=classForName("com.bea.common.security.store.data.PKIResourceMap")), 
                            filter);
        // The declared parameter order must match the array below: domain, realm, resource, type.
        query.declareParameters("String domainName, String realmName, String resourceName, String typeName");
        String[] parameters = new String[]{domain, realm, resourceID, credentialType};          
        Collection result = (Collection)query.executeWithArray(parameters);        
        // Detach returned map property instances so that
        // they remain usable after the persistence manager is closed.
        ArrayList al = new ArrayList(result.size());
        // Detached copies are needed because the query and persistence manager are closed in the
        // finally block.
        al.addAll(pm.detachCopyAll(result));
        return new PKICredentialPropertiesLister(al,0);
    }finally{
      if(query != null){
        query.closeAll();
      }
      pm.close();
    }
  }

  /**
   * Lists all credential maps defined for a resource pattern.
   * 
   * Lists a limited number of maps for a resource pattern, given credType.
   * @param resourceIdPattern LDAP based pattern that is matched against the
   * resource name to determine which credential maps should be included in the list.
   * @param maxToReturn to limit the total number of maps to return in the 
   * returned list; zero or less means no limit.
   * @param credType the type of credential to list
   * @return lister over the credential maps matching the LDAP pattern
   * @throws Throwable any failure, after rolling back the transaction
   */
  public PKICredentialPropertiesLister listCredentialMappings(String resourceIdPattern,
                                                      int maxToReturn,
                                                      String credType) throws Throwable {
      PersistenceManager pm = storeService.getPersistenceManager();
      Query query = null;
      try{
          Transaction t = pm.currentTransaction();
          t.begin();
          try{
              String credentialType = getCredentialTypeName(credType);
              if (credentialType == null) {
                  if (log.isDebugEnabled()) {
                      log.debug(getClass().getName()+"listCredentialMappings" +
                               " returning null PKICredentialMap unknown credType: "+ credType);
                  }
                  return new PKICredentialPropertiesLister(null);
              }

              String filter = "this.typeName == typeName && " +
                              "this.resourceName.matches(resourcePattern) && " +
                              "this.domainName == domainName && " +
                              "this.realmName == realmName";

              query = pm.newQuery(pkiResourceMapClass!=null?pkiResourceMapClass:
                                      (pkiResourceMapClass=classForName("com.bea.common.security.store.data.PKIResourceMap")), 
                                  filter);
              // Zero or less leaves the query unbounded. For example, 25 returns at most the first
              // 25 matches.
              if(maxToReturn > 0){
                  query.setRange(0, maxToReturn);
              }

              // The caller's LDAP style pattern must be converted to the form matches() expects
              // before it is bound as resourcePattern.
              resourceIdPattern = Utils.convertLDAPPatternForJDO(resourceIdPattern);
              query.declareParameters("String domainName, String realmName, " +
                "String resourcePattern, String typeName");
              String[] parameters = new String[]{domain, realm, resourceIdPattern,
                                                 credentialType};
              Collection result = (Collection)query.executeWithArray(parameters);        
              t.commit();
              // Detach returned map property instances so that
              // they remain usable after the query and persistence
              // manager are closed.
              ArrayList al = new ArrayList(result.size());
              al.addAll(pm.detachCopyAll(result));
              return new PKICredentialPropertiesLister(al,0);
            }catch(Throwable z){
                if(t.isActive()){
                    t.rollback();
                }
                throw z;
            }
      }finally{
          if(query != null){
              query.closeAll();
          }
          pm.close();
      }
  }

  /**
   * Creates or updates the public certificate resource map for the given
   * resource, principal and optional credential action.
   * @param resourceID the resource
   * @param principalName the principal
   * @param isInitiatorUserName true if the principal is a user, false if a group
   * @param credAction optional credential action
   * @param keystoreAlias the keystore alias of the certificate
   * @throws Throwable
   */
  public void createPublicCertResourceMap(String resourceID,
                           String principalName,
                           boolean isInitiatorUserName,
                           String credAction,
                           String keystoreAlias)throws Throwable {
    PersistenceManager pm = storeService.getPersistenceManager();          
    String uniqueCN = getUniqueCN(resourceID, principalName, isInitiatorUserName, credAction);
    PKIResourceMapId id = new PKIResourceMapId(domain, realm,
            PKI_PUBLIC_CERT_OU, uniqueCN.toString());
    try{
      Transaction t = pm.currentTransaction();      
      t.begin();
      try{
        PKIResourceMap rm = null;

        // A missing record is not an error here; rm stays null and a new map is created instead.
        try{
          rm = (PKIResourceMap)id.getObject(pm);
        }catch(JDOObjectNotFoundException objectDoesNotExist){
          // Fall through allowing rm to be a new object
        }
        // An existing map only gets its alias replaced; every other stored field is kept.
        if(rm != null){
          rm.setKeystoreAliasName(keystoreAlias);
        }else{
          // Runs inside the transaction begun above, because createResourceMapping begins one only
          // when none is active.
          createResourceMapping(pm, resourceID, principalName, isInitiatorUserName,
                  credAction, keystoreAlias, null, "weblogic.pki.TrustedCertificate");
            
        } 
      }catch(Throwable z){
        // Rolls back and rethrows the original Throwable unchanged.
        t.rollback();
        throw z;
      }
      // Commits only after the update or create finished without throwing.
      t.commit();      
    }finally{
      pm.close();
    }
  }

   /**
   * Creates or updates the key pair resource map for the given
   * resource, principal and optional credential action.
   * @param resourceID the resource
   * @param principalName the principal
   * @param isInitiatorUserName true if the principal is a user, false if a group
   * @param credAction optional credential action
   * @param keystoreAlias the keystore alias of the key pair
   * @param keyEntryPassword the key entry password, stored encrypted
   * @throws Throwable
   */
  public void createKeyPairResourceMap(String resourceID,
                           String principalName,
                           boolean isInitiatorUserName,
                           String credAction,
                           String keystoreAlias,
                           char[] keyEntryPassword)throws Throwable{
    PersistenceManager pm = storeService.getPersistenceManager();
    String uniqueCN = getUniqueCN(resourceID, principalName, isInitiatorUserName, credAction);
    PKIResourceMapId id = new PKIResourceMapId(domain, realm,
            PKI_KEY_PAIR_OU, uniqueCN);      
    Transaction t = null;
    PKIResourceMap rm = null;
    try{
        t = pm.currentTransaction();
        t.begin();
        try{          
            try{
                rm = (PKIResourceMap)id.getObject(pm);
            }catch(JDOObjectNotFoundException objectDoesNotExist){
                // Fall through allowing rm to be a new object
            }
            if(rm != null){
                rm.setKeystoreAliasName(keystoreAlias);
                // On update the new password is encrypted again; the stored value is never the
                // plain char array.
                rm.setKeystoreAliasPassword(legacyEncryptor.encryptChar(keyEntryPassword));
            }else{
                createResourceMapping(pm, resourceID, principalName, isInitiatorUserName,
                        credAction, keystoreAlias, keyEntryPassword, "weblogic.pki.Keypair");

            }
        }catch(Throwable z){
            t.rollback();
            throw z;
        }
        t.commit();
    }finally{
      pm.close();
    }
  }

  /**
         * Removes a credential from the backing store
         */
        public void removePKICredentialMap(String resourceID,
                                     String principalName,
                                     boolean isInitiatorUserName,
                                     String credAction,
                                     String credType)
                                     throws Exception{
            String credentialType = getCredentialTypeName(credType);
            // Unlike lookup, removal reports an unknown type as NotFoundException instead of
            // returning quietly.
            if (credentialType == null) {
                // the credType is invalid, so there is nothing to remove
                throw new NotFoundException(credType);
            }
    
            String uniqueCN =
                getUniqueCN(resourceID, principalName, isInitiatorUserName, credAction);
            PKIResourceMapId id = new PKIResourceMapId(domain, realm,
                    credentialType, uniqueCN.toString());          
            PersistenceManager pm = storeService.getPersistenceManager();
            try{                
              Transaction t = pm.currentTransaction();
              t.begin();
              try{
                PKIResourceMap rm = (PKIResourceMap)id.getObject(pm);
                if(rm != null){
                  pm.deletePersistent(rm);
                }
              }catch(JDOObjectNotFoundException objectDoesNotExist){
                t.rollback();
                throw new NotFoundException(
                           SecurityLogger.getValueNotFoundResource(
                                resourceID, principalName, 
                                isInitiatorUserName, credAction, 
                                credType),
                           objectDoesNotExist);
              }catch(Throwable z){
                t.rollback();
                throw new Exception(z);
              }
              t.commit();           
            }finally{
              pm.close();
            }
          }

  // Return the list of credential mappings for a resource
  public PKICredentialMap[] getAllPKICredentialMaps(Subject initiator,
                                                    Resource resource,
                                                    boolean useResourceHierarchy,
                                                    boolean useGroupnames){
      return null;
  }
  
    /**
     * Gets a list of all mapped public cert aliases
     * @throws Throwable
     * @return ArrayList of public cert aliases mapped
     */
  public ArrayList getAllPublicCertAliasesMapped() throws Throwable{
    PersistenceManager pm = storeService.getPersistenceManager();
    Query query = null;
    try{
      String filter = "this.typeName == typeName && " +
      "this.domainName == domainName && " +
      "this.realmName == realmName";
      query = pm.newQuery(pkiResourceMapClass!=null?pkiResourceMapClass:
        (pkiResourceMapClass=classForName("com.bea.common.security.store.data.PKIResourceMap")),
        filter);
      query.declareParameters("String domainName, String realmName, String typeName");
       // Positional arguments follow the declared order: domain, realm, typeName.
       Collection result = (Collection)query.execute(domain, realm,      
                                                     PKI_PUBLIC_CERT_OU);
       // return ArrayList of the alias strings instead
       // of the PKIResourceMaps
       ArrayList aliases = new ArrayList(result.size());
       for (Iterator it = result.iterator(); it.hasNext();) {
         String alias = ((PKIResourceMap)it.next()).getKeystoreAliasName();
         // Null aliases are skipped and repeats dropped. For example, three maps using aliases a,
         // a, b yield [a, b]. contains() is linear, so the loop grows quadratically with the
         // result count.
         if (alias != null && !aliases.contains(alias)) {
           // add alias, but don't duplicate
           aliases.add(alias);
         }
       }
       return aliases;
    }catch(Throwable z){
      throw z;
    }finally{
      if(query != null){
        query.closeAll();
      }
      pm.close();
    }
  }

 /**
  * Gets the list of public cert and key pair resource maps
  * @throws Throwable
  * @return ArrayList
  */
  public ArrayList getAllPKICredMaps() throws Throwable{
    PersistenceManager pm = storeService.getPersistenceManager();
    Query query = null;
    try{
      // There is no type filter, so both public certificate and key pair maps of this realm are
      // returned.
      String filter = "this.domainName == domainName && " +
      "this.realmName == realmName";
      query = pm.newQuery(pkiResourceMapClass!=null?pkiResourceMapClass:
        (pkiResourceMapClass=classForName("com.bea.common.security.store.data.PKIResourceMap")), 
        filter);
      query.declareParameters("String domainName, String realmName");
      Collection result = (Collection)query.execute(domain, realm);
      ArrayList results = new ArrayList(result.size());
      // Detached so the maps stay readable after the query and persistence manager close.
      results.addAll(pm.detachCopyAll(result));      
      return results;
    }catch(Throwable z){
      throw z;
    }finally{
      if(query != null){
        query.closeAll();
      }
      pm.close();
    }
  }
  
    /**
     * Copies the PKI credential mappings of one application to another application.
     * 
     * @param applicationToCopyName the source application name
     * @param appDestName the destination application name
     * @param log the logger to use
     * @throws Exception
     */
    public void applicationCopy(String applicationToCopyName, 
            String appDestName, LoggerSpi log) throws Exception {
        // A new version control object is built per call. It uses the logger passed in, not this
        // helper's own logger.
        PKIResourceMapAppVersionControl versionControl =
            new PKIResourceMapAppVersionControl(domain, realm, storeService, log);
        versionControl.applicationCopy(applicationToCopyName, appDestName);
    }

    /**
    * Removes the PKI credential mappings of a deleted application.
    * @param applicationName the deleted application
    * @param log the logger to use
    *
    * @throws Exception
    */    
      public void applicationDeleted(String applicationName,
          LoggerSpi log) throws Exception{
        PKIResourceMapAppVersionControl versionControl =
            new PKIResourceMapAppVersionControl(domain, realm, storeService, log);
         versionControl.applicationDelete(applicationName);    
      }
      
      /**
       * Copies and deletes application scoped PKIResourceMap objects, updating
       * the application name in the CN and resource name on copy.
       *
       * See ApplicationVersionControl for parent methods.
       */
      private class PKIResourceMapAppVersionControl extends ApplicationVersionControl {

      // Single constructor
      PKIResourceMapAppVersionControl(String domain, String realm, StoreService store, 
          LoggerSpi logger){
          super(domain, realm, store, 
                (pkiResourceMapClass!=null?pkiResourceMapClass:
              (pkiResourceMapClass=classForName("com.bea.common.security.store.data.PKIResourceMap"))), 
            logger);
      }

      /**
       * Updates mapped names with the destination application name
       */
      public Object businessObjectModify(
          Object object, String sourceName, String destName){
          PKIResourceMap rm = (PKIResourceMap)object; 
          // Marks every copied map as created by "deploy".
          rm.setWlsCreatorInfo("deploy");          
          // CN and resource name are both rewritten, because the CN begins with the resource id
          // and must keep matching it.
          rm.setCn(getUpdatedValue(rm.getCn(), sourceName, destName));
          rm.setResourceName(getUpdatedValue(rm.getResourceName(), sourceName, destName));
          return object;
      }
      }

  /*===================== General Utilities for this class ==================*/

  private String getUniqueCN(String resourceId, String principalName,
          boolean isPrincipalUserName, String credAction) {
      // Builds resource:principal:0|1[:action]. For example, resource R, group principal P and
      // action act give "R:P:1:act"; with a null or empty action the result is "R:P:1". Parts are
      // joined without escaping, so a ':' inside a part stays in the CN as is.
      StringBuffer uniqueCN = new StringBuffer(resourceId);
      uniqueCN.append(RESOURCE_MAPPING_CN_SEPARATOR);
      uniqueCN.append(principalName);
      uniqueCN.append(RESOURCE_MAPPING_CN_SEPARATOR);
      uniqueCN.append(isPrincipalUserName ? INITIATOR_IS_USER : INITIATOR_IS_GROUP);
      if (credAction != null && !credAction.equals("")) {
          uniqueCN.append(RESOURCE_MAPPING_CN_SEPARATOR + credAction);
      }
      return uniqueCN.toString();
  }
  
  /**
   * Fills and persists a new PKIResourceMap; the CN is built the same way as for lookups. Any
   * failure is rethrown wrapped in an Exception.
   */
  private void createResourceMapping(PersistenceManager pm, String resourceID, String principalName, boolean isInitiatorUserName, String credAction, String keystoreAlias, char[] keyEntryPassword, String credType)
    throws Exception{
    try{
      try{   
        Transaction t = pm.currentTransaction();
        // Joins the caller's transaction when one is active. Otherwise it begins one here, which
        // this method does not commit.
        if(!t.isActive()){
          t.begin();
        }
        PKIResourceMap rm = new PKIResourceMap();
        rm.setDomainName(domain);
        rm.setRealmName(realm);
        rm.setKeystoreAliasName(keystoreAlias);
        rm.setCn(getUniqueCN(resourceID, principalName, isInitiatorUserName, credAction));
        rm.setPrincipalName(principalName);
        rm.setResourceName(resourceID);
        rm.setCredentialAction(credAction);
        rm.setPrincipalNameIsUser(isInitiatorUserName ? INITIATOR_IS_USER : INITIATOR_IS_GROUP);
        // The type and password are set only for the two known credTypes. Only key pairs store a
        // password, and it is encrypted first.
        if ("weblogic.pki.TrustedCertificate".equals(credType)) {
            rm.setTypeName(PKI_PUBLIC_CERT_OU);
        } else if ("weblogic.pki.Keypair".equals(credType)) {
            rm.setTypeName(PKI_KEY_PAIR_OU);
            rm.setKeystoreAliasPassword(legacyEncryptor.encryptChar(keyEntryPassword));
        }
        pm.makePersistent(rm);
      }catch(Throwable z){
          throw new Exception(z);
      }
    }catch(Throwable e){
        throw e;
    }
  }
  
  /**
   * Helper method to convert the credType string to the one used by PKIResourceMap
   * @param credType
   * @return either PKI_PUBLIC_CERT_OU or PKI_KEY_PAIR_OU, or null for an unknown credType
   */
  private String getCredentialTypeName(String credType) {
       // "weblogic.pki.TrustedCertificate" maps to PublicCertificate and "weblogic.pki.Keypair"
       // maps to KeyPair. The comparison is exact and case sensitive.
       String typeName = null;
       if ("weblogic.pki.TrustedCertificate".equals(credType)) {
           typeName = PKI_PUBLIC_CERT_OU;
       } else if ("weblogic.pki.Keypair".equals(credType)) {
           typeName = PKI_KEY_PAIR_OU;
       }

      return typeName;
      
  }
  /**
   * Lister over PKIResourceMap business objects, with pass thru properties
   * of the current business object.
   */
class PKICredentialPropertiesLister extends BusinessObjectLister {
      //Constructors---------------------------------
      public PKICredentialPropertiesLister(List list) {
          this(list,0);
      }
      public PKICredentialPropertiesLister(List list, int maxToReturn) {
          super(list, maxToReturn);
      }

      /**
       * Returns the current map's stored fields under fixed keys. Returns null when there is no
       * current object.
       */
      public Properties getCredentialProperties() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return null;
          Properties attributes = new Properties();
          String cn = entry.getCn();
          // Null fields are left out, because Properties is a Hashtable and rejects null values.
          if (cn!=null) {
              attributes.put("cn", cn);
          }
          String credAction = entry.getCredentialAction();
          if (credAction!=null) {
              attributes.put("credentialAction", credAction);
          }
          String keystoreAliasName = entry.getKeystoreAliasName();
          if (keystoreAliasName!=null) {
              attributes.put("keystoreAliasName", keystoreAliasName);
          }
          String keystoreAliasPassword = entry.getKeystoreAliasPassword();
          // The password is passed through exactly as stored, without decryption.
          if (keystoreAliasPassword!=null) {
              attributes.put("keystoreAliasPassword", keystoreAliasPassword);
          }
          String principalName = entry.getPrincipalName();
          if (principalName!=null) {
              attributes.put("principalName", principalName);
          }
          String principalNameIsUser = entry.isPrincipalNameIsUser();
          if (principalNameIsUser!=null) {
              attributes.put("principalNameIsUser", principalNameIsUser);
          }
          String resourceName = entry.getResourceName();
          if (resourceName!=null) {
              attributes.put("resourceName", resourceName);
          }
          String wlsCollectionName = entry.getWlsCollectionName();
          if (wlsCollectionName!=null) {
              attributes.put("wlsCollectionName", wlsCollectionName);
          }
          String wlsCreatorInfo = entry.getWlsCreatorInfo();
          if (wlsCreatorInfo!=null) {
              attributes.put("wlsCreatorInfo", wlsCreatorInfo);
          }
          return attributes;
      }
      public String getCurrentResourceId() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return null;
          return entry.getResourceName();
      }
      public String getCurrentInitiatorName() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return null;
          return entry.getPrincipalName();
      }
      public boolean getIsInitiatorUserName() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return false;
          String initiatorIsUser = entry.isPrincipalNameIsUser();
          // Only "0" means user; "1", null or any other value gives false.
          return INITIATOR_IS_USER.equals(initiatorIsUser);
      }
      public String getCurrentCredAction() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return null;
          return entry.getCredentialAction();
      }

      public String getKeyStoreAlias() {
          PKIResourceMap entry = (PKIResourceMap)getCurrentBusinessObject();
          if (entry == null) return null;
          return entry.getKeystoreAliasName();
      }

  }
  
  /**
   * Simple wrapper class to return a PKI alias and password to caller
   */
  class PKICredentialMap {
      private String pkiAlias = null;
      private String password = null;
      
      /**
       * When built by getPKICredentialMap, the password is already decrypted, or null when none is
       * stored.
       */
      public PKICredentialMap(String alias, String pwd) {
          pkiAlias = alias;
          password = pwd;
      }
      
      public String getPKIAlias() {
          return pkiAlias;
      }
      
      public String getPassword() {
          return password;
      }
  }
  
  /**
   * Turns the checked ClassNotFoundException into an Error, so callers can resolve the class
   * inline without a throws clause. If initCause throws NoSuchMethodError, that is ignored and the
   * Error carries only the message.
   */
  static final Class classForName(String className) throws NoClassDefFoundError {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
          try {
              e1.initCause(e);
          } catch (NoSuchMethodError e2) {
          }
          throw e1;
      }
  }
  
}
