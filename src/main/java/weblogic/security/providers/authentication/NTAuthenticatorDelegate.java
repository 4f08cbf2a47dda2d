/*
 * Connects a Windows account provider to a native library, keeping per-configuration settings and
 * an ordered list of domain controllers that each lookup walks. getInstance shares one delegate
 * per derived name through the static activeDelegates list. The constructor reads settings from
 * the provider MBean, or from system properties when there is none, loads the native library once
 * per VM, and rebuilds the controller list under a write lock. Authentication, identity assertion
 * and user and group lookups may try a direct lookup against the parsed UPN domain, then walk the
 * controllers under a read lock, marking a controller invalid when its native call throws
 * SecurityException; mapUPNNames decides whether the direct lookup comes first, last, alone or not
 * at all. The listing methods store a name list under a cursor name in cursors, and the cursor
 * methods then operate on that entry.
 */
package weblogic.security.providers.authentication;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.shared.LoggerWrapper;

/**
 * Final, and its only constructor is private, so instances come only from getInstance, which
 * reuses a delegate whose derived name matches.
 */
public final class NTAuthenticatorDelegate 
{
    /**
     * Static and so shared by every delegate in the VM; loadlib sets it when the native
     * initialization reports no domain controller name.
     */
    private static boolean runningStandalone = false;
    /**
     * Set by loadlib when the local domain controller name differs from the machine name. While it
     * is set, "." and "[LocalAndDomain]" entries expand to two controllers, and the LocalAndDomain
     * setting yields both names.
     */
    private static boolean expandDotToBoth = false;
    
    /**
     * Nothing in the Java code assigns this, and loadlib throws if it is still null after
     * initFields, so its value comes from the native initialization. getDCName compares it with a
     * domain name prefixed by two backslashes.
     */
    private static String localMachineName = null;
    /**
     * Result of initFields; null means standalone, and the Domain keyword then falls back to the
     * local machine name.
     */
    private static String localDomainControllerName = null;
    
	//	Native library is loaded once for the running vm, and all delegates should be in the Vector
	private static Vector activeDelegates = new Vector();
	/**
	 * Source of each delegate's delegateIndex. It only ever increments, so an index is not reused
	 * after shutdown removes a delegate.
	 */
	private static int delegateCounter = 0;
	
	/**
	 * -1 until the first getInstance call resolves it from that call's MBean; later MBeans do not
	 * change it. It selects the environment debug message and whether invalid controllers are
	 * logged.
	 */
	private static int runtimeEnvironment = -1;
	
	//  Java and native dll do not match version check
    private static int majorRevision = 3;
	/**
	 * No Java code sets this to true, so only the native initFields call can. loadlib reads it
	 * right after that call and rejects the library while it is still false.
	 */
	private static boolean majorRevisionCheckedByNative = false;

    /**
     * The debug state last pushed to the native side; checkUpdateDebug compares it with the logger
     * to decide whether a push is needed.
     */
    private boolean debug = false;
    private Object errorLog = null;
    
    private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");
    
    /**
     * Checks the logger level before anything else and drops null messages, so callers can pass
     * values that may be null.
     */
    public void logDebug(String message)
    {
    	if (log.isDebugEnabled()) {
	    	if (message != null) {
	    		log.debug(message);
	    	}
    	}
    }
    
    public void logError(String message)
    {
    	if (message != null) {
    		log.error(message);
    	}
    }
    
    /**
     * Calls into native code only when the logger state has changed, which keeps repeated calls
     * from isUserInGroup cheap. It needs the library loaded, which is why updateConfigSettings
     * calls it only after the first load.
     */
    public void checkUpdateDebug()
    {
		boolean loggerSetting = log.isDebugEnabled();
		
		if (loggerSetting != debug) { 
			debug = loggerSetting;
			nativeRefreshDebug(debug);
		}
    }
    
    /**
     * Stays 0 until the constructor assigns the next counter value. Native calls receive it to
     * tell delegates apart.
     */
    int delegateIndex = 0;
    
    /**
     * Cache from upper-cased domain to domain controller name, filled by getDCName. It is null
     * until updateConfigSettings creates it, and the add and get methods do nothing on null.
     */
    private HashMap dcNameMap = null;
    
    public void addDCNameDomainMap(String DCName, String Domain)
    {
        if (dcNameMap != null && Domain != null)
        {
            // The key is upper-cased so that "corp" and "CORP" share a single entry.
            String upperCaseDomain = Domain.toUpperCase();
            
            dcNameMap.remove(upperCaseDomain);
            dcNameMap.put(upperCaseDomain, DCName);
        }
    }
    
    public String getDCNameDomainMap(String Domain)
    {
		String result = null;

		if (dcNameMap != null && Domain != null) {
			// Upper-cased the same way the entry was stored, so the lookup ignores case. Returns
			// null for a null domain or a missing map.
			result = (String) dcNameMap.get(Domain.toUpperCase());
		}
		return result;
	}
    
    /**
     * Maps cursor names to the open name lists created by the list methods. Entries are removed
     * only by close.
     */
    private Hashtable cursors = null;
    /**
     * Counter behind getNextCursorId; per delegate, starting at 0.
     */
    private int nextCursorId = 0;
    /**
     * False until the first updateConfigSettings finishes. It picks the initialization or the
     * update failure message and whether debug state is first captured.
     */
    private boolean initialized = false;
    
    public static final boolean defaultLogonNetwork = false;
    public static final String BadDCRetryDelayString = "Delay";
    public static final String BadDCRetryNeverString = "Never";
    public static final String BadDCRetryAlwaysString = "Always";
	/**
	 * Integer codes that pair with the retry strings above. fetchBadDomainControllerRetrySetting
	 * turns them directly into an interval instead.
	 */
	public static final int BadDCRetryDelay = 1;
	public static final int BadDCRetryNever = 2;
	public static final int BadDCRetryAlways = 3;
    public static final String defaultRetryString = BadDCRetryDelayString;
    /**
     * 60 * 1000 = 60000. This is returned when the retry setting is missing, empty or
     * unrecognized, and it is the Delay interval when no interval is given.
     */
    public static final long defaultRetryInterval = 60 * 1000; 
    
    public static final String MapUPNNamesFirstString = "First";
    public static final String MapUPNNamesLastString = "Last";
    public static final String MapUPNNamesNeverString = "Never";
    public static final String MapUPNNamesAlwaysString = "Always";
	/**
	 * Codes for mapUPNNames. They decide whether a direct UPN-domain lookup runs before the
	 * controller walk (First), after it (Last), instead of it (Always) or not at all (Never).
	 */
	public static final int MapUPNNamesFirst = 1;
	public static final int MapUPNNamesLast = 2;
	public static final int MapUPNNamesNever = 3;
	public static final int MapUPNNamesAlways = 4;
    public static final int defaultMapUPNNames = MapUPNNamesFirst;

    public static final String MapNTDomainNameOldString = "OldUPN";
    public static final String MapNTDomainNameUPNString = "UPN";
    public static final String MapNTDomainNameNeverString = "Never";
	/**
	 * Codes for mapNTDomainName. In the info lookups, UPN makes the direct domain lookup the only
	 * one tried for UPN-style names.
	 */
	public static final int MapNTDomainNameOld = 1;
	public static final int MapNTDomainNameUPN = 2;
	public static final int MapNTDomainNameNever = 3;
    public static final int defaultMapNTDomainName = MapNTDomainNameNever;

    public static final String LogonTypeInteractiveString = "Interactive";
    public static final String LogonTypeNetworkString = "Network";
	public static final int LogonTypeInteractive = 1;
	public static final int LogonTypeNetwork = 2;
    public static final int defaultLogonType = LogonTypeInteractive;     

    /**
     * Per-delegate working values, overwritten from configuration on every updateConfigSettings
     * call.
     */
    private int mapUPNNames = MapUPNNamesFirst;
    private int mapNTDomainName = MapNTDomainNameNever;
    private int logonType = LogonTypeInteractive;
    /**
     * True only when logonType is Network.
     */
    private boolean logonNetwork = defaultLogonNetwork;

    /**
     * Keywords for the DomainControllers setting. The bracketed forms below are the entries that
     * may appear inside the controller list itself.
     */
    private static final String DomainControllersLocalAndDomainString = "LocalAndDomain";
    private static final String DomainControllersLocalString = "Local";
    private static final String DomainControllersDomainString = "Domain";
    private static final String DomainControllersListString = "List";
    private static final String DomainControllersListLocalAndDomainString = "[LocalAndDomain]";
    private static final String DomainControllersListLocalString = "[Local]";
    private static final String DomainControllersListDomainString = "[Domain]";
    
    /**
     * -1 means never retry a bad controller, 0 means always retry it, and any other value is the
     * Delay interval.
     */
    private long badDomainControllerRetryInterval = defaultRetryInterval;
    
    private NTAuthenticatorProviderImpl owner;
    private ProviderMBean NTMbean;

    /**
     * Rebuilt as a new array by updateDomainControllers. Its order matters, because every lookup
     * passes an element's position to native code as controllerIndex.
     */
    private NTAuthenticatorDomainController domainControllers[] = null;
    /**
     * Incremented after each successful rebuild, so holders can tell when the list has been
     * replaced.
     */
    private int domainControllerRevision = 0;
    /**
     * Guards domainControllers: the rebuild takes the write side, and the lookups take the reader
     * side around their loops.
     */
    public NTAuthenticatorDomainControllerLock domainControllersLock = new NTAuthenticatorDomainControllerLock();

    /**
     * Key that getInstance matches on; it may be null, and two null names count as a match.
     */
    private String delegateName = null;
	
	/**
	 * These getters expose static, VM-wide values through an instance.
	 */
	public boolean getRunningStandalone() {return runningStandalone;}
	public String getLocalMachineName() {return localMachineName;}
	public String getLocalDomainControllerName() {return localDomainControllerName;}

	public int getDomainControllerRevision() {return domainControllerRevision;}
    public int getLogonType() {return logonType;}
	public long getRetryInterval() {return badDomainControllerRetryInterval;}
    public NTAuthenticatorDomainControllerLock getDomainControllersLock() {return domainControllersLock;}
    /**
     * Returns the current array itself. A rebuild assigns a new array rather than changing this
     * one.
     */
    public NTAuthenticatorDomainController[] getDomainControllers() {return domainControllers;}
    public int getDelegateIndex() {return delegateIndex;}

	public int getMapNTDomainName() {return mapNTDomainName;}
	public int getMapUPNNames() {return mapUPNNames;}

    /**
     * Turns a keyword into controller names. Local gives [machine]; LocalAndDomain gives
     * [machine], or [machine, dc] when expandDotToBoth is set; Domain gives [dc], or [machine]
     * when standalone; List returns inputList without copying. An unknown keyword, List with no
     * list, or a null setting returns null, and the caller treats that as unconfigured.
     */
    private String[] processControllersSetting(String controllers, String[] inputList)
    {
        String[] controllerList = null;
        
        if (controllers != null) {
            if (controllers.equalsIgnoreCase(DomainControllersLocalString)) {
                controllerList = new String[1];
                controllerList[0] = localMachineName;
            } else if (controllers.equalsIgnoreCase(DomainControllersLocalAndDomainString)) {
                if (!expandDotToBoth) {
                    controllerList = new String[1];
                    controllerList[0] = localMachineName;
                }
                else {
                    controllerList = new String[2];
                    controllerList[0] = localMachineName;
                    controllerList[1] = localDomainControllerName;                  
                }
            } else if (controllers.equalsIgnoreCase(DomainControllersDomainString)) {
                controllerList = new String[1];
                // localDomainControllerName is null when running standalone, so the machine name
                // takes its place.
                controllerList[0] = (localDomainControllerName == null ? localMachineName : localDomainControllerName);
            } else if (controllers.equalsIgnoreCase(DomainControllersListString)) {
                if (inputList == null) {
                    if (log.isDebugEnabled()) {
                    	log.debug("No DomainControllerList setting specified");
                    }
                } else {
                    controllerList = inputList;
                }
            } else {
                if (log.isDebugEnabled()) {
                	log.debug("Bad DomainControllers setting specified: " + controllers);
                }
            }  
        }
        return controllerList;
    }
    
    /**
     * Resolves the controller names (MBean first, then system properties), falls back to a
     * default, expands placeholders, builds controller objects, pushes the names to native code
     * and bumps the revision. Returns false only when the write lock can't be taken, and the
     * previous list then stays in place.
     */
    private boolean updateDomainControllers()
    {
        String controllers = null;
        String[] controllerList = null;
    
        if (NTMbean != null) {
            if (log.isDebugEnabled()) {
            	log.debug("Retrieving DomainControllers and DomainControllerList from WindowsNTAuthenticatorMBean");
            }
            
            // Only when the MBean yields a DomainControllers value is its DomainControllerList
            // read.
            controllers = NTAuthenticatorUtilities.getDomainControllers(NTMbean);
            if (controllers != null) {
                String[] inputList = NTAuthenticatorUtilities.getDomainControllerList(NTMbean);
                controllerList = processControllersSetting(controllers, inputList);
            } else {
                if (log.isDebugEnabled()) {
                	log.debug("No DomainControllers specified in WindowsNTAuthenticatorMBean");
                }
            }
        }
        
        // Reached with no MBean, with no DomainControllers on it, or when its setting resolved to
        // null, for example List with no list.
        if (controllerList == null) {
            if (log.isDebugEnabled()) {
            	log.debug("Checking system property for DomainControllers and DomainControllerList");
            }
            
            // When this property is absent, controllers is null and processControllersSetting
            // returns null, so the default below applies.
            controllers = System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllers");

			String domainList=  System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllerList");
			
			String[] inputList = null;
			if (domainList != null) {
    	        Vector v = new Vector();
				// Splits on commas and trims each token, so " a, b ,c" becomes ["a","b","c"]. An
				// empty string or ",," gives no tokens and inputList stays null, while " , " gives
				// one empty entry.
				StringTokenizer st = new StringTokenizer(domainList, ",");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					v.add(token.trim());
				}
				int x = v.size();
				if (x > 0) {
				    inputList = new String[x];
				    for (int i=0; i<x; i++) {
                        inputList[i] = v.elementAt(i).toString();
                    }	
				}
			}
            
            controllerList = processControllersSetting(controllers, inputList);   
        }
        
        // The lock is taken before the defaulting and the building, so readers never see a
        // half-built array.
        if (!domainControllersLock.startWrite()) {
            if (log.isDebugEnabled()) {
            	log.debug("Failed to acquire lock to perform domaincontroller list update");
            }
            return false;
        }
        
        // An empty or missing list becomes a single "[LocalAndDomain]" entry.
        if (controllerList == null || controllerList.length == 0) {
            if (log.isDebugEnabled()) {
            	log.debug("No DomainControllers specified, defaulting to local configuration");
            }
            controllerList = new String[1];
            controllerList[0] = DomainControllersListLocalAndDomainString;
        }
        
        // First pass: sizes the array and replaces null entries. With expandDotToBoth,
        // ["[LocalAndDomain]", "dc1"] needs 3 slots. The second pass relies on the nulls being
        // gone, since it calls equals on every entry.
        int expandedLength = controllerList.length;
        for (int i = 0; i < controllerList.length; i++) {
            if (controllerList[i] == null) {
                controllerList[i] = DomainControllersListLocalAndDomainString;
            }
            if (expandDotToBoth) {
                // "." is treated exactly like "[LocalAndDomain]".
                if (controllerList[i].equalsIgnoreCase(DomainControllersListLocalAndDomainString) || controllerList[i].equals(".")) {
                    expandedLength += 1;
                }
            }
        }     
    
        domainControllers = new NTAuthenticatorDomainController[expandedLength];

        int domainIndex = 0;
        for (int i = 0; i < controllerList.length; i++) {
            // Each placeholder fills one slot, or two when expanded, matching the count from the
            // first pass.
            if (controllerList[i].equalsIgnoreCase(DomainControllersListLocalAndDomainString) || controllerList[i].equals(".")) {
                domainControllers[domainIndex++] = new NTAuthenticatorDomainController(this, localMachineName);
                if (expandDotToBoth) {
                    domainControllers[domainIndex++] = new NTAuthenticatorDomainController(this, localDomainControllerName);
                }
            } else if (controllerList[i].equalsIgnoreCase(DomainControllersListLocalString)) {
                domainControllers[domainIndex++] = new NTAuthenticatorDomainController(this, localMachineName);
            } else if (controllerList[i].equalsIgnoreCase(DomainControllersListDomainString)) {
                // The standalone fallback, as in processControllersSetting.
                domainControllers[domainIndex++] = new NTAuthenticatorDomainController(this, (localDomainControllerName == null ? localMachineName : localDomainControllerName));
            } else {
                //  No Check for validity, if it complains later then takes it out
                domainControllers[domainIndex++] = new NTAuthenticatorDomainController(this, controllerList[i]);
            }
        }
        
        // The names follow the same order as domainControllers, so position i here and
        // controllerIndex i in later native calls refer to the same controller.
        String domainControllerNames[] = new String[domainControllers.length];
        for (int j = 0; j < domainControllers.length; j++) domainControllerNames[j] = domainControllers[j].getName();
        
        //  Pass the new domain controller names to the native code 
        nativeSetDomainControllerNames(delegateIndex, domainControllerNames);

        // The revision changes only after the native side has the new names and before the write
        // lock is released.
        domainControllerRevision++;
        domainControllersLock.completeWrite();
        return true;
    }
	
	/**
	 * Instance accessor so that getInstance can compare the names of existing delegates.
	 */
	private String getDelegateName()
	{
		return this.delegateName;
	}

    private NTAuthenticatorDelegate(ProviderMBean ntmbean)
    {
		// The index is set before updateConfigSettings, because the native calls made there, such
		// as nativeSetDomainControllerNames, take it.
		this.delegateIndex = delegateCounter++;
		this.NTMbean = ntmbean;
		
		delegateName = NTAuthenticatorUtilities.determineDelegateName(ntmbean);
				
        // Fetches settings, loads the library if needed and builds the controller list.
        updateConfigSettings();
    }
	
	//  Returns the active delegate with the same name, or creates a new one
	public static synchronized NTAuthenticatorDelegate getInstance(ProviderMBean ntmbean)
	{
		// The first MBean seen fixes the environment for all later delegates.
		if (runtimeEnvironment == -1) {
			runtimeEnvironment = NTAuthenticatorEnvironment.getRuntimeEnvironment(ntmbean);
		}						
			
		// Computed the same way as in the constructor, so a match found here means the same
		// configuration name.
		String matchName = NTAuthenticatorUtilities.determineDelegateName(ntmbean);
		
		NTAuthenticatorDelegate retVal = null;
		Enumeration delegates     = activeDelegates.elements();
		
		if (delegates != null) {
			while (delegates.hasMoreElements()) {
				retVal = (NTAuthenticatorDelegate)delegates.nextElement();
				String valName = retVal.getDelegateName();
					
				//	If the names are both null or are the same then fine, check values
				if (matchName != null && valName != null) {
					if (matchName.equals(valName)) {
						return retVal;
					}
                } else {
					// This branch runs when at least one name is null, and == is then true only
					// when both are null.
					if (matchName == valName) {
						return retVal;
					}
				}
			}
		}
		// Reached only when no delegate matched; the new one is registered so the next call with
		// this name reuses it.
		retVal = new NTAuthenticatorDelegate(ntmbean);
		
		activeDelegates.add(retVal);
		return retVal;
	}

    /**
     * Runs at construction and again for dynamic updates. It fetches the settings, loads the
     * library or refreshes native debug, creates the maps, rebuilds the controllers, logs the
     * result, checks controller validity on the platform, and then sets initialized. The rebuild
     * has to follow the library load, because it uses the machine and controller names the load
     * supplies.
     */
    public void updateConfigSettings() 
    {
        if (!initialized) {
            // On the first call the logger state is only recorded, because the native side can't
            // be told about it before the library loads.
            debug = log.isDebugEnabled();
        } else if (log.isDebugEnabled()) {
            if (NTMbean == null) {
            	log.debug("Dynamically updating configuration settings, no NTMBean, will be retrieving from system properties only");
            } else {
                log.debug("Dynamically updating configuration settings for " + getDelegateName());
            }
        }
        
        if (log.isDebugEnabled()) {
            switch (runtimeEnvironment) {
		        
		        case NTAuthenticatorEnvironment.WEBLOGIC:
		        	log.debug("Weblogic environment detected");
		            break;
		        case NTAuthenticatorEnvironment.UNITTESTER:
		        	log.debug("Unit test environment detected");
		            break;
		        case NTAuthenticatorEnvironment.WLES:
		        	log.debug("WLES environment detected");
		            break;
		        default:
		        	log.debug("Unknown environment");
		            break;
            }
        }
        
        // The logon type is read first, and logonNetwork follows from it.
        logonType = fetchLogonType();
        logonNetwork = (logonType == LogonTypeNetwork ? true : defaultLogonNetwork);
        
        mapNTDomainName = fetchMapNTDomainName();
        mapUPNNames = fetchMapUPNNames();
        badDomainControllerRetryInterval = fetchBadDomainControllerRetrySetting();
        
        // libLoaded is static, so only the first delegate loads the library; later delegates and
        // updates resync the debug flag instead.
        if (!libLoaded) {
            loadlib();
        } else {
            checkUpdateDebug();
        }
        
        // Created only once, so a reconfiguration keeps open cursors and cached domain controller
        // names.
        if (cursors == null) cursors = new Hashtable();
        if (dcNameMap == null) dcNameMap = new HashMap();
        
        // A failed rebuild is logged and does not stop initialization; the message depends on
        // whether this is the first run.
        if (!updateDomainControllers()) {
            if (!initialized) {
                if (log.isDebugEnabled()) {
                	log.debug("Failed to update the domain controller list at initialization");
                }
                SecurityLogger.logDomainControllerListInitializationFailed();
            } else {
                SecurityLogger.logDomainControllerListUpdateFailed();
            }
        }
        
        if (log.isDebugEnabled()) {
          log.debug("Config settings:");
	
	      // Prints the interval with the same encoding fetchBadDomainControllerRetrySetting
	      // produces: -1 never, 0 always.
	      if (badDomainControllerRetryInterval == -1) {
	          log.debug("    badDomainControllerRetry never");                                                            	
	      } else if (badDomainControllerRetryInterval == 0) {                                          
	          log.debug("    badDomainControllerRetry always");                                                           
	      } else {
	          log.debug("    badDomainControllerRetryInterval = " + badDomainControllerRetryInterval);                        
	      } 
	      
	      if (logonType == LogonTypeInteractive) {
	          log.debug("    logonType = Interactive");                                               
	      } else if (logonType == LogonTypeNetwork) {                                                        
	          log.debug("    logonType = Network");                                               
	      } else {
	          log.debug("    logonType = UNKNOWN");      
	      }
	      
	      if (mapUPNNames == MapUPNNamesNever) {
	          log.debug("    mapUPNNames = Never");                                                     
	      } else if (mapUPNNames == MapUPNNamesFirst) {
	          log.debug("    mapUPNNames = First");                                               
	      } else if (mapUPNNames == MapUPNNamesLast) {                                               
	          log.debug("    mapUPNNames = Last");                                               
	      } else if (mapUPNNames == MapUPNNamesAlways) {
	          log.debug("    mapUPNNames = Always");                             
	      } else {
	          log.debug("    mapUPNNames = UNKNOWN");                                
	      }
	
	      if (mapNTDomainName == MapNTDomainNameNever) {                                                 
	          log.debug("    mapNTDomainName = Never");                                           
	      } else if (mapNTDomainName == MapNTDomainNameOld) {                                      
	          log.debug("    mapNTDomainName = OldUPN");                                               
	      } else if (mapNTDomainName == MapNTDomainNameUPN) {                                          
	          log.debug("    mapNTDomainName = UPN");                                                          
	      } else {
	          log.debug("    mapNTDomainName = UNKNOWN");          
	      } 
	      // The reader lock keeps a rebuild from replacing the array while it is printed.
	      domainControllersLock.addReader();
	          log.debug("    domainControllerRevision = " + domainControllerRevision);                                       
	
	      log.debug("    domainControllers:");
	      for (int j = 0; j < domainControllers.length; j++) {
	          log.debug("        " + domainControllers[j].getName() + "  (" + domainControllers[j].getDomainName() + ")  isvalid = " + domainControllers[j].getIsValid());
	      }                                             
	      domainControllersLock.removeReader();
        }
	
	  //	Never do this if not weblogic 
        if (runtimeEnvironment == NTAuthenticatorEnvironment.WEBLOGIC) {
            // Only on the platform environment are unreachable controllers logged, one message per
            // controller that reports itself invalid.
            domainControllersLock.addReader();
            
            //	See if the domain controller names are valid
            for (int j = 0; j < domainControllers.length; j++) {
                if (!domainControllers[j].getIsValid()) {
                    SecurityLogger.logNotAbleToAccessDomainController(domainControllers[j].getName());
                }
            }
            domainControllersLock.removeReader();
        }

        // Set last, so a second call is treated as an update even if the first one failed
        // part-way.
        initialized = true;
    }
    
    /**
     * Synchronized on the delegate, so two concurrent callers never receive the same id.
     */
    synchronized int getNextCursorId() { return nextCursorId++; }
    
    /**
     * The explicit null and not-found exceptions are thrown inside the try and caught by it, so
     * every failure comes back rewrapped. A null cursor, for example, yields the haveCurrent error
     * text, " : ", then the cursor-is-null message.
     */
    public boolean haveCurrent(String cursor) throws NTAuthenticatorInvalidCursorException
    {
        try
        {
            if(cursor == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorIsNull());
            NTAuthenticatorNameList nameList = (NTAuthenticatorNameList)cursors.get(cursor);
            if(nameList == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
            return nameList.haveCurrent();
        }
        catch(Exception e)
        {
            throw new NTAuthenticatorInvalidCursorException(
                                                                 SecurityLogger.getHaveCurrentError(cursor) + " : " +
                                                                         e.getMessage());
        }
    }

    /**
     * Same lookup and rewrapping as haveCurrent, using the advance error text.
     */
    public void advance(String cursor) throws NTAuthenticatorInvalidCursorException
    {
        try
        {
            if(cursor == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorIsNull());
            NTAuthenticatorNameList nameList = (NTAuthenticatorNameList)cursors.get(cursor);
            if(nameList == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
            nameList.advance();
        }
        catch(Exception e)
        {
            throw new NTAuthenticatorInvalidCursorException(
                                                                 SecurityLogger.getAdvanceError(cursor) + " : " +
                                                                         e.getMessage());
        }
    }

    /**
     * The entry is removed only after the list's close returns; if close throws, the cursor stays
     * registered.
     */
    public void close(String cursor) throws NTAuthenticatorInvalidCursorException
    {
        try
        {
            if (cursor == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorIsNull());
            NTAuthenticatorNameList nameList = (NTAuthenticatorNameList)cursors.get(cursor);
            if (nameList== null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
            nameList.close();
            cursors.remove(cursor);
        }
        catch(Exception e)
        {
            throw new NTAuthenticatorInvalidCursorException
                    (SecurityLogger.getCloseError(cursor) + " : " + e.getMessage());
        }
    }

    /**
     * Uses the haveCurrent error text in its wrapper.
     */
    public String getCurrentName(String cursor) throws NTAuthenticatorInvalidCursorException
    {
        try
        {
            if(cursor == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorIsNull());
            NTAuthenticatorNameList nameList = (NTAuthenticatorNameList)cursors.get(cursor);
            if(nameList == null) throw new NTAuthenticatorInvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
            return nameList.getCurrentName();
        }
        catch(Exception e)
        {
            throw new NTAuthenticatorInvalidCursorException
                    (SecurityLogger.getHaveCurrentError(cursor) + " : " + e.getMessage());
        }
    }

    /**
     * A not-found lookup propagates to the caller. Any other failure is only logged, and null is
     * returned.
     */
    public String getUserDescription(String userName) 
    throws NTAuthenticatorNotFoundException, NTAuthenticatorInvalidParameterException
    {
		if (userName == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
        }
		
		if (log.isDebugEnabled()) {
			log.debug("get description for user: " + userName);
		} 
		
		String description = null;
		try {
			description = getUserInfo(userName);
		} catch (NTAuthenticatorNotFoundException nfe) {
			if (log.isDebugEnabled()) {
				log.debug("user not found");
			}
			throw nfe;
		} catch (Throwable th) {
			if (log.isDebugEnabled()) {
				log.debug("Exception getting user description: " + th.getMessage());
			}
		}
		
		return description;
	}
	
	/**
	 * Returns false when getUserInfo reports not found and true when it returns; a null name is
	 * rejected first.
	 */
	public boolean userExists(String userName) 
	throws NTAuthenticatorInvalidParameterException
    {
		if (userName == null) { 
			throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
		}
		
		return getUser(userName);
	}
	
	/**
	 * Only removes the delegate from the shared list, so the next getInstance with the same name
	 * builds a new delegate with a new index.
	 */
	void shutdown()
	{
		activeDelegates.remove(this);
	}
    
    /**
     * The membership enumeration is built outside the try, so failures there reach the caller
     * unwrapped. Only building and registering the name list is wrapped, with 0 passed as the
     * maximum.
     */
    public String listMemberGroups(String userOrGroupName, boolean isSearchWithUser) 
            throws NTAuthenticatorInvalidParameterException
    {
        if (userOrGroupName == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
        }
		
        if (log.isDebugEnabled()) {
			log.debug("List groups that member: " + userOrGroupName + " belongs to");
        }
        
        Enumeration ntList = getGroupsIsAMemberOf(userOrGroupName, isSearchWithUser);
        NTAuthenticatorMemberGroupsNameList nameList = null;
        try
        {
            nameList = new NTAuthenticatorMemberGroupsNameList(this, ntList, /*maximumToReturn*/0);
            String cursorName = nameList.getCursorName();
            // Registers the list so the cursor methods can find it by the returned name.
            cursors.put(cursorName, nameList);
            return cursorName;
        }
        catch (Exception e)
        {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getErrorListingMemberGroups(userOrGroupName) + " : " + e.getMessage());
        }
    }

    /**
     * Rejects a null wildcard or a negative maximum, builds the native enumeration, wraps it in a
     * name list and registers it under its cursor name.
     */
    public String listUsers(String userNameWildcard, int maximumToReturn) throws NTAuthenticatorInvalidParameterException
    {
        if (userNameWildcard == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
        }
        if (maximumToReturn < 0) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
        }
        
        if (log.isDebugEnabled()) {
        	log.debug("list users, user:" + userNameWildcard + ",max:" + maximumToReturn);
        	
        }
        String cursorName = null;
        try
        {
            // A maximum of 0 is passed to the enumeration as -1, while the name list still gets
            // the original value; for example 25 stays 25, and 0 becomes -1 here and 0 below.
            Enumeration ntList = getUserNames(userNameWildcard, maximumToReturn == 0 ? -1 : maximumToReturn);
            NTAuthenticatorUsersNameList nameList = new NTAuthenticatorUsersNameList(this, ntList, maximumToReturn);
            cursorName = nameList.getCursorName();
            cursors.put(cursorName, nameList);
        }
        catch(Exception exc)
        {
            throw new NTAuthenticatorInvalidParameterException
                    (SecurityLogger.getErrorListingUsers(userNameWildcard) + " : " + exc.getMessage());
        }
        return cursorName;
    }

    /**
     * Works like listUsers, for groups; 0 becomes -1 for the enumeration in the same way.
     */
    public String listGroups(String groupNameWildcard, int maximumToReturn) 
		throws NTAuthenticatorInvalidParameterException
    {
	    if (groupNameWildcard == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
        }
        if(maximumToReturn < 0) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
        }
        
        if(log.isDebugEnabled()) {
        	log.debug("list groups:" + groupNameWildcard + " and return a max of:" + maximumToReturn);
        }
        String cursorName = null;
        try
        {
            Enumeration ntList = getGroupNames(groupNameWildcard, maximumToReturn == 0 ? -1 : maximumToReturn);
            NTAuthenticatorGroupsNameList nameList = new NTAuthenticatorGroupsNameList(this, ntList, maximumToReturn);
            cursorName = nameList.getCursorName();
            cursors.put(cursorName, nameList);
        }
        catch(Exception exc)
        {
            throw new NTAuthenticatorInvalidParameterException
                    (SecurityLogger.getErrorListingGroups(groupNameWildcard) + " : " + exc.getMessage());
        }
        return cursorName;
    }
    
    /**
     * Mirrors getUserDescription: not found propagates, and other failures are logged and yield
     * null.
     */
    public String getGroupDescription(String groupName) 
    throws NTAuthenticatorNotFoundException, NTAuthenticatorInvalidParameterException
    {
    	if (groupName == null) { 
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());
        }
        
        if (log.isDebugEnabled()) {
        	log.debug("get description for group: " + groupName);
        }
        
        String description = null;
        try {
			description = getGroupInfo(groupName);
        } catch (NTAuthenticatorNotFoundException nfe) {
			if (log.isDebugEnabled()) {
				log.debug("group not found");
			}
			throw nfe;
        } catch (Throwable th) {
            if (log.isDebugEnabled()) {
        	log.debug("Exception getting group description: " + th.getMessage());
            }
        }
		
		return description;    
    }

    /**
     * Rejects a null name, then reports whether getGroupInfo found the group.
     */
    public boolean groupExists(String groupName) throws NTAuthenticatorInvalidParameterException
    {
        if (groupName == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());
        }
		
        return getGroup(groupName);
    }
    
    /**
     * After checking its arguments and that the parent exists, it resolves the member as a user
     * through assertIdentity and checks its groups. Otherwise it treats the member as a global
     * group and looks for its first match among the members of the local groups matching the
     * parent. recursive is used only on the user path.
     */
    public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive)
            throws NTAuthenticatorNotFoundException, NTAuthenticatorInvalidParameterException
    {
		if (parentGroupName == null) {
			throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getParentGroupCanNotBeNull());
		}
		if (memberUserOrGroupName == null) {
            throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
        }
		// The comparison ignores case, so "Admins" as its own member ("ADMINS") is rejected.
		if (parentGroupName.equalsIgnoreCase(memberUserOrGroupName)) {
			throw new NTAuthenticatorInvalidParameterException(SecurityLogger.getMemberCanNotBeParent());
		}
        if (log.isDebugEnabled()) {
        	log.debug("IsMember parent:" + parentGroupName + ", member:" + memberUserOrGroupName + ",recursive:" + recursive);
        }
        // A missing parent is reported as not found before any member resolution.
        if (!groupExists(parentGroupName)) {
        	throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(parentGroupName));
        }
            
		boolean result = false;
        
		NTAuthenticatorNTNameInfo matchedName = assertIdentity(memberUserOrGroupName);
		if (matchedName != null) {
	        if (log.isDebugEnabled()) {
	        	log.debug("IsMember: member matched user: " + matchedName.getDomain() + "\\" + matchedName.getName());
	        }
			result = isUserInGroup(matchedName.getName(), matchedName.getDomain(), matchedName.getControllerName(),
								   parentGroupName, recursive);
		} else {
            
            if (log.isDebugEnabled()) {
                log.debug("IsMember: member didn't match a user, checking if it is a group");
            }
            
            // Null means no global group matched, which is reported as the member not being found.
            String[] memberMatches = getGlobalGroups(memberUserOrGroupName);
            
            if (memberMatches == null)  {
                throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(memberUserOrGroupName));
            }

            Vector parentMatches = getLocalGroupsMembers(parentGroupName);
            
            // An empty Vector is treated the same as null.
            if (parentMatches == null || parentMatches.isEmpty()) {
                throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(parentGroupName));
            }            
            
            Object[] possibleParents = parentMatches.toArray();
            for (int i = 0; i < possibleParents.length; i++) {
                if (possibleParents[i] != null) {
                    String[] members = (String[])possibleParents[i];
        	        // Only memberMatches[0] is compared, with exact equality; both sides were
        	        // upper-cased, so case can't differ.
        	        for (int j = 0; j < members.length; j++) {
        	            //	Domain name was added already
        	            if (members[j].equals(memberMatches[0])) return true;
        	        }
                }
            }
		}
        
        return result;
    }
    
    /**
     * Finds global groups named globalGroupName and returns them as upper-case DOMAIN\NAME, or
     * null. A UPN with Always, or the old UPN style, gives the direct lookup only. A UPN with
     * First or Last gives the direct lookup plus every usable controller. With Never, or with no
     * UPN match, only the controllers are searched.
     */
    private String[] getGlobalGroups(String globalGroupName)
    {
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, globalGroupName);
    	
    	//	The mapUPNNames controls whether or not we do an exact match lookup and how.
		//	Matches are returned as DOMAIN\\NAME in upper case

        String exactMatchFound = null;
        
        //	exactMatch means we will only consider groups with exact same name
	    boolean exactMatch = parser.getOldUPNStyle() || 
		                     (parser.getMatchedUPN() && mapUPNNames == MapUPNNamesAlways) ? true : false;
        
        //	lookupExact means we will check for exact matches in addition to all possible trusted domains
        boolean lookupExact = exactMatch || (parser.getMatchedUPN() && mapUPNNames != MapUPNNamesNever) ? true : false;
        // Controller hits collect here in list order; two controllers in one domain can produce
        // duplicate entries.
        Vector matches = new Vector();
        
	    if (lookupExact) {
            String dcName = getDCName(parser.getParsedDomain());
            // The direct lookup passes a DC name with controller index -1; the loop below passes
            // null with a list index instead.
            if (nativeGlobalGroupExists(parser.getParsedUser(), dcName, delegateIndex, -1)) {
                // Parsed domain "corp" and group "Staff" give "CORP\STAFF".
                exactMatchFound = parser.getParsedDomain().toUpperCase() + "\\" + parser.getParsedUser().toUpperCase();
            }
        }

        if (exactMatch) {
            // In exact-only mode a miss returns null without searching any controller.
            if (exactMatchFound == null) return null;
            String[] result = new String[1];
            result[0] = exactMatchFound;
			return result;
        }
        
		domainControllersLock.addReader();
		String result = null;
		for (int i = 0; i < domainControllers.length; i++) {
			try {
			    // Controllers marked bad are skipped and only logged.
			    if (domainControllers[i].getTryToUse()) {
					if (nativeGlobalGroupExists(globalGroupName, null, delegateIndex, i)) {
						// The controller's domain name is combined with the name as given, both
						// upper-cased.
						matches.add(domainControllers[i].getDomainName().toUpperCase() + "\\" + globalGroupName.toUpperCase());
					}
				} else if (log.isDebugEnabled()) {
					log.debug("getGlobalGroups skipping bad domain controller: " + domainControllers[i].getName());
				}
			} catch (SecurityException se) {
				// A SecurityException marks this controller invalid and the loop continues with
				// the next one.
				domainControllers[i].setInvalid();
			}
		}
		domainControllersLock.removeReader();
        
        // With First the direct hit goes to the front, otherwise to the end. Controller hit CORP\X
        // plus direct hit EAST\X gives [EAST\X, CORP\X] under First and [CORP\X, EAST\X] under
        // Last.
        if (exactMatchFound != null) {
            if (mapUPNNames == MapUPNNamesFirst) {
                matches.add(0, exactMatchFound);
            } else {
                matches.add(exactMatchFound);
            }
        }
		
		// Returns null rather than an empty array, which the callers test for.
		if (!matches.isEmpty()) {
            String[] results = new String[matches.size()];
            for (int i = 0; i < results.length; i++) results[i] = (String)matches.elementAt(i);
			return results;
		}
		return null;
    }

    /**
     *  Return Vector of String[]
     */
    private Vector getLocalGroupsMembers(String localGroupName)
    {
        // Same mode selection as getGlobalGroups, but each source contributes its member array,
        // with every non-null entry upper-cased. The result is null when nothing matched.
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, localGroupName);
    	
    	//	The mapUPNNames controls whether or not we do an exact match lookup and how.
		//	Member names are returned in upper case

        String[] exactMatchMembers = null;
        
        //	exactMatch means we will only consider groups with exact same name
	    boolean exactMatch = parser.getOldUPNStyle() || 
		                     (parser.getMatchedUPN() && mapUPNNames == MapUPNNamesAlways) ? true : false;
        
	    boolean lookupExact = exactMatch || (parser.getMatchedUPN() && mapUPNNames != MapUPNNamesNever) ? true : false;
        Vector matches = new Vector();
        
	    if (lookupExact) {
            String dcName = getDCName(parser.getParsedDomain());
            // A null result means no direct hit; exactMatchMembers then stays null and is left out
            // of the result.
            exactMatchMembers = nativeLocalGroupMembers(parser.getParsedUser(), dcName, delegateIndex, -1);
            if (exactMatchMembers != null) {
                for (int i = 0; i < exactMatchMembers.length; i++) {
                    if (exactMatchMembers[i] != null) exactMatchMembers[i] = exactMatchMembers[i].toUpperCase();
                }  	            
            }
        }

        if (exactMatch) {
            if (exactMatchMembers == null) return null;
            // Exact-only mode returns a single-element Vector holding the direct result.
            matches.add(exactMatchMembers);
			return matches;
        }
        
		domainControllersLock.addReader();
		String result = null;
		for (int i = 0; i < domainControllers.length; i++) {
			try {
			    if (domainControllers[i].getTryToUse()) {
					// The local group name is passed as given; getGroupsForGroup passes an empty
					// string here.
					String[] thisMatch = nativeLocalGroupMembers(localGroupName, null, delegateIndex, i);
					if (thisMatch != null) {
				        for (int j = 0; j < thisMatch.length; j++) {
						    if (thisMatch[j] != null) thisMatch[j] = thisMatch[j].toUpperCase();
					    }	            
					    matches.add(thisMatch);                    
					}
				} else if (log.isDebugEnabled()) {
					log.debug("getLocalGroupsMembers skipping bad domain controller: " + domainControllers[i].getName());
				}
			} catch (SecurityException se) {
				domainControllers[i].setInvalid();
			}
		}
		domainControllersLock.removeReader();
        
        // Places the direct result first or last, as in getGlobalGroups.
        if (exactMatchMembers != null) {
            if (mapUPNNames == MapUPNNamesFirst) {
                matches.add(0, exactMatchMembers);
            } else {
                matches.add(exactMatchMembers);
            }
        }
		
		if (matches.isEmpty()) return null; 
        
		return matches;
    }
    
    /**
     * A name that resolves as a user gets its non-recursive group enumeration; otherwise the name
     * is handled as a group.
     */
    private Enumeration getGroupsIsAMemberOf(String userOrGroup, boolean isSearchWithUser)
    {
        NTAuthenticatorNTNameInfo info = null;
        Enumeration retVal;
        
        info = assertIdentity(userOrGroup);
        
        if (info != null) {
            if (log.isDebugEnabled()) {
				log.debug("member matched user: " + info.getDomain() + "\\" + info.getName());
			}
            retVal = getGroupsForUser(info, false);
        } else {
            if (log.isDebugEnabled()) {
                log.debug("member didn't match a user, checking if it is a group");
            }
            retVal = getGroupsForGroup(userOrGroup);
        }
        
        return retVal;
    }

    /**
     * Looks up the group's global matches, then scans the members returned for an empty
     * local-group name for the first global match. On the first hit it returns a one-element
     * enumeration built from that entry; otherwise it returns an enumeration built with null.
     */
    private Enumeration getGroupsForGroup(String group)
    {
        String[] memberMatches = getGlobalGroups(group);
        
        if (memberMatches == null || memberMatches.length == 0)  {
            if (log.isDebugEnabled()) {
                log.debug("getting membership for group, no global groups, returning empty enumerator");
            }           
            return new NTAuthenticatorDelegateGroupGroupEnum(this, null);
        }
        
        // An empty name is passed through to the native local-group query unchanged.
        Vector parentMatches = getLocalGroupsMembers("");
        
        if (parentMatches == null || parentMatches.isEmpty()) {
            if (log.isDebugEnabled()) {
                log.debug("getting membership for group, no local groups, returning empty enumerator");
            }
            return new NTAuthenticatorDelegateGroupGroupEnum(this, null);
        } 
        
        Object[] possibleParents = parentMatches.toArray();
        for (int i = 0; i < possibleParents.length; i++) {
            if (possibleParents[i] != null) {
                String[] members = (String[])possibleParents[i];
                for (int j = 0; j < members.length; j++) {
                    // Domain name was added already
                    if (members[j].equals(memberMatches[0])) {
                        if (log.isDebugEnabled()) {
                            log.debug("found matching local group, returning parent group: " + members[j]);
                        }
                        NTAuthenticatorNTNameInfo[] parent =  new NTAuthenticatorNTNameInfo[1];
                        // The matched entry, already in DOMAIN\NAME form, is split into domain and
                        // name before the name info is built.
                        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, members[j]);                        
                        parent[0] =  new NTAuthenticatorNTNameInfo(mapNTDomainName, parser.getParsedDomain(), parser.getParsedUser());
						return new NTAuthenticatorDelegateGroupGroupEnum(this, parent);
                    }
                }
            }
        }
        
        return new NTAuthenticatorDelegateGroupGroupEnum(this, null);
    }
    
    //  Domain controller names are cached per domain
    public String getDCName(String domain) 
    {
        // Null yields null. A domain whose double-backslash form equals the machine name returns
        // the machine name. Otherwise the cache is tried, then the native lookup. Only non-null
        // results are cached, so a failing domain is queried again on each call, and any exception
        // is swallowed, returning null.
        if (domain == null) return null;
        
        // With a machine name "\\HOST", domain "host" matches without any cache or native lookup.
        if (("\\\\" + domain).equalsIgnoreCase(localMachineName)) {
            return localMachineName;
        }        
        
        String retVal = getDCNameDomainMap(domain);
        if (retVal != null) {
            return retVal;
        }
        
        try {
            retVal = nativeGetDCName(domain);
			if (retVal != null) {
                addDCNameDomainMap(retVal, domain);
			}
        } catch (Exception exc)  {
		}
        return retVal;
    }
    
    public native String nativeCheckDomainController(String domainController);
    
    private native void nativeSetDomainControllerNames(int delegateIndex, String[] domainControllerNames);
				
	private native boolean nativeAuthenticateUPN(String user, String password, String domain);
    /**
     * Callers pass a position in domainControllers as controllerIndex, in the order given to
     * nativeSetDomainControllerNames, or -1 together with an explicit DC name.
     */
    private native String  nativeAuthenticate(String user, String password, int delegateIndex, int controllerIndex);
    private native String  nativeGetDCName(String domain);

	private native boolean nativeGetUserUPN(String user, String domain);
    private native boolean nativeGetUser(String user, int delegateIndex, int controllerIndex);
    private native String  nativeGetUserInfo(String user, String dcName, int delegateIndex, int controllerIndex)
						   throws NTAuthenticatorNotFoundException;
	private native String  nativeGetGroupInfo(String group, String dcName, int delegateIndex, int controllerIndex)
						   throws NTAuthenticatorNotFoundException;

    private native boolean nativeGlobalGroupExists(String name, String dcName, int delegateIndex, int controllerIndex);
    private native String[] nativeLocalGroupMembers(String group, String dcName, int delegateIndex, int controllerIndex);
    private native void nativeRefreshDebug(boolean debug);
    
    /**
     * Returns name info for the first successful logon, or null. Old UPN style, or UPN with First
     * or Always, tries the parsed domain first and stops there on failure under old style or
     * Always. The controllers are then tried in order, and UPN with Last tries the parsed domain
     * afterwards.
     */
    public NTAuthenticatorNTNameInfo authenticate(String user, String passwd)
    {
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, user);
    	boolean matchedUPN = false;
        boolean oldUPNStyle = false;
    	String parsedDomain = null;
        String parsedUser = null;
	    
        matchedUPN = parser.getMatchedUPN();
		
        if (matchedUPN) {
			oldUPNStyle = parser.getOldUPNStyle();
            parsedDomain = parser.getParsedDomain();
            parsedUser = parser.getParsedUser();
        }
    	
    	//	The mapUPNNames controls whether or not we do an exact match lookup and where in the list it goes
        if (oldUPNStyle || (matchedUPN && (mapUPNNames == MapUPNNamesFirst || mapUPNNames == MapUPNNamesAlways))) {
            // Uses the parsed user and domain rather than the raw string.
            if (nativeAuthenticateUPN(parsedUser, passwd, parsedDomain)) {
                return new NTAuthenticatorNTNameInfo(mapNTDomainName, parsedDomain, getDCName(parsedDomain), parsedUser);
            }
            if (oldUPNStyle || mapUPNNames == MapUPNNamesAlways) {
                return null;
            }
        }
        
		domainControllersLock.addReader();
    	String result = null;
		for (int i = 0; i < domainControllers.length; i++) {
			try {
				if (domainControllers[i].getTryToUse()) {
					// The raw user string goes to each controller, and a non-null result is the
					// domain name used in the returned info.
					result = nativeAuthenticate(user, passwd, delegateIndex, i);
					if (result != null) {
				        // The reader is released before this early return, because the release
				        // after the loop is skipped.
				        domainControllersLock.removeReader();
						return new NTAuthenticatorNTNameInfo(mapNTDomainName, result, domainControllers[i].getName(), user);
					}
				} else if (log.isDebugEnabled()) {
					log.debug("authenticate skipping bad domain controller: " + domainControllers[i].getName());
				}
			} catch (SecurityException se) {
				domainControllers[i].setInvalid();
			}
		}
		domainControllersLock.removeReader();
				
		// Last mode: the parsed domain is tried only after every controller has failed.
		if (matchedUPN && mapUPNNames == MapUPNNamesLast) {
		    if (nativeAuthenticateUPN(parsedUser, passwd, parsedDomain)) {
                return new NTAuthenticatorNTNameInfo(mapNTDomainName, parsedDomain, getDCName(parsedDomain), parsedUser);
            }
		}
        
    	return null;
    }
    
    /**
     * Same ordering as authenticate but with no password: it checks that the account exists and
     * takes the domain from the controller object that found it.
     */
    public NTAuthenticatorNTNameInfo assertIdentity(String user)
    {
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, user);
    	boolean matchedUPN = false;
        boolean oldUPNStyle = false;
    	String parsedDomain = null;
        String parsedUser = null;
	    
        matchedUPN = parser.getMatchedUPN();
		
        if (matchedUPN) {
			oldUPNStyle = parser.getOldUPNStyle();
            parsedDomain = parser.getParsedDomain();
            parsedUser = parser.getParsedUser();
        }
    	
    	//	The mapUPNNames controls whether or not we do an exact match lookup and where in the list it goes
        if (oldUPNStyle || (matchedUPN && (mapUPNNames == MapUPNNamesFirst || mapUPNNames == MapUPNNamesAlways))) {
            if (nativeGetUserUPN(parsedUser, parsedDomain)) {
                return new NTAuthenticatorNTNameInfo(mapNTDomainName, parsedDomain, getDCName(parsedDomain), parsedUser);
            }
            
            if (oldUPNStyle || mapUPNNames == MapUPNNamesAlways) {
                return null;
            }        
        }
        
        domainControllersLock.addReader();
		for (int i = 0; i < domainControllers.length; i++) {
			try {
				if (domainControllers[i].getTryToUse()) {
					// Only whether the user is found matters here; any SecurityException marks the
					// controller invalid as in the other loops.
					if (nativeGetUser(user, delegateIndex, i)) {
				        domainControllersLock.removeReader();
						return new NTAuthenticatorNTNameInfo(mapNTDomainName, domainControllers[i].getDomainName(),
														 domainControllers[i].getName(), user);
					}
				} else if (log.isDebugEnabled()) {
					log.debug("assertIdentity skipping bad domain controller: " + domainControllers[i].getName());
				}
			} catch (SecurityException se) {
				domainControllers[i].setInvalid();
			}
		}
		domainControllersLock.removeReader();
				
		// Last mode: the direct lookup runs only after all controllers have missed.
		if (matchedUPN && mapUPNNames == MapUPNNamesLast) {
            if (nativeGetUserUPN(parsedUser, parsedDomain)) {
                return new NTAuthenticatorNTNameInfo(mapNTDomainName, parsedDomain, getDCName(parsedDomain), parsedUser);
            }
		}
        
    	return null;
    }
    
    /**
     * Only not-found maps to false; a successful getUserInfo means the user exists.
     */
    public boolean getUser(String user)
    {		
		try {
			getUserInfo(user);
		} catch (NTAuthenticatorNotFoundException nfe) {
			return false;
		}
		return true;
	}
    
	/**
	 * Returns the user's description from the first source that knows the user, or throws not
	 * found. The direct lookup runs first for a UPN with old style, mapNTDomainName UPN, First or
	 * Always; the controllers come next; the direct lookup runs last for a UPN with Last.
	 */
	public String getUserInfo(String user) throws NTAuthenticatorNotFoundException
	{
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, user);

    	//	The mapUPNNames controls whether or not we do an exact match lookup and where in the list it goes
        if (parser.getMatchedUPN() && (parser.getOldUPNStyle() || mapNTDomainName == MapNTDomainNameUPN || 
                                       mapUPNNames == MapUPNNamesFirst || mapUPNNames == MapUPNNamesAlways)) {
            String parsedDomain = parser.getParsedDomain();
            String parsedUser = parser.getParsedUser();

			// Not found here ends the search at once. A SecurityException, or no DC name for the
			// domain, falls through to the check below.
			try {
				String dcName = getDCName(parsedDomain);
				if (dcName != null) {
                    return nativeGetUserInfo(parsedUser, dcName, delegateIndex, -1);
				}
			} catch (NTAuthenticatorNotFoundException nfe) {
                throw new NTAuthenticatorNotFoundException (SecurityLogger.getUserNotFound(user));
            } catch (SecurityException se) {
                // - continue
			}

            // Under these settings the direct lookup is the only one allowed, so failing it ends
            // the search.
            if (parser.getOldUPNStyle() || mapNTDomainName == MapNTDomainNameUPN || mapUPNNames == MapUPNNamesAlways) {
                throw new NTAuthenticatorNotFoundException (SecurityLogger.getUserNotFound(user));
            }
        }
        
        domainControllersLock.addReader();
		for (int i = 0; i < domainControllers.length; i++) {
			// Unlike the direct path, not found on one controller just moves on to the next one.
			if (domainControllers[i].getTryToUse()) {
			    try { 
  					String description = nativeGetUserInfo(user, null, delegateIndex, i);
  				    // The reader is released before the early return.
  				    domainControllersLock.removeReader();
                    return description;
				} catch (NTAuthenticatorNotFoundException nfe) {
   			        // continue
			    } catch (SecurityException se) {
			        domainControllers[i].setInvalid();
			    }
			} else if (log.isDebugEnabled()) {
				log.debug("getUserInfo skipping bad domain controller: " + domainControllers[i].getName());
			}
		}
		domainControllersLock.removeReader();
                
        // Last mode fallback after all controllers missed; not found here is rethrown with the
        // original name.
        if (parser.getMatchedUPN() && !parser.getOldUPNStyle() && mapUPNNames == MapUPNNamesLast) {
        
            String parsedDomain = parser.getParsedDomain();
            String parsedUser = parser.getParsedUser();

			try {
				String dcName = getDCName(parsedDomain);
				if (dcName != null) {
                    return nativeGetUserInfo(parsedUser, dcName, delegateIndex, -1);
				}
			} catch (NTAuthenticatorNotFoundException nfe) {
                throw new NTAuthenticatorNotFoundException (SecurityLogger.getUserNotFound(user));
            } catch (SecurityException se) {
                 // - continue
			}
        }
        
        throw new NTAuthenticatorNotFoundException(SecurityLogger.getUserNotFound(user));
    }
    
    /**
     * Same pattern as getUser, for groups.
     */
    public boolean getGroup(String group)
    {		
		try {
			getGroupInfo(group);
		} catch (NTAuthenticatorNotFoundException nfe) {
			return false;
		}
		return true;
    }
    
	/**
	 * Same flow as getUserInfo, except that Always is not among the settings that make the direct
	 * lookup final, so with Always a failed direct lookup still falls through to the controllers.
	 */
	public String getGroupInfo(String group) throws NTAuthenticatorNotFoundException
	{
        NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, group);

    	//	The mapUPNNames controls whether or not we do an exact match lookup and where in the list it goes
        if (parser.getMatchedUPN() && 
            (parser.getOldUPNStyle() || mapNTDomainName == MapNTDomainNameUPN || 
             mapUPNNames == MapUPNNamesFirst || mapUPNNames == MapUPNNamesAlways)) {
            String parsedDomain = parser.getParsedDomain();
            String parsedGroup = parser.getParsedUser();

			try {
				String dcName = getDCName(parsedDomain);
				if (dcName != null) {
                    return nativeGetGroupInfo(parsedGroup, dcName, delegateIndex, -1);
				}
			} catch (NTAuthenticatorNotFoundException nfe) {
                throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(group));
            } catch (SecurityException se) {
                // - continue
			}

            if (parser.getOldUPNStyle() || mapNTDomainName == MapNTDomainNameUPN) {
                throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(group));
            }
        }
        
        domainControllersLock.addReader();
		for (int i = 0; i < domainControllers.length; i++) {
			if (domainControllers[i].getTryToUse()) {
			    try { 
  					String description = nativeGetGroupInfo(group, null, delegateIndex, i);
  				    domainControllersLock.removeReader();
                    return description;
				} catch (NTAuthenticatorNotFoundException nfe) {
   			        // continue
			    } catch (SecurityException se) {
                    domainControllers[i].setInvalid();
                }
			} else if (log.isDebugEnabled()) {
				log.debug("getGroupInfo skipping bad domain controller: " + domainControllers[i].getName());
			}
		}
		domainControllersLock.removeReader();
                
        if (parser.getMatchedUPN() && !parser.getOldUPNStyle() && mapUPNNames == MapUPNNamesLast) {
        
            String parsedDomain = parser.getParsedDomain();
            String parsedGroup = parser.getParsedUser();

			try {
				String dcName = getDCName(parsedDomain);
				if (dcName != null) {
                    return nativeGetGroupInfo(parsedGroup, dcName, delegateIndex, -1);
				}
			} catch (NTAuthenticatorNotFoundException nfe) {
                throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(group));
            } catch (SecurityException se) {
                 // - continue
			}
        }
        
        throw new NTAuthenticatorNotFoundException(SecurityLogger.getGroupNotFound(group));
    }

    /**
     * Returns null, after debug logging, when the enumeration constructor throws a
     * RuntimeException; listUsers then builds its name list around that null.
     */
    public Enumeration getUserNames(String wildCard, int maximumToReturn)
    {
        NTAuthenticatorDelegateResumeEnum ret = null;
        
        try {
            ret = new NTAuthenticatorDelegateResumeEnum(this, /*enumUsers*/true, wildCard, maximumToReturn);
        } catch (RuntimeException ex) {
            if (log.isDebugEnabled()) {
            	log.debug("getUserNames RuntimeException: " + ex.getMessage());
            }
        }
        
        return ret;
    }
    
    /**
     * Same as getUserNames for groups; enumUsers false selects groups.
     */
    public Enumeration getGroupNames(String wildCard, int maximumToReturn)
    {
        NTAuthenticatorDelegateResumeEnum ret = null;
        
        try {
            ret = new NTAuthenticatorDelegateResumeEnum(this, /*enumUsers*/false, wildCard, maximumToReturn);
        } catch (RuntimeException re) {
            if (log.isDebugEnabled()) {
            	log.debug("getUserNames RuntimeException: " + re.getMessage());
            }
        }
        
        return ret;
    }
    
    //	nameInfo contains the user, domain and domain controller location
    public Enumeration getGroupsForUser(NTAuthenticatorNTNameInfo nameInfo, boolean recursive)
    {
		return new NTAuthenticatorDelegateUserGroupEnum(this, nameInfo, recursive);
    }
    
	/**
	 * Enumerates the user's groups and matches the target group. A plain name matches any group
	 * with that name; a UPN with First or Last also matches on parsed domain plus name; old style
	 * or a UPN with Always requires domain and name to match. Machine accounts ending in "$" are
	 * rejected up front.
	 */
	public boolean isUserInGroup(String user, String domain, String domainControllerName, String group, boolean recursive)
	{
		// Resyncs the native debug flag before the enumeration does its native work.
		checkUpdateDebug();
    	
    	//  Machine account names end with $
		if (user.endsWith("$")) return false;
	    
        try {
			NTAuthenticatorNTNameInfo nameInfo = new NTAuthenticatorNTNameInfo(mapNTDomainName, domain, domainControllerName, user);		
            Enumeration e = getGroupsForUser(nameInfo, recursive);
    
    		//	Group names are compared case insensitive
        	NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(this, group);

			boolean anyDomainCanMatch = true;
			boolean compareDomain = false;

			// Example: with Always, a UPN-style group matches only a group whose domain and name
			// both equal the parsed parts, ignoring case.
			if (parser.getOldUPNStyle() || (parser.getMatchedUPN() && mapUPNNames == MapUPNNamesAlways)) {
                anyDomainCanMatch = false;
                compareDomain = true;
			} else if (parser.getMatchedUPN() && (mapUPNNames == MapUPNNamesFirst || mapUPNNames == MapUPNNamesLast)) {
				anyDomainCanMatch = true;
                compareDomain = true;
			}    
    
    	    while (e.hasMoreElements()) {
        		NTAuthenticatorNTNameInfo current = (NTAuthenticatorNTNameInfo) e.nextElement();
    
				if (anyDomainCanMatch) {
					if (group.equalsIgnoreCase(current.getName())) {
						return true;
					}
				}
        	    if (compareDomain) {
    				// Parsed domain and parsed name are both compared ignoring case.
    				if (parser.getParsedDomain().equalsIgnoreCase(current.getDomain()) &&
    	    			parser.getParsedUser().equalsIgnoreCase(current.getName())) {
    
    	        		return true;
    	    		}
            	}
			}
        } catch (Exception e) {
            // Any failure while enumerating is reported as not a member, never as an error.
            return false;
        }
		return false;
    }

	//	Returns the local domain controller name, or null when running standalone
	private native String initFields();
	
	/**
	 * Static, and set only after a fully successful loadlib, so a failed load is tried again on
	 * the next updateConfigSettings.
	 */
	private static boolean libLoaded = false;
	
	//	
	//	Config file settings Variables
	//
	//	MapNTDomainName  : OldUPN, UPN, Never
	//	MapUPNNames 	 : First, Last, Never, Always
	//	LogonType	     : Interactive, Network
	
	private int fetchMapUPNNames()
	{
        // The MBean value wins when an MBean exists, and the system property is read only when
        // there is none. Missing, empty or unknown values give First, and matching ignores case.
        String value = null;
		if (NTMbean != null) {
			value = NTAuthenticatorUtilities.getMapUPNNames(NTMbean);
		} else {
			value = System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapUPNNames");
		} 
		if (value == null || value.length() == 0) {
		    return MapUPNNamesFirst;
		}
		if (value.equalsIgnoreCase(MapUPNNamesFirstString))
			return MapUPNNamesFirst;
		if (value.equalsIgnoreCase(MapUPNNamesLastString))
			return MapUPNNamesLast;
		if (value.equalsIgnoreCase(MapUPNNamesNeverString))
			return MapUPNNamesNever;
		if (value.equalsIgnoreCase(MapUPNNamesAlwaysString))
			return MapUPNNamesAlways;
		return MapUPNNamesFirst;
	}

	private int fetchMapNTDomainName()
	{
        // Same source rules as fetchMapUPNNames; missing, empty or unknown values give Never.
        String value = null;
		if (NTMbean != null) {
            value = NTAuthenticatorUtilities.getMapNTDomainName(NTMbean);
		} else {
            value = System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapNTDomainName");
		} 
		if (value == null || value.length() == 0) {
		    return MapNTDomainNameNever;
		}
		if (value.equalsIgnoreCase(MapNTDomainNameNeverString))
			return MapNTDomainNameNever;
		if (value.equalsIgnoreCase(MapNTDomainNameOldString))
			return MapNTDomainNameOld;
		if (value.equalsIgnoreCase(MapNTDomainNameUPNString))
			return MapNTDomainNameUPN;
		
        return MapNTDomainNameNever;
	}

	private int fetchLogonType()
	{
        // Same source rules; anything other than Network, including an empty or missing value,
        // gives Interactive.
        String value = null;
		if (NTMbean != null) {
            value = NTAuthenticatorUtilities.getLogonType(NTMbean);
		} else {
            value = System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.logonType");
		} 
		if (value != null && value.length() != 0) {
    		if (value.equalsIgnoreCase(LogonTypeInteractiveString)) {
    		    return LogonTypeInteractive;
    		} else if (value.equalsIgnoreCase(LogonTypeNetworkString)) {
    		    return LogonTypeNetwork;
    		}
    		return LogonTypeInteractive;
		}
		
        return LogonTypeInteractive;
	}

	private long fetchBadDomainControllerRetrySetting()
	{
		// The retry keyword decides the result: Delay returns the configured interval, Never -1
		// and Always 0, while missing or unknown keywords return 60000. For example "delay" with
		// an interval of 30000 gives 30000, and "Sometimes" gives 60000.
		String stringValue = null;
		long longValue = defaultRetryInterval;
		if (NTMbean != null) {
			stringValue = NTAuthenticatorUtilities.getBadDomainControllerRetry(NTMbean);
			longValue = NTAuthenticatorUtilities.getBadDomainControllerRetryInterval(NTMbean);
		} else {
			stringValue = System.getProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetry");
			// Integer.getInteger returns null for an absent or non-numeric property, leaving the
			// 60000 default in longValue.
			Integer value = Integer.getInteger("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetryInterval");
            if (value != null) {
                longValue = value.longValue();
            }
		} 
		
		if (stringValue == null || stringValue.length() == 0) {
			return defaultRetryInterval;
		}

		if (stringValue.equalsIgnoreCase(BadDCRetryDelayString)) {
			return longValue;
		} 
		if (stringValue.equalsIgnoreCase(BadDCRetryNeverString)) {
			return -1;
		} 
		if (stringValue.equalsIgnoreCase(BadDCRetryAlwaysString)) {
			return 0;
		} 
		
		return defaultRetryInterval;
	}

	/**
	 * Loads the library, then has native code fill the static fields, and rejects the library on a
	 * revision mismatch or a missing machine name. It then decides standalone mode and placeholder
	 * expansion and initializes the resume enumeration. libLoaded is set only when every step
	 * succeeds.
	 */
	private synchronized void loadlib()
	{		
		String libname = "wlntauth";
		System.getProperty("java.vendor");

		try {
			// The platform maps the base name to its file name, for example wlntauth.dll on
			// Windows.
			System.loadLibrary(libname);
					
			//  We do not want to allow running with the wrong revision
            localDomainControllerName = initFields();
        
			// Checked right after initFields, because only that call can set the flag.
			if (majorRevisionCheckedByNative == false) {
				if (log.isDebugEnabled()) {
					log.debug("The java and native library versions do not match, verify the correct DLL is being found");
				}
				throw new SecurityException(SecurityLogger.getJavaNativeVersionMismatchDetected());
			}

			if (localDomainControllerName == null) {
				if (log.isDebugEnabled())
					log.debug("Running STANDALONE");
				runningStandalone = true;
			}

			if (localMachineName == null) {
				if (log.isDebugEnabled()) {
					log.debug("Failed to retrieve local machine name");
				}
				throw new SecurityException(SecurityLogger.getFailedToRetrieveLocalMachineName());
			}

			// runningStandalone is tested first, so a null controller name is never dereferenced
			// here.
			if (!runningStandalone && !localDomainControllerName.equalsIgnoreCase(localMachineName)) {
				if (log.isDebugEnabled()) {
					log.debug(". in domain controller list will expand to " + localMachineName + ", " +
							  localDomainControllerName);
				}
				expandDotToBoth = true;
			} else {
				if (log.isDebugEnabled()) {
					log.debug(". in domain controller list will expand to " + localMachineName);			
				}
			}

			// Runs only after the library and its fields check out, since the enumeration's native
			// setup depends on them.
			NTAuthenticatorDelegateResumeEnum.initFields(); 
		} catch (UnsupportedOperationException uoe) {
			// An UnsupportedOperationException from the native calls is also treated as a revision
			// mismatch and rethrown as a SecurityException.
			if (log.isDebugEnabled())
				log.debug("The java and native library versions do not match, verify the correct DLL is being found");
			throw new SecurityException(SecurityLogger.getJavaNativeVersionMismatchDetected());
        } catch (SecurityException se) {
            // Security failures are logged with a stack trace and rethrown, so libLoaded stays
            // false.
            SecurityLogger.logStackTrace(se);		
    		if (log.isDebugEnabled())
    			log.debug("Failure initializing the native library: " + se.getMessage());
    		throw se;
        }

		libLoaded = true;
	}    
}
