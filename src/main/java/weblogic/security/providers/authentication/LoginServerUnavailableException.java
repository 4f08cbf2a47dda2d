package weblogic.security.providers.authentication;

import javax.security.auth.login.LoginException;

/**
 * A login that could not be decided because the authentication server could not be reached.
 */
public class LoginServerUnavailableException extends LoginException {
    public LoginServerUnavailableException(String msg) {
        super(msg);
    }
}
