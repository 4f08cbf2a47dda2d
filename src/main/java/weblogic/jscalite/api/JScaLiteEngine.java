package weblogic.jscalite.api;

/**
 * This interface provides two special features of allowing reference
 * processing as a polymorphic message processing happens through the method
 * invokeReference. An old message processor has a method invoke. Note that reference
 * proc is not a message proc but has to be called by one 
 */
public interface JScaLiteEngine extends JScaLiteMessageProcessor 
{	  
    /**
     * This method deploys an SCA application given its JScaLite component Model.
     * The code deploying the application will deploy all service and references
     * exposed by this component as well as deploy all client references to
     * services used by this component.
     *
     */			  
    public JScaLiteComponentToken deploy(JScaLiteComponentModel model) throws JScaLiteException;
    
    /**
     * Undeploys a given application.
     */
    public void undeploy(JScaLiteComponentToken appToken) throws JScaLiteException;
}
