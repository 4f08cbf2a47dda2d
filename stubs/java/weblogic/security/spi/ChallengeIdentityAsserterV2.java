package weblogic.security.spi;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's challenge identity asserter SPI: an assertion that may take more than one round. */
public interface ChallengeIdentityAsserterV2 extends IdentityAsserterV2 {
   ProviderChallengeContext assertChallengeIdentity(String type, Object token, ContextHandler handler) throws IdentityAssertionException;

   void continueChallengeIdentity(ProviderChallengeContext context, String type, Object token, ContextHandler handler) throws IdentityAssertionException;

   Object getChallengeToken(String type, ContextHandler handler);
}
