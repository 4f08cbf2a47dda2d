package weblogic.jscalite.api;

import org.w3c.dom.Element;

/**
* WebLogic-specific service models are represented by
 * a (Parent) Service and (Child) ServiceBinding. We will assume one ServiceBinding per
 * Service to look same as SCA. Thus, no real relationship between Service and
 * ServiceBindings. However, it is required that they are logically separated, incase
 * in future with have a 1:N mapping between them.
 * 
 */
public interface JScaLiteBinding 
{				  
	
	/**
	 * Each binding instance can remember object reference for the DOM instance 
	 * represented by it.	 * 	 
	 */
	public Element getElement();
	
	
	/**
	 * Each JScaLiteBinding can have an associated model containing processed information
	 * for our implementation. This allows us to keep parsed state in one place.
	 * Also allows us to support late state model refresh by updating the model
	 * instance.	 * 	 
	 */
	public JScaLiteBindingModel getModel();
	
	/**
	 * Each binding instance can point to an associated service
	 */
	public JScaLiteService getParentService();
	
	/**
	 * Each binding instance can point to an associated reference
	 */
	public JScaLiteReference getParentReference();
}
