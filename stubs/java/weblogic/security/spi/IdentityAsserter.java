package weblogic.security.spi;

/** Stand-in for the server's identity asserter SPI. */
public interface IdentityAsserter {
}
