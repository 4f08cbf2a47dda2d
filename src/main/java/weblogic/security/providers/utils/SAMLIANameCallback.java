package weblogic.security.providers.utils;

import javax.security.auth.callback.NameCallback;

/**
 * The name callback of a SAML identity assertion: the asserted user name, and whether the SAML
 * login module may log that user in without an account in the realm (a virtual user).
 */
public class SAMLIANameCallback extends NameCallback {
  private boolean allowVirtualUser;

  public SAMLIANameCallback(String prompt) {
    super(prompt);
  }

  public boolean isAllowVirtualUser() {
    return allowVirtualUser;
  }

  public void setAllowVirtualUser(boolean allowVirtualUser) {
    this.allowVirtualUser = allowVirtualUser;
  }
}
