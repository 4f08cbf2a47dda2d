package weblogic.security.providers.realmadapter;

import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.Permission;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityService;
import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.DefaultUserInfoImpl;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.acl.UserInfo;
import weblogic.security.audit.Audit;
import weblogic.security.principal.RealmAdapterUser;
import weblogic.security.service.AdminResource;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.MBeanResource;
import weblogic.security.service.ServerResource;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AuditAtnEvent;
import weblogic.security.spi.AuditAtnEventV2;
import weblogic.security.spi.AuditAtzEvent;
import weblogic.security.spi.AuditChannel;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;

/**
 * The AuditProvider allows the Security Service to perform a special 
 * function in the WebLogic Server runtime that each Auditor provides.
 * This Auditor performs the same function as the Auditor from prior
 * releases.  It is Realm Adapter AuditProvider.  The Realm Adapter
 * AuditProvider provides the AuditChannel class.  
 */

public final class AuditProviderImpl 
                            implements AuditProvider, AuditChannel {

  private static final String AUDIT_NAME = "Realm Adapter Auditor";
  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAuditor");
  private BasicRealm wlRealm = null;

  /* No argument constructor */
  public AuditProviderImpl() {
    super();
  }
  
  /**
   * Initializes the AuditProvider. The Security Service will only 
   * pass the MBean for the provider set in the security configuration.
   * 
   * @param props The MBean for the AuditProvider
   * @param securityServices The Context of other supported services in the AdminServer.
   */
  public void initialize(ProviderMBean props, SecurityServices securityServices) 
  {
    if (log.isDebugEnabled()) 
      log.debug("Realm Adapter AUD");
    // Now we initialize the Pre 7.0 Audit stuff
    SecurityService.getSecurityService().initializeAuditing();
    if (log.isDebugEnabled()) 
      log.debug("  Pre-7.0 AuditProvider Initialized");
  }
  
  /**
   * Returns the version string for the Realm Adapter Auditor
   *
   * @return String - the version of the Realm Adapter AuditProvider
   */  
  public String getDescription() {
    return "Realm Adapter Audit Provider, Version 1.0";
  }

  /**
   * This is called once for a server during server shutdown.
   */
  public void shutdown() {}

  /**
   * Returns the AuditChannel included in this AuditProvider.
   */
  public AuditChannel getAuditChannel() {
    return this;
  }

  /** 
  * This implementation implements the interface in AuditProvider.
  * @param event the interface supporting the basic audit event
  */
  public void writeEvent(AuditEvent event) {

    if (log.isDebugEnabled()) log.debug("Realm Adapter Auditor Write Event");

    /* get the current security realm */
    wlRealm =  Security.getRealm();

    if ((event == null) || (wlRealm == null)) return;

    // The branches are tested in this order, so an event that is both an AuditAtnEvent and an
    // AuditAtnEventV2 is handled by the AuditAtnEvent branch.
    if (event instanceof AuditAtzEvent) {
      AuditAtzEvent atzEvent = (AuditAtzEvent)event; // we know that this is an AuditAtzEvent
      User user = mapSubject(atzEvent.getSubject());
      // A subject that cannot be mapped to a realm user produces no audit record.
      if (user == null) return;

      String[] aclNperm = mapResource(atzEvent.getResource());
      if ((aclNperm == null) || (aclNperm.length == 0)) return;

      AuditSeverity severity = atzEvent.getSeverity();
      boolean result = true;
      // Only FAILURE and ERROR count as a denied check. Every other severity is recorded as
      // granted.
      if ((severity == AuditSeverity.FAILURE) || (severity == AuditSeverity.ERROR)) {
        result = false;
      }
      Permission perm = wlRealm.getPermission(aclNperm[1]);
      Acl acl = wlRealm.getAcl(aclNperm[0], '.');
      Audit.checkPermission(AUDIT_NAME, acl, user, perm, result);
      return;

    } else if (event instanceof AuditAtnEvent) {
      AuditAtnEvent atnEvent = (AuditAtnEvent)event;
      AuditAtnEvent.AtnEventType eventType = atnEvent.getAtnEventType();
      // Only AUTHENTICATE events are audited. Every other authentication event type is ignored.
      if (eventType != AuditAtnEvent.AtnEventType.AUTHENTICATE) return;
      String username = atnEvent.getUsername();
      if (username == null) return;
      User result = null;

      AuditSeverity severity = atnEvent.getSeverity();
      // On success the realm user is passed. On any other severity the user stays null. A success
      // for a name that the realm does not know produces no record.
      if (severity == AuditSeverity.SUCCESS) {
        result = wlRealm.getUser(username);
        if (result == null) return;
      }
      String unknownPass = "unknown";
      UserInfo info = new DefaultUserInfoImpl(username, unknownPass);
      Audit.authenticateUser(AUDIT_NAME, info, result);
      return;

    } else if (event instanceof AuditAtnEventV2) {

      AuditAtnEventV2 atnEvent = (AuditAtnEventV2)event;
      AuditAtnEventV2.AtnEventTypeV2 eventType = atnEvent.getAtnEventType();
      // This branch follows the same rules as the AuditAtnEvent branch above, applied to the V2
      // event type.
      if (eventType != AuditAtnEventV2.AtnEventTypeV2.AUTHENTICATE) return;
      String username = atnEvent.getUsername();
      if (username == null) return;
      User result = null;

      AuditSeverity severity = atnEvent.getSeverity();
      if (severity == AuditSeverity.SUCCESS) {
        result = wlRealm.getUser(username);
        if (result == null) return;
      }
      String unknownPass = "unknown";
      UserInfo info = new DefaultUserInfoImpl(username, unknownPass);
      Audit.authenticateUser(AUDIT_NAME, info, result);
      return;
    }
  }
  
  
  /**
   * Map a JAAS Subject to a Realm Adapter User
   */
  private User mapSubject(Subject subject) {
    User user = null;

    // is the Subject empty
    Set setOfPrincipals = subject.getPrincipals();
    // A subject with no principals is audited as the realm's "guest" user. If the realm has no
    // such user, null is returned and the event is dropped.
    if (setOfPrincipals.isEmpty()) {
      user = wlRealm.getUser("guest");
      if (log.isDebugEnabled()) log.debug("   Principal: guest");
      return user;
    }

    // is there a RealmAdapterUser
    Principal rau = null;
    Set rauPrincipals = subject.getPrincipals(RealmAdapterUser.class);
    Object[] object = rauPrincipals.toArray();
    // Only the first RealmAdapterUser principal is used. The set's iteration order decides which
    // one that is when several are present.
    if ((object != null) && (object.length > 0)) {
      rau = (RealmAdapterUser)object[0];
    }
    if (rau == null) {
      if (log.isDebugEnabled()) log.debug("No Realm Adapter User Found");
      return null;
    }
    String username = rau.getName();
    user = wlRealm.getUser(username);   
    if (log.isDebugEnabled()) log.debug("   Principal: " + username);
    return user;
  }


  /**
   * Map a Resource to a Realm Adapter ACL Name and Permission
   */  
  private String[] mapResource(Resource resource) {
    
    // Both slots start empty and each branch overwrites them. Only an unrecognised resource type
    // makes this method return null.
    String[] aclNperm = new String[] { "", "" };

    if (resource instanceof AdminResource) {
      
      AdminResource res = (AdminResource)resource;
      aclNperm[0] = "weblogic.admin";
      aclNperm[1] = res.getActionName();
      String resType = res.getResourceType();
      if (resType != null) {
        // "passwordpolicy" replaces the ACL name entirely instead of being appended. Every other
        // type is appended, for example "weblogic.admin" becomes "weblogic.admin.user".
        if (resType.equals("passwordpolicy"))
          aclNperm[0] = "weblogic.passwordpolicy";
        else
          aclNperm[0] += "." + resType;
      }

    } else if (resource instanceof ServerResource) {

      ServerResource res = (ServerResource)resource;
      aclNperm[0] = "weblogic.server";
      aclNperm[1] = res.getActionName();
      if (aclNperm[1] != null) { 
        // shutdown, lock and unlock are checked under "weblogic.admin". lock and unlock are also
        // renamed to "lockServer" and "unlockServer". Other actions get the server name appended.
        if (aclNperm[1].equals("shutdown")) aclNperm[0] = "weblogic.admin";
        else if (aclNperm[1].equals("lock")) {
          aclNperm[0] = "weblogic.admin";
          aclNperm[1] = "lockServer";
        }
        else if (aclNperm[1].equals("unlock")) {
          aclNperm[0] = "weblogic.admin";
          aclNperm[1] = "unlockServer";
        }
        else {
          String serverName = res.getServerName();
          if (serverName != null) aclNperm[0] += "." + serverName;
        }
      }

    } else if (resource instanceof JDBCResource) {

      JDBCResource res = (JDBCResource)resource;
      aclNperm[0] = "weblogic.jdbc";
      aclNperm[1] = res.getActionName();
      if (aclNperm[1] != null) { 
        String resType = res.getResourceType();
        if (resType != null) aclNperm[0] += "." + resType;
        // "create" is appended with no dot. With type "pool" and name "p1", the ACL name is
        // "weblogic.jdbc.poolcreate.p1" and the permission is "admin".
        if (aclNperm[1].equals("create")) {
          aclNperm[0] += "create";
          aclNperm[1] = "admin";
        }
        String resName = res.getResourceName();
        if (resName != null) aclNperm[0] += "." + resName;
      }

    } else if (resource instanceof JMSResource) {

      JMSResource res = (JMSResource)resource;
      aclNperm[0] = "weblogic.jms";
      aclNperm[1] = res.getActionName();
      String destType = res.getDestinationType();
      if (destType != null) aclNperm[0] += "." + destType;
      String resName = res.getResourceName();
      if (resName != null) aclNperm[0] += "." + resName;
    } else if (resource instanceof JNDIResource) {

      JNDIResource res = (JNDIResource)resource;
      aclNperm[0] = "weblogic.jndi";
      aclNperm[1] = res.getActionName();
      String pathName = res.getPathName();
      if (pathName != null) aclNperm[0] += "." + pathName;

    } else if (resource instanceof MBeanResource) {

      MBeanResource res = (MBeanResource)resource;
      aclNperm[0] = "weblogic.admin.mbean";
      aclNperm[1] = "access";
      String beanName = res.getMBeanName();
      String beanType = res.getMBeanType();
      // The MBean name takes precedence. The type is used only when the name is null.
      if (beanName != null) aclNperm[0] += "." + beanName;
      else if (beanType != null) aclNperm[0] += "." + beanType;

    } else {
      if (log.isDebugEnabled()) log.debug("Unknown Resource");
      return null;
    }
    if (log.isDebugEnabled()) {
      log.debug("  Permission: " +aclNperm[1]);
      log.debug("         ACL: " +aclNperm[0]);
    }
    return aclNperm;
  }
}
