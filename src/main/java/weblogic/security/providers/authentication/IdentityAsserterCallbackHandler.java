package weblogic.security.providers.authentication;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/** Gives the login modules the user name an identity asserter mapped a token to. */
public class IdentityAsserterCallbackHandler implements CallbackHandler {
    private final String userName;

    public IdentityAsserterCallbackHandler(String user) {
        this.userName = user;
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (!(callbacks[i] instanceof NameCallback)) {
                throw new UnsupportedCallbackException(callbacks[i]);
            }
            ((NameCallback)callbacks[i]).setName(userName);
        }
    }
}
