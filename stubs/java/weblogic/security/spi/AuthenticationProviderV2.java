package weblogic.security.spi;

import javax.security.auth.login.AppConfigurationEntry;

/** Stand-in for the server's authentication provider SPI, version 2: its identity asserter is an IdentityAsserterV2. */
public interface AuthenticationProviderV2 extends SecurityProvider {
   AppConfigurationEntry getLoginModuleConfiguration();
   AppConfigurationEntry getAssertionModuleConfiguration();
   IdentityAsserterV2 getIdentityAsserter();
   PrincipalValidator getPrincipalValidator();
}
