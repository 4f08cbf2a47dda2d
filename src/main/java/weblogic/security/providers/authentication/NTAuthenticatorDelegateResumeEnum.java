package weblogic.security.providers.authentication;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *
 * This class provides an enumeration of users or local groups for an
 * NTAuthenticatorDelegate instance.
 * 
 */
class NTAuthenticatorDelegateResumeEnum implements Enumeration {

  /**
   * Native hook called with no arguments; nothing in the Java code here calls it.
   */
  static native void initFields();

  private NTAuthenticatorDelegateNameFilter filter = null;
  private NTAuthenticatorNTNameInfo[] list;
  private long                        resumeHandle;
  private boolean                     enumUsers;
  /**
   * Set true before the first populate0 call. Set false before the second call, which is made only
   * when groups are enumerated.
   */
  private boolean                     enumGlobalGroups;
  private int                         mapDomain = -1;
  private int                         maximumToReturn = -1; //-1 means all
   
  private int                         index;
  private boolean                     depleted;

  private NTAuthenticatorDelegate     delegate;


  // this array will hold the list of domain controllers
  private NTAuthenticatorDomainController[] domainControllers = null;
  // domain controller revision at the time we started enumeration
  private int domainControllerRevision = 0; 
  // current domain controller being used
  private int domainControllerIndex = 0; 

  private NTAuthenticatorDelegateResumeEnum() {
  }



  /**
   *
   * Create a new resume enumeration
   */
   NTAuthenticatorDelegateResumeEnum(NTAuthenticatorDelegate theDelegate, 
                   boolean enumUsers, String wildCard, int maximum) {

    delegate = theDelegate;
    mapDomain = delegate.getMapNTDomainName();
    // Here -1 means no limit. NTAuthenticatorNameList uses 0 for the same meaning.
    maximumToReturn = maximum; 

    theDelegate.checkUpdateDebug();

    filter = new NTAuthenticatorDelegateNameFilter(wildCard);
    depleted = false;
    resumeHandle = 0;

    // **********************************************************
    // ***  obtain the lock for the delegate's domain
    // *** controller list
    // **********************************************************
    delegate.getDomainControllersLock().addReader();
    // The revision is recorded under the read lock so that populate can tell whether the
    // controller list was replaced since this array was taken.
    domainControllerRevision = delegate.getDomainControllerRevision(); 
    domainControllers = delegate.getDomainControllers();
    domainControllerIndex = 0;
       
     
    this.enumUsers = enumUsers;

    // The first block is fetched eagerly. If nothing matches, list stays null and depleted is
    // already true.
    populate();

    // **********************************************************
    // ***  release the lock for the delegate's domain 
    // *** controller list
    // **********************************************************
    delegate.getDomainControllersLock().removeReader();
    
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
    // Entries left in the current block are served before another block is fetched.
    if ((list != null) && (index < list.length)) {
      return(true);
    }
    
    if (depleted) {
      return(false);
    }
    
    // populate resets index to 0. It leaves list null, and sets depleted, when no controller
    // yields a match.
    populate();
    if ((list != null) && (list.length > 0)) {
      return(true);
    }
    return(false);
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
    NTAuthenticatorNTNameInfo ret = list[index++];
    // Drops the last block once it is used up; depleted already stops any further populate call.
    if (depleted && (index == list.length)) list = null;
    return(ret);
  }



  /**
   *
   * Fill the array for the next block of names.
   */
  private void populate() {

    int i;
    // Cleared first, so every early return leaves hasMoreElements seeing no block.
    list = null;
    index = 0;
    String [] unfilteredListA = null;
    String [] unfilteredListB = null;


    // *****************************************************************
    // *** Acquire the lock for domain controllers.  see if they have
    // *** have changed since we started
    // *****************************************************************
    delegate.getDomainControllersLock().addReader();
    // A changed revision means domainControllers and domainControllerIndex refer to a replaced
    // list, so the enumeration ends. Entries already returned stay returned.
    if (domainControllerRevision != delegate.getDomainControllerRevision()) {
       depleted = true;
       // The read lock must also be released on this early return, or a pending writer waits until
       // its timeout.
       delegate.getDomainControllersLock().removeReader();
       delegate.logDebug("Domain controller list changed during enumeration");
       return;
    } 

    // *************************************************************
    // *** Enumerate the users, if requested.  retry on next
    // *** domain controller in list on failure
    // *** enumerate global groups, if using window NT authenticator
    // *** on next domain controller in list. retry on next domain 
    // *** controller in list on failure.
    // *************************************************************
    Vector filteredList = new Vector();
    // Each block holds the matches from one controller. Controllers that yield nothing are passed
    // over, and the next call resumes at the following index.
    while ( (filteredList.isEmpty()) && 
             (domainControllerIndex < domainControllers.length) ) {
       // *************************************************************
       // *** see if this domain controller should be skipped
       // *** because it previously reported an error.
       // *************************************************************
       
       if (! domainControllers[domainControllerIndex].getTryToUse()) {
         delegate.logDebug("Populate skipping bad domain controller: " +
                           domainControllers[domainControllerIndex].getName());
         domainControllerIndex++;
         continue;
       }
       else {
         delegate.logDebug("Populate() gather from: " + 
                           domainControllers[domainControllerIndex].getName());
       }

       // Reset for each controller so a failed call cannot leave a previous controller's names
       // behind.
       enumGlobalGroups = true;
       unfilteredListA = null;
       unfilteredListB = null;

       try {
         unfilteredListA = populate0(delegate.getDelegateIndex(), 
                                     domainControllerIndex);  
         if (unfilteredListA != null) {
            delegate.logDebug("Unfiltered List A has " + 
                             unfilteredListA.length + " entries");
         }
         if (!enumUsers) {
            enumGlobalGroups = false;
            unfilteredListB = populate0(delegate.getDelegateIndex(), 
                                       domainControllerIndex); 
            if (unfilteredListB != null) { 
               delegate.logDebug("Unfiltered List B has " + 
                                 unfilteredListB.length + " entries");
            }
         }
       } 
       catch (SecurityException se) {
          // The controller is marked invalid, but names list A already returned are still filtered
          // below.
          domainControllers[domainControllerIndex].setInvalid();
       } 
       catch (Throwable th) {
          // Other failures are only logged. The controller keeps its state and the loop moves on
          // to the next one.
          delegate.logDebug("caught exception in populate"); 
       }

       String domain = domainControllers[domainControllerIndex].getDomainName();
       String dcName = domainControllers[domainControllerIndex].getTrimmedName();
       String processedName = null; 
      
       if (unfilteredListA != null) { 
 
          // The limit counts entries in this block only, because filteredList is created anew on
          // each populate call. List B gets whatever room list A leaves.
          for (int j=0; j < unfilteredListA.length && 
                    (maximumToReturn == -1 || filteredList.size() < maximumToReturn); j++) {
             // **********************************************************
             // *** do a quick check to reject some of the names.  since
             // *** enumeration has time cost, we will reject obvious
             // *** unmapped names early in the processing
             // ***********************************************************
             if (! filter.rejectEarly(unfilteredListA[j])) {
                // Each candidate carries this controller's domain name and trimmed name.
                NTAuthenticatorNTNameInfo candidate = new 
                   NTAuthenticatorNTNameInfo(mapDomain, domain, dcName, unfilteredListA[j]);
            
                if (filter.matchWildCardRules(candidate.getProcessedName())) {
                  filteredList.addElement(candidate);  
                } 
             }
          } 
       } 
       if (unfilteredListB != null) { 
 
          for (int j=0; j < unfilteredListB.length && 
                    (maximumToReturn == -1 || filteredList.size() < maximumToReturn); j++) {
             if (! filter.rejectEarly(unfilteredListB[j])) {
                NTAuthenticatorNTNameInfo candidate = new 
                   NTAuthenticatorNTNameInfo(mapDomain, domain, dcName, unfilteredListB[j]);
            
                if (filter.matchWildCardRules(candidate.getProcessedName())) {
                  filteredList.addElement(candidate);  
                } 
             }
          } 
       } 
      
       delegate.logDebug("filtered list has " + filteredList.size() 
                             + " entries");
   
       // Reaching the limit ends the whole enumeration, not just this block.
       if ( (maximumToReturn != -1) && 
            (filteredList.size() >= maximumToReturn) ) {
          depleted = true;
          break;
       }
       // Advanced after every attempt, successful or not, so a controller is never read twice.
       domainControllerIndex++;
     
    }
    

    delegate.getDomainControllersLock().removeReader();


    // No match on any remaining controller ends the enumeration.
    if (filteredList.isEmpty()) {
       depleted = true;
       return;
    }
 
    // Copies the block in insertion order and empties the vector.
    list = new NTAuthenticatorNTNameInfo[filteredList.size()];
    for (i=0; !filteredList.isEmpty(); i++) {
      list[i] = (NTAuthenticatorNTNameInfo) filteredList.firstElement();
      filteredList.removeElementAt(0);
    }
    
    
  }
  

  /**
   *
   * Populate User list
   */
  private native String [] populate0(int delegateIndex, int domainIndex); 

 
}
