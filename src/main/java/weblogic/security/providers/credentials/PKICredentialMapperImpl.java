package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.PKIResourceMap;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.bootstrap.Entry;
import com.bea.common.store.bootstrap.EntryConverter;
import com.bea.common.store.service.StoreService;

import java.io.File;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.logging.Loggable;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperImpl;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.BusinessObjectListerManager;
import weblogic.security.providers.utils.ListerManager;
import weblogic.security.providers.utils.Utils;

/*
 * This is the class that implements the MBean representing the 
 * PKI Credential Mapper. 
 */
public class PKICredentialMapperImpl extends CredentialMapperImpl
{
	// No-arg Constants
	private static final String PASSWORDS_CONSTRAINT = "passwords";
	/**
	 * Compared ignoring case against the value of the "passwords" export constraint.
	 */
	private static final String CLEAR_PASSWORDS = "cleartext";
	public static final String PKI_CREDMAP_KEYSTORE_PASSWORD = "keystoreAliasPassword";
    
	private static final String [] PKI_CRED_MAPPER_ENCRYPTED_ATTRIBS = { 
		PKI_CREDMAP_KEYSTORE_PASSWORD
	};
    private static final String DEFAULT_KEYSTORE_TYPE = "JKS";
    /**
     * Provider type passed to the format check for import and export.
     */
    public static final String PKICREDENTIALMAPPER = "PKICredentialMapper";
	
	// For initialization.
	private String realmName = null;
	private String domainName = null;
	private String rootDirectory = null;
	private String serverName = null;
    private String serverDirectory = null;

    // keystore attributes
    private String keystoreType;
    private String keystoreProvider;
    private String keystoreLocation;
	private byte[] keystorePasswordEncrypted;

    // import/export formats
    private String [] importFormats;
    private String [] exportFormats;

 	// Log Services
	private LoggerSpi log = null; 
	private PKICredentialMapperStoreHelper storeHelper;
    
	// LDAP Access Methods
	private BootStrapService bootStrapService = null;
	private StoreService storeService = null;

	// For Decryption
	private LegacyEncryptorSpi legacyEncryptor = null;

	// Constructor
	public PKICredentialMapperImpl(ModelMBean base)
	throws MBeanException
	{
		// Nothing is read from the MBean here; every operation that uses the fields calls init()
		// first.
		super(base);
	}

	// Initialization
	private synchronized void init () throws MBeanException
	{
		// realmName doubles as the done flag: once it is set, later calls return here at once. If
		// a later step throws, realmName is cleared again so that the next call retries the whole
		// setup.
		if (realmName != null) return;
		try 
		{
			PKICredentialMapperMBean pkiMapMBean = 
			(PKICredentialMapperMBean) getProxy();

			// Retrive MBean Attributes
			RealmMBean realm = pkiMapMBean.getRealm();
			CredentialSecurityHelper securityHelper = 
			CredentialSecurityHelper.getInstance(pkiMapMBean);

			// Initialize Logging
			log = securityHelper.getCMServiceLogger();
            
    	    // Bootstrap Service Access
        	bootStrapService=
        	Utils.getBootStrapService(securityHelper.getExtendedSecurityServices());
			storeService = 
        	Utils.getStoreService(securityHelper.getExtendedSecurityServices());
    
			// Legacy Encryptor
			legacyEncryptor=
			Utils.getLegacyEncryptorSpi(securityHelper.getExtendedSecurityServices());

			this.keystoreType = pkiMapMBean.getKeyStoreType();
			this.keystoreProvider  = pkiMapMBean.getKeyStoreProvider();
            // An unset or empty keystore type falls back to JKS. The provider is left as null or
            // empty, and that selects the load call without a provider.
            if ((this.keystoreType == null) || this.keystoreType.equals(""))
                this.keystoreType = DEFAULT_KEYSTORE_TYPE;
            if (log.isDebugEnabled()) 
                log.debug("PKICredentialMapperImpl init(): keystoreType " +
                    this.keystoreType + ", keystore provider " + this.keystoreProvider);

   			this.keystoreLocation = pkiMapMBean.getKeyStoreFileName();
			this.keystorePasswordEncrypted = pkiMapMBean.getKeyStorePassPhraseEncrypted();
			// A null or empty encrypted passphrase aborts init. The IllegalArgumentException is
			// wrapped into the MBeanException below like any other setup failure.
			if ((this.keystorePasswordEncrypted == null) || (this.keystorePasswordEncrypted.length == 0))
				throw new IllegalArgumentException(SecurityLogger.getPKIKeystorePasswordNotCorrect());
			if (log.isDebugEnabled()) log.debug("PKICredentialMapperImpl init(): keystoreLocation " +
                this.keystoreLocation);
			
			this.realmName = realm.getName();
			this.domainName = securityHelper.getDomainName();
			this.rootDirectory = securityHelper.getRootDirectory();
			this.serverName = securityHelper.getServerName();
			this.serverDirectory = rootDirectory + File.separator + serverName;
            this.importFormats = pkiMapMBean.getSupportedImportFormats();
            this.exportFormats = pkiMapMBean.getSupportedExportFormats();
            
            this.storeHelper = new PKICredentialMapperStoreHelper (
                CredentialSecurityHelper.getInstance (pkiMapMBean));

			// The converter needs legacyEncryptor, so it must be built after the encryptor lookup.
			EntryConverter converter = 
                new PKICredMapEntryConverter(log, this.legacyEncryptor);

			// Load the DIT, if necessary
			bootStrapService.loadLDIFPKICredentialMapperTemplate(log, storeService, 
					converter, domainName, realmName);
		}
		catch (Exception ex) {
            // Every setup failure, checked or not, reaches the caller as MBeanException carrying
            // the original cause.
            this.realmName = null;
            throw new MBeanException(ex, 
                SecurityLogger.getPKICredMapperInitFailed(ex.getMessage()));
        }
	}

	// Implementation
	// 1.	Get Keystore Alias for the specified request. 
	// Returns: Keystore Alias (null for an unsupported credential type; 
	//			NotFoundException if no mapping exists)
	public String getKeystoreAlias (String resourceId, 
									String initiatorName,
									boolean isInitiatorUserName,
									String credAction, 
									String credType)
	throws NotFoundException, MBeanException
	{
		init ();
		// An unsupported credential type returns null instead of throwing. NotFoundException is
		// reserved for a supported type with no mapping.
		if (!"weblogic.pki.Keypair".equals(credType) &&
			!"weblogic.pki.TrustedCertificate".equals(credType))
			return (null);

		PKICredentialMapperStoreHelper.PKICredentialMap pkiCredMap = null;
		try {
			pkiCredMap = storeHelper.getPKICredentialMap(resourceId,
				initiatorName, isInitiatorUserName, credAction, credType);
		}
		catch (Exception ex) {
            // This call logs the failure. The Loggable built next is used only for its formatted
            // text in the exception, not logged a second time.
            SecurityLogger.logFailedToReadCredentialResource(log, resourceId,
    			initiatorName, isInitiatorUserName, credAction, credType);
			LoggableMessageSpi loggableMessageSpi = 
			 SecurityLogger.logFailedToReadCredentialResourceLoggable(resourceId,
    			initiatorName, isInitiatorUserName, credAction, credType);
            throw new MBeanException(ex, loggableMessageSpi.getFormattedMessageBody());
		}   

		// A null map from the store means no mapping exists for this combination of values.
		if (pkiCredMap == null)
		{
			// Bad Request
			throw new NotFoundException(SecurityLogger.getValueNotFoundResource(resourceId,
				initiatorName, isInitiatorUserName, credAction, credType));
		}
		else
		{
			// Just return Keystore Alias
			return (pkiCredMap.getPKIAlias());
		}
	}

	// 2.	Return a wrapper method given a resource ID, which returns all the mappings 
	//		maintained in the cred map for that resource ID 
	//		Entry Criteria:
	//			a) resourceID - The resource ID to get information for; if null or empty 
	//							we return null
	//			b) credType - The credential type; if not a supported type we 
	//						  return null
	// 		Exit Criteria:
	//			a) BusinessObjectsList Lister cursor is returned to the caller.
	public String listMappings (String resourceID, String credType)
	throws MBeanException
	{
		init ();
		// A null or empty resource ID returns null instead of a cursor. The pattern variant has no
		// such check.
		if ((resourceID == null) || resourceID.equals("")) return (null);
		if (!"weblogic.pki.Keypair".equals(credType) &&
			!"weblogic.pki.TrustedCertificate".equals(credType))
			return (null);
		String cursor = null;
		try {
			// The returned cursor stays registered in the lister manager until close(cursor) is
			// called on it.
			cursor = BusinessObjectListerManager.addLister
					(storeHelper.listCredentialMappings (resourceID, credType));
            return (cursor);
		}
		catch (Throwable th) {
            throw new MBeanException(new Exception(th));
		}
	}

	// 3. 	Given a resourceId, initiator name, type of initiator, credAction and an 
	//		keystore Alias, we map the initiator and resource to the specified keystore
	//		alias. 
	//		Entry Criteria:
	//			
	//			a) resourceId - The resource ID to map to; we throw CreateException if 
	// 							resourceId not supplied 
	//			b) initiatorName - The initiatorName to map to; we throw CreateException if  
	//							   initiatorName not supplied 
	//			b) isInitiatorUserName - If true, we assume that the initiator is a User Name, 
	// 									 otherwise a Group Name; even if there is no such principal
	//			e) credAction - The credential action 
	//			g) keystoreAlias - The Certificate Keystore Alias; if null we throw 
	//								   CreateException
	//			h) password - The password; required for key pair credentials, otherwise ignored. 	
	//		Exit Criteria:
	//			a) If the operation failed, we throw the CreateException. 
	public void setKeypairCredential (String resourceId, 
									String initiatorName, 
									boolean isInitiatorUserName,
									String credAction,									
									String keystoreAlias, 
									char[] password)
	throws CreateException, MBeanException
	{
		init();
		if ((resourceId == null) || (resourceId.equals(""))) 
		{
			throw new CreateException(SecurityLogger.getReqParamNotSuppliedPKIMappingManagementOps());
		}	
		if ((initiatorName == null) || (initiatorName.equals(""))) 
		{
			throw new CreateException(SecurityLogger.getReqParamNotSuppliedPKIMappingManagementOps());
		}	

		// Make sure that the Keytore Alias and Password are valid
		checkIfKeyPairExists (keystoreAlias, password); 
	
		// Create the attributes map
		try {
			storeHelper.createKeyPairResourceMap (resourceId,
						    	                  initiatorName,
												  isInitiatorUserName,
												  credAction,
												  keystoreAlias,
												  password);
		}
		catch (Throwable th) {
            throw new CreateException(SecurityLogger.getSetKeyPairMap(), new Exception(th));
		}
	}
	
	// 4. 	Given a resourceId and keystoreAlias, we map the resource to the public certificate 
	//		pointed to by the keystore alias.
	//		Entry Criteria:
	//			
	//			a) resourceId - The resource ID to map to; we throw CreateException if resourceId not supplied 
	//			d) initiatorName - The initiatorName to map to; we throw CreateException if initiatorName not supplied 
	//			b) isInitiatorUserName - If true, we assume that the initiator is a User Name, 
	// 									 otherwise a Group Name; even if there is no such principal
	//			e) credAction - The credential action 
	//			g) keystoreAlias - The Certificate Keystore Alias; if null we throw CreateException
    public void setCertificateCredential (String resourceId, 
									String initiatorName, 
									boolean isInitiatorUserName,
									String credAction,									
									String keystoreAlias)
	throws CreateException, MBeanException
	{
		init();
		if ((resourceId == null) || (resourceId.equals(""))) 
		{
			throw new CreateException(SecurityLogger.getReqParamNotSuppliedPKIMappingManagementOps());
		}	
		if ((initiatorName == null) || (initiatorName.equals(""))) 
		{
			throw new CreateException(SecurityLogger.getReqParamNotSuppliedPKIMappingManagementOps());
		}	

 		// Make sure that the Keytore Alias point to Public Certificate
		checkIfPublicCertExists (keystoreAlias); 

		// Create the attributes map
		try {
			storeHelper.createPublicCertResourceMap (resourceId,
								 	                 initiatorName,
													 isInitiatorUserName,
													 credAction,
													 keystoreAlias);
		}
		catch (Throwable th) {
            throw new CreateException(SecurityLogger.getSetPublicCertMap(), th);
		}
    }

	// 5.	Given a resource ID, and initiator name, we remove the PKI credential mapping 
	//		from the credential store as well as properties (ie. keystore alias, etc) associated 
	//		with it. 
	//		Entry Criteria:
	//			
	//			a) resourceId - The resource ID to remove; we throw NotFoundException if resourceId not supplied 
	//			d) PrincipalName - The Principal Name to remove; we throw NotFoundException if principalName not supplied 
	//			b) isInitiatorUserName - If true, we assume that the initiator is a User Name, 
	// 									 otherwise a Group Name; even if there is no such principal
	//			e) credAction - The credential action 
	//			g) credType - The credential type
	//			
	public void removePKICredentialMapping (String resourceID, 
									String principalName, 
									boolean isInitiatorUserName,
									String credAction,									
									String credType)
    throws NotFoundException, MBeanException
	{ 
		init();
		// Missing parameters are reported as NotFoundException here, not CreateException as in the
		// set methods.
		if ((resourceID == null) || (resourceID.equals("")) || 
			(principalName == null) || (principalName.equals("")))
		{
			throw new NotFoundException(SecurityLogger.getReqParamNotSuppliedPKIMappingManagementOps());
		}

		try 
		{
			storeHelper.removePKICredentialMap (resourceID, 
									principalName, 
									isInitiatorUserName,
									credAction,									
									credType);
		}
		catch (NotFoundException nfe) {
			throw nfe;
		}
		catch (Exception e) {
			throw new MBeanException (e);
		}
	}

	// 6.	Return a wrapper method given a resource ID pattern, which returns all the mappings 
	//		maintained in the credential store for that resource ID 
	//		Entry Criteria:
	//			a) resourceID - The pattern to match for resource ID's
	//			b) maxToReturn - The max attributes to return
	//			c) credType - The credential type; if not a supported type we 
	//						  return null
	// 		Exit Criteria:
	//			a) BusinessObjectsList Lister cursor is returned to the caller.
	public String listMappingsByPattern (String resourceIdPattern, 
    int maxToReturn, String credType)
	throws MBeanException
	{
		init();
		if (!"weblogic.pki.Keypair".equals(credType) &&
			!"weblogic.pki.TrustedCertificate".equals(credType))
			return (null);

		// resourceIdPattern is passed to the store helper as given, even when null or empty.
		String cursor = null;
		try {
			cursor =  BusinessObjectListerManager.addLister
			(storeHelper.listCredentialMappings(resourceIdPattern, maxToReturn, credType));
            return (cursor);
		}
		catch (Throwable th) {
            throw new MBeanException(new Exception(th));
		}
	}
    
	// 7. 	Return all the certificate entry aliases from the keystore.
	//		Entry Criteria:
	//		No criterion to be met
	//
	//		Exit Criteria:			
	//			a) An array of keystore aliases is returned to the caller. If the keystore
	//			   cannot be read, an exception is thrown.
	public String [] listAllCertEntryAliases()
	throws NotFoundException, MBeanException
	{
		init();

		KeyStore ksProvider = null;
		// The keystore is loaded from disk and its passphrase decrypted on every call, so changes
		// to the file are seen without reinitializing.
		File keystoreFile = Utils.getFile (this.keystoreLocation, this.serverDirectory);
		if (keystoreFile == null) {
				throw new NotFoundException(SecurityLogger.getWrongKeyStoreConfiguration(this.keystoreLocation));
		}    
		try {
			if ((this.keystoreProvider != null) && (!this.keystoreProvider.equals(""))) {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, keystoreProvider, log);
			}
			else {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, log);
			}
		}
		catch (Exception ex) {
			// fail always throws, so past this catch ksProvider is either a loaded keystore or the
			// null that Utils.load returned without an exception.
			fail (SecurityLogger.getPKIKeystorePasswordNotCorrect(), ex);
		}
		if (ksProvider == null) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect(this.keystoreLocation,
					this.keystoreType, this.keystoreProvider));
		}
		// An empty keystore, or one with no trusted-certificate entries, gives a zero-length
		// array, not null.
		ArrayList certEntries = new ArrayList();
		try {
			Enumeration listAliases = ksProvider.aliases();
			while (listAliases.hasMoreElements()) {
				String alias = (String)listAliases.nextElement();
				if (ksProvider.isCertificateEntry(alias)) {
					certEntries.add(alias);
				}
			}
		}
		catch (KeyStoreException ex) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect(
				this.keystoreLocation, this.keystoreType, this.keystoreProvider));
		}
		// The presized array is filled in place by toArray, in the keystore's alias order.
		String [] strArrayPublicCerts = new String [certEntries.size()];
		strArrayPublicCerts = (String[])certEntries.toArray(strArrayPublicCerts);
		return strArrayPublicCerts;

	}

	// 8. 	Return a certificate given a certificate keystore alias.
	//		Entry Criteria:
	//			a) certKeystoreAlias - Keystore alias linking to the desired certificate
	//
	//		Exit Criteria:			
	//			a) The java.security.cert.Certificate is returned to the caller. If the alias
	//			   specified does not exist, NotFoundException is thrown.
	public Certificate getCertificate(String certKeystoreAlias)
	throws NotFoundException, MBeanException
	{
		init();

		KeyStore ksProvider = null;
		File keystoreFile = Utils.getFile (this.keystoreLocation, this.serverDirectory);
		if (keystoreFile == null) {
			throw new NotFoundException(SecurityLogger.getWrongKeyStoreConfiguration(this.keystoreLocation));
		}
		try {
			if ((this.keystoreProvider != null) && (!this.keystoreProvider.equals(""))) {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, keystoreProvider, log);
			}
			else {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, log);
			}
		}
		catch (Exception ex) {
			fail(SecurityLogger.getPKIKeystorePasswordNotCorrect(), ex);
		}
		if (ksProvider == null) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect(this.keystoreLocation,
				this.keystoreType, this.keystoreProvider));
		}
		Certificate publicCert = null;
		try {
			// containsAlias is checked first so that an unknown alias gives NotFoundException
			// rather than a null certificate. This NotFoundException is not caught by the
			// KeyStoreException handler below.
			if (ksProvider.containsAlias(certKeystoreAlias) == false) {
				throw new NotFoundException(SecurityLogger.getKSAliasNotPresent(certKeystoreAlias));
			}
			publicCert = ksProvider.getCertificate(certKeystoreAlias);
		}
		catch (KeyStoreException ex) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect
				(this.keystoreLocation, this.keystoreType, this.keystoreProvider));
		}
		return publicCert;
	}

	// 9. 	Return all the key pair aliases from the keystore.
	//		Entry Criteria:
	//		No criterion to be met
	//
	//		Exit Criteria:			
	//			a) An array of keystore aliases is returned to the caller. If the keystore
	//			   cannot be read, an exception is thrown.
	public String [] listAllKeypairEntryAliases()
	throws NotFoundException, MBeanException
	{
		init();

		KeyStore ksProvider = null;
		File keystoreFile = Utils.getFile (this.keystoreLocation, this.serverDirectory);
		if (keystoreFile == null) {
			throw new NotFoundException(SecurityLogger.getWrongKeyStoreConfiguration(this.keystoreLocation));
		}
		try {
			if ((this.keystoreProvider != null) && (!this.keystoreProvider.equals(""))) {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, keystoreProvider, log);
			}
			else {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, log);
			}
		}
		catch (Exception ex) {
			fail(SecurityLogger.getPKIKeystorePasswordNotCorrect(), ex);
		}
		if (ksProvider == null) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect(this.keystoreLocation,
					this.keystoreType, this.keystoreProvider));
		}

		ArrayList keyPairEntries = new ArrayList();
		try {
			Enumeration listAliases = ksProvider.aliases();
			while (listAliases.hasMoreElements()) {
				String alias = (String)listAliases.nextElement();
				// KeyStore.isKeyEntry is true for secret-key entries as well as private-key
				// entries, so every key entry is listed, not only those with a certificate chain.
				if (ksProvider.isKeyEntry(alias)) {
					keyPairEntries.add(alias);
				}
			}
		}
		catch (KeyStoreException ex) {
			throw new NotFoundException(SecurityLogger.getKeyStoreConfigurationIncorrect(
				this.keystoreLocation, this.keystoreType, this.keystoreProvider));
		}
		String [] strArrayKeyPair = new String [keyPairEntries.size()];
		strArrayKeyPair = (String[])keyPairEntries.toArray(strArrayKeyPair);
		return strArrayKeyPair;
	}


	// A.   We check whether the cursor's lister has a current element.
	//		Entry Criteria:
	// 			a) Cursor on which to query the current element
	// 		Exit Criteria:
	//			a) We return true, if a current element exists; otherwise false
	public boolean haveCurrent (String cursor)
	throws MBeanException, InvalidCursorException
	{
		// The cursor methods A to C go straight to ListerManager and need no init(), since they
		// touch no field of this class.
		boolean result = ListerManager.haveCurrent (cursor);
		return (result);
	}

	// B.   We set the current position in the cursor's lister to the next item in
	//		the lister list; if no more exist, the positional element will be null/undefined
	//		Entry Criteria:
	// 			a) Cursor on which to get next element
	// 		Exit Criteria:
	//			a) We advance to the next element
	public void advance (String cursor)
	throws MBeanException, InvalidCursorException
	{
		ListerManager.advance (cursor);  	
		return;
	} 

	// C.   We close the cursor associated with the lister; resources associated
	// with this cursor are now free to be reclaimed.
	//		Entry Criteria:
	// 			a) Cursor on to close
	// 		Exit Criteria:
	//			a) The cursor is removed from the cursor map and associated resources are ready
	// for garbage collection	
	public void close (String cursor)
	throws MBeanException, InvalidCursorException
	{
		ListerManager.close (cursor); 
		return;	
	} 

	// D.   We get the initiator name [ie. Principal Name] of the current lister element.  
	//		Entry Criteria:
	// 			a) Cursor on to query for initiator name	
	// 		Exit Criteria:
	//			a) Initiator name [ie. Principal Name] is returned if := 
	//				i) The initiator was found
	//				ii) haveCurrent (cursor) returned true
	public String getCurrentInitiatorName (String cursor)
	throws InvalidCursorException, MBeanException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		// A cursor from another kind of lister is rejected here. A null lister also fails
		// instanceof and is rejected the same way.
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchCredListCursorAvail());
		return ((PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)
			lister).getCurrentInitiatorName();
	}

    // E.   We get a flag indicating whether the initiator is a user name or group
    //      name. 
	//		Entry Criteria:
	// 			a) Cursor on to query for initiator [ie. Principal Name] conditions
	// 		Exit Criteria:
	//			a) 'true' is returned if the initiator is a user name; 'false' otherwise 
	public boolean isInitiatorUserName (String cursor)
	throws InvalidCursorException, MBeanException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchCredListCursorAvail());
		return ((PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)
			lister).getIsInitiatorUserName(); 
	}
   
	// F.   We get the Credential Action of the current lister element.  
	//		Entry Criteria:
	// 			a) Cursor on to query for credential name	
	// 		Exit Criteria:
	//			a) Credential action is returned if := 
	//				i) The Credential Action was found
	//				ii) haveCurrent (cursor) returned true
	public String getCurrentCredAction (String cursor)
	throws InvalidCursorException, MBeanException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchCredListCursorAvail());
		return ((PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)lister).getCurrentCredAction();
	}

	// G.   We get the keystore alias, which is the current lister element's 
	//		credential field. If the lister did not find the resource map [unlikely since
	//		returned cursor refers to a existing resource], we return null.  
	//		Entry Criteria:
	// 			a) Cursor on to query for credential	
	// 		Exit Criteria:
	//			a) Credential is returned if := 
	//				i) The credential was found
	//				ii) haveCurrent (cursor) returned true
	//			b) null otherwise
	public String getCurrentCredential (String cursor)
	throws InvalidCursorException, MBeanException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchCredListCursorAvail());
		return ((PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)
			lister).getKeyStoreAlias();
	}

	// H.   We get the resource ID, which is the current lister element's 
	//		resource ID field. If the lister did not find the resource map [unlikely since
	//		returned cursor refers to a existing resource], we return null.  
	//		Entry Criteria:
	// 			a) Cursor on to query for credential	
	// 		Exit Criteria:
	//			a) Resource ID is returned if := 
	//				i) The Resource ID was found
	//				ii) haveCurrent (cursor) returned true
	//			b) null otherwise
	public String getCurrentResourceId (String cursor)
	throws InvalidCursorException, MBeanException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchCredListCursorAvail());
        PKICredentialMapperStoreHelper.PKICredentialPropertiesLister pkiCredLister = 
			(PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)lister;

		return pkiCredLister.getCurrentResourceId();
	}

	// I.   We get all the mapped properties of the current lister element, or more formally
	//		the current position of the lister [bound to the passed cursor]. If the cursor
	//		does not refer to a PKI credential lister we throw InvalidCursorException.
	//		Any other exception thrown to caller indicates operation failure
	//		Entry Criteria:
	// 			a) Cursor on to query
	// 		Exit Criteria:
	//			a) The current list of mapped properties are returned i.e. the list of attributes 
	// 			   like keystore alias, etc
	public Properties getCurrentProperties (String cursor)
	throws MBeanException, InvalidCursorException
	{
		init ();
		ListerManager.Lister lister = ListerManager.getLister (cursor);
		if (!(lister instanceof PKICredentialMapperStoreHelper.PKICredentialPropertiesLister))
			throw new InvalidCursorException(SecurityLogger.getNoSuchResourceMapsCursorRemoteUser());
		java.util.Properties credProps = ((PKICredentialMapperStoreHelper.PKICredentialPropertiesLister)
			lister).getCredentialProperties();
		return (credProps);
	}
    
    public void importData(String format, String filename, Properties constraints) 
      throws MBeanException, InvalidParameterException, ErrorCollectionException {
        String methodNm = this.getClass().getName() + ".importData";
        
        // log, bootStrapService and the formats are read only after this call has filled them.
        initImportExport();
        
        if (log.isDebugEnabled()) log.debug("importData: format = "+format+", filename = "+filename+", constraints = "+constraints);
       	// Check constraints
        if (constraints != null && !constraints.isEmpty()) {
			throw new InvalidParameterException(SecurityLogger.getInvalidConstraints());
        }       
        
        // if format supplied is not one of our supported formats, then bomb
        checkImportExportDataFormat(this.PKICREDENTIALMAPPER, format, this.importFormats);
        
        // create the import entry converter
        EntryConverter importConverter = 
            new PKICredMapEntryConverter(this.log, this.legacyEncryptor).entryConverterForImport();
        
        // Import the specified LDIF file into the embedded LDAP Directory store
        this.bootStrapService.importPKICredentialMapperLDIFT(this.log, this.storeService, 
            importConverter, filename, this.domainName, this.realmName);
    }

    public void exportData(String format, String filename, Properties constraints)
      throws MBeanException, InvalidParameterException, ErrorCollectionException {
        String methodNm = new StringBuffer().append(this.getClass().getName()).append(".exportData").toString();

        initImportExport();

        if (log.isDebugEnabled()) log.debug("exportData: format = "+format+", filename = "+filename+", constraints = "+constraints);
        
        // if format supplied is not one of our supported formats, then bomb
        checkImportExportDataFormat(this.PKICREDENTIALMAPPER, format, this.exportFormats);

        // create the output entry converter
        PKICredMapEntryConverter exportConverter = new PKICredMapEntryConverter(this.log, this.legacyEncryptor);

        // check if we should be exporting passwords the clear
        boolean isClearPasswordExport = hasClearPasswordConstraint(constraints);
     
        // retrieve the PKI resource maps from the PKI credential store then convert to a generic LDAP 
		// entries
		List realmEntries = null;
        List businessObjectsList = null;
        try {
            businessObjectsList = this.storeHelper.getAllPKICredMaps();
            // A null list from the store leaves realmEntries null, and null is passed on to the
            // export as is. An empty list gives an empty entry list.
            if (businessObjectsList != null) {
                realmEntries = new ArrayList(businessObjectsList.size());
                for (Iterator pkiResourceMaps = businessObjectsList.iterator(); pkiResourceMaps.hasNext();) {
                    // Each stored map is converted with the same clear-password choice, so one
                    // export never mixes both forms.
                    Entry entry = exportConverter.convert((PKIResourceMap)pkiResourceMaps.next(), isClearPasswordExport);
                    realmEntries.add(entry);
                }
                if (log.isDebugEnabled()) log.debug("exportData: Converted "+realmEntries.size()+" PKIResourceMaps for export.");                
            } else {
                if (log.isDebugEnabled()) log.debug("exportData: no PKIResourceMaps found for export.");
            }
        } catch (Throwable th) {
            throw new MBeanException(new Exception(th));
        }
        
        // finally export the realm data
        this.bootStrapService.exportPKICredentialMapperLDIFT(this.log, 
          filename, this.domainName, this.realmName, realmEntries);
    }

	// private helper methods

	// constraint check: has a constraint to export passwords in the clear?
	private boolean hasClearPasswordConstraint(Properties constraints) {
		// Examples: {passwords=ClearText} gives true; {passwords=encrypted} gives false; a missing
		// key, null or empty constraints give false.
		if (constraints == null || constraints.size() == 0) return false;
		String passwordConstraintValue = constraints.getProperty(PASSWORDS_CONSTRAINT);
		if (passwordConstraintValue != null) {
			if (passwordConstraintValue.equalsIgnoreCase(CLEAR_PASSWORDS)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}	

	private void checkIfKeyPairExists (String ksAlias, char[] password)
	throws CreateException, MBeanException
	{
		KeyStore ksProvider = null;
		// The location is checked before Utils.getFile so that an unset location gets its own
		// message.
		if (this.keystoreLocation == null || this.keystoreLocation.equals("")) {
			if (log.isDebugEnabled()) log.debug("checkIfKeyPairExists: " + SecurityLogger.getLocationNullOrEmpty());
			throw new CreateException(SecurityLogger.getLocationNullOrEmpty());
		}
		File keystoreFile = Utils.getFile (this.keystoreLocation, this.serverDirectory);
		if (keystoreFile == null) {
			throw new CreateException(SecurityLogger.getWrongKeyStoreConfiguration(this.keystoreLocation));
		}    
		try {
			if ((this.keystoreProvider != null) && (!this.keystoreProvider.equals(""))) {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, keystoreProvider, log);
			}
			else {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, log);
			}
		}
		catch (Exception ex) {
			fail (SecurityLogger.getPKIKeystorePasswordNotCorrect(), ex);
		}
		if (ksProvider == null) {
			throw new CreateException(SecurityLogger.getKeyStoreConfigurationIncorrect(this.keystoreLocation,
					this.keystoreType, this.keystoreProvider));
		}
		// Checked after the keystore loads, so a bad keystore is reported first even when the
		// alias or password is also missing.
		if (ksAlias == null || password == null) {
			throw new CreateException(SecurityLogger.getKeyPairNotRetrieved(ksAlias));
		}
		try {
			// KeyStore.getKey returns null when the alias is missing or is not a key entry, and
			// throws when the password does not recover the key. Both cases end as
			// CreateException.
			Key keyPair = ksProvider.getKey(ksAlias, password);
			if (keyPair == null) {
				throw new CreateException(SecurityLogger.getKeyPairNotRetrieved(ksAlias));
			}
		}
		catch (Exception ex) {
			throw new CreateException(SecurityLogger.getKeyPairNotRetrieved(ksAlias), ex);
		}
    }

	private void checkIfPublicCertExists (String ksAlias)
	throws CreateException, MBeanException
	{
		KeyStore ksProvider = null;
		if (this.keystoreLocation == null || this.keystoreLocation.equals("")) {
			if (log.isDebugEnabled()) log.debug("checkIfPublicCertExists: " + SecurityLogger.getLocationNullOrEmpty());
			throw new CreateException(SecurityLogger.getLocationNullOrEmpty());
		}
		File keystoreFile = Utils.getFile (this.keystoreLocation, this.serverDirectory);
		if (keystoreFile == null) {
			throw new CreateException(SecurityLogger.getWrongKeyStoreConfiguration(this.keystoreLocation));
		}    
		try {
			if ((this.keystoreProvider != null) && (!this.keystoreProvider.equals(""))) {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, keystoreProvider, log);
			}
			else {
				ksProvider = Utils.load(keystoreFile, new String(this.legacyEncryptor.decryptBytes(this.keystorePasswordEncrypted)),
					this.keystoreType, log);
			}
		}
		catch (Exception ex) {
			fail(SecurityLogger.getPKIKeystorePasswordNotCorrect(), ex);
		}
		if (ksProvider == null) {
			throw new CreateException(SecurityLogger.getKeyStoreConfigurationIncorrect(this.keystoreLocation,
					this.keystoreType, this.keystoreProvider));
		}
		try {
			// The CreateException for a null alias is caught below and wrapped again with the same
			// message.
			if (ksAlias == null) {
				throw new CreateException(SecurityLogger.getKSAliasNotCerEntry(ksAlias));
			}
			// isCertificateEntry is false for key-pair entries, even though they hold a
			// certificate chain. Only trusted-certificate aliases pass.
			boolean isCertificateEentry = ksProvider.isCertificateEntry(ksAlias);		
			if (isCertificateEentry == false) {
				throw new CreateException(SecurityLogger.getKSAliasNotCerEntry(ksAlias));
			}
		}
		catch (Exception ex) {
			throw new CreateException(SecurityLogger.getKSAliasNotCerEntry(ksAlias), ex);
		}
    }

    /**
     * Uses the same monitor as init(), so import and export wait for a first initialization that
     * is still running.
     */
    private synchronized void initImportExport() 
       throws MBeanException {
       init();
    }        


    private KeyStore getKeystore(String keystoreLocation, String keystorePwd, String keystoreType, String keystoreProvider) {
        KeyStore keystore = null;
     
        File keystoreFile = new File(keystoreLocation);
        String methodNm = new StringBuffer().append(this.getClass().getName()).append(".getKeystore").toString();

        if (keystoreFile == null) {
            if (log.isDebugEnabled()) log.debug("getKeystore: " + SecurityLogger.getWrongKeyStoreConfiguration(keystoreLocation));
            return null;
        }
        // The same fallback to JKS as in init(), applied to the type passed in.
        if ((keystoreType == null) || keystoreType.equals("")) keystoreType = DEFAULT_KEYSTORE_TYPE;

        if ((keystoreProvider != null) && (!keystoreProvider.equals(""))) {
            keystore = Utils.load(keystoreFile, keystorePwd, keystoreType, keystoreProvider, log);
        } else {
            keystore = Utils.load(keystoreFile, keystorePwd, keystoreType, log);
        }
        
        // Unlike the public methods, this returns null instead of throwing when the keystore
        // cannot be loaded.
        if (keystore == null) {
            if (log.isDebugEnabled()) log.debug("getKeystore: " + SecurityLogger.getKeyStoreConfigurationIncorrect(keystoreLocation,
                keystoreType, keystoreProvider));
            return null;
        }
        return keystore;
    }
    
	/**
	 * The Loggable overload logs before throwing; the String overload only throws. Every keystore
	 * load failure in this class passes a String, so those failures reach the caller as an
	 * MBeanException without a log entry here.
	 */
	private final static void fail(Loggable l, Exception e) throws MBeanException {
		l.log();
		throw new MBeanException(e, l.getMessageText());
	}
	private final static void fail(String msg, Exception e) throws MBeanException {
		throw new MBeanException(e, msg);
	}    

    // checks whether the format is acceptable
	private void checkImportExportDataFormat(String providerType, String format, String[] supportedFormats)
							   throws InvalidParameterException {
		// Any supported format is accepted. For example, with supported formats {"A",
		// "B"}, "A" and "B" pass. A null or empty format or list is rejected.
		if (format == null || format.length() == 0 ||
            supportedFormats == null || supportedFormats.length == 0 ||
            !Arrays.asList(supportedFormats).contains(format)) throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));
	}
}
