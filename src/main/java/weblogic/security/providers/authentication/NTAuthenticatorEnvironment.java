/*
 * Decides which environment the provider runs in, caching the answer in two shared static fields
 * guarded by the class lock. The overload that takes an MBean picks WLES, WEBLOGIC or UNITTESTER
 * from the MBean's runtime type, and whichever overload runs first fixes the value for every later
 * call.
 */
package weblogic.security.providers.authentication;

import weblogic.management.security.ProviderMBean;

/**
 *
 * This class attempts to check whether the provider is running in a Weblogic
 * server environment, the WLES server environment, or the unittester. 
 * 
 *
 */
public class NTAuthenticatorEnvironment {
 
  // ********************************************************
  // *** possible environments
  // ********************************************************
  public static final int WEBLOGIC = 1;
  public static final int UNITTESTER = 2;
  public static final int WLES = 3;

  public static boolean environmentChecked = false;
  public static int runtimeEnvironment = UNITTESTER; 


  private NTAuthenticatorEnvironment() {
  } 

  /**
   * Returns the cached value. If this runs before the MBean overload, it locks in the default
   * UNITTESTER, because that overload then returns early.
   */
  public static synchronized int getRuntimeEnvironment() {
    if (!environmentChecked) {
       environmentChecked=true;
    }
    return runtimeEnvironment;
  }

  public static synchronized int getRuntimeEnvironment(ProviderMBean NTAuthMBean) {
      
     if (environmentChecked) {
       return runtimeEnvironment;
     }

     
     // A null MBean, or any type other than the two checked below, is treated as the unittester.
     if (NTAuthMBean == null) {
        runtimeEnvironment = UNITTESTER;
        environmentChecked=true;
        return runtimeEnvironment;
     } 
     else if (NTAuthMBean instanceof NTAuthenticatorWLESMBeanAdapter) {

       runtimeEnvironment = WLES;
       environmentChecked=true;
       return runtimeEnvironment;
     } 
     else if (NTAuthMBean instanceof WindowsNTAuthenticatorMBean) {

       runtimeEnvironment = WEBLOGIC;
       environmentChecked=true;
       return runtimeEnvironment;
       
     } 
     else {
        runtimeEnvironment = UNITTESTER;
        environmentChecked=true;
        return runtimeEnvironment;
     }
  }


}
