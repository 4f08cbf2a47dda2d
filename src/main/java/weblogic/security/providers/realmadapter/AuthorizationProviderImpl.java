package weblogic.security.providers.realmadapter;

import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.Permission;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityService;
import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.principal.RealmAdapterUser;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.AdminResource;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.MBeanResource;
import weblogic.security.service.ServerResource;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.InvalidPrincipalException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;

/**
 * The Realm Adapter authorization provider, mapping resources onto
 * the ACLs of the pre-7.0 realm.
 */
public final class AuthorizationProviderImpl
    implements AuthorizationProvider, AccessDecision
{
    /**
     * Debug output from every method in this class goes through this logger, and each call is
     * guarded by isDebugEnabled so the message strings are built only when debugging is on.
     */
    private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityAtz");
    private BasicRealm wlRealm = null;
    private boolean isWLSUserPrincipalAllowed = false;

    /**
     * These are resolved on first use in isAccessAllowed and reused on later calls, so each
     * Class.forName lookup runs at most once in normal use.
     */
    private static Class realmAdapterUserClass;
    private static Class wlsUserImplClass;

    /**
     *  Return a description
     *
     * @return Description of this Authorizer
     *
     */
    public String getDescription()
    {
        return "Realm Adapter Authorization Provider, Version 1.0";
    }

    /**
     *  Initialize the provider from stored configuration
     *
     * @param props Mbean representing configuration for this Authorizer
     * @param services security services available to this provider
     *
     */
     public void initialize(ProviderMBean props,
                            SecurityServices services) {
         if (log.isDebugEnabled()) log.debug("Realm Adapter ATZ");

        // Ensure the Realm is initialized
        SecurityService.getSecurityService().initializeRealm();
        if (log.isDebugEnabled()) log.debug("  Pre-7.0 Realm Initialized");

         // The realm is read only after initializeRealm has run. It may still be null, and
         // isAccessAllowed then throws instead of abstaining.
         wlRealm = Security.getRealm();

        // The configuration MBean must be a RealmAdapterAuthorizerMBean; any other type fails here
        // with a ClassCastException.
        RealmAdapterAuthorizerMBean ra = (RealmAdapterAuthorizerMBean) props;
        this.isWLSUserPrincipalAllowed = ra.getWLSUserPrincipalAllowed();
     }

    /**
     *  Shutdown the Authorizer
     */
    public void shutdown()
    {
    }

    /**
     *  Retrieve the SPI used for checking Access decisions
     *
     * @return AccessDecision access decision interface to be used
     *                        by the Authorizer manager
     */
    public AccessDecision getAccessDecision()
    {
        return this;
    }


    /**
     *  Is the specified Subject granted access to the given resource.
     *
     * @param subject Subject who is requesting access
     * @param roles Roles mapped to the Subject making the request
     * @param resource The Resource the Subject wants access to
     * @param handler A block of context information about the Resource
     *                request.
     * @param direction the direction of the access check
     *
     * @return Result PERMIT, DENY or ABSTAIN.
     */
    public  Result isAccessAllowed(Subject subject,
                                   Map roles,
                                   Resource resource,
                                   ContextHandler handler,
                                   Direction direction)
    {
        // Extract security principal(s) from subject.  If there are no
        // Principals in the Subject then pass in "guest" as the user name.
        // NOTE: Can only obtain User name and turn it into a User via
        //       the wlRealm, the Principals found in the subject are not
        //       necessarily of type User.

        if (log.isDebugEnabled()) log.debug("Realm Adapter Access Check");
        User user = null;
        String aclName = null;
        String permName = null;

        if(wlRealm == null) {
            throw new SecurityException("Realm Adapter Realm Not Configured");
        }

        if (resource instanceof AdminResource) {
            // getValues()[0] assumes the resource has at least one value; an empty array throws an
            // ArrayIndexOutOfBoundsException.
            AdminResource res = (AdminResource) resource;
            // Abstain from the unknown Admin Resources
            if("FileUpload".equals(res.getValues()[0]) ||
               "ViewLog".equals(res.getValues()[0])) {
                if (log.isDebugEnabled()) log.debug("Unknown " +
                    "Resource -- FileUpload or ViewLog");
                return Result.ABSTAIN;
            }

            aclName="weblogic.admin";
            permName=res.getActionName();
            String resType=res.getResourceType();
            // A resource type of "passwordpolicy" replaces the ACL name, while any other type is
            // appended. For example, type "foo" gives "weblogic.admin.foo".
            if(resType!=null) {
                if(resType.equals("passwordpolicy")) {
                    aclName="weblogic.passwordpolicy";
                } else {
                    aclName=aclName+"."+resType;
                }
            }

        } else if (resource instanceof ServerResource) {
            // shutdown, lock and unlock map onto the weblogic.admin ACL
            ServerResource res = (ServerResource) resource;
            aclName="weblogic.server";
            permName=res.getActionName();

            // With a null action the ACL stays "weblogic.server", and the null permission makes
            // the check below throw.
            if(permName!=null) {

                if(permName.equals("shutdown")) {
                    aclName="weblogic.admin";
                } else if(permName.equals("lock")) {
                    aclName="weblogic.admin";
                    permName="lockServer";
                } else if(permName.equals("unlock")) {
                    aclName="weblogic.admin";
                    permName="unlockServer";
                } else {
                    String serverName=res.getServerName();
                    if(serverName!=null) {
                        aclName=aclName+"."+serverName;  // weblogic.server.<serverName>
                    }
                }
            }

        } else if (resource instanceof JDBCResource) {
            JDBCResource res = (JDBCResource) resource;
            aclName="weblogic.jdbc";
            permName=res.getActionName();
            String resType=res.getResourceType();
            String resName=res.getResourceName();

            // A null action leaves the name at "weblogic.jdbc" and ends in the mapping-failed
            // exception below.
            if(permName!=null) {
                // Realm Adapter ACLs use the "connectionPool" spelling
                if("ConnectionPool".equals(resType)) {
                    resType="connectionPool";
                }

                // JDBC create ACLs
                if(permName.equals("create") ||
                    (resName==null && permName.equals("admin"))) {
                    // Create requests drop the resource name and are checked as "admin". Type
                    // "connectionPool" gives "weblogic.jdbc.connectionPoolcreate", and no type
                    // gives "weblogic.jdbc.create".
                    resType=(resType==null?"create":resType+"create");
                    resName=null;
                    permName="admin";
                }

                // Otherwise the action is kept. For example, type "connectionPool", name "p1",
                // action "reserve" gives ACL "weblogic.jdbc.connectionPool.p1".
                if(resType!=null)  aclName=aclName+"."+resType;
                if(resName!=null)  aclName=aclName+"."+resName;
            }

        } else if (resource instanceof JMSResource) {
            JMSResource res = (JMSResource) resource;
            aclName="weblogic.jms";
            permName=res.getActionName();
            String destType = res.getDestinationType();
            // For example, destination type "queue" and name "q1" give "weblogic.jms.queue.q1".
            if(destType!=null) aclName=aclName+"."+destType;

            if (res.getResourceName()!=null) {
                aclName=aclName+"."+res.getResourceName();
            }

        } else if (resource instanceof JNDIResource) {
            JNDIResource res = (JNDIResource) resource;
            aclName="weblogic.jndi";
            permName=res.getActionName();
            String pathName=res.getPathName();
            if(pathName!=null) {
                aclName=aclName+"."+pathName;
            }

        } else if(resource instanceof MBeanResource) {
            // The MBean name is preferred over the MBean type for the ACL name
            MBeanResource res = (MBeanResource) resource;
            aclName="weblogic.admin.mbean";
            // MBean checks always use the "access" permission, whatever the requested action.
            permName = "access";
            String beanName = res.getMBeanName();
            String beanType = res.getMBeanType();
            if(beanName!=null) {
                aclName=aclName+"."+beanName;
            } else if (beanType!=null) {
                aclName=aclName+"."+beanType;
            }
        } else {
            if (log.isDebugEnabled()) log.debug("Unknown Resource");
            //  abstain from unknown resources and let another
            //  authorizer decide
            return Result.ABSTAIN;
        }

        //  Get Security Identity
        Set setOfPrincipals = subject.getPrincipals();
        // If the realm has no "guest" user, user stays null and the check below throws.
        if (setOfPrincipals.isEmpty()) {
            user = wlRealm.getUser("guest");
            if (log.isDebugEnabled()) log.debug("   Principal: " +
                                                 "guest");
        } else {
            Object o = null;
            Set rauPrincipals =
                subject.getPrincipals((realmAdapterUserClass == null ?
                (realmAdapterUserClass =
                classForName("weblogic.security.principal.RealmAdapterUser")) :
                realmAdapterUserClass));
            // When several RealmAdapterUser principals are present, only the first one in the
            // set's iteration order is used.
            Object[] object = rauPrincipals.toArray();
            if (object != null && object.length > 0) {
                o = (RealmAdapterUser)object[0];
            }
            // WLSUserImpl principals are considered only when the configuration allows them, and
            // only if no RealmAdapterUser was found.
            if (o == null && isWLSUserPrincipalAllowed) {
                rauPrincipals = subject.getPrincipals((wlsUserImplClass == null ?
                  (wlsUserImplClass =
                        classForName("weblogic.security.principal.WLSUserImpl")) :
                        wlsUserImplClass));
                object = rauPrincipals.toArray();
                if (object != null && object.length > 0) {
                    o = (WLSUserImpl)object[0];
                }
            }

            if (o == null) {
                if (log.isDebugEnabled()) log.debug("No Realm Adapter User Found");
                //  abstain when no usable user is present and let another authorizer decide
                return Result.ABSTAIN;
            }
            String username = ((Principal)o).getName();
            user = wlRealm.getUser(username);
            // A principal the realm does not know raises an exception instead of a DENY.
            if (user == null) {
                throw new InvalidPrincipalException
                    ("Realm Adapter User " + username + " invalid in Realm Adapter" +
                    " realm " + wlRealm.getName());
            }
            if (log.isDebugEnabled()) log.debug("   Principal: " + username);
        }

        // A resource that cannot be mapped to a permission, ACL and user is an error, not a
        // denial.
        if(permName==null || aclName==null || user==null) {
            throw new SecurityException("Realm Adapter ACL Mapping Failed");
        } else {
            if (log.isDebugEnabled()) log.debug("  Permission: " + permName);
            if (log.isDebugEnabled()) log.debug("         ACL: " + aclName);

            // A missing permission or ACL in the realm results in DENY, not ABSTAIN.
            Permission perm = wlRealm.getPermission(permName);
            Acl acl = wlRealm.getAcl(aclName, '.');

            if(perm != null &&
               acl != null &&
               acl.checkPermission(user, perm)) {
                return Result.PERMIT;
            }
            return Result.DENY;
        }
    }

    public boolean isProtectedResource(Subject subject, Resource resource) {
        // Every resource is reported as protected
        return true;
    }

    /**
     * Wrapper for Class.forName() that converts ClassNotFoundException to
     * NoClassDefFoundError and thus throws no checked exception.
     * @param className String name of class to load
     * @return loaded Class
     * @exception NoClassDefFoundError if the class cannot be found
     */

    static Class classForName(String className) throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException err) {
            NoClassDefFoundError error = new NoClassDefFoundError(err.getMessage());
            // Preserve the causal exception where supported
            try {
                error.initCause(err);
            }
            catch(NoSuchMethodError e) {
                // no op: the cause is lost
            }
            throw error;
        }
    }

}
