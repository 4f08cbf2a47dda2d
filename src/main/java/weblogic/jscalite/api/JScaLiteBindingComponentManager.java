package weblogic.jscalite.api;

/**
 * This class instantiates the Binding Components and maintains a registry of them
 * For Developers - These classes cannot be cached to ensure hot-swappable BCs in the future.
 * In other words, if the Binding Component was upgraded while SCA Java Client Components
 * were running, the SCA Java C/C Core needs to be able to change to the new Binding Component.
 * 
 *
 */
public interface JScaLiteBindingComponentManager extends JScaLiteReferenceProcessor
{  		 
	
	/**
	 * This method parses the contents of a given binding using an appropriate
	 * JScaLiteBindingParseListener as denoted by the namespace prefix of the binding element.
	 * This method performs most of the configuration work done by the binding component
	 * manager.
	 */
	public JScaLiteBindingModel parseJScaLiteBinding(JScaLiteBinding binding) throws JScaLiteException;
	
	
	/**
	 * This method makes the different bindings for our services to be externally visible
	 * and allows client components and other service domains to access them. The type
	 * of access allowed is defined by the implementation of the underlying binding
	 * component that we have used to server that service. 
	 * 
	 */
	public void exposeServices(JScaLiteComponentToken token) 
		throws JScaLiteException;
	
	
	/**
	 * Revokes the services exposed for the given component.
	 */
	public void revokeServices(JScaLiteComponentToken token) throws JScaLiteException;
}
