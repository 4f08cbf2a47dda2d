package weblogic.jscalite.api;

import java.lang.reflect.Method;

/**
 * An instance of a BindingComponent is responsible for handling
 * any particular JScaLite binding. Each BindingComponent may implement one to 
 * many BindingTypes such as SCA, Web Services, JMS, etc. The interface provides
 * methods for initializing the comonent and for making service calls. PLEASE NOTE that
 * you will be implementing function for BOTH service provider and service requestor. For a
 * reference provided by a client, we will need to create a CustomerProxy that invokes
 * the implementation of invokeReference(). For services exposed by you, you need
 * to implement communication protocol between you as the provider and another
 * JScaLite Client Component as the service requestor. Please look at ServiceBindingModel
 * and ReferenceBindingModel to see what inputs the different artifacts provide you. 
 * 
 */
public interface JScaLiteBindingComponent extends JScaLiteBindingParseListener
{		  
	
	/**
	 * SCA Container associated with this BC
	 */
	public void setContainer(JScaLiteContainer container);
		
	
	/**
	 * Called to make one service of the unit identified by token reachable through this binding
	 * component. The service is typed by javaInterface and configured by model.
	 */
	public void exposeService(JScaLiteComponentToken token, String serviceName, Class javaInterface, JScaLiteBindingModel model) 
		throws JScaLiteException;
	
	
	/**
	 * Withdraws what was exposed for the given token. Failures surface as JScaLiteException.
	 */
	public void revokeServices(JScaLiteComponentToken token) 
		throws JScaLiteException;
	
	/**
	 * This method is invoked when the SCA runtime needs to call a reference.
	 * For example if a client component had a reference to a service with a
	 * WS binding, then when the client invoked the JScaLiteServiceCall remote method on the
	 * reference, we would call the invokeReference method in the Web Services BC
	 *
	 * You will implement code in your Binding Component that performs the work of making
	 * a service call by sending a message to a service provider (maybe a Java object
	 * you have written conforming to a different API or maybe whatever you
	 * like to support your specific binding.
	 */
	public JScaLiteMessage<Object> invokeReference(
		Method bizmethod, JScaLiteMessage<Object> message, JScaLiteBindingModel refModel) 
		throws JScaLiteException;
}
