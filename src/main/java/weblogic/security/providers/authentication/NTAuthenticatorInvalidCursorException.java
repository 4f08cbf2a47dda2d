package weblogic.security.providers.authentication;

/**
 * A cursor name that the NT authenticator delegate does not hold, or a failing cursor operation.
 */
public class NTAuthenticatorInvalidCursorException extends Exception {
    public NTAuthenticatorInvalidCursorException(String msg) {
        super(msg);
    }
}
