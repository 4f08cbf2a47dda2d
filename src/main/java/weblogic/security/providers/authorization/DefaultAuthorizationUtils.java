/*
 * Lazily builds and caches one entitlement engine per process, configured from system properties
 * with defaults and from the embedded LDAP server's host, port and credential. A single instance,
 * created by the first get call, keeps the domain and realm names it was given. The realm's
 * auditor is looked up on demand to write policy and role audit events, and small helpers turn
 * resources into string ids and pull the uri attribute out of URL resource strings.
 */
package weblogic.security.providers.authorization;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

import weblogic.entitlement.engine.EEngine;
import weblogic.ldap.EmbeddedLDAP;
import weblogic.management.configuration.EmbeddedLDAPMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.internal.SecurityServicesManagerHelper;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;
import weblogic.utils.net.InetAddressHelper;

public final class DefaultAuthorizationUtils {

    /**
     * The one shared instance; once set it is returned for every later get call, whatever
     * arguments are passed.
     */
    private static DefaultAuthorizationUtils self = null;
    private PrivilegedAction secSvcAction = null;
    /**
     * Cached only after a lookup returns services; while it stays null each audit call repeats the
     * lookup.
     */
    private AuditorService auditor = null;
    private EEngine mEngine = null;
    private String domainName = null;
    private String realmName = null;
    
    /**
     * The first caller's domain and realm names are kept for the life of the process; later
     * arguments are ignored.
     */
    public static synchronized DefaultAuthorizationUtils get(String mDomain, String mRealm) {
        if (self == null) {
            synchronized(DefaultAuthorizationUtils.class) {
                if(self == null)
                    self = new DefaultAuthorizationUtils(mDomain, mRealm);
            }
        }               
        return self;
    }

    private DefaultAuthorizationUtils(String mDomain, String mRealm) {
        domainName = mDomain;
        realmName = mRealm;
    }

    /**
     * Looks up the realm's security services inside a privileged action and caches their auditor;
     * returns null when no services are available for the realm yet.
     */
    AuditorService getAuditor() {
       if (auditor == null) 
       {
          if (secSvcAction == null) 
              secSvcAction = new PrivilegedAction() {
                 public Object run() {
                    return SecurityServicesManagerHelper.getSecurityServices(realmName);
                 }
              };   
          
          SecurityServices svc = (SecurityServices)
             AccessController.doPrivileged(secSvcAction);
          if (svc != null)
             auditor = svc.getAuditorService();
       }
       
       return auditor;
    }

    /**
     * Return the EEngine instance, constructing it if necessary.
     */
    public EEngine getEngine() {
        // Built at most once per instance under a lock on this object; each later call returns the
        // same engine.
        if (mEngine == null) {
            synchronized (this) {
                if(mEngine == null) {
                    // Each setting takes the matching system property when it is set and the
                    // quoted default otherwise, so max_role_count is "2000" unless overridden on
                    // the command line.
                    Properties props = new Properties();
                    props.setProperty("weblogic.entitlement.engine.endata_class", 
                         System.getProperty("weblogic.entitlement.engine.endata_class", 
                                            "weblogic.entitlement.data.ldap.EData"));
                    props.setProperty("weblogic.entitlement.engine.cache.max_role_count", 
                         System.getProperty("weblogic.entitlement.engine.cache.max_role_count", 
                                            "2000"));
                    props.setProperty("weblogic.entitlement.engine.cache.max_resource_count", 
                         System.getProperty("weblogic.entitlement.engine.cache.max_resource_count", 
                                            "5000"));
                    props.setProperty("weblogic.entitlement.engine.cache.preload", 
                         System.getProperty("weblogic.entitlement.engine.cache.preload", 
                                            "false"));
                    props.setProperty("weblogic.entitlement.engine.cache.max_predicate_count", 
                         System.getProperty("weblogic.entitlement.engine.cache.max_predicate_count", 
                                            "200"));
                    props.setProperty("weblogic.entitlement.data.ldap.domain", domainName);
                    props.setProperty("weblogic.entitlement.data.ldap.realm", realmName);
                    // Embedded LDAP configuration 
                    EmbeddedLDAP embLDAP = EmbeddedLDAP.getEmbeddedLDAP();
                    
                    // Convert the embedded LDAP host in case it is an IPv6 address
                    String hostName = EmbeddedLDAP.getEmbeddedLDAPHost();
                    // IPv6 addresses are converted so the engine gets a usable host string.
                    hostName = InetAddressHelper.convertHostIfIPV6(hostName);
                    props.setProperty("weblogic.entitlement.data.ldap.hostname", hostName); 

                    props.setProperty(
                    "weblogic.entitlement.data.ldap.port", String
                        .valueOf(EmbeddedLDAP.getEmbeddedLDAPPort()));
                    EmbeddedLDAPMBean embMBean = embLDAP.getEmbeddedLDAPMBean();
                    // The engine connects with the embedded LDAP server's credential from its
                    // MBean.
                    props.setProperty("weblogic.entitlement.data.ldap.password", embMBean.getCredential());
                    props.setProperty("weblogic.entitlement.data.ldap.uselocal", "true");
        
                    try {
                        // Any failure becomes a ProviderInitializationException carrying the
                        // cause's message; mEngine stays null, so the next call tries again.
                        mEngine = EEngine.getInstance(props);
                   }
                   catch (Exception ex) {
                       throw new ProviderInitializationException(
                           SecurityLogger.getUnableToConnectLDAP(ex.getMessage()));
                   }
                }
            }
        }
        return mEngine;
    }

    public static String getEngineVersion() {
        // Used by the provider's description string.
        return EEngine.getVersion().getVersionString();
    }

    public  String resource2UniqueID(Resource resource) {

       // A null resource gives a null id; otherwise the id is the resource's toString.
       return (resource == null ? null : resource.toString());

    }

    // This method will extract the uri attribute from a url resource,
    // up to the next "," or the end of the string.
    public static String getURIFromURLResource(String resource) {
        // For "type=<url>, uri=/a/b, httpMethod=GET" the value starts right after "uri=" and runs
        // to the next comma, giving "/a/b"; a string ending in "uri=" or with a comma right after
        // it gives null.
        String result = null;
        int uriIndex = resource.indexOf("uri=");
        if (uriIndex >= 0) {
            uriIndex += 4;

            // if the resource string ends with "uri=",
            // uriIndex will be out of bound.
            if (uriIndex < resource.length()) {
              int endIndex = resource.indexOf(',', uriIndex);
              if (endIndex > uriIndex) {
                result = resource.substring(uriIndex, endIndex);
              } else if (endIndex < 0) {
                result = resource.substring(uriIndex);
              }
            }
        }
        return result;
    }

    void auditPolicy(AuditSeverity sev, String type, String resId,
        String expr, Exception e) {
        // When no auditor is available the event is silently dropped.
        AuditorService as = getAuditor();
        if (as != null) {
            AuditPolicyEventImpl apmei = new AuditPolicyEventImpl(sev,
                type, resId, expr);
            // The failure exception is attached only when one is given, so success events carry
            // none.
            if (e != null)
                apmei.setFailureException(e);
            as.providerAuditWriteEvent(apmei);
        }
    }

    /**
     * Same as auditPolicy, but the event also records the role name.
     */
    void auditRole(AuditSeverity sev, String type, String resId,
        String roleName, String expr, Exception e) {
        AuditorService as = getAuditor();
        if (as != null) {
            AuditRoleEventImpl arei = new AuditRoleEventImpl(sev, type,
                resId, roleName, expr);
            if (e != null)
                arei.setFailureException(e);
            as.providerAuditWriteEvent(arei);
        }
    }

}
