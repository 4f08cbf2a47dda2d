/*
 * Maps subjects to roles for resources and manages application roles, all through a shared
 * entitlement engine. initialize must run first: it resolves the realm and domain, loads the LDIF
 * role template and stores the realm's helper and engine in static fields that every other method
 * reads, so all instances in one class loader share them. Deployment runs startDeployRoles, then
 * deployRole for each role, then endDeployRoles, which passes the handle's recorded start time to
 * the engine. Version creation, deletion and role collection consumption also forward to the
 * engine, and getRoleCollectionHandler skips collections whose stored version and timestamp
 * already match.
 */
package weblogic.security.providers.authorization;

import java.security.AccessController;
import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.entitlement.data.ERoleCollectionInfo;
import weblogic.entitlement.data.ERoleId;
import weblogic.entitlement.data.EnCreateException;
import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.data.EnRemoveException;
import weblogic.entitlement.data.EnStorageException;
import weblogic.entitlement.engine.EEngine;
import weblogic.entitlement.parser.Parser;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCollectionHandler;
import weblogic.security.spi.RoleCollectionInfo;
import weblogic.security.spi.RoleConsumer;
import weblogic.security.spi.RoleConsumerFactory;
import weblogic.security.spi.RoleCreationException;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleRemovalException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;
import weblogic.security.utils.CompType;
import weblogic.security.utils.ProviderUtils;
import weblogic.security.utils.SecurityUtils;

/** 
 * The default role mapper provider. It maps subjects to roles for a
 * resource using the entitlement engine, supports deployment of roles
 * per application and consumption of role collections.
 */
public class DefaultRoleMapperProviderImpl implements
    DeployableRoleProviderV2, RoleMapper, VersionableApplicationProvider, 
    RoleConsumer, RoleConsumerFactory 
{

    //=======================
    //   Static  Variables
    //=======================

    // The DefaultAuthorizationUtils is used to load information from
    // the configuration of the realm that contains this provider.
    private static DefaultAuthorizationUtils helper = null;

    /** The entitlement engine used to evaluate and store roles
     */
    private static EEngine mEngine = null;

    /** debug flag
     */
    private boolean debug = false;

    /**
     * Shared logger; every debug message below is guarded by isDebugEnabled so message strings are
     * only built when debugging.
     */
    private static LoggerWrapper log = 
        LoggerWrapper.getInstance("SecurityRoleMap");
    
    private Hashtable deployedApps = new Hashtable();
    /**
     * Read once at class load; getRoles dumps the context handler only if this was enabled at that
     * time.
     */
    private static final boolean DUMP_CTX = SecurityUtils.logContextHandlerEnabled();

    /**
     * Kernel identity fetched once under a privileged action; initialize uses it to reach runtime
     * access for the domain name.
     */
    private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(
            PrivilegedActions.getKernelIdentityAction());

    //========================================
   //     Methods of Provider Interface
   //========================================

    /** Intializing of the provider
    */
    public void initialize( ProviderMBean mbean, SecurityServices services ) 
    {
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper initialize(): "+
                    ((mbean == null)?"Not using":"Using")+ " ProviderMBean");

        // Without a ProviderMBean the realm name stays "myrealm" and rmb stays null, and that null
        // RealmMBean is what the LDIF template load receives.
        String realmName = "myrealm";
        RealmMBean rmb = null;

        if (mbean != null) {
            rmb = mbean.getRealm();
            realmName = rmb.getName();
        }

        String domainName = ManagementService.getRuntimeAccess(kernelId).getDomainName();

        if (log.isDebugEnabled()){
            log.debug("Default RoleMapper initialize(): realm "+realmName+", domain "+domainName);
        }
        
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper loading LDIF template");
        ProviderUtils.loadLDIFRoleMapperTemplate( domainName, rmb );
        
        // Obtain the helper for this realm and its entitlement engine
        helper = DefaultAuthorizationUtils.get(domainName, realmName);
        // Assigns static fields, so a later initialize on any instance replaces the helper and
        // engine used by all instances.
        mEngine = helper.getEngine();    
    }

    public String getDescription() 
    {
        // The engine version comes from DefaultAuthorizationUtils statically, so this works even
        // before initialize.
        return "Weblogic Default Role provider, Engine:" +
             DefaultAuthorizationUtils.getEngineVersion();
    }

    public void shutdown() 
    {
        if (log.isDebugEnabled())
          log.debug("Shutting down Default Role Mapper - noop");
    }

    //========================================
    //     Methods of RoleProvider Interface
    //========================================

    public RoleMapper getRoleMapper()
    {
        // The provider is its own RoleMapper, so getRoles on this object serves role requests.
        return this;
    }

    //========================================
    // Methods of Simple Role Mapper Interface
    //========================================

    /** Gets a map of roles that the argument subject has wrt this
     *  resource.
    */
    public Map getRoles( Subject subject, Resource resource, ContextHandler handler) {

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper getRoles(): input arguments:\n\t" 
                  + SubjectUtils.displaySubject(subject)
                  +  "\n\tResource: " + helper.resource2UniqueID(resource) );

        if (DUMP_CTX) 
          SecurityUtils.logContextHandler("DefaultRoleMapperProviderImpl", log, handler);

        // Role evaluation is done entirely by the engine using the subject, resource and context;
        // this method only logs around it.
        Map ret_map = mEngine.getRoleMap(subject,resource, handler);

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper getRoles(): returning roles: "+ret_map.toString() );

        return ret_map;
    }

    //========================================
    //  Methods of Deployable Provider Interface
    //========================================

   /**
    * start the deploy roles operation for an application
    */
    public DeployRoleHandle startDeployRoles( ApplicationInfo appInfo ) throws DeployHandleCreationException 
    {
        // A null appInfo is rejected before any engine work starts.
        if (appInfo == null)
          throw new DeployHandleCreationException(SecurityLogger.getApplicationInformationNotSupplied());
    
        String appId  = appInfo.getApplicationIdentifier();
        ApplicationInfo.ComponentType compType = appInfo.getComponentType();
        String compName = appInfo.getComponentName();

        if (log.isDebugEnabled()) {
            log.debug("Default RoleMapper startDeployRoles(): " + appId);
            log.debug("    Component Type: " + compType );
            if (compName != null)
              log.debug("    Component Name: " + compName );
        }

        // The handle records the current time; endDeployRoles hands it to the engine, so the
        // handle from this call should be the one passed to endDeployRoles.
        return new DeployRoleHandleImpl(appId, compType, compName, System.currentTimeMillis());
    }

   /**
    * This method sets only one, ie. a single, role/user&group association.  If a role exists, with one or more associations,
    * setting a new role/(user&group) mapping will OVERWRITE ALL EXISTING user&groups. 
    */
    public void deployRole( DeployRoleHandle hand,
        Resource res,
        String roleName,
        String[] userAndGroupNames )
        throws RoleCreationException
    {
        if (log.isDebugEnabled()) {
            log.debug("Default RoleMapper deployRole():"
                  + "\n\tResource: " + helper.resource2UniqueID(res)
                  + "\tRoleName: " + roleName );

            log.debug("\tuserAndGroupNames: " );
            for( int i=0 ; i < userAndGroupNames.length ; i++ ) {
                log.debug("\t\tuserAndGroup: " + userAndGroupNames[i]);
            }
        }   

        // The role is keyed by the resource's unique ID plus role name, so the same role name on
        // two resources names two separate roles.
        String resourceName = helper.resource2UniqueID( res );
        
        ERoleId role = new ERoleId(resourceName, roleName );

        StringBuffer buf = new StringBuffer();
        String escName;
        // Builds one OR expression; for names {"alice","staff"} that Parser.escape leaves
        // unchanged it yields "Usr(alice)|Grp(alice)|Usr(staff)|Grp(staff)", matching each name as
        // either user or group. An empty array yields an empty expression.
        for( int i=0 ; i < userAndGroupNames.length ; i++ ) {
            if (i > 0) buf.append("|"); 
            escName = Parser.escape(userAndGroupNames[i]);
            buf.append("Usr(" + escName + ")|Grp(" + escName + ")" );
        }
      
        String[] expressions = {buf.toString()};

        if (log.isDebugEnabled())
           log.debug("Default RoleMapper deployRole(): Built user expression of " + expressions[0] );

        // The engine takes parallel arrays, here one role paired with one expression.
        ERoleId[] scopedRoles = {role} ;
        try {
            // Tries to replace the expression of an existing role first, which is why any previous
            // user and group mapping is overwritten.
            mEngine.setRoleEntitlements( scopedRoles, expressions, true );
        }

        catch (EnFinderException efe) {
            if (log.isDebugEnabled())
              log.debug("Default RoleMapper deployRole(): setRoleEntitlements threw a FinderException, create the role");

            try {
                // Reached only when the role was not found; it is created with the same
                // expression, and a duplicate-key result is swallowed, so the method then falls
                // through to the success log.
                mEngine.createRoles(scopedRoles, expressions, true);
            }
            catch (EnDuplicateKeyException de) {
                 // Role already exists. Setting Role Entitlements failed
             }
            catch (EnCreateException ece) {
                throw new RoleCreationException(SecurityLogger.getFailedToCreateRole(),ece);
            }
        }
        catch (EnCreateException ece) {
            // A create failure while setting the expression gets a different message from a
            // failure while creating the role.
            throw new RoleCreationException(SecurityLogger.getFailedToSetRoleExpr(),ece);
        }
      
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deployRole(): policy " + expressions[0] + " successfully deployed for role " + roleName );
    }
  
   /**
    * Terminate the deploy roles operation for an application
    */
    public void endDeployRoles( DeployRoleHandle handle ) throws RoleCreationException {
      
        if (handle == null) 
          throw new RoleCreationException(SecurityLogger.getDeployHandleNotSupplied());

        if (log.isDebugEnabled()) 
          log.debug("Default RoleMapper endDeployRoles(): "+ handle);

        // Works only for handles made by startDeployRoles here; any other DeployRoleHandle
        // implementation fails with ClassCastException.
        DeployRoleHandleImpl myHandle = (DeployRoleHandleImpl) handle;

        try {
            // Converts the handle's component type enum to the engine's integer code before
            // cleanup.
            int componentType = CompType.getComponentType( myHandle.compType );
            mEngine.cleanupAfterDeployRoles( myHandle.appId, componentType, myHandle.compName, myHandle.startTime );
        }
        catch (EnFinderException efe) {
            // A not-found result means there was nothing to clean up and is treated as success.
            if (log.isDebugEnabled())  log.debug("Default RoleMapper endDeployRoles(): not found" );
        }
        catch (EnRemoveException ere) {
            throw new RoleCreationException(SecurityLogger.getRoleRemovalError(),ere);
        }
        
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper endDeployRoles(): successfully completed");
    }

    /**
     * Does nothing but log; no roles are removed here.
     */
    public void undeployAllRoles( DeployRoleHandle handle )
        throws RoleRemovalException
    {
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper undeployAllRoles(): completed");
    }

    public void deleteApplicationRoles( ApplicationInfo appInfo )
        throws RoleRemovalException
    {
        if (appInfo == null)
          throw new RoleRemovalException(SecurityLogger.getApplicationInformationNotSupplied());

        String appId  = appInfo.getApplicationIdentifier();
        ApplicationInfo.ComponentType compType = appInfo.getComponentType();
        String compName = appInfo.getComponentName();

        if (log.isDebugEnabled()) {
            log.debug("Default RoleMapper deleteApplicationRoles(): " + appId);
            log.debug("    Component Type: " + compType );
            if (compName != null) log.debug("    Component Name: " + compName );
        }
        
        try {
            // Converts the component type enum read from appInfo to the engine's integer code.
            int componentType = CompType.getComponentType( compType );
            // Removal is scoped by application ID, component type and component name; a not-found
            // result below is still a success.
            mEngine.applicationDeletedRoles( appId, componentType, compName );
        }
        catch (EnFinderException efe) {
            if (log.isDebugEnabled())  log.debug("Default RoleMapper deleteApplicationRoles(): not found" );
        }
        catch (EnRemoveException ere) {
            throw new RoleRemovalException(SecurityLogger.getRoleRemovalError(),ere);
        }

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deleteApplicationRoles(): successfully completed");
    }

    /**
     * Plain data holder created by startDeployRoles; its package-visible fields are read directly
     * by endDeployRoles.
     */
    private class DeployRoleHandleImpl  implements DeployRoleHandle{

        String appId;
        ApplicationInfo.ComponentType compType; 
        String compName;
        long startTime;

        DeployRoleHandleImpl (String appId, ApplicationInfo.ComponentType compType, String compName, long startTime) {
            this.appId = appId;
            this.compType = compType;
            this.compName = compName;
            this.startTime = startTime;
        }

        public String toString() {
            // Gives "myapp:web" when a component name exists and "myapp" when it is null.
            return appId + ((compName!=null)?(":"+compName):"");
        }

    }

    public void createApplicationVersion(java.lang.String appIdentifier, java.lang.String sourceAppIdentifier) throws ApplicationVersionCreationException
    {

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper createApplicationVersion(): "
                    + appIdentifier + " with source " + sourceAppIdentifier);

        // With no source application there is nothing to copy, so the new version starts with no
        // roles copied.
        if (sourceAppIdentifier == null)
          return;

        try {
            // Copies the source application's roles under the new application identifier.
            mEngine.applicationCopyRoles( sourceAppIdentifier, appIdentifier );
        }

        catch (EnCreateException ece) {
           throw new ApplicationVersionCreationException(SecurityLogger.getAppVersionCreateRoleError(appIdentifier), ece);
        }
        
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper createApplicationVersion(): successfully completed");
    }

    public void deleteApplicationVersion( java.lang.String appIdentifier )
        throws ApplicationVersionRemovalException
    {

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deleteApplicationVersion(): with application name of "
                    + appIdentifier);

        try {
            // Passes 0 and null in place of a component type and name, the same call
            // deleteApplication makes; not-found is treated as success.
            mEngine.applicationDeletedRoles( appIdentifier, 0, null );

        }
        catch (EnFinderException efe) {
            if (log.isDebugEnabled())  log.debug("Default RoleMapper deleteApplicationVersion(): not found" );
        }
        catch (EnRemoveException ere) {
            throw new ApplicationVersionRemovalException(SecurityLogger.getRoleRemovalError(),ere);
        }
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deleteApplicationVersion(): successfully completed");
    }

    public void deleteApplication( java.lang.String appName )
        throws ApplicationRemovalException
    {

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deleteApplication(): with application name of "
                    + appName);

        try {
            // Same engine call as deleteApplicationVersion; only the thrown exception type
            // differs.
            mEngine.applicationDeletedRoles( appName, 0, null );

        }
        catch (EnFinderException efe) {
            if (log.isDebugEnabled())  log.debug("Default RoleMapper deleteApplication(): not found" );
        }
        catch (EnRemoveException ere) {
            throw new ApplicationRemovalException(SecurityLogger.getRoleRemovalError(),ere);
        }
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper deleteApplication(): successfully completed");
    }



    //========================================
    //   Methods of RoleConsumerFactory Interface
    //========================================
	public RoleConsumer getRoleConsumer() {
		// The provider also serves as its own RoleConsumer.
		return this;
	}
  
    //========================================
    //   Methods of RoleConsumer Interface
    //========================================

	// Returns a *new instance* of RoleCollectionHandler per invocation,
	// or null when the roles of this collection have already been consumed.
	public RoleCollectionHandler getRoleCollectionHandler(RoleCollectionInfo info) 
		throws ConsumptionException {

        String name = info.getName();
		String version = info.getVersion();
		String timeStamp = info.getTimestamp();

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper    getRoleCollectionHandler():      name: " + name );

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper    getRoleCollectionHandler():      version: " + version );

        if (log.isDebugEnabled())
          log.debug("Default RoleMapper    getRoleCollectionHandler():      timestamp: " + timeStamp );
 
        try {
    	    // Storage errors while reading the stored collection info are wrapped in
    	    // ConsumptionException.
    	    ERoleCollectionInfo roleCollectionInfo = mEngine.fetchRoleCollectionInfo(name);
            // A new handler is returned only when the collection is not yet consumed; otherwise
            // execution falls through to return null.
            if (!isRolesConsumed(roleCollectionInfo, name, version, timeStamp))
        	    return new RoleCollectionHandlerImpl(helper, roleCollectionInfo, name, version, timeStamp);
        }
        catch (EnStorageException exc) {
            throw new ConsumptionException(exc);
        }
        
        if (log.isDebugEnabled())
          log.debug("Default RoleMapper getRoleCollectionHandler(): role consumption skipped");
          
        // Null tells the caller this collection's roles need no consuming.
        return null;
	}
    
    // check to see if roles were pulled from a specific role collection
    // already, return false if the version number or timestamp are out 
    // of date
    private boolean isRolesConsumed(ERoleCollectionInfo roleCollectionInfo, String name, 
        String version, String timeStamp) {
        if (roleCollectionInfo != null) {
            String setVersion = roleCollectionInfo.getVersion();
            String setTimestamp = roleCollectionInfo.getTimestamp();
            // Consumed only if both values match what is stored; for example stored version "1"
            // with timestamp "t1" against incoming "1" and "t2" returns false, so a new handler is
            // created. A null stored info always counts as not consumed.
            if (version.equals(setVersion) && timeStamp.equals(setTimestamp))
                return true;
        }
        return false;        
    }
    
    private String getResourcePrefix(Resource res) {
        // we have no generic way to get the actual resource. There is,
        // however, a toString() convention that resources are of the form:
        // type,key1,,,,,valN
        // we can parse the first 2 parts to create a resource prefix when
        // needed
        String resId = res.toString();
        // Cuts the resource string after its second comma: "a,b,c,d" has commas at 1 and 3, giving
        // substring(0,4) = "a,b,". A string with fewer than two commas returns null.
        int idx = resId.indexOf(',');
        if (idx == -1)
            return null;
        idx = resId.indexOf(',', idx+1);
        if (idx == -1)
            return null;
        return resId.substring(0, idx+1);
    }
}
