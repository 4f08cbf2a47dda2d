package weblogic.security.providers.authorization;

import java.io.IOException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.entitlement.data.ERoleId;
import weblogic.entitlement.data.EnCreateException;
import weblogic.entitlement.data.EnCursor;
import weblogic.entitlement.data.EnCursorRoleFilter;
import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.data.EnRemoveException;
import weblogic.entitlement.data.EnStorageException;
import weblogic.logging.Loggable;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.DeployableRoleMapperImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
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
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.Resource;
import weblogic.security.utils.AdminServerListener;
import weblogic.security.utils.ProviderUtils;
import weblogic.security.utils.ResourceUtils;

/**
 * Provides role management using the default role mapper.
 */
public class DefaultRoleMapperImpl extends DeployableRoleMapperImpl
{
    private final static String LOG_PREFIX = "DefaultRoleMapperImpl.";
    /**
     * Shared zero-length array. It is both the default result of listAllRolesAndURIs and the type
     * argument to toArray.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Created on the first predicate call by getPredEditor.
     */
    private DefaultPredicateMgrImpl predEditor = null;
    private DefaultAuthorizationUtils helper = null;

    private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityRoleMap");

    /**
     * Fetched once under doPrivileged and reused for the runtime lookup of the domain name.
     */
    private static final AuthenticatedSubject kernelId =
        (AuthenticatedSubject) AccessController.doPrivileged(
            PrivilegedActions.getKernelIdentityAction());

    //
    // Helper functions for import/export
    //
    private String realmName;
    private String domainName;
    private String[] importFormats;
    private String[] exportFormats;
    private Hashtable cursors;

    public DefaultRoleMapperImpl(ModelMBean base) throws MBeanException{
        super(base);
    }

    /**
     * One-time lazy set-up, guarded by helper. helper is assigned only after the template load
     * succeeds, so a failed attempt leaves helper null and the next call starts over. realmName
     * and domainName here are locals; the fields with those names are filled only by
     * initImportExport.
     */
    private synchronized void init() throws MBeanException {
        if (helper != null) 
            return;

        try {
            if (log.isDebugEnabled()) 
                log.debug(LOG_PREFIX + "init()");

            DefaultRoleMapperMBean roleMapperMBean =
                    (DefaultRoleMapperMBean)getProxy();
            RealmMBean realm = roleMapperMBean.getRealm();
            String realmName = realm.getName();

            String domainName = ManagementService
                .getRuntimeAccess(kernelId).getDomainName();
            ProviderUtils.loadLDIFRoleMapperTemplate(domainName, realm);
            helper = DefaultAuthorizationUtils.get(domainName, realmName);
            cursors = new Hashtable();

        } catch (Exception ex) {
            throw new MBeanException(ex, SecurityLogger.getDefRoleMapperInitFailed(ex.getMessage()));
        }
    }     

    /**
     * Creates a named role and associates the required entitlement to the
     * role.
     *
     * @param resourceId the encoded form of a resource identifer.
     * @param roleName a role name that will be unique within a realm.
     * @param expression a role's entitlement expression.
     *
     * @exception MBeanException
     * @exception CreateException
     * @exception AlreadyExistsException
     */
    public void createRole(String resourceId,
                           String roleName,
                           String expression)
            throws MBeanException, 
                   CreateException, 
                   AlreadyExistsException {
        // Delegates with no auxiliary data.
        createRole(resourceId, roleName, expression, (String)null);
    }
    
    public void createRole(String resourceId, String roleName, String expression, String auxiliary)
        throws MBeanException, CreateException, AlreadyExistsException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "createRole(" + resourceId + "," +
                      roleName + "," + expression + "aux:" + auxiliary + ")");
        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new CreateException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            // The admin server check comes before the engine call, so nothing is written while it
            // is unavailable. Its IOException is audited and turned into this method's own checked
            // CreateException.
            checkAdminAvailable("createRole()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Deploy Role", resourceId, roleName, expression, ioe);
            throw new CreateException(ioe.getMessage(), ioe);
        }
        try {
       
            ERoleId[] roleIds = {roleId};
            // The id, expression and auxiliary arrays are parallel and hold one entry each; a null
            // auxiliary is passed through as is.
            helper.getEngine().createRoles(roleIds, new String[]{expression}, new String[]{auxiliary}, false);
            audit(AuditSeverity.SUCCESS, "Deploy Role", resourceId, roleName, expression, null);
        } catch (EnCreateException ex) {
            audit(AuditSeverity.FAILURE, "Deploy Role", resourceId, roleName, expression, ex);
            throw new CreateException(ex);
        } catch (EnDuplicateKeyException ex) {
            audit(AuditSeverity.FAILURE, "Deploy Role", resourceId, roleName, expression, ex);
            // A duplicate id is audited as a failure and reported as AlreadyExistsException.
            throw new AlreadyExistsException(ex);
        }
        catch (RuntimeException ex) {
            // Any unchecked failure, including EnStorageException from the engine, is audited as a
            // failure and then rethrown unchanged. Together with the branches above, this means
            // every attempt that passed the admin check leaves an audit event.
            audit(AuditSeverity.FAILURE, "Deploy Role", resourceId, roleName, expression, ex);
            throw ex;
        }
    }

    /**
     * Removes a role from the realm.
     *
     * @param resourceId the encoded form of the resource identifier associated
     *        with the role.
     * @param roleName the role name.
     *
     * @exception MBeanException
     * @exception RemoveException
     * @exception NotFoundException
     */
    public void removeRole(String resourceId, String roleName)
        throws MBeanException, RemoveException, NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "removeRole(" + resourceId + "," + roleName + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new NotFoundException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            checkAdminAvailable("removeRole()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Undeploy Role", resourceId, roleName, null, ioe);
            throw new RemoveException(ioe.getMessage(), ioe);
        }
        try {
            ERoleId[] roleIds = {roleId};
            helper.getEngine().removeRoles(roleIds);
            audit(AuditSeverity.SUCCESS, "Undeploy Role", resourceId, roleName, null, null);
        } catch (EnRemoveException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Role", resourceId, roleName, null, ex);
            throw new RemoveException(ex);
        } catch (EnFinderException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Role", resourceId, roleName, null, ex);
            // Removing a role the engine cannot find is audited as a failure and reported as
            // NotFoundException.
            throw new NotFoundException(ex);
        }
        catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Undeploy Role", resourceId, roleName, null, ex);
            throw ex;
        }
    }

    /**
     * Finds the existing entitlement associated with the supplied role.
     *
     * @param resourceId the encoded form of the resource identifier associated
     *        with this role.
     * @param roleName the role name.
     *
     * @return the role's policy.
     *
     * @exception MBeanException
     * @exception NotFoundException
     */
    public String getRoleExpression(String resourceId, String roleName)
            throws MBeanException, NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRoleEntitlement(" + resourceId + "," + roleName + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new NotFoundException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            ERoleId[] roleIds = {roleId};
            String[] expressions =
                helper.getEngine().getRoleEntitlements(roleIds);
            // One id goes in, so the single returned expression is at index 0.
            return expressions[0];
        } catch (EnFinderException ex) {
            throw new NotFoundException(ex);
        }
    }

    /**
     * Same as getRoleExpression, but for the role's auxiliary data.
     */
    public String getRoleAuxiliary(String resourceId, String roleName)
        throws MBeanException, NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRoleAuxiliary(" + resourceId + "," + roleName + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new NotFoundException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            ERoleId[] roleIds = {roleId};
            String[] expressions =
                helper.getEngine().getRoleAuxiliary(roleIds);
            // As in getRoleExpression, the single requested id's auxiliary data is at index 0.
            return expressions[0];
        } catch (EnFinderException ex) {
            throw new NotFoundException(ex);
        }
    }

    /**
     * Assigns an entitlement expression to the supplied role name.
     *
     * @param resourceId the encoded form of the resource identifier associated
     *        with this role.
     * @param roleName the role name.
     * @param expression the role's entitlement expression.
     *
     * @exception MBeanException
     * @exception CreateException
     * @exception NotFoundException
     */
    public void setRoleExpression(String resourceId, String roleName,
        String expression) throws MBeanException, CreateException,
                NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "setRoleEntitlement(" + resourceId + "," + roleName + "," + expression + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new NotFoundException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            checkAdminAvailable("setRoleEntitlement()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, expression, ioe);
            throw new CreateException(ioe.getMessage(), ioe);
        }
        try {
            ERoleId[] roleIds = {roleId};
            helper.getEngine().setRoleEntitlements(roleIds,
                                                new String[]{expression}, false);
            audit(AuditSeverity.SUCCESS, "Update Role", resourceId, roleName, expression, null);
        } catch (EnCreateException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, expression, ex);
            throw new CreateException(ex);
        } catch (EnFinderException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, expression, ex);
            // Updating a role that does not exist is audited as a failure and reported as
            // NotFoundException; no role is created.
            throw new NotFoundException(ex);
        }
        catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, expression, ex);
            throw ex;
        }
    }

    /**
     * Same as setRoleExpression, but for the role's auxiliary data.
     * @param resourceId
     * @param roleName
     * @param auxiliary
     * @throws MBeanException
     * @throws CreateException
     * @throws NotFoundException
     */
    public void setRoleAuxiliary(String resourceId, String roleName, 
                                 String auxiliary)
        throws MBeanException, CreateException, NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "setRoleAuxiliary(" + resourceId + "," + roleName + "," + auxiliary + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            throw new NotFoundException(SecurityLogger.getUnknownResourceType(resourceId));

        try {
            checkAdminAvailable("setRoleAuxiliary()");
        } catch (IOException ioe) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, auxiliary, ioe);
            throw new CreateException(ioe.getMessage(), ioe);
        }
        try {
            ERoleId[] roleIds = {roleId};
            helper.getEngine().setRoleAuxiliary(roleIds,
                                                new String[]{auxiliary}, false);
            audit(AuditSeverity.SUCCESS, "Update Role", resourceId, roleName, auxiliary, null);
        } catch (EnCreateException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, auxiliary, ex);
            throw new CreateException(ex);
        } catch (EnFinderException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, auxiliary, ex);
            throw new NotFoundException(ex);
        }
        catch (RuntimeException ex) {
            audit(AuditSeverity.FAILURE, "Update Role", resourceId, roleName, auxiliary, ex);
            throw ex;
        }
    }
    
    /**
     * Checks for the existence of the named role within the realm.
     * Returns true if the role exists; otherwise returns false.
     */
    public boolean roleExists(String resourceId, String roleName)
            throws MBeanException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "roleExists(" + resourceId + "," + roleName + ")");

        ERoleId roleId = makeRoleId(resourceId, roleName);
        if (roleId == null)
            return false;

        try {
            ERoleId[] roleIds = {roleId};
            // The lookup serves only as an existence probe: its result is discarded, and
            // EnFinderException means the role is absent. Unlike the write methods, this does not
            // check the admin server or write an audit event.
            helper.getEngine().getRoleEntitlements(roleIds);
            return true;
        } catch (EnFinderException ex) {
            return false;
        }
    }

    /**
     * Finds roles that are related to the given resource identifier.
     */
    public String[] listRolesForResource(String resourceId)
        throws MBeanException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRolesForResource(" + resourceId + ")");

        Collection roleIds =
            helper.getEngine().getRoleIds(resourceId, null);
        // The array is sized from the collection and filled from its iterator in the same order.
        // When there are no roles, a zero-length array is returned rather than null.
        String[] roleNames = new String[roleIds.size()];
        if (roleNames.length > 0) {
            Iterator idsIter = roleIds.iterator();
            for (int i = 0; i < roleNames.length; i++) {
                roleNames[i] = ((ERoleId) idsIter.next()).getRoleName();
            }
        }
        return roleNames;
    }

    private void audit(AuditSeverity severity, String eventType, String resourceId, String roleName, String policy, Exception ex) {
        // When no auditor is configured, no event is written. helper must already be set; this
        // holds because every caller runs init first.
        AuditorService auditor = helper.getAuditor();
        if ( auditor != null ) {
            AuditRoleEventImpl event = new AuditRoleEventImpl(severity, eventType, resourceId, roleName, policy);
            // The exception, when given, is attached to the event as the failure cause. Success
            // events carry none.
            if ( ex != null ) {
                event.setFailureException( ex );
            }
            auditor.providerAuditWriteEvent( event );
        }
    }

    /**
     * A null resourceId builds an id from the role name alone, with no resource part. Any other
     * value, including an empty string, is used as the resource.
     */
    private ERoleId makeRoleId(String resourceId, String roleName)
        throws MBeanException {
        ERoleId roleId = null;

        if (resourceId == null) {
            roleId = new ERoleId(roleName);
        } else {
            roleId = new ERoleId(resourceId, roleName);
        }

        return roleId;
    }

    // +++ predicates +++
    private DefaultPredicateMgrImpl getPredEditor()
        throws MBeanException {
        // Built lazily on the first predicate call. init runs first, so the editor is always
        // constructed with helper set.
        if (predEditor != null)
            return predEditor;

        init();
        predEditor = new DefaultPredicateMgrImpl(helper);
        return predEditor;
    }

    /**
     * Returns true if the predicate class is registered in the database.
     */
    public boolean isRegisteredPredicate(String predClassName)
        throws MBeanException {
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "isRegisteredPredicate(" + predClassName + ")");

        // The predicate methods do not call init themselves; getPredEditor does it for them.
        return getPredEditor().isRegisteredPredicate(predClassName);
    }

    /**
     * Returns the set of predicates registered with the authorization provider.
     */
    public String[] getRegisteredPredicates(String nameFilter)
        throws MBeanException {
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRegisteredPredicates(" + nameFilter + ")");

        return getPredEditor().getRegisteredPredicates(nameFilter);
    }

    /**
     * Registers the predicate identified by the predicate class name.
     *
     * @param predClassName a predicate class name.
     *
     * @exception AlreadyExistsException
     * @exception InvalidPredicateException
     * @exception MBeanException
     */
    public void registerPredicate(String predClassName)
        throws AlreadyExistsException, InvalidPredicateException,
                MBeanException {
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "registerPredicate(" + predClassName + ")");

        getPredEditor().registerPredicate(predClassName);
    }

    /**
     * Unregisters the predicate identified by the predicate class name.
     *
     * @param predClassName a predicate class name.
     *
     * @exception MBeanException
     * @exception NotFoundException
     */
    public void unregisterPredicate(String predClassName)
        throws NotFoundException, MBeanException {
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "unregisterPredicate(" + predClassName + ")");

        getPredEditor().unregisterPredicate(predClassName);
    }
    // --- predicates ---

    private synchronized void initImportExport() throws MBeanException {

        // Guarded by the realmName field rather than helper, so this set-up is independent of init
        // and runs on the first import or export call. It also reads the supported formats that
        // importData and exportData check against.
        if(realmName != null)
            return;

        try{
            DefaultRoleMapperMBean roleMapperMBean =
                (DefaultRoleMapperMBean)getProxy();

            RealmMBean realm = roleMapperMBean.getRealm();
            realmName = realm.getName();
            domainName =  ManagementService.
                           getRuntimeAccess(kernelId).getDomainName();
            ProviderUtils.loadLDIFRoleMapperTemplate(domainName, realm);
            importFormats = roleMapperMBean.getSupportedImportFormats();
            exportFormats = roleMapperMBean.getSupportedExportFormats();

        }catch(Exception ex){
            throw new
                MBeanException(ex, SecurityLogger.getDefRoleMapperInitFailed(ex.getMessage()));
        }
    }     

    /******************* Methods to support importing data for the
           default RoleMapper  *******************/

     /**
      * Imports data to the default RoleMapper.
      *
      * @param format any <code>String</code> that identifies the format of the
      *        contained data.  See
      * {@link #getSupportedImportFormats
      * getSupportedImportFormats} for more information about supported formats.
      * @exception MBeanException
      * @exception InvalidParameterException
      * @exception ErrorCollectionException Thrown if errors were encountered during
      *             processing.
      */
    public void importData(String format, String filename,
                            Properties constraints)
        throws MBeanException,
        InvalidParameterException,
        ErrorCollectionException
    {
        // The format is checked against the import formats read in initImportExport before the
        // file is handed to the import.
        initImportExport();

        ProviderUtils.checkImportExportDataFormat("RoleMapper",
            format,
            importFormats);

        ProviderUtils.importRoleMapperLDIFT(filename, constraints,
            domainName, realmName);
    }


    /***************** Methods to support exporting data from the
           default RoleMapper  **********************/
     /**
      * Exports data from the default RoleMapper.
      *
      * @param format Any <code>String</code> that identifies the format of the
      *        exported Role data.
      * @param filename The name of the file to export to.
      * @exception MBeanException
      * @exception InvalidParameterException
      * @exception ErrorCollectionException
      * @see weblogic.management.security.authorization.Exportable
      */
    public void exportData(String format, String filename,
                            Properties constraints)
        throws MBeanException,
        InvalidParameterException,
        ErrorCollectionException{
        initImportExport();

        ProviderUtils.checkImportExportDataFormat("RoleMapper",
            format,
            exportFormats);

        ProviderUtils.exportRoleMapperLDIFT(filename, constraints, domainName, realmName);
    }


    /**
     * Exports the resources and roles for the specified
     * resource identifier.
     *
     * @param filename The name of the file to export to.
     * @param resourceId  An encoded string that identifies the role resource name.
     * @exception MBeanException
     * @exception InvalidParameterException
     * @exception ErrorCollectionException
     * @see weblogic.management.security.authorization.Exportable
     */
    public void exportResource(String filename, String resourceId)
        throws MBeanException,
        InvalidParameterException,
        ErrorCollectionException
    {
        initImportExport();
        // This takes no format argument, so unlike exportData there is no format check here.
        ProviderUtils.exportRoleMapperLDIFT(filename, resourceId,
            domainName, realmName);
    }

    /**
     * Lists the roles defined for URL resources of a web application,
     * each entry in the form "roleName, uri".
     * @param application The application name.
     * @param contextPath The context path of the web application.
     */
    public String[] listAllRolesAndURIs(String application, String contextPath) throws MBeanException 
    {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllRolesAndURIs(" + application + "," + contextPath + ")");

        // Starts as the shared empty array. A null application, a null context path, or no usable
        // URL roles all give a zero-length result rather than null.
        String[] results = EMPTY_STRING_ARRAY;
        try
        {
            if (application != null && contextPath != null)
            {
                // For application "shop" and context path "/cart" this builds "type=<url>,
                // application=shop, contextPath=/cart, uri*", which matches the URL resources
                // under that web application.
                String searchPattern = "type=<url>, application=" + application + ", contextPath=" + contextPath + ", uri*";
                Collection roles = helper.getEngine().getResourceRoleIds(searchPattern);
                if (!roles.isEmpty())
                {
                    ArrayList rolesAndURIs = new ArrayList();
                    Iterator allRoles = roles.iterator();
                    while (allRoles.hasNext())
                    {
                        ERoleId role = (ERoleId)allRoles.next();
                        if (log.isDebugEnabled())
                            log.debug( "Found: " + role.toString());
                        String uri = DefaultAuthorizationUtils.getURIFromURLResource(role.getResourceName());
                        // Roles whose resource name yields no URI are skipped, so the result can
                        // be shorter than the number of roles found.
                        if (uri != null)
                        {
                            String roleAndUri = role.getRoleName() + ", " + uri;
                            rolesAndURIs.add(roleAndUri);
                        }
                    }
                    if (!rolesAndURIs.isEmpty())
                        results = (String[])rolesAndURIs.toArray(EMPTY_STRING_ARRAY);
                }
            }
        }
        catch (EnStorageException ex)
        {
            handleRuntimeException(ex, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(ex.getMessage()));
        }
        return results;
    }

    /**
     * getRoleNames returns resource name and role name pairs for all roles
     * of the resource type passed. If the resource type is null, then
     * the roles for every resource in the DB are returned.
     * @param resourceType A <code>String</code> that identifies the resource type whose
     *        role names are to be retrieved.
     */
    public String[][] getRoleNames(String resourceType) throws MBeanException
    {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRoles(" + resourceType + ")");

        String[][] results = (String[][])null;
        try
        {
            // An empty pattern matches every resource. With resourceType "<url>", the pattern
            // becomes "type=<url>*".
            String pattern = "";
            if (resourceType != null)
            {
                pattern = "type=" + resourceType + "*";
            }    
            Collection roles = helper.getEngine().getResourceRoleIds(pattern);
            // Rows are sized from the collection up front. Each row holds the resource name at
            // index 0 and the role name at index 1, so no roles gives a zero-row array rather than
            // null.
            results = new String[roles.size()][2];
            if (!roles.isEmpty())
            {
                Iterator allRoles = roles.iterator();
                int i = 0;
                while (allRoles.hasNext())
                {
                    ERoleId role = (ERoleId)allRoles.next();
                    results[i][0] = role.getResourceName();
                    results[i][1] = role.getRoleName();
                    i++;
                }
            }
        }
        catch (EnStorageException ex)
        {
            handleRuntimeException(ex, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(ex.getMessage()));
        }
        return results;
    }


    /**
     * List all roles in the DefaultRoleMapper 
     * @param returnValueLimit. The maximum number of values to be returned. 
     *                          An exception will be thrown to notify 
     *                          that users needs to refine search criteria if 
     *                          cursor size is bigger than this limit. 
     *                          Return all values if no limit is defined. 
     * @throws javax.management.MBeanException,weblogic.management.utils.NotFoundException
     */
    public String listAllRoles(int returnValueLimit) 
        throws MBeanException, NotFoundException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listAllRoles(" + returnValueLimit + ")");

        String cursor = null;
        try {
            // Both filters are null and there is no cursor filter, so every role is listed, up to
            // returnValueLimit. The returned string is the lister id that the caller passes to
            // haveCurrent, getCurrentProperties, advance and close.
            EnCursor enCursor = helper.getEngine().listRoles(null, null, returnValueLimit, null); 
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }
    

    /**
     * List the roles for a resource type in the Role Mapper
     * 
     * @param resourceType The name of the resource type to list roles for, may 
     *                     optionally contain search criteria   
     * @param returnValueLimit. The maximum number of values to be returned. 
     *                          An exception will be thrown to notify 
     *                          that users needs to refine search criteria if 
     *                          cursor size is bigger than this limit. 
     *                          Return all values if no limit is defined. 
     * @throws MBeanException
     * @throws weblogic.management.utils.NotFoundException
     * @throws weblogic.management.utils.InvalidParameterException
     */
    public String listRolesByResourceType(String resourceType, int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRolesByResourceType(" + resourceType + "," + returnValueLimit + ")");

        String cursor = null;
        try {
            String resNameFilter = ResourceUtils.getResourceTypeNameFilter(resourceType); 
            EnCursor enCursor = helper.getEngine().listRoles(resNameFilter, null, returnValueLimit, null); 
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            // throwInvalidParameterException always throws, so a malformed argument surfaces as
            // InvalidParameterException rather than as a null cursor.
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }

    /**
     * List the roles for an application in the Role Mapper
     * 
     * @param applicationName The name of the application to list roles for, may 
     *                        optionally contain search criteria   
     * @param returnValueLimit. The maximum number of values to be returned. 
     *                          An exception will be thrown to notify 
     *                          that users needs to refine search criteria if 
     *                          cursor size is bigger than this limit. 
     *                          Return all values if no limit is defined. 
     * @throws MBeanException
     * @throws weblogic.management.utils.NotFoundException
     * @throws weblogic.management.utils.InvalidParameterException
     */
    public String listRolesByApplication(String applicationName, int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException 
    {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRolesByApplication(" + applicationName + "," + returnValueLimit + ")");

        String cursor = null;
        try {
            ResourceUtils.SearchHelper searchHelper =
                ResourceUtils.getApplicationSearchHelper(applicationName);
            EnCursorRoleFilter cursorFilter = new CursorFilterImpl(searchHelper);
            if ( log.isDebugEnabled() )
                log.debug(LOG_PREFIX + "listRolesByApplication: " +
                          searchHelper);
            // The name filter and cursorFilter both come from the same search helper, so the
            // storage query and the cursor filter describe the same application.
            EnCursor enCursor =
                helper.getEngine().listRoles(searchHelper.getNameFilter(),
                                             null, returnValueLimit, cursorFilter);
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }

    /**
      * List the roles for an component in the Role Mapper
      * 
      * @param componentName The name of the component to list
      *   roles for, may  optionally contain search criteria
      * @param componentType The name of the component type to
      *   list roles for, may contain search criteria
      * @param applicationName The name of the application to
      *   list roles for, may  optionally contain search
      *   criteria   
      * @param returnValueLimit. The maximum number of values to
      *   be returned.  An exception will be thrown to notify 
      *   that users needs to refine search criteria if 
      *   cursor size is bigger than this limit.
      *   Return all values if no limit is defined. 
      * @throws MBeanException
      * @throws weblogic.management.utils.NotFoundException
      * @throws weblogic.management.utils.InvalidParameterException
      */
    public String listRolesByComponent(String componentName,
                                       String componentType,
                                       String applicationName,
                                       int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException 
    {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRolesByComponent(" + componentName +
                      "," + componentType + "," + applicationName +
                      "," + returnValueLimit + ")");

        String cursor = null;
        try {
            ResourceUtils.SearchHelper searchHelper =
                ResourceUtils.getComponentSearchHelper(componentName,
                                                       componentType,
                                                       applicationName);
            EnCursorRoleFilter cursorFilter = new CursorFilterImpl(searchHelper);
            if ( log.isDebugEnabled() )
                log.debug(LOG_PREFIX + "listRolesByComponent: " +
                          searchHelper);
            EnCursor enCursor =
                helper.getEngine().listRoles(searchHelper.getNameFilter(),
                                             null, returnValueLimit, cursorFilter);
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }
    

    
    /**
     * List the roles for a resource in the Role Mapper
     * 
     * @param resourceId The resource identifier of the resource to list roles for;
     *                   if null or empty, roles of all resources are listed
     * @param returnValueLimit. The maximum number of values to be returned. 
     *                          An exception will be thrown to notify 
     *                          that users needs to refine search criteria if 
     *                          cursor size is bigger than this limit. 
     *                          Return all values if no limit is defined. 
     * @throws MBeanException
     * @throws weblogic.management.utils.NotFoundException
     * @throws weblogic.management.utils.InvalidParameterException
     */
    public String listRoles(String resourceId, int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRoles(" + resourceId + "," + returnValueLimit + ")");

        String cursor = null;
        try {
            String resNameFilter = "";
            // A null or empty resourceId leaves the filter empty, which lists the roles of every
            // resource.
            if (resourceId != null && resourceId.length() != 0) {
              resNameFilter = ResourceUtils.getResourceIdNameFilter(resourceId); 
            }
            EnCursor enCursor = helper.getEngine().listRoles(resNameFilter, null, returnValueLimit, null);
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }


    
    public String listChildRoles(String resourceId, int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listChildRoles(" + resourceId + "," + returnValueLimit + ")");

        String cursor = null;
        try {
            ResourceUtils.SearchHelper searchHelper =
                ResourceUtils.getChildSearchHelper(resourceId); 
            EnCursorRoleFilter cursorFilter = new CursorFilterImpl(searchHelper);
            EnCursor enCursor =
                helper.getEngine().listRoles(searchHelper.getNameFilter(), null,
                                             returnValueLimit, cursorFilter);
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }
    

    public String listRepeatingActionsRoles(String resourceId, int returnValueLimit) 
        throws MBeanException, NotFoundException, InvalidParameterException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "listRepeatingActionsRoles(" + resourceId + "," + returnValueLimit + ")");

        String cursor = null;
        try {
            ResourceUtils.SearchHelper searchHelper =
                ResourceUtils.getRepeatingActionsSearchHelper(resourceId); 
            // A null search helper ends the call with NotFoundException. Being checked, it passes
            // through both catch blocks below unchanged.
            if (searchHelper == null)
                throw new NotFoundException(SecurityLogger.getDefRoleMapImplNoSearchResults());

            EnCursorRoleFilter cursorFilter = new CursorFilterImpl(searchHelper);
            EnCursor enCursor =
                helper.getEngine().listRoles(searchHelper.getNameFilter(), null,
                                             returnValueLimit, cursorFilter);
            cursor = AtzListerManager.addLister(new AtzLister(enCursor));
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return cursor;
    }

    /**
     * Loads the requested role and returns the role properties if found otherwise 
     * returns null 
     * 
     * @param resourceId The resource id of the role to load, may optionally 
     *                   contain search criteria but recommended not to use
     *                   wildcards   
     * @param roleName   The name of the role to load   
     * @throws MBeanException
     * @throws weblogic.management.utils.InvalidParameterException
     */
    public Properties getRole(String resourceId, String roleName) 
        throws MBeanException, InvalidParameterException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRole(" + resourceId + "," + roleName + ")");

        Properties result = null;
        try {
            String resNameFilter = "";
            if ( resourceId != null && resourceId.length() != 0) {
                resNameFilter = ResourceUtils.getResourceIdNameFilter(resourceId); 
            }
            // Only resourceId is turned into a search filter; the role name is escaped first, so
            // it cannot carry search criteria. A null role name is rejected as an invalid
            // parameter.
            if (roleName == null)
                throw new InvalidParameterException(SecurityLogger.getNoRoleNameSupplied());

            String roleNameFilter = ResourceUtils.escapeSearchChars(roleName);

            EnCursor enCursor =
                helper.getEngine().listRoles(resNameFilter, roleNameFilter, 1, null);
            if (enCursor != null && enCursor.haveCurrent())
                result = enCursor.getCurrentProperties();
            if (enCursor != null)
                enCursor.close();
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return result;
    }

    /**
     * Same as getRole, but returns role scoped by resource (by using parent 
     * hierachy to look for role) if no role is present for the resource itself.
     */
    public Properties getRoleScopedByResource(String resourceId, String roleName)
        throws MBeanException, InvalidParameterException
    {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getRoleScopedByResource(" + resourceId +
                      "," + roleName + ")");

        Properties result = null;
        try {
            if (roleName == null)
                throw new InvalidParameterException(SecurityLogger.getNoRoleNameSupplied());
            String searchRoleName = ResourceUtils.escapeSearchChars(roleName);

            Resource resObj = ResourceUtils.getScopedResource(resourceId);
            boolean found = false;
            // Walks up from the scoped resource through its parents until a role with this name is
            // found. Once resObj becomes null, the search runs one more time with an empty
            // resource filter, which the debug line reports as GLOBAL. That last result is
            // returned whether or not a role was found. For a resource with one parent and no
            // matching role anywhere, this makes three listRoles calls: resource, parent, then
            // global.
            while ( !found )
            {
                String resId = null;
                String searchResId = "";
                if ( resObj != null )
                {
                    resId = resObj.toString();
                    searchResId = ResourceUtils.escapeSearchChars(resId);
                }
                if ( log.isDebugEnabled())
                    log.debug(LOG_PREFIX + "getRoleScopedByResource: listRoles(" +
                              ((resId == null) ? "GLOBAL" : resId) +  "," +
                              roleName + ")");

                EnCursor enCursor =
                    helper.getEngine().listRoles(searchResId, searchRoleName,
                                                 1, null);
                // A hit ends the loop through the while test, so when a null cursor is returned
                // here nothing has been found yet and result is still null.
                if (enCursor == null)
                    return result;
                if (enCursor.haveCurrent())
                {
                    found = true;
                    result = enCursor.getCurrentProperties();
                }
                // The cursor is closed on every pass before moving up a level, so the walk never
                // holds more than one open cursor.
                enCursor.close();
                if ( resObj == null )
                    return result;
                // The parent is only looked up after a miss; on a hit resObj stays put and the
                // while test ends the loop.
                if ( !found ) {
                    resObj = resObj.getParentResource();
                }
            }
        } catch (IllegalArgumentException exc) {
            throwInvalidParameterException(exc);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return result;
    }
    
    
    /**
     * Returns the current properties array or throws InvalidCursorException if the 
     * properties are not found
     * 
     * @param cursor         The cursor id   
     * @throws MBeanException
     * @throws weblogic.management.utils.InvalidCursorException
     */
    public Properties getCurrentProperties(String cursor) 
        throws MBeanException, InvalidCursorException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "getCurrentProperties(" + cursor + ")"); 

        Properties result = null;
        try {
            result = AtzListerManager.getCurrentProperties(cursor);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getDefRoleMapImplSearchFailedLoggable(e.getMessage()));
        }
        return result;
    }


    /**
     * Returns true if there are records to return otherwise false
     * 
     * @param cursor         The cursor id   
     * @throws MBeanException
     * @throws weblogic.management.utils.InvalidCursorException
     */
    public boolean haveCurrent(String cursor) 
        throws MBeanException, InvalidCursorException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "haveCurrent(" + cursor + ")"); 

        boolean result = false;
        try {
            result = AtzListerManager.haveCurrent(cursor);
        } catch (EnStorageException e) {
            // Failures are reported with a message naming the cursor id, not the search-failure
            // message.
            handleRuntimeException(e, SecurityLogger.getHaveCurrentErrorLoggable(cursor));
        }
        return result;
    }



    
    /**
     * Advances the cursor if it has a current value, otherwise closes it
     * 
     * @param cursor         The cursor id   
     * @throws MBeanException
     * @throws weblogic.management.utils.InvalidCursorException
     */
    public void advance(String cursor) 
        throws MBeanException, InvalidCursorException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "advance(" + cursor + ")"); 
        try {
            // Calling advance when no record is current closes the lister instead of advancing it.
            if ( AtzListerManager.haveCurrent( cursor ) ) {
                AtzListerManager.advance( cursor );
            } else {
                AtzListerManager.close(cursor);
            }
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getAdvanceErrorLoggable(cursor));
        }
    }


    /**
     * Closes the cursor
     * 
     * @param cursor         The cursor id   
     * @throws MBeanException
     * @throws weblogic.management.utils.InvalidCursorException
     */
    public void close(String cursor) 
        throws MBeanException, InvalidCursorException {
        init();
        if ( log.isDebugEnabled())
            log.debug(LOG_PREFIX + "close(" + cursor + ")"); 
        try {
            AtzListerManager.close(cursor);
        } catch (EnStorageException e) {
            handleRuntimeException(e, SecurityLogger.getCloseErrorLoggable(cursor));
        }
    }
    
    /**
     * Throws InvalidParameterException.
     * @param exc
     * @throws weblogic.management.utils.InvalidParameterException
     */
    private void throwInvalidParameterException(IllegalArgumentException exc)
        throws InvalidParameterException 
    {
        // Always throws. Only the message of the IllegalArgumentException is carried over, not the
        // exception itself.
        if ( log.isDebugEnabled())
            log.debug("Invalid Parameter: " + exc.toString());

        throw new InvalidParameterException(exc.getMessage());
    }
    
    /**
     * Throws MBeanException, logs the appropriate message
     * @param exc
     * @param loggable 
     * @throws MBeanException
     */
    private void handleRuntimeException(RuntimeException exc, Loggable loggable)
        throws MBeanException 
    {
        if ( log.isDebugEnabled())
        {
            log.debug("Exception: " + exc.toString());
            log.debug("Message: " + loggable.getMessage());
        }

        // Always throws, so code after a caller's catch block runs only on success and never
        // returns a null cursor or result from a failed search. EnStorageException is accepted
        // here as a RuntimeException, so it is unchecked.
        throw new MBeanException(exc, loggable.getMessage());
    }

    private void checkAdminAvailable(String method) throws IOException {
        // The IOException only signals that the admin server is down. Each caller audits it and
        // converts it into its own checked exception type.
        if (!AdminServerListener.isAdminServerAvailable()) {
            if (log.isDebugEnabled())
                log.debug(LOG_PREFIX + method + ": Admin Server Unavailable");
            throw new IOException(com.bea.common.security.SecurityLogger
                    .getManagementOperationUnsupported());
        }
    }
}
