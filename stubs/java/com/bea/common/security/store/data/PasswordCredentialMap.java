package com.bea.common.security.store.data;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Stand-in for the server's security store data class of a password credential: the remote user
 * (principal) and its encrypted password for a resource, keyed by domain, realm and cn. A JDO class,
 * enhanced by the build; the application is the resource id's application key.
 */
@PersistenceCapable(table = "CM_PASSWORD_CREDENTIAL_MAP", objectIdClass = PasswordCredentialMapId.class, detachable = "true")
public class PasswordCredentialMap {
   @PrimaryKey @Column(length = 128) private String domainName;
   @PrimaryKey @Column(length = 128) private String realmName;
   @PrimaryKey @Column(length = 1024) private String cn;
   private String principalName;
   @Column(length = 1024) private String principalPassword;
   @Column(length = 1024) private String resourceName;
   private String applicationName;
   private String wlsCreatorInfo;
   private String wlsCollectionName;

   public PasswordCredentialMap() {
   }

   public PasswordCredentialMap(String domainName, String realmName, String cn, String principalName, String principalPassword) {
      this.domainName = domainName;
      this.realmName = realmName;
      this.cn = cn;
      this.principalName = principalName;
      this.principalPassword = principalPassword;
   }

   public String getDomainName() { return domainName; }
   public String getRealmName() { return realmName; }
   public String getCn() { return cn; }
   public void setCn(String cn) { this.cn = cn; }
   public String getPrincipalName() { return principalName; }
   public String getPrincipalPassword() { return principalPassword; }
   public void setPrincipalPassword(String principalPassword) { this.principalPassword = principalPassword; }
   public String getResourceName() { return resourceName; }

   public void setResourceName(String resourceName) {
      this.resourceName = resourceName;
      applicationName = ResourceMap.application(resourceName);
   }

   public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
   public String getWlsCreatorInfo() { return wlsCreatorInfo; }
   public void setWlsCreatorInfo(String wlsCreatorInfo) { this.wlsCreatorInfo = wlsCreatorInfo; }
   public String getWlsCollectionName() { return wlsCollectionName; }
   public void setWlsCollectionName(String wlsCollectionName) { this.wlsCollectionName = wlsCollectionName; }

   /** Equal by domain, realm and cn. */
   public boolean equals(Object o) {
      return o instanceof PasswordCredentialMap && new PasswordCredentialMapId(this).equals(new PasswordCredentialMapId((PasswordCredentialMap)o));
   }

   public int hashCode() { return new PasswordCredentialMapId(this).hashCode(); }

   public String toString() { return "PasswordCredentialMap " + cn; }
}
