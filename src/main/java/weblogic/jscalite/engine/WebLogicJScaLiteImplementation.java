package weblogic.jscalite.engine;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.UrlResource;

import weblogic.jscalite.api.JScaLiteComponentModel;
import weblogic.jscalite.api.JScaLiteEngine;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteImplementation;
import weblogic.jscalite.api.JScaLiteReferenceProcessor;

/**
 * The JScaLiteImplementation provides a way for the core of the SCA Java
 * Container to load JScaLite LiteModel
 * It also implements the XMLBeanFactory builder.
 *	 * 	 
 */
public class WebLogicJScaLiteImplementation implements JScaLiteImplementation 
{

	//Logging locals
	private Logger mLogger = Logger.getLogger(getClass().getName());
	
	
	/**
	 * Gets an instance of the JScaImplementation - this allows
	 * us to build up the engine and hand an implementation of a reference
	 * process into the engine for doing the necessary plumbing save caching
	 * the reference and allowing logging functionality. 
	 */
	private WebLogicJScaLiteImplementation()
	{}
	
	/**
	 * Returns a new instance on every call, not a singleton. Each instance keeps its own reference
	 * processor, so createJScaLiteEngine must be called on the same instance that later loads
	 * models.
	 */
	static public WebLogicJScaLiteImplementation getInstance()
	{
		return new WebLogicJScaLiteImplementation();
	}

	//For now just save the reference and ignore - later add logging data.
    //That is, if the Sun implementation supports logging
	private JScaLiteEngine jscaEngine;
	/**
	 * Stays null until createJScaLiteEngine runs. Applications loaded before then get a null
	 * processor, so all their binding models parse to null.
	 */
	private JScaLiteReferenceProcessor jscaReferenceProcessor;
	
	
	/**
	 * The SCA Java Runtime can given a URL to a Component Model
	 * deployment descriptor. The deployment descriptor may either be a vendor
	 * specific descriptor (e.g. I-Orb's jboss.xml) or may be an OSOA-compliant
	 * deployment descriptor. In the case of OSOA, we simply have to read the
	 * sca.xml (and optionally, scas.xml, mimicing the servicex.xml of the EJB
	 * specification). This deployment descriptor contains all of the services
	 * and references of the component. The implementation should load up the
	 * SCA POJO representations of all of the elements and attributes so that
     * there is a perfect mapping between the SCA Object Model and a model of
     * the object model.
	 * @param configFile the location of the components deployment descriptor.
	 */
	public JScaLiteComponentModel loadComponentModel(URL configFile) throws JScaLiteException 
	{

		try {
			/**
			 * Time to turn on some major power. First read the config file into
			 * a spring bean factory to keep all of the SCA, native binding stuff
			 * correct. Likely we will have the logical artifact point to an
			 * SCAC.xml later on. Then we will add that into the file succking
			 * service components. Then cache other component files for use
			 * between JVM components safely.
			 */
			XmlBeanFactory beanFactory;		
			// Spring reads the bean definitions here. Beans themselves are created later, by the
			// getBean calls in the setup methods.
			beanFactory = new XmlBeanFactory(new UrlResource(configFile));
			
			// Create a new application model object and attach the config file and the bean factory to it.
		    // This model is most powerful because it allows us access the binding implementation
		    // which the sun implement wishes to keep isolated by forcing us to use a POJO model.
		    // However, over the long run, we will want to open up access to the underlying
			// impl.
		    WebLogicJScaLiteApplication application = new WebLogicJScaLiteApplication();
		    application.setBeanFactory(beanFactory);
		    application.setConfigFile(configFile);
		   
		    // Set up the reference processor which is used as the transport for invoking across the component/application
		    // application boundary.
		    application.setReferenceProcessor(jscaReferenceProcessor);
		    		    		  
		    //setup references and services
             String[] beanNames = beanFactory.getBeanDefinitionNames();
            // All references are set up before any service. Only beans whose declared class name
            // is exactly WebLogicJScaLiteReference match, so subclasses are skipped.
            for (String beanName : beanNames) {
				BeanDefinition beanDefinition = beanFactory.getBeanDefinition(beanName);
				String beanClass =  beanDefinition.getBeanClassName();
				if (WebLogicJScaLiteReference.class.getName().equals(beanClass)) {
					setupJScaReference(application, beanFactory, (String)beanDefinition.getAttribute("id"));
				}
			}

            // Second pass, for beans declared exactly as WebLogicJScaLiteService.
            for (String beanName : beanNames) {
		         BeanDefinition beanDefinition = beanFactory.getBeanDefinition(beanName);
            	String beanClass =  beanDefinition.getBeanClassName();
            	if ( WebLogicJScaLiteService.class.getName().equals(beanClass)) {
		        	setupJScaService(application, beanFactory, (String)beanDefinition.getAttribute("id"));
		         }
            }
		return application;
		}
		catch (BeansException be) 
		{
			mLogger.warning("BeansException during loadComponentModel: " + be.getMessage());
			// Spring errors become JScaLiteException for callers of loadComponentModel, with
			// Spring's message and its cause.
			throw new JScaLiteException(be.getMessage(), be.getCause());
		}
        
	}
	
	/**
	 * Create an engine instance
	 * 	 */
	public JScaLiteEngine createJScaLiteEngine(JScaLiteReferenceProcessor rp)
	{
		if (mLogger.isLoggable(Level.FINE))       
		{                                         
			mLogger.fine("Creating core engine ... ");
		}
		// Affects only models loaded after this call. Each call also returns a fresh engine, but
		// all engines share the static deployed list.
		jscaReferenceProcessor = rp;
		jscaEngine = new WebLogicJScaLiteEngine();
		return jscaEngine;
	}
				
	/**
	 *  Setup the references 
	 * @param beanFactory
	 * @param referenceName
	 */
	private void setupJScaReference(WebLogicJScaLiteApplication application, XmlBeanFactory beanFactory, String referenceName) 
	        throws JScaLiteException
	{
		if (mLogger.isLoggable(Level.FINE))        
		{                                          
			mLogger.fine("Setting up SCA reference named: " + referenceName);
		}
		try {
			// A reference bean must be a JDK dynamic proxy whose invocation handler is the
			// WebLogicJScaLiteReference. Proxy.getInvocationHandler throws
			// IllegalArgumentException for any other object.
			WebLogicJScaLiteReference reference = (WebLogicJScaLiteReference) 
				Proxy.getInvocationHandler(beanFactory.getBean(referenceName));
			// The application is attached before setupBindings, because binding parsing reads the
			// reference processor from it.
			reference.setApplication(application);
			reference.setupBindings();
			application.addReference(reference);
			return;
		}
		catch (IllegalArgumentException iae) 
		{
			mLogger.warning("Bean for a sca:reference is NOT a dynamic proxy!");
			throw new JScaLiteException(iae.getMessage(), iae.getCause());
		}		
	}

	private void setupJScaService(WebLogicJScaLiteApplication application, XmlBeanFactory beanFactory, String serviceName) 
		{
			if (mLogger.isLoggable(Level.FINE)) 
			{              
				mLogger.fine("Setting up SCA service named: " + serviceName);
			}
			// Service beans are used as returned, unlike references, which are unwrapped from
			// their proxy. A bean of another class throws ClassCastException, which the catch in
			// loadComponentModel does not handle.
			WebLogicJScaLiteService service = (WebLogicJScaLiteService) beanFactory.getBean(serviceName);
			service.setApplication(application);
			service.setupBindings();
			application.addService(service);
		}
						
}
