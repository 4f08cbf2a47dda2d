/*
 * Bean tying a resource and principal name to a PasswordCredentialMap through credentialMapRef,
 * with application, creator and timestamp fields. As in PasswordCredentialMap, equality and
 * hashing use cn only. The referenced credential map, the principal and the resource play no part
 * in comparisons.
 */
package weblogic.security.providers.credentials.filestore;

import java.util.Date;

public class ResourceMap {

    private String cn;
    private String principalName;
    /**
     * Holds a reference to a credential map object and is not compared in equals. Two resource
     * maps with the same cn but different targets are equal.
     */
    private PasswordCredentialMap credentialMapRef;
    private String resourceName;
    private Date modifyTimestamp;
    private String applicationName;
    private String wlsCreatorInfo;

    public ResourceMap() {

    }

    /**
     * Sets just the key, the principal and the credential reference. The resource name and the
     * other fields stay null.
     */
    public ResourceMap(String cn, String principalName,
                       PasswordCredentialMap credentialMapRef) {
        this.cn = cn;
        this.principalName = principalName;
        this.credentialMapRef = credentialMapRef;
    }

    public String toString() {
        return "cn=" + cn;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceMap)) {
            return false;
        }
        ResourceMap o = (ResourceMap) other;
        // Two null cn values compare equal through the reference test. Otherwise the comparison
        // falls to String.equals.
        return (this.cn == o.cn) || (this.cn != null && this.cn.equals(o.cn));
    }

    public int hashCode() {
        // Returns 0 for a null cn, matching equals, which treats all null-cn instances as equal.
        return (cn != null ? cn.hashCode() : 0);
    }

    /**
     * @return Returns the cn.
     */
    public String getCn() {
        return cn;
    }

    /**
     * @param cn
     *            The cn to set.
     */
    public void setCn(String cn) {
        // Changing cn changes the hash, so do not change it while the object sits in a hash-based
        // collection.
        this.cn = cn;
    }

    /**
     * @return Returns the credentialMapRef.
     */
    public PasswordCredentialMap getCredentialMapRef() {
        return credentialMapRef;
    }

    /**
     * @param credentialMapRef
     *            The credentialMapRef to set.
     */
    public void setCredentialMapRef(PasswordCredentialMap credentialMapRef) {
        this.credentialMapRef = credentialMapRef;
    }

    /**
     * @return Returns the principalName.
     */
    public String getPrincipalName() {
        return principalName;
    }

    /**
     * @param principalName
     *            The principalName to set.
     */
    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    /**
     * @return Returns the resourceName.
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * @param resourceName
     *            The resourceName to set.
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * @return Returns the modifyTimestamp.
     */
    public Date getModifyTimestamp() {
        return modifyTimestamp;
    }

    /**
     * @param modifyTimestamp
     *            The modifyTimestamp to set.
     */
    public void setModifyTimestamp(Date modifyTimestamp) {
        // Keeps the caller's Date object rather than a copy of it.
        this.modifyTimestamp = modifyTimestamp;
    }

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String appicationName) {
		this.applicationName = appicationName;
	}

	public String getWlsCreatorInfo() {
		return wlsCreatorInfo;
	}

	public void setWlsCreatorInfo(String wlsCreatorInfo) {
		this.wlsCreatorInfo = wlsCreatorInfo;
	}
}
