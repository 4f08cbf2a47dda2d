package weblogic.jscalite.api;

import javax.servlet.ServletContext;

/**
 * This is the comprehensive SCA Java Container which hosts all of the JScaLite APIs,
 * The SCA sub-system is scoped to a single JVM and in some cases may cover the
 * entire SCA domain. This is dependent on the implementation of the SCA container.
 * In the case of I-Orb, if two applications (e.g. two EJB's in two .ear files
 * loaded at the same time), then the SCA sub-system in I-Orb will be scoped to the
 * individual .ear file, perhaps even further scoped to the individual EJB JAR file.
 * 
 */

public interface JScaLiteContainer {
	
	/**
	 * The servlet context for the container
	 */
	public ServletContext getServletContext();
	

	/**
	 * The JScaLiteImplementation provides a way for the core of the SCA Java
	 * Container to load JScaLiteComponentModels for a particular Component Type.
	 * See details in the Java doc for JScaLiteComponentModel.	 * 
	 */
	
	public JScaLiteImplementation getJScaLiteImplementation();
	
	
	/**
	 * An JScaLiteEngine provides the ability to invoke or post messages to a
	 * deployed SCA component
	 * See details in the Java doc for JScaLiteEngine.
	 * 
	 */
	public JScaLiteEngine getJScaLiteEngine();
	
	
	/**
	 * The JScaLiteDeploymentManager provides a way for the core of the SCA Java
	 * Container to deploy or undeploy SCA components.
	 * See details in the Java doc for JScaLiteDeploymentManager.
	 * 
	 */
	public JScaLiteDeploymentManager getJScaLiteDeploymentManager();

	
	/**
	 * This provides central access to all binding component instances. Most of
	 * the API's you will use will not access this API.
	 * @return BindingComponentManager the binding component manager ... null if none
	 * 
	 */
	public JScaLiteBindingComponentManager getJScaLiteBindingComponentManager();
	
}
