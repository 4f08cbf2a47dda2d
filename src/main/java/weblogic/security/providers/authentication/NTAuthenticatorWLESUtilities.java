/*
 * Supplies the WLES-side answers for NTAuthenticatorUtilities. Each configuration getter casts the
 * ProviderMBean to NTAuthenticatorWLESMBeanAdapter and reads one attribute, while the notification
 * and logging hooks do nothing.
 */
package weblogic.security.providers.authentication;

import weblogic.management.security.ProviderMBean;

/**
 * This class is a layer over utility functions for the WLES environment.
 * Configuration values are read through NTAuthenticatorWLESMBeanAdapter.
 */
public class NTAuthenticatorWLESUtilities
{
  /**
   * No listener is registered, so configuration changes do not reach the delegate through this
   * path.
   */
  public static void setupMBeanNotificationListener( NTAuthenticatorDelegate  ntDelegate,
                                                     ProviderMBean            NTAuthMBean ) {}



  public static boolean determineDebugEnabled()
  {
    // Debug is reported as enabled, yet getDebugLog returns null, so
    // NTAuthenticatorUtilities.callDebug drops every message.
    return( true );
  }

  public static Object getDebugLog()
  {
    return( null );
  }

  public static void callDebug( Object logger, String debugMessage )
  {

  }



  public static Object getErrorLogger()
  {
    return( null );
  }

  public static void callErrorLogger( Object logger, String errorMessage )
  {

  }




  public static String determineDelegateName( ProviderMBean NTAuthMBean )
  {

    // Every MBean gets the same constant here, unlike the WebLogic version, which combines the
    // realm and MBean names.
    return( "WLES" );
  }

  public static String getBadDomainControllerRetry( ProviderMBean NTAuthMBean )
  {
    // Each getter throws ClassCastException if the MBean does not implement the adapter interface.
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getBadDomainControllerRetry() );
  }
  
  public static long getBadDomainControllerRetryInterval( ProviderMBean NTAuthMBean )
  {
    // The Integer attribute is widened to long to match the signature in NTAuthenticatorUtilities.
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getBadDomainControllerRetryInterval().longValue() );
  }

  public static String getMapUPNNames( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getMapUPNNames() );
  }

  public static String getMapNTDomainName( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getMapNTDomainName() );
  }

  public static String getLogonType( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getLogonType() );
  }


  public static String getDomainControllers( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getDomainControllers() );
  }


  public static String[] getDomainControllerList( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getDomainControllerList() );
  }

  public static String getControlFlag( ProviderMBean NTAuthMBean )
  {
    return( ((NTAuthenticatorWLESMBeanAdapter)NTAuthMBean).getControlFlag() );
  }
}
