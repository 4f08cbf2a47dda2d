package weblogic.jscalite.api;

import java.net.URL;

/**
 * The JSCaLiteImplementation provides a way for the core of the SCA Java
 * Container to load JScaLiteComponentModels. Component Type implements this 
 * interface to allow the SCA Runtime to detect "passPOJO" type and initialize plugin
 * pipeline.	  * 	 
 */
public interface JScaLiteImplementation 
{		  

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
	 * @param url the location of the components dployment descriptor. 	 
	 */
	public JScaLiteComponentModel loadComponentModel(URL url) throws JScaLiteException;
	
	/**
	 * Builds the engine that hosts deployed components. ref carries calls that leave a component.
	 * WebLogicJScaLiteImplementation stores ref and attaches it to every model it loads after this
	 * call.
	 */
	public JScaLiteEngine createJScaLiteEngine(JScaLiteReferenceProcessor ref);
}
