package weblogic.jscalite.api;

import java.net.URL;

/**
 * The JScaLiteDeploymentManager allows components to be deployed and undeployed.
 * Deploying an initializes the Binding Components for any exposed services provided by your SCA
 * SCA applications and any references it needs. The SCA POJO object model is taken as input
 * through the component model. It abstracts if from the way specific implementations
 * represent SCA like DOM, JDOM, POJO objects. etc. Deploying also makes available
 * the services and references of other components exposed in the deployed
 * component model for use as a client.
 * 
 */
public interface JScaLiteDeploymentManager 
{
    /**
     * This method deploys an SCA application given the URL of its configuration.
     * The code deploying the application will deploy all service and references
     * exposed by this component as well as deploy all client references to
     * services used by this component.
     *
     */			  
    public JScaLiteComponentToken deploy(URL url) throws JScaLiteException;
    
    /**
     * Undeploys a given application.
     */
    public void undeploy(JScaLiteComponentToken appToken) throws JScaLiteException;
}
