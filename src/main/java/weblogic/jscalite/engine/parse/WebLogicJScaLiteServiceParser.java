package weblogic.jscalite.engine.parse;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.w3c.dom.Element;

import weblogic.jscalite.engine.WebLogicJScaLiteService;

/**
 *	Parses the WebLogic SCA Light Service element
 */
public class WebLogicJScaLiteServiceParser 
	extends WebLogicJScaLiteParser {

	protected void doParse(Element element, BeanDefinitionBuilder builder) {

		// Extract the values from the Service XML element
		name = getRequiredAttribute(element, "name");
		type = getRequiredAttribute(element, "type");
		// target is used as the id of the implementing bean and as a depends-on entry, so it must
		// name a bean in the same context.
		target = getRequiredAttribute(element, "target");
		bindingElements = getBindingElements(element);
		
        // Add the bean properties
		builder.addPropertyValue(WebLogicJScaLiteService.NAME, name);
		// The property names must match the service setters. Applying type also derives the Java
		// interface.
		builder.addPropertyValue(WebLogicJScaLiteService.TYPE, type);
		builder.addPropertyValue(WebLogicJScaLiteService.TARGET, target);
        
		// We only add the bindingelements if they exist 
		if (null != bindingElements && bindingElements.size() > 0)
			builder.addPropertyValue("bindingElements", bindingElements);
        
		// Ensure that the bean waits for the service's target to be created
		// otherwise we can't find the bean by id
		builder.addDependsOn(target);
		
        // We're done defining, set the ID attribute (needed for lookup)
		builder.getBeanDefinition().setAttribute("id", name);

        // The Service class backs the bean
		builder.getBeanDefinition().setBeanClass(WebLogicJScaLiteService.class);

        // Must change the default in order to use a prototype spring bean scope
        // if we don't do this here, it reverts back to spring's default scope - singleton
		builder.setScope(BeanDefinition.SCOPE_PROTOTYPE);

        // Ensure spring doesn't just "instantiate" an empty object
		// TODO: Consider making this "lazy by default"
		builder.setLazyInit(false);
	}
	
	protected Class getBeanClass(Element element) {
		return WebLogicJScaLiteService.class;
	}
}
