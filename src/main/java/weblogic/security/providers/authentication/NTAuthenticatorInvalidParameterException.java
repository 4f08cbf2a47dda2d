package weblogic.security.providers.authentication;

/**
 * A null or out-of-range argument to an NT authenticator delegate operation.
 */
public class NTAuthenticatorInvalidParameterException extends Exception {
    public NTAuthenticatorInvalidParameterException(String msg) {
        super(msg);
    }
}
