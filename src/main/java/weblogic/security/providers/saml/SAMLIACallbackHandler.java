package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Collection;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import weblogic.security.auth.callback.ContextHandlerCallback;
import weblogic.security.auth.callback.GroupCallback;
import weblogic.security.providers.utils.SAMLIANameCallback;

/**
 * The callback handler of an asserted SAML identity: the user name (with whether a virtual user
 * may log in, for the SAML login module), the group names, and no context handler.
 */
public class SAMLIACallbackHandler implements CallbackHandler {
  private final LoggerSpi logger;
  private final boolean allowVirtualUser;
  private final String userName;
  private final Collection groups;

  public SAMLIACallbackHandler(LoggerSpi logger, boolean allowVirtualUser, String userName, Collection groups) {
    this.logger = logger;
    this.allowVirtualUser = allowVirtualUser;
    this.userName = userName;
    this.groups = groups;
  }

  public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
    for (int i = 0; i < callbacks.length; i++) {
      if (callbacks[i] instanceof SAMLIANameCallback) {
        ((SAMLIANameCallback)callbacks[i]).setAllowVirtualUser(allowVirtualUser);
      }
      if (callbacks[i] instanceof NameCallback) {
        ((NameCallback)callbacks[i]).setName(userName);
      } else if (callbacks[i] instanceof GroupCallback) {
        ((GroupCallback)callbacks[i]).setValue(groups);
      } else if (!(callbacks[i] instanceof ContextHandlerCallback)) {
        throw new UnsupportedCallbackException(callbacks[i]);
      }
    }
    if (logger != null && logger.isDebugEnabled()) {
      logger.debug("SAMLIACallbackHandler: user " + userName + ", groups " + groups + ", virtual user " + allowVirtualUser);
    }
  }
}
