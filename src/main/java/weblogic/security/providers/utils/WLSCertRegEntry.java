package weblogic.security.providers.utils;

/**
 * One certificate of a certificate registry as it is stored: its alias (cn), the registry or trust
 * group holding it, the certificate's DER encoding and the keys it is found by (subject DN, issuer
 * DN with serial number, subject key identifier). Attribute names are those of the LDAP entry.
 */
public class WLSCertRegEntry {
   private String domainName;
   private String realmName;
   private String registryName;
   private String cn;
   private String wlsCertRegSubjectDN;
   private String wlsCertRegIssuerDN;
   private String wlsCertRegSerialNumber;
   private String wlsCertRegSubjectKeyIdentifier;
   private byte[] userCertificate;

   public String getDomainName() { return domainName; }

   public void setDomainName(String domainName) { this.domainName = domainName; }

   public String getRealmName() { return realmName; }

   public void setRealmName(String realmName) { this.realmName = realmName; }

   public String getRegistryName() { return registryName; }

   public void setRegistryName(String registryName) { this.registryName = registryName; }

   public String getCn() { return cn; }

   public void setCn(String cn) { this.cn = cn; }

   public String getWlsCertRegSubjectDN() { return wlsCertRegSubjectDN; }

   public void setWlsCertRegSubjectDN(String dn) { this.wlsCertRegSubjectDN = dn; }

   public String getWlsCertRegIssuerDN() { return wlsCertRegIssuerDN; }

   public void setWlsCertRegIssuerDN(String dn) { this.wlsCertRegIssuerDN = dn; }

   public String getWlsCertRegSerialNumber() { return wlsCertRegSerialNumber; }

   public void setWlsCertRegSerialNumber(String serialNumber) { this.wlsCertRegSerialNumber = serialNumber; }

   public String getWlsCertRegSubjectKeyIdentifier() { return wlsCertRegSubjectKeyIdentifier; }

   public void setWlsCertRegSubjectKeyIdentifier(String skid) { this.wlsCertRegSubjectKeyIdentifier = skid; }

   public byte[] getUserCertificate() { return userCertificate; }

   public void setUserCertificate(byte[] encoded) { this.userCertificate = encoded; }
}
