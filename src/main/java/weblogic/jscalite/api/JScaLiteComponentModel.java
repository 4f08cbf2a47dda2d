package weblogic.jscalite.api;

import java.util.Collection;

/**
 * The JScaLiteComponentModel represents a component on a component type. The model
 * has a tree of services and references. It also has a property map. 
 */
public interface JScaLiteComponentModel 
{		  

	/**
	 * Each component model holds references to its SCA services 
	 */
	public Collection<JScaLiteService> getServices();
	
	/**
	 * Each component model holds references to its SCA references
	 */
	public Collection<JScaLiteReference> getReferences();
	
}
