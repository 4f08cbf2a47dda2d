package weblogic.jscalite.api;

/**
 * The primary function of a parse listener is to process an SCA Binding
 * proving a model for that binding. The primary job of this model parser is
 * to take the DOM and transform a binding element into a POJO and extract any properties
 * or data you think is relevant to your implementation.
 * 
 * The POJO we model for the Binding will be placed inside an instance of a JScaLiteBinding.
 * This instance is passed in as input to the parseJScaLiteBinding method.
 * 
 * For simplified implementations, you can start by always returning a stub POJO model. For
 * more complete solutions, you will want to create a rich description of the binding
 * to assist in runtime implementation against the binding component.
 * 
 * */
public interface JScaLiteBindingParseListener
{		  
	/**
	 * This method is called by the JScaLiteBindingComponentManager at the time of XML parsing.
	 */
	public JScaLiteBindingModel parseBinding(JScaLiteBinding binding) throws JScaLiteException;
}
