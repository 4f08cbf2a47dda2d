/*
 * Routes each configuration read and logging call to the WebLogic or WLES utility class according
 * to NTAuthenticatorEnvironment.getRuntimeEnvironment(), which is consulted on every call rather
 * than cached. Callers hold the loggers returned by getDebugLog and getErrorLogger as plain
 * Objects and hand them back to callDebug and callErrorLogger, which pass them to the same
 * environment's implementation. In any other environment the getters return null, except the retry
 * mode and interval, which have fixed defaults, and the logging calls do nothing.
 */
package weblogic.security.providers.authentication;

import weblogic.management.security.ProviderMBean;

/**
 * This class is a layer over utility functions that depend on the runtime environment.
 * Calls are dispatched to the WebLogic (environment 1) or WLES (environment 3)
 * implementation; other environments get defaults.
 */
public class NTAuthenticatorUtilities
{
  /**
   * Outside WebLogic and WLES no listener is registered, so changes to the MBean are not passed on
   * to the delegate.
   */
  public static void setupMBeanNotificationListener( NTAuthenticatorDelegate  ntDelegate,
                                                     ProviderMBean            NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        NTAuthenticatorWeblogicUtilities.setupMBeanNotificationListener(ntDelegate,NTAuthMBean);
        break;

      case NTAuthenticatorEnvironment.WLES:
        NTAuthenticatorWLESUtilities.setupMBeanNotificationListener(ntDelegate,NTAuthMBean);
        break;

      default:
        break;
    }

    return;
  }


  /**
   * Determine whether debug output is enabled.
   *
   * @return true if a debug system property is set or the environment reports debug enabled.
   */
  public static boolean determineDebugEnabled()
  {
    //  If any of several known debug options is set, return true.

    if( Boolean.getBoolean("weblogic.security.providers.authentication.NTAuthenticator.debug") ||
        Boolean.getBoolean("weblogic.security.providers.authentication.DebugSecurityAtn")      ||
        Boolean.getBoolean("weblogic.security.DebugSecurityAtn")                                 )
    {
      // Reached when any of the three system properties reads "true" ignoring case;
      // Boolean.getBoolean treats an unset property or any other text as false.
      return( true );
    }


    // Without a property override the environment decides: WLES always answers true, and an
    // unrecognised environment answers false.
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.determineDebugEnabled() );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.determineDebugEnabled() );

      default:
        return( false );
    }
  }

  public static Object getDebugLog()
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getDebugLog() );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getDebugLog() );

      default:
        return( null );
    }
  }

  public static void callDebug( Object logger, String debugMessage )
  {
    // A null logger, which getDebugLog returns in WLES and unrecognised environments, makes this a
    // no-op before any dispatch.
    if( logger == null )  return;
    
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        NTAuthenticatorWeblogicUtilities.callDebug( logger, debugMessage );
        break;

      case NTAuthenticatorEnvironment.WLES:
        NTAuthenticatorWLESUtilities.callDebug( logger, debugMessage );
        break;

      default:
        break;
    }

    return;
  }


  public static Object getErrorLogger()
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getErrorLogger() );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getErrorLogger() );

      default:
        return( null );
    }
  }

  public static void callErrorLogger( Object logger, String errorMessage )
  {
    // Uses the same null guard as callDebug; getErrorLogger also returns null outside WebLogic.
    if( logger == null )  return;
    
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        NTAuthenticatorWeblogicUtilities.callErrorLogger( logger, errorMessage );
        break;

      case NTAuthenticatorEnvironment.WLES:
        NTAuthenticatorWLESUtilities.callErrorLogger( logger, errorMessage );
        break;

      default:
        break;
    }

    return;
  }


  /**
   * The name differs by environment: WebLogic builds it from the realm and MBean names, WLES
   * returns a fixed string, and any other environment gets null.
   */
  public static String determineDelegateName( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.determineDelegateName( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.determineDelegateName( NTAuthMBean ) );

      default:
        return( null );
    }
  }

  public static String getBadDomainControllerRetry( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getBadDomainControllerRetry( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getBadDomainControllerRetry( NTAuthMBean ) );

      default:
        // Default retry mode used when neither environment applies; the MBean argument is not
        // read.
        return( "Delay" );
    }
  }

  public static long getBadDomainControllerRetryInterval( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getBadDomainControllerRetryInterval( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getBadDomainControllerRetryInterval( NTAuthMBean ) );

      default:
        // Default interval for other environments; the environment implementations widen the
        // MBean's Integer attribute to long to match this return type.
        return( 60000L );
    }
  }

  public static String getMapUPNNames( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getMapUPNNames( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getMapUPNNames( NTAuthMBean ) );

      default:
        return(null);
    }
  }

  public static String getMapNTDomainName( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getMapNTDomainName( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getMapNTDomainName( NTAuthMBean ) );

      default:
        return(null);
    }
  }

  public static String getLogonType( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getLogonType( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getLogonType( NTAuthMBean ) );

      default:
        return(null);
    }
  }

  public static String getDomainControllers( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getDomainControllers( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getDomainControllers( NTAuthMBean ) );

      default:
        return(null);
    }
  }

  /**
   * Returns the controllers as an array taken directly from the MBean's list attribute, whereas
   * getDomainControllers returns the single string attribute.
   */
  public static String[] getDomainControllerList( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getDomainControllerList( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getDomainControllerList( NTAuthMBean ) );

      default:
        return(null);
    }
  }

  public static String getControlFlag( ProviderMBean NTAuthMBean )
  {
    switch( NTAuthenticatorEnvironment.getRuntimeEnvironment() )
    {
      case NTAuthenticatorEnvironment.WEBLOGIC:
        return( NTAuthenticatorWeblogicUtilities.getControlFlag( NTAuthMBean ) );

      case NTAuthenticatorEnvironment.WLES:
        return( NTAuthenticatorWLESUtilities.getControlFlag( NTAuthMBean ) );

      default:
        // A null here makes NTAuthenticatorProviderImpl.initialize fall back to the OPTIONAL
        // control flag.
        return(null);
    }
  }
}
