package weblogic.security.providers.authorization;

import java.io.IOException;
import java.security.AccessController;
import java.util.Collection;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.entitlement.data.EnCreateException;
import weblogic.entitlement.data.EnCursor;
import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.data.EnRemoveException;
import weblogic.entitlement.data.EnStorageException;
import weblogic.logging.Loggable;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.DeployableAuthorizerImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.SecurityLogger;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.utils.AdminServerListener;
import weblogic.security.utils.ProviderUtils;
import weblogic.security.utils.ResourceUtils;

/**
 * Provides policy management using the default authorizer: the policy editor behind
 * DefaultAuthorizerMBean. Its twin for roles is DefaultRoleMapperImpl.
 */
public class DefaultAuthorizerImpl extends DeployableAuthorizerImpl
{
    private final static String LOG_PREFIX = "DefaultAuthorizerImpl.";

    private DefaultPredicateMgrImpl predEditor = null;
    private DefaultAuthorizationUtils helper = null;

    private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityAtz");

    private static final AuthenticatedSubject kernelId =
        (AuthenticatedSubject) AccessController.doPrivileged(
            PrivilegedActions.getKernelIdentityAction());

    public DefaultAuthorizerImpl(ModelMBean base) throws MBeanException {
        super(base);
    }

    /**
     * One-time lazy set-up of the helper of this realm.
     */
    private synchronized void init() throws MBeanException {
        if (helper != null)
            return;

        try {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + "init()");

            DefaultAuthorizerMBean authorizerMBean =
                    (DefaultAuthorizerMBean)getProxy();
            RealmMBean realm = authorizerMBean.getRealm();
            String domainName = ManagementService
                .getRuntimeAccess(kernelId).getDomainName();
            ProviderUtils.loadLDIFAuthorizerTemplate(domainName, realm);
            helper = DefaultAuthorizationUtils.get(domainName, realm.getName());
        } catch (Exception ex) {
            throw new MBeanException(ex, SecurityLogger.getDefAuthorizerInitFailed(ex.getMessage()));
        }
    }

    /**
     * Creates the policy of a resource.
     *
     * @param resourceId the encoded form of a resource identifier.
     * @param expression the policy's entitlement expression.
     */
    public void createPolicy(String resourceId, String expression)
        throws MBeanException, CreateException, AlreadyExistsException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "createPolicy(" + resourceId + "," + expression + ")");

        try {
            checkAdminAvailable("createPolicy()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, expression, ioe);
            throw new CreateException(ioe.getMessage(), ioe);
        }
        try {
            helper.getEngine().createResources(new String[]{resourceId}, new String[]{expression}, false);
            audit(AuditSeverity.SUCCESS, "Deploy Authorization Policy", resourceId, expression, null);
        } catch (EnCreateException ex) {
            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, expression, ex);
            throw new CreateException(ex);
        } catch (EnDuplicateKeyException ex) {
            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, expression, ex);
            throw new AlreadyExistsException(ex);
        } catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Deploy Authorization Policy", resourceId, expression, ex);
            throw ex;
        }
    }

    /**
     * Removes the policy of a resource.
     */
    public void removePolicy(String resourceId)
        throws MBeanException, RemoveException, NotFoundException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "removePolicy(" + resourceId + ")");

        try {
            checkAdminAvailable("removePolicy()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, ioe);
            throw new RemoveException(ioe.getMessage(), ioe);
        }
        try {
            helper.getEngine().removeResources(new String[]{resourceId});
            audit(AuditSeverity.SUCCESS, "Undeploy Authorization Policy", resourceId, null, null);
        } catch (EnRemoveException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, ex);
            throw new RemoveException(ex);
        } catch (EnFinderException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, ex);
            throw new NotFoundException(ex);
        } catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Authorization Policy", resourceId, null, ex);
            throw ex;
        }
    }

    /**
     * The policy expression of a resource.
     */
    public String getPolicyExpression(String resourceId)
        throws MBeanException, NotFoundException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getPolicyExpression(" + resourceId + ")");

        try {
            return helper.getEngine().getResourceEntitlements(new String[]{resourceId})[0];
        } catch (EnFinderException ex) {
            throw new NotFoundException(ex);
        }
    }

    /**
     * Replaces the policy expression of a resource.
     */
    public void setPolicyExpression(String resourceId, String expression)
        throws MBeanException, CreateException, NotFoundException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "setPolicyExpression(" + resourceId + "," + expression + ")");

        try {
            checkAdminAvailable("setPolicyExpression()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, expression, ioe);
            throw new CreateException(ioe.getMessage(), ioe);
        }
        try {
            helper.getEngine().setResourceEntitlements(new String[]{resourceId}, new String[]{expression}, false);
            audit(AuditSeverity.SUCCESS, "Update Authorization Policy", resourceId, expression, null);
        } catch (EnCreateException ex) {
            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, expression, ex);
            throw new CreateException(ex);
        } catch (EnFinderException ex) {
            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, expression, ex);
            throw new NotFoundException(ex);
        } catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Update Authorization Policy", resourceId, expression, ex);
            throw ex;
        }
    }

    /**
     * Whether a resource has a policy.
     */
    public boolean policyExists(String resourceId) throws MBeanException {
        init();
        try {
            helper.getEngine().getResourceEntitlements(new String[]{resourceId});
            return true;
        } catch (EnFinderException ex) {
            return false;
        }
    }

    /**
     * The resource ids of the policies of a resource type ("<url>"), of every policy for null.
     */
    public String[] getResourceNames(String resourceType) throws MBeanException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getResourceNames(" + resourceType + ")");

        String pattern = resourceType == null ? "" : "type=" + resourceType + "*";
        try {
            Collection names = helper.getEngine().getResourceNames(pattern);
            return (String[])names.toArray(new String[names.size()]);
        } catch (EnStorageException ex) {
            handleRuntimeException(ex, SecurityLogger.getDefAuthorizerSearchFailedLoggable(ex.getMessage()));
            return null;
        }
    }

    /**
     * Lists every policy; more than a positive returnValueLimit is refused.
     */
    public String listAllPolicies(int returnValueLimit)
        throws MBeanException, InvalidParameterException {
        return list(null, null, returnValueLimit);
    }

    /**
     * Lists the policies of a resource type.
     */
    public String listPoliciesByResourceType(String resourceType, int returnValueLimit)
        throws MBeanException, InvalidParameterException {
        init();
        try {
            return list(ResourceUtils.getResourceTypeNameFilter(resourceType), null, returnValueLimit);
        } catch (IllegalArgumentException exc) {
            throw new InvalidParameterException(exc.getMessage());
        }
    }

    /**
     * Lists the policies of the resources below a resource.
     */
    public String listChildPolicies(String resourceId, int returnValueLimit)
        throws MBeanException, InvalidParameterException {
        init();
        try {
            ResourceUtils.SearchHelper searchHelper = ResourceUtils.getChildSearchHelper(resourceId);
            return list(searchHelper.getNameFilter(), new CursorFilterImpl(searchHelper), returnValueLimit);
        } catch (IllegalArgumentException exc) {
            throw new InvalidParameterException(exc.getMessage());
        }
    }

    private String list(String nameFilter, CursorFilterImpl filter, int returnValueLimit)
        throws MBeanException, InvalidParameterException {
        init();
        if (log.isDebugEnabled())
            log.debug(LOG_PREFIX + "list(" + nameFilter + "," + returnValueLimit + ")");
        try {
            EnCursor enCursor = helper.getEngine().listResources(nameFilter, returnValueLimit, filter);
            return AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throw new InvalidParameterException(exc.getMessage());
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefAuthorizerSearchFailedLoggable(e.getMessage()));
            return null;
        }
    }

    /**
     * The properties of the cursor's current policy: ResourceId and Expression.
     */
    public Properties getCurrentProperties(String cursor)
        throws MBeanException, InvalidCursorException {
        init();
        try {
            return AtzListerManager.getCurrentProperties(cursor);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefAuthorizerSearchFailedLoggable(e.getMessage()));
            return null;
        }
    }

    public boolean haveCurrent(String cursor)
        throws MBeanException, InvalidCursorException {
        init();
        return AtzListerManager.haveCurrent(cursor);
    }

    /**
     * Advances the cursor if it has a current value, otherwise closes it.
     */
    public void advance(String cursor)
        throws MBeanException, InvalidCursorException {
        init();
        if (AtzListerManager.haveCurrent(cursor)) {
            AtzListerManager.advance(cursor);
        } else {
            AtzListerManager.close(cursor);
        }
    }

    public void close(String cursor)
        throws MBeanException, InvalidCursorException {
        init();
        AtzListerManager.close(cursor);
    }

    private void audit(AuditSeverity severity, String eventType, String resourceId, String policy, Exception ex) {
        helper.auditPolicy(severity, eventType, resourceId, policy, ex);
    }

    // +++ predicates +++
    private DefaultPredicateMgrImpl getPredEditor()
        throws MBeanException {
        if (predEditor != null)
            return predEditor;

        init();
        predEditor = new DefaultPredicateMgrImpl(helper);
        return predEditor;
    }

    public boolean isRegisteredPredicate(String predClassName)
        throws MBeanException {
        return getPredEditor().isRegisteredPredicate(predClassName);
    }

    public String[] getRegisteredPredicates(String nameFilter)
        throws MBeanException {
        return getPredEditor().getRegisteredPredicates(nameFilter);
    }

    public void registerPredicate(String predClassName)
        throws AlreadyExistsException, InvalidPredicateException,
                MBeanException {
        getPredEditor().registerPredicate(predClassName);
    }

    public void unregisterPredicate(String predClassName)
        throws NotFoundException, MBeanException {
        getPredEditor().unregisterPredicate(predClassName);
    }
    // --- predicates ---

    private void handleRuntimeException(RuntimeException exc, Loggable loggable)
        throws MBeanException
    {
        if (log.isDebugEnabled())
            log.debug("Exception: " + exc.toString());
        throw new MBeanException(exc, loggable.getMessage());
    }

    private void checkAdminAvailable(String method) throws IOException {
        if (!AdminServerListener.isAdminServerAvailable()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + method + ": Admin Server Unavailable");
            throw new IOException(com.bea.common.security.SecurityLogger
                    .getManagementOperationUnsupported());
        }
    }
}
