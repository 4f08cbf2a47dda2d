package weblogic.management.security.credentials;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

/** Stand-in for the server's customizer base of a deployable credential mapper's configuration bean. */
public class DeployableCredentialMapperImpl extends CredentialMapperImpl {
   public DeployableCredentialMapperImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
