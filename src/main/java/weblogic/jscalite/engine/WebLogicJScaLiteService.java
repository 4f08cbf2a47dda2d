package weblogic.jscalite.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import weblogic.jscalite.api.JScaLiteBinding;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteMessage;
import weblogic.jscalite.api.JScaLiteService;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessage;

/**
*	Main work horse for the implementation of an SCA Service
*/
public class WebLogicJScaLiteService extends WebLogicJScaLiteBindingTarget 
		implements JScaLiteService
{
	private Logger mLogger = Logger.getLogger(this.getClass().getName());

    public static final String	NAME = "name";
    public static final String	TYPE = "type";
    public static final String	TARGET = "target";

	// Instance variables
	String	name;
	String	type;
	String  target;

	/**
	*	Delegate is called to invoke the Service
	*/
	JScaLiteMessage<Object> invoke(Method methodKey, JScaLiteMessage<Object> requestMsg) 
        throws JScaLiteException 
    {
		// The bean's return value is wrapped in a one-element message, so a void bean method
		// yields a message holding null.
		return messageInvoker(methodKey, requestMsg, true);
	}

	/**
	*	Invokes the Service without returning a response
	*	If Method doesn't match a method on the service bean, exception is thrown
	*/
	void post(Method methodKey, JScaLiteMessage<Object> requestMsg) 
        throws JScaLiteException {
		// The bean method still runs; only its result is discarded.
		messageInvoker(methodKey, requestMsg, false);
	}
	
	/**
	*	Invokes the target bean method, wrapping the result in a message if a response is wanted
	*/
	private JScaLiteMessage<Object> messageInvoker(
        Method methodKey, JScaLiteMessage<Object> requestMsg, boolean response) 
        throws JScaLiteException
    {
		// The bean method is matched by the name and parameter types of methodKey. The bean needs
		// a public method with that signature but does not have to implement the interface.
		Object returnObj;

		// Grab the Service POJO
		Object service = getTargetBean();
		
		// Find the method
		Method m = findTargetBeanMethod(service, methodKey, requestMsg.getValues());
		
		// Invoke the method and track its response (or exception)
		returnObj = invokeTargetBeanMethod(service, m, requestMsg.getValues());
		
		// If we have a response that's expected, return it
		if (response) 
			return new WebLogicJScaLiteMessage(new Object[] { returnObj });
		else
			return null;
	}

    /**
    *   Returns Service name (unique id)
    */
	public String getName() {
		return name;
	}

    /**
    *   Returns the Java interface (type) of the Service
    */
	public Class getJavaInterface() {
		return javaInterface;
	}

    /**
     *   Get the full Collection of Bindings for the Service
     */
    public Collection<JScaLiteBinding> getBindings() {
        return bindings;
    }    
    
	// TODO:  Make the setters package default eventually
    public void setName(String n) {
		// The parser sets these through the NAME, TYPE and TARGET property names, so the setter
		// names must keep matching those constants.
		name = n;
	}
    
	//
	// Parser methods for initialization
	//
	public void setType(String t) {
		// javaInterface is derived here, so it stays unset until the type property is applied.
		type = t;
		
		// Populate Java Interface
		populateJavaInterface(type); 
	}
	
	public void setTarget(String t) {
		target = t;
	}
	
	public void setBindingElements(List<Element> e) {
		// Declare the bindingElements for this BindingTarget
		bindingElements = e;
	}
	
	/**
	*	Setup Bindings on BindingTarget
	*/
	protected void setupBindings() {
		// Populate the bindings - ugly but we had to wait till here
        // to create this list of bindings 
		populateBindings();
		
        // Now set all bindings back to this Service
		for (JScaLiteBinding b : bindings)
			((WebLogicJScaLiteBinding) b).setParentService(this);
	}
	
	//
	// Helper methods
	//
	private Object getTargetBean() {
        // target is a bean id, and the bean is fetched from the factory on every invocation.
        return app.getBeanFactory().getBean(target);
	}

	private Method findTargetBeanMethod(Object serviceBean, Method methodKey,
			Object[] values) throws JScaLiteException {

		if (null == methodKey)
			throw new JScaLiteException("Target operation cannot be null!");
        
		mLogger.fine("Looking for method: " + methodKey);
        
		try {
			// getMethod finds only public methods, including inherited ones.
			return serviceBean.getClass().getMethod(
				methodKey.getName(), methodKey.getParameterTypes());
			
		} catch (NoSuchMethodException e) {
			throw new JScaLiteException(
				"Method: " + methodKey + " NOT in target bean for Service: " + name);
		} catch (SecurityException e) {
			throw new JScaLiteException(e);
		}
	}

	private Object invokeTargetBeanMethod(Object serviceBean, Method m,
			Object[] values) throws JScaLiteException {
		if (null == m) throw new JScaLiteException("Method cannot be null!");
		
		try {
			// Invoke the method
			return m.invoke(serviceBean, values);
		} catch (IllegalAccessException e) {
			throw new JScaLiteException(e);
		} catch (InvocationTargetException e) {
			// handleServiceException always throws, so this return is never reached.
			handleServiceException(e);
			return null;
		}
	}

	/**
	*	Pull apart the Invocation Target exception and blow out its guts to reveal
	*   the original Exception that was thrown, then rethrow original (to the consumer)
	*/	
	private void handleServiceException(InvocationTargetException e) 
		throws JScaLiteException 
	{
		// Pull off the underlying target of the exception to throw
		Throwable target = e.getCause();

		// A bean that is itself a proxy can wrap a checked exception this way, so the wrapped
		// exception is unwrapped to reach the real one.
		if (target instanceof UndeclaredThrowableException) {
			target = ((UndeclaredThrowableException) target).getUndeclaredThrowable();
		}
		
		// Throw the Target's Exception
		if (target instanceof JScaLiteException) {
			// A JScaLiteException from the bean passes through as is. Anything else becomes the
			// cause, which the reference side unwraps again.
			throw (JScaLiteException) target;
		} else if (null != target) {
			throw new JScaLiteException(target);
		} else {
			// A null cause leaves only the InvocationTargetException itself to report.
			throw new JScaLiteException(e);
		}
	}
}
