/*
 * Adapts a shared entitlement engine to the security provider interfaces. initialize resolves the
 * realm and domain names, loads an LDIF template and obtains the engine through the process-wide
 * DefaultAuthorizationUtils instance, keeping both in static fields that every instance of this
 * class then uses. Access checks turn the engine's Boolean verdict into PERMIT, DENY or ABSTAIN.
 * Deployment runs as startDeployPolicies, then any number of policy, unchecked or excluded
 * deployments, then endDeployPolicies, which hands the handle's start time to the engine's
 * cleanup. Other methods copy or delete an application's stored resources, and a policy collection
 * handler is returned only when the incoming version or timestamp differs from the stored one.
 */
package weblogic.security.providers.authorization;

import java.security.AccessController;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.entitlement.data.EPolicyCollectionInfo;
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
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationInfo.ComponentType;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.PolicyCollectionInfo;
import weblogic.security.spi.PolicyConsumer;
import weblogic.security.spi.PolicyConsumerFactory;
import weblogic.security.spi.Resource;
import weblogic.security.spi.ResourceCreationException;
import weblogic.security.spi.ResourceRemovalException;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;
import weblogic.security.utils.CompType;
import weblogic.security.utils.ProviderUtils;
import weblogic.security.utils.SecurityUtils;

public class DefaultAuthorizationProviderImpl implements 
                                         DeployableAuthorizationProviderV2, 
                                         AccessDecision, 
                                         VersionableApplicationProvider, 
                                         PolicyConsumer,
                                         PolicyConsumerFactory {

   /**
    * Static and shared by every instance; initialize sets it, and every other method dereferences
    * it, so initialize must run before any of them.
    */
   private static DefaultAuthorizationUtils helper = null;
   /**
    * Static engine reference taken from helper in initialize; access checks, deployment and
    * application removal all go through it.
    */
   private static EEngine mEngine = null;
   private static LoggerWrapper log =
      LoggerWrapper.getInstance("SecurityAtz");

   /**
    * Read once at class load, so changing the setting later has no effect on whether context
    * handlers are dumped.
    */
   private static final boolean DUMP_CTX =
      SecurityUtils.logContextHandlerEnabled();

   /**
    * Kernel identity obtained through a privileged action and used only to read the domain name
    * from the runtime management service.
    */
   private static final AuthenticatedSubject kernelId =
         (AuthenticatedSubject)
         AccessController.doPrivileged(
           PrivilegedActions.getKernelIdentityAction());

   public void initialize(
      ProviderMBean props, SecurityServices zpservices) {

      if (log.isDebugEnabled()) 
         log.debug("**** Default Authorization initialize(): " +
            (props == null ? "Not using" : "Using") + " ProviderMBean");

      // Fallback used when no ProviderMBean is given; in that case realm stays null and is passed
      // as null to the LDIF template loader.
      String mRealm = "myrealm";
      RealmMBean realm = null;

      if (props != null) {
         realm = props.getRealm();
         mRealm = realm.getName();
      }

      String mDomain =
         ManagementService.getRuntimeAccess(kernelId).getDomainName();

      if (log.isDebugEnabled()) {

         log.debug("**** Default Authorization initialize(): " +
            "Realm name is " + mRealm);

         log.debug("**** Default Authorization initialize(): " +
            "Domain name is " + mDomain);

         log.debug("Default Authorization loading LDIF template");
      }

      // The template is loaded for this domain and realm before the engine is fetched.
      ProviderUtils.loadLDIFAuthorizerTemplate(mDomain, realm);

      // DefaultAuthorizationUtils.get only builds its instance on the first call, so a later
      // initialize with different names still gets the first domain and realm.
      helper = DefaultAuthorizationUtils.get(mDomain, mRealm);
      this.mEngine = helper.getEngine();
   }


   public String getDescription() {

      return "Weblogic Default Authorization provider. " +
             "Engine:" + DefaultAuthorizationUtils.getEngineVersion();
   }

   public void shutdown() {
      if (log.isDebugEnabled())
        log.debug("Shutting down Default Authorization - noop");
   }

   /* DeployableAuthorizationProviderV2 provides */
   public AccessDecision getAccessDecision() {
      // The provider itself serves as the AccessDecision, so decisions use the same static engine.
      return this;
   }

   /* AccessDecision provides */
   public Result isAccessAllowed(
         Subject sub, Map roleMap, Resource res, 
         ContextHandler cxh, Direction dir) {

      // Everything in this block is debug output only; the decision itself comes from the engine
      // evaluation below.
      if (log.isDebugEnabled()) {
         log.debug("Default Authorization isAccessAllowed(): input arguments:");
         log.debug("\t" + SubjectUtils.displaySubject(sub));
         log.debug("\tRoles:" + roleMap);
         log.debug("\tResource: " + helper.resource2UniqueID(res));
         log.debug("\tDirection: " + 
                   (dir == null ? null : dir.toString()));
         log.debug("\tContext Handler: ");
         if (DUMP_CTX)
            SecurityUtils.logContextHandler(
               "DefaultAuthorizationProviderImpl", log, cxh);
      }

      // The engine answers with a three-state Boolean: null becomes ABSTAIN, TRUE becomes PERMIT
      // and FALSE becomes DENY.
      Boolean ret = mEngine.evaluate(sub, roleMap, res, cxh);

      Result result = Result.ABSTAIN;

      if (ret != null)
         result = (ret.booleanValue() ? Result.PERMIT : Result.DENY);

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization isAccessAllowed(): returning " 
            + result);
      }

      return result;
   }

   public boolean isProtectedResource(Subject sub, Resource res) {

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization isProtectedResource(" +
                   helper.resource2UniqueID(res) + ")");
      }
      // A resource counts as protected only when the engine holds a policy resource for it; a null
      // lookup result means unprotected.
      return (mEngine.getPolicyResource(res) != null);
   }

   /**
    * Carries the application id, component type, component name and start time from
    * startDeployPolicies to endDeployPolicies; the provider keeps no other per-deployment state.
    */
   private class DeployPolicyHandleImpl implements DeployPolicyHandle {

      String appId;
      ComponentType compType;
      String compName;
      long startTime;

      DeployPolicyHandleImpl(
         String appId, ComponentType compType, 
         String compName, long time) {
         this.appId = appId;
         this.compType = compType;
         this.compName = compName;
         this.startTime = time;
      }

      /**
       * For example, application "app" with component "web" prints as "app:web", and with no
       * component name just "app".
       */
      public String toString() {
         return appId +
                ((compName != null) ? ":" + compName : "");
      }
   }

   public DeployPolicyHandle startDeployPolicies(
      ApplicationInfo info) throws DeployHandleCreationException {

      // A null ApplicationInfo is rejected here, so every handle this class returns has its fields
      // taken from a real ApplicationInfo.
      if (info == null)
         throw new DeployHandleCreationException(
            SecurityLogger.getApplicationInformationNotSupplied());

      String appId      = info.getApplicationIdentifier();
      ComponentType cType = info.getComponentType();
      String cName      = info.getComponentName();

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization startDeployPolicies(): " + appId);
         log.debug("    Component Type: " + cType);
         if (cName != null)
            log.debug("    Component Name: " + cName);
      }
      // Record starting time
      return new DeployPolicyHandleImpl(appId, cType, cName, 
                                         System.currentTimeMillis());
   }


   /**
    * Stores one policy for one resource, keyed by the resource's string form: it first tries to
    * update an existing entry and creates a new one only when the engine reports the entry is
    * missing.
    */
   private void deployPolicy(Resource res, String[] polExprs) 
      throws ResourceCreationException {

      String resNames[] = new String[1];
      resNames[0] = helper.resource2UniqueID(res);

      // try to update existing entry
      // but if it doesn't exist, either add a new one or drop the request
      try {
         // An EnFinderException from the update falls through to the create attempt below; an
         // EnCreateException from the update is wrapped as a failed-to-set error.
         mEngine.setResourceEntitlements(resNames, polExprs, true);
      } catch (EnFinderException fe) {
         if (log.isDebugEnabled())
            log.debug(
                "Default Authorization deployPolicy(): " +
                "setResourceEntitlements threw a FinderException, create the resource");

         try {
            // A duplicate key here means the entry appeared between the update and the create; it
            // is ignored and the method returns normally without retrying the update.
            mEngine.createResources(resNames, polExprs, true);
         } catch (EnDuplicateKeyException de) {
            // benign
         } catch (EnCreateException ce) {
            // Create failures are reported with a different message from update failures, so the
            // logged cause tells which step failed.
            throw new ResourceCreationException(
               SecurityLogger.getFailedToCreateResource(), ce);
         }
      } catch (EnCreateException e) {
         throw new ResourceCreationException(
            SecurityLogger.getFailedToSetResource(), e);
      }

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deployPolicy(): " +
            "policy " + polExprs[0] + 
            " successfully deployed for resource " + resNames[0]);
   }

   /**
    * All given roles are combined into one expression by Parser.roles2Expr and stored as a single
    * policy; with debug logging on, roles must be non-null because the loop reads its length.
    */
   public void deployPolicy(
        DeployPolicyHandle handle, Resource res, String[] roles)
        throws ResourceCreationException {

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization deployPolicy(): " +
            "Resource: " + helper.resource2UniqueID(res));
         log.debug("Default Authorization deployPolicy(): Role:");
         for (int i = 0; i < roles.length; i++) {
            log.debug("\troleName: " + roles[i]);
         }
      }
      String[] polExpr = new String[1];
      // Only this one combined expression is stored, so it replaces whatever expression the
      // resource held before.
      polExpr[0] = Parser.roles2Expr(roles);

      if (log.isDebugEnabled())
         log.debug("Default Authorization deployPolicy(): " +
            "Built role expression of " + polExpr[0]);

      deployPolicy(res, polExpr);
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deployPolicy(): " +
            "successfully completed");
   }

   /**
    * Same path as deployPolicy, but the stored expression comes from Parser.uncheckedExpr instead
    * of from a role list.
    */
   public void deployUncheckedPolicy(
        DeployPolicyHandle handle, Resource res)
        throws ResourceCreationException {

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization deployUncheckedPolicy(): " +
            "Resource: " + helper.resource2UniqueID(res));
      }
      String polExpr[] = new String[1];
      polExpr[0] = Parser.uncheckedExpr();

      if (log.isDebugEnabled())
         log.debug("Default Authorization deployUncheckedPolicy(): " +
            "Built expression of " + polExpr[0]);

      deployPolicy(res, polExpr);
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deployUncheckedPolicy(): " +
            "successfully completed");
   }

   /**
    * Same path as deployPolicy, but the stored expression comes from Parser.excludedExpr.
    */
   public void deployExcludedPolicy(
        DeployPolicyHandle handle, Resource res)
        throws ResourceCreationException {

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization deployExcludedPolicy(): " +
            "Resource: " + helper.resource2UniqueID(res));
      }
      String polExpr[] = new String[1];
      polExpr[0] = Parser.excludedExpr();

      if (log.isDebugEnabled())
         log.debug("Default Authorization deployExcludedPolicy(): " +
            "Built expression of " + polExpr[0]);

      deployPolicy(res, polExpr);
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deployExcludedPolicy(): " +
            "successfully completed");
   }


   public void endDeployPolicies(DeployPolicyHandle handle)
        throws ResourceCreationException {

      // A null handle is rejected before the cast, which would otherwise fail with a
      // NullPointerException on the field reads.
      if (handle == null)
         throw new ResourceCreationException(
            SecurityLogger.getDeployHandleNotSupplied());

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization endDeployPolicies(): " + handle);

      // The cast needs a handle produced by this class's startDeployPolicies; any other
      // DeployPolicyHandle implementation throws ClassCastException.
      DeployPolicyHandleImpl myHandle = (DeployPolicyHandleImpl) handle;

      try {
         // The engine takes the component type as an int, so the ComponentType enum is converted
         // through CompType first.
         int compTypeInt = CompType.getComponentType(myHandle.compType);
         mEngine.cleanupAfterDeployResources(
            myHandle.appId, compTypeInt,
            myHandle.compName, myHandle.startTime);

      } catch (EnFinderException efe) {

         // Nothing found to clean up counts as success, so the method still completes normally.
         if (log.isDebugEnabled())
            log.debug("Default Authorization endDeployPolicies(): not found");

      } catch (EnRemoveException ere) {

         // A removal failure during cleanup is reported as a ResourceCreationException, the only
         // checked exception this method declares.
         throw new ResourceCreationException(
            SecurityLogger.getPolicyRemovalError(), ere);
      }
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization endDeployPolicies(): " +
            "successfully completed");
   }

   public void undeployAllPolicies(DeployPolicyHandle handle)
        throws ResourceRemovalException {
      // Only writes a debug message; the engine is not called and nothing is removed here.
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization undeployAllPolicies(): completed");
   }


   public void deleteApplicationPolicies(
      ApplicationInfo info) throws ResourceRemovalException {

      // Without ApplicationInfo there is no application id to delete by, so the call fails before
      // touching the engine.
      if (info == null)
         throw new ResourceRemovalException(
            SecurityLogger.getApplicationInformationNotSupplied());

      String appId = info.getApplicationIdentifier();
      ComponentType cType  = info.getComponentType();
      String cName = info.getComponentName();

      if (log.isDebugEnabled()) {
         log.debug("Default Authorization deleteApplicationPolicies(): " + appId);
         log.debug("    Component Type: " + cType);
         if (cName != null)
            log.debug("    Component Name: " + cName);
      }


      try {
         // Removes stored resources matching this application, converted component type and
         // component name; a missing entry is logged and treated as success.
         mEngine.applicationDeletedResources(appId, CompType.getComponentType(cType), cName);
      } catch (EnFinderException efe) {
         if (log.isDebugEnabled())
            log.debug("Default Authorization deleteApplicationPolicies(): not found");
      } catch (EnRemoveException ere) {
         throw new ResourceRemovalException(
          SecurityLogger.getPolicyRemovalError(), ere);
      }

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deleteApplicationPolicies(): " +
            "successfully completed");
   }

   public void createApplicationVersion(
      String newAppName, String oldAppName)
      throws ApplicationVersionCreationException {

      if (log.isDebugEnabled())
         log.debug("Default Authorization createApplicationVersion(): " +
                   newAppName + " with source " + oldAppName);

      // With no source version nothing is copied and the new version starts with no stored
      // policies.
      if (oldAppName == null) {
         // no source version to copy policies from
         return;
      }

      try {
         // Copies the old version's stored resources under the new application name; a create
         // failure is wrapped with the new name in the message.
         mEngine.applicationCopyResources(oldAppName, newAppName);

      } catch (EnCreateException ece) {
         throw new ApplicationVersionCreationException(
           SecurityLogger.getAppVersionCreatePolicyError(
              newAppName), ece);
      }

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization createApplicationVersion(): " +
            "successfully completed");
   }

   public void deleteApplicationVersion(String appName)
      throws ApplicationVersionRemovalException {

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deleteApplicationVersion(): with application name of " +
            appName);

      try {
         // Passes component type 0 and a null component name, unlike deleteApplicationPolicies,
         // which passes the converted type and name from ApplicationInfo.
         mEngine.applicationDeletedResources(appName, 0, null);

      } catch (EnFinderException efe) {

         if (log.isDebugEnabled())
            log.debug("Default Authorization deleteApplicationVersion(): " +
                      "not found");

      } catch (EnRemoveException ere) {

         throw new ApplicationVersionRemovalException(
            SecurityLogger.getPolicyRemovalError(), ere);
      }
      if (log.isDebugEnabled())
         log.debug("Default Authorization deleteApplicationVersion(): " +
                   "successfully completed");
   }

   public void deleteApplication(String appName)
      throws ApplicationRemovalException {

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deleteApplication(): with application name of " +
            appName);

      try {
         // Same engine call and arguments as deleteApplicationVersion; only the wrapping exception
         // type differs.
         mEngine.applicationDeletedResources(appName, 0, null);

      } catch (EnFinderException efe) {

         if (log.isDebugEnabled())
            log.debug("Default Authorization deleteApplication(): not found");

      } catch (EnRemoveException ere) {

         throw new ApplicationRemovalException(
            SecurityLogger.getPolicyRemovalError(), ere);
      }
      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization deleteApplication(): successfully completed");
   }


   public PolicyConsumer getPolicyConsumer() {
      // The provider itself acts as the PolicyConsumer, so collection handlers are obtained from
      // this same object.
      return this;
   }

   public PolicyCollectionHandler getPolicyCollectionHandler(
         PolicyCollectionInfo info) throws ConsumptionException {

      // info must be non-null, since its name, version and timestamp are read right away.
      String name      = info.getName();
      String version   = info.getVersion();
      String timeStamp = info.getTimestamp();

      if (log.isDebugEnabled()) {
         log.debug(
            "Default Authorization getPolicyCollectionHandler(): " +
            "     name: " + name);
         log.debug(
            "Default Authorization getPolicyCollectionHandler(): " +
            "  version: " + version);
         log.debug(
            "Default Authorization getPolicyCollectionHandler(): " +
            "timestamp: " + timeStamp);
      }

      try {
         // Looks up what is stored for this collection name; a storage failure is wrapped as a
         // ConsumptionException.
         EPolicyCollectionInfo pci = mEngine.fetchPolicyCollectionInfo(name);

         if (!isPolicyConsumed(pci, name, version, timeStamp))
            return new PolicyCollectionHandlerImpl(helper,pci,name,version,timeStamp);

      } catch (EnStorageException exc) {
         throw new ConsumptionException(exc);
      }

      if (log.isDebugEnabled())
         log.debug(
            "Default Authorization getPolicyCollectionHandler(): " +
            "policy consumption skipped");

      // A null return tells the caller the collection is already consumed and nothing needs
      // loading.
      return null;
   }

   /**
    * True only when a stored entry exists and both version and timestamp equal the incoming ones;
    * for example stored "1.0"/"T1" against incoming "1.0"/"T2" gives false, so a new handler is
    * returned.
    */
   private boolean isPolicyConsumed(EPolicyCollectionInfo pci, 
         String name, String version, String timeStamp) {

      // If we have no previous entry, the policy is not yet consumed
      if (pci != null) {
         // If version and timestamp match the ones in the
         // data store, we already consumed the policy

         String setVersion = pci.getVersion();
         String setTimestamp = pci.getTimestamp();

         // version and timeStamp must be non-null whenever a stored entry exists, because equals
         // is called on them.
         if (version.equals(setVersion) &&
             timeStamp.equals(setTimestamp)) {
             return true;
         }
      }
      return false;
   }

   // Given a resource, determine what kind of resource it is and return
   // its resource prefix.
   private String getResourcePrefix(Resource res) {
      // Returns the text up to and including the second comma; for "a,b,c" the commas are at 1 and
      // 3, so the result is "a,b,". Fewer than two commas gives null.
      String resId = res.toString();
      //should have at least two "," in resId: policy resource type
      //and top-level resource
      int idx = resId.indexOf(',');
      if (idx == -1)
         return null;

      idx = resId.indexOf(',', idx+1);
      if (idx == -1)
         return null;

      return resId.substring(0, idx+1);
   }
}
