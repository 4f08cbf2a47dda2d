package weblogic.jscalite.api;

import java.lang.reflect.Method;

/**
* This interface provides two special features of allowing reference
 * processing as a polymorphic message processing happens through the method
 * invokeReference. An old message processor has a method invoke. Note that reference
 * proc is not a message proc but has to be called by one 
 */
public interface JScaLiteMessageProcessor 
{	  	  
    /**
     * Synchronous call that returns the reply message. context is bound to the calling thread for
     * the duration of the service call.
     */
    public JScaLiteMessage<Object> invoke(
        JScaLiteComponentToken token, String serviceName, 
        Method javaMethod, JScaLiteMessage<Object> message, Object context) 
        throws JScaLiteException;
	  
    
    /**
     * Same arguments as invoke, but no reply is returned.
     */
    public void post(JScaLiteComponentToken token, String serviceName, 
        Method javaMethod, JScaLiteMessage<Object> message, Object context) 
        throws JScaLiteException;
}
