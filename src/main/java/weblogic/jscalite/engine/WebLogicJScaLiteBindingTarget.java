package weblogic.jscalite.engine;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import weblogic.jscalite.api.JScaLiteBinding;
import weblogic.jscalite.api.JScaLiteBindingComponentManager;
import weblogic.jscalite.api.JScaLiteBindingModel;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteReferenceProcessor;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessages;

/**
 * Holds state for one target that owns bindings: the application, the binding DOM elements, the
 * parsed bindings and the Java interface.
 */
public class WebLogicJScaLiteBindingTarget 
{
    
    public static final String BINDING_SCA = "binding.sca";
    public static final String BINDING_WS = "binding.ws";
    public static final String BINDING_EJB = "binding.ejb";
    
    public static final String [] SUPPORTED_BINDINGS = 
    {
            BINDING_SCA, BINDING_WS, BINDING_EJB
    };
    
    
    /**
	 * Named property for the list of DOM elements with bindings, one for each binding
	 * 
	 */
	public static final String BINDING_ELEMENTS = "bindingElements";
	
	private Logger mLogger = Logger.getLogger(getClass().getName());
    
	/**
	 * The JScaLiteApplication housing this target information
	 */
	WebLogicJScaLiteApplication app;
	
	/**
	 * The Collection of Elements containing binding information
	 */
	Collection<Element> bindingElements;
	
	/**
	 * There is one JScaLiteBinding (note: not a DOMBinding) for each SCABinding
	 * all on the same target.
	 */
	Collection<JScaLiteBinding> bindings = new Vector<JScaLiteBinding>();
	
	/**
	 * The Java Interface that the JScaLiteBindingTarget uses to govern access
	 * to all bindings 
	 */
	Class javaInterface;
		
	
	/**
	 * Retrieves the associated SCA Container for this binding
	 */
	WebLogicJScaLiteApplication getApplication() { return app; }
	
	
	/**
	 * Allows the SCA Application that this binding is associated with
	 * to be set.
	 */
	void setApplication(WebLogicJScaLiteApplication app)
	{
		this.app = app;
	}
	
    
    /**
	 * Populate the bindings from the binding elements
	 */
	protected void populateBindings() 
	{		
		// Null or empty bindingElements leaves bindings unchanged, and null entries are skipped.
		// setApplication must be called first, because parsing reads the application's reference
		// processor.
		if (null != bindingElements && bindingElements.size() > 0)
		{			
			Iterator itBindingElements = bindingElements.iterator();
			while (itBindingElements.hasNext())
			{				
				Element bindingElement = (Element)(itBindingElements.next());
				if (null == bindingElement) continue;
				
				WebLogicJScaLiteBinding binding = new WebLogicJScaLiteBinding(bindingElement); 
				// The model is null when the processor is not a JScaLiteBindingComponentManager. A
				// parse failure throws a RuntimeException out of the loop, and bindings added
				// before it remain.
				binding.setModel(parseJScaLiteBinding(binding));
				bindings.add(binding);
			}
		}
		return;
	}
	
	
	/**
	 * The Java Interface that the JScaLiteBindingTarget uses to govern access
	 * to all bindings 
	 * 
	 */
	protected void populateJavaInterface(String javaInterfaceClassName) {
		try {
			// Loads through the thread context class loader. The interface must therefore be
			// visible to the deploying thread's loader.
			javaInterface = Thread.currentThread().getContextClassLoader().
				loadClass(javaInterfaceClassName);
		}
		catch (ClassNotFoundException e) 
		{
			WebLogicJScaLiteMessages.warningInterfaceNotFound(javaInterfaceClassName);
			// Rethrown unchecked so callers need no throws clause. The cause is wrapped when
			// present; otherwise only the message is carried.
			Throwable t = e.getCause();
			
			if (null != t) throw new RuntimeException(t);
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	
	/*
	 * JSCALITE CORE BINDING FUNCTIONS
	 */
    
    private JScaLiteBindingModel parseJScaLiteBinding(JScaLiteBinding binding)
	{
        WebLogicJScaLiteApplication app = getApplication();
        // Throws NullPointerException if no application has been set.
        JScaLiteReferenceProcessor rp = app.getReferenceProcessor();
        
        try 
        {
            if (rp instanceof JScaLiteBindingComponentManager)
                return ((JScaLiteBindingComponentManager)rp).parseJScaLiteBinding(binding);
            else 
                return null;
        } 
        catch (JScaLiteException e) 
        {
            mLogger.warning("Error during parsing binding element: " + e.getMessage());
            throw new RuntimeException(e);
        }
        
        
	}
}
