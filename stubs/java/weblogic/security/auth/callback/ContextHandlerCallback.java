package weblogic.security.auth.callback;

import javax.security.auth.callback.Callback;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's callback that hands a login module the request's context handler. */
public class ContextHandlerCallback implements Callback {
   private ContextHandler contextHandler;

   public ContextHandler getContextHandler() { return contextHandler; }

   public void setContextHandler(ContextHandler contextHandler) { this.contextHandler = contextHandler; }
}
