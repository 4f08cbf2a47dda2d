package weblogic.jscalite.engine.parse;

import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.w3c.dom.Element;

import weblogic.jscalite.engine.WebLogicJScaLiteReference;

/**
 *	Parses the WebLogic SCA Light Reference element
 */
public class WebLogicJScaLiteReferenceParser 
	extends WebLogicJScaLiteParser 
{

	/**
	 * This must match the static factory method on WebLogicJScaLiteReference, so the bean Spring
	 * produces is the proxy and not the reference.
	 */
	private final String	BEAN_FACTORY_METHOD = "createDynamicProxy";
	
	protected void doParse(Element element, BeanDefinitionBuilder builder) {

		// Extract the values from the Reference XML element
		name = getRequiredAttribute(element, "name");
		type = getRequiredAttribute(element, "type");
        // default is optional, and leaving it out routes calls to the external binding.
        dfault = getOptionalAttribute(element, "default");
		bindingElements = getBindingElements(element);
		
        // Add Constructor Values
        ConstructorArgumentValues ctorArgs = new ConstructorArgumentValues();
        // Indices 0 to 3 follow the parameter order of createDynamicProxy: name, type, dfault,
        // bindingElements.
        ctorArgs.addIndexedArgumentValue(0, name);
        ctorArgs.addIndexedArgumentValue(1, type);
        ctorArgs.addIndexedArgumentValue(2, dfault);
        ctorArgs.addIndexedArgumentValue(3, bindingElements);
                
        // Add the ID attribute
		builder.getBeanDefinition().setAttribute("id", name);
		
        // Use the Reference's factory method to create its value
		builder.getBeanDefinition().setBeanClass(WebLogicJScaLiteReference.class);
		// A factory method bean is built by calling the static method with the indexed arguments,
		// not by calling the private constructor.
		builder.getBeanDefinition().setFactoryMethodName(BEAN_FACTORY_METHOD);
		
        // Add all of the constructor args
        builder.getBeanDefinition().setConstructorArgumentValues(ctorArgs);
        
        // Ensure spring doesn't just "instantiate" an empty object
		// TODO: Consider making this "lazy by default"
		builder.setLazyInit(false);
	}
	
	protected Class getBeanClass(Element element) {
		return WebLogicJScaLiteReference.class;
	}
}
