package weblogic.security.providers.authentication;

import weblogic.security.shared.LoggerWrapper;

/**
 * Tracks whether one controller may be used. A retry interval of 0 keeps it always usable; -1
 * leaves a failed controller unused until updateValidity succeeds.
 */
public final class NTAuthenticatorDomainController {

  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");

  private long lastValidityCheck = 0;
  private boolean isValid = true;
  private String  name = null;
  private String trimmedName = null;
  private String domainName = null;
  private boolean localStandaloneMachine = false;

  private NTAuthenticatorDelegate delegate = null;

  public NTAuthenticatorDomainController(NTAuthenticatorDelegate theDelegate,
                                         String theName) {
    delegate = theDelegate;

    setDomainControllerName(theName);
    updateValidity();
  }


  /**
   * Normalizes to two leading backslashes. Examples: dc1 gives \\dc1, \dc1 gives \\dc1, and \\dc1
   * stays the same; trimmedName is dc1 in all three cases.
   */
  private void setDomainControllerName(String theName) {
    if (theName.startsWith("\\\\")) {
       name = theName;
    }
    else if (theName.startsWith("\\")) {
       name = "\\" + theName; 
    }
    else {
       name = "\\\\" + theName;
       trimmedName = theName;
    }

    // the local machine running standalone does not need to be checked
    // as a DC; machine name and dcname are the same when running standalone

    if (delegate.getRunningStandalone() && 
       (name.equalsIgnoreCase(delegate.getLocalMachineName()) ||
        name.equalsIgnoreCase(delegate.getLocalDomainControllerName()) ) ) {
        // The comparison uses the prefixed name, so it matches only delegate values written with
        // the same leading backslashes.
        localStandaloneMachine = true;
    }

    // Reached without trimmedName only for already prefixed input; substring(2) strips the two
    // backslashes.
    if (trimmedName == null) {
       trimmedName = name.substring(2); 
    }
  }
  
  public void updateValidity() {
    delegate.checkUpdateDebug();

    // A local standalone machine skips the native check and the DC-to-domain map, and uses its own
    // trimmed name as the domain.
    if (localStandaloneMachine) {
      if (log.isDebugEnabled()) {
        log.debug("Local machine running standalone: " + name + " treating as valid"); 
      }
      isValid = true;
      domainName = trimmedName; 
      return;
    }
    if (log.isDebugEnabled()) {
      log.debug("Checking " + (name == null?"<null>":name));
    }
    // A null result means the check failed.
    String determinedDomain = delegate.nativeCheckDomainController(name);
    if (determinedDomain != null) {
       isValid = true; 
       // if the determined domain is a UNC style name, use the trimmed
       // name that was passed in as the domain name
       if (determinedDomain.startsWith("\\\\") ) {
          domainName = trimmedName; 
       }  
       else {
          domainName = determinedDomain;
       } 
    } 
    else {
       isValid = false;
       domainName = trimmedName;
    }

    // The map is updated on every check, including failed ones, which record the trimmed name as
    // the domain.
    delegate.addDCNameDomainMap(name, domainName);
    lastValidityCheck = System.currentTimeMillis();
    if (log.isDebugEnabled()) {
      log.debug("DomainController " + (name == null?"<null>":name) + 
                (isValid?" is ":" is not " ) + " valid"); 
    }
   
    // *******************************************************
    // *** if retry interval was given as 0, then we always
    // *** want to try and use this server
    // *******************************************************
    if ( (delegate.getRetryInterval() == 0) && (! isValid) ) {
       if (log.isDebugEnabled()) {
         log.debug("Configured to always retry, changing " + 
                 (name == null?"<null>":name) + " to be marked as valid"); 
       }
       // With interval 0 a failed check still leaves the controller usable; the check time was
       // recorded anyway.
       isValid = true;
    }
  }

  public boolean getIsValid() {
    return isValid;
  }

  /**
   * Returns 0 for interval 0 and -1 for interval -1. Otherwise it returns milliseconds left,
   * negative once elapsed. Example: interval 60000, checked 45000 ms ago, gives 15000.
   */
  public long getRetryRemaining() {
    if (delegate.getRetryInterval() == 0) {
       return 0;
    }
    if (delegate.getRetryInterval() == -1) {
       return -1;
    } 
    // ********************************************************
    // *** return how much time is remaining before we recheck
    // *** the status of this domain controller.  we should
    // *** always return -1 if interval given as -1, or 0 if
    // *** interval is 0
    // ********************************************************
    return delegate.getRetryInterval() -
                    (System.currentTimeMillis() - lastValidityCheck);
    
  }

  // *************************************************************************
  // *** this returns true is we think we can use the server or when we should
  // *** return true.  the period to wait to check the server again has 
  // *** elapsed
  // *************************************************************************
  public boolean getTryToUse() {
    // The controller is marked valid again without rerunning the native check. Under -1 it never
    // recovers here.
    if ( (!isValid) && (delegate.getRetryInterval() != -1) ) {
      if (delegate.getRetryInterval() == 0) {
         return true;
      }
      long currentTime = System.currentTimeMillis();
      if ((currentTime - lastValidityCheck) >= delegate.getRetryInterval()) {
        // the retry interval has elapsed, so use this DC again; it will
        // be marked invalid again if it still fails
        isValid = true;   
      }
    }
    return isValid;
  }

  /**
   * Has no effect with interval 0 or on the local standalone machine. Under -1 no timestamp is
   * kept, because none is ever compared.
   */
  public void setInvalid() {
    // DC setting means mark it as invalid, we will retry later
    if ( (delegate.getRetryInterval() != 0) && (! localStandaloneMachine) ) {
      isValid = false; 
      if (delegate.getRetryInterval() != -1) {
        lastValidityCheck = System.currentTimeMillis();
      }
    }
    else {
      isValid = true;
    }
  }
    

  public String getName() {
    return name;
  }

  public String getDomainName() {
    return domainName;
  }

  public String getTrimmedName() {
    return trimmedName;
  }
}
