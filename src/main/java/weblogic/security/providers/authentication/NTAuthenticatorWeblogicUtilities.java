/*
 * Supplies the WebLogic-side answers for NTAuthenticatorUtilities. Configuration getters cast the
 * ProviderMBean to WindowsNTAuthenticatorMBean, and logging goes to one shared SecurityAtn
 * LoggerWrapper. A bean update listener makes the delegate reload its settings whenever a
 * configuration change is activated.
 */
package weblogic.security.providers.authentication;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.shared.LoggerWrapper;

/**
 * This class is a layer over utility functions that make use of WebLogic functions.
 * Configuration values are read through WindowsNTAuthenticatorMBean.
 */
public class NTAuthenticatorWeblogicUtilities
{
  /**
   * Shared by every call; the logger arguments passed to callDebug and callErrorLogger are
   * ignored, and output goes to this instance.
   */
  private static LoggerWrapper LOGGER = LoggerWrapper.getInstance("SecurityAtn");


  public static void setupMBeanNotificationListener( NTAuthenticatorDelegate  ntDelegate,
                                                     ProviderMBean            NTAuthMBean )
  {
    //  Register a listener so that configuration changes are noted.

    try
    {
      // Any exception from registration is caught below, so initialize continues even when live
      // configuration updates will not reach the delegate.
      NTAuthMBean.addBeanUpdateListener( createBeanUpdateListener(ntDelegate) );
    }
    catch( Exception error )
    {
      //  Failing to register the update listener does not fail initialization;
      //  it is only noted in the log.

      LOGGER.debug( "Unable to register for dynamic configuration changes" );
    }

    return;
  }

  private static BeanUpdateListener createBeanUpdateListener( final NTAuthenticatorDelegate ntDelegate )
  {
    return( new BeanUpdateListener()
            {
              // Returns without throwing, so this listener never rejects a proposed update.
              public void prepareUpdate(BeanUpdateEvent event)
                throws BeanUpdateRejectedException
              {
              }

              public void activateUpdate(BeanUpdateEvent event)
              {
                //  Update domain controller and other basic config data.

                if( ntDelegate != null )
                {
                  // Only the activate phase acts, because prepare and rollback do nothing, so the
                  // delegate rereads its settings once per activated change.
                  ntDelegate.updateConfigSettings();
                }
              }

              public void rollbackUpdate(BeanUpdateEvent event)
                {
                  //  No specific processing on rollback.
                }
            }
    );
  }


  public static boolean determineDebugEnabled()
  {
    return( LOGGER.isDebugEnabled() );
  }

  public static Object getDebugLog()
  {
    return( LOGGER );
  }

  public static void callDebug( Object logger, String debugMessage )
  {
    if( LOGGER.isDebugEnabled() == true )
    {
      LOGGER.debug( debugMessage );
    }
  }

  public static Object getErrorLogger()
  {
    return( LOGGER );
  }

  public static void callErrorLogger( Object logger, String errorMessage )
  {
    LOGGER.error( errorMessage );
  }

  public static String determineDelegateName( ProviderMBean NTAuthMBean )
  {
    //  The realm-qualified MBean name distinguishes NTAuthenticator MBean instances.

    if( NTAuthMBean != null )
    {
      // For realm "myrealm" and MBean "NTAuth" the name is "myrealm_NTAuth", so authenticators
      // with the same name in different realms get different names.
      RealmMBean realm = ((WindowsNTAuthenticatorMBean)NTAuthMBean).getRealm();
      return( realm.getName() + "_" + ((WindowsNTAuthenticatorMBean)NTAuthMBean).getName() );
    }
    else
    {
      // A null MBean yields null instead of failing on the cast.
      return( null );
    }
  }

  public static String getBadDomainControllerRetry( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getBadDomainControllerRetry() );
  }
  
  public static long getBadDomainControllerRetryInterval( ProviderMBean NTAuthMBean )
  {
    // The Integer attribute is widened to long; these getters throw ClassCastException for an
    // MBean that is not a WindowsNTAuthenticatorMBean.
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getBadDomainControllerRetryInterval().longValue() );
  }

  public static String getMapUPNNames( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getMapUPNNames() );
  }

  public static String getMapNTDomainName( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getMapNTDomainName() );
  }

  public static String getLogonType( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getLogonType() );
  }


  public static String getDomainControllers( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getDomainControllers() );
  }


  public static String[] getDomainControllerList( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getDomainControllerList() );
  }

  public static String getControlFlag( ProviderMBean NTAuthMBean )
  {
    return( ((WindowsNTAuthenticatorMBean)NTAuthMBean).getControlFlag() );
  }
}
