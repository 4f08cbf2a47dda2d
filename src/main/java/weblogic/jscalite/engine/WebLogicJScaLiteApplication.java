package weblogic.jscalite.engine;

import java.net.URL;
import java.util.Collection;
import java.util.Vector;

import org.springframework.beans.factory.xml.XmlBeanFactory;

import weblogic.jscalite.api.JScaLiteComponentModel;
import weblogic.jscalite.api.JScaLiteComponentToken;
import weblogic.jscalite.api.JScaLiteReference;
import weblogic.jscalite.api.JScaLiteReferenceProcessor;
import weblogic.jscalite.api.JScaLiteService;

/**
 * JScaLiteApplication will implement the JScaLiteComponentModel interface to yield
 *  a tree of services and references. It will also hold the XmlBeanFactory for 
 *  access deep inside the standard binding components and service components. 
 *
 */
public class WebLogicJScaLiteApplication implements JScaLiteComponentModel, JScaLiteComponentToken 
{

	XmlBeanFactory beanFactory;
	URL	configFile;
	boolean deployed = false;

	Vector<JScaLiteService> services = new Vector<JScaLiteService>();
    Vector<JScaLiteReference> references = new Vector<JScaLiteReference>();

    /**
     * Set when the model is loaded. Binding targets read it to pick the manager that parses their
     * bindings, and a null processor leaves every binding model null.
     */
    private JScaLiteReferenceProcessor jscaReferenceProcessor;

    /**
	 * @param services The services to set.
	 */
	public void setServices(Vector<JScaLiteService> services) {
		// Replaces the list object rather than copying it. Later addService calls therefore go
		// into the caller's Vector.
		this.services = services;
	}
	/**
	 * @param references The references to set.
	 */
	public void setReferences(Vector<JScaLiteReference> references) {
		this.references = references;
	}
	
	public void addService(JScaLiteService svc) {
		services.addElement(svc);
	}
	
	public void addReference(JScaLiteReference ref) {
		references.addElement(ref);
	}
	
	protected void setReferenceProcessor(JScaLiteReferenceProcessor rp) 
	{
        jscaReferenceProcessor = rp;
    }
	
	public JScaLiteReferenceProcessor getReferenceProcessor() 
	{
        return jscaReferenceProcessor;
    }
	
	
	/**
	 * deploy and undeploy only flip this flag, and the engine calls them. The engine refuses to
	 * invoke or post to an application whose flag is false.
	 */
	void deploy()
	{
		deployed = true;
	}
	
	void undeploy() 
	{
		deployed = false;
	}
	
	public boolean isDeployed()
	{
		return this.deployed;
	}

	/**
	 * @return Returns the beanFactory.
	 */
	public XmlBeanFactory getBeanFactory() {
		return beanFactory;
	}
	
	/**
	 * @param beanFactory The beanFactory to set.
	 */
	public void setBeanFactory(XmlBeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	/**
	 * @return Returns the configFile.
	 */
	public URL getConfigFile() {
		return configFile;
	}
	/**
	 * @param configFile The configFile to set.
	 */
	public void setConfigFile(URL configFile) {
		this.configFile = configFile;
	}
	
	/**
	 * Transform this runtime application model into a string. Very punny.
	 */
	public String toString()
	{
		// Returns null, not a string, until setConfigFile has been called. Concatenating a token
		// into a message then prints "null".
		if (null == configFile) {
			System.out.println("No associated config file yet!");
			return null;
		}
		else
			return configFile.toString();
	}

	
	/**
	 * Fetches the services attached to this model
	 */
	public Collection<JScaLiteService> getServices() {
		// Returns the live Vector, not a copy. The engine scans it by name on every call.
		return services;
	}

	
	/**
	 * Fetches the references attached to this model
	 */
	public Collection<JScaLiteReference> getReferences() {
		return references;
	}	
}
