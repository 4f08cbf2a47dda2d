package weblogic.security.providers.authentication;

/**
 * A database failure inside a SQL authenticator delegate operation. Unchecked, as the delegate
 * throws it from methods that declare only the management exceptions.
 */
public class DBMSSQLAuthenticatorDelegateException extends RuntimeException {
    public DBMSSQLAuthenticatorDelegateException(String msg, Exception cause) {
        super(msg, cause);
    }
}
