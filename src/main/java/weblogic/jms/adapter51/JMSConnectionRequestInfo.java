package weblogic.jms.adapter51;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * The user and password an application asks a JMS connection for; Util.getPasswordCredential prefers
 * them to the Subject's credentials when both are set.
 */
public class JMSConnectionRequestInfo implements ConnectionRequestInfo {

    private final String user;
    private final String password;

    public JMSConnectionRequestInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof JMSConnectionRequestInfo)) {
            return false;
        }
        JMSConnectionRequestInfo other = (JMSConnectionRequestInfo) obj;
        return Util.isEqual(user, other.user) && Util.isEqual(password, other.password);
    }

    public int hashCode() {
        return (user == null ? 0 : user.hashCode()) ^ (password == null ? 0 : password.hashCode());
    }
}
