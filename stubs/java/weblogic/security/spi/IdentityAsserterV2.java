package weblogic.security.spi;

import javax.security.auth.callback.CallbackHandler;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's identity asserter SPI, version 2: the call carries a context handler. */
public interface IdentityAsserterV2 {
   CallbackHandler assertIdentity(String type, Object token, ContextHandler handler) throws IdentityAssertionException;
}
