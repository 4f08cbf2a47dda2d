// Stand-in for the server's callback handler that answers JAAS name and password callbacks.
package weblogic.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class SimpleCallbackHandler implements CallbackHandler {
  private final String user;
  private final String password;

  public SimpleCallbackHandler(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
    for (Callback c : callbacks) {
      if (c instanceof NameCallback) {
        ((NameCallback) c).setName(user);
      } else if (c instanceof PasswordCallback) {
        ((PasswordCallback) c).setPassword(password == null ? null : password.toCharArray());
      } else {
        throw new UnsupportedCallbackException(c);
      }
    }
  }
}
