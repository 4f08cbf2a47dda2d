package weblogic.jscalite.api;

import java.util.Collection;

/**
 * Models the binding that is used for Client-side consumption where we have references
 * to services, and Services exposed as part of our Component
 * 
 */
public interface JScaLiteReference 
{		  
	/**
	 * The name of the reference. The moral equivalent of a JNDI expression
	 */
	public String getName();
	
	/**
	 * The JavaInterface that defines the reference 
	 */
	public Class getJavaInterface();
	
	/**
	 * Each reference points to one or more BindingComponents. Each binding
	 * represents a different lookup strategy for obtaining the business object
	 * that implements the SCA reference.
	 */
	public Collection<JScaLiteBinding> getBindings();
}
