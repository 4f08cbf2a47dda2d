package weblogic.security.spi;

/** Stand-in for the server's authorization provider SPI. */
public interface AuthorizationProvider extends SecurityProvider {
   AccessDecision getAccessDecision();
}
