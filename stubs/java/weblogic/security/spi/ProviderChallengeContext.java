package weblogic.security.spi;

import javax.security.auth.callback.CallbackHandler;

/** Stand-in for the server's state of a challenge identity assertion. */
public interface ProviderChallengeContext {
   boolean hasChallengeIdentityCompleted();

   CallbackHandler getCallbackHandler();

   Object getChallengeToken();
}
