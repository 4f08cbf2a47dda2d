package weblogic.jscalite.api;

/**
* This interface provides two special features of allowing reference
 * processing as a polymorphic message processing happens through the method
 * invokeReference. An old message processor has a method invoke. Note that reference
 * proc is not a message proc but has to be called by one 
 */
public interface JScaLiteReferenceProcessor extends JScaLiteMessageProcessor 
{	  		  
	  
}
