/*
 * Bean for one password credential, with a cn key, the principal name and password, and resource,
 * application, creator and timestamp fields. Identity rests on cn alone: equals and hashCode
 * ignore every other field. So two maps with the same cn but different passwords are equal and
 * collapse into one entry in a hash-based set.
 */
package weblogic.security.providers.credentials.filestore;

import java.util.Date;

public class PasswordCredentialMap {

    /**
     * The only field used by equals, hashCode and toString.
     */
    private String cn;
    private String resourceName;

    private String principalName;
    private String principalPassword;
    private Date modifyTimestamp;
    private String wlsCreatorInfo;
    private String applicationName;

    public PasswordCredentialMap() {}
    
    /**
     * Sets just the key and the principal pair. Resource, application, creator and timestamp stay
     * null until their setters are called.
     */
    public PasswordCredentialMap(String cn, String principalName,
            String principalPassword) {
        this.cn = cn;
        this.principalName = principalName;
        this.principalPassword = principalPassword;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PasswordCredentialMap)) {
            return false;
        }
        PasswordCredentialMap o = (PasswordCredentialMap) other;
        // The reference test covers the case where both cn values are null, which counts as equal.
        // A null cn never equals a non-null one.
        return (this.cn == o.cn) ||
            (this.cn != null && this.cn.equals(o.cn));
    }

    public int hashCode() {
        // Returns 0 for a null cn, which keeps it consistent with equals treating two null-cn maps
        // as equal.
        return (cn == null) ? 0 : cn.hashCode();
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
     * @return Returns the principalPassword.
     */
    public String getPrincipalPassword() {
        return principalPassword;
    }

    /**
     * @param principalPassword
     *            The principalPassword to set.
     */
    public void setPrincipalPassword(String principalPassword) {
        this.principalPassword = principalPassword;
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
        // Changing cn changes the hash, so an instance mutated while stored in a hash-based
        // collection can no longer be found there.
        this.cn = cn;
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
        // Stores the given Date reference itself, so later changes to that Date object show
        // through the getter.
        this.modifyTimestamp = modifyTimestamp;
    }

    public String toString() {
        // Prints only cn, so the password and the other fields never appear in string output.
        return "cn=" + cn;
    }

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getWlsCreatorInfo() {
		return wlsCreatorInfo;
	}

	public void setWlsCreatorInfo(String wlsCreatorInfo) {
		this.wlsCreatorInfo = wlsCreatorInfo;
	}
}
