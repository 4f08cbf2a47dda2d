package weblogic.jscalite.api;

/**
* This interface represents the message passed between SCA components
 * but NOT the message which is exchanged with a Binding Component. Instead,
 * the private representation of the BC message is returned by the BCM at
 * the service-side of a call and returned by the BCM at the client-side of
 * a call.
 * 
 */
public interface JScaLiteMessage<T> 
{		  
	
	/**
	 * Gets the values of this SCA Message.
	 * 
     * @return  the parameter values of this SCA Message
     */
    public T[] getValues();

    
    /**
	 * Sets the values of this SCA Message.
	 * 
     * @param values  the parameter values of this SCA Message
     */
    public void setValues(T[] values);

	
}
