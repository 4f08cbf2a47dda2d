package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;

import java.util.Enumeration;
import java.util.Properties;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;

/**
 * Delegate whose user, password and group lookups are answered by a CustomDBMSAuthenticatorPlugin.
 * The plugin is loaded by the class name in the MBean and is handed JDBC connections from this
 * delegate's pool.
 */
public class DBMSPluggableRuntimeAuthenticatorDelegateImpl extends DBMSAuthenticatorDelegateImpl
{
	private String pluginClassName = null;
	private CustomDBMSAuthenticatorPlugin plugin = null;
	private CustomDBMSAuthenticatorMBean pluggableMBean = null;

	public DBMSPluggableRuntimeAuthenticatorDelegateImpl(ProviderMBean theMBean,
			String theDelegateName) {
		super( theMBean, theDelegateName );
		logDebug("DBMSPluggableRuntimeAuthenticatorDelegateImpl()");
		
		// get the configuration parameters needed for this delegate
		updateConfigSettings();
		
		// get the database connection pool
		if (connectionPool == null)
		{
			// Config has already been read, so the plugin exists or has failed before any
			// connection is handed out. setupMBeanNotificationListener is called only from this
			// branch.
			connectionPool = new DBMSPluggableRuntimeDatabaseConnectionPoolImpl( this );
			setupMBeanNotificationListener();
		}
		
		// validate the configuration
		validateConfiguration( null );
	}
	
	/**
	 * Updates the configuration parameters by loading them
	 * out of the MBean
	 */
	public synchronized void updateConfigSettings()
	{
		// The base call runs first so dbmsMBean is current. It must be a
		// CustomDBMSAuthenticatorMBean, or the cast below throws ClassCastException.
		super.updateConfigSettings();
		logDebug("DBMSPluggableRuntimeAuthenticatorDelegateImpl.updateConfigSettings()");

		// load the config parameters from the configuration file
		pluggableMBean = (CustomDBMSAuthenticatorMBean) dbmsMBean;
		
		// sub plugin class name
		String newClassName = pluggableMBean.getPluginClassName();
		// Properties are read here only for debug output; the plugin is handed the whole MBean in
		// initialize.
		if (LOGGER.isDebugEnabled()) 
		{
			logDebug("CustomDBMSAuthenticator Level Config Settings:");
			logDebug("    PluginClassName = " + newClassName);
			 
			Properties testProperties = pluggableMBean.getPluginProperties();
			if (testProperties != null)
			{
				Enumeration names = testProperties.propertyNames();
				while (names.hasMoreElements())
				{
					String theName = (String) names.nextElement();
					if (theName != null) {
						logDebug("   " + theName + " : "  + testProperties.getProperty( theName ));
					}	
				}
			}
			else
			{			
				logDebug("No properties specified for sub-plugin");
			}
		}
			
		// create new plugin instance if none
		// else recreate if new different from old 
		if ((pluginClassName == null) ||
				(pluginClassName != null) && (newClassName == null || ! pluginClassName.equals( newClassName ))) { 
			// Reload when nothing is loaded yet, the name was cleared, or it changed. The same
			// name keeps the existing instance, so editing plugin properties alone does not re-run
			// initialize. A null name leaves pluginClassName null, so every later update retries
			// the load.
			pluginClassName = newClassName;
			plugin = loadRuntimeLookupPluginClass( pluginClassName );
		}
		
		// A null plugin makes validateConfiguration return false and every lookup throw
		// SQLException, until an update loads one.
		if (plugin == null)
		{
			logDebug("Plugin initialization failed");
		}
	}

	/**
	 * Validates the configuration parameters of this delegate.
	 */
	public synchronized boolean validateConfiguration( DBMSDatabaseConnection dbConn )
	{
		boolean validated = super.validateConfiguration( dbConn );

		LOGGER.debug("DBMSPluggableRuntimeAuthenticatorDelegateImpl.validateConfiguration()");
		
		// A missing plugin fails validation whatever the base checks returned.
		if (plugin == null)
		{
			validated = false;
		}
		
		return validated;
	}

	/**
	 * 
	 * @param theClassName - classname for the plugin implementation
	 * @return plugin object or null 
	 */		
	
	private synchronized CustomDBMSAuthenticatorPlugin loadRuntimeLookupPluginClass( String theClassName )
	{
		// various errors could happen during this processing
		// the best we can do is print a user friendly message and return null
		//
		CustomDBMSAuthenticatorPlugin retVal = null;
		// A null or empty name returns null without the general failed-to-load error below.
		if (theClassName == null || theClassName.length() == 0)
		{
			logDebug("Empty PluginClassName specified");
			return null;
		}
		
		logDebug("Loading CustomDBMSAuthenticatorPlugin class: " + theClassName);
		
		// load class
		//
		try {
			// Class.forName().newInstance() checks for an empty constructor
			//
			retVal = (CustomDBMSAuthenticatorPlugin) Class.forName( theClassName ).newInstance();
		} catch ( ClassNotFoundException cnfe ) {
			LOGGER.error( SecurityLogger.getDBMSPluginLoadClassNotFound( theClassName ) );
		} catch ( InstantiationException ie ) {
			LOGGER.error( SecurityLogger.getDBMSPluginInstantiateClass( theClassName ) );
		} catch ( IllegalAccessException iae ) {
			LOGGER.error( SecurityLogger.getDBMSPluginLoadIllegalAccessClass( theClassName ) );
		} catch ( ClassCastException cce ) {
			LOGGER.error( SecurityLogger.getDBMSPluginLoadBadClass( theClassName ) );
		} catch ( Throwable th ) {
			// Catches anything else thrown by loading, static initialisation or the constructor,
			// so a bad class never escapes a config update.
			LOGGER.error( SecurityLogger.getDBMSPluginLoadException( theClassName ), th );
		}

		// call initialize on the sub plugin here
		// an initialization error is logged only
		//
		if (retVal != null)
		{
			// An initialize failure is only logged; the instance is still returned and used for
			// lookups.
			try {
				retVal.initialize( pluggableMBean );
			} catch ( Throwable th ) {
				LOGGER.error( SecurityLogger.getDBMSPluginException( "initialize" ), th );
			}	
		}
		else
		{
			LOGGER.error( SecurityLogger.getDBMSPluginFailedToLoad() );		
		}
		
		return retVal;
	}
	
	/**
	 * gets the lookup plugin in a thread-safe way
	 * 
	 * @return plugin - the plugin, possibly null if cannot load the plugin class
	 */
	public final synchronized CustomDBMSAuthenticatorPlugin getPlugin()
	{
		// Shares the lock with updateConfigSettings, so a caller never reads plugin during a
		// reload; the value may still be null.
		return plugin;
	} 
	
	private void setupMBeanNotificationListener()
	{
        try
        {	
        	// A registration failure is logged at debug level only; the delegate then keeps its
        	// current settings.
        	pluggableMBean.addBeanUpdateListener( createBeanUpdateListener( this ) );
        	logDebug("Registered for pluggable runtime mbean notifications");
        } catch ( Exception ex ) {
        	logDebug("Unable to register for dynamic configuration changes", ex );
        }
	}
	
	
		// listener that reloads the config settings
		// when the mbean is updated
		//
  private static BeanUpdateListener createBeanUpdateListener( final DBMSPluggableRuntimeAuthenticatorDelegateImpl delegate )
  {
		// Updates are never rejected and rollback does nothing; only activateUpdate reloads, under
		// the delegate's lock.
		return new BeanUpdateListener() {
			public void prepareUpdate( BeanUpdateEvent event ) 
					throws BeanUpdateRejectedException 
			{
			}

			public void activateUpdate( BeanUpdateEvent event ) 
			{
				if (delegate != null)
				{
					delegate.updateConfigSettings();
				}
			}

			public void rollbackUpdate( BeanUpdateEvent event ) 
			{
			}
		};  	
  }
}
