/*
 * Keeps the credential maps and resource maps of one domain and realm in memory, backed by one XML
 * file that FileStore reads and writes. getStore caches one instance per domain and realm, and the
 * constructor either parses the existing file or writes out the empty maps. Each lookup or query
 * first reloads the file under the write lock if FileStore reports it dirty, then reads the maps
 * under the read lock. Each change takes the write lock, reloads if dirty, edits the two hash maps
 * and rewrites the whole file. The inner parser converts between the maps and a DOM document, and
 * modify timestamps let updates detect a record that was changed after the caller read it.
 */
package weblogic.security.providers.credentials.filestore;

import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.store.bootstrap.BootStrapPersistence;
import com.bea.security.utils.DigestUtils;
import com.bea.security.utils.lock.ReadWriteLock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.Utils;

/**
 * <font color='red'>This class will force to make a thread safe which would cause
 * it lack of some performance, such as reloading entire file.</font>
 *
 */
public class CredentialMapFileStore implements BootStrapPersistence 
{
    /**
     * Creator-info value that queryCMByAppName and queryRMByAppName exclude unless their
     * includeDeploy argument is true.
     */
    public static final String DEPLOY_KEY = "deploy";
    /**
     * Cache of instances keyed by the domain string followed directly by the realm string, with no
     * separator; getStore fills it and clean removes from it.
     */
    private static HashMap storeMap = new HashMap();
    /**
     * Last part of the store file name; the full name is "<domain>-<realm>-CredentialMapper.xml"
     * inside the directory given to getStore.
     */
    private static final String FILE_NAME = "CredentialMapper.xml";
    /**
     * Resource maps keyed by cn, meaning resourceName + "." + principalName when loaded from the
     * file; loadFileStore empties and refills it.
     */
    private HashMap resourceMaps = new HashMap();
    /**
     * Password credential maps keyed by cn; resource maps hold direct references to these objects
     * after a load.
     */
    private HashMap credentialMaps = new HashMap();
    private FileStore store = null;
    /**
     * Guards both maps: lookups hold the read lock, while changes and reloads hold the write lock.
     */
    private ReadWriteLock lock = new ReadWriteLock();
    private String realm = null;
    private String domain = null;
    private JAXPFactoryService jaxpFactoryService = null;
    /**
     * Inner-class parser that reads and fills this instance's two maps directly, so it needs no
     * state of its own.
     */
    private CredentialMapParser parser = new CredentialMapParser();
    /**
     * Directory passed to getStore; getStoreId derives the store id from it alone.
     */
    private String filePath =  null;
    
    
    /**
     * @throws FileStoreException 
     * 
     */
    public synchronized static CredentialMapFileStore getStore(String filePath,
            String password, String encryptAlgorithm, String realm,
            String domain,
            JAXPFactoryService jaxpFactoryService) throws FileStoreException
    {
    	// Example: domain "dom" and realm "R" give the key "domR", the same format clean builds
    	// for removal.
    	String key = new StringBuffer().append(domain)
												.append(realm)
												.toString();
		 // Only the first call for a key builds an instance, so a later call with another path,
		 // password or algorithm gets the cached instance and those arguments are ignored.
		 if(! storeMap.containsKey(key))
	     {
		 	CredentialMapFileStore store = 
				new CredentialMapFileStore(filePath, password, encryptAlgorithm,
						realm, domain, jaxpFactoryService);
			storeMap.put(key, store);
	     }
		 
		 return (CredentialMapFileStore)storeMap.get(key);  	
    }
    /**
     * @throws FileStoreException 
     * 
     */
    private CredentialMapFileStore(String filePath, String password, 
            String encryptAlgorithm, String realm, String domain, 
            JAXPFactoryService jaxpFactoryService) throws FileStoreException
    {
        this.filePath =filePath;
    	// Example: directory "/cfg", domain "d" and realm "r" give the absolute path of
    	// "/cfg/d-r-CredentialMapper.xml".
    	store = new FileStore(getFullFileName(filePath, FILE_NAME, domain, realm), 
                password, encryptAlgorithm, jaxpFactoryService);
        // realm and domain must be set before writeFileStore runs below, because
        // marshallCredentialMap writes them as attributes of the root element.
        this.realm = realm;
        this.domain = domain;
        this.jaxpFactoryService = jaxpFactoryService;
        
        // If store.checkNew() is false the existing file is parsed into the maps; otherwise the
        // still empty maps are written, giving a root element with only its realm and domain
        // attributes.
        if(! store.checkNew())
        {
            loadFileStore();
        }
        else
        {
            writeFileStore();
        }			
    }
    
    /**
     * Drops the cached instance for this domain and realm, using the same key format as getStore;
     * the file is left alone, and the next getStore builds a new instance that reads it again.
     */
    public static void clean(String domain, String realm)
    {
    	String key = new StringBuffer().append(domain)
													.append(realm).toString();
		storeMap.remove(key);
    }
    
    /**
     * The refresh takes and releases the write lock on its own, so it runs before the read lock is
     * taken; an unknown id returns null.
     */
    public PasswordCredentialMap getPasswordCredentialMapById(String credentialMapId)
            throws FileStoreException
    {
        refreshFileStoreWithWriteLock();
        try
        {
            // The lock is taken inside try, and the finally block releases it on both return and
            // exception.
            lock.readLock();
            return (PasswordCredentialMap)credentialMaps.get(credentialMapId);
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    public ResourceMap getResourceMapById(String id) throws FileStoreException
    {
        // Same refresh-then-read order as getPasswordCredentialMapById; an unknown id returns
        // null.
        refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            return (ResourceMap)resourceMaps.get(id);
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    public void makePasswordCredentialMapPersistent(
            PasswordCredentialMap credentialMap) throws FileStoreException{
    	try
        {
            lock.writeLock();
            // Reloads under the write lock so that the duplicate check below sees records that
            // reached the file after the last load.
            refreshFileStore();
            String credentialMapId = credentialMap.getCn();
            // A duplicate cn throws before anything changes, so the file is not rewritten.
            if(credentialMaps.containsKey(credentialMapId))
                throw new FileStoreException("Duplicate record.");
            // The caller's object itself is stored, so the timestamp set here is the one a later
            // updatePasswordCredentialMap must present.
            credentialMap.setModifyTimestamp(new Date());
            credentialMaps.put(credentialMapId, credentialMap);
            // Writes the whole document again, not just the new record.
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    public void makeResourceMapPersistent(ResourceMap resourceMap)
            throws FileStoreException{
    	try
        {
            lock.writeLock();
            // Same reload, duplicate check and timestamp rule as
            // makePasswordCredentialMapPersistent, applied to resource maps.
            refreshFileStore();
            String resourceMapId = resourceMap.getCn();
            if(resourceMaps.containsKey(resourceMapId))
                throw new FileStoreException("Duplicate record.");
            resourceMap.setModifyTimestamp(new Date());
            resourceMaps.put(resourceMapId, resourceMap);
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    /**
     * Linear scan of every credential map, comparing resource names with exact equals; it returns
     * an empty list when nothing matches.
     */
    public Collection queryCredentialMapByResourceId(String resourceId)
            throws FileStoreException
    {
    	refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Set entries = credentialMaps.entrySet();
            Collection result = new ArrayList();
            PasswordCredentialMap tmp = null;
            Iterator ite = entries.iterator();
            while(ite.hasNext())
            {
                tmp = (PasswordCredentialMap)((Map.Entry)ite.next()).getValue();
                if(tmp.getResourceName().equals(resourceId))
                    result.add(tmp);
            }
            return result;
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    /**
     * Same exact-match scan as queryCredentialMapByResourceId, over the resource maps.
     */
    public Collection queryResouceMapByResourceId(String resourceId)
            throws FileStoreException
    {
    	refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Set entries = resourceMaps.entrySet();
            Collection result = new ArrayList();
            ResourceMap tmp = null;
            Iterator ite = entries.iterator();
            while(ite.hasNext())
            {
                tmp = (ResourceMap)((Map.Entry)ite.next()).getValue();
                if(tmp.getResourceName().equals(resourceId))
                    result.add(tmp);
            }
            return result;
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    /**
     * The pattern goes through Utils.escapeRegChar, and String.matches must then match the whole
     * resource name. Which entries come first depends on HashMap iteration order.
     */
    public Collection queryResourceMapByResourceIdPatterns(String resourceIdPattern,
            int maxToReturn) throws FileStoreException
    {
        refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Set entries = resourceMaps.entrySet();
            Collection result = new ArrayList();
            ResourceMap tmp = null;
            resourceIdPattern = Utils.escapeRegChar(resourceIdPattern);
            Iterator ite = entries.iterator();
            while(ite.hasNext())
            {
                tmp = (ResourceMap)((Map.Entry)ite.next()).getValue();
                if(tmp.getResourceName().matches(resourceIdPattern))
                    result.add(tmp);
                else
                    continue;
                
                // a maxToReturn of 0 means no limit
                if(maxToReturn != 0 && result.size()==maxToReturn)
                    break;
            }
            return result;
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    /**
     * Removes the credential map, then clears every resource map that points to that exact object,
     * so the next write leaves out their remoteUser element.
     */
    public void removeCredentialMapById(String credentialMapId)
            throws NotFoundException, FileStoreException
    {
        try
        {
            lock.writeLock();
            refreshFileStore();
            PasswordCredentialMap cm = 
                (PasswordCredentialMap)credentialMaps.remove(credentialMapId);
            // When the id is unknown, the exception is thrown before any write, and the finally
            // block still releases the lock.
            if(cm == null)
                throw new NotFoundException("Can not find password credential map: "
                        + credentialMapId);
            
            //check the related resource map will be empty password map ref
            ResourceMap rm = null;
            Iterator iter = resourceMaps.values().iterator();
            while(iter.hasNext())
            {
                rm = (ResourceMap)iter.next();
                // Identity comparison works here because loadFileStore links resource maps to the
                // same objects it puts in credentialMaps.
                if(rm.getCredentialMapRef() == cm)
                    rm.setCredentialMapRef(null);
            }
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    /**
     * Removes only the resource map; the credential map it pointed to stays stored.
     */
    public void removeReourceMapById(String resourceMapId)
            throws NotFoundException, FileStoreException
    {
        try
        {
            lock.writeLock();
            refreshFileStore();
            ResourceMap rm = (ResourceMap)resourceMaps.remove(resourceMapId);
            if(rm == null)
                throw new NotFoundException("Can not find resourceMap: " + resourceMapId);
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    public void updatePasswordCredentialMap(PasswordCredentialMap credentialMap)
            throws FileStoreException{
    	try
        {
            lock.writeLock();
            refreshFileStore();
            // Optimistic check: the caller must present the timestamp the stored record has now.
            // Example: the caller reads the record at T1, another update stamps it T2, and the
            // caller's update with T1 is rejected.
            String credentialMapId = credentialMap.getCn();
            //check time stamp , the time stamo must equal 
            //time stamp in hash map
            if(! credentialMap.getModifyTimestamp().equals(
                    ((PasswordCredentialMap)credentialMaps.get(
                    credentialMapId)).getModifyTimestamp()))
                throw new FileStoreException("Transaction synchronize" +
                        " error: the record was modified by other thread" +
                        " before.");
            // The passed object gets the new stamp and replaces the stored one, so a following
            // update must use this object or read the record again.
            credentialMap.setModifyTimestamp(new Date());
            
            credentialMaps.put(credentialMapId, credentialMap);
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    public void updateResourceMap(ResourceMap resourceMap)
            throws FileStoreException{
    	try
        {
            lock.writeLock();
            refreshFileStore();
            // Same timestamp comparison as updatePasswordCredentialMap, against the stored
            // resource map.
            String resourceMapId = resourceMap.getCn();
            //check time stamp , the time stamo must equal 
            //time stamp in hash map
            if(! resourceMap.getModifyTimestamp().equals(
                    ((ResourceMap)resourceMaps.get(
                    resourceMapId)).getModifyTimestamp()))
                throw new FileStoreException("Transaction synchronize" +
                        " error: the record was modified by other thread" +
                        " before.");
            // New stamp on the passed object, which becomes the stored record.
            resourceMap.setModifyTimestamp(new Date());
            
            resourceMaps.put(resourceMapId, resourceMap);
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
 
	/**
	 * Returns the HashMap's values view, which is backed by the map, so later reloads and changes
	 * show through it.
	 */
	public Collection getResouceMaps() throws FileStoreException
	{
		refreshFileStoreWithWriteLock();
		
		try
        {
            lock.readLock();
            return resourceMaps.values();
        }
        finally
        {
            lock.readUnLock();
        }
	}




	/**
	 * Like getResouceMaps, the result is the values view of credentialMaps.
	 */
	public Collection getPasswordCredentialMaps() throws FileStoreException
	{
		refreshFileStoreWithWriteLock();
		
		try
        {
            lock.readLock();
            return credentialMaps.values();
        }
        finally
        {
            lock.readUnLock();
        }	
	}
    
    
	/**
	 * Selects entries whose whole cn matches ".*application=<name>,.*". Example: "my.app" becomes
	 * ".*application=my\.app,.*". Entries whose creator info equals DEPLOY_KEY are kept only when
	 * includeDeploy is true; the pattern is rebuilt for every entry.
	 */
	public Collection queryCMByAppName(String sourceAppName, boolean includeDeploy)
            throws FileStoreException
    {
		refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Set entries = credentialMaps.entrySet();
            Collection result = new ArrayList();
            PasswordCredentialMap tmp = null;
            Iterator ite = entries.iterator();
			
            while(ite.hasNext())
            {
                tmp = (PasswordCredentialMap)((Map.Entry)ite.next()).getValue();
                if(tmp.getCn().matches(getCNPatternForApplication(sourceAppName)) && 
                        (!DEPLOY_KEY.equals(tmp.getWlsCreatorInfo()) || includeDeploy ))          	
	    			result.add(tmp);
            }
            return result;
        }
        finally
        {
            lock.readUnLock();
        }
    }

	/**
	 * Same cn pattern and deploy filter as queryCMByAppName, over the resource maps.
	 */
	public Collection queryRMByAppName(String sourceAppName, boolean includeDeploy)
            throws FileStoreException
    {
		refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Set entries = resourceMaps.entrySet();
            Collection result = new ArrayList();
            ResourceMap tmp = null;
            Iterator ite = entries.iterator();
	    
            while(ite.hasNext())
            {
                tmp = (ResourceMap)((Map.Entry)ite.next()).getValue();
                if(tmp.getCn().matches(getCNPatternForApplication(sourceAppName)) && 
                        (!DEPLOY_KEY.equals(tmp.getWlsCreatorInfo()) || includeDeploy ))       	
	    			result.add(tmp);
            }
            return result;
        }
        finally
        {
            lock.readUnLock();
        }
    }	
	
	
    /**
     * Removes each element by cn according to its type; ids that are not stored and elements of
     * other types are skipped without error. The file is rewritten once at the end, even if
     * nothing was removed.
     */
    public void removeAll(Collection objects) throws FileStoreException
    {
        try
        {
            lock.writeLock();
            refreshFileStore();
            Iterator ite = objects.iterator();
            while(ite.hasNext())
            {
                Object tmp = ite.next();
                if(tmp instanceof PasswordCredentialMap)
                {
                    credentialMaps.remove(((PasswordCredentialMap)tmp).getCn());
                }
                else if(tmp instanceof ResourceMap)
                {
                    resourceMaps.remove(((ResourceMap)tmp).getCn());
                }
            }
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    /**
     * The id is taken from either type; any other object leaves it null. Both maps are checked, so
     * a resource map whose cn equals a stored credential map's cn also reports true.
     */
    public boolean has(Object obj) throws Exception
    {
    	refreshFileStoreWithWriteLock();
        try
        {
            lock.readLock();
            Object id = null;
            if(obj instanceof ResourceMap)
            {
                id = ((ResourceMap)obj).getCn();
            }
            else if(obj instanceof PasswordCredentialMap)
            {
                id = ((PasswordCredentialMap)obj).getCn();
            }
            return resourceMaps.containsKey(id) || 
                        credentialMaps.containsKey(id);
        }
        finally
        {
            lock.readUnLock();
        }
    }
    
    
    public void makePersistentAll(Collection objects) throws Exception
    {
        // Returns before taking the lock, so a null or empty batch causes neither a reload nor a
        // write.
        if(objects ==null || objects.size() == 0)
            return;
        
        try
        {
            lock.writeLock();
            refreshFileStore();
            Object tmp = null;
            Iterator ite = objects.iterator();
            while(ite.hasNext())
            {
                tmp = ite.next();
                // Entries are put by cn, replacing any stored entry with the same cn. There is no
                // duplicate or timestamp check, and one write covers the whole batch. Each entry
                // gets a timestamp, which later updates must present.
                if(tmp instanceof ResourceMap)
                {
                    ((ResourceMap)tmp).setModifyTimestamp(new Date());
                    resourceMaps.put(((ResourceMap)tmp).getCn(), tmp);
                }
                else if(tmp instanceof PasswordCredentialMap)
                {
                    ((PasswordCredentialMap)tmp).setModifyTimestamp(new Date());
                    credentialMaps.put(((PasswordCredentialMap)tmp).getCn(),
                            tmp);
                }
            }
            writeFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    /**
     * Closing releases nothing, and the instance stays cached in storeMap.
     */
    public void close()
    {
        // Do nothing
    }
    
    
    /**
     * Builds the id as "file_" plus the SHA-1 digest of filePath, and falls back to the raw path
     * on any exception. Only the directory goes in, so instances for different realms in the same
     * directory share an id.
     */
    public String getStoreId()
    {
    	 try {
			return new StringBuffer().append("file_").append(DigestUtils
					.digestSHA1(filePath)).toString();
		} catch (Exception e) {
			return filePath;
		}
    }


    /**
     * @see com.bea.common.store.bootstrap.BootStrapPersistence#postProcessObjects(java.util.Collection)
     */
    public Collection postProcessObjects(Collection objs) {
	
        // Null or empty input is returned as it is.
        if(objs == null || objs.size() == 0){
            return objs;
        }
       
        // Splits the input by type; objects of any other type are left out of every result below.
        List pcmList =  new ArrayList();
        List rsmList =  new ArrayList();

	
        Iterator iterator = objs.iterator();
	
        while(iterator.hasNext()){
            Object o = iterator.next();
            if(o instanceof PasswordCredentialMap){
                pcmList.add(o);
            }else if(o instanceof ResourceMap){
                rsmList.add(o);
            }
        }
	
        // When one kind is missing there is nothing to link, so the other list is returned
        // unchanged.
        if(rsmList.size()==0){
            return pcmList;
        }
	
        if(pcmList.size()==0){
            return rsmList;
        }

	
        // For each resource map, the reference is replaced by a credential map in this batch that
        // equals it, so the links point to the returned objects. If several credential maps are
        // equal, the last one in the list wins.
        for(int i=0;i<pcmList.size();i++){

            PasswordCredentialMap pcm = (PasswordCredentialMap)pcmList.get(i);
	    
            for(int j=0; j<rsmList.size(); j++){
                ResourceMap rsm = (ResourceMap)rsmList.get(j);
		
                // Matching uses PasswordCredentialMap.equals, not identity, because the reference
                // may be a different object from the one in the batch.
                if(pcm.equals(rsm.getCredentialMapRef())){

                    rsm.setCredentialMapRef(pcm);
                }
            }
        }
        // Result order is all credential maps first, then all resource maps.
        pcmList.addAll(rsmList);

        return pcmList;
    }

    


    
    /**
     * @return true if file is dirty
     */
    private boolean checkFileDirty()
    {
        // What counts as dirty is decided by FileStore.checkDirty.
        return store.checkDirty();
    }
    
    
    /**
     * @throws FileStoreException
     */
    private void refreshFileStore() throws FileStoreException
    {
        // Takes no lock itself; every caller in this class already holds the write lock, which
        // loadFileStore needs because it clears and refills both maps.
        if(checkFileDirty())
        {
            loadFileStore();
        }
    }
    
    /**
     * this method will ask for write lock. It will reload the file synchronously
     * under protection with write lock if file is dirty.
     * 
     * @throws FileStoreException
     */
    private void refreshFileStoreWithWriteLock() throws FileStoreException
    {
        // Used by the lookup and query methods. The early return for a clean file still goes
        // through finally, so the write lock is released.
        try
        {
            lock.writeLock();
        
            if(! checkFileDirty())
                return;
            loadFileStore();
        }
        finally
        {
            lock.writeUnLock();
        }
    }
    
    
    /**
     * @throws FileStoreException
     */
    private void writeFileStore() throws FileStoreException
    {
        // Serializes both maps into a new document and hands it to FileStore, which replaces the
        // file; callers hold the write lock, or are the constructor before the instance is cached.
        store.writeFile(parser.marshallCredentialMap());
    }
    
    
    /**
     * reload the whole file
     * @throws FileStoreException
     */
    private void loadFileStore() throws FileStoreException 
    {
        // Both maps are emptied before reading, so if reading or parsing fails they stay empty or
        // partly filled until the next successful load.
        resourceMaps.clear();
        credentialMaps.clear();
        Document doc = store.readFile();
        // The parser fills credentialMaps before resourceMaps, which the resource-map references
        // rely on.
        parser.unmarshallCredentialMap(doc);
    }
    
    
    private String getFullFileName(String dir, String name, String domainName,
			String realmName) {
		// Joins domain, realm and the file name with "-" under dir and resolves the result to an
		// absolute path.
		return new File(dir,
				new StringBuffer().append(domainName).append("-").append(realmName)
						.append("-").append(name).toString()).getAbsolutePath();
	}
	
	
	/**
	 * Builds the regular expression that queryCMByAppName and queryRMByAppName match against a cn;
	 * an empty name gives ".*application=,.*".
	 */
	private String getCNPatternForApplication(String appName)
	{
	    String escapedAppName = appName;

	    // escape '.' and '\\' 
	    int length = appName.length();
	    // Escaping happens only when the name contains '.' or '\\'; otherwise the name goes into
	    // the pattern unchanged, even if Utils.checkSpecialChar would flag one of its characters.
	    if (length > 0 && 
	            (appName.indexOf('.')>=0 || appName.indexOf('\\')>=0))
	    {
	        // escape '.' and '\\' for use as the regular expression pattern.
	        StringBuffer buf = new StringBuffer(length+16);
	        for (int i = 0; i < length; i++)
	        {
	             char c = appName.charAt(i);
	             // Once escaping is on, each '.', '\\' or character flagged by
	             // Utils.checkSpecialChar gets a backslash in front, so "a.b" becomes "a\.b".
	             if (c == '.' || c == '\\' || Utils.checkSpecialChar(c))
	                 buf.append('\\');
	             buf.append(c);
	        }
	        escapedAppName = buf.toString();
	    }
	    // Leading ".*" and trailing ",.*" let the name appear anywhere in the cn, as long as it is
	    // followed by a comma.
	    return new StringBuffer().append(".*application=")
				    .append(escapedAppName)
				    .append(",.*")
		    .toString();
	
	}
		
	
	/**
	 * inner class for marshalling and unmarshalling 
	 * 
	 *
	 */
	class CredentialMapParser
    {
	    /**
	     * Element and attribute names of the file format; changing any of them stops existing
	     * files from being read back.
	     */
	    private static final String RESOURCENAME = "resourceName";
	    /**
	     * "remoteUser" holds a credential's principal name and also, inside a resourceMap, the
	     * principal name of the credential it links to.
	     */
	    private static final String REMOTENAME = "remoteUser";
	    private static final String PRINCIPALNAME = "principalName";
	    private static final String REMOTEPASSWORD = "remotePassword";
	    private static final String RESOURCEMAP = "resourceMap";
	    private static final String PASSWORDCREDENTIAL = "passwordCredential";
	    private static final String CREDENTIALMAP = "credentialMap";
	    private static final String UPDATETIME = "updateTime";
	    private static final String REALMNAME = "realmName";
	    private static final String DOMAINNAME = "domainName";
	    private static final String WLSCREATORINFO = "wlsCreatorInfo";
	    private static final String APPLICATIONNAME = "applicationName";
	    /**
	
	    <!--
	    <resourceName> : (string) resource name, primary key
	    <principalName> : (string) resource principal
	    <remoteUser> : (string) remote user name, key to passwordCredential
	    -->
	    <resourceMap updateTime="1234">
	         <resourceName></resourceName>
	         <principalName></principalName>
	         <remoteUser></remoteUser>
	    </resourceMap>

		
	    updated field 'remoteUser' refer to the 'principalName' of 
	    'passwordCredential'
		
	    <passwordCredential updateTime="2345">
	         <resourceName></resourceName>
	         <remoteUser></remoteUser>
	         <remotePassword></remotePassword>
	    </passwordCredential>

	    <credentialMap realmName="" domainName="" >
	        <resourceMap><resourceMap>
	        <passwordCredential></passwordCredential>
	    </credentialMap>
	    */
	    
	    CredentialMapParser()
	    {
	        
	    }

	    
	    /**
	     * unmarshall xml doc into password credential map objects and 
	     * resource map objects.
	     * @param doc
	     */
	    void unmarshallCredentialMap(Document doc)
	    {
	        // getElementsByTagName searches all descendants of the root. Credentials are read
	        // first so that resource maps can resolve their links, and a later element with the
	        // same cn replaces an earlier one.
	        Element rootNode = doc.getDocumentElement();
	        NodeList cmNodes = rootNode.getElementsByTagName(PASSWORDCREDENTIAL);
	        PasswordCredentialMap cm = null;
	        for(int i=0;i<cmNodes.getLength();i++)
	        {
	            cm = unmarshallPasswordCredential(cmNodes.item(i));
	            credentialMaps.put(cm.getCn(), cm);
	        }
	        
	        NodeList rsNodes = rootNode.getElementsByTagName(RESOURCEMAP);
	        ResourceMap rm = null;
	        for(int i=0;i<rsNodes.getLength();i++)
	        {
	            rm = unmarshallResourceMap(rsNodes.item(i));
	            resourceMaps.put(rm.getCn(), rm);
	        }
	    }
	    
	    
	    /**
	     * unmarshall a xml node to a resource map object
	     * @param rmNode
	     * @return
	     */
	    private ResourceMap unmarshallResourceMap(Node rmNode)
	    {
	        // Reads the direct children by name, taking only the first child's text; an element
	        // with no text yields null, and unknown elements are ignored.
	        ResourceMap rm = new ResourceMap();
	        NodeList childs = rmNode.getChildNodes();
	        Node node = null;
	        String remoteName = null;
	        for(int i=0;i<childs.getLength();i++)
	        {
	            node = childs.item(i);
	            if(RESOURCENAME.equals(node.getNodeName()))
	                rm.setResourceName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(PRINCIPALNAME.equals(node.getNodeName()))
	                rm.setPrincipalName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(REMOTENAME.equals(node.getNodeName()))
	                remoteName = node.getFirstChild()==null?null:node.getFirstChild().getNodeValue();
	            else if(WLSCREATORINFO.equals(node.getNodeName()))
	                rm.setWlsCreatorInfo(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(APPLICATIONNAME.equals(node.getNodeName()))
	                rm.setApplicationName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	        }
	            
	        // Example: resource "res1" and principal "alice" give cn "res1.alice". The link is the
	        // credential map keyed by this resource name plus the remoteUser value, or null if
	        // none is stored.
	        rm.setCn(getCN(rm.getResourceName(), rm.getPrincipalName()));
	        rm.setCredentialMapRef((PasswordCredentialMap)credentialMaps.get(
	                getCN(rm.getResourceName(), remoteName)));
	        // The updateTime attribute holds epoch milliseconds, as written by getTime() when
	        // marshalling; a missing attribute throws NullPointerException, and a non-numeric one
	        // throws NumberFormatException.
	        rm.setModifyTimestamp(new Date(Long.parseLong(rmNode.getAttributes()
	                .getNamedItem(UPDATETIME).getNodeValue())));
	        return rm;
	    }
	    
	    
	    /**
	     * unmarshall a xml node into password credential map
	     * @param cmNode
	     * @return
	     */
	    private PasswordCredentialMap unmarshallPasswordCredential(Node cmNode)
	    {
	        // The credential's remoteUser element becomes its principal name, which is also the
	        // second part of its cn.
	        PasswordCredentialMap cm = new PasswordCredentialMap();
	        NodeList childs = cmNode.getChildNodes();
	        Node node = null;
	        for(int i=0;i<childs.getLength();i++)
	        {
	            node = childs.item(i);
	            if(RESOURCENAME.equals(node.getNodeName()))
	                cm.setResourceName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(REMOTENAME.equals(node.getNodeName()))
	                cm.setPrincipalName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(REMOTEPASSWORD.equals(node.getNodeName()))
	                cm.setPrincipalPassword(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(WLSCREATORINFO.equals(node.getNodeName()))
	                cm.setWlsCreatorInfo(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	            else if(APPLICATIONNAME.equals(node.getNodeName()))
	                cm.setApplicationName(node.getFirstChild()==null?null:node.getFirstChild().getNodeValue());
	        }
	        // Builds the same resourceName.principalName cn format that resource maps use to find
	        // this record.
	        cm.setCn(getCN(cm.getResourceName(), cm.getPrincipalName()));
	        cm.setModifyTimestamp(new Date(Long.parseLong(cmNode.getAttributes()
	                .getNamedItem(UPDATETIME).getNodeValue())));
	        return cm;
	    }
	    
	    
	    private String getCN(String resourceName, String principalName)
	    {
	        // The parts are joined with "." between them; a null part is appended as the text
	        // "null".
	        return new StringBuffer().append(resourceName)
	                    .append(".")
	                    .append(principalName)
	                    .toString();
	    }
	    
	    
	    /**
	     * A ParserConfigurationException from building the empty document is wrapped in
	     * FileStoreException.
	     */
	    Document marshallCredentialMap() throws FileStoreException
	    {
	        Document doc = null;
	        try
            {
                doc = jaxpFactoryService.newDocumentBuilderFactory()
                        .newDocumentBuilder().newDocument();
            }
            catch(ParserConfigurationException e)
            {
                throw new FileStoreException("Parse xml doc error.", e);
            }
	        Element root = doc.createElement(CREDENTIALMAP);
	        root.setAttribute(REALMNAME,realm);
	        root.setAttribute(DOMAINNAME, domain);
	        // Resource maps are written before credentials, in HashMap order; reading does not
	        // depend on this order, because it collects each tag separately.
	        Iterator ite = resourceMaps.entrySet().iterator();
	        while(ite.hasNext())
	        {
	            root.appendChild(marshallResourceMap(doc, (
	                    ResourceMap)((Map.Entry)ite.next()).getValue()));
	        }
	        
	        ite = credentialMaps.entrySet().iterator();
	        while(ite.hasNext())
	        {
	            root.appendChild(marshallPasswordCredential(doc, 
	                    (PasswordCredentialMap)((Map.Entry)ite.next()).getValue()));
	        }
	        // The root is attached last, once all of its children have been added.
	        doc.appendChild(root);
	        return doc;
	    }
	    
	    
	    /**
	     * Writes updateTime from the record's timestamp, or the current time if none is set; the
	     * principal name is written as remoteUser.
	     */
	    private Node marshallPasswordCredential(Document doc, 
	            PasswordCredentialMap cm)
	    {
	        Element cmEle = doc.createElement(PASSWORDCREDENTIAL);
	        if(cm.getModifyTimestamp() != null)
	            cmEle.setAttribute(UPDATETIME, 
	                    String.valueOf(cm.getModifyTimestamp().getTime()));
	        else
	            cmEle.setAttribute(UPDATETIME, 
	                    String.valueOf(new Date().getTime()));
	        
	        Element resourceName = doc.createElement(RESOURCENAME);
	        resourceName.appendChild(doc.createTextNode(cm.getResourceName()));
	        cmEle.appendChild(resourceName);
	        
	        Element principalName = doc.createElement(REMOTENAME);
	        principalName.appendChild(
	                doc.createTextNode(cm.getPrincipalName()));
	        cmEle.appendChild(principalName);
	        
	        // The password element is written only when a password is set, so reading an entry
	        // without one leaves the password unset.
	        if(cm.getPrincipalPassword() != null)
	        {
	            Element principalPassword = 
	                    doc.createElement(REMOTEPASSWORD);
	            principalPassword.appendChild(doc.createTextNode(
	                    cm.getPrincipalPassword()));
	            cmEle.appendChild(principalPassword);
	        }
	        // Blank application names and creator info are left out, and when read back they
	        // remain unset.
	        if(cm.getApplicationName() != null
			&& cm.getApplicationName().trim().length() != 0) {
			Element appName = doc
					.createElement(APPLICATIONNAME);
			appName.appendChild(doc.createTextNode(cm
					.getApplicationName()));
			cmEle.appendChild(appName);
		}

		if(cm.getWlsCreatorInfo() != null 
			&& cm.getWlsCreatorInfo().trim().length() != 0) {
			Element info = doc.createElement(WLSCREATORINFO);
			info.appendChild(doc.createTextNode(cm
							.getWlsCreatorInfo()));
			cmEle.appendChild(info);
		}
	        return cmEle;
	    }
	    
	    /**
	     * Writes the resource map; the link to its credential map is stored only as that
	     * credential's principal name.
	     */
	    private Node marshallResourceMap(Document doc, ResourceMap rm)
	    {
	        Element rmEle = doc.createElement(RESOURCEMAP);
	        if(rm.getModifyTimestamp() != null)
	            rmEle.setAttribute(UPDATETIME, 
	                    String.valueOf(rm.getModifyTimestamp().getTime()));
	        else
	            rmEle.setAttribute(UPDATETIME, 
	                    String.valueOf(new Date().getTime()));
	        
	        Element resourceName = doc.createElement(RESOURCENAME);
	        resourceName.appendChild(doc.createTextNode(rm.getResourceName()));
	        rmEle.appendChild(resourceName);
	        
	        Element principalName = doc.createElement(PRINCIPALNAME);
	        principalName.appendChild(doc.createTextNode(rm.getPrincipalName()));
	        rmEle.appendChild(principalName);
	        
	        // On load, this remoteUser value is combined with the resource map's own resourceName,
	        // so the link is restored only if the credential map has the same resource name.
	        if(rm.getCredentialMapRef()!= null)
	        {
	            Element cmRef = 
	                doc.createElement(REMOTENAME);
	            cmRef.appendChild(doc.createTextNode(
	                    rm.getCredentialMapRef().getPrincipalName()));
	            rmEle.appendChild(cmRef);
	        }

		if(rm.getApplicationName() != null
				&& rm.getApplicationName().trim().length() != 0) {
			Element appName = doc.createElement(APPLICATIONNAME);
			appName.appendChild(doc.createTextNode(rm.getApplicationName()));
			rmEle.appendChild(appName);
		}

		if(rm.getWlsCreatorInfo() != null 
			&& rm.getWlsCreatorInfo().trim().length() != 0) {
			Element info = doc.createElement(WLSCREATORINFO);
			info.appendChild(doc.createTextNode(rm.getWlsCreatorInfo()));
			rmEle.appendChild(info);
		}
	        return rmEle;
	    }
    }

}
