package weblogic.jscalite.engine.util;

import java.util.ListResourceBundle;

/**
 * This class contains message id to message text mapping entries.
 * 
 * The range of message ids for this module is [JSCA-00001...JSCA-99999].
 * 
 * The message id format is JSCA-xxxxx where xxxxx is a decimal value padded
 * left by zeros.
 * 
 */
public class WebLogicJScaLiteMessageBundle extends ListResourceBundle implements	WebLogicJScaLiteMessageID {

	/**
	 * Each row maps a key from WebLogicJScaLiteMessageID to a MessageFormat pattern. The {n} slots
	 * are filled from the LogRecord parameters by position. ListResourceBundle rejects null keys
	 * or values when it loads. A key without a row is printed as the raw JSCA id, because the
	 * formatter falls back to the key.
	 */
	private static final Object[][] LOGMESSAGES = {
		// To use a resource at runtime: you should never use it directly, but rather use one its wrapper helper method
		/***************************************************************************/
		{ KEY_CONTAINER_INITIALIZED, "Initialized WebLogic SCA Container" },
		{ KEY_APPLICATION_DEPLOY, "Deployed WebLogic SCA Application: {0}" },
		{ KEY_APPLICATION_UNDEPLOY, "Undeployed WebLogic SCA Application: {0}" },
		{ KEY_SPRING_CONTEXT_DEPLOY, "Deploying WebLogic SCA Application: {0}" },
		{ KEY_SPRING_CONTEXT_UNDEPLOY, "Undeploying WebLogic SCA Application: {0}" },
		{ KEY_PARSE_ERROR, "Error parsing spring context file: {0}" },
		{ KEY_EXPOSE_SERVICE, "Exposed Service {0} with interface {1} using binding {2}" },
		{ KEY_REFERENCE_INVOKE, "Invoking method {1} on reference {0} with context {2}" },
		{ KEY_MISSING_REQUIRED_ATTRIBUTE, "{0} must specify {1} attribute" },
		{ KEY_MULTIPLE_REFERENCE_BINDING, "Reference {0} has multiple bindings - only the first will be used" },
		{ KEY_INTERFACE_NOT_FOUND, "Cannot load interface: {0}" },
		{ KEY_MBEANS_UNREG_ERROR, "Error unregistering WebLogic SCA MBeans: {0}" },
		{ KEY_MBEANS_REG_ERROR, "Error registering WebLogic SCA MBeans: {0}" },
		{ KEY_MBEANS_REG_OBJ_ERROR, "Error creating WebLogic SCA MBeans objectName: {0}" },
		{ KEY_MBEANS_EXECUTE_THREAD_ERROR, "Error obtaining Execute Thread for WebLogic SCA Application: {0}" },
		{ KEY_ADD_CONFIGFILE_INVOKE_ERROR, "Error invoking addConfigFile operation on WebLogic SCA MBean: {0}" },
		{ KEY_ADD_SVC_INVOKE_ERROR, "Error invoking addService operation on WebLogic SCA MBean: {0}" },
		{ KEY_ADD_REF_INVOKE_ERROR, "Error invoking addReference operation on WebLogic SCA MBean: {0}" }
	};

	/*
	 * (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static table. ListResourceBundle reads it when it loads the bundle,
		// so editing the array afterwards has no defined effect.
		return LOGMESSAGES;
	}	
}
