package com.bea.common.security.store.data;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Stand-in for the server's security store data class of a PKI credential mapping: a principal
 * (user "0" or group "1") of a resource, with an optional credential action, mapped to a keystore
 * alias (and, for a key pair, the alias's encrypted password); keyed by domain, realm, type
 * (KeyPair or PublicCertificate) and cn. A JDO class, enhanced by the build.
 */
@PersistenceCapable(table = "CM_PKI_RESOURCE_MAP", objectIdClass = PKIResourceMapId.class, detachable = "true")
public class PKIResourceMap {
   @PrimaryKey @Column(length = 128) private String domainName;
   @PrimaryKey @Column(length = 128) private String realmName;
   @PrimaryKey @Column(length = 32) private String typeName;
   @PrimaryKey @Column(length = 1024) private String cn;
   @Column(length = 1024) private String resourceName;
   private String principalName;
   private String principalNameIsUser;
   private String credentialAction;
   private String keystoreAliasName;
   @Column(length = 1024) private String keystoreAliasPassword;
   private String applicationName;
   private String wlsCreatorInfo;
   private String wlsCollectionName;

   public PKIResourceMap() {
   }

   public PKIResourceMap(String domainName, String realmName, String typeName, String cn, String resourceName,
                         String principalName, String principalNameIsUser, String keystoreAliasName) {
      this.domainName = domainName;
      this.realmName = realmName;
      this.typeName = typeName;
      this.cn = cn;
      setResourceName(resourceName);
      this.principalName = principalName;
      this.principalNameIsUser = principalNameIsUser;
      this.keystoreAliasName = keystoreAliasName;
   }

   public String getDomainName() { return domainName; }
   public void setDomainName(String domainName) { this.domainName = domainName; }
   public String getRealmName() { return realmName; }
   public void setRealmName(String realmName) { this.realmName = realmName; }
   public String getTypeName() { return typeName; }
   public void setTypeName(String typeName) { this.typeName = typeName; }
   public String getCn() { return cn; }
   public void setCn(String cn) { this.cn = cn; }
   public String getResourceName() { return resourceName; }

   public void setResourceName(String resourceName) {
      this.resourceName = resourceName;
      applicationName = ResourceMap.application(resourceName);
   }

   public String getPrincipalName() { return principalName; }
   public void setPrincipalName(String principalName) { this.principalName = principalName; }
   public String isPrincipalNameIsUser() { return principalNameIsUser; }
   public void setPrincipalNameIsUser(String principalNameIsUser) { this.principalNameIsUser = principalNameIsUser; }
   public String getCredentialAction() { return credentialAction; }
   public void setCredentialAction(String credentialAction) { this.credentialAction = credentialAction; }
   public String getKeystoreAliasName() { return keystoreAliasName; }
   public void setKeystoreAliasName(String keystoreAliasName) { this.keystoreAliasName = keystoreAliasName; }
   public String getKeystoreAliasPassword() { return keystoreAliasPassword; }
   public void setKeystoreAliasPassword(String keystoreAliasPassword) { this.keystoreAliasPassword = keystoreAliasPassword; }
   public String getWlsCreatorInfo() { return wlsCreatorInfo; }
   public void setWlsCreatorInfo(String wlsCreatorInfo) { this.wlsCreatorInfo = wlsCreatorInfo; }
   public String getWlsCollectionName() { return wlsCollectionName; }
   public void setWlsCollectionName(String wlsCollectionName) { this.wlsCollectionName = wlsCollectionName; }

   /** Equal by domain, realm, type and cn. */
   public boolean equals(Object o) {
      return o instanceof PKIResourceMap && new PKIResourceMapId(this).equals(new PKIResourceMapId((PKIResourceMap)o));
   }

   public int hashCode() { return new PKIResourceMapId(this).hashCode(); }

   public String toString() { return "PKIResourceMap " + typeName + " " + cn; }
}
