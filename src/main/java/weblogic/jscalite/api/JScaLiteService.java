package weblogic.jscalite.api;

import java.util.Collection;

/**
 * Models the binding that is used for Client-side consumption where we have references
 * to services, and Services exposed as part of our Component
 * 
 */
public interface JScaLiteService 
{		  
	/**
	 * The name of the service. The moral equivalent of a JNDI name
	 */
	public String getName();
	
	/**
	 * The JavaInterface that defines the service 
	 */
	public Class getJavaInterface();
	
	/**
	 * Each service points to one or more BindingComponents. Each binding
	 * represents a different lookup strategy for callers to access the
	 * functionality of the service.
	 */
	public Collection<JScaLiteBinding> getBindings();
}
