package weblogic.jscalite.engine.parse;

import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

import weblogic.jscalite.engine.WebLogicJScaLiteBindingTarget;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessages;

/**
*	Base Class for all Parser extensions
*   Provides services for extracting attributes and binding elements declared
*   on an SCA Element
*/
public class WebLogicJScaLiteParser extends AbstractSingleBeanDefinitionParser {
    //
    // Used to hold values from SCA Element extracted from XML configuration file
    //
    Logger          mLogger = Logger.getLogger(getClass().getName());
    /**
     * These hold values from the element most recently parsed. One parser instance handles every
     * element of its kind, and resolveId relies on doParse having already filled name for the same
     * element.
     */
    String          name;
    String          type;
    String          target;
    String          dfault;
    List<Element>   bindingElements;


	/**
	*	Convenience method for extracting an attribute from an XML Element
	*/
	String getOptionalAttribute(Element e, String attributeName) {
		if (e.hasAttribute(attributeName)) {
			// The value is trimmed, and an attribute that is present but empty returns an empty
			// string rather than null.
			return e.getAttribute(attributeName).trim();
		} else {
			return null;
		}
	}

	/**
	*	Convenience method for extracting a required attribute from an XML Element
	*/
	String getRequiredAttribute(Element e, String attributeName) {
        // Extract the attribute using optional routine
		String s = getOptionalAttribute(e, attributeName);
		
        // Emit a warning if it wasn't found
		if (null == s)
			WebLogicJScaLiteMessages.warningMissingRequiredAttribute(e.getTagName(), attributeName);

        // return value found (or null)
		return s;
	}

	/**
	*	Convenience method for extracting nested binding Elements 
	*/
	List<Element> getBindingElements(Element e) {
		// Bindings are collected in SUPPORTED_BINDINGS order, not document order.
		List<Element> l = new Vector<Element>();
		List<Element> childBindings;

		// Retrieve all child binding elements
		for (String s : WebLogicJScaLiteBindingTarget.SUPPORTED_BINDINGS) {
			// Attempt to extract the child bindings (may be null)
			if (null != (childBindings = DomUtils.getChildElementsByTagName(e, s))) {
				mLogger.fine("Found binding: <"	+ s	+ "> for element: " + e.getTagName());
				l.addAll(childBindings);
			}
		}

		// If no binding is found, we need to allow a DefaultBinding
		if (l.size() == 0) {
			mLogger.fine("Adding a default <binding.sca> for element: " + e.getTagName());
			// If creating the default element fails, null is added, so the list still has one
			// entry.
			l.add(createDefaultBindingElement());
		}

		// A reference may only have one binding!
		if (e.getTagName().endsWith("reference") && l.size() > 1) {
			// endsWith also matches prefixed tags such as sca:reference. Any bindings after the
			// first are dropped.
			WebLogicJScaLiteMessages.warningMultipleReferenceBindings(e.getAttribute("name"));
		
            // return only first value on the list
			return l.subList(0, 1);
		} else {
		    // return the whole list
		    return l;
        }
	}

	/**
	*	Uses the parsed name as the bean id
	*/
	protected String resolveId(Element e, AbstractBeanDefinition definition, ParserContext pc)
			throws BeanDefinitionStoreException
    {
		return name;
	}
	
	/**
	*	Create a default binding element if one is not found on the Element
	*/	
	private Element createDefaultBindingElement() {
		Element e = null;
		
		try {
			// The element belongs to a new standalone document, not to the document of the parsed
			// element.
			e = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.newDocument()
					.createElement("binding.sca");
		} catch (ParserConfigurationException ex) {
			mLogger.warning("Unable to use default binding: " + ex.getMessage());
		}
		
		return e;
	}
}
