package weblogic.security.spi;

import weblogic.security.service.ContextHandler;

/** Stand-in: weighs the authorizers' results into the final access decision. */
public interface AdjudicatorV2 {
   void initialize(String[] accessDecisionClassNames);
   boolean adjudicate(Result[] results, Resource resource, ContextHandler handler);
}
