package weblogic.security.providers.authentication;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import weblogic.security.shared.LoggerWrapper;

/**
 *
 * This class provides an enumeration of the local and global groups of a
 * user for an NTAuthenticatorDelegate instance.
 * 
 */
class NTAuthenticatorDelegateUserGroupEnum implements Enumeration {

  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");
  /**
   * One wildcard filter shared by all instances; every name still passes rejectEarly and
   * matchWildCardRules.
   */
  private static NTAuthenticatorDelegateNameFilter filter =  new NTAuthenticatorDelegateNameFilter("*");

  private String[] nativeList;
  private NTAuthenticatorNTNameInfo[] list;
  private int                         index;



  /**
   *
   * Create a new enumeration
   */
  public NTAuthenticatorDelegateUserGroupEnum(
                                   NTAuthenticatorDelegate theDelegate,
                                   NTAuthenticatorNTNameInfo nameInfo,
                                   boolean                   recursive) {
    
    Vector finalList = new Vector();

    int mapDomain = theDelegate.getMapNTDomainName(); 

    // local groups are searched on all domain controllers, global groups
    // only on the controller the user was identified with
    String domain = nameInfo.getDomain().toUpperCase();
    // May be null when the user was identified without a controller. Then only local groups are
    // collected.
    String domainControllerName = nameInfo.getControllerName();
    String userDomainUPN = nameInfo.getOldStyleUPNName();

    nativeList = null;
    list = null;

    theDelegate.checkUpdateDebug();

    // **********************************************************
    // ***  obtain the lock for the delegate's domain
    // *** controller list.
    // *** enumerate local groups for all domain controllers
    // **********************************************************
    theDelegate.getDomainControllersLock().addReader();
    // The array is taken under the read lock, which stays held for the whole local-group loop.
    NTAuthenticatorDomainController[] domainControllers = 
                  theDelegate.getDomainControllers();
   
    String processedName = null;

    for (int i = 0; i < domainControllers.length; i++) {
 
        // Skips controllers that are marked invalid and whose retry interval has not yet passed.
        if (! domainControllers[i].getTryToUse()) {
           continue;
        }

        try {

            // The lookup is by domain\name form, on every usable controller.
            nativeList = populateLocalGroups(userDomainUPN, 
                                             theDelegate.getDelegateIndex(),
                                             i, recursive);

            if (log.isDebugEnabled()) {
              log.debug("Local Group List returned, delegate " + 
                theDelegate.getDelegateIndex() + "  DC " + i);
            }

            String dcName = domainControllers[i].getTrimmedName();
            for (int a = 0; a < nativeList.length; a++) {
    
              if (!filter.rejectEarly(nativeList[a])) { 
                // A local group's domain is the controller's trimmed name. With mapDomain 3 the
                // processed name is the bare name, so the same group seen on two controllers
                // becomes one entry.
                NTAuthenticatorNTNameInfo candidate =
                    new NTAuthenticatorNTNameInfo(mapDomain, dcName, nativeList[a]);

                processedName = candidate.getProcessedName();
 
                if (log.isDebugEnabled()) {
                  log.debug("   " + processedName);
                } 

                if (filter.matchWildCardRules(processedName)) {
                   // contains uses NTAuthenticatorNTNameInfo.equals: same mapDomain and
                   // case-insensitive processed name. The first occurrence is kept.
                   if (! finalList.contains(candidate)) { 
                      finalList.addElement(candidate);
                   } 
                } 
              }
            }    
        }
        catch (SecurityException se) {
          // Only SecurityException is caught here, and it marks the controller invalid.
          domainControllers[i].setInvalid();
        }
    }


    // **********************************************************
    // ***  release the lock for the delegate's domain
    // *** controller list
    // **********************************************************
    theDelegate.getDomainControllersLock().removeReader();
  
   
    // **********************************************************
    // *** Enumerate global groups, if we know a domain controller
    // *** to use.  It is possible that the user was identified as 
    // *** locally authenticated without knowing a domain controller;
    // *** then no global groups are enumerated.
    // **********************************************************
    if (domainControllerName != null) {
      // A SecurityException from the global lookup is swallowed, which leaves the local groups
      // only.
      try {  
           // Global groups are looked up by the plain name on the user's own controller. Their
           // domain is the upper-cased user domain.
           nativeList = populateGlobalGroups(nameInfo.getName(), domainControllerName);

           if (log.isDebugEnabled()) {
            log.debug("Global Group List returned, delegate " + 
                  theDelegate.getDelegateIndex());
           }
           for (int a = 0; a < nativeList.length; a++) {
    
             // **********************************************************
             // *** do a quick check to reject some of the names.  since
             // *** enumeration has time cost, we will reject obvious
             // *** unmapped names early in the processing
             // ***********************************************************
             if (!filter.rejectEarly(nativeList[a])) {
                NTAuthenticatorNTNameInfo candidate = new 
                  NTAuthenticatorNTNameInfo(mapDomain, domain, nativeList[a]);

                processedName = candidate.getProcessedName();
            
                if (log.isDebugEnabled()) {
                  log.debug("   " + processedName);
                }
            
                if (filter.matchWildCardRules(processedName)) {
                    if (! finalList.contains(candidate)) { 
                      finalList.addElement(candidate);
                    } 
                }
             } 
           } 
      }
      catch (SecurityException se) {
      }
    }
    else {
       if (log.isDebugEnabled()) {
          log.debug("Not enumerating global groups, no domain controller identified. Delegate "
                + theDelegate.getDelegateIndex() + " for " + userDomainUPN);
       }
    }

    // The whole result is built in the constructor. The array is empty, never null, when nothing
    // matched.
    list = new NTAuthenticatorNTNameInfo[finalList.size()];
    for (int i=0; !finalList.isEmpty(); i++) {
       list[i] = (NTAuthenticatorNTNameInfo) finalList.firstElement();
       finalList.removeElementAt(0);
    }

    index = 0;
  }



  /**
   *
   * Determine if the enumeration has more elements
   *
   * @see java.util.Enumeration.hasMoreElements
   * @return A boolean which is true if the enumeration has more elements;
   *         false otherwise.
   */
  public boolean hasMoreElements() {
    if (list == null) return(false);
    return(index < list.length);
  }



  /**
   *
   * Return the next element in the enumeration
   *
   * @see java.util.Enumeration.nextElement
   * @return Element contains the next element in the enumeration as 
   *         a Java Object.
   */
  public Object nextElement() {
    if (!hasMoreElements()) throw new NoSuchElementException();
    return(list[index++]);
  }



  /**
   *
   * Populate with a list of local groups.
   */
  private native String[] populateLocalGroups(String                   userDN,
                                              int                     delegateIndex,
                                              int                     domainControllerIndex,
                                              boolean                 recursive);

  /**
   *
   * Populate with a list of global groups.
   */
  private native String[] populateGlobalGroups(String userDN, String domainControllerName);



}
