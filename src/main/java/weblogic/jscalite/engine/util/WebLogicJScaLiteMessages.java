package weblogic.jscalite.engine.util;

import static weblogic.jscalite.engine.util.WebLogicJScaLiteMessageID.*;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Static facade where each public method fixes one id and one level. The text is resolved from
 * WebLogicJScaLiteMessageBundle only when a formatter renders the record.
 */
public class WebLogicJScaLiteMessages {

	//used by all the methods to make correct log message requests
    private static Logger m_logger = Logger.getLogger( "weblogic.jscalite", WebLogicJScaLiteMessageBundle.class.getName() );
	
	/*
	 * INFO level messages
	 */	
	
	/**
     * Initialized WebLogic SCA Container
     */
    public static void infoContainerInitialized() {
    	_log( Level.INFO, KEY_CONTAINER_INITIALIZED );
    }    
    
	/**
     * Deployed WebLogic SCA Application: {0}
     * 
     * @param value :
     *            java.lang.String - configuration file of the SCA Application
     */
    public static void infoApplicationDeploy( String value) {
    	_log( Level.INFO, KEY_APPLICATION_DEPLOY, value );
    }
    
    /**
     * Undeployed WebLogic SCA Application: {0}
     * 
     * @param value :
     *            java.lang.String - configuration file of the SCA Application
     */
    public static void infoApplicationUndeploy( String value) {
    	_log( Level.INFO, KEY_APPLICATION_UNDEPLOY, value );
    }

   
    /**
     * Exposed Service {0} with interface {1} using binding {2}
     * 
     * @param service : Service name
     * @param serviceInterface : Service interface
     * @param binding : Binding
     */
    public static void infoExposedService(String service, Class serviceInterface, String binding) {
    	// Array order must match {0}, {1} and {2} in the pattern. serviceInterface is a Class, so
    	// it renders through toString.
    	_log( Level.INFO, KEY_EXPOSE_SERVICE, new Object[]{service, serviceInterface, binding} );
    }    
    
	/*
	 * FINE level messages
	 */		

	/**
     * Deploying WebLogic SCA Application: {0}
     * 
     * @param value :
     *            java.lang.String - configuration file of the SCA Application
     */
    public static void fineSpringContextDeploy( String value) {
    	_log( Level.FINE, KEY_SPRING_CONTEXT_DEPLOY, value );
    }

    /**
     * Undeploying WebLogic SCA Application: {0}
     * 
     * @param value :
     *            java.lang.String - configuration file of the SCA Application
     */
    public static void fineSpringContextUndeploy( String value) {
    	_log( Level.FINE, KEY_SPRING_CONTEXT_UNDEPLOY, value );	
    }
    
    /**
     * Invoking method {1} on reference {0} with context {2}
     * 
     * @param methodName : Method name
     * @param context : Context string
     * @param reference : Reference
     */
    public static void fineReferenceInvoke(String methodName, String context, Object reference) {
    	// Reference goes first because the pattern places {0} after "reference" and {1} after
    	// "method". This order differs from the method's parameter order.
    	_log( Level.FINE, KEY_REFERENCE_INVOKE, new Object[]{reference, methodName, context} );
    }        
    
	/*
	 * WARNING level messages
	 */		

    /**
     * Error parsing spring context file: {0}
     * @param value java.lang.String - configuration file
     * @param t Throwable
     */	
	public static void warningParseError(String value, Throwable t) {
    	// The record is built here because every _log overload passes null for the Throwable. This
    	// is the only message that carries a stack trace.
    	_log( Level.WARNING, createLogRecord(Level.WARNING, KEY_PARSE_ERROR, t, value) );
    }
	
    /**
     * {0} must specify {1} attribute
     * 
     * @param element : element
     * @param attribute : attribute
     */
    public static void warningMissingRequiredAttribute(String element, String attribute) {
    	_log( Level.WARNING, KEY_MISSING_REQUIRED_ATTRIBUTE, new Object[]{element, attribute} );
    }      
    
    /**
     * Reference {0} has multiple bindings - only the first will be used
     * 
     * @param value java.lang.String
     */
    public static void warningMultipleReferenceBindings(String value) {
    	_log( Level.WARNING, KEY_MULTIPLE_REFERENCE_BINDING, value );
    }	    
    
    /**
     * Cannot load interface: {0}
     * @param value java.lang.String
     */
    public static void warningInterfaceNotFound(String value) {
    	_log( Level.WARNING, KEY_INTERFACE_NOT_FOUND, value );
    }     
    
    /**
     * Error unregistering WebLogic SCA MBeans: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanUnregistrationError(Exception value) {
    	// Only getMessage goes into {0}, and it may be null. The exception itself is not attached,
    	// so no stack trace is logged. A null value throws NullPointerException here.
    	_log( Level.WARNING, KEY_MBEANS_UNREG_ERROR, new Object[]{value.getMessage()} );
    }
    
    /**
     * Error registering WebLogic SCA MBeans: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanRegistrationError(Exception value) {
    	_log( Level.WARNING, KEY_MBEANS_REG_ERROR, new Object[]{value.getMessage()} );
    }
    
    /**
     * Error creating WebLogic SCA MBeans objectName: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanObjectCreationError(Exception value) {
    	_log( Level.WARNING, KEY_MBEANS_REG_OBJ_ERROR, new Object[]{value.getMessage()} );
    }
    
    /**
     * Error obtaining Execute Thread for WebLogic SCA Application: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanExecuteThreadError(Exception value) {
    	_log( Level.WARNING, KEY_MBEANS_EXECUTE_THREAD_ERROR, new Object[]{value.getMessage()} );
    }
    /**
     * Error invoking addConfigFile operation on WebLogic SCA MBean: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanAddConfigFileInvokeError(Exception value) {
    	_log( Level.WARNING, KEY_ADD_CONFIGFILE_INVOKE_ERROR, new Object[]{value.getMessage()} );
    }
    
    /**
     * Error invoking addService operation on WebLogic SCA MBean: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanAddSvcInvokeError(Exception value) {
    	_log( Level.WARNING, KEY_ADD_SVC_INVOKE_ERROR, new Object[]{value.getMessage()} );
    }
    
    /**
     * Error invoking addReference operation on WebLogic SCA MBean: {0}
     * 
     * @param value Exception
     */
    public static void warningMBeanAddRefInvokeError(Exception value) {
    	_log( Level.WARNING, KEY_ADD_REF_INVOKE_ERROR, new Object[]{value.getMessage()} );
    }    
    
    /**
     * Logs message ids with the specific logging level.
     * 
     * @param level
     *            <tt>Level</tt> object Detailing the message level of the log
     *            message
     * @param key
     *            <tt>String</tt> object of the message id of the log message.
     */
    private static void _log(Level level, String key) {
    	 	// Passes no varargs, so the record gets an empty parameter array.
    	 	_log( level, createLogRecord(level, key, null) );
    }

    /**
     * Logs message ids and one object with the specific logging level.
     * 
     * @param level
     *            <tt>Level</tt> object Detailing the message level of the log
     *            message
     * @param key
     *            <tt>String</tt> object of the message id of the log message.
     * @param value
     *            <tt>Object</tt> Replece the <tt>{0}</tt> in the log message.
     */
    private static void _log(Level level, String key, Object value) {
	       // Overloads are chosen at compile time. A static type of Object wraps the value as the
	       // single {0}, even if it is an array.
	       _log( level, createLogRecord( level, key, null,
                   value ) );
    }
    
    /**
     * Logs message ids and several objects with the specific logging level.
     * 
     * @param level
     *            <tt>Level</tt> object Detailing the message level of the log
     *            message
     * @param key
     *            <tt>String</tt> object of the message id of the log message.
     * @param values
     *            Array of <tt>Object</tt>s Replace the <tt>{0}</tt>, <tt>{1}</tt>, ...
     *            in the log message respectively.
     */
    private static void _log(Level level, String key, Object[] values) {
 	       // The array is passed as the varargs array itself, so element i fills {i}.
 	       _log( level, createLogRecord( level, key, null,
                    values ) );
    }

    /**
     * Private method that actaully logs messages with the specified
     * </tt>Level</tt> and <tt>LogRecord</tt>.
     * 
     * @param level
     *            <tt>Level</tt> object Detailing the message level of the log
     *            message
     * @param record
     *            <tt>LogRecord</tt> object with the formated for verbose
     *            logging.
     */
    private static void _log(Level level, LogRecord record) {

        // The record is already built before this level check. The check only decides whether it
        // reaches the handlers.
        if (m_logger.isLoggable(level)) {
            m_logger.log(record);
        }
    }

	/*
	 * PRIVATE HELPER METHODS
	 */

    /**
     * Private method that will create the <tt>LogRecord</tt> objects with
     * formated text.
     * 
     * @param level
     *            <tt>Level</tt> object Detailing the message level of the log
     *            message
     * @param key
     *            Unique String key that will be used to retrieve the String
     *            message from <tt>WebLogicJScaLiteMessageBundle</tt>
     * @param thrown
     *            a <tt>Throwable</tt> that will be included with the
     *            <tt>LogRecord</tt>
     * @param values
     *            Array of <tt>Objects</tt> that might be used to create the
     *            message string
     * @return <tt>LogRecord</tt> object containing the message with the
     *         information
     */
    private static LogRecord createLogRecord(Level level, String key, Throwable thrown, Object... values ) 
    {
        // The message field holds the id, not text. Handlers see "JSCA-000nn" until a formatter
        // resolves it against the bundle.
        LogRecord record = new LogRecord(level, key);
        // values is never null here, since every caller goes through varargs. It is empty when
        // there are no arguments.
        record.setParameters(values);
        record.setThrown(thrown);
        // Without the bundle on the record, a formatter has nothing to translate the key with and
        // prints the raw id.
        record.setResourceBundle(m_logger.getResourceBundle());
        // Sets the logger name so that handlers and filters matching "weblogic.jscalite" see this
        // record.
        record.setLoggerName(m_logger.getName());
        return record;
    }

}
