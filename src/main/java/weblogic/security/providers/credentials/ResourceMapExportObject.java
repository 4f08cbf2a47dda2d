/*
 * Holds a flat, exportable copy of a resource map scoped to a domain and realm, with the
 * referenced credential map replaced by a DN string. The copy constructor pulls its fields from a
 * ResourceMap and builds that string, while the other constructor sets only the cn, principal and
 * reference. Equality and hash combine the cn with the parent's own equality and hash.
 */
package weblogic.security.providers.credentials;

import com.bea.common.security.store.data.DomainRealmScope;
import com.bea.common.security.store.data.PasswordCredentialMap;
import com.bea.common.security.store.data.ResourceMap;

/**
 * Export form of a ResourceMap, with the referenced credential map held
 * as an LDAP style DN string.
 */
public class ResourceMapExportObject extends DomainRealmScope {
    private String cn;
    private String principalName;
    private String resourceName;
    private String applicationName;
    private String moduleName;
    private String credentialMapRef;
    private String wlsCreatorInfo;
    private String wlsCollectionName;

  /*-----------------------------------------------------------
   *       Constructors
   *-----------------------------------------------------------*/
  public ResourceMapExportObject() {}
  
    /**
     * Leaves resourceName, applicationName, moduleName and the creator and collection fields null,
     * so callers fill them through the setters.
     */
    public ResourceMapExportObject(String domainName,
                            String realmName,
                            String cn,
                            String principalName,
                                   String credentialMapRef) {
        super(domainName, realmName);
      this.cn = cn;
      this.principalName = principalName;
      this.credentialMapRef = credentialMapRef;
  }

    public ResourceMapExportObject(ResourceMap rm) {

        // No arguments are passed to super here, so the parent's no-argument constructor runs
        // first and the scope is set through setters afterwards.
        setRealmName(rm.getRealmName());
        setDomainName(rm.getDomainName());
        cn = rm.getCn();
        principalName = rm.getPrincipalName();
        resourceName = rm.getResourceName();
        applicationName = rm.getApplicationName();
        moduleName = rm.getModuleName();
        // The map must carry a non-null credential map reference, or building the DN below throws
        // NullPointerException. For example, a referenced map with cn "m1", realm "r" and domain
        // "d" yields "cn=m1,ou=CredentialMaps,ou=r,dc=d".
        PasswordCredentialMap ref = rm.getCredentialMapRef();
        // Reference the credential map by its LDAP style DN
        credentialMapRef =
            new StringBuffer().append("cn=").append(ref.getCn()).append(",ou=CredentialMaps,ou=")
            .append(ref.getRealmName()).append(",dc=").append(ref.getDomainName()).toString();
        wlsCollectionName = rm.getWlsCollectionName();
        wlsCreatorInfo = rm.getWlsCreatorInfo();

    }

  
 /*-----------------------------------------------------------
  *       Misc public methods
  *-----------------------------------------------------------*/   
  public String toString(){
    // Produces "cn=" plus the cn, a comma, then the parent's string form; a null cn prints as
    // "null".
    StringBuffer sb = new StringBuffer();
    sb.append("cn=");
    sb.append(cn);
    sb.append(',');
    sb.append(super.toString());
    return sb.toString();
  }

  public boolean equals(Object other){
    if(this == other){
      // object reference identity
      return true;
    }
    // The parent fields are checked first; the instanceof test that follows still rejects another
    // type the parent would accept.
    if(!super.equals(other)){
      // check parent fields
      return false;
    }
    if(!(other instanceof ResourceMapExportObject)){
      return false;
    }
    ResourceMapExportObject o = (ResourceMapExportObject) other;
    // The reference comparison covers the case where both cn values are null, so a null cn equals
    // only another null cn.
    return (this.cn == o.cn) || (this.cn != null && this.cn.equals(o.cn));
  }

  public int hashCode(){    
    // A null cn adds 0, leaving just the parent's hash, which stays in line with equals since both
    // use the cn and the parent's state.
    int h = (cn != null ? cn.hashCode() : 0);
    return h ^ super.hashCode();
  }

  /*-----------------------------------------------------------
   *       public methods
   *-----------------------------------------------------------*/
    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getCredentialMapRef() {
        return credentialMapRef;
    }

    public void setCredentialMapRef(String credentialMapRef) {
        this.credentialMapRef = credentialMapRef;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getWlsCollectionName() {
        return wlsCollectionName;
    }

    public void setWlsCollectionName(String wlsCollectionName) {
        this.wlsCollectionName = wlsCollectionName;
    }

    public String getWlsCreatorInfo() {
        return wlsCreatorInfo;
    }

    public void setWlsCreatorInfo(String wlsCreatorInfo) {
        this.wlsCreatorInfo = wlsCreatorInfo;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
