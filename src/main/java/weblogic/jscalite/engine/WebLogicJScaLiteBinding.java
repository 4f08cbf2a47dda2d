package weblogic.jscalite.engine;

import org.w3c.dom.Element;

import weblogic.jscalite.api.JScaLiteBinding;
import weblogic.jscalite.api.JScaLiteBindingModel;
import weblogic.jscalite.api.JScaLiteReference;
import weblogic.jscalite.api.JScaLiteService;

/**
 *  Each Binding is typically the DOM tree from a binding. In the case of SCA
 * this means that the DOM tree for the binding.sca is the native structure of the 
 * binding. 
 *  
 *
 */
public class WebLogicJScaLiteBinding implements JScaLiteBinding 
{

	Element element;	
	JScaLiteBindingModel model;	
	
	JScaLiteService parentSvc	 = null;
    JScaLiteReference parentRef = null ;
	
	/**
	 * Create a new WebLogicJScaLiteBinding. Please use the parser instead of creating
	 * new objects of this class to allow it to read the details and populate the
	 * model instance. 	 * 
	 */
	WebLogicJScaLiteBinding(Element element)
	{
		// model stays null until setModel is called. populateBindings sets it right after
		// construction.
		this.element = element;		
	}
	

	/**
	 * Sets the model containing the processed information for this binding.
	 */
	public void setModel(JScaLiteBindingModel model)
	{
		this.model = model;
	}	
	
	/**
	 * Associate a parent service to a binding.
	 * Only one allowed
	 */
    public void setParentService(JScaLiteService svc)
    {
        // A binding has either a parent service or a parent reference, never both. Once a
        // reference is set, this call is ignored. While no reference is set, a later call replaces
        // the service.
        if (null == parentRef) parentSvc = svc;
    }
    
    /**
	 * Associate a parent reference to a binding.
	 * Only one allowed
	 */
    public void setParentReference(JScaLiteReference ref)
    {
        // Mirror of setParentService: this call is ignored once a service is set. Otherwise a
        // later call replaces the reference.
        if (null == parentSvc) parentRef = ref;
    }	
    
    /**
	 * Each binding instance can point to an associated service
	 */
	public JScaLiteService getParentService() { return parentSvc; }
	
	/**
	 * Each binding instance can point to an associated reference
	 */
	public JScaLiteReference getParentReference() { return parentRef; }
  
	
	/**
	 * Each binding instance can remember object reference for the DOM instance 
	 * represented by it IMPLEMENTERS of BIndingComponent have access to DOM	 * 
	 */
	public Element getElement() {
		return element;
	}
	
	
	/**
	 * Each JScaLiteBinding can have an associated model containing processed information
	 * for our implementation. This allows us to keep parsed state in one place.
	 * Also allows us to support late state model refresh by updating the model
	 * instance.	 * 	 
	 */
	public JScaLiteBindingModel getModel() {
		return model;
	}	
}
