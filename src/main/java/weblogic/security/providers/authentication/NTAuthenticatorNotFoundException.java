package weblogic.security.providers.authentication;

/**
 * A user or group that no domain controller knows; the native library throws it too.
 */
public class NTAuthenticatorNotFoundException extends Exception {
    public NTAuthenticatorNotFoundException(String msg) {
        super(msg);
    }
}
