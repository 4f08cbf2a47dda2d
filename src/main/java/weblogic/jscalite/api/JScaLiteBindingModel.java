package weblogic.jscalite.api;

import java.util.Map;

/**
 * Models the binding that is used for Client-side consumption where we have references
 * to services, and Services exposed as part of our Component
 * 
 */
public interface JScaLiteBindingModel 
{		  
	/**
	 * Name of the binding model - Each model identifies a unique binding.
	 * In other words, the name of the binding model is same as the namespace
	 * prefix of the binding element namespace.
	 */
	public String getName();
	
	/**
	 * BC uri
	 */
	public String getUri();
	
	/**
	 * Each (namespace) binding implementation allows us access to certain
	 * properties of the original DOM binding element that we can capture in this map.
	 * The final properties are built after denormalizing the import and export
	 * attribute moves base meaning of properties. Instead, certain properties may have
	 * different semantics based on whether they were defined as part on import/export
	 * attributes.        
	 */
	public Map<String, Object> getProperties();
}
