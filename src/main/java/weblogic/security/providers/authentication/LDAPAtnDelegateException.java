package weblogic.security.providers.authentication;

/**
 * A directory failure inside an LDAP delegate operation. Unchecked, as the delegate throws it
 * from methods that declare only the management exceptions.
 */
public class LDAPAtnDelegateException extends RuntimeException {
    public LDAPAtnDelegateException(String msg) {
        super(msg);
    }

    public LDAPAtnDelegateException(String msg, Throwable nested) {
        super(msg, nested);
    }

    public Throwable getNested() {
        return getCause();
    }
}
