package weblogic.jscalite.engine.util;

/**
 * Message id constants for the WebLogicJScaLite messages.
 *
 * The message ids must have a correspondence with weblogic.jscalite.engine.util.WebLogicJScaLiteMessageBundle.
 * 
 */
public interface WebLogicJScaLiteMessageID {

	/**
	 * KEY_CONTAINER_INITIALIZED
	 */	
	public final static String KEY_CONTAINER_INITIALIZED = "JSCA-00001";		
	/**
	 * KEY_APPLICATION_DEPLOY
	 */	
	public final static String KEY_APPLICATION_DEPLOY ="JSCA-00002";	
	/**
	 * KEY_APPLICATION_UNDEPLOY
	 */	
	public final static String KEY_APPLICATION_UNDEPLOY ="JSCA-00003";	
	/**
	 * KEY_SPRING_CONTEXT_DEPLOY
	 */	
	public final static String KEY_SPRING_CONTEXT_DEPLOY ="JSCA-00004";		
	/**
	 * KEY_SPRING_CONTEXT_UNDEPLOY
	 */	
	public final static String KEY_SPRING_CONTEXT_UNDEPLOY ="JSCA-00005";	
	/**
	 * KEY_PARSE_ERROR
	 */	
	public final static String KEY_PARSE_ERROR ="JSCA-00006";		
	/**
	 * KEY_EXPOSE_SERVICE
	 */	
	public final static String KEY_EXPOSE_SERVICE ="JSCA-00007";		
	/**
	 * KEY_REFERENCE_INVOKE
	 */	
	public final static String KEY_REFERENCE_INVOKE ="JSCA-00008";	
	/**
	 * KEY_MISSING_REQUIRED_ATTRIBUTE
	 */	
	public final static String KEY_MISSING_REQUIRED_ATTRIBUTE ="JSCA-00009";	
	/**
	 * KEY_MULTIPLE_REFERENCE_BINDING
	 */	
	public final static String KEY_MULTIPLE_REFERENCE_BINDING ="JSCA-00010";
	/**
	 * KEY_INTERFACE_NOT_FOUND
	 */	
	public final static String KEY_INTERFACE_NOT_FOUND ="JSCA-00011";
	
	/**
	 * KEY_MBEANS_UNREG_ERROR
	 */	
	public final static String KEY_MBEANS_UNREG_ERROR ="JSCA-00012";
	/**
	 * KEY_MBEANS_REG_ERROR
	 */	
	public final static String KEY_MBEANS_REG_ERROR ="JSCA-00013";
	/**
	 * KEY_MBEANS_REG_OBJ_ERROR
	 */	
	public final static String KEY_MBEANS_REG_OBJ_ERROR ="JSCA-00014";
	/**
	 * KEY_MBEANS_EXECUTE_THREAD_ERROR
	 */	
	public final static String KEY_MBEANS_EXECUTE_THREAD_ERROR ="JSCA-00015";
	/**
	 * KEY_ADD_CONFIGFILE_INVOKE_ERROR
	 */	
	public final static String KEY_ADD_CONFIGFILE_INVOKE_ERROR ="JSCA-00016";
	/**
	 * KEY_ADD_SVC_INVOKE_ERROR
	 */	
	public final static String KEY_ADD_SVC_INVOKE_ERROR ="JSCA-00017";
	/**
	 * KEY_ADD_REF_INVOKE_ERROR
	 */	
	public final static String KEY_ADD_REF_INVOKE_ERROR ="JSCA-00018";
	
}
