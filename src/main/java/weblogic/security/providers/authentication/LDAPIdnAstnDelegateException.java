package weblogic.security.providers.authentication;

/** An LDAP X509 identity assertion could not reach the directory. */
public class LDAPIdnAstnDelegateException extends RuntimeException {
    public LDAPIdnAstnDelegateException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
