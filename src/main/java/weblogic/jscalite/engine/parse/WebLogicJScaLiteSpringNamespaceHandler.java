package weblogic.jscalite.engine.parse;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

/**
 *	A specialized Spring NamespaceHandlerSupport implementation for registering 
 *  SCA Light XML Configuration Elements
 */
public class WebLogicJScaLiteSpringNamespaceHandler extends NamespaceHandlerSupport {

	/**
	 * These are element local names within the namespace. Each maps to a single parser instance
	 * that is shared by every occurrence of that element.
	 */
	final static String SCA_SERVICE	= "service";
	final static String SCA_REFERENCE = "reference";

	/**
	 * Spring Method - invoked on namespace load
     *
	 * Registers bean definition parsers for handling custom elements.
	 */
	public void init() {
		// Register the Service parser
		registerBeanDefinitionParser(SCA_SERVICE, new WebLogicJScaLiteServiceParser());
		// Register the Reference parser
		registerBeanDefinitionParser(SCA_REFERENCE, new WebLogicJScaLiteReferenceParser());
	}
}
