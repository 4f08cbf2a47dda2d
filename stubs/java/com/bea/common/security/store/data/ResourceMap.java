package com.bea.common.security.store.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.ForeignKey;
import javax.jdo.annotations.ForeignKeyAction;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * Stand-in for the server's security store data class of a user mapping: a realm user (principal)
 * of a resource mapped to a stored password credential, keyed by domain, realm and cn. A JDO class,
 * enhanced by the build; the credential comes along when the mapping is fetched or detached, and
 * its removal leaves the mapping without one.
 */
@PersistenceCapable(table = "CM_RESOURCE_MAP", objectIdClass = ResourceMapId.class, detachable = "true")
public class ResourceMap {
   private static final Pattern APPLICATION = Pattern.compile("(?:^|, )application=((?:[^,\\\\]|\\\\.)*)");

   @PrimaryKey @Column(length = 128) private String domainName;
   @PrimaryKey @Column(length = 128) private String realmName;
   @PrimaryKey @Column(length = 1024) private String cn;
   private String principalName;
   @Persistent(defaultFetchGroup = "true") @ForeignKey(deleteAction = ForeignKeyAction.NULL) private PasswordCredentialMap credentialMapRef;
   @Column(length = 1024) private String resourceName;
   private String applicationName;
   private String wlsCreatorInfo;
   private String wlsCollectionName;

   public ResourceMap() {
   }

   public ResourceMap(String domainName, String realmName, String cn, String principalName, PasswordCredentialMap credentialMapRef) {
      this.domainName = domainName;
      this.realmName = realmName;
      this.cn = cn;
      this.principalName = principalName;
      this.credentialMapRef = credentialMapRef;
   }

   /** The value of the application key of a resource id (its escapes kept), null without one. */
   static String application(String resourceId) {
      Matcher m = resourceId == null ? null : APPLICATION.matcher(resourceId);
      return m != null && m.find() && m.group(1).length() > 0 ? m.group(1) : null;
   }

   public String getDomainName() { return domainName; }
   public String getRealmName() { return realmName; }
   public String getCn() { return cn; }
   public void setCn(String cn) { this.cn = cn; }
   public String getPrincipalName() { return principalName; }
   public PasswordCredentialMap getCredentialMapRef() { return credentialMapRef; }
   public void setCredentialMapRef(PasswordCredentialMap credentialMapRef) { this.credentialMapRef = credentialMapRef; }
   public String getResourceName() { return resourceName; }

   public void setResourceName(String resourceName) {
      this.resourceName = resourceName;
      applicationName = application(resourceName);
   }

   public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
   public String getWlsCreatorInfo() { return wlsCreatorInfo; }
   public void setWlsCreatorInfo(String wlsCreatorInfo) { this.wlsCreatorInfo = wlsCreatorInfo; }
   public String getWlsCollectionName() { return wlsCollectionName; }
   public void setWlsCollectionName(String wlsCollectionName) { this.wlsCollectionName = wlsCollectionName; }

   /** Equal by domain, realm and cn. */
   public boolean equals(Object o) {
      return o instanceof ResourceMap && new ResourceMapId(this).equals(new ResourceMapId((ResourceMap)o));
   }

   public int hashCode() { return new ResourceMapId(this).hashCode(); }

   public String toString() { return "ResourceMap " + cn; }
}
