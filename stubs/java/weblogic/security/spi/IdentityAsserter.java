package weblogic.security.spi;

import javax.security.auth.callback.CallbackHandler;

/** Stand-in for the server's identity asserter SPI: a token of an active type becomes a callback handler. */
public interface IdentityAsserter {
   CallbackHandler assertIdentity(String type, Object token) throws IdentityAssertionException;
}
