package weblogic.security.providers.authentication;

public final class NTAuthenticatorNTNameInfo {

  int mapDomain = -1;
  private String name =  null;
  private String domain = null;
  private String processedName = null;
  private String controller = null;
  private String oldStyleUPNName = null;

  public NTAuthenticatorNTNameInfo(int theMapDomain, String theDomain, String theName) {
    // The controller is left null, so getControllerName returns null for these entries.
    init(theMapDomain, theDomain, null, theName);
  }

  public NTAuthenticatorNTNameInfo(int theMapDomain, String theDomain, String theController, String theName) {
    init(theMapDomain, theDomain, theController, theName);
  }


  private void init(int theMapDomain, String theDomain, String theController, String theName) {
    mapDomain = theMapDomain;
    domain = theDomain;
    controller = theController;
    name = theName;
  }
  
  public String getName() {
    return name;
  }

  public String getControllerName() {
    return controller;
  }

  public String getDomain() {
    return domain;
  }

  public int getMapDomain() {
    return mapDomain;
  }

  public String getProcessedName() {
    if (processedName == null) {

      // 3: plain name, 2: name@domain, otherwise domain\name
      if (mapDomain  == NTAuthenticatorDelegate.MapNTDomainNameNever) { 
        processedName = name;
      }
      else if (mapDomain == NTAuthenticatorDelegate.MapNTDomainNameUPN) {
        processedName =  name + "@" + domain;
      }
      else {
        processedName = domain + "\\"+ name;
      } 
    } 
    return processedName;

  }

  // *** generate this only on demand, so not take up memory and garbage
  // collection on every user enumerated.  we only use it for users that were 
  // found to be a member of the NT group (should be 0% or very small when
  // not doing membership checks
  public String getOldStyleUPNName() {
    if (oldStyleUPNName == null) {
      // Always domain\name, whatever mapDomain is.
      oldStyleUPNName = domain + "\\" + name;
    } 
    return oldStyleUPNName;
  }

  /**
   * Vector.contains relies on this. Controller and raw name are ignored, and names differing only
   * in case are equal.
   */
  public boolean equals(Object otherObj) {
    if (! (otherObj instanceof NTAuthenticatorNTNameInfo)) {
      return false;
    }
    NTAuthenticatorNTNameInfo other = (NTAuthenticatorNTNameInfo) otherObj;
    if ( (other.getMapDomain() == mapDomain) &&
         other.getProcessedName().equalsIgnoreCase(getProcessedName())) {
       return true;
    }
    else {
       return false;
    }
  }

}
