package weblogic.security.providers.realmadapter;

import weblogic.management.security.ProviderMBean;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.Adjudicator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;

/**
 * The AdjudicationProvider is responsible for choosing the ultimate 
 * response from a number of possibly conflicting responses received from
 * the multiple authorization providers in the configured Authorizers.  It is 
 * Realm Adapter AdjudicationProvider.  The Realm Adapter
 * AdjudicationProvider provides the Adjudicator class.  
 */
public final class AdjudicationProviderImpl 
                            implements AdjudicationProvider, Adjudicator {
                                
  /**
   * The provider serves as its own Adjudicator, so this logger is shared by both the provider and
   * the adjudication calls.
   */
  private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityAdjudicator");

  /**
   * These are the two authorization provider class names this adjudicator accepts.
   * initialize(String[]) compares them by exact string equality.
   */
  private static final String[] atzConfig = new String[] {
      "weblogic.security.providers.realmadapter.AuthorizationProviderImpl",
      "weblogic.security.providers.authorization.DefaultAuthorizationProviderImpl"
   };
                                
  public AdjudicationProviderImpl() {
    super();
  }
  
  /**
   * Initializes the AdjudicationProvider. The Security Service will only pass
   * the MBean for the provider set for the security configuration.
   * 
   * @param props The MBean for the AdjudicationProvider
   * @param securityServices The Context of other supported services in the AdminServer.
   */
  public void initialize(ProviderMBean props, SecurityServices securityServices) {
    
    if (log.isDebugEnabled()) 
      log.debug("Realm Adapter Adjudicator");
  }
  
  /**
   * Returns the version string for the Realm Adapter Adjudicator
   *
   * @return String - the version of the Realm Adapter AdjudicationProvider
   */
  public String getDescription() {
    return "Realm Adapter Adjudication Provider, Version 1.0";
  }
  
  /**
   * This is called once for a server during server shutdown.
   */
  public void shutdown() {}
  
  /**
   * Returns the Adjudicator included in the Realm Adapter Adjudication
   * Provider.
   */
  public Adjudicator getAdjudicator() {
    // The same instance plays both roles, so the provider and the Adjudicator share all state.
    return this;
  }
                        
  /**
   * Initializes the Adjudicator.
   * This method is one-time initialization of a Adjudicator. The configured
   * authorization providers are checked against the expected ones.
   *
   * @param atzNames - names of the configured authorization providers
   **/
   public void initialize(String[] atzNames) {
      
      // Exactly two configured authorizers are required. A null array, or one, three or more
      // names, is rejected before any name is checked.
      if (atzNames == null || atzNames.length != 2) {
          throw new ProviderInitializationException("Bad Configuration");
      }

      // do some validation here
      boolean raFound=false, ootbFound=false;
      
      for (int i=0; i<atzNames.length; i++) {
          if (log.isDebugEnabled())
              log.debug("  ATZ Plugin: " + atzNames[i]);
          // Each expected name is counted at most once. A duplicate entry falls through to the
          // other check, so two copies of the first name do not count as the second.
          if (!raFound && atzNames[i].equals(atzConfig[0])) {
              raFound=true;
          } else if (!ootbFound && atzNames[i].equals(atzConfig[1])) {
              ootbFound=true;
          } 
      }
      // Both expected authorizers must be configured.
      if (!raFound || !ootbFound)
          throw new ProviderInitializationException("Bad Configuration");
  }

  /**
   * Based on the supplied array of reponses, adjudicate returns a boolean 
   * indicating whether access should be permitted or denied.
   *
   * @param results - array of responses from multiple Athorization providers
   * @return boolean indicating whether access to perform given op on a Resource 
   * is allowed for the Subject
   **/   
  public boolean adjudicate(Result[] results) {
    
    if (log.isDebugEnabled()) 
    {
        log.debug("Realm Adapter Adjudicate");
    }
    // Any array whose length is not 2, including an empty one, skips voting and denies access.
    if (results.length == 2) 
    {
      
      if (log.isDebugEnabled()) {
        log.debug ("       Vote1: " + results[0]);
        log.debug ("       Vote2: " + results[1]);
        // This check only affects logging. An ABSTAIN paired with another vote is not reported as
        // a conflict.
        if (!results[0].equals(results[1]) &&
            !results[0].equals(Result.ABSTAIN) &&
            !results[1].equals(Result.ABSTAIN))
        {
          log.debug ("       *** Conflicting Votes ***");
        }
      }
      // if any response is PERMIT, then grant access
      if (results[0].equals(Result.PERMIT) || results[1].equals(Result.PERMIT))
      {
        return true;
      }
    }
    return false;       
  }
}
