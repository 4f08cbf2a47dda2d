package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.store.data.PasswordCredentialMap;
import com.bea.common.security.store.data.PasswordCredentialMapId;
import com.bea.common.security.store.data.ResourceMap;
import com.bea.common.security.store.data.ResourceMapId;
import com.bea.common.store.service.StoreService;

import java.util.Collection;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.resource.spi.security.PasswordCredential;

import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.ApplicationVersionControl;
import weblogic.security.providers.utils.Utils;

/*
 * this class implement credmap/resmap store helper on top of the JDO store service
 */
class DefaultCredentialMapperStoreHelper extends CredentialMapperStoreHelper {

    private StoreService storeService = null;
    private static Class resourceMapClass;           // dynamically loaded com.bea.common.security.store.data.ResourceMap
    private static Class passwordCredentialMapClass; // dynamically loaded com.bea.common.security.store.data.PasswordCredentialMap

    /**
     * domain and realm are fixed here and go into every id and query below, so this helper only
     * reads and writes entries of its own domain and realm. legacyEncryptor handles every stored
     * password.
     */
    public DefaultCredentialMapperStoreHelper(String realm, ExtendedSecurityServices extSecService){
        super();
        this.domain = extSecService.getLegacyConfig().getDomainName();
        this.realm = realm;
        storeService = Utils.getStoreService(extSecService);
        legacyEncryptor = Utils.getLegacyEncryptorSpi(extSecService);
    }

    /*
     * return the password credential mapped for the specific resourceid and local wls user
     * @return <code>PasswordCredential</code>
     */
    public PasswordCredential getPasswordCredential(String resourceid, String wlsUser) throws Exception{

        // Looks up the user mapping resourceid.wlsUser and follows its reference to the credential
        // map, whose principal is the remote user. Unlike getCredentialMapPassword, a missing
        // entry yields null, not NotFoundException.
        PasswordCredential credential = null;
        PersistenceManager pm = storeService.getPersistenceManager();
        try{
            ResourceMapId resourceMapId = getResourceMapId(resourceid, wlsUser);
            ResourceMap resourceMap = (ResourceMap)resourceMapId.getObject(pm);
            PasswordCredentialMap credentialMap = null;

            // A ResourceMap without a credential map reference also yields null.
            if(resourceMap != null)
                credentialMap = resourceMap.getCredentialMapRef();

            if(credentialMap != null){
                credential = new PasswordCredential(credentialMap.getPrincipalName(), getPassword(credentialMap));
            }
        }catch(JDOObjectNotFoundException e){
            // getObject throws JDOObjectNotFoundException for an absent id, and that is reported
            // as no credential.
            credential = null;
        }finally{
            // The persistence manager is closed on every path; the credential has already been
            // built from the values read through it.
            pm.close();
        }

        return credential;
    }

    /*
     * List all the password credential maps of the specified resourceId
     * @return CredentialMapperStoreHelper.PasswordCredentialLister
     */
    public CredentialMapperStoreHelper.PasswordCredentialLister listResourceCredentials(String prefix){
        PersistenceManager pm = storeService.getPersistenceManager();
        Query query = null;
        try{
            // The filter matches resourceName exactly, so prefix must be a complete resource id
            // despite its name.
            query = pm.newQuery(passwordCredentialMapClass == null
                               ? (passwordCredentialMapClass =
                                      loadClass("com.bea.common.security.store.data.PasswordCredentialMap"))
                               : passwordCredentialMapClass,
                                "this.domainName == domain && this.realmName == realm && this.resourceName == resourceId");
            query.declareParameters("String domain, String realm, String resourceId");
            Collection col = (Collection)query.execute(domain, realm, prefix);
            // Results are detached before the query and persistence manager are closed in finally,
            // so the lister can still read them afterwards.
            col = pm.detachCopyAll(col);
            return new DefaultPasswordCredentialLister(col,0);
        }finally{
            if(query != null){
                query.closeAll();
            }
            pm.close();
        }
    }

    /*
     * remove the cred map for the specific resourceId and remoteUser.
     */
    public void removeCredentialMap(String resourceid, String wlsUser) throws Exception{

        PersistenceManager pm = storeService.getPersistenceManager();
        try{
            // The delete runs in its own transaction. Any failure rolls back before rethrowing, so
            // commit is reached only after a successful delete.
            javax.jdo.Transaction tx = pm.currentTransaction();
            tx.begin();
            try{
                // Only the credential map is deleted; ResourceMap entries that reference it are
                // left as they are.
                PasswordCredentialMapId credMapId = getCredMapId(resourceid, wlsUser);
                PasswordCredentialMap credential = (PasswordCredentialMap)credMapId.getObject(pm);
                pm.deletePersistent(credential);
            }catch(JDOObjectNotFoundException e){
                tx.rollback();
                // An absent entry becomes NotFoundException. Every other failure, Errors included,
                // is wrapped in a plain Exception.
                throw new NotFoundException(e);
            }catch(Throwable t){
                tx.rollback();
                throw new Exception(t);
            }

            tx.commit();
        }finally{
            pm.close();
        }
    }

    /*
     * return the password for the specific resourceid and remote user (CN)
     */
    public String getCredentialMapPassword(String resourceid, String wlsUser) throws Exception{

        // Read only, with no transaction. The key is resourceid.wlsUser, where wlsUser is the
        // remote user name. A stored null password returns null.
        PersistenceManager pm = storeService.getPersistenceManager();
        try{
            PasswordCredentialMapId credMapId = getCredMapId(resourceid, wlsUser);
            PasswordCredentialMap credential = (PasswordCredentialMap)credMapId.getObject(pm);
            return getPasswordString(credential);
        }catch(JDOObjectNotFoundException e){
            throw new NotFoundException(e);
        }finally{
            pm.close();
        }
    }

    /*
     * create or modify a cred map for the specific resourceid and remote user.
     */
    public void setCredentialMap(String resourceid, String wlsUser, String password) throws Exception{

        PersistenceManager pm = storeService.getPersistenceManager();
        Transaction tx = null;
        try{
            // Creates the entry if absent, otherwise replaces only its password; the principal and
            // resource name of an existing entry stay unchanged.
            tx = pm.currentTransaction();
            tx.begin();
            PasswordCredentialMapId credMapId = getCredMapId(resourceid, wlsUser);
            PasswordCredentialMap credential = null;
            try
            {
               credential = (PasswordCredentialMap)credMapId.getObject(pm);
            }
            catch(JDOObjectNotFoundException jde){  }

            // getObject signals absence with an exception, which is caught above, so credential
            // stays null and a new entry is made.
            if(credential != null){
                setPassword(credential, password);
            }else{
                // The cn is taken from the id so the new object's key matches credMapId, e.g.
                // "res1.user1" for resourceid "res1" and user "user1". A null password is stored
                // as null.
                credential = new PasswordCredentialMap(domain, realm, credMapId.getCn(), wlsUser, null);
                credential.setResourceName(resourceid);
                setPassword(credential, password);
                pm.makePersistent(credential);
            }
            tx.commit();

        }catch(Throwable t){
            // Any failure rolls back, and the cause is wrapped in a plain Exception.
            tx.rollback();
            throw new Exception(t);
        }finally{
            pm.close();
        }
    }

    /*
     * List all the user mappings for one resourceId
     * @return CredentialMapperStoreHelper.UserMappingsLister
     */
    public CredentialMapperStoreHelper.UserMappingsLister listUserMappings(String prefix){
        PersistenceManager pm = storeService.getPersistenceManager();
        Query query = null;
        try{
            // The filter matches resourceName exactly, as in listResourceCredentials.
            query = pm.newQuery(resourceMapClass == null
                               ? (resourceMapClass =
                                      loadClass("com.bea.common.security.store.data.ResourceMap"))
                               : resourceMapClass,
                                "this.domainName == domain && this.realmName == realm && this.resourceName == prefix");
            query.declareParameters("String domain, String realm, String prefix");
            Collection col = (Collection)query.execute(domain, realm, prefix);
            col = pm.detachCopyAll(col);
            return new DefaultUserMappingsLister(col,0);
        }finally{
            if(query != null){
                query.closeAll();
            }
            pm.close();
        }
    }

    /*
     * List all the user mappings whose resourceId matches the given pattern
     * @return CredentialMapperStoreHelper.UserMappingsLister
     */
    public CredentialMapperStoreHelper.UserMappingsLister listUserMappings(String prefix, int sizeLimit){
        PersistenceManager pm = storeService.getPersistenceManager();
        Query query = null;
        try{
            query = pm.newQuery(resourceMapClass == null
                               ? (resourceMapClass =
                                      loadClass("com.bea.common.security.store.data.ResourceMap"))
                               : resourceMapClass,
                                "this.domainName == domain && this.realmName == realm && this.resourceName.matches(cnPattern)");
            query.declareParameters("String domain, String realm, String cnPattern");
            // sizeLimit is applied as the fetch size and is also passed to the lister. Zero or
            // less sets no fetch size.
            if(sizeLimit > 0){
                query.getFetchPlan().setFetchSize(sizeLimit);
            }
            // convert the LDAP style pattern for use in the JDO matches() query
            prefix = Utils.convertLDAPPatternForJDO(prefix);
            Collection col = (Collection)query.execute(domain, realm, prefix);
            col = pm.detachCopyAll(col);
            return new DefaultUserMappingsLister(col,sizeLimit);
        }finally{
            if(query != null){
                query.closeAll();
            }
            pm.close();
        }
    }

    /*
     * remove one user mapping. (Actually remove just the ResourceMap)
     */
    public void removeResourceMap(String resourceid, String wlsUser) throws Exception{

        // Deletes only the ResourceMap; the credential map it referenced stays in the store.
        PersistenceManager pm = storeService.getPersistenceManager();
        try{
            javax.jdo.Transaction tx = pm.currentTransaction();
            tx.begin();
            try{
                ResourceMapId resourceMapId = getResourceMapId(resourceid, wlsUser);
                ResourceMap resourceMap = (ResourceMap)resourceMapId.getObject(pm);
                pm.deletePersistent(resourceMap);
            }catch(JDOObjectNotFoundException e){
                tx.rollback();
                throw new NotFoundException(e);
            }catch(Throwable t){
                tx.rollback();
                throw new Exception(t);
            }

            tx.commit();
        }finally{
            pm.close();
        }
    }

    /*
     * set the mapping for a resourceid and local wlsuser name to a remote user (CN) name
     * (Actually just set/update the ResourceMap)
     */
    public void setResourceMap(String resourceid, String wlsUser, String remoteUser)throws Exception{

        PersistenceManager pm = storeService.getPersistenceManager();
        try{
            javax.jdo.Transaction tx = pm.currentTransaction();
            tx.begin();
            try{

                // The credential map for resourceid.remoteUser is looked up first and must exist.
                // If it is absent, the outer catch turns the exception into NotFoundException, so
                // a mapping never points to a missing credential map.
                PasswordCredentialMapId credMapId = getCredMapId(resourceid, remoteUser);
                PasswordCredentialMap credentialMap = (PasswordCredentialMap)credMapId.getObject(pm);

                ResourceMapId resMapId = getResourceMapId(resourceid, wlsUser);
                ResourceMap resourceMap = null;
                try
                {
                   // A missing ResourceMap is caught separately so that it leads to creation
                   // rather than to NotFoundException.
                   resourceMap = (ResourceMap)resMapId.getObject(pm);
                }
                catch(JDOObjectNotFoundException jde){  }
                // An existing mapping is repointed to the given remote user's credential map; its
                // cn and resource name are unchanged.
                if(resourceMap != null){
                    resourceMap.setCredentialMapRef(credentialMap);
                }else{
                    resourceMap = new ResourceMap(domain, realm, resMapId.getCn(), wlsUser, credentialMap);
                    resourceMap.setResourceName(resourceid);
                    pm.makePersistent(resourceMap);
                }
            }catch(JDOObjectNotFoundException e){
                tx.rollback();
                throw new NotFoundException(e);
            }catch(Throwable t){
                tx.rollback();
                throw new Exception(t);
            }

            tx.commit();
        }finally{
            pm.close();
        }
    }

    /**
     * remove res map and cred map
     */
    public void applicationDeleted(String applName, LoggerSpi logger) throws Exception{
        // Resource maps, which hold references to credential maps, are removed before the
        // credential maps.
        new ResourceMapAppVersionControl(domain,realm,storeService,logger).applicationDelete(applName);
        new CredentialMapAppVersionControl(domain,realm,storeService,logger).applicationDelete(applName);
    }

    /**
     * copy funtion for res map and cred map
     */
    public void applicationCopy(String srcApplName, String destApplName, LoggerSpi logger) throws Exception{
        // Credential maps are copied before the resource maps that refer to them, the reverse of
        // the delete order.
        new CredentialMapAppVersionControl(domain,realm,storeService,logger).applicationCopy(srcApplName, destApplName);
        new ResourceMapAppVersionControl(domain,realm,storeService,logger).applicationCopy(srcApplName, destApplName);
    }


    /**
     * A stored null password gives null. Decryption failures propagate as the declared exceptions.
     */
    private char[] getPassword(PasswordCredentialMap credential) throws BadPaddingException, IllegalBlockSizeException{
        char[] pwd = null;
        String password = credential.getPrincipalPassword();
        if(password != null){
            pwd = legacyEncryptor.decryptChar(password);
        }
        return pwd;
    }

    /**
     * Encrypts before storing; a null password clears the stored value.
     */
    private void setPassword(PasswordCredentialMap credential, String password) throws BadPaddingException, IllegalBlockSizeException{
        String encPd = null;
        if(password != null){
            encPd = legacyEncryptor.encryptString(password);
        }
        credential.setPrincipalPassword(encPd);
    }

    /**
     * Accepts null so the listers can pass their current element unchecked.
     */
    private String getPasswordString(PasswordCredentialMap credential) throws BadPaddingException, IllegalBlockSizeException{
        if(credential == null)
            return null;
        char[] pwd = getPassword(credential);
        return pwd == null ? null : new String(pwd);
    }

    /**
     * return the CN name for the specified resourceid and username. The
     * generated cn is a dot-separated string of resourceid.username .
     */
    private final String getCN(String resourceid, String username) {
        // Example: resourceid "res1" and username "user1" give "res1.user1". Neither part is
        // escaped, so a dot inside resourceid is kept, and only a known username can be stripped
        // back off.
        return (new StringBuffer())
            .append(resourceid)
            .append(".").append(username)
            .toString();
    }

    /**
     * return the CN name for the specified userName from the cn
     * character string. The userName string must end the cn in order
     * for the resourceId to be extracted, and must start immediatly
     * after a dot in the cn.  The returned cnResourceId string is not
     * decoded or unescaped if it came from LDIF.
     * @param cn the cn character string which is expected to have a
     * resourceId, a separator, and the userName parameter as a suffix
     * @param userName a non-null userName suffix which, along with the
     * separator, will be stripped off the end of the cn string in
     * order to return the cnResourceId prefix.
     * @return the resourceId of the cd map for the specified cn
     * @exception IllegalArgumentException if the cn does not end with
     * the userName passed in
     */
    private final String getCNResourceId(String cn, String userName) {
        // Example: cn "res1.user1" (length 10) and userName "user1" (length 5) give index 4, which
        // holds the dot, so "res1" is returned. The index check guards charAt when userName is as
        // long as cn or longer.
        int userNameStartIndex = (cn.length() - userName.length()) - 1;
        if (userNameStartIndex>=0 &&
            cn.charAt(userNameStartIndex)=='.' &&
            cn.endsWith(userName)) {
            return cn.substring(0,userNameStartIndex);
        } else {
            throw new IllegalArgumentException(
                "Unexpected cn format, or invalid userName parameter");
        }
    }

    /**
     * Create a ResourceMapId for the specified resource and user --
     * see getCN(resourceid, username) for how the cn is generated.
     * @param resourceid the resource
     * @param wlsUser the identity of a user in the realm
     * @return an initialized ResourceMapId
     */
    private ResourceMapId getResourceMapId(String resourceid, String wlsUser) {
        return new ResourceMapId(domain, realm, getCN(resourceid, wlsUser));
    }

    /**
     * Create a PasswordCredentialMapId for the specified resource and
     * credential map -- see getCN(resourceid, username) for how the cn is
     * generated.
     * @param resourceid the resource
     * @param remoteUser the identity of a user in the realm
     * @return an initialized PasswordCredentialMapId
     */
    private PasswordCredentialMapId getCredMapId(String resourceid, String remoteUser) {
        // Called with the remote user, so credential maps are keyed by resourceid.remoteUser while
        // ResourceMaps are keyed by resourceid.wlsUser.
        return new PasswordCredentialMapId(domain, realm, getCN(resourceid, remoteUser));
    }

    /*
     * Loads a class given its fully-qualified name.  Throws
     * an exception if the class can't be found.
     * @param className The fully-qualified class name.
     * @return An instance of <code>java.lang.Class</code>.
     * @throw NoClassDefFoundError
     */
    private static Class loadClass(String className) throws NoClassDefFoundError
    {
        try
        {
            // Class.forName resolves the name through the loader of this class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            final NoClassDefFoundError error = new NoClassDefFoundError(
                    ex.getMessage());
            // On a runtime without Throwable.initCause, the NoSuchMethodError is ignored and the
            // error is thrown without its cause.
            try
            {
               error.initCause(ex);
            }
            catch(NoSuchMethodError noSuchEx)
            {}
            throw error;
        }
    }



    /**
     * Iterates detached ResourceMap objects. Each getter reads the current element and returns
     * null when there is none.
     */
    public class DefaultUserMappingsLister extends CredentialMapperStoreHelper.UserMappingsLister {
        public DefaultUserMappingsLister(Collection prefetchedResults,
                int sizeReturn) {
            super(prefetchedResults, sizeReturn);
        }
        public String getPrincipalName() {
                ResourceMap rm = (ResourceMap)getCurrent();
                return rm != null ? rm.getPrincipalName() : null;
        }
        public String getRemotePrincipalName() {
                ResourceMap rm = (ResourceMap)getCurrent();
                PasswordCredentialMap pcm = rm != null ? rm.getCredentialMapRef() : null;
                return pcm != null ? pcm.getPrincipalName() : null;
        }
        public String getResourceID() {
                ResourceMap rm = (ResourceMap)getCurrent();
                // The resource id is recovered by stripping ".principalName" from the cn. An entry
                // whose cn does not end that way makes this throw IllegalArgumentException.
                return (rm == null) ? null : getCNResourceId(rm.getCn(),
                                                             rm.getPrincipalName());
        }
    }

    /**
     * getRemotePassword decrypts on every call, using the outer helper's encryptor.
     */
    public class DefaultPasswordCredentialLister extends CredentialMapperStoreHelper.PasswordCredentialLister{
        public DefaultPasswordCredentialLister(Collection prefetchedResults,
                int sizeReturn) {
            super(prefetchedResults,sizeReturn);
        }
        public String getRemoteUser() {
            PasswordCredentialMap pcm = (PasswordCredentialMap)getCurrent();
            return pcm != null ? pcm.getPrincipalName() : null;
        }
        public String getRemotePassword() throws Exception {
            return getPasswordString((PasswordCredentialMap)getCurrent());
        }
    }

    private class ResourceMapAppVersionControl extends ApplicationVersionControl{
        /**
         * A separate cache from the outer resourceMapClass; both are loaded by the same class
         * name.
         */
        private static Class resourceMapClass; // dynamically loaded com.bea.common.security.store.data.ResourceMap

        ResourceMapAppVersionControl(String domain, String realm, StoreService storeService, LoggerSpi logger){
            super(domain, realm, storeService,
                               resourceMapClass == null
                               ? (resourceMapClass =
                                      loadClass("com.bea.common.security.store.data.ResourceMap"))
                               : resourceMapClass,
                  logger);
        }

        public Object businessObjectModify(Object object, String srcApplName, String destApplName){
            ResourceMap rm = (ResourceMap) object;

            rm.setWlsCreatorInfo("deploy");
            rm.setCn(getUpdatedValue(rm.getCn(), srcApplName, destApplName));
            rm.setResourceName(getUpdatedValue(rm.getResourceName(), srcApplName, destApplName));
            rm.setApplicationName(destApplName);

            // The referenced credential map is rewritten along with the ResourceMap, so both cn
            // values move to destApplName. Every ResourceMap handled here is expected to carry a
            // reference.
            PasswordCredentialMap pcm = rm.getCredentialMapRef();

            pcm.setWlsCreatorInfo("deploy");
            pcm.setCn(getUpdatedValue(pcm.getCn(), srcApplName, destApplName));
            pcm.setResourceName(getUpdatedValue(pcm.getResourceName(), srcApplName, destApplName));
            pcm.setApplicationName(destApplName);

            return object;
        }

        /*
         * Loads a class given its fully-qualified name.  Throws
         * an exception if the class can't be found.
         * @param className The fully-qualified class name.
         * @return An instance of <code>java.lang.Class</code>.
         * @throw NoClassDefFoundError
         */
        private static Class loadClass(String className) throws NoClassDefFoundError
        {
            try
            {
                return Class.forName(className);
            }
            catch (ClassNotFoundException ex)
            {
                final NoClassDefFoundError error = new NoClassDefFoundError(
                        ex.getMessage());
                try
                {
                    error.initCause(ex);
                }
                catch(NoSuchMethodError noSuchEx)
                {}
                throw error;
            }
        }
    }

    private class CredentialMapAppVersionControl extends ApplicationVersionControl{
        private static Class passwordCredentialMapClass;  // dynamically loaded com.bea.common.security.store.data.PasswordCredentialMap

        CredentialMapAppVersionControl(String domain, String realm, StoreService storeService, LoggerSpi logger){
            super(domain, realm, storeService,
                               passwordCredentialMapClass == null
                               ? (passwordCredentialMapClass =
                                      loadClass("com.bea.common.security.store.data.PasswordCredentialMap"))
                               : passwordCredentialMapClass,
                  logger);
        }

        /**
         * Rewrites the cn and resource name for destApplName and tags the entry with creator info
         * "deploy".
         */
        public Object businessObjectModify(Object object, String srcApplName, String destApplName){
            PasswordCredentialMap pcm = (PasswordCredentialMap) object;

            pcm.setWlsCreatorInfo("deploy");
            pcm.setCn(getUpdatedValue(pcm.getCn(), srcApplName, destApplName));
            pcm.setResourceName(getUpdatedValue(pcm.getResourceName(), srcApplName, destApplName));
            pcm.setApplicationName(destApplName);

            return object;
        }

        /*
         * Loads a class given its fully-qualified name.  Throws
         * an exception if the class can't be found.
         * @param className The fully-qualified class name.
         * @return An instance of <code>java.lang.Class</code>.
         * @throw NoClassDefFoundError
         */
        private static Class loadClass(String className) throws NoClassDefFoundError
        {
            try
            {
                return Class.forName(className);
            }
            catch (ClassNotFoundException ex)
            {
                final NoClassDefFoundError error = new NoClassDefFoundError(
                        ex.getMessage());
                try
                {
                    error.initCause(ex);
                }
                catch(NoSuchMethodError noSuchEx)
                {}
                throw error;
            }
        }
    }


}
