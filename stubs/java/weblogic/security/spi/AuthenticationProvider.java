package weblogic.security.spi;

import javax.security.auth.login.AppConfigurationEntry;

/** Stand-in for the server's authentication provider SPI. */
public interface AuthenticationProvider extends SecurityProvider {
   AppConfigurationEntry getLoginModuleConfiguration();
   AppConfigurationEntry getAssertionModuleConfiguration();
   IdentityAsserter getIdentityAsserter();
   PrincipalValidator getPrincipalValidator();
}
