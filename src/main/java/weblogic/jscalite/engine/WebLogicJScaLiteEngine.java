package weblogic.jscalite.engine;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import weblogic.jscalite.api.JScaLiteComponentModel;
import weblogic.jscalite.api.JScaLiteComponentToken;
import weblogic.jscalite.api.JScaLiteEngine;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteMessage;
import weblogic.jscalite.api.JScaLiteService;
import weblogic.jscalite.engine.util.WebLogicJScaLiteUtils;

/**
 * The JScaLiteEngine is responsible for supporting message exchange between
 * deployed components. It allows for synchronous invocations and asynchronous
 * posting of messages. In addition, it passes the thread local storage for the
 * calling context to the serving context.	  * 	 
 */
public class WebLogicJScaLiteEngine implements JScaLiteEngine 
{
	
    //Logging locals
	private Logger mLogger = Logger.getLogger(getClass().getName());
					
	/**
	 * This variable is for setting the context of the calling thread. The called
	 * thread can access this properties, allowing access to information
	 * such as the security/transaction information associated with the call.
	 * The object will be of a JVM-hosted container/engine specific type. We
	 * should have an API or standard interface object for getting at
	 * transactional and security metadata without strongly binding to a
	 * particular ORB. 	 * 
	 */
	static ThreadLocal messageContext = new ThreadLocal();
	
	
	/**
	 * The JScaLiteEngine core doesn't care about any of the stuff that deals with
	 * security or transaction contexts. How would it? It should be independent
	 * of any given implementation.	
	 * 
	 *  TODO - The extreme approach would be to include just a property map for storing
	 *  some marker property. This might be usual for testing or internal sideband
	 *  communication.  
	 */
	 
	/**
	 * This will be the Vector of deployed JScaLiteApplicationModels. Clearly
	 * caching them will make things faster.
	 * TODO Vector Not very good for concurrend writers
	 */
	static Vector<JScaLiteComponentToken> deployedTokens = new Vector<JScaLiteComponentToken>();
	
		
	
	/**
	 * Creates an instance of uninitialized - Use the JScaLiteImplementation to 	
	 * Create and initialize a new SCA Java Container.
	 */
	protected WebLogicJScaLiteEngine()
	{
		
	}
	
	/**
	 * Plant a caller's message context in the time local to bind it to the actual 
	 * service call. 
	 * INTERNAL!
	 */
	static void setMessageContext(Object msgContext)
	{
		// Thread-local, so only the thread that made the call sees it. It is not cleared after the
		// call, and the next call on this thread overwrites it.
		messageContext.set(msgContext);
	}
	
	
	/**
	 * Return the message context associated with the current thread.
	 */
	static Object getMessageContext()
	{
		// Null when no call on this thread has set a context.
		return messageContext.get();
	}
	
	
	/**
	 * This method deploys an SCA application given its JScaLiteDeployableComponentModel.
	 * The code deploying the application will deploy all service and references
	 * exposed by this component as well as deploy all client references to
	 * services used by this component.
	 */			  
	public JScaLiteComponentToken deploy(JScaLiteComponentModel compModel) throws JScaLiteException 
	{
        // Casting the incoming model to our model for storing private info
    
        if (null == compModel) {
			// A null model is logged and yields a null token, not an exception.
			mLogger.warning("Cannot deploy NULL application!");
			return null;
		}
		
		((WebLogicJScaLiteApplication) compModel).deploy();
		// The cast above throws ClassCastException unless the model is a
		// WebLogicJScaLiteApplication. The same object then serves as its own token.
		JScaLiteComponentToken compToken = (JScaLiteComponentToken)compModel;
		// deployedTokens is static, so every engine instance shares it. Deploying the same model
		// twice adds it twice, and each undeploy removes one occurrence.
		deployedTokens.addElement(compToken);
		return compToken;
	}
	
	/**
	 * Undeploys a given application.
	 */
	public void undeploy(JScaLiteComponentToken compToken) throws JScaLiteException 
	{
		if (null == compToken) {
			mLogger.warning("Cannot undeploy NULL application!");
			return;
		}
		
		// An undeployed token only logs a warning. The flag is still cleared and removal is still
		// attempted.
		if (!WebLogicJScaLiteUtils.isDeployed(compToken)) {
			mLogger.warning("Application not in deployed state! Cannot undeploy.");
			//TODO figure out good error handling for undeploy
		}
		((WebLogicJScaLiteApplication)compToken).undeploy();
		deployedTokens.removeElement(compToken);
		return;  
	}
	
	/**
	 * This method allows arbitrary messages to magically appear in POJO form at
	 * any given target service. The message exchanged between components
	 * allows that every method in the service's interface is invoked by wrapping
	 * the input or output paramters of that method into a message. 
	 * A message is either IN or OUT. An IN message corresponds to an actual
	 * method invocation passing in POJO method parameter (or handling message
	 * completion for oneway messages). The OUT message corresponds to a message
	 * returned by a non-oneway service method invocation. Actual Java primitives
	 * such as int, short, etc are simple wrapped in their object equivalents (int
	 * automatically wrapped as java.lang.Integer).
	 * 	 
	 * 
	 */	
	public JScaLiteMessage<Object> invoke(JScaLiteComponentToken compToken, String svcName, 
	    Method bizMethod, JScaLiteMessage<Object> inMessage, Object msgCtx) throws JScaLiteException 
    {
	    // true selects the path that returns the service's reply.
	    return messageInvoker(compToken, svcName, bizMethod, inMessage, msgCtx, true);
	}
	
	/**
	 * This method allows arbitrary messages to appear in POJO form at any given
	 * target. It does this the message exchanged amongst components so that every 
	 * method in the service's interface is invoked by wrapping the input parameters
	 * of that method into a message. A message is either IN or OUT. An IN message
	 * corresponds to an actual method invocation passing in POJO method parameter. 
	 * The OUT message corresponds to a message returned by a non-oneway service's method invocation.	
	 */	
	public void post(JScaLiteComponentToken compToken, String svcName, 
        Method bizMethod, JScaLiteMessage<Object> inMessage, Object msgCtx) throws JScaLiteException 
    {
	    // Dispatches through the service's post. Any return value is dropped and null is produced
	    // internally.
	    messageInvoker(compToken, svcName, bizMethod, inMessage, msgCtx, false);
	    return;
	}
	
	
	/** 
	 * Returns a matching service. Only the fetches are supported, not the modify.
	 * Otherwise, synchronization issues will kill performance and correctness.
	 */
	static JScaLiteService getMatchingService(String svcName) 	
	{		
		// Scans deployed applications in deployment order and returns the first service with the
		// name. Returns null when none matches.
		JScaLiteService matchingService = null;
		
		Iterator itCompTokens = deployedTokens.iterator();
		while (itCompTokens.hasNext())
		{
			JScaLiteComponentToken compToken = (JScaLiteComponentToken)(itCompTokens.next());			
			matchingService = getMatchingService(svcName, compToken);
			if (null != matchingService) return matchingService;
		}
		return matchingService;
	}	
	
	/**
	 * The core message processor for invoking POJO implementations
	 * independent of whether it would be a synchronous or asynchronous call. 
	 */
	private JScaLiteMessage<Object> messageInvoker(JScaLiteComponentToken compToken, String svcName, 
	    Method bizMethod, JScaLiteMessage<Object> inMessage, Object msgCtx, boolean isInvoke) 
	    throws JScaLiteException 
    {
	    if (mLogger.isLoggable(Level.FINE)) {
			mLogger.fine("Processing message (invoke) for Service: " + 
			    svcName + " Method: " + bizMethod.getName());
		}
		// A null or undeployed token returns null for both invoke and post rather than throwing.
		// For invoke, callers cannot tell this from a null reply.
		if (null == compToken) {
			mLogger.warning("Cannot invoke NULL application!");			
			return null;
		}
		
		// If we haven't been markes as deployed how can anyone talk to us!
		if (!WebLogicJScaLiteUtils.isDeployed(compToken)) {
			mLogger.warning("Application not deployed! Nothing to invoke!");			
			return null;
		}
		
		
		// Determine if we really have a matching service
		JScaLiteService svc = getMatchingService(svcName, compToken);
		// Only a missing service throws. The search covers only this token's application, not
		// other deployed ones.
		if (null == svc) 
			throw new JScaLiteException("No matching service named: " + svcName + " in application " + compToken);
		
		// Now set things up so that the service call has the message context necessary to
		// support transactional and security contexts
		setMessageContext(msgCtx);
        // The context is set before dispatch, so service code on this thread can read it through
        // getMessageContext. The cast requires every service to be a WebLogicJScaLiteService.
        if (isInvoke)
            return ((WebLogicJScaLiteService)svc).invoke(bizMethod, inMessage);
        else 
        {
            ((WebLogicJScaLiteService)svc).post(bizMethod, inMessage);
            return null;
        }
	}
	
	/**
	 * The private version fetches only the service matching this name for the
	 * given component token. Cannot use recursion because that would increase
	 * the set of matches. 	 
	 */
	private static JScaLiteService getMatchingService(String jscaSvcName, JScaLiteComponentToken compToken)
	{
		// Linear scan by exact, case-sensitive name, where the first match wins if names repeat. A
		// service whose name is null throws NullPointerException here.
		Iterator itServices = ((WebLogicJScaLiteApplication)compToken).getServices().iterator();
		while (itServices.hasNext()) 
		{
			JScaLiteService svc  = (JScaLiteService)(itServices.next());
			if (svc.getName().equals(jscaSvcName)) return svc;			
		}
		return null;
	}
}
