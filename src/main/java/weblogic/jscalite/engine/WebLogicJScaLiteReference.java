package weblogic.jscalite.engine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import weblogic.jscalite.api.JScaLiteBinding;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteReference;
import weblogic.jscalite.api.JScaLiteReferenceProcessor;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessage;

/**
*	Supports the creation and invocation of a dynamic proxy
*   that serves as the target for the bean declared to represent a reference
*/
public class WebLogicJScaLiteReference extends WebLogicJScaLiteBindingTarget 
	implements JScaLiteReference, InvocationHandler
{
	private Logger mLogger = Logger.getLogger(this.getClass().getName());

    public static final String	NAME = "name";
    public static final String	TYPE = "type";
    public static final String	DEFAULT = "default";
    
	// Instance variables
	String	name;
	/**
	 * When dfault is null every call goes out through the external binding; otherwise it names a
	 * local service that is looked up on each call.
	 */
	String	type;
	String  dfault;
    
    /**
    *   Constructs a WebLogicJScaLiteReference
    */
	private WebLogicJScaLiteReference(
        String name, String type, String dfault, List<Element> bindingElements) 
    {
		// this.type must be set before populateJavaInterface runs. createDynamicProxy builds the
		// proxy for the interface that call derives.
		this.name = name;
		this.type = type;
        this.dfault = dfault;
		
		// Populate Java Interface
		populateJavaInterface(this.type);
		
		// Declare the bindingElements for this BindingTarget
		this.bindingElements = bindingElements;
	}
	
	/**
	*	Setup Bindings on BindingTarget
	*/
	protected void setupBindings() {
		// Populate the bindings - ugly but we had to wait till here
        // to create this list of bindings 
		populateBindings();
		
        // Now set all bindings back to this Reference
		for (JScaLiteBinding b : bindings)
			((WebLogicJScaLiteBinding) b).setParentReference(this);
	}
    
    /**
    *   Convenience Method for creating a new Reference and returning the appropriately 
    *   generated, dynamic proxy
    */
    public static Object createDynamicProxy(String name, String type, String dfault, 
        List<Element> bindingElements) 
    {
        // Create new Reference Instance
        WebLogicJScaLiteReference proxy = 
            new WebLogicJScaLiteReference(name, type, dfault, bindingElements);
            
        // Create Proxy using new Reference Instance 
        return Proxy.newProxyInstance(
            Thread.currentThread().getContextClassLoader(), 
            new Class[] { proxy.getJavaInterface() }, 
            proxy);
    }

    /**
    *   Dynamic proxy method handler
    */
	public Object invoke(Object proxy, Method method, Object[] args) 
        throws Throwable 
	{
		mLogger.fine("invoke for operation: " + method.getName());
		
		// Test for equal/hash/toString methods
		if (method.getDeclaringClass().equals(Object.class))
			return handleObjectMethods(proxy, method, args);
		
		// Make sure the method is handled by the reference's interface
		if (method.getDeclaringClass().isAssignableFrom(javaInterface)) {	
			// A method with no parameters reaches invoke with args as null, and that null is what
			// gets wrapped.
			WebLogicJScaLiteMessage requestMessage = new WebLogicJScaLiteMessage(args);

			try {
                // Handle external or internal binding
				if (null == dfault) {
					// A null dfault selects the external reference processor, and a non-null one
					// selects the local service it names.
					return invokeExternal(method, requestMessage);
				} else {
					return invokeInternal(method, requestMessage);
                }
			}
            // Handle exception thrown by reference invocation
			catch (JScaLiteException e) {
				// handleReferenceException throws on every path, so a failed call never falls
				// through to the InternalError below.
				handleReferenceException(method, e);
			}
		}
		
		// This is reached only when the method's declaring class is neither Object nor a supertype
		// of the reference interface.
		throw new InternalError("Unexpected method dispatched: " + method);
	}
	
    /**
    *   Returns Reference name (unique id)
    */
	public String getName() {
		return name;
	}

    /**
    *   Returns the Java interface (type) of the Reference
    */
	public Class getJavaInterface() {
		return javaInterface;
	}

    /**
     *   Get the full Collection of Bindings for the Reference
     */
    public Collection<JScaLiteBinding> getBindings() {
        return bindings;
    }
    
    /**
    *   Handle the "extra" methods declared by all Proxys - equals, hash, tostring
    */
	private Object handleObjectMethods(Object proxy, Method method, Object[] args) throws Throwable {
		// equals compares invocation handlers, so a proxy equals another only when that proxy's
		// handler equals this reference. A null or non-proxy argument is never equal.
		if (method.getName().equals("equals")) {
			if (args.length != 1) throw new AssertionError("Equals method has multiple args!");
			if (args[0] == null) return false;
			if (!Proxy.isProxyClass(args[0].getClass())) return false;
			return equals(Proxy.getInvocationHandler(args[0]));
		} else if (method.getName().equals("hashCode")) {
			// hashCode and toString come from this handler and are not forwarded to any binding.
			return hashCode();
		} else if (method.getName().equals("toString")) {
			return toString();
		} else {
			throw new InternalError("Unexpected Object method dispatched: " + method);
		}
	}

	/**
	*	Invoke the external binding for this reference
	*/
	private Object invokeExternal(Method method, WebLogicJScaLiteMessage requestMsg) 
        throws JScaLiteException {
        mLogger.fine("invokeExternal for operation: " + method.getName());
		// Void methods go through post and return null. All others return element 0 of the
		// response values, so a response with no values throws ArrayIndexOutOfBoundsException.
		JScaLiteReferenceProcessor bp = getApplication().getReferenceProcessor();

        // If the method is return type void, use post()
		if (method.getReturnType().equals(void.class)) {
			bp.post(getApplication(), name, method, requestMsg, WebLogicJScaLiteEngine.getMessageContext());
        
            // Return null for void methods
			return null;
		} else {
			// Return a single return value
			return bp.invoke(
                getApplication(), name, method, requestMsg, 
                WebLogicJScaLiteEngine.getMessageContext()).getValues()[0];
        }
	}
	
	/**
	*	Invoke the internal binding for this reference
	*/
	private Object invokeInternal(Method method, WebLogicJScaLiteMessage requestMsg) 
        throws JScaLiteException {
        mLogger.fine("invokeInternal for operation: " + method.getName());
		// The service is resolved by the dfault name on every call and is not cached.
		WebLogicJScaLiteService s = (WebLogicJScaLiteService) 
            WebLogicJScaLiteEngine.getMatchingService(dfault);
		
		// This exception has no cause, so handleReferenceException turns it into a
		// RuntimeException carrying only this message.
		if (null == s)
			throw new JScaLiteException("No matching local service named: " 
                + dfault + " for reference: " + name);
		
        // If the method is return type void, use post()
		if (method.getReturnType().equals(void.class)) {
			s.post(method, requestMsg);
            
            // Return null for void methods
			return null;
		}
		else {
			// Return a single return value
			return ((WebLogicJScaLiteMessage) s.invoke(method, requestMsg)).getValue(0);
		}
	}
	
    /**
    *   Retrieve the Exception and throw appropriately legal exceptions
    */
	private void handleReferenceException(Method method, JScaLiteException e) 
        throws Throwable 
    {
		// The exception thrown must match the signature of the method being
		// called. So we get the Exception's Cause (original exception), test
		// whether it's a checked Exception matching the signature of the invoked
		// method or a RuntimeException. If so, we throw it, otherwise we wrap
		// it in a RuntimeException and throw that.

		// Pull off the underlying cause of the exception to throw "correctly"
		Throwable cause = e.getCause();
		
		if (null != cause) {
			// The first declared type the cause fits wins, and the cause is rethrown unwrapped. A
			// checked cause that is not declared must be wrapped, or the proxy would surface it as
			// an UndeclaredThrowableException.
			Class[] exceptions = method.getExceptionTypes();

			// Loop through "declared" exceptions looking for matching exception
			for (Class ex : exceptions) {
				if (ex.isAssignableFrom(cause.getClass()))
	 				throw cause;
				}

			// If we make it here than our cause was not explicitly declared but
			// may be a RuntimeException, so we test for RuntimeException, and if so
			// we throw that, if not, we have to wrap it in a RuntimeException
			if (cause instanceof RuntimeException)
 				throw (RuntimeException) cause;
			else 
 				throw new RuntimeException(cause);
		} else {
			// If there was no cause, use the exception's own message
			throw new RuntimeException(e.getMessage());
		}
	}
}
