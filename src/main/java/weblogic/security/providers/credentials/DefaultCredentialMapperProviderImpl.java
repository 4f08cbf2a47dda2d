/*
 * Maps a requesting subject and an initiator to user/password credentials for a resource, with the
 * mappings held in a persistent store. initialize must run first. It takes the logger, bootstrap,
 * store and legacy encryptor services from the extended security services, loads the credential
 * mapper LDIF template through the bootstrap service, and then builds the store helper. Both
 * credential lookups use the resource's string form as a key and ask the store helper for each
 * initiator name. Creating an application version copies a source application's entries, deleting
 * an application or version removes its entries, and shutdown clears the services recorded for the
 * provider MBean.
 */
package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.bootstrap.BootStrapPersistence;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.providers.utils.SecurityHelper;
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
 * Default Credential Mapper Provider implementation.
 *
 */
public class DefaultCredentialMapperProviderImpl
    implements CredentialProviderV2, CredentialMapperV2, VersionableApplicationProvider
{
    /**
     * Read once when the class loads. When the system property is true, each credential request
     * passes its context handler to logContextHandler, which still writes only when debug logging
     * is enabled.
     */
    private static final boolean DUMP_CTX = Boolean.getBoolean("weblogic.security.DumpContextHandler");

    /**
     * Stays null until initialize assigns it, and every other method calls isDebugEnabled on it
     * directly, so initialize must run before any of them.
     */
    protected LoggerSpi logger = null;
    /**
     * Assigned as the last step of initialize; every lookup, copy and delete in this class goes
     * through it.
     */
    protected CredentialMapperStoreHelper storeHelper;

    /**
     * Kept so shutdown can clear the services registered under this same MBean in initialize.
     */
    protected ProviderMBean credentialMapperMBean;

    /**
     * Performs provider-specific initialization.
     *
     * @param providerMBean This <code>ProviderMBean</code> object is used to
     *                support run-time configuration.
     *
     * @param securityServices A <code>SecurityServices</code> object, expected
     *                 to be an <code>ExtendedSecurityServices</code>.
     */
    public void initialize(ProviderMBean providerMBean,
                           SecurityServices securityServices)
    {
        RealmMBean realmMBean = providerMBean.getRealm();
        String realmName = realmMBean.getName();

        // The cast throws ClassCastException unless the realm supplies the extended form of the
        // services.
        ExtendedSecurityServices extSecServices = (ExtendedSecurityServices)securityServices;

        logger = extSecServices.getLogger("com.bea.common.security.service.CredentialMappingService");

        // Grab the BootstrapService and StoreService from the current realm
        BootStrapService bootstrapService = Utils.getBootStrapService(extSecServices);
        StoreService storeService = Utils.getStoreService(extSecServices);
        LegacyEncryptorSpi legacyEncryptor = Utils.getLegacyEncryptorSpi(extSecServices);

        credentialMapperMBean = providerMBean;

        // Sets the extendedSecurityServices for this provider
        SecurityHelper.setExtendedSecurityServices(providerMBean, extSecServices);

        // The domain name is logged, handed to the entry converter and passed to the template
        // load.
        String domainName = extSecServices.getLegacyConfig().getDomainName();

        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper initialize(): realm "+realmName+", domain "+domainName);

        //
        // initialize the bootstrap service
        //
        DefaultCredentialMapperEntryConverter converter = new DefaultCredentialMapperEntryConverter(domainName,
                                                                             realmName,
                                                                             logger,
                                                                             legacyEncryptor);

        // The template is loaded before storeHelper exists, so the bootstrap work goes through its
        // own persistence object built on the store service.
        BootStrapPersistence credentialBootstrap =
                new DefaultCredentialMapperBootstrapPersistence(storeService);

        bootstrapService.loadLDIFCredentialMapperTemplate(logger, credentialBootstrap, converter, domainName, realmMBean);

        //
        // initialize the persistent store service
        //
        this.storeHelper = new DefaultCredentialMapperStoreHelper(realmName, extSecServices);
    }

    public String getDescription()
    {
        return ("Default Credential Mapper Implementation, Version 1.0");
    }

    /**
     * Only the recorded services are cleared; logger and storeHelper keep their values.
     */
    public void shutdown()
    {
        if (logger.isDebugEnabled()) logger.debug("shut down "+getClass().getName()+".");
        // clears the stored value of the SecurityServices
        SecurityHelper.setExtendedSecurityServices(credentialMapperMBean, null);
    }

    /**
     * The same object acts as both the provider and the mapper it hands out.
     */
    public CredentialMapperV2 getCredentialProvider()
    {
        return this;
    }

    /**
     * Returns null for any type other than "weblogic.UserPassword". Otherwise it returns one
     * PasswordCredential for each WLSUser principal of the initiator that has a stored mapping for
     * this resource. For example, an initiator with two WLSUser principals, only one of them
     * mapped, yields a one-element array. With no match the result is an empty array, not null.
     */
    public Object[] getCredentials(Subject requestor,
                                   Subject initiator,
                                   Resource resource,
                                   ContextHandler handler,
                                   String credType)
    {
        if (logger.isDebugEnabled())
            logger.debug("requestor="+displaySubject(requestor)+
                         ", initiator="+displaySubject(initiator)+
                         ", resource="+resource+
                         ", credType="+credType);

        if (DUMP_CTX) {
            logContextHandler("DefaultCredentialMapperProviderImpl", logger, handler);
        }

        // Only user/password credentials are supported
        if (!"weblogic.UserPassword".equals(credType))
        {
            if (logger.isDebugEnabled())
                logger.debug("not supported credential type "+credType);

            // An unsupported type gives null here, while a supported type with no matches gives an
            // empty array, so callers see two different "nothing" results.
            return null;
        }

        ArrayList credentials = new ArrayList();

        // The resource's toString value is the key the store helper looks up.
        String resourceId = resource.toString();

        // Only principals that are WLSUser instances are tried; groups and other principal types
        // are skipped.
        Iterator principals = initiator.getPrincipals(WLSUser.class).iterator();

        while (principals.hasNext())
        {
            String initiatorName = ((Principal)principals.next()).getName();

            PasswordCredential pwCred = getPasswordCredential(requestor, initiatorName, resourceId);

            if (pwCred != null)
                credentials.add(pwCred);
        }

        if (logger.isDebugEnabled())
            logger.debug("returned "+credentials.size()+" credentials");

        // toArray with no argument returns a plain Object[] holding PasswordCredential elements.
        return credentials.toArray();
    }
    
    /**
     * Single-name form of getCredentials, where the initiator is already a name and not a Subject.
     * It returns null for an unsupported type, for a missing mapping and for a failed store lookup
     * alike.
     */
    public Object getCredential(Subject requestor,
            String initiator,
            Resource resource,
            ContextHandler handler,
            String credType) 
    {
        if (logger.isDebugEnabled())
            logger.debug("requestor="+displaySubject(requestor)+
            ", initiator="+initiator+
            ", resource="+resource+
            ", credType="+credType);
        
        if (DUMP_CTX) {
            logContextHandler("DefaultCredentialMapperProviderImpl", logger, handler);
        }

        // Only user/password credentials are supported
        if (!"weblogic.UserPassword".equals(credType))
        {
            if (logger.isDebugEnabled())
                logger.debug("not supported credential type "+credType);
        
            return null;
        }
        
        return getPasswordCredential(requestor, initiator, resource.toString());
    }

    public void createApplicationVersion( String appIdentifier, String sourceAppIdentifier )
        throws ApplicationVersionCreationException {
        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper createApplicationVersion(): "+appIdentifier+
                         " with source "+sourceAppIdentifier);
        // A null source means there is nothing to copy, so the new version starts without copied
        // entries and the success message is not logged.
        if (sourceAppIdentifier == null)
            return;

        try
        {
            // Copies the entries from the source application to the new identifier. Any exception
            // is wrapped in ApplicationVersionCreationException, whose message names the new
            // identifier.
            this.storeHelper.applicationCopy(sourceAppIdentifier, appIdentifier, logger);
        }
        catch (Exception exc) {
            throw new ApplicationVersionCreationException(SecurityLogger.getAppVersionCreateCredMapError(appIdentifier), exc);
        }

        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper createApplicationVersion(): successfully completed");
    }

    /* (non-Javadoc)
     * @see weblogic.security.spi.VersionableApplicationProvider#deleteApplicationVersion(java.lang.String)
     */
    public void deleteApplicationVersion(String appIdentifier)
        throws ApplicationVersionRemovalException {
        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper deleteApplicationVersion(): with application name of "+appIdentifier);
        try {
            // Uses the same store removal as deleteApplication; only the wrapping exception type
            // differs.
            this.storeHelper.applicationDeleted(appIdentifier, logger);
        } catch (Exception exc) {
            throw new ApplicationVersionRemovalException(SecurityLogger.getCredMapRemovalError(), exc);
        }

        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper deleteApplicationVersion(): successfully completed");
    }

    /* (non-Javadoc)
     * @see weblogic.security.spi.VersionableApplicationProvider#deleteApplication(java.lang.String)
     */
    public void deleteApplication(String appName)
        throws ApplicationRemovalException {
        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper deleteApplication(): with application name of "+appName);
        try {
            // Any store failure is rethrown as ApplicationRemovalException with the original
            // exception as its cause.
            this.storeHelper.applicationDeleted(appName, logger);
        } catch (Exception exc) {
            throw new ApplicationRemovalException(SecurityLogger.getCredMapRemovalError(), exc);
        }

        if (logger.isDebugEnabled())
            logger.debug("Default CredentialMapper deleteApplication(): successfully completed");
    }

    /**
     * Store exceptions are logged through SecurityLogger together with the requestor's
     * description, then swallowed. Because of this, null means either "no mapping" or "lookup
     * failed", and callers cannot tell the two apart.
     */
    private PasswordCredential getPasswordCredential(Subject requestor,
                                                     String initiator,
                                                     String resourceName)
    {
        PasswordCredential pwCred = null;

        try
        {
            pwCred = this.storeHelper.getPasswordCredential(resourceName, initiator);
        }
        catch (Exception ex)
        {
            SecurityLogger.logDefaultCredentialMapperGetCredentialsFailure(logger,
                                                                          displaySubject(requestor),
                                                                          initiator,
                                                                          resourceName,
                                                                          ex);
        }

        if (logger.isDebugEnabled())
        {
            // The debug text gives only the mapped user name, never the password.
            String s = (pwCred == null) ? "cannot find credential for "+initiator :
                                          "found credential for "+initiator+" mapped to "+pwCred.getUserName();
            logger.debug(s);
        }

        return pwCred;
    }

    private void logContextHandler(String identifier, LoggerSpi logger,
            ContextHandler handler) {
    	// Guards against a null logger before any isDebugEnabled call.
    	if (logger == null)
    		return;
        // A null handler gets its own debug message and then returns, so getNames is never called
        // on it.
        if (handler == null) {
            if (logger.isDebugEnabled())
                logger.debug("ContextHandler for "+identifier+"is null.");
            return;
        }
        if (logger.isDebugEnabled()) {
            String[] names = handler.getNames();
            logger.debug("Logging ContextHandler for " + identifier);
            // Writes one tab-indented debug line per name the handler reports, in the form
            // name=value.
            for (int i = 0; i<names.length; i++)
                logger.debug("\t"+names[i]+"="+handler.getValue(names[i]).toString());
        }
    }

     /**
      * Returns null for a null subject; string concatenation then prints it as "null". Otherwise
      * it builds the principal count on the first line, followed by one line for each principal
      * with its class and quoted name. For a subject holding one principal named joe, the text is
      * "Subject: 1", a newline, then a tab, "Principal = class " with the fully qualified class
      * name, and ("joe") with a newline.
      */
     private static String displaySubject(Subject subject)
    {
        if (subject == null) return null;

        StringBuffer buf = new StringBuffer("Subject: ");

        Set principals = subject.getPrincipals();

        buf.append(principals.size());
        buf.append("\n");

        // Copied to an array so the loop can index each element and cast it to Principal.
        Object[] pArray = principals.toArray();

        for(int i=0; i<pArray.length; i++)
        {
            Principal p = (Principal)pArray[i];
            buf.append("\tPrincipal = ");
            buf.append(p.getClass());
            buf.append("(\"");

            String userName = p.getName();

            // A principal with a null name is shown as empty quotes.
            if (userName != null) buf.append(userName);

            buf.append("\")\n");
        }

        return buf.toString();
    }
}
